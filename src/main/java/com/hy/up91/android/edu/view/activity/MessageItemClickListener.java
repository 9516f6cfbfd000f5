/*
 * Handles taps on the message list by routing on the item's link. Live course links open the live
 * course detail, other http links open a web page screen titled as message detail, and empty or
 * other links do nothing.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.hy.up91.android.edu.service.model.Message;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.up91.p137.R;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MyMsgActivity activity;
    MessageItemClickListener(MyMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message.MessageItem messageItem = (Message.MessageItem) parent.getItemAtPosition(position);
        String url = messageItem.getUrl();
        // The course id is the text after the course link prefix; for example, the prefix followed
        // by 123 gives course id 123, which is passed together with the item's title.
        if (!TextUtils.isEmpty(url) && url.contains("http://learn.example/course/")) {//直播课程链接
            String courseId = url.split("http://learn.example/course/")[1];
            String title = messageItem.getTitle();
            activity.showLiveDetailActivity(Long.valueOf(courseId), title);
        } else if (!TextUtils.isEmpty(url) && url.startsWith("http")) {//非直播课程，跳转到web页面
            Intent intent = new Intent(activity, AdvertisementActivity.class);
            intent.putExtra("title", activity.getString(R.string.message_detail));
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }
}
