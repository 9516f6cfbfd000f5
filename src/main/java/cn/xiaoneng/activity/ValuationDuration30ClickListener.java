package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationDuration30ClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationDuration30ClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		// Time choice 30 is stored, sent later as statusCode, and the buttons are refreshed to
		// match.
		activity.statusCode=30;
		activity.updateStatusButtons(activity.statusCode);	
	}

}
