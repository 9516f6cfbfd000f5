/*
 * Fills a popup list of collection level labels, one row per string. The row at selectedIndex gets
 * the theme's select background and text colour; all other rows get a transparent background and
 * gray text. A label equal to one of four string resources gets a matching circle colour code. Row
 * 0 shows a divider line in place of the circle. setSelectedIndex does not redraw rows by itself.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.p137.R;
import com.up91.android.exercise.view.widget.CircleView;

import java.util.List;

public class CollectLevelAdapter extends BaseAdapter {

    private Context context;

    private List<String> levels;

    /**
     * Defaults to 0, so the first row is highlighted until another index is set.
     */
    private int selectedIndex;

    public CollectLevelAdapter(Context context, List<String> levels) {
        this.context = context;
        this.levels = levels;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object getItem(int i) {
        return levels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LevelViewHolder holder;
        // Each row is inflated once and its child views are cached in the tag, so a recycled view
        // skips the lookups.
        if (view == null) {
            holder = new LevelViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.popup_my_collection_item, null);
            holder.circleView = (CircleView) view.findViewById(R.id.cv_collection_index);
            holder.levelText = (TextView) view.findViewById(R.id.tv_collection_level);
            holder.lineView = view.findViewById(R.id.view_line);
            holder.layout = (RelativeLayout) view.findViewById(R.id.rl_collect_info);
            view.setTag(holder);
        } else {
            holder = (LevelViewHolder) view.getTag();
        }

        holder.levelText.setText(levels.get(i));
        // A label that matches none of the four resources keeps whatever colour the recycled
        // circle already had.
        if (levels.get(i).equals(context.getResources().getText(R.string.un_defined))) {
            holder.circleView.setColor(0);
        } else if (levels.get(i).equals(context.getResources().getText(R.string.good_collection))) {
            holder.circleView.setColor(2);
        } else if (levels.get(i).equals(context.getResources().getString(R.string.un_known))) {
            holder.circleView.setColor(1);
        } else if (levels.get(i).equals(context.getResources().getString(R.string.need_to_remember))) {
            holder.circleView.setColor(3);
        }

        //第一项显示分割条，不显示圆点
        if (i == 0) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.circleView.setVisibility(View.GONE);
        } else {
            holder.circleView.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.GONE);
        }

        // Both branches set the background and text colour, so a recycled row never keeps a stale
        // highlight.
        if (selectedIndex == i) {
            holder.layout.setBackgroundColor(ThemeManager.getThemeColor(R.attr.bg_pop_collect_item_select));
            holder.levelText.setTextColor(ThemeManager.getThemeColor(R.attr.bg_pop_collect_text_color));
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.tran));
            holder.levelText.setTextColor(ThemeManager.getThemeColor(R.attr.common_text_gray_54));
        }

        return view;
    }

    private static class LevelViewHolder {
        CircleView circleView;
        TextView levelText;
        View lineView;
        RelativeLayout layout;
    }
}
