/*
 * Picks and applies the folder where DownloadManager stores files, using a per-user
 * DownloadPosition read from ObjectCache under "DOWNLOAD_POSITION_CACHE_" plus the current user
 * id. initDownloadDirectory first sets up the manager with a default folder under external
 * storage. It then replaces that default with the saved position if that location reports nonzero
 * total space, or else with the second cache directory if it is writable. setDownloadDirectory
 * repeats a similar choice later and can skip any location that contains a given substring. Each
 * chosen root gets a hidden child folder named "." plus the encoded package name.
 */
package com.nd.android.lesson.download;

import android.content.Context;
import android.os.Environment;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.util.code.CodeUtils;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.StorageUtils;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import java.io.File;
import java.util.List;

public class DownloadPathHelper {

    public static void initDownloadDirectory() {
        ObjectCache<String, DownloadPosition> oc = new ObjectCache<String, DownloadPosition>(FrameContext.getContext(), "DOWNLOAD_POSITION_CACHE", DownloadPosition.class);

        String packageName = FrameContext.getContext().getPackageName();
        DownloadPosition position = oc.get("DOWNLOAD_POSITION_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId());

        // init must run before the getInstance() calls below. The external storage root set here
        // stays in effect when neither branch below replaces it.
        DownloadManager.init(FrameContext.getContext(), Environment.getExternalStorageDirectory().getPath() + File.separator + "." + CodeUtils.encode(packageName));

        // Total space above zero serves as the check that the saved location is currently
        // available; zero falls through to the cache directories.
        if (position != null && StorageUtils.getTotalSpace(position.getPath()) > 0) {
            DownloadManager.getInstance().setDownloadPath(position.getPath() + File.separator + "." + CodeUtils.encode(packageName));
        } else {
            List<String> cacheDirs = StorageUtils.getCacheDirs(FrameContext.getContext());
            // Index 1 is used only when StorageUtils returns more than one cache directory and
            // that directory is writable; with a single entry the init default stays.
            if (cacheDirs.size() > 1 && new File(cacheDirs.get(1)).canWrite()) {
                DownloadManager.getInstance().setDownloadPath(cacheDirs.get(1) + File.separator + "." + CodeUtils.encode(packageName));
            }
        }

        DownloadManager.getInstance().setEnabled(true);
        // Restricts the manager to one running task at a time.
        DownloadManager.getInstance().setMaxTaskCount(1);
    }

    /**
     * When ignore is non-null, any candidate path containing it is skipped. For example, passing
     * the root of a removed card skips both the saved position and a cache directory under it,
     * which leaves the external storage root. Here the second cache directory is tested by total
     * space rather than by writability. The last branch has no condition, so a path is set on
     * every call.
     */
    public static void setDownloadDirectory(Context context, String ignore) {
        ObjectCache<String, DownloadPosition> oc = new ObjectCache<String, DownloadPosition>(FrameContext.getContext(), "DOWNLOAD_POSITION_CACHE", DownloadPosition.class);
        DownloadPosition position = oc.get("DOWNLOAD_POSITION_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId());
        String path;
        if (position != null && StorageUtils.getTotalSpace(position.getPath()) > 0 && (null == ignore || !position.getPath().contains(ignore))) {
            path = position.getPath();
        } else {
            List<String> cacheDirs = StorageUtils.getCacheDirs(context);
            if (cacheDirs.size() > 1 && StorageUtils.getTotalSpace(cacheDirs.get(1)) > 0 && (null == ignore || !cacheDirs.get(1).contains(ignore))) {
                path = cacheDirs.get(1);
            } else {
                path = Environment.getExternalStorageDirectory().getPath();
            }
        }

        DownloadManager.getInstance().setDownloadPath(path + File.separator + "." + CodeUtils.encode(FrameContext.getContext().getPackageName()));
    }
}
