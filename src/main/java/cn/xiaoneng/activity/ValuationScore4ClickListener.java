/*
 * Click handler for the fourth rating item: it stores score 4 as the current score and redraws the
 * rating items.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationScore4ClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationScore4ClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.currentScore=4;			
		activity.updateRatingItems(activity.currentScore);	
	}

}
