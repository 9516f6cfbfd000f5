package com.gensee.vod;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.commons.util.StreamUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Stand-in for the live SDK's VodSite (the SDK jar can't be had): looks recordings up at the
 * recording service of the one server setting (GET /training/vod/{number}), on a thread of its
 * own as the SDK does, and tells its listener. The recording's password is its vod password.
 */
public class VodSite {

    /** Errors given to onVodErr: the recording is not there, the service can't be reached. */
    public static final int ERR_NOT_FOUND = -201;
    public static final int ERR_NETWORK = -100;

    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> messages, int reqId, boolean last);

        void onQaHistory(String vodId, List<QAMsg> messages, int reqId, boolean last);

        void onVodErr(int error);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);
    }

    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the recording of initParam's number; onVodObject gets its vod id.
     */
    public void getVodObject(final InitParam initParam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VodObject object = lookUp(initParam.getNumber(), initParam.getVodPwd());
                if (object != null) {
                    listener.onVodObject(object.getVodId());
                }
            }
        }, "VodSite").start();
    }

    /**
     * onVodDetail gets the recording's detail.
     */
    public void getVodDetail(final String vodId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VodObject object = lookUp(vodId, null);
                if (object != null) {
                    listener.onVodDetail(object);
                }
            }
        }, "VodSite").start();
    }

    private VodObject lookUp(String vodId, String password) {
        try {
            String url = ServerSetting.url("/training/vod/" + vodId)
                    + (password == null || password.isEmpty() ? "" : "?token=" + password);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                listener.onVodErr(ERR_NOT_FOUND);
                return null;
            }
            JSONObject json = new JSONObject(StreamUtils.readAsString(connection.getInputStream()));
            VodObject object = new VodObject(json.getString("vod_id"), json.getLong("duration"),
                    json.getLong("start_time"), json.getLong("end_time"), json.getLong("storage"));
            VodMr.getIns().put(object);
            return object;
        } catch (Exception e) {
            listener.onVodErr(ERR_NETWORK);
            return null;
        }
    }
}
