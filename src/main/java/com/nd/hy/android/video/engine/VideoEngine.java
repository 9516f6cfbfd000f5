package com.nd.hy.android.video.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.video.core.EngineVideoListener;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * An engine plays one video at a time onto a surface in its view, which the player's entry plugin
 * shows, and reports its playing to its EngineVideoListener. While it plays, the position is
 * reported every POSITION_INTERVAL milliseconds.
 */
public abstract class VideoEngine implements VideoController {

    static final long POSITION_INTERVAL = 500;

    protected final Context context;
    protected EngineVideoListener listener;

    private final FrameLayout view;
    private final SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScaleType scale = ScaleType.FitFill;
    private VideoState videoState = VideoState.Finish;
    private int videoWidth;
    private int videoHeight;
    /**
     * Playing or preparing when the activity paused, so it goes on when the activity resumes.
     */
    private boolean resumeOnResume;
    private long reportedTime;

    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            reportedTime = getTime();
            if (listener != null) {
                listener.onPositionChanged(reportedTime);
            }
            handler.postDelayed(this, POSITION_INTERVAL);
        }
    };

    protected VideoEngine(Context context) {
        this.context = context;
        view = new FrameLayout(context);
        surfaceView = new SurfaceView(context);
        view.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                v.post(this::applyScale);
            }
        });
    }

    public void setOnEngineVideoListener(EngineVideoListener listener) {
        this.listener = listener;
    }

    public abstract EngineType getEngineType();

    public VideoController getVideoController() {
        return this;
    }

    /**
     * The view the picture shows in.
     */
    public View getView() {
        return view;
    }

    protected SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setScale(ScaleType scale) {
        this.scale = scale;
        applyScale();
    }

    public ScaleType getScale() {
        return scale;
    }

    public VideoState getVideoState() {
        return videoState;
    }

    protected void setVideoState(VideoState videoState) {
        this.videoState = videoState;
        handler.removeCallbacks(positionTask);
        if (videoState == VideoState.Preparing) {
            reportedTime = 0;
        } else if (videoState == VideoState.Playing) {
            handler.postDelayed(positionTask, POSITION_INTERVAL);
        }
    }

    /**
     * The position last reported while playing.
     */
    protected long getReportedTime() {
        return reportedTime;
    }

    protected void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        applyScale();
    }

    /**
     * FitFill fills the view; FitOriginal gives the surface the largest size of the video's
     * proportions that fits.
     */
    private void applyScale() {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (scale == ScaleType.FitOriginal && videoWidth > 0 && videoHeight > 0
                && view.getWidth() > 0 && view.getHeight() > 0) {
            if (view.getWidth() * videoHeight > view.getHeight() * videoWidth) {
                height = view.getHeight();
                width = height * videoWidth / videoHeight;
            } else {
                width = view.getWidth();
                height = width * videoHeight / videoWidth;
            }
        }
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }

    public abstract void playVideo(String url, long position);

    /**
     * @param hwAcceleration the hardware decoding, for the engines that choose it
     */
    public void playVideo(String url, long position, int hwAcceleration) {
        playVideo(url, position);
    }

    /**
     * Plays the current video again: from where an error stopped it, else from the start.
     */
    public abstract void replayVideo();

    /**
     * Ends the playing and the loading of the current video, which then counts as paused; play
     * goes on from its position on a new stream.
     */
    public abstract void stop();

    public void onCreate() {
    }

    public void onPause() {
        resumeOnResume = videoState == VideoState.Playing || videoState == VideoState.Preparing;
        if (resumeOnResume) {
            pause();
        }
    }

    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            play();
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(positionTask);
    }
}
