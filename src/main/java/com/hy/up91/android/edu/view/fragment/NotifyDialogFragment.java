/*
 * Shows a dialog about an interrupted race exam and lets the user continue it. newInstance stores
 * the unusual race state, title and content as arguments. onBaseCreate reads them back through
 * loadRaceData, which may swap the content for a sentence built from the cached race's title, and
 * then fills the title, content and two buttons. onClick either resumes the race through
 * ExerciseNavigator or hands off to a NotifyListener. onStop clears the cached unusual state
 * unless the positive button closed the dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.service.cache.ServiceFactory;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.nd.up91.p137.R;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

/**
 * 描述: 竞赛考试状态
 */
public class NotifyDialogFragment extends AssistDialogFragment implements View.OnClickListener {


    private String dialogTitle;

    private String dialogContent;

    private Race race;

    private FinishRace finishRace;
    private RaceUnusualState raceState;
    private RelativeLayout rlDialog;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvPositive;
    private TextView tvNegative;

    private NotifyListener listener;

    /**
     * Set only when the positive button resumes the exercise with no listener; onStop reads it to
     * decide whether to keep the cached unusual state.
     */
    private boolean closedByAction;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify_dialog;
    }

    /**
     * The keys written here must match those read in loadRaceData; raceState may be null, and then
     * only the given title and content are shown.
     */
    public static NotifyDialogFragment newInstance(RaceUnusualState raceState, String title, String content) {

        Bundle args = new Bundle();
        args.putSerializable("RACE_STATE", raceState);
        args.putString("DIALOG_TITLE", title);
        args.putString("DIALOG_CONTENT", content);

        NotifyDialogFragment fragment = new NotifyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(NotifyListener listener) {
        this.listener = listener;
    }

    /**
     * A null raceState keeps the title and content from the arguments. Otherwise the cached race
     * for this uid, courseId and raceId replaces the content with its title. The exercise type
     * decides which model is queried. If neither is found, the dialog is dismissed.
     */
    private void loadRaceData(){
        Bundle bundle = getArguments();
        dialogTitle = bundle.getString("DIALOG_TITLE");
        dialogContent = bundle.getString("DIALOG_CONTENT");
        raceState = (RaceUnusualState) bundle.getSerializable("RACE_STATE");

        if (raceState != null) {
            WhereBuilder param = new WhereBuilder("uid", "" + AssistModule.INSTANCE.getUserState().getUserId())
                    .and("courseId", raceState.getCourseId())
                    .and("raceId", raceState.getRaceId());

            // For any other exercise type nothing is queried, so race and finishRace both stay
            // null and the dialog is dismissed below.
            if (ExerciseType.RACE_NORMAL_RESPONSE == raceState.getExerciseType()) {
                race = ServiceFactory.getInstance().query(Race.class, param);
            } else if (ExerciseType.RACE_FINISH_RESPONSE == raceState.getExerciseType()) {
                finishRace = ServiceFactory.getInstance().query(FinishRace.class, param);
            }

            if (race != null) {
                // R.string.dialog_content is used as a format string, with the race title as its
                // one argument.
                dialogContent = String.format(getResources().getString(R.string.dialog_content), race.getTitle());
            }else if (finishRace != null) {
                dialogContent = String.format(getResources().getString(R.string.dialog_content), finishRace.getTitle());
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int[] screenSize = ScreenUtils.getScreenSize(getActivity());
        if (getDialog() != null) {
            // The width is the screen width less 48dp, for example 1080 - 144 = 936 px at a
            // density of 3, while the height keeps its current layout value.
            getDialog().getWindow().setLayout(screenSize[0] - DensityUtils.dpToPx(getActivity(), 48.0F), getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        // loadRaceData has to run before the text views are filled, because it may replace
        // dialogContent.
        loadRaceData();

        rlDialog = (RelativeLayout) getView().findViewById(R.id.rl_dialog);
        tvTitle = (TextView) getView().findViewById(R.id.tv_title);
        tvContent = (TextView) getView().findViewById(R.id.tv_content);

        tvTitle.setText(dialogTitle);
        tvContent.setText(dialogContent);

        tvPositive = (TextView) getView().findViewById(R.id.tv_positive);
        tvNegative = (TextView) getView().findViewById(R.id.tv_negative);

        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so the dialog keeps its normal frame and takes
        // only its theme from CommitExerciseDlg.
        setStyle(0, R.style.CommitExerciseDlg);
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        // With no listener, the positive button continues the race: race when it was found,
        // otherwise finishRace. With a listener, only onCancel is called. Any other view dismisses
        // the dialog.
        if (view.getId() == R.id.tv_positive) {
            if (listener == null) {
                // The flag is set before dismiss, so onStop, whenever it runs, does not clear the
                // cached unusual state of the race being continued.
                closedByAction = true;
                dismiss();
                if (race != null){
                    ExerciseNavigator.startContinueRaceExercise(getActivity(), race, raceState.getQuestionPosition());
                }else if (raceState != null){
                    ExerciseNavigator.startContinueFinishRaceExercise(getActivity(), finishRace, raceState.getQuestionPosition());
                }
            } else {
                listener.onCancel();
            }

        } else {
            dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Whenever the fragment stops without closedByAction set, such as after the other button
        // or when the host stops, the cached unusual state is cleared.
        if (!closedByAction) {
            UserExerciseCache.clearUnusualState();
        }
    }


    /**
     * 确认按钮的点击回调
     */
    public interface NotifyListener {
        void onCancel();
    }


}
