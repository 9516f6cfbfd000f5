/*
 * Shows a chat log as a list whose first row is always a highlighted reminder built from string
 * resources, followed by the messages taken from ChatManager on each reloadData call. getView
 * inflates a fresh row, builds a ChatViewHolder that stores the row's views in fields of the
 * adapter itself, and binds it at once; bind reads those shared fields, so creation and binding
 * must stay back to back. Name and content colours depend on the sender name and the highlight
 * flag.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.view.MyTextViewEx;
import com.nd.android.lesson.R;
import com.nd.android.lesson.chat.ChatManager;
import com.nd.android.lesson.chat.ChatMessage;
import com.nd.android.lesson.chat.RemindMessage;
import com.nd.hy.android.hermes.assist.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordAdapter extends ItemListAdapter<ChatMessage> {

    private Context context;

    /**
     * Backing list; index 0 is always warmRemindMessage, so counts and positions include it.
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();

    private RemindMessage warmRemindMessage;

    private TextView userNameView;

    private TextView timeView;

    private MyTextViewEx contentView;

    private View topDivider;

    public ChatRecordAdapter(Context context) {
        super(context);
        this.context = context;
        messages = new ArrayList<ChatMessage>();
        // The reminder's time is taken once here, so it keeps the adapter's creation time across
        // reloads.
        warmRemindMessage = new RemindMessage();
        warmRemindMessage.setHighlighted(true);
        warmRemindMessage.setTitle(this.context.getString(R.string.warm_remind_title));
        warmRemindMessage.setContent(this.context.getString(R.string.warm_remind_content));
        warmRemindMessage.setTime(System.currentTimeMillis());
        messages.add(warmRemindMessage);

    }

    @Override
    public int getCount() {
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
        // The passed convertView is replaced by a newly inflated row on every call, so no row is
        // reused.
        convertView = createItemView();
        ViewHolder holder = createViewHolder(convertView);
        convertView.setTag(holder);
        holder.bind(position);
        return convertView;
    }

    @Override
    protected View createItemView() {
        return LayoutInflater.from(context).inflate(R.layout.view_chat_record, null);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ChatViewHolder(view);
    }

    protected class ChatViewHolder extends ViewHolder {

        /**
         * Stores the found views in the enclosing adapter's fields rather than in the holder, so
         * they point at the most recently built row.
         */
        public ChatViewHolder(View convertView) {

            contentView = (MyTextViewEx) convertView.findViewById(R.id.tv_chat_content);
            timeView = (TextView) convertView.findViewById(R.id.tv_time);
            userNameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            topDivider = convertView.findViewById(R.id.view_top);
        }

        @Override
        public void bind(int position) {
            ChatMessage msg = messages.get(position);

            // getUserName must not be null here. A name equal to the system_msg string greys both
            // name and content; otherwise content is white and the name is orange when
            // highlighted, blue when not.
            if (msg.getUserName().equals(context.getString(R.string.system_msg))) {
                userNameView.setTextColor(context.getResources().getColor(R.color.white_38));
                contentView.setTextColor(context.getResources().getColor(R.color.white_38));
            }
            else {
                contentView.setTextColor(context.getResources().getColor(R.color.white));
                if (msg.isHighlighted()) {
                    userNameView.setTextColor(context.getResources().getColor(R.color.orange));
                }
                else {
                    userNameView.setTextColor(context.getResources().getColor(R.color.exercise_blue));
                }
            }

            // Only the first row, the reminder, shows the top divider.
            if (0 == position) {
                topDivider.setVisibility(View.VISIBLE);
            }
            else {
                topDivider.setVisibility(View.GONE);
            }
            timeView.setText(DateUtils.formatRelativeTime(context, msg.getTime()));
            userNameView.setText(msg.getUserName());
            contentView.setRichText(msg.getContent());
        }
    }

    /**
     * Rebuilds the list from scratch so the reminder stays at index 0 and the ChatManager messages
     * follow in their order; notifyDataSetChanged then redraws the list.
     */
    public void reloadData() {
        messages.clear();
        messages.add(warmRemindMessage);
        messages.addAll(ChatManager.getInstance().getMessages());
        notifyDataSetChanged();
    }
}
