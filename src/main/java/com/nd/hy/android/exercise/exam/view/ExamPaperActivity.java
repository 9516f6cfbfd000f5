/*
 * Hosts one exam paper in a ViewPager and leaves most of the behaviour to the ExamScene held by
 * ExamManager. initViews registers a local broadcast receiver, restores the paper status and paper
 * from saved state or intent extras, binds the views, and then fetches the paper or shows the
 * restored one. Remote loading reports back through paperCallback and onPaperLoaded, which moves
 * the result onto the UI thread. Submitting, summaries, time-up handling and exiting are all
 * delegated to the scene. onDestroy unregisters the receiver and tells the manager that the
 * activity has been destroyed.
 */
package com.nd.hy.android.exercise.exam.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.ExamScene;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.up91.module.exercise.actions.BroadcastActions;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.view.base.ExerciseBaseActivity;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.widget.LoadingView;

public class ExamPaperActivity extends ExerciseBaseActivity {

    private View rootView;
    private FrameLayout headerContainer;
    private FrameLayout footerContainer;
    private ViewPager bodyPager;
    LoadingView loadingView;
    private LocalBroadcastManager broadcastManager;
    /**
     * Set in restoreState and refreshed in onResume; the variable declared in initViews is a
     * separate local.
     */
    ExamScene examScene;
    private ExamPaper paper;
    ExamPaperPagerAdapter pagerAdapter;
    /**
     * Replaced by restoreState whenever a saved-state or extras bundle exists.
     */
    PaperStatus paperStatus = PaperStatus.NEW_PAPER;

    @Override
    protected int getLayoutId() {
	return R.layout.activity_paper;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

	ExamScene examScene = ExamManager.getInstance().getExamScene();
	if(null != examScene){
	    examScene.initFragmentActivity(this);
	}

	// Registered before the state is restored, so onDestroy still has a manager to unregister from
	// when restoreState finishes the activity.
	registerReceivers();

	// A false result means the activity is already finishing; the views are still bound, but
	// nothing is loaded.
	boolean restore = restoreState(savedInstanceState);// 如果状态恢复失败，则停止初始化

	bindViews();

	bindListeners();

	// A paper carried in the bundle is shown directly; otherwise it is fetched remotely.
	if (restore) {
	    if (paper == null)
		loadPaper();
	    else
		showPaper(paper);
	}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
	// Stored under the same key that restoreState reads back.
	outState.putSerializable("BkeyExerciseStatus", paperStatus);
	super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Read again on each resume so the scene currently held by the manager is used.
	examScene = ExamManager.getInstance().getExamScene();
    }

    @Override
    protected void onDestroy() {
	if (broadcastManager != null) {
	    broadcastManager.unregisterReceiver(receiver);
	}
	// Sent after the receiver is removed, with no extra data.
	ExamManager.getInstance().notifyPaperState(NotifyStatus.PAPER_ACTIVITY_DESTROY, null);
	super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The back key is consumed here and the scene decides how the paper is left.
	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	    examScene.exitExamPaper(this);
	    return true;
	} else {
	    return super.onKeyDown(keyCode, event);
	}
    }

    private void bindViews() {
	rootView = findViewById(R.id.rl_paper_rootview);
	headerContainer = (FrameLayout) findViewById(R.id.fl_paper_header);
	footerContainer = (FrameLayout) findViewById(R.id.fl_paper_footer);
	bodyPager = (ViewPager) findViewById(R.id.vp_paper_body);
	loadingView = (LoadingView) findViewById(R.id.vg_paper_loading);

	// Runs after rootView is looked up; a color of 0 leaves the background unchanged.
	applyPaperBackground();
    }

    private void bindListeners() {
	bodyPager.setOnPageChangeListener(pageChangeListener);
	loadingView.setOnClickListener(new ExamPaperActivityClickListener(this));
    }

    private void applyPaperBackground() {
	if (examScene != null) {
	    int color = examScene.getPaperBackground();
	    if (rootView != null && color != 0) {
		rootView.setBackgroundColor(getResources().getColor(color));
	    }
	}
    }

    final void loadPaper() {
	bodyPager.setVisibility(View.GONE);
	loadingView.setWait(getString(R.string.wait_for_loading));
	// The result comes back through paperCallback, which calls onPaperLoaded.
	examScene.getRemotePaper(this, paperCallback);
    }

    void showPaper(ExamPaper paper) {
	bodyPager.setVisibility(View.VISIBLE);
	loadingView.setVisibility(View.GONE);
	// The status is set before the paper reaches the scene, and the index is reset unless the
	// paper is being continued; setCurrentItem below reads that index, so this order must be kept.
	paper.setState(paperStatus);
	examScene.setCurrentPaper(paper);

	// 如果当前状态不是继续做卷，则把当前索引设置为0
	if (!paperStatus.isPaperContinue())
	    paper.setCurrentIndex(0);

	examScene.initHeaderBar(this, headerContainer);
	examScene.initFooterBar(this, footerContainer);
	examScene.getRemoteQuestions();
	examScene.getExamAnswerFromDb();

	pagerAdapter = new ExamPaperPagerAdapter(getSupportFragmentManager(), paper);
	bodyPager.setAdapter(pagerAdapter);
	bodyPager.setCurrentItem(paper.getCurrentIndex());
	examScene.doSomethingAfterPagerDataLoaded(this, paper);
    }

    final void onPaperLoaded(Boolean success, ExamPaper paper) {
	// runOnUiThread executes the runnable on the UI thread, so the callback may arrive from any
	// thread.
	runOnUiThread(new PaperFetchRunnable(this, success, paper));
    }

    void showPage(int index) {
	bodyPager.setCurrentItem(index);
	pagerAdapter.notifyDataSetChanged();
    }

    final void onSubmitClicked() {
	// 若当前试卷没有做过，不提交
	if (examScene.getCurrentPaper().getUserAnswerResult().getDoneCnt() == 0) {
	    showToast(getString(R.string.confirm_submit_content_nodoned));
	} else {
	    examScene.showSubmitDialog(this);
	}
    }

    final void showSummary() {
	examScene.showSummaryDialog(this);
    }

    final void showTimeupDialog() {
	examScene.showExamTimeupDialog(this);
    }

    final void submitPaper() {
	examScene.submitPaperResult(new ExerciseCallback<Boolean>() {
	    @Override
	    public void onSuccess(Boolean isSubmit) {
		// On success, the score dialog is shown and the activity finishes; a false result or a
		// failure is reported on the UI thread.
		if (isSubmit) {
		    // 只有提交成功才可能到此分支
		    examScene.showScoreDialog(ExamPaperActivity.this);
		    finish();
		} else {
		    runOnUiThread(new SubmitFailRunnable(ExamPaperActivity.this));
		}

	    }

	    @Override
	    public void onFail(String msg) {
		runOnUiThread(new ShowMessageRunnable(ExamPaperActivity.this,msg));
	    }
	});
    }

    // 静默提交，成功时只记录日志
    final void submitPaperSilently() {
	examScene.submitPaperResult(new ExerciseCallback<Boolean>() {
	    @Override
	    public void onSuccess(Boolean isSubmit) {
		if (isSubmit) {
		    Log.d(ExamPaperActivity.class.getSimpleName(), "submitPaperResult onSuccess");
		} else {
		    runOnUiThread(new SubmitFailRunnable(ExamPaperActivity.this));
		}

	    }

	    @Override
	    public void onFail(String msg) {
		runOnUiThread(new ShowMessageRunnable(ExamPaperActivity.this,msg));
	    }
	});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Request code 1 closes the activity, whatever the result code is.
	if (requestCode == 1) {
	    this.finish();
	}
    }

    final void exitPaper() {
	examScene.exitExamPaper(this);
    }

    private boolean restoreState(Bundle savedInstanceState) {
	// Saved state takes priority over the intent extras; both are read with the keys
	// "BkeyExerciseStatus" and "BkeyPaper".
	Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
	if (bundle != null) {
	    paperStatus = (PaperStatus) bundle.getSerializable("BkeyExerciseStatus");
	    paper = (ExamPaper) bundle.getSerializable("BkeyPaper");
	}
	// Falls back to the manager's scene; if there is still none, the activity shows a toast and
	// finishes.
	if (examScene == null) {
	    examScene = ExamManager.getInstance().getExamScene();
	}

	if (examScene == null) {
	    showToast(getString(R.string.exercise_init_invalid));
	    finish();
	    return false;
	}

	return true;
    }

    private void registerReceivers() {
	broadcastManager = LocalBroadcastManager.getInstance(this);
	// All nine actions are delivered to the single receiver.
	String[] actions = new String[] { BroadcastActions.ACTION_SHOW_COMMIT_DIALOG, BroadcastActions.ACTION_SHOW_PAPER_SUMMARY, BroadcastActions.ACTION_SHOW_TIMEUP_DIALOG, BroadcastActions.ACTION_PAPER_POSITION,
		BroadcastActions.ACTION_COMMIT_EXERCISE_RESULT, BroadcastActions.ACTION_SUBMIT_SILENTLY, BroadcastActions.ACTION_EXIT_EXERCISE_PAPER, BroadcastActions.ACTION_SHOW_EXERCISE_CARD, BroadcastActions.ACTION_CLOSE_EXERCISE_CARD };
	for (String action : actions) {
	    broadcastManager.registerReceiver(receiver, new IntentFilter(action));
	}
    }


    private ExerciseCallback<ExamPaper> paperCallback = new ExerciseCallback<ExamPaper>() {
        @Override
        public void onSuccess(ExamPaper paper) {
            onPaperLoaded(true, paper);
        }

        @Override
        public void onFail(String msg) {
            // The failure message is dropped; onPaperLoaded receives false and a null paper.
            onPaperLoaded(false, null);
        }
    };


    private ViewPager.OnPageChangeListener pageChangeListener = new ExamPaperPageChangeListener(this);

    private BroadcastReceiver receiver = new ExamPaperActionReceiver(this);


}
