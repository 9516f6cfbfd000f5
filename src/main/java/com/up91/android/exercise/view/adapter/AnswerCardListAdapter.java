/*
 * Feeds an answer-card list built from one mixed item list. A String item becomes a title row. Any
 * other item is taken to be a list of sub-answers and is shown as a grid backed by a new
 * AnswerCardAdapter of the given exercise type. For example, ["Part 1", [a, b, c], "Part 2", [d]]
 * yields title, grid of three, title, grid of one. Every grid shares the one click listener given
 * to the constructor.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.up91.android.exercise.R;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.widget.AnswerCarGridView;

import java.util.List;

/**
 * 答题卡适配器, 标题项与题目网格项
 */
public class AnswerCardListAdapter extends BaseAdapter {
    private Context context;
    private ExerciseType exerciseType;
    /**
     * Must hold only Strings and Lists, since getView casts each non-String item to List; null is
     * allowed only as far as getCount goes.
     */
    private List<Object> items;
    private AdapterView.OnItemClickListener itemClickListener;

    public AnswerCardListAdapter(Context context, ExerciseType exerciseType,
            List<Object> items, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.exerciseType = exerciseType;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so equal items, such as two identical titles, share an id.
        return items.get(position).hashCode();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Two view types let the list recycle a row only into a row of the same type, so the getTag
     * casts in getView always find the matching holder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? 0 : 1;
    }

    /**
     * Inflating happens only without a recycled view; binding runs on every call, so reused rows
     * always get fresh content.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteTitleViewHolder noteTitleViewHolder = null;
        AnswerCardViewHolder answerCardViewHolder = null;
        int viewType = getItemViewType(position);

        if (convertView == null) {
            if (viewType == 0) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.view_display_note_title, null);
                noteTitleViewHolder = new NoteTitleViewHolder();
                noteTitleViewHolder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_note_title);
                convertView.setTag(noteTitleViewHolder);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.list_paper_answer_card_gridview,
                        null);
                answerCardViewHolder = new AnswerCardViewHolder();
                answerCardViewHolder.answerGrid = (AnswerCarGridView) convertView
                        .findViewById(R.id.gv_answer_sheet);
                convertView.setTag(answerCardViewHolder);
            }
        } else {
            if (viewType == 0) {
                noteTitleViewHolder = (NoteTitleViewHolder) convertView.getTag();
            } else  if (1 == viewType) {
                answerCardViewHolder = (AnswerCardViewHolder) convertView.getTag();
            }
        }

        if (viewType == 0) {
            String title = (String) items.get(position);
            noteTitleViewHolder.titleView.setText(title);
        } else if (1 == viewType) {
            // A new grid adapter is built on each bind, so a recycled grid never keeps the answers
            // of its previous row.
            List subAnswers = (List) items
                    .get(position);
            AnswerCardAdapter adapter = new AnswerCardAdapter(context,
                    exerciseType);
            adapter.setItems(subAnswers);
            answerCardViewHolder.answerGrid.setAdapter(adapter);
            answerCardViewHolder.answerGrid.setOnItemClickListener(itemClickListener);
        }

        return convertView;
    }

    private static class NoteTitleViewHolder {
        TextView titleView;
    }

    private static class AnswerCardViewHolder {
        AnswerCarGridView answerGrid;
    }
}
