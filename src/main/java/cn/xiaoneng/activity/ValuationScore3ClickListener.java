/*
 * Click handler for the third rating item: it stores score 3 as the current score and redraws the
 * rating items.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationScore3ClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationScore3ClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.currentScore=3;	
		activity.updateRatingItems(activity.currentScore);	
	}

}
