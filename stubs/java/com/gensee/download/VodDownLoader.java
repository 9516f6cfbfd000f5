package com.gensee.download;

import android.content.Context;

import com.nd.hy.android.commons.util.ServerSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's VodDownLoader (the SDK jar can't be had): downloads a recording's
 * file from the recording service of the one server setting (GET /training/vod/{id}/file) into
 * dir/userId/vodId/ (record.mp4, with the recording's detail as record.xml and its documents'
 * pages), one recording at a time, telling its listener the progress in percent.
 */
public class VodDownLoader {

    public interface OnDownloadListener {
        void onDLPrepare(String vodId);

        void onDLStart(String vodId);

        void onDLPosition(String vodId, int percent);

        void onDLStop(String vodId);

        void onDLError(String vodId, int error);

        void onDLFinish(String vodId, String localPath);
    }

    /** download's answers */
    public static final int RESULT_OK = 0;
    public static final int RESULT_QUEUED = 1;
    public static final int RESULT_BUSY = 2;
    public static final int RESULT_EMPTY_PARAM = 5;

    private static final Map<String, Thread> RUNNING = new HashMap<String, Thread>();

    private final OnDownloadListener listener;
    private final File root;

    private VodDownLoader(OnDownloadListener listener, File root) {
        this.listener = listener;
        this.root = root;
    }

    public static VodDownLoader instance(Context context, OnDownloadListener listener, String dir) {
        return instance(context, "0", listener, dir);
    }

    public static VodDownLoader instance(Context context, String userId, OnDownloadListener listener, String dir) {
        return new VodDownLoader(listener, new File(dir, userId));
    }

    /**
     * An empty body in this stub, unlike the SDK, where this switch has the downloader start the
     * next queued recording by itself; here nothing is ever queued, since download answers
     * RESULT_BUSY while another recording is running.
     */
    public void setAutoDownloadNext(boolean autoDownloadNext) {
    }

    public int download(final String vodId) {
        if (vodId == null || vodId.isEmpty()) {
            return RESULT_EMPTY_PARAM;
        }
        synchronized (RUNNING) {
            if (RUNNING.containsKey(vodId)) {
                return RESULT_QUEUED;
            }
            if (!RUNNING.isEmpty()) {
                return RESULT_BUSY;
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    fetch(vodId);
                }
            }, "VodDownLoader");
            RUNNING.put(vodId, thread);
            thread.start();
        }
        return RESULT_OK;
    }

    private void fetch(String vodId) {
        File dir = new File(root, vodId);
        try {
            listener.onDLPrepare(vodId);
            // This stub fetches the media over plain HTTP from the path on the app's ServerSetting
            // and writes it as record.mp4, with the detail and page pictures beside it, where the
            // SDK downloads from its own recording service.
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.url("/training/vod/" + vodId + "/file")).openConnection();
            if (connection.getResponseCode() != 200) {
                listener.onDLError(vodId, connection.getResponseCode());
                return;
            }
            dir.mkdirs();
            long length = connection.getContentLength();
            listener.onDLStart(vodId);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, "record.mp4"));
            try {
                byte[] buffer = new byte[4096];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        listener.onDLStop(vodId);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        listener.onDLPosition(vodId, (int) (done * 100 / length));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            saveDetail(vodId, dir);
            listener.onDLFinish(vodId, dir.getPath());
        } catch (Exception e) {
            listener.onDLError(vodId, -1);
        } finally {
            synchronized (RUNNING) {
                RUNNING.remove(vodId);
            }
        }
    }

    /**
     * Keeps the recording's detail as record.xml and its document pages' pictures beside the
     * media, so VODPlayer can play it without the service.
     */
    private static void saveDetail(String vodId, File dir) throws Exception {
        byte[] detail = get(ServerSetting.url("/training/vod/" + vodId));
        write(new File(dir, "record.xml"), detail);
        JSONArray docs = new JSONObject(new String(detail, "UTF-8")).optJSONArray("docs");
        for (int i = 0; null != docs && i < docs.length(); i++) {
            JSONObject doc = docs.getJSONObject(i);
            JSONArray pages = doc.getJSONArray("pages");
            for (int n = 0; n < pages.length(); n++) {
                write(new File(dir, "doc_" + doc.getString("doc_id") + "_" + (n + 1) + ".png"),
                        get(ServerSetting.url(pages.getJSONObject(n).getString("image"))));
            }
        }
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException(url + ": " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void write(File file, byte[] data) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public void stop(String vodId) {
        synchronized (RUNNING) {
            Thread thread = RUNNING.get(vodId);
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    public void release() {
    }

    /**
     * Deletes the recording's files.
     */
    public void delete(String vodId) {
        delete(new File(root, vodId));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
