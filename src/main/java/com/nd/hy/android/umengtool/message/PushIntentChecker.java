/*
 * Tells whether an Intent's action equals this package's push-message action string exactly.
 */
package com.nd.hy.android.umengtool.message;

import android.content.Intent;

public class PushIntentChecker {
	
	public static boolean isMessageIntent(Intent intent){
		
		return intent.getAction().equals("com.nd.hy.android.umengtool.message.intent.action.MESSAGE");

	}

}
