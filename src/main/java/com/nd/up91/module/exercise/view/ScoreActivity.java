/*
 * Shows the statistics for a finished paper, which is passed in the saved state or the intent
 * extras under "BkeyPaper". initViews picks up the scene and restores the paper. Only when a paper
 * is present does it bind the views, route every button to onClick, adjust the check buttons for a
 * full score, and fill in the counts and the ring progress. The buttons hand off to
 * ExerciseManager to review wrong answers, review all answers or start an exercise, or they close
 * the screen.
 */
package com.nd.up91.module.exercise.view;

import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.ExerciseScene;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.view.base.ExerciseBaseActivity;
import com.nd.up91.module.exercise.view.widget.RingProgressBar;

public class ScoreActivity extends ExerciseBaseActivity implements View.OnClickListener{
	private ExerciseScene exerciseScene;
	private Paper paper;
	// ui
	private TextView backButton;
	private TextView undoCountView;
	private RingProgressBar progressBar;
	private TextView checkWrongButton;
	private TextView checkAllButton;
	private TextView startButton;
	private TextView rightCountView;
	private TextView wrongCountView;
	private TextView totalCountView;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_score;
	}
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
        exerciseScene = ExerciseManager.INSTANCE.getExerciseScene();
        if (exerciseScene != null) {
        	exerciseScene.initFragmentActivity(this);
		}
        
       // Views are bound only when a paper exists. Otherwise restoreState has already shown a
       // toast and finished.
       if (restoreState(savedInstanceState)) {
    	   findViews();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.tv_exercise_check_wrong) {
			Bundle data = new Bundle();
			data.putSerializable("BkeyPaper", paper);
			// The wrong-answer review receives the paper through the manager's notification rather
			// than through an intent.
			ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.CHECK_WRONG_EXERCISE, data);
		} else if (id == R.id.tv_exercise_check_all) {
			ExerciseManager.INSTANCE.checkExercise(this);
		} else if (id == R.id.tv_exercise_start) {
			ExerciseManager.INSTANCE.startExercise(this);
			// Finishing after startExercise takes this score screen off the back stack.
			finish();
		}else if (id == R.id.btn_back) {
			finish();
		}
	}

	private void findViews() {
		backButton = (TextView) findViewById(R.id.btn_back);

		progressBar = (RingProgressBar) findViewById(R.id.rpb_statistics_result);
		rightCountView = (TextView) findViewById(R.id.tv_statistics_right);
		wrongCountView = (TextView) findViewById(R.id.tv_statistics_error);
		undoCountView = (TextView) findViewById(R.id.tv_statistics_undo);
		totalCountView = (TextView) findViewById(R.id.tv_statistics_total);

		checkWrongButton = (TextView) findViewById(R.id.tv_exercise_check_wrong);
		checkAllButton = (TextView) findViewById(R.id.tv_exercise_check_all);
		startButton = (TextView) findViewById(R.id.tv_exercise_start);
		
		backButton.setOnClickListener(this);
		checkWrongButton.setOnClickListener(this);
		checkAllButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		
		applyCheckAllState();
	
		showStatistics();
		
		// In compact mode the back button shows a close label; otherwise it shows a left-hand
		// icon.
		if (compact){
			backButton.setText(R.string.score_close);
		}else {
			backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.header_left_selector, 0, 0, 0);
		}
	}
	
	private void showStatistics() {
		if (paper == null) {
			return;
		}
		
		UserAnswerResult result = paper.getUserAnswerResult();
		
		totalCountView.setText(getString(R.string.score_total_count, result.getTotalCnt()));
		
		// Each count line is its label followed by the number, and the first three characters get
		// the absolute size score_count_size.
		String rightCount = getString(R.string.score_result_right_count) + result.getRightCnt();
		SpannableString rightCountText = new SpannableString(rightCount);
		rightCountText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.score_count_size)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		rightCountView.setText(rightCountText);
		
		// Wrong is done minus right, and undone is total minus done. For example, total 20, done
		// 15 and right 12 give 3 wrong and 5 undone.
		String wrongCount = getString(R.string.score_result_wrong_count) + String.valueOf(result.getDoneCnt() - result.getRightCnt());
		SpannableString wrongCountText = new SpannableString(wrongCount);
		wrongCountText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.score_count_size)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		wrongCountView.setText(wrongCountText);
		
		String undoCount = getString(R.string.score_result_undo_count) + String.valueOf(result.getTotalCnt() - result.getDoneCnt());
		SpannableString undoCountText = new SpannableString(undoCount);
		undoCountText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.score_count_size)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		undoCountView.setText(undoCountText);

		progressBar.setPerCent(result.getRate());
	}
	
	private void applyCheckAllState() {
		if (paper == null) {
			return;
		}
		
		UserAnswerResult result = paper.getUserAnswerResult();
		// When every question is right, the wrong-answer button is hidden and the check-all button
		// gets a different background to fill the row.
		if (result.getTotalCnt() == result.getRightCnt()) {
			checkWrongButton.setVisibility(View.GONE);
			checkAllButton.setBackgroundResource(R.drawable.bg_exercise_score_check_all_selector);
		}
	}

	private boolean restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
        	// On first creation there is no saved state, so the intent's extras supply the paper.
        	savedInstanceState = getIntent().getExtras();
        }
        
        if (savedInstanceState != null) {
			paper = (Paper) savedInstanceState.getSerializable("BkeyPaper");
		}
        
        boolean hasPaper = true;
        if (paper == null) {
			showToast(getString(R.string.exercise_init_invalid));
			finish();
			hasPaper = false;
		}
        
        return hasPaper;
	}
}
