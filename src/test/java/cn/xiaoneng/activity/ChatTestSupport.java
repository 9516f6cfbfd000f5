package cn.xiaoneng.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;

import cn.xiaoneng.sdk.SdkInstance;

/**
 * Opens chat windows the way the app does: a host screen calls the SDK's startChat, and the
 * window it starts is run. Each test uses its own setting, as the service outlives a test.
 */
final class ChatTestSupport
{
    static final String SITE = "kf_9001";

    static Activity host()
    {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static ChatActivity open(Activity host, String settingId, String kefuId)
    {
        SdkInstance.getInstance().startChat(host, SITE, settingId, null, kefuId, null, false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        return chat;
    }

    static <T extends Activity> T next(Activity from, Class<T> type)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
