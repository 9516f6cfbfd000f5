/*
 * Collects a typed answer to a subjective question in a full-width dialog, with the question text
 * shown above an input field. newInstance puts the question, the existing UserAnswer and a
 * serializable SubjectInputListener in the arguments. initViews binds the views through bindViews,
 * and onActivityCreated then runs loadArguments to show the question and prefill any earlier
 * answer before opening the keyboard after a short delay. The question has a folded view and an
 * expanded view whose height comes from calculateLines; the spread and retract buttons switch
 * between them. SubjectInputTextWatcher is attached to the input, and the commit button hands the
 * answer to the listener and closes the dialog.
 */
package com.nd.up91.module.exercise.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.DeviceUtils;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

import java.io.Serializable;

public class DefaultSubjectInputDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {
    public static final String TAG = DefaultSubjectInputDialog.class.getSimpleName();
    TextView spreadBody;
    TextView retractBody;
    TextView spreadButton;
    TextView retractButton;
    TextView titleView;
    TextView cancelButton;
    TextView submitButton;
    EditText contentInput;
    RelativeLayout spreadLayout;
    RelativeLayout retractLayout;
    /**
     * Used by updateLengthHint only to choose and fill the hint text; it does not cut the input.
     */
    int maxLength = 500;
    private TextView lengthTips;
    private Question question;
    private UserAnswer answer;
    /**
     * Gap between lines in pixels, read from a dimension resource in initViews and used to size
     * the expanded question.
     */
    private int lineSpace;
    /**
     * True when the passed-in answer already had text; this lets commit overwrite that answer even
     * with an empty string.
     */
    private boolean hasInitialAnswer = false;
    private SubjectInputListener listener;
    private Handler handler = new Handler();

    /**
     * The listener goes into the Bundle as a Serializable, which is why SubjectInputListener
     * extends Serializable. The context argument is not used.
     */
    public static DefaultSubjectInputDialog newInstance(Context context, Question question, UserAnswer userAnswer, SubjectInputListener listener) {
        DefaultSubjectInputDialog fragment = new DefaultSubjectInputDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("BkeySubjectInputListener", listener);
        bundle.putSerializable("BkeyQuestion", question);
        bundle.putSerializable("BkeyAnswer", userAnswer);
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

        return inflater.inflate(R.layout.include_subject_input, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        loadArguments();

        // 设置软键盘初始隐藏，弹出时自动上顶
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The keyboard is requested 250 ms later through ShowSoftInputRunnable, after the window
        // mode above has been set.
        showKeyboardDelayed(contentInput, getActivity());
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        lineSpace = (int) getResources().getDimension(R.dimen.subject_input_line_space);
        bindViews(view);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_spread) {
            spreadLayout.setVisibility(View.GONE);
            retractLayout.setVisibility(View.VISIBLE);

            // Example: with 3 lines, a line height of 40 px and a lineSpace of 10 px, the height
            // is 3*40 + 2*10 = 140 px. From 4 lines up, the height stays at 4 lines and 3 gaps,
            // 4*40 + 3*10 = 190 px.
            int lineNum = calculateLines();
            LayoutParams param = retractLayout.getLayoutParams();
            if (lineNum < 4) {
                float lineHeight = getResources().getDimension(R.dimen.subject_input_line_height);
                int bodyHeight = (int) (lineNum * lineHeight + (lineNum - 1) * lineSpace);
                param.height = bodyHeight;
            } else {
                float lineHeight = getResources().getDimension(R.dimen.subject_input_line_height);
                int bodyHeight = (int) (4 * lineHeight + 3 * lineSpace);
                param.height = bodyHeight;
            }
            retractLayout.setLayoutParams(param);
        } else if (id == R.id.tv_retract) {
            spreadLayout.setVisibility(View.VISIBLE);
            retractLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_commit) {
            String content = contentInput.getText().toString().trim();
            // A blank input replaces the stored answer only when one existed before. Clearing an
            // old answer therefore saves an empty string, while an untouched empty answer is left
            // as it was.
            if (hasInitialAnswer || content.length() > 0) {
                answer.setAnswer(content);
            }
            // The listener is called even when the answer was not changed.
            if (listener != null) {
                listener.onSubmit(answer);
            }
            dismiss();
        }
    }

    /**
     * Estimates how many screen-wide lines the question takes. The plain text width at the body's
     * text size is divided by the first value of DeviceUtils.getScreenSize, one is added, and the
     * result is truncated. For example, 1500 px of text over 720 gives 2.08 + 1 = 3 lines, and
     * text narrower than that value gives 1.
     */
    private int calculateLines() {
        Paint paint = new Paint();
        paint.setTextSize(retractBody.getTextSize());
        float width = paint.measureText(retractBody.getText().toString());

        return (int) (width / DeviceUtils.getScreenSize(getActivity())[0] + 1);
    }

    private void bindViews(View view) {
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        submitButton = (TextView) view.findViewById(R.id.tv_commit);
        contentInput = (EditText) view.findViewById(R.id.et_quiz_content);
        lengthTips = (TextView) view.findViewById(R.id.tv_length_tips);

        spreadLayout = (RelativeLayout) view.findViewById(R.id.rl_spread);
        spreadButton = (TextView) view.findViewById(R.id.tv_spread);
        spreadBody = (TextView) view.findViewById(R.id.tv_spread_body);

        retractLayout = (RelativeLayout) view.findViewById(R.id.rl_retract);
        retractButton = (TextView) view.findViewById(R.id.tv_retract);
        retractBody = (TextView) view.findViewById(R.id.tv_retract_body);

        // Both question views start hidden; loadArguments shows the folded one only when a
        // question is present.
        spreadLayout.setVisibility(View.GONE);
        retractLayout.setVisibility(View.GONE);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        spreadButton.setOnClickListener(this);
        retractButton.setOnClickListener(this);

        contentInput.addTextChangedListener(new SubjectInputTextWatcher(this));
    }

    /**
     * Submit is disabled while the given text is empty. The hint uses input_length_hint1 up to
     * maxLength and input_length_hint2 beyond it; both are formatted with the length and the
     * limit, for example 520 and 500, and rendered as HTML.
     */
    void updateLengthHint(String text) {
        if (text.length() == 0) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
        if (text.length() <= maxLength) {
            lengthTips.setText(Html.fromHtml(String.format(getResources().getString(R.string.input_length_hint1), text.length(),
                    maxLength)));
        } else {
            lengthTips.setText(Html.fromHtml(String.format(getResources().getString(R.string.input_length_hint2), text.length(),
                    maxLength)));
        }
    }

    private void loadArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.listener = (SubjectInputListener) bundle.getSerializable("BkeySubjectInputListener");
            this.question = (Question) bundle.getSerializable("BkeyQuestion");
            this.answer = (UserAnswer) bundle.getSerializable("BkeyAnswer");
            if (question != null) {
                // The body is set into both views so that calculateLines, which measures
                // retractBody, sees the same text the folded view shows.
                HtmlHelper.setHtmlText(spreadBody, 0, question.getBody(), getActivity());
                HtmlHelper.setHtmlText(retractBody, 0, question.getBody(), getActivity());
                spreadLayout.setVisibility(View.VISIBLE);
                int lineNum = calculateLines();
                // A question that fits on one estimated line has nothing to expand, so the spread
                // button is hidden.
                if (lineNum <= 1) {
                    spreadButton.setVisibility(View.GONE);
                }
            }
            if (answer != null && answer.getAnswer().length() > 0) {
                hasInitialAnswer = true;
                // Setting the text prefills the field and also reaches the text watcher attached
                // in bindViews.
                contentInput.setText(answer.getAnswer());
            }
        } else {
            // Without arguments there is no question or answer to work with, so the dialog closes.
            dismiss();
        }
    }

    private void showKeyboardDelayed(final EditText view, final Context context) {
        ShowSoftInputRunnable showSoftInputRunnable = new ShowSoftInputRunnable(this, context, view);
        handler.postDelayed(showSoftInputRunnable, 250);
    }

    public interface SubjectInputListener extends Serializable {
        public void onSubmit(UserAnswer answer);
    }
}
