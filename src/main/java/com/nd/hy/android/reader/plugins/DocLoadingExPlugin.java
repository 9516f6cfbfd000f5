/*
 * Loading screen with a cover image, built on the simpler loading plugin. Loading callbacks update
 * the screen by posting tasks to mTvProgress, and mLoadingState records the outcome. A failure
 * reported before the views exist is kept and shown later in onCreated. Once loading completes,
 * mode changes stop reaching the parent, and a back press also destroys the reader session.
 */
package com.nd.hy.android.reader.plugins;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.glide.BlurTransformation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.resources.ReaderResources;

/**
 * 有封面的Loading界面
 */
public class DocLoadingExPlugin extends DocLoadingPlugin implements OnClickListener
{
	/**
	 * The states are 0 for failed, 1 for complete and 2 for start; a plugin begins in the start
	 * state until a callback changes it.
	 */
	private static int STATE_LOADING_COMPLETE = 01;
	static int STATE_LOADING_FAILED = 00;
	static int STATE_LOADING_START = 02;

	int mLoadingState = STATE_LOADING_START;

	private ImageView mCover;

	private ImageView mIvBlur;
	Handler mExitHandler = new DocLoadingExitHandler(this);

	public DocLoadingExPlugin(PluginContext context, PluginEntry pluginEntry)
	{
		super(context, pluginEntry);
	}

	@Override
	public void onCreated()
	{
		super.onCreated();

		mCover = (ImageView) findViewById(ReaderResources.IdRes.iv_origin_cover);
		mIvBlur = (ImageView) findViewById(ReaderResources.IdRes.iv_cover);
		mTvProgress.setOnClickListener(this);
		
		// Handles a failure that arrived while mTvProgress was still null: it shows the failed
		// text, hides the animation and posts the fail task.
		if (mLoadingState == STATE_LOADING_FAILED)
		{
			mTvProgress.setText(getContext().getString(ReaderResources.StringRes.doc_loading_failed));
			mLoading.setVisibility(View.GONE);
			mLoadingState = STATE_LOADING_FAILED;
			mTvProgress.post(new DocLoadingFailTask(this));
		}
		
		 setCover();
		 
	}

	private void setCover(){
		// Runs the session title through Glide with a blur transformation and puts the result into
		// mCover.
		Glide.with(getContext()).load(getReaderPlayer().getTitle()).bitmapTransform(new BlurTransformation(getContext(), 8)).into(mCover);
	}
	
	@Override
	public void onDocLoadingStart()
	{
		super.onDocLoadingStart();
		onStart();
	}

	@Override
	public void onDocLoadingFailed(Exception e)
	{
		// The parent's handler, which finishes the plugin context, is not called here, so the
		// failure stays on screen.
		onError();
	}

	@Override
	public void onDocLoadingComplete(Document document)
	{
		super.onDocLoadingComplete(document);
		// From here on, onModeChanged no longer forwards to the parent.
		mLoadingState = STATE_LOADING_COMPLETE;
	}

	@Override
	public void onDocLoading(int progress)
	{
		if (mTvProgress != null)
		{
			// Posting runs the update on the view's UI thread.
			mTvProgress.post(new ProgressUpdater(this, progress));
		}
	}

	@Override
	public void onClick(View v)
	{
	}

	private void onStart()
	{
		if (mTvProgress != null)
		{
			mTvProgress.post(new DocLoadingStartTask(this));
		}
	}

	private void onError()
	{
		if (mTvProgress != null)
		{
			mTvProgress.post(new DocLoadingFailTask(this));
		}
		else
		{
			// With no view yet, the failure is only recorded, and onCreated displays it later.
			mLoadingState = STATE_LOADING_FAILED;
		}
	}

	@Override
	public void onModeChanged(Mode mode)
	{
		if (mLoadingState != STATE_LOADING_COMPLETE)
		{
			super.onModeChanged(mode);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// The plugin's own handling runs before the session closes.
		getReaderPlayer().destroy();
	}

}
