/*
 * Process-wide coordinator that runs at most one extraction thread per zip path and fans its
 * result out to every caller waiting on that path. load() either starts a new UnzipThread or joins
 * a running one. The thread's result is posted to the main looper as an UnzipSuccessTask or
 * UnzipFailureTask, and those tasks clear both shared maps for the path.
 */
package com.nd.hy.android.platform.course.view.player.reader.html5;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @desc 专门做ZIP包解压的管理器
 */
public class ZipCacheManager implements UnzipThread.UnzipResultListener {

    private static ZipCacheManager instance;

    /**
     * Both maps are keyed by zip path. The success and failure tasks read and remove entries
     * directly, so all three classes share this state.
     */
    static Map<String, UnzipThread> unzipTasks;
    static Map<String, List<WeakReference<UnzipCallback>>> callbacks;

    public static ZipCacheManager getInstance() {
        if (instance == null) {
            instance = new ZipCacheManager();
            // The maps are created only together with the first instance, so getInstance must run
            // before anything touches them.
            unzipTasks = new ConcurrentHashMap<>();
            callbacks = new ConcurrentHashMap<>();
        }
        return instance;
    }

    public boolean isUnzipping(String zipPath) {
        return unzipTasks.containsKey(zipPath);
    }

    public void load(String zipPath, UnzipCallback callback) {
        // A second load for a path that is still extracting only adds its callback. Both callers
        // then receive the same result from the single thread.
        if (!isUnzipping(zipPath)) {
            UnzipThread task = new UnzipThread(zipPath, this);
            unzipTasks.put(zipPath, task);
            List newCallbacks = new ArrayList<>();
            newCallbacks.add(new WeakReference(callback));
            callbacks.put(zipPath, newCallbacks);
            task.start();
        } else {
            callbacks.get(zipPath).add(new WeakReference(callback));
        }
    }

    @Override
    public void onUnzipSuccess(String zipPath, String unzipDir) {
        // The thread calls this off the main thread. Posting to the main looper lets callbacks
        // touch views, such as a WebView, and serialises the map clean-up with later load calls
        // made on the UI thread.
        new Handler(Looper.getMainLooper()).post(new UnzipSuccessTask(this, zipPath, unzipDir));
    }

    @Override
    public void onUnzipFailed(String zipPath, Exception ex) {
        new Handler(Looper.getMainLooper()).post(new UnzipFailureTask(this, zipPath, ex));
    }
}
