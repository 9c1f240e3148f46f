/*
 * Runnable that calls LKLPaySDK.startIntent with the given bundle and activity. It then sends the
 * returned bundle to the handler as the message's obj.
 */
package com.velrorio.pay.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class StartIntentTask implements Runnable{
	
	public final Handler handler;
	public final Bundle bundle;
	public final Activity activity;
	
	public StartIntentTask(Handler handler,Bundle bundle,Activity activity){
		this.handler = handler;
		this.bundle = bundle;
		this.activity = activity;
	}

	@Override
	public void run() {
		
		Bundle bundle = LKLPaySDK.startIntent(this.bundle, activity);
		// obtainMessage() leaves what at 0, so the receiving handler gets the result only through
		// obj.
		Message message = handler.obtainMessage();
		message.obj = bundle;
		handler.sendMessage(message);
		
	}

}
