package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationUnsolvedClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationUnsolvedClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		// Consult state 10 (unsolved) is stored, sent later as statusCode, and the buttons are
		// refreshed to match.
		activity.statusCode=10;
		activity.updateStatusButtons(activity.statusCode);	
	}

}
