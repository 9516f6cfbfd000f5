/*
 * Shows a chat log in a list, with a fixed welcome entry pinned as the first row ahead of the
 * received messages. The constructor builds that entry from string resources and stores it.
 * replaceMessages rebuilds the list around it. getView binds each row through a cached holder and
 * formats its timestamp as hours, minutes and seconds. Position 0 is always treated as the welcome
 * entry, so the list must keep it first.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;
import com.gensee.view.MyTextViewEx;

import com.nd.android.lesson.R;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ChatMsg> messages;
    /**
     * Kept as a field so replaceMessages can put the same object back at index 0 after clearing.
     */
    private ChatMsg welcomeMessage;

    public ChatAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        messages = new ArrayList<ChatMsg>();
        welcomeMessage = new ChatMsg();
        welcomeMessage.setSender(context.getString(R.string.warm_remind_title));
        welcomeMessage.setRichText(context.getString(R.string.warm_remind_content));
        // Added here so the welcome entry appears even before any message list is supplied.
        messages.add(welcomeMessage);
    }

    /**
     * Clears the current contents and then re-adds the welcome entry before the new messages,
     * keeping it at position 0 where getView expects it. An empty argument leaves only the welcome
     * row.
     */
    public void replaceMessages(List<ChatMsg> messages) {
        this.messages.clear();
        this.messages.add(welcomeMessage);
        this.messages.addAll(messages);
    }


    @Override
    public int getCount() {
        // Includes the welcome entry, so the count is never below one.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder viewHolder;
        // Inflates and looks up the child views only for a fresh row; recycled rows reuse the
        // holder stored in the view's tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.view_chat_record, null);
            viewHolder = new ChatViewHolder();
            viewHolder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.content = (MyTextViewEx) convertView.findViewById(R.id.tv_chat_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.topDivider = convertView.findViewById(R.id.view_top);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag();
        }
        ChatMsg message = messages.get(position);
        // The welcome row gets a fixed time, an orange sender name and a visible top divider.
        // Every branch sets all three, so a recycled row never keeps the other style.
        if (position == 0) {  // position 为0 为欢迎信息
            viewHolder.time.setText("00:00:01");
            viewHolder.userName.setTextColor(context.getResources().getColor(R.color.orange));
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.userName.setTextColor(context.getResources().getColor(R.color.exercise_blue));
            // The message timestamp is divided by 1000 before formatting, so it is taken as
            // milliseconds and shown as whole seconds.
            viewHolder.time.setText(formatTime((int) (message.getTimeStamp() / 1000)));
            viewHolder.topDivider.setVisibility(View.GONE);
        }
        viewHolder.userName.setText(message.getSender());
        viewHolder.content.setRichText(message.getRichText());

        return convertView;
    }

    /**
     * Splits a count of seconds into zero-padded hours, minutes and seconds. For example, 3725
     * gives 3725/3600 = 1, 125/60 = 2 and 125%60 = 5, shown as "01:02:05".
     */
    private String formatTime(int timeStamp) {
        return String.format("%02d", timeStamp / 3600) + ":" + String.format("%02d", timeStamp % 3600 / 60) + ":" + String.format("%02d", timeStamp % 3600 % 60);
    }


    private static class ChatViewHolder {
        TextView userName;
        TextView time;
        MyTextViewEx content;
        View topDivider;
    }
}
