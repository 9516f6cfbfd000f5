/*
 * Feeds a drawer list of courses into a RecyclerView and highlights the selected one. The adapter
 * keeps its own copy of the courses and the selected id. Each row holder binds a course by
 * comparing its id with that selected id. A tap on a row looks the course up again by the holder's
 * current position and posts it on the event bus. Neither setter notifies the view, so callers
 * must trigger a refresh themselves after setting courses or the selection.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.hy.up91.android.edu.service.model.Course;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.p137.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the adapter's own list. It is never reassigned, so it is never null, and setCourses
     * copies elements into it rather than keeping the caller's list.
     */
    private List<Course> courses = new ArrayList<>();
    /**
     * Stays 0 until set. bind compares it against each course id to pick the highlighted row.
     */
    private int selectedCourseId;
    private Context context;

    public DrawerCourseListAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedCourseId(int selectedCourseId) {
        this.selectedCourseId = selectedCourseId;
    }

    /**
     * Clears the list, then copies the given courses; null or empty input leaves the list empty.
     * No observer is notified here.
     */
    public void setCourses(List<Course> courses) {
        this.courses.clear();
        if (courses != null && !courses.isEmpty()) {
            this.courses.addAll(courses);
        }
    }

    public List<Course> getCourses() {
        return courses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_course_item, parent, false);
        return new CourseItemViewHolder(itemView);
    }

    /**
     * Bind list item data into ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CourseItemViewHolder) {
            CourseItemViewHolder courseItemViewHolder = (CourseItemViewHolder) holder;
            Course course = getCourseAt(position);
            courseItemViewHolder.bind(course);
        }
    }

    /**
     * Returns null only when the list is empty. Otherwise a position out of range throws from
     * List.get.
     */
    private Course getCourseAt(int position) {
        return courses != null && !courses.isEmpty() ? courses.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    class CourseItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.iv_course_item)
        ImageView mark;

        @InjectView(R.id.tv_course_item_name)
        TextView title;

        public CourseItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Example: with selectedCourseId 7, the course with id 7 gets the book icon and the
         * drawer-course colour, and every other row gets the dot icon and the black87 text colour.
         */
        void bind(Course course) {
            title.setText(course.getTitle());
            boolean checked = (selectedCourseId == course.getCourseId());
            mark.setImageResource(checked ? ThemeManager.getThemeAttrResourceId(R.attr.ic_left_drawer_book) : ThemeManager.getThemeAttrResourceId(R.attr.ic_left_drawer_dot));
            title.setTextColor(checked ? ThemeManager.getThemeColor(R.attr.color_drawer_course) : ThemeManager.getThemeColor(R.attr.color_common_black87_text));
        }

        @Override
        public void onClick(View v) {
            // An offline tap only shows a network-failure toast and posts nothing.
            if(!AssistUtils.isNetworkConnected(context)){
                SuperToast.create(context, context.getText(R.string.network_connet_fail), 0).show();
            }else if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                Course selectedCourse = DrawerCourseListAdapter.this.getCourseAt(getAdapterPosition());
                if (selectedCourse != null) {
                    EventBus.post("eCourseSelect", selectedCourse);
                }
            }
        }
    }
}
