/*
 * Downloads one Gensee recording for a DownloadResource by driving the SDK's VodDownLoader and
 * blocking the calling thread until a callback reports an end. If VodMr has no object for the
 * resource uri, it first asks VodSite for one, using the URL stored in the repository's extra
 * JSON, and waits on a CountDownLatch. If the returned id differs, it rewrites the resource's uri
 * and local path. The SDK callbacks arrive on this instance and report back through shared fields:
 * vodId and downloadError from VodSite, and downloadError and the static downloading flag from
 * VodDownLoader. A class-wide lock keeps other instances out while one is downloading.
 */
package com.nd.android.lesson.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.utils.GenseeLog;
import com.gensee.vod.VodMr;
import com.gensee.vod.VodSite;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.constant.DownloadError;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.exception.InterruptTaskException;
import com.nd.hy.android.download.core.service.task.base.ResourceDownloadWorker;
import com.nd.hy.android.download.core.service.task.base.TaskProgressHandler;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class GenseeRecordDownloadTask extends ResourceDownloadWorker implements VodDownLoader.OnDownloadListener, VodSite.OnVodListener {
    protected static final String TAG = GenseeRecordDownloadTask.class.getSimpleName();


    VodSite vodSite;

    String vodId;
    /**
     * Starts at -1 so the first progress callback, even one reporting 0 percent, is passed on.
     */
    int lastPosition = -1;
    String personalInfoKey;

    CountDownLatch vodLatch;

    ObjectCache<String, PersonalInfo> personalInfoCache;
    PersonalInfo personalInfo;

    /**
     * Set by a callback that ends the work with failure. The blocked thread rethrows it after the
     * latch opens or inside the polling loop.
     */
    DownloadException downloadError;

    VodDownLoader downloader;
    /**
     * Set once the task is interrupted, so the onDLStop that follows the explicit stop is not
     * recorded as an error.
     */
    boolean cancelled = false;
    /**
     * Static, so it is shared by every instance. The polling loop runs until a callback clears it.
     */
    private static volatile boolean downloading = false;

    public GenseeRecordDownloadTask(Context context, DownloadResource resource,
                                    TaskProgressHandler progressHandler) {
        super(context, resource, progressHandler);
    }


    /**
     * One recording at a time, as the SDK's downloader and the polling loop below take them.
     */
    @Override
    public void download() throws DownloadException {
        synchronized (GenseeRecordDownloadTask.class) {
            downloadRecording();
        }
    }

    private void downloadRecording() throws DownloadException {
        try {
            // Waits one second before starting. An interruption during the wait becomes
            // InterruptTaskException.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new InterruptTaskException();
        }
        try {
            // Checks for cancellation before any SDK work, marking the task cancelled before
            // rethrowing.
            progressHandler.checkInterrupted();
        } catch (InterruptTaskException e) {
            cancelled = true;
            throw e;
        }



        String localPath;
        String uri = resource.getUri();

        // When VodMr already knows this uri, the VodSite lookup is skipped and the uri is kept as
        // is.
        VodObject vo = VodMr.getIns().getVodObjById(uri);
        if (vo == null) {
            try {
                // gensee_record_path holds the record URL that GenseeRepositoryHandler stored. Its
                // authority becomes the domain and its "id" query parameter becomes the number.
                JSONObject ext = new JSONObject(resource.getRepository().getExtraData());
                Uri path = Uri.parse(ext.getString("gensee_record_path"));
                requestVodObject(path.getAuthority(), path.getQueryParameter("id"));
                if (downloadError != null) {
                    throw downloadError;
                }
                if (TextUtils.isEmpty(uri)){
                    throw new DownloadException(DownloadError.INVALID_URI);
                }
                // If the lookup returns a different id, the id segment of the stored path is
                // swapped, for example ".../0/A/" becomes ".../0/B/", so that the substring step
                // below still finds the uri.
                if (!uri.equals(vodId)) {
                    Log.w("GenseeDlFileThread", "mVodId changed, from " + uri + " to " + vodId);
                    String oldPath = resource.getLocalPath();
                    if (!TextUtils.isEmpty(oldPath)) {
                        resource.setLocalPath(oldPath.replace(File.separator + uri + File.separator, File.separator + vodId + File.separator));
                    }
                    uri = vodId;
                    resource.setUri(uri);
                    resource.save();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                throw new DownloadException(e.getMessage());
            }
        }

        // On the first run the path is built as root, then "0", then uri. The "0" is the same
        // value passed to VodDownLoader.instance.
        if (TextUtils.isEmpty(resource.getLocalPath())) {
            localPath = DownloadManager.getInstance().getDownloadPath() + File.separator;
            resource.setLocalPath(localPath + "0" + File.separator + uri + File.separator);
            resource.save();
        } else {
            String storedPath = resource.getLocalPath();
            // Recovers the root from the stored path. For "R/0/U/", indexOf(U) minus 2 drops "0/"
            // and leaves "R/", the same form built on the first run.
            localPath = storedPath.substring(0, storedPath.indexOf(uri) - 2);
        }

        int downRet;
        // Auto-download of the next item is turned off so the SDK fetches only this uri.
        downloader = VodDownLoader.instance(context, "0", this, localPath);
        downloader.setAutoDownloadNext(false);
        // Set before download() so that a callback clearing it during that call is not overwritten
        // afterwards.
        downloading = true;
        downRet = downloader.download(uri);
        switch (downRet) {
            case 0:
                // Polls every 500 ms until onDLFinish, onDLStop or onDLError clears the flag. An
                // interruption, or an error recorded meanwhile, stops and releases the downloader
                // before the exception is rethrown.
                while (downloading) {
                    try {
                        progressHandler.checkInterrupted();
                        if (downloadError != null){
                            throw downloadError;
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            throw new InterruptTaskException();
                        }
                    } catch (InterruptTaskException e) {
                        cancelled = true;
                        downloader.stop(uri);
                        downloader.release();
                        throw e;
                    }
                }
                // The error and stop callbacks set downloadError before clearing the flag, so the
                // method returns normally only after onDLFinish.
                if (downloadError != null){
                    throw downloadError;
                }
                break;
            // Each nonzero return code from download() becomes a DownloadException with a fixed
            // message. Codes 1 and 2 mean the recording is already queued or another download is
            // running.
            case 1:
                throw new DownloadException("录制件已在下载队列中");
            case 2:
                throw new DownloadException("当前已有下载任务 。目前的机制是单任务下载");
            case 3:
                throw new DownloadException("SD卡异常");
            case 4:
                throw new DownloadException("目标不存在");

            case 5:
                throw new DownloadException("传入参数为空");
            case 6:
                throw new DownloadException("下载地址为空");
            default:
                throw new DownloadException("UNKNOWN");
        }

    }

    /**
     * Builds an InitParam with blank login fields and the nickname from the per-user cache, or
     * "unknown". It then blocks until onVodObject or onVodErr counts down the latch, and rethrows
     * any recorded error.
     */
    private void requestVodObject(String account, String id) throws DownloadException {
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

        vodLatch = new CountDownLatch(1);
        vodSite.getVodObject(initParam);
        try {
            vodLatch.await();
            if (downloadError != null) {
                throw downloadError;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new InterruptTaskException();
        }
    }

    private void initPersonalInfoCache() {
        personalInfoKey = "PERSONAL_INFO_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId();
        personalInfoCache = new ObjectCache<String, PersonalInfo>(FrameContext.getContext(), "PERSONAL_INFO_CACHE", PersonalInfo.class);
    }

    @Override
    public void onDLPrepare(String id) {
        GenseeLog.d(TAG, "onDLPrepare " + id);
    }

    @Override
    public void onDLStart(String id) {
        GenseeLog.d(TAG, "onDLStart " + id);
    }

    @Override
    public void onDLPosition(String id, int percent) {
        // Forwards progress only when the percent changes, so repeated callbacks with the same
        // value are dropped.
        if (lastPosition != percent) {
            lastPosition = percent;
            progressHandler.updateProgress(lastPosition);

            GenseeLog.d(TAG, "onDLPosition " + id + " " + percent);
        }
    }

    @Override
    public void onDLStop(String id) {
        // After an interruption the polling loop stops the downloader itself, so the stop callback
        // is ignored. Any other stop counts as a failure and ends the loop.
        if (!cancelled) {
            downloadError = new DownloadException("voidId " + id + ", onDLStop");
            downloading = false;
            GenseeLog.d(TAG, "onDLStop " + id);
        }
    }

    @Override
    public void onDLError(String id, int error) {
        downloadError = new DownloadException("voidId " + id + ", " + error);
        downloading = false;
        GenseeLog.d(TAG, "onDLError " + id + " " + error);

    }

    @Override
    public void onDLFinish(String id, String localPath) {
        downloading = false;
        GenseeLog.d(TAG, "onDLFinish " + id + " " + localPath);
    }


    @Override
    public void onChatHistory(String id, List<ChatMsg> messages, int reqId, boolean last) {

    }

    @Override
    public void onQaHistory(String id, List<QAMsg> messages, int reqId, boolean last) {

    }

    /**
     * Records a resource error and releases the thread waiting in requestVodObject.
     */
    @Override
    public void onVodErr(int error) {
        GenseeLog.d("GenseeDownloadFileThread", "onVodErr " + error);
        downloadError = new DownloadException(DownloadError.RESOURCE_ERROR);
        vodLatch.countDown();
    }

    /**
     * Stores the recording id, which the caller compares with the resource uri.
     */
    @Override
    public void onVodObject(String id) {
        GenseeLog.d("GenseeDownloadFileThread", "onVodObject " + id);
        vodId = id;
        vodLatch.countDown();
    }

    @Override
    public void onVodDetail(VodObject vodObject) {

    }
}
