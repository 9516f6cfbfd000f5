/*
 * A two-button notice dialog. newInstance stores a title and content in the fragment arguments,
 * and onBaseCreate reads them back, fills the text views and wires both buttons to onClick.
 * Callers attach a NotifyListener with setListener, because a positive click calls it directly. A
 * positive click only notifies the listener and leaves the dialog open; any other click dismisses
 * it. onResume narrows the window to the screen width minus 48dp each time the fragment resumes.
 */
package com.up91.android.exercise.view.common;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;

public class CommonNotifyDialogFragment extends AssistDialogFragment
		implements View.OnClickListener {
	private RelativeLayout rootLayout;
	private TextView titleView;
	private TextView contentView;
	private TextView positiveView;
	private TextView negativeView;
	private String title;
	private String content;
	private NotifyListener listener;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_notify_dialog;
	}

	/**
	 * The values go into a Bundle rather than fields so they survive the fragment being recreated;
	 * loadArguments reads them back under the same keys.
	 */
	public static CommonNotifyDialogFragment newInstance(String title, String content) {
		Bundle args = new Bundle();
		args.putString("DIALOG_TITLE", title);
		args.putString("DIALOG_CONTENT", content);
		CommonNotifyDialogFragment sampleDialogFragment = new CommonNotifyDialogFragment();
		sampleDialogFragment.setArguments(args);
		return sampleDialogFragment;
	}

	public void setListener(NotifyListener listener) {
		this.listener = listener;
	}

	private void loadArguments() {
		Bundle args = getArguments();

		this.title = args.getString("DIALOG_TITLE");
		this.content = args.getString("DIALOG_CONTENT");
	}

	@Override
	public void onResume() {
		super.onResume();
		int[] screenSize = ScreenUtils.getScreenSize(getActivity());

		// Keeps the current window height and changes only the width. For example, a 1080px-wide
		// screen at density 3 gives 1080 - 144 = 936px.
		getDialog()
				.getWindow()
				.setLayout(screenSize[0] - DensityUtils.dpToPx(getActivity(), 48),
						getDialog().getWindow().getAttributes().height);
	}

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		loadArguments();
		rootLayout = (RelativeLayout) getView().findViewById(
				R.id.rl_dialog);
		titleView = (TextView) getView().findViewById(R.id.tv_title);
		contentView = (TextView) getView().findViewById(R.id.tv_content);
		titleView.setText(title);
		contentView.setText(content);

		positiveView = (TextView) getView().findViewById(R.id.tv_positive);
		negativeView = (TextView) getView().findViewById(R.id.tv_negative);
		positiveView.setOnClickListener(this);
		negativeView.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style has to be set here in onCreate, before the dialog is built, or it does not
		// apply.
		setStyle(STYLE_NORMAL, R.style.CommitExerciseDlg);
	}

	@Override
	protected int getWindowAnimations() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_positive) {
			listener.onConfirm();
		} else {
			dismiss();
		}
	}

	public interface NotifyListener {
		void onConfirm();
	}
}
