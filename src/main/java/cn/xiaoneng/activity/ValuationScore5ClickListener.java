/*
 * Click handler for the fifth rating item: it stores score 5 as the current score and redraws the
 * rating items.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationScore5ClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationScore5ClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.currentScore=5;	

		activity.updateRatingItems(activity.currentScore);
	}

}
