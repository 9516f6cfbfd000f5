package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.common.StandInHttp;
import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng feedback SDK's conversation (not served): the user's replies wait here
 * until a sync posts them to the stand-in server (POST /umeng/feedback/replies), which answers the
 * developer's replies.
 */
public class Conversation {

    private final List<Reply> unsent = new ArrayList<Reply>();

    public void addUserReply(String content) {
        unsent.add(new Reply(content));
    }

    /**
     * Sends the waiting replies in the background; the listener hears of both sides on the main
     * thread. A failed sync keeps the replies for the next one and tells nothing.
     */
    public void sync(final SyncListener listener) {
        final List<Reply> sending = new ArrayList<Reply>(unsent);
        unsent.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray replies = new JSONArray();
                    for (Reply reply : sending) {
                        replies.put(reply.content);
                    }
                    JSONArray answer = new JSONObject(StandInHttp.post("/umeng/feedback/replies",
                            new JSONObject().put("replies", replies).toString())).getJSONArray("dev_replies");
                    final List<Reply> received = new ArrayList<Reply>();
                    for (int i = 0; i < answer.length(); i++) {
                        received.add(new Reply(answer.getString(i)));
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSendUserReply(sending);
                            listener.onReceiveDevReply(received);
                        }
                    });
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            unsent.addAll(0, sending);
                        }
                    });
                }
            }
        }).start();
    }
}
