/*
 * Carries the course info and resource that a player needs, in an online form or an offline form.
 * The online constructor takes the data layer and the models directly. The offline constructor
 * rebuilds both models from JSON stored in a download task and marks the provider offline.
 * getDownloadTask returns the stored task when offline; otherwise it looks the task up by resource
 * type and id.
 */
package com.nd.hy.android.platform.course.view.player.provider;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceProvider implements Serializable {

    private CourseDataLayer mDataLayer;

    private PlatformCourseInfo mPlatformCourseInfo;
    private PlatformResource mPlatformResource;

    private DownloadTask mDownloadTask;

    /**
     * Package-private and set only by the download-task constructor; the online constructor keeps
     * the false default.
     */
    boolean isOffline = false;

    public ResourceProvider(CourseDataLayer dataLayer, PlatformCourseInfo platformCourseInfo, PlatformResource platformResource) {
        this.mDataLayer = dataLayer;
        this.mPlatformResource = platformResource;
        this.mPlatformCourseInfo = platformCourseInfo;
    }

    /**
     * An offline provider has no data layer, so getDataLayer returns null.
     */
    public ResourceProvider(DownloadTask downloadTask) {
        isOffline = true;
        mDownloadTask = downloadTask;

        try {
            // Only the first repository's extra data is read. It must be a JSON object whose two
            // string fields each hold a further JSON document.
            String extData = mDownloadTask.getRepositories().get(0).getExtraData();
            JSONObject json = new JSONObject(extData);
            String repoExtraDataPlatformCourseInfo = json.getString("repoExtraDataPlatformCourseInfo");
            // Each nested string is decoded by the shared Jackson ObjectMapper into its model
            // class.
            mPlatformCourseInfo = DownloadHelper.getObjectMapper().readValue(repoExtraDataPlatformCourseInfo, PlatformCourseInfo.class);
            String repoExtraDataPlatformResource = json.getString("repoExtraDataPlatformResource");
            mPlatformResource = DownloadHelper.getObjectMapper().readValue(repoExtraDataPlatformResource, PlatformResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public CourseDataLayer getDataLayer() {
        return mDataLayer;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public PlatformResource getPlatformResource() {
        return mPlatformResource;
    }

    public DownloadTask getDownloadTask() {
        // When online, the task is looked up again on every call from the resource's type and id,
        // so the resource must be non-null.
        return isOffline() ? mDownloadTask : DownloadHelper.findTask(mPlatformResource.getType(), mPlatformResource.getResourceId());
    }

    public boolean isOffline() {
        return isOffline;
    }

}
