/*
 * Drives a dark-themed catalog menu, shown during course playback, in which chapter headers and
 * their lessons share one RecyclerView list. Each lesson row shows its type (live, recorded or
 * on-demand video, or document), its timing or length, its study progress, whether it is bought
 * and whether it is downloaded. While binding a row, a blocking tip text is worked out and stored
 * on the holder; a later tap either shows that tip, sends a purchase request through the chapter
 * listener, or opens the lesson. Opening uses downloaded files when present, asks before playing
 * over mobile data, and either posts EventBus events to the hosting player or, offline, starts
 * local playback itself.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.android.lesson.R;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.android.lesson.view.activity.LiveVideoActivity;
import com.nd.android.lesson.view.activity.RecordVideoActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.util.StorageUtils;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayerManager;
import com.nd.hy.android.video.engine.util.TimeFormatter;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a mixed list in which each element is either a PlatformCatalog (chapter header) or a
 * PlatformResource (lesson row); the element's class alone decides the row type.
 */
public class CatalogMenuAdapter extends RecyclerView.Adapter{
    /**
     * Used as given by the caller, not copied, so later changes to the caller's list are seen here
     * once the adapter is notified.
     */
    private List<Object> items;
    /**
     * True when the menu runs without a connection: taps then open local downloads directly
     * instead of posting events to the hosting player.
     */
    private boolean offline;
    private FragmentActivity activity;
    /**
     * The lesson currently playing, matched to rows by resource id; it may be null, in which case
     * no row is highlighted and tapping a lesson row that has no tip does nothing.
     */
    private PlatformResource selectedResource;
    /**
     * Course id used to look up locally stored study progress for each lesson.
     */
    private long courseId;
    /**
     * Created once per adapter and used only for offline playback of downloaded lessons that are
     * not recorded sessions.
     */
    private CoursePlayerManager player;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int itemTypeChapter = 0;
    private final int itemTypeResource = 1;
    /**
     * Called with a catalog id whenever a purchase is needed, either from a chapter price label or
     * from an unbought lesson row.
     */
    private OnChapterSelectListener listener;

    /**
     * Implemented by the host to react to a purchase request for the chapter with the given
     * catalog id.
     */
    public interface OnChapterSelectListener{
        void onChapterSelected(long chapterId);
    }

    /**
     * The list, selection, course and mode are stored as passed; only the player manager is
     * created here, bound to the same activity.
     */
    public CatalogMenuAdapter(FragmentActivity activity, List<Object> platformCatalogList, PlatformResource selectedResource, long courseId, boolean offline, OnChapterSelectListener listener) {
        this.items = platformCatalogList;
        this.activity = activity;
        this.selectedResource = selectedResource;
        this.courseId = courseId;
        this.offline = offline;
        this.listener = listener;
        player = new CoursePlayerManager(activity);
    }

    /**
     * Inflates the chapter or lesson layout for the view type; any other type would yield a null
     * holder, but getItemViewType only returns the two known ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case itemTypeChapter:
                View chapterView = LayoutInflater.from(activity).inflate(R.layout.item_menu_catalog_chapter, parent, false);
                holder = new CatalogMenuAdapter.ChapterViewHolder(chapterView);
                break;
            case itemTypeResource:
                View resourceView = LayoutInflater.from(activity).inflate(R.layout.item_menu_catalog_resource, parent, false);
                holder = new CatalogMenuAdapter.ResourceViewHolder(resourceView);
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the holder class rather than on position, so each holder is always cast to the
     * type it was created as.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CatalogMenuAdapter.ChapterViewHolder){
            bindChapter(holder, position);

        }else if (holder instanceof CatalogMenuAdapter.ResourceViewHolder){
            bindResource(holder, position);

        }
    }

    /**
     * Shows the chapter title and, for a chapter not yet bought, its price in yuan next to a
     * purchase label.
     */
    private void bindChapter(RecyclerView.ViewHolder holder, int position){
        CatalogMenuAdapter.ChapterViewHolder chapterViewHolder = (CatalogMenuAdapter.ChapterViewHolder) holder;
        PlatformCatalog catalogExtend = (PlatformCatalog) items.get(position);
        // The chapter is stored on the price label so its click handler can read the catalog id
        // without knowing the position.
        chapterViewHolder.priceView.setTag(catalogExtend);
        if (catalogExtend != null){
            chapterViewHolder.chapterTitle.setText(catalogExtend.getTitle());
            // The chapter model is carried in the catalog's extra data under the Chapter tag; a
            // hasBuy value of 0 means the chapter is not bought.
            Chapter chapter = (Chapter) catalogExtend.getExData().get(Chapter.TAG);
            if (chapter.getHasBuy() == 0){
                chapterViewHolder.priceView.setVisibility(View.VISIBLE);
                // The price is held in fen and divided by 100 as a float, e.g. 1990 becomes "19.9"
                // and 2000 becomes "20.0" before trailing zeros are trimmed for the formatted
                // string.
                chapterViewHolder.priceView.setText(activity.getString(R.string.rmb_, AssistUtils.trimTrailingZeros("" + (chapter.getPrice() * 1.0f) / 100)));
            }else {
                chapterViewHolder.priceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds every part of a lesson row in fixed stages: selection colours, purchase mask,
     * type-specific layout and text, the tip that later blocks a tap, then the download badge.
     * Because holders are recycled, each stage sets both the shown and the hidden state of the
     * views it touches.
     */
    private void bindResource(RecyclerView.ViewHolder holder, int position){
        final CatalogMenuAdapter.ResourceViewHolder resourceViewHolder = (CatalogMenuAdapter.ResourceViewHolder) holder;
        final PlatformResource platformResource = (PlatformResource) items.get(position);
        // The resource is stored on the row so ResourceViewHolder.onClick can find the lesson
        // behind the tapped row.
        resourceViewHolder.rootView.setTag(platformResource);
        resourceViewHolder.nameView.setText(platformResource.getTitle());
        // Lesson details (purchase flag, times, duration, page count, type code) come from the
        // resource's extra data under the LessonResource tag.
        LessonResource lessonResource = (LessonResource) platformResource.getExData().get(LessonResource.TAG);
        // Local progress may be null when the lesson has never been studied on this device; the
        // state icon then falls back to the resource's own status level.
        NativeStudyProgress studyProgress = LocalStudyDataHelper.getProgress(courseId, lessonResource.getMainId());

        //设置选中资源背景和图标
        if (selectedResource != null && platformResource.getResourceId().equals(this.selectedResource.getResourceId())) {
            // Selected row: primary colour and the selected state icon; every other row gets the
            // night background and night icon.
            resourceViewHolder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.primary_color));
            resourceViewHolder.stateIcon.setImageResource(R.drawable.ic_course_resource_status_levels_select);
        } else {
            resourceViewHolder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.black_common_night));
            resourceViewHolder.stateIcon.setImageResource(R.drawable.ic_course_resource_status_levels_night);
        }

        // A mask covers rows that are not bought; it is cleared again for bought rows because the
        // holder may have shown an unbought lesson before.
        if (lessonResource.isHasBuy()) {
            resourceViewHolder.maskView.setVisibility(View.GONE);
        } else {
            resourceViewHolder.maskView.setVisibility(View.VISIBLE);
        }

        // Live rows hide the progress icon and choose one of three layouts by comparing server
        // time with the session window.
        if (platformResource.getType() == ResourceType.LIVE) {
            resourceViewHolder.liveIcon.setVisibility(View.VISIBLE);
            resourceViewHolder.stateIcon.setVisibility(View.GONE);
            // Both differences use server time, not device time. Example: begin 20:00, end 21:00,
            // now 20:30 gives +30 min and +30 min, so the session is in progress; at 19:30 the
            // first is negative (not started); at 21:30 the second is negative (finished).
            long nowBeginTime = AssistConfig.getInstance().getServerTime() - DateParser.parseMillis(lessonResource.getBeginTime());
            long endNewTime = DateParser.parseMillis(lessonResource.getEndTime()) - AssistConfig.getInstance().getServerTime();
            // While live, only the live layout is shown and the icon follows the selection state.
            if (nowBeginTime >= 0 && endNewTime >= 0) {// 直播进行中
                if (selectedResource != null && platformResource.getResourceId().equals(selectedResource.getResourceId())) {
                    resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_live_select);
                } else {
                    resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_live_night);
                }
                resourceViewHolder.resourceLayout.setVisibility(View.GONE);
                resourceViewHolder.liveLayout.setVisibility(View.VISIBLE);
            }else if (nowBeginTime < 0){// 直播未开始
                resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_live_gray_night);
                resourceViewHolder.liveLayout.setVisibility(View.GONE);
                resourceViewHolder.resourceLayout.setVisibility(View.VISIBLE);
                resourceViewHolder.contentText.setVisibility(View.VISIBLE);
                resourceViewHolder.hyphenText.setVisibility(View.VISIBLE);
                String beginDate = DateUtils.formatDate(DateParser.parseDate(lessonResource.getBeginTime()), "MM月dd日");
                try {
                    // Today and tomorrow are both formatted from server time with the same
                    // month-day pattern as the start date, so plain string equality decides the
                    // label; a parse failure is only printed and leaves the previous label in
                    // place.
                    String todayDate = DateUtils.normalizeTimestamp(AssistConfig.getInstance().getServerTime(), "MM月dd日");
                    // Adds one day in milliseconds (24 × 60 × 60 × 1000) to get tomorrow's date.
                    long todayTime = AssistConfig.getInstance().getServerTime() + 86400000L;
                    String tomorrowDate = DateUtils.normalizeTimestamp(todayTime, "MM月dd日");
                    if (todayDate.equals(beginDate)){
                        resourceViewHolder.typeText.setText(FrameContext.getContext().getString(R.string.today));
                    }else if (tomorrowDate.equals(beginDate)){
                        resourceViewHolder.typeText.setText(FrameContext.getContext().getString(R.string.tomorrow));
                    }else {
                        resourceViewHolder.typeText.setText(beginDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                resourceViewHolder.contentText.setText(DateUtils.formatDate(DateParser.parseDate(lessonResource.getBeginTime()), "HH:mm"));

            }else {// 直播已结束
                resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_live_gray_night);
                resourceViewHolder.liveLayout.setVisibility(View.GONE);
                resourceViewHolder.resourceLayout.setVisibility(View.VISIBLE);
                resourceViewHolder.contentText.setVisibility(View.GONE);
                resourceViewHolder.hyphenText.setVisibility(View.GONE);
                resourceViewHolder.typeText.setText(FrameContext.getContext().getString(R.string.live_finished));
            }
        }else if (platformResource.getType() == ResourceType.VIDEO){
            resourceViewHolder.liveLayout.setVisibility(View.GONE);
            resourceViewHolder.resourceLayout.setVisibility(View.VISIBLE);
            resourceViewHolder.contentText.setVisibility(View.VISIBLE);
            resourceViewHolder.hyphenText.setVisibility(View.VISIBLE);

            if (lessonResource.getResourceType() == 102 || lessonResource.getResourceType() == 103){// 点播录制视频
                if (selectedResource != null && platformResource.getResourceId().equals(selectedResource.getResourceId())) {
                    resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_record_select);
                } else {
                    resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_record_night);
                }
                resourceViewHolder.liveIcon.setVisibility(View.VISIBLE);
                resourceViewHolder.stateIcon.setVisibility(View.VISIBLE);
                // Progress level: 3 when local progress is marked finished, 2 when progress exists
                // but is unfinished, otherwise the level reported by the resource's status.
                if (studyProgress != null) {
                    if (studyProgress.getProgress().getIsFinished() == 1) {
                        resourceViewHolder.stateIcon.setImageLevel(3);
                    }else {
                        resourceViewHolder.stateIcon.setImageLevel(2);
                    }
                }else {
                    resourceViewHolder.stateIcon.setImageLevel(platformResource.getStatus().getResLevel());
                }

                resourceViewHolder.typeText.setText(FrameContext.getContext().getString(R.string.record));
                // A recorded session shows its duration once server time is past its begin time
                // and a "preparing" text before that; duration is in seconds and is multiplied by
                // 1000 for the formatter.
                long nowBeginTime = AssistConfig.getInstance().getServerTime() - DateParser.parseMillis(lessonResource.getBeginTime());
                if (nowBeginTime > 0){// 录制视频已开始
                    long duration = lessonResource.getDuration();
                    resourceViewHolder.contentText.setText(TimeFormatter.format(1000 * duration, false));
                }else {
                    resourceViewHolder.contentText.setText(FrameContext.getContext().getString(R.string.vedio_preparing));
                }
            }else {// 点播视频
                resourceViewHolder.liveIcon.setVisibility(View.GONE);
                resourceViewHolder.stateIcon.setVisibility(View.VISIBLE);
                if (studyProgress != null) {
                    if (studyProgress.getProgress().getIsFinished() == 1) {
                        resourceViewHolder.stateIcon.setImageLevel(3);
                    }else {
                        resourceViewHolder.stateIcon.setImageLevel(2);
                    }
                }else {
                    resourceViewHolder.stateIcon.setImageLevel(platformResource.getStatus().getResLevel());
                }
                resourceViewHolder.typeText.setText(FrameContext.getContext().getString(R.string.vedio));
                long duration = lessonResource.getDuration();
                resourceViewHolder.contentText.setText(TimeFormatter.format(1000 * duration, false));
            }

        }else if (platformResource.getType() == ResourceType.DOCUMENT){
            // Document rows use the same progress icon rules as videos and show a page count in
            // place of a duration.
            resourceViewHolder.liveLayout.setVisibility(View.GONE);
            resourceViewHolder.resourceLayout.setVisibility(View.VISIBLE);
            resourceViewHolder.contentText.setVisibility(View.VISIBLE);
            resourceViewHolder.hyphenText.setVisibility(View.VISIBLE);

            resourceViewHolder.liveIcon.setVisibility(View.GONE);
            resourceViewHolder.stateIcon.setVisibility(View.VISIBLE);

            if (studyProgress != null) {
                if (studyProgress.getProgress().getIsFinished() == 1) {
                    resourceViewHolder.stateIcon.setImageLevel(3);
                }else {
                    resourceViewHolder.stateIcon.setImageLevel(2);
                }
            }else {
                resourceViewHolder.stateIcon.setImageLevel(platformResource.getStatus().getResLevel());
            }
            resourceViewHolder.typeText.setText(FrameContext.getContext().getString(R.string.document));
            resourceViewHolder.contentText.setText(FrameContext.getContext().getString(R.string.num_page, lessonResource.getPageCount()));
        }


        // Works out the tip that will block a tap on this row; null means the tap may open the
        // lesson.
        if (lessonResource.isHasBuy()) {
            // Reset first so a tip from the lesson this holder showed before cannot carry over.
            resourceViewHolder.tipText = null;
            if (lessonResource.getResourceType() == 102 || lessonResource.getResourceType() == 103){// 录制视频
                // A bought recorded session stays blocked until server time is strictly after its
                // begin time.
                long nowBeginTime = AssistConfig.getInstance().getServerTime() - DateParser.parseMillis(lessonResource.getBeginTime());
                if (nowBeginTime <= 0){// 录制视频还未开启、不可点击
                    resourceViewHolder.tipText = FrameContext.getContext().getString(R.string.record_vedio_preparing);
                }
            }else if (lessonResource.getResourceType() == 101){// 直播
                // A bought live lesson (code 101) is tappable from 10 minutes before its begin
                // until 60 minutes after its end. Example: 20:00–21:00 allows 19:50 through 22:00;
                // 19:45 gives the not-started tip and 22:05 the finished tip.
                long liveBeginTimeGold = DateParser.parseMillis(lessonResource.getBeginTime()) - 10 * 60 * 1000;
                long liveEndTimeGold = DateParser.parseMillis(lessonResource.getEndTime()) + 60 * 60 * 1000;
                long nowTimeGold = AssistConfig.getInstance().getServerTime();
                if (nowTimeGold < liveBeginTimeGold){
                    resourceViewHolder.tipText = FrameContext.getContext().getString(R.string.live_not_start);
                }else if (nowTimeGold > liveEndTimeGold){
                    resourceViewHolder.tipText = FrameContext.getContext().getString(R.string.live_finished_please_wait);
                }
            }
        }else {
            // Any unbought lesson gets the purchase tip, which onClick recognises by comparing
            // against the same string resource.
            resourceViewHolder.tipText = FrameContext.getContext().getString(R.string.purchase_course);
        }

        //判断当前资源的下载状态
        DownloadTask downloadTask = DownloadHelper.findTask(
                platformResource.getType(), platformResource.getResourceId());
        // The badge is shown only for completed or in-progress downloads, with a selected or night
        // variant; no task, paused, failed or pending states hide it.
        DownloadStatus downloadStatus = null;
        if (downloadTask != null) {
            downloadStatus = downloadTask.getStatus();
        }
        if (downloadStatus == null) {//未下载
            resourceViewHolder.downloadIcon.setVisibility(View.GONE);
        } else if (downloadStatus == DownloadStatus.STATUS_COMPLETED) {//已下载
            if (selectedResource != null && platformResource.getResourceId().equals(selectedResource.getResourceId())) {
                resourceViewHolder.downloadIcon.setImageResource(R.drawable.ic_catalog_download_select);//自定义下载完成图标
            } else {
                resourceViewHolder.downloadIcon.setImageResource(R.drawable.ic_catalog_download_night);//自定义下载完成图标
            }
            resourceViewHolder.downloadIcon.setVisibility(View.VISIBLE);
        } else if (downloadStatus == DownloadStatus.STATUS_DOWNLOADING) {//正在下载
            if (selectedResource != null && platformResource.getResourceId().equals(selectedResource.getResourceId())) {
                resourceViewHolder.downloadIcon.setImageResource(R.drawable.ic_catalog_downloading_select);
            } else {
                resourceViewHolder.downloadIcon.setImageResource(R.drawable.ic_catalog_downloading_night);
            }
            resourceViewHolder.downloadIcon.setVisibility(View.VISIBLE);
        } else {//暂停 失败 准备
            resourceViewHolder.downloadIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the view type by the element's class; an element of any other class also maps to the
     * chapter type.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof PlatformCatalog){
            return itemTypeChapter;
        }else if (items.get(position) instanceof PlatformResource){
            return itemTypeResource;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 设置条目点击事件
     */
    private class ResourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Mask laid over the row when the lesson is not bought.
         */
        private View maskView;
        private RelativeLayout itemLayout;
        protected View rootView;
        protected TextView nameView;
        protected ImageView stateIcon;
        protected ImageView downloadIcon;

        protected ImageView liveIcon;
        protected LinearLayout liveLayout;
        protected LinearLayout resourceLayout;
        protected TextView typeText;
        protected TextView contentText;
        protected TextView hyphenText;

        /**
         * Set by bindResource on every bind; a non-empty value makes onClick show it or request a
         * purchase instead of opening the lesson.
         */
        private String tipText;


        /**
         * Looks up all row views once and makes the whole row the click target.
         */
        public ResourceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            stateIcon = (ImageView) itemView.findViewById(R.id.iv_chapter_state);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_menu_download_state);

            liveIcon = (ImageView) itemView.findViewById(R.id.iv_left_live);
            resourceLayout = (LinearLayout) itemView.findViewById(R.id.ll_resource);
            liveLayout = (LinearLayout) itemView.findViewById(R.id.ll_live);
            typeText = (TextView) itemView.findViewById(R.id.tv_chapter_resource_type);
            contentText = (TextView) itemView.findViewById(R.id.tv_chapter_resource_content);
            hyphenText = (TextView) itemView.findViewById(R.id.hyphen);
            maskView = itemView.findViewById(R.id.mask);



            rootView.setOnClickListener(this);

        }

        /**
         * Handles a tap on a lesson row using the resource and tip stored by the last bind.
         */
        @Override
        public void onClick(View v) {
            PlatformResource resource = (PlatformResource) rootView.getTag();
            if (resource == null) {
                return;
            }

            // Any non-empty tip ends the tap: the purchase tip forwards the lesson's catalog id to
            // the listener, other tips are shown as a two-second toast.
            if (!TextUtils.isEmpty(tipText)) {
                if (tipText.equals(FrameContext.getContext().getString(R.string.purchase_course))){
                    LessonResource mainLessonResource = (LessonResource) resource.getExData().get(LessonResource.TAG);
                    listener.onChapterSelected(mainLessonResource.getCatalogId());
                }else {
                    SuperToast.create(FrameContext.getContext(), tipText, 2000).show();
                }
                return;
            }

            //点击的正是当前传递过来的资源视频时，不进行重复播放处理
            if (selectedResource != null && !resource.getResourceId().equals(selectedResource.getResourceId())) {

                // Only reached when a different lesson than the selected one was tapped, so the
                // playing lesson is never restarted.
                DownloadTask downloadTask = DownloadHelper.findTask(resource.getType(), resource.getResourceId());
                // A completed download is preferred even when online, after checking its files
                // still exist.
                if (downloadTask != null && downloadTask.getStatus() != null && downloadTask.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                    //判断该下载视频资源文件是否存在
                    verifyDownloadAndOpen(resource);

                } else if (offline) {    //离线且未下载
                    // Offline with no finished download: there is nothing to play, so only a toast
                    // is shown.
                    SuperToast.create(FrameContext.getContext(), FrameContext.getContext().getString(R.string.res_not_download), 1500).show();
                } else if (AssistUtils.isNetworkConnected(FrameContext.getContext())) {
                    // Online: opens directly only when confirmMobileDataPlayback returns true;
                    // otherwise it has shown a dialog and the lesson is not opened here.
                    if (confirmMobileDataPlayback(resource)) {
                        // The global flag is cleared before opening for playback that passed the
                        // confirmation check.
                        AssistConfig.mobileNetworkAllowed = false;
                        openResource(resource);//联网播放
                    }

                } else {    //网络没有链接
                    // Neither a download nor a connection exists, so a toast explains that the
                    // lesson cannot be played.
                    SuperToast.create(FrameContext.getContext(), FrameContext.getContext().getString(R.string.no_net_and_no_res), 1500).show();
                }

            }
        }

    }

    /**
     * 移动网络播放确认
     */
    public boolean confirmMobileDataPlayback(final PlatformResource platformResource) {
        // Returns true when playback may start right away: on Wi-Fi, or when the user's setting
        // allows video over mobile data.
        boolean openResource;
        SettingInfo settingInfo = SettingCache.getSettingInfo();
        if (!AssistUtils.isWifiConnected(FrameContext.getContext())
                && !settingInfo.isAllowSeeVideo()) {
            // Otherwise shows a dialog tagged "DOWNLOAD_DIALOG" whose factory carries this adapter
            // and the resource, and returns false.
            DialogHelper.showDialog(activity.getSupportFragmentManager(), new NetTipDialogFactory(this,platformResource),"DOWNLOAD_DIALOG");
            openResource = false;
        } else {
            openResource = true;
        }
        return openResource;

    }


    /**
     * Holder for a chapter header; only its price label responds to taps.
     */
    private class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView chapterTitle;
        protected TextView priceView;


        public ChapterViewHolder(View itemView) {
            super(itemView);
            chapterTitle = (TextView) itemView.findViewById(R.id.tv_catalog_chapter);
            priceView = (TextView) itemView.findViewById(R.id.tv_catalog_price);
            // The price label is the click target, so only unbought chapters (where it is visible)
            // can raise a purchase request.
            priceView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the chapter stored by bindChapter and passes its catalog id to the listener to
            // open the purchase page.
            PlatformCatalog catalogExtend = (PlatformCatalog) priceView.getTag();
            //点击购买 打开章购买页面
            listener.onChapterSelected(((Chapter) catalogExtend.getExData().get(Chapter.TAG)).getCatalogId());

        }
    }

    /**
     * Opens a downloaded lesson only if every file of its task is still on storage; one missing
     * file removes the whole task (the true argument is passed to removeTask), shows a toast and
     * stops.
     */
    private void verifyDownloadAndOpen(PlatformResource platformResource) {
        // Looks the task up again by type and id; the caller has just found a completed task for
        // the same pair.
        DownloadTask downloadTask = DownloadHelper.findTask(platformResource.getType(), platformResource.getResourceId());
        List<DownloadResource> resources = downloadTask.getResources();
        // A task without resource entries opens nothing.
        if (resources == null) {
            return;
        }
        for (DownloadResource downloadResource : resources) {
            if (!StorageUtils.pathExists(downloadResource.getLocalPath())) {
                DownloadManager.getInstance().removeTask(downloadTask.getTaskId(), true);
                Toast.makeText(FrameContext.getContext(), R.string.resource_removed, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when all local paths were found.
        openResource(platformResource);
    }

    /**
     * Closes what is playing and the menu, then opens the lesson: online through the host player
     * via EventBus, offline by leaving this screen and playing the download here.
     */
    void openResource(PlatformResource platformResource) {
        LessonResource mainLessonResource = (LessonResource) platformResource.getExData().get(LessonResource.TAG);
        // A live-video close event goes out when the new lesson is live or type 103, or when the
        // host is already a live or recorded video screen, so that screen is closed before the
        // switch.
        if (ResourceType.LIVE == platformResource.getType() || mainLessonResource != null && mainLessonResource.getResourceType() == 103 || activity instanceof LiveVideoActivity ||
                activity instanceof RecordVideoActivity) {
            EventBus.post("CLOSE_LIVE_VIDEO");
        }
        // The menu dialog is always closed before anything starts playing.
        EventBus.post("CLOSE_RESOURCE_DIALOG");//当有资源播放时，关闭菜单
        // Online the host receives a close event and then an open event carrying the resource; the
        // order lets it close the current lesson first.
        if (!offline) {
            EventBus.post("eOnCloseResource");
            EventBus.post("eOnOpenResource", platformResource);
        } else {
            // Offline the host screen is left first and the download is then started locally.
            activity.onBackPressed();
            startLessonResource(mainLessonResource);
        }
    }

    /**
     * Plays a downloaded lesson from local files, either through the recorded-video screen or
     * through CoursePlayerManager.
     */
    private void startLessonResource(final LessonResource mainResource) {
        // The download task is keyed by the lesson's converted type and its id as a string,
        // matching how tasks are looked up elsewhere.
        DownloadTask task = DownloadHelper.findTask(mainResource.convertType(mainResource.getResourceType()), "" + mainResource.getResourceId());
        List<DownloadResource> list = task.getResources();
        // Repeats the file check because this path can be reached with a lesson whose files were
        // removed since the row was bound.
        if (list == null) {
            return;
        }
        for (DownloadResource downloadResource : list) {
            if (!StorageUtils.pathExists(downloadResource.getLocalPath())) {
                DownloadManager.getInstance().removeTask(task.getTaskId(), true);
                Toast.makeText(activity, R.string.resource_removed, Toast.LENGTH_SHORT).show();
                return;
            }
        }


        // When the first downloaded resource carries the recorded-session marker in its extra
        // data, the recorded-video screen is launched instead of the common player.
        if (!TextUtils.isEmpty(list.get(0).getExtraData()) && list.get(0).getExtraData().equals("gensee_record")) {
            Intent intent = null;
            try {
                intent = new Intent(activity, RecordVideoActivity.class);
                // The course info and the resource are rebuilt from JSON strings stored in the
                // first resource's repository extra data; any parse failure is printed and nothing
                // is launched.
                JSONObject repositoryJSONObject = new JSONObject(list.get(0).getRepository().getExtraData());
                PlatformCourseInfo info = DownloadHelper.getObjectMapper().readValue(repositoryJSONObject.getString("repoExtraDataPlatformCourseInfo"), PlatformCourseInfo.class);
                PlatformResource resource = DownloadHelper.getObjectMapper().readValue(repositoryJSONObject.getString("repoExtraDataPlatformResource"), PlatformResource.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PLATFORM_COURSE", info);
                bundle.putSerializable("PLATFORM_RESOURCE", resource);
                // Passes finished state, offline mode and the first resource's local path so the
                // recorded screen can play without the network.
                bundle.putInt("IS_FINISHED", mainResource.getIsFinished());
                bundle.putBoolean("IS_OFF_LINE", offline);
                bundle.putString("LOCAL_PATH_VOD_ID", list.get(0).getLocalPath());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns in both the success and the failure case so the common player is never
            // started for a recorded session.
            return;
        }


        // Writes the lesson's finished flag into the first repository's extra JSON and saves it
        // before playing; a JSON error is printed and playback still starts.
        try {
            ResourceRepository repository = task.getRepositories().get(0);
            String extra = repository.getExtraData();
            JSONObject jsonObject = new JSONObject(extra);
            jsonObject.put("IS_FINISHED", mainResource.getIsFinished());
            repository.setExtraData(jsonObject.toString());
            repository.save();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Plays the whole download task and lets the player manager launch its own screen.
        player.play(new CoursePlayerManager.Builder().setDownloadTask(task).setLaunchActivity(true).build());


    }

}
