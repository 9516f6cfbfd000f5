/*
 * Submit handler for the valuation screen. It resets the SDK session's statusFlag and builds a
 * valuation request from the chosen score, the status code and the trimmed comment text. It then
 * sends the request through the SDK client and closes the screen.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.xiaoneng.chat.MessageSender;
import cn.xiaoneng.chat.SendMessageRequest;
import cn.xiaoneng.sdk.SdkInstance;

class ValuationSubmitClickListener implements OnClickListener{
	final ValuationActivity activity;
	ValuationSubmitClickListener(ValuationActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		SdkInstance.getInstance().getChatSession().statusFlag=0;
		SendMessageRequest req=new SendMessageRequest();	
		req.messageType=SendMessageRequest.TYPE_VALUATION;
		req.score=activity.currentScore;//星级
		req.statusCode=activity.statusCode;//时间选择
		req.content=activity.supportInput.getText().toString().trim();//服务意见

		MessageSender.getInstance().send(SdkInstance.getInstance().getClient(), req);
		activity.finish();	
	}

}
