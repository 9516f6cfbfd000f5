/*
 * Overlay inflated from include_loadingview that is in one of two states: waiting (progress bar
 * and text) or failed (text only, tappable to retry). It starts in the waiting state. A tap while
 * a retry listener is set shows the progress bar again, calls that listener and counts the retry.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.nd.hy.android.exercise.R;


public class LoadingView extends RelativeLayout implements View.OnClickListener {

	private View rootView;
	private ProgressBar progressBar;
	private TextView loadingTextView;
	private Context context;
	private int retryTimes = 0;
	OnClickListener retryListener;

	public LoadingView(Context context) {
		super(context);
		initView(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setRetryListener(OnClickListener listener) {
		retryListener = listener;
	}

	public void showWait() {
		setWait(null);
	}

	public void setWait(String showInfo) {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		if (null == showInfo) {
			showInfo = context.getString(R.string.wait_for_loading);
		}
		loadingTextView.setText(showInfo);
		// A non-clickable root ignores taps, so no retry can start while waiting; showFail makes
		// the root clickable again.
		rootView.setClickable(false);
	}

	public void setFail(OnClickListener listener) {
		showFail(null, listener);
	}

	public void setText(String showInfo) {
		// setText shows a failure-style message: the progress bar is hidden and the view becomes
		// tappable with the retry listener already set.
		showFail(showInfo, null);
	}

	public void showFail(String showInfo, OnClickListener listener) {
		progressBar.setVisibility(View.GONE);
		if (null == showInfo) {
			showInfo = context.getString(R.string.request_fail_retry);
		}
		loadingTextView.setText(showInfo);
		rootView.setClickable(true);
		// A null listener keeps the previously set retry listener.
		if (null != listener) {
			retryListener = listener;
		}
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	private void initView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.include_loadingview, this);
		progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
		loadingTextView = (TextView) rootView.findViewById(R.id.tv_loading_title);
		rootView.setOnClickListener(this);

		showWait();
	}

	@Override
	public void onClick(View v) {
		// The text and clickable state stay as they were during the retry, so every further tap
		// calls the listener again and raises retryTimes.
		if (null != retryListener) {
			setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			retryListener.onClick(v);
			retryTimes++;
		}
	}
}
