/*
 * Drives the two ad banners under Robolectric. The server's carousel, AdView, has a course ad
 * whose click reaches onJump through EventBus, and a page ad whose click starts
 * AdvertisementActivity. The network banners, AdWebView and SnmiAdView, report shows through
 * listeners and open clicks in the browser. Every check waits on the main looper through
 * waitUntil, because loads and requests answer there. The first test registers on the bus before
 * any click and unregisters at its end. networkAd switches two online-config flags on the fake
 * server, and its finally block switches them off again.
 */
package com.up91.android.exercise.customview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.listener.StringListListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.umeng.analytics.onlineconfig.OnlineConfig;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.CourseJumpInfo;
import com.up91.android.exercise.service.model.DisplayReport;
import com.up91.android.exercise.service.model.SnmiAd;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.up91.android.exercise.view.PracticeScreens.initImages;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad banners of the exercise pages: the app server's carousel (a course ad goes to the course
 * detail, a page ad to the ad page) and an ad network's (a click goes to the browser).
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    /**
     * Holds every course-jump event onJump receives; the first test expects exactly one after the
     * course ad's click.
     */
    private final List<CourseJumpInfo> jumps = new ArrayList<>();

    /**
     * EventBus calls this only while the instance is registered, and only for events posted under
     * this name.
     */
    @ReceiveEvents(name = "JUMP_COURSE_DETAIL")
    private void onJump(CourseJumpInfo info) {
        jumps.add(info);
    }

    @Test
    public void carouselAndNetworkAdsShowAndLeadOn() throws Exception {
        // The support object sets up the server fakes for this user number; world is kept so
        // networkAd can write the fake server's state.
        final ExerciseTestSupport world = new ExerciseTestSupport(31401);
        // Image loaders must be ready before the banner loads ad pictures; initImages sets up the
        // universal loader only once, but it initialises Fresco on every call.
        initImages();
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.ad_banner);
        // Cast to AdView so showAds and getAdList are reachable.
        final AdView banner = (AdView) activity.findViewById(R.id.ad_bander);
        // Registered before any click, or the jump event would pass unseen and jumps.size() would
        // never reach 1.
        EventBus.register(this);

        // the carousel's ads, once their images have loaded
        final Advertisement ads = new AdvertisementAction(1, 0, 10, true, 1).getAdvertisement();
        // The banner is filled only from this callback, as on the exercise page; onLoadEmpty does
        // nothing, so an empty load leaves the banner as it was.
        ads.setiLoadAdListener(new AdLoadListener() {
            @Override
            public void onLoadSuccess(Advertisement advertisement) {
                banner.showAds(advertisement.getItems(), 1);
                banner.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onLoadEmpty() {
            }
        });
        // Waits until the list exists and its first view is attached to the pager; only then can
        // the first ad's view take a click.
        waitUntil(() -> banner.getAdList() != null && banner.getAdList().get(0).getParent() != null);
        // The first item is the course ad, whose title the jump must carry.
        assertEquals("会计从业资格精品课", ads.getItems().get(0).getTitle());

        // a course ad: its course detail, through the bus
        banner.getAdList().get(0).performClick();
        // The event may arrive only after the looper runs, so it is waited for instead of asserted
        // at once.
        waitUntil(() -> jumps.size() == 1);
        // Course 3001 and the title come from the fake server's first carousel item.
        assertEquals(3001, jumps.get(0).getCourseId());
        assertEquals("会计从业资格精品课", jumps.get(0).getTitle());

        // a page ad: the ad page
        ((ViewPager) banner.findViewById(R.id.vp_ad)).setCurrentItem(1);
        // Paging to item 1 attaches the second ad's view; waiting for its parent makes the click
        // land on a shown page.
        waitUntil(() -> banner.getAdList().get(1).getParent() != null);
        banner.getAdList().get(1).performClick();
        // getNextStartedActivity hands back the oldest started intent not yet read and removes it,
        // so the browser check below sees only the later intent.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("考前冲刺讲座", page.getStringExtra("title"));
        // Only the end of the path is checked, which leaves the server's host open.
        assertTrue(page.getStringExtra("url").endsWith("/ads/pages/lecture.html"));

        // an ad network's ad, opened in the browser when the setting says so; its show is reported
        AdResDealResult network = networkAd(world);
        // The network ad has its own view in the same layout; adViews is read straight from its
        // field.
        final AdWebView web = (AdWebView) activity.findViewById(R.id.third_ad_banner);
        final List<String> shows = new ArrayList<>();
        // Show reports arrive as added strings; removals are ignored.
        web.setiThirdAdListener(new StringListListener() {
            @Override
            public void onItemsAdded(List<String> items) {
                shows.addAll(items);
            }

            @Override
            public void onItemsRemoved(List<String> items) {
            }
        });
        // Made visible before showAds, as the carousel's load callback does for its banner.
        web.setVisibility(android.view.View.VISIBLE);
        web.showAds(network, 7);
        // Waits for the first network ad view to be attached, which is when its show report should
        // be in shows.
        waitUntil(() -> web.adViews.get(0).getParent() != null);
        assertTrue(shows.get(0).contains("network=snmi&kind=show"));
        web.adViews.get(0).performClick();
        // The click goes out as an ACTION_VIEW intent because networkAd turned isThirdWebView on.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/ads/pages/snmi.html"));
        // Unregistered so that later tests' jump events no longer reach this instance.
        EventBus.unregister(this);
    }

    /**
     * Feeds SnmiAdView two parsed ads, the first with no image source, and expects the display
     * report of the second ad only.
     */
    @Test
    public void aNetworkBannerReportsTheShowOfTheAdItShows() throws Exception {
        // Built for its setup of the server fakes alone; the object is not kept.
        new ExerciseTestSupport(31402);
        initImages();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built in code with no attribute set, then made the whole content view so that it is
        // attached.
        SnmiAdView banner = new SnmiAdView(activity, null);
        activity.setContentView(banner);
        final List<String> shows = new ArrayList<>();
        // Keeps the first report URL of each display callback; click reports are ignored.
        banner.setAdClickListener(new SnmiAdView.AdClickListener() {
            @Override
            public void reportDisplay(List<DisplayReport> displays) {
                shows.add(displays.get(0).getReporturl());
            }

            @Override
            public void reportClick(List<String> clicks) {
            }
        });
        // the first ad came without an image, so only the second is shown
        List<SnmiAd> ads = new ObjectMapper().readValue("[{\"src\": \"\", \"displayreport\": [{\"reporturl\": \"http://ad/first\"}]},"
                + " {\"src\": \"http://ad/second.png\", \"displayreport\": [{\"reporturl\": \"http://ad/second\"}]}]",
                new TypeReference<List<SnmiAd>>() {
                });
        // setData starts the loading, and the reports come later, so the check waits for the first
        // one.
        banner.setData(ads);
        waitUntil(() -> !shows.isEmpty());
        assertEquals("http://ad/second", shows.get(0));
    }

    /** 盛米's ad, with the settings that switch it on and send its clicks to the browser. */
    private static AdResDealResult networkAd(ExerciseTestSupport world) throws Exception {
        // Online config is read through the application context.
        Context context = RuntimeEnvironment.getApplication();
        // Granted before the ad request so code that checks READ_PHONE_STATE finds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Jackson's with() creates the umeng and online_config objects in the fake server's state
        // if they are missing.
        ObjectNode config = world.server.state.with("umeng").with("online_config");
        config.put("UseSmAd", "true").put("isThirdWebView", "true");
        try {
            // The update finishes later; waiting until isThirdWebView reads true shows the new
            // values were fetched.
            OnlineConfig.updateOnlineConfig(context);
            waitUntil(() -> "true".equals(OnlineConfig.getConfigParams(context, "isThirdWebView")));
            // Runs only after the flags read as on, so the ad request is made with them switched
            // on.
            return new AdResDealAction().getAdResDealResult();
        } finally {
            // Runs even if the wait times out, so the fake server hands later requests the flags
            // switched off.
            config.put("UseSmAd", "false").put("isThirdWebView", "false");
        }
    }
}
