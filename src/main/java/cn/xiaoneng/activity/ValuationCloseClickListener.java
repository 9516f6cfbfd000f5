/*
 * Click handler that closes the valuation screen by finishing it, without sending any valuation.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ValuationCloseClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationCloseClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
