/*
 * Drives a ReaderSession on a bare FragmentActivity with the reader library's own plugin
 * configuration. Loader receives the loading listener the session binds, so the test plays loading
 * progress, completion or failure by hand. Container reports ready only once the session has set
 * the host visible. The first test loads a four-page image document from StubServer and checks
 * taps, double-tap zoom, a seek to the missing fourth page, and reopening at that page. The second
 * checks that a failed load shows a message and then tears the reader down.
 */
package com.nd.hy.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.plugin.frame.LibraryConfigurations;
import com.nd.hy.android.plugin.frame.listener.ApplicationLifecycleListener;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.reader.image.widget.HackyViewPager;
import com.nd.hy.android.reader.image.widget.photoview.PhotoView;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.up91.p137.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderSessionTest {

    /**
     * Static so that the static idle helper can draw its window; each test sets it before opening
     * a reader.
     */
    private static FragmentActivity activity;

    /** The reader's own plugins, in place of the application's. */
    @Before
    public void useTheReadersConfiguration() throws Exception {
        // Runs before each test so that the reader_configuration.xml test resource replaces the
        // application's file of that name.
        LibraryConfigurations.use(ReaderSessionTest.class, "reader_configuration.xml");
    }

    @Test
    public void readsPagesFromTheServerZoomsAndReopensAtTheRememberedPage() throws Exception {
        // Only this test fetches page images, so only this test starts StubServer.
        StubServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // doc-101 has 3 pages on the host: the 4th is missing there
        Document document = new Document("数据结构 第一章 绪论");
        document.setId("doc-101");
        document.setDocType(Document.Type.IMAGE);
        // Page URLs are relative, 1.jpg to 4.jpg, and resolve under this document URI.
        document.setDocUri(ServerSetting.url("/documents/doc-101/"));
        for (int i = 1; i <= 4; i++) {
            Page page = new Page();
            page.setPageUrl(i + ".jpg");
            document.addPage(page);
        }

        Loader loader = new Loader();
        ReaderSession reader = open(loader);
        // Progress is passed as 40 and is expected to show as 文档加载中 40%.
        loader.listener.onDocLoading(40);
        idle(0);
        assertEquals("文档加载中 40%", text(reader, "@+id/reader_loading", R.id.tv_progress));
        loader.listener.onDocLoadingComplete(document);
        idle(0);

        HackyViewPager pager = (HackyViewPager) plugin(reader, "@+id/reader_image").findViewById(R.id.reader_view);
        // The first page's bitmap arrives at 600 by 800, the size of the image StubServer holds
        // for it.
        Bitmap first = awaitImage(pager, 0);
        assertEquals(600, first.getWidth());
        assertEquals(800, first.getHeight());
        assertEquals("数据结构 第一章 绪论", text(reader, "@+id/reader_title", R.id.tv_title));
        assertEquals("1 / 4", text(reader, "@+id/reader_ctrl", R.id.tv_page_number));

        // a tap near the right edge turns forward, near the left edge back
        tap(pager, pager.getWidth() - 5, pager.getHeight() / 2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 4", text(reader, "@+id/reader_ctrl", R.id.tv_page_number));
        // Page 2's image is awaited so that both pages whose zoom is checked after the double tap
        // have images.
        awaitImage(pager, 1);
        tap(pager, 5, pager.getHeight() / 2);
        assertEquals(0, pager.getCurrentItem());

        // a double tap zooms the page, and the page beside it follows
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs 50 ms apart at one point make a double tap; each up comes 10 ms after
        // its down, with times from uptimeMillis so the gesture detector treats them as current.
        for (int i = 0; i < 2; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 150, 150, 0));
            t += 50;
        }
        // One second of looper time lets the zoom animation finish before the scale is read.
        idle(1000);
        // Both the current page and its neighbour at position 1 are expected at scale 1.75, within
        // 0.01.
        assertEquals(1.75F, photo(pager, 0).getScale(), 0.01F);
        assertEquals(1.75F, photo(pager, 1).getScale(), 0.01F);

        // the seek bar jumps to the last page, which fails to load and says so
        SeekBar seekBar = (SeekBar) plugin(reader, "@+id/reader_ctrl").findViewById(R.id.sb_document);
        // The listener is taken from the shadow and called around setProgress, playing a drag that
        // ends on position 3, the fourth page.
        SeekBar.OnSeekBarChangeListener seekListener = shadowOf(seekBar).getOnSeekBarChangeListener();
        seekListener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(3);
        seekListener.onStopTrackingTouch(seekBar);
        awaitFailure(pager, 3);

        // closed and opened again, the reader goes back to that page
        reader.destroy();
        idle(0);
        reader = open(loader);
        loader.listener.onDocLoadingComplete(document);
        idle(0);
        // The pager is looked up again because the reopened reader builds new plugin views.
        pager = (HackyViewPager) plugin(reader, "@+id/reader_image").findViewById(R.id.reader_view);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("4 / 4", text(reader, "@+id/reader_ctrl", R.id.tv_page_number));
        awaitFailure(pager, 3);
    }

    @Test
    public void aDocumentThatFailsToLoadSaysSoAndClosesTheReader() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Loader loader = new Loader();
        ReaderSession reader = open(loader);
        loader.listener.onDocLoadingFailed(new Exception("no such document"));
        idle(0);
        assertEquals("文档加载失败", text(reader, "@+id/reader_loading", R.id.tv_progress));

        // After 3000 ms more of looper time, the reader has closed itself: its plugin manager is
        // null and the loading fragment is gone.
        idle(3000);
        assertNull(reader.getPluginManager());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("@+id/reader_loading"));
    }

    /**
     * Started the way the course and video players start it: the content goes to the reader once
     * it has started.
     */
    private ReaderSession open(final Loader loader) {
        // android.R.id.content places the plugin fragments directly in the activity's content
        // view.
        final ReaderSession reader = new ReaderSession.Builder()
                .setContainerId(android.R.id.content)
                .setContainer(new Container(activity))
                .build();
        // The dispatcher is set only in onApplicationStart, so Loader.bind runs after the session
        // has started.
        reader.addPluginListener(new ApplicationLifecycleListener<ReaderSession>() {
            @Override
            public void onApplicationStart(ReaderSession session) {
                reader.setDispatcher(loader);
            }

            @Override
            public void onApplicationStop(ReaderSession session) {
            }
        });
        // idle(0) lets start's fragment work and the listener run, so loader.listener is set by
        // the time the reader is returned.
        reader.start();
        idle(0);
        return reader;
    }

    /** Hands the reader's loading listener to the test, which plays the loading of a document. */
    static class Loader extends ReaderCallbackBinder {
        DocLoadingListener listener;

        @Override
        public void bind(DocLoadingListener loadingListener) {
            listener = loadingListener;
            // bind reports the start of loading at once, so the reader is already loading when the
            // test sends progress or a result.
            listener.onDocLoadingStart();
        }
    }

    static class Container extends ReaderContainer<FragmentActivity> {
        /**
         * Written by setHostVisible and read back by isReady, so the session is ready only after
         * it has shown the host.
         */
        boolean fullScreen;

        Container(FragmentActivity host) {
            super(host);
        }

        @Override
        public FragmentManager getFragmentHost() {
            return hostRef.get().getSupportFragmentManager();
        }

        @Override
        public boolean isReady() {
            return fullScreen;
        }

        @Override
        public Context getContext() {
            return hostRef.get();
        }

        @Override
        public void setHostVisible(boolean visible) {
            fullScreen = visible;
        }
    }

    private static View plugin(ReaderSession reader, String id) {
        return ((ReaderPlugin) reader.getPluginManager().getPlugin(id)).getView();
    }

    private static String text(ReaderSession reader, String id, int viewId) {
        return ((TextView) plugin(reader, id).findViewById(viewId)).getText().toString();
    }

    /** A single tap, confirmed once the double tap time has passed. */
    private static void tap(View view, float x, float y) {
        // Times come from uptimeMillis so the detector treats the tap as current; the 1000 ms idle
        // outlasts the double-tap timeout, so the tap is confirmed as a single one.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /** The page at this position: the pager lays its pages side by side, a width apart. */
    private static ViewGroup page(HackyViewPager pager, int position) {
        // Pages sit one pager width apart from the current page's scroll position: with width 480,
        // scroll 480 and current item 1, position 3 lies at left 480 + 2 × 480 = 1440.
        int left = pager.getScrollX() + (position - pager.getCurrentItem()) * pager.getWidth();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == left) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        // Null when that position is not among the pager's laid-out children.
        return null;
    }

    private static PhotoView photo(HackyViewPager pager, int position) {
        return (PhotoView) page(pager, position).findViewById(R.id.pv_image);
    }

    /** The page's image: the photo view holds an empty drawable while there is none. */
    private static Bitmap bitmap(HackyViewPager pager, int position) {
        // The cast assumes a BitmapDrawable; a null drawable gives a null bitmap.
        BitmapDrawable drawable = (BitmapDrawable) photo(pager, position).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** Waits for Glide to bring the page's image from the server. */
    private static Bitmap awaitImage(HackyViewPager pager, int position) throws InterruptedException {
        // Up to 100 tries 50 ms apart, about 5 seconds of wall time, with the looper idled between
        // tries so Glide's main-thread callbacks run.
        for (int i = 0; i < 100; i++) {
            ViewGroup page = page(pager, position);
            if (page != null && bitmap(pager, position) != null) {
                // Once the image is there, the page's loading view must already be hidden.
                assertEquals(View.GONE, page.findViewById(R.id.ll_loading).getVisibility());
                return bitmap(pager, position);
            }
            Thread.sleep(50);
            idle(0);
        }
        throw new AssertionError("page " + position + " not loaded");
    }

    private static void awaitFailure(HackyViewPager pager, int position) throws InterruptedException {
        // The same 100 tries of 50 ms, stopping early once the page exists with its reload view
        // visible.
        for (int i = 0; i < 100 && (page(pager, position) == null
                || page(pager, position).findViewById(R.id.tv_reload).getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            idle(0);
        }
        // These checks run after the loop whether it ended early or ran out, so a page that never
        // shows reload fails here.
        assertEquals(View.VISIBLE, page(pager, position).findViewById(R.id.tv_reload).getVisibility());
        assertEquals(View.GONE, page(pager, position).findViewById(R.id.ll_loading).getVisibility());
        assertNull(bitmap(pager, position));
        assertEquals(position, pager.getCurrentItem());
    }

    /** Runs the main looper on for this long, then draws a frame: the pager scrolls as it draws. */
    private static void idle(long millis) {
        // Runs looper tasks due within millis of virtual time; 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        View screen = activity.getWindow().getDecorView();
        // Drawing the decor view into a bitmap of its own size makes the pager apply its scroll,
        // which page() and the scale checks depend on.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // A second idle runs whatever the draw posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
