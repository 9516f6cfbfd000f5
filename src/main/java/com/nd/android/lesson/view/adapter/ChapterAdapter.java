/*
 * Renders a list of chapters as rows that show the 1-based order and title, a time value formatted
 * as HH:mm:ss, and a status icon. getView reuses rows through ChapterViewHolder. It hides the top
 * divider on the first row and the bottom divider on the last. The row whose position equals
 * selectedIndex gets the pressed icon and blue text. Callers change that highlight through
 * setSelectedIndex and must refresh the list themselves, because the setter does not notify
 * observers.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.ChapterInfo;

import java.util.List;

public class ChapterAdapter extends BaseAdapter {
    private List<ChapterInfo> chapters;
    private Context context;
    /**
     * -1 matches no position, so no row starts out highlighted.
     */
    private int selectedIndex = -1;

    public ChapterAdapter(Context context, List<ChapterInfo> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    /**
     * Only stores the index. Rows are repainted on their next getView, so the caller has to
     * trigger a refresh to see the change.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ChapterViewHolder holder;
        // Only a freshly inflated row looks up its child views. A recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            holder = new ChapterViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_doc_chapter, null);
            holder.timeView = (TextView) view.findViewById(R.id.tv_chapter_time);
            holder.nameView = (TextView) view.findViewById(R.id.tv_chapter_name);
            holder.topDivider = view.findViewById(R.id.view_top);
            holder.bottomDivider = view.findViewById(R.id.view_bottom);
            holder.statusView = (ImageView) view.findViewById(R.id.iv_chapter_status);
            view.setTag(holder);
        } else {
            holder = (ChapterViewHolder) view.getTag();
        }

        // Visibility is set in both branches because a recycled row may still carry the divider
        // state of another position. With three rows, row 0 hides its top divider and row 2 hides
        // its bottom one. A single row hides both.
        if (position == 0) {
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }

        if (getCount() - 1 == position) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        ChapterInfo chapterInfo = chapters.get(position);
        if (selectedIndex == position) {
            holder.statusView.setImageResource(R.drawable.ic_doc_chapter_p);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.exercise_blue));
        } else {
            holder.statusView.setImageResource(R.drawable.ic_doc_chapter_n);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        }

        // The position is shown 1-based, so position 0 reads as chapter 1.
        holder.nameView.setText(String.format(context.getString(R.string.chapter_order), position + 1, chapterInfo.getTitle()));
        holder.timeView.setText(formatDuration(chapterInfo.getTimeStamp()));
        return view;
    }
    
    // 毫秒数格式化为 HH:mm:ss
    private String formatDuration(long duration) {
        // Example: 3,725,000 ms gives 1 hour with 125,000 ms left, which is 2 minutes and 5,000
        // ms, or 5 seconds, so the result is 01:02:05. %02d only pads, so 100 hours prints as 100.
        String style = "%02d";
        String hh = String.format(style, Long.valueOf(duration / 3600000L));
        String mm = String.format(style, Long.valueOf(duration % 3600000L / 60000L));
        String ss = String.format(style, Long.valueOf(duration % 3600000L % 60000L / 1000L));
        return hh + ":" + mm + ":" + ss;
    }

    private static class ChapterViewHolder {
        TextView timeView;
        TextView nameView;
        View topDivider;
        View bottomDivider;
        ImageView statusView;
    }
    
}
