/*
 * Tests the update flow in Robolectric. The first test fakes free storage and a Wi-Fi connection,
 * then shows the custom dialog for a 40000-byte package on StubServer. It clicks OK and polls
 * until UmengDownloadListener reports the end. The second builds two UmengUpdateListenerImpl
 * instances and shows that only the one made last runs its onNoUpdate hook and shows the toast.
 */
package com.nd.hy.android.umengtool.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UpdateResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogHelperTest {

    @Test
    public void downloadsTheNewVersionFromTheCustomDialog() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the external storage directory 1000 blocks, all free and available, so the
        // download has room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile disconnected and Wi-Fi connected, so the helper sees a Wi-Fi network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
        // The path is relative to the server, and size equals target_size, 40000, the length
        // checked on the downloaded file at the end.
        UpdateResponse response = new UpdateResponse(new JSONObject("{\"update\":true,\"version\":\"2.0\","
                + "\"update_log\":\"Faster\",\"path\":\"/umeng/packages/edu-2.0.apk\",\"target_size\":\"40000\",\"size\":\"40000\"}"));
        final List<String> downloaded = new ArrayList<String>();
        UmengDownloadListener listener = new UmengDownloadListener() {
            public void OnDownloadStart() {
            }

            public void OnDownloadUpdate(int progress) {
            }

            public void OnDownloadEnd(int result, String file) {
                downloaded.add(result + " " + file);
            }
        };

        UpdateDialogHelper.create(activity).showUpdateDialog(response, null, listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version 2.0", ((TextView) dialog.findViewById(UmengResources.IdRes.custom_dialog_update_title)).getText().toString());
        assertEquals("Faster", ((TextView) dialog.findViewById(UmengResources.IdRes.custom_dialog_update_content)).getText().toString());
        // On Wi-Fi there is no continue button: OK starts the download.
        assertEquals(View.GONE, dialog.findViewById(UmengResources.IdRes.custom_dialog_update_btn_continue).getVisibility());
        dialog.findViewById(UmengResources.IdRes.custom_dialog_update_btn_ok).performClick();
        // The OK click closes the dialog as it starts the download.
        assertFalse(dialog.isShowing());

        // Runs the main looper every 50 ms for up to 5 s, stopping as soon as the listener has
        // reported an end.
        for (long end = System.currentTimeMillis() + 5000; downloaded.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, downloaded.size());
        // The listener stored "result file" joined by a space, so this split holds only while the
        // file path has no spaces.
        String[] end = downloaded.get(0).split(" ");
        // Result 1 is what a finished download reports here, and the file's 40000 bytes match the
        // package size in the response.
        assertEquals("1", end[0]);
        assertEquals(40000, new File(end[1]).length());
    }

    @Test
    public void theUpdateListenerMadeLastToastsAndRunsItsHook() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> hooks = new ArrayList<String>();
        UmengUpdateListenerImpl older = new UmengUpdateListenerImpl(activity, true, false, null, null, false) {
            protected void onNoUpdate(UpdateResponse updateInfo) {
                hooks.add("older");
            }
        };
        UmengUpdateListenerImpl latest = new UmengUpdateListenerImpl(activity, true, false, null, null, false) {
            protected void onNoUpdate(UpdateResponse updateInfo) {
                hooks.add("latest");
            }
        };
        // Both listeners get status 1 with no response, which leads to onNoUpdate. The hooks list
        // shows only the listener made last acted.
        older.onUpdateReturned(1, null);
        latest.onUpdateReturned(1, null);
        assertEquals("[latest]", hooks.toString());
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
    }

    /** A network as the system names it (Robolectric's have no names). */
    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Sets the name by reflection, so getTypeName returns "MOBILE" or "WIFI".
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }
}
