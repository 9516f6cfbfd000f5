/*
 * Shows a dialog that sums up how many questions a catalog node holds, how many were answered and
 * the correct rate, then lets the user practise either unanswered or answered questions.
 * onBaseCreate loads AnswerSpreadData, fills the texts, schedules the two progress rings on a
 * handler and wires the listeners. The radio group and the toggle button mirror each other. The
 * start button filters the child node list by the chosen mode, notifies the catalog listener and
 * opens BrushExerciseActivity.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.view.listener.CatalogListener;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.callback.BooleanCallback;
import com.nd.hy.android.hermes.assist.view.widget.ToggleButton;
import com.nd.up91.p137.R;
import com.up91.android.exercise.util.CountFormatter;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;
import com.up91.android.exercise.view.widget.CircleProgressView;

import java.util.Iterator;
import java.util.List;

/**
 * 刷题Dialog 选择回答状态
 */
public class RefreshQuestionTypeFragmentDialog extends AssistDialogFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, BooleanCallback {

    @InjectView(R.id.tv_brush_question_title)
    TextView tvRefreshQuestionTitle;

    @InjectView(R.id.tv_brush_question_count)
    TextView tvRefreshQuestionCount;

    @InjectView(R.id.tv_has_answer_count)
    TextView tvHasAnswerQuestion;

    @InjectView(R.id.tv_has_answer_right_count)
    TextView tvHasMasterQuestion;

    @InjectView(R.id.cpv_has_answer)
    CircleProgressView cpvHasAnswerQuestion;

    @InjectView(R.id.cpv_has_answer_right)
    CircleProgressView cpvHasMasterQuestion;

    @InjectView(R.id.rb_has_no_answer)
    RadioButton rbHasNoAnswer;

    @InjectView(R.id.rb_has_answer)
    RadioButton rbHasAnswer;

    @InjectView(R.id.btn_begin_refresh_question)
    Button btnBeginRefreshQuestion;

    @InjectView(R.id.tb_question_type)
    ToggleButton toggleButton;

    @InjectView(R.id.rg_refresh_question)
    RadioGroup rgRefreshQuestion;

    /**
     * Shared by every method here. It is read from arguments or saved state, and it is also the
     * object that onClick filters and sends on.
     */
    AnswerSpreadData answerSpreadData;

    /**
     * Posts delayedTask. onDismiss removes the task and nulls this field, and showCounts creates a
     * new handler if it finds none.
     */
    private Handler handler = new Handler();

    private CatalogListener listener;

    // 延迟启动进度动画
    private Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            // Percentages use integer division and guard zero denominators. For example, 3
            // answered of 8 gives 300 / 8 = 37, and 2 right of 3 answered gives 66. The rings are
            // only set on Honeycomb and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                cpvHasAnswerQuestion.setProgress(answerSpreadData.getTotalCount() == 0 ? 0
                        : answerSpreadData.getAnswerCount() * 100 / answerSpreadData.getTotalCount());
                cpvHasMasterQuestion.setProgress(answerSpreadData.getAnswerCount() == 0 ? 0
                        : answerSpreadData.getAnswerRightCount() * 100 / answerSpreadData.getAnswerCount());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.CommonsDialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onBaseCreate reads, so a recreated dialog restores this
        // data rather than the original arguments.
        outState.putSerializable("answer_spread_data", answerSpreadData);
    }

    public void setListener(CatalogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_question_type_dialog;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments. Whichever bundle is used must hold
        // answer_spread_data, because the next calls dereference it.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        answerSpreadData = (AnswerSpreadData) args.getSerializable("answer_spread_data");
        // The data must be loaded before these three calls, which all read answerSpreadData.
        updateStartButton();
        showCounts();
        bindListeners();
    }

    //更新button
    private void updateStartButton() {
        // Enabled only while unanswered questions remain. For example, a total of 10 with 10
        // answered gives 0 and disables the button.
        if (answerSpreadData.getTotalCount() - answerSpreadData.getAnswerCount() <= 0) {
            btnBeginRefreshQuestion.setEnabled(false);
        } else {
            btnBeginRefreshQuestion.setEnabled(true);
        }
    }

    private void bindListeners() {
        btnBeginRefreshQuestion.setOnClickListener(this);
        toggleButton.setOnToggleStateChangeListener(this);
        rgRefreshQuestion.setOnCheckedChangeListener(this);
    }

    private void showCounts() {
        tvRefreshQuestionTitle.setText(answerSpreadData.getTitle());
        tvRefreshQuestionCount.setText(String.format(getResources().getString(R.string.total_exercise), answerSpreadData
                .getTotalCount()));
        //已做数
        tvHasAnswerQuestion.setText("" + answerSpreadData.getAnswerCount());
        //正确率
        if (answerSpreadData.getAnswerCount() > 0) {
            // Correct rate as a whole percent: 7 right of 9 answered gives 700 / 9 = 77%.
            String result = answerSpreadData.getAnswerRightCount() * 100 / answerSpreadData.getAnswerCount() + "%";
            tvHasMasterQuestion.setText(result);
        } else {
            tvHasMasterQuestion.setText(CountFormatter.format(0));
        }
        if (handler == null) handler = new Handler();
        // The rings are filled 200 ms after the texts are set.
        handler.postDelayed(delayedTask, 200);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (handler != null) {
            // Stops a pending progress update from touching the views after the dialog is gone.
            handler.removeCallbacks(delayedTask);
            handler = null;
        }
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onResume() {
        super.onResume();
        int[] sizes = ScreenUtils.getScreenSize(getActivity());
        // Width is the screen width less 32 dp, and the current height is kept. For example, 1080
        // px at density 3 gives 1080 - 96 = 984 px.
        getDialog().getWindow().setLayout(sizes[0] - DensityUtils.dpToPx(getActivity(), 32.0F), getDialog()
                .getWindow().getAttributes().height);
    }

    @Override
    public void onClick(View v) {
        // Mode 1 keeps only child nodes that still have unanswered questions. Mode 2 keeps only
        // child nodes with at least one answer. With neither radio checked, the mode is left as it
        // was and no node is removed. Removal goes through the iterator so the list can shrink
        // while it is walked, and it changes the same list that is later put in the bundle.
        if (rbHasNoAnswer.isChecked()) {
            answerSpreadData.setAnswerModle(1);
            //去除已全部做过的列表
            List<AnswerSpreadData> nodeLevelData = answerSpreadData
                    .getNodeLevelData();
            if (nodeLevelData != null && nodeLevelData.size() > 0) {
                Iterator<AnswerSpreadData> nodeIterator = nodeLevelData.iterator();
                while (nodeIterator.hasNext()) {
                    AnswerSpreadData answerSpreadData = nodeIterator.next();
                    if (answerSpreadData.getAnswerCount() == answerSpreadData.getTotalCount()) {
                        nodeIterator.remove();
                    }
                }
            }
        } else if (rbHasAnswer.isChecked()) {
            answerSpreadData.setAnswerModle(2);

            //去除完全没做的列表
            List<AnswerSpreadData> nodeLevelData = answerSpreadData
                    .getNodeLevelData();
            if (nodeLevelData != null && nodeLevelData.size() > 0) {
                Iterator<AnswerSpreadData> nodeIterator = nodeLevelData.iterator();
                while (nodeIterator.hasNext()) {
                    AnswerSpreadData answerSpreadData = nodeIterator.next();
                    if (answerSpreadData.getAnswerCount() == 0) {
                        nodeIterator.remove();
                    }
                }
            }
        }
        //通知重刷的目录
        listener.onCatalogSelected(answerSpreadData.getCatalogId());
        // By this point the catalog listener has been given the catalog id. The filtered data then
        // goes to the exercise activity, and the dialog closes without waiting for state saving.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ANSWER_SPREAD_DATA", answerSpreadData);
        startActivityTo(BrushExerciseActivity.class, bundle, false);
        dismissAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Keeps the toggle in step with the radios and re-applies the start rule for the chosen
        // mode. Unanswered mode needs the total to exceed the answered count; answered mode needs
        // at least one answered question.
        if (R.id.rb_has_no_answer == checkedId) {
            toggleButton.setToggleState(false);
            if (answerSpreadData.getTotalCount() - answerSpreadData.getAnswerCount() <= 0) {
                btnBeginRefreshQuestion.setEnabled(false);
            } else {
                btnBeginRefreshQuestion.setEnabled(true);
            }
        } else {
            toggleButton.setToggleState(true);
            if (answerSpreadData.getAnswerCount() <= 0) {
                btnBeginRefreshQuestion.setEnabled(false);
            } else {
                btnBeginRefreshQuestion.setEnabled(true);
            }
        }
    }

    @Override
    public void accept(boolean data) {
        // Toggle callback: true selects the answered radio and false the unanswered one, and the
        // check change then runs onCheckedChanged.
        if (data) {
            rbHasAnswer.setChecked(true);
        } else {
            rbHasNoAnswer.setChecked(true);
        }
    }
}
