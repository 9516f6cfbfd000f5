/*
 * Binds a horizontal strip of at most five course cards. Each card's image, shade and title width
 * are sized from the screen width, and clicks are passed to a callback through a separate listener
 * class. The list and the callback are package-private because that listener reads them directly.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;

import java.util.List;

public class OtherCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    List<CourseRecommended> courses;
    OtherCourseListener listener;

    public interface OtherCourseListener {
        void onCourseClick(CourseRecommended course);
    }


    public OtherCourseAdapter(Context context, List<CourseRecommended> courses, OtherCourseListener listener) {
        this.context = context;
        // Lists longer than five are cut to their first five entries. subList returns a view
        // backed by the caller's list, not a copy.
        if (courses != null && courses.size() > 5) {
            this.courses = courses.subList(0, 5);
        } else {
            this.courses = courses;
        }
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OtherCourseHolder(inflater.inflate(R.layout.list_other_course_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) { 
        OtherCourseHolder otherCourseHolder = (OtherCourseHolder) holder;
        // The first card gets 16dp of left padding to indent the strip. Later cards reset only the
        // left padding to zero and keep their other padding as it is.
        if (position == 0) {
            otherCourseHolder.rootLayout.setPadding(DensityUtils.dpToPx(context, 16f), 0, 0, 0);
        } else {
            otherCourseHolder.rootLayout.setPadding(0, otherCourseHolder.rootLayout.getPaddingTop(),
                    otherCourseHolder.rootLayout.getPaddingRight(), otherCourseHolder.rootLayout.getPaddingBottom());
        }
        int[] points = ScreenUtils.getScreenSize(context);
        // Card width is 40% of the screen width less 32dp, with height at two-thirds. On a
        // 1080-pixel screen at density 3 that is (1080-96)*0.4 = 393 pixels wide and 262 high.
        resizeView(2 * 1f / 3, (int) ((points[0] - DensityUtils.dpToPx(context, 32f)) * 0.4), otherCourseHolder.image);
        resizeView(2 * 1f / 3, (int) ((points[0] - DensityUtils.dpToPx(context, 32f)) * 0.4), otherCourseHolder.shade);
        // The title gets the same width as the image so its text wraps beneath the card instead of
        // widening it.
        otherCourseHolder.title.setWidth((int) ((points[0] - DensityUtils.dpToPx(context, 32f)) * 0.4));
        otherCourseHolder.image.setImageURI(Uri.parse(courses.get(position).getLogoImgUrl()));
        otherCourseHolder.title.setText(courses.get(position).getTitle() + "");
        otherCourseHolder.rootLayout.setOnClickListener(new OtherCourseClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    class OtherCourseHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private SimpleDraweeView image;
        private TextView title;
        private View shade;

        public OtherCourseHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_other_course_root);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_other_course_img);
            title = (TextView) itemView.findViewById(R.id.tv_other_course_title);
            shade = itemView.findViewById(R.id.v_shade_above_img);
        }
    }


    /**
     * Behaves the same as in the official adapter: the width is set directly, the height is width
     * times ratio, and non-positive input is ignored.
     */
    public void resizeView(float ratio, int width, View target) {
        if (ratio <= 0f || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        lp.height = (int) (width * ratio);
        lp.width = width;
        target.setLayoutParams(lp);
    }
}
