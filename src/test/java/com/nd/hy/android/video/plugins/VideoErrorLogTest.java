package com.nd.hy.android.video.plugins;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.nd.hy.android.video.PlayerTestSupport;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Collections;

import stub.server.StubServer;

import static com.nd.hy.android.video.PlayerTestSupport.await;
import static com.nd.hy.android.video.PlayerTestSupport.play;
import static com.nd.hy.android.video.PlayerTestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoErrorLogTest {

    @Test
    public void aPlayErrorIsReportedAndEndsThePlayer() throws Exception {
        PlayerTestSupport support = new PlayerTestSupport();
        ArrayNode reports = StubServer.start().state.with("errorLog").withArray("reports");
        int before = reports.size();
        // The report samples this process's CPU.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // The engine can't play the format two seconds in, and the list holds no other format.
        Video video = video("lesson1.mp4", Quality.Standard, 12000);
        PlayerTestSupport.mediaInfo(video).scheduleErrorAtOffset(2000,
                MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        VideoPlayer player = support.start(false, Collections.singletonList(video));
        await(() -> player.getCurrentVideo() != null);
        play(2500);

        assertEquals(VideoState.Finish, player.getVideoState());
        assertTrue(player.getPluginManager().getPlugin("@+id/video_error").isVisible());
        assertEquals("视频格式不支持", ((TextView) support.view(R.id.error_desc)).getText().toString());

        // An earlier test's reports may still come in: take this error's own.
        await(() -> reportOf(reports, before, 1005) != null);
        JsonNode report = reportOf(reports, before, 1005);
        assertEquals(1005, report.at("/e/t").asInt());
        assertEquals("视频格式不支持(-1010)", report.at("/e/m").asText());
        assertTrue(report.at("/e/c").asText().contains("extra: -1010"));
        assertEquals("VIDEO", report.at("/r/t").asText());
        assertEquals("lesson1.mp4", report.at("/r/id").asText());
        assertEquals(video.getVideoUrl(), report.at("/rq/rq").asText());

        // Three seconds after the error the player is closed.
        await(() -> player.getPluginManager() == null);
    }

    @Test
    public void errorsThePlayerCanGetOverLetItGoOn() throws Exception {
        PlayerTestSupport support = new PlayerTestSupport();
        ArrayNode reports = StubServer.start().state.with("errorLog").withArray("reports");
        int before = reports.size();
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // The same lesson as f4v, which goes first on this engine but turns out not to play.
        Video f4v = video("lesson1-hd.mp4", Quality.Standard, 12000);
        f4v.setType(Video.Type.f4v);
        Video mp4 = video("lesson1.mp4", Quality.Standard, 12000);
        PlayerTestSupport.mediaInfo(f4v).scheduleErrorAtOffset(2000,
                MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        ShadowMediaPlayer.MediaEvent ioError = PlayerTestSupport.mediaInfo(mp4).scheduleErrorAtOffset(5000,
                MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        VideoPlayer player = support.start(false, Arrays.asList(mp4, f4v));
        await(() -> player.getCurrentVideo() != null && player.getVideoList().size() == 2);
        assertSame(f4v, player.getCurrentVideo());

        // The format is struck off: the mp4 goes on from where the f4v stopped.
        play(2600);
        assertSame(mp4, player.getCurrentVideo());
        assertEquals(Collections.singletonList(mp4), player.getVideoList());
        play(200);
        assertEquals(VideoState.Playing, player.getVideoState());
        assertTrue(player.getCurrentTime() >= 1500);

        // A failed read is tried again, from where it stopped.
        play(3500);
        PlayerTestSupport.mediaInfo(mp4).removeEvent(ioError);
        play(200);
        assertEquals(VideoState.Playing, player.getVideoState());
        assertTrue(player.getCurrentTime() >= 4500);
        assertFalse(player.getPluginManager().getPlugin("@+id/video_error").isVisible());
        // Each error is reported all the same: the format's, and the read's, which failed once more
        // when first tried again.
        await(() -> reports.size() == before + 3);
        player.release();
    }

    @Test
    public void aReadThatFailsAgainLaterOnIsTriedAgainToo() throws Exception {
        PlayerTestSupport support = new PlayerTestSupport();
        StubServer.start();
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // Reads that fail two and six seconds in.
        Video mp4 = video("lesson1.mp4", Quality.Standard, 12000);
        ShadowMediaPlayer.MediaEvent first = PlayerTestSupport.mediaInfo(mp4).scheduleErrorAtOffset(2000,
                MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.MediaEvent second = PlayerTestSupport.mediaInfo(mp4).scheduleErrorAtOffset(6000,
                MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        VideoPlayer player = support.start(false, Collections.singletonList(mp4));
        await(() -> player.getCurrentVideo() != null);
        play(2500);
        PlayerTestSupport.mediaInfo(mp4).removeEvent(first);
        play(200);
        assertEquals(VideoState.Playing, player.getVideoState());

        // The video went on playing, so the later failure gets its own tries.
        play(4500);
        PlayerTestSupport.mediaInfo(mp4).removeEvent(second);
        play(200);
        assertEquals(VideoState.Playing, player.getVideoState());
        assertTrue(player.getCurrentTime() >= 5500);
        player.release();
    }

    private static JsonNode reportOf(ArrayNode reports, int from, int code) {
        for (int i = from; i < reports.size(); i++) {
            if (reports.get(i).at("/e/t").asInt() == code) {
                return reports.get(i);
            }
        }
        return null;
    }
}
