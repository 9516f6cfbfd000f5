/*
 * Tests AuthManager against the auth part of the StubServer state, read straight from that JSON so
 * the test can see codes the server generated. The first test registers with a picture code and an
 * SMS code, checks what AuthProvider stores, clears the session while a listener watches, and logs
 * in again as the same user. The second test registers by SMS, changes the password and checks
 * that only the new password works; the old one brings the server's error code and message.
 */
package com.nd.hy.android.auth.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.auth.auth.AuthProvider;
import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.auth.request.AuthCredentials;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    private static final int APP_ID = 42;
    private static final String CLIENT = "1007";
    private static final String SOLUTION = "Custom";

    private Context context;
    private ObjectNode server;
    /**
     * JUnit makes a new test object for each test, so each test gets its own manager.
     */
    private AuthManager manager = new AuthManager();

    @Before
    public void setUp() throws Exception {
        // The node is the server's live state, so entries the server adds later are visible
        // through it.
        server = (ObjectNode) StubServer.start().state.get("auth");
        context = RuntimeEnvironment.getApplication();
    }

    /** The code of the last text message the stand-in sent to the mobile. */
    private String lastSms(String mobile) {
        // The loop keeps overwriting code, so the newest message to that mobile wins; null means
        // none was sent.
        String code = null;
        for (JsonNode sms : server.withArray("sms")) {
            if (sms.get("mobile").asText().equals(mobile)) {
                code = sms.get("code").asText();
            }
        }
        return code;
    }

    @Test
    public void registersWithPictureAndSmsCodesThenLogsIn() throws Exception {
        String mobile = "13900000001";
        AuthProvider provider = new AuthProvider(context);
        // The returned image must equal what the provider stored, and the provider's session id
        // identifies this picture on the server.
        String image = manager.refreshRegisterVerifyCode(context, APP_ID, CLIENT, SOLUTION, null);
        assertEquals(image, provider.getRegisterPicVerifyImage());
        // The code the picture shows.
        String session = provider.getRegisterUserSessionId();
        // The server keys its picture codes by session id, which is how the test reads the right
        // one.
        String pictureCode = server.with("verify_codes").get(session).asText();
        // The mobile token from the picture check is what the SMS send and the registration both
        // require.
        String mobileToken = manager.registerMobileToken(context, APP_ID, CLIENT, mobile, session, pictureCode, SOLUTION);
        manager.sendRegisterSmsCodeByToken(context, APP_ID, CLIENT, mobileToken, null, SOLUTION);

        AuthCredentials credentials = manager.mobileRegister(context, APP_ID, CLIENT, mobile, lastSms(mobile),
                "pass1234", null, null, null, mobileToken, SOLUTION);
        assertEquals(credentials.getAccessToken(), provider.getUserAccessToken());
        long userId = provider.getUserId();

        final List<String> told = new ArrayList<>();
        // The listener is registered on the class, not on this manager.
        AuthManager.addListener(new AuthCallback() {
            @Override
            public void onAuthChanged() {
                told.add(provider.getUserAccessToken());
            }
        });
        manager.clearSession(context);
        assertNull(provider.getUserAccessToken());
        // a listener is told, and sees the session already cleared
        assertEquals(Collections.singletonList((String) null), told);
        String token = manager.thirdPartyAuth(context, mobile, "pass1234", SOLUTION, CLIENT, APP_ID);
        assertEquals(token, provider.getUserAccessToken());
        // Logging in again with the same credentials must give back the same user id.
        assertEquals(userId, provider.getUserId());
    }

    @Test
    public void wrongPasswordGivesTheServersErrorAndAChangedPasswordTakesOver() throws Exception {
        String mobile = "13900000002";
        manager.sendRegisterSmsCode(context, APP_ID, CLIENT, mobile, SmsType.Register, null, SOLUTION);
        manager.registerByPhone(context, APP_ID, CLIENT, mobile, lastSms(mobile), "first123", null, SOLUTION);

        // editPassword is given no account, only the old and new passwords.
        manager.editPassword(context, "first123", "second123", null, SOLUTION);
        manager.thirdPartyAuth(context, mobile, "second123", SOLUTION, CLIENT, APP_ID);
        try {
            manager.thirdPartyAuth(context, mobile, "first123", SOLUTION, CLIENT, APP_ID);
            fail();
        } catch (AuthLoginException e) {
            // The code and message are the server's, passed through unchanged in the exception.
            assertEquals(400007, e.getCode());
            assertEquals("wrong account or password", e.getMessage());
        }
    }
}
