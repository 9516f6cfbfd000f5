/*
 * Turns a download task into a reader Document. It parses the DocumentResource stored in the
 * task's first repository and resolves its file type. HTML5 opens WebViewActivity on a local path
 * or an online URL. Image types build pages from downloaded .jpg resources or the online file
 * list, with a fallback to a downloaded PDF. PDF opens a downloaded .pdf, decoding the file, with
 * a fallback to image pages. Results go to the callback. The static resolveFileType is also used
 * by DocumentLoadedAction for online results.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.player.FileCryptHelper;
import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.reader.html5.WebViewActivity;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDocResourceGetter {

    private ResourceProvider provider;
    private PlayerView player;

    private FileType fileType;

    public OfflineDocResourceGetter(ResourceProvider provider, PlayerView player) {
        this.provider = provider;
        this.player = player;
    }

    public void loadOfflineDocument(DocLoadingListener callback, DownloadTask task) {
        // May be null when the stored JSON cannot be parsed; resolveFileType then goes straight to
        // the IMAGE or PDF choice.
        DocumentResource docResource = queryDocumentResource(task);

        fileType = resolveFileType(docResource);
        switch (fileType){
            case HTML5:
                // Returns without any callback when the host activity is gone.
                if(player.getHostActivity() == null) return;
                Document document = new Document(task.getTitle());
                document.setId(provider.getPlatformResource().getResourceId());

                if (task.isCompleted()) {
                    // A completed task opens the first resource's local path offline. Otherwise it
                    // builds the same online URL shape as DocumentLoadedAction (first host +
                    // "threescreen/index.html").
                    document.setDocUri(task.getResources().get(0).getLocalPath());
                    player.finish();
                    callback.onDocLoading(100);
                    WebViewActivity.startOffline(player.getHostActivity(), document);
                } else {
                    document.setDocUri(docResource.getHosts().get(0)+"threescreen/index.html");
                    player.finish();
                    callback.onDocLoading(100);
                    WebViewActivity.start(player.getHostActivity(), document, true);
                }

                break;
            case IMAGEGROUP:
            case IMAGE:

                Document imgDocument = null;
                // Passing null resources makes createImageDocument build pages from the online
                // file list in docResource instead of from downloaded files.
                if(task.isCompleted()){
                    imgDocument = createImageDocument(provider.getPlatformResource().getResourceId(),
                                                      provider.getPlatformResource().getTitle(), docResource, task.getResources());
                } else {
                    imgDocument = createImageDocument(provider.getPlatformResource().getResourceId(),
                            provider.getPlatformResource().getTitle(), docResource, null);
                }
                if (imgDocument != null) {
                    callback.onDocLoadingComplete(imgDocument);
                } else if(task.isCompleted() && isPdfPluginAvailable()){
                    // no image pages, fall back to the downloaded PDF
                    imgDocument = createPdfDocument(provider.getPlatformResource().getResourceId(),
                            provider.getPlatformResource().getTitle(), task.getResources());
                    if (imgDocument != null) callback.onDocLoadingComplete(imgDocument);
                    else callback.onDocLoadingFailed(new Exception());
                } else {
                    callback.onDocLoadingFailed(new Exception());
                }

                break;
            case PDF:
                Document pdfDocument = createPdfDocument(provider.getPlatformResource().getResourceId(),
                        provider.getPlatformResource().getTitle(), task.getResources());
                // No downloaded .pdf was found, so it tries downloaded .jpg pages. Only if neither
                // exists does it report failure.
                if (pdfDocument == null) {
                    Document imgDoc = createImageDocument(provider.getPlatformResource().getResourceId(),
                            provider.getPlatformResource().getTitle(), docResource, task.getResources());
                    if(imgDoc != null)
                        callback.onDocLoadingComplete(imgDoc);
                    else
                        callback.onDocLoadingFailed(new Exception());

                }
                else{
                    callback.onDocLoadingComplete(pdfDocument);
                }

                break;
        }
    }

    private Document createPdfDocument(String resourceId, String resourceTitle, List<DownloadResource> resources) {
        DownloadResource dr = null;
        // Takes the first resource tagged "document" whose URI contains ".pdf" anywhere; this is a
        // substring test, so a URI such as "x.pdf?v=1" also matches.
        for(DownloadResource downloadResource : resources){
            if("document".equals(downloadResource.getExtraData())
                    && downloadResource.getUri().indexOf(".pdf") != -1) {
                dr = downloadResource;
                break;
            }
        }

        if(dr == null) return null;

        Document document = new Document(resourceTitle);
        document.setDocType(Document.Type.PDF);
        document.setId(resourceId);

        String path = dr.getLocalPath();
        document.setDocUri(path);
        // Decodes the downloaded file at the local path before the reader opens it;
        // BaseReaderFragment.closeDocument encodes PDF documents again when the session is closed.
        FileCryptHelper.decodeFile(document.getDocUri());
        return document;
    }

    private Document createImageDocument(String resourceId, String resourceTitle, DocumentResource docResource, List<DownloadResource> drs) {

        Document document = new Document(resourceTitle);
        document.setDocType(Document.Type.IMAGE);
        document.setId(resourceId);

        // A null list selects the online branch, which needs a non-null docResource with at least
        // one host.
        if(drs == null) {
            DocFileItem fileItem = null;
            for (int i = 0; i < docResource.getFiles().size(); i++) {
                DocFileItem candidate = docResource.getFiles().get(i);
                if (candidate.getType().equalsIgnoreCase("image") || candidate.getType().equalsIgnoreCase("imagegroup")) {
                    fileItem = candidate;
                    break;
                }
            }

            if (fileItem != null) {

                // Same URI shape as in DocumentLoadedAction: host + path + "/", with the bare file
                // names as page URLs.
                document.setDocUri(docResource.getHosts().get(0) + fileItem.getPath() + "/");
                List<String> fileNames = fileItem.getFileNames();
                for (int i = 0; i < fileNames.size(); i++) {
                    Page page = new Page();
                    page.setPageUrl(fileNames.get(i));
                    document.addPage(page);
                }

                return document;
            }
            return null;
        }

        else {
            if(drs.size()>0){
                // Page numbers are indexes in the whole resource list, not among the matches. For
                // example, resources [a.pdf, 1.jpg, 2.jpg] give pages numbered 1 and 2.
                for(int i=0;i<drs.size();i++){
                    DownloadResource dr = drs.get(i);
                    if(dr.getExtraData().equals("document") && dr.getUri().indexOf(".jpg")!=-1){
                        Page page = new Page();
                        page.setNumber(i);
                        page.setPageUrl(dr.getLocalPath());
                        document.addPage(page);
                    }
                }
                // Returning null when no .jpg matched lets the callers try the PDF fallback or
                // report failure.
                if(document.getPageList().isEmpty()) {
                    document = null;
                }

            } else {
                document = null;
            }

        }

        return document;
    }


    /**
     * Each constant keeps a lowercase name; only IMAGE's value is compared, against
     * DownloadHelper.getDocumentTypeName().
     */
    public enum FileType {
        PDF("pdf"),
        IMAGE("image"),
        IMAGEGROUP("imagegroup"),
        HTML5("html5");


        String mValue;

        private FileType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

    }

    /**
     * Pdf插件是否可用
     *
     * @return boolean
     */
    public static boolean isPdfPluginAvailable() {
        // Detects the optional PDF render plugin by loading its class by name: returns true if the
        // class loads, and false (after printing the stack trace) if it is not on the classpath.
        try {
            Class.forName("com.nd.hy.android.reader.pdf.PdfRenderPlugin");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static FileType resolveFileType(DocumentResource resource) {

        // The checks run in order. HTML5 wins if the play format is "threescreen" or the document
        // type is 1, so type 2 with format "threescreen" still gives HTML5. Type 2 gives
        // IMAGEGROUP. Otherwise, including a null resource, the result is IMAGE when the
        // configured document type name is "image", and PDF if not.
        if (resource != null && (resource.getPlayFormat().equals("threescreen") || (resource.getDocumentType() != null && resource.getDocumentType()
                .intValue() == 1))) {
            return FileType.HTML5;

        } else if (resource != null && resource.getDocumentType() != null && resource.getDocumentType()
                .intValue() == 2) {
            return FileType.IMAGEGROUP;

        } else if (DownloadHelper.getDocumentTypeName().equals(FileType.IMAGE.getValue())) {

            return FileType.IMAGE;
        } else {
            return FileType.PDF;
        }

    }


    private DocumentResource queryDocumentResource(DownloadTask task) {
        // Only the first repository is read. Its extra data is a JSON object whose
        // "repoExtraDataDocument" string holds the DocumentResource JSON, which Jackson maps. Any
        // parse or mapping error is printed, and the method returns null.
        ResourceRepository repository = task.getRepositories().get(0);
        try {
            JSONObject json = new JSONObject(repository.getExtraData());
            String docStr = json.getString("repoExtraDataDocument");
            return DownloadHelper.getObjectMapper().readValue(docStr, DocumentResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
