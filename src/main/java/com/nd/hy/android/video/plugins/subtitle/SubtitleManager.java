package com.nd.hy.android.video.plugins.subtitle;

import android.content.Context;

import com.hy.android.base.commons.util.log.Logger;
import com.nd.hy.android.video.core.model.Subtitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The subtitles of one player, by its instance id: the files its loader binds (from the servers
 * or downloaded with the video), of which the first is read off the main thread, and the line of
 * each time, which SubtitlePlugin shows.
 */
public class SubtitleManager {

    private static final Map<String, SubtitleManager> instances = new HashMap<String, SubtitleManager>();

    private final String key;
    private List<Subtitle> subtitles = new ArrayList<Subtitle>();
    /**
     * Empty until the first subtitle has been read; only the main thread changes it.
     */
    private List<SubtitleParser.Line> lines = new ArrayList<SubtitleParser.Line>();

    private SubtitleManager(String key) {
        this.key = key;
    }

    /**
     * Created on first use; after release the next call makes a new one.
     */
    public static SubtitleManager getInstance(String key) {
        if (!instances.containsKey(key)) {
            instances.put(key, new SubtitleManager(key));
        }
        return instances.get(key);
    }

    /**
     * The subtitles from the servers, which the provider tells when it has them.
     */
    public void bindProvider(Context context, SubtitleProvider provider) {
        provider.provideSubtitles(subtitles -> setSubtitles(context, subtitles));
    }

    /**
     * The subtitles downloaded with the video.
     */
    public void setSubtitleSource(Context context, SubtitleSource source) {
        source.load(subtitles -> setSubtitles(context, subtitles));
    }

    /**
     * Replaces the shown subtitle at once; the new one's lines come once it is read, on the
     * context's main thread. A subtitle that can't be read shows nothing.
     */
    private void setSubtitles(Context context, final List<Subtitle> subtitles) {
        this.subtitles = subtitles;
        lines = new ArrayList<SubtitleParser.Line>();
        if (subtitles.isEmpty()) {
            return;
        }
        final Subtitle subtitle = subtitles.get(0);
        Observable.fromCallable(() -> SubtitleParser.parse(subtitle))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.from(context.getMainLooper()))
                .subscribe(parsed -> {
                    // Subtitles bound meanwhile win over these.
                    if (this.subtitles == subtitles) {
                        lines = parsed;
                    }
                }, Logger::error);
    }

    /**
     * The text to show at the time (milliseconds); empty between lines.
     */
    public String getText(long time) {
        for (SubtitleParser.Line line : lines) {
            if (line.start <= time && time < line.end) {
                return line.text;
            }
        }
        return "";
    }

    /**
     * Forgets the player's subtitles.
     */
    public void release() {
        instances.remove(key);
    }
}
