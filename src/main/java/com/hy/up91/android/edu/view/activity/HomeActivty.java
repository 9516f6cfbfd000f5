/*
 * Runs the home page. afterCreate restores per-user flags from shared preferences, wires the
 * header and tab listeners, and checks the first tab. It then starts the loads of the unread
 * count, the dialog ad, the splash ad, the live schedules and the counsel user id. Several helper
 * classes given this activity call back into its package-private methods. A tab change goes
 * through onCheckedChanged, which swaps the fragment in flHomeContent; setPlayerVisible then
 * rewrites the header from currentFragment and unreadMsgCount. Push intents are handled both at
 * creation and in onNewIntent. The two sticky bus events are cleared as soon as they arrive, so
 * each is acted on once.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.request.FetchMessagesAction;
import com.hy.up91.android.edu.service.model.Message;
import com.hy.up91.android.edu.view.base.MenuFragmentTag;
import com.hy.up91.android.edu.view.fragment.MyFragment;
import com.hy.up91.android.edu.view.widget.MyRadioButton;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.course.LiveScheduleService;
import com.nd.android.lesson.service.api.course.UserIdService;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.fragment.LessonFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.data.ModelQuery;
import com.nd.up91.p137.R;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.CourseJumpInfo;

import java.util.List;

import cn.xiaoneng.sdk.SdkInstance;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页: the three tabs (practice, courses, mine) under the header with the customer chat and the
 * unread messages, the ad dialog, the splash ad of the next start, the live class reminders. A
 * push message or an ad leads on to its course, race or messages.
 */
public class HomeActivty extends AssistActivity implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, MyFragment.HostCallback {

    /**
     * 首页弹窗广告和启动页广告的类型
     */
    private static final int AD_TYPE_DIALOG = 2;
    /**
     * AD_TYPE_DIALOG and AD_TYPE_SPLASH are the first argument of AdvertisementAction and pick
     * which ad list each request asks for.
     */
    private static final int AD_TYPE_SPLASH = 3;

    /**
     * Generated once when the class loads, so each restartLoader call in loadLiveSchedules
     * replaces the same loader.
     */
    private static final int SCHEDULE_LOADER_ID = genLoaderId();

    @InjectView(R.id.tv_home_title)
    TextView tvHomeTitle;

    @InjectView(R.id.ll_home_lesson_switch)
    View llLessonSwitch;

    @InjectView(R.id.tv_home_all_lesson)
    TextView tvAllLesson;

    @InjectView(R.id.tv_home_my_lesson)
    TextView tvMyLesson;

    @InjectView(R.id.iv_home_counsel)
    ImageView ivHomeCounsel;

    @InjectView(R.id.iv_counsel_rd)
    ImageView mIvCounselRd;

    @InjectView(R.id.iv_home_message)
    ImageView ivHomeMessage;

    @InjectView(R.id.tv_unread_msg_count)
    TextView mtvUnRreadMsgCount;

    @InjectView(R.id.fl_home_content)
    FrameLayout flHomeContent;

    @InjectView(R.id.rg_home_tabs)
    RadioGroup rgHomeTabs;

    @InjectView(R.id.radio_refresh_question)
    MyRadioButton radioRefreshQuestion;

    @InjectView(R.id.radio_live)
    MyRadioButton radioLive;

    @InjectView(R.id.radio_mine)
    MyRadioButton radioMine;

    /**
     * The fragment of the checked tab. setPlayerVisible tests its type, and the all/my course
     * clicks cast it to LessonFragment; the switch holding those views is shown only when it is
     * one.
     */
    Fragment currentFragment;

    /**
     * Drives fragment creation and commits for flHomeContent by calling the PagerAdapter methods
     * directly.
     */
    private HomePagerAdapter pagerAdapter;

    /**
     * 课程 tab 未打开过 (per user and project)
     */
    boolean isFirstLaunch;

    /**
     * The live schedules' first load sets their reminders; later loads only reset the flags.
     */
    boolean isLoadFirst = true;

    /**
     * The cached unread count, read per user at start so the badge and header count show before
     * the fetch answers.
     */
    int unreadMsgCount;
    SharedPreferences prefs;
    /**
     * UNREAD_MSG_COUNT followed by the user id, so each account on the device keeps its own count;
     * the counsel key below works the same way.
     */
    String unreadCountKey;

    /**
     * 客服是否点过 (its red dot)
     */
    boolean counselRead;
    SharedPreferences counselPrefs;
    String counselReadKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String user = String.valueOf(AssistModule.INSTANCE.getUserState().getUserId());
        prefs = getSharedPreferences("UNREAD_MSG_COUNT_CACHE", MODE_PRIVATE);
        unreadCountKey = "UNREAD_MSG_COUNT" + user;
        unreadMsgCount = prefs.getInt(unreadCountKey, 0);
        counselPrefs = getSharedPreferences("COUNSEL_READ_CACHE", MODE_PRIVATE);
        counselReadKey = "COUNSEL_READ" + user;
        counselRead = counselPrefs.getBoolean(counselReadKey, false);
        // The counsel red dot shows until the user has opened the chat once.
        mIvCounselRd.setVisibility(counselRead ? View.GONE : View.VISIBLE);
        // The key joins the user and project ids, so the dot returns for a new user or project. It
        // defaults to true when nothing is stored.
        isFirstLaunch = getSharedPreferences("IS_FIRST_LAUNCH_CACHE", MODE_PRIVATE)
                .getBoolean("IS_FIRST_LAUNCH_CACHE" + user + AssistConfig.getInstance().getProjectId(), true);
        radioLive.setCircularPointVisible(isFirstLaunch);
        // Evaluated after unreadMsgCount is read from prefs, because shouldShowBadge depends on
        // it.
        radioMine.setCircularPointVisible(shouldShowBadge());

        ivHomeCounsel.setOnClickListener(this);
        ivHomeMessage.setOnClickListener(this);
        tvAllLesson.setOnClickListener(this);
        tvMyLesson.setOnClickListener(this);
        // Must exist before the check below: check fires onCheckedChanged, which uses the adapter.
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        rgHomeTabs.setOnCheckedChangeListener(this);
        rgHomeTabs.check(R.id.radio_refresh_question);

        // Handled after the tabs are set up, so a push that opens another page opens over a ready
        // home page.
        handlePushMessage(getIntent());
        loadUnreadMsgCount();
        loadAdvertisement();
        loadSplashAdvertisement();
        loadLiveSchedules();
        // The counsel user id is fetched on the io thread and handed to HomeUserIdAction on the
        // main thread; errors go to HomeErrorHandler.
        UserIdService.observeUserId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeUserIdAction(this), new HomeErrorHandler(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push that arrives while this page already exists is delivered here rather than to
        // afterCreate.
        handlePushMessage(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // instantiateItem receives the checked view's id as its position argument, so
        // HomePagerAdapter resolves fragments by view id. finishUpdate follows setPrimaryItem, as
        // the PagerAdapter contract requires, to complete the change.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(flHomeContent, checkedId);
        pagerAdapter.setPrimaryItem(flHomeContent, 0, fragment);
        pagerAdapter.finishUpdate(flHomeContent);
        // Set before setPlayerVisible, which tests its type.
        currentFragment = fragment;
        // The tab's index in the group, not its id, picks the header: the second tab gives index
        // 1.
        setPlayerVisible(group.indexOfChild(group.findViewById(checkedId)));
    }

    /**
     * The header of the tab at the position: its title, or the courses' switch between all and my
     * courses; the unread count shows on the courses tab.
     */
    final void setPlayerVisible(int position) {
        // The home_tabs array must have an entry for every tab index.
        tvHomeTitle.setText(getResources().getStringArray(R.array.home_tabs)[position]);
        tvHomeTitle.setVisibility(currentFragment instanceof LessonFragment ? View.GONE : View.VISIBLE);
        llLessonSwitch.setVisibility(currentFragment instanceof LessonFragment ? View.VISIBLE : View.GONE);
        // With index 1 and unreadMsgCount 3 the header shows 3; on other tabs, or at 0, the count
        // is hidden. The text is set either way.
        mtvUnRreadMsgCount.setVisibility(position == 1 && unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
        mtvUnRreadMsgCount.setText(String.valueOf(unreadMsgCount));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_home_counsel) {
            counselRead = true;
            // commit writes synchronously, so the dot stays hidden on the next start even if the
            // app is killed right after.
            counselPrefs.edit().putBoolean(counselReadKey, true).commit();
            mIvCounselRd.setVisibility(View.GONE);
            SdkInstance.getInstance().startChat(this, AssistConfig.getInstance().getChatSiteId(),
                    AssistConfig.getInstance().getChatSettingId());
        } else if (v.getId() == R.id.iv_home_message) {
            startActivity(new Intent(this, MyMsgActivity.class));
        } else if (v.getId() == R.id.tv_home_all_lesson) {
            ((LessonFragment) currentFragment).setCurrentPosition(0);
        } else if (v.getId() == R.id.tv_home_my_lesson) {
            ((LessonFragment) currentFragment).setCurrentPosition(1);
        }
    }

    /**
     * 有新消息
     */
    final boolean hasNewNotice() {
        return unreadMsgCount > 0;
    }

    /**
     * The mine tab's badge: unread messages, unless pushes are off.
     */
    final boolean shouldShowBadge() {
        // A push mode of "off" hides the badge even with unread messages; any other value, null
        // included, lets it show.
        return hasNewNotice() && !"off".equals(AssistConfig.getInstance().getMessagePushMode());
    }

    /**
     * 推送消息: a course or live class opens its course, a race the races, any other the messages.
     */
    private void handlePushMessage(Intent intent) {
        // Only bundles marked with custom action 1 are acted on. Any other intent, including a
        // launch without the extra, returns here.
        Bundle message = intent.getBundleExtra("umeng_message");
        if (message == null || message.getInt("MESSAGE_PUSH_CUSTOM_ACTION") != 1) {
            return;
        }
        if (message.containsKey("courseId") || message.containsKey("liveId")) {
            // courseId wins when both keys are present; a live class goes through the same course
            // jump with its live id as the course id.
            int courseId = message.containsKey("courseId") ? message.getInt("courseId") : message.getInt("liveId");
            // The jump carries an empty title and no image, so the next page gets the id alone.
            jump2CourseDetails(new CourseJumpInfo(courseId, "", null));
        } else if (message.containsKey("raceId")) {
            ContainerActivity.start(this, MenuFragmentTag.RaceFragment, null);
        } else {
            startActivity(new Intent(this, MyMsgActivity.class));
        }
    }

    /**
     * 跳转课程学习或课程详情界面: study for a course the user has, else its detail.
     */
    @ReceiveEvents(name = "JUMP_COURSE_DETAIL")
    private void jump2CourseDetails(final CourseJumpInfo info) {
        // Cleared first, so the sticky event is not delivered to this method again.
        EventBus.clearStickyEvents("JUMP_COURSE_DETAIL");
        request(new CourseDetailCheckRequest(info.getCourseId()), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bought) {
                // A null answer opens nothing. true opens the study launcher, and false opens the
                // detail page with the id and title.
                if (bought != null) {
                    if (bought) {
                        CourseStudyLauncher.start(HomeActivty.this, info.getCourseId(), info.getTitle(),
                                info.getImageUrl(), null);
                    } else {
                        Intent intent = new Intent(HomeActivty.this, CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID", info.getCourseId());
                        intent.putExtra("COURSE_TITLE", info.getTitle());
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

    /**
     * 启动页的网页广告: its page
     */
    @ReceiveEvents(name = "FROM_SPLASH_AD")
    private void openSplashAd(Advertisement.AdvertisementItem item) {
        EventBus.clearStickyEvents("FROM_SPLASH_AD");
        Intent intent = new Intent(this, AdvertisementActivity.class);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("url", item.getLinkUrl());
        startActivity(intent);
    }

    /**
     * 未读消息数 (the messages aren't listed, so none becomes read)
     */
    private void loadUnreadMsgCount() {
        request(new FetchMessagesAction(0, 0, 0, 0, 0), new UnreadCallback());
    }

    /**
     * Puts the new unread count on the header and the mine tab.
     */
    class UnreadCallback implements RequestCallback<BaseEntry<Message>> {

        @Override
        public void onSuccess(BaseEntry<Message> entry) {
            if (entry != null && entry.getData() != null) {
                // run is called directly, not posted, so the update happens on the thread that
                // delivered onSuccess.
                new UnreadMsgCountUpdater(this, HomeActivty.this, entry.getData().getUnreadCount()).run();
            }
        }

        /**
         * A failed fetch leaves the cached count and the badge as they were.
         */
        @Override
        public void onFail(RequestError requestError) {
        }
    }

    /**
     * 首页弹窗广告, once its pictures are loaded
     */
    private void loadAdvertisement() {
        request(new AdvertisementAction(AD_TYPE_DIALOG, 0, 1, true, 1), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement result) {
                if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                    // Nothing shows here. Showing waits on the ad's load listener, HomeAdCallback,
                    // which is given this activity; an empty or missing list shows nothing.
                    result.setiLoadAdListener(new HomeAdCallback(HomeActivty.this));
                }
            }

            @Override
            public void onFail(RequestError requestError) {
            }
        });
    }

    final void initAdvertisement(Advertisement advertisement) {
        // Shown under the tag advertisement through the app's dialog helper, with a provider built
        // from this page and the ad.
        DialogHelper.showDialog(getSupportFragmentManager(), new AdvertisementDialogProvider(this, advertisement),
                "advertisement");
    }

    /**
     * 启动页广告: kept for the next start's splash
     */
    private void loadSplashAdvertisement() {
        final ObjectCache<String, Advertisement> adCache = new ObjectCache<String, Advertisement>(this, "AD_BANNER",
                Advertisement.class);
        request(new AdvertisementAction(AD_TYPE_SPLASH, 0, 3, true, 1), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement result) {
                if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                    // Storing is left to HomeSplashAdCallback, which is given the AD_BANNER cache.
                    result.setiLoadAdListener(new HomeSplashAdCallback(adCache));
                } else {
                    // With no splash ad on the server, the stored entry is removed, so the next
                    // start has none to show.
                    adCache.remove("splash_ad_url");
                }
            }

            @Override
            public void onFail(RequestError requestError) {
            }
        });
    }

    /**
     * The user's live schedules: fetched into the database, then read from it.
     */
    private void loadLiveSchedules() {
        // defer runs HomeActivtyPrefetchFunc only on subscription, and subscribeOn puts that on
        // the io thread, so the sync stays off the main thread.
        Observable.defer(new HomeActivtyPrefetchFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // After the sync, the rows are read through a loader filtered to the
                        // current user's uid, and HomeLiveSchedulesCallback receives them.
                        ModelQuery<LiveCourseSchedules> query = new ModelQuery<LiveCourseSchedules>(
                                LiveCourseSchedules.class, new HomeLiveSchedulesCallback(HomeActivty.this));
                        query.setSelection("uid = ?",
                                new String[]{String.valueOf(AssistModule.INSTANCE.getUserState().getUserId())});
                        // restartLoader rather than initLoader, so each call queries afresh
                        // instead of reusing the previous loader's data.
                        getSupportLoaderManager().restartLoader(SCHEDULE_LOADER_ID, null, query);
                    }
                }, new HomeErrorAction(this));
    }

    /**
     * 同步直播日程 (on a background thread)
     */
    final void preloadData() {
        try {
            LiveScheduleService.syncLiveSchedules(AssistConfig.getInstance().getSpecialId());
        } catch (Exception e) {
            // Any failure is rethrown unchecked, keeping its message and cause, so it surfaces as
            // an error to whoever runs the sync.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * 直播提醒: with reminders on, an alarm five minutes before each live class.
     */
    final void initDialogForLiveConfirm(List<LiveCourseSchedules> schedules) {
        // Cleared whether or not reminders are on, so only the first load takes this path.
        isLoadFirst = false;
        if (SettingCache.getSettingInfo().isRemind()) {
            // Observable.from has no scheduler here, so each schedule reaches HomeLiveAlarmAction
            // in turn on the calling thread. An error stops the rest and goes to HomeErrorAction.
            Observable.from(schedules).subscribe(new HomeLiveAlarmAction(this), new HomeErrorAction(this));
        }
    }

    /**
     * The schedules changed: their reminders are set anew.
     */
    final void resetFlagForCensus(List<LiveCourseSchedules> schedules) {
        for (LiveCourseSchedules schedule : schedules) {
            // Clearing every flag first means no schedule is skipped as already having its alarm.
            schedule.setIsSetAlarm(false);
        }
        initDialogForLiveConfirm(schedules);
    }

    /**
     * 客服的访客轨迹: the chat knows the user by the counsel user id.
     */
    final void initTrackPlugin(String userIdOfXNCounsel) {
        // Joins the chat site as the counsel user id, with the last logged-in account name.
        SdkInstance.getInstance().initialize(getApplicationContext(), AssistConfig.getInstance().getChatSiteId(),
                userIdOfXNCounsel, AssistModule.INSTANCE.getUserState().getLastUserAccount());
        // Records a visit to the home page under its localized name.
        SdkInstance.getInstance().trackEvent(getString(R.string.home_page), null, 0);
    }
}
