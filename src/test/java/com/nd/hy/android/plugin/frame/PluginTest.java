/*
 * Tests the plugin frame against an XML configuration served from a temporary zip. HostActivity
 * supplies a container view and returns the zip's AssetManager from getAssets. App wraps the
 * activity as a PluginApplication whose Plugin reads frame.xml, and starting that plugin on the
 * container builds each configured plugin. The first test shows and hides a fragment plugin and a
 * dialog plugin, then checks that destroy clears the cache entry for app1. The second resizes the
 * container across the WideOnly indicator's 250-pixel limit. HostActivity.assets is static, so
 * each test sets it before the activity is built.
 */
package com.nd.hy.android.plugin.frame;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.indicator.ModeAwareIndicator;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    static final int CONTAINER = 0x7f7f0001;

    /**
     * Three plugins: title as a plain TextPlugin; menu as a dialog that starts hidden, with its
     * size, gravity and modality set; and wide, whose visibility WideOnly decides.
     */
    static final String CONFIG = "<plugins>"
            + "<plugin id=\"@+id/title\" class=\"" + TextPlugin.class.getName() + "\" />"
            + "<plugin id=\"@+id/menu\" class=\"" + TextPlugin.class.getName() + "\" type=\"dialog\""
            + " visible=\"false\" width=\"200\" height=\"100\" gravity=\"bottom\" modal=\"true\" />"
            + "<plugin id=\"@+id/wide\" class=\"" + TextPlugin.class.getName() + "\""
            + " indicator=\"" + WideOnly.class.getName() + "\" />"
            + "</plugins>";

    /** Shows its plugin only while the application is over 250 pixels wide. */
    public static class WideOnly extends ModeAwareIndicator {
        /**
         * Visible only while the app width is over 250, so a 300-wide container shows the plugin
         * and a 200-wide one hides it.
         */
        @Override
        protected boolean getVisibleOnModeChanged(BasePlugin boundPlugin) {
            return boundPlugin.getAppWidth() > 250;
        }

        @Override
        public boolean isVisibleAlwaysIfNeed() {
            return true;
        }
    }

    /** Shows its id as text. */
    public static class TextPlugin extends BasePlugin {
        public TextPlugin(PluginContext context, PluginEntry entry) {
            super(context, entry);
        }

        @Override
        public View onCreateView(LayoutInflater inflater) {
            // The view's text is the plugin id, which the first test compares with the container's
            // first child.
            TextView view = new TextView(getContext());
            view.setText(getId());
            return view;
        }
    }

    /** Hosts the container; its assets hold the configuration only. */
    public static class HostActivity extends FragmentActivity {
        /**
         * Static so the test can set it before Robolectric builds the activity; getAssets returns
         * it, so the activity sees only the configuration zip.
         */
        static AssetManager assets;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    /**
     * A PluginApplication over the host activity whose Plugin names frame.xml, the asset that
     * assetsWith writes.
     */
    static class App extends PluginApplication {
        final HostActivity activity;
        final Plugin<App> plugin;

        App(HostActivity activity) {
            this.activity = activity;
            plugin = new Plugin<App>(this, "frame.xml");
        }

        public String getInstanceId() { return "app1"; }
        public Context getContext() { return activity; }
        public PluginManager getPluginManager() { return plugin.getPluginManager(); }
        public FragmentManager getFragmentManager() { return activity.getSupportFragmentManager(); }
        public void setFullScreen(boolean fullScreen) { }
        public boolean isFullScreen() { return false; }
        /**
         * Stops the plugin; the first test checks that this removes the app1 entry from
         * PluginCache and the title fragment from the activity.
         */
        public void destroy() { plugin.stop(); }
    }

    @Test
    public void showsAndHidesPluginFragmentsAndDialogsFromConfiguration() throws Exception {
        // The configuration must be in place before the activity is built, because its getAssets
        // returns this static field.
        HostActivity.assets = assetsWith("frame.xml", CONFIG);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        App app = new App(activity);
        // Builds the plugins into the view with id CONTAINER; idle then lets the fragment
        // transactions run.
        app.plugin.start(CONTAINER);
        idle();

        BasePlugin title = app.getPluginManager().getPlugin("@+id/title");
        BasePlugin menu = app.getPluginManager().getPlugin("@+id/menu");
        assertTrue(title.isVisible());
        // The title plugin's view is the container's first child, showing its own id.
        assertEquals("@+id/title", ((TextView) ((FrameLayout) activity.findViewById(CONTAINER)).getChildAt(0)).getText());
        assertFalse(menu.isVisible());

        title.hide();
        idle();
        assertFalse(title.isVisible());
        title.show();
        idle();
        assertTrue(title.isVisible());

        menu.show();
        idle();
        assertTrue(menu.isVisible());
        // The dialog plugin shows as a real dialog, which is read back as ShadowDialog's latest
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        menu.hide();
        idle();
        assertFalse(menu.isVisible());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        app.destroy();
        idle();
        // After destroy the cache holds nothing under app1, the id that getInstanceId returns.
        assertNull(PluginCache.getInstance().get("app1"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("@+id/title"));
    }

    @Test
    public void aResizeOfTheContainerShowsAndHidesByIndicator() throws Exception {
        HostActivity.assets = assetsWith("frame.xml", CONFIG);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        App app = new App(activity);
        View container = activity.findViewById(CONTAINER);
        // The container is 300 wide before start, so the wide plugin begins visible.
        resize(container, 300);
        app.plugin.start(CONTAINER);
        idle();
        BasePlugin wide = app.getPluginManager().getPlugin("@+id/wide");
        assertTrue(wide.isVisible());

        resize(container, 200);
        // Only resize's own idle runs here, so the indicator must react within the layout pass
        // that resize triggers.
        assertFalse(wide.isVisible());
        resize(container, 300);
        assertTrue(wide.isVisible());
        app.destroy();
    }

    private static void resize(View container, int width) {
        // New layout params request a layout and idle runs it, so the new width is in effect; the
        // height stays 400 on every call.
        container.setLayoutParams(new FrameLayout.LayoutParams(width, 400));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An AssetManager over a zip holding one asset. */
    private static AssetManager assetsWith(String name, String text) throws Exception {
        // The single entry goes under assets/ in the zip, the layout that addAssetPath reads
        // assets from.
        File zip = File.createTempFile("assets", ".zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("assets/" + name));
        out.write(text.getBytes("UTF-8"));
        out.close();
        // A fresh AssetManager is made by reflection and given only this zip through addAssetPath,
        // so it holds just this one asset.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
        return assets;
    }
}
