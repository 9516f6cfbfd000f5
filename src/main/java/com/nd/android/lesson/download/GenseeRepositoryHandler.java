/*
 * Turns a repository flagged as a Gensee recording into one downloadable resource. fetchResource
 * gets the record URL from the course detail service, then asks VodSite for the recording id and
 * then its details, waiting on a CountDownLatch after each request. It saves the URL back into the
 * repository's extra JSON as "gensee_record_path" for the download task to read. The VodSite
 * callbacks arrive on this handler and return results through vodId, downloadError and vodLatch;
 * onVodDetail also writes the recording's storage size into the download task. Repositories
 * without the flag go to VideoHandler's implementation.
 */
package com.nd.android.lesson.download;

import android.net.Uri;
import android.text.TextUtils;

import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.utils.GenseeLog;
import com.gensee.vod.VodSite;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.service.api.course.CourseService;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.download.core.constant.DownloadError;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.exception.FileSizeInvalidException;
import com.nd.hy.android.download.core.exception.InterruptTaskException;
import com.nd.hy.android.platform.course.view.download.RepositoryHandler;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.download.VideoHandler;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class GenseeRepositoryHandler extends VideoHandler implements VodSite.OnVodListener {

        String personalInfoKey;
        CountDownLatch vodLatch;

        PersonalInfo personalInfo;
        ObjectCache<String, PersonalInfo> personalInfoCache;
        VodSite vodSite;

        String vodId;
        DownloadException downloadError;

        ResourceRepository repository;

        /**
         * synchronized because each request keeps its state in fields; overlapping calls would
         * overwrite each other's latch, id and error.
         */
        @Override
        public synchronized RepositoryHandler.ResourceResult fetchResource(ResourceRepository repository, long userId)
                throws DownloadException {
        this.repository = repository;
        String ext = repository.getExtraData();
        try {
            // Extra data is parsed as is, so malformed JSON ends in RESOURCE_ERROR rather than
            // falling back to the superclass.
            JSONObject jsonObject = new JSONObject(ext);
            if (jsonObject.has("gensee_record") && jsonObject.getBoolean("gensee_record")) {

                try {
                    // A BizException from the course service, or an empty record URL, fails with
                    // RESOURCE_ERROR.
                    String strUri = CourseService.getLiveCourseDetail(repository.getUri(), false).getRecordUrl();
                    if (TextUtils.isEmpty(strUri)){
                        throw new DownloadException(DownloadError.RESOURCE_ERROR);
                    }

                    Uri uri = Uri.parse(strUri);

                    // The authority becomes the domain and the "id" query parameter becomes the
                    // number, the same split GenseeRecordDownloadTask uses when it reads this URL
                    // back.
                    requestVodObject(uri.getAuthority(), uri.getQueryParameter("id"));
                    // Success here also requires a non-empty vodId, not just the absence of an
                    // error.
                    checkError();
                    requestVodDetail();

                    // Checked again because onVodErr can also fire during the detail request.
                    throwIfError();

                    jsonObject.put("gensee_record_path", strUri);
                    repository.setExtraData(jsonObject.toString());
                    repository.save();
                    RepositoryHandler.ResourceResult resourceResult = RepositoryHandler.ResourceResult.create();

                    // The resource uri is the recording id, and "gensee_record" is the string
                    // GenseeDownloadFactory matches when it picks a resource handler.
                    resourceResult.addResource(vodId, "gensee_record");
                    return resourceResult;
                } catch (BizException e) {
                    e.printStackTrace();
                    throw new DownloadException(DownloadError.RESOURCE_ERROR);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new DownloadException(DownloadError.RESOURCE_ERROR);
        }
        // Reached only when the "gensee_record" flag is absent or false.
        return (RepositoryHandler.ResourceResult) super.fetchResource(repository, userId);
    }


    private void requestVodObject(String account, String id) throws DownloadException{
        vodSite = new VodSite(FrameContext.getContext());
        vodSite.setVodListener(this);
        InitParam initParam = new InitParam();
        initParam.setDomain(account);
        initParam.setNumber(id);
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setVodPwd("");

        initPersonalInfoCache();
        personalInfo = personalInfoCache.get(personalInfoKey);
        if (personalInfo == null || TextUtils.isEmpty(personalInfo.getNickName())) {
            initParam.setNickName("unknown");
        } else {
            initParam.setNickName(personalInfo.getNickName());
        }
        initParam.setServiceType(ServiceType.ST_TRAINING);

        // Reset before each request so that an earlier repository's result is not taken for this
        // one.
        downloadError = null;
        vodId = null;
        vodLatch = new CountDownLatch(1);
        vodSite.getVodObject(initParam);
        try {
            vodLatch.await();
            if (downloadError != null){
                throw downloadError;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new InterruptTaskException();
        }
    }


    private void checkError() throws DownloadException{
        if (downloadError != null){
            throw downloadError;
        }
        if (TextUtils.isEmpty(vodId)) {
            throw new DownloadException(DownloadError.RESOURCE_ERROR);
        }
    }



    /**
     * The latch is released by onVodErr, or by onVodDetail when it brings a non-null object. An
     * interruption while waiting becomes FileSizeInvalidException.
     */
    private void requestVodDetail() throws DownloadException{
        vodLatch = new CountDownLatch(1);
        vodSite.getVodDetail(vodId);
        try {
            vodLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new FileSizeInvalidException();
        }
    }


    private void throwIfError() throws DownloadException{
        if (downloadError != null){
            throw downloadError;
        }
    }


    @Override
    public void onChatHistory(String id, List<ChatMsg> messages, int reqId, boolean last) {

    }

    @Override
    public void onQaHistory(String id, List<QAMsg> messages, int reqId, boolean last) {

    }

    @Override
    public void onVodErr(int error) {
        GenseeLog.d("Up91VideoRepositoryHandler", "onVodErr " + error);
        downloadError = new DownloadException(DownloadError.RESOURCE_ERROR);
        vodLatch.countDown();
    }

    @Override
    public void onVodObject(String id) {
        GenseeLog.d("Up91VideoRepositoryHandler", "onVodObject " + id);
        vodId = id;
        vodLatch.countDown();
    }

    @Override
    public void onVodDetail(VodObject vodObject) {
        GenseeLog.d("Up91VideoRepositoryHandler", "onVodDetail " + vodObject);
        // Only a non-null object updates the task size and releases the latch.
        if (vodObject != null){
            DownloadTask task = repository.getDownloadTask();
            task.setFileSize(vodObject.getStorage());
            task.save();
            vodLatch.countDown();
        }

    }



    private void initPersonalInfoCache() {
        personalInfoKey = "PERSONAL_INFO_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId();
        personalInfoCache = new ObjectCache<String, PersonalInfo>(FrameContext.getContext(), "PERSONAL_INFO_CACHE", PersonalInfo.class);
    }

}
