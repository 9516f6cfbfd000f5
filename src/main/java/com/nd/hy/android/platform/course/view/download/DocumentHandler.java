/*
 * Turns a document repository into a download task list. fetchResource checks the repository name,
 * loads the document through the injected course data layer and writes its JSON into the
 * repository's extra data. buildDocumentTask then picks the files by play format, document type
 * and file layout. Each URL is a host from the parent's findValidHost plus a file path.
 */
package com.nd.hy.android.platform.course.view.download;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.download.core.constant.ErrorCode;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.handler.BaseHandler.ResourceList;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.CourseInjector;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课件下载处理器
 */
public class DocumentHandler extends RepositoryHandler {

    public static final String DOCUMENT_TYPE = ResourceType.DOCUMENT.name();

    CourseDataLayer courseDataLayer;

    public DocumentHandler() {
        // Fills courseDataLayer, which fetchResource needs.
        CourseInjector.CourseInjectorHolder.getInjector().inject(this);
    }

    @Override
    public ResourceList fetchResource(ResourceRepository repository, long complete) throws DownloadException {
        // A null or different name means the repository belongs to another handler.
        if (repository.getName() == null || !repository.getName().equals(DOCUMENT_TYPE)) {
            throw new DownloadException(ErrorCode.REPOSITORY_NOT_MATCH);
        }

        // Blocks until the query emits its first value.
        DocumentResource documentResource = courseDataLayer.getResourceService() //
                .queryDocument(repository.getUri()) //
                .toBlocking()//
                .first();

        // Stays null when no document comes back, so callers get null rather than an empty list.
        ResourceList task = null;
        if (documentResource != null) {
            // 拓展课件信息
            repository.setExtraData(putJsonExtra(repository.getExtraData(), "repoExtraDataDocument", documentResource));
            // 添加任务
            task = buildDocumentTask(documentResource);
        }

        return task;
    }

    private ResourceList buildDocumentTask(DocumentResource documentResource) throws DownloadException {

        // No hosts gives null; otherwise the returned list may still end up empty.
        if (documentResource.getHosts().isEmpty()) {
            return null;
        }

        ResourceList task = ResourceList.create();

        DocFileFilter docFileFilter = null;
        // Type code 2 uses the "imagegroup" filter name and any other code uses DownloadHelper's
        // document type name; the filter only runs outside threescreen format.
        if (documentResource.getDocumentType() == 2) {
            docFileFilter = new DocFileFilter("imagegroup");

        } else {
            docFileFilter = new DocFileFilter(DownloadHelper.getDocumentTypeName());
        }
        List<DocFileItem> List = documentResource.getFiles();
        // Threescreen format uses just the first item of type "threescreen"; if there is none,
        // nothing is added.
        if(documentResource.getPlayFormat().equals("threescreen")){
            for(DocFileItem item : List){
                if(item.getType().equals("threescreen")){
                    List<String> hosts = new ArrayList<>();
                    for(String url : documentResource.getHosts()){
                        // Drops each host's last character, e.g. "h/" becomes "h", before ".ths"
                        // is appended.
                        hosts.add(url.substring(0,url.length()-1));
                    }
                    String host = findValidHost(hosts, ".ths");
                    task.add(host + ".ths", null, item.getFileSize().intValue(), "document");
                    break;
                }
            }
        }else {
            List<DocFileItem> docFiles = docFileFilter.applyFilters(documentResource.getFiles());
            // 文件存在
            if (!docFiles.isEmpty()) {
                DocFileItem docSingleItem = docFiles.get(0);
                // 单文件
                if (docSingleItem.getFileNames().isEmpty()) {
                    // Without file names the path names the single file, which is fetched as host
                    // + path.
                    String host = findValidHost(documentResource.getHosts(), docSingleItem.getPath());
                    task.add(host + docSingleItem.getPath(), null, "document");
                }
                // 多文件
                else {
                    String host = findValidHost(documentResource.getHosts(), docSingleItem.getPath() + File.separator + docSingleItem.getFileNames().get(0));
                    String urlBase = host + docSingleItem.getPath() + File.separator;
                    // Up to five files are added without sizes; more files get sizes split from
                    // the item's total.
                    if (docSingleItem.getFileNames().size() <= 5) {
                        for (String fileName : docSingleItem.getFileNames()) {
                            task.add(urlBase + fileName, null, "document");
                        }
                    } else {
                        // Integer division: a total of 1003 over 6 files gives 167 each.
                        long length = docSingleItem.getFileSize().intValue() / docSingleItem.getFileNames().size();
                        for (String fileName : docSingleItem.getFileNames()) {
                            task.add(urlBase + fileName, null, length, "document");
                        }
                        DownloadResource downloadResource = task.getResources().get(docSingleItem.getFileNames().size() - 1);
                        // The last file takes the remainder, 167 + (1003 − 1002) = 168, so the
                        // sizes sum to the total; the task held nothing before this loop, so index
                        // count − 1 is that file.
                        downloadResource.setFileSize(length + (docSingleItem.getFileSize().intValue() - length * docSingleItem.getFileNames().size()));
                    }
                }
            }
        }

        return task;
    }

    /**
     * Parses jsonStr, stores the Jackson JSON of object under key as a string value and returns
     * the new text; if parsing or serializing fails it prints the trace and returns jsonStr
     * unchanged.
     */
    private String putJsonExtra(String jsonStr, String key, Object object) {
        JSONObject extraJson = null;
        try {
            extraJson = new JSONObject(jsonStr);
            extraJson.put(key, DownloadHelper.getObjectMapper().writeValueAsString(object));
            jsonStr = extraJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

}
