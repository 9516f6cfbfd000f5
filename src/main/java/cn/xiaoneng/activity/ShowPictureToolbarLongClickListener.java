/*
 * Long-press handler that shows the picture viewer's bottom bar if it is hidden, and always
 * consumes the long press so no click follows.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnLongClickListener;

class ShowPictureToolbarLongClickListener implements OnLongClickListener{
	final ShowPictureActivity activity;
	ShowPictureToolbarLongClickListener(ShowPictureActivity as){
		activity=as;
	}
	@Override
	public boolean onLongClick(View v) {
		if (activity.bottomBar.getVisibility() == View.GONE){
			activity.bottomBar.setVisibility(View.VISIBLE);
		}
		return true;
	}

}
