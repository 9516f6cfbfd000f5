/*
 * Click handler for the second rating item: it stores score 2 as the current score and redraws the
 * rating items.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationScore2ClickListener implements OnClickListener{
	final ValuationActivity activity;
	
	ValuationScore2ClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.currentScore=2;	
		activity.updateRatingItems(activity.currentScore);	
	}

}
