/*
 * Page indicator button over the video, labelled "page / total" from the session's getPageCount
 * and getCurrentPage values. On each video position change with sync enabled, it picks the page
 * whose start value has been reached, writes it to the session and updates the label. Clicking the
 * button opens the page list plugin at this view's width.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.listener.PageChangeListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.doc.model.VideoDocPage;

public class VideoDocPageNumber extends VideoPlugin implements View.OnClickListener,
		PageChangeListener {
	private Button mBtnPageNumber;
	private Document mDocument;

	public VideoDocPageNumber(PluginContext context, PluginEntry pluginEntry) {
		super(context, pluginEntry);
	}

	@Override
	public void onCreated() {
		super.onCreated();
		mBtnPageNumber = (Button) findViewById(R.id.btn_page);
		mBtnPageNumber.setOnClickListener(this);
		setPageNumber();
	}

	@Override
	public void onModeChanged(Mode mode) {
		super.onModeChanged(mode);
		setPageNumber();
	}

	@Override
	public void onClick(View view) {
		BasePlugin pageListPlugin = getPluginContext().getPluginManager().
				getPlugin("@+id/video_doc_page_list");
		if (pageListPlugin != null) {
			// The width is set before show so the list opens as wide as this plugin's view.
			pageListPlugin.getPluginEntry().width = getView().getWidth();
			pageListPlugin.show();
		}
	}

	@Override
	public boolean onBeforePageChanged(int currPage, int destPage) {
		return false;
	}

	@Override
	public void onAfterPageChanged(int number) {
		// number is zero-based, so page 0 shows as "1 / n".
		mBtnPageNumber.setText((number + 1) + " / " + VideoDocSession.get(getAppId()).getCurrentPage());
	}


	@Override
	public void onVideoPositionChanged() {
		super.onVideoPositionChanged();
		if (mDocument == null) {
			// Fetched lazily because the document may not be loaded when the plugin is created;
			// while it is null, no syncing happens.
			mDocument = VideoDocSession.get(getAppId()).getDocument();
		}
		if (mDocument != null) {
			if (VideoDocSession.get(getAppId()).isSyncEnabled()) {
				long currentTime = getTime() / 1000;
				// Last page whose start time the video has already reached
				int index = -1;
				// There is no break: every page is checked and the last match in list order wins,
				// so pages must be ordered by their getDuration value. Example: values 0, 30 and
				// 90 with a time of 45000 give currentTime 45 and the second page's number; before
				// any value matches, index stays -1 and nothing changes.
				for (int i = 0; i < mDocument.getPageList().size(); i++) {
					VideoDocPage videoDocPage = (VideoDocPage) mDocument.getPageList().get(i);
					if (currentTime >= videoDocPage.getDuration()) {
						index = videoDocPage.getNumber();
					}
				}
				if (-1 != index) {
					// The session is written only when the value differs, which avoids an update
					// on every position tick.
					if (VideoDocSession.get(getAppId()).getPageCount() != index) {
						VideoDocSession.get(getAppId()).setCurrentPage(index);
					}
					mBtnPageNumber.setText((index + 1) + " / " + VideoDocSession.get(getAppId()).getCurrentPage());
				}
			}
		}
	}

	private void setPageNumber() {
		if (mBtnPageNumber != null) {
			int currentPage = VideoDocSession.get(getAppId()).getCurrentPage();
			// Example: getCurrentPage 10 with getPageCount 3 shows "4 / 10"; with getPageCount 12
			// the 13 is capped to "10 / 10".
			int pageCount = VideoDocSession.get(getAppId()).getPageCount() + 1;
			mBtnPageNumber.setText((pageCount > currentPage ? currentPage : pageCount) + " / " + currentPage);
		}
	}
}
