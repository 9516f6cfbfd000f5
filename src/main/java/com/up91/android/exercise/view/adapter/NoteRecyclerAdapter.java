/*
 * RecyclerView counterpart of NoteAdapter over the same mix of String titles and Note items.
 * getItemViewType maps each item to 0 or 1, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the holder by class. Click handling is wired once per note holder: a like
 * tap goes to the login or note listener, and any other tap on the row goes to the
 * itemClickListener. The note is looked up through the holder's current adapter position when the
 * click happens.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.setup.FontThemeManager;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.Note;

import java.util.List;

public class NoteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context                context;
    private List<Object>           items;
    /**
     * Reuses NoteAdapter's listener interfaces. Both may stay null, and NoteItemHolder checks them
     * before use.
     */
    private NoteAdapter.NoteLoginListener loginListener;
    private NoteAdapter.NoteClickListener noteClickListener;
    private LayoutInflater         inflater;
    /**
     * Invoked without a null check on row taps, so the constructor must receive a non-null
     * listener.
     */
    private ItemClickListener      itemClickListener;

    public void setNoteClickListener (NoteAdapter.NoteClickListener noteClickListener)
    {
        this.noteClickListener = noteClickListener;
    }

    public void setLoginListener (NoteAdapter.NoteLoginListener loginListener)
    {
        this.loginListener = loginListener;
    }

    public interface ItemClickListener
    {
        void onItemClick (int postion);
    }

    public NoteRecyclerAdapter (Context context, List<Object> items, ItemClickListener itemClickListener)
    {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.itemClickListener = itemClickListener;
    }

    /***
     * 根据viewType的返回值来创建不同的View,这里派生出一个新的VH，然后返回
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup viewGroup, int viewType)
    {
        // viewType comes from getItemViewType. A -1 (an item that is neither String nor Note)
        // leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new TitleHolder(
                        inflater.inflate(R.layout.view_display_note_title, viewGroup, false));
                break;
            case 1:
                viewHolder =
                        new NoteItemHolder(inflater.inflate(R.layout.layout_other_note_item, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    /**
     * 判断position对应的类型，<b>0</b>代表标题类型<b>1</b>代表笔记类型,-1代表异常情况
     */
    @Override
    public int getItemViewType (int postion)
    {
        if (items.get(postion) instanceof String) {
            return 0;
        }
        else if (items.get(postion) instanceof Note) {
            return 1;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position)
    {
        // Dispatches on the holder's class rather than re-reading the item type. Holder and item
        // agree because both come from the same position.
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            String title = (String) items.get(position);
            titleHolder.titleView.setText(title);
            titleHolder.titleView.setTextSize(FontThemeManager.getFontSize(context,
                    R.styleable.FontSize_font_size_12));
        }
        else if (holder instanceof NoteItemHolder) {
            NoteItemHolder noteHolder = (NoteItemHolder) holder;
            Note note = (Note) items.get(position);
            noteHolder.nameView.setText(note.getNickName());
            noteHolder.contentView.setText(note.getContent());
            noteHolder.zanView.setText(String.valueOf(note.getDigCount()));
            noteHolder.dateView.setText(DateUtils.formatRelativeTime(context, note.getCreateTimeDate().getTime()));
            noteHolder.zanView.setTag(note.getUserId());
            // Both branches set background and text color so a recycled holder drops the previous
            // note's like state.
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
            ImageLoader.getInstance().displayImage(note.getSmallAvartar(), noteHolder.avatarView,
                    ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
            noteHolder.nameView.setTextSize(FontThemeManager.getFontSize(context,
                    R.styleable.FontSize_font_size_12));
            noteHolder.dateView.setTextSize(FontThemeManager.getFontSize(context,
                    R.styleable.FontSize_font_size_12));
            noteHolder.contentView.setTextSize(FontThemeManager.getFontSize(context,
                    R.styleable.FontSize_note_font_size_14));
        }
    }

    @Override
    public int getItemCount ()
    {
        return items.size();
    }

    /**
     * Registers itself as click listener for both the like view and the whole row. Listeners are
     * set once in the constructor, and onClick resolves the note from getAdapterPosition at click
     * time instead of capturing it during binding.
     */
    private class NoteItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private ImageView avatarView;
        private TextView  nameView;
        private TextView  dateView;
        private TextView  contentView;
        private TextView  zanView;

        public NoteItemHolder (View itemView)
        {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            zanView = (TextView) itemView.findViewById(R.id.tv_zan);
            zanView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick (View v)
        {
            // For a like tap, the login listener takes priority in the unregistered state. If no
            // login listener is set, the tap falls through to the note listener.
            if (R.id.tv_zan == v.getId()) {
                if (AssistModule.INSTANCE.isNoneRegisterState() && null != loginListener) {
                    loginListener.onLoginRequired();
                }
                else if (noteClickListener != null) {
                    noteClickListener.onNoteClick((Note) items.get(getAdapterPosition()));
                }
            }
            else {
                // Any tap outside the like view reports the holder's current adapter position.
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holds the single title TextView for a String item.
     */
    private class TitleHolder extends RecyclerView.ViewHolder
    {

        private TextView titleView;

        public TitleHolder (View itemView)
        {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_note_title);
        }
    }

}
