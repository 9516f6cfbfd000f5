package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.util.ServerSetting;
import com.umeng.common.StandInHttp;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Stand-in for the Umeng update SDK's agent (not served). The update check asks the stand-in
 * server (GET /umeng/update) in place of Umeng's; the package is downloaded from the path it
 * gives into the app's external files, and installed with the system installer. The default
 * dialog is the umeng_update_dialog layout, found by name as the SDK does.
 */
public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    private static UmengDialogButtonListener dialogListener;
    private static UmengDownloadListener downloadListener;
    private static UmengUpdateListener updateListener;

    /**
     * Back to the SDK's defaults: no listeners.
     */
    public static void setDefault() {
        dialogListener = null;
        downloadListener = null;
    }

    /**
     * The stand-in server has no patches, so every update is the whole package.
     */
    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * The listener of the next checks: it gets their answer in place of the SDK's dialog.
     */
    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Checks at once, whatever the network: the update listener, when set, hears the answer on
     * the main thread (0 an update, 1 none, 3 the check failed); without one a newer version
     * shows the SDK's dialog.
     */
    public static void forceUpdate(final Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            update(context);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateResponse answer = null;
                int status;
                try {
                    int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    answer = new UpdateResponse(new JSONObject(StandInHttp.get(
                            "/umeng/update?version_code=" + versionCode)));
                    status = answer.hasUpdate ? 0 : 1;
                } catch (Exception e) {
                    log("update check failed: " + e);
                    status = 3;
                }
                final int result = status;
                final UpdateResponse response = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateReturned(result, response);
                    }
                });
            }
        }).start();
    }

    /**
     * Checks in the background for a version newer than the installed one, and shows the update
     * dialog when there is one.
     */
    public static void update(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    final UpdateResponse response = new UpdateResponse(new JSONObject(StandInHttp.get(
                            "/umeng/update?version_code=" + versionCode)));
                    log("update check: " + response.hasUpdate + " " + response.version);
                    if (response.hasUpdate) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(context, response);
                            }
                        });
                    }
                } catch (Exception e) {
                    log("update check failed: " + e);
                }
            }
        }).start();
    }

    /**
     * The SDK's own update dialog: the version and its changes, update now or not now.
     */
    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        View view = LayoutInflater.from(context).inflate(resource(context, "layout", "umeng_update_dialog"), null);
        ((TextView) view.findViewById(resource(context, "id", "umeng_update_content")))
                .setText(response.version + "\n" + response.updateLog);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        view.findViewById(resource(context, "id", "umeng_update_id_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                File apk = downloadedFile(context, response);
                if (apk == null) {
                    startDownload(context, response);
                } else {
                    startInstall(context, apk);
                }
                if (dialogListener != null) {
                    dialogListener.onClick(5);
                }
            }
        });
        view.findViewById(resource(context, "id", "umeng_update_id_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogListener != null) {
                    dialogListener.onClick(6);
                }
            }
        });
        dialog.show();
    }

    /**
     * The package of this answer if it has been downloaded whole, else null.
     */
    public static File downloadedFile(Context context, UpdateResponse response) {
        File apk = apkFile(context, response);
        return apk.isFile() ? apk : null;
    }

    /**
     * Downloads the package in the background, telling the download listener on the main thread;
     * a whole package then goes to the system installer, as the SDK does.
     */
    public static void startDownload(final Context context, final UpdateResponse response) {
        final UmengDownloadListener listener = downloadListener;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnDownloadStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = apkFile(context, response);
                File part = new File(apk.getPath() + ".part");
                int result = 0;
                try {
                    HttpURLConnection connection = StandInHttp.open(ServerSetting.url(response.path), "GET", null);
                    long length = connection.getContentLength();
                    apk.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = length > 0 ? (int) (done * 100 / length) : 0;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.OnDownloadUpdate(progress);
                                }
                            }
                        });
                    }
                    out.close();
                    in.close();
                    result = part.renameTo(apk) ? 1 : 0;
                } catch (Exception e) {
                    log("download failed: " + e);
                    part.delete();
                }
                final int end = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.OnDownloadEnd(end, end == 1 ? apkFile(context, response).getPath() : null);
                        }
                        if (end == 1) {
                            startInstall(context, apkFile(context, response));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Hands the package to the system installer.
     */
    public static void startInstall(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static File apkFile(Context context, UpdateResponse response) {
        return new File(context.getExternalFilesDir("umeng_update"), "update_" + response.version + ".apk");
    }

    private static int resource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static void log(String message) {
        if (UpdateConfig.debug) {
            Log.d(TAG, message);
        }
    }
}
