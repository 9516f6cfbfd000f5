/*
 * Writes a two-cue SRT file and hands it to SubtitleManager as a downloaded subtitle. It then
 * checks the subtitle view's text inside the cues, between them and after release, when the
 * manager's text should be cleared.
 */
package com.nd.hy.android.video.plugins.subtitle;

import android.widget.TextView;

import com.nd.hy.android.video.PlayerTestSupport;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Subtitle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static com.nd.hy.android.video.PlayerTestSupport.await;
import static com.nd.hy.android.video.PlayerTestSupport.idle;
import static com.nd.hy.android.video.PlayerTestSupport.play;
import static com.nd.hy.android.video.PlayerTestSupport.video;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubtitlePluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheLineOfTheVideosTimeFromTheDownloadedFile() throws Exception {
        File srt = folder.newFile("lesson1.srt");
        // The file starts with a UTF-8 byte order mark and uses CRLF endings in the first cue but
        // LF in the second, whose text spans two lines.
        Files.write(srt.toPath(), ("\uFEFF1\r\n00:00:01,000 --> 00:00:03,000\r\n第一句\r\n\r\n"
                + "2\n00:00:04,000 --> 00:00:06,500\nSecond\nline\n").getBytes(StandardCharsets.UTF_8));
        final Subtitle subtitle = new Subtitle();
        subtitle.setTitle("中文");
        subtitle.setLocalUrl(srt.getPath());

        PlayerTestSupport support = new PlayerTestSupport();
        final VideoPlayer player = support.start(false, Arrays.asList(video("lesson1.mp4", Quality.Standard, 12000)));
        // As the course's loader does for a downloaded video.
        SubtitleManager.getInstance(player.getInstanceId()).setSubtitleSource(support.activity, new SubtitleSource() {
            @Override
            public void load(ParseListener listener) {
                listener.onSubtitlesParsed(Collections.singletonList(subtitle));
            }
        });
        // Waits until parsing has finished, shown by non-empty text at 2000 ms, inside the first
        // cue.
        await(() -> player.getCurrentVideo() != null
                && !SubtitleManager.getInstance(player.getInstanceId()).getText(2000).isEmpty());

        TextView line = support.view(R.id.tv_subtitle);
        // The clock reaches 2.1 s (first cue, 1 to 3 s), then 3.6 s (the gap before 4 s, so empty
        // text), then 5.1 s (second cue, its two lines joined by a newline).
        play(2100);
        assertEquals("第一句", line.getText().toString());
        play(1500);
        assertEquals("", line.getText().toString());
        play(1500);
        assertEquals("Second\nline", line.getText().toString());

        // The subtitles go with the player.
        player.release();
        idle();
        // After release, the manager for that instance id gives empty text even at 5 s, inside the
        // second cue.
        assertEquals("", SubtitleManager.getInstance(player.getInstanceId()).getText(5000));
    }
}
