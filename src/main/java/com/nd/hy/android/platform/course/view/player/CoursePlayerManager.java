/*
 * Decides how to show a course resource and keeps track of the request being shown. play() first
 * checks that a downloaded copy suits the current video engine or document viewing mode. If it
 * does not, a re-download dialog appears, and its ReDownloadCallback later calls showPlayer()
 * either way. showPlayer() does one of three things: it launches CoursePlayerActivity, adds a
 * full-screen or simple player dialog fragment, or pushes new arguments into the player already
 * showing. currentRequest belongs to each manager, while the static activePlayer is shared by all
 * managers; this class only reads and clears it.
 */
package com.nd.hy.android.platform.course.view.player;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.hermes.frame.view.Navigator;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.provider.PlayerFactory;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.engine.EngineSelector;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.ScaleType;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlayerManager {

    /**
     * Hosts the player and dialog fragments through its support FragmentManager, and is the
     * context for launching CoursePlayerActivity.
     */
    FragmentActivity activity;
    PlayRequest currentRequest;
    /**
     * Shared by every manager instance, and null means no player is showing. clearPlayer() resets
     * it to null, but dismissPlayer() leaves it as is.
     */
    public static WeakReference<PlayerView> activePlayer;
    /**
     * Optional view that is made visible before a new embedded player is added, and is handed to
     * that player as its cover view.
     */
    View containerView;

    public CoursePlayerManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setContainerView(View container) {
        this.containerView = container;
    }

    public boolean isSupportedType(ResourceType resourceType) {
        return PlayerFactory.isSupported(resourceType);
    }

    /**
     * Checks only the static reference, not whether the weak reference still holds a player.
     */
    public boolean isPlayerShowing() {
        return activePlayer != null;
    }

    /**
     * currentRequest may be null while a player from another manager is showing. Resources are
     * matched by id, not by identity.
     */
    public boolean isResourcePlaying(PlatformResource resource) {
        return isPlayerShowing()
                && currentRequest != null
                && currentRequest.resource != null
                && currentRequest.resource.getResourceId().equals(resource.getResourceId());
    }

    /**
     * A compatible, missing or unrecognised download goes straight to showPlayer(). Otherwise the
     * dialog's callback shows the same request after the user either cancels or confirms a
     * re-download.
     */
    public void play(PlayRequest request) {
        if (isDownloadUsable(request)) {
            showPlayer(request);
        } else {
            ReDownloadDialogFragment.ReDownloadListener listener = new ReDownloadCallback(this);
            showReDownloadDialog(request, listener);
        }
    }

    /**
     * Package-private so ReDownloadCallback can call it after the dialog closes.
     */
    final void showPlayer(PlayRequest request) {
        // The activity path passes only the task id, fitWidth and scaleType, so downloadTask must
        // be non-null here, and the course and resource are not forwarded.
        if (request.launchActivity) {
            currentRequest = request;
            final Bundle args = new Bundle();
            args.putLong("downloadTaskId", currentRequest.downloadTask.getTaskId());
            args.putBoolean("fitWidth", currentRequest.fitWidth);
            args.putSerializable("scaleType", currentRequest.scaleType);
            new Navigator(activity).setTargetClass(CoursePlayerActivity.class)
                    .setExtras(args).launch();
        } else {
            // Computed once, but only the new-fragment branch and the mode comparison below use
            // it. Reused players keep their current mode for their arguments.
            final boolean fullScreen = shouldFullScreen(request);
            if (!isPlayerShowing()) {
                if (containerView != null) {
                    containerView.setVisibility(View.VISIBLE);
                }
                currentRequest = request;
                final Bundle args = buildArguments(currentRequest, fullScreen);
                final AbsPlayerDialogFragment player = fullScreen
                        ? FullScreenPlayerDialogFragment.newInstance(args)
                        : SimplePlayerDialogFragment.newInstance(args);
                player.setCoverView(containerView);
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.add(player, AbsPlayerDialogFragment.TAG);
                ft.commit();
            } else if (currentRequest != null && currentRequest.resource.getType() == request.resource.getType()) {
                currentRequest = request;
                Bundle args = buildArguments(currentRequest, activePlayer.get().isFullScreen());
                activePlayer.get().updateArguments(args);
            } else {
                // Different type: if the existing player class already matches the wanted mode, it
                // is stopped and refreshed. Otherwise clearPlayer() nulls activePlayer, so the
                // recursive showPlayer() takes the new-fragment branch and cannot recurse again.
                currentRequest = request;
                final Bundle args = buildArguments(currentRequest, activePlayer.get().isFullScreen());
                if ((fullScreen && activePlayer.get() instanceof FullScreenPlayerDialogFragment) // 同屏幕模式，通知刷新资源即可
                        || (!fullScreen && activePlayer.get() instanceof SimplePlayerDialogFragment)) {
                    activePlayer.get().stopPlayback();
                    activePlayer.get().updateArguments(args);
                } else {
                    clearPlayer();
                    showPlayer(request);
                }
            }
        }
    }

    /**
     * 根据具体资源类型和 {@link PlayRequest#resourceFlags} 计算最终的 fullScreen
     * 标志位：1 视频，2 文档，4 练习，7 全部
     */
    private boolean shouldFullScreen(PlayRequest request) {
        // The initial true survives only when the flags equal FULLSCREEN_ALL. For example, with
        // FULLSCREEN_VIDEO | FULLSCREEN_DOC, a video or document goes full screen and an exercise
        // does not. Any other resource type stays embedded unless the flags are FULLSCREEN_ALL.
        boolean fullScreen = true;
        if (request.resourceFlags == CourseStudyConfiguration.FULLSCREEN_NONE) {
            fullScreen = false;
        } else if (request.resourceFlags != CourseStudyConfiguration.FULLSCREEN_ALL) {
            if (request.resource.getType() == ResourceType.VIDEO) {
                fullScreen = (request.resourceFlags & CourseStudyConfiguration.FULLSCREEN_VIDEO) == CourseStudyConfiguration.FULLSCREEN_VIDEO;
            } else if (request.resource.getType() == ResourceType.DOCUMENT) {
                fullScreen = (request.resourceFlags & CourseStudyConfiguration.FULLSCREEN_DOC) == CourseStudyConfiguration.FULLSCREEN_DOC;
            } else if (request.resource.getType() == ResourceType.EXERCISE) {
                fullScreen = (request.resourceFlags & CourseStudyConfiguration.FULLSCREEN_EXERCISE) == CourseStudyConfiguration.FULLSCREEN_EXERCISE;
            } else {
                fullScreen = false;
            }
        }

        return fullScreen;
    }

    /**
     * Destroys the player and its interface via finish(), but keeps the static activePlayer
     * reference; only this manager's request is forgotten.
     */
    public void dismissPlayer() {
        if (activePlayer != null) {
            activePlayer.get().stopPlayback();
            activePlayer.get().finish();
        }
        currentRequest = null;
    }

    /**
     * Removes only the interface via dismiss(), then clears both references so that
     * isPlayerShowing() reports false for every manager.
     */
    private void clearPlayer() {
        if (activePlayer != null) {
            activePlayer.get().stopPlayback();
            activePlayer.get().dismiss();
        }
        activePlayer = null;
        currentRequest = null;
    }

    /**
     * width and height stay 0 and scaleType stays null when the Builder never set them.
     */
    private Bundle buildArguments(PlayRequest request, boolean fullScreen) {
        final Bundle args = new Bundle();
        args.putSerializable("course", request.course);
        args.putSerializable("resource", request.resource);
        args.putSerializable("scaleType", request.scaleType);
        args.putInt("width", request.width);
        args.putInt("height", request.height);
        args.putBoolean("fitWidth", request.fitWidth);
        args.putBoolean("fullScreen", fullScreen);
        return args;
    }

    /**
     * 检查本地下载资源的可用性
     */
    private boolean isDownloadUsable(PlayRequest request) {
        // Without a task, the task is looked up by resource type and id. With a task, the resource
        // is rebuilt from it, so the task's own resource type decides which check runs.
        DownloadTask task = request.downloadTask;
        PlatformResource resource = request.resource;
        if (task == null) {
            task = DownloadHelper.findTask(request.resource.getType(), request.resource.getResourceId());
        } else {
            ResourceProvider resourceProvider = new ResourceProvider(task);
            resource = resourceProvider.getPlatformResource();
        }

        // A missing task, a missing resource, or a type other than video or document counts as
        // usable, so only downloaded videos and documents can raise the dialog.
        if ((task != null) && (resource != null)) {
            if (resource.getType() == ResourceType.VIDEO) {
                return isVideoCompatible(task);
            } else if (resource.getType() == ResourceType.DOCUMENT) {
                return isDocumentCompatible(task);
            }
        }

        return true;
    }

    private boolean isVideoCompatible(DownloadTask task) {
        String videoUri = null;
        // Uses the first resource tagged "video". A task without one is treated as compatible.
        for (final DownloadResource resource : task.getResources()) {
            if ("video".equals(resource.getExtraData())) {
                videoUri = resource.getUri();
                break;
            }
        }

        if (videoUri != null) {
            // The test is a plain substring match on the whole URI. The ORIGINAL engine rejects
            // URIs containing "f4v", and both VLC engines reject "mp4"; for example, ".../a.mp4"
            // under VLC gives false and the dialog. Other engines accept everything.
            EngineType type = EngineSelector.getEngineType();
            if (type == EngineType.ORIGINAL) {
                if (videoUri.indexOf("f4v") != -1) {
                    return false;
                }
            } else if ((type == EngineType.VLC) || (type == EngineType.VLC_NEW)) {
                if (videoUri.indexOf("mp4") != -1) {
                    return false;
                }
            }
        }

        return true;
    }

    private boolean isDocumentCompatible(DownloadTask task) {
        String docUri = null;
        for (final DownloadResource resource : task.getResources()) {
            if ("document".equals(resource.getExtraData())) {
                docUri = resource.getUri();
                break;
            }
        }

        if (docUri != null) {
            // 判断文档格式与当前查看模式是否兼容
            String extra = task.getRepositories().get(0).getExtraData();
            try {
                final JSONObject jsonObject = new JSONObject(extra);
                // getString throws JSONException when the key is absent, which ends up in the
                // catch below and returns true.
                String docJson = jsonObject.getString("repoExtraDataDocument");
                if (docJson != null) {
                    DocumentResource document = DownloadHelper.getObjectMapper().readValue(docJson, DocumentResource.class);
                    // The format check applies only when documentType is 0, or when documentType
                    // is null and playFormat is not "threescreen"; every other document passes.
                    if (((document.getDocumentType() != null)
                            && (document.getDocumentType() == 0))
                            || ((document.getDocumentType() == null)
                                && !document.getPlayFormat().equals("threescreen"))) {
                        String docType = DownloadHelper.getDocumentTypeName();
                        // Example: docUri ".../x.pdf" with a mode of "image" returns false, and
                        // ".../p.jpg" with any mode other than "image" also returns false.
                        if ((docUri.indexOf(".pdf") != -1) && !docType.equals("pdf")) {
                            // 文档为 PDF，但模式是图片
                            return false;
                        } else if ((docUri.indexOf(".jpg") != -1) && !docType.equals("image")) {
                            // 文档为图片，但模式是 PDF
                            return false;
                        }
                    }
                }
            } catch (JSONException e) {
                // Every parse failure is only logged and falls through to true, so unreadable
                // metadata never blocks playback.
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * The dialog is tagged with its simple class name. A visible one stops a second from stacking.
     * One that is added but not visible is dismissed and replaced by a fresh dialog carrying this
     * request.
     */
    private void showReDownloadDialog(PlayRequest request, ReDownloadDialogFragment.ReDownloadListener callback) {
        ReDownloadDialogFragment dialogFragment =
                (ReDownloadDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ReDownloadDialogFragment.class.getSimpleName());
        if (dialogFragment == null) {
            dialogFragment = new ReDownloadDialogFragment(request);
        } else {
            if (dialogFragment.isVisible()) {
                return;    // 禁止重叠弹出
            }
        }

        if (dialogFragment.isAdded()) {    // 如果对话框已经 add 过了
            dialogFragment.dismiss();
            dialogFragment = new ReDownloadDialogFragment(request);
        }

        dialogFragment.setListener(callback);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, ReDownloadDialogFragment.class.getSimpleName());
        ft.commit();
    }

    /**
     * Lets a caller record the request without showing anything, which isResourcePlaying() then
     * compares against.
     */
    public void setCurrentRequest(PlayRequest request) {
        currentRequest = request;
    }

    /**
     * Fields are package-private and set through Builder.build(); setResource() is the only public
     * way to change one afterwards.
     */
    public static class PlayRequest {
        PlatformCourseInfo course;
        PlatformResource resource;
        DownloadTask downloadTask;
        int resourceFlags;
        boolean fitWidth;
        ScaleType scaleType;
        int width;
        int height;
        boolean launchActivity;

        public void setResource(PlatformResource resource) {
            this.resource = resource;
        }
    }

    /**
     * Any value left unset stays at the Java default: null references, 0 for resourceFlags and
     * size, and false for fitWidth and launchActivity.
     */
    public static class Builder {
        PlatformCourseInfo course;
        PlatformResource resource;
        DownloadTask downloadTask;
        int resourceFlags;
        boolean fitWidth;
        ScaleType scaleType;
        int width;
        int height;
        boolean launchActivity;

        public Builder setCourse(PlatformCourseInfo course) {
            this.course = course;
            return this;
        }

        public Builder setResource(PlatformResource resource) {
            this.resource = resource;
            return this;
        }

        public Builder setDownloadTask(DownloadTask downloadTask) {
            this.downloadTask = downloadTask;
            return this;
        }

        public Builder setLaunchActivity(boolean launchActivity) {
            this.launchActivity = launchActivity;
            return this;
        }

        public Builder setResourceFlags(int resourceFlags) {
            this.resourceFlags = resourceFlags;
            return this;
        }

        public Builder setFitWidth(boolean fitWidth) {
            this.fitWidth = fitWidth;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public PlayRequest build() {
            PlayRequest request = new PlayRequest();
            request.course = course;
            request.resource = resource;
            request.downloadTask = downloadTask;
            request.launchActivity = launchActivity;
            request.resourceFlags = resourceFlags;
            request.fitWidth = fitWidth;
            request.width = width;
            request.height = height;
            request.scaleType = scaleType;
            return request;
        }
    }
}
