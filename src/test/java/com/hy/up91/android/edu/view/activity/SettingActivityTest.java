/*
 * Tests the settings page from a logged-in start, with its activity built in setUp. The cache test
 * writes a 4096-byte file, checks the shown size, and clears the cache through the confirm dialog.
 * It then makes a connected Wi-Fi network active so that the update check offers a version, and
 * downloads the package to an installer intent. The other tests open about and feedback, checking
 * the clipboard, the loaded URL and the feedback fields stored on the server, and log out through
 * the logout dialog to the guide. Dialogs are looked up by tag through dialog(), which fails the
 * test when one is missing.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.user.GuideActivity;
import com.nd.up91.p137.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static com.hy.up91.android.edu.ShellTestSupport.startLoggedIn;
import static com.hy.up91.android.edu.ShellTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the cache is cleared, a newer version is offered and installed, about and feedback
 * work, and logging out ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StubServer server;
    private SettingActivity page;

    @Before
    public void setUp() throws Exception {
        server = startLoggedIn();
        page = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void theCacheIsClearedAndANewerVersionOffered() throws Exception {
        // A 4096-byte file in the cache dir shows as 4K once refreshCacheSize has recomputed the
        // size, which it does asynchronously, hence the wait.
        FileOutputStream out = new FileOutputStream(new File(page.getCacheDir(), "page.html"));
        out.write(new byte[4096]);
        out.close();
        page.refreshCacheSize();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "4K".contentEquals(page.tvCacheSize.getText());
            }
        });
        assertEquals("4K", page.tvCacheSize.getText().toString());

        page.findViewById(R.id.rl_clear_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the clear dialog deletes the cache files, and the size then reads 0B.
        dialog("clear_cache").getView().findViewById(R.id.tv_positive).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0B".contentEquals(page.tvCacheSize.getText());
            }
        });
        assertFalse(new File(page.getCacheDir(), "page.html").exists());
        assertEquals("0B", page.tvCacheSize.getText().toString());

        // the stand-in server has version 2.0; this is version 1, on Wi-Fi
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // Any other registered network whose type name is null gets MOBILE, so code reading type
        // names never meets null.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            if (info.getTypeName() == null) {
                ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
            }
        }
        page.findViewById(R.id.rl_check_update).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The offer is a plain AlertDialog, and the update dialog fragment must not be added yet
        // at this point.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertFalse(page.updateDialogFragment.isAdded());

        // update now, with room for it: the package comes down and goes to the installer
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        offer.findViewById(R.id.custom_dialog_update_btn_ok).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        // The install intent opens the downloaded file as a package archive; 40000 is the expected
        // file length, so a short download fails here.
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(40000, new File(install.getData().getPath()).length());
    }

    @Test
    public void aboutCopiesThePublicNumberAndFeedbackReachesTheServer() throws Exception {
        page.findViewById(R.id.rl_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment about = page.getSupportFragmentManager().findFragmentByTag("AboutDialog");
        // Tapping this entry copies Config.WEIXIN_NAME to the clipboard.
        about.getView().findViewById(R.id.tv_weixin).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Config.WEIXIN_NAME, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        about.getView().findViewById(R.id.tv_weibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next entry opens a dialog whose WebView loads the configured Config.WEIBO_URL.
        WebView weibo = (WebView) dialog("weibo_dialog").getView().findViewById(R.id.web);
        assertEquals(Config.WEIBO_URL, shadowOf(weibo).getLastLoadedUrl());

        page.findViewById(R.id.rl_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment opinion = dialog("opinion");
        ((EditText) opinion.getView().findViewById(R.id.et_input_suggest)).setText("希望增加夜间模式的字号");
        ((EditText) opinion.getView().findViewById(R.id.et_phone)).setText("13800000001");
        // Committing sends the feedback and closes the dialog; the server then holds the
        // suggestion as the first user reply and the phone number as the contact.
        opinion.getView().findViewById(R.id.btn_commit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !opinion.isAdded();
            }
        });
        assertEquals("希望增加夜间模式的字号", server.state.with("umeng").with("feedback").withArray("user_replies").get(0).asText());
        assertEquals("13800000001", server.state.with("umeng").with("feedback").path("contact").path("phone").asText());
    }

    @Test
    public void loggingOutEndsTheSessionAndGoesToTheGuide() throws Exception {
        page.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming logout clears the login, starts the guide and finishes settings before the
        // click returns, so no wait is needed.
        dialog("logout").getView().findViewById(R.id.tv_positive).performClick();
        assertFalse(AuthProvider.INSTANCE.isUserLogin());
        assertEquals(GuideActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /**
     * Fails with the tag as the message when no fragment has that tag, so a missing dialog is
     * reported here rather than as a null pointer later.
     */
    private Fragment dialog(String tag) {
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog;
    }
}
