package com.nd.hy.android.download.core.service.handler;

import com.nd.hy.android.download.core.data.model.ResourceRepository;

/**
 * Turns the repositories of one type into download resources. Registered with
 * DownloadManager.registerHandler under the repository name it handles.
 */
public abstract class BaseRepositoryHandler extends BaseHandler {

    public abstract Result handle(ResourceRepository repository, long userId) throws Exception;
}
