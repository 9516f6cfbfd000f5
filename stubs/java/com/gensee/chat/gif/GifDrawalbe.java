package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's GifDrawalbe (the SDK jar can't be had): the frames of one GIF
 * expression picture from the app's resources. ration is the screen density the expressions are
 * scaled by.
 */
public class GifDrawalbe {
    /** Time between two frames read, in milliseconds. */
    private static final int FRAME_TIME = 100;

    public static float ration = 1.0f;

    private final Context context;
    private final int resId;
    private final List<Drawable> frames = new ArrayList<Drawable>();

    public GifDrawalbe(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    /**
     * Reads the first frame, or with allFrames every FRAME_TIME ms of the animation.
     */
    public void readFrames(boolean allFrames) {
        frames.clear();
        Movie movie = null;
        if (allFrames) {
            InputStream in = context.getResources().openRawResource(resId);
            movie = Movie.decodeStream(in);
        }
        if (null == movie || movie.duration() <= 0 || movie.width() <= 0) {
            Bitmap first = BitmapFactory.decodeResource(context.getResources(), resId);
            if (null != first) {
                frames.add(new BitmapDrawable(context.getResources(), first));
            }
            return;
        }
        for (int time = 0; time < movie.duration(); time += FRAME_TIME) {
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(frame), 0, 0);
            frames.add(new BitmapDrawable(context.getResources(), frame));
        }
    }

    public Drawable getFrame(int index) {
        return frames.get(index);
    }
}
