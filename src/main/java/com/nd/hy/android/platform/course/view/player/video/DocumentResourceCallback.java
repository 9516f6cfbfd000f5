/*
 * Turns the queried document resource into an image Document for the reader. It takes the first
 * file of type "image", builds one page per file name under a base URI and stores the result in
 * the loader. It then chains into the related-document query, or reports failure at once when the
 * resource has no image file.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.doc.model.VideoDocPage;

import java.util.List;

import rx.functions.Action1;

class DocumentResourceCallback implements Action1 {

    final DocLoadingListener callback;

    final DocumentLoader owner;

    DocumentResourceCallback(DocumentLoader owner, DocLoadingListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void call(Object data) {
        onResourceLoaded((DocumentResource) data);
    }

    public void onResourceLoaded(DocumentResource document) {
        Document doc = new Document(document.getTitle());
        doc.setId(owner.documentId);
        doc.setDocType(Document.Type.IMAGE);
        List<DocFileItem> files = document.getFiles();
        DocFileItem imageFile = null;
        // Only the first file whose type is "image" is used; any later image files are ignored.
        for (int i = 0; i < files.size(); i++) {
            DocFileItem docFileItem = files.get(i);
            if (docFileItem.getType().equals("image")) {
                imageFile = docFileItem;
                break;
            }
        }
        if (imageFile != null) {
            // Page URLs are relative to this base: first host, then the file path, then a slash,
            // so host "h/" and path "p" give "h/p/".
            doc.setDocUri(document.getHosts().get(0) + imageFile.getPath() + "/");
            List<String> filenames = imageFile.getFileNames();
            for (int i = 0; i < filenames.size(); i++) {
                VideoDocPage page = new VideoDocPage();
                // Page numbers are zero-based and follow the order of the file names, so three
                // names give pages 0, 1 and 2.
                page.setNumber(i);
                page.setPageUrl(filenames.get(i));
                doc.addPage(page);
            }
            owner.document = doc;
            owner.loadRelatedDocument(callback);
        } else {
            // With no image file the loader's document stays unset, the relation query is never
            // started, and the failure carries no message or cause.
            callback.onDocLoadingFailed(new Exception());
        }
    }
}
