/*
 * Backs a list of collection level labels. getView inflates a row, or reuses a recycled one, and
 * caches the row's child views in a holder stored as the view tag. It colors the row's dot by
 * comparing the label text with four string resources. The last row gets a different look, and the
 * row whose index equals selectedPosition is highlighted. setSelectedPosition only stores the
 * index, so the caller must refresh the list before the highlight moves.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.widget.CircleView;

import java.util.List;

public class CollectionLevelAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int     selectedPosition;
    private List<String> items;

    public CollectionLevelAdapter (Context context, List<String> items)
    {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition (int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem (int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId (int position)
    {
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {
        CollectionHolder holder;
        // A null convertView means a fresh row. Its child views are looked up once and kept in the
        // tag, so a recycled row skips findViewById entirely.
        if (convertView == null) {
            holder = new CollectionHolder();
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.popupwindow_collection_item, null);
            holder.indexView = (CircleView) convertView.findViewById(R.id.cv_collection_index);
            holder.levelText = (TextView) convertView.findViewById(R.id.tv_collection_level);
            holder.lineView = convertView.findViewById(R.id.view_line);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_collect_info);
            holder.paddingTopText = (TextView) convertView.findViewById(R.id.tv_padding_top);
            holder.paddingBottomText = (TextView) convertView.findViewById(R.id.tv_padding_bottom);
            convertView.setTag(holder);
        }
        else {
            holder = (CollectionHolder) convertView.getTag();
        }

        holder.levelText.setText(items.get(position));
        // Each label maps to a CircleView color code (un_defined 0, un_known 1, good_collection 2,
        // need_to_remember 3). A label that matches none of the four leaves the dot's color as it
        // was.
        if (items.get(position).equals(context.getResources().getText(R.string.un_defined))) {
            holder.indexView.setColor(0);
        }
        else if (items.get(position).equals(context.getResources()
                .getText(R.string.good_collection))) {
            holder.indexView.setColor(2);
        }
        else if (items.get(position).equals(context.getResources().getString(
                R.string.un_known))) {
            holder.indexView.setColor(1);
        }
        else if (items.get(position).equals(context.getResources()
                .getString(R.string.need_to_remember))) {
            holder.indexView.setColor(3);
        }

        //根据position判断最后一个item
        if (position == items.size() - 1) {
            holder.lineView.setVisibility(View.VISIBLE); //最后一条长条
            holder.paddingTopText.setVisibility(View.VISIBLE);
            holder.paddingBottomText.setVisibility(View.VISIBLE);
            holder.indexView.setVisibility(View.GONE); //去掉小圆点
        }
        else {
            holder.paddingTopText.setVisibility(View.GONE);
            holder.paddingBottomText.setVisibility(View.GONE);
            holder.indexView.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.GONE);  //去掉长条
        }

        //如果当前选中position确定背景颜色和主题颜色
        if (selectedPosition == position) {
            holder.rootLayout
                    .setBackgroundColor(context.getResources().getColor(R.color.exercise_blue));
            //选中文字颜色
            holder.levelText.setTextColor(ThemeManager.getThemeColor(R.attr.bg_pop_collect_text_color));
        }

        else {
            holder.rootLayout
                    .setBackgroundColor(context.getResources().getColor(R.color.transparent));
            //默认
            holder.levelText
                    .setTextColor(ThemeManager.getThemeColor(R.attr.common_text_gray_54));
        }
        return convertView;
    }

    //    自定义控件集合
    private static class CollectionHolder
    {
        /**
         * Views cached once per inflated row and reused on every later bind of that row.
         */
        RelativeLayout rootLayout;
        CircleView     indexView;
        TextView levelText;
        TextView paddingTopText;
        TextView paddingBottomText;
        View     lineView;
    }
}
