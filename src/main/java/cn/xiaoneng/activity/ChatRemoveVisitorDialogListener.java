/*
 * Confirm callback of the remove-visitor dialog: on confirm it reports state 0 for the session to
 * the SDK's visitor callback when one is set, then hides the button and stores state 0 locally;
 * cancel does nothing.
 */
package cn.xiaoneng.activity;

import android.view.View;

import cn.xiaoneng.sdk.SdkInstance;
import cn.xiaoneng.uiview.ConfirmDialog;

class ChatRemoveVisitorDialogListener implements ConfirmDialog.OnDialogClickListener{
	final ChatRemoveVisitorClickListener owner;
	ChatRemoveVisitorDialogListener(ChatRemoveVisitorClickListener r){
		owner=r;
	}
	@Override
	public void onCancel(String code) {
		
	}

	@Override
	public void onConfirm(String code) {
		if (SdkInstance.getInstance().visitorCallback != null)
		{
			SdkInstance.getInstance().visitorCallback
					.setVisitorState(owner.activity.chatSession.id, 0);
		}
		owner.activity.removeVisitorButton.setVisibility(View.GONE);
		// State 0 also makes later clicks on the remove-visitor listener do nothing.
		owner.activity.chatSession.visitorState = 0;
	}

}
