/*
 * Binds the two views of a drawer course row holder by resource id and clears them again: inject
 * looks up the image and title through the finder, which fails if either is absent, and reset
 * nulls both fields.
 */
package com.hy.up91.android.edu.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class DrawerCourseListAdapter$CourseItemViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DrawerCourseListAdapter.CourseItemViewHolder target, Object source) {
        target.mark = (ImageView) finder.findRequiredView(source, R.id.iv_course_item, "field 'mark'");
        target.title = (TextView) finder.findRequiredView(source, R.id.tv_course_item_name, "field 'title'");
    }

    public static void reset(DrawerCourseListAdapter.CourseItemViewHolder target) {
        target.mark = null;
        target.title = null;
    }
}
