/*
 * List adapter for an answer card built from a mixed list: String items render as section title
 * rows, and every other item is treated as a list shown in a grid. Each grid bind creates a fresh
 * AnswerCardAdapter for that list, attaches the shared item click listener, and tags the grid with
 * the preceding item so click handling can find the section it belongs to.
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

public class PaperAnswerCardListAdapter extends BaseAdapter
{
    private static class GridHolder
    {
        AnswerCarGridView gridView;
    }

    private static class NoteTitleHolder
    {
        TextView titleView;
    }


    private Context context;
    private List<Object> items;
    private ExerciseType exerciseType;
    private AdapterView.OnItemClickListener itemClickListener;

    public PaperAnswerCardListAdapter(Context cx,ExerciseType exerciseType, List<Object> items,
                              AdapterView.OnItemClickListener listener)
    {
        context = cx;
        this.exerciseType = exerciseType;
        this.items = items;
        this.itemClickListener = listener;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids come from the item's hashCode, so equal items share an id.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        NoteTitleHolder titleHolder = null;
        GridHolder gridHolder = null;
        int type = getItemViewType(position);
        if(view == null) {
            if(type == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.view_display_note_title, null);
                titleHolder = new NoteTitleHolder();
                titleHolder.titleView = (TextView)view.findViewById(R.id.tv_note_title);
                view.setTag(titleHolder);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.list_paper_answer_card_gridview, null);
                gridHolder = new GridHolder();
                gridHolder.gridView = ((AnswerCarGridView)view.findViewById(R.id.gv_answer_sheet));
                view.setTag(gridHolder);
            }
        }else {
            // Recycled views come back per view type, so the tag holds the holder matching this
            // row's type.
            if(type == 0)
                titleHolder = (NoteTitleHolder)view.getTag();
            else if(1 == type)
                gridHolder = (GridHolder)view.getTag();
        }
        if(type == 0){
            String title = (String)items.get(position);
            titleHolder.titleView.setText(title);
        }else if(1 == type){
            List bars = (List)items.get(position);
            // A new adapter per bind keeps a recycled grid from showing another section's cells.
            AnswerCardAdapter adapter = new AnswerCardAdapter(context, exerciseType);
            adapter.setItems(bars);
            gridHolder.gridView.setAdapter(adapter);
            gridHolder.gridView.setOnItemClickListener(itemClickListener);
            // A grid item must follow another item; for ["Part 1", [q1, q2], "Part 2", [q3]],
            // position 1 is tagged "Part 1" and position 3 "Part 2".
            gridHolder.gridView.setTag(items.get(position - 1)); //关键，外部通过tag拿到前一项
        }
        return view;
    }

    @Override
    public int getViewTypeCount(){
        return 2;
    }

    @Override
    public int getItemViewType(int pos){
        // Type 0 is for String titles and 1 for everything else, matching the two types in
        // getViewTypeCount.
        return (items.get(pos) instanceof String) ? 0 : 1;
    }
}
