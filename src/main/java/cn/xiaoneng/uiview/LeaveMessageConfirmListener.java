/*
 * Click handler for the leave-message dialog's confirm button: it dismisses that dialog, then
 * starts LeaveMsgActivity from the owner's context, passing the chat SDK's current chat id under
 * the "chatSessionId" extra.
 */
package cn.xiaoneng.uiview;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.xiaoneng.activity.LeaveMsgActivity;
import cn.xiaoneng.sdk.SdkInstance;

/**
 * Closes the leave-message offer and opens the leave-message screen for the current session.
 */
class LeaveMessageConfirmListener implements View.OnClickListener
{
    final FaceRelativeLayout owner;
    private final AlertDialog dialog;

    LeaveMessageConfirmListener(FaceRelativeLayout owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is dismissed before the new screen starts, so it does not stay over the chat.
        dialog.dismiss();
        Intent intent = new Intent(owner.context, LeaveMsgActivity.class);
        intent.putExtra("chatSessionId", SdkInstance.getInstance().getCurrentChatId());
        owner.context.startActivity(intent);
    }
}
