/*
 * Builds a course home screen: an auto-scrolling advertisement banner sits above a RecyclerView
 * that lists live schedules, main courses and other courses, with pull-to-refresh and paged
 * loading. refreshData starts three independent network requests (special courses, banner ads,
 * live schedules). Each callback refills shared lists in place and then notifies
 * CourseListAdapter, which reads those same lists through the ordered sectionData map. Tapping a
 * course first asks the server whether the course can be opened directly, then launches either the
 * study screen or the detail screen. When every request has failed and nothing is cached,
 * full-screen failure layouts replace the content.
 */
package com.nd.android.lesson.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.action.CourseRecommendedListRequest;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.Cover;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.request.CourseListRequest;
import com.nd.android.lesson.request.CourseRecommendedRequest;
import com.nd.android.lesson.request.SpecialCoursesRequest;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.adapter.AdvertisementPagerAdapter;
import com.nd.android.lesson.view.adapter.CourseListAdapter;
import com.nd.android.lesson.view.adapter.LiveScheduleAdapter;
import com.nd.android.lesson.view.adapter.OfficialCourseAdapter;
import com.nd.android.lesson.view.adapter.OtherCourseAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.listener.CompletionCallback;
import com.nd.hy.android.hermes.assist.listener.ResourceListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AllLessonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        LiveScheduleAdapter.OnScheduleClickListener, OfficialCourseAdapter.OfficialCourseListener,
        OtherCourseAdapter.OtherCourseListener, CourseListAdapter.LoadMoreListener, ResourceListener {

    /**
     * Ordered section map handed to CourseListAdapter; LinkedHashMap keeps insertion order, so the
     * adapter sees the sections as live, main, tag, then other.
     */
    private LinkedHashMap<String, Object> sectionData;

    //滑动参数
    private float scrollRatio = 0.5f;
    /**
     * Accumulated vertical scroll in px, kept at zero or above. scrollHeader shifts the banner by
     * scrollRatio of it, so 200 px of scroll moves the banner 100 px while the content below moves
     * the full 200.
     */
    private int scrollOffset = 0;

    //轮播图
    ViewPager bannerPager;
    private FrameLayout bannerLayout;
    ImageView defaultAdImage;
    /**
     * Drives the banner one page forward every 3000 ms once refreshBanner has started it.
     */
    private AutoScrollHandler autoScrollHandler;
    FrameLayout adContainer;
    private View belowHeaderView;
    AdvertisementPagerAdapter bannerAdapter;
    List<ImageView> bannerImages = new ArrayList<ImageView>();
    private LinearLayout dotsLayout;
    //提示小点
    private List<View> dotViews = new ArrayList<View>();
    private List<View> dotViewCache = new ArrayList<View>();

    //轮播广告，直播课程，推荐课程,其他课程
    List<Advertisement.AdvertisementItem> adItems = new ArrayList<Advertisement.AdvertisementItem>();
    /**
     * Whole response of the special-course request; element 0 supplies recommendedCourses, appType
     * and totalCount, and the remaining elements become otherCourses.
     */
    List<SpecialCourses> specialCourses = new ArrayList<SpecialCourses>();
    List<LiveCourseSchedules> liveSchedules = new ArrayList<LiveCourseSchedules>();
    /**
     * recommendedCourses and otherCourses are the objects stored in sectionData, so they must be
     * cleared and refilled, never reassigned, or the adapter would keep showing the old lists.
     */
    List<CourseRecommended> recommendedCourses = new ArrayList<CourseRecommended>();
    List<SpecialCourses> otherCourses = new ArrayList<SpecialCourses>();

    //轮播图加载基础参数
    private int courseType = 6;
    /**
     * These banner request parameters, together with courseType and sortOrder, are passed
     * unchanged to CourseListRequest on every refresh.
     */
    private int startIndex = 0;
    private int pageLimit = 10;
    private boolean includeHidden = true;
    private int sortOrder = 8;
    /**
     * True only when the server returned exactly two ads and the list was doubled to four; the dot
     * index is then taken modulo 2 instead of modulo the list size.
     */
    boolean loopEnabled = false;

    //首页所有课程
    private RelativeLayout belowHeaderLayout;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout refreshLayout;
    CourseListAdapter lessonAdapter;
    ProgressBarCircularIndeterminate loadingProgress;

    //首页加载默认控件
    private RelativeLayout networkFailLayout;
    private RelativeLayout loadFailLayout;
    private TextView offlineCourseText;
    private TextView loadFailText;
    private TextView loadFailRetryText;
    private View shadeView;

    //接口中AppType、TotalCount返回值
    int appType;
    /**
     * Taken from the first special-course group and used to work out how many pages of recommended
     * courses exist.
     */
    int totalCount;

    //分页相关参数
    private int pageCount;
    private int pageSize = 20;
    /**
     * Next page to request for the recommended list; starts at 2 because page one comes with the
     * special-course response, and onRefresh resets it to 2.
     */
    int pageIndex = 2;
    //各个请求状态
    boolean adLoadFailed = false;
    /**
     * Set by the matching onFail callbacks; checkLoadFailure shows the failure layout only when
     * all three are set and no data is held.
     */
    boolean recommendedLoadFailed = false;
    boolean liveLoadFailed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_lesson;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Views must be bound before bindListeners attaches listeners to them.
        findViews();
        bindListeners();

        // The map must exist before the adapter is built, because the adapter receives it at
        // construction.
        initSectionData();
        lessonAdapter = new CourseListAdapter(getActivity(), sectionData, this, this, this, this);
        // The banner pager is given to the adapter as its header view.
        lessonAdapter.setHeaderView(bannerPager);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(lessonAdapter);

    }

    /** 刷新全部数据 **/
    private void refreshData() {
        // Offline, only the refresh spinner is stopped; the existing lists and visible layouts
        // stay as they are.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            setRefreshing(false);
        } else {
            if (networkFailLayout != null) {
                networkFailLayout.setVisibility(View.GONE);
            }
            // The three requests run independently; each callback updates its own list and calls
            // showContent, so sections appear in whatever order the responses arrive.
            loadSpecialCourses();
            loadCourseList(courseType, startIndex, pageLimit, includeHidden, sortOrder);
            loadLiveSchedules();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            // The network-fail layout replaces everything only when offline and nothing has been
            // loaded yet; with any cached data, the content stays visible.
            if (specialCourses.size() == 0 && adItems.size() == 0 && liveSchedules.size() == 0 && networkFailLayout != null) {
                networkFailLayout.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            //课程数据为空时重新加载
            if (specialCourses.size() <= 0) {
                // Online, data is reloaded on resume only while the special-course list is still
                // empty, so returning to a loaded screen does not refetch.
                refreshData();
            }
        }
    }

    private void loadSpecialCourses() {
        if (AssistUtils.isNetworkConnected(getActivity())) {
            // Starts the spinner here; it is stopped again in both callbacks.
            setRefreshing(true);
            request(new SpecialCoursesRequest(20, AssistConfig.getInstance().getChannelId()), new RequestCallback<ArrayList<SpecialCourses>>() {
                @Override
                public void onSuccess(ArrayList<SpecialCourses> updateCourseList) {

                    setRefreshing(false);
                    //更新成功时间
                    long currentTime = AssistConfig.getInstance().getServerTime();
                    // Stores the server time of this successful load in private preferences, keyed
                    // per user id and channel id, so each user and channel keeps its own
                    // timestamp; commit writes synchronously.
                    SharedPreferences createTimePerferences = getActivity().getSharedPreferences("NEW_COURSE_CREATE_TIME_CACHE",
                            Context.MODE_PRIVATE);
                    String createTimeCacheKey = "NEW_COURSE_CREATE_TIME_CACHE" + AssistModule.INSTANCE.getUserState().getUserId()
                            + AssistConfig.getInstance().getChannelId();
                    createTimePerferences.edit().putLong(createTimeCacheKey, currentTime).commit();
                    showContent();
                    // All three lists are cleared even when the response is empty, so an empty
                    // result empties the course sections.
                    otherCourses.clear();
                    recommendedCourses.clear();
                    specialCourses.clear();
                    // If the adapter does not exist yet, the data is left unapplied and the method
                    // returns early.
                    if (updateCourseList != null && updateCourseList.size() > 0) {
                        if (lessonAdapter == null) {
                            return;
                        }
                        // The tag row for other courses is shown only when there is at least a
                        // second group, that is, when otherCourses will be non-empty.
                        if (updateCourseList.size() >= 2) {
                            lessonAdapter.setTagVisible(true);
                        } else {
                            lessonAdapter.setTagVisible(false);
                        }
                        // specialCourses is reassigned rather than filled; it is not in
                        // sectionData, so no adapter reference goes stale.
                        specialCourses = updateCourseList;
                        appType = specialCourses.get(0).getAppType();
                        totalCount=specialCourses.get(0).getTotalCount();
                        // The first group's items become the main course list, and groups 1..n-1
                        // become otherCourses. For a response of 3 groups, otherCourses gets
                        // groups 1 and 2.
                        recommendedCourses.addAll(specialCourses.get(0).getItems());
                        otherCourses.addAll(specialCourses.subList(1, specialCourses.size()));
                    }
                    // More than 20 items means a second page exists, so the load-more control is
                    // shown; requestMoreCourses hides it once the last page is reached.
                    if(totalCount>20){
                        lessonAdapter.setMoreVisible(true);
                    }
                    if (lessonAdapter != null) {
                        lessonAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(RequestError requestError) {
                    setRefreshing(false);
                    showToast(requestError.getMessage());
                    recommendedLoadFailed = true;
                    checkLoadFailure();
                }

            });
        }
    }

    private void loadLiveSchedules() {
        if (AssistUtils.isNetworkConnected(getActivity())) {
            request(new CourseRecommendedRequest(), new RequestCallback<ArrayList<LiveCourseSchedules>>() {
                @Override
                public void onSuccess(ArrayList<LiveCourseSchedules> updateCourseList) {
                    showContent();
                    liveSchedules.clear();
                    if (updateCourseList != null && updateCourseList.size() > 0) {
                        // With live schedules present, the banner dots are raised to 28 dp above
                        // the bottom; with none, they drop to 10 dp.
                        setDotsMargin(28f);

                        try {
                            // Today and tomorrow are computed from the server clock, not the
                            // device clock, as month-day strings; tomorrow adds 86400000 ms, one
                            // day.
                            String todayDate = DateUtils.formatDateWithPattern(
                                    DateUtils.normalizeToDate(AssistConfig.getInstance().getServerTime(), "yyyy-MM-dd HH:mm"), "MM-dd");
                            String tomorrowDate = DateUtils.normalizeTimestamp(AssistConfig.getInstance().getServerTime() + 86400000L, "MM-dd");
                            int dayCounts = 0;
                            List<LiveCourseSchedules> dayLiveCourses = new ArrayList<LiveCourseSchedules>();
                            for (LiveCourseSchedules schedule : updateCourseList) {
                                // Each schedule gets a date label ("today", "tomorrow" or its
                                // MM-dd) and an HH:mm time label, and today's entries are also
                                // collected and counted.
                                if (todayDate.equals(DateUtils.formatDateWithPattern(DateParser.parseDate(schedule.getBeginTime()), "MM-dd"))) {
                                    schedule.setLiveDate(getString(R.string.today));
                                    dayLiveCourses.add(schedule);
                                    dayCounts++;
                                } else if (tomorrowDate.equals(DateUtils.formatDateWithPattern(DateParser.parseDate(schedule.getBeginTime()),
                                        "MM-dd"))) {
                                    schedule.setLiveDate(getString(R.string.tomorrow));
                                } else {
                                    schedule.setLiveDate(DateUtils.formatDateWithPattern(DateParser.parseDate(schedule.getBeginTime()), "MM-dd"));
                                }
                                schedule.setLiveTime(DateUtils.formatDateWithPattern(DateParser.parseDate(schedule.getBeginTime()), "HH:mm"));
                            }
                            // Four or more live sessions today means only today's are listed;
                            // otherwise all are. For example, 5 of 8 today shows 5, but 3 of 8
                            // today shows all 8.
                            if (dayCounts >= 4) {
                                liveSchedules.addAll(dayLiveCourses);
                            } else {
                                liveSchedules.addAll(updateCourseList);
                            }
                            if (lessonAdapter != null) {
                                // The adapter is told how many of the schedules are today's.
                                lessonAdapter.setItemOffset(dayCounts);
                                lessonAdapter.notifyDataSetChanged();
                            }
                        } catch (ParseException e) {
                            // A ParseException on any begin time ends the loop; liveSchedules
                            // stays empty from the clear above and the adapter is not notified in
                            // that path.
                            e.printStackTrace();
                        }
                    } else {
                        // An empty result still notifies the adapter so the cleared live list
                        // disappears.
                        setDotsMargin(10f);
                        if (lessonAdapter != null) {
                            lessonAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFail(RequestError requestError) {
                    showToast(requestError.getMessage());
                    liveLoadFailed = true;
                    checkLoadFailure();
                }

            });

        }
    }

    /** 设置轮播小圆点的底部边距 **/
    private void setDotsMargin(float margin) {
        // The margin is converted from dp to px before it is applied to the dot row.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dotsLayout.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dpToPx(FrameContext.getContext(), margin);
        dotsLayout.setLayoutParams(layoutParams);
    }

    /** 初始化各个分页的LinkedHashMap **/
    private void initSectionData() {
        // Keys fix the section order; the values for the three lists are the live list objects, so
        // later in-place updates show through.
        sectionData = new LinkedHashMap<String, Object>();
        sectionData.put("RECENT_LIVE_COURSE", liveSchedules);
        sectionData.put("MAIN_COURSE_LIST", recommendedCourses);
        // The tag section carries no data, only a position between the main and other lists.
        sectionData.put("OHTER_COURSE_TAG", null);
        sectionData.put("OHTER_COURSE_LIST", otherCourses);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        /** 滑动监听 **/
        recyclerView.addOnScrollListener(new AllLessonScrollListener(this));
        networkFailLayout.setOnClickListener(this);
        loadFailLayout.setOnClickListener(this);
        offlineCourseText.setOnClickListener(this);
    }

    private void findViews() {

        // sizes[0] is used as the screen width when sizing the header areas.
        int[] sizes = ScreenUtils.getScreenSize(FrameContext.getContext());

        belowHeaderView = findView(R.id.v_below_header);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The content area starts below the banner: its top margin is 7/16 of the screen width,
        // e.g. 1080 px gives 472 px.
        layoutParams.setMargins(0, (int) (7 * 1.0f / 16 * sizes[0]), 0, 0);
        belowHeaderView.setLayoutParams(layoutParams);
        bannerLayout = (FrameLayout) findView(R.id.fl_banner);
        defaultAdImage = (ImageView) findView(R.id.iv_ad_default);
        bannerPager = (ViewPager) findView(R.id.vp);
        // The handler holds the pager only weakly, so a pending message does not keep the pager
        // alive.
        autoScrollHandler = new AutoScrollHandler(bannerPager);
        shadeView = findView(R.id.v_shade);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.sr_all_course);
        recyclerView = (RecyclerView) findView(R.id.orv_all_course);
        adContainer = (FrameLayout) findView(R.id.frameLayout);
        belowHeaderLayout = (RelativeLayout) findView(R.id.rl_below_header);

        refreshLayout.setColorSchemeResources(ThemeManager.getThemeAttrResourceId(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(ThemeManager.getThemeAttrResourceId(R.attr.color_common_bg));

        loadingProgress = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);

        networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
        offlineCourseText = (TextView) findView(R.id.tv_check_off_line_course);
        // Both text views are looked up inside the network-fail layout, not across the whole
        // fragment.
        loadFailText = (TextView) networkFailLayout.findViewById(R.id.tv_load_fail);
        loadFailRetryText = (TextView) networkFailLayout.findViewById(R.id.tv_load_fail_retry);

        offlineCourseText.setVisibility(View.VISIBLE);
        loadFailText.setText(getString(R.string.off_line_status));

        // The banner and its shade get the same 7/16 height as the content margin above, so the
        // content begins exactly where the banner ends.
        resizeView(7 * 1.0f / 16, sizes[0], bannerLayout);
        resizeView(7 * 1.0f / 16, sizes[0], shadeView);

        bannerPager.setOnPageChangeListener(new BannerPageListener());

        dotsLayout = (LinearLayout) findView(R.id.ll_banner_dot);
    }

    /** 设置图片统一大小方法 **/
    public void resizeView(float ratio, int width, View view) {
        // Non-positive ratio or width leaves the view untouched; otherwise the height is width
        // times ratio, truncated, e.g. 1080 × 0.4375 = 472.
        if (ratio <= 0 || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (int) (width * ratio);
        view.setLayoutParams(lp);
    }

    @Override
    public void onRefresh() {
        // Paging restarts from page 2, since the refreshed special-course response brings a new
        // first page.
        pageIndex = 2;
        refreshData();
    }

    @Override
    public void onLoadMore() {
        requestMoreCourses();
    }

    /** RecommededRequestList加载更多 **/
    private void requestMoreCourses() {
        // Ceiling division: totalCount 45 with pageSize 20 gives 45 % 20 = 5 > 0, so pageCount =
        // 3; totalCount 40 gives exactly 2.
        if (totalCount % pageSize > 0) {
            pageCount = (totalCount / pageSize) + 1;
        } else {
            pageCount = (totalCount / pageSize);
        }

        // Reaching the last page hides the load-more control, but the request for the current page
        // still goes out below.
        if (pageIndex >= pageCount) {
            lessonAdapter.setMoreVisible(false);
        }
        loadingProgress.show();
        // appType from the first special-course group selects which recommended list is paged.
        request(new CourseRecommendedListRequest(pageSize, pageIndex, appType), new RequestCallback<CourseRecommendedList>() {

            @Override
            public void onSuccess(CourseRecommendedList courseRecommendedCourse) {
                // The page index advances only on success, so a failed page is requested again on
                // the next load-more.
                pageIndex++;
                loadingProgress.hide();
                if (courseRecommendedCourse != null && courseRecommendedCourse.getItems() != null &&
                        courseRecommendedCourse.getItems().size() > 0) {
                    recommendedCourses.addAll(courseRecommendedCourse.getItems());
                    if (lessonAdapter != null) {
                        lessonAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(RequestError requestError) {
                loadingProgress.hide();
                showToast(requestError.getMessage());
            }
        });
    }

    private void checkCourseAndOpen(final long courseId, final String title, final String coverUrl, final CompletionCallback completionCallback) {

        loadingProgress.show();
        // The server check decides where the tap leads: true opens the study launcher, false opens
        // the detail activity with id and title, and a null answer opens nothing.
        request(new CourseDetailCheckRequest(courseId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean checkCourse) {
                loadingProgress.hide();
                if (null != checkCourse) {
                    if (checkCourse) {
                        CourseStudyLauncher.start(getActivity(), courseId, title, coverUrl, null);

                    } else {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID", courseId);
                        intent.putExtra("COURSE_TITLE", title);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError requestError) {
                loadingProgress.hide();
                showToast(requestError.getMessage());
            }
        });

    }

    @Override
    public void onOfficialCourseClick(CourseRecommended course) {
        long courseId = course.getId();
        List<Cover> coverList = course.getCoverList();
        // The course must carry at least one cover; only the first cover's URL is passed on.
        String coverUrl = coverList.get(0).getUrl();

        checkCourseAndOpen(courseId, course.getTitle(), coverUrl, null);
        MobclickAgent.onEvent(getActivity(), "COURSE_MAIN_TYPE_CLICK");
    }

    @Override
    public void onCourseClick(CourseRecommended course) {
        long courseId = course.getId();
        List<Cover> coverList = course.getCoverList();
        String coverUrl = coverList.get(0).getUrl();

        checkCourseAndOpen(courseId, course.getTitle(), coverUrl, null);
        MobclickAgent.onEvent(getActivity(), "COURSE_LESS_TYPE_CLICK");

    }

    @Override
    public void onScheduleClick(LiveCourseSchedules schedule) {
        long courseId = schedule.getCourseId();

        // Live schedules carry no cover, so no cover URL is passed.
        checkCourseAndOpen(courseId, schedule.getTitle(), null, null);
        MobclickAgent.onEvent(getActivity(), "COURSE_LIVE_CLICK");
    }

    @Override
    public void onClick(View v) {
        // The offline-course link switches tabs through the event bus, even when the device is
        // offline.
        if (R.id.tv_check_off_line_course == v.getId()) {
            // Posts a tab change with index 1 to whichever component listens for CHANGE_TAB.
            EventBus.post("CHANGE_TAB", 1);
        } else if (!AssistUtils.isNetworkConnected(getActivity())) {
            showToast(getText(R.string.network_connet_fail));
        } else {

            networkFailLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);

            refreshLayout.setVisibility(View.VISIBLE);

            refreshData();
        }
    }

    @Override
    public void load(long courseId, String title, String courseUrl, CompletionCallback completionCallback) {
        checkCourseAndOpen(courseId, title, courseUrl, completionCallback);
    }

    /** 加载轮播广告图片网络请求 **/
    private void loadCourseList(int courseType, int startIndex, int pageLimit, boolean includeHidden, int sortOrder) {
        // The parameters shadow the fields of the same name; refreshData passes the field values.
        if (AssistUtils.isNetworkConnected(getActivity())) {
            setRefreshing(true);
            request(new CourseListRequest(courseType, startIndex, pageLimit, includeHidden, sortOrder), new RequestCallback<Advertisement>() {

                @Override
                public void onSuccess(Advertisement updateCourseList) {
                    setRefreshing(false);
                    showContent();
                    // Any non-empty ad list shows the banner and hides the placeholder image; an
                    // empty or missing list hides the whole ad container instead.
                    if (updateCourseList != null && updateCourseList.getItems() != null && updateCourseList.getItems().size() > 0) {
                        adContainer.setVisibility(View.VISIBLE);

                        if (lessonAdapter != null) {
                            lessonAdapter.setLiveVisible(true);
                        }
                        defaultAdImage.setVisibility(View.GONE);
                        adItems.clear();
                        adItems.addAll(updateCourseList.getItems());

                        // Exactly two ads are appended again to make four pages, with loopEnabled
                        // marking the duplicates; any other count is used as is.
                        if (adItems.size() == 2) {
                            adItems.addAll(updateCourseList.getItems());
                            loopEnabled = true;
                        } else {
                            loopEnabled = false;
                        }
                        refreshBanner();
                        // The pager adapter is created once with bannerImages and adItems; later
                        // loads refill those same lists and only notify it.
                        if (null == bannerAdapter) {
                            bannerAdapter = new AdvertisementPagerAdapter(getActivity(), bannerImages, adItems, AllLessonFragment.this);
                            bannerPager.setAdapter(bannerAdapter);
                        } else {
                            bannerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        adContainer.setVisibility(View.GONE);

                        if (lessonAdapter != null) {
                            lessonAdapter.setLiveVisible(false);
                        }
                    }
                }

                @Override
                public void onFail(RequestError requestError) {
                    setRefreshing(false);
                    adLoadFailed = true;
                    checkLoadFailure();
                }
            });
        }
    }

    /** 显示首页内容 **/
    final void showContent() {
        // If the views have not been bound yet, they are bound before their visibility is changed.
        if (null == loadFailLayout) {
            findViews();
        }

        if (loadFailLayout.getVisibility() == View.VISIBLE) {
            loadFailLayout.setVisibility(View.GONE);
        }
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }

    }

    final void checkLoadFailure() {
        // The failure layout appears only if all three requests have failed and none of the ad,
        // special-course and live lists holds data; one successful or cached source keeps the
        // content visible.
        if (adLoadFailed && liveLoadFailed && recommendedLoadFailed && specialCourses.size() == 0 && liveSchedules.size() == 0 &&
                adItems.size() == 0) {
            loadFailLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /** 刷新轮播图 **/
    final void refreshBanner() {
        // The images, dot lists and dot row are rebuilt from scratch on every ad load, one image
        // per entry in adItems.
        bannerImages.clear();
        dotViews.clear();
        dotViewCache.clear();
        dotsLayout.removeAllViews();

        int imageCount = adItems.size();
        for (int i = 0; i < imageCount; i++) {

            ImageView imageView = new ImageView(FrameContext.getContext());

            // Failed loads are handled by ImageLoadListener, which swaps in the default banner
            // drawable.
            ImageLoader.getInstance().displayImage(adItems.get(i).getPicUrl(), imageView, ImageLoaderHelper.USER_FACE.getOptions(),
                    new ImageLoadListener(imageView));

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bannerImages.add(imageView);

            // Dots are created only when there is more than one image, so a single ad shows no
            // indicator and does not auto-scroll.
            if (imageCount > 1) {
                //小点初始化
                View dots = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(getActivity(), 6.0f),
                        DensityUtils.dpToPx(getActivity(), 6.0f));
                params.setMargins(DensityUtils.dpToPx(getActivity(), 4.0f), 0, DensityUtils.dpToPx(getActivity(), 4.0f), 0);
                dots.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ad__lesson_point_normal));
                dots.setLayoutParams(params);

                // In loop mode, the dots for the duplicated third and fourth entries are hidden,
                // leaving two visible dots.
                if (loopEnabled && i >= 2) {
                    dots.setVisibility(View.GONE);
                }
                dotViews.add(dots);
                dotViewCache.add(dots);
                dotsLayout.addView(dots);
            }

        }

        // 广告轮播开始
        if (autoScrollHandler != null && imageCount > 1) {
            // Pending scroll messages are removed first, so repeated refreshes do not start
            // parallel timers; the first dot is then marked selected and scrolling starts after
            // 3000 ms.
            autoScrollHandler.removeMessages(0);
            dotViews.get(0).setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ad__lesson_point_selected));
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /** 设置轮播图滑动 **/
    void scrollHeader(int dy) {
        // dy is the latest scroll delta; the running sum is clamped at zero so scrolling back past
        // the top cannot push the header downward.
        scrollOffset = scrollOffset + dy;
        if (scrollOffset <= 0) {
            scrollOffset = 0;
        }

        if (scrollOffset < 0) {
            scrollOffset = 0;
        }

        // The banner moves at half speed while the content below moves at full speed, which gives
        // a parallax effect.
        int offset = (int) (scrollOffset * scrollRatio);
        adContainer.scrollTo(0, offset);
        belowHeaderLayout.scrollTo(0, scrollOffset);
        belowHeaderView.scrollTo(0, scrollOffset);
    }

    public void setRefreshing(final boolean isRefreshing) {

        if (refreshLayout != null) {
            // The change is posted 50 ms later through RefreshRunnable, which receives this
            // fragment and the flag, rather than applied immediately.
            refreshLayout.postDelayed(new RefreshRunnable(this, isRefreshing), 50);
        }
    }

    /**
     * Receives a pushed course id from the event bus and opens it through the same server check,
     * with an empty title.
     */
    @ReceiveEvents(name = "MESSAGE_PUSH_LIVE_ID")
    private void enterCourseDetailActivity(int courseId) {
        checkCourseAndOpen(courseId, "", null, null);
    }

    /** 轮播图监听页面跳转和选择显示 **/
    private class BannerPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Index of the dot currently marked selected, so it can be reset when another page is
         * chosen.
         */
        private int currentDot = 0;

        @Override
        public void onPageScrollStateChanged(int scrollState) {

        }

        @Override
        public void onPageScrolled(int pageIndex, float pageOffset, int pageOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pageIndex) {
            if (dotViews.size() == 0) {
                return;
            }
            int activeIndex;
            if (loopEnabled) {
                // With loopEnabled, four pages map to two dots, e.g. page 3 gives 3 % 2 = 1;
                // otherwise three ads on page 4 give 4 % 3 = 1.
                activeIndex = pageIndex % (adItems.size() - 2);
            } else {
                activeIndex = pageIndex % adItems.size();
            }
            // The previous dot is set back to normal before the new one is highlighted.
            dotViews.get(currentDot).setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ad__lesson_point_normal));
            dotViews.get(activeIndex).setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ad__lesson_point_selected));
            currentDot = activeIndex;
        }
    }

    /** 轮播图计时器 **/
    private static class AutoScrollHandler extends Handler {

        /**
         * Weak so that the handler's delayed messages do not hold the pager after the screen is
         * gone.
         */
        private final WeakReference<ViewPager> pagerRef;

        public AutoScrollHandler(ViewPager pager) {
            pagerRef = new WeakReference<ViewPager>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            ViewPager pager = pagerRef.get();
            if (pager != null) {
                PagerAdapter adapter = pager.getAdapter();
                if (adapter != null && adapter.getCount() > 0) {
                    // Moves the pager forward one page; the dot for the new page is updated by
                    // BannerPageListener.
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }

                // The next tick is rescheduled only while the pager still exists, so the timer
                // stops once the pager has been collected.
                sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    /**
     * Holds the image view weakly so an image load that is still running does not keep a discarded
     * banner view alive.
     */
    private static class ImageLoadListener implements ImageLoadingListener {

        WeakReference<ImageView> imageRef;

        public ImageLoadListener(ImageView imageView) {
            this.imageRef = new WeakReference<ImageView>(imageView);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {


            ImageView imageView = imageRef.get();
            if (null != imageView) {
                // On failure, the default banner drawable is stretched with FIT_XY instead of the
                // CENTER_CROP used for loaded images.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_course_banner_default));
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
