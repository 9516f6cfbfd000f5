/*
 * Download callbacks for Umeng's updater. A toast appears on start. When a download ends with
 * result 1, a patch-finished toast appears and the file is installed through UpdateDialogHelper.
 * Result 0 or any other value, and progress updates, do nothing.
 */
package com.nd.hy.android.umengtool.update;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;

import java.io.File;

public class UmengDownloadListenerImpl implements UmengDownloadListener{

	private Activity mActivity;
	
	public UmengDownloadListenerImpl(Activity activity){
		mActivity = activity;
	}
	
	@Override
	public void OnDownloadEnd(int result, String file) {
		
		switch (result) {
        case 1:
        	Toast.makeText(mActivity, UmengResources.StringRes.umeng_common_patch_finish, Toast.LENGTH_SHORT).show();
        	// The reported path is wrapped in a File and handed to installApk through a helper for
        	// the same activity.
        	UpdateDialogHelper.create(mActivity).installApk(new File(file));
            break;
        case 0:
            break;
    }
		
	}

	@Override
	public void OnDownloadStart() {
		Toast.makeText(mActivity, UmengResources.StringRes.umeng_common_start_download_notification, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnDownloadUpdate(int progress) {
		
	}

}
