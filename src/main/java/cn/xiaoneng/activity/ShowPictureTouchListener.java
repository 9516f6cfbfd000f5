/*
 * Touch listener for the picture viewer that times each press from down to up, and returns false
 * so other handlers still receive the event.
 */
package cn.xiaoneng.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ShowPictureTouchListener implements OnTouchListener{
	final ShowPictureActivity activity;
	ShowPictureTouchListener(ShowPictureActivity as){
		activity=as;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				activity.touchDownTime=System.currentTimeMillis();
			}
			break;
			case MotionEvent.ACTION_UP: 
			{
				// A press under 500 ms counts as a tap: down at 1000 and up at 1300 gives 300,
				// while a 600 ms hold does nothing here.
				activity.touchUpTime=System.currentTimeMillis();
				// a short tap hides the toolbar, or closes the picture when the toolbar is hidden
				if(activity.touchUpTime-activity.touchDownTime<500)
				{
					if (activity.bottomBar.getVisibility() == View.VISIBLE)
					{
					    activity.bottomBar.setVisibility(View.GONE);
					}
					else
					{	
						activity.finish();
					}
				}
			}
			break;
		}

		return false;
	}
}
