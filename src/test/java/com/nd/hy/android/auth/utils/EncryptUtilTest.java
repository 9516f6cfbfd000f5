package com.nd.hy.android.auth.utils;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.auth.api.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

    /**
     * The server's clock is two hours ahead of the device's; it takes a password only when it was
     * encrypted with a time within five minutes of its own.
     */
    @Test
    public void encryptsThePasswordWithTheServerTime() throws Exception {
        ObjectNode server = (ObjectNode) StubServer.start().state.get("auth");
        Context context = RuntimeEnvironment.getApplication();
        server.put("clock_offset_ms", 2 * 3600 * 1000);
        try {
            assertNotNull(new AuthManager().thirdPartyAuth(context, "student", "study123", "Custom", "1007", 42));
        } finally {
            server.put("clock_offset_ms", 0);
        }
    }
}
