/*
 * Shows one question of a race-style exercise inside a list and records the user's option taps,
 * for subclasses that decide how answers are saved. onBaseCreate finds the views first, then reads
 * a QuestionParam from the arguments, builds the header and note lists, and loads the question
 * from UserExerciseCache or, on a miss, from the server. showQuestion renders the header and a
 * SubQuestionAdapter, and may resume a per-question countdown. In explain mode it also pulls notes
 * from the local database and the server, merges them into noteItems and shows a banner ad.
 * Event-bus handlers refresh notes, fonts, icons and ads, and onItemClick passes each accepted tap
 * to saveUserAnswer.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.setup.FontThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.data.ModelQuery;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ApiIntResultAction;
import com.up91.android.exercise.action.NoteListAction;
import com.up91.android.exercise.action.QuestionLoadAction;
import com.up91.android.exercise.action.StringListAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.util.ClickUtils;
import com.up91.android.exercise.util.html.HtmlLoader;
import com.up91.android.exercise.view.adapter.NoteAdapter;
import com.up91.android.exercise.view.adapter.SubQuestionAdapter;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.widget.CountDownTimer;
import com.up91.android.exercise.view.widget.OptionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞赛系列Fragment
 */
public abstract class BaseRaceQuestionFragment extends AssistFragment implements
        AdapterView.OnItemClickListener, NoteAdapter.NoteClickListener, NoteAdapter.NoteLoginListener {
    /**
     * Log tag made of a fixed prefix plus the fully qualified class name.
     */
    private static final String TAG = "LLL-"
            + BaseRaceQuestionFragment.class.getName();
    /**
     * Set by showQuestion and null until a question has loaded; note, group-panel and digg
     * handlers all dereference it.
     */
    protected Question question;
    /**
     * Set by onItemClick: true only when the tapped sub-question is single choice, the tapped
     * option ended up selected and the question is not a group. It is not read in this class.
     */
    protected boolean singleChoiceSelected;

    /**
     * Read from the arguments under "EXERCISE_CONTAINER"; supplies the position, id lists, show
     * policy, exercise type and course id used throughout.
     */
    protected QuestionParam questionParam;

    /**
     * Ids of the questions in this set; parseArguments indexes it with position to get questionId.
     */
    private List<Integer> questionIds;

    protected int position;// 保存试题位置
    /**
     * Id of the shown question. It is used for the server load, the note request and the 1-based
     * position shown in the header.
     */
    private int questionId;

    protected SubQuestionAdapter optionAdapter;
    /**
     * Assigned only when the show policy has the sub-question timer on, so it stays null
     * otherwise; each use sits behind that same policy check or a null check.
     */
    protected CountDownTimer timer;

    private View headerView;
    private View loadingView;

    private TextView positionText;
    private TextView totalText;
    private TextView typeText;

    protected ProgressBarCircularIndeterminate loadingProgress;
    private ProgressBarCircularIndeterminate noteLoadingProgress;

    // 笔记
    List<Note> myNotes;
    /**
     * Own notes and other users' notes, refilled by loadNoteData from the server response
     * according to each note's type string; refreshNoteList merges them into noteItems.
     */
    List<Note> otherNotes;

    /**
     * Holds headerView (question body) as header, the sub-question rows from optionAdapter, and
     * bottomView (notes and ads) as footer.
     */
    ListView questionListView;
    /**
     * Lives inside bottomView and carries noteFooterView as its own footer.
     */
    OptionListView noteListView;

    // 注意要给默认值true
    protected boolean isFirstExplain = true;
    private TextView loadingContentText;

    protected long startTime = -1;

    /**
     * Not assigned in this class; while false, restoreTimer returns at once and showQuestion skips
     * the answer guide.
     */
    protected boolean isActive;
    private RelativeLayout noteLoadingLayout;
    private TextView noNoteText;
    private TextView checkAllNoteText;
    private TextView writeNoteText;

    /**
     * Created the first time refreshNoteList has items. After that it is reused and only notified,
     * which works because it wraps the same noteItems list that is refilled in place.
     */
    NoteAdapter noteAdapter;
    private View noteFooterView;
    /**
     * Backing list for noteAdapter; it is cleared and refilled in place, never replaced.
     */
    List<Object> noteItems;

    /**
     * Footer of questionListView that holds the note list, note loading views and both ad views.
     */
    protected View bottomView;

    /**
     * adView shows Advertisement items and adWebView shows an AdResDealResult; showBanner decides
     * which one is visible.
     */
    protected AdView adView;
    protected AdWebView adWebView;

    /**
     * Panel that slides over the list to show a group question's complex body; toggleGroupPanel
     * animates it.
     */
    RelativeLayout groupLayout;
    View headerLine;

    private TextView groupComplexText;
    private TextView complexTextView;

    private ImageButton showGroupButton;
    private ImageButton hideGroupButton;
    private ScrollView groupScrollView;

    /**
     * Touch position and drag state for the touch listener attached to the group buttons; nothing
     * in this class reads them.
     */
    float touchStartX;
    float touchStartY;
    float touchX;
    float touchY;
    boolean isDragging;
    protected LinearLayout bannerLayout;
    LinearLayout noteLayout;

    /**
     * One click listener shared by the write-note, check-all-notes, show-group and hide-group
     * views; it gets this fragment so it can call back into it.
     */
    View.OnClickListener clickListener = new QuestionGroupClickListener(this);

    /**
     * Attached to questionListView in findNoteViews.
     */
    AbsListView.OnScrollListener scrollListener = new QuestionListScrollListener(this);
    View.OnTouchListener touchListener = new BaseRaceQuestionTouchListener(this);
    /**
     * Passed to the timer in initHeaderViews, only when the sub-question timer is on.
     */
    private CountDownTimer.TimeOutListener timeOutListener = new BaseRaceQuestionTimeUpListener(
            this);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    /**
     * findNoteViews runs before argument parsing because showErrorMessage needs questionListView
     * and loadingView even when the arguments are bad. initAnswerLists must run before
     * loadQuestion, because a cache hit calls showQuestion at once and may reach refreshNoteList,
     * which clears noteItems.
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        findNoteViews();
        if (!parseArguments()) {
            showErrorMessage(
                    getResources().getString(R.string.question_load_fail), null);
        } else {
            initHeaderViews();
            initAnswerLists();
            loadQuestion(questionId);
        }
    }

    /**
     * Creates the three note lists empty so refreshNoteList and loadNoteData can clear and fill
     * them without null checks on noteItems.
     */
    private void initAnswerLists() {
        noteItems = new ArrayList<>();
        myNotes = new ArrayList<>();
        otherNotes = new ArrayList<>();
    }

    /**
     * Returns false when the bundle, the QuestionParam or its id list is missing, and onBaseCreate
     * then shows the load-failure message. For example, with ids [11, 12, 13] and position 2,
     * questionId becomes 13.
     */
    private boolean parseArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            Log.e(TAG, "bundle is null");
            return false;
        }
        questionParam = (QuestionParam) bundle
                .getSerializable("EXERCISE_CONTAINER");
        if (questionParam == null) {
            Log.e(TAG, "mQuestionParam is null");
            return false;
        }
        position = questionParam.getPosition();

        questionIds = questionParam.getQuestionIds();
        if (questionIds == null) {
            Log.e(TAG, "mQuestionIds is null");
            return false;
        }

        // A position outside the list makes get throw IndexOutOfBoundsException, and a null
        // element makes the unboxing throw NullPointerException.
        questionId = (int) questionIds.get(position);
        return true;
    }

    /**
     * Looks up the list and loading views, inflates the header, bottom and note-footer layouts,
     * and binds the note and ad views inside them. Header and footer are added here, before
     * showQuestion ever sets an adapter on the list.
     */
    private void findNoteViews() {
        loadingProgress = (ProgressBarCircularIndeterminate) getView()
                .findViewById(R.id.pb_loader);
        questionListView = (ListView) getView()
                .findViewById(R.id.lv_question_body);
        questionListView.setOnScrollListener(scrollListener);
        loadingView = getView().findViewById(R.id.vg_quiz_body_loading);
        loadingContentText = (TextView) getView().findViewById(
                R.id.tv_loading_content);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the view is attached only when addHeaderView puts it
        // into the list below.
        headerView = inflater.inflate(R.layout.list_header_question, null);

        bottomView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_bottom, null);
        noteFooterView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_bottom_note, null);// 显示所有注释

        // The note and ad views are found in bottomView rather than in getView(), because that
        // layout is not part of the fragment's own hierarchy.
        noteListView = (OptionListView) bottomView
                .findViewById(R.id.lv_note);
        noteLayout = (LinearLayout) bottomView.findViewById(R.id.ll_note_layout);
        writeNoteText = (TextView) bottomView
                .findViewById(R.id.tv_write_note);
        checkAllNoteText = (TextView) noteFooterView
                .findViewById(R.id.tv_check_all_note);
        noteLoadingProgress = (ProgressBarCircularIndeterminate) bottomView
                .findViewById(R.id.pb_load_note_data);
        noteLoadingLayout = (RelativeLayout) bottomView
                .findViewById(R.id.rl_load_note_data);
        noNoteText = (TextView) bottomView
                .findViewById(R.id.tv_has_no_note_data);
        adView = (AdView) bottomView.findViewById(R.id.ad_bander);
        adWebView = (AdWebView) bottomView.findViewById(R.id.ad_web_bander);
        bannerLayout = (LinearLayout) bottomView.findViewById(R.id.ll_banner);

        questionListView.addFooterView(bottomView);
        questionListView.addHeaderView(headerView);

        noteListView.addFooterView(noteFooterView);

        complexTextView = (TextView) headerView
                .findViewById(R.id.tv_question_complex);

        // 写笔记
        writeNoteText.setOnClickListener(clickListener);
        checkAllNoteText.setOnClickListener(clickListener);

        // 注释列表
        noteListView.setOnItemClickListener(new RaceNoteItemClickListener(this));
    }

    /**
     * On UPDATE_NOTE, reloads notes from the local database through reloadNotes.
     */
    @ReceiveEvents(name = "UPDATE_NOTE")
    private void onUpdateNoteEvent() {
        reloadNotes();
    }

    /**
     * Binds the header texts. It shows the timer only under the sub-timer policy and starts the
     * group scroll view at the height given by AssistUtils.getCenterOffset. adjustGroupTextHeight
     * later shrinks that height to fit the text.
     */
    private void initHeaderViews() {
        positionText = (TextView) getView().findViewById(
                R.id.tv_header_position);
        totalText = (TextView) getView().findViewById(R.id.tv_header_total);
        typeText = (TextView) getView().findViewById(
                R.id.tv_header_question_type);

        if (questionParam.getShowPolicy().isShowSubTimer()) {
            timer = (CountDownTimer) getView().findViewById(
                    R.id.tv_header_question_timer);
            timer.setVisibility(View.VISIBLE);
            timer.setTimeOutListener(timeOutListener);
        }


        groupLayout = (RelativeLayout) getView().findViewById(R.id.ll_group);

        groupScrollView = (ScrollView) getView()
                .findViewById(R.id.sv_group_text);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (groupScrollView
                .getLayoutParams());
        params.height = AssistUtils.getCenterOffset(getActivity());
        groupScrollView.setLayoutParams(params);

        groupComplexText = (TextView) getView().findViewById(
                R.id.tv_scroll_view_complex);

        showGroupButton = (ImageButton) getView().findViewById(
                R.id.ib_show_group);
        hideGroupButton = (ImageButton) getView().findViewById(
                R.id.ib_hide_group);
        headerLine = getView().findViewById(R.id.question_header_line);

        showGroupButton.setOnClickListener(clickListener);
        hideGroupButton.setOnClickListener(clickListener);

        showGroupButton.setOnTouchListener(touchListener);
        hideGroupButton.setOnTouchListener(touchListener);
    }

    /**
     * Does something only under the sub-timer policy with a timer present. If the stored cost is
     * below the question's completion seconds, the timer's current time replaces it and the timer
     * stops. The answer is then saved in either case. With completion 60 and cost 0, the cost
     * becomes timer.getCurTime(); with cost 60 or more, it is kept as it was.
     */
    protected void saveAnswer(Question question) {
        if (questionParam.getShowPolicy().isShowSubTimer()) {
            if (timer != null) {
                UserAnswer userAnswer = question.getUserAnswer();
                int userTime = userAnswer.getCostSeconds();
                int standardTime = question.getCompletionSeconds();
                if (userTime < standardTime) {
                    userAnswer.setCostSeconds(timer.getCurTime());
                    timer.stop();
                }

                userAnswer.save();
            }
        }
    }

    /**
     * Resumes the countdown from the seconds already spent, read from the cached answer, where a
     * missing answer counts as 0. With completion 90 and cost 30, the timer gets a total of 90 and
     * starts at 30. With cost 90 or more, it shows time-out instead. The timer must be non-null;
     * showQuestion calls this only under the sub-timer policy.
     */
    protected void restoreTimer(Question question) {
        if (!isActive) {
            return;
        }

        UserAnswer userAnswer = UserExerciseCache.getUserAnswer(question.getQuestionId());
        int userTime = 0;
        if (userAnswer != null) {
            userTime = userAnswer.getCostSeconds();
        }
        int standardTime = question.getCompletionSeconds();
        if (userTime < standardTime) {
            timer.setTotalTime(question.getCompletionSeconds());
            timer.start(userTime);
        } else {
            timer.showTimeOut();
        }
    }

    /**
     * Called at the end of each accepted option tap, after the answer state has been updated.
     */
    protected abstract void saveUserAnswer(UserAnswer userAnswer);

    /**
     * Rejects taps with a toast when the whole exercise or this question's sub-timer has run out,
     * and drops fast repeat clicks. Here position is the tapped option index and hides the field
     * of the same name. The tapped list's tag must hold its SubQuestion.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (questionParam.getShowPolicy().isTimeOut()) {
            showToast(getResources().getString(R.string.exercise_time_out));
        } else if (questionParam.getShowPolicy().isShowSubTimer()
                && question.isSubTimeOut()) {
            showToast(getResources().getString(R.string.speed_time_out));
        } else {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // 记录用户点击选项
            SubQuestion subQuestion = (SubQuestion) parent.getTag();
            List<Boolean> optionSelects = subQuestion.getOptionSelects();
            if (optionSelects == null) {
                return;
            }
            // Single choice toggles the tapped option and clears all the others. For example,
            // [false, true, false] with option 0 tapped becomes [true, false, false], and tapping
            // option 1 of [false, true, false] leaves all options false. Multiple choice only
            // toggles the tapped option.
            if (subQuestion.isSingleChoice()) {
                optionSelects.set(position, !optionSelects.get(position));// 选中单选题
                for (int i = 0; i < optionSelects.size(); i++) {
                    if (optionSelects.get(i) && i != position) {
                        optionSelects.set(i, false);// 去除其他选中的选项
                    }
                }
            } else {
                optionSelects.set(position, !optionSelects.get(position));
            }
            // Redraws only the row of this sub-question, found by its index in the question's
            // list.
            optionAdapter.refreshSubItem(question.getSubQuestions().indexOf(
                    subQuestion));
            question.checkAnswer(subQuestion, position,
                    optionSelects.get(position));

            UserAnswer userAnswer = question.getUserAnswer();
            // For base type 50, every sub-question is checked. For other types, the state depends
            // only on the tapped sub-question.
            if (question.getBaseQuestionType() == 50) {// 所有子题全部没选才置为未作答
                boolean unSelected = true;
                for (SubQuestion objectQuestion : question.getSubQuestions()) {
                    if (objectQuestion.getOptionSelects() != null
                            && objectQuestion.getOptionSelects().contains(true)) {
                        unSelected = false;
                        break;
                    }
                }
                if (unSelected) {
                    userAnswer.setAnswerState(AnswerState.NONE);
                } else {
                    userAnswer.setAnswerState(AnswerState.DONE);
                }
            } else {

                if (!subQuestion.getOptionSelects().contains(true)) {// 当前子题有一个选中就行
                    userAnswer.setAnswerState(AnswerState.NONE);
                } else {
                    userAnswer.setAnswerState(AnswerState.DONE);
                }
            }

            // The three conditions are read after the toggle, so deselecting a single-choice
            // option resets the flag to false.
            if (subQuestion.isSingleChoice()
                    && optionSelects.get(position).booleanValue()
                    && !question.isGroup()) {
                singleChoiceSelected = true;
            } else {
                singleChoiceSelected = false;
            }

            // 保存答案
            saveUserAnswer(userAnswer);
        }
    }

    /**
     * Clears any retry click listener so a tap on the loading panel does nothing while loading.
     */
    private void showLoading() {
        questionListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnClickListener(null);
        loadingContentText.setText(R.string.loading);
    }

    /**
     * Also clears the retry listener, so a later error panel starts with no stale handler.
     */
    protected void hideLoading() {
        questionListView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(null);
    }

    /**
     * Hides the spinner and shows the message in the loading panel. With a null listener, any
     * listener set earlier stays attached.
     */
    protected void showErrorMessage(String message, View.OnClickListener listener) {
        questionListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        View loading = getView()
                .findViewById(R.id.pb_loading);
        loading.setVisibility(View.GONE);

        if (listener != null) {
            loadingView.setOnClickListener(listener);
        }
        loadingContentText.setText(message);
    }

    /**
     * noNetwork picks the no-network image and texts; otherwise the empty-data ones are used.
     * Every call in this class passes false.
     */
    protected void showNetworkError(boolean noNetwork, View.OnClickListener listener) {
        questionListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        View loading = loadingView
                .findViewById(R.id.pb_loading);
        loading.setVisibility(View.GONE);
        ImageView failImage = (ImageView) loadingView
                .findViewById(R.id.iv_fail);
        TextView failTip = (TextView) loadingView
                .findViewById(R.id.tv_loading_tip);
        TextView tvLoadingContent = (TextView) loadingView
                .findViewById(R.id.tv_loading_content);
        failImage.setVisibility(View.VISIBLE);
        failTip.setVisibility(View.VISIBLE);

        if (noNetwork) {
            failImage.setImageResource(R.drawable.no_network);
            failTip.setText(R.string.no_network_tip);
            tvLoadingContent.setText(R.string.no_network);
        } else {
            failImage.setImageResource(R.drawable.data_empty);
            failTip.setText(R.string.fail_load_data_tip);
            tvLoadingContent.setText(R.string.fail_load_data);
        }

        if (listener != null) {
            loadingView.setOnClickListener(listener);
        }
    }

    /**
     * On a cache hit, the question is shown right away. On a miss, the loading panel stays up
     * until the server callback replaces it.
     */
    private void loadQuestion(int questionId) {
        showLoading();
        Question mQuestion = UserExerciseCache.getQuestion(questionId);// 先从缓存中取数据
        if (mQuestion != null) {
            EventBus.post("UPDATE_COLLECTION");
            showQuestion(questionParam, mQuestion);
        } else {
            loadQuestionFromServer(questionId);
        }
    }

    /**
     * A null response keeps the error panel with a RetryClickListener, and a failure uses a
     * QuestionRetryClickListener; both get the same questionId so a tap can retry the load.
     */
    protected void loadQuestionFromServer(int questionId) {
        QuestionLoadAction action = new QuestionLoadAction(
                questionParam.getCourseId(), questionId, "");
        request(action, new RequestCallback<Question>() {

            @Override
            public void onSuccess(Question data) {
                if (data == null) {
                    showNetworkError(false, new RetryClickListener(BaseRaceQuestionFragment.this, questionId));
                    return;
                }
                // The progress is hidden and the list shown before showQuestion, and
                // UPDATE_COLLECTION is posted only after the question is rendered.
                loadingProgress.hide();
                hideLoading();
                BaseRaceQuestionFragment.this.showQuestion(questionParam, data);
                EventBus.post("UPDATE_COLLECTION");
            }

            @Override
            public void onFail(RequestError error) {
                loadingProgress.hide();
                showNetworkError(false, new QuestionRetryClickListener(BaseRaceQuestionFragment.this, questionId));
            }

        });
    }

    /**
     * 显示问题
     */
    protected void showQuestion(QuestionParam questionShareBean,
                                Question mQuestion) {
        // Font sizes come from the current FontThemeManager setting. onFontSizeUpdated repeats the
        // same four calls when the setting changes.
        complexTextView.setTextSize(FontThemeManager.getFontSize(getActivity(),
                R.styleable.FontSize_font_size_16));
        positionText.setTextSize(FontThemeManager.getFontSize(getActivity(),
                R.styleable.FontSize_font_size_14));
        totalText.setTextSize(FontThemeManager.getFontSize(getActivity(),
                R.styleable.FontSize_font_size_14));
        typeText.setTextSize(FontThemeManager.getFontSize(getActivity(),
                R.styleable.FontSize_font_size_10));

        hideLoading();
        question = mQuestion;
        // Returns after hiding the loading panel, so a detached fragment or a null question leaves
        // an empty list visible.
        if (getActivity() == null || question == null) {
            return;
        }
        // 呈现解析引导：首次作答&&未提前作答解析
        if (isActive && isFirstExplain
                && !questionParam.getShowPolicy().isShowExplanation()) {
            // isFirstExplain is cleared here, so the guide appears at most once per fragment
            // instance.
            GuideHelper.showQuestionGuide(getActivity(),
                    question.getBaseQuestionType());
            isFirstExplain = false;
        }
        // Marks on the shared show policy that answering has begun.
        questionParam.getShowPolicy().setStartResponse(true);
        showQuestionHeader(question);// 显示题目头部
        // 刷新时间显示
        if (questionParam.getShowPolicy().isShowSubTimer()) {
            // Skipped when the timer is already running, so showing the question again does not
            // reset the countdown.
            if (!timer.isRunning()) {
                restoreTimer(question);
            }
        }
        // A new adapter is built on each show, bound to the current question and to this fragment
        // as the option click listener.
        optionAdapter = new SubQuestionAdapter(getActivity(), questionShareBean,
                question, BaseRaceQuestionFragment.this);
        questionListView.setAdapter(optionAdapter);

        // In explain mode, notes are read from the database first. The server is asked only until
        // the question records that it has fetched notes.
        if (questionParam.getExerciseType().isExplain()) {// 解析页面添加笔记展示
            reloadNotes();
            if (!question.isHasGetNoteData()) {
                loadNoteData();
            }
        }
    }

    /**
     * Requests notes for questionId with the fixed argument 3. On success, it marks the question
     * as fetched and saves it so later shows skip the request. The two lists are replaced only
     * when the response has a non-empty list; otherwise they keep what they held. Both callbacks
     * end in refreshNoteList.
     */
    protected void loadNoteData() {
        noteLayout.setVisibility(View.VISIBLE);
        noteLoadingProgress.show();
        NoteListAction action = new NoteListAction(questionId, 3);
        request(action, new RequestCallback<NoteListResult>() {
            @Override
            public void onSuccess(NoteListResult data) {
                question.setHasGetNoteData(true);
                question.save();

                // 获取笔记集合
                if (data != null) {
                    List<Note> list = data.getNoteList();
                    if (list != null && list.size() > 0) {
                        myNotes.clear();
                        otherNotes.clear();
                        for (Note note : list) {
                            if (note.getNoteType().equals(
                                    "MY_NOTE_TYPE")) {
                                myNotes.add(note);
                            } else if (note.getNoteType().equals(
                                    "OTHER_NOTE_TYPE")) {
                                otherNotes.add(note);
                            }
                        }
                    }
                }
                refreshNoteList();
            }

            @Override
            public void onFail(RequestError error) {
                refreshNoteList();
            }
        });
    }

    /**
     * Puts own notes first, then at most three notes from others. For example, 1 own note and 5
     * others give 4 items. With no items, the spinner is hidden and the no-note text shown. The
     * banner is refreshed in both cases. optionAdapter must already exist, because the note list
     * sits in its list's footer and is redrawn through it.
     */
    final void refreshNoteList(){
        noteItems.clear();
        // 填充我的笔记
        if (myNotes != null && myNotes.size() > 0) {
            noteItems.addAll(myNotes);
        }
        // 填充其他笔记，最多三条
        if (otherNotes != null && otherNotes.size() > 0) {
            if (otherNotes.size() > 3) {
                noteItems.addAll(otherNotes.subList(0, 3));
            } else {
                noteItems.addAll(otherNotes);
            }
        }

        if (noteItems != null && noteItems.size() > 0) {
            noteLoadingLayout.setVisibility(View.GONE);
            if (noteAdapter == null) {
                noteAdapter = new NoteAdapter(getActivity(), noteItems);
                noteListView.setAdapter(noteAdapter);
                noteAdapter.setNoteClickListener(this);
                noteAdapter.setLoginListener(this);
            } else {
                noteAdapter.notifyDataSetChanged();
            }
        } else {
            noteLoadingProgress.setVisibility(View.GONE);
            noNoteText.setVisibility(View.VISIBLE);
        }
        showBanner();
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Queries the stored notes for the current user, this question and the current course. If a
     * loader already exists for the id from genLoaderId, initLoader reuses it instead of starting
     * a new query. NoteListCallback receives the results.
     */
    protected void reloadNotes() {
        WhereBuilder queryBuilder = new WhereBuilder(
                "uid",
                AssistModule.INSTANCE.getUserState().getUserId())
                .and("questionId", question.getQuestionId())
                .and("courseId", AssistModule.INSTANCE.getUserState().getCurrentCourseId());
        getLoaderManager().initLoader(genLoaderId(),
                null,
                new ModelQuery<>(Note.class, new NoteListCallback(this))
                        .setSelection(queryBuilder.getWhere(),
                                queryBuilder.getArgs()));
    }

    /**
     * Shows the 1-based index of questionId among all question ids, so index 4 shows "5" and an id
     * that is not found shows "0". For a group question, the complex body is loaded only when
     * non-empty; otherwise the first sub-question's body is loaded.
     */
    private void showQuestionHeader(Question question) {
        getView().findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        positionText.setText(""
                + (questionParam.getAllQuestionIds().indexOf(Integer.valueOf(questionId)) + 1));
        totalText.setText("/" + questionParam.getAllQuestionIds().size());
        typeText.setText(QuestionType.getTypeName(question
                .getBaseQuestionType()));

        if (question.isGroup()) {
            if (!TextUtils.isEmpty(question.getComplexBody())) {
                HtmlLoader.load(complexTextView, 0,
                        question.getComplexBody(), getActivity(), true);
            }
        } else if (question != null) {
            SubQuestion subQuestion = question.getSubQuestions().get(0);
            HtmlLoader.load(complexTextView, 0, subQuestion.getBody(),
                    getActivity(), true);
        }
    }

    /**
     * 添加笔记
     */
    final void showNoteEditDialog() {
        // Passes the first own note's content, or "" when there is none, and true as the last
        // argument exactly when the user has no own note.
        NoteEditDialogFragment.newInstance(
                myNotes != null && myNotes.size() > 0 ? myNotes.get(0)
                        .getContent() : "",
                AssistModule.INSTANCE.getUserState().getCurrentCourseId(), question.getQuestionId(),
                myNotes == null || myNotes.size() <= 0).show(
                getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Also bound to UPDATE_NOTE and, like onUpdateNoteEvent, reloads notes from the database.
     */
    @ReceiveEvents(name = "UPDATE_NOTE")
    private void onNoteDataUpdatedEvent() {
        reloadNotes();
    }

    /**
     * Showing works only from INVISIBLE: the panel slides in from one panel height above over 400
     * ms, is resized and gets the complex body. Any other call slides a VISIBLE panel back up. A
     * call with true while the panel is already VISIBLE falls into the else branch and hides it.
     */
    final void toggleGroupPanel(boolean visible) {

        if (visible && groupLayout.getVisibility() == View.INVISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
                    0f);
            animation.setDuration(400);
            groupLayout.startAnimation(animation);
            groupLayout.setVisibility(View.VISIBLE);
            adjustGroupTextHeight();

            HtmlLoader.load(groupComplexText, 0, question.getComplexBody(), getActivity(), true);
        } else {
            if (groupLayout.getVisibility() == View.VISIBLE) {
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                        -1f);
                animation.setDuration(400);
                groupLayout.startAnimation(animation);
                groupLayout.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Fades the show-group button in or out over 400 ms; the header line follows it without
     * animation.
     */
    final void toggleShowButton(boolean show) {
        if (show) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(400);
            showGroupButton.startAnimation(animation);
            showGroupButton.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        } else {
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(400);
            showGroupButton.startAnimation(animation);
            showGroupButton.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility change as toggleShowButton, with no animation.
     */
    final void setShowButtonVisible(boolean visible) {
        if (visible) {
            showGroupButton.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        } else {
            showGroupButton.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the panel height to the smaller of the complex text height plus 10 dp and the center
     * offset. For example, text 300 px plus 20 px (10 dp at density 2) gives 320, which is kept
     * when the offset is 500.
     */
    private void adjustGroupTextHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (groupScrollView
                .getLayoutParams());
        int displayHeight = AssistUtils.getCenterOffset(getActivity());
        int groupTextHeight = complexTextView.getHeight()
                + DensityUtils.dpToPx(getActivity(), 10f);
        params.height = groupTextHeight > displayHeight ? displayHeight
                : groupTextHeight;
        Log.i(TAG, " displayHeight = " + displayHeight + " groupTextHeight = "
                + groupTextHeight + " mQuestionPosition =  " + position);
        groupScrollView.setLayoutParams(params);
    }

    /**
     * Sends a digg request about the note's author for this question. Only a result of 3 flips the
     * note's digg flag and moves its count by one. The button found by the author's user id tag is
     * then restyled, and the note is saved and the adapter notified. noteAdapter exists here
     * because the click comes from it.
     */
    @Override
    public void onNoteClick(final Note note) {
        loadingProgress.show();
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        ApiIntResultAction action = new ApiIntResultAction(courseId,
                String.valueOf(note.getUserId()), question.getQuestionId());
        request(action, new RequestCallback<RequestIntResult>() {
            @Override
            public void onSuccess(RequestIntResult data) {
                loadingProgress.hide();
                if (data != null) {
                    if (data.getResult() == 3) {
                        if (note.isHasUserDigg()) {
                            note.setDigCount(note.getDigCount() - 1);
                        } else {
                            note.setDigCount(note.getDigCount() + 1);
                        }
                        note.setHasUserDigg(!note.isHasUserDigg()); // 状态取反
                    }
                    // 刷新具体某一项的点赞数
                    TextView textView = (TextView) noteListView.findViewWithTag(note.getUserId());
                    if (textView != null) {
                        if (note.isHasUserDigg()) {
                            textView.setBackgroundResource(R.drawable.ic_note_zan_click);
                            textView.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            textView.setBackgroundResource(R.drawable.ic_note_zan_normal);
                            textView.setBackgroundResource(R.drawable.ic_note_zan_normal);
                        }
                    }

                    note.save();
                    noteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(RequestError error) {
                loadingProgress.hide();
                showToast(error.getMessage());
            }
        });
    }

    /**
     * Shows the login dialog in this fragment's child fragment manager.
     */
    @Override
    public void onLoginRequired() {
        AssistUtils.showLoginDialog(getChildFragmentManager());
    }

    /**
     * Acts only in explain mode. It prefers the static Advertisement shared by
     * BaseRaceExerciseFragment in adView; otherwise it tries the web ad through loadAd and shows
     * adWebView. It also runs on UPDATE_QUESTION_AD.
     */
    @ReceiveEvents(name = "UPDATE_QUESTION_AD")
    protected void showBanner() {
        boolean isExplain = questionParam.getExerciseType().isExplain();
        if (isExplain) {
            Advertisement advertisement = BaseRaceExerciseFragment.advertisement;
            if (advertisement != null) {
                adView.setVisibility(View.VISIBLE);
                adWebView.setVisibility(View.GONE);
                adView.showAds(advertisement.getItems(), 6);
                bannerLayout.setVisibility(View.VISIBLE);
            } else {
                loadAd();
                adView.setVisibility(View.GONE);
                adWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The cast needs an ArrayList and throws ClassCastException for other List types. Both results
     * are ignored.
     */
    protected void submitFeedback(List<String> feedbackRelations) {
        StringListAction action = new StringListAction(
                (ArrayList<String>) feedbackRelations);
        request(action, new RequestCallback<None>() {
            @Override
            public void onSuccess(None data) {
            }

            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    // 填充网页广告数据
    private void loadAd() {
        // Does nothing when the banner is already visible or the shared result has no display
        // data. Otherwise it fills adWebView with the same value 6 that showBanner passes to
        // adView.
        AdResDealResult adResDealResult = BaseRaceExerciseFragment.adResult;
        if (bannerLayout.getVisibility() == View.VISIBLE || adResDealResult == null
                || adResDealResult.getAdDisplayDataList() == null
                || adResDealResult.getAdDisplayDataList().size() <= 0) {
            return;
        }
        adWebView.showAds(adResDealResult, 6);
        // A StringListCallback bound to this fragment receives the web ad's third-party events.
        adWebView.setiThirdAdListener(new StringListCallback(this));
        bannerLayout.setVisibility(View.VISIBLE);
    }

    @ReceiveEvents(name = "UPDATE_FONT_SIZE")
    private void onFontSizeUpdated(int position) {
        // The new index is stored first, so the adapter redraws and setTextSize calls below read
        // the updated size.
        FontThemeManager.setCurrentIndex(position);
        if (optionAdapter != null) {
            optionAdapter.notifyDataSetChanged();
        }
        if (noteAdapter != null) {
            noteAdapter.notifyDataSetChanged();
        }

        complexTextView.setTextSize(FontThemeManager.getFontSize(getActivity(),
                R.styleable.FontSize_font_size_16));
        positionText.setTextSize(FontThemeManager.getFontSize(getActivity(),
                R.styleable.FontSize_font_size_14));
        totalText.setTextSize(FontThemeManager.getFontSize(getActivity(),
                R.styleable.FontSize_font_size_14));
        typeText.setTextSize(FontThemeManager.getFontSize(getActivity(),
                R.styleable.FontSize_font_size_10));

        // The timer exists only under the sub-timer policy, so it is null-checked.
        if (timer != null) {
            timer.setProgressSize(getActivity());
        }
    }

    @ReceiveEvents(name = "UPDATE_QUESTION_ICON")
    private void onQuestionIconUpdated() {
        // Null before the first showQuestion, when there are no rows to refresh.
        if (optionAdapter != null) {
            optionAdapter.refresh();
        }
    }

    @ReceiveEvents(name = "CLOSE__AD")
    private void onCloseAd(int code) {
        // Hides the banner only for code 6, the same value passed to showAds in showBanner and
        // loadAd.
        if (6 == code) {
            bannerLayout.setVisibility(View.GONE);
        }
    }
}
