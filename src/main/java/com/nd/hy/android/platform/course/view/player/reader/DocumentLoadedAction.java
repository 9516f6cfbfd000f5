/*
 * Success handler for the remote document query. It resolves the file type of the returned
 * DocumentResource and branches on it. HTML5 finishes the player and opens WebViewActivity on the
 * online page. Image and image-group types build an image Document from the first matching file
 * entry and pass it to the listener. PDF is not read online; it goes back to
 * DocumentLoader.startLoading to be downloaded first.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.view.player.reader.html5.WebViewActivity;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;

import java.util.List;

import rx.functions.Action1;

class DocumentLoadedAction implements Action1 {
    final DocumentLoader owner;
    final DocLoadingListener listener;

    DocumentLoadedAction(final DocumentLoader owner, final DocLoadingListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void call(Object t) {
        dispatchDocument((DocumentResource) t);
    }

    /**
     * 根据文档类型打开查询到的在线文档
     */
    public void dispatchDocument(DocumentResource result) {
        OfflineDocResourceGetter.FileType type = OfflineDocResourceGetter.resolveFileType(
                result);
        switch (type) {
            case HTML5:
                // When the host activity is gone, it returns without telling the listener
                // anything.
                if (owner.player.getHostActivity() == null) return;
                Document document = new Document(result.getTitle());
                document.setId(owner.provider.getPlatformResource().getResourceId());
                // Plain string concatenation with no separator, so the first host must end with a
                // slash; getHosts() must also hold at least one entry.
                document.setDocUri(result.getHosts().get(0)+"threescreen/index.html");
                owner.player.finish();
                // Progress is set to 100 here because loading continues in WebViewActivity, not in
                // the reader.
                listener.onDocLoading(100);
                WebViewActivity.start(owner.player.getHostActivity(), document, true);

                break;
            case IMAGEGROUP:
            case IMAGE:

                Document imgDocument = new Document(result.getTitle());
                imgDocument.setId(owner.provider.getPlatformResource().getResourceId());
                imgDocument.setDocType(Document.Type.IMAGE);

                DocFileItem fileItem = null;
                // Takes the first file whose type is "image" or "imagegroup", ignoring case; any
                // later matches are ignored.
                for (int i = 0; i < result.getFiles().size(); i++) {
                    DocFileItem candidate = result.getFiles().get(i);
                    if (candidate.getType()
                            .equalsIgnoreCase("image") || candidate.getType()
                            .equalsIgnoreCase("imagegroup")) {
                        fileItem = candidate;
                        break;
                    }
                }

                if (fileItem != null) {
                    imgDocument.setDocUri(
                            result.getHosts().get(0)+fileItem.getPath()+"/");
                    List<String> fileNames = fileItem.getFileNames();
                    for (int i = 0; i < fileNames.size(); i++) {
                        Page page = new Page();
                        page.setPageUrl(fileNames.get(i));
                        imgDocument.addPage(page);
                    }
                    listener.onDocLoadingComplete(imgDocument);
                } else {
                    // With no image entry, the failure is an Exception with no message.
                    listener.onDocLoadingFailed(new Exception());
                }

                break;
            case PDF:
                // Starts a download; the document is opened offline through
                // OfflineDocResourceGetter once the download completes.
                owner.startLoading(listener);
                break;
        }
    }
}
