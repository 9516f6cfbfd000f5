/*
 * Binds each ChatMessage to a row that shows the sender name and a sending or failed status. Text
 * messages get face images and tappable web links, pictures get a thumbnail, and posted ratings
 * get a score line. The list is the caller's own, so the caller must call notifyDataSetChanged
 * after changing it. Rows are recycled, so getView resets every field it uses. A thumbnail tap
 * reaches onClick through the view's tag, and a link tap reaches a LinkSpan.
 */
package cn.xiaoneng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;

import cn.xiaoneng.activity.ShowPictureActivity;
import cn.xiaoneng.activity.XNExplorerActivity;
import cn.xiaoneng.emoji.EmojiConverter;
import cn.xiaoneng.message.ChatMessage;
import cn.xiaoneng.message.ChatValuationMessage;
import cn.xiaoneng.message.PictureInfo;
import cn.xiaoneng.service.TextMessage;
import com.chat.sdk.R;

/**
 * The chat's messages: who sent each, its text with faces and links, its picture, its send state.
 * A link opens in XNExplorerActivity, a picture in ShowPictureActivity.
 */
public class ChatAdapter extends BaseAdapter implements View.OnClickListener
{
    private final Context context;
    private final List<ChatMessage> messages;

    public ChatAdapter(Context context, List<ChatMessage> messages)
    {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it changes when older history is prepended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // Inflates only when there is no recycled row to reuse.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.xn_chat_item, parent, false);
        }
        ChatMessage message = messages.get(position);
        TextView name = (TextView) view.findViewById(R.id.xn_item_name);
        TextView text = (TextView) view.findViewById(R.id.xn_item_text);
        ImageView picture = (ImageView) view.findViewById(R.id.xn_item_picture);
        TextView status = (TextView) view.findViewById(R.id.xn_item_status);

        // System messages and messages with no sender name show an empty name.
        name.setText(message.isSystem || message.fromUserName == null ? "" : message.fromUserName);
        // Resets text and picture because a recycled row may still show the previous message.
        text.setText("");
        picture.setVisibility(View.GONE);
        if (message instanceof TextMessage)
        {
            text.setText(linkify(((TextMessage) message).content));
            // Without LinkMovementMethod, the ClickableSpans in the text would not receive taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else if (message instanceof PictureInfo)
        {
            picture.setVisibility(View.VISIBLE);
            // decodeFile returns null when the file cannot be read, which leaves the ImageView
            // empty.
            picture.setImageBitmap(BitmapFactory.decodeFile(((PictureInfo) message).thumbnailPath));
            // The tag carries the message so onClick can recover its PictureInfo.
            picture.setTag(message);
            picture.setOnClickListener(this);
        }
        else if (message instanceof ChatValuationMessage)
        {
            text.setText(context.getString(R.string.xn_valuation_posted, ((ChatValuationMessage) message).score));
        }

        // Any status other than sending or failed clears the status text.
        if (message.sendStatus == ChatMessage.STATUS_SENDING)
            status.setText(R.string.xn_sending);
        else if (message.sendStatus == ChatMessage.STATUS_FAILED)
            status.setText(R.string.xn_toast_sendfail);
        else
            status.setText("");
        return view;
    }

    /**
     * The text with its faces, and each web address in it made a link.
     */
    private SpannableString linkify(String content)
    {
        SpannableString span = EmojiConverter.getInstance().parseFaceText(context, content);
        // The matcher runs on the raw content; the face span keeps the same characters, so the
        // offsets line up.
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        while (matcher.find())
        {
            span.setSpan(new LinkSpan(matcher.group()), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * A picture opens in the viewer: the service's copy when it has one, else the local file.
     */
    @Override
    public void onClick(View v)
    {
        PictureInfo picture = (PictureInfo) v.getTag();
        String path = picture.picturePath;
        Intent intent = new Intent(context, ShowPictureActivity.class);
        // A picture with no service url is passed the literal "unknown" as its source.
        intent.putExtra(ShowPictureActivity.PICTURE_SOURCE, picture.url == null ? "unknown" : picture.url);
        intent.putExtra(ShowPictureActivity.PICTURE_LOCAL, path);
        // The type is the text after the last dot; for example, a path ending in "a.gif" gives
        // "gif". A path with no dot gives the whole path.
        intent.putExtra(ShowPictureActivity.PICTURE_TYPE, path.substring(path.lastIndexOf('.') + 1));
        context.startActivity(intent);
    }

    class LinkSpan extends ClickableSpan
    {
        final String url;

        LinkSpan(String url)
        {
            this.url = url;
        }

        @Override
        public void onClick(View widget)
        {
            Intent intent = new Intent(context, XNExplorerActivity.class);
            intent.putExtra("urlintextmsg", url.contains("://") ? url : "http://" + url);
            context.startActivity(intent);
        }
    }
}
