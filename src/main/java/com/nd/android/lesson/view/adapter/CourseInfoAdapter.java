/*
 * Lays out a course information page in a RecyclerView from a mixed list of strings, course
 * objects and teachers. getItemViewType classifies each entry, onCreateViewHolder inflates the
 * layout for that class and onBindViewHolder dispatches to a bind method by holder class. Course
 * details and non-header strings are rendered as HTML in RichWebview rows, header strings as plain
 * text, and teachers with logo, name and introduction.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.model.Teacher;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.RichWebview;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoAdapter extends RecyclerView.Adapter {

    private List<Object> items;
    private Context context;
    /**
     * Row type codes returned by getItemViewType and matched in onCreateViewHolder; -1 has no
     * matching holder.
     */
    private final int TYPE_IMAGE = 1;
    private final int TYPE_HEADER = 2;
    private final int TYPE_RELATED = 3;
    private final int TYPE_TEACHER = 4;
    private final FragmentActivity activity;

    public CourseInfoAdapter(FragmentActivity activity, ArrayList<Object> items) {
        this.context = activity;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unrecognized type, including -1, yields null.
        return viewType == TYPE_IMAGE ? new HtmlHolder(LayoutInflater.from(context).inflate(R.layout.course_info_image_item, parent, false)) : viewType == TYPE_HEADER ? new
                HeaderHolder(LayoutInflater.from
                (context).inflate(R.layout.course_info_item_header, parent, false)) : viewType == TYPE_RELATED ? new
                RelatedInfoHolder(LayoutInflater.from
                (context).inflate(R.layout.item_course_related_info, parent, false)) : viewType == TYPE_TEACHER ? new TeacherHolder(LayoutInflater.from(context).inflate(R.layout.teacher_info_item, parent, false))
                : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderHolder) {
            bindHeader(holder, position);
        } else if (holder instanceof RelatedInfoHolder) {
            bindRelated(holder, position);
        } else if (holder instanceof HtmlHolder) {
            bindCourseInfo(holder, position);
        } else if(holder instanceof TeacherHolder) {
            bindTeacher(holder, position);
        }
    }

    /**
     * Each call reads the Teacher at this position again for logo, name and introduction.
     */
    private void bindTeacher(RecyclerView.ViewHolder holder, int position) {
        TeacherHolder teacherHolder = (TeacherHolder)holder;
        // An empty logo path skips the image request and puts back the layout's default image.
        if(!TextUtils.isEmpty(((Teacher)items.get(position)).getLogo())) {
            ImageLoader.getInstance().displayImage(((Teacher)items.get(position)).getLogo(), teacherHolder.logo, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        } else {
            // Cancelling the pending request stops an image queued earlier for this reused view
            // from replacing the default image set next.
            ImageLoader.getInstance().cancelDisplayTask(teacherHolder.logo);
            teacherHolder.logo.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_wait_live));
        }
        teacherHolder.nameText.setText(((Teacher)items.get(position)).getName());
        teacherHolder.introText.setText(((Teacher)items.get(position)).getIntroduce());
    }

    private void bindCourseInfo(RecyclerView.ViewHolder holder, int position) {
        HtmlHolder htmlHolder = (HtmlHolder) holder;
        // Both course classes expose details; the entry's runtime class picks which cast is used.
        if(items.get(position) instanceof SimpleCourse) {
            htmlHolder.htmlView.loadHtml(((SimpleCourse) items.get(position)).getDetails());
        } else {
            htmlHolder.htmlView.loadHtml(((CourseInfo) items.get(position)).getDetails());
        }
    }

    /**
     * Any string that is not one of the three header texts arrives here and is loaded as HTML
     * markup.
     */
    private void bindRelated(RecyclerView.ViewHolder holder, int position) {
        ((RelatedInfoHolder)holder).webView.loadHtml((String)items.get(position));
    }

    private void bindHeader(RecyclerView.ViewHolder holder, int position) {
        (((HeaderHolder) holder)).headerText.setText((String)items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A string is a header only when it equals the teacher_intro, relate_info or
        // course_catalog resource text in the current locale; other strings are related HTML.
        // SimpleCourse and CourseInfo map to the HTML row, Teacher to the teacher row, anything
        // else to -1. For example [course_catalog text, CourseInfo, "<p>x</p>"] gives 2, 1, 3.
        return items.get(position) instanceof String ? ((String)items.get(position))
                .equals(context.getString(R.string.teacher_intro)) || ((String)items.get(position))
                .equals(context.getString(R.string.relate_info)) ||
                ((String)items.get(position)).equals(context.getString(R.string.course_catalog)) ? TYPE_HEADER
                : TYPE_RELATED : items.get(position) instanceof SimpleCourse || items.get(position) instanceof CourseInfo ? TYPE_IMAGE : items.get(position) instanceof Teacher ? TYPE_TEACHER : -1;
    }

    /**
     * Holder for course detail HTML.
     */
    private class HtmlHolder extends RecyclerView.ViewHolder {

        RichWebview htmlView;

        public HtmlHolder(View itemView) {
            super(itemView);
            htmlView = (RichWebview) itemView.findViewById(R.id.tv_html);

        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        TextView headerText;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.tv_info_header);
        }
    }

    /**
     * Holder for related-information HTML strings.
     */
    private class RelatedInfoHolder extends RecyclerView.ViewHolder {
        RichWebview webView;

        public RelatedInfoHolder(View itemView) {
            super(itemView);
            webView = (RichWebview) itemView.findViewById(R.id.wv_info);
        }
    }

    /**
     * Holder for one teacher's logo, name and introduction.
     */
    private class TeacherHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView nameText;
        TextView introText;

        public TeacherHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.iv_teacher_header);
            nameText = (TextView) itemView.findViewById(R.id.tv_techer_name);
            introText = (TextView) itemView.findViewById(R.id.tv_techer_info);
        }
    }
}
