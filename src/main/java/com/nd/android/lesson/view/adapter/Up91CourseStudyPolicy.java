/*
 * Supplies the course catalog screen with its study policy: which list rows exist, which layouts
 * and view holders draw them, and what happens when a chapter, a resource or the live header is
 * tapped. The constructor builds a data provider stored in a static field, and the static view
 * holders, buyCourse and the list header all read course and catalog data from it; the fragment
 * manager is likewise static and serves the purchase and network-tip dialogs. hasListHeader scans
 * the catalog for a resource of type 101 that is running or not yet started and stores it in
 * liveResource, which the header holder later binds and reacts to. Taps on resource rows show a
 * message, open the buy dialog, open a downloaded copy, or post an "eOnOpenResource" event,
 * depending on purchase state, time windows, download state and network.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nd.android.lesson.view.activity.LiveVideoActivity;
import com.nd.android.lesson.view.activity.RecordVideoActivity;
import com.nd.hy.android.commons.bridge.ExportServiceManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.util.StorageUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.common.CatalogListItem;
import com.nd.hy.android.platform.course.view.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.common.ListItemViewHolder;
import com.nd.hy.android.platform.course.view.content.status.ResourceDownloadStatus;
import com.nd.hy.android.platform.course.view.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.video.engine.util.TimeFormatter;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.List;

public class Up91CourseStudyPolicy implements ICourseStudyPolicy {

    /**
     * Course id given to the constructor; the same id is handed to the data provider.
     */
    private int mCourseId;
    /**
     * Static so the static nested view holders and buyCourse can reach it; each new instance
     * replaces it, so all holders read the provider of the most recently constructed policy.
     */
    private static Up91PlatformDataProvider mDataProvider;
    /**
     * Set only by isResourseLiving, as a side effect of hasListHeader; LiveHeaderViewHolder reads
     * it, so hasListHeader must have found a resource before a header row is bound or clicked.
     */
    private LessonResource liveResource;
    /**
     * Static target for the buy and network-tip dialogs; it stays null until setFragmentManager is
     * called.
     */
    private static FragmentManager fragmentManager;

    public Up91CourseStudyPolicy(int id){
        this.mCourseId = id;
        mDataProvider = new Up91PlatformDataProvider(id);
    }

    @Override
    public BasePlatformDataProvider getPlatformDataProvider() {
        return mDataProvider;
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        // A resource counts as openable by the generic flow unless it is null or a video flagged
        // gensee_record in its ex data.
        boolean result = true;
        if(resource == null){
            result = false;
        }else if (resource.getType() == ResourceType.VIDEO) {
            // A missing key gives null, which counts as false, so videos without the flag stay
            // supported.
            Boolean geneeRecord = (Boolean)resource.getExData().get("gensee_record");
            if(geneeRecord != null && geneeRecord){
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        // Handles resources that isSupportOpenResource rejected: those flagged gensee_record go to
        // RecordVideoActivity, anything else to LiveVideoActivity. The method returns true in
        // every case.
        Boolean geneeRecord = (Boolean)resource.getExData().get("gensee_record");
        Intent intent;
        Bundle params = new Bundle();
        if(geneeRecord != null && geneeRecord){
            // The resource id is turned into a string for the lookup; only a task that exists and
            // is completed supplies a local path, otherwise RecordVideoActivity gets no
            // LOCAL_PATH_VOD_ID extra.
            DownloadTask task = DownloadHelper.findTask(resource.getType(), resource.getResourceId() + "");
            if(task != null && task.isCompleted()){
                // Only the first downloaded resource of the task is used for the local path.
                DownloadResource download = task.getResources().get(0);
                params.putString("LOCAL_PATH_VOD_ID", download.getLocalPath());
            }
            intent = new Intent(activity,RecordVideoActivity.class);
        }else{
            intent = new Intent(activity,LiveVideoActivity.class);
        }
        // Course info is fetched through the export service by its string key rather than from
        // mDataProvider, and is passed along with the resource as serializable extras.
        PlatformCourseInfo info = (PlatformCourseInfo) ExportServiceManager.invoke("com.nd.hy.android.platform.course.GetCourseInfo", new Object[0]);
        params.putSerializable("PLATFORM_COURSE",info);
        params.putSerializable("PLATFORM_RESOURCE",resource);
        intent.putExtras(params);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean hasListHeader() {
        // result is never set to true; a true answer only comes from the early return inside the
        // loop.
        boolean result = false;
        if(mDataProvider != null && mDataProvider.getPlatformCatalog() != null){
            // The catalog's ex data holds a root Chapter whose child chapters carry the lessons;
            // only that one level of children is scanned.
            Chapter chapter = (Chapter)mDataProvider.getPlatformCatalog().getExData().get(Chapter.TAG);
            if(chapter != null && chapter.getChapters() != null){
                List<Chapter> chapters = chapter.getChapters();
                
                for(Chapter child : chapters){
                    List<LessonResource> resources = child.getLessonResources();
                    if(resources != null && resources.size() > 0){
                        for(LessonResource resource : resources){
                            // The scan stops at the first resource that is running or not started,
                            // in catalog order, so a not-started lesson listed earlier wins over a
                            // running one listed later; the matched resource becomes liveResource.
                            if(isResourseLiving(resource)){
                                return true;
                            }
                        }
                    }
                }
            }
        
        }
        return result;
    }
    
    private boolean isResourseLiving(LessonResource resource){
        boolean result = false;
        // Only resources whose resource type is 101 are checked; any other type, or null, returns
        // false without touching liveResource.
        if(resource != null && resource.getResourceType() == 101){
            // Server time from AssistConfig, not device time, drives this test and every other
            // live-timing check in this class.
            long now = AssistConfig.getInstance().getServerTime();
            long start = DateParser.parseMillis(resource.getBeginTime());
            long end = DateParser.parseMillis(resource.getEndTime());
            // Example with now = 1,000, begin = 500, end = 2,000: distanceToStart is 500 and
            // distanceToEnd is 1,000, both non-negative, so the state becomes 1. With begin =
            // 1,500 instead, distanceToStart is -500, so the state becomes 2. If begin has passed
            // and now is past end, neither branch matches and false is returned.
            long distanceToStart = now - start;
            long distanceToEnd = end -now;
            if (distanceToStart >= 0 && distanceToEnd >= 0) {//进行中
                result = true;
                // The state is written onto the resource itself, and LiveHeaderViewHolder.bind
                // picks its layout from this value.
                resource.setLiveState(1);
                liveResource = resource;
            } else {
                if (distanceToStart < 0) { //未开始
                    resource.setLiveState(2);
                    result = true;
                    liveResource = resource;
                }
            }
        }
        return result;
    }
    
    @Override
    public void setFragmentManager(FragmentManager fm){
        // Stored statically, so the most recent call decides where dialogs from every holder and
        // from buyCourse are shown.
        Up91CourseStudyPolicy.fragmentManager = fm;
    }

    @Override
    public int getItemLayoutId(ItemType type) {
        int id = 0;
        switch (type) {
            case CHAPTER:
                id = R.layout.item_catalog_chapter;
                break;
            case RESOURCE:
                id = R.layout.item_catalog_resource;
                break;
            case PLACEHOLDER:
                id = R.layout.item_catalog_placeholder;
                break;
            case HEADER:
                id = R.layout.item_live_header;
                break;
            default:
                throw new IllegalArgumentException("error type");
        }
        return id;
    }

    @Override
    public ListItemViewHolder getViewHolderFromType(View view, ItemType type) {
        // HEADER rows get LiveHeaderViewHolder, an inner class tied to this instance so it can
        // read liveResource.
        ListItemViewHolder holder = null;
        switch (type) {
            case CHAPTER:
                holder = new ChapterViewHolder(view);
                break;
            case RESOURCE:
                holder = new ResourceViewHolder(view);
                break;
            case PLACEHOLDER:
                holder = new PlaceholderViewHolder(view);
                break;
            case HEADER:
                holder = new LiveHeaderViewHolder(view);
                break;
            default:
                throw new IllegalArgumentException("error type");
        }
        return holder;
    }

    /**
     * Draws nothing: initViews and bind are empty, so the row shows only its layout.
     */
    public static class PlaceholderViewHolder extends ListItemViewHolder<PlatformResource> {

        public PlaceholderViewHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {

        }

        @Override
        public void bind(int position, CatalogListItem<PlatformResource> listItem) {

        }
    }

    /**
     * Chapter row: the arrow shows expansion, the title colour shows purchase state, and a visible
     * price label opens the buy dialog for that chapter.
     */
    public static class ChapterViewHolder extends ListItemViewHolder<PlatformCatalog> implements View.OnClickListener {

        protected View aboveLine;
        protected View bottomLine;
        protected ImageView arrowImage;
        protected TextView titleView;
        protected TextView priceView;

        public ChapterViewHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {
            aboveLine = view.findViewById(R.id.v_above);
            arrowImage = (ImageView)view.findViewById(R.id.iv_errow);
            titleView = (TextView)view.findViewById(R.id.tv_catalog_chapter);
            priceView = (TextView)view.findViewById(R.id.tv_catalog_price);
            bottomLine = view.findViewById(R.id.v_chapter_bottom_line);
        }

        @Override
        public void bind(int position, CatalogListItem<PlatformCatalog> listItem) {
            if (listItem != null) {
                PlatformCatalog data = listItem.getData();
                if (data != null) {
                    PlatformCatalog catalog = data;
                    if(position == 0){
                        // The first row hides the top divider line; every other row shows it.
                        aboveLine.setVisibility(View.GONE);
                    }else{
                        aboveLine.setVisibility(View.VISIBLE);
                    }
                    // The catalog is kept on the price view so onClick can find the chapter's
                    // catalog id later.
                    priceView.setTag(catalog);
                    titleView.setText(catalog.getTitle());
                    // The chapter is used below without a null check, so each catalog bound here
                    // must carry a Chapter under Chapter.TAG.
                    Chapter chapter = (Chapter) catalog.getExData().get(Chapter.TAG);
                    // The bottom line is hidden first, then shown only for an expanded chapter
                    // that has at least one lesson resource.
                    bottomLine.setVisibility(View.GONE);
                    if (listItem.isExpanded()) {
                        arrowImage.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_errow_bottom));
                        if (chapter.getLessonResources() != null && chapter.getLessonResources().size() > 0)
                            bottomLine.setVisibility(View.VISIBLE);
                        else
                            bottomLine.setVisibility(View.GONE);
                    } else {
                        arrowImage.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_errow_right));
                    }

                    CourseInfo courseInfo = null;
                    if (mDataProvider != null && mDataProvider.getPlatformCourseInfo() != null) {
                        courseInfo = (CourseInfo) mDataProvider.getPlatformCourseInfo().getExData().get(CourseInfo.TAG);
                    }

                    // A getHasBuy of 0 gives the grey title colour; any other value gives the
                    // regular text colour.
                    if (chapter.getHasBuy() == 0) {
                        titleView.setTextColor(ThemeManager.getThemeColor(R.attr.common_black_38_gray_16));
                    } else {
                        titleView.setTextColor(ThemeManager.getThemeColor(R.attr.color_common_black87_text));
                    }

                    // Price visibility changes only when course info and its price strategy are
                    // present; without them the price view keeps whatever visibility it had
                    // before.
                    if(courseInfo != null && courseInfo.getPriceStrategy() != null){
                        int saleType =courseInfo.getPriceStrategy().getSaleType();
                        // The price shows when the chapter is unbought and the sale type is
                        // anything but 1; the click listener is set only in that case.
                        if (chapter.getHasBuy() == 0 && saleType != 1) {
                            priceView.setVisibility(View.VISIBLE);
                            if (chapter.getPrice() > 0) {
                                // getPrice is divided by 100.0f before formatting, so a price of
                                // 1990 becomes 19.9 and is passed to trimTrailingZeros and the
                                // rmb_ string; a price of 0 or less shows the free text instead.
                                priceView.setText(FrameContext.getContext().getString(R.string.rmb_,
                                        AssistUtils.trimTrailingZeros("" + chapter.getPrice() / 100.0f)));
                            } else {
                                priceView.setText(FrameContext.getContext().getString(R.string.free));
                            }
                            priceView.setOnClickListener(this);
                        } else {
                            priceView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Log.e("ChapterViewHolder", "error Class!");
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Reads the catalog stored as the tag in bind, so bind must have run before the price
            // view can be clicked.
            buyCourse(((Chapter) ((PlatformCatalog) priceView.getTag()).getExData().get(Chapter.TAG)).getCatalogId());
        }
    }

    /**
     * Lesson row: fills title, type, duration or page count, live timing, study state and download
     * state, and stores in actionText what a tap should do.
     */
    public static class ResourceViewHolder extends ListItemViewHolder<PlatformResource> implements View.OnClickListener{

        private TextView titleView;
        private ImageView stateImage;
        private LinearLayout resourceLayout;
        private View rootView;
        private ImageView halfImage;
        private ImageView downloadImage;
        private TextView typeView;
        private TextView contentView;
        private TextView hyphenView;
        private LinearLayout liveLayout;
        private ImageView animImage;
        private ImageView leftLiveImage;
        /**
         * Message set by bind and read by onClick: null or empty means the tap opens the resource,
         * the purchase_course string starts a purchase, and any other text is shown as a toast.
         */
        private String actionText;
        private View maskView;
        private AnimationDrawable liveAnimation;
        private View bottomLineView;

        public ResourceViewHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view){
            rootView = view;
            titleView = (TextView) view.findViewById(R.id.tv_chapter_name);
            stateImage = (ImageView)view.findViewById(R.id.iv_chapter_state);
            animImage = (ImageView)view.findViewById(R.id.iv_anim);
            leftLiveImage = (ImageView)view.findViewById(R.id.iv_left_live);
            halfImage = (ImageView) view.findViewById(R.id.iv_half);
            downloadImage = (ImageView)view.findViewById(R.id.iv_download_state);
            resourceLayout = (LinearLayout)view.findViewById(R.id.ll_resource);
            liveLayout = (LinearLayout)view.findViewById(R.id.ll_live);
            hyphenView = (TextView)view.findViewById(R.id.hyphen);
            typeView = (TextView)view.findViewById(R.id.tv_chapter_resource_type);
            contentView = (TextView)view.findViewById(R.id.tv_chapter_resource_content);
            maskView = view.findViewById(R.id.mask);
            bottomLineView = view.findViewById(R.id.v_bottom_line);
            // The animation is taken from the image's drawable, so iv_anim in the layout must hold
            // an AnimationDrawable or the cast fails.
            liveAnimation = (AnimationDrawable) animImage.getDrawable();
            // The whole row is the click target; onClick reads the bound item back from the root
            // view's tag.
            view.setOnClickListener(this);
        }

        @Override
        public void bind(int position,CatalogListItem<PlatformResource> listItem) {
            if (listItem != null) {
                // Tagging the root view is how getListItem and onClick find the item this holder
                // last bound.
                rootView.setTag(listItem);
                titleView.setText(listItem.getTitle());
                PlatformResource data = listItem.getData();
                // Each resource item must carry a LessonResource in its ex data; it is used
                // without a null check.
                LessonResource lsData = (LessonResource)data.getExData().get(LessonResource.TAG);
                if(lsData.isLast()){
                    bottomLineView.setVisibility(View.GONE);
                }else{
                    bottomLineView.setVisibility(View.VISIBLE);
                }
                CourseInfo courseInfo = null;
                if(mDataProvider != null && mDataProvider.getPlatformCourseInfo() != null){
                    courseInfo = (CourseInfo) mDataProvider.getPlatformCourseInfo().getExData().get(CourseInfo.TAG);
                }
                NativeStudyProgress knowledgeProgress = null;
                NativeStudyProgress lastKnowledgeProgress = null;
                if(courseInfo != null){
                    // Both progress lookups need course info; without it the half marker falls
                    // back to getUserLastView and the state icons fall back to the resource status
                    // level.
                    knowledgeProgress = LocalStudyDataHelper.getProgress(courseInfo.getCourseId(),lsData.getMainId());
                    lastKnowledgeProgress = LocalStudyDataHelper.getLastStudyProgress(courseInfo.getCourseId());
                }
                // The half marker follows the last progress from LocalStudyDataHelper when there
                // is one. The course's getUserLastView is used only when that has no record.
                if(lastKnowledgeProgress != null){
                    if(lastKnowledgeProgress.getResId() == lsData.getMainId()){
                        halfImage.setVisibility(View.VISIBLE);
                    }else{
                        halfImage.setVisibility(View.GONE);
                    }
                }else{
                    if(courseInfo != null && courseInfo.getUserLastView() != null && courseInfo.getUserLastView().getResId() == lsData.getMainId()){
                        halfImage.setVisibility(View.VISIBLE);
                    }else{
                        halfImage.setVisibility(View.GONE);
                    }
                }

                // Unbought lessons get a visible mask over the row.
                if(lsData.isHasBuy()){
                    maskView.setVisibility(View.GONE);
                }else{
                    maskView.setVisibility(View.VISIBLE);
                }

                // Live rows replace the state icon with the left live image and split into three
                // cases by server time against begin and end, the same test as isResourseLiving.
                if(data.getType() == ResourceType.LIVE){
                    leftLiveImage.setVisibility(View.VISIBLE);
                    stateImage.setVisibility(View.GONE);
                    long now = AssistConfig.getInstance().getServerTime();
                    long start = DateParser.parseMillis(lsData.getBeginTime());
                    long end = DateParser.parseMillis(lsData.getEndTime());
                    long distanceToStart = now - start;
                    long distanceToEnd = end -now;
                    if (distanceToStart >= 0 && distanceToEnd >= 0) {//进行中
                        leftLiveImage.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_course_chapter_live));
                        liveLayout.setVisibility(View.VISIBLE);
                        // A running live shows the animated live layout in place of the type and
                        // content text.
                        liveAnimation.start();
                        resourceLayout.setVisibility(View.GONE);
                    } else {
                        if(distanceToStart < 0){//未开始
                            leftLiveImage.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_course_chapter_live_gray));
                            liveLayout.setVisibility(View.GONE);
                            resourceLayout.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.VISIBLE);
                            hyphenView.setVisibility(View.VISIBLE);
                            // The begin date is formatted as month and day and compared with
                            // server time and with server time plus 86,400,000 ms (24 hours), both
                            // formatted the same way; a match shows the today or tomorrow label,
                            // otherwise the date itself.
                            String date = DateUtils.formatDate(DateParser.parseDate(lsData.getBeginTime()), "MM月dd日");
                            try {
                                String today = DateUtils.normalizeTimestamp(AssistConfig.getInstance().getServerTime(), "MM月dd日");
                                String tomorrow = DateUtils.normalizeTimestamp(AssistConfig.getInstance().getServerTime() + 24 * 60 * 60 * 1000, "MM月dd日");
                                if (today.equals(date)) {
                                    typeView.setText(FrameContext.getContext().getString(R.string.today));
                                } else if (tomorrow.equals(date)) {
                                    typeView.setText(FrameContext.getContext().getString(R.string.tomorrow));
                                } else {
                                    typeView.setText(date);
                                }
                            } catch (ParseException e) {
                                // On a parse failure the type text is left as it was; the begin
                                // time is still set below.
                                e.printStackTrace();
                            }
                            // contentView holds the begin time as HH:mm, next to the date label.
                            contentView.setText(DateUtils.formatDate(DateParser.parseDate(lsData.getBeginTime()), "HH:mm"));
                        }else{
                            leftLiveImage.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_course_chapter_live_gray));
                            liveLayout.setVisibility(View.GONE);
                            resourceLayout.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                            hyphenView.setVisibility(View.GONE);
                            // Past the end time only the live-finished label shows; content and
                            // hyphen are hidden.
                            typeView.setText(FrameContext.getContext().getString(R.string.live_finished));
                        }
                    }
                }else if(data.getType() == ResourceType.VIDEO){
                    liveLayout.setVisibility(View.GONE);
                    resourceLayout.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    hyphenView.setVisibility(View.VISIBLE);
                    // Resource types 102 and 103 show the record icon beside the state icon; other
                    // videos hide the left image.
                    if(lsData.getResourceType() == 102 || lsData.getResourceType() == 103){
                        leftLiveImage.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_course_chapter_record));
                        leftLiveImage.setVisibility(View.VISIBLE);
                        stateImage.setVisibility(View.VISIBLE);
                        // A local progress record decides the state icon: level 3 when
                        // getIsFinished is 1, level 2 otherwise; without a record the level comes
                        // from the resource status.
                        if(knowledgeProgress != null){
                            if(knowledgeProgress.getProgress().getIsFinished() == 1){
                                stateImage.setImageLevel(3);
                            }else{
                                stateImage.setImageLevel(2);
                            }
                        }else{
                            stateImage.setImageLevel(data.getStatus().getResLevel());
                        }

                        typeView.setText(FrameContext.getContext().getString(R.string.record));
                        // This holds elapsed time since begin, not the current time; while it is
                        // zero or less the duration is replaced by the preparing text. getDuration
                        // is multiplied by 1000L before TimeFormatter, so 90 becomes 90,000.
                        long now = AssistConfig.getInstance().getServerTime() - DateParser.parseMillis(lsData.getBeginTime());
                        if(now > 0) {
                            contentView.setText(TimeFormatter.format(lsData.getDuration() * 1000L, false));
                        }else{
                            contentView.setText(FrameContext.getContext().getString(R.string.vedio_preparing));
                        }
                    }else{
                        leftLiveImage.setVisibility(View.GONE);
                        stateImage.setVisibility(View.VISIBLE);
                        if(knowledgeProgress != null){
                            if(knowledgeProgress.getProgress().getIsFinished() == 1){
                                stateImage.setImageLevel(3);
                            }else{
                                stateImage.setImageLevel(2);
                            }
                        }else {
                            stateImage.setImageLevel(data.getStatus().getResLevel());
                        }
                        typeView.setText(FrameContext.getContext().getString(R.string.vedio));
                        contentView.setText(TimeFormatter.format(lsData.getDuration() * 1000L,false));
                    }
                }else if(data.getType() == ResourceType.DOCUMENT){
                    liveLayout.setVisibility(View.GONE);
                    resourceLayout.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    hyphenView.setVisibility(View.VISIBLE);
                    leftLiveImage.setVisibility(View.GONE);
                    stateImage.setVisibility(View.VISIBLE);
                    if(knowledgeProgress != null){
                        if(knowledgeProgress.getProgress().getIsFinished() == 1){
                            stateImage.setImageLevel(3);
                        }else{
                            stateImage.setImageLevel(2);
                        }
                    }else {
                        stateImage.setImageLevel(data.getStatus().getResLevel());
                    }

                    typeView.setText(FrameContext.getContext().getString(R.string.document));
                    // Document rows show the page count through the num_page string.
                    contentView.setText(FrameContext.getContext().getString(R.string.num_page,lsData.getPageCount()));
                }
                // actionText is reassigned on every bind of a non-null item, so a reused holder
                // does not keep a message from another row.
                if(lsData.isHasBuy()){
                    actionText = null;
                    if(lsData.getResourceType() == 102 || lsData.getResourceType() == 103){
                        long now = AssistConfig.getInstance().getServerTime() - DateParser.parseMillis(lsData.getBeginTime());
                        if(now > 0){
                            actionText = null;
                        }else{
                            actionText = FrameContext.getContext().getString(R.string.record_vedio_preparing);
                        }
                    }else if(lsData.getResourceType() == 101){
                        long now = AssistConfig.getInstance().getServerTime();
                        // The live can be entered from 10 minutes before begin until 60 minutes
                        // after end; begin 20:00 and end 21:00 give a window of 19:50 to 22:00.
                        // Outside it the tap shows a not-started or finished message, and inside
                        // it actionText stays null.
                        long start = DateParser.parseMillis(lsData.getBeginTime())- (1000 * 60 * 10);
                        long end = DateParser.parseMillis(lsData.getEndTime()) + (1000 * 60 * 60);
                        if(now < start ){
                            actionText = FrameContext.getContext().getString(R.string.live_not_start);
                        }else if(now > end){
                            actionText = FrameContext.getContext().getString(R.string.live_finished_please_wait);
                        }
                    }
                }else{
                    // Unbought lessons always get the purchase text, which onClick recognises by
                    // comparing strings.
                    actionText = FrameContext.getContext().getString(R.string.purchase_course);
                }
                // The download icon appears only for a completed or downloading task; no task or
                // any other status hides it.
                ResourceDownloadStatus task = ResourceStatusProvider.INSTANCE.getDownloadStatus(data.getType(), data.getResourceId());
                if(task == null){
                    downloadImage.setVisibility(View.GONE);
                }else{
                    if(task.getStatus() == DownloadStatus.STATUS_COMPLETED){
                        downloadImage.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_catalog_download));
                        downloadImage.setVisibility(View.VISIBLE);
                    }else if(task.getStatus() == DownloadStatus.STATUS_DOWNLOADING){
                        downloadImage.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_catalog_downloading));
                        downloadImage.setVisibility(View.VISIBLE);
                    }else{
                        downloadImage.setVisibility(View.GONE);
                    }
                }

            }
        }

        @Override
        public CatalogListItem<PlatformResource> getListItem() {
            // Returns the item stored by bind, or null before the first bind.
            return (CatalogListItem<PlatformResource>) rootView.getTag();
        }

        @Override
        public void onClick(View view) {
            CatalogListItem<PlatformResource> listItem = (CatalogListItem<PlatformResource>)rootView.getTag();
            if (listItem != null) {
                PlatformResource data = listItem.getData();

                if(!TextUtils.isEmpty(actionText)){
                    // The purchase case is found by comparing with the same localised string set
                    // in bind, so both must use R.string.purchase_course.
                    if(actionText.equals(FrameContext.getContext().getString(R.string.purchase_course))) {
                        LessonResource lsData = (LessonResource)data.getExData().get(LessonResource.TAG);
                        buyCourse(lsData.getCatalogId());
                    }else{
                        SuperToast.create(FrameContext.getContext(),actionText, 1500).show();
                    }
                }else{
                    ResourceDownloadStatus task = ResourceStatusProvider.INSTANCE.getDownloadStatus(data.getType(), data.getResourceId());
                    // A completed download is opened from local files without checking the
                    // network.
                    if(task != null && task.getStatus() == DownloadStatus.STATUS_COMPLETED){
                        openResource(data);
                    }else{
                        if(AssistUtils.isNetworkConnected(FrameContext.getContext())){
                            // The event is posted only when no tip dialog was needed, and
                            // mobileNetworkAllowed is set to false just before posting.
                            if(showDownloadTipDialog(data)) {
                                AssistConfig.mobileNetworkAllowed = false;
                                EventBus.post("eOnOpenResource", data);
                            }
                        }else{
                            SuperToast.create(FrameContext.getContext(),FrameContext.getContext().getString(R.string.no_net_please_check_setting), 1500).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the purchase dialog for the given id, first sending the CATALOG_OPEN_COURSE_CLICK
     * analytics event even when it then returns early for missing provider data.
     */
    private static void buyCourse(long chapterId){
        MobclickAgent.onEvent(FrameContext.getContext(), "CATALOG_OPEN_COURSE_CLICK");
        if(mDataProvider == null || mDataProvider.getPlatformCourseInfo() == null || mDataProvider.getPlatformCatalog() == null){
            return;
        }
        CourseInfo courseInfo = (CourseInfo)mDataProvider.getPlatformCourseInfo().getExData().get(CourseInfo.TAG);
        Chapter chapter = (Chapter)mDataProvider.getPlatformCatalog().getExData().get(Chapter.TAG);
        // When getValidType is 2, a course whose valid date has passed shows the course_invalid
        // toast and no dialog.
        if(courseInfo.getValidType() == 2) {
            long now = AssistConfig.getInstance().getServerTime();
            long end = DateParser.parseMillis(courseInfo.getValidDate());
            if (end - now < 0) {
                SuperToast.create(FrameContext.getContext(), FrameContext.getContext().getString(R.string.course_invalid), 2000).show();
                return;
            }
        }
        CoursePayInfo payInfo = new CoursePayInfo();
        payInfo.setPriceStrategy(courseInfo.getPriceStrategy());
        payInfo.setType(courseInfo.getType());
        // The pay info copies price strategy, type, bought chapter ids, course id and title from
        // the course, the simplified chapter list from the catalog's root chapter, and the first
        // cover's URL, so the course needs at least one cover.
        payInfo.setBuyChapterIds(courseInfo.getBuyChapterIds());
        payInfo.setCourseId(courseInfo.getCourseId());
        payInfo.setChapters(chapter.getSimplizeChapterList());
        payInfo.setCourseTitle(courseInfo.getTitle());
        payInfo.setCourseUrl(courseInfo.getCovers().get(0).getUrl());
        if(courseInfo.getPriceStrategy() != null) {
            payInfo.setHasPackage(courseInfo.getPriceStrategy().isHasPackage());
        }
        // The id passed in, a catalog id from the tapped row or header, is stored as the current
        // buy id.
        payInfo.setCurrentBuyId(chapterId);

        // Shown through the static fragment manager set by setFragmentManager.
        DialogHelper.showDialog(fragmentManager,new CourseBuyDialogSupplier(payInfo),"CourseBuyDialogFragment");
    }

    /**
     * Opens a completed download only if every local file of its task still exists.
     */
    private static void openResource(PlatformResource resource){
        boolean exsit = true;
        DownloadTask task = DownloadHelper.findTask(resource.getType(),resource.getResourceId());
        List<DownloadResource> resourceList = task.getResources();
        // With a null resource list nothing happens: no event and no toast.
        if(resourceList != null){
            for(DownloadResource download : resourceList){
                // One missing path is enough to stop checking and treat the whole download as
                // gone.
                if(!StorageUtils.pathExists(download.getLocalPath())){
                    exsit = false;
                    break;
                }
            }
            if(exsit) {
                EventBus.post("eOnOpenResource", resource);
            }else{
                // downloaded files are gone, drop the stale task
                DownloadManager.getInstance().removeTask(task.getTaskId(),true);
                Toast.makeText(FrameContext.getContext(), FrameContext.getContext().getString(R.string.resource_removed), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Returns false, after showing the network tip dialog, only when Wi-Fi is not connected and
     * isAllowSeeVideo is off. A true result tells the caller to go on and open the resource.
     */
    public static boolean showDownloadTipDialog(PlatformResource resource) {
        SettingInfo settingInfo = SettingCache.getSettingInfo();
        boolean result = true;
        if (!AssistUtils.isWifiConnected(FrameContext.getContext()) && settingInfo.isAllowSeeVideo() == false) {
            DialogHelper.showDialog(fragmentManager,new VideoNetTipDialogSupplier(resource),"DOWNLOAD_DIALOG");
            result = false;
        }
        return result;
    }

    /**
     * Not static, so it reads liveResource of the policy that created it and shows the one live
     * lesson chosen by hasListHeader.
     */
    private class LiveHeaderViewHolder extends ListItemViewHolder implements View.OnClickListener{
    
        private TextView timeView;
        private TextView courseNameView;
        private TextView listenNowView;
        private TextView titleView;
        private ImageView stateImage;
        
        public LiveHeaderViewHolder(View view) {
            super(view);
        }
    
        @Override
        public void initViews(View view) {
            stateImage = (ImageView) view.findViewById(R.id.iv_live_state);
            titleView = (TextView) view.findViewById(R.id.tv_live_title);
            timeView = (TextView) view.findViewById(R.id.tv_live_time);
            courseNameView = (TextView) view.findViewById(R.id.tv_course_name);
            listenNowView = (TextView) view.findViewById(R.id.tv_listen_now);
            view.setOnClickListener(this);
        }
    
        @Override
        public void bind(int position, CatalogListItem item) {
            
            // Only states 1 and 2 change the header; any other state leaves icon, title, time and
            // button text from the previous bind, and only the course name is updated.
            if(liveResource.getLiveState() == 1){//进行中
                stateImage.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_living));
                titleView.setText(FrameContext.getContext().getString(R.string.teaching_now));
                // The time range is begin and end as HH:mm joined by a hyphen, e.g. 19:00-20:30.
                String time = DateUtils.formatDate(DateParser.parseDate(liveResource.getBeginTime()), "HH:mm") + "-" + DateUtils.formatDate(DateParser.parseDate(liveResource.getEndTime()), "HH:mm");
                timeView.setText(time);
                listenNowView.setText(FrameContext.getContext().getString(R.string.go_listen_now));
                listenNowView.setTextColor(ThemeManager.getThemeColor(R.attr.price_orange));
                listenNowView.setCompoundDrawablesWithIntrinsicBounds(0,  0, ThemeManager.getThemeAttrResourceId(R.attr.ic_errow_right_orange), 0);
            }else if(liveResource.getLiveState() == 2){//未开始
                stateImage.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_wait_live));
                String date = DateUtils.formatDate(DateParser.parseDate(liveResource.getBeginTime()), "MM月dd日");
                String today;
                try {
                    today = DateUtils.normalizeTimestamp(AssistConfig.getInstance().getServerTime(), "MM月dd日");
                    // Same today/tomorrow test as in ResourceViewHolder, but here the label is
                    // prefixed to the time: a live tomorrow from 09:00 to 10:30 shows the tomorrow
                    // text followed by 09:00-10:30. A date that is neither keeps its month-day
                    // form.
                    String tomorrow = DateUtils.normalizeTimestamp(AssistConfig.getInstance().getServerTime() + 24 * 60 * 60 * 1000, "MM月dd日");
                    if (today.equals(date)) {
                        date = FrameContext.getContext().getString(R.string.today);
                    } else if (tomorrow.equals(date)) {
                        date = FrameContext.getContext().getString(R.string.tomorrow);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // On a parse failure the date prefix is dropped and only the time range shows.
                    date = "";
                }
                String time = date + DateUtils.formatDate(DateParser.parseDate(liveResource.getBeginTime()), "HH:mm") + "-" + DateUtils.formatDate(DateParser.parseDate(liveResource.getEndTime()), "HH:mm");
                titleView.setText(FrameContext.getContext().getString(R.string.live_notice));
                timeView.setText(time);
                listenNowView.setText(FrameContext.getContext().getString(R.string.wait_start));
                listenNowView.setTextColor(ThemeManager.getThemeColor(R.attr.common_black_38_gray_16));
                listenNowView.setCompoundDrawablesWithIntrinsicBounds(0,  0, ThemeManager.getThemeAttrResourceId(R.attr.ic_common_right_arrow), 0);
            }
            courseNameView.setText(liveResource.getTitle());
        }
    
        @Override
        public void onClick(View v) {
            // Unbought header lessons open the purchase dialog for the lesson's catalog id.
            if (liveResource.isHasBuy()) {
                // Same window as in ResourceViewHolder.bind: 10 minutes before begin to 60 minutes
                // after end, with both ends included here.
                long start = DateParser.parseMillis(liveResource.getBeginTime()) - (1000 * 60 * 10);
                long end = DateParser.parseMillis(liveResource.getEndTime()) + (1000 * 60 * 60);
                long now = AssistConfig.getInstance().getServerTime();
                if (now >= start && now <= end) { // 直播进行中
                    if (AssistUtils.isNetworkConnected(FrameContext.getContext())) {
                        // Like a row tap, this needs a network, then passes the tip dialog check
                        // before posting eOnOpenResource with the converted resource.
                        if (showDownloadTipDialog(liveResource.convertToPlatform(0))) {
                            AssistConfig.mobileNetworkAllowed = false;
                            EventBus.post("eOnOpenResource", liveResource.convertToPlatform(0));
                        }
                    } else {
                        SuperToast.create(FrameContext.getContext(),
                                FrameContext.getContext().getString(R.string.no_net_please_check_setting), 1500).show();
                    }
                } else {
                    // Outside the window a not-started or finished toast shows; the finished text
                    // here is live_finished, not the live_finished_please_wait text used for rows.
                    if (now < start) {
                        SuperToast.create(FrameContext.getContext(), FrameContext.getContext().getString(R.string.live_not_start), 1500).show();
                    } else if (now > end) {
                        SuperToast.create(FrameContext.getContext(), FrameContext.getContext().getString(R.string.live_finished), 1500).show();
                    }
        
                }
            } else {
                buyCourse(liveResource.getCatalogId());
            }
        }
    }
}
