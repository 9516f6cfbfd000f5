/*
 * Tests VideoPlayer through PlayerTestSupport. Each test starts the player on served videos, waits
 * with await until a current video is chosen, then moves the main looper clock with play to
 * advance playback. It checks VideoState, the control views and the current time. Within these
 * tests, a video is Preparing until its 100 ms prepare delay passes. Stopping or pausing it while
 * preparing leaves it in Pause, and a speed set while preparing reaches the MediaPlayer.
 * SpeedShadow stands in for MediaPlayer's playback params so the speed can be read back.
 */
package com.nd.hy.android.video;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import static com.nd.hy.android.video.PlayerTestSupport.await;
import static com.nd.hy.android.video.PlayerTestSupport.idle;
import static com.nd.hy.android.video.PlayerTestSupport.play;
import static com.nd.hy.android.video.PlayerTestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void playsTheServedVideoWithItsControls() throws Exception {
        PlayerTestSupport support = new PlayerTestSupport();
        Video standard = video("lesson1.mp4", Quality.Standard, 12000);
        Video hd = video("lesson1-hd.mp4", Quality.HD, 12000);
        // HD is listed first, yet the assertion below shows standard quality is still the one
        // played.
        VideoPlayer player = support.start(false, Arrays.asList(hd, standard));

        // Both urls pass the check at the server; the standard quality plays first, once prepared.
        await(() -> player.getCurrentVideo() != null && player.getVideoList().size() == 2);
        assertEquals(VideoState.Preparing, player.getVideoState());
        assertTrue(player.getPluginManager().getPlugin("@+id/video_loading").isVisible());
        // 200 ms passes the 100 ms prepare delay, so playback has begun.
        play(200);
        assertEquals(VideoState.Playing, player.getVideoState());
        assertSame(standard, player.getCurrentVideo());
        assertEquals(View.VISIBLE, support.view(R.id.btn_ctrl).getVisibility());
        // The 12000 ms length shows as 00:12.
        assertEquals("00:12", ((TextView) support.view(R.id.tv_time_total)).getText().toString());
        assertFalse(support.player.getPluginManager().getPlugin("@+id/video_loading").isVisible());
        assertFalse(support.player.getPluginManager().getPlugin("@+id/video_error").isVisible());

        play(3000);
        // The seek bar counts whole seconds: about 3100 ms played gives 3.
        assertEquals(3, ((SeekBar) support.view(R.id.sb_video)).getProgress());
        assertEquals("00:03", ((TextView) support.view(R.id.tv_time_play)).getText().toString());

        // Pause with the tool bar; the big button over the picture plays on.
        support.view(R.id.btn_ctrl).performClick();
        idle();
        assertEquals(VideoState.Pause, player.getVideoState());
        support.view(R.id.btn_play).performClick();
        idle();
        assertEquals(VideoState.Playing, player.getVideoState());

        // Seek with the seek bar.
        SeekBar seekBar = support.view(R.id.sb_video);
        // Setting the progress alone does not seek; the test then calls onStopTrackingTouch
        // directly, as a finished drag would.
        seekBar.setProgress(8);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        play(500);
        // Eight seconds plus 500 ms played is 8500 ms, which gives 8.
        assertEquals(8, player.getCurrentTime() / 1000);

        // The other quality goes on from here.
        LinearLayout qualities = support.view(R.id.ll_quality);
        assertEquals(2, qualities.getChildCount());
        // The first button is the standard quality now playing.
        assertTrue(qualities.getChildAt(0).isSelected());
        qualities.getChildAt(1).performClick();
        play(500);
        assertSame(hd, player.getCurrentVideo());
        assertEquals(VideoState.Playing, player.getVideoState());
        // The switch keeps the position, still 8 s.
        assertEquals(8, player.getCurrentTime() / 1000);
        assertEquals("高清", ((Button) qualities.getChildAt(1)).getText().toString());

        ((ImageButton) support.view(R.id.btn_full_screen)).performClick();
        assertTrue(player.isFullScreen());

        // Played to the end, then released.
        play(5000);
        assertEquals(VideoState.Finish, player.getVideoState());
        player.release();
        idle();
        // One start, then a stop that reports Finish, since the release came after the end.
        assertEquals(Arrays.asList("start", "stop Finish"), support.events);
    }

    @Test
    public void aVideoPausedWhilePreparingPlaysOnlyOnceTheActivityResumes() throws Exception {
        PlayerTestSupport support = new PlayerTestSupport();
        VideoPlayer player = support.start(false, Arrays.asList(video("lesson1.mp4", Quality.Standard, 12000)));
        await(() -> player.getCurrentVideo() != null);
        assertEquals(VideoState.Preparing, player.getVideoState());

        // Paused while still preparing, the video stays in Pause once prepared, until onResume.
        player.getEngine().onPause();
        play(200);
        assertEquals(VideoState.Pause, player.getVideoState());
        player.getEngine().onResume();
        play(200);
        assertEquals(VideoState.Playing, player.getVideoState());
        player.release();
    }

    /** Keeps the speed a MediaPlayer is given, which Robolectric's own shadow drops. */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        /**
         * Static so the test can set and read it; reset to 1.0 at the start of the test, since a
         * static value outlives each test.
         */
        static float speed;

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return new PlaybackParams().setSpeed(speed);
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            speed = params.getSpeed();
        }
    }

    @Test
    @Config(shadows = SpeedShadow.class)
    public void aSpeedChosenWhilePreparingAppliesOnceTheVideoPlays() throws Exception {
        SpeedShadow.speed = 1.0f;
        PlayerTestSupport support = new PlayerTestSupport();
        VideoPlayer player = support.start(false, Arrays.asList(video("lesson1.mp4", Quality.Standard, 12000)));
        await(() -> player.getCurrentVideo() != null);
        // Set while the video is still preparing; after 200 ms it plays and the shadow holds 1.5.
        player.setPlaybackRate(1.5f);
        play(200);
        assertEquals(VideoState.Playing, player.getVideoState());
        assertEquals(1.5f, SpeedShadow.speed, 0);
        player.release();
    }

    @Test
    public void aDragAcrossThePictureSeeksAndAStoppedVideoGoesOnFromItsPlace() throws Exception {
        PlayerTestSupport support = new PlayerTestSupport();
        VideoPlayer player = support.start(false, Arrays.asList(video("lesson1.mp4", Quality.Standard, 12000)));
        await(() -> player.getCurrentVideo() != null);
        // Playback is at about 2 s.
        play(2100);

        // Half the picture's width is an eighth of the video: from 2 s to 3.5 s.
        View picture = support.view(R.id.fr_video_content);
        long down = SystemClock.uptimeMillis();
        float y = picture.getHeight() / 2f;
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Two moves, a quarter and then half the width, end at 1.5 s past the start.
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 10 + picture.getWidth() / 4f, y, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 10 + picture.getWidth() / 2f, y, 0));
        assertEquals(VideoState.Playing, player.getVideoState());
        // During the drag the video keeps playing, and the seek bar already shows 3, from 3.5 s.
        assertEquals(3, ((SeekBar) support.view(R.id.sb_video)).getProgress());
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 10 + picture.getWidth() / 2f, y, 0));
        play(100);
        // 3500 ms plus 100 ms played gives 3600, within 50 ms.
        assertEquals(3600, player.getCurrentTime(), 50);

        // Stopped, it counts as paused; played, it goes on from there on a new stream.
        play(900);
        // After 900 ms more, the position is about 4500 ms.
        player.stop();
        idle();
        assertEquals(VideoState.Pause, player.getVideoState());
        support.view(R.id.btn_play).performClick();
        // Playing again opens a new stream, so it prepares first.
        assertEquals(VideoState.Preparing, player.getVideoState());
        play(200);
        assertEquals(VideoState.Playing, player.getVideoState());
        // Resumes near 4500 ms; the 150 ms tolerance covers the 100 ms prepare and the time played
        // after it.
        assertEquals(4500, player.getCurrentTime(), 150);
        player.release();
    }
}
