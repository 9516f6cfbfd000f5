/*
 * Touch listener for the chat list: on down, move or up events over the list it hides the soft
 * keyboard and the face panel. It always returns false, so the event is not consumed and the list
 * handles the touch itself.
 */
package cn.xiaoneng.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.chat.resources.R;

class ChatTouchListener implements OnTouchListener{

	final ChatActivity activity;
	ChatTouchListener(ChatActivity a){
		activity=a;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
  		switch(event.getAction())
  		{
  		case MotionEvent.ACTION_DOWN: 
  		{
  			// The id check makes the listener do nothing on any other view it is attached to; all
  			// three cases run the same two steps.
  			if(v.getId() == R.id.chatListView)
  			{
  				activity.inputPanel.inputMethodManager.hideSoftInputFromWindow(activity.inputPanel.messageInput.getWindowToken(), 0);
  				activity.inputPanel.hideFacePanel();
  			} 		
  		}
  		break;
  		case MotionEvent.ACTION_MOVE:  
  		{
  			
  			if(v.getId() == R.id.chatListView)
  			{
  				activity.inputPanel.inputMethodManager.hideSoftInputFromWindow(activity.inputPanel.messageInput.getWindowToken(), 0);
  				activity.inputPanel.hideFacePanel();
  			}	
  		}
  		break;
  		case MotionEvent.ACTION_UP:
  		{
  			if(v.getId() == R.id.chatListView)
  			{
  				activity.inputPanel.inputMethodManager.hideSoftInputFromWindow(activity.inputPanel.messageInput.getWindowToken(), 0);
  				activity.inputPanel.hideFacePanel();
  			} 			
  		}
  		break;
  		}
		
		return false;
	}

}
