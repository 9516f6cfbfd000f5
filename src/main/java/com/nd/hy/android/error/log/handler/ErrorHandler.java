package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.error.log.config.ErrorLogConfig;
import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.hy.android.error.log.model.DeviceMessage;
import com.nd.hy.android.error.log.model.DeviceStateMessage;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.monitor.BatteryMonitor;
import com.nd.hy.android.error.log.monitor.LocationTracker;
import com.nd.hy.android.error.log.monitor.NetMonitor;
import com.nd.hy.android.error.log.util.CpuUsage;
import com.nd.hy.android.error.log.util.HttpClientHelper;
import com.nd.hy.android.error.log.util.JsonUtil;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Desc: 错误日志上报
 * <p>
 * Each report gets the device state the monitors gather, is stored as an UploadErrorMessage and
 * posted (gzip JSON) to the upload URL of the config. A stored report is deleted once the server
 * has taken it; one the server did not take is sent again with the next report.
 */
public class ErrorHandler {

    /**
     * Path of the error-log upload on the app's server, under the one setting (ServerSetting).
     */
    public static final String UPLOAD_PATH = "/v1/error_logs";

    // 每次上报时即上传所有未上传的报告
    public static final int UPLOAD_STRATEGY_REAL_TIME = 0;

    private ErrorLogConfig config;
    private AppMessage appMessage;
    private DeviceMessage deviceMessage;

    /**
     * Sets the config up (this app has no key or secret for the error-log server), reads the app
     * and device information and starts the DNS lookup and the location.
     */
    public void init(Activity activity) {
        String clientId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        config = new ErrorLogConfig(clientId, ServerSetting.url(UPLOAD_PATH), UPLOAD_STRATEGY_REAL_TIME, null, null);
        appMessage = createAppMessage(activity);
        deviceMessage = createDeviceMessage(activity);
        NetMonitor.getInstance().start(activity);
        LocationTracker.getInstance().start(activity);
    }

    /**
     * Starts the monitors that follow the device state; detach stops them.
     */
    public void attach(Context context) {
        BatteryMonitor.getInstance().register(context);
        NetMonitor.getInstance().register(context);
        LocationTracker.getInstance().requestUpdates();
    }

    public void detach(Context context) {
        BatteryMonitor.getInstance().unregister(context);
        NetMonitor.getInstance().unregister(context);
        LocationTracker.getInstance().stopUpdates();
    }

    /**
     * Stores the report with the current device state, then uploads the stored reports, off the
     * calling thread.
     */
    public void report(final Activity activity, final UploadErrorMessage uploadErrorMessage) {
        Observable.fromCallable(() -> {
            uploadErrorMessage.deviceStateMessage = getDeviceState(activity);
            uploadErrorMessage.save();
            return uploadStored();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(count -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Uploads the report at once without storing it; the observer gets the server's answer on the
     * main thread, or an IOException when the server did not take it.
     */
    public Subscription upload(final Activity activity, Observer<String> observer,
                               final UploadErrorMessage uploadErrorMessage) {
        return Observable.fromCallable(() -> {
            uploadErrorMessage.deviceStateMessage = getDeviceState(activity);
            String response = post(uploadErrorMessage);
            if (response == null) {
                throw new IOException("error log not taken by " + config.getUploadUrl());
            }
            return response;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * One upload at a time, so that no stored report is sent twice.
     */
    private synchronized int uploadStored() {
        List<UploadErrorMessage> messages = new Select().from(UploadErrorMessage.class).execute();
        int count = 0;
        for (UploadErrorMessage message : messages) {
            if (post(message) != null) {
                message.delete();
                count++;
            }
        }
        return count;
    }

    /**
     * The app and device parts are not stored with the report: they are the current ones.
     */
    private String post(UploadErrorMessage uploadErrorMessage) {
        uploadErrorMessage.appMessage = appMessage;
        uploadErrorMessage.deviceMessage = deviceMessage;
        return HttpClientHelper.getInstance().post(config.getUploadUrl(), JsonUtil.toJson(uploadErrorMessage), true);
    }

    private DeviceStateMessage getDeviceState(Activity activity) {
        NetMonitor netMonitor = NetMonitor.getInstance();
        DeviceStateMessage state = new DeviceStateMessage();
        state.battery = BatteryMonitor.getInstance().getBatteryLevel();
        state.network = netMonitor.getNetworkType(activity);
        state.carrier = netMonitor.getLocalAddress(activity);
        state.location = LocationTracker.getInstance().getCoordinates();
        state.ip = netMonitor.getIp();
        state.dns = netMonitor.getDns();

        // 可用内存/总内存
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        state.memory = (memoryInfo.availMem >> 20) + "M/" + (memoryInfo.totalMem >> 20) + "M";

        int[] cpuUsage = CpuUsage.sampleCpuUsage();
        state.cpuTotal = cpuUsage[0];
        state.cpuProcess = cpuUsage[1];
        return state;
    }

    private AppMessage createAppMessage(Activity activity) {
        AppMessage app = new AppMessage();
        PackageManager packageManager = activity.getPackageManager();
        app.clientId = config.getClientId();
        app.packageName = activity.getPackageName();
        app.appName = String.valueOf(activity.getApplicationInfo().loadLabel(packageManager));
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(app.packageName, 0);
            app.version = packageInfo.versionName;
            app.versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return app;
    }

    private DeviceMessage createDeviceMessage(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        DeviceMessage device = new DeviceMessage();
        device.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        device.version = Build.VERSION.RELEASE;
        device.platform = "android";
        device.supported = Build.CPU_ABI;
        device.resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        return device;
    }

}
