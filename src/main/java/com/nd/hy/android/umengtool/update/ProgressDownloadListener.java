/*
 * Acts as the update agent's download listener for showDialogIfActive and turns its events into
 * dialog UI. Start and end events go to the caller's optional listener. Progress updates are
 * written into the progress button's text and are not forwarded. At the end, the progress button
 * is hidden and the original button row is shown again.
 */
package com.nd.hy.android.umengtool.update;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.umeng.update.UmengDownloadListener;

class ProgressDownloadListener extends UmengDownloadListenerImpl {
    final UpdateDialogHelper owner;
    final UmengDownloadListener downloadListener;
    final Button button;
    final View view;

    ProgressDownloadListener(UpdateDialogHelper owner, Activity activity, UmengDownloadListener downloadListener, Button button, View view) {
        super(activity);
        this.owner = owner;
        this.downloadListener = downloadListener;
        this.button = button;
        this.view = view;
    }

    public void OnDownloadStart() {
        if (downloadListener != null) {
            downloadListener.OnDownloadStart();
        }
    }

    public void OnDownloadUpdate(int progress) {
        // The base class handles the update before the label changes; the UMUpdateProgress format
        // receives the int progress value.
        super.OnDownloadUpdate(progress);
        button.setText(String.format(owner.activity.getString(UmengResources.StringRes.UMUpdateProgress), progress));
    }

    public void OnDownloadEnd(int result, String file) {
        // This undoes the swap made by the start-download handlers, so the buttons are usable
        // again after the download ends.
        button.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        if (downloadListener != null) {
            downloadListener.OnDownloadEnd(result, file);
        }
    }
}
