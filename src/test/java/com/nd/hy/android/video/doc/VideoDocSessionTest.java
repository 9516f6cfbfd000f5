/*
 * Drives a Robolectric player through a linked document. A document of three image pages is handed
 * to VideoDocSession and the video plays on. The test checks that the page follows playback time
 * and that the display-mode radio buttons resize the document and video panes. Playback time
 * builds up across the play calls, so each assertion depends on the ones before it.
 */
package com.nd.hy.android.video.doc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.reader.ReaderCallbackBinder;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.PlayerTestSupport;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;
import com.nd.hy.android.video.doc.model.VideoDocPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static com.nd.hy.android.video.PlayerTestSupport.await;
import static com.nd.hy.android.video.PlayerTestSupport.idle;
import static com.nd.hy.android.video.PlayerTestSupport.play;
import static com.nd.hy.android.video.PlayerTestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The landscape 640 by 360 dp screen at mdpi fixes the container size that the pane widths below
 * are derived from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class VideoDocSessionTest {

    @Test
    public void theDocumentFollowsTheVideoAndSwitchesWithIt() throws Exception {
        PlayerTestSupport support = new PlayerTestSupport();
        VideoPlayer player = support.start(true, Collections.singletonList(video("lesson1.mp4", Quality.Standard, 12000)));
        // The linked document, opened as the course's loaders open it: its pages turn at 0, 4 and 8 s.
        VideoDocSession session = VideoDocSession.get(player.getInstanceId());
        // Both callbacks are made synchronously inside bind, start before complete.
        session.openDocument(new ReaderCallbackBinder() {
            @Override
            public void bind(DocLoadingListener listener) {
                listener.onDocLoadingStart();
                Document document = new Document("数据结构 第一章 绪论");
                document.setId("doc-101");
                document.setDocType(Document.Type.IMAGE);
                document.setDocUri(ServerSetting.url("/documents/doc-101/"));
                for (int i = 0; i < 3; i++) {
                    VideoDocPage page = new VideoDocPage();
                    page.setNumber(i);
                    page.setPageUrl((i + 1) + ".png");
                    // Each page's duration is its start second: 0, 4 and 8 for pages 0, 1 and 2.
                    page.setDuration(i * 4);
                    document.addPage(page);
                }
                listener.onDocLoadingComplete(document);
            }
        });
        // Waits for the player to pick its video before any play time is counted.
        await(() -> player.getCurrentVideo() != null);
        play(200);

        // Both panes: the document takes 4:3 of the height, the video the rest of the width.
        assertEquals(VideoDisplayMode.VIDEO_AND_DOC, session.getDisplayMode());
        assertTrue(((RadioButton) support.view(R.id.rb_video_and_doc_mode)).isChecked());
        View container = support.view(PlayerTestSupport.CONTAINER);
        int width = container.getWidth();
        int height = container.getHeight();
        // With a container 640 wide and 360 high, the document is 360 * 4 / 3 = 480 wide and the
        // video gets 640 - 480 = 160; the multiplication comes first, so integer division loses
        // nothing here.
        assertEquals(height * 4 / 3, support.view(R.id.fr_video_doc).getLayoutParams().width);
        assertEquals(width - height * 4 / 3, support.view(R.id.fr_video_content).getLayoutParams().width);
        // At 0.2 s the asserted value is 0; after 4.7 s it is 1 and after 8.7 s it is 2, the index
        // of the last page whose start second has been passed.
        assertEquals(0, session.getPageCount());

        play(4500);
        assertEquals(1, session.getPageCount());
        play(4000);
        assertEquals(2, session.getPageCount());
        // The page button shows that index one-based over the three pages.
        assertEquals("3 / 3", ((Button) support.view(R.id.btn_page)).getText().toString());

        // The document alone fills the player; the video alone hides it.
        support.view(R.id.rb_document_mode).performClick();
        // Drains the main looper so the click's layout changes are applied before the checks.
        idle();
        assertEquals(VideoDisplayMode.DOC, session.getDisplayMode());
        ViewGroup.LayoutParams doc = support.view(R.id.fr_video_doc).getLayoutParams();
        assertEquals(width, doc.width);
        assertEquals(height, doc.height);
        assertEquals(0, support.view(R.id.fr_video_content).getLayoutParams().width);

        support.view(R.id.rb_video_mode).performClick();
        idle();
        assertEquals(View.GONE, support.view(R.id.fr_video_doc).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, support.view(R.id.fr_video_content).getLayoutParams().width);
        player.release();
    }
}
