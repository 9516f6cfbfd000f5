package com.hy.up91.android.edu.view.fragment;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackSyncListener implements SyncListener
{
    final OpinionSubmitClickListener submitListener;

    FeedbackSyncListener(OpinionSubmitClickListener submitListener)
    {
        this.submitListener=submitListener;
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
        submitListener.dialog.suggestionInput.setText("");

        if (submitListener.dialog.getActivity() != null) submitListener.dialog.showToast("反馈提交成功");

        submitListener.dialog.dismissAllowingStateLoss();
    }
}
