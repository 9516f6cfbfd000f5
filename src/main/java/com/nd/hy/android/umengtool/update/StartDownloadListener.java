/*
 * Handles the Continue button that showDialogIfActive shows without WiFi. It keeps the dialog
 * open, routes agent events to the progress listener, and starts the download or install. It then
 * replaces the button row with the progress button. It makes no storage check and no callback
 * call.
 */
package com.nd.hy.android.umengtool.update;

import android.view.View;
import android.widget.Button;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

class StartDownloadListener implements View.OnClickListener {
    final UpdateDialogHelper owner;
    final UmengDownloadListenerImpl progressListener;
    final UpdateResponse response;
    final UmengDownloadListener downloadListener;
    final View view;
    final Button button;

    StartDownloadListener(UpdateDialogHelper owner, UmengDownloadListenerImpl progressListener, UpdateResponse response, UmengDownloadListener downloadListener, View view, Button button) {
        this.owner = owner;
        this.progressListener = progressListener;
        this.response = response;
        this.downloadListener = downloadListener;
        this.view = view;
        this.button = button;
    }

    public void onClick(View v) {
        // The progress listener is set before downloadOrInstall, so the agent's updates reach the
        // progress button from the start.
        UmengUpdateAgent.setDownloadListener(progressListener);
        owner.downloadOrInstall(response, downloadListener);
        // The button row is hidden so the download cannot be started twice from this dialog;
        // ProgressDownloadListener shows it again at download end.
        view.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
    }
}
