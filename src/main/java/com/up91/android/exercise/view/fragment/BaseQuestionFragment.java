/*
 * Shows one exercise question as a page: it reads the page position and question id list from the
 * fragment arguments, finds the views, and loads the question from the local cache or, failing
 * that, from the server. Subclasses bind and show the question through bindQuestion, showQuestion
 * and refreshAnswer. Once the answer's explanation is visible, the notes for the question are
 * fetched, split into the user's own notes and other users' notes, merged into one list inside the
 * list footer, and a banner ad is shown beside them. Event-bus receivers reload the notes, show or
 * close the ad, change font sizes and refresh option icons. onBaseCreate fixes the call order:
 * bindViews, loadParams, bindHeaderViews, initNoteLists, then loadQuestion.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.data.ModelQuery;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ApiIntResultAction;
import com.up91.android.exercise.action.QuestionLoadAction;
import com.up91.android.exercise.action.NoteListAction;
import com.up91.android.exercise.action.StringListAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.util.html.HtmlLoader;
import com.up91.android.exercise.view.adapter.NoteAdapter;
import com.up91.android.exercise.view.adapter.UserAnswerSubQuestionAdapter;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract page base; a concrete fragment supplies showQuestion and refreshAnswer and usually
 * overrides bindQuestion. It receives the note adapter's like-click and login-required callbacks
 * itself.
 */
public abstract class BaseQuestionFragment extends AssistFragment implements NoteAdapter.NoteLoginListener,
        NoteAdapter.NoteClickListener {

    // controls
    protected TextView positionView;
    protected TextView totalView;
    protected TextView questionTypeView;
    protected View headerLine;
    protected RelativeLayout groupLayout;
    protected TextView complexView;

    protected ListView bodyListView;

    protected UserAnswerSubQuestionAdapter questionAdapter;
    private View headerView;
    protected View bottomView;
    protected Button commitButton;

    /**
     * 习题总面板的加载显示控件
     */
    private View loadingView;
    private TextView loadingContent;

    // question data
    private List<Integer> questionIds;
    /**
     * Not assigned in this class; note, explanation, ad and dialog code all dereference it, so it
     * must be set before those paths run.
     */
    protected Question question;
    protected int questionId;
    /**
     * Index into questionIds that selects questionId in loadParams.
     */
    protected int position;
    protected long loadTime;
    protected boolean hasExplanation;
    protected boolean hasSubmitted;
    protected QuestionParam questionParam;

    /**
     * 当前页的笔记列表,myNotes=>我的笔记，otherNotes=>用户笔记
     */
    List<Note> otherNotes;
    List<Note> myNotes;

    protected boolean autoLoad = true;
    /**
     * Whether the page is the one shown (set by the subclasses from setUserVisibleHint).
     */
    protected boolean isLoaded;
    /**
     * 笔记列表
     */
    ListView noteListView;
    /**
     * 笔记列表的Adapter
     */
    NoteAdapter noteAdapter;
    /**
     * The very list the NoteAdapter is built on, so refreshNoteList clears and refills it in place
     * instead of replacing it. It holds all of the user's own notes followed by at most three
     * notes from other users.
     */
    List<Object> noteItems;

    /**
     * 笔记父容器
     */
    LinearLayout noteLayout;
    private View noteFooterView;
    private TextView writeNoteView;
    private TextView checkAllNoteView;
    private TextView noNoteView;
    private RelativeLayout noteLoadLayout;

    /**
     * Shared spinner, hidden after the network question load and shown while a like request for a
     * note is pending.
     */
    protected ProgressBarCircularIndeterminate loader;
    private ProgressBarCircularIndeterminate noteLoader;

    // 广告
    private AdView adBanner;
    private AdWebView adWebBanner;
    private LinearLayout bannerLayout;

    private ImageButton showGroupButton;
    private ImageButton hideGroupButton;

    private ScrollView groupScrollView;
    private TextView scrollComplexView;

    /**
     * Each listener is built with this fragment and calls back into its package-private and
     * protected members.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new SubQuestionOptionClickListener(this);

    protected View.OnClickListener clickListener = new QuestionButtonClickListener(this);

    private AbsListView.OnScrollListener scrollListener = new QuestionScrollListener(this);

    /**
     * Touch positions and a time, kept package-private and not read in this class; the swipe touch
     * listener below is built with this fragment.
     */
    float touchX;
    float touchY;
    float touchDownX;
    float touchDownY;
    long timestamp;

    View.OnTouchListener touchListener = new QuestionSwipeTouchListener(this);

    /**
     * 加载界面参数
     */
    private boolean loadParams() {
        // Returns false, leaving later fields unset, when the arguments, the QuestionParam or its
        // id list is missing. The position must be a valid index, or get throws. Example: ids [11,
        // 42, 7] with position 1 give questionId 42.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }

        questionParam = (QuestionParam) bundle.getSerializable("EXERCISE_CONTAINER");
        if (questionParam == null) {
            return false;
        }

        position = questionParam.getPosition();
        questionIds = questionParam.getQuestionIds();
        if (questionIds == null) {
            return false;
        }

        questionId = questionIds.get(position);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Views are bound first because the failure message below writes into loadingView and
        // loadingContent.
        bindViews();
        if (!loadParams()) {
            showLoadingMessage(getResources().getString(R.string.question_load_fail), null);
            return;
        }

        // Header views and note lists are set up only for valid arguments, and before
        // loadQuestion, because a cache hit calls bindQuestion at once and that sets text sizes on
        // the header views.
        bindHeaderViews();
        initNoteLists();
        loadQuestion(questionId);
    }

    final void initNoteLists() {
        // refreshNoteList calls clear on noteItems and the adapter holds it, so these lists must
        // exist before any note load completes.
        noteItems = new ArrayList<Object>();
        myNotes = new ArrayList<Note>();
        otherNotes = new ArrayList<Note>();
    }

    // 绑定View视图控件
    protected void bindViews() {
        // Uses getView(), so this can only run once the layout from getLayoutId has been created.
        loader = ((ProgressBarCircularIndeterminate)getView().findViewById(R.id.pb_loader));

        bodyListView = (ListView) getView().findViewById(R.id.lv_question_body);
        loadingView = getView().findViewById(R.id.vg_quiz_body_loading);
        loadingContent = (TextView) getView().findViewById(R.id.tv_loading_content);

        // Inflated with no parent because addHeaderView below attaches it to the list.
        headerView = ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.list_header_question, null);
        complexView = (TextView) headerView.findViewById(R.id.tv_question_complex);

        // The footer holds the commit button, the note section and the ad banners, so they scroll
        // with the question body.
        bottomView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_bottom, null);
        noteFooterView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_bottom_note, null);

        commitButton = (Button) bottomView.findViewById(R.id.btn_commit);
        noteListView = (ListView) bottomView.findViewById(R.id.lv_note);
        noteLayout = (LinearLayout) bottomView.findViewById(R.id.ll_note_layout);
        writeNoteView = (TextView) bottomView.findViewById(R.id.tv_write_note);
        checkAllNoteView = (TextView) noteFooterView.findViewById(R.id.tv_check_all_note);
        noteLoader = (ProgressBarCircularIndeterminate) bottomView.findViewById(R.id.pb_load_note_data);
        noteLoadLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_load_note_data);
        noNoteView =  (TextView) bottomView.findViewById(R.id.tv_has_no_note_data);
        adBanner = (AdView) bottomView.findViewById(R.id.ad_bander);
        adWebBanner = (AdWebView) bottomView.findViewById(R.id.ad_web_bander);
        bannerLayout = (LinearLayout) bottomView.findViewById(R.id.ll_banner);

        // Header and footer must be added before an adapter is set on bodyListView.
        bodyListView.addHeaderView(headerView);
        bodyListView.addFooterView(bottomView);
        // The note list gets its own "check all" footer, separate from the body list footer.
        noteListView.addFooterView(noteFooterView);

        commitButton.setOnClickListener(clickListener);
        bodyListView.setOnScrollListener(scrollListener);
        writeNoteView.setOnClickListener(clickListener);
        checkAllNoteView.setOnClickListener(clickListener);
        // Note rows are handled by a separate listener, while the write-note and check-all views
        // share clickListener.
        noteListView.setOnItemClickListener(new NoteItemClickListener(this));
    }

    private void bindHeaderViews() {
        positionView = (TextView) getView().findViewById(R.id.tv_header_position);
        totalView = (TextView) getView().findViewById(R.id.tv_header_total);
        questionTypeView = (TextView) getView()
                .findViewById(R.id.tv_header_question_type);
        groupLayout = (RelativeLayout) getView().findViewById(R.id.ll_group);
        groupScrollView = (ScrollView) getView().findViewById(R.id.sv_group_text);

        // Starts the group text area at the maximum height; adjustGroupHeight shrinks it when the
        // panel opens.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)groupScrollView.getLayoutParams();
        lp.height = AssistUtils.getCenterOffset(getActivity());
        groupScrollView.setLayoutParams(lp);

        scrollComplexView = (TextView) getView().findViewById(R.id.tv_scroll_view_complex);

        showGroupButton = (ImageButton) getView().findViewById(R.id.ib_show_group);
        hideGroupButton = (ImageButton) getView().findViewById(R.id.ib_hide_group);

        headerLine = getView().findViewById(R.id.question_header_line);

        showGroupButton.setOnClickListener(clickListener);
        hideGroupButton.setOnClickListener(clickListener);
        showGroupButton.setOnTouchListener(touchListener);
        hideGroupButton.setOnTouchListener(touchListener);
    }

    /**
     * 更新笔记列表
     */
    @ReceiveEvents(name = "UPDATE_NOTE")
    private void updateNoteData() {
        // Receives UPDATE_NOTE and reloads notes from the local store; upDateNote below receives
        // the same event name.
        loadNotes();
    }

    /**
     * 显示加载提示
     */
    private void showLoading() {
        bodyListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Clears any retry listener so a tap during loading does not start another load.
        loadingView.setOnClickListener(null);
        loadingContent.setText(R.string.loading);
    }

    /**
     * 显示内容
     */
    protected void showContent() {
        bodyListView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(null);
    }

    /**
     * 显示加载中的提示信息
     */
    private void showLoadingMessage(String message, View.OnClickListener listener) {
        bodyListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Only the spinner is hidden here. A null listener leaves any listener already set on
        // loadingView in place.
        getView().findViewById(R.id.pb_loading).setVisibility(View.GONE);
        if (listener != null) {
            loadingView.setOnClickListener(listener);
        }
        loadingContent.setText(message);
    }

    /**
     * 加载习题
     */
    private void loadQuestion(final int questionId) {
        // The loading state shows first. A cached question is bound at once on this thread;
        // otherwise the server request runs.
        showLoading();

        Question q = UserExerciseCache.getQuestion(questionId);
        if (q != null) {
            bindQuestion(questionParam, q);
        } else {
            loadQuestionFromNetwork(questionId);
        }
    }

    /**
     * A tap on the failure message loads the question again.
     */
    final void retryQuestion(int questionId) {
        // Goes through loadQuestion, so the cache is checked again before any network retry.
        loadQuestion(questionId);
    }

    /**
     * 绑定习题，设置字体大小
     */
    protected void bindQuestion(QuestionParam questionParam, Question q) {
        // The base version only sets the header text sizes from the current font theme; an
        // override keeps them only by calling this.
        complexView.setTextSize(FontThemeManager.getFontSize(getActivity(), R.styleable.FontSize_font_size_16));
        positionView.setTextSize(FontThemeManager.getFontSize(getActivity(), R.styleable.FontSize_font_size_14));
        totalView.setTextSize(FontThemeManager.getFontSize(getActivity(), R.styleable.FontSize_font_size_14));
        questionTypeView.setTextSize(FontThemeManager.getFontSize(getActivity(), R.styleable.FontSize_font_size_10));
    }

    /**
     * 显示习题加载错误
     */
    protected void showErrorState(boolean isNoNetwork, View.OnClickListener listener) {
        bodyListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // In this class it is only called with isNoNetwork false, so the data-empty image and text
        // are the ones shown here.
        loadingView.findViewById(R.id.pb_loading).setVisibility(View.GONE);

        ImageView imgFail = ((ImageView) loadingView.findViewById(R.id.iv_fail));
        TextView tipView = (TextView) loadingView.findViewById(R.id.tv_loading_tip);
        TextView contentView = (TextView) loadingView.findViewById(R.id.tv_loading_content);

        imgFail.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);

        if (isNoNetwork) {
            imgFail.setImageResource(R.drawable.no_network);
            contentView.setText(R.string.no_network);
            tipView.setText(R.string.no_network_tip);
        } else {
            imgFail.setImageResource(R.drawable.data_empty);
            contentView.setText(R.string.fail_load_data);
            tipView.setText(R.string.fail_load_data_tip);
        }

        // As in showLoadingMessage, a null listener leaves an existing click listener untouched.
        if (listener != null) {
            loadingView.setOnClickListener(listener);
        }
    }

    /**
     * 从服务端加载习题
     */
    private void loadQuestionFromNetwork(final int questionId) {

        // Course id, serial id and error-question type come from the page parameters, so
        // loadParams must have succeeded.
        QuestionLoadAction action = new QuestionLoadAction(questionParam.getCourseId(), questionId, questionParam.getSerialId(),
                questionParam.getErrorQuestionType());
        request(action, new RequestCallback<Question>() {
            @Override
            public void onSuccess(Question q) {
                // A null result is treated like a failure: the loader hides and a tap reloads this
                // same question id.
                if (q == null) {
                    loader.hide();
                    showErrorState(false, new QuestionLoadRetryClickListener(BaseQuestionFragment.this, questionId));
                    return;
                }
                loader.hide();
                showContent();
                bindQuestion(questionParam, q);
                // Posted only after a network load, not on a cache hit.
                EventBus.post("UPDATE_COLLECTION");

            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                loader.hide();
                showErrorState(false, new QuestionLoadRetryClickListener(BaseQuestionFragment.this, questionId));
            }
        });
    }

    final void showNoteEditDialog() {
        // The first entry of myNotes is taken as the user's note to edit. With none, an empty text
        // opens in new mode.
        boolean isNew = myNotes == null || myNotes.size() <= 0;
        String content = myNotes != null && myNotes.size() > 0 ? myNotes.get(0).getContent() : "";

        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        NoteEditDialogFragment f = NoteEditDialogFragment.newInstance(content, courseId, question.getQuestionId(),
                isNew);
        f.show(getActivity().getSupportFragmentManager(), null);

    }

    /**
     * 显示或隐藏题组面板
     */
    protected void toggleGroupPanel(boolean isVisibility) {
        // Opens only when the panel is INVISIBLE and true is passed, sliding down from one panel
        // height above over 400 ms. Any call while it is VISIBLE, whatever the argument, takes the
        // hide branch and slides it up.
        if (isVisibility && groupLayout.getVisibility() == View.INVISIBLE) {
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);
            anim.setDuration(400);
            groupLayout.startAnimation(anim);
            groupLayout.setVisibility(View.VISIBLE);

            // Run after the panel is made visible so the height is measured from the current
            // complexView.
            adjustGroupHeight();

            // The panel shows the group text rendered from the question's complex body in its
            // scroll view.
            HtmlLoader.load(scrollComplexView, 0, question.getComplexBody(), getActivity(), true);

        } else if (groupLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1);
            anim.setDuration(400);
            groupLayout.startAnimation(anim);
            groupLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 400 ms fade in or out of the show-group button; the header line switches with it but without
     * animation.
     */
    final void fadeShowGroupButton(boolean isVisible) {

        if (isVisible) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(400);
            showGroupButton.startAnimation(alphaAnimation);
            showGroupButton.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
            alphaAnimation.setDuration(400);
            showGroupButton.startAnimation(alphaAnimation);
            showGroupButton.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }

    }

    /**
     * Same visibility switch as fadeShowGroupButton with no animation.
     */
    protected void setShowGroupButtonVisible(boolean isVisible) {

        if (isVisible) {
            showGroupButton.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        } else {
            showGroupButton.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }

    /**
     * The height is complexView's height plus 10 dp, capped at the center offset. Example: 300 px
     * plus 30 px (10 dp at density 3) is 330, kept when the cap is 500 and cut to 250 when the cap
     * is 250.
     */
    private void adjustGroupHeight() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) groupScrollView.getLayoutParams();
        int maxHeight = AssistUtils.getCenterOffset(getActivity());

        int complexViewHeight = complexView.getHeight() + DensityUtils.dpToPx(getActivity(), 10.0f);
        if (complexViewHeight <= maxHeight) {
            lp.height = complexViewHeight;
        } else {
            lp.height = maxHeight;
        }
        groupScrollView.setLayoutParams(lp);

    }

    /**
     * Asks the server for the notes of questionId, passing 3. The note section is made visible up
     * front only when the explanation is shown.
     */
    protected void loadExplanation() {
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {
            noteListView.setVisibility(View.VISIBLE);
            noteLayout.setVisibility(View.VISIBLE);
        }
        noteLoader.show();
        NoteListAction action = new NoteListAction(questionId, 3);

        request(action, new RequestCallback<NoteListResult>() {

            @Override
            public void onSuccess(NoteListResult result) {
                // Marks and saves the question as having fetched note data on any successful
                // reply, even a null or empty one.
                question.setHasGetNoteData(true);
                question.save();

                if (result != null) {
                    List<Note> list = result.getNoteList();
                    // A null or empty reply leaves the previous lists as they are. Notes of any
                    // other type string are dropped.
                    if (list != null && list.size() > 0) {
                        myNotes.clear();
                        otherNotes.clear();
                        for (final Note item : list) {
                            if (item.getNoteType().equals("MY_NOTE_TYPE")) {
                                myNotes.add(item);
                            } else if (item.getNoteType().equals("OTHER_NOTE_TYPE")) {
                                otherNotes.add(item);
                            }
                        }
                    }
                }
                refreshNoteList();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                // On failure the list is rebuilt from whatever notes are already held.
                refreshNoteList();
            }
        });
    }

    /**
     * 刷新笔记列表
     */
    final void refreshNoteList() {

        // Example: 2 own notes and 5 other notes give 2 + 3 = 5 items, own notes first.
        noteItems.clear();
        if (myNotes != null && myNotes.size() > 0) {
            noteItems.addAll(myNotes);
        }
        if (otherNotes != null && otherNotes.size() > 0) {
            if (otherNotes.size() > 3) {
                noteItems.addAll(otherNotes.subList(0, 3));
            } else {
                noteItems.addAll(otherNotes);
            }
        }
        if (noteItems != null && noteItems.size() > 0) {
            noteLoadLayout.setVisibility(View.GONE);
            // The adapter is created once on the first non-empty refresh; later refreshes only
            // notify it about the shared list.
            if (noteAdapter == null) {
                noteAdapter = new NoteAdapter(getActivity(), noteItems);
                noteListView.setAdapter(noteAdapter);
                noteAdapter.setNoteClickListener(this);
                noteAdapter.setLoginListener(this);
            } else {
                noteAdapter.notifyDataSetChanged();
            }
        } else {
            // With no notes the spinner is hidden and the empty text is shown; noteLoadLayout is
            // hidden only in the branch above.
            noteLoader.setVisibility(View.GONE);
            noNoteView.setVisibility(View.VISIBLE);
        }

        // The section shows only after the explanation is shown, and the banner is tried each time
        // it does.
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {
            noteLayout.setVisibility(View.VISIBLE);
            noteListView.setVisibility(View.VISIBLE);
            showBanner();
        } else {
            noteListView.setVisibility(View.GONE);
            noteLayout.setVisibility(View.GONE);
        }

        // Refreshes the question body list so option rows redraw with the note section.
        if (this.questionAdapter != null) {
            this.questionAdapter.notifyDataSetChanged();
        }
    }

    @ReceiveEvents(name = "UPDATE_NOTE")
    private void upDateNote() {
        loadNotes();
    }

    @Override
    public void onNoteClick(final Note note) {

        // Sends a like or unlike for the note's author on this question. Only a result of 3 flips
        // the like flag and moves the count by one, down when it was liked and up when it was not.
        loader.show();

        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        ApiIntResultAction action = new ApiIntResultAction(courseId, String.valueOf(note.getUserId()), question.getQuestionId());

        request(action, new RequestCallback<RequestIntResult>() {
            @Override
            public void onSuccess(RequestIntResult result) {
                loader.hide();
                if (result != null) {
                    if (result.getResult() == 3) {
                        if (note.isHasUserDigg()) {
                            note.setDigCount(note.getDigCount() - 1);
                        } else {
                            note.setDigCount(note.getDigCount() + 1);
                        }
                        note.setHasUserDigg(!note.isHasUserDigg());
                    }
                    // Looks up the like view by a tag equal to the note's user id. If none is on
                    // screen, only the saved data and the adapter refresh apply.
                    TextView zanView = (TextView) noteListView.findViewWithTag(note.getUserId());
                    if (zanView != null) {
                        if (note.isHasUserDigg()) {
                            zanView.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.color_note_zan_click_bg));
                            zanView.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_has_zan));
                        } else {
                            zanView.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.color_note_zan_normal_bg));
                            zanView.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_not_zan));
                        }
                    }
                    // The note is saved and the adapter notified for any non-null result, changed
                    // or not.
                    note.save();
                    noteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                loader.hide();
                showToast(error.getMessage());

            }
        });
    }

    @Override
    public void onLoginRequired() {
        // Login dialog runs on the child fragment manager.
        AssistUtils.showLoginDialog(getChildFragmentManager());
    }

    /**
     * 加载笔记列表
     */
    protected void loadNotes() {

        // Queries local Note rows for the current user, this question and the current course, only
        // once the explanation is visible. With an id already in use, initLoader reuses that
        // loader instead of starting a new one.
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {
            WhereBuilder where = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId())
                    .and("questionId", question.getQuestionId()).and("courseId", AssistModule.INSTANCE.getUserState().getCurrentCourseId());

            getLoaderManager().initLoader(genLoaderId(), null,
                    new ModelQuery<Note>(Note.class, new NoteLoadCallback(this))
                            .setSelection(where.getWhere(), where.getArgs()));
        }
    }

    @ReceiveEvents(name = "UPDATE_QUESTION_AD")
    private void showBanner() {

        // A fragment-owned advertisement takes priority and is shown as type 6. Without one, the
        // third-party ad is tried.
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {

            Advertisement ad = BaseExerciseFragment.advertisement;

            if (ad != null) {
                //显示自有广告
                adWebBanner.setVisibility(View.GONE);

                adBanner.showAds(ad.getItems(), 6);
                bannerLayout.setVisibility(View.VISIBLE);
            } else {
                //显示第三方广告
                adBanner.setVisibility(View.GONE);
                showThirdPartyAd();
            }
        }
    }

    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(final int showAdType) {

        // Only type 6, the type used for both banners here, closes the banner.
        if (6 == showAdType) {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    protected abstract void showQuestion();

    protected abstract void refreshAnswer();

    /**
     * The answers are sent without waiting, and both callbacks ignore the result. The list must be
     * an ArrayList at runtime because of the cast.
     */
    final void submitAnswers(List<String> userAnswers) {
        request(new StringListAction((ArrayList)userAnswers), new RequestCallback<None>() {
            @Override
            public void onSuccess(None none) {
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
            }
        });
    }

    private void showThirdPartyAd() {
        AdResDealResult adResult = BaseExerciseFragment.adResult;
        // Shown only when no banner is visible yet and the cached ad result has at least one
        // display item.
        if (bannerLayout.getVisibility() != View.VISIBLE && adResult != null &&
                adResult.getAdDisplayDataList() != null && adResult.getAdDisplayDataList().size() > 0) {

            adWebBanner.showAds(adResult, 6);
            // The third-party listener is built with this fragment.
            adWebBanner.setiThirdAdListener(new QuestionNoteCallback(this));
            bannerLayout.setVisibility(View.VISIBLE);

        }
    }

    @ReceiveEvents(name = "UPDATE_FONT_SIZE")
    private void updateFontSize(final int size) {
        // The new index is set before the adapters redraw, so rows and the header use the same
        // font size. The header sizes match those in bindQuestion.
        FontThemeManager.setCurrentIndex(size);
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
        if (noteAdapter != null) {
            noteAdapter.notifyDataSetChanged();
        }

        complexView.setTextSize(FontThemeManager.getFontSize(getActivity(), R.styleable.FontSize_font_size_16));
        positionView.setTextSize(FontThemeManager.getFontSize(getActivity(), R.styleable.FontSize_font_size_14));
        totalView.setTextSize(FontThemeManager.getFontSize(getActivity(), R.styleable.FontSize_font_size_14));
        questionTypeView.setTextSize(FontThemeManager.getFontSize(getActivity(), R.styleable.FontSize_font_size_10));
    }

    @ReceiveEvents(name = "UPDATE_QUESTION_ICON")
    private void updateQuestionIcon() {
        // Only redraws the option icons through the adapter; nothing happens before the adapter
        // exists.
        if (this.questionAdapter != null) {
            this.questionAdapter.refresh();
        }
    }

}
