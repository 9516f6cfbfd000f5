/*
 * Handles the Ok button that showUpdateDialog shows on WiFi. It closes the dialog and compares
 * free external storage with the package size. If storage is short it shows a toast. Otherwise it
 * registers the caller's listener, starts the download or install, and reports onConfirm.
 */
package com.nd.hy.android.umengtool.update;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

class StorageCheckClickListener implements View.OnClickListener {
    final UpdateDialogHelper owner;
    final AlertDialog dialog;
    final UpdateResponse response;
    final UmengDownloadListener downloadListener;
    final UpdateDialogHelper.UpdateCallback callback;

    StorageCheckClickListener(UpdateDialogHelper owner, AlertDialog dialog, UpdateResponse response, UmengDownloadListener downloadListener, UpdateDialogHelper.UpdateCallback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.response = response;
        this.downloadListener = downloadListener;
        this.callback = callback;
    }

    public void onClick(View v) {
        // Dismissal comes first in both branches, so a storage failure leaves no dialog open.
        dialog.dismiss();
        // Long.parseLong reads target_size as whole bytes: with target_size "10485760" and
        // 5,000,000 bytes free, only the toast appears.
        if (owner.getAvailableSize() < Long.parseLong(response.target_size)) {
            Toast.makeText(owner.activity, "存储空间不足", Toast.LENGTH_LONG).show();
        } else {
            UmengUpdateAgent.setDownloadListener(downloadListener);
            owner.downloadOrInstall(response, downloadListener);
            // This is the only place onConfirm is called, while ContinueClickListener reports
            // onContinue for the same action.
            if(callback!=null)callback.onConfirm();
        }
    }
}
