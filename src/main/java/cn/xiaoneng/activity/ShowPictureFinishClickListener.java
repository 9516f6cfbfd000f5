/*
 * Click handler that closes the picture viewer by finishing its activity when the view is clicked.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShowPictureFinishClickListener implements OnClickListener{
	
	final ShowPictureActivity activity;
	ShowPictureFinishClickListener(ShowPictureActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
