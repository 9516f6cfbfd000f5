/*
 * Base for download repository handlers. The framework calls the final handle, which delegates to
 * each subclass's fetchResource and converts proxy-wrapped SysException failures into
 * DownloadException. findValidHost is a helper that subclasses can use to pick the first host that
 * answers a probe with a 2xx status.
 */
package com.nd.hy.android.platform.course.view.download;

import android.util.Log;

import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.handler.BaseRepositoryHandler;
import com.nd.hy.android.platform.course.data.exception.SysException;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 资源下载处理器
 */
public abstract class RepositoryHandler extends BaseRepositoryHandler {

    protected String findValidHost(List<String> hosts, String path) throws DownloadException {
        for (String host : hosts) {
            HttpURLConnection connection = null;
            try {
                // Hosts are tried in list order; an empty list goes straight to the exception at
                // the end.
                URL url = new URL(host + path);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(20 * 1000);
                connection.setInstanceFollowRedirects(true);
                // Identity encoding asks the server for an uncompressed response.
                connection.setRequestProperty("Accept-Encoding", "identity");

                int code = connection.getResponseCode();
                // Integer division keeps only the status class: 200 and 206 give 2 and are
                // accepted, while 404 gives 4 and moves on; redirects the connection follows count
                // by their target's status.
                int type = code / 100;
                if (type == 2) {
                    return host;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failing host is logged and skipped, and the search continues with the next
                // host.
                Log.e("RepositoryHandler", e.getMessage());
            } finally {
                if (null != connection) {
                    // Each probe connection is closed whether it succeeded, failed or threw.
                    connection.disconnect();
                }
            }
        }
        throw new DownloadException("Hosts Invalid");
    }

    @Override
    public final BaseRepositoryHandler.Result handle(ResourceRepository repository, long userId)
        throws Exception {
        try {
            return fetchResource(repository, userId);
        } catch (UndeclaredThrowableException e) {
            // Only a SysException cause is unwrapped, keeping just its message; any other
            // UndeclaredThrowableException is rethrown as is, and other exceptions from
            // fetchResource pass through unchanged.
            if (e.getCause() instanceof SysException) {
                // 下载框架无法处理代理抛出异常，因此抛出原始异常提供相应信息
                throw new DownloadException(e.getCause().getMessage());
            } else {
                // 保持异常不变
                throw e;
            }
        }
    }

    abstract BaseRepositoryHandler.Result fetchResource(ResourceRepository repository, long userId) throws Exception;
}
