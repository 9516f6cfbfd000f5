/*
 * Fills the course study page's header card and its bottom "continue" bar from the CourseInfo
 * carried in the platform course info, and copies the course title into the toolbar once the app
 * bar has collapsed. onBindView looks up the views and renders once, and onCourseUpdate renders
 * again on each later update. initBottomState picks what the bottom bar shows from a local study
 * record, the server's last view or the flattened lesson list. Clicking the bar reopens that
 * resource, offers a purchase or opens the first bought lesson. The event-bus handlers run only
 * between onResume and onPause, where they trigger refreshes or redraw the bar.
 */
package com.nd.android.lesson.view.plugin;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.android.lesson.R;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.android.lesson.offline.CourseDownloadQueries;
import com.nd.hy.android.commons.bridge.ExportServiceManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CsEntryPlugin extends com.nd.hy.android.platform.course.view.expand.plugins.CsEntryPlugin implements
        View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Found on the hosting activity rather than in this plugin's view. The offset listener is
     * added to it in onCreated and removed in onDestroy.
     */
    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;

    ImageView   mIvCourse;
    TextView    mTvLessonTitle;
    TextView    mTvLessons;
    TextView    mTvStudents;

    LinearLayout llEffect;
    TextView tvEffectiveType;
    TextView tvEffect;
    TextView tvEffectiveDay;

    TextView mTvLastStudy;
    TextView mTvStudyProgress;
    View     mContinue;
    ProgressBar  mPbProgress;
    TextView     mTvContinue;
    View    mBottom;

    /**
     * Read from the platform course info's extra data on each onCourseUpdate. It is null until
     * then, and onClick does nothing while it is null.
     */
    CourseInfo course;
    PlatformCatalog catalog;
    /**
     * Flattened lesson list from the course catalog. getResources loads it when needed, and it is
     * reloaded when eOnReadyRecordResourceEx arrives.
     */
    List<LessonResource> lessonResources;
    /**
     * Local last-study record, refreshed by initBottomState. When it is set, onClick reopens this
     * resource ahead of any other choice.
     */
    NativeStudyProgress lastStudyProgress;

    public CsEntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        // The context is cast to Activity because the app bar and toolbar live in the page layout,
        // outside this plugin's own view.
        mAppBarLayout = (AppBarLayout) ((Activity) getExpander().getContext()).findViewById(R.id.abl_course_study);
        mToolbar = (Toolbar) ((Activity) getExpander().getContext()).findViewById(R.id.tb_common);

        mIvCourse = (ImageView) findViewById(R.id.iv_course);
        mTvLessonTitle = (TextView) findViewById(R.id.tv_lesson_title);
        mTvLessons = (TextView) findViewById(R.id.tv_lessons);
        mTvStudents = (TextView) findViewById(R.id.tv_students);

        llEffect = (LinearLayout) findViewById(R.id.ll_effect);
        tvEffectiveDay = (TextView) findViewById(R.id.tv_effective_day);
        tvEffectiveType = (TextView) findViewById(R.id.tv_effect_type);
        tvEffect = (TextView) findViewById(R.id.tv_effective);

        mTvLastStudy = (TextView) findViewById(R.id.tv_last_study);
        mTvStudyProgress = (TextView) findViewById(R.id.tv_study_progress);

        mContinue = findViewById(R.id.v_continue_study);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        mTvContinue = (TextView) findViewById(R.id.tv_continue);
        mContinue.setOnClickListener(this);

        mBottom = findViewById(R.id.rl_bottom);

        // Renders at once with the course info the plugin already holds; later data arrives
        // through onCourseUpdate.
        initBasicView(getCourseInfo());
    }

    /**
     * Starts loading the platform cover when it has a URL, then runs the full course render. That
     * render may start a second cover load from the CourseInfo covers.
     */
    void initBasicView(PlatformCourseInfo platformCourseInfo) {
        if (platformCourseInfo.getImageUrl() != null) {
            showCover(platformCourseInfo.getImageUrl());
        }
        onCourseUpdate(platformCourseInfo);
    }

    private void showCover(String url) {
        ImageLoader.getInstance().loadImage(url, ImageLoaderHelper.USER_FACE.getOptions(),
                new BlurCoverLoadListener(this));
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and minus the total scroll range
        // when it is fully collapsed. The title therefore shows only when collapsed, preferring
        // the CourseInfo title over the platform title, and is cleared otherwise.
        if (Math.abs(verticalOffset) >= mAppBarLayout.getTotalScrollRange()) {
            if (course != null) {
                updateActionBarTitle(course.getTitle());
            } else if (getExpander().getCourseInfo() != null) {
                updateActionBarTitle(getExpander().getCourseInfo().getTitle());
            }
        } else {
            updateActionBarTitle("");
        }
    }

    /**
     * An empty title clears the toolbar. Otherwise the title is cut with an end ellipsis to the
     * width left beside the action bar's custom view.
     */
    private void updateActionBarTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mToolbar.setTitle("");
        } else {
            int zoomIconWidth = ((AppCompatActivity) getExpander().getContext()).getSupportActionBar()
                    .getCustomView().getMeasuredWidth();
            int actionbarSpareSpace = DensityUtils.dpToPx(getContext(), 80);
            int screenSpareSpace = DensityUtils.dpToPx(getContext(), 14);
            // Width = screen width − 14dp − custom view width − 80dp. For example, a 1080px screen
            // at density 3 with a 144px custom view gives 1080 − 42 − 144 − 240 = 654px.
            int screenWidth = ScreenUtils.getScreenSize(getContext())[0] - screenSpareSpace
                    - zoomIconWidth - actionbarSpareSpace;
            mTvLessonTitle.getPaint().setTextSize(mTvLessonTitle.getTextSize());
            // Measured with the header title's paint, so the cut point depends on that view's text
            // size.
            String ellipsize = (String) TextUtils.ellipsize(title, mTvLessonTitle.getPaint(),
                    screenWidth, TextUtils.TruncateAt.END);

            // setTitle is skipped when the text is unchanged, because this runs on every scroll
            // offset callback.
            if (!mToolbar.getTitle().equals(ellipsize)) {
                mToolbar.setTitle(ellipsize);
            }
        }
    }


    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);

        course = (CourseInfo) platformCourseInfo.getExData().get(CourseInfo.TAG);
        // Stops when the update carries no CourseInfo, or when the views are not bound yet
        // (mIvCourse stays null until onBindView).
        if (course == null || mIvCourse == null) {
            return;
        }

        /** 首先更新最近学习和学习记录 */
        if (AssistUtils.isNetworkConnected(getContext())
                && LocalStudyDataHelper.getLastStudyProgress(course.getCourseId()) != null) {
            // When online with a local record, the header is not drawn here. Unsynced progress is
            // uploaded instead, and a successful upload posts UPDATE_COURSE_PROGRESS, which
            // updateCourseProgress answers with refresh events.
            StudyProgressHelper.INSTANCE.updateStudyProgress();
        } else {
            // Offline, or with no local record, the header and bottom bar are drawn straight from
            // the CourseInfo.
            mTvLessonTitle.setText(course.getTitle());

            /** 设置课时数量 */
            mTvLessons.setText(getContext().getString(R.string.plt_course_detail_lesson_num,
                    String.valueOf(course.getHours())));

            /** 设置参加人数 */
            if ((course.getEnrolmentCountLimit() - course.getEnrolmentCount()) >= 100) {
                // With 100 or more open places (limit minus enrolment count), the shown enrolment
                // is printed. Below that, the remaining seats are printed as limit minus shown
                // enrolment, clamped at 0: limit 50 with 45 shown gives 5 seats, and with 60 shown
                // gives 0.
                mTvStudents.setText(getContext().getString(R.string.course_study_num,
                        course.getShowEnrolmentCount()));
            } else {
                mTvStudents.setText(getContext().getString(R.string.plt_remain_seat,
                        (course.getEnrolmentCountLimit() - course.getShowEnrolmentCount()) > 0 ? (course
                                .getEnrolmentCountLimit() - course.getShowEnrolmentCount()) : 0));
            }

            /** 设置有效期 */
            if (course.getValidType() == 2) {
                // Valid type 2 prints an end date, parsed from the valid date as yyyy-MM-dd, after
                // the "effect to" label. Type 3 prints the number of valid days and also shows the
                // extra effect label. Any other type leaves these views as they were.
                tvEffectiveDay.setText(DateUtils.formatDate(DateParser.parseDate(course.getValidDate()),"yyyy-MM-dd"));
                tvEffectiveType.setText(getContext().getString(R.string.effect_to));
                setVisible(llEffect, tvEffectiveDay, tvEffectiveType);
            } else if (course.getValidType() == 3) {
                tvEffectiveDay.setText(course.getValidDays() + "");
                setVisible(llEffect, tvEffect, tvEffectiveDay, tvEffectiveType);
            }

            /** 设置显示相应的个数 */
            setVisible(mTvLessons, mTvStudents);

            /** 初始化最近学习和学习记录 */
            initBottomState();

            // Loads the first CourseInfo cover, when there is one, through the same blur listener.
            if (course.getCovers() != null && !course.getCovers().isEmpty()) {
                showCover(course.getCovers().get(0).getUrl());
            }
        }

    }

    @ReceiveEvents(name = "UPDATE_COURSE_PROGRESS")
    private void updateCourseProgress() {
        // Clears the sticky copy of this event so it is not handled again on a later registration,
        // then asks for course info and resources to be reloaded.
        EventBus.clearStickyEvents(new String[]{"UPDATE_COURSE_PROGRESS"});
        EventBus.post("eOnRefreshCourseInfo");
        EventBus.post("eOnRefreshResource");
    }

    /**
     * Chooses the bottom bar's content in this order: the local last-study record, then the
     * server's last view, then the plain lesson list.
     */
    private void initBottomState() {
        lastStudyProgress = LocalStudyDataHelper.getLastStudyProgress(course.getCourseId());

        if (lastStudyProgress != null) {

            mTvLastStudy.setText(getContext().getString(R.string.plt_course_detail_last_study,
                    lastStudyProgress.getProgress().getResourceName()));

            /** 学习进度 */
            int progress = getStudyProgress();

            mTvStudyProgress.setText(getContext().getString(R.string.plt_course_detail_progress,
                    String.valueOf(progress)));

            if (progress > 0) {
                if (inAnimation) {
                    // Cancels a running progress animation first, so the new one starts from the
                    // bar's current value, which ProgressAnimation reads when it is constructed.
                    mPbProgress.clearAnimation();
                }
                ProgressAnimation animation = new ProgressAnimation(progress);
                mPbProgress.startAnimation(animation);
            }
            mTvContinue.setText(getContext().getString(R.string.plt_course_detail_continue));
            //两个都有
            setVisible(mBottom, mTvLastStudy, mTvStudyProgress);

            // The computed percentage is written back to the local record, and also to the offline
            // download record along with the resource name.
            LocalStudyDataHelper.saveLastProgress(progress, lastStudyProgress);
            CourseDownloadQueries.updateLastView(course.getCourseId(), progress,
                    lastStudyProgress.getProgress().getResourceName());
        } else if (course.getUserLastView() != null) {
            mTvLastStudy.setText(getContext().getString(R.string.plt_course_detail_last_study,
                    course.getUserLastView().getResTitle()));

            /** 学习进度 */
            mTvStudyProgress.setText(getContext().getString(R.string.plt_course_detail_progress,
                    String.valueOf(course.getUserLastView().getCoursePercent())));

            // Same as the local branch, except the percentage comes from the server's last view
            // and is not saved anywhere.
            if (course.getUserLastView().getCoursePercent() > 0) {
                if (inAnimation) {
                    mPbProgress.clearAnimation();
                }
                ProgressAnimation animation = new ProgressAnimation(course.getUserLastView().getCoursePercent());
                mPbProgress.startAnimation(animation);
            }
            mTvContinue.setText(getContext().getString(R.string.plt_course_detail_continue));
            setVisible(mBottom, mTvLastStudy, mTvStudyProgress);
        } else {
            // With no record at all, the lesson list is loaded if it is missing. The button then
            // reads "start study", and the last-study and progress texts become INVISIBLE while
            // keeping their space.
            if (lessonResources == null) {
                getResources();
            }
            if (lessonResources == null) {
                setInVisible(mBottom);
            } else {
                mTvContinue.setText(getContext().getString(R.string.start_study));
                setInVisible(mTvLastStudy, mTvStudyProgress);
                setVisible(mBottom);
            }
        }
    }

    /**
     * Each catalog resource flagged finished counts once, and its mainId is removed from the
     * locally finished set; ids left in that set add to the count. With 10 resources, 3 flagged
     * and a local set {a, b, x} where a and b are flagged, the set shrinks to {x} and the result
     * is (3 + 1) * 100 / 10 = 40, by integer division. Returns 0 for a missing or empty list.
     */
    private int getStudyProgress() {
        if (lessonResources == null) {
            getResources();
        }
        if (lessonResources == null || lessonResources.size() == 0) {
            return 0;
        }
        Set<Long> finishedIds = LocalStudyDataHelper.getFinishedResourceIds(course.getCourseId());
        int size = 0;
        for (LessonResource resource : lessonResources) {
            if (resource != null && resource.getIsFinished() == 1) {
                ++size;

                if (finishedIds.contains(resource.getMainId())) {
                    finishedIds.remove(resource.getMainId());
                }
            }
        }

        return (size + finishedIds.size()) * 100 / lessonResources.size();
    }

    private void setVisible(View ... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE, not GONE, so hidden views keep their layout space.
     */
    private void setInVisible(View ... views) {
        for (View v : views) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the continue bar reacts, and only once a course is set. A local record is reopened
        // from its stored name, id and type. Otherwise the server's last view is matched to the
        // lesson list by mainId, then opened if bought or offered for purchase by its catalog id.
        // Failing both, the first bought lesson in catalog order opens; if nothing matches, the
        // click does nothing.
        if (v == mContinue && course != null) {
            if (lastStudyProgress != null) {
                /** 打开最近学习的课程 */
                LessonResource resource = new LessonResource();
                resource.setTitle(lastStudyProgress.getProgress().getResourceName());
                resource.setResourceId(lastStudyProgress.getResourceId());
                resource.setResourceType(lastStudyProgress.getProgress().getResourceType());
                openPlatformResource(resource.convertToPlatform(0));
            } else if (course.getUserLastView() != null
                    && course.getUserLastView().getResourceId() > 0) {
                if (lessonResources != null) {
                    for (LessonResource lessonResource : lessonResources) {
                        if (lessonResource != null
                                && lessonResource.getMainId() == course.getUserLastView().getResId()) {
                            /** 打开用户最近学习的课程 */
                            if (lessonResource.isHasBuy()) {
                                openPlatformResource(lessonResource.convertToPlatform(0));
                            } else {
                                buyCourse(lessonResource.getCatalogId());
                            }
                            break;
                        }
                    }
                }
            } else {
                if (lessonResources != null) {
                    /** 打开课程第一课时 */
                    for (LessonResource lessonResource : lessonResources) {
                        if (lessonResource != null && lessonResource.isHasBuy()) {
                            openPlatformResource(lessonResource
                                    .convertToPlatform(0));
                            break;
                        }
                    }
                }
            }
        }
    }

    private void buyCourse(long id) {
        // Does nothing until both course and catalog are set.
        if (course == null || catalog == null) {
            return;
        }
        // A type 2 course whose valid date is before the server time shows an expired toast for
        // 2000 ms. Otherwise a buy dialog opens with pricing, bought chapters, the catalog's
        // chapter list, the first cover and id as the current purchase target.
        if (course.getValidType() == 2
                && (DateParser.parseMillis(course.getValidDate()) - AssistConfig.getInstance()
                .getServerTime()) < 0) {
            // 有效期课程过期了
            SuperToast.create(FrameContext.getContext(),
                    FrameContext.getContext().getString(R.string.course_invalid), 2000).show();
        } else {
            CoursePayInfo payInfo = new CoursePayInfo();
            payInfo.setPriceStrategy(course.getPriceStrategy());
            payInfo.setType(course.getType());
            payInfo.setBuyChapterIds(course.getBuyChapterIds());
            payInfo.setCourseId(course.getCourseId());
            payInfo.setChapters(((Chapter) catalog.getExData().get(Chapter.TAG)).getSimplizeChapterList());
            payInfo.setCourseTitle(course.getTitle());
            // Requires at least one cover, because the list is read here without a check.
            payInfo.setCourseUrl(course.getCovers().get(0).getUrl());
            if (course.getPriceStrategy() != null) {
                payInfo.setHasPackage(course.getPriceStrategy().isHasPackage());
            }
            payInfo.setCurrentBuyId(id);
            DialogHelper.showDialog(getExpander().getFragmentManager(),
                    new CourseBuyFragmentFactory(this, payInfo),
                    "CourseBuyDialogFragment");
        }
    }

    @ReceiveEvents(name = "COURSE_OPEN_SUCCESS")
    private void afterOpenCourse() {
        EventBus.clearStickyEvents(new String[]{"COURSE_OPEN_SUCCESS"});
        Toast.makeText(getContext(), getContext().getString(R.string.open_success), Toast.LENGTH_SHORT).show();
        // Posted sticky so a receiver that registers later still gets the refresh.
        EventBus.postSticky("eOnRefreshResource");
    }

    @ReceiveEvents(name = "eOnReadyRecordResourceEx")
    private void refreshResourseList() {
        // Reloads the lesson list, then redraws the bottom bar from it.
        getResources();
        initBottomState();
    }

    private void getResources() {
        // Fetches the catalog by service name with no arguments and flattens it; a null catalog
        // gives an empty list.
        lessonResources = convertCatalog((PlatformCatalog) ExportServiceManager.invoke("com.nd.hy.android.platform.course.GetCatalog",
                new Object[0]), 0);
    }

    /**
     * Depth-first flattening: every resource under child catalogs comes before the node's own
     * resources. Each entry is the LessonResource kept in a resource's extra data and may be null
     * when that entry is missing, which callers skip.
     */
    private List<LessonResource> convertCatalog(PlatformCatalog catalog, int depth) {
        if (catalog == null) {
            return new ArrayList<>();
        } else {
            List<LessonResource> datas = new ArrayList<>();

            List<PlatformCatalog> children = catalog.getChildren();
            if (children != null) {
                for (PlatformCatalog child : children) {
                    datas.addAll(convertCatalog(child, depth + 1));
                }
            }


            List<PlatformResource> platformResources = catalog.getPlatformResources();
            if (platformResources != null) {
                ArrayList<LessonResource> arrayList = new ArrayList<>();
                for (PlatformResource resource : platformResources) {
                    LessonResource lessonResource = (LessonResource) resource.getExData().get(LessonResource.TAG);
                    arrayList.add(lessonResource);
                }
                datas.addAll(arrayList);
            }

            return datas;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Event handlers in this class receive events only while the page is resumed.
        EventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregister(this);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Relies on onBindView having already set mAppBarLayout.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * True from start until the animation reaches its end or is cancelled. initBottomState reads
     * it to clear a running animation before starting another.
     */
    private boolean inAnimation = false;
    /**
     * Moves the progress bar from its value at construction to the target percentage. A change of
     * 1 or more runs linearly over 600 ms. A smaller change keeps Animation's default zero
     * duration, so the value jumps at once.
     */
    public class ProgressAnimation extends Animation {
        float startProgress = mPbProgress.getProgress();
        float targetProgress;
        public ProgressAnimation(float progress) {
            targetProgress = progress;
            if (Math.abs(progress - startProgress) >= 1) {
                setDuration(600);
                setInterpolator(new LinearInterpolator());
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // interpolatedTime runs from 0 to 1: going from 20 to 60, at 0.5 the bar shows
            // (int)(20 + 40 * 0.5) = 40.
            mPbProgress.setProgress((int) (startProgress + (targetProgress - startProgress) * interpolatedTime));
            if (interpolatedTime == 1) {
                inAnimation = false;
            }
        }

        @Override
        public boolean willChangeBounds() {
            // Only the progress value changes, never the view's bounds.
            return false;
        }

        @Override
        public void start() {
            super.start();
            inAnimation = true;
        }

        @Override
        public void cancel() {
            super.cancel();
            inAnimation = false;
        }
    }
}
