/*
 * Holds per-key state for a video shown with a document: readiness, sync flag, display mode and
 * the loaded Document. Sessions are created through Creator into a static map and found with get,
 * which falls back to the last created one. Page and time queries go through the DocPlugin found
 * in PluginCache under the same key.
 */
package com.nd.hy.android.video.doc;

import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.reader.ReaderCallbackBinder;
import com.nd.hy.android.reader.ReaderSession;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;
import com.nd.hy.android.video.doc.plugins.video.DocPlugin;

import java.util.HashMap;
import java.util.Map;

public class VideoDocSession {
    /**
     * Creator.create overwrites any session already stored under a key; release removes only its
     * own key and leaves defaultKey unchanged, so get may then return null.
     */
    private static Map<String, VideoDocSession> sessions   = new HashMap<String, VideoDocSession>();
    private static String                       defaultKey;

    private String               key;
    private boolean              docReady       = false;
    private boolean              syncEnabled    = true;
    private VideoDisplayMode     displayMode    = VideoDisplayMode.VIDEO;
    private Document             document;

    private VideoDocSession(String key) {
        this.key = key;
    }

    public static VideoDocSession get(String key) {
        if (sessions.containsKey(key)) {
            return sessions.get(key);
        } else {
            return sessions.get(defaultKey);
        }
    }

    public DocPlugin getDocPlugin() {
        // No null checks: this throws NullPointerException when nothing is cached under key or it
        // has no manager, while a missing plugin id just yields null.
        return ((DocPlugin) PluginCache.getInstance().get(key).getPluginManager().getPlugin("@+id/video_doc"));
    }

    public boolean isDocReady() {
        return docReady;
    }

    public void setDocReady(boolean docReady) {
        this.docReady = docReady;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * 保持和阅读器的页码一致
     */
    public int getCurrentPage() {
        // Goes through get(key), so once this session is released the query is served by the
        // default session's plugin instead; 0 is returned while the reader is absent.
        VideoDocSession session = get(key);
        ReaderSession readerPlayer = session.getDocPlugin().getReaderPlayer();
        return readerPlayer != null ? readerPlayer.getPageCount() : 0;
    }

    public void setCurrentPage(int currentPage) {
        VideoDocSession session = get(key);
        ReaderSession readerPlayer = session.getDocPlugin().getReaderPlayer();
        if (readerPlayer != null) {
            readerPlayer.gotoPage(currentPage);
        }
    }

    public int getPageCount() {
        VideoDocSession session = get(key);
        ReaderSession readerPlayer = session.getDocPlugin().getReaderPlayer();
        return readerPlayer != null ? readerPlayer.getPageNumber() : 0;
    }

    public VideoDisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(VideoDisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Marks the session ready and switches to VIDEO_AND_DOC before opening, so both are set even
     * if open throws.
     */
    public void openDocument(ReaderCallbackBinder readerCallbackBinder) {
        setDocReady(true);
        setDisplayMode(VideoDisplayMode.VIDEO_AND_DOC);
        getDocPlugin().open(readerCallbackBinder);
    }

    public void release() {
        sessions.remove(key);
    }

    public long getTime() {
        return getDocPlugin().getTime();
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public static class Creator {
        private String key;

        public Creator(String key) {
            this.key = key;
        }

        public VideoDocSession create() {
            defaultKey = key;
            sessions.put(key, new VideoDocSession(key));
            return sessions.get(key);
        }
    }
}
