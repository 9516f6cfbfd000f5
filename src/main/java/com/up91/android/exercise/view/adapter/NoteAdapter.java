/*
 * ListView adapter over a mixed list in which String items are section titles and Note items are
 * notes. getItemViewType picks the layout, getView inflates or reuses a row and its holder, and
 * then binds text, avatar, relative date, like count and like styling. Each note row's like view
 * gets a NoteZanClickListener, which reads the adapter's login and note listeners at click time.
 * The setters therefore only change those fields.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.setup.FontThemeManager;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.Note;

import java.util.List;

public class NoteAdapter extends BaseAdapter
{
    private Context       context;
    private List<Object>  items;
    /**
     * Package-private so NoteZanClickListener can read them when a like view is clicked. Either
     * may be null, and the click handler checks for that.
     */
    NoteLoginListener noteLoginListener;
    NoteClickListener noteClickListener;

    public NoteAdapter (Context context, List<Object> items)
    {
        this.context = context;
        this.items = items;
    }

    public void setNoteClickListener (NoteClickListener noteClickListener)
    {
        this.noteClickListener = noteClickListener;
    }

    public void setLoginListener (NoteLoginListener loginListener)
    {
        this.noteLoginListener = loginListener;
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

        TitleHolder titleHolder = null;
        NoteItemHolder noteHolder = null;
        // The type decides which holder class the tag holds. The ListView only passes back a
        // convertView that was made for the same type, because getViewTypeCount reports two types.
        int itemViewType = getItemViewType(position);

        if (convertView == null) {
            // Type 0 uses the title layout and type 1 the note layout. For any other type nothing
            // is inflated and both holders stay null.
            if (itemViewType == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_display_note_title, null);
                titleHolder = new TitleHolder();
                titleHolder.titleView = (TextView) convertView.findViewById(R.id.tv_note_title);
                convertView.setTag(titleHolder);
            }
            else if (1 == itemViewType) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_other_note_item, null);
                noteHolder = new NoteItemHolder();
                noteHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
                noteHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                noteHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
                noteHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                noteHolder.zanView = (TextView) convertView.findViewById(R.id.tv_zan);
                convertView.setTag(noteHolder);
            }
        }
        else {
            if (itemViewType == 0) {
                titleHolder = (TitleHolder) convertView.getTag();
            }
            else if (1 == itemViewType) {
                noteHolder = (NoteItemHolder) convertView.getTag();
            }
        }
        // Binding runs for new and reused rows alike, so every field is set again here and nothing
        // from the previous item survives.
        if (itemViewType == 0) {
            String title = (String) items.get(position);
            titleHolder.titleView.setText(title);
            titleHolder.titleView.setTextSize(FontThemeManager.getFontSize(context,
                    R.styleable.FontSize_font_size_12));
        }
        else if (1 == itemViewType) {

            Note note = (Note) items.get(position);
            noteHolder.nameView.setText(note.getNickName());
            noteHolder.contentView.setText(note.getContent());
            noteHolder.zanView.setText(String.valueOf(note.getDigCount()));
            ImageLoader.getInstance().displayImage(note.getSmallAvartar(),
                    noteHolder.avatarView,
                    ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
            // The note's creation Date is turned into milliseconds and shown as a relative time
            // string.
            noteHolder.dateView.setText(DateUtils.formatRelativeTime(context, note.getCreateTimeDate().getTime()));
            // The like view is tagged with the note author's user id, replacing any tag left by an
            // earlier binding.
            noteHolder.zanView.setTag(note.getUserId());
            // The background and text color follow whether the current user has already liked the
            // note. Both branches set both values so a recycled row loses the old state.
            if (note.isHasUserDigg()) {
                noteHolder.zanView.setBackgroundResource(ThemeManager
                        .getThemeAttrResourceId(R.attr.color_note_zan_click_bg));
                noteHolder.zanView.setTextColor(ThemeManager
                        .getThemeColor(R.attr.color_note_has_zan));
            }
            else {
                noteHolder.zanView.setBackgroundResource(ThemeManager
                        .getThemeAttrResourceId(R.attr.color_note_zan_normal_bg));
                noteHolder.zanView.setTextColor(ThemeManager
                        .getThemeColor(R.attr.color_note_not_zan));
            }

            noteHolder.nameView.setTextSize(FontThemeManager.getFontSize(context,
                    R.styleable.FontSize_font_size_12));
            noteHolder.dateView.setTextSize(FontThemeManager.getFontSize(context,
                    R.styleable.FontSize_font_size_12));
            noteHolder.contentView.setTextSize(FontThemeManager.getFontSize(context,
                    R.styleable.FontSize_note_font_size_14));

            // A new listener is attached on every bind and captures this row's current note. It
            // replaces the one from the row's previous item.
            noteHolder.zanView.setOnClickListener(new NoteZanClickListener(this,note));
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public int getItemViewType (int position)
    {
        // Strings map to type 0 and Notes to type 1. Any other item gives -1, which getView does
        // not bind.
        if (items.get(position) instanceof String) {
            return 0;
        }
        else if (items.get(position) instanceof Note) {
            return 1;
        }
        return -1;
    }

    //    自定义控件集合
    private static class NoteItemHolder
    {
        ImageView avatarView;
        TextView  nameView;
        TextView  dateView;
        TextView  contentView;
        // 点赞
        TextView  zanView;

    }

    private static class TitleHolder
    {

        TextView titleView;
    }

    /**
     * Called when a like is tapped while the module is in the unregistered state.
     */
    public interface NoteLoginListener
    {
        void onLoginRequired ();
    }

    /**
     * Receives the note whose like view was tapped.
     */
    public interface NoteClickListener
    {
        void onNoteClick (Note note);
    }
}
