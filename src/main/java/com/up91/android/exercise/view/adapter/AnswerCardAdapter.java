/*
 * Fills the answer card grid with one numbered cell per AnswerCardItem, coloured by the item's
 * answer state and by the exercise type given at construction. Until setItems is called, getCount
 * reports zero. getView reuses cells through a holder kept in the view tag. It sets the label to
 * the item's position plus one, picks a themed background, and then sets the drawable level to
 * mark the current item.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.fragment.AnswerCardFragment;

import java.util.List;

public class AnswerCardAdapter extends BaseAdapter {

    private List<AnswerCardFragment.AnswerCardItem> items;
    private Context context;
    private ExerciseType exerciseType;

    public AnswerCardAdapter(Context context, ExerciseType exerciseType){
        this.context = context;
        this.exerciseType = exerciseType;
    }

    public void setItems(List<AnswerCardFragment.AnswerCardItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells before setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getAnswerCardItem(position);
    }

    public AnswerCardFragment.AnswerCardItem getAnswerCardItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerCardViewHolder holder;
        if (convertView == null) {
            holder = new AnswerCardViewHolder();
            convertView = View.inflate(context, R.layout.view_answer_sheet, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_subject);
            convertView.setTag(holder);
        } else {
            holder = (AnswerCardViewHolder) convertView.getTag();
        }
        AnswerCardFragment.AnswerCardItem item = getAnswerCardItem(position);
        // Positions are zero-based, so the item at position 0 is shown as 1.
        holder.label.setText(String.valueOf(item.position + 1));
        AnswerState state = item.answerState;
        // A missing state is treated as NONE, because switching on a null enum would throw.
        if (state == null) {
            state = AnswerState.NONE;
        }
        // In the two explain types the card shows right against everything else: RIGHT is green,
        // and any other state, NONE included, is red. In other types it shows only answered or
        // not: NONE is grey and any other state is blue.
        if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN || exerciseType == ExerciseType.RACE_ALL_EXPLAIN) {
            switch (state) {
                case RIGHT:
                    holder.label.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.bg_green));
                    break;
                default:
                    holder.label.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.bg_red));
                    break;
            }
        } else {
            switch (state) {
                case NONE:
                    holder.label.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.bg_grey));
                    break;
                default:
                    holder.label.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.bg_blue_normal));
                    break;
            }
        }
        // Level 1 marks the current item and level 0 every other item; setting both branches stops
        // a reused cell from keeping an earlier item's mark.
        if (item.current) {// selected
            holder.label.getBackground().setLevel(1);
        } else {
            holder.label.getBackground().setLevel(0);
        }
        return convertView;
    }

    static class AnswerCardViewHolder {
        TextView label;
    }

}
