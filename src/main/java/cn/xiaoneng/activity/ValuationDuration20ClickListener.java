package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationDuration20ClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationDuration20ClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		// Time choice 20 is stored, sent later as statusCode, and the buttons are refreshed to
		// match.
		activity.statusCode=20;
		activity.updateStatusButtons(activity.statusCode);	
	}

}
