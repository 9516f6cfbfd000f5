/*
 * Builds a course home screen as an outer list of up to four fixed sections, each holding its own
 * inner list. The sections are recent live courses, official courses in a two-column grid with a
 * load-more button, a tag row, and a list of other courses. A section's position is its view type,
 * and each section fetches its data from the map by key, so the map's order does not matter, but
 * its size sets how many sections appear. The visibility flags and item offset are read at bind
 * time, so a change takes effect on the next bind. Touches on the live section are forwarded to
 * the view given to setHeaderView.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.view.activity.AllOtherLessonActivity;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.recycler.SpaceItemDecoration;
import com.nd.hy.android.hermes.assist.view.widget.MeasuringGridLayoutManager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * These constants serve both as view types and as positions: position 0 is live, 1 official, 2
     * the tag row and 3 the other-course list.
     */
    private final static int LIVE = 0;
    private final static int OFFICIAL = 1;
    private final static int WORKPLACE_FAIR_TAG = 2;
    private final static int WORKPLACE_FAIR = 3;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared grid manager. A layout manager can serve only one list, so a new one is built
     * whenever the bound holder's list lacks the current one.
     */
    private MeasuringGridLayoutManager gridLayoutManager;
    /**
     * Built once on the first official bind and reattached afterwards, so the grid keeps a single
     * adapter instance.
     */
    private OfficialCourseAdapter mainCourseAdapter;
    private SpaceItemDecoration itemDecoration = null;
    /**
     * Keys read are "RECENT_LIVE_COURSE", "MAIN_COURSE_LIST" and "OHTER_COURSE_LIST", spelled as
     * stored; a missing key yields a null list.
     */
    private LinkedHashMap<String, Object> data;
    private OtherCourseAdapter.OtherCourseListener otherCourseListener;
    private OfficialCourseAdapter.OfficialCourseListener mainCourseListener;
    private LiveScheduleAdapter.OnScheduleClickListener liveCourseListener;
    private LoadMoreListener loadMoreListener;
    /**
     * By default load-more is hidden, the live section's layout is used and the tag row is hidden.
     */
    private boolean moreVisible = false;
    private boolean liveVisible = true;
    private boolean tagVisible = false;
    /**
     * Held weakly so the adapter does not keep the header view alive; it is null until
     * setHeaderView is called.
     */
    WeakReference<View> headerView;
    /**
     * Passed to each new LiveScheduleAdapter when the live section binds.
     */
    private int itemOffset;

    public CourseListAdapter(Context context, LinkedHashMap<String, Object> data, LoadMoreListener loadMoreListener, OtherCourseAdapter.OtherCourseListener listener,
                             OfficialCourseAdapter.OfficialCourseListener courseListener, LiveScheduleAdapter.OnScheduleClickListener liveCourseListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.loadMoreListener = loadMoreListener;
        this.otherCourseListener = listener;
        this.mainCourseListener = courseListener;
        this.liveCourseListener = liveCourseListener;
    }

    public void setLiveVisible(boolean liveVisible) {
        this.liveVisible = liveVisible;
    }

    public void setItemOffset(int offset) {
        this.itemOffset = offset;
    }

    public int getItemOffset() {
        return itemOffset;
    }

    public boolean isTagVisible() {
        return tagVisible;
    }

    public void setTagVisible(boolean tagVisible) {
        this.tagVisible = tagVisible;
    }

    public boolean isMoreVisible() {
        return moreVisible;
    }

    public void setMoreVisible(boolean moreVisible) {
        this.moreVisible = moreVisible;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A view type outside 0 to 3 matches no case and returns a null holder.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case LIVE:
                view = inflater.inflate(R.layout.view_live, viewGroup, false);
                holder = new LiveCourseHolder(view);
                break;
            case OFFICIAL:
                view = inflater.inflate(R.layout.view_official, viewGroup, false);
                holder = new OfficialCourseHolder(view);
                break;
            case WORKPLACE_FAIR_TAG:
                view = inflater.inflate(R.layout.view_other_course_tag, viewGroup, false);
                holder = new OtherCourseTagHolder(view);
                break;
            case WORKPLACE_FAIR:
                view = inflater.inflate(R.layout.view_other_course_list, viewGroup, false);
                holder = new OtherCourseListHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatch is by holder class; any holder not matched above is treated as the tag holder.
        if (viewHolder instanceof LiveCourseHolder) {
            bindLiveCourses(viewHolder);
        } else if (viewHolder instanceof OfficialCourseHolder) {
            bindOfficialCourses(viewHolder);
        } else if (viewHolder instanceof OtherCourseListHolder) {
            bindOtherCourseList(viewHolder);
        } else {
            bindOtherCourseTag(viewHolder);
        }
    }

    private void bindOtherCourseTag(RecyclerView.ViewHolder viewHolder) {
        OtherCourseTagHolder itemHolder = (OtherCourseTagHolder) viewHolder;
        if (isTagVisible()) {
            itemHolder.root.setVisibility(View.VISIBLE);
        } else {
            itemHolder.root.setVisibility(View.GONE);
        }
    }

    private void bindOtherCourseList(RecyclerView.ViewHolder viewHolder) {
        OtherCourseListHolder itemHolder = (OtherCourseListHolder) viewHolder;
        // A new layout manager and adapter are built on every bind. The adapter is made even for a
        // null list, while the section root is hidden when the list is null or empty.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        List courseList = (List) data.get("OHTER_COURSE_LIST");
        SpecialCoursesAdapter adapter = new SpecialCoursesAdapter(context, courseList, otherCourseListener);
        if (courseList != null && courseList.size() > 0) {
            itemHolder.rootLayout.setVisibility(View.VISIBLE);
        } else {
            itemHolder.rootLayout.setVisibility(View.GONE);
        }
        itemHolder.recyclerView.setLayoutManager(manager);
        itemHolder.recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter and decoration are each created once; a holder that does not hold them yet gets
     * a new layout manager, the adapter and the decoration. Later binds only refresh them.
     */
    private void bindOfficialCourses(RecyclerView.ViewHolder viewHolder) {
        OfficialCourseHolder itemHolder = (OfficialCourseHolder) viewHolder;

        // Also true when a different official holder is bound, since its list does not hold the
        // shared manager; the existing decoration is then added to that list too.
        if (gridLayoutManager == null || itemHolder.recyclerView.getLayoutManager() != gridLayoutManager) {
            gridLayoutManager = new MeasuringGridLayoutManager(context, 2);
            itemHolder.recyclerView.setLayoutManager(gridLayoutManager);
            if (itemDecoration != null) {
                itemHolder.recyclerView.addItemDecoration(itemDecoration);
            }
        }
        // This list reaches the adapter only when the adapter is first created; later binds
        // reattach or refresh the adapter without passing the current map value.
        List mainCourseList = (List) data.get("MAIN_COURSE_LIST");
        if (mainCourseAdapter == null) {
            mainCourseAdapter = new OfficialCourseAdapter(context, mainCourseList, mainCourseListener);
            itemHolder.recyclerView.setAdapter(mainCourseAdapter);
            itemHolder.recyclerView.setHasFixedSize(false);
        } else if (itemHolder.recyclerView.getAdapter() != mainCourseAdapter) {
            itemHolder.recyclerView.setAdapter(mainCourseAdapter);
            itemHolder.recyclerView.setHasFixedSize(false);
        } else {
            mainCourseAdapter.notifyDataSetChanged();
        }
        // The title is the first course's app type name. An empty or missing list leaves the title
        // and divider as they were.
        if (mainCourseList != null && mainCourseList.size() > 0) {
            itemHolder.titleView.setText(((CourseRecommended) mainCourseList.get(0)).getAppTypeName());
            itemHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // The decoration is created on the first bind only, after the layout manager and adapter
        // are in place.
        if (itemDecoration == null) {
            itemDecoration = new SpaceItemDecoration(context);
            itemHolder.recyclerView.addItemDecoration(itemDecoration);
        }
        if (!isMoreVisible()) {
            itemHolder.loadMoreView.setVisibility(View.GONE);
        } else {
            itemHolder.loadMoreView.setVisibility(View.VISIBLE);
        }
        // The adapter is the click listener; onClick sorts clicks by view id.
        itemHolder.loadMoreView.setOnClickListener(this);
    }

    private void bindLiveCourses(RecyclerView.ViewHolder viewHolder) {
        LiveCourseHolder itemHolder = (LiveCourseHolder) viewHolder;
        // Index 0 of the returned array is used as the reference width.
        int[] widthAndHeight = ScreenUtils.getScreenSize(context);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
        //liveScheduleAdapter
        List liveCourseList = (List) data.get("RECENT_LIVE_COURSE");
        LiveScheduleAdapter liveScheduleAdapter = new LiveScheduleAdapter(context, liveCourseList, liveCourseListener, getItemOffset());

        if (liveCourseList != null && liveCourseList.size() > 0) {
            // With live courses, the divider height is width times 7/16 minus 18 dp; with none,
            // the full 7/16 of the width.
            setItemHeight(7.f / 16.f, widthAndHeight[0], itemHolder.topDivider, 18);
        } else {
            setItemHeight(7.f / 16.f, widthAndHeight[0], itemHolder.topDivider, 0);
        }
        // The cast requires the list's layout params to support margins, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemHolder.recyclerView.getLayoutParams();

        // Visible: top margin 0, the layout's 8 dp side padding and divider shown. Hidden: 8 dp top
        // padding only and divider gone.
        if (liveVisible) {
            layoutParams.topMargin = 0;
            itemHolder.recyclerView.setPadding(DensityUtils.dpToPx(context, 8.0F), 0, DensityUtils.dpToPx(context, 8.0F), 0);
            itemHolder.topDivider.setVisibility(View.VISIBLE);
        } else {

            itemHolder.recyclerView.setPadding(0, DensityUtils.dpToPx(context, 8.0F), 0, 0);
            itemHolder.topDivider.setVisibility(View.GONE);
        }
        // Setting the params back applies the margin change and requests a new layout.
        itemHolder.recyclerView.setLayoutParams(layoutParams);
        // A new manager, animator and adapter on each bind rebuild the live list from the current
        // map entry.
        itemHolder.recyclerView.setLayoutManager(gridLayoutManager);
        itemHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        itemHolder.recyclerView.setAdapter(liveScheduleAdapter);
    }

    @Override
    public int getItemCount() {
        // One section per map entry; only sizes up to 4 match the defined view types.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions above 3 stay -1.
        int viewType = -1;
        switch (position) {
            case LIVE:
                viewType = LIVE;
                break;
            case OFFICIAL:
                viewType = OFFICIAL;
                break;
            case WORKPLACE_FAIR_TAG:
                viewType = WORKPLACE_FAIR_TAG;
                break;
            case WORKPLACE_FAIR:
                viewType = WORKPLACE_FAIR;
                break;
        }
        return viewType;
    }

    /**
     * Holds the live section's inner list and divider; touches on its root go to the header view.
     */
    class LiveCourseHolder extends RecyclerView.ViewHolder {

        ObservableRecyclerView recyclerView;
        View topDivider;

        public LiveCourseHolder(View view) {
            super(view);
            recyclerView = (ObservableRecyclerView) view.findViewById(R.id.orv_lesson_live);
            topDivider = view.findViewById(R.id.v_top);
            view.setOnTouchListener(new HeaderTouchListener(this, CourseListAdapter.this));
        }
    }

    /**
     * Holds the official section's grid, load-more button, section title and divider.
     */
    class OfficialCourseHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView loadMoreView;
        TextView titleView;
        View dividerView;

        public OfficialCourseHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_official_and_institution);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_official_course);
            loadMoreView = (TextView) view.findViewById(R.id.tv_loading_more_course);
            dividerView = view.findViewById(R.id.v_top_divider);
        }
    }

    class OtherCourseListHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        private LinearLayout rootLayout;

        public OtherCourseListHolder(View view) {
            super(view);

            recyclerView = (RecyclerView) view.findViewById(R.id.rv_workplace_charge);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_other_course_list_root);
        }
    }

    class OtherCourseTagHolder extends RecyclerView.ViewHolder {
        LinearLayout root;

        public OtherCourseTagHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.ll_other_course_tag_root);
        }
    }

    /**
     * Load-more calls the listener given at construction. The all-courses id opens
     * AllOtherLessonActivity with the workplace title in a bundle extra, and other ids do nothing;
     * the intent and bundle are built on every click either way.
     */
    @Override
    public void onClick(View v) {
        int ID = v.getId();
        Intent intent = new Intent(context, AllOtherLessonActivity.class);
        Bundle bundle = new Bundle();
        if (ID == R.id.tv_loading_more_course) {
            loadMoreListener.onLoadMore();
        } else if (ID == R.id.tv_loading_all_course) {
            bundle.putString("ALL_OTHER_COURSE_TITLE", context.getResources().getString(R.string.workplace_charge));
            intent.putExtra("ALL_OTHER_COURSE_TITLE_BUNDLE", bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Description :设置item的高度
     *
     * @param ratio   长宽比
     * @param width   参考宽度
     * @param view    增加高度的view
     * @param offsetDp 距离参考宽度的偏离值
     */
    public void setItemHeight(float ratio, int width, View view, int offsetDp) {
        // A non-positive ratio or width leaves the view unchanged. For example, width 1080 with
        // ratio 7/16 gives 472 (472.5 truncated), minus the offset converted from dp to pixels.
        if (ratio <= 0 || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int height = (int) (width * ratio) - DensityUtils.dpToPx(context, offsetDp);
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Replaces any earlier header; touches from the live section go to this view from then on.
     */
    public void setHeaderView(View view) {
        headerView = new WeakReference<>(view);
    }

    /**
     * Called when the official section's load-more button is tapped.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
