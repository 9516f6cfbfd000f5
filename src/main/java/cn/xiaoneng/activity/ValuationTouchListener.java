/*
 * Touch listener for the valuation layout that hides the soft keyboard when a press starts or
 * moves on the layout. It returns false, so the layout still handles the touch itself.
 */
package cn.xiaoneng.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

import com.chat.resources.R;

class ValuationTouchListener implements OnTouchListener{
	final ValuationActivity activity;
	ValuationTouchListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction())
  		{
  		case MotionEvent.ACTION_DOWN: 
  		{
  			if(v.getId()==R.id.rl_valu)
  			{
  				// The keyboard is only hidden when some view has focus and is attached to a
  				// window; HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
  				if ((activity.getCurrentFocus() != null)
  						&& (activity.getCurrentFocus().getWindowToken() != null))
  				{
  					activity.inputMethodManager.hideSoftInputFromWindow(activity
  							.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  				}
  			} 		
  		}
  		break;
  		case MotionEvent.ACTION_MOVE:  
  		{
  			
  			if(v.getId()==R.id.rl_valu)
  			{
  				if ((activity.getCurrentFocus() != null)
  						&& (activity.getCurrentFocus().getWindowToken() != null))
  				{
  					activity.inputMethodManager.hideSoftInputFromWindow(activity
  							.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  				}
  			}	
  		}
  		break;
  		case MotionEvent.ACTION_UP:
  		{
  			// Releasing the press on the layout takes no action.
  			if(v.getId() == R.id.rl_valu)
  			{
  			} 			
  		}
  		break;
  		}
		return false;
	}

}
