package com.gensee.media;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.PageInfo;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.commons.util.StreamUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's VODPlayer (the SDK jar can't be had): plays a recording, by its vod
 * id from the recording service of the one server setting (GET /training/vod/{id}: its detail,
 * documents and chat; /training/vod/{id}/file: its media), or downloaded, by the path of its
 * record.xml (the detail as the service gave it, beside record.mp4 and the pages' pictures
 * doc_{docId}_{n}.png that VodDownLoader saved). The media plays through Android's MediaPlayer on
 * the video view; while it plays, the listener is told the position every second, the document
 * page of the position is shown in the document view, and the chat messages sent up to it are
 * handed on.
 */
public class VODPlayer extends GSOLPlayer {

    private static final int TICK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private OnOLPlayListener listener;
    private MediaPlayer player;
    private float speed = 1.0f;
    private Recording recording;
    private PduPage shownPage;
    /** The position up to which chat messages were handed on. */
    private long chatPosition;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (null != player && player.isPlaying()) {
                onPlayed(player.getCurrentPosition());
            }
            handler.postDelayed(this, TICK);
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (null != player) {
                player.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (null != player) {
                player.setDisplay(null);
            }
        }
    };

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
        videoView.getHolder().addCallback(surfaceCallback);
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    /**
     * Opens the recording (a vod id, or the path of a downloaded one's record.xml) and plays it
     * from the start; onInit tells it opened, onError(1) that it could not be.
     */
    public void play(final String vodIdOrPath, final OnOLPlayListener listener, String password) {
        this.listener = listener;
        handler.removeCallbacks(tick);
        if (null != player) {
            player.release();
            player = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File record = new File(vodIdOrPath);
                    final boolean local = vodIdOrPath.endsWith(".xml");
                    JSONObject detail = new JSONObject(local
                            ? StreamUtils.readAsString(new FileInputStream(record))
                            : StreamUtils.readAsString(open(ServerSetting.url("/training/vod/" + vodIdOrPath))));
                    final Recording recording = new Recording(detail, local ? record.getParentFile() : null);
                    final String media = local ? new File(record.getParentFile(), "record.mp4").getPath()
                            : ServerSetting.url("/training/vod/" + vodIdOrPath + "/file");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            start(media, recording);
                        }
                    });
                } catch (Exception e) {
                    listener.onError(1);
                }
            }
        }, "VODPlayer").start();
    }

    private static InputStream open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException(url + ": " + connection.getResponseCode());
        }
        return connection.getInputStream();
    }

    private static byte[] bytes(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * A recording's detail: its length, its documents with their pages (whose pictures are
     * loaded here) and its chat.
     */
    private static class Recording {
        final int duration;
        final List<DocInfo> docs = new ArrayList<DocInfo>();
        final List<PduPage> pages = new ArrayList<PduPage>();
        final List<Long> pageTimes = new ArrayList<Long>();
        final List<Integer> pageDocNums = new ArrayList<Integer>();
        final List<ChatMsg> chats = new ArrayList<ChatMsg>();

        Recording(JSONObject detail, File dir) throws Exception {
            duration = (int) detail.getLong("duration");
            JSONArray array = detail.optJSONArray("docs");
            for (int i = 0; null != array && i < array.length(); i++) {
                JSONObject doc = array.getJSONObject(i);
                PduDoc pduDoc = new PduDoc(i + 1, doc.getString("name"));
                List<PageInfo> pageInfos = new ArrayList<PageInfo>();
                JSONArray pageArray = doc.getJSONArray("pages");
                for (int n = 0; n < pageArray.length(); n++) {
                    JSONObject page = pageArray.getJSONObject(n);
                    pageInfos.add(new PageInfo(page.getLong("timestamp"), page.getString("title")));
                    PduPage pduPage = new PduPage(i + 1, n + 1, 0, 0, page.getString("title"));
                    pduDoc.addPage(pduPage);
                    pduDoc.onContent(n + 1, bytes(null == dir
                            ? open(ServerSetting.url(page.getString("image")))
                            : new FileInputStream(new File(dir, "doc_" + doc.getString("doc_id") + "_" + (n + 1) + ".png"))), false);
                    pages.add(pduPage);
                    pageTimes.add(page.getLong("timestamp"));
                    pageDocNums.add(doc.getInt("page_num"));
                }
                docs.add(new DocInfo(doc.getString("doc_id"), doc.getString("name"), doc.getInt("page_num"),
                        doc.getInt("type"), pageInfos));
            }
            JSONArray chatArray = detail.optJSONArray("chats");
            for (int i = 0; null != chatArray && i < chatArray.length(); i++) {
                JSONObject chat = chatArray.getJSONObject(i);
                ChatMsg msg = new ChatMsg();
                msg.setSender(chat.getString("sender"));
                msg.setRichText(chat.getString("rich_text"));
                msg.setTimeStamp(chat.getLong("timestamp"));
                chats.add(msg);
            }
        }
    }

    private void start(String media, Recording opened) {
        recording = opened;
        shownPage = null;
        chatPosition = 0;
        player = new MediaPlayer();
        if (null != videoView && null != videoView.getHolder().getSurface()
                && videoView.getHolder().getSurface().isValid()) {
            player.setDisplay(videoView.getHolder());
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                applySpeed();
                listener.onInit(0, true, recording.duration, recording.docs);
                listener.onVideoStart();
                onPlayed(0);
                handler.postDelayed(tick, TICK);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(tick);
                onPlayed(recording.duration);
                listener.onPlayStop();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError(1);
                return true;
            }
        });
        try {
            player.setDataSource(media);
            player.prepareAsync();
        } catch (Exception e) {
            listener.onError(1);
        }
    }

    private void applySpeed() {
        if (null != player) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /**
     * Tells the position, shows its document page and hands on the chat messages sent since the
     * last position told.
     */
    private void onPlayed(int position) {
        listener.onPosition(position);
        int current = -1;
        for (int i = 0; i < recording.pages.size(); i++) {
            if (recording.pageTimes.get(i) <= position) {
                current = i;
            }
        }
        if (current >= 0 && recording.pages.get(current) != shownPage) {
            shownPage = recording.pages.get(current);
            if (null != docView) {
                docView.getHandler().obtainMessage(138, shownPage).sendToTarget();
            }
            listener.onPageSize(recording.pageDocNums.get(current), shownPage.getImgWidth(), shownPage.getImgHeight());
        }
        List<ChatMsg> sent = new ArrayList<ChatMsg>();
        for (ChatMsg msg : recording.chats) {
            if (msg.getTimeStamp() > chatPosition && msg.getTimeStamp() <= position
                    || 0 == position && 0 == msg.getTimeStamp()) {
                sent.add(msg);
            }
        }
        chatPosition = position;
        listener.onChat(sent);
    }

    public void pause() {
        if (null != player && player.isPlaying()) {
            player.pause();
            listener.onPlayPause();
        } else {
            listener.onError(2);
        }
    }

    public void resume() {
        if (null != player && !player.isPlaying()) {
            player.start();
            applySpeed();
            listener.onPlayResume();
        } else {
            listener.onError(3);
        }
    }

    /**
     * Goes to the position (ms); chat messages are handed on from there.
     */
    public void seekTo(int position) {
        if (null == player) {
            listener.onError(5);
            return;
        }
        player.seekTo(position);
        chatPosition = position;
        listener.onSeek(position);
        onPlayed(position);
    }

    public void setSpeed(PlaySpeed playSpeed, OnTaskRet ret) {
        speed = playSpeed.getRate();
        if (null != player && player.isPlaying()) {
            applySpeed();
        }
        if (null != ret) {
            ret.onTaskRet(true, 0, null);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (null != player) {
            player.stop();
            listener.onPlayStop();
        } else {
            listener.onError(4);
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        if (null != videoView) {
            videoView.getHolder().removeCallback(surfaceCallback);
        }
        if (null != player) {
            player.release();
            player = null;
        }
    }
}
