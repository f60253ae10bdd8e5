/*
 * Turns a push broadcast into a status-bar notification. The "flag" extra picks the screen to
 * open, the title and a numeric id, and the "obj" extra is passed to that screen as "msg". Tapping
 * the notification opens the screen through a pending intent and then dismisses the notification.
 * Broadcasts with any other flag are ignored.
 */
package com.symevex.ligong.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symevex.ligong.activity.EmploymentPushJobActivity;
import com.symevex.ligong.activity.EnterprisePushJobActivity;
import com.symevex.ligong.activity.R;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;

public class NotificationReceiver  extends BroadcastReceiver {
	
	/**
	 * Reassigned on every broadcast, so it only ever holds the intent built for the latest call.
	 */
	Intent intent1 = null;
	String msg;

	/**
	 * 按广播的 flag 在状态栏发出通知，点击通知打开对应的界面，广播的 obj 作为 "msg" 传过去
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String flag = intent.getStringExtra("flag");
		msg = intent.getStringExtra("obj");
		String title;
		int id;
		if (SessionApp.pushjob_enterprise_ACTION.equals(flag)) {
			intent1 = new Intent(context, EnterprisePushJobActivity.class);
			title = "推送--企业招聘";
			id = Constants.pushjob_enterprise_flag;
		} else if (SessionApp.pushjob_employment_ACTION.equals(flag)) {
			intent1 = new Intent(context, EmploymentPushJobActivity.class);
			title = "推送--就业办招聘";
			id = Constants.pushjob_employment_flag;
		} else if (SessionApp.mymessage_pushjob_enterprise_ACTION.equals(flag)) {
			intent1 = new Intent(context, NotificationMessageActivity.class);
			title = "我的消息";
			id = Constants.mymessage_pushjob_enterprise_flag;
		} else {
			// A null or unrecognised flag ends here, so no notification is posted.
			return;
		}
		intent1.putExtra("msg", msg);
		// Needed because the activity is started from a receiver context rather than from an
		// activity.
		intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The same id serves as request code and notification id. A later push of the same kind
		// replaces the pending intent's "msg" through FLAG_UPDATE_CURRENT and replaces the shown
		// notification.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent1,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists does not add a second one, so calling this on
		// every broadcast is allowed.
		manager.createNotificationChannel(new NotificationChannel("push", "推送消息",
				NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, "push")
				.setSmallIcon(R.drawable.appicon)
				.setContentTitle(title)
				.setContentText("您有新的推送消息，点击查看")
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		manager.notify(id, notification);
	}
}
