/*
 * Loads documents into a reader session. bind() reports start and then branches. A completed
 * download task is opened offline through OfflineDocResourceGetter; anything else leads to a
 * remote query whose result goes to DocumentLoadedAction or DocumentErrorAction. Those actions
 * read the provider and player fields. For PDF they call startLoading, which enqueues a download;
 * the single DownloadProgressListener forwards progress and failure, and on completion it opens
 * the downloaded file offline.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import com.nd.hy.android.download.core.DownloadError;
import com.nd.hy.android.download.core.DownloadListener;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.reader.ReaderCallbackBinder;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;

/**
 * <pre>
 * 文档阅读器加载器.</p>
 * <p>
 * //有两种情况：一、 本地缓存文档，离线打开本地；二、远程文档加载，PDF 先缓存，再读取</p>
 * </pre>
 */
public class DocumentLoader extends ReaderCallbackBinder {

    ResourceProvider provider;

    PlayerView player;

    /**
     * A single listener per loader; each startLoading replaces its callback, so only the latest
     * DocLoadingListener receives download events.
     */
    private DownloadProgressListener downloadListener = new DownloadProgressListener();

    public DocumentLoader(PlayerView player, ResourceProvider provider) {
        this.provider = provider;
        this.player = player;
    }

    @Override
    public void bind(DocLoadingListener callback) {
        callback.onDocLoadingStart();
        DownloadTask task = provider.getDownloadTask();
        // A task that exists but is not complete still goes through the remote query; the query
        // result decides whether a download is started.
        if (task != null && task.isCompleted()){
            openDownloadedDocument(callback, task);
        } else {
            queryRemoteDocument(callback);
        }
    }

    /**
     * 打开已下载文档
     * @param callback
     * @param task
     */
    private void openDownloadedDocument(final DocLoadingListener callback, DownloadTask task) {
        OfflineDocResourceGetter getter = new OfflineDocResourceGetter(provider, player);
        getter.loadOfflineDocument(callback, task);
    }

    /**
     * 查询在线文档
     * @param callback 回掉接口
     */
    private void queryRemoteDocument(final DocLoadingListener callback) {
        // No scheduler is set here; where the result arrives depends on the service's observable.
        // Only the error path moves itself onto the main thread.
        provider.getDataLayer().getResourceService().queryDocument(provider.getPlatformResource().getResourceId())
                .subscribe(new DocumentLoadedAction(this,callback), new DocumentErrorAction(this,callback));
    }

    /**
     * 开始加载文档
     * @param callback 回掉接口
     */
    final void startLoading(DocLoadingListener callback) {
        downloadListener.setCallback(callback);

        // Events for every task reach the listener, which filters them by the provider's task id.
        DownloadHelper.enqueueResource(provider.getPlatformCourseInfo(), provider.getPlatformResource(), downloadListener);

    }

    /**
     * 定义下载监听器。
     */
    public class DownloadProgressListener implements DownloadListener {

        private DocLoadingListener callback;
        /**
         * Cached on first use by ensureTask. If the provider has no task yet, the field stays
         * null, events are dropped and the lookup is tried again on the next event.
         */
        private DownloadTask task;

        public DownloadProgressListener() {
        }


        public void setCallback(DocLoadingListener callback) {
            this.callback = callback;
        }

        @Override
        public void onTaskProgressChanged(long taskId, int aprogress) {
            ensureTask();
            if (task != null && task.getTaskId() == taskId) {
                callback.onDocLoading(aprogress);
            }
        }

        @Override
        public void onTaskCompleted(long taskId) {
            ensureTask();
            if (task != null && task.getTaskId() == taskId) {
                // Read again from the provider so the offline open sees the completed task and its
                // resources, not the copy cached when progress began.
                task = provider.getDownloadTask();
                openDownloadedDocument(callback, task);
            }
        }

        @Override
        public void onTaskFailed(long taskId, DownloadError error) {
            ensureTask();
            if (task != null && task.getTaskId() == taskId) {
                // Only the error's message is kept; the DownloadError itself is not passed on.
                callback.onDocLoadingFailed(new Exception(error.getErrorMessage()));
            }
        }

        private void ensureTask() {
            if (task == null) {
                task = provider.getDownloadTask();
            }
        }
    }
}
