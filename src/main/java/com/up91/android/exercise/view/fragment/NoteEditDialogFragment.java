/*
 * Edits and submits the note for one question in a full-screen dialog. newInstance puts the
 * existing text, course id, question id and a new-note flag into the arguments. onBaseCreate reads
 * them, caps input at 500 characters, and hands this fragment to helper listeners for send,
 * cancel, outside taps, touches and text changes. submitNote sends the text with both ids; on
 * success it reports through a toast and bus events, then closes the dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.RequestIntResultAction;
import com.up91.android.exercise.service.model.RequestIntResult;

public class NoteEditDialogFragment extends AssistDialogFragment {

    ProgressBarCircularIndeterminate loadingBar;
    TextView sendButton;
    EditText noteInput;
    TextView wordCountView;
    private TextView cancelButton;
    private int questionId;
    private int courseId;
    private String content;

    /**
     * Must match the 500 given to the LengthFilter in onBaseCreate, or the remaining-characters
     * count will disagree with the real limit.
     */
    private final int maxLength = 500;
    /**
     * Stored under the isMyEmpty argument key. Its only role is to choose which success toast
     * submitNote shows.
     */
    boolean isNewNote;

    private View outsideView;
    private RelativeLayout evaluateLayout;

    public static NoteEditDialogFragment newInstance(String content, int courseId, int questionId, boolean isNewNote) {
        NoteEditDialogFragment fragment = new NoteEditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("courseId", courseId);
        bundle.putInt("questionId", questionId);
        bundle.putBoolean("isMyEmpty", isNewNote);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_note_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so that the transparent
        // full-screen theme applies.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.transparent_full_screen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the keyboard together with the dialog and resizes the window so the input stays
        // above it. The dialog window exists by this callback, which is why the call is made here.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onBaseCreate(Bundle savedInstanceState) {
        questionId = getArguments().getInt("questionId");
        courseId = getArguments().getInt("courseId");
        noteInput = (EditText) getView().findViewById(R.id.et_input_note);
        InputFilter[] filters = {new InputFilter.LengthFilter(500)};  //EDITTEXT最大长度
        noteInput.setFilters(filters);
        // Missing content defaults to an empty string, so the selection and the count below never
        // see null. With content "abc", the cursor lands at 3 and the counter reads 497.
        content = getArguments().getString("content", "");
        isNewNote = getArguments().getBoolean("isMyEmpty");
        noteInput.setText(content);
        noteInput.setSelection(content.length());
        wordCountView = (TextView) getView().findViewById(R.id.tv_words);
        loadingBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);

        outsideView = getView().findViewById(R.id.view_out_side);
        outsideView.setOnClickListener(new NoteEditDismissListener(NoteEditDialogFragment.this));

        evaluateLayout = (RelativeLayout) getView().findViewById(R.id.rl_additonal_evaluate);
        evaluateLayout.setOnTouchListener(new NoteEditTouchBlocker(NoteEditDialogFragment.this));

        wordCountView.setText(String.valueOf(maxLength - noteInput.getText().length()));
        sendButton = (TextView) getView().findViewById(R.id.tv_send);
        // Send starts out disabled, even when the note already has text.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new NoteEditSaveListener(NoteEditDialogFragment.this));

        cancelButton = (TextView) getView().findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new NoteEditCloseListener(NoteEditDialogFragment.this));

        // The watcher is attached after setText, so filling in the existing note does not trigger
        // it.
        noteInput.addTextChangedListener(new NoteEditTextWatcher(NoteEditDialogFragment.this));
    }


    @Override
    protected int getWindowAnimations() {
        return 0;
    }


    public void submitNote() {
        loadingBar.show();

        request(new RequestIntResultAction(courseId, questionId, noteInput.getText().toString()), new RequestCallback<RequestIntResult>() {
            @Override
            public void onSuccess(RequestIntResult data) {
                loadingBar.hide();
                if (isNewNote) {
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.note_release_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.note_modify_success), Toast.LENGTH_SHORT).show();
                }
                // Both bus events are posted before dismiss, and EDIT_MY_NOTE_SUCCESS is posted as
                // sticky while UPDATE_MY_NOTE is not. The dismissal then also posts UPDATE_NOTE
                // from onDismiss.
                EventBus.post("UPDATE_MY_NOTE");
                EventBus.postSticky("EDIT_MY_NOTE_SUCCESS");
                dismiss();
            }

            @Override
            public void onFail(RequestError error) {
                loadingBar.hide();
                // On failure the dialog stays open with the typed text kept, so send can be
                // pressed again.
                showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every close, whether or not the note was saved.
        EventBus.post("UPDATE_NOTE");
    }
}
