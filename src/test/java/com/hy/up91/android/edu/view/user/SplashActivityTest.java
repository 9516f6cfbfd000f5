/*
 * Starts SplashActivity under Robolectric, mostly from a launcher intent, and checks where it
 * leads. Before starting it, each test writes what the splash reads: a login through
 * screens.login(), an Advertisement under "splash_ad_url" in the "AD_BANNER" ObjectCache, the
 * chosen course package in the "COURSE_SPECIAL_" shared preferences, or ads in the server's
 * "carousel". The test then advances looper time and reads the next started intent from the
 * splash's shadow. Server-side ads take two starts: home fetches and caches them first, and only
 * the following splash shows them. EventBus receivers are cleared between taps so pages from
 * earlier starts do not react.
 */
package com.hy.up91.android.edu.view.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hy.up91.android.edu.EduPlatformApp;
import com.hy.up91.android.edu.EduScreens;
import com.hy.up91.android.edu.view.activity.CoursePackageActivity;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.util.AsyncJob;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.up91.p137.R;
import com.up91.android.exercise.customview.SplashAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher's splash shows the cached ad with its countdown (or the default
 * picture), then leads a new user to the guide, a logged-in one home, or to the course package
 * choice when none is chosen; the server's splash ad, kept by home, leads through home to its
 * course or page; a notification goes home and on to its course.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduPlatformApp.class)
public class SplashActivityTest {

    private EduScreens screens;

    @Before
    public void setUp() throws Exception {
        // A fresh EduScreens per test, so server state and login from one test do not carry into
        // the next.
        screens = new EduScreens();
    }

    @Test
    public void aNewUserGoesFromTheSplashToTheGuide() throws Exception {
        // Nobody is logged in here, so the splash shows its default text and no ad.
        SplashActivity splash = EduScreens.start(SplashActivity.class, launcher());
        assertTrue(EduScreens.texts(splash.getWindow().getDecorView()).contains("考试题库 · 刷题 看课 比赛"));
        // After one second of looper time the splash has moved on to the guide and finished
        // itself.
        EduScreens.idleFor(1000);

        Activity guide = EduScreens.next(splash);
        assertEquals(GuideActivity.class, guide.getClass());
        assertTrue(splash.isFinishing());
        EduScreens.idleFor(600);
        assertTrue(EduScreens.texts(guide.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("登录", "注册", "随便看看")));

        // looking around registers the device's own account and logs it in
        shadowOf((android.telephony.TelephonyManager) guide.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000023");
        guide.findViewById(R.id.tv_guide_experience).performClick();
        EduScreens.waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        // A new device account has no course package yet, so looking around leads to the package
        // choice.
        assertEquals(CoursePackageActivity.class.getName(), nextName(guide));
        boolean deviceUser = false;
        // True only when a server user's account begins with this device id and that user is also
        // the one AuthProvider has logged in.
        for (com.fasterxml.jackson.databind.JsonNode user : screens.server.state.with("auth").withArray("users")) {
            deviceUser |= user.path("account").asText().startsWith("860000000000023")
                    && user.path("user_id").asLong() == com.hy.up91.android.edu.service.auth.AuthProvider.INSTANCE.getUserId();
        }
        assertTrue(deviceUser);
    }

    @Test
    public void theCachedAdCountsDownThenTheUserGoesHomeOrChoosesACoursePackage() throws Exception {
        screens.login();
        // A cached ad with one item makes the splash show its countdown instead of the default
        // picture.
        Advertisement ad = new Advertisement();
        Advertisement.AdvertisementItem item = new Advertisement.AdvertisementItem();
        item.setTitle("考前冲刺讲座");
        item.setPicUrl(com.nd.hy.android.commons.util.ServerSetting.url("/ads/images/lecture.png"));
        ad.setItems(Collections.singletonList(item));
        // Written under the cache name and key the splash reads at start, so this start already
        // shows the ad.
        new ObjectCache<String, Advertisement>(RuntimeEnvironment.getApplication(), "AD_BANNER", Advertisement.class)
                .put("splash_ad_url", ad);

        // no course package chosen yet
        SplashActivity splash = EduScreens.start(SplashActivity.class, launcher());
        // The countdown starts at 3 and drops by one per second of looper time: 3, then 2 after
        // 1000 ms.
        assertEquals("跳过 3", text(splash, R.id.tv_splash_ad_time));
        EduScreens.idleFor(1000);
        assertEquals("跳过 2", text(splash, R.id.tv_splash_ad_time));
        EduScreens.idleFor(1000);
        // After 2000 ms the splash has moved on; no package is stored yet, so it goes to the
        // package choice.
        assertEquals(CoursePackageActivity.class.getName(), nextName(splash));

        // the package of the seed user is chosen
        RuntimeEnvironment.getApplication().getSharedPreferences("COURSE_SPECIAL_", 0).edit()
                .putString("COURSE_SPECIAL_10001", "{\"Id\":137,\"Title\":\"会计从业资格\"}").commit();
        // A second splash reads the same cached ad, so it counts down the same 2000 ms before
        // going home.
        splash = EduScreens.start(SplashActivity.class, launcher());
        EduScreens.idleFor(2000);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivty.class.getName(), home.getComponent().getClassName());
        // Home receives the chosen package as a serialized extra, with the title from the stored
        // JSON.
        assertEquals("会计从业资格", ((com.hy.up91.android.edu.service.model.Special) home.getSerializableExtra("COURSE_SPECIAL_")).getTitle());
    }

    @Test
    public void aLoggedInUserGoesOnOnceATokenRenewalLongerThanTheCountdownEnds() throws Exception {
        screens.login();
        // a job ahead of the splash's renewal holds the background thread, as a slow renewal does
        CountDownLatch renewal = new CountDownLatch(1);
        // This job blocks the background thread on the latch; it is queued ahead of the splash's
        // token renewal, so the renewal waits like a slow one.
        new AsyncJob<Void>() {
            @Override
            public Void call() throws Exception {
                renewal.await();
                return null;
            }
        }.execute();
        SplashActivity splash = EduScreens.start(SplashActivity.class, launcher());
        // One second passes while the renewal is held, so the countdown runs out before the login
        // is confirmed.
        EduScreens.idleFor(1000);
        // Releasing the latch lets the renewal run; the splash leads on only once it has ended.
        renewal.countDown();
        EduScreens.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // No package is stored in this test, so a logged-in user still goes to the package choice.
        assertEquals(CoursePackageActivity.class.getName(), nextName(splash));
    }

    @Test
    public void theServersSplashAdShowsAtTheNextStartAndLeadsToItsCourseOrPage() throws Exception {
        screens.login();
        // A stored package lets the splash lead home, where the ad is handled.
        RuntimeEnvironment.getApplication().getSharedPreferences("COURSE_SPECIAL_", 0).edit()
                .putString("COURSE_SPECIAL_10001", "{\"Id\":137,\"Title\":\"会计从业资格\"}").commit();
        ArrayNode carousel = screens.server.state.with("ads").withArray("carousel");
        // Both ads are enabled with Type 3 and Position 1; SortNumber 1 and 2 line up with the
        // indexes 0 and 1 tapped later. The course ad's link carries liveId=9001, which the test
        // expects as the course id.
        carousel.addObject().put("Id", 11).put("Title", "数据结构 入门").put("PicUrl", "/ads/images/course.png")
                .put("LinkUrl", "http://course.example/detail?liveId=9001").put("Type", 3).put("Position", 1)
                .put("SortNumber", 1).put("Enabled", true);
        carousel.addObject().put("Id", 12).put("Title", "考前冲刺讲座").put("PicUrl", "/ads/images/lecture.png")
                .put("LinkUrl", "/ads/pages/lecture.html").put("Type", 3).put("Position", 1)
                .put("SortNumber", 2).put("Enabled", true);

        // home keeps the splash ad for the next start
        EduScreens.start(HomeActivty.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivty.class));
        ObjectCache<String, Advertisement> cache = new ObjectCache<String, Advertisement>(
                RuntimeEnvironment.getApplication(), "AD_BANNER", Advertisement.class);
        EduScreens.waitUntil(() -> cache.get("splash_ad_url") != null);
        // Clears EventBus receivers and sticky events, so this home page does not also react to
        // the tap that follows.
        LessonScreens.forgetEarlierPages();

        // the course ad leads home and on to the course's detail
        Activity home = tapSplashAd(0);
        EduScreens.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The course id comes from the ad link's liveId parameter, not from the ad's own Id.
        assertEquals(9001L, detail.getLongExtra("COURSE_ID", 0));

        // the page ad leads home and on to its page
        LessonScreens.forgetEarlierPages();
        Intent page = shadowOf(tapSplashAd(1)).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("考前冲刺讲座", page.getStringExtra("title"));
        // Only the path is checked, since the page URL the app builds from the relative link may
        // carry a server prefix.
        assertTrue(page.getStringExtra("url").endsWith("/ads/pages/lecture.html"));
    }

    /** Starts the app anew and taps the splash's ad of the index once the login is known; home, started. */
    private static Activity tapSplashAd(int index) throws Exception {
        SplashActivity splash = EduScreens.start(SplashActivity.class, launcher());
        // The countdown text shows that this start loaded the cached ad.
        assertEquals("跳过 3", text(splash, R.id.tv_splash_ad_time));
        Fragment fragment = splash.getSupportFragmentManager().getFragments().get(0);
        // The splash fragment's private flag is read by reflection; tapping before it is true
        // would come before the login is known.
        Field loggedIn = fragment.getClass().getDeclaredField("authDone");
        loggedIn.setAccessible(true);
        EduScreens.waitUntil(() -> loggedIn.getBoolean(fragment));
        ((SplashAdView) splash.findViewById(R.id.ad_banner)).getAdList().get(index).performClick();
        // The tap leads home, and the ad is then handled there.
        Activity home = EduScreens.next(splash);
        assertEquals(HomeActivty.class, home.getClass());
        return home;
    }

    @Test
    public void aNotificationGoesHomeAndOnToItsCourse() throws Exception {
        screens.login();
        // A notification intent targets the splash directly, with the course id and title as
        // extras.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        notification.putExtra("IS_FROM_NOTIFICATION", true);
        notification.putExtra("COURSE_ID", 9001L);
        notification.putExtra("COURSE_TITLE", "数据结构 入门");
        SplashActivity splash = EduScreens.start(SplashActivity.class, notification);
        Activity home = EduScreens.next(splash);
        assertEquals(HomeActivty.class, home.getClass());
        // Home may start other activities first, so the wait lasts until the next started one is
        // the course detail.
        EduScreens.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null
                && CourseDetailActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName()));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9001L, detail.getLongExtra("COURSE_ID", 0));

        // a push message of a logged-in user is handed home
        Intent push = launcher();
        // The raceId is put as the string "7".
        push.putExtra("raceId", "7");
        splash = EduScreens.start(SplashActivity.class, push);
        // A logged-in user's push is forwarded straight home, without waiting out a countdown.
        Intent pushed = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivty.class.getName(), pushed.getComponent().getClassName());
        Bundle message = pushed.getBundleExtra("umeng_message");
        assertEquals(1, message.getInt("MESSAGE_PUSH_CUSTOM_ACTION"));
        // The splash puts a "umeng_message" bundle with custom action 1 and the raceId parsed from
        // "7" to the int 7.
        assertEquals(7, message.getInt("raceId"));
    }

    @Test
    public void aPushMessageWithATextExtraIsHandedHomeWithItsNumbers() throws Exception {
        screens.login();
        Intent push = launcher();
        push.putExtra("raceId", "7");
        push.putExtra("title", "比赛开始");
        SplashActivity splash = EduScreens.start(SplashActivity.class, push);
        Bundle message = shadowOf(splash).getNextStartedActivity().getBundleExtra("umeng_message");
        assertEquals(7, message.getInt("raceId"));
        // The text extra is left out of the forwarded bundle, while raceId still arrives as an
        // int.
        assertFalse(message.containsKey("title"));
    }

    private static Intent launcher() {
        // A launcher intent, as the home screen sends it, so the splash runs its normal start
        // path.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static String nextName(Activity activity) {
        // Takes the intent off the shadow's queue, so a second call returns the next one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
