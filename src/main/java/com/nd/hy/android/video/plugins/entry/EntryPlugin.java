package com.nd.hy.android.video.plugins.entry;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.VideoCoreRegistry;
import com.nd.hy.android.video.engine.VideoEngine;

/**
 * The player's first plugin: it shows the engine's picture in its fr_video_content, and a tap on
 * the picture, or a drag across it to seek, goes to the player's gesture handler.
 */
public class EntryPlugin extends VideoPlugin {

    public EntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        ViewGroup content = (ViewGroup) findViewById(R.id.fr_video_content);
        VideoEngine engine = getVideoPlayer().getEngine();
        if (engine != null) {
            View picture = engine.getView();
            // A view made again (after a mode change) takes the picture from the old one.
            if (picture.getParent() != null) {
                ((ViewGroup) picture.getParent()).removeView(picture);
            }
            content.addView(picture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                VideoCoreRegistry.getGestureHandler(getAppId()).onGestureSingleTab(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return onSeekDrag(content, e2.getX() - e1.getX(), e2.getY() - e1.getY());
            }
        });
        content.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (seekFrom >= 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                seekFrom = -1;
                VideoCoreRegistry.getGestureHandler(getAppId()).onGestureSeekEnd(seekValue);
            }
            return handled;
        });
    }

    /**
     * Where the video was when the drag began seeking; -1 while no drag seeks.
     */
    private long seekFrom = -1;
    private long seekValue;

    /**
     * A drag more across the picture than up or down seeks a video that has a length: the whole
     * width moves a quarter of the video.
     */
    private boolean onSeekDrag(View content, float dx, float dy) {
        if (seekFrom < 0) {
            if (Math.abs(dx) <= Math.abs(dy) || getLength() <= 0 || content.getWidth() == 0) {
                return false;
            }
            seekFrom = getTime();
            VideoCoreRegistry.getGestureHandler(getAppId()).onGestureSeekStart(seekFrom);
        }
        long value = seekFrom + (long) (dx * (double) getLength() / (4.0 * content.getWidth()));
        seekValue = Math.max(0, Math.min(getLength(), value));
        VideoCoreRegistry.getGestureHandler(getAppId()).onGestureSeek(seekFrom, seekValue);
        return true;
    }
}
