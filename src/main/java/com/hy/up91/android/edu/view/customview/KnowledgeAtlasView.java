/*
 * Builds a chapter card entirely in code: a padded vertical column with a title line above a
 * three-column grid whose cells come from GridItemAdapter. setData writes the chapter's rounded
 * value into the title and passes the chapter's knowledge points to the adapter. setmScrolled
 * forwards the scroll flag to the adapter and redraws every cell.
 */
package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.service.model.CatAbiiltySpread;
import com.hy.up91.android.edu.view.adapter.GridItemAdapter;
import com.up91.android.exercise.view.widget.AnswerCarGridView;

import java.util.Locale;

/**
 * A chapter in the ability atlas: its title and ability, then its knowledge points in a grid
 * of three columns.
 */
public class KnowledgeAtlasView extends FrameLayout {

    private final TextView titleView;
    private final GridItemAdapter adapter;
    private final GridView gridView;

    public KnowledgeAtlasView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 12 dp to pixels; at a density of 2 this gives 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        content.addView(titleView);
        gridView = new AnswerCarGridView(context);
        gridView.setNumColumns(3);
        adapter = new GridItemAdapter(context);
        content.addView(gridView);
        addView(content);
    }

    public void setData(CatAbiiltySpread spread) {
        titleView.setText(String.format(Locale.US, "%s  %.0f", spread.getTitle(), spread.getValue()));
        adapter.setDatas(spread.getDatas());
        // The adapter is created in the constructor but attached only here, after its data is set,
        // so the grid stays empty until setData is first called.
        gridView.setAdapter(adapter);
    }

    public void setmScrolled(boolean scrolled) {
        adapter.setScrolled(scrolled);
        adapter.notifyDataSetChanged();
    }
}
