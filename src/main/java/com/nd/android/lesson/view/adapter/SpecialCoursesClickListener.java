/*
 * Opens the full course list for the category at the captured position, passing that category's
 * name as the screen title and its app type.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.SpecialCourses;

class SpecialCoursesClickListener implements View.OnClickListener {
    final SpecialCoursesAdapter outer;
    private final int position;

    SpecialCoursesClickListener(SpecialCoursesAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the category from the adapter's list when clicked, so the position must still be
        // within that list.
        outer.openAllCourses(outer.categories.get(position).getAppTypeName(), outer.categories.get(position).getAppType());
    }
}
