package com.gensee.net;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.nd.hy.android.commons.util.ServerSetting;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the live SDK's RtComp (the SDK jar can't be had), which asks the live site of
 * initParam's domain for the launch code of a room. On a thread of its own, as the SDK does, the
 * room and its password (joinPwd) are checked at the live site of the one server setting (GET
 * /training/site/s); the launch code is then made here as the query string the in-memory live
 * service's engine reads (number, userid, nickname, role; a student joins as an attendee).
 * Errors: -100 no domain, -107 no room number, 0 no such room, 4 a wrong password, -104 the site
 * can't be reached.
 */
public class RtComp {

    public interface Callback {
        void onInited(String launchCode);

        void onErr(int errCode);
    }

    private final Callback callback;

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(final InitParam initParam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(initParam.getDomain())) {
                    callback.onErr(-100);
                } else if (isEmpty(initParam.getNumber())) {
                    callback.onErr(-107);
                } else {
                    int status = roomStatus(initParam);
                    if (200 != status) {
                        callback.onErr(404 == status ? 0 : 403 == status ? 4 : -104);
                    } else {
                        callback.onInited("number=" + encode(initParam.getNumber())
                                + "&userid=" + initParam.getUserId()
                                + "&nickname=" + encode(initParam.getNickName())
                                + "&role=attendee");
                    }
                }
            }
        }, "RtComp").start();
    }

    /**
     * The live site's answer for the room and its password: its HTTP status, -1 when it can't be
     * reached.
     */
    private static int roomStatus(InitParam initParam) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.url("/training/site/s?roomid="
                    + encode(initParam.getNumber()) + "&vcode=" + encode(initParam.getJoinPwd()))).openConnection();
            int status = connection.getResponseCode();
            connection.disconnect();
            return status;
        } catch (IOException e) {
            return -1;
        }
    }

    private static boolean isEmpty(String s) {
        return null == s || s.isEmpty();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(null == s ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
