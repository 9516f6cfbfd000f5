/*
 * A non-cancelable, untitled dialog that tells the user registration succeeded. It inserts the
 * account name into the register_dlg_content template and colors the name blue. The confirm button
 * runs the optional ConfirmListener and then dismisses, which is the only way this code closes the
 * dialog.
 */
package com.hy.up91.android.edu.view.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.up91.p137.R;

public class RegisterSuccessDlgFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Both statics must be set before the dialog is shown. accountName is read in onCreateView and
     * confirmListener on confirm; a null name shows as empty and a null listener is skipped.
     */
    private static String accountName;
    private static ConfirmListener confirmListener;

    private TextView contentView;
    private Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and custom_dlg supplies the rest of the
        // look.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.custom_dlg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_success_dlg, container, false);
        contentView = (TextView) view.findViewById(R.id.register_dlg_content);
        confirmButton = (Button) view.findViewById(R.id.register_dlg_confirm);
        confirmButton.setOnClickListener(this);
        String string = getString(R.string.register_dlg_content);
        // The account name fills the template's format placeholder, for example "%s".
        string = String.format(string, accountName == null ? "" : accountName);
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // The span starts where the template's first "%" is, which matches the name only when the
        // placeholder is that first "%" and the name is the first argument. For example, with
        // "Account %s is ready" and the name "abc", start is 8 and end is 11, so "abc" turns blue.
        int start = getString(R.string.register_dlg_content).indexOf("%");
        // A null name makes start equal end, an empty span with no visible color.
        int end = start + (accountName == null ? 0 : accountName.length());
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(builder);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_dlg_confirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            // Dismisses even without a listener, after the listener has run.
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the dialog that exists by onActivityCreated; back presses and outside touches are
        // both ignored afterwards.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
