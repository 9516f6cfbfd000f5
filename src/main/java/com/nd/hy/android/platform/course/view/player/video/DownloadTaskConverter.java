/*
 * Turns a finished download task into the content an offline video player needs. Each downloaded
 * file is sorted by its extra-data tag into videos, image pages of one companion document, or
 * subtitles. Linked document and exercise IDs come from the task's first repository JSON, using a
 * V2 model when the current model cannot be parsed. Document, exercise and subtitle loaders are
 * registered with per-player managers keyed by the instance tag. The video files are decrypted
 * before the list goes to the callback, and VideoDocPlayer.releaseVideo encrypts them again.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.data.model.deprecated.VideoResourceV2;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.player.FileCryptHelper;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.core.listener.ContentLoadingListener;
import com.nd.hy.android.video.core.model.HwAcceleration;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Subtitle;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.doc.model.VideoDocPage;
import com.nd.hy.android.video.exercise.VideoExerciseManager;
import com.nd.hy.android.video.plugins.subtitle.SubtitleManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载任务到videodoc中间的转换器
 */
public class DownloadTaskConverter {

    private Context context;
    /**
     * The player instance ID. It selects the VideoDocSession, VideoExerciseManager and
     * SubtitleManager belonging to this player.
     */
    private String tag;
    private ResourceProvider provider;

    public DownloadTaskConverter(String instanceID, Context context, ResourceProvider provider) {
        this.tag = instanceID;
        this.provider = provider;
        this.context = context;
    }

    public void convert(ContentLoadingListener callback, DownloadTask task) {
        buildResources(callback, task);
    }

    private void buildResources(ContentLoadingListener callback, DownloadTask task) {
        List<DownloadResource> downloadResourceList = task.getResources();
        // An empty resource list reports failure with a "not found resource!" exception and
        // registers nothing.
        if (downloadResourceList.size() > 0) {
            // Zero means "not linked". The document and exercise loaders are registered only when
            // the parsed ID is greater than zero.
            int documentId = 0;
            int wordId = 0;

            // 没有VideoResource时，兼容旧的VideoResourceV2
            VideoResource videoResource = parseVideoResource(task);
            if (videoResource != null) {
                if (videoResource != null && videoResource.getLinkDocumentId() != null) {
                    documentId = videoResource.getLinkDocumentId().intValue();
                }
                if (videoResource != null && videoResource.getLinkWordId() != null) {
                    wordId = videoResource.getLinkWordId().intValue();
                }
            } else {
                Log.e("OfflineVideoGetter", "VideoResource is not found, try to get VideoResourceV2");
                // Parse failures in either model return null and leave the ID at 0. A task whose
                // JSON fits neither model therefore plays video only.
                VideoResourceV2 videoResourceV2 = parseVideoResourceV2(task);
                if (videoResourceV2 != null && videoResourceV2.getLinkDocumentId() != null) {
                    documentId = videoResourceV2.getLinkDocumentId().intValue();
                }
                if (videoResourceV2 != null && videoResourceV2.getLinkWordId() != null) {
                    wordId = videoResourceV2.getLinkWordId().intValue();
                }
            }

            List<Video> videoList = new ArrayList<>();

            Document reDoc = null;
            List<Subtitle> subtitles = null;
            // Each resource is sorted by its extra-data tag: "video", "document" or "subtitle".
            // Resources with any other tag are ignored.
            for (DownloadResource downloadResource : downloadResourceList) {
                if (downloadResource.getExtraData().equals("video")) {
                    Video video = new Video();
                    // video的视频地址，这里使用localPath
                    video.setVideoUrl(downloadResource.getLocalPath());
                    video.setVideoId(provider.getPlatformResource().getResourceId());
                    // video的清晰度
                    video.setQuality(Quality.Standard);
                    // video的类型
                    Video.Type videoType = VideoLoader.resolveVideoType(downloadResource.getUri());
                    video.setType(videoType);
                    video.setTitle(provider.getPlatformResource().getTitle());
                    // 使用硬解码
                    video.setHwAcceleration(HwAcceleration.HW_ACCELERATION_DECODING);

                    video.putBoolean("has_next_resource", provider.getPlatformResource().isHasNextResource());
                    // VideoDocPlayer.releaseVideo checks this flag to decide which files to
                    // encrypt again after playback.
                    video.putBoolean("isLocalFile", true);

                    videoList.add(video);
                }
                if (downloadResource.getExtraData().equals("document")) {
                    // Every "document" resource becomes one page, in list order, of a single image
                    // document titled after the first such resource. VideoDocDurationLoader pairs
                    // these pages by index with the relation list, so the order matters.
                    if (reDoc == null) {
                        reDoc = new Document(downloadResource.getTitle());
                        reDoc.setId(provider.getPlatformResource().getResourceId());
                        reDoc.setDocType(Document.Type.IMAGE);
                    }
                    VideoDocPage videoDocPage = new VideoDocPage();
                    videoDocPage.setPageUrl(downloadResource.getLocalPath());
                    reDoc.addPage(videoDocPage);
                }
                if (downloadResource.getExtraData().equals("subtitle")) {
                    if (subtitles == null) {
                        subtitles = new ArrayList<>();
                    }
                    Subtitle subtitle = new Subtitle();
                    subtitle.setTitle(downloadResource.getTitle());
                    subtitle.setLocalUrl(downloadResource.getLocalPath());
                    subtitles.add(subtitle);
                }
            }
            if (documentId > 0) {
                // The relation is parsed now, but page durations are applied only when the session
                // binds the loader.
                VideoDocRelation videoDocRelation = parseDocRelation(task);
                VideoDocSession videoDocSession = VideoDocSession.get(tag);
                videoDocSession.openDocument(new VideoDocDurationLoader(this, reDoc, videoDocRelation));
            }
            if (wordId > 0) {
                // The exercise loader parses the word data lazily, when the exercise manager binds
                // it.
                VideoExerciseManager.getInstance(tag).setListener(new VideoExerciseLoader(this, task));
            }
            if ((subtitles != null) && (!subtitles.isEmpty())) {
                SubtitleManager.getInstance(tag).setSubtitleSource(context, new SubtitleLoader(this, subtitles));
            }
            for (Video video : videoList) {
                // 使用此数据之前,先对文件解密
                FileCryptHelper.decodeFile(video.getVideoUrl());
            }
            callback.onContentLoadingComplete(videoList);
        } else {
            callback.onContentLoadingFailed(new Exception("not found resource!"));
        }
    }


    // 添加解析数据
    private VideoResource parseVideoResource(DownloadTask downloadInfo) {
        // Reads the first repository's extra data as a JSON object and takes its
        // "repoExtraDataVideo" value. A missing key throws a JSONException, which, like any
        // mapping failure, is only printed and yields null.
        ResourceRepository resourceRepository = downloadInfo.getRepositories().get(0);
        VideoResource back = null;
        try {
            JSONObject jsonObject = new JSONObject(resourceRepository.getExtraData());
            String videoResource = jsonObject.get("repoExtraDataVideo").toString();
            back = DownloadHelper.getObjectMapper().readValue(videoResource, VideoResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return back;
    }

    private VideoResourceV2 parseVideoResourceV2(DownloadTask downloadInfo) {
        // Same JSON key as parseVideoResource, mapped onto the older VideoResourceV2 model. Errors
        // are printed and yield null.
        ResourceRepository resourceRepository = downloadInfo.getRepositories().get(0);
        VideoResourceV2 back = null;
        try {
            JSONObject jsonObject = new JSONObject(resourceRepository.getExtraData());
            String videoResource = jsonObject.get("repoExtraDataVideo").toString();
            back = DownloadHelper.getObjectMapper().readValue(videoResource, VideoResourceV2.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return back;
    }

    /**
     * Package-private so that VideoExerciseLoader can parse the "repoExtraDataVideoWord" entry on
     * demand. Any failure returns null.
     */
    final VideoWord parseVideoWord(DownloadTask downloadInfo) {
        ResourceRepository resourceRepository = downloadInfo.getRepositories().get(0);
        VideoWord back = null;
        try {
            JSONObject jsonObject = new JSONObject(resourceRepository.getExtraData());
            String videoWord = jsonObject.get("repoExtraDataVideoWord").toString();
            back = DownloadHelper.getObjectMapper().readValue(videoWord, VideoWord.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return back;
    }

    private VideoDocRelation parseDocRelation(DownloadTask downloadInfo) {
        // The relation lists per-page durations under "repoExtraDataVideoRelation". A failure
        // returns null, which the duration loader then receives.
        ResourceRepository resourceRepository = downloadInfo.getRepositories().get(0);
        VideoDocRelation back = null;
        try {
            JSONObject jsonObject = new JSONObject(resourceRepository.getExtraData());
            String videoDoc = jsonObject.get("repoExtraDataVideoRelation").toString();
            back = DownloadHelper.getObjectMapper().readValue(videoDoc, VideoDocRelation.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return back;
    }

}
