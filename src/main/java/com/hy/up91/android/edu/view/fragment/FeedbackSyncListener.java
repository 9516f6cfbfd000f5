package com.hy.up91.android.edu.view.fragment;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackSyncListener implements SyncListener
{
    final OpinionSubmitClickListener feedbackDialog;

    FeedbackSyncListener(OpinionSubmitClickListener dialog)
    {
        this.feedbackDialog=dialog;
    }

    /**
     * Replies sent by the user are ignored.
     */
    @Override
    public void onSendUserReply(List<Reply> replyList)
    {
    }

    /**
     * Clears the input, then shows the toast only while the dialog is still attached to an
     * activity, then closes the dialog.
     */
    @Override
    public void onReceiveDevReply(List<Reply> replyList)
    {
        feedbackDialog.dialog.suggestionInput.setText("");

        if (feedbackDialog.dialog.getActivity() != null) feedbackDialog.dialog.showToast("反馈提交成功");

        feedbackDialog.dialog.dismissAllowingStateLoss();
    }
}
