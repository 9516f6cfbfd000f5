/*
 * A two-button confirmation dialog. create inflates the layout, fills in the message and button
 * texts, and registers the dialog itself as click listener of both buttons; onClick tells them
 * apart by view id. Either button closes the dialog before the optional listener is told.
 */
package cn.xiaoneng.uiview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chat.ui.R;

/**
 * A message with a confirm and a cancel button; either closes the dialog, then tells the listener
 * (when there is one) with the message.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener
{
    public interface OnDialogClickListener
    {
        void onCancel(String s);

        void onConfirm(String s);
    }

    private final String message;
    private final OnDialogClickListener listener;

    /**
     * Private, so every dialog comes from create, which wires the views.
     */
    private ConfirmDialog(Context context, int theme, String message, OnDialogClickListener listener)
    {
        super(context, theme);
        this.message = message;
        this.listener = listener;
    }

    public static ConfirmDialog create(Context context, int theme, String message, String confirmText,
            String cancelText, OnDialogClickListener listener)
    {
        ConfirmDialog dialog = new ConfirmDialog(context, theme, message, listener);
        dialog.setContentView(R.layout.xn_dialog_confirm);
        ((TextView) dialog.findViewById(R.id.xn_dialog_message)).setText(message);
        TextView confirm = (TextView) dialog.findViewById(R.id.xn_dialog_confirm);
        confirm.setText(confirmText);
        // Both buttons share this one handler; onClick tells them apart by id.
        confirm.setOnClickListener(dialog);
        TextView cancel = (TextView) dialog.findViewById(R.id.xn_dialog_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(dialog);
        return dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Dismissed first, so the dialog closes even with no listener and is already gone when a
        // callback runs.
        dismiss();
        if (listener == null)
            return;
        // Any view other than the confirm button counts as cancel; the message text lets one
        // listener tell its dialogs apart.
        if (v.getId() == R.id.xn_dialog_confirm)
            listener.onConfirm(message);
        else
            listener.onCancel(message);
    }
}
