/*
 * Shows a pre-race dialog for an upcoming or ongoing race, or for a finished race that can be
 * retaken, and keeps a per-second timer running in it. onBaseCreate reads the race from saved
 * state or arguments. loadRaceInfo derives the dates, the duration and the 80% late threshold, and
 * computeDisplayState or the make-up status picks one of five display states. refreshHeader then
 * draws the matching layout, and a RaceCountDownTimer updates the clock and can move the dialog
 * between states. The enter button, or the end of the pre-start countdown, dismisses the dialog
 * and opens the exercise through ExerciseNavigator; onStop always dismisses the dialog, cancels
 * the timer and notifies the stop listener.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;
import java.util.Date;

/**
 * 赛前-DialogFragment
 */
public class RaceFragmentDialog extends AssistDialogFragment implements View.OnClickListener {
    public TextView raceNameText;
    public RelativeLayout progressLayout;
    public TextView startTimeText;
    public TextView endTimeText;
    public ProgressBar timeProgressBar;
    public View notPassIndicator;
    public RelativeLayout timerLayout;
    public TextView timeText;
    public TextView timeTypeText;
    public LinearLayout cannotIntoLayout;
    public ImageView raceTypeIcon;
    public TextView raceTimeText;
    public TextView subjectCountText;
    public RelativeLayout raceModelLayout;
    public TextView modeText;
    public RelativeLayout joinCountLayout;
    public TextView joinCountText;
    public TextView passIntoButton;
    private PopupWindow popupWindow;
    private ImageView questionIcon;
    /**
     * onBaseCreate sets at most one of race and finishRace; the one that is set decides the
     * exercise type and which navigator call onClick makes.
     */
    private Race race;
    private FinishRace finishRace;
    private int questionCount;
    private Date beginDate;
    private Date endDate;
    private int raceMode;
    private int raceId;
    private ExerciseType exerciseType;
    /**
     * Late cutoff in milliseconds after the start, 80% of raceDuration; reaching it moves a
     * running race to the late state.
     */
    private int passThreshold;
    /**
     * Race length in milliseconds, from the begin time to the end time.
     */
    private long raceDuration;
    /**
     * Created only for the countdown, running, late and make-up states; it stays null in the
     * finished state.
     */
    private RaceCountDownTimer countDownTimer;
    /** 倒计时&正计时 */
    private long remainingBeforeStart, elapsedTime;
    /** 服务器当前时间 */
    private long serverNow;
    /**
     * Called from onStop after the timer is cancelled; it may be null.
     */
    private RaceStopListener stopListener;

    /** 倒计时状态标识 */
    private final int stateCountdown = 0;
    /** 正在进行状态标识 */
    private final int stateRunning = 1;
    /** 迟到状态标识 */
    private final int stateLate = 2;
    /** 结束状态标识 */
    private final int stateFinished = 3;
    /** 补赛倒计时状态标识 */
    private final int stateClosed = 4;
    /** 默认为结束状态 */
    private int displayState = stateFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.CommonsDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.race_dialog;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Views must be bound before any of the state methods below write to them.
        bindViews();

        // A new dialog has no saved state, so the race is read from the arguments bundle under the
        // same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        // 获取服务器当前时间
        serverNow = AssistConfig.getInstance().getServerTime();
        // The "race" key holds either a Race or a FinishRace; if it holds neither, nothing is
        // loaded and the default finished state is shown.
        Serializable savedRace = savedInstanceState.getSerializable("race");
        if (savedRace instanceof Race) {
            race = (Race) savedRace;
            // loadRaceInfo must run before computeDisplayState, which needs beginDate and
            // passThreshold.
            loadRaceInfo();
            computeDisplayState(race.getStatus());
            raceNameText.setText(race.getTitle() + " ");
        } else if (savedRace instanceof FinishRace) {
            Serializable raceState = savedInstanceState.getSerializable("race_state");
            finishRace = (FinishRace) savedRace;
            UserRaceState userRaceState = null;
            if (raceState != null && raceState instanceof UserRaceState) {
                userRaceState = (UserRaceState) raceState;
            }
            // User status 5 opens a make-up window of 10 minutes from the race's begin time.
            // Example: a race that began 3 minutes ago leaves 600000 - 180000 = 420000 ms. Any
            // other status, or no UserRaceState, gives the finished state.
            if (userRaceState != null && userRaceState.getStatus() == 5) {
                displayState = stateClosed;
                long now = AssistConfig.getInstance().getServerTime();
                long beginTime = DateUtils.parseJsonDate(finishRace.getBeginTime()).getTime();
                remainingBeforeStart = (10 * 60 * 1000) - (now - beginTime);
            } else {
                displayState = stateFinished;
            }
            loadRaceInfo();
            raceNameText.setText(finishRace.getTitle());
        }

        // refreshHeader reads displayState and raceMode, so it runs after the branches above;
        // bindClickListeners also reads raceMode.
        refreshHeader();
        bindClickListeners();

        // 赛前倒计时或补赛倒计时时,按剩余时间倒计时
        if (displayState == stateCountdown || displayState == stateClosed) {
            countDownTimer = new RaceCountDownTimer(remainingBeforeStart, 1000);
        } else if (displayState == stateRunning || displayState == stateLate) {
            // Running and late states count up, and the timer lasts for the rest of the race.
            // Example: 3600000 - 3000000 = 600000 ms for a one-hour race that is 50 minutes in.
            countDownTimer = new RaceCountDownTimer(raceDuration - elapsedTime, 1000);
            observeProgressLayout();
        }

        // The finished state hides the timer, so the clock font is loaded only for the other
        // states.
        if (displayState != stateFinished) {
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "time.otf");
            timeText.setTypeface(tf);
        }

        // No timer exists in the finished state.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Registers PopupMarginLayoutListener on the progress bar's layout pass, so it runs once the
     * bar has been measured; the running and late states use it.
     */
    private void observeProgressLayout() {
        timeProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new PopupMarginLayoutListener(this));
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    private void bindViews() {
        raceTypeIcon = (ImageView) findChildView(R.id.im_race_type);
        raceNameText = (TextView) findChildView(R.id.tv_race_name);
        progressLayout = (RelativeLayout) findChildView(R.id.rl_progress_layout);
        startTimeText = (TextView) findChildView(R.id.tv_start_time);
        endTimeText = (TextView) findChildView(R.id.tv_end_time);
        timeProgressBar = (ProgressBar) findChildView(R.id.pb_time_progress);
        notPassIndicator = findChildView(R.id.cannot_passinto_indicate);
        timerLayout = (RelativeLayout) findChildView(R.id.rl_timer);
        timeText = (TextView) findChildView(R.id.tv_time);
        timeTypeText = (TextView) findChildView(R.id.tv_time_type);
        cannotIntoLayout = (LinearLayout) findChildView(R.id.ll_cannot_into_race);
        subjectCountText = (TextView) findChildView(R.id.tv_subject_count);
        raceTimeText = (TextView) findChildView(R.id.tv_race_time);
        joinCountText = (TextView) findChildView(R.id.tv_join_count);
        raceModelLayout = (RelativeLayout) findChildView(R.id.rl_race_model);
        modeText = (TextView) findChildView(R.id.tv_race_modle);
        joinCountLayout = (RelativeLayout) findChildView(R.id.rl_join_count);
        passIntoButton = (TextView) findChildView(R.id.tv_pass_into);
        questionIcon = (ImageView) findChildView(R.id.iv_question_icon);
    }

    /**
     * Copies the mode, id, dates and question count from whichever race object is set, checking
     * race first, and picks the matching exercise type. It then derives raceDuration and
     * passThreshold: a 60-minute race gives 3600000 ms and a threshold of 2880000 ms, which is 48
     * minutes.
     */
    private void loadRaceInfo() {
        if (race != null) {
            exerciseType = ExerciseType.RACE_NORMAL_RESPONSE;
            raceMode = race.getMode();
            raceId = race.getRaceId();
            beginDate = DateUtils.parseJsonDate(race.getBeginTime());
            endDate = DateUtils.parseJsonDate(race.getEndTime());
            questionCount = race.getQuestionCount();
        } else if (finishRace != null) {
            exerciseType = ExerciseType.RACE_FINISH_RESPONSE;
            raceMode = finishRace.getMode();
            raceId = finishRace.getRaceId();
            beginDate = DateUtils.parseJsonDate(finishRace.getBeginTime());
            endDate = DateUtils.parseJsonDate(finishRace.getEndTime());
            questionCount = finishRace.getQuestionCount();
        }

        raceDuration = endDate.getTime() - beginDate.getTime();
        passThreshold = (int) (raceDuration * 80 / 100);
    }

    /** 刷新初始化部分数据 */
    private void refreshHeader() {
        // The duration is shown in whole minutes: 3600000 ms / 60 / 1000 = 60.
        raceTimeText.setText(String.format(getActivity().getString(R.string.race_all_time),
                raceDuration / 60 / 1000));
        subjectCountText.setText(String.format(
                getActivity().getString(R.string.race_total_subject_count), questionCount));

        // 模式 2 为闪电赛
        if (raceMode == 2) {
            // The mode row's click listener is also bound only for mode 2, so the rules popup can
            // be opened only for flash races.
            raceTypeIcon.setVisibility(View.VISIBLE);
            questionIcon.setVisibility(View.VISIBLE);
            modeText.setText(getResources().getString(R.string.flash_race));
        } else {
            modeText.setText(getResources().getString(R.string.standard_race));
        }
        // State names and method names differ: late uses showFinishedState, and finished uses
        // showClosedState. The make-up countdown reuses the countdown layout, then replaces the
        // button and label texts and lets the user in.
        if (displayState == stateCountdown) {
            showCountdownState();
        } else if (displayState == stateRunning) {
            showOngoingState();
        } else if (displayState == stateLate) {
            showFinishedState();
        } else if (displayState == stateClosed) {
            showCountdownState();
            passIntoButton.setText(R.string.pass_into_race);
            passIntoButton.setEnabled(true);
            timeTypeText.setText(R.string.supply_count_down_time);
        } else {
            showClosedState();
        }
    }

    /** 显示正在进行状态界面 */
    private void showOngoingState() {
        // The progress bar counts in seconds. Max is raceDuration/1000 and progress is
        // elapsedTime/1000, which gives 3600 and 3000 for a one-hour race 50 minutes in.
        timerLayout.setVisibility(View.VISIBLE);
        timerLayout.setBackgroundColor(ThemeManager.getThemeColor(R.attr.color_common_f7));
        startTimeText.setText(DateUtils.formatHourMinute(beginDate));
        endTimeText.setText(DateUtils.formatHourMinute(endDate));
        timeProgressBar.setMax((int) (raceDuration / 1000));
        timeProgressBar.setProgress((int) (elapsedTime / 1000));
        progressLayout.setVisibility(View.VISIBLE);

        passIntoButton.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.login_common_btn));
        timeText.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));
        timeText.setText(String.format("%02d  :  %02d  :  %02d",
                elapsedTime / 60 / 60, elapsedTime / 60 % 60, elapsedTime % 60));
        timeTypeText.setTextColor(ThemeManager.getThemeColor(
                R.attr.common_black_54_gray_38));
        timeTypeText.setText(R.string.has_started_time);
        passIntoButton.setText(R.string.pass_into_race);
    }

    /** 显示赛前状态界面 */
    private void showCountdownState() {
        // Used before the start and for the make-up countdown; the button stays disabled unless
        // refreshHeader re-enables it for the make-up case.
        timerLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        timerLayout.setBackgroundColor(ThemeManager.getThemeColor(R.attr.color_primary_blue));
        timeText.setBackgroundResource(R.drawable.down_count_time_bg);
        timeText.setTextColor(ThemeManager.getThemeColor(R.attr.color_left_drawer_account));
        timeTypeText.setTextColor(ThemeManager.getThemeColor(
                R.attr.color_left_drawer_account));
        timeTypeText.setText(R.string.count_down_time);
        passIntoButton.setText(R.string.race_no_started);
        passIntoButton.setEnabled(false);
    }

    /** 显示结束状态界面 */
    private void showClosedState() {
        // The join count row is filled only for a finished race; for a Race it keeps its layout
        // visibility.
        if (finishRace != null) {
            joinCountLayout.setVisibility(View.VISIBLE);
            joinCountText.setText(String.format(
                    getActivity().getString(R.string.join_count), finishRace.getJoinCount()));

        }
        // Entering is allowed here, so a tap on the button goes through onClick to the
        // finished-race exercise.
        passIntoButton.setText(R.string.pass_into_race);
        passIntoButton.setEnabled(true);
        timerLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        cannotIntoLayout.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        passIntoButton.setOnClickListener(this);
        if (raceMode == 2) {
            raceModelLayout.setOnClickListener(this);
        }
    }

    /**
     * 跟据赛事状态确认倒计时需要的时间
     */
    private void computeDisplayState(int remoteStatus) {
        // 状态 1 表示尚未开始
        if (remoteStatus == 1) {
            // Remote status 1 counts down the milliseconds until the begin time, measured against
            // serverNow.
            displayState = stateCountdown;
            remainingBeforeStart = beginDate.getTime() - serverNow;
        } else {
            // Any other status is treated as started, and the milliseconds elapsed since the begin
            // time decide between running and late. Example: 3000000 ms into a 60-minute race
            // passes the 2880000 ms threshold, so the state is late.
            elapsedTime = serverNow - beginDate.getTime();
            if (elapsedTime >= passThreshold) {
                displayState = stateLate;
            } else {
                displayState = stateRunning;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before navigation. The exerciseType set in loadRaceInfo decides
        // whether the normal race exercise or the finished race exercise opens.
        if (v.getId() == R.id.tv_pass_into) {
            dismiss();
            if (exerciseType == ExerciseType.RACE_NORMAL_RESPONSE) {
                ExerciseNavigator.startRaceExercise(getActivity(), race);
            } else if (exerciseType == ExerciseType.RACE_FINISH_RESPONSE) {
                ExerciseNavigator.startFinishRaceExercise(getActivity(), finishRace);
            }
        } else if (v.getId() == R.id.rl_race_model) {
            showQuestionPopup(v);
        }
    }

    /** 闪电赛规则弹出图标 */
    private void showQuestionPopup(View text) {
        // The popup is built on each click and kept in popupWindow, so later state changes can
        // dismiss it.
        View contentView = View.inflate(getActivity(), R.layout.icon_question_popupwindow, null);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable, together with the transparent background set next, let
        // a tap outside close the popup.
        popupWindow.setFocusable(true);
        // 点击弹出view外的部分是否取消弹出view
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 弹出窗口的动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        int[] xy = new int[2];
        text.getLocationInWindow(xy);
        // Both offsets are subtracted from the view's window position, so the popup appears 124 dp
        // to the right of the view's top-left corner and 32 dp above it.
        int xOff = DensityUtils.dpToPx(getActivity(), -124);
        int yOff = DensityUtils.dpToPx(getActivity(), 32);
        popupWindow.showAtLocation(text, Gravity.NO_GRAVITY, xy[0] - xOff, xy[1] - yOff);
    }

    /** 显示迟到无法进入赛事界面 */
    private void showFinishedState() {
        // Shows the late layout, closing any rules popup that is still open first.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        timerLayout.setVisibility(View.VISIBLE);
        startTimeText.setText(DateUtils.formatHourMinute(beginDate));
        endTimeText.setText(DateUtils.formatHourMinute(endDate));
        timeProgressBar.setMax((int) (raceDuration / 1000));
        timeProgressBar.setProgress((int) (elapsedTime / 1000));
        progressLayout.setVisibility(View.VISIBLE);
        timeTypeText.setText(R.string.has_started_time);
        cannotIntoLayout.setVisibility(View.VISIBLE);
        passIntoButton.setText(R.string.race_out_off_time);
        passIntoButton.setEnabled(false);

        timerLayout.setBackgroundColor(
                ThemeManager.getThemeColor(R.attr.color_common_f7));
        timeText.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));
        timeTypeText.setTextColor(ThemeManager
                .getThemeColor(R.attr.common_black_54_gray_38));
        cannotIntoLayout.setVisibility(View.VISIBLE);

        // The progress bar is visible again here, so the layout listener is registered again,
        // including when a running race turns late during a tick.
        observeProgressLayout();
    }

    /**
     * 设置赛事对话框的宽高
     */
    @Override
    public void onResume() {
        super.onResume();
        // Sets the dialog width to the screen width minus 32 dp and keeps its current height;
        // skipped when there is no dialog window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            int[] screenWidth = ScreenUtils.getScreenSize(getActivity());
            getDialog().getWindow()
                    .setLayout(
                            screenWidth[0]
                                    - com.nd.hy.android.commons.util.device.DensityUtils.dpToPx(getActivity(), 32f),
                            getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed on every stop, even after state has been saved. The timer is
        // cancelled so that no more ticks update the views, and then the listener is told.
        dismissAllowingStateLoss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (stopListener != null) {
            stopListener.onStopped();
        }
    }

    /**
     * 计时器
     */
    private class RaceCountDownTimer extends CountDownTimer {
        /**
         * Seconds shown on the clock: the seconds remaining in the countdown states, the seconds
         * elapsed in the running and late states.
         */
        private long elapsedSeconds;

        /**
         * consturctor CountDownTimer类
         * @param millisInFuture 总计时时长
         * @param countDownInterval 计时时间间隔
         */
        public RaceCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 之后onTick一秒会执行一次
            updateElapsed(millisUntilFinished);
            // Formats the seconds as hours, minutes and seconds: 3725 becomes 01 : 02 : 05.
            timeText.setText(String.format("%02d  :  %02d  :  %02d",
                    elapsedSeconds / 60 / 60, elapsedSeconds / 60 % 60, elapsedSeconds % 60));
            // A running race switches to late on the first tick where elapsedTime reaches
            // passThreshold.
            if (displayState == stateRunning && elapsedTime >= passThreshold) {
                displayState = stateLate;
                showFinishedState();
            }
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // Late: the bar is filled and one second is added for the final display. Countdown:
            // the race has begun, so it opens directly. Make-up countdown: the window has closed,
            // so the finished layout is shown.
            if (displayState == stateLate) {
                timeProgressBar.setProgress((int) (raceDuration / 1000));
                elapsedSeconds += 1;
                timeText.setText(String.format("%02d  :  %02d  :  %02d",
                        elapsedSeconds / 60 / 60, elapsedSeconds / 60 % 60, elapsedSeconds % 60));
            } else if (displayState == stateCountdown) {
                timeText.setText("00  :  00  :  00");
                dismiss();
                ExerciseNavigator.startRaceExercise(getActivity(), race);
            } else if (displayState == stateClosed) {
                displayState = stateFinished;
                showClosedState();
            }
        }

        /**
         * Countdown states take the time left from the timer. Running and late states instead add
         * 1000 ms per tick, relying on one tick per second, and move the progress bar with it.
         */
        private void updateElapsed(long millisUntilFinished) {
            if (displayState == stateCountdown || displayState == stateClosed) {
                elapsedSeconds = millisUntilFinished / 1000;
            } else if (displayState == stateRunning || displayState == stateLate) {
                elapsedTime = elapsedTime + 1000;
                elapsedSeconds = elapsedTime / 1000;
                timeProgressBar.setProgress((int) (elapsedTime / 1000));
            }
        }
    }

    /** 对话框停止监听器 */
    public interface RaceStopListener {
        void onStopped();
    }

    /**
     * Set this before the dialog stops to be told when onStop runs.
     */
    public void setStopListener(RaceStopListener listener) {
        stopListener = listener;
    }

    /**
     * Looks up views in the fragment's root view, so it works only after that view exists.
     */
    protected View findChildView(int viewResourceID) {
        return getView().findViewById(viewResourceID);
    }
}
