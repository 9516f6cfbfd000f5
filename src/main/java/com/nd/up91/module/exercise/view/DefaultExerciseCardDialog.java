/*
 * Shows the answer card for a paper as a full-width dialog. newInstance stores the Paper in the
 * fragment arguments, and initViews finds the buttons and the grid. onActivityCreated then calls
 * bindPaper, which reads the paper back and fills the sticky-header grid through
 * AnswerCardAdapter. Item taps in the grid go to AnswerCardItemClickListener, which is given this
 * fragment.
 */
package com.nd.up91.module.exercise.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class DefaultExerciseCardDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {
    public static final String TAG = DefaultExerciseCardDialog.class.getSimpleName();
    private StickyGridHeadersGridView cardListView;
    private TextView cancelButton;
    private TextView submitButton;
    private TextView titleView;
    AnswerCardAdapter adapter;
    private Paper paper;

    /**
     * The context argument is not used. The paper travels under the key "BkeyPaper", which
     * bindPaper reads back, so both places must use the same key.
     */
    public static DefaultExerciseCardDialog newInstance(Context context, Paper paper) {
        DefaultExerciseCardDialog fragment = new DefaultExerciseCardDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("BkeyPaper", paper);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.DialogActivity);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.include_exercise_card, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Makes the dialog window as wide as the screen, with its height following the content.
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // bindPaper uses submitButton and cardListView, so it must run after initViews has
        // assigned them.
        bindPaper();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        submitButton = (TextView) view.findViewById(R.id.tv_commit);
        cardListView = (StickyGridHeadersGridView) view.findViewById(R.id.gv_card_list);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on either button fall through to dismiss(); the cancel test changes nothing.
        if (id == R.id.tv_cancel) {
        }
        dismiss();
    }

    private void bindPaper() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            paper = (Paper) bundle.getSerializable("BkeyPaper");
            // A paper already in the checked state gets no submit button, which leaves only
            // cancel.
            if (paper.getState().isPaperCheck()) {
                submitButton.setVisibility(View.GONE);
            }
            adapter = new AnswerCardAdapter(getActivity(), paper, this);
            cardListView.setAdapter(adapter);
            cardListView.setOnItemClickListener(new AnswerCardItemClickListener(this));
        } else {
            adapter = null;
            dismiss();
        }
    }
}
