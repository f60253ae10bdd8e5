package com.symevex.ligong.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver  extends BroadcastReceiver {
	
	Intent intent1 = null;
	String msg;

	/**
	 * No action is taken, so every intent delivered to this receiver is ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
