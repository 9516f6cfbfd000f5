/*
 * Click handler for the leave-message dialog's cancel button: it only dismisses the dialog it was
 * built with, so the chat screen stays as it was.
 */
package cn.xiaoneng.uiview;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the leave-message offer; the visitor keeps waiting.
 */
class LeaveMessageCancelListener implements View.OnClickListener
{
    final FaceRelativeLayout owner;
    private final AlertDialog dialog;

    LeaveMessageCancelListener(FaceRelativeLayout owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
