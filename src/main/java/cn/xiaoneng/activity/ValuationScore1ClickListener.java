/*
 * Click handler for the first rating item: it stores score 1 as the current score and redraws the
 * rating items.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationScore1ClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationScore1ClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.currentScore=1;	
		activity.updateRatingItems(activity.currentScore);	
	}

}
