/*
 * Binds enrolled courses to RecyclerView rows, choosing each row's status text, colour, progress
 * and live indicator from whether the course has live info and a last-viewed record.
 * onBindViewHolder reads the course list and the showResCount and offlineMode flags shared with
 * the setters, and attaches an EnrolmentClickListener that reports taps through
 * OnEnrolmentClickListener. Every row uses the same layout, whose views EnrolmentViewHolder looks
 * up once when the row is created.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ErrowAreaView;

import java.util.List;

public class EnrolmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-visible so EnrolmentClickListener can read the course when the row is tapped; the
     * caller's list is held by reference, so changes to it show on the next bind.
     */
    List<EnrolmentsCourse> courses;
    /**
     * Package-visible for the same reason; it receives the tapped course.
     */
    OnEnrolmentClickListener listener;
    private LayoutInflater inflater;
    /**
     * When true, rows show the course's resource count and never show the offline shadow.
     */
    private boolean showResCount;
    /**
     * Starts from the network state at construction; when true, rows without offline resources are
     * shaded unless resource counts are shown.
     */
    private boolean offlineMode;

    /**
     * Only stored; rows pick up the new value when they are next bound.
     */
    public void setShowResCount(boolean showResCount) {
        this.showResCount = showResCount;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public EnrolmentsAdapter(Context context, List<EnrolmentsCourse> courses, OnEnrolmentClickListener listener) {
        this.context = context;
        this.courses = courses;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
        // Derived once here; later network changes only apply through setOfflineMode.
        offlineMode = !AssistUtils.isNetworkConnected(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params, because RecyclerView does the attaching
        // itself.
        return new EnrolmentViewHolder(inflater.inflate(R.layout.list_lesson_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        EnrolmentViewHolder holder = (EnrolmentViewHolder) viewHolder;
        // Four cases follow from which of live info and last-view record are null; both null means
        // the course has not been started, so progress is drawn empty with 0 percent.
        if (courses.get(i).getCourseLive() == null && courses.get(i).getUserLastView() == null) {//未开始课程
            holder.liveRoot.setVisibility(View.GONE);
            holder.lastLearnRoot.setVisibility(View.VISIBLE);
            // Restores the colour captured in the holder, because a recycled row may still carry a
            // theme colour set by a live branch.
            holder.statusText.setTextColor(holder.defaultStatusColor);
            holder.statusText.setText(context.getResources().getString(R.string.start_study));
            holder.progressView.setData(0, 100, 0, 100);
            holder.percentText.setText("0%");
        } else if (courses.get(i).getCourseLive() == null && courses.get(i).getUserLastView() != null) {  //最近学习到
            holder.liveRoot.setVisibility(View.GONE);
            holder.lastLearnRoot.setVisibility(View.VISIBLE);
            holder.statusText.setTextColor(holder.defaultStatusColor);
            holder.statusText.setText(context.getResources().getString(R.string.last_study_to) + courses.get(i).getUserLastView().getResTitle());
            // The percent and its remainder are passed as two parts of 100; for 35 percent this is
            // setData(35, 65, 0, 100).
            holder.progressView.setData(courses.get(i).getUserLastView().getCoursePercent(), (100 - courses.get(i).getUserLastView().getCoursePercent()), 0, 100);
            holder.percentText.setText(courses.get(i).getUserLastView().getCoursePercent() + "%");
        } else if (courses.get(i).getCourseLive() != null && courses.get(i).getUserLastView() == null) { //当前暂无学习
            // Live info is matched by substring against localized strings; the living text is
            // checked before the today-live text, so live info containing both counts as living.
            if (courses.get(i).getCourseLive().contains(context.getResources().getString(R.string.living))) {  //直播中
                holder.liveRoot.setVisibility(View.VISIBLE);
                holder.lastLearnRoot.setVisibility(View.GONE);
                holder.statusText.setText(context.getResources().getString(R.string.living));
                // The live indicator animates only on living rows; it is started here and checked
                // first so a rebound row does not call start on a running animation.
                if (!holder.liveAnimation.isRunning()) {
                    holder.liveAnimation.start();
                }
            } else if (courses.get(i).getCourseLive().contains(context.getResources().getString(R.string.today_live))) { //今日直播
                holder.liveRoot.setVisibility(View.GONE);
                holder.lastLearnRoot.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));
                // Shows the live text itself rather than a fixed string.
                holder.statusText.setText(courses.get(i).getCourseLive());
                holder.percentText.setText("0%");
            } else {  //未开始状态
                holder.liveRoot.setVisibility(View.GONE);
                holder.lastLearnRoot.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ThemeManager.getThemeColor(R.attr.common_black_38_gray_16));
                holder.statusText.setText(context.getResources().getString(R.string.start_study));
                holder.percentText.setText("0%");
            }
            // Shared by all three sub-cases: without a last-view record there is no progress to
            // draw.
            holder.progressView.setData(0, 100, 0, 100);
            holder.completePercentText.setText("0%");
        } else {
            if (courses.get(i).getCourseLive().contains(context.getResources().getString(R.string.living))) {  //直播中
                holder.liveRoot.setVisibility(View.VISIBLE);
                holder.lastLearnRoot.setVisibility(View.GONE);
                holder.completePercentText.setText(courses.get(i).getUserLastView().getCoursePercent() + "%");
                holder.statusText.setText(context.getResources().getString(R.string.living));
                holder.progressView.setData(courses.get(i).getUserLastView().getCoursePercent(), (100 - courses.get(i).getUserLastView().getCoursePercent()), 0, 100);
                if (!holder.liveAnimation.isRunning()) {
                    holder.liveAnimation.start();
                }
            } else if (courses.get(i).getCourseLive().contains(context.getResources().getString(R.string.today_live))) {
                holder.liveRoot.setVisibility(View.GONE);
                holder.lastLearnRoot.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));
                holder.statusText.setText(courses.get(i).getCourseLive());
                holder.progressView.setData(courses.get(i).getUserLastView().getCoursePercent(), (100 - courses.get(i).getUserLastView().getCoursePercent()), 0, 100);
                holder.percentText.setText(courses.get(i).getUserLastView().getCoursePercent() + "%");
            } else {
                holder.liveRoot.setVisibility(View.GONE);
                holder.lastLearnRoot.setVisibility(View.VISIBLE);
                holder.statusText.setText(context.getResources().getString(R.string.last_study_to) + courses.get(i).getUserLastView().getResTitle());
                holder.progressView.setData(courses.get(i).getUserLastView().getCoursePercent(), (100 - courses.get(i).getUserLastView().getCoursePercent()), 0, 100);
                holder.percentText.setText(courses.get(i).getUserLastView().getCoursePercent() + "%");
            }
        }

        // A new listener per bind captures this row's position; the course itself is looked up
        // only when the row is tapped.
        holder.rootView.setOnClickListener(new EnrolmentClickListener(this, i));
        holder.coverImage.setImageURI(Uri.parse(courses.get(i).getCourseCoverUrl()));
        holder.nameText.setText(courses.get(i).getCourseTitle());

        // The shadow appears only when all three hold: no offline resources, offline mode, and
        // resource counts hidden; for example, offline with counts shown leaves it gone.
        if (!courses.get(i).isHasOffLineCourseResource() && offlineMode && !showResCount) {
            holder.offlineShadow.setVisibility(View.VISIBLE);
        } else {
            holder.offlineShadow.setVisibility(View.GONE);
        }

        if (showResCount) {
            holder.offlineResCountText.setVisibility(View.VISIBLE);
            // The count is turned into a string because setText with an int would be taken as a
            // resource id.
            holder.offlineResCountText.setText(String.valueOf(courses.get(i).getResCount()));
        } else {
            holder.offlineResCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the held list directly; changes to it are reflected only after the caller
        // notifies the adapter.
        return courses.size();
    }

    /**
     * Looks up each row view once when the row is created, so binds only set values.
     */
    private class EnrolmentViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootView;
        private RelativeLayout lastLearnRoot;
        private RelativeLayout liveRoot;
        private SimpleDraweeView coverImage;
        private TextView nameText;
        private TextView statusText;
        private TextView percentText;
        private ErrowAreaView progressView;
        private ImageView liveIcon;
        private AnimationDrawable liveAnimation;
        private TextView completePercentText;
        private TextView offlineResCountText;
        private View offlineShadow;
        private ColorStateList defaultStatusColor;

        public EnrolmentViewHolder(View v) {
            super(v);
            rootView = (RelativeLayout) v.findViewById(R.id.rl_root);
            lastLearnRoot = (RelativeLayout) v.findViewById(R.id.rl_last_learn_root);
            liveRoot = (RelativeLayout) v.findViewById(R.id.rl_live_root);
            coverImage = (SimpleDraweeView) v.findViewById(R.id.iv_lesson_icon);
            nameText = (TextView) v.findViewById(R.id.tv_lesson_name);
            statusText = (TextView) v.findViewById(R.id.tv_lesson_learn_status);
            // Captured before any bind changes it, so the non-live branches can restore the
            // layout's original status colour on recycled rows.
            defaultStatusColor = statusText.getTextColors();
            percentText = (TextView) v.findViewById(R.id.tv_lesson_completed_percent);
            progressView = (ErrowAreaView) v.findViewById(R.id.eav);
            liveIcon = (ImageView) v.findViewById(R.id.iv_animation_live);
            // The live icon's drawable in the layout must be an AnimationDrawable, or this cast
            // fails when the row is created.
            liveAnimation = (AnimationDrawable) liveIcon.getDrawable();
            completePercentText = (TextView) v.findViewById(R.id.tv_complete_percent);
            offlineShadow = v.findViewById(R.id.view_off_line_shadow);
            offlineResCountText = (TextView) v.findViewById(R.id.tv_off_line_course_res_count);
        }
    }

    /**
     * Receives the course of a tapped row through EnrolmentClickListener.
     */
    public interface OnEnrolmentClickListener {
        void onEnrolmentClick(EnrolmentsCourse enrolmentsCourse);
    }
}
