package com.gensee.net;

import android.content.Context;

import com.gensee.entity.InitParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the live SDK's RtComp (the SDK jar can't be had), which asks the live site of
 * initParam's domain for the launch code of a room. The in-memory live service needs no site: the
 * launch code is made here, on a thread of its own as the SDK does, as the query string the
 * engine reads (number, userid, nickname, role; a student joins as an attendee). Errors: -100 no
 * domain, -107 no room number.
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
                    callback.onInited("number=" + encode(initParam.getNumber())
                            + "&userid=" + initParam.getUserId()
                            + "&nickname=" + encode(initParam.getNickName())
                            + "&role=attendee");
                }
            }
        }, "RtComp").start();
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
