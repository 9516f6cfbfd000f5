/*
 * Lists course categories, each shown as a titled row that holds a horizontal strip of course
 * cards and a button that opens the full list. Each bind builds a fresh horizontal layout manager
 * and a new strip adapter for that row's courses, sharing one click callback across all rows. The
 * button's listener calls back into openAllCourses with the category's name and type.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.view.activity.AllOtherLessonActivity;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.view.recycler.SpaceItemDecoration;

import java.util.List;

public class SpecialCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    List<SpecialCourses> categories;
    private OtherCourseAdapter.OtherCourseListener listener;

    public SpecialCoursesAdapter(Context context, List<SpecialCourses> categories, OtherCourseAdapter.OtherCourseListener listener) {
        this.context = context;
        this.categories = categories;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecialCoursesHolder(inflater.inflate(R.layout.view_other_course_workplace_charge, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SpecialCoursesHolder specialCoursesHolder = (SpecialCoursesHolder) holder;
        // A new layout manager and adapter are created on every bind, because a recycled row may
        // have shown a different category.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        OtherCourseAdapter adapter = new OtherCourseAdapter(context, categories.get(position).getItems(), listener);
        specialCoursesHolder.title.setText(categories.get(position).getAppTypeName());
        specialCoursesHolder.itemList.setLayoutManager(layoutManager);
        specialCoursesHolder.itemList.setAdapter(adapter);

        // Hides the divider only under the last category and shows it everywhere else, resetting
        // whatever a recycled row had.
        if (position == categories.size() - 1) {
            specialCoursesHolder.divider.setVisibility(View.GONE);
        } else {
            specialCoursesHolder.divider.setVisibility(View.VISIBLE);
        }

        specialCoursesHolder.loadAllButton.setOnClickListener(new SpecialCoursesClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class SpecialCoursesHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView loadAllButton;
        RecyclerView itemList;
        View divider;

        public SpecialCoursesHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_course_title);
            loadAllButton = (TextView) itemView.findViewById(R.id.tv_loading_all_course);
            itemList = (RecyclerView) itemView.findViewById(R.id.rv_workplace_charge);
            // The spacing decoration is added once, when the holder is created. Adding it on each
            // bind would stack more spacing every time a row is recycled.
            itemList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(context, 8f)));
            divider = itemView.findViewById(R.id.v_list_divider);
        }
    }

    /**
     * Packs the title and app type into a Bundle stored under a single extra key. The receiving
     * activity must read that bundle first and then the two keys inside it.
     */
    void openAllCourses(String title, int appType) {
        Intent intent = new Intent(context, AllOtherLessonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ALL_OTHER_COURSE_TITLE", title);
        bundle.putInt("APP_TYPE", appType);
        intent.putExtra("ALL_OTHER_COURSE_TITLE_BUNDLE", bundle);
        context.startActivity(intent);
    }
}
