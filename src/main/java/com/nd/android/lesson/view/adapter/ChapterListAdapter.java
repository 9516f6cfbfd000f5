/*
 * Shows course chapters for purchase as recycled list rows, each with name, group heading,
 * discount icon, price and checked state. The chapter list is shared by reference with
 * ChapterClickListener, which flips checked flags on it and calls notifyDataSetChanged, so getView
 * redraws selection from the model on every bind. The selection listener is optional and may be
 * set after construction.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.view.callback.ChapterListener;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.util.AssistUtils;

import java.util.List;

/**
 * 课件章节列表
 */
public class ChapterListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible so ChapterClickListener can read and change entries directly; the
     * constructor stores the caller's list itself, so both sides see the same changes.
     */
    List<Chapter> chapters;
    /**
     * Null until setSelectionListener is called; the click handler skips the callback while it is
     * null.
     */
    ChapterListener selectionListener;

    public void setSelectionListener(ChapterListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public ChapterListAdapter(Context context, List<Chapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChapterViewHolder holder;
        // Child views are looked up once per inflated row and cached in a holder kept as the
        // view's tag; recycled rows fetch that holder back.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_catlog_item, parent, false);
            holder = new ChapterViewHolder();
            holder.priceView = ((TextView) convertView.findViewById(R.id.tv_chapter_price));
            holder.infoLayout = ((RelativeLayout) convertView.findViewById(R.id.rl_chapter_info));
            holder.favorableIcon = ((ImageView) convertView.findViewById(R.id.iv_favorable));
            holder.titleView = ((TextView) convertView.findViewById(R.id.tv_item_title));
            holder.itemRoot = ((RelativeLayout) convertView.findViewById(R.id.rl_item_root));
            holder.chapterNameView = (TextView) convertView.findViewById(R.id.tv_chapter_name);
            convertView.setTag(holder);
        } else {
            holder = (ChapterViewHolder) convertView.getTag();
        }
        // Only the last row gets 16 dp of bottom padding. Other rows are reset to 0 because a
        // recycled view may have been the last row before.
        if (position + 1 == chapters.size()) {
            holder.itemRoot.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 16.0F));
        } else {
            holder.itemRoot.setPadding(0, 0, 0, 0);
        }
        final Chapter chapter = chapters.get(position);
        // A new listener on every bind ties the row to the chapter now at this position, replacing
        // the one from the view's earlier use.
        holder.infoLayout.setOnClickListener(new ChapterClickListener(this, chapter));
        holder.chapterNameView.setText(chapter.getTitle());
        // The "all" entry gets the buy-all heading and the first chapter gets the buy-by-chapter
        // heading; every other row hides the heading, so headings mark the start of each group.
        if (chapter.isAll()) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(R.string.buy_all);
        } else if (chapter.isFirstChapter()) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(R.string.buy_by_chapter);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        if (chapter.isFavorable()) {
            holder.favorableIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favorableIcon.setVisibility(View.GONE);
        }
        String price;
        // hasBuy equal to 1 shows the purchased label and disables the row so it can't be toggled;
        // any other value re-enables it. A price above 0 is formatted, and 0 or less shows the
        // free label.
        if (chapter.getHasBuy() == 1) {
            price = context.getString(R.string.has_buy);
            holder.infoLayout.setEnabled(false);
        } else {
            holder.infoLayout.setEnabled(true);
            if (chapter.getPrice() > 0) {
                price = AssistUtils.formatPrice(chapter.getPrice());
            } else {
                price = context.getString(R.string.free);
            }
        }

        // Selected state on the row, name and price follows the checked flag, so state-dependent
        // styling tracks the selection.
        holder.infoLayout.setSelected(chapters.get(position).isChecked());
        holder.chapterNameView.setSelected(chapters.get(position).isChecked());
        holder.priceView.setSelected(chapters.get(position).isChecked());

        holder.priceView.setText(price);
        return convertView;
    }

    /**
     * Caches one row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    private static class ChapterViewHolder {
        private TextView priceView;
        private RelativeLayout infoLayout;
        private ImageView favorableIcon;
        private TextView titleView;
        private RelativeLayout itemRoot;
        private TextView chapterNameView;
    }
}
