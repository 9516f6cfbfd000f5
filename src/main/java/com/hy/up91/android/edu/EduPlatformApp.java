/*
 * Application subclass whose framework hooks set everything up. onPostInit, on the main thread,
 * configures the SDKs in order and starts counting living activities. onInit, in the background,
 * registers LessonSyncManager for network changes, and onLaunch removes it again. While it is
 * registered, a switch to Wi-Fi with a logged-in user resumes lesson downloads in the background.
 * Push messages reach the receiver registered here and go through PushListener to the push agent's
 * message handler.
 */
package com.hy.up91.android.edu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.injection.component.EduActivityComponent;
import com.hy.up91.android.edu.injection.component.EduComponent;
import com.hy.up91.android.edu.service.UserSessionProvider;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.android.lesson.download.GenseeDownloadFactory;
import com.nd.android.lesson.download.GenseeRepositoryHandler;
import com.nd.hy.android.auth.utils.AucContextUtils;
import com.nd.hy.android.commons.util.net.NetStateListener;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactoryHolder;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.AssistErrorHandler;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.frame.HermesApp;
import com.nd.hy.android.hermes.frame.service.RequestManager;
import com.nd.hy.android.platform.course.view.CourseStudySetup;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.umengtool.message.MessageListener;
import com.nd.hy.android.umengtool.message.PushMessageReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import cn.xiaoneng.sdk.SdkInstance;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 应用: sets the frameworks going at start (the user's session, the app's settings, the services
 * the pages are injected with, course study and downloads, customer chat, push) and resumes the
 * user's lesson downloads that waited for Wi-Fi.
 */
public class EduPlatformApp extends HermesApp {

    /**
     * 本次运行是否已检查过更新
     */
    public static boolean updateChecked = false;

    /**
     * Activities created and not yet destroyed.
     */
    private int livingActivities;

    /**
     * Set in onInit and read by onLaunch; null until onInit has run.
     */
    private LessonSyncManager lessonSyncManager;

    /**
     * Kept here because the push receiver holds it weakly.
     */
    private MessageListener pushListener;

    @Override
    protected RequestManager createRequestManager() {
        return new AssistErrorHandler();
    }

    /**
     * Runs on the main thread at start, right after the frame context is set.
     */
    @Override
    protected void onPostInit() {
        Config.init();
        // Registered before any page exists, so livingActivities counts every activity from the
        // first one.
        registerActivityLifecycleCallbacks(new ActivityCounter(this));

        // 用户
        AucContextUtils.init(this);
        // The auth provider is set up before the later login checks (chat below and the Wi-Fi
        // sync) call isUserLogin.
        AuthProvider.INSTANCE.init(this);
        AssistModule.INSTANCE.init(new UserSessionProvider());
        // Builder calls on the shared config: the partner id is the package's product code (137
        // from "p137"), and the key suffix becomes "_p137".
        AssistConfig.getInstance()
                .setRelease(!Config.IS_TEST)
                .setAppKey(Config.PACKAGE_ID)
                .setPartnerId(Config.getPackageId())
                .setChannelId(1)
                .setSpecialId(1)
                .setProjectId(Config.PACKAGE_ID)
                .setChat("kf_9001", "kf_9001_1000")
                .setMessagePushMode("on")
                .setKeySuffix("_" + Config.PACKAGE_ID);

        ImageLoaderHelper.init(this);
        Fresco.initialize(this);

        // 页面的服务注入
        EduComponent.EduComponentHolder.setComponent(EduActivityComponent.builder().build());

        // 课程学习和下载
        CourseStudySetup.initLegacy(this, new CourseDataProvider(this));
        // Downloads use the factory built with the test flag and the package id, and video
        // resources go to the handler registered under the name "VIDEO".
        DownloaderFactoryHolder.setFactory(new GenseeDownloadFactory(Config.IS_TEST, Config.PACKAGE_ID));
        DownloadManager.getInstance().registerHandler(ResourceType.VIDEO.name(), new GenseeRepositoryHandler());

        // 客服
        boolean login = AuthProvider.INSTANCE.isUserLogin();
        // The chat SDK gets the user id and last account only when the user is logged in; a user
        // who is logged out at start is passed as two nulls.
        SdkInstance.getInstance().initialize(this, AssistConfig.getInstance().getChatSiteId(),
                login ? String.valueOf(AuthProvider.INSTANCE.getUserId()) : null,
                login ? AuthProvider.INSTANCE.getLastUserAccount() : null);

        // 推送 (AssistActivity enables it and reports the start with each page it creates)
        PushAgent pushAgent = PushAgent.getInstance(this);
        // PushListener later looks up this message handler from the push agent.
        pushAgent.setMessageHandler(new CustomMessageHandler(this));
        pushAgent.setNotificationClickHandler(new NotificationClickHandler(this));
        pushListener = new PushListener();
        // Only broadcasts with this action reach the receiver, which hands them to pushListener.
        registerReceiver(new PushMessageReceiver(pushListener),
                new IntentFilter("com.nd.hy.android.umengtool.message.intent.action.MESSAGE"));
    }

    /**
     * Runs in the background once the database and the network state are ready.
     */
    @Override
    protected void onInit() {
        lessonSyncManager = new LessonSyncManager();
        // From here on, network changes reach LessonSyncManager until onLaunch unregisters it.
        NetStateManager.registerListener(lessonSyncManager);
    }

    @Override
    protected void onLaunch() {
        // The null check covers onLaunch running before onInit has set the field.
        if (lessonSyncManager != null) {
            NetStateManager.unregisterListener(lessonSyncManager);
        }
    }

    /**
     * 应用是否有页面在运行
     */
    public boolean isAppRunning(Context context) {
        // True while at least one activity has been created and not yet destroyed.
        return livingActivities > 0;
    }

    /**
     * 课程下载同步: when Wi-Fi comes back, the user's lesson downloads that paused for the network
     * (or failed) start again.
     */
    class LessonSyncManager implements NetStateListener {

        @Override
        public void onNetStateChanged(NetStateManager.NetState state) {
            // Any other network state, or a user who is not logged in, does nothing.
            if (state == NetStateManager.NetState.WIFI && AuthProvider.INSTANCE.isUserLogin()) {
                // defer runs LessonIdsSupplier only when subscribed, and subscribeOn moves that
                // work to the io scheduler; results go to DownloadCallback and failures to
                // ErrorCallback.
                Observable.defer(new LessonIdsSupplier(this))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DownloadCallback(this), new ErrorCallback(this));
            }
        }
    }

    /**
     * A message the push receiver got goes to the push SDK's message handler (CustomMessageHandler).
     */
    private static class PushListener implements MessageListener {

        @Override
        public void onMessage(Context context, UMessage message) {
            // The handler is looked up at each message, so it is the one set in onPostInit.
            PushAgent.getInstance(context).getMessageHandler().handleMessage(context, message);
        }
    }

    /**
     * Counts activities: each creation adds one and each destruction takes one away, while the
     * other callbacks do nothing. Example: two pages created and one destroyed leave 1, so
     * isAppRunning is true.
     */
    private static class ActivityCounter implements Application.ActivityLifecycleCallbacks {

        final EduPlatformApp app;

        ActivityCounter(EduPlatformApp app) {
            this.app = app;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            app.livingActivities++;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            app.livingActivities--;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
