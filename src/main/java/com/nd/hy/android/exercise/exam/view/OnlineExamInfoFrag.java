/*
 * Shows one online exam's summary: title, score ring, best or last score, time limit, pass line,
 * and an enter button whose label and clickability depend on server time, user status, course
 * hours, the exam window and remaining resits. Creation shows a loading state and requests exam
 * info. Every resume requests server time, and a successful reply requests exam info again and
 * refreshes the button. Exam info arrives through an ExerciseCallback or through onResult, and
 * either binds it or falls back to showNoInfoState. The done, loaded and ready flags shared by
 * these callbacks decide what showNoInfoState and updateEnterButton draw, so they are set before
 * those calls.
 */
package com.nd.hy.android.exercise.exam.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.util.LogUtils;
import com.nd.hy.android.commons.util.net.NetStateListener;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.exercise.exam.data.ServerTime;
import com.nd.hy.android.exercise.exam.view.widget.RingGradientBar;
import com.nd.hy.android.hermes.frame.data.ResultCallback;
import com.nd.up91.module.exercise.utils.GbkTextUtils;
import com.nd.up91.module.exercise.utils.NumberFormatter;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

import java.util.Date;
import java.util.List;

public class OnlineExamInfoFrag extends BaseFragment implements View.OnClickListener, NetStateListener, ResultCallback<List<OnlineExamInfo>> {

    private static int sFlag = genLoaderId();

    /**
     * View references filled by bindViews. They stay null until onBaseCreate runs initViews, and
     * every display method below relies on them.
     */
    ScrollView      contentScroll;

    TextView        titleView;

    ImageButton     headerLeftButton;

    TextView        detailView;

    ViewGroup       progressContainer;

    RingGradientBar scoreRing;

    TextView        bestScoreValue;

    TextView        bestScoreKey;

    TextView        notScoreView;

    TextView        examTimeView;

    TextView        scoreThresholdView;

    ViewGroup       examIntroLayout;

    TextView        enterExamButton;

    View            emptyContainer;

    TextView        emptyView;

    ProgressBar     emptyLoader;

    /**
     * Latest exam info. It is null before any reply, or when a reply carried none. The
     * enter-button click reads it without a null check, because updateEnterButton attaches that
     * listener only when examInfo and its target id are non-null.
     */
    OnlineExamInfo examInfo;
    /**
     * Server "now" from the last non-null server-time reply. updateEnterButton compares exam begin
     * and end times against it, and reads it only after the serverTimeReady check.
     */
    Date currentDate;
    private float scale = 1;
    /**
     * True only after a non-null server time arrived. A failure or a null reply sets it back to
     * false. Starting a new request leaves it unchanged.
     */
    boolean serverTimeReady;
    /**
     * Set to false when a server-time request starts, and to true on any reply. While it is false,
     * showNoInfoState draws nothing.
     */
    boolean serverTimeDone;
    /**
     * Set to false when an exam-info request starts, and to true on its reply. The plain no-info
     * message is drawn only while it is true.
     */
    boolean examInfoDone;
    /**
     * Set when an exam-info response arrived through onFail, onSuccess or onResult; showNoInfoState
     * does nothing without it, and updateEnterButton stops after clearing the listener.
     */
    boolean examInfoLoaded;
    /**
     * Reset to zero for each server-time request. A value above zero sends showNoInfoState to the
     * retry branch even when isNoConnectionState is false.
     */
    private int retryCount;
    /**
     * Set when the enter button starts or continues an exam, so that the next onResume shows the
     * loading state once before data is fetched again.
     */
    private boolean pendingReload;
    private Bundle intentExtras;

    public OnlineExamInfoFrag() {
        this.serverTimeReady = false;
        this.serverTimeDone = false;
        this.examInfoDone = false;
        this.examInfoLoaded = false;
        this.retryCount = 0;
        this.pendingReload = false;
        this.intentExtras = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_exam_online_exam_info;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The extras must be captured before refresh, because requestExamInfo passes them to the
        // data strategy.
        this.intentExtras = this.getActivity().getIntent().getExtras();
        initViews();
        // Hides the content and shows the spinner until bindExamInfo or showNoInfoState replaces
        // it.
        showLoading();
        refresh();
    }

    @Override
    public void onResume() {
        // The listener registration here is paired with onPause. Because server-time success also
        // requests exam info, returning from an exam refreshes the whole page.
        super.onResume();
        NetStateManager.registerListener(this);
        this.reloadIfPending();
        requestServerTime();
    }

    private void reloadIfPending() {
        // The flag is cleared first, so a later resume with no exam in between does not blank the
        // page again.
        if (this.pendingReload) {
            this.pendingReload = false;
            this.showLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NetStateManager.unregisterListener(this);
    }

    /**
     * Needs the fragment view to exist. A null getView() throws here, and initViews logs the
     * error.
     */
    private void bindViews() {
        View v = getView();
        this.contentScroll = (ScrollView) v.findViewById(R.id.sv_content);
        this.titleView = (TextView) v.findViewById(R.id.tv_online_exam_tittle);
        this.headerLeftButton = (ImageButton) v.findViewById(R.id.iv_header_left);
        this.detailView = (TextView) v.findViewById(R.id.tv_tittle_detail);
        this.progressContainer = (ViewGroup) v.findViewById(R.id.rl_exam_progress);
        this.scoreRing = (RingGradientBar) v.findViewById(R.id.progress_bar);
        this.bestScoreValue = (TextView) v.findViewById(R.id.tv_best_score_value);
        this.bestScoreKey = (TextView) v.findViewById(R.id.tv_best_score_key);
        this.notScoreView = (TextView) v.findViewById(R.id.tv_not_score);
        this.examTimeView = (TextView) v.findViewById(R.id.tv_exam_time);
        this.scoreThresholdView = (TextView) v.findViewById(R.id.tv_score_threshold);
        this.examIntroLayout = (ViewGroup) v.findViewById(R.id.ll_exam_intro);
        this.enterExamButton = (TextView) v.findViewById(R.id.tv_enter_exam);
        this.emptyContainer = v.findViewById(R.id.vg_empty_container);
        this.emptyView = (TextView) v.findViewById(R.id.tv_empty);
        this.emptyLoader = (ProgressBar) v.findViewById(R.id.pb_empty_loader);
    }

    private void initViews() {
        try {
            bindViews();
        } catch (Exception e) {
            LogUtils.error(e);
        }
        headerLeftButton.setOnClickListener(this);
    }

    final void requestExamInfo() {
        LogUtils.debug("remoteOnlineExamInfo", "remoteOnlineExamInfo");
        // Cleared so that showNoInfoState does not draw the plain no-info message on the basis of
        // an earlier reply while this request is pending.
        this.examInfoDone = false;
        ExamManager.getInstance().getExamScene().getmDataStrategy().getExaminfo(intentExtras, new ExerciseCallback<OnlineExamInfo>() {
            @Override
            public void onFail(String error) {
                // Both flags are set before showNoInfoState because its guard and inner branch
                // read them. A non-null error draws the plain no-info text, when retryCount is
                // zero, and toasts the error. A null error takes the retry branch with a tappable
                // refresh hint. In both cases the other guard conditions must also hold.
                OnlineExamInfoFrag.this.examInfoDone = true;
                OnlineExamInfoFrag.this.examInfoLoaded = true;
                if (error != null) {
                    showNoInfoState(false);
                    showToast(error);
                } else {
                    showNoInfoState(true);
                }
            }

            @Override
            public void onSuccess(OnlineExamInfo data) {
                // A null payload is stored too, which clears any earlier examInfo, and the no-info
                // state is shown. A non-null payload is bound even if its target id is null,
                // unlike in onResult.
                OnlineExamInfoFrag.this.examInfoLoaded = true;
                OnlineExamInfoFrag.this.examInfoDone = true;
                OnlineExamInfoFrag.this.examInfo = data;
                if (data == null) {
                    showNoInfoState(false);
                } else {
                    bindExamInfo();
                }
            }
        });
    }

    private void requestServerTime() {
        // Clearing serverTimeDone keeps showNoInfoState silent until this reply arrives.
        this.serverTimeDone = false;
        this.retryCount = 0;
        ExamManager.getInstance().getExamScene().getmDataStrategy().getServiceTime(intentExtras, new ExerciseCallback<ServerTime>() {
            @Override
            public void onFail(String error) {
                // Only marks the request as finished and the time as unavailable. Nothing is
                // redrawn, so the button keeps its text until updateEnterButton runs again.
                serverTimeDone = true;
                serverTimeReady = false;
            }

            @Override
            public void onSuccess(ServerTime data) {
                // serverTimeDone is set first because the showNoInfoState call below checks it.
                serverTimeDone = true;
                if (data == null) {
                    serverTimeReady = false;
                    showNoInfoState(false);
                } else {
                    // With a valid time, exam info is requested again and the button is refreshed.
                    // updateEnterButton runs with whatever examInfo is held at that moment.
                    currentDate = data.getNow();
                    serverTimeReady = true;
                    requestExamInfo();
                    updateEnterButton();
                }
            }
        });
    }

    protected void showLoading() {
        // Also removes any error icon left by the retry state. A click listener already set on
        // emptyView stays attached.
        this.contentScroll.setVisibility(View.GONE);
        this.emptyContainer.setVisibility(View.VISIBLE);
        this.emptyLoader.setVisibility(View.VISIBLE);
        this.emptyView.setText(R.string.wait_for_loading);
        this.emptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    protected void showNoInfoState(boolean isNoConnectionState) {
        // Draws only when exam info has been answered, server time has been answered and there is
        // no usable exam (null info or null target id). Otherwise it returns and the screen is
        // left as it was. Example: with server time still pending, serverTimeDone is false and the
        // loading view stays.
        if (this.examInfoLoaded && this.serverTimeDone && (this.examInfo == null || this.examInfo.getTargetId() == null)) {
            // The retry branch is taken when isNoConnectionState is true or retryCount is above
            // zero. Otherwise the plain message is drawn, but only once examInfoDone is true.
            if (!isNoConnectionState && this.retryCount <= 0) {
                if (this.examInfoDone) {
                    this.emptyLoader.setVisibility(View.GONE);
                    // Two spans: the first resource text in black, the second at 80% size. The
                    // click listener is removed, so tapping does not retry.
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    SpannableString firstSpan = new SpannableString(this.getActivity().getResources().getString(R.string.exam_no_info_1));
                    SpannableString secondSpan = new SpannableString(this.getActivity().getResources().getString(R.string.exam_no_info_2));
                    firstSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, firstSpan.length(), 33);
                    secondSpan.setSpan(new RelativeSizeSpan(0.8f), 0, secondSpan.length(), 33);
                    sb.append(firstSpan);
                    sb.append(secondSpan);
                    this.emptyView.setText(sb);
                    this.emptyView.setOnClickListener(null);
                    this.emptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // Shows a connection toast, the failure text followed by a smaller refresh hint,
                // and an error icon. emptyView becomes clickable, and onClick then restarts from
                // showLoading and requestServerTime.
                this.emptyLoader.setVisibility(View.GONE);
                this.showToast(this.getResources().getString(R.string.no_connection));
                SpannableStringBuilder builder = new SpannableStringBuilder(this.getActivity().getResources().getString(R.string.online_exam_info_failed));
                SpannableString ss = new SpannableString(this.getActivity().getResources().getString(R.string.trains_list_refresh));
                ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length(), 33);
                builder.append(ss);
                this.emptyView.setText(builder);
                this.emptyView.setOnClickListener(this);
                this.emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_train_connection_error, 0, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header button closes the host activity.
        if (id == R.id.iv_header_left) {
            this.getActivity().finish();
        } else if (id == R.id.tv_enter_exam) {
            // The page reloads when the user comes back from the exam. An exam in progress
            // (status 1) is continued, any other is started anew.
            this.pendingReload = true;
            if (this.examInfo.getUserStatus() == 1) {
                ExamManager.getInstance().continueExam(getActivity());
            } else {
                ExamManager.getInstance().startExam(getActivity(), null);
            }
        } else if (id == R.id.tv_empty) {
            // A tap on the retry message reruns the chain from server time, which then requests
            // exam info again.
            this.showLoading();
            this.requestServerTime();
        }
    }

    @Override
    public void onNetStateChanged(NetStateManager.NetState netState) {
    }

    public void refresh() {
        // Clearing examInfoLoaded keeps showNoInfoState and the button in their pending form until
        // the new reply arrives.
        this.examInfoLoaded = false;
        this.requestExamInfo();
    }

    @Override
    public void onResult(List<OnlineExamInfo> data) {
        // Only the first list element is used. A null or empty list, or a first element without a
        // target id, shows the no-info state. Example: a list of three infos binds the first one.
        this.examInfoLoaded = true;
        this.examInfo = ((data != null && data.size() > 0) ? data.get(0) : null);
        if (this.examInfo == null || this.examInfo.getTargetId() == null) {
            this.showNoInfoState(false);
        } else {
            bindExamInfo();
        }
    }

    final void bindExamInfo() {
        String best = "";
        this.emptyContainer.setVisibility(View.GONE);
        this.contentScroll.setVisibility(View.VISIBLE);
        // The title is cut by GbkTextUtils.truncateGbk with limit 40 and an ellipsis suffix. If
        // that throws, the previous title stays and the stack trace is printed.
        try {
            this.titleView.setText(GbkTextUtils.truncateGbk(this.examInfo.getTitle(), 40, "..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chooses one of three score layouts. A negative last score with a status other than 2
        // hides the score labels and shows the remaining resits. Status 2 with a current score of
        // zero or more shows that score, and leaves the detail text to showSubjectiveWait. Any
        // other case shows the best score along with the last score and the resits. Example: last
        // -1 with status 0 takes the first layout; last 60 with best 80 takes the third and shows
        // 80.
        if (this.examInfo.getLastScore() < 0.0f && this.examInfo.getUserStatus() != 2) {
            this.bestScoreKey.setVisibility(View.INVISIBLE);
            this.bestScoreValue.setVisibility(View.INVISIBLE);
            this.notScoreView.setVisibility(View.VISIBLE);
            this.detailView.setVisibility(View.VISIBLE);
            this.detailView.setText(String.format(this.getResources().getString(R.string.exam_online_exam_no_score_and_left), this.examInfo.getCanResitTimes() + ""));
        } else if (this.examInfo.getUserStatus() == 2 && this.examInfo.getCurrentScore() >= 0.0f) {
            this.bestScoreKey.setVisibility(View.VISIBLE);
            this.bestScoreKey.setText(this.getResources().getString(R.string.exam_wait_4_mark_2));
            this.bestScoreValue.setVisibility(View.VISIBLE);
            best = NumberFormatter.formatFloat(this.examInfo.getCurrentScore());
            this.notScoreView.setVisibility(View.INVISIBLE);
            this.detailView.setVisibility(View.VISIBLE);
        } else {
            this.bestScoreKey.setVisibility(View.VISIBLE);
            this.bestScoreKey.setText(this.getResources().getString(R.string.exam_best_score));
            this.bestScoreValue.setVisibility(View.VISIBLE);
            this.notScoreView.setVisibility(View.INVISIBLE);
            this.detailView.setVisibility(View.VISIBLE);
            this.detailView.setText(String.format(this.getResources().getString(R.string.exam_online_exam_last_and_left), NumberFormatter.formatFloat(this.examInfo.getLastScore()), this.examInfo.getCanResitTimes() + ""));
            best = NumberFormatter.formatFloat(this.examInfo.getBestScore());
        }
        // When offline, the score figure becomes a not-connected message at 20sp instead of the
        // 70sp number, whichever layout was chosen above.
        if (!NetStateManager.isConnected()) {
            best = this.getString(R.string.exam_best_score_not_connected);
            this.bestScoreValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        } else {
            this.bestScoreValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70.0f);
        }
        this.bestScoreValue.setText(best);
        // The ring animates to 100 only when the best score reaches the pass score and the network
        // is up; otherwise it animates to 0. Example: best 59 against a pass score of 60 gives 0.
        if (this.examInfo.getBestScore() >= this.examInfo.getPassScore() && NetStateManager.isConnected()) {
            this.scoreRing.setMaxProgress(100);
            this.scoreRing.startAnimation();
            this.scoreRing.postInvalidate();
        } else {
            this.scoreRing.setMaxProgress(0);
            this.scoreRing.startAnimation();
        }
        String time = formatLimitTime(this.examInfo.getLimitSeconds());
        this.examTimeView.setText(time);
        this.scoreThresholdView.setText(String.format(this.getResources().getString(R.string.exam_online_exam_pass_line), NumberFormatter.formatFloat(this.examInfo.getPassScore())));
        // Called last so the button reflects the examInfo just bound.
        updateEnterButton();
    }

    // Below 120 minutes the limit is shown in minutes, otherwise in hours
    private String formatLimitTime(float seconds) {
        // Minutes are truncated, so 5430 s and 5400 s both render as "90". 7200 s is exactly 2
        // hours and uses %2d, giving " 2". 9000 s is 2.5 hours and uses %2.1f, giving "2.5".
        float minutes = seconds / 60.0f;
        String time;
        if (minutes < 120.0f) {
            String minute = "" + (int) minutes;
            time = String.format(this.getResources().getString(R.string.exam_online_exam_time_minute), minute);
        } else {
            float hours = minutes / 60.0f;
            int hour = (int) hours;
            time = hours == hour ? String.format("%2d" + "小时", hour)
                    : String.format("%2.1f" + "小时", hours);
        }
        return time;
    }

    final void updateEnterButton() {
        // Clearing the listener first means the button is clickable only in branches that attach
        // it again, and each of those also sets background level 1. The remaining branches set
        // level 2. If server time is ready but exam info is not loaded or has no target id,
        // nothing beyond the intro visibility changes.
        this.enterExamButton.setOnClickListener(null);
        this.examIntroLayout.setVisibility(View.VISIBLE);
        if (!this.serverTimeReady) {
            // Without server time the button shows a fixed waiting text. It stays unclickable
            // until a later server-time success calls this method again.
            this.enterExamButton.setText("获取考试时间中，等待或重试");
            this.enterExamButton.getBackground().setLevel(2);
        } else if (this.examInfoLoaded && this.examInfo != null && this.examInfo.getTargetId() != null) {
            // Statuses 1 and 2 are checked before any time window, so they take priority even
            // after the end time.
            if (this.examInfo.getUserStatus() == 1) {
                this.enterExamButton.setText(this.getResources().getString(R.string.exam_go_on_examing));
                this.enterExamButton.getBackground().setLevel(1);
                this.enterExamButton.setOnClickListener(this);
            } else if (this.examInfo.getUserStatus() == 2) {
                this.enterExamButton.setText(this.getResources().getString(R.string.exam_wait_4_mark));
                this.showSubjectiveWait();
                this.enterExamButton.getBackground().setLevel(2);
            } else if (this.examInfo.getUserStatus() != 1 && this.examInfo.getUserStatus() != 2 && Long.valueOf(this.examInfo.getEndTime()) <= this.currentDate.getTime()) {
                this.enterExamButton.setText(this.getResources().getString(R.string.exam_has_end));
                this.enterExamButton.getBackground().setLevel(2);
                this.showLastScore();
            } else if (this.examInfo.isHasCourseHours()) {
                if (!this.examInfo.isEnoughHours() && Long.valueOf(this.examInfo.getBeginTime()) > this.currentDate.getTime()) {
                    this.enterExamButton.setText(this.getResources().getString(R.string.exam_time_no_reach_hour_no_enough));
                    this.enterExamButton.getBackground().setLevel(2);
                } else if (!this.examInfo.isEnoughHours() && Long.valueOf(this.examInfo.getBeginTime()) <= this.currentDate.getTime() && Long.valueOf(this.examInfo.getEndTime()) > this.currentDate.getTime()) {
                    this.enterExamButton.setText(this.getResources().getString(R.string.exam_hour_no_enough));
                    this.enterExamButton.getBackground().setLevel(2);
                } else if (!this.examInfo.isEnoughHours() && Long.valueOf(this.examInfo.getEndTime()) <= this.currentDate.getTime()) {
                    this.enterExamButton.setText(this.getResources().getString(R.string.exam_time_has_pass));
                    this.enterExamButton.getBackground().setLevel(2);
                    this.showLastScore();
                } else if (this.examInfo.isEnoughHours() && Long.valueOf(this.examInfo.getBeginTime()) > this.currentDate.getTime()) {
                    this.enterExamButton.setText(this.getResources().getString(R.string.exam_time_no_reach));
                    this.enterExamButton.getBackground().setLevel(2);
                } else if (this.examInfo.isEnoughHours() && Long.valueOf(this.examInfo.getBeginTime()) <= this.currentDate.getTime() && Long.valueOf(this.examInfo.getEndTime()) > this.currentDate.getTime()) {
                    // Mode 1 needs only remaining resits. Mode 0 also needs a status other than 1
                    // and 2. With resits above zero and any other mode, no branch matches: the
                    // text and level stay as before, and the listener stays cleared.
                    if (this.examInfo.getMode() == 1 && this.examInfo.getCanResitTimes() > 0) {
                        this.enterExamButton.setText(this.getResources().getString(R.string.exam_enter_exam));
                        this.enterExamButton.getBackground().setLevel(1);
                        this.enterExamButton.setOnClickListener(this);
                    } else if (this.examInfo.getMode() == 0 && this.examInfo.getCanResitTimes() > 0 && this.examInfo.getUserStatus() != 1 && this.examInfo.getUserStatus() != 2) {
                        this.enterExamButton.setText(this.getResources().getString(R.string.exam_has_begin_enter_exam));
                        this.enterExamButton.getBackground().setLevel(1);
                        this.enterExamButton.setOnClickListener(this);
                    } else if (this.examInfo.getCanResitTimes() <= 0) {
                        this.enterExamButton.setText(this.getResources().getString(R.string.exam_has_no_times));
                        this.enterExamButton.getBackground().setLevel(2);
                    }
                }
            } else if (Long.valueOf(this.examInfo.getBeginTime()) <= this.currentDate.getTime() && Long.valueOf(this.examInfo.getEndTime()) > this.currentDate.getTime()) {
                if (this.examInfo.getMode() == 1 && this.examInfo.getCanResitTimes() > 0) {
                    this.enterExamButton.setText(this.getResources().getString(R.string.exam_enter_exam));
                    this.enterExamButton.getBackground().setLevel(1);
                    this.enterExamButton.setOnClickListener(this);
                } else if (this.examInfo.getMode() == 0 && this.examInfo.getCanResitTimes() > 0 && this.examInfo.getUserStatus() != 1 && this.examInfo.getUserStatus() != 2) {
                    this.enterExamButton.setText(this.getResources().getString(R.string.exam_has_begin_enter_exam));
                    this.enterExamButton.getBackground().setLevel(1);
                    this.enterExamButton.setOnClickListener(this);
                } else if (this.examInfo.getCanResitTimes() <= 0) {
                    this.enterExamButton.setText(this.getResources().getString(R.string.exam_has_no_times));
                    this.enterExamButton.getBackground().setLevel(2);
                }
            } else {
                this.enterExamButton.setText(this.getResources().getString(R.string.exam_time_no_reach));
                this.enterExamButton.getBackground().setLevel(2);
            }
        }
    }

    private void showSubjectiveWait() {
        // Fills in the detail text that the status-2 layout in bindExamInfo leaves unset, using
        // the remaining resit count, and relabels the score key.
        this.detailView.setText(String.format(this.getResources().getString(R.string.exam_online_exam_subjective), this.examInfo.getCanResitTimes() + ""));
        this.bestScoreKey.setText(this.getResources().getString(R.string.exam_wait_4_mark_2));
    }

    public void showLastScore() {
        // Hides the intro block. A last score of exactly -1 hides the detail line; any other
        // value, other negatives included, is formatted into it.
        this.examIntroLayout.setVisibility(View.INVISIBLE);
        if (this.examInfo.getLastScore() != -1.0f) {
            this.detailView.setVisibility(View.VISIBLE);
            this.detailView.setText(String.format(this.getResources().getString(R.string.exam_online_exam_last), NumberFormatter.formatFloat(this.examInfo.getLastScore())));
        } else {
            this.detailView.setVisibility(View.GONE);
        }
    }
}
