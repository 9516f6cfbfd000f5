package com.nd.hy.android.plugin.frame;

import android.content.res.AssetManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The application's plugin configurations (src/main/assets) take the names the libraries load, as
 * its files replaced the libraries' defaults. A library's tests, which try the library's own
 * plugins, put its defaults (test resources in its package) back over the application's for the
 * test: the application's assets get a zip of them added, whose files win over theirs.
 */
public class LibraryConfigurations {

    /** The named configurations, test resources in the package of {@code library}, for this test. */
    public static void use(Class<?> library, String... names) throws Exception {
        File zip = File.createTempFile("configurations", ".zip");
        zip.deleteOnExit();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        try {
            for (String name : names) {
                out.putNextEntry(new ZipEntry("assets/" + name));
                InputStream in = library.getResourceAsStream(name);
                try {
                    in.transferTo(out);
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
    }
}
