/*
 * Builds the update-confirmation dialog from a Umeng UpdateResponse, showing the version, sizes
 * and change log. The connectivity check picks which action button appears. Two variants exist.
 * showUpdateDialog closes on any button and checks storage before downloading. showDialogIfActive
 * stays open, swaps its buttons for a live progress button, and is skipped for a finishing
 * activity. Button handlers call back into downloadOrInstall, which either starts the agent
 * download or installs an already-downloaded package. The optional UpdateCallback receives show,
 * dismiss and button events through small listener classes.
 */
package com.nd.hy.android.umengtool.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.io.File;

/**
 * Umeng更新提示自定义UI工具类
 */
public class UpdateDialogHelper {
    /**
     * Package-private because every listener reads owner.activity for strings and toasts; all
     * inflation, connectivity and agent calls use this activity.
     */
    Activity activity = null;
    private boolean  enabled = true;   //默认启用
    private int      lastProgress = Integer.MIN_VALUE;

    /**
     * Each call turns on the update agent's debug mode globally before building a helper, and the
     * private constructor makes this the only way in.
     */
    public static UpdateDialogHelper create(Activity activity) {
        UpdateConfig.setDebug(true);

        return new UpdateDialogHelper(activity);
    }

    private UpdateDialogHelper(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * One-step variant: whichever action button is used closes the dialog, and the dialog is shown
     * unconditionally without checking activity state.
     */
    public void showUpdateDialog(final UpdateResponse res, final UpdateCallback callback, final UmengDownloadListener downListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(
                UmengResources.LayoutRes.analytics_custom_dialog_update_confirm, null);

        TextView tvTitle = (TextView) view
                .findViewById(UmengResources.IdRes.custom_dialog_update_title);
        TextView tvSubTitle = (TextView) view
                .findViewById(UmengResources.IdRes.custom_dialog_update_sub_title);
        TextView tvContent = (TextView) view
                .findViewById(UmengResources.IdRes.custom_dialog_update_content);
        TextView tvNowifiWarn = (TextView) view
                .findViewById(UmengResources.IdRes.custom_dialog_update_no_wifi_warn);


        View btnCancel = view.findViewById(UmengResources.IdRes.custom_dialog_update_btn_cancel);

        View btnContinute = view.findViewById(UmengResources.IdRes.custom_dialog_update_btn_continue);
        View btnOk = view.findViewById(UmengResources.IdRes.custom_dialog_update_btn_ok);


        String newVersion = res.version;
        tvTitle.setText(String.format(
                activity.getString(UmengResources.StringRes.custom_dialog_update_title),
                newVersion));

        // With target_size "2097152" the first subtitle line ends in "2.00 MB"; a delta response
        // adds a second line formatted from res.size, and the content heading always comes last.
        String suddleText = activity
                .getString(UmengResources.StringRes.custom_dialog_update_pagesize_title)
                + formatSize(res.target_size);

        if (res.delta) {  // only diff size
            suddleText += "\n"
                    + activity.getString(UmengResources.StringRes.custom_dialog_update_size_title)
                    + formatSize(res.size);
        }

        suddleText += "\n"
                + activity
                .getString(UmengResources.StringRes.custom_dialog_update_content_title);

        tvSubTitle.setText(suddleText);
        tvContent.setText(res.updateLog);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Both listeners are attached before show so the callback receives onShow for this dialog.
        dialog.setOnShowListener(new ShowCallbackListener(this, callback));

        dialog.setOnDismissListener(new DismissCallbackListener(this, callback));

        // WiFi下直接确认，否则显示流量提示和继续按钮
        if (isWifiConnected()) {
            // On WiFi only Ok remains, wired to the storage check and onConfirm; otherwise only
            // Continue remains, with the warning text, wired to onContinue.
            tvNowifiWarn.setVisibility(View.GONE);
            btnContinute.setVisibility(View.GONE);
            btnOk.setOnClickListener(new StorageCheckClickListener(this, dialog, res, downListener, callback));
        } else {
            btnOk.setVisibility(View.GONE);
            btnContinute.setOnClickListener(new ContinueClickListener(this, dialog, res, downListener, callback));
        }

        btnCancel.setOnClickListener(new DismissClickListener(this, dialog, callback));

        // With back and outside touches disabled, the dialog closes only through its button
        // handlers.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * 获取外部存储可用空间大小
     *
     * @return 可用空间大小
     */
    public long getAvailableSize() {
        // The block size is cast to long before multiplying; 4096 bytes times 1,000,000 blocks is
        // 4,096,000,000, which would overflow int.
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs fs = new StatFs(path);
        long size = (long) fs.getBlockSize() * fs.getAvailableBlocks();
        return size;
    }

    /**
     * Returns without showing anything if the activity is finishing. Otherwise the dialog stays
     * open during the download and can only be closed through the cancel button.
     */
    public void showDialogIfActive(final UpdateResponse res, final UpdateCallback callback, final UmengDownloadListener downListener) {
        if (activity.isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(
                UmengResources.LayoutRes.analytics_custom_dialog_update_confirm, null);

        TextView tvTitle = (TextView) view
                .findViewById(UmengResources.IdRes.custom_dialog_update_title);
        TextView tvSubTitle = (TextView) view
                .findViewById(UmengResources.IdRes.custom_dialog_update_sub_title);
        TextView tvContent = (TextView) view
                .findViewById(UmengResources.IdRes.custom_dialog_update_content);
        TextView tvNowifiWarn = (TextView) view
                .findViewById(UmengResources.IdRes.custom_dialog_update_no_wifi_warn);
        View btnCancel = view.findViewById(UmengResources.IdRes.custom_dialog_update_btn_cancel);

        View btnContinute = view.findViewById(UmengResources.IdRes.custom_dialog_update_btn_continue);
        View btnOk = view.findViewById(UmengResources.IdRes.custom_dialog_update_btn_ok);
        // This row is hidden when a download starts and shown again by ProgressDownloadListener at
        // download end, with progressBtn taking its place meanwhile.
        View btnLayout = view.findViewById(UmengResources.IdRes.ll_operation);
        final Button progressBtn = ((Button) view
                .findViewById(UmengResources.IdRes.custom_dialog_update_btn_progress));

        String newVersion = res.version;
        tvTitle.setText(String.format(
                activity.getString(UmengResources.StringRes.custom_dialog_update_title),
                newVersion));

        String suddleText = activity
                .getString(UmengResources.StringRes.custom_dialog_update_pagesize_title)
                + formatSize(res.target_size);

        if (res.delta) {  // only diff size
            suddleText += "\n"
                    + activity.getString(UmengResources.StringRes.custom_dialog_update_size_title)
                    + formatSize(res.size);
        }

        suddleText += "\n"
                + activity
                .getString(UmengResources.StringRes.custom_dialog_update_content_title);

        tvSubTitle.setText(suddleText);
        tvContent.setText(res.updateLog);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new ShowCallbackAdapter(this, callback));

        dialog.setOnDismissListener(new DismissCallbackAdapter(this, callback));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // One progress listener is shared by whichever action button is visible, and it holds both
        // views it toggles.
        final ProgressDownloadListener progressDownloadListener = new ProgressDownloadListener(this, activity, downListener, progressBtn, btnLayout);
        if (isWifiConnected()) {
            tvNowifiWarn.setVisibility(View.GONE);
            btnContinute.setVisibility(View.GONE);
            btnOk.setOnClickListener(new StartDownloadAdapter(this, progressDownloadListener, res, downListener, btnLayout, progressBtn));
        } else {
            btnOk.setVisibility(View.GONE);
            btnContinute.setOnClickListener(new StartDownloadListener(this, progressDownloadListener, res, downListener, btnLayout, progressBtn));
        }

        // Cancel is the only button here that dismisses the dialog, since the start handlers leave
        // it open.
        btnCancel.setOnClickListener(new CancelClickListener(this, dialog, callback));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 下载或者已下载完成安装
     * @param res Umeng提供的更新信息
     * @param downloadListener UI回调接口
     */
    final void downloadOrInstall(UpdateResponse res, UmengDownloadListener downloadListener) {
        // A null result from the agent means no finished download exists yet for this response.
        File apk = UmengUpdateAgent.downloadedFile(activity, res);
        if (apk == null) {
            // 尚未下载，开始下载
            UmengUpdateAgent.startDownload(activity, res);
        } else {
            if(downloadListener!=null){
                // 文件已存在，按下载完成回调
                downloadListener.OnDownloadEnd(1,apk.getAbsolutePath());
            }
            installApk(apk);
        }
    }

    /**
     * 安装已下载的apk
     *
     * @param apk 下载的apk文件
     */
    public void installApk(File apk) {
        UmengUpdateAgent.startInstall(activity, apk);
    }

    /**
     * Picks a unit by binary thresholds and uses two decimals under the default locale: "1536"
     * becomes "1.50 KB" and "3221225472" becomes "3.00 GB". Unparseable or null input is caught
     * and yields "0.00 bytes".
     */
    private String formatSize(String sApkSize) {
        double apkSize = 0;
        try {
            apkSize = Double.valueOf(sApkSize);
            if (apkSize < 1024) // 1k
                return String.format("%.2f bytes", apkSize);
            else if (apkSize >= 1024 && apkSize < 0x100000L) // 1M
                return String.format("%.2f KB", apkSize / 1024);
            else if (apkSize >= 0x100000L && apkSize < 0x40000000L) // 1G
                return String.format("%.2f MB", apkSize / 0x100000L);
            else if (apkSize >= 0x40000000L) // 1G
                return String.format("%.2f GB", apkSize / 0x40000000L);
        } catch (Exception ex) {
            apkSize = 0;
        }
        return String.format("%.2f bytes", apkSize);
    }

    /**
     * Scans every reported network for one whose type name is "WIFI" and that is connected. A
     * missing manager or a null array counts as not on WiFi.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo[] netInfoArr = connManager.getAllNetworkInfo();
            if (netInfoArr != null) {
                for (int i = 0; i < netInfoArr.length; i++) {
                    if (netInfoArr[i].getTypeName().equals("WIFI")) {
                        if (netInfoArr[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * onShow and onDismiss come from dialog listeners, and onCancel comes from either cancel
     * button. onContinue and onConfirm are called only by the showUpdateDialog action buttons
     * after storage passes; the showDialogIfActive action buttons call none of these.
     */
    public interface UpdateCallback {
        void onShow();
        void onDismiss();
        void onCancel();
        void onContinue();
        void onConfirm();
    }

}
