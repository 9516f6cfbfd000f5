/*
 * Checks that AnalyticsSession's resume and pause calls leave a session in MobclickAgent's shared
 * preferences, and that OnlineConfigAgent returns parameters fetched from StubServer. The server
 * is started first and MobclickAgent is configured with the activity before any session call. The
 * agent writes and fetches on other threads, so each check polls through within instead of
 * asserting at once. A listener set on the agent then receives the next update's JSON once the
 * main looper runs.
 */
package com.nd.hy.android.umengtool.analytics;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.OnlineConfig;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSessionTest {

    @Test
    public void tracksTheSessionAndReadsTheOnlineParameters() throws Exception {
        StubServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(activity, "5a1b2c3d4e5f60718293a4b5", "test"));
        // The preferences file the agent keeps session state in, read in mode 0, which is
        // MODE_PRIVATE.
        final SharedPreferences session = activity.getSharedPreferences("umeng_general_config", 0);

        AnalyticsSession.onResume(activity);
        assertTrue(within(new Callable<Boolean>() {
            public Boolean call() {
                return session.getString("session_id", null) != null;
            }
        }));
        AnalyticsSession.onPause(activity);
        assertTrue(within(new Callable<Boolean>() {
            public Boolean call() {
                return session.getLong("session_end_time", 0) > 0;
            }
        }));

        final OnlineConfigAgent agent = OnlineConfigAgent.getInstance(activity);
        assertTrue(within(new Callable<Boolean>() {
            public Boolean call() {
                return !agent.getConfigParam("CourseDetailsHasOpenCounsel").isEmpty();
            }
        }));
        assertEquals("on", agent.getConfigParam("CourseDetailsHasOpenCounsel"));
        // An unknown key gives the empty string, not null, so the isEmpty poll above works before
        // any value arrives.
        assertEquals("", agent.getConfigParam("NoSuchParameter"));

        // a listener set on the agent is given the next result
        final List<JSONObject> results = new ArrayList<JSONObject>();
        agent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
            public void onDataReceived(JSONObject data) {
                results.add(data);
            }
        });
        // Asks for a fresh fetch, so the listener set just before gets a result.
        OnlineConfig.updateOnlineConfig(activity);
        assertTrue(within(new Callable<Boolean>() {
            public Boolean call() {
                // Runs whatever is queued on the main looper, so a listener call posted there can
                // run while the test thread polls.
                shadowOf(Looper.getMainLooper()).idle();
                return !results.isEmpty();
            }
        }));
        assertEquals("on", results.get(0).getString("CourseDetailsHasOpenCounsel"));
    }

    /** Whether the condition holds within five seconds. */
    static boolean within(Callable<Boolean> condition) throws Exception {
        // Checks the condition first and then every 50 ms until 5000 ms have passed; a condition
        // that turns true after 120 ms is seen at about the 150 ms check, and one that never does
        // gives false.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }
}
