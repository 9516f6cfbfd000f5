package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationSolvingClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationSolvingClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		// Consult state 20 (solving) is stored, sent later as statusCode, and the buttons are
		// refreshed to match.
		activity.statusCode=20;
		activity.updateStatusButtons(activity.statusCode);	
	}

}
