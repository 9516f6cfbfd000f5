/*
 * Handles a tap on a download-location row. If the row's directory is writable, it asks
 * DownloadPathManager to move downloads into a dot-prefixed subfolder named after the encoded
 * package name. On success it stores the chosen DownloadPosition in an ObjectCache keyed by the
 * current user id and notifies the adapter's listener. A failed switch or a directory that cannot
 * be written shows a toast instead.
 */
package com.hy.up91.android.edu.view.adapter;

import android.view.View;
import android.widget.Toast;

import com.nd.android.lesson.download.DownloadPosition;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.util.code.CodeUtils;
import com.nd.hy.android.download.core.DownloadPathManager;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.app.R;

import java.io.File;

class DownloadPositionClickListener implements View.OnClickListener {
	final DownloadPositionAdapter adapter;
	final int position;

	DownloadPositionClickListener(DownloadPositionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		boolean writable = false;
		File file = new File(adapter.positions.get(position).getPath());
		if (file.canWrite()) {
			writable = true;
		}
		if (writable) {
			boolean changed = DownloadPathManager.getInstance()
					.changeDownloadPath(adapter.positions.get(position).getPath() + File.separator + "." + CodeUtils.encode(FrameContext.getContext().getPackageName()));
			if (changed) {
				// The key includes the user id, so each user keeps a separate saved location.
				new ObjectCache<>( adapter.context, "DOWNLOAD_POSITION_CACHE", DownloadPosition.class )
						.put( "DOWNLOAD_POSITION_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId(),adapter.positions.get( position ) );
				adapter.listener.onCachePathChanged();
			} else {
				Toast.makeText(adapter.context, R.string.change_download_path_error, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(adapter.context, R.string.no_write_permissions, Toast.LENGTH_SHORT).show();
		}
	}
}
