/*
 * Shows one course's detail page: onBaseCreate reads the course id from the launching intent and
 * fetches a CourseDetail. bindCourseInfo fills the fixed header views, and bindCourseDetail
 * flattens the rest into the shared items list that CourseDetailAdapter renders. Scrolling the
 * RecyclerView drives updateHeaderScroll, which moves the cover image at half speed, fades header
 * parts and slides a bottom open-course bar in and out. The open buttons show a login dialog to
 * unregistered users and otherwise go through handleOpenCourse to a share activity, a buy dialog
 * or a direct order. A successful open launches the study screen and finishes the activity, and
 * extra evaluate pages and the full catalog are spliced into items on demand.
 */
package com.nd.android.lesson.view.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.PriceStrategy;
import com.nd.android.lesson.offline.ChatHelper;
import com.nd.android.lesson.action.CourseEvaluatesRequest;
import com.nd.android.lesson.action.CreateOrderRequest;
import com.nd.android.lesson.request.CourseDetailRequest;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.activity.ShareLessonActivity;
import com.nd.android.lesson.view.adapter.CourseDetailAdapter;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程详情 fragment
 */
public class CourseInfoFragment extends AssistFragment implements View.OnClickListener, CourseDetailAdapter.OnFooterClickListener {

    ImageView btnBack;
    TextView headerTitle;

    @Restore
    private long courseId;
    @Restore
    private String courseTitle;
    CourseDetail courseDetail;
    ImageView courseIcon;
    TextView courseName;
    TextView coursePrice;
    TextView courseOriginalPrice;
    TextView originalPrice;
    RelativeLayout courseNameLayout;
    TextView signNumber;
    TextView courseTime;
    TextView effectiveDay;
    TextView effectType;
    TextView effectiveText;
    Button btnCounsel;
    Button openCourseButton;
    FrameLayout infoBackLayout;
    TextView bottomPrice;
    Button bottomOpenButton;
    RelativeLayout bottomOpenLayout;
    LinearLayout effectLayout;
    ImageView blurImage;
    ImageView maskImage;
    RelativeLayout headerLayout;
    ObservableRecyclerView recyclerView;
    ProgressBarCircularIndeterminate loadingView;
    RelativeLayout networkFailLayout;
    RelativeLayout courseHourLayout;
    CourseDetailAdapter courseInfoAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Accumulated scroll distance in pixels, kept by updateHeaderScroll between 0 and the pixel
     * size of 224dp; it is built from deltas and never read back from the RecyclerView.
     */
    private int scrollY;
    private AnimatorSet headerAnimatorSet;
    private ObjectAnimator showHeaderAnimator;
    private ObjectAnimator hideHeaderAnimator;
    /**
     * Number of catalog rows shown before the see-all entry; with 12 flattened entries, 8 are
     * shown followed by the footer string.
     */
    private static int PREVIEW_CATALOG_COUNT = 8;
    /**
     * Once onFooterClick sets it, it stays true, so later rebuilds in bindCourseDetail list the
     * whole catalog.
     */
    private boolean catalogExpanded = false;
    /**
     * Total evaluate count from the detail response; loadMoreEvaluates derives the page count from
     * it at ten per page.
     */
    private int evaluateCount;
    /**
     * Flat row list handed to CourseDetailAdapter, mixing types; its first element is the Integer
     * 1 and its last the Integer 2, and evaluate pages are inserted just before that last element.
     */
    List<Object> items = new ArrayList<Object>();
    /**
     * Every chapter and lesson resource in depth-first order, rebuilt by flattenChapters on each
     * detail load and sliced for the preview and for the footer expansion.
     */
    private List<Object> catalogItems = new ArrayList<Object>();
    /**
     * True only while an evaluate page request is pending; both callbacks reset it.
     */
    boolean loadingMore = false;
    /**
     * Reset to 1 on each detail load because that response carries the first evaluates; a failed
     * load rolls it back.
     */
    int page = 1;//之前请求的评论的页码

    /**
     * Request code for the share activity; onActivityResult creates an order only when this code
     * comes back with result code 1000.
     */
    private final int buyRequestCode = 102;
    private final int buyResultCode = 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_info;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Views are looked up first because the listeners and animators set up next all target
        // them.
        bindViews();
        bindClickListeners();
        initAnimators();
        // A missing id yields 0, which skips the fetch below and leaves the page unloaded.
        courseId = getActivity().getIntent().getLongExtra("COURSE_ID", 0);
        courseTitle = getActivity().getIntent().getStringExtra("COURSE_TITLE");
        if (courseId > 0) {
            getRemoteData();
        }

        ChatHelper.startChat(FrameContext.getString(R.string.course_detile_page) + courseTitle);
        MobclickAgent.onEvent(getActivity(), "INTO_COURSE_DETAIL_EVENT");
    }

    /**
     * Called from onBaseCreate, the retry tap and a failed order, and also marked to receive the
     * "UPDATE_LATEST_COURSE_INFO" event, whose sticky copies are cleared first.
     */
    @ReceiveEvents(name = "UPDATE_LATEST_COURSE_INFO")
    final void getRemoteData() {
        EventBus.clearStickyEvents(new String[]{"UPDATE_LATEST_COURSE_INFO"});
        loadingView.show();
        // The detail response already carries the first page of evaluates, so the next
        // loadMoreEvaluates asks for page 2.
        page = 1;

        request(new CourseDetailRequest(courseId), new RequestCallback<CourseDetail>() {
            @Override
            public void onSuccess(CourseDetail result) {
                loadingView.hide();
                // The field must be set before bindCourseDetail, since refreshAdapter reads
                // courseDetail, not the argument, to pick the course mode.
                courseDetail = result;
                showNetworkFail(false);
                bindCourseInfo(result.getLessonseInfo());
                bindCourseDetail(result);
            }

            @Override
            public void onFail(RequestError error) {
                loadingView.hide();
                showToast(error.getMessage());
                // Hides the list and the top open button and shows the fail layout, whose tap
                // retries through onClick.
                showNetworkFail(true);
            }
        });
    }

    /**
     * The fail layout and the list with its header button always end up in opposite visibility
     * states.
     */
    private void showNetworkFail(boolean isError) {
        if (isError) {
            networkFailLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            openCourseButton.setVisibility(View.GONE);
        } else {
            networkFailLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            openCourseButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        setupScrollListener();
        btnBack.setOnClickListener(this);
        openCourseButton.setOnClickListener(this);
        bottomOpenButton.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
        btnCounsel.setOnClickListener(this);
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new CourseInfoScrollListener(this));
    }

    /**
     * 拉取课程评价
     */
    final void loadMoreEvaluates() {
        // Pages of ten, rounded up with integer division: 25 evaluates give 24/10+1 = 3 pages, and
        // 0 give -1/10+1 = 1, so with page already 1 nothing is requested.
        int totalPage = (evaluateCount - 1) / 10 + 1;
        if (totalPage <= 0 || page >= totalPage) {
            return;
        }
        // The page advances before the request; onFail steps it back so the same page is asked for
        // next time.
        page += 1;
        loadingMore = true;
        loadingView.show();
        request(new CourseEvaluatesRequest(courseId, 10, page, true), new RequestCallback<CourseEvaluates>() {
            @Override
            public void onSuccess(CourseEvaluates result) {
                if (result.getItems().size() > 0) {
                    // 评论插在最后一项之前
                    items.addAll(items.size() - 1, result.getItems());
                    // Inserting at size()-1 keeps the trailing Integer 2 last; an empty page
                    // leaves the list untouched but the flags and spinner are still cleared.
                    courseInfoAdapter.setItems(items);
                    courseInfoAdapter.notifyDataSetChanged();
                }
                loadingMore = false;
                loadingView.hide();
            }

            @Override
            public void onFail(RequestError error) {
                loadingMore = false;
                page -= 1;
                showToast(error.getMessage());
                loadingView.hide();
            }
        });

    }

    /**
     * 更新标题栏滚动的效果
     */
    void updateHeaderScroll(int dy) {
        // Upward deltas are ignored unless the first visible item is 0, so scrollY can only decrease
        // under that condition.
        if (dy < 0 && layoutManager.findFirstVisibleItemPosition() != 0) {
            return;
        }
        // After adding the delta, scrollY is clamped to 0 through 224dp in pixels; on a 2x screen
        // that cap is 448px.
        scrollY = scrollY + dy;
        int imageHeight = blurImage.getHeight();
        if (scrollY < 0) {
            scrollY = 0;
        }
        if (scrollY > DensityUtils.dpToPx(getActivity(), 224)) {//图片最大滚动224dp
            scrollY = DensityUtils.dpToPx(getActivity(), 224);
        }
        // Cover and mask move at half the scroll speed, so 448px of scroll moves them 224px.
        int imageScrollY = (int) (scrollY * 0.5f);//图片滚动速度为一半
        // Image scrolling stops and the info back layout hides once scrollY reaches the image
        // height minus 56dp; a 600px image at 2x density hides it from 488px, which the 448px cap
        // never reaches.
        if (scrollY < imageHeight - DensityUtils.dpToPx(getActivity(), 56)) {
            blurImage.scrollTo(0, imageScrollY);
            maskImage.scrollTo(0, imageScrollY);
            infoBackLayout.setVisibility(View.VISIBLE);
        } else {
            infoBackLayout.setVisibility(View.GONE);
        }

        // The threshold uses integer math: a 600px image gives 400px. The visibility check makes
        // the show animation start once per crossing rather than on every scroll event; at exactly
        // 400 neither branch fires.
        if (scrollY > imageHeight * 2 / 3 //滚动超过2/3
                && View.GONE == headerTitle.getVisibility()) {
            headerTitle.setVisibility(View.VISIBLE);
            bottomOpenLayout.setVisibility(View.VISIBLE);
            headerAnimatorSet.start();
            showHeaderAnimator.start();
        }

        // Only the title is hidden here; the bottom bar is animated down but not set GONE in this
        // method.
        if (scrollY < imageHeight * 2 / 3 //滚动不到2/3
                && headerTitle.getVisibility() == View.VISIBLE) {
            hideHeaderAnimator.start();
            headerTitle.setVisibility(View.GONE);
        }

        float headerAlpha;
        // The hour layout and top open button fade four times as fast as the image height: with a
        // 600px image, 75px of scroll gives 0.5 and 150px reaches 0, clamped there.
        headerAlpha = 1 - scrollY * 4f / imageHeight;
        if (headerAlpha < 0) {
            headerAlpha = 0;
        }
        ViewHelper.setAlpha(courseHourLayout, headerAlpha);
        ViewHelper.setAlpha(openCourseButton, headerAlpha);
        // The course name starts fading only past 111dp, then at three times the rate: at 2x
        // density (222px) with a 600px image, scrollY 322 gives 1 - 3*100/600 = 0.5, and 422 gives
        // 0.
        if (scrollY > DensityUtils.dpToPx(getActivity(), 111)) {
            headerAlpha = (1 - 3f * (scrollY - DensityUtils.dpToPx(getActivity(), 111)) / imageHeight);
            if (headerAlpha < 0) {
                headerAlpha = 0;
            }
            ViewHelper.setAlpha(courseNameLayout, headerAlpha);
        } else {
            ViewHelper.setAlpha(courseNameLayout, 1.0f);
        }

    }

    private void initAnimators() {
        headerAnimatorSet = new AnimatorSet();
        // The title fades in while sliding up 10dp over 500ms; updateHeaderScroll starts it
        // together with the bottom bar animator.
        headerAnimatorSet.setDuration(500);
        headerAnimatorSet.playTogether(ObjectAnimator.ofFloat(headerTitle, "alpha", new float[]{0.0f, 1.0f}),
                ObjectAnimator.ofFloat(headerTitle, "translationY", new float[]{DensityUtils.dpToPx(getActivity(), 10), 0.0f}));

        // The bottom bar slides between 48dp below its place and its place in 100ms each way; the
        // two animators are exact reverses of each other.
        showHeaderAnimator = ObjectAnimator.ofFloat(bottomOpenLayout, "translationY", new float[]{DensityUtils.dpToPx(getActivity(), 48), 0.0f});
        hideHeaderAnimator = ObjectAnimator.ofFloat(bottomOpenLayout, "translationY", new float[]{0.0f, DensityUtils.dpToPx(getActivity(), 48)});

        showHeaderAnimator.setDuration(100);
        hideHeaderAnimator.setDuration(100);
        showHeaderAnimator.addListener(new AnimatorShowListener(this));
        hideHeaderAnimator.addListener(new AnimatorHideListener(this));
    }

    private void bindViews() {
        btnBack = (ImageView) getActivity().findViewById(R.id.btn_back);
        blurImage = (ImageView) getActivity().findViewById(R.id.iv_blur);
        maskImage = (ImageView) getActivity().findViewById(R.id.iv_mask);
        signNumber = (TextView) getActivity().findViewById(R.id.tv_sign_number);
        courseTime = (TextView) getActivity().findViewById(R.id.tv_course_time);
        courseNameLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_course_name);
        courseOriginalPrice = (TextView) getActivity().findViewById(R.id.tv_course_original_price);
        originalPrice = (TextView) getActivity().findViewById(R.id.tv_original_price);
        coursePrice = (TextView) getActivity().findViewById(R.id.tv_course_price);
        courseName = (TextView) getActivity().findViewById(R.id.tv_course_name);
        courseIcon = (ImageView) getActivity().findViewById(R.id.iv_course_icon);
        headerLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_course_header);
        headerTitle = (TextView) getActivity().findViewById(R.id.tv_header_title);
        effectiveDay = (TextView) getActivity().findViewById(R.id.tv_effective_day);
        effectType = (TextView) getActivity().findViewById(R.id.tv_effect_type);
        effectiveText = (TextView) getActivity().findViewById(R.id.tv_effective);
        openCourseButton = (Button) getActivity().findViewById(R.id.btn_open_course);
        infoBackLayout = (FrameLayout) getActivity().findViewById(R.id.fl_course_info_back);
        bottomPrice = (TextView) getActivity().findViewById(R.id.tv_bottom_price);
        bottomOpenButton = (Button) getActivity().findViewById(R.id.btn_bottom_open_course);
        bottomOpenLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_bottom_open_course);
        effectLayout = (LinearLayout) getActivity().findViewById(R.id.ll_effect);
        recyclerView = (ObservableRecyclerView) getActivity().findViewById(R.id.rv_course_info);
        loadingView = (ProgressBarCircularIndeterminate) getActivity().findViewById(R.id.pb_loading);
        networkFailLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_network_connet_fail);
        courseHourLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_course_hour);
        btnCounsel = (Button) getActivity().findViewById(R.id.btn_counsel);
        // Strike-through is set on the paint, so every text later set on this view is crossed out.
        courseOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadImage(String imgUrl) {
        // The downloaded cover goes to BlurImageLoadListener holding this fragment rather than to
        // a view; the icon itself is displayed separately in bindCourseInfo.
        ImageLoader.getInstance().loadImage(imgUrl, ImageLoaderHelper.USER_FACE.getOptions(),
                new BlurImageLoadListener(this));
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.btn_back == vId) {
            getActivity().finish();
        } else if (R.id.btn_open_course == vId || R.id.btn_bottom_open_course == vId) {
            // Both open buttons share this path; unregistered users only get the login dialog, and
            // the analytics event fires only when handleOpenCourse runs.
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                //未登录，显示登录dialog
                AssistUtils.showLoginDialog(getChildFragmentManager());
            } else {
                handleOpenCourse();
                MobclickAgent.onEvent(getActivity(), "OPEN_COURSE_CLICK");
            }
        } else if (R.id.rl_network_connet_fail == vId) {
            // The fail layout is hidden before reloading; getRemoteData shows it again if the
            // request fails.
            networkFailLayout.setVisibility(View.GONE);
            getRemoteData();
        } else if (R.id.btn_counsel == vId) {//课程详情页面点击咨询按钮
            ChatHelper.sendMessageWithTime(FrameContext.getContext(), getString(R.string.course_detile_page) + courseTitle, courseId);
            HashMap<String, String> map = new HashMap<String, String>(); // 统计使用哪个入口的咨询功能
            map.put("from","courseInfoPage");
            MobclickAgent.onEvent(getActivity(), "COUNCEL_CLICK", map);
        }
    }

    /**
     * Reached directly from handleOpenCourse and a completed order, and also marked for the
     * "COURSE_OPEN_SUCCESS" event, whose sticky copies are cleared first. openCoursePage runs
     * before finish because it uses the activity as its context.
     */
    @ReceiveEvents(name = "COURSE_OPEN_SUCCESS")
    final void afterOpenCourse() {
        EventBus.clearStickyEvents(new String[]{"COURSE_OPEN_SUCCESS"});
        showToast(FrameContext.getString(R.string.open_success));
        openCoursePage();
        getActivity().finish();
    }

    private void requestOrderInfo() {
        OrderInfoRequest orderRequest = new OrderInfoRequest();
        // Without chapters or course info nothing is ordered; this return happens before the
        // loading view is shown, so no spinner is left up.
        if (null == courseDetail || null == courseDetail.getCourseChapter()
                || null == courseDetail.getLessonseInfo()) {
            return;

        }
        // The order names the whole course: an empty sub-id list with the course id and type.
        orderRequest.setResSubIds(new ArrayList<Long>());
        orderRequest.setResId(courseDetail.getLessonseInfo().getCourseId());
        orderRequest.setResType(courseDetail.getLessonseInfo().getType());
        loadingView.show();
        //提交课程信息，判断是否免费课程，免费课程直接跳转到播放页面
        request(new CreateOrderRequest(orderRequest), new RequestCallback<OrderInfoResponse>() {
            @Override
            public void onSuccess(OrderInfoResponse result) {
                loadingView.hide();
                if (result == null) {
                    return;
                }
                // Only status 1 opens the course and logs payment; any other status or a null
                // result just removes the spinner.
                if (result.getOrderStatus() == 1) {
                    afterOpenCourse();
                    MobclickAgent.onEvent(getActivity(), "PAY_SUCCESS_EVENT");
                }
            }

            @Override
            public void onFail(RequestError error) {
                loadingView.hide();
                // Messages containing the network string are shown as they are; any other failure
                // shows a generic course error and reloads the detail.
                if (error.getMessage().contains(FrameContext.getString(R.string.net))) {
                    showToast(error.getMessage());
                } else {
                    showToast(FrameContext.getString(R.string.course_info_error));
                    getRemoteData();
                }
            }
        });
    }

    /**
     * 点击学习，是免费课程时，直接开课，付费课程弹出购买对话框
     */
    private void handleOpenCourse() {
        // Checks run in this order: a course already open starts at once; sale type 3 goes through
        // ShareLessonActivity and returns through onActivityResult; a positive max price opens the
        // buy dialog; anything else, including a null strategy, is ordered as free.
        if (courseDetail.getLessonseInfo().isOpen()) {
            afterOpenCourse();
        } else {
            PriceStrategy strategy = courseDetail.getLessonseInfo().getPriceStrategy();
            if (strategy != null && strategy.getSaleType() == 3/*分享课程*/) {
                Intent intent = new Intent(getActivity(), ShareLessonActivity.class);
                intent.putExtra("COURSE_SHARE_CONFIG", strategy.getShareConfig());
                startActivityForResult(intent, buyRequestCode);
            } else {
                if (strategy != null && strategy.getMaxPrice() > 0) {
                    showBuyDialog();
                } else {
                    //免费课程
                    requestOrderInfo();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match; any other result does nothing.
        if(requestCode==buyRequestCode&&resultCode==buyResultCode){
            // 分享后立即创建订单
            requestOrderInfo();
        }

    }

    private void openCoursePage() {
        // The first cover URL is passed as the study page image, so the course info needs at least
        // one cover.
        CourseStudyLauncher.start(getActivity(), courseDetail.getLessonseInfo().getCourseId(),
                courseDetail.getLessonseInfo().getTitle(), courseDetail.getLessonseInfo().getCovers().get(0).getUrl(), courseDetail.getLessonseInfo());
    }

    /**
     * 收费课程，弹出购买对话框
     */
    private void showBuyDialog() {
        // The pay info copies the price strategy, type, bought chapter ids, id, title, first cover
        // and the simplified chapter list; hasPackage is left unset when there is no strategy.
        CourseInfo courseInfo = courseDetail.getLessonseInfo();
        Chapter rootChapter = courseDetail.getCourseChapter();
        CoursePayInfo mCoursePayInfo = new CoursePayInfo();
        mCoursePayInfo.setPriceStrategy(courseInfo.getPriceStrategy());
        mCoursePayInfo.setType(courseInfo.getType());
        mCoursePayInfo.setBuyChapterIds(courseInfo.getBuyChapterIds());
        mCoursePayInfo.setCourseId(courseInfo.getCourseId());
        mCoursePayInfo.setChapters(rootChapter.getSimplizeChapterList());
        mCoursePayInfo.setCourseTitle(courseInfo.getTitle());
        mCoursePayInfo.setCourseUrl(courseInfo.getCovers().get(0).getUrl());
        if (null != courseInfo.getPriceStrategy()) {
            mCoursePayInfo.setHasPackage(courseInfo.getPriceStrategy().isHasPackage());
        }
        DialogHelper.showDialog(getActivity().getSupportFragmentManager(),
                new CourseBuyFragmentFactory(this, mCoursePayInfo), "CourseBuyDialogFragment");
    }

    /**
     * 绑定数据到对应的view上
     */
    public void bindCourseDetail(CourseDetail result) {
        CourseInfo courseInfo = result.getLessonseInfo();
        Chapter rootChapter = result.getCourseChapter();
        CourseTotalEvaluate courseTotalEvaluate = result.getCourseTotalEvaluate();
        CourseEvaluates courseEvaluates = result.getCourseEvaluate();
        // The whole list is rebuilt in a fixed order: Integer 1, course info if it has details,
        // related-info title and text, teacher title and teachers, catalog title and entries,
        // evaluate summary and first evaluates, then Integer 2.
        items.clear();
        items.add(1);
        if (!TextUtils.isEmpty(courseInfo.getDetails())) {
            //课程详情
            items.add(courseInfo);
        }
        if (!TextUtils.isEmpty(courseInfo.getInfo())) {
            //相关信息
            items.add(FrameContext.getString(R.string.relate_info));
            items.add(courseInfo.getInfo());
        }
        if (courseInfo.getTeachers() != null && courseInfo.getTeachers().size() > 0) {
            //讲师介绍
            items.add(FrameContext.getString(R.string.teacher_intro));
            items.addAll(courseInfo.getTeachers());
        }
        if (rootChapter != null) {
            catalogItems.clear();
            flattenChapters(rootChapter);
            if (catalogItems.size() > 0) {
                items.add(FrameContext.getString(R.string.course_catalog));
                // With 12 catalog entries and the catalog not expanded, entries 0 to 7 are added
                // and then the see-all string; with 8 or fewer, or once expanded, all entries are
                // added and no footer appears.
                if (catalogItems.size() > PREVIEW_CATALOG_COUNT && !catalogExpanded) {
                    items.addAll(catalogItems.subList(0, PREVIEW_CATALOG_COUNT));
                    items.add(FrameContext.getString(R.string.see_all_catalog));
                } else {
                    items.addAll(catalogItems);
                }

            }

        }
        // The count is stored even when this page is empty; the summary row and the evaluates are
        // added only when at least one came back.
        evaluateCount = courseEvaluates.getCount();
        if (courseEvaluates.getItems() != null && courseEvaluates.getItems().size() > 0) {
            items.add(courseTotalEvaluate);
            items.addAll(courseEvaluates.getItems());
        }
        // The trailing marker is the element that loadMoreEvaluates inserts before.
        items.add(2);
        refreshAdapter();
    }

    private void refreshAdapter() {
        // The first call creates the adapter with the sale type as course mode, or 0 without a
        // price strategy, and gives it the top open button as header view; later calls reuse it,
        // pass the same items list and update the mode only when a strategy exists.
        if (courseInfoAdapter == null) {

            int courseMode = 0;
            if (null != courseDetail && null != courseDetail.getLessonseInfo() && null != courseDetail.getLessonseInfo().getPriceStrategy()) {
                courseMode = courseDetail.getLessonseInfo().getPriceStrategy().getSaleType();
            }

            courseInfoAdapter = new CourseDetailAdapter(getActivity(), items, this, courseMode);
            courseInfoAdapter.setHeaderView(openCourseButton);
            recyclerView.setAdapter(courseInfoAdapter);
        } else {
            courseInfoAdapter.setItems(items);
            if (null != courseDetail && null != courseDetail.getLessonseInfo() && null != courseDetail.getLessonseInfo().getPriceStrategy()) {
                courseInfoAdapter.setCourseMode(courseDetail.getLessonseInfo().getPriceStrategy().getSaleType());
            }
            courseInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Depth-first, pre-order: each chapter is followed by its lesson resources and then by its own
     * subchapters, before its next sibling. Levels are one more than the parent's, so under a root
     * at level L the top chapters get L+1 and their children L+2. The chapters are changed in
     * place.
     */
    private void flattenChapters(Chapter rootChapter) {
        if (null == rootChapter || null == rootChapter.getChapters()) {
            return;
        }
        for (Chapter chapter : rootChapter.getChapters()) {
            chapter.setLevel(rootChapter.getLevel() + 1);
            catalogItems.add(chapter);
            List<LessonResource> lessonResources = chapter.getLessonResources();
            if (lessonResources != null) {
                for (LessonResource lr : lessonResources) {
                    catalogItems.add(lr);
                }

            }

            flattenChapters(chapter);
        }

    }

    private void bindCourseInfo(CourseInfo courseInfo) {
        // Both the icon and the blurred background use the first cover; with an empty URL neither
        // is loaded.
        if (!TextUtils.isEmpty(courseInfo.getCovers().get(0).getUrl())) {
            ImageLoader.getInstance().displayImage(courseInfo.getCovers().get(0).getUrl(), courseIcon,
                    ImageLoaderHelper.USER_FACE.getOptions());
            loadImage(courseInfo.getCovers().get(0).getUrl());
        }
        headerTitle.setText(courseInfo.getTitle());
        courseName.setText(courseInfo.getTitle());
        courseTime.setText(FrameContext.getString(R.string.course_hour, courseInfo.getHours()));
        // With 100 or more free seats by the real count, the displayed enrolment count is shown;
        // otherwise seats left are computed from the displayed count and clamped at 0: a limit of
        // 500 with a displayed count of 460 shows 40, and with 520 it shows 0.
        if ((courseInfo.getEnrolmentCountLimit() - courseInfo.getEnrolmentCount()) >= 100) {
            signNumber.setText(FrameContext.getString(R.string.course_study_num, courseInfo.getShowEnrolmentCount()));
        } else {
            int remainCount = courseInfo.getEnrolmentCountLimit() - courseInfo.getShowEnrolmentCount() > 0 ? courseInfo.getEnrolmentCountLimit() - courseInfo.getShowEnrolmentCount() : 0;
            signNumber.setText(FrameContext.getString(R.string.plt_remain_seat, remainCount));
        }

        courseTime.setText(FrameContext.getString(R.string.course_hour, courseInfo.getHours()));
        if (courseInfo.getValidType() == 2) { //有效开始时间和有效结束时间
            effectLayout.setVisibility(View.VISIBLE);
            effectiveDay.setText(DateUtils.formatDate(DateParser.
                    parseDate(courseInfo.getValidDate()), "yyyy-MM-dd"));
            effectiveText.setVisibility(View.GONE);
            effectType.setText(FrameContext.getString(R.string.effect_to));
        } else if (courseInfo.getValidType() == 3) {//购买后有效天数 num天
            effectLayout.setVisibility(View.VISIBLE);
            // Only the day count is set here; effectType and effectiveText keep whatever text they
            // already have.
            effectiveDay.setText(courseInfo.getValidDays() + "");
        }

        PriceStrategy priceStrategy = courseInfo.getPriceStrategy();
        //设置按钮的的名字和可点击状态
        if (courseInfo.getStatus() != 1) {
            bottomOpenButton.setText(FrameContext.getString(R.string.has_unshelve));
            openCourseButton.setText(FrameContext.getString(R.string.has_unshelve));
            bottomOpenButton.setEnabled(false);
            openCourseButton.setEnabled(false);
        } else if (priceStrategy != null && priceStrategy.getSaleEndDate() != null
                && DateParser.parseMillis(priceStrategy.getSaleEndDate()) - AssistConfig.getInstance().getServerTime() < 0) {
            bottomOpenButton.setText(FrameContext.getString(R.string.has_stop_sale));
            openCourseButton.setText(FrameContext.getString(R.string.has_stop_sale));
            bottomOpenButton.setEnabled(false);
            openCourseButton.setEnabled(false);
        } else if (courseInfo.getEnrolmentCount() >= courseInfo.getEnrolmentCountLimit()) {
            bottomOpenButton.setText(FrameContext.getString(R.string.has_sold_out));
            openCourseButton.setText(FrameContext.getString(R.string.has_sold_out));
            bottomOpenButton.setEnabled(false);
            openCourseButton.setEnabled(false);
        } else if (priceStrategy != null && priceStrategy.getSaleType() == 3) {
            bottomOpenButton.setText(FrameContext.getString(R.string.share_open_course));
            openCourseButton.setText(FrameContext.getString(R.string.share_open_course));
            bottomOpenButton.setEnabled(true);
            openCourseButton.setEnabled(true);
        } else {
            bottomOpenButton.setText(FrameContext.getString(R.string.open_course));
            openCourseButton.setText(FrameContext.getString(R.string.open_course));
            bottomOpenButton.setEnabled(true);
            openCourseButton.setEnabled(true);
        }


        // Prices are in hundredths: a min of 990 and a max of 1990 become 9.9 and 19.9, trimmed
        // and joined with a dash in the rmb string; equal min and max show one price; a max of 0
        // or no strategy shows the free text.
        if (priceStrategy != null && priceStrategy.getMaxPrice() != 0) {
            if (priceStrategy.getMinPrice() != priceStrategy.getMaxPrice()) {
                coursePrice.setText(FrameContext.getString(R.string.rmb_,
                        AssistUtils.trimTrailingZeros(priceStrategy.getMinPrice() / 100f + "") + "-" +
                                AssistUtils.trimTrailingZeros(priceStrategy.getMaxPrice() / 100f + "")));
                bottomPrice.setText(FrameContext.getString(R.string.rmb_,
                        AssistUtils.trimTrailingZeros(priceStrategy.getMinPrice() / 100f + "") + "-" +
                                AssistUtils.trimTrailingZeros(priceStrategy.getMaxPrice() / 100f + "")));

            } else {
                coursePrice.setText(FrameContext.getString(R.string.rmb_,
                        AssistUtils.trimTrailingZeros(priceStrategy.getMaxPrice() / 100f + "")));
                bottomPrice.setText(FrameContext.getString(R.string.rmb_,
                        AssistUtils.trimTrailingZeros(priceStrategy.getMaxPrice() / 100f + "")));

            }
            // The struck-through original price is shown only when it is positive; nothing here
            // hides these views otherwise.
            if (priceStrategy.getOriginalPrice() > 0) {
                originalPrice.setVisibility(View.VISIBLE);
                courseOriginalPrice.setVisibility(View.VISIBLE);
                courseOriginalPrice.setText(FrameContext.getString(R.string.rmb_,
                        AssistUtils.trimTrailingZeros(priceStrategy.getOriginalPrice() / 100f + "")));
            }

        } else {
            coursePrice.setText(FrameContext.getString(R.string.free));
            bottomPrice.setText(FrameContext.getString(R.string.free));
        }
    }

    /**
     * 点击查看全部课程目录后
     */
    @Override
    public void onFooterClick() {
        // Set first so that any later bindCourseDetail keeps the full catalog.
        catalogExpanded = true;
        // The footer string is found and removed by equality, and the catalog entries from index 8
        // onward go where it stood: with 12 entries, entries 8 to 11 are inserted. The footer
        // exists only when the preview was cut to 8 entries.
        int footerPosition = items.indexOf(FrameContext.getString(R.string.see_all_catalog));
        items.remove(FrameContext.getString(R.string.see_all_catalog));
        items.addAll(footerPosition, catalogItems.subList(PREVIEW_CATALOG_COUNT, catalogItems.size()));
        refreshAdapter();
    }
}
