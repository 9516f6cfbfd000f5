/*
 * Shows a list of question counts and shortcuts, plus an ad slot placed according to the space
 * left below the list. onBaseCreate builds the list and requests ads once. onResume rebuilds the
 * list if it has no layout manager and refetches the error, collection and note counts, as does
 * the eCourseChanged event. Ads that come back with items get a MoreAdListener; otherwise the
 * app's own ad data is fetched and placed either in the adapter or in the web banner, depending on
 * isLastItemFullyVisible. The fragment also acts as the listener that opens a course and posts tag
 * lists.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.InjectView;

import com.hy.up91.android.edu.request.FetchQuestionCountAction;
import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.hy.up91.android.edu.view.activity.MyCollectionActivity;
import com.hy.up91.android.edu.view.activity.MyNoteActivity;
import com.hy.up91.android.edu.view.adapter.MoreQuestionAdapter;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.activity.WealthActivity;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.listener.CompletionCallback;
import com.nd.hy.android.hermes.assist.listener.ResourceListener;
import com.nd.hy.android.hermes.assist.listener.StringListListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p137.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.StringListAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment implements MoreQuestionAdapter.ItemClickListener, ResourceListener, StringListListener {
    public static final String TAG = MoreFragment.class.getSimpleName();

    @InjectView(R.id.ad_banner)
    AdView adView;
    @InjectView(R.id.ad_web_bander)
    AdWebView vpAdWebBanner;

    //广告
    private int startPage = 6;//	起始位置
    private int offset = 0;//	偏移量
    /**
     * startPage, offset, pageSize and isRefresh are used only by the AdvertisementAction built in
     * loadAdvertisement, and none of them changes after construction.
     */
    private int pageSize = 10;

    private boolean isRefresh = true;
    /**
     * adDisplayCount goes both to AdvertisementAction and to the web banner's showAds.
     */
    int adDisplayCount = 7;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A list without a layout manager is rebuilt here before counts are requested; counts are
        // refetched on every resume.
        if (mRecyclerView.getLayoutManager() == null) {
            initRecyclerView();
        }
        loadQuestionCount();
    }

    private void loadAdvertisement() {
        // A non-null result hides adView; items get a MoreAdListener, and no items falls back to
        // loadAdDisplayData. A null result or a failure changes nothing.
        request(new AdvertisementAction(startPage, offset, pageSize, isRefresh, adDisplayCount), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement ads) {
                if (ads != null) {
                    // 判断是否有广告
                    adView.setVisibility(View.GONE);
                    if (ads.getItems() != null && ads.getItems().size() > 0) {
                        ads.setiLoadAdListener(new MoreAdListener(MoreFragment.this));
                    } else {
                        loadAdDisplayData(); //加载应用自身的广告
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }

    final void loadAdDisplayData(){
        request(new AdResDealAction(), new RequestCallback<AdResDealResult>() {
            @Override
            public void onSuccess(AdResDealResult result) {
                // Missing or empty display data shows nothing. A true result from
                // isLastItemFullyVisible puts the ads into the list adapter; false means there is
                // room below the list, so the web banner is shown instead.
                if (result != null && result.getAdDisplayDataList() != null && result.getAdDisplayDataList().size() > 0) {
                    if(isLastItemFullyVisible()){
                        adapter.setAdResult(result);

                        adapter.setThirdAdListener(MoreFragment.this);
                    }else{
                        vpAdWebBanner.setVisibility(View.VISIBLE);
                        vpAdWebBanner.showAds(result, adDisplayCount);
                        vpAdWebBanner.setiThirdAdListener(MoreFragment.this);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }

    private void requestTagData(List<String> tags){
        // Posts the given tag list; success and failure are both ignored.
        request(new StringListAction((ArrayList<String>) tags), new RequestCallback<None>() {
            @Override
            public void onSuccess(None result) {

            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }

    private void loadQuestionCount() {
        // While offline no request is made, so the counts stay as last shown.
        if (AssistUtils.isNetworkConnected(getActivity())) {
            request(new FetchQuestionCountAction(0, 1, -1), new RequestCallback<QuestionCountResult>() {
                @Override
                public void onSuccess(QuestionCountResult result) {
                    if (result != null) {
                        List<Integer> counts = new ArrayList<>();
                        counts.add(result.getErrorQuestionCount());
                        counts.add(result.getCollectQuestionCount());
                        counts.add(result.getNoteQuestionCount());

                        if (adapter == null) {
                            adapter = new MoreQuestionAdapter(getActivity(), MoreFragment.this);
                        } else {
                            adapter.setSubjectCounts(counts);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFail(RequestError error) {
                    // A failed request shows its error message as the header title.
                    setHeaderTitle(error.getMessage());
                }
            });
        }
    }


    @InjectView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    MoreQuestionAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        Log.i("@@", "more + after");
        initRecyclerView();

        // Ads are requested after the list exists, because loadAdDisplayData later measures the
        // list's last child.
        loadAdvertisement();
    }

    private void initRecyclerView() {
        // Builds a vertical linear list with a new adapter that reports clicks to this fragment;
        // any previous adapter is replaced.
        mRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new MoreQuestionAdapter(getActivity(), this);
        mRecyclerView.setAdapter(adapter);
    }


    private void openWealthPage() {
        Bundle args = new Bundle();
        args.putSerializable("DISPLAY_TYPE",0);
        startActivityTo(WealthActivity.class,null,false);
    }

    @ReceiveEvents(name = "eCourseChanged")
    private void onCourseChanged(int courseId) {
        loadQuestionCount();
    }

    @Override
    public void onItemClick(int position) {
        // Positions other than 0 to 3 do nothing.
        switch (position) {
            case 0:
                openWealthPage();
                break;
            case 1:
                startActivityTo(MyCollectionActivity.class);
                break;
            case 2:
                startActivityTo(MyNoteActivity.class);
                break;
            case 3:
                showToast(getString(R.string.please_wait));
                break;
        }
    }

    /**
     * 第三方广告位置是否完整显示
     */
    final boolean isLastItemFullyVisible() {
        // The result is true when too little room is left below the list for the third-party ad,
        // so the ad belongs inside the list; false means an ad of height screenSize[0] * 0.1875
        // fits under the last child, above a 56 dp strip.
        boolean isFullyVisibled =  true;

        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // No layout manager or no attached children also yields false, which sends the ads to the
        // banner.
        if (layoutManager != null && layoutManager.getChildCount() > 0) {
            int[] locations = new int[2];
            // The last attached child's top on screen plus its height gives its bottom edge in
            // screen coordinates.
            mRecyclerView.getChildAt(layoutManager.getChildCount() - 1).getLocationOnScreen(locations);//获取在整个屏幕内的绝对坐标
            locations[1] += mRecyclerView.getChildAt(layoutManager.getChildCount() - 1).getHeight();

            int[] screenSize = ScreenUtils.getScreenSize(getActivity());
            int thirdViewHeight = (int)(screenSize[0] * 0.1875f); //第三方广告的高度
            // Example: screenSize {1080, 1920} gives thirdViewHeight 202; if 56 dp is 168 px and
            // the last child ends at 1400, miniHeight is 352, which is at least 202, so the result
            // is false.
            int miniHeight = screenSize[1] - DensityUtils.dpToPx(getActivity(), 56f) - locations[1];// 另外的广告展现的空间
            if(miniHeight >= thirdViewHeight){
                isFullyVisibled = false;
            }
        }else{
            isFullyVisibled = false;
        }

        return isFullyVisibled;
    }

    @Override
    public void load(final long courseId, final String title, final String imageUrl, CompletionCallback completion) {
        request(new CourseDetailCheckRequest(courseId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasStudy) {
                if (hasStudy != null) {
                    if (hasStudy) {
                        CourseStudyLauncher.start(getActivity(),courseId,title,imageUrl,null);
                    } else {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID",courseId);
                        intent.putExtra("COURSE_TITLE", title);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {
                setHeaderTitle(error.getMessage());
            }
        });
    }

    /**
     * Additions and removals are handled the same way: the whole list is posted through
     * requestTagData.
     */
    @Override
    public void onItemsAdded(List<String> tags) {
        requestTagData(tags);
    }

    @Override
    public void onItemsRemoved(List<String> tags) {
        requestTagData(tags);
    }
}
