/*
 * Builds rows for a message ListView. Each row shows a type icon, the message content with its
 * links restyled, the creation time and a red dot when the message is unread. getView reuses rows
 * through a holder stored in the view tag, then rebinds every field from the MessageItem at that
 * position. Link styling rebuilds the content text so each URL keeps its target but is drawn in
 * the theme's link colour without an underline. Further messages are appended with addItems.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.model.Message;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.p137.R;

import java.util.List;

public class MyMsgAdapter extends BaseAdapter {
    private static int defaultCount = 1;
    private Context context;
    /**
     * The list is held by reference, not copied. addItems mutates this same list, so it must be
     * non-null and modifiable.
     */
    private List<Message.MessageItem> items;
    private int packageId;

    public MyMsgAdapter(Context context, List<Message.MessageItem> items) {
        packageId = Config.getPackageId();
        this.context = context;
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return getMessageItem(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void addItems(List<Message.MessageItem> mItems) {
        // Inserting at index getCount() appends: with 20 items, the new ones start at index 20.
        // The notify makes the ListView re-read the count and the rows.
        items.addAll(getCount(), mItems);
        notifyDataSetChanged();
    }

    public Message.MessageItem getMessageItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is created on every call but discarded for recycled rows, which use the
        // holder stored in their tag instead.
        MessageViewHolder holder = new MessageViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_msg_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_item);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.redDot = (ImageView) convertView.findViewById(R.id.iv_red_dot);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        Message.MessageItem item = getMessageItem(position);
        // Type 1 selects the system icon; any other type falls back to the course icon.
        if (item.getMsgType() == 1) {
            holder.icon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_msg_system));
        } else {
            holder.icon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_msg_course));
        }

        CharSequence charSequence= item.getContentSpanned();
        // Plain text is set first; applyLinkStyle replaces it only when the content is Spanned.
        holder.content.setText(charSequence);
        applyLinkStyle(charSequence, holder.content);

        holder.time.setText(item.getCreateTime());
        // Both branches set visibility explicitly, so a recycled row never keeps the previous
        // message's dot.
        if (item.getHasRead()) {
            holder.redDot.setVisibility(View.GONE);
        } else {
            holder.redDot.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Example: content "open page" with a URLSpan over 5..9 becomes a copy of the same characters
     * carrying a new URLSpan, a link-colour span and a NoUnderLineSpan, each over 5..9.
     */
    public void applyLinkStyle(CharSequence charSequence, TextView tv)
    {
        if (charSequence instanceof Spanned )
        {
            int len = charSequence.length();
            Spanned spanned = (Spanned) charSequence;

            URLSpan[] spans = spanned.getSpans(0, len, URLSpan.class);
            SpannableStringBuilder tempSsb = new SpannableStringBuilder(charSequence);

            // Clearing drops every span from the copy, including any non-link styling, so only the
            // three spans re-added for each URL remain.
            tempSsb.clearSpans();
            for (URLSpan uRLSpan : spans)
            {
                URLSpan urlSpan_new = new URLSpan(uRLSpan.getURL());
                NoUnderLineSpan noUnderLineSpan = new NoUnderLineSpan();

                tempSsb.setSpan( urlSpan_new, spanned.getSpanStart(uRLSpan), spanned.getSpanEnd(uRLSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tempSsb.setSpan( new ForegroundColorSpan(ThemeManager.getThemeColor(R.attr.color_msg_content_link)), spanned.getSpanStart(uRLSpan), spanned.getSpanEnd(uRLSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tempSsb.setSpan( noUnderLineSpan, spanned.getSpanStart(uRLSpan), spanned.getSpanEnd(uRLSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(tempSsb);
        }
    }

    /**
     * Extends UnderlineSpan only to override drawing, and turns the underline off for the range it
     * covers.
     */
    class NoUnderLineSpan extends UnderlineSpan
    {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    private class MessageViewHolder {
        public ImageView icon;
        public ImageView redDot;
        public TextView content;
        public TextView time;
    }
}
