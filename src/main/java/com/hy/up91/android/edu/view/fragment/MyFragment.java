package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.InjectView;

import com.hy.up91.android.edu.cache.PersonalInfoCache;
import com.hy.up91.android.edu.request.FetchPersonalInfoAction;
import com.hy.up91.android.edu.view.activity.CommunityActivity;
import com.hy.up91.android.edu.view.activity.ContainerActivity;
import com.hy.up91.android.edu.view.activity.MyMsgActivity;
import com.hy.up91.android.edu.view.activity.PersonalInfoActivity;
import com.hy.up91.android.edu.view.activity.SettingActivity;
import com.hy.up91.android.edu.view.adapter.MyItemAdapter;
import com.hy.up91.android.edu.view.base.MenuFragmentTag;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.offline.ChatHelper;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.activity.WealthActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.listener.CompletionCallback;
import com.nd.hy.android.hermes.assist.listener.ResourceListener;
import com.nd.hy.android.hermes.assist.listener.StringListListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.p137.R;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.StringListAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The "My" tab: a menu list with a profile header, a first-party ad banner with a third-party
 * fallback, plus callbacks for list key changes and course resources.
 */
public class MyFragment extends AssistFragment implements MyItemAdapter.ItemClickListener, ResourceListener, StringListListener {

    @InjectView(R.id.ad_banner)
    AdView adBanner;
    @InjectView(R.id.rv_my_item)
    RecyclerView mRvMyItem;
    @InjectView(R.id.third_ad_banner)
    AdWebView thirdAdBanner;

    MyItemAdapter adapter;
    PersonalInfo personalInfo;

    String personalInfoCacheKey;
    private HostCallback hostCallback;
    private int tabIndex;
    private int unreadCount;

    private SharedPreferences prefs;
    private String unreadKey;

    /**
     * These four values plus adPosition are passed as-is to AdvertisementAction; adPosition is
     * also the slot that showAds uses and that a close event must match.
     */
    private int category = 6;
    private int offset = 0;
    private int pageSize = 10;
    private boolean needRefresh = true;
    int adPosition = 7;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // prefs and unreadKey are set here, before any menu click or unread event can read them.
        // The adapter itself is only created later, in onResume.
        this.initUnreadCount();
        this.setupRecyclerView();
        this.loadAdvertisement();
    }

    /**
     * The unread count is stored per user id, so each account keeps its own count. It defaults to
     * 0 when nothing is stored.
     */
    private void initUnreadCount() {
        getActivity();
        Context context = FrameContext.getContext();
        prefs = context.getSharedPreferences("CACHE_XN_UNREAD_MSG",
                Context.MODE_PRIVATE);
        unreadKey = "CACHE_XN_UNREAD_MSG" + AssistModule.INSTANCE.getUserState().getUserId();
        unreadCount = prefs.getInt(unreadKey, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshAdapter();

        // Guests skip the profile. loadCachedPersonalInfo must run first, because it sets
        // personalInfoCacheKey, which loadPersonalInfo uses when it saves a fetched result.
        if (!AssistModule.INSTANCE.isNoneRegisterState()) {
            //获取个人最新信息
            this.loadCachedPersonalInfo();
            if (this.personalInfo != null) {
                this.updateUserInfo();
            } else {
                this.loadPersonalInfo();
            }
        }

        // If a previous screen left the window asking to show the keyboard, switch that to hidden.
        Window window = getActivity().getWindow();
        if (window.getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    final void updateUserInfo() {
        adapter.setPersonalInfo(personalInfo);
        // Every profile update also reselects position 0, the header.
        adapter.setSelectedPosition(0);
    }

    /**
     * Fetches only when the network is connected. A failed fetch or a null result leaves the
     * current profile as it is. The uid is set to the current user before caching.
     */
    private void loadPersonalInfo() {
        if (AssistUtils.isNetworkConnected(getActivity())) {
            FetchPersonalInfoAction action = new FetchPersonalInfoAction();
            this.request(action, new RequestCallback<PersonalInfo>() {
                @Override
                public void onSuccess(PersonalInfo result) {
                    if (result != null) {
                        result.setUid(AssistModule.INSTANCE.getUserState().getUserId());
                        PersonalInfoCache.save(personalInfoCacheKey, result);
                        personalInfo = result;
                        updateUserInfo();
                    }
                }

                @Override
                public void onFail(RequestError error) {

                }
            });
        }
    }

    /**
     * Any non-null result hides the first-party banner. A non-empty item list goes to
     * MyAdListener; a null or empty list falls back to third-party ads. A failure or a null result
     * shows nothing.
     */
    private void loadAdvertisement() {
        this.request(new AdvertisementAction(category, offset, pageSize, needRefresh, adPosition), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement result) {
                if (result != null) {
                    adBanner.setVisibility(View.GONE);
                    if (result.getItems() != null && result.getItems().size() > 0) {
                        result.setiLoadAdListener(new MyAdListener(MyFragment.this));
                    } else {
                        loadThirdAd();
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }

    /**
     * Shown only for a non-empty ad list. If the screen has no room below the list, the ads go
     * into the list adapter; otherwise they go into the separate web banner at adPosition.
     */
    final void loadThirdAd() {
        this.request(new AdResDealAction(), new RequestCallback<AdResDealResult>() {
            @Override
            public void onSuccess(AdResDealResult result) {
                if (result != null && result.getAdDisplayDataList() != null && result.getAdDisplayDataList().size() > 0) {
                    if (isBannerHidden()) {
                        adapter.setAdResult(result);
                        adapter.setItemClickListener(MyFragment.this);
                    } else {
                        thirdAdBanner.setVisibility(View.VISIBLE);
                        thirdAdBanner.showAds(result, adPosition);
                        thirdAdBanner.setiThirdAdListener(MyFragment.this);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }

    /**
     * 列表下方剩余的屏幕空间是否放不下广告栏
     */
    final boolean isBannerHidden() {

        // Banner height is 18.75% of the screen width. Example: 1080 px wide gives a 202 px
        // banner. At 3x density the usable height is 1920 - 168 = 1752. If the last row ends at
        // y=1600, the free space is 152, which is less than 202, so this returns true. An empty
        // list returns false.
        RecyclerView.LayoutManager lm = mRvMyItem.getLayoutManager();

        if (lm != null && lm.getChildCount() > 0) {
            int[] location = new int[2];
            // The last attached child gives an absolute screen y, so it can be compared with the
            // full screen height.
            mRvMyItem.getChildAt(lm.getChildCount()-1).getLocationOnScreen(location);
            int listBottom = location[1];
            int listBottomY = listBottom + mRvMyItem.getChildAt(lm.getChildCount()-1).getHeight();
            location[1] = listBottomY;
            int[] screenSize = ScreenUtils.getScreenSize(getActivity());
            int bannerHeight = (int) (screenSize[0] * 0.1875f);
            int useableScreenHeight = screenSize[1] - DensityUtils.dpToPx(getActivity(), 56.0f); // 去除标题栏后的屏幕高度
            return useableScreenHeight - location[1] < bannerHeight;
        } else {
            return false;
        }

    }

    private void setupRecyclerView() {
        this.mRvMyItem.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.mRvMyItem.setLayoutManager(layoutManager);
    }

    private void loadCachedPersonalInfo() {
        // The key holds the user id, so another account's cached profile is never loaded. A null
        // result leads to a network fetch.
        this.personalInfoCacheKey = "PERSONAL_INFO_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId();
        this.personalInfo = PersonalInfoCache.load(personalInfoCacheKey);
    }

    @Override
    public void onHeaderClick(int position) {
        // Position 0 is the header. Guests get the login dialog instead. Whatever comes back from
        // request code 1, onActivityResult reloads the profile.
        switch (position) {
            case 0:
                if (AssistModule.INSTANCE.isNoneRegisterState()) {
                    AssistUtils.showLoginDialog(getChildFragmentManager());
                } else {
                    this.startActivityForResult(new Intent(getActivity(), PersonalInfoActivity.class), 1);
                }
                break;
            default:
        }
    }

    @Override
    public void onMenuClick(String text) {
        // Menu items are matched by their visible label against string resources, so each label
        // must stay distinct. Null or empty text is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (text.equals(getString(R.string.wealth))) {
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                AssistUtils.showLoginDialog(getChildFragmentManager());
            } else {
                startActivityTo(WealthActivity.class, null, false);
            }
        } else if (text.equals(getString(R.string.community))) {
            startActivityTo(CommunityActivity.class, null, false);
        } else if (text.equals(getString(R.string.counsel))) {
            // The stored count and the badge are reset only when the count is positive; the chat
            // opens either way.
            if (prefs.getInt(unreadKey, 0) > 0) {
                EventBus.post("MIN_COUNSEL_HAS_CLICKED");
                prefs.edit().putInt(unreadKey, 0).apply();
                adapter.setUnreadCount(0);
            }
            ChatHelper.startChat(getString(R.string.mine_counsel));
            ChatHelper.sendMessage(getActivity(), getString(R.string.mine_counsel));
            HashMap<String, String> map = new HashMap<>();
            map.put("from", "myInfo");
            MobclickAgent.onEvent(getActivity(), "COUNCEL_CLICK", map);
        } else if (text.equals(getString(R.string.off_line_course))) {
            MobclickAgent.onEvent(getContext(), "MY_DOWNLOAD_COURSE_CLICK");
            ContainerActivity.start(getActivity(), MenuFragmentTag.OffLineCourseFragment, null);
        } else if (text.equals(getString(R.string.news))) {
            startActivityTo(MyMsgActivity.class, null, false);
            // Resetting the tab index rebuilds the adapter before the extra refresh.
            setTabIndex(0);
            adapter.refresh();
        } else if (text.equals(getString(R.string.night))) {
            this.showNightMode();
        } else if (text.equals(getString(R.string.settings))) {
            startActivityTo(SettingActivity.class, null, false);
        }
    }

    private void showNightMode() {
        // Recreating the activity applies the new theme and also rebuilds this fragment.
        ThemeManager.toggleTheme();
        ThemeManager.recreateActivity(this.getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result code.
        this.loadPersonalInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement HostCallback, or a ClassCastException is thrown here.
        this.hostCallback = (HostCallback) context;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        this.refreshAdapter();
    }

    private void refreshAdapter() {
        // The first call creates and attaches the adapter without an unread count. Later calls
        // clear and refill it, and pass the count only when it is positive.
        if (this.adapter == null) {
            this.adapter = new MyItemAdapter(getActivity(), this);
            adapter.setTabIndex(this.tabIndex);
            this.mRvMyItem.setAdapter(this.adapter);
        } else {
            this.adapter.clear();
            this.adapter.setTabIndex(this.tabIndex);
            if (unreadCount > 0) {
                adapter.setUnreadCount(this.unreadCount);
            }
            this.adapter.refresh();
        }
    }

    @Override
    public void onItemsAdded(List<String> added) {
        this.submitItems(added);
    }

    @Override
    public void onItemsRemoved(List<String> removed) {
        this.submitItems(removed);
    }

    private void submitItems(List<String> itemKeys) {
        // The cast requires callers to pass an ArrayList. Added and removed keys are submitted the
        // same way, and both success and failure are ignored.
        this.request(new StringListAction((ArrayList<String>) itemKeys), new RequestCallback<None>() {
            @Override
            public void onSuccess(None result) {

            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }

    @Override
    public void load(final long courseId, final String title, final String imageUrl, final CompletionCallback callback) {
        // True opens the study launcher; false opens the course detail page with COURSE_ID. A null
        // result does nothing. A failure shows the error message as a toast.
        this.request(new CourseDetailCheckRequest(courseId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result != null) {
                    if (result) {
                        CourseStudyLauncher.start(getActivity(), courseId, title, imageUrl, null);
                    } else {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID", courseId);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
            }
        });
    }

    @ReceiveEvents(name = "UNREAD_MSG_COUNT_HAS_CHANGED")
    public void resetMUnreadCounselMsgCount() {
        // Re-reads prefs because the count may have changed elsewhere. Does nothing until onResume
        // has created the adapter.
        if (this.adapter != null) {
            this.adapter.setUnreadCount(prefs.getInt(unreadKey, 0));
            this.adapter.refresh();
        }
    }

    /**
     * 收到关闭广告事件时移除列表中的广告
     */
    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(int position) {
        // Only a close event for adPosition removes the ad; events for other positions are
        // ignored.
        if (adPosition == position) {
            adapter.removeAd();
        }
    }

    /**
     * Empty interface that the host activity must implement.
     */
    public interface HostCallback {

    }
}
