/*
 * Runs the course study screen, which has a collapsing header holding the cover image and the
 * player area, a tab pager of study fragments, and a CourseExpander that takes course and catalog
 * results and resource events. launch packs the course info, configuration, policies and tab items
 * into an Intent. beforeCreate applies the configured theme, and afterCreate wires the views,
 * action bar, download settings, tabs and expander, then restores the last record and requests
 * course info and, in single-resource mode, the catalog. EventBus handlers for opening, closing,
 * downloading and recording resources ask the expander first and then drive CoursePlayerManager or
 * fall back to the policy. The last opened resource id and the scroll position are stored in
 * shared preferences, keyed by user id plus course id.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.bridge.ExportServiceManager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.IUserRecordPolicy;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.common.ListItemViewHolder;
import com.nd.hy.android.platform.course.view.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.expand.CourseExpander;
import com.nd.hy.android.platform.course.view.expand.listener.CatalogListener;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.CoursePlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>课程学习页面。 用于显示课程学习的内容主体。</p>
 */
public class CourseStudyActivity extends BaseToolbarActivity implements ICourseStudyPolicy, CatalogListener {
    /** 课程扩展信息 */
    public static final String COURSE_INFO = "courseInfo";
    /** 课程学习的主要配置 */
    public static final String COURSE_STUDY_CONFIGURATION = "courseStudyConfiguration";
    /** 课程学习策略 */
    public static final String COURSE_STUDY_POLICY_CLASS = "courseStudyPolicyClass";
    /** 课程学习的各个主TAB */
    public static final String STUDY_TAB_ITEMS = "studyTabItems";
    /** 记录存储 */
    public static final String STUDY_RECORD = "studyRecord";
    /** 记录Item存储 */
    public static final String STUDY_RECORD_ITEM = "studyRecordItem";
    /** 目录 */
    private static final String PLATFORM_CATALOG = "platformCatalog";
    /** 用户记录策略 */
    public static final String USER_RECORD_POLICY_CLASS = "userRecordPolicyClass";

    /**
     * Returned by the exported GetCatalog method; it is restored under the private
     * PLATFORM_CATALOG key, and nothing in this class assigns it otherwise.
     */
    @Restore(PLATFORM_CATALOG)
    PlatformCatalog mRootCatalog;

    @Restore(COURSE_INFO)
    PlatformCourseInfo mCourseInfo;
    @Restore(COURSE_STUDY_CONFIGURATION)
    private CourseStudyConfiguration mConfiguration;
    @Restore(COURSE_STUDY_POLICY_CLASS)
    private ICourseStudyPolicy mCourseStudyPolicy;
    @Restore(USER_RECORD_POLICY_CLASS)
    private IUserRecordPolicy mUserRecordPolicy;

    Toolbar mToolbar;
    TabLayout mTabs;
    ViewPager mViewpager;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    CoordinatorLayout mMainContent;
    AppBarLayout mAppBar;
    CourseExpander mCourseStudyExpander;
    ImageView mCourseImage;
    View mPlayerBackground;

    /** 是否是单文档模式 */
    boolean mIsSingleResMode = true;

    List<StudyTabItem> mStudyTabItems;
    StudyTabAdapter    mTabPagerAdapter;

    /**
     * Holds the collapsing toolbar's original scroll flags, captured in initFields, so that
     * setAppBarLayoutShrinkable(true) can put back what setAppBarLayoutShrinkable(false) cleared
     * to 0.
     */
    private int mAppBarScrollFlags;
    /**
     * Created at the end of initFields; the event handlers, isStudyState and onBackPressed all
     * dereference it.
     */
    private CoursePlayerManager mCoursePlayerLauncher;

    /**
     * 启动课程学习页面
     */
    public static void launch(Context context, PlatformCourseInfo courseInfo,
            CourseStudyConfiguration configuration, ICourseStudyPolicy courseStudyPolicy,
            IUserRecordPolicy recordPolicy, ArrayList<StudyTabItem> studyTabItems)
    {
        // studyTabItems and configuration must be non-null, because both are dereferenced here.
        Bundle data = new Bundle();
        data.putSerializable(COURSE_INFO, courseInfo);
        data.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);
        data.putSerializable(COURSE_STUDY_POLICY_CLASS, courseStudyPolicy);
        data.putSerializable(USER_RECORD_POLICY_CLASS, recordPolicy);
        // An empty tab list is not stored, so initFields leaves mStudyTabItems null and
        // afterCreate builds no pager adapter or tabs.
        if (!studyTabItems.isEmpty()) {
            data.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent.putExtras(data);
        // A flags value of 0 means no extra Intent flags are added.
        if (configuration.getIntentFlags() != 0) {
            intent.addFlags(configuration.getIntentFlags());
        }
        context.startActivity(intent);
    }

    /**
     * Finds the views, then captures the scroll flags before setAppBarLayoutShrinkable can change
     * them, and ensures a policy exists before the tab items and header are set up.
     */
    private void initFields(Bundle savedInstanceState) {
        this.mToolbar = findViewFromId(R.id.tb_common);
        this.mTabs = findViewFromId(R.id.tab_course_study);
        this.mAppBar = findViewFromId(R.id.abl_course_study);
        this.mViewpager = findViewFromId(R.id.vp_course_study);
        this.mMainContent = findViewFromId(R.id.main_content);
        this.mCollapsingToolbarLayout = findViewFromId(R.id.ctb_course_study);
        this.mAppBarScrollFlags =
                ((AppBarLayout.LayoutParams) this.mCollapsingToolbarLayout.getLayoutParams())
                        .getScrollFlags();
        this.mCourseImage = findViewFromId(R.id.sdv_cover);
        this.mPlayerBackground = findViewFromId(R.id.player_background);
        createPolicy();
        Bundle bundle = getExData(savedInstanceState);
        // The tab list is read under the same key that launch and onSaveInstanceState write, so
        // the tabs come back after recreation.
        if (bundle != null && bundle.containsKey(STUDY_TAB_ITEMS)) {
            this.mStudyTabItems = Parcels.unwrap(bundle.getParcelable(STUDY_TAB_ITEMS));
        }
        // 设置头部尺寸
        setHeaderSize();
        // 赋予图片
        setCover();
        this.mCoursePlayerLauncher = new CoursePlayerManager(this);
    }

    /**
     * mCourseInfo is dereferenced, so it must be non-null whenever the layout has a cover view.
     */
    private void setCover() {
        if (mCourseImage != null) {
            Glide.with(this).load(this.mCourseInfo.getImageUrl()).into(this.mCourseImage);
        }
    }

    /**
     * The header spans the full screen width, and its height is the configured value or else 8/15
     * of the width. On a 1080-pixel-wide screen the height is 1080 * 8 / 15 = 576.
     */
    private void setHeaderSize() {
        ViewGroup.LayoutParams layoutParams = this.mCollapsingToolbarLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;

        if (mConfiguration != null && mConfiguration.getCollapsingToolbarHeight() != 0) {
            layoutParams.height = mConfiguration.getCollapsingToolbarHeight();
        } else {
            layoutParams.height = layoutParams.width * 8 / 15;
        }
        mCollapsingToolbarLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // On a missing data layer the activity logs and calls finish(), but this method still
        // returns normally to its caller.
        if (getDataLayer() == null) {
            Log.e("CourseStudyActivity", "getDataLayer return null");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {// 在Activity回收时
        super.onSaveInstanceState(outState);
        if (mStudyTabItems != null) {
            outState.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(mStudyTabItems));
        }
        // Replaces the fragment state that FragmentActivity saved under this key with null, so the
        // fragment manager has nothing to restore from it on recreation and the pager adapter
        // creates its fragments again.
        outState.putParcelable("android:support:fragments", null);
    }

    /**
     * Falls back to SimpleCourseStudyPolicy when none was restored, so every policy delegate below
     * has a non-null target once initFields has run.
     */
    private void createPolicy() {
        if (mCourseStudyPolicy == null) {
            mCourseStudyPolicy = new SimpleCourseStudyPolicy();
        }
        // The manager goes to the delegate policy, not to this activity, whose own
        // setFragmentManager ignores its argument.
        mCourseStudyPolicy.setFragmentManager(getSupportFragmentManager());
    }

    /**
     * 配置Actionbar
     */
    private void setupActionBar() {
        // The toolbar is installed only when no action bar exists yet; the calls below dereference
        // getSupportActionBar().
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }

        // Reads the back icon from the theme attribute plt_course_study_ic_back and falls back to
        // ic_course_study_back when the theme does not set it. The TypedArray is recycled once the
        // id is read.
        TypedArray typedArray =
                getTheme().obtainStyledAttributes(
                        new int[] { R.attr.plt_course_study_ic_back });
        int back =
                typedArray.getResourceId(0,
                        R.drawable.ic_course_study_back);
        typedArray.recycle();
        getSupportActionBar().setHomeAsUpIndicator(back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setupActionBar(getSupportActionBar());
        // Both titles start blank; setupTitle fills them only when single-resource mode is off.
        getSupportActionBar().setTitle("");
        mCollapsingToolbarLayout.setTitle("");
    }

    /**
     * Puts an empty View at the right of the action bar, centred vertically. Its size and right
     * margin come from the dimension resources video_common_40dp and video_common_15dp.
     */
    private void setupActionBar(ActionBar actionBar) {
        View view = new View(this);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.width = layoutParams.height = getResources().getDimensionPixelSize(
                R.dimen.video_common_40dp);
        layoutParams.rightMargin = getResources()
                .getDimensionPixelSize(R.dimen.video_common_15dp);
        actionBar.setCustomView(view, layoutParams);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The expander handles Up first, and the activity finishes only when it declines. The
        // method always returns false.
        if (!mCourseStudyExpander.handleBackPressed()) {
            finish();
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plt_activity_course_study;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // 从Intent中读取配置
        if (mConfiguration == null && getIntent().getExtras() != null) {
            mConfiguration =
                    (CourseStudyConfiguration) getIntent().getExtras().getSerializable(
                            COURSE_STUDY_CONFIGURATION);
        }
        // A style of 0 keeps the manifest theme. setTheme only affects views inflated after it is
        // called.
        if (mConfiguration != null && mConfiguration.getStudyActivityStyle() != 0) {
            setTheme(mConfiguration.getStudyActivityStyle());
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Makes the @ExportMethod members callable through ExportServiceManager; onDestroy
        // unregisters the activity.
        ExportServiceManager.register(this);
        initFields(savedInstanceState);
        setupActionBar();
        // 设置下载模块参数
        if (mUserRecordPolicy != null) {
            DownloadHelper.setExtraData(mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setDocumentType(mUserRecordPolicy.getDocType());
        }
        if (mStudyTabItems != null) {
            // mConfiguration is dereferenced from here on, so the activity needs a configuration
            // from the Intent or restored state.
            mViewpager.setOffscreenPageLimit(mConfiguration.getOffscreenPageLimit());
            if (mConfiguration.isEnableSingleResource()) {
                List<StudyTabItem> needTabItems = new ArrayList<StudyTabItem>();
                // 过滤掉StudyContentFragment
                for (StudyTabItem item : mStudyTabItems) {
                    // The class comparison is exact, so only tabs whose fragment class is
                    // StudyContentFragment itself are dropped; subclasses stay.
                    if (item.getFragmentClazz() != StudyContentFragment.class) {
                        needTabItems.add(item);
                    }
                }
                mTabPagerAdapter = new StudyTabAdapter(getApplicationContext(),
                        getSupportFragmentManager(), needTabItems);
            } else {
                mTabPagerAdapter = new StudyTabAdapter(getApplicationContext(),
                        getSupportFragmentManager(), mStudyTabItems);
            }
            mViewpager.setAdapter(mTabPagerAdapter);
            if (mTabs != null) {
                mTabs.setupWithViewPager(mViewpager);
            }
            // An out-of-range default index is ignored and the pager stays on page 0. With 3 tabs,
            // index 3 is skipped.
            if (mConfiguration.getDefaultTabIndex() < mViewpager.getAdapter().getCount()) {
                mViewpager.setCurrentItem(mConfiguration.getDefaultTabIndex());
            }
            if (mTabs != null) {
                mTabs.setOnTabSelectedListener(new TabSelectedListener(this));
            }
        }
        // Created after the tabs, since its plugins may ask for the current tab when they start,
        // and before the record and course requests below, since their results and the
        // resource events are passed to it.
        mCourseStudyExpander =
                CourseExpander.create(this, mConfiguration, R.id.fr_expand_entry,
                        mCourseInfo);

        // 恢复上次的记录
        restoreRecord();
        // Runs after restoreRecord, so the saved record event is posted before the course info
        // request starts.
        requestCourseInfo();
        // 单文档模式的处理
        if (mConfiguration.isEnableSingleResource()) {
            // 取消缩放
            setAppBarLayoutShrinkable(false);
            // In single-resource mode the header is locked expanded and the catalog is requested.
            // Otherwise the course title is shown at once.
            requestCatalogs();
        } else {// 如果不需要单资源模式
            setupTitle();
        }
    }

    /**
     * Sets the same title on the action bar and the collapsing toolbar; with null course info both
     * stay blank.
     */
    final void setupTitle() {
        if (mCourseInfo != null) {// 设置标题
            getSupportActionBar().setTitle(mCourseInfo.getTitle());
            mCollapsingToolbarLayout.setTitle(mCourseInfo.getTitle());
        }
    }

    /**
     * 获取当前的TabItem
     * @return TabItem
     */
    public StudyTabItem getCurrentTabItem(){
        // Indexes the adapter's own list, which in single-resource mode is the filtered one, so
        // the pager position matches it. This requires tab items, because mTabPagerAdapter is
        // created only when they exist.
        return mTabPagerAdapter.getTabItems().get(mViewpager.getCurrentItem());
    }

    /**
     * 是否正在显示播放器
     * @return boolean
     */
    public boolean isStudyState() {
        return mCoursePlayerLauncher.isPlayerShowing();
    }

    /**
     * 设置AppBarLayout是否可收缩
     * @param  isShrink 是否可收缩
     */
    final void setAppBarLayoutShrinkable(boolean isShrink) {
        // true restores the flags captured in initFields. false expands the bar and sets the flags
        // to 0, so scrolling content no longer collapses the header.
        if (isShrink) {
            AppBarLayout.LayoutParams p =
                    (AppBarLayout.LayoutParams) mCollapsingToolbarLayout
                            .getLayoutParams();
            p.setScrollFlags(mAppBarScrollFlags);
        } else {
            mAppBar.setExpanded(true);
            AppBarLayout.LayoutParams p =
                    (AppBarLayout.LayoutParams) mCollapsingToolbarLayout
                            .getLayoutParams();
            p.setScrollFlags(0);
        }
    }

    /**==================================================================
     * 
     * 课程学习策略实现
     * 
     *===================================================================*/
    @Override
    public int getItemLayoutId(ItemType type) {
        // Each ICourseStudyPolicy query from here down to setFragmentManager forwards to
        // mCourseStudyPolicy.
        return mCourseStudyPolicy.getItemLayoutId(type);
    }

    @Override
    public ListItemViewHolder getViewHolderFromType(View view, ItemType itemType) {
        return mCourseStudyPolicy.getViewHolderFromType(view, itemType);
    }

    @Override
    public BasePlatformDataProvider getPlatformDataProvider() {
        return mCourseStudyPolicy.getPlatformDataProvider();
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        return mCourseStudyPolicy.isSupportOpenResource(resource);
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        return mCourseStudyPolicy.openUnsupportedResource(activity, resource);
    }

    @Override
    public boolean hasListHeader() {
        return mCourseStudyPolicy.hasListHeader();
    }

    /**
     * Left empty, because createPolicy passes the fragment manager straight to the delegate
     * policy.
     */
    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
    }

    /**
     * 请求课程信息
     */
    @ReceiveEvents(name = "eOnRefreshCourseInfo")
    private void requestCourseInfo() {
        // Also handles the eOnRefreshCourseInfo event. The sticky event is cleared so it is not
        // delivered again.
        EventBus.clearStickyEvents(new String[] { "eOnRefreshCourseInfo" });
        Log.d("CourseStudy", "start refresh course info! hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            // A null provider or a null observable means no request is made. Results and errors
            // are observed on the main thread by CourseInfoAction and CourseErrorAction, both
            // built with this activity.
            Observable<PlatformCourseInfo> observable =
                    mCourseStudyPolicy.getPlatformDataProvider().getCourseInfo();
            if (observable != null) {
                bind(observable).observeOn(AndroidSchedulers.mainThread()).subscribe(new CourseInfoAction(this),
                        new CourseErrorAction(this));
            }
        }

    }

    /**
     * 请求课程目录
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    public void requestCatalogs() {
        // Exported as RequestCatalog. Results and errors go on the main thread to CatalogAction
        // and CatalogErrorAction.
        Log.d("CourseStudy", "start refresh study content! hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            Observable<PlatformCatalog> observable =
                    mCourseStudyPolicy.getPlatformDataProvider().getRootCatalog();
            if (observable != null) {
                bind(observable).observeOn(AndroidSchedulers.mainThread()).subscribe(new CatalogAction(this),
                        new CatalogErrorAction(this));
            }
        }
    }

    // 目录中是否只有一个资源(两层目录或一层目录)
    final boolean isSingleResource(PlatformCatalog catalog) {
        // True in two shapes: root with one child, which has one grandchild holding exactly one
        // resource; or root with one child that has no grandchildren and exactly one resource. So
        // root→chapter→section→[r] is true, root→chapter→[r] is true, and root→chapter→{section,
        // section} is false. In the first shape the child's own resources are not checked.
        return
                (catalog.getChildren() != null && catalog.getChildren().size() == 1 && catalog
                        .getChildren().get(0).getChildren() != null
                        && catalog.getChildren().get(0).getChildren().size() == 1
                        && catalog.getChildren().get(0).getChildren().get(0)
                                .getPlatformResources() != null && catalog.getChildren().get(0)
                        .getChildren().get(0).getPlatformResources().size() == 1) ||
                (catalog.getChildren() != null
                        && catalog.getChildren().size() == 1
                        && (catalog.getChildren().get(0).getChildren() == null || catalog
                                .getChildren().get(0).getChildren().isEmpty())
                        && catalog.getChildren().get(0).getPlatformResources() != null && catalog
                        .getChildren().get(0).getPlatformResources().size() == 1);
    }

    /**
     * Both the policy and its provider must exist before either request starts.
     */
    private boolean hasDataProvider() {
        return mCourseStudyPolicy != null && mCourseStudyPolicy.getPlatformDataProvider() != null;
    }


    @ReceiveEvents(name = "eOnOpenResource")
    private void openResource(PlatformResource resource) {
        // If the resource is already playing, the request is ignored so the player is not
        // restarted.
        EventBus.clearStickyEvents(new String[] { "eOnOpenResource" });
        //避免播放的资源和打开的资源重复
        if (!mCoursePlayerLauncher.isResourcePlaying(resource)) {
            //执行监听
            boolean isAllow = mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.OPEN, resource);
            // The expander can veto the open. When it allows it, eAfterOpenResource is posted
            // before the resource is actually opened.
            if (isAllow) {
                EventBus.post("eAfterOpenResource", resource);
            } else {//不允许打开资源 直接返回
                return;
            }

            // Playback stays inside the activity only if both the policy and the player manager
            // support the resource type.
            if (mCourseStudyPolicy.isSupportOpenResource(resource)
                    && mCoursePlayerLauncher.isSupportedType(resource.getType())) {
                //保存记录
                saveRecord(resource);
                mCoursePlayerLauncher.setContainerView(mPlayerBackground);
                final CoursePlayerManager.Builder builder = new CoursePlayerManager.Builder();
                // The player gets the current pixel size of the collapsing header, together with
                // the configured full-screen type, scale type and fit-width setting.
                CoursePlayerManager.PlayRequest playRequest =
                        builder.setCourse(mCourseInfo).setResource(resource)
                                .setSize(mCollapsingToolbarLayout.getWidth(),
                                        mCollapsingToolbarLayout.getHeight())
                                .setResourceFlags(mConfiguration.getFullScreenType())
                                .setScaleType(mConfiguration.getScaleTypePlayer())
                                .setFitWidth(mConfiguration.isEnableReaderFitWidth()).build();
                mCoursePlayerLauncher.play(playRequest);

            } else {
                // Any visible player is closed before the resource goes to an outside handler.
                if (mCoursePlayerLauncher.isPlayerShowing()) {
                    mCoursePlayerLauncher.dismissPlayer();
                }
                //不支持本地播放的情况
                final CoursePlayerManager.PlayRequest request =
                        new CoursePlayerManager.PlayRequest();
                // A request holding only the resource is stored as current, so the manager can
                // tell which resource was last opened.
                request.setResource(resource);
                mCoursePlayerLauncher.setCurrentRequest(request);
                // The expander's after-open hook runs only when the policy reports it handled the
                // resource; otherwise the user sees a long toast.
                if (mCourseStudyPolicy.openUnsupportedResource(this, resource)) {
                    mCourseStudyExpander.onAfterResourceAction(OnResourceListener.Action.OPEN, resource);
                } else {
                    Toast.makeText(this, getString(R.string.unknown_resource_player),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @ReceiveEvents(name = "eOnCloseResource")
    private void closeResource(PlatformResource resource) {
        // Clears the sticky close event, then tells the expander only; nothing is dismissed here.
        EventBus.clearStickyEvents(new String[] { "eOnCloseResource" });
        mCourseStudyExpander.onAfterResourceAction(OnResourceListener.Action.CLOSE, resource);
    }

    @ReceiveEvents(name = "eOnDownloadResource")
    private void downloadResource(PlatformResource resource) {
        EventBus.clearStickyEvents(new String[] { "eOnDownloadResource" });
        // The expander can veto the download. Allowed downloads are queued for the current course,
        // and eAfterDownloadResource is posted after queueing.
        if (mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.DOWNLOAD, resource)) {//是否允许下载
            DownloadHelper.enqueueResource(mCourseInfo, resource, null);
            EventBus.post("eAfterDownloadResource", resource);
        }
    }

    @ReceiveEvents(name = "eOnRecordResourceEx")
    private void recordResource(PlatformResource resource) {
        // Unlike the other resource handlers, this does not clear a sticky event.
        mCourseStudyExpander.recordResource(resource);
    }

    @Override
    public void onBackPressed() {
        // In single-resource mode Back does not close the player. It goes to the expander and then
        // to the default behaviour.
        if (mCoursePlayerLauncher.isPlayerShowing() && !isSingleResourceMode()) {
            mCoursePlayerLauncher.dismissPlayer();
        } else if (!mCourseStudyExpander.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 存储上次记录
     * @param resource 资源对象
     * 
     */
    private void saveRecord(PlatformResource resource) {
        // Stores the resource id under getUserId() + getCourseId(), the same key expression used
        // by saveItemPosition and both restoreRecord methods. commit() writes synchronously.
        getSharedPreferences(STUDY_RECORD, MODE_PRIVATE)
                .edit()
                .putInt(mUserRecordPolicy.getUserId() + mCourseInfo.getCourseId(),
                        Integer.valueOf(resource.getResourceId())).commit();
    }


    /**
     * 存储上次学习Item的位置
     * @param position Item的位置
     * 
     */
    @ReceiveEvents(name = "eventscrollposition")
    private void saveItemPosition(int position) {
        // Without a record policy the position is not stored. Positions go to a separate
        // preferences file, STUDY_RECORD_ITEM.
        if (mUserRecordPolicy == null) {
            return;
        }
        getSharedPreferences(STUDY_RECORD_ITEM, MODE_PRIVATE)
                .edit()
                .putInt(mUserRecordPolicy.getUserId() + mCourseInfo.getCourseId(), position)
                .commit();
    }
    

    @ReceiveEvents(name = "eOnReadyRecordResourceEx")
    private void restoreRecord() {
        if (mUserRecordPolicy == null) {
            return;
        }
        EventBus.post("eOnRecordResource",
                getSharedPreferences(STUDY_RECORD, MODE_PRIVATE).getInt(
                        mUserRecordPolicy.getUserId() + mCourseInfo.getCourseId(), 0));
    }

    @ReceiveEvents(name = "eOnRefreshRecordResourceEx")
    private void restoreRecord(PlatformResource resource) {
        // 播放器显示时不刷新记录
        if (!mCoursePlayerLauncher.isPlayerShowing()) {
            saveRecord(resource);
            restoreRecord();
        }
    }

    @ReceiveEvents(name = "eventPlayerFullScreenChanged")
    private void onPlayerFullScreenChanged(boolean isFullScreenMode) {
        // Clears the sticky full-screen event and passes the new mode to the expander.
        EventBus.clearStickyEvents(new String[] { "eventPlayerFullScreenChanged" });
        mCourseStudyExpander.onPlayerFullScreenChanged(isFullScreenMode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in afterCreate, so exported methods stop reaching this
        // activity.
        ExportServiceManager.unregister(this);
    }

    @Override
    public void finish() {
        // The custom transition is set right after super.finish(), so it replaces the default exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.plt_anim_course_study_enter,
                R.anim.plt_anim_course_study_exit);
    }

    /**
     * 获取课程信息
     * @return 课程信息
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCourseInfo")
    public PlatformCourseInfo getPlatformCourseInfo() {
        // Exported as GetCourseInfo; returns the info given at launch or restored with the
        // activity.
        return mCourseInfo;
    }

    /**
     * 获取课程目录
     * @return 课程目录
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformCatalog getPlatformCatalog() {
        return mRootCatalog;
    }

    /** 是否单资源模式 */
    @ExportMethod(name = "com.nd.hy.android.platform.course.IsSingleResourceMode")
    final boolean isSingleResourceMode() {
        // 如果不是单文档模式,则永远返回false
        return mConfiguration.isEnableSingleResource() && mIsSingleResMode;
    }

    /**
     * 课程信息接口完成
     * @param platformCourseInfo 课程信息
     */
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        // Every course and catalog result or error below is passed unchanged to the expander.
        mCourseStudyExpander.onCourseUpdate(platformCourseInfo);
    }

    /**
     * 课程信息接口错误
     * @param throwable 异常信息
     */
    public void onCourseError(Exception throwable) {
        mCourseStudyExpander.onCourseError(throwable);
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog rootCatalog) {
        // Implements CatalogListener by forwarding the new root catalog to the expander.
        mCourseStudyExpander.onCatalogUpdate(rootCatalog);
    }

    @Override
    public void onCatalogError(Exception exception) {
        mCourseStudyExpander.onCatalogError(exception);
    }
}
