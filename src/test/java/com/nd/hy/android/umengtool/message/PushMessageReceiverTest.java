/*
 * Registers a PushMessageReceiver for ACTION with a listener that collects each UMessage, then
 * broadcasts one JSON payload and one plain string. It checks that only the JSON one reaches the
 * listener, with title, text and extra taken from the payload.
 */
package com.nd.hy.android.umengtool.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    /**
     * The receiver's filter matches only this action, so broadcasts under any other action are not
     * seen.
     */
    static final String ACTION = "com.nd.hy.android.umengtool.message.intent.action.MESSAGE";

    @Test
    public void handsEachPushMessageToTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        final List<UMessage> received = new ArrayList<UMessage>();
        MessageListener listener = new MessageListener() {
            public void onMessage(Context context, UMessage message) {
                received.add(message);
            }
        };
        context.registerReceiver(new PushMessageReceiver(listener), new IntentFilter(ACTION));

        // The body's title and text become the message's fields, and the extra object becomes its
        // extra map.
        context.sendBroadcast(new Intent(ACTION).putExtra("KEY_EXTRA_MESSAGE",
                "{\"body\":{\"title\":\"New course\",\"text\":\"Starts today\",\"builder_id\":0},\"extra\":{\"version\":\"3\"}}"));
        // Not JSON: skipped.
        context.sendBroadcast(new Intent(ACTION).putExtra("KEY_EXTRA_MESSAGE", "New course"));
        // Broadcasts are delivered on the main looper, so without this idle nothing would be
        // received.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("New course", received.get(0).title);
        assertEquals("Starts today", received.get(0).text);
        assertEquals("3", received.get(0).extra.get("version"));
    }
}
