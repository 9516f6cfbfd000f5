/*
 * Shows the detail screen for one exam and decides what its action button offers. onBaseCreate
 * reads the exam id from the hosting activity's intent, prepares the views and switches to the
 * loading state. refreshActionState sets the button's text, background level and clickability from
 * the time-fetched flag, the current time against the exam window, the user status, the mode and
 * the remaining resits, and uses showWaitingScore or showLastScore to fill the score text. While
 * the fragment is resumed, it listens for network changes, and a lost connection clears
 * timeFetched and refreshes the button.
 */
package com.nd.hy.android.exercise.exam.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.util.net.NetStateListener;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.data.ExaminfoNew;
import com.nd.up91.module.exercise.utils.GbkTextUtils;
import com.nd.up91.module.exercise.utils.NumberFormatter;
import com.nd.up91.module.exercise.utils.ToastUtils;

import java.util.Date;

/**
 * 考试详情的Fragment
 */
public class ExamDetailFragment extends BaseFragment implements View.OnClickListener, NetStateListener {
    private static final int DEFAULT_ID = genLoaderId();

	ScrollView scrollView;

	TextView titleText;
	ImageButton backButton;
	
	TextView scoreText;

	TextView timeText;
	
	TextView hintText;
	
	ViewGroup scoreContainer;
	
	TextView actionButton;

	View loadingView;

	TextView statusText;

	ProgressBar progressBar;

	ExaminfoNew examInfo;
	/**
	 * Compared with the exam's begin and end times in refreshActionState, so it must be set
	 * whenever timeFetched is true.
	 */
	private Date currentTime;
	/**
	 * Milliseconds left until the exam begins, computed in refreshActionState before
	 * countdownRunnable is posted; formatCountdown turns such a value into display text.
	 */
	long countdownMillis;
	private float fontScale = 1;
	/**
	 * While false, refreshActionState shows the waiting text and makes no time comparison;
	 * onNetStateChanged resets it when the connection drops.
	 */
	private boolean timeFetched = false;
	private boolean isVisible = false;
	private boolean isLoading = false;
	private boolean isInitialized = false;
	private int retryCount = 0;
	/**
	 * Set by a click on the tv_enter_exam view and consumed by reloadIfPending on the next
	 * onResume.
	 */
	private boolean reloadPending = false;
	/**
	 * Filled from the "BkeyExamId" intent extra; 0 means the extra was absent.
	 */
	private int examId = 0;
	
	Handler handler = new Handler();
	Runnable countdownRunnable = new CountDownRunnable(this);

	public ExamDetailFragment() {
		getView();
	}

	private void loadExam() {
		// Negative ids stop with a toast; any other id only switches the screen to its loading
		// state.
		if (examId < 0) {
			//error exam is null
			ToastUtils.showToast("examId is null");
			return;
		}
		showLoadingState();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is registered here and removed in onPause, so network events arrive only
		// while the fragment is resumed.
		NetStateManager.registerListener(this);
		reloadIfPending();
	}

	// 点击进入考试后，回到本页面时重新加载
	private void reloadIfPending() {
		if (reloadPending) {
			// The flag is cleared before loading, so each click causes at most one reload.
			reloadPending = false;
			loadExam();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		NetStateManager.unregisterListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fg_exam_detail;
	}
	
	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		// getIntExtra returns 0 when the extra is missing, so 0 doubles as "no id" and the views
		// are then left uninitialized.
		examId = getActivity().getIntent().getIntExtra("BkeyExamId", 0);
		if (0 == examId){
			showToast("传递examId参数为空");
		} else {
			initViews();
			loadExam();
		}
	}

	/**
	 * 初始化主视图
	 */
	private void initViews() {
		
		try {
			// The text is cut to a limit of 40 with a "..." suffix; any exception is printed and
			// the title is left unchanged.
			titleText.setText(GbkTextUtils.truncateGbk("-", 40, "..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		backButton.setOnClickListener(this);

		// The asset font is applied only to timeText.
		Typeface tf = Typeface.createFromAsset(getResources().getAssets(),
				"fonts/OpenSans-CondLight.ttf");
		timeText.setTypeface(tf);

		// Clicks on the loading view go to onClick, where the vg_empty_container id triggers a
		// reload, so that view also serves as a retry target.
		loadingView.setOnClickListener(this);
	}

	protected void showLoadingState() {
		scrollView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		statusText.setText(R.string.wait_for_loading);
		// Clears any drawable that an earlier status left on the text.
		statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_exam_header_left) {
			getActivity().finish();
		} else if (id == R.id.tv_enter_exam) {
			if (null != examInfo){
				// Only marks a reload; the reload itself happens in reloadIfPending when the
				// fragment resumes.
				reloadPending = true;
			}
		} else if (id == R.id.vg_empty_container) {
			loadExam();
		}
	}
	
	private void refreshActionState(){
		// The listener is cleared first, so only the branches that set it again leave the button
		// clickable.
		actionButton.setOnClickListener(null);
		scoreContainer.setVisibility(View.VISIBLE);

		// 用户状态：1 考试中，2 待批阅
		if (!timeFetched) {
			actionButton.setText("获取考试时间中，等待或重试");
			// Level 1 appears in every branch that makes the button clickable, and level 2 appears
			// in every other branch.
			actionButton.getBackground().setLevel(2);
		} else if (currentTime.getTime() < examInfo.getBeginTime().getTime()) {
			countdownMillis = examInfo.getBeginTime().getTime() - currentTime.getTime();
			actionButton.setText(R.string.exam_not_start);
			actionButton.getBackground().setLevel(2);
			handler.post(countdownRunnable);
		} else if (examInfo.getUserStatus() == 1) {
			actionButton.setText(getResources().getString(
					R.string.exam_go_on_examing));
			actionButton.getBackground().setLevel(1);
			actionButton.setOnClickListener(this);
		} else if (examInfo.getUserStatus() == 2) {
			actionButton.setText(getResources().getString(
					R.string.exam_wait_4_mark));
			showWaitingScore();
			actionButton.getBackground().setLevel(2);
		} else if (examInfo.getUserStatus() != 1
				&& examInfo.getUserStatus() != 2
				&& examInfo.getEndTime().getTime() <= currentTime.getTime()) {
			actionButton.setText(getResources().getString(
					R.string.exam_has_end));
			actionButton.getBackground().setLevel(2);
			showLastScore();
		} else if (examInfo.getBeginTime().getTime() <= currentTime.getTime() && examInfo.getEndTime().getTime() > currentTime.getTime()) {
			if (examInfo.getMode() == 1 && examInfo.getCanResitTimes() > 0) {
				actionButton.setText(getResources().getString(
						R.string.exam_enter_exam));
				actionButton.getBackground().setLevel(1);
				actionButton.setOnClickListener(this);
			} else if (examInfo.getMode() == 0 && examInfo.getCanResitTimes() > 0 && examInfo.getUserStatus() != 1 && examInfo.getUserStatus() != 2) {
				actionButton.setText(getResources().getString(
						R.string.exam_has_begin_enter_exam));
				actionButton.getBackground().setLevel(1);
				actionButton.setOnClickListener(this);
			} else if (examInfo.getCanResitTimes() <= 0){
				actionButton.setText(getResources().getString(
						R.string.exam_has_no_times));
				actionButton.getBackground().setLevel(2);
				showLastScore();
			}
		} else {
			actionButton.setText(getResources().getString(
					R.string.exam_time_no_reach));
			actionButton.getBackground().setLevel(2);
		}
	}
	
	/**
	 * 显示待批阅时的剩余次数和成绩
	 */
	private void showWaitingScore() {
		String score = NumberFormatter.formatFloat(examInfo.getLastScore());
		// A last score of -1 is shown as "0"; the format takes the resit count first and the score
		// string second.
		if (-1.0f == examInfo.getLastScore()) {
			score = "0";
		}
		scoreText.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.exam_remain_score),
				examInfo.getCanResitTimes(), score)));
		hintText.setText(getResources().getString(
				R.string.exam_wait_4_mark_2));
	}
	
	public void showLastScore() {
		// INVISIBLE hides the container but keeps its space in the layout; a last score of -1 is
		// again displayed as "0".
		scoreContainer.setVisibility(View.INVISIBLE);
		if (examInfo.getLastScore() != -1) {
			scoreText.setVisibility(View.VISIBLE);
			scoreText.setText(Html.fromHtml(String.format(
					getResources().getString(R.string.exam_last_score),
					NumberFormatter.formatFloat(examInfo.getLastScore()))));
		}else{
			scoreText.setText(Html.fromHtml(String.format(
					getResources().getString(R.string.exam_last_score), "0")));
		}
	}

	@Override
	public void onNetStateChanged(NetStateManager.NetState state) {
		// Only a disconnect is handled here; regaining the connection leaves timeFetched as it is.
		if (!NetStateManager.isConnected()) {
			timeFetched = false;
			refreshActionState();
		}
	}

	/**
	 * Splits milliseconds into days, hours, minutes and seconds. For example, 90061000 ms gives
	 * 90061 s, which becomes "1天 01:01:01", while 3661000 ms has no day part and becomes
	 * "01:01:01".
	 */
	String formatCountdown(long countdownMillis) {
		long seconds = countdownMillis / 1000;
		long days = seconds / (60 * 60 * 24);
		long hours = (seconds % (60 * 60 * 24)) / (3600);
		long minutes = (seconds % 3600) / 60;
		long secs = (seconds % 60);
		return 0 == days ? String.format("%02d:%02d:%02d", hours, minutes, secs) : String.format("%d天 %02d:%02d:%02d", days, hours, minutes, secs);
	}

	
}
