/*
 * Turns a video repository into a download task list. fetchResource checks the name, loads the
 * video record and its URL list through the injected course data layer, stores the video JSON in
 * the repository's extra data, then calls buildVideoTask. buildVideoTask adds the main video file,
 * the linked document's files, subtitles and exercise entries, in that order. Related records are
 * also written into the extra data under their own keys. Every query blocks the calling thread
 * until its first value arrives.
 */
package com.nd.hy.android.platform.course.view.download;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.Gson;
import com.nd.hy.android.download.core.constant.ErrorCode;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.handler.BaseHandler.ResourceList;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.SubtitleItem;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileItem;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.data.model.WordRelation;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.CourseInjector;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频下载处理器
 */
public class VideoHandler extends RepositoryHandler {

    public static final String VIDEO_TYPE = ResourceType.VIDEO.name();

    CourseDataLayer courseDataLayer;

    public VideoHandler() {
        // Sets courseDataLayer before any fetch can use it.
        CourseInjector.CourseInjectorHolder.getInjector().inject(this);
    }

    @Override
    public ResourceList fetchResource(ResourceRepository repository, long complete) throws DownloadException {
        // A null or different name belongs to another handler and raises REPOSITORY_NOT_MATCH.
        if (repository.getName() == null || !repository.getName().equals(VIDEO_TYPE)) {
            throw new DownloadException(ErrorCode.REPOSITORY_NOT_MATCH);
        }

        VideoResource videoResource = //
                courseDataLayer.getResourceService() //
                        .queryVideo(repository.getUri()) //
                        .toBlocking()//
                        .first();

        // The URL list is loaded even when no video record comes back; buildVideoTask reads it to
        // find the main file's URL.
        List<VideoFileUrl> videoFileUrlList = courseDataLayer.getResourceService().queryVideoUrl(repository.getUri()).toBlocking().first();
        // Stays null when the video query yields null.
        ResourceList videoTask = null;
        if (videoResource != null) {

            // 拓展视频信息
            repository.setExtraData(putJsonExtra(repository.getExtraData(), "repoExtraDataVideo", videoResource));
            videoTask = buildVideoTask(repository, videoResource, videoFileUrlList);
        }
        return videoTask;
    }

    private ResourceList buildVideoTask(ResourceRepository repository, VideoResource videoResource, List<VideoFileUrl> videoFileUrlList) throws DownloadException {

        // Stays null when the video has no files, and then no other section runs either.
        ResourceList task = null;

        if (!videoResource.getFiles().isEmpty()) {
            task = ResourceList.create();

            // Quality 0 with type -1 keeps the lowest quality found between 0 and 4, ordered by
            // type; the first item is taken.
            List<VideoFileItem> videoFileItems = new VideoFileFilter(0, -1).applyFilters(videoResource.getFiles());
            // 视频主文件
            if (!videoFileItems.isEmpty()) {
                VideoFileItem videoFileItem = videoFileItems.get(0);

                for (VideoFileUrl videoFileUrl : videoFileUrlList){
                    // Picks the first URL entry with the same type and quality; the host chosen
                    // from its URLs is itself the download URL. With no match, no video entry is
                    // added.
                    if(videoFileUrl.getType().equals(videoFileItem.getType()) && videoFileUrl.getQuality().equals(videoFileItem.getQuality())){
                        String host = findValidHost(videoFileUrl.getUrls(), "");
                        task.add(host, null, "video");
                        break;
                    }}

            }

            // 视频关联课件
            if (videoResource.getLinkDocumentId() > 0) {
                // Reached only for a positive linked document id; that document's files are queued
                // after the video.
                Log.d("Handler", "start fetching document");
                DocumentResource videoDocumentResource = //
                        courseDataLayer.getResourceService() //
                                .queryDocument(String.valueOf(videoResource.getLinkDocumentId())) //
                                .toBlocking()//
                                .first(); //

                // 拓展课件信息
                repository.setExtraData(putJsonExtra(repository.getExtraData(), "repoExtraDataVideoDoc", videoDocumentResource));
                // 视频关联的课件
                List<DocFileItem> docFiles = new DocFileFilter(DownloadHelper.getMediaType()).applyFilters(videoDocumentResource.getFiles());
                // 文件存在
                if (!docFiles.isEmpty()) {
                    DocFileItem docSingleItem = docFiles.get(0);
                    // get(0) requires the chosen item to list at least one file name; every file
                    // uses the host chosen for that first name.
                    String host = findValidHost(videoDocumentResource.getHosts(), docSingleItem.getPath() + File.separator + docSingleItem.getFileNames().get(0));
                    String urlBase = host + docSingleItem.getPath() + File.separator;
                    // 多文件
                    if (docSingleItem.getFileNames().size() <= 5) {
                        // Five or fewer files are added without sizes.
                        for (String fileName : docSingleItem.getFileNames()) {
                            task.add(urlBase + fileName, null, "document");
                        }
                    } else { // 多文件
                        // More than five files share the item's total by integer division.
                        long length = docSingleItem.getFileSize().intValue() / docSingleItem.getFileNames().size();
                        for (String fileName : docSingleItem.getFileNames()) {
                            task.add(urlBase + fileName, null, length, "document");
                        }
                        DownloadResource downloadResource = task.getResources().get(docSingleItem.getFileNames().size() - 1);
                        // Sets the resource at index count − 1 to total − count × length + length;
                        // e.g. 1003 over 6 files gives 167 each and 168 here.
                        downloadResource.setFileSize(docSingleItem.getFileSize().intValue() - (length * docSingleItem.getFileNames().size()) + length);
                    }
                }

                // 视频关联课件的关联信息
                VideoDocRelation videoDocRelation = //
                        courseDataLayer.getResourceService() //
                                .queryVideoRelatedDoc(repository.getUri()) //
                                .toBlocking().first();
                // 拓展视频信息
                if (videoDocRelation != null) {
                    // The relation was looked up by the video URI, not the document id, and is
                    // stored only when found.
                    repository.setExtraData(putJsonExtra(repository.getExtraData(), "repoExtraDataVideoRelation", videoDocRelation));
                }
            }

            // 视频字幕
            if (videoResource.getSubtitles() != null && !videoResource.getSubtitles().isEmpty()) {
                Log.d("Handler", "start fetching subtitle");
                // 字幕文件
                Collections.sort(videoResource.getSubtitles(), new SubtitleDefaultComparator(this));
                for (SubtitleItem subtitleItem : videoResource.getSubtitles()) {
                    task.add(subtitleItem.getUrl(), subtitleItem.getTitle(), "subtitle");
                }
            }

            // 视频习题
            if (videoResource.getLinkWordId() > 0 && DownloadHelper.hasExerciseTask()) {
                // Reached only with a positive word id and hasExerciseTask() true.
                Log.d("Handler", "start fetching questions");
                VideoWord videoWord = //
                        courseDataLayer.getResourceService() //
                                .queryVideoWord(repository.getUri()) //
                                .toBlocking() //
                                .first();
                // 拓展视频信息
                if (videoWord != null) {
                    repository.setExtraData(putJsonExtra(repository.getExtraData(), "repoExtraDataVideoWord", videoWord));

                    List<WordRelation> wordRelations = videoWord.getWordRelations();

                    if (wordRelations != null) {

                        for(WordRelation wordRelation : wordRelations){
                            {
                                // Each relation adds one entry that carries the Gson JSON of its
                                // question ids in place of a URL, with "videoExercise" as the
                                // second argument.
                                task.add((new Gson()).toJson(wordRelation.getQuestionIds()), "videoExercise");
                            }
                        }

                    }
                }
            }
        }


        return task;
    }

    /**
     * Works like the document handler's helper: parses jsonStr, stores object's Jackson JSON under
     * key as a string and returns the new text, or returns jsonStr unchanged if either step fails.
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
