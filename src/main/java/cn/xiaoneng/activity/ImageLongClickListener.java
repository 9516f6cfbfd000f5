/*
 * Long-pressing shows the picture viewer's bottom bar. Returning false marks the press as
 * unhandled, so the view's own handling, such as a click on release, can still run.
 */
package cn.xiaoneng.activity;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener
{
	final ShowPictureHandler owner ;

	ImageLongClickListener(ShowPictureHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v)
	{
		owner.activity.bottomBar.setVisibility(View.VISIBLE) ;
		return false;
	}
}
