package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationDuration10ClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationDuration10ClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		// Time choice 10 is stored, sent later as statusCode, and the buttons are refreshed to
		// match.
		activity.statusCode=10;
		activity.updateStatusButtons(activity.statusCode);	
	}

}
