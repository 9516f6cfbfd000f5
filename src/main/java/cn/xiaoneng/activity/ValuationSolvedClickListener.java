package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationSolvedClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationSolvedClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		// Consult state 30 (solved) is stored, sent later as statusCode, and the buttons are
		// refreshed to match.
		activity.statusCode=30;
		activity.updateStatusButtons(activity.statusCode);	
	}

}
