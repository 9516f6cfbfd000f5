package com.nd.hy.android.download.core.service.handler;

import com.nd.hy.android.download.core.data.model.DownloadResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the handlers, with the list of resources a handler gives for a repository. The list
 * goes by the names its users know it under: Result, ResourceList and ResourceResult; create()
 * makes the last, which is all of them.
 */
public abstract class BaseHandler {

    public static class Result {

        private final List<DownloadResource> resources = new ArrayList<>();

        public static ResourceResult create() {
            return new ResourceResult();
        }

        public void add(String uri, String title, long fileSize, String extraData) {
            resources.add(new DownloadResource(uri, title, fileSize, extraData));
        }

        public void add(String uri, String title, String extraData) {
            add(uri, title, 0, extraData);
        }

        public void add(String uri, String extraData) {
            add(uri, null, 0, extraData);
        }

        public List<DownloadResource> getResources() {
            return resources;
        }
    }

    public static class ResourceList extends Result {
    }

    public static class ResourceResult extends ResourceList {

        ResourceResult() {
        }

        public void addResource(String uri, String extraData) {
            add(uri, extraData);
        }
    }
}
