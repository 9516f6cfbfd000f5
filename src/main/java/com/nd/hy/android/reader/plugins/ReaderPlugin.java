/*
 * Base for reader plugins. It connects a BasePlugin to the ReaderSession held in its plugin
 * context and gives subclasses shortcuts to the session's pages, view mode, scale, document and
 * extras. The loading and page-change listener methods are no-ops, so subclasses override only
 * what they need. The plugin's view is stored by onBindView and used by findViewById.
 */
package com.nd.hy.android.reader.plugins;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.ReaderSession;
import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.listener.PageChangeListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.model.ViewMode;

import java.lang.ref.SoftReference;

public abstract class ReaderPlugin extends BasePlugin implements
		DocLoadingListener, PageChangeListener {

	protected final static String TAG = ReaderPlugin.class.getSimpleName();
	
	/**
	 * A soft reference, so the garbage collector may clear the view under memory pressure; getView
	 * then returns null, as it does before onBindView.
	 */
	private SoftReference<View> mView;

	public ReaderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
		super(pluginContext, pluginEntry);
	}
	
	public ReaderSession getReaderPlayer() {
		// The plugin context's object must be a ReaderSession, or the cast throws.
		return  (ReaderSession) getPluginContext().get();
	}
	
	@Override
	public void onAttach() {
		super.onAttach();
	}
	
	@Override
	public void onBindView(View view) {
		mView = new SoftReference<View>(view);
	}
	
	public View getView() {
		return mView != null ? mView.get() : null;
	}
	
	@Override
	public int getAppWidth() {
		return getReaderPlayer().getPluginWidth();
	}
	
	@Override
	public int getAppHeight() {
		return getReaderPlayer().getPluginHeight();
	}
	
	@Override
	public int[] getLocationOnScreen() {
		return getReaderPlayer().getPluginBounds();
	}

	public View findViewById(int resId) {
		// Needs a bound view that is still reachable; otherwise getView returns null and this call
		// throws.
		return getView().findViewById(resId);
	}
	
	public ViewMode getViewMode() {
		return getReaderPlayer().getViewMode();
	}
	
	public int getPageCount() {
		return getReaderPlayer().getPageCount();
	}
	
	public int getCurrentPageNumber() {
		return getReaderPlayer().getPageNumber();
	}
	
	public void setViewMode(ViewMode viewMode) {
		getReaderPlayer().setViewMode(viewMode);
	}
	
	public Document getDocument() {
		return getReaderPlayer().getDocument();
	}
	
	public void setFullScreen(boolean isFullScreen) {
		getPluginContext().setFullScreen(isFullScreen);
	}
	
	public boolean isFullScreen() {
		return getPluginContext().isFullScreen();
	}
	
	public void setScale(float scale)
	{
		getReaderPlayer().setScale(scale);
	}
	
	public void setScale(ScaleMode scaleMode)
	{
		getReaderPlayer().setScale(scaleMode);
	}
	
	public void gotoPageNumber(int number) {
		// A true result from the dispatcher vetoes the move; e.g. when going from page 3 to 7, a
		// veto keeps the session on page 3.
		if(!ReaderEventDispatcher.get(getAppId()).onBeforePageChanged(getCurrentPageNumber(), number)) {
			getReaderPlayer().gotoPage(number);
		}
	}
	
	public Bundle getArguments() {
		return getReaderPlayer().getExtras();
	}
	
	public void setArguments(Bundle extras) {
		getReaderPlayer().setExtras(extras);
	}

	@Override
	public void onDocLoadingStart() {
		
	}

	@Override
	public void onDocLoading(int progress) {
		
	}

	@Override
	public void onDocLoadingFailed(Exception e) {
		
	}

	@Override
	public void onDocLoadingComplete(Document document) {

	}
	
	@Override
	public boolean onBeforePageChanged(int from, int to) {
		// False means this plugin does not block the change.
		return false;
	}
	
	public void onPageLoadingStart(int number) {
		
	}
	
	public void onPageLoading(int number) {
		
	}
	
	public void onPageLoadingComplete(int number,	Bitmap bitmap) {
		
	}
	
	public void onPageLoadingFailed(int number) {
		
	}
	
	@Override
	public void onAfterPageChanged(int to) {

	}
	
	public boolean onBeforeDocOpen(Document document, int index) {
		// Returning false does not intercept the open.
		return false;
	}
	
	public void onAfterDocOpen(Document document) {
		
	}
	
	public void onDocOpenFailed(String message) {

	}
	
}
