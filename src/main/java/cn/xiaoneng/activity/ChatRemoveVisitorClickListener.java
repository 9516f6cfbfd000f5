/*
 * Click handler for the remove-visitor button that asks for confirmation; the dialog's confirm
 * listener does the actual removal.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.xiaoneng.uiview.ConfirmDialog;

import com.chat.resources.R;

class ChatRemoveVisitorClickListener implements OnClickListener{
	final ChatActivity activity;
	ChatRemoveVisitorClickListener(ChatActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		// Only a session with visitorState 1 gets the dialog; in any other state the click does
		// nothing.
		if (activity.chatSession.visitorState == 1)
		{
			ConfirmDialog.create(activity, R.style.XNDialog,activity.getResources().getString(R.string.xn_remove_visitor),activity.getResources().getString(R.string.xn_confirm),activity.getResources().getString(R.string.xn_cancel),new ChatRemoveVisitorDialogListener(this)).show();
		}	
	}

}
