/*
 * Pop-up list of document pages. Each row shows a 1-based page label; tapping a row writes its
 * index to the session with setCurrentPage and hides the list. The row count comes from the
 * session's getCurrentPage value, and the row equal to the session's getPageCount value is
 * scrolled to and highlighted. Row views are reused through a view holder kept in each view's tag.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocSession;

public class VideoDocPageListPlugin extends VideoPlugin implements AdapterView.OnItemClickListener {

	private Document mDocument;
	private ListView mLvPage;
	private LayoutInflater mLayoutInflater;
	private PageAdapter mAdapter;

	public VideoDocPageListPlugin(PluginContext context, PluginEntry pluginEntry) {
		super(context, pluginEntry);
	}

	@Override
	public void onCreated() {
		mLayoutInflater = LayoutInflater.from(getContext());
		// Read once here; getItem, getItemId and getView index its page list, so it must be
		// non-null and hold at least as many pages as getCount reports.
		mDocument = VideoDocSession.get(getAppId()).getDocument();
		mLvPage = (ListView) getView().findViewById(R.id.lv_page);
		mAdapter = new PageAdapter();
		mLvPage.setAdapter(mAdapter);
		mLvPage.setOnItemClickListener(this);

		int selectedPage = VideoDocSession.get(getAppId()).getPageCount();
		// Scrolls the list to the row of the session's getPageCount value when the plugin is
		// created.
		mLvPage.setSelection(selectedPage);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		VideoDocSession.get(getAppId()).setCurrentPage(index);
		this.hide();
	}

	class PageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return VideoDocSession.get(getAppId()).getCurrentPage();
		}

		@Override
		public Object getItem(int index) {
			return mDocument.getPageList().get(index);
		}

		@Override
		public long getItemId(int index) {
			return mDocument.getPageList().get(index).getNumber();
		}

		@Override
		public View getView(int index, View convertView, ViewGroup viewGroup) {
			PageViewHolder viewHolder;
			// A convertView passed by the ListView was produced by this getView, so its tag is a
			// PageViewHolder.
			if (convertView != null) {
				viewHolder = (PageViewHolder) convertView.getTag();
			} else {
				viewHolder = new PageViewHolder();
			}
			viewHolder.getItemView().setTag(viewHolder);
			return viewHolder.bindPage(mDocument.getPageList().get(index), index);
		}

		class PageViewHolder {
			private View itemView;
			private TextView tvPage;

			public PageViewHolder() {
				itemView = mLayoutInflater.inflate(R.layout.item_page, null);
				tvPage = (TextView) itemView.findViewById(R.id.tv_page);
			}

			public View getItemView() {
				return itemView;
			}

			// Shows the 1-based page label and highlights the page being displayed
			public View bindPage(Page page, int index) {
				// Example: the row at index 0 formats plt_vd_page_at with 1.
				String text = String.format(getContext().getResources().
						getString(R.string.plt_vd_page_at), index + 1);
				tvPage.setText(text);
				// Selection is cleared in the else branch because a recycled row may still be
				// selected from the page it showed before.
				if (VideoDocSession.get(getAppId()).getPageCount() == index) {
					tvPage.setSelected(true);
				} else {
					tvPage.setSelected(false);
				}

				return getItemView();
			}
		}
	}
}
