/*
 * Tests when AccessTokenUtils grants, refreshes and renews tokens. It ages the stored creation
 * times in AuthPreferences so that a chosen share of the token life is left. Client-token calls
 * finish on the main looper, which waitFor drives. checkUserToken returns a status right away,
 * while the refresh it starts is awaited through preferences. renewUserToken completes before it
 * returns.
 */
package com.nd.hy.android.auth.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nd.hy.android.auth.api.AuthManager;
import com.nd.hy.android.auth.cache.AuthPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccessTokenUtilsTest {

    private static final int APP_ID = 42;
    private static final String CLIENT = "1007";
    /** The stand-in's token life, in seconds. */
    private static final long LIFE = 7200;

    private Context context;
    private AuthPreferences preferences;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        preferences = new AuthPreferences(context);
    }

    /** Runs the main looper until the condition holds (the tasks run in the background). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, running the main looper each round so
        // posted callbacks can store their results.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Moves the stored creation time back so that the given share of the token's life is left. */
    private void leave(String key, double share) {
        // Worked numbers: share 0.24 moves the time back 0.76 × 7200 × 1000 = 5,472,000 ms; share
        // -0.01 moves it back 1.01 lives, 72 seconds past expiry.
        preferences.put(key, System.currentTimeMillis() - (long) ((1 - share) * LIFE * 1000));
    }

    @Test
    public void clientTokenIsGrantedThenRenewedWhenAQuarterOfItsLifeIsLeft() throws Exception {
        AccessTokenUtils.refreshClientToken(context, APP_ID, CLIENT);
        // The first call grants a token where none was stored.
        waitFor(() -> preferences.getString("client_access_token") != null);
        String granted = preferences.getString("client_access_token");

        // Just under a quarter of the life is left, so the next call must replace the token.
        leave("create_timestamp", 0.24);
        AccessTokenUtils.refreshClientToken(context, APP_ID, CLIENT);
        waitFor(() -> !granted.equals(preferences.getString("client_access_token")));
        assertEquals(LIFE, preferences.getLong("client_expire_in"));
        // The creation time was reset to about now, within a minute.
        assertTrue(System.currentTimeMillis() - preferences.getLong("create_timestamp") < 60000);
    }

    @Test
    public void userTokenIsRefreshedNearItsEndAndRenewedOnceExpired() throws Exception {
        String token = new AuthManager().thirdPartyAuth(context, "student", "study123", "Custom", CLIENT, APP_ID);
        // With 30% of the life left, no refresh happens and the token stays.
        leave("user_create_timestamp", 0.3);
        assertEquals(AccessTokenStatusEnum.NO_NEED_REFRESH_TOKEN, AccessTokenUtils.checkUserToken(context, APP_ID, CLIENT));
        assertEquals(token, preferences.getString("user_access_token"));

        // Exactly a quarter left already counts as needing a refresh, so the boundary is
        // inclusive.
        leave("user_create_timestamp", 0.25);
        assertEquals(AccessTokenStatusEnum.NEED_REFRESH_TOKEN, AccessTokenUtils.checkUserToken(context, APP_ID, CLIENT));
        waitFor(() -> !token.equals(preferences.getString("user_access_token")));
        String refreshed = preferences.getString("user_access_token");
        // The refreshed token restarts the clock, so it needs no refresh yet.
        assertEquals(AccessTokenStatusEnum.NO_NEED_REFRESH_TOKEN, AccessTokenUtils.checkUserToken(context, APP_ID, CLIENT));

        // Past the end of its life, the token is reported invalid rather than due for refresh.
        leave("user_create_timestamp", -0.01);
        assertEquals(AccessTokenStatusEnum.INVALID_TOKEN, AccessTokenUtils.checkUserToken(context, APP_ID, CLIENT));
        assertTrue(AccessTokenUtils.renewUserToken(context, APP_ID, CLIENT));
        String renewed = preferences.getString("user_access_token");
        assertNotEquals(refreshed, renewed);
        // verifyAuth must accept the renewed token and give it back.
        assertEquals(renewed, new AuthManager().verifyAuth(renewed));
    }
}
