/*
 * Shows one page of the paper pager: a single question as a ListView, with a title header when the
 * question is a group. newInstance stores the page count and position in the arguments, and
 * readArguments takes them back along with the scene's current paper. loadQuestion uses the
 * question cached in the paper or fetches it through the scene, and the result is posted to the UI
 * thread via QuestionLoadRunnable. showQuestion caches the question, installs the scene's list
 * adapter and tells the manager that the paper is ready. The adapter reports answer changes back
 * through notifyCallback, which refreshes the list.
 */
package com.nd.up91.module.exercise.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.ExerciseScene;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseFragment;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.LoadingView;

public class PaperBodyPageFragment extends ExerciseBaseFragment{
	// widgets
	private ExerciseScene exerciseScene;
	ListView listView;
	BaseAdapter adapter;
	LoadingView loadingView;
	// data
	private Paper paper;
	// quiz args
	private int paperCount = 0;
	/**
	 * The zero-based page index. It is used both to look up the question and, plus one, for
	 * display.
	 */
	private int position = 0;
	// ui
	private View rootView;
	private View titleView;
	private View titleHeader;
	private TextView questionIndexView;
	private TextView questionTitleView;
	private TextView subResultView;
	private TextView questionBodyView;

	public static PaperBodyPageFragment newInstance(int count, int position) {
		PaperBodyPageFragment pf = new PaperBodyPageFragment();
		Bundle args = new Bundle();
		args.putInt("BkeyPaperCount", count);
		args.putInt("BkeyPaperPosition", position);
		
		pf.setArguments(args);
		return pf;
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_paperbody, null);
		loadingView = (LoadingView) rootView.findViewById(R.id.vg_paper_loading);
		listView = (ListView) rootView.findViewById(R.id.lv_paper_body);
				
		// The title view is inflated for every page, but showQuestion attaches it only for group
		// questions.
		titleView = inflater.inflate(R.layout.include_group_question_title_view, null);
 		titleHeader = titleView.findViewById(R.id.include_header);
 		questionIndexView = (TextView) titleView.findViewById(R.id.tv_question_index);
 		questionTitleView = (TextView) titleView.findViewById(R.id.tv_question_title);
 		subResultView = (TextView) titleView.findViewById(R.id.tv_sub_quiz_top_result);
 		questionBodyView = (TextView) titleView.findViewById(R.id.tv_question_body);
 		
		return rootView;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// This fills in scene, paper, paperCount and position, all of which loadQuestion depends
		// on.
		readArguments();
        loadingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading view acts as a retry button that starts the same load again.
				loadingView.showWait();
				loadQuestion();
			}
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		loadQuestion();
	}

	final void showQuestion(Question question) {
        // Caching the question in the paper lets a recreated page at this position skip the remote
        // fetch.
        paper.addQuestionToList(question);
        
        if (question.isQuestionGroup()) {
        	bindQuestionTitle(question);
        	// The header is added before setAdapter, which older platform versions of ListView
        	// require.
        	listView.addHeaderView(titleView);
		}
        
        adapter = exerciseScene.getPaperListviewAdapter(getActivity(), notifyCallback,question, paperCount, position);
        listView.setAdapter(adapter);
        
    	Bundle data = new Bundle();
    	data.putSerializable("BkeyPaper", paper);
		// The manager receives the paper under the same "BkeyPaper" key that the activities read.
		ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_READYED, data);
	}
	
	private NotifyCallback notifyCallback = new NotifyCallback() {
		
		@Override
		public void onNotify(NotifyStatus status, Bundle data) {
			// Both answer-related statuses redraw the list, and any other status is ignored. The
			// adapter exists by now because the scene received this callback together with it.
			if (status == NotifyStatus.SUBJECT_INPUT_SUBMIT) {
	        	adapter.notifyDataSetChanged();
	        }else if (NotifyStatus.PAPER_REPLY_ANSWER == status) {
	        	adapter.notifyDataSetChanged();
			}
		}
	};

	private void onQuestionLoaded(Boolean result, Question question) {
		// A detached fragment has no activity, so a late result is simply dropped.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new QuestionLoadRunnable(this, result, question));
		}
	}
	
	final void loadQuestion() {
		listView.setVisibility(View.GONE);
        loadingView.setWait(getString(R.string.wait_for_loading));
		
		Question question = paper.getQuestionByIndex(position);
		if (question == null) {
			// The question is not cached yet, so its id at this position is fetched from the
			// scene.
			int questionId = paper.getQuestionIdByIndex(position);	
			exerciseScene.getRemoteQuestion(getActivity(), questionId, new ExerciseCallback<Question>() {
				
				@Override
				public void onSuccess(Question data) {
					onQuestionLoaded(true, data);
				}

				@Override
				public void onFail(String errMsg) {
					onQuestionLoaded(false, null);
				}
			});
		}else {
			onQuestionLoaded(true, question);
		}
	}
	
	private void readArguments() {
		Bundle arguments = getArguments();
		// Without arguments, scene and paper stay null and the count and position stay 0.
		if (arguments != null) {
			exerciseScene = ExerciseManager.INSTANCE.getExerciseScene();
			// This is the paper that PaperActivity.setupPaper made current before creating the
			// pager adapter.
			paper = exerciseScene.getCurrentPaper();
			paperCount = arguments.getInt("BkeyPaperCount");
			position = arguments.getInt("BkeyPaperPosition");
		}

	}
	
	private void bindQuestionTitle(Question question){
		int index = position;
		int count = paperCount;
		
		questionTitleView.setText(question.getType().getTypeName());
		HtmlHelper.setHtmlText(questionBodyView, 0, question.getBody(), getActivity());
		
		// In check mode the header takes its background colour, index colour and right-hand icon
		// from the checked result of the user's answer. Otherwise a fixed index colour is used.
		if (paper.getState().isPaperCheck()) {
	        UserAnswer userAnswer = paper.getUserAnswerByQid(question.getQid());
	        AnswerResult result = paper.checkUserAnswerResult(userAnswer);
			titleHeader.setBackgroundColor(getResources().getColor(result.getTitleBackground()));
			
			CharSequence charSequence = buildIndexText(question.isQuestionGroup(), index, count, getResources().getColor(result.getTitleIndexColor()), getResources().getColor(R.color.gray_99));
			questionIndexView.setText(charSequence);
			subResultView.setVisibility(View.VISIBLE);
			subResultView.setBackgroundResource(result.getTitleRightIcon());
		}else {
			CharSequence charSequence = buildIndexText(question.isQuestionGroup(), index, count, getResources().getColor(R.color.question_right_index_txtcolor), getResources().getColor(R.color.gray_99));
			questionIndexView.setText(charSequence);
		}
	}
	
	private CharSequence buildIndexText(boolean isGroupQuesiton, int index, int count, int questionNumColor,  int questionCountColor) {
		// For example, position 2 with count 10 gives "3/10" with positionIndex 1. Span [0,1)
		// colours "3" and enlarges it 1.5 times. Span [1,4), from positionIndex to 1 + 2 + 1,
		// shrinks "/10" to 0.8 and uses the count colour, ending exactly at the string's length.
		String num = String.format("%d/%d", index+1, count);
		final int positionIndex = num.indexOf('/');
	
		float questionNumSize = 1.5f;
		float questionCountSize = 0.8f;

		Spannable spannable = new Spannable.Factory().newSpannable(num);
		spannable.setSpan(new ForegroundColorSpan(questionNumColor), 0, positionIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(questionNumSize), 0, positionIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(questionCountColor), positionIndex, positionIndex + String.valueOf(count).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(questionCountSize), positionIndex, positionIndex + String.valueOf(count).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
}
