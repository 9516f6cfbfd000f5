/*
 * Hosts one exercise paper: a header frame, a footer frame, a ViewPager of question pages and a
 * loading view that doubles as a retry button. initViews takes the shared ExerciseScene from
 * ExerciseManager, registers a local broadcast receiver for paper actions, and restores status and
 * paper from the saved state or the launching intent. It then either builds the pager at once or
 * asks the scene for the paper, whose result returns through paperCallback and onPaperResult on
 * the UI thread. Helper objects such as the page-change listener and the action receiver call back
 * into the package-visible methods like goToNextPage, submitPaper and refreshPaperPage. onDestroy
 * unregisters the receiver and notifies the manager.
 */
package com.nd.up91.module.exercise.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.ExerciseScene;
import com.nd.up91.module.exercise.actions.BroadcastActions;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.ProjectType;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.view.base.ExerciseBaseActivity;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.widget.ExerciseFooterBar;
import com.nd.up91.module.exercise.view.widget.LoadingView;

public class PaperActivity extends ExerciseBaseActivity {
	// status
	PaperStatus status = PaperStatus.NEW_PAPER;
	// widgets
	ExerciseScene exerciseScene;
	LoadingView loadingView;
	PaperBodyPagerAdapter pagerAdapter;
	// data
	private Paper paper;
	private ProjectType projectType;
	// ui
	private View rootView;
	private FrameLayout headerLayout;
	private FrameLayout footerLayout;
	private ViewPager bodyPager;
	// other
	private LocalBroadcastManager localBroadcastManager;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_paper;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
        // The scene may still be null here; restoreState looks it up again and finishes the
        // activity if it is still missing.
        exerciseScene = ExerciseManager.INSTANCE.getExerciseScene();
        if (null != exerciseScene){
        	exerciseScene.initFragmentActivity(this);
        }

        // register receivers
        registerReceivers(); 
        
        // restore state
        boolean hasPaper = restoreState(savedInstanceState);
        
        findViews();
        initListeners();

    	// A paper from the bundle is built immediately. Without one, a fetch is started and
    	// setupPaper waits for the callback.
    	if (hasPaper) {
    		if (paper == null) {
    			requestPaper();
    		}else {
    			setupPaper(paper);
    		}
    	}
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the status is written here, not "BkeyPaper". A recreated activity therefore finds
        // no paper in its saved bundle and requests it again.
        outState.putSerializable("BkeyExerciseStatus", status);  
        super.onSaveInstanceState(outState);
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Re-reads the scene so that later calls use whatever scene the manager holds now.
		exerciseScene = ExerciseManager.INSTANCE.getExerciseScene();
	}

    @Override
    protected void onDestroy() {
    	// This is null only when registerReceivers never ran.
    	if (null != localBroadcastManager){
    		localBroadcastManager.unregisterReceiver(actionReceiver);
    	}

    	ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_ACTIVITY_DESTROY, null);
    	super.onDestroy();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is routed to the scene's exit handling and reported as handled, so the default back
		// behaviour does not run.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exerciseScene.exitExercisePaper(this);
			handled = true;
		}else {
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}

	private void findViews() {
		rootView = findViewById(R.id.rl_paper_rootview);
		headerLayout = (FrameLayout) findViewById(R.id.fl_paper_header);
        footerLayout= (FrameLayout) findViewById(R.id.fl_paper_footer);
        bodyPager = (ViewPager) findViewById(R.id.vp_paper_body);
        loadingView = (LoadingView) findViewById(R.id.vg_paper_loading);
        
        // This must come after rootView is looked up, because applyPaperBackground does nothing
        // while rootView is null.
        applyPaperBackground();
        
        if (exerciseScene != null) {
        	// The header is set up now so it shows while loading. setupPaper sets it up again once
        	// the paper is current.
        	exerciseScene.initHeaderBar(this, headerLayout);
        }
	}

	private void initListeners() {
		bodyPager.setOnPageChangeListener(pageChangeListener);	
        
        loadingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	        	// Clicks are ignored unless the status reports isPaperSubmit. A continuing paper
	        	// is fetched again; any other status shows a not-found toast and closes the
	        	// activity.
	        	if (!status.isPaperSubmit()) {
	        		return;
	        	}
	        	
	        	if (status.isPaperContinue()) {
	        		loadingView.showWait();
	        		requestPaper();
	        	}else {
					showToast(getString(R.string.paper_notfound));
					finish();
	        	}
			}
        });
	}
	
    private void applyPaperBackground() {
    	if (exerciseScene != null) {
    		int resId = exerciseScene.getPaperBackground();
        	// A resource id of 0 means the scene supplied no colour, so the layout's own
        	// background is kept.
        	if (rootView != null && resId != 0) {
        		rootView.setBackgroundColor(getResources().getColor(resId));
			}
    	}
	}

    final void requestPaper() {
        // Hides the pager and shows the waiting text until paperCallback reports back.
        bodyPager.setVisibility(View.GONE);
        loadingView.setWait(getString(R.string.wait_for_loading));
        
        exerciseScene.getRemotePaper(this, paperCallback);
    }
    
    void setupPaper(Paper paper) {
        bodyPager.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        
        // The status is put on the paper before it becomes the scene's current paper, because each
        // page fragment reads the state from getCurrentPaper().
        paper.setState(status);
        exerciseScene.setCurrentPaper(paper);
        
        // A paper that is not being continued always opens on its first question. A continued
        // paper keeps its stored index, which setCurrentItem uses below.
        if (!status.isPaperContinue()) {
        	paper.setCurrentIndex(0);
		}
        exerciseScene.initHeaderBar(this, headerLayout);
        exerciseScene.initFooterBar(this, footerLayout);
        
        exerciseScene.getRemoteQuestions(this);
        
        // The adapter is created only after setCurrentPaper, because each page it creates reads
        // the scene's current paper in readArguments.
        pagerAdapter = new PaperBodyPagerAdapter(getSupportFragmentManager(), paper);
        bodyPager.setAdapter(pagerAdapter);
        bodyPager.setCurrentItem(paper.getCurrentIndex());
        
        exerciseScene.afterBuildPaper(this, paper);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new PaperPageChangeListener(this);
	
	final void onPaperResult(Boolean result, Paper paper){
    	// The scene callback may arrive off the main thread, so handling is posted to the UI
    	// thread.
    	this.runOnUiThread(new PaperFetchRunnable(this, result, paper));
	}
	
	final void goToNextPage() {
		// This bounds check means the last page cannot advance. For example, with 10 pages at item
		// 9 the index is 10 and the method returns.
		int index = bodyPager.getCurrentItem() + 1;
		if (index < 0 || index >= bodyPager.getAdapter().getCount()) {
			return;
		}
		
    	bodyPager.setCurrentItem(bodyPager.getCurrentItem()+1);
    	// Refreshing after the move lets the adapter rebuild its pages for the new position.
    	pagerAdapter.notifyDataSetChanged();
	}
	
	void setCurrentPage(int index) {
        bodyPager.setCurrentItem(index);
        pagerAdapter.notifyDataSetChanged();
	}
	
	final void showAnswerCard() {
		// Nothing to show before `setupPaper` has set the current paper.
		if (pagerAdapter == null) {
			return;
		}
		exerciseScene.getExerciseCardDialog(this, exerciseScene.getCurrentPaper())
				.show(getSupportFragmentManager(), DefaultExerciseCardDialog.TAG);
	}

	final void onSubmitClicked() {
		// With zero answered questions, a toast is shown instead of the submit dialog.
		UserAnswerResult result = exerciseScene.getCurrentPaper().getUserAnswerResult();
		if (result.getDoneCnt() == 0) {
			showToast(getString(R.string.confirm_submit_content_nodoned));
		}else {
			exerciseScene.showSubmitDialog(this);
		}
	}
	
	final void showSummary() {
		exerciseScene.showSummaryDialog(this);
	}
	
	final void submitPaper() {
        exerciseScene.submitPaperResult(new ExerciseCallback<Boolean>() {
			
			@Override
			public void onSuccess(Boolean data) {
				if (data) {
					exerciseScene.showScoreDialog(PaperActivity.this);
					// After a successful submit the score dialog is shown. The activity also
					// closes, but only when it is not compact and the project type is MOOCK.
					if (!compact && ExerciseManager.INSTANCE.getProjectType() == ProjectType.MOOCK) {
						finish();
					}
				} else {
					
					// A false result counts as a failed submit and is handled on the UI thread.
					PaperActivity.this.runOnUiThread(new SubmitFailRunnable(PaperActivity.this));
				}
			}
			
			@Override
			public void onFail(String errMsg) {
				PaperActivity.this.runOnUiThread(new ShowMessageRunnable(PaperActivity.this, errMsg));
			}
		});
	}
	
	/**
	 * Both outcomes go to onPaperResult. A failure passes false and a null paper.
	 */
	private ExerciseCallback<Paper> paperCallback = new ExerciseCallback<Paper>() {

		@Override
		public void onFail(String errMsg) {
			onPaperResult(false, null);
		}

		@Override
		public void onSuccess(Paper data) {
			onPaperResult(true, data);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 1 closes the paper, whatever the resultCode is.
		if (requestCode == 1) {
			finish();
		}
	}

	final void exitPaper() {
		exerciseScene.exitExercisePaper(this);
	}
	
	private boolean restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
        	// On first creation there is no saved state, so the launch intent's extras are read
        	// instead.
        	savedInstanceState = getIntent().getExtras();
        }
        
        if (savedInstanceState != null) {
			// The keys must match those written by onSaveInstanceState and by whoever launches
			// this activity.
			status = (PaperStatus) savedInstanceState.getSerializable("BkeyExerciseStatus");
			paper = (Paper) savedInstanceState.getSerializable("BkeyPaper");
			projectType = (ProjectType) savedInstanceState.getSerializable("projectType");
		}
		
        if (exerciseScene == null) {
        	exerciseScene = ExerciseManager.INSTANCE.getExerciseScene();
        }
        
        boolean hasPaper = true;
        // Without a scene the toast and finish happen here. initViews still runs findViews and
        // initListeners afterwards, but skips loading.
        if (exerciseScene == null) {
			showToast(getString(R.string.exercise_init_invalid));
			finish();
			hasPaper = false;
		}
        
        return hasPaper;
	}
	
	private void registerReceivers() {
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// A single receiver handles every paper action. It reads the intent's action to tell them
		// apart.
		String[] actions = {
				BroadcastActions.ACTION_PAPER_NEXT_POSITION,
				BroadcastActions.ACTION_PAPER_POSITION,
				BroadcastActions.ACTION_SHOW_COMMIT_DIALOG,
				BroadcastActions.ACTION_SHOW_PAPER_SUMMARY,
				BroadcastActions.ACTION_COMMIT_EXERCISE_RESULT,
				BroadcastActions.ACTION_EXIT_EXERCISE_PAPER,
				BroadcastActions.ACTION_REFRESH_VIEW,
				BroadcastActions.ACTION_SHOW_EXERCISE_CARD,
				BroadcastActions.ACTION_CLOSE_EXERCISE_CARD
		};
		
		for (String action : actions) {
			// Each action gets its own filter. The single unregisterReceiver call in onDestroy
			// removes all of these registrations.
			localBroadcastManager.registerReceiver(actionReceiver, new IntentFilter(action));
		}
	}
	private BroadcastReceiver actionReceiver = new  PaperActionReceiver(this);
	
	final void refreshPaperPage() {
		// This returns early until setupPaper has built the pager adapter.
		if (bodyPager == null || pagerAdapter == null) {
			return;
		}
		pagerAdapter.notifyDataSetChanged();
		
		// Outside check mode, the footer's back control is hidden and marked absent.
		if (!status.isPaperCheck()) {
			if (exerciseScene == null){
				return;
			}
			ExerciseFooterBar footerBar = exerciseScene.getFooterBar();
			if (footerBar != null) {
				footerBar.hideBack();
				footerBar.setHasBackView(false);
			}
		}
		
	}

}
