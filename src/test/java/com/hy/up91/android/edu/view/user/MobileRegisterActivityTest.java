/*
 * Drives mobile registration end to end under Robolectric. Each test sets a telephony device id,
 * opens MobileRegisterActivity from the guide, types into its CustomEditText fields and follows
 * the started intent to SmsVerifyActivity. The codes to type are read back from the StubServer's
 * JSON state under "auth": the picture code is keyed by the register session id, and the SMS code
 * comes from the "sms" array. Success is checked against that same state, by matching the server's
 * user of the mobile with AuthProvider's logged-in user id. Robolectric starts no activity by
 * itself, so next intents and results are passed on by hand through shadowOf.
 */
package com.hy.up91.android.edu.view.user;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.hy.up91.android.edu.EduPlatformApp;
import com.hy.up91.android.edu.EduScreens;
import com.hy.up91.android.edu.ShellTestSupport;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.up91.p137.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration by mobile from the guide: a new device gives the picture code, which buys the
 * mobile a token; the SMS code sent to that mobile registers it, and the new user is logged in. A
 * device that has looked around logs the new mobile in with its SMS code, which registers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduPlatformApp.class)
public class MobileRegisterActivityTest {

    @Test
    public void aNewMobileRegistersWithThePictureCodeAndTheSmsCode() throws Exception {
        EduScreens screens = new EduScreens();
        // The server's state is where the picture code, the sent SMS codes and the registered
        // users are read from.
        StubServer server = screens.server;
        // The device id is set before the guide starts, so the guide and the registration both see
        // this device; each test in this document uses its own id.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000017");
        GuideActivity guide = EduScreens.start(GuideActivity.class, new Intent());
        // Advances the looper 600 ms so the guide's posted work has run before its register button
        // is clicked.
        EduScreens.idleFor(600);
        guide.findViewById(R.id.btn_guide_register).performClick();
        // The intent is kept rather than only started: the register screen's result is later
        // handed back to the guide with it.
        Intent opened = shadowOf(guide).getNextStartedActivity();
        MobileRegisterActivity register = EduScreens.start(MobileRegisterActivity.class, opened);

        // a device without an account of its own is asked for the picture code
        EduScreens.waitUntil(() -> ((ImageView) register.findViewById(R.id.iv_verifycode)).getDrawable() != null);
        // The picture code row only shows for a device without an account of its own, which is the
        // case this test sets up.
        assertEquals(View.VISIBLE, register.findViewById(R.id.rl_verifycode).getVisibility());
        // The code the server issued is looked up by the session id AuthProvider holds for
        // registration, so the typed code belongs to this very session.
        String pictureCode = server.state.with("auth").with("verify_codes")
                .path(AuthProvider.INSTANCE.getRegisterUserSessionId()).asText();
        field(register, R.id.cet_register_mobile).setText("13900000002");
        field(register, R.id.cet_password).setText("abc123");
        field(register, R.id.cet_verifycode).setText(pictureCode);
        register.findViewById(R.id.btn_register).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it once the wait ends.
        EduScreens.waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent verifyIntent = shadowOf(register).getNextStartedActivity();
        SmsVerifyActivity verify = EduScreens.start(SmsVerifyActivity.class, verifyIntent);
        // The verify screen shows the mobile it was given in the intent, confirming the number
        // passed through unchanged.
        assertEquals("13900000002", ((TextView) verify.findViewById(R.id.tv_mobile_number)).getText().toString());

        ((EditText) verify.findViewById(R.id.et_verify)).setText(smsCode(server, "13900000002"));
        verify.findViewById(R.id.btn_register).performClick();
        EduScreens.waitUntil(verify::isFinishing);
        // A finished verify screen with result 1000 and a logged-in AuthProvider mark a
        // registration that also logged the user in.
        assertEquals(1000, shadowOf(verify).getResultCode());
        assertTrue(AuthProvider.INSTANCE.isUserLogin());
        assertTrue(registeredAndLoggedIn(server, "13900000002"));

        // the login result goes back to the guide, which goes on
        shadowOf(register).receiveResult(verifyIntent, 1000, null);
        assertTrue(register.isFinishing());
        // The register screen's own result code is forwarded to the guide, which then starts its
        // next screen.
        shadowOf(guide).receiveResult(opened, shadowOf(register).getResultCode(), null);
        assertNotNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void aNewMobileRegistersWithTheSmsCodeAfterLookingAround() throws Exception {
        EduScreens screens = new EduScreens();
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000031");
        GuideActivity guide = EduScreens.start(GuideActivity.class, new Intent());
        EduScreens.idleFor(600);
        // Looking around first gives the device an account, so the later registration takes no
        // picture code.
        guide.findViewById(R.id.tv_guide_experience).performClick();
        EduScreens.waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        // Drains the activity started by looking around, so the next intent taken is the register
        // screen's.
        shadowOf(guide).getNextStartedActivity();

        // registration as the login-or-register dialog opens it
        AssistModule.INSTANCE.getUserState().openRegister(true);
        MobileRegisterActivity register = EduScreens.start(MobileRegisterActivity.class, ShellTestSupport.nextStarted());
        field(register, R.id.cet_register_mobile).setText("13900000003");
        field(register, R.id.cet_password).setText("abc123");
        // No picture code is typed: on a device that has looked around, the button goes straight
        // on to SMS verification.
        register.findViewById(R.id.btn_register).performClick();
        EduScreens.waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        SmsVerifyActivity verify = EduScreens.start(SmsVerifyActivity.class, shadowOf(register).getNextStartedActivity());
        ((EditText) verify.findViewById(R.id.et_verify)).setText(smsCode(screens.server, "13900000003"));
        verify.findViewById(R.id.btn_register).performClick();
        EduScreens.waitUntil(verify::isFinishing);
        // The verify screen's title reports the registration as done.
        assertEquals("注册成功", verify.titleView.getText().toString());
        assertTrue(registeredAndLoggedIn(screens.server, "13900000003"));
    }

    /** The SMS code last sent to the mobile. */
    private static String smsCode(StubServer server, String mobile) {
        String smsCode = null;
        // Keeps overwriting on each match, so the last SMS sent to the mobile wins when several
        // were sent.
        for (JsonNode sms : server.state.with("auth").withArray("sms")) {
            if (sms.path("mobile").asText().equals(mobile)) {
                smsCode = sms.path("code").asText();
            }
        }
        // Fails the test when no SMS reached this mobile at all, rather than typing a null code.
        assertNotNull(smsCode);
        return smsCode;
    }

    /** Whether the logged-in user is the server's user of the mobile. */
    private static boolean registeredAndLoggedIn(StubServer server, String mobile) {
        boolean registered = false;
        // Any single user whose mobile matches and whose id equals the logged-in id makes the
        // result true; an empty users array gives false.
        for (JsonNode user : server.state.with("auth").withArray("users")) {
            registered |= user.path("mobile").asText().equals(mobile)
                    && user.path("user_id").asLong() == AuthProvider.INSTANCE.getUserId();
        }
        return registered;
    }

    private static EditText field(MobileRegisterActivity activity, int id) {
        // The field is a CustomEditText wrapping an EditText; text is set on the inner one that
        // the screen reads.
        return ((CustomEditText) activity.findViewById(id)).getEditText();
    }
}
