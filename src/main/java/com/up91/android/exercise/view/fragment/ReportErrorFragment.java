/*
 * Full-screen dialog in which the user reports an error in a question, giving a free-text
 * description plus one or more error types ticked on checkboxes built from resource arrays.
 * Checked type codes are collected in a list, and submit validates the text and the selection
 * before sending course id, question id, text and codes as one request. While shown, the dialog
 * asks on the event bus for the exercise timer to pause, and on dismissal it asks for the header
 * timer to update. A failed request unlocks the form again; a successful one dismisses the dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.QueryStringAction;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;

public class ReportErrorFragment extends AssistDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Filled from the arguments under the same keys that newInstance writes, so the two key
     * strings must stay identical.
     */
    @Restore("EXERCISE_COURSE_ID") int courseId;
    @Restore("EXERCISE_QUESTION_ID") int questionId;

    ImageButton ibBack;
    TextView tvSubmit;
    ProgressBar progressBar;
    EditText contentEditText;
    FlowLayout errorTypeContainer;
    String[] errorTypeLabels;
    /**
     * Parallel to errorTypeLabels: the label at index i appears on a checkbox whose tag is the
     * code at index i.
     */
    int[] errorTypeCodes;
    /**
     * Codes of the currently checked types, without duplicates, in the order they were checked.
     */
    ArrayList<Integer> selectedErrorTypes = new ArrayList<>();

    TextWatcher contentWatcher = new ReportErrorTextWatcher(this);

    public static ReportErrorFragment newInstance(int courseId, int questionId) {
        ReportErrorFragment fragment = new ReportErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXERCISE_COURSE_ID", courseId);
        bundle.putInt("EXERCISE_QUESTION_ID", questionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * PAUSE_TIMER here and UPDATE_HEADER_TIMER in onDismiss bracket the time the dialog covers the
     * exercise.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.post("PAUSE_TIMER");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.post("UPDATE_HEADER_TIMER");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_error;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.ReportErrorDlg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stretches the dialog window to the full screen; the dialog already exists by
        // onActivityCreated, so getDialog is usable here.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        ibBack = (ImageButton) getView().findViewById(R.id.ib_back);
        tvSubmit = (TextView) getView().findViewById(R.id.iv_submit);
        progressBar = (ProgressBar) getView().findViewById(R.id.pb_loading);
        contentEditText = (EditText) getView().findViewById(R.id.et_content);
        contentEditText.addTextChangedListener(contentWatcher);
        errorTypeContainer = (FlowLayout) getView().findViewById(R.id.fl_error_type_container);

        // load error_type from resource
        errorTypeLabels = getResources().getStringArray(R.array.error_type_label);
        errorTypeCodes = getResources().getIntArray(R.array.error_type_code);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The code array must have at least as many entries as the label array, or the tag lookup
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < errorTypeLabels.length; ++i) {
            CheckBox rb = (CheckBox) inflater.inflate(R.layout.list_item_quiz_error_type, errorTypeContainer, false);
            rb.setText(errorTypeLabels[i]);
            rb.setTag(errorTypeCodes[i]);
            rb.setOnCheckedChangeListener(this);
            errorTypeContainer.addView(rb);
        }

        ibBack.setOnClickListener(this);

    }

    private void hideSoftInput() {
        if (contentEditText != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        }
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            dismiss();
        } else if (v.getId() == R.id.iv_submit) {
            submit();
        }
    }

    void submit() {
        // The keyboard is hidden before validation, so it goes away whether or not a request is
        // sent.
        hideSoftInput();
        String content = contentEditText.getText().toString().trim();
        // Text is trimmed first, so whitespace-only input counts as empty. The description is
        // checked before the error types, and either failure only shows a toast without sending
        // anything.
        if (content.length() == 0) {
            showToast("请输入错题描述");
        } else if (selectedErrorTypes.isEmpty()) {
            showToast("请选择错误类型");
        } else {
            // do post
            setSubmitting(true);
            // The form is locked before the request and unlocked only on failure; on success the
            // dialog is dismissed instead.
            QueryStringAction action = new QueryStringAction(courseId, questionId, content, selectedErrorTypes);
            request(action, new RequestCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    showToast("提交成功");
                    dismiss();
                }

                @Override
                public void onFail(RequestError error) {
                    showToast(error.getMessage());
                    setSubmitting(false);
                }
            });
        }
    }

    /**
     * Swaps the submit label for the progress bar and disables text entry and the type container
     * while a request is in flight; false restores all four.
     */
    void setSubmitting(boolean submitting) {
        if (submitting) {
            tvSubmit.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            contentEditText.setEnabled(false);
            errorTypeContainer.setClickable(false);
        } else {
            tvSubmit.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            contentEditText.setEnabled(true);
            errorTypeContainer.setClickable(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tags were set from int codes and come back boxed, so this cast unboxes them.
        int code = (int) buttonView.getTag();
        if (isChecked) {
            if (!selectedErrorTypes.contains(code)) {
                selectedErrorTypes.add(code);
            }
        } else {
            // The Integer cast selects List.remove(Object). With a plain int, code 3 would be
            // taken as an index, and on the list [3, 5] the call would throw instead of removing
            // 3.
            selectedErrorTypes.remove((Integer) code);
        }
    }
}
