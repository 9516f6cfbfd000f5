/*
 * Checks the live web pages and their JavaScript bridge after a logged-in start. Each fragment is
 * swapped into a bare Host with show, and its WebView must have loaded the configured address
 * template filled with 1 and the user's access token. The bridge taken from the my-live WebView
 * then starts, one after another, the course live page with its buy-on-website dialog, the course
 * video page, the video player and the microphone test. Each start is read with nextStarted and
 * built into a real activity, so the behaviour of the opened page is checked as well.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.fragment.AllLiveFragment;
import com.hy.up91.android.edu.view.fragment.MyLiveFragment;
import com.hy.up91.android.edu.view.js.JsBridge;
import com.nd.up91.p137.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import com.hy.up91.android.edu.ShellTestSupport.Host;

import static com.hy.up91.android.edu.ShellTestSupport.nextStarted;
import static com.hy.up91.android.edu.ShellTestSupport.startLoggedIn;
import static com.hy.up91.android.edu.ShellTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live pages: all and my live show the live addresses with the user's token, and their bridge
 * opens a live course (bought on the website), a replay in the player and the microphone test.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePagesTest {

    @Before
    public void setUp() throws Exception {
        // The test starts from a logged-in session so the pages can put the user's access token
        // into their addresses.
        startLoggedIn();
    }

    @Test
    public void theLivePagesShowTheUsersLiveAndTheBridgeOpensItsPages() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The expected address is built from the same template and arguments as the page uses, and
        // it is compared with the last URL the WebView loaded.
        WebView all = show(host, new AllLiveFragment(), R.id.wv_all_live);
        assertEquals(String.format(Config.LIVE_URL, 1, AuthProvider.INSTANCE.getUserAccessToken()),
                shadowOf(all).getLastLoadedUrl());
        // a link to another site leaves the bridge's page for an outside app
        shadowOf(all).getWebViewClient().shouldOverrideUrlLoading(all, "http://example.org/ad");
        // The outside link is handed to another app as an intent carrying that URL; the WebView's
        // last loaded URL is unchanged, so the page itself did not navigate.
        assertEquals("http://example.org/ad", nextStarted().getDataString());
        assertEquals(String.format(Config.LIVE_URL, 1, AuthProvider.INSTANCE.getUserAccessToken()),
                shadowOf(all).getLastLoadedUrl());
        WebView mine = show(host, new MyLiveFragment(), R.id.wv_my_live);
        assertEquals(String.format(Config.LIVE_MY_URL, 1, AuthProvider.INSTANCE.getUserAccessToken()),
                shadowOf(mine).getLastLoadedUrl());
        // The bridge is the object registered under the name JSBridge; calling its methods
        // directly has the same effect as page script calling them.
        JsBridge bridge = (JsBridge) shadowOf(mine).getJavascriptInterface("JSBridge");

        // a live course sold on the website
        bridge.openLiveCourse(Config.SHARE_URI, "线性表直播");
        Intent live = nextStarted();
        // Building the live activity from the started intent checks that the intent carries what
        // the page needs, here the header title.
        final CourseLiveActivity course = Robolectric.buildActivity(CourseLiveActivity.class, live).setup().get();
        assertEquals("线性表直播", ((TextView) course.findViewById(R.id.tv_header_title)).getText().toString());
        CourseLiveActivity.CourseLiveHolder page = (CourseLiveActivity.CourseLiveHolder)
                shadowOf((WebView) course.findViewById(R.id.wv_course_live)).getJavascriptInterface("JSBridge");
        // The buy call shows its dialog through the fragment manager; idling the main looper lets
        // the pending transaction run before the lookup by tag.
        page.buyOnWebsite("http://127.0.0.1/buy/9001");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment buy = course.getSupportFragmentManager().findFragmentByTag("buy_on_website");
        // Confirming the dialog opens the buy address with ACTION_VIEW, leaving it to a browser.
        buy.getView().findViewById(R.id.tv_positive).performClick();
        Intent website = nextStarted();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http://127.0.0.1/buy/9001", website.getDataString());

        // a course video page: back stops it and closes
        bridge.openCourseVideo(Config.SHARE_URI, "课程视频");
        CourseVideoActivity video = Robolectric.buildActivity(CourseVideoActivity.class, nextStarted()).setup().get();
        assertEquals(Config.SHARE_URI, shadowOf((WebView) video.findViewById(R.id.wv_course_video)).getLastLoadedUrl());
        // The back button must finish the video page.
        video.findViewById(R.id.btn_back).performClick();
        assertTrue(video.isFinishing());

        // a replay in the player: its address comes from the app server
        bridge.playVideo("lesson1.mp4", "线性表回放");
        final VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, nextStarted()).setup().get();
        // The player's list fills only after the replay address is fetched from the app server, so
        // it is polled; the URL must end with the file name passed to playVideo.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.player.getVideoList() != null && !player.player.getVideoList().isEmpty();
            }
        });
        assertTrue(player.player.getVideoList().get(0).getVideoUrl().endsWith("/videos/lesson1.mp4"));
        assertEquals("线性表回放", player.player.getVideoList().get(0).getTitle());

        // the microphone test: it can't record here, so the page asks to allow it
        bridge.testMicrophone();
        // Recording fails in this environment, so the page adds its mic_permission dialog and
        // shows the failure text; the wait covers the asynchronous attempt.
        final LiveAudioTest mic = Robolectric.buildActivity(LiveAudioTest.class, nextStarted()).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mic.getSupportFragmentManager().findFragmentByTag("mic_permission") != null;
            }
        });
        assertNotNull(mic.getSupportFragmentManager().findFragmentByTag("mic_permission"));
        assertEquals("麦克风无法使用", ((TextView) mic.findViewById(R.id.tv_mic_result)).getText().toString());
    }

    /**
     * Replaces whatever Host shows with the given page, committed now so its view exists, and
     * returns the WebView with the given id from inside it.
     */
    private static WebView show(Host host, Fragment page, int webView) {
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        return (WebView) page.getView().findViewById(webView);
    }
}
