/*
 * Toolbar back button of ShowPictureActivity: it finishes the viewer.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the picture viewer from its toolbar.
 */
class ShowPictureBackClickListener implements OnClickListener{
	final ShowPictureActivity activity;
	ShowPictureBackClickListener(ShowPictureActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
