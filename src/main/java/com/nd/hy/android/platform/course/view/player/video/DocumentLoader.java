/*
 * Loads an image document for the reader in two chained queries. bind signals loading start and
 * queries the document by documentId. DocumentResourceCallback builds the pages, stores them in
 * the document field and then calls loadRelatedDocument. That fetches the video relation that
 * VideoDocRelationCallback uses to set page durations before reporting completion. A failure in
 * either query goes to the listener's failure callback.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.reader.ReaderCallbackBinder;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;

public class DocumentLoader extends ReaderCallbackBinder {

    String documentId;

    Document document;

    ResourceProvider resourceProvider;

    public DocumentLoader(ResourceProvider resourceProvider, String documentId) {
        this.documentId = documentId;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public void bind(DocLoadingListener docLoadingListener) {
        docLoadingListener.onDocLoadingStart();
        resourceProvider.getDataLayer().getResourceService().queryDocument(documentId)
                .subscribe(new DocumentResourceCallback(this, docLoadingListener), new DocumentErrorCallback(this, docLoadingListener));
    }

    /**
     * Must run after document is set, because VideoDocRelationCallback reads its page list; the
     * query is keyed by the platform resource id, not by documentId.
     */
    final void loadRelatedDocument(DocLoadingListener callback) {
        resourceProvider.getDataLayer().getResourceService().queryVideoRelatedDoc(resourceProvider.getPlatformResource().getResourceId())
                .subscribe(new VideoDocRelationCallback(this, callback), new RelatedDocErrorCallback(this, callback));
    }

}
