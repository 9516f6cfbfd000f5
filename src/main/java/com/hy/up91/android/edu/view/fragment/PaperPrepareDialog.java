/*
 * Shows a dialog that sums up an exam paper (title, question count, total score, time and bank
 * name) before the user starts it, and opens the exercise when the start text is tapped.
 * onBaseCreate first loads the course's bank list from a per-user object cache. It then reads the
 * paper from the arguments, wires the click and fills the views. showPaperInfo depends on both
 * paper and banks being set before it runs. onResume widens the window, and a click hands the same
 * paper to ExerciseNavigator and closes the dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.service.model.module.CourseModule;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.List;

public class PaperPrepareDialog extends AssistDialogFragment implements View.OnClickListener {
    @InjectView(R.id.tv_paper_name)
    TextView tvPaperName;
    @InjectView(R.id.tv_subject_count)
    TextView tvSubjectCount;
    @InjectView(R.id.tv_all_score)
    TextView tvAllScore;
    @InjectView(R.id.tv_reference_time)
    TextView tvReferenceTime;
    @InjectView(R.id.tv_paper_type)
    TextView tvPaperType;
    @InjectView(R.id.tv_begin_answer_question)
    TextView tvBeginAnswerQuestion;

    Paper paper;
    private List<CourseModule.Bank> banks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, so it has to run here in
        // onCreate.
        setStyle(1, R.style.CommonsDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.paper_prepare_dialog;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Values come from the arguments, which are kept on restore, so they must hold
        // the paper under "PARER_KEY".
        Bundle bundle = getArguments();
        // Banks must be loaded before showPaperInfo runs, because the paper type label is looked
        // up among them.
        loadBanks();
        // A missing key leaves paper null, and showPaperInfo then closes the dialog instead of
        // filling it.
        paper = (Paper) bundle.getSerializable("PARER_KEY");
        tvBeginAnswerQuestion.setOnClickListener(this);
        showPaperInfo();
    }

    private void loadBanks() {
        ObjectCache<String, Simulate> objectCache = new ObjectCache<>( FrameContext.getContext(), "CURRENT_COURSE_SIMULATE_", Simulate.class);
        // The key joins the cache prefix with the current user id, so each user has a separate
        // entry, e.g. user id 42 reads "CURRENT_COURSE_SIMULATE_42". With no cached entry, banks
        // stays null and the type label keeps its layout text.
        Simulate module = objectCache.get("CURRENT_COURSE_SIMULATE_" + AssistModule.INSTANCE.getUserState().getUserId());
        if(module!=null) {
            banks = module.getBanks();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is only resized when the fragment really has a dialog and a window.
        if (null != getDialog() && null != getDialog().getWindow()) {
            int[] screenSizes = ScreenUtils.getScreenSize(getActivity());
            // Width is the screen width less 32dp and the height stays as it is. For example, a
            // 1080px-wide screen at density 3 gives 1080 - 96 = 984px.
            getDialog().getWindow().setLayout(
                    screenSizes[0] - DensityUtils.dpToPx(getActivity(), 32),
                    getDialog().getWindow().getAttributes().height);
        }
    }

    private void showPaperInfo() {
        if(paper ==null){
            // Dismissing with state loss allowed avoids an exception if the state has already been
            // saved.
            dismissAllowingStateLoss();
            return;
        }

        tvPaperName.setText(paper.getTitle());
        tvSubjectCount.setText(String.format(getString(R.string.race_subject_count), paper.getQuizCount()));
        // The total score goes through AssistUtils.trimTrailingZeros as a string before it is
        // formatted.
        tvAllScore.setText(String.format(getString(R.string.some_score), AssistUtils.trimTrailingZeros(String.valueOf(paper.getTotalScore()))));
        // The completion time is stored in seconds and shown in minutes by dividing by 60.
        tvReferenceTime.setText(String.format(getString(R.string.some_minute), String.valueOf(paper.getCompletionSeconds() / 60)));
        if(banks!=null){
            // The loop does not stop at the first match, so with duplicate bank ids the last match
            // sets the label.
            for(CourseModule.Bank bank : banks){
                if(bank.getId() == paper.getBankId()) {
                    tvPaperType.setText(bank.getName());
                }
            }
        }
    }
    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View view) {
        // The exercise is started in RACE_NORMAL_RESPONSE mode with the paper read in
        // onBaseCreate.
        ExerciseNavigator.startPaperExercise(getActivity(), paper, ExerciseType.RACE_NORMAL_RESPONSE);
        this.dismissAllowingStateLoss();
    }
}
