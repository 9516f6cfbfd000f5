/*
 * Tests login through AucLoginActivity against the stub server held by EduScreens, and reads each
 * outcome from AuthProvider.INSTANCE. Account logins go through enter, which fills both fields and
 * taps the login button. Third-party logins go through signIn, which taps a platform view on a new
 * login activity. Each successful path waits for the activity to finish with result 1000 before it
 * reads the user id.
 */
package com.hy.up91.android.edu.view.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.EduPlatformApp;
import com.hy.up91.android.edu.EduScreens;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.activity.CoursePackageActivity;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.up91.p137.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login from the guide: a wrong password is refused with the server's message, the seed account
 * logs in and the guide goes on to the course package choice; a password is sent as typed; QQ and
 * Weibo sign in through their SDKs, each platform account becoming one user of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduPlatformApp.class)
public class AucLoginActivityTest {

    private EduScreens screens;

    @Before
    public void setUp() throws Exception {
        // A new EduScreens per test gives the test its server handle; the second test adds an
        // account to that server before logging in.
        screens = new EduScreens();
    }

    @Test
    public void theSeedAccountLogsInAndAWrongPasswordIsRefused() throws Exception {
        // The guide's login button starts the login activity. That same intent is used to start
        // it, and later the result is handed back to the guide under it.
        GuideActivity guide = EduScreens.start(GuideActivity.class, new Intent());
        // Lets the guide settle before its button is tapped.
        EduScreens.idleFor(600);
        guide.findViewById(R.id.btn_guide_login).performClick();
        Intent opened = shadowOf(guide).getNextStartedActivity();
        AucLoginActivity login = EduScreens.start(AucLoginActivity.class, opened);

        enter(login, "student", "wrong-password");
        // The error text comes back from the server, and no user is logged in afterwards.
        EduScreens.waitUntil(() -> login.findViewById(R.id.tv_login_error).getVisibility() == View.VISIBLE);
        assertEquals("wrong account or password", ((TextView) login.findViewById(R.id.tv_login_error)).getText().toString());
        assertFalse(AuthProvider.INSTANCE.isUserLogin());

        enter(login, "student", "study123");
        EduScreens.waitUntil(login::isFinishing);
        assertEquals(1000, shadowOf(login).getResultCode());
        // The seed account student / study123 logs in as user 10001.
        assertEquals(10001, AuthProvider.INSTANCE.getUserId());

        // Returning result 1000 for the guide's request makes the guide go on to
        // CoursePackageActivity.
        shadowOf(guide).receiveResult(opened, 1000, null);
        assertEquals(CoursePackageActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPasswordWithCapitalLettersIsSentAsTyped() throws Exception {
        // The new account's password has capital letters; the login finishes as user 10050 only if
        // the typed password matched the stored one.
        screens.server.state.with("auth").withArray("users").addObject().put("user_id", 10050)
                .put("account", "zhaolei").put("password", "ZhaoLei77");
        Activity login = EduScreens.start(AucLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AucLoginActivity.class));
        enter(login, "zhaolei", "ZhaoLei77");
        EduScreens.waitUntil(login::isFinishing);
        assertEquals(10050, AuthProvider.INSTANCE.getUserId());
    }

    @Test
    public void qqAndWeiboSignInThroughTheirSdks() throws Exception {
        long qqUser = signIn(R.id.tv_login_qq);
        AuthProvider.INSTANCE.logout();
        // Signing in twice with QQ gives the same user id. Weibo gives a different id, which is
        // also not the seed account 10001.
        assertEquals(qqUser, signIn(R.id.tv_login_qq));
        AuthProvider.INSTANCE.logout();
        long weiboUser = signIn(R.id.tv_login_weibo);
        assertNotEquals(qqUser, weiboUser);
        assertNotEquals(10001, weiboUser);
    }

    private static long signIn(int platform) throws Exception {
        Activity login = EduScreens.start(AucLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AucLoginActivity.class));
        // platform is the view id of the QQ or Weibo button.
        login.findViewById(platform).performClick();
        EduScreens.waitUntil(login::isFinishing);
        assertEquals(1000, shadowOf(login).getResultCode());
        assertTrue(AuthProvider.INSTANCE.isUserLogin());
        return AuthProvider.INSTANCE.getUserId();
    }

    /**
     * Sets the account and password in the two CustomEditText fields, then taps login; the caller
     * waits for the outcome.
     */
    private static void enter(Activity login, String account, String password) {
        ((CustomEditText) login.findViewById(R.id.cet_user_name)).getEditText().setText(account);
        ((CustomEditText) login.findViewById(R.id.cet_password)).getEditText().setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }
}
