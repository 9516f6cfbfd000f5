/*
 * Shows live-course schedule rows in a RecyclerView, starting with at most four schedules and,
 * when more exist, a trailing load-more row marked by a string in the mixed items list.
 * getItemViewType tells the two row kinds apart by item type, onCreateViewHolder inflates the
 * matching layout, and only schedule rows are bound. Tapping the load-more row runs loadMore,
 * which swaps the marker for the remaining schedules; tapping a schedule row reports it through
 * OnScheduleClickListener.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class LiveScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Full list from the caller; items holds the part shown so far, which is always its leading
     * entries in order.
     */
    private List<LiveCourseSchedules> schedules;
    private int totalCount;
    private Context context;
    /**
     * Holds LiveCourseSchedules rows and possibly the load-more marker string as its last element;
     * package-visible for LiveScheduleClickListener.
     */
    List<Object> items = new ArrayList<Object>();
    OnScheduleClickListener listener;
    private LayoutInflater inflater;

    public LiveScheduleAdapter(Context context, List<LiveCourseSchedules> schedules, OnScheduleClickListener listener, int totalCount) {
        this.context = context;
        this.schedules = schedules;
        // With null or empty schedules nothing else is set, leaving items empty so no rows are
        // created or bound.
        if (schedules != null && schedules.size() > 0) {
            this.totalCount = totalCount;
            List<Object> tmpItems = new ArrayList<Object>();
            // For example, 7 schedules with a total count of 7 give items of 4 schedules plus the
            // marker, while 3 schedules give just those 3.
            if (schedules.size() > 4) {
                tmpItems.addAll(schedules.subList(0, 4));
                // The marker is added only when the total count also exceeds four.
                if (getTotalCount() > 4){
                    tmpItems.add("PULL_DOWN_LOAD_MORE_BUTTON");
                }
            } else {
                tmpItems.addAll(schedules);
            }
            items = tmpItems;
            inflater = LayoutInflater.from(this.context);
            this.listener = listener;
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 is a schedule row and type 1 is the load-more row, as returned by
        // getItemViewType.
        if (viewType == 0) {
            return new LiveViewHolder(inflater.inflate(R.layout.list_lesson_live_item, viewGroup, false));
        } else if (viewType == 1) {
            return new LoadMoreViewHolder(inflater.inflate(R.layout.list_lesson_live_load_more_item, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The load-more row needs no binding; its click listener is set once in its holder's
        // constructor.
        if (viewHolder instanceof LiveViewHolder) {
            bindLiveItem(viewHolder, i);
        }
    }

    private void bindLiveItem(RecyclerView.ViewHolder viewHolder, int i) {
        LiveViewHolder holder = (LiveViewHolder) viewHolder;
        // Items at schedule positions are cast to LiveCourseSchedules, which holds because the
        // marker is only ever the last item and has its own view type.
        holder.nameText.setText("" + ((LiveCourseSchedules)items.get(i)).getTitle());
        holder.dateText.setText(((LiveCourseSchedules)items.get(i)).getLiveDate());
        updateItemBackground(holder, i);

        // A live date equal to the localized today string gets the today background.
        if (context.getString(R.string.today).equals(((LiveCourseSchedules)items.get(i)).getLiveDate())) {
            holder.dateText.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.bg_today));
        } else {
            holder.dateText.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.bg_other_day));
        }

        // Consecutive rows with the same date show the date only on the first; INVISIBLE keeps the
        // date's space in the layout.
        if (i != 0 && (((LiveCourseSchedules)items.get(i - 1)).getLiveDate().equals(((LiveCourseSchedules)items.get(i)).getLiveDate()))) {
            holder.dateText.setVisibility(View.INVISIBLE);
        } else {
            holder.dateText.setVisibility(View.VISIBLE);
        }

        // Schedules whose current info contains the living string show that word in the course
        // colour instead of the start time.
        if ((((LiveCourseSchedules)items.get(i)).getCurrentInfo().contains(context.getResources().getString(R.string.living)))) {
            holder.timeText.setText(context.getResources().getString(R.string.living));
            holder.timeText.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));
        } else {
            holder.timeText.setText(((LiveCourseSchedules)items.get(i)).getLiveTime());
            holder.timeText.setTextColor(ThemeManager.getThemeColor(R.attr.common_black_38_gray_16));
        }

        holder.itemRoot.setOnClickListener(new LiveScheduleClickListener(this, i));
    }

    /**
     * Picks the card segment for a row: a single item gets the full card with both edge rows, the
     * first item the top piece, the last the bottom piece, and the others the middle. With 4
     * schedules plus the marker, positions 1 to 3 get the middle piece because the marker is the
     * last item.
     */
    private void updateItemBackground(LiveViewHolder holder, int i) {
        if (items == null || items.size() == 0) {
        } else if (items.size() == 1) {
            holder.topRow.setVisibility(View.VISIBLE);
            holder.itemRoot.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_full_bg_selector));
            holder.bottomRow.setVisibility(View.VISIBLE);
        } else if (i == 0) {
            holder.topRow.setVisibility(View.VISIBLE);
            holder.itemRoot.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_above_bg_selector));
            holder.bottomRow.setVisibility(View.GONE);
        } else if (i == items.size() - 1) {
            holder.topRow.setVisibility(View.GONE);
            holder.itemRoot.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_below_bg_selector));
            holder.bottomRow.setVisibility(View.VISIBLE);
        } else {
            holder.topRow.setVisibility(View.GONE);
            holder.itemRoot.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_middle_bg_selector));
            holder.bottomRow.setVisibility(View.GONE);
        }
    }

    /**
     * Example with 7 schedules: removing the marker at 4 leaves 4. subList(4, 7) appends 3, so
     * position 4 is removed and 3 rows are inserted at 4.
     */
    final void loadMore() {
        // Removed by value, which matches the marker string; afterwards the size equals the
        // marker's old position.
        items.remove("PULL_DOWN_LOAD_MORE_BUTTON");
        notifyItemRemoved(items.size());
        int itemsSize = items.size();
        // Continues from the current count, relying on items holding the leading schedules in
        // order.
        items.addAll(schedules.subList(items.size(), schedules.size()));
        notifyItemRangeInserted(itemsSize, items.size() - itemsSize);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a schedule, which here is the marker string, is the load-more type.
        if (items.get(position) instanceof LiveCourseSchedules) {
            return 0;
        } else {
            return 1;
        }
    }

    private class LiveViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout topRow;
        private RelativeLayout itemRoot;
        private RelativeLayout bottomRow;
        private TextView dateText;
        private TextView timeText;
        private TextView nameText;

        public LiveViewHolder(View v) {
            super(v);
            topRow = (RelativeLayout) v.findViewById(R.id.rl_top);
            itemRoot = (RelativeLayout) v.findViewById(R.id.fl_list_course_live_item_root);
            bottomRow = (RelativeLayout) v.findViewById(R.id.rl_bottom);
            dateText = (TextView) v.findViewById(R.id.tv_data);
            timeText = (TextView) v.findViewById(R.id.tv_time);
            nameText = (TextView) v.findViewById(R.id.tv_name);
        }
    }


    //点击加载更多item
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout loadMoreRoot;

        public LoadMoreViewHolder(View v) {
            super(v);
            loadMoreRoot = (RelativeLayout) v.findViewById(R.id.rl_recent_live_pull_down_load_more);
            loadMoreRoot.setOnClickListener(new LoadMoreClickListener(this, LiveScheduleAdapter.this));
        }
    }

    public interface OnScheduleClickListener {
        void onScheduleClick(LiveCourseSchedules liveCourseSchedule);
    }

}
