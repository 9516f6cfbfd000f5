package com.nd.hy.android.download.core.service.repository;

import com.nd.hy.android.download.core.constant.ErrorCode;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.handler.BaseHandler;
import com.nd.hy.android.download.core.service.handler.BaseRepositoryHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The repository handlers, by repository name.
 */
public class RepositoryHandlerManager {

    private static final RepositoryHandlerManager INSTANCE = new RepositoryHandlerManager();

    private final Map<String, BaseRepositoryHandler> handlers = new ConcurrentHashMap<>();

    public static RepositoryHandlerManager getInstance() {
        return INSTANCE;
    }

    public void registerHandler(String name, BaseRepositoryHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * Ready once a handler is registered.
     */
    public boolean isReady() {
        return !handlers.isEmpty();
    }

    /**
     * The resources of the repository, from the handler registered under its name. The download
     * module keeps no user, so handlers are given user id 0.
     */
    public BaseHandler.ResourceResult handle(ResourceRepository repository) throws Exception {
        BaseRepositoryHandler handler = handlers.get(repository.getName());
        if (handler == null) {
            throw new DownloadException(ErrorCode.REPOSITORY_NOT_MATCH, repository.getName());
        }
        // Every list a handler can make comes from create(), so it is a ResourceResult.
        return (BaseHandler.ResourceResult) handler.handle(repository, 0);
    }
}
