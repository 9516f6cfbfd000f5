/*
 * Lists the user's notes in a RecyclerView as a mixed list: String items become title rows and
 * MyNote items become note rows. Consecutive notes on the same question form a group. Only the
 * group's first row shows the catalog path and a number, yet every note in the group stores that
 * number as its question position. The number counts groups from the top of the list, so it does
 * not depend on bind order. Each note row's click goes to a NoteClickListener built from this
 * adapter and the row's position.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.up91.p137.R;

import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    Context context;

    List<Object> items;

    List<Integer> positions;
    boolean showHeader;

    public NoteAdapter(Context context, List<Object> items, List<Integer> positions) {
        this.context = context;
        this.items = items;
        this.positions = positions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return 0;
        } else if (items.get(position) instanceof NoteWithCat.MyNote) {
            return 1;
        } else {
            return -1;
        }
    }

    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new TitleViewHolder(inflater.inflate(R.layout.view_display_note_title, parent, false));
                break;
            case 1:
                holder = new NoteViewHolder(inflater.inflate(R.layout.view_my_note, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            String title = (String) items.get(position);
            titleHolder.titleText.setText(title);
        } else if (holder instanceof NoteViewHolder) {
            NoteViewHolder noteHolder = (NoteViewHolder) holder;
            final NoteWithCat.MyNote myNote = (NoteWithCat.MyNote) items.get(position);

            if (position == 1) {
                myNote.setQuestionPos(position);
            }
            // A note continues a group when the row above is a note with the same question id.
            // Such a row hides the catalog and number but still stores the group's number. Row 1
            // never counts as a continuation, because the check starts at position 2.
            if (position > 1 && items.get(position - 1) instanceof NoteWithCat.MyNote
                    && ((NoteWithCat.MyNote) items.get(position)).getQuestionId() == ((NoteWithCat.MyNote) items.get(
                    position - 1)).getQuestionId()) {
                noteHolder.catalogText.setVisibility(View.GONE);
                noteHolder.positionText.setVisibility(View.GONE);
                myNote.setQuestionPos(questionPosAt(position));
            } else {
                noteHolder.catalogText.setVisibility(View.VISIBLE);
                noteHolder.positionText.setVisibility(View.VISIBLE);
                noteHolder.catalogText.setText(myNote.getPathInfo());
                // Row 1 is always numbered 1, which equals questionPosAt(1) only when row 0 is not
                // a note on a different question.
                if (position == 1) {
                    myNote.setQuestionPos(position);
                } else {
                    // Counts the questions up to this row, so it does not depend on which rows
                    // were bound before.
                    myNote.setQuestionPos(questionPosAt(position));
                }
                // Shows the number just stored on the note.
                noteHolder.positionText.setText(String.valueOf(((NoteWithCat.MyNote) items.get(position)).getQuestionPos()));
            }

            noteHolder.contentText.setText(myNote.getContent());
            String zanText = String.format(context.getString(R.string.my_note_zan_count), myNote.getDiggCount());
            noteHolder.zanCountText.setText(zanText);
            noteHolder.dateText.setText(DateUtils.formatRelativeTime(context, myNote.getCreateTimeDate().getTime()));
            // A new listener is made on each bind and captures the position this row was bound at.
            noteHolder.noteLayout.setOnClickListener(new NoteClickListener(this, position));
        }
    }

    /**
     * Walks rows 0 through position and counts each note that starts a group, meaning its previous
     * row is not a note or is a note on another question. Example: title, note q5, note q5, title,
     * note q5 gives 2 at position 4, because the title breaks the group. The cost grows with
     * position on every bind.
     */
    private int questionPosAt(int position) {
        int pos = 0;
        Object prev = null;
        for (int i = 0; i <= position; i++) {
            Object item = items.get(i);
            if (item instanceof NoteWithCat.MyNote && (!(prev instanceof NoteWithCat.MyNote)
                    || ((NoteWithCat.MyNote) prev).getQuestionId() != ((NoteWithCat.MyNote) item).getQuestionId())) {
                pos++;
            }
            prev = item;
        }
        return pos;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_note_title);
        }
    }

    private static class NoteViewHolder extends RecyclerView.ViewHolder {
        private TextView catalogText;
        private TextView contentText;
        private TextView zanCountText;
        private TextView dateText;
        private RelativeLayout noteLayout;
        private TextView positionText;

        public NoteViewHolder(View itemView) {
            super(itemView);
            catalogText = (TextView) itemView.findViewById(R.id.tv_catalog_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_my_note_content);
            zanCountText = (TextView) itemView.findViewById(R.id.tv_zan_count);
            dateText = (TextView) itemView.findViewById(R.id.tv_my_note_date);
            noteLayout = (RelativeLayout) itemView.findViewById(R.id.rl_my_note);
            positionText = (TextView) itemView.findViewById(R.id.tv_my_note_position);
        }
    }
}
