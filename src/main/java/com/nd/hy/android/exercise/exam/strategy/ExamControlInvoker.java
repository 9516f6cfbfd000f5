/*
 * Default IExamControlInvoker that turns exam commands into Android navigation and messages.
 * Opening the info page and starting an exam launch activities with extras. The in-paper commands
 * (position, answer card, commit, time-up, exit, summary) are sent as LocalBroadcastManager
 * broadcasts named by BroadcastActions constants, so only receivers registered with
 * LocalBroadcastManager in this process react. The class holds no fields, so its methods may be
 * called in any order.
 */
package com.nd.hy.android.exercise.exam.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.view.ExamInfoActivity;
import com.nd.hy.android.exercise.exam.view.ExamPaperActivity;
import com.nd.hy.android.exercise.exam.view.OnlineExamInfoFrag;
import com.nd.up91.module.exercise.actions.BroadcastActions;
import com.nd.up91.module.exercise.data.PaperStatus;

public class ExamControlInvoker implements IExamControlInvoker{


	@Override
	public void enterExamInfoActivity(FragmentActivity fragmentActivity, Bundle idBundle,
			Class<? extends Activity> targetClass) {
		// A null targetClass falls back to the module's ExamInfoActivity; both branches pass
		// idBundle as extras and start from the given activity, so only the target class differs.
		if(targetClass != null){
			Intent intent = new Intent(fragmentActivity, targetClass);
			intent.putExtras(idBundle);
			fragmentActivity.startActivity(intent);
		}else{
			Intent intent = new Intent(fragmentActivity, ExamInfoActivity.class);
			intent.putExtras(idBundle);
			fragmentActivity.startActivity(intent);
		}
	}
	
	@Override
	public Class<? extends Fragment> getOnlineExamFgClazz() {
		return OnlineExamInfoFrag.class;
	}


	@Override
	public boolean startExam(Context context, ExamPaper data) {
		Intent intent = new Intent(context, ExamPaperActivity.class);
		Bundle args = new Bundle();
		// The paper screen receives NEW_PAPER as its status; the paper goes under BkeyPaper only
		// when data is non-null, and a null paper just leaves that key out. The method returns
		// true in every case.
		args.putSerializable("BkeyExerciseStatus", PaperStatus.NEW_PAPER);
		if(data != null){
			args.putSerializable("BkeyPaper", data);
		}
		intent.putExtras(args);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 为了在非Activity中能启动Activity
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean continueExam(Context context) {
		return false;
	}

	@Override
	public boolean checkExam(Context context) {
		return false;
	}

    @Override
    public void setPaperPosition(Context context, int paperPos) {
        // Sends the index as BkeyPaperPosition on ACTION_PAPER_POSITION; LocalBroadcastManager
        // delivers on the main thread after this call returns, so receivers see the position
        // later, not before the method ends.
        Intent intent = new Intent(BroadcastActions.ACTION_PAPER_POSITION);
        Bundle args = new Bundle();
        args.putInt("BkeyPaperPosition", paperPos);
        intent.putExtras(args);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void showExamCard(Context context) {
        // This and the following show, close, commit, time-up, exit and summary commands broadcast
        // a bare action with no extras, so a receiver gets nothing but the action.
        Intent intent = new Intent(BroadcastActions.ACTION_SHOW_EXERCISE_CARD);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void closeExamCard(Context context) {
        Intent intent = new Intent(BroadcastActions.ACTION_CLOSE_EXERCISE_CARD);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void showCommitExamDialog(Context context) {
        Intent intent = new Intent(BroadcastActions.ACTION_SHOW_COMMIT_DIALOG);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void commitExamResult(Context context) {
        Intent intent = new Intent(BroadcastActions.ACTION_COMMIT_EXERCISE_RESULT);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void showExamTimeupDialog(Context context) {
        Intent intent = new Intent(BroadcastActions.ACTION_SHOW_TIMEUP_DIALOG);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void exitExamPaper(Context context) {
        Intent intent = new Intent(BroadcastActions.ACTION_EXIT_EXERCISE_PAPER);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void showPaperSummary(Context context) {
        Intent intent = new Intent(BroadcastActions.ACTION_SHOW_PAPER_SUMMARY);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


}
