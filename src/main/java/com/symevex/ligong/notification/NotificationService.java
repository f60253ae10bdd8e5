/*
 * Polls the server on a timer for three kinds of push messages and rebroadcasts each hit to this
 * app. On creation it builds the timer, the broadcast intent and a bundle, then starts polling
 * only if the local hour is between 6 and 18. Each tick starts three NotificationThread requests,
 * and each thread reports back through the handler. The handler copies the reply and its flag into
 * the shared bundle and broadcasts it with the receiver action, limited to this package.
 */
package com.symevex.ligong.notification;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

/**
 * 此 service 的 功能：会在指定的时间间隔内去服务器拉取数据，接收到返回value,
 * 判断是否有最新的消息，若有，此 service 给客户端发一条广播，如果客户端有处注册为此广播的 receiver, 则会应声收到此 intent;
 */

public class NotificationService extends Service {

	private String TAG = "TimeService";// TAG用来调试用

	/**
	 * Shared by all three handler cases. Each broadcast overwrites the "obj" and "flag" keys, so
	 * no older value survives into the next one.
	 */
	private Bundle bundle = null;// 内部数据容器

	int seconds;

	/**
	 * Created on the service's main thread, so the results posted by the worker threads are
	 * handled there one at a time.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constants.mymessage_pushjob_enterprise_flag:
				// msg.obj is only set by the thread when rowcount was above zero, so these cases
				// only run for replies that hold data.
				bundle.putString("obj", msg.obj.toString());
				bundle.putString("flag",
						SessionApp.mymessage_pushjob_enterprise_ACTION);
				timeIntent.putExtras(bundle);
				timeIntent.setAction(SessionApp.recevierMsg);
				NotificationService.this.sendBroadcast(timeIntent);
				break;
			case Constants.pushjob_employment_flag:
				bundle.putString("obj", msg.obj.toString());
				bundle.putString("flag", SessionApp.pushjob_employment_ACTION);
				timeIntent.putExtras(bundle);
				timeIntent.setAction(SessionApp.recevierMsg);
				NotificationService.this.sendBroadcast(timeIntent);
				break;
			case Constants.pushjob_enterprise_flag:
				bundle.putString("obj", msg.obj.toString());
				bundle.putString("flag", SessionApp.pushjob_enterprise_ACTION);
				timeIntent.putExtras(bundle);
				timeIntent.setAction(SessionApp.recevierMsg);
				NotificationService.this.sendBroadcast(timeIntent);
				break;
			default:
				break;
			}
		}
	};

	private SimpleDateFormat sdf = null;// SimpleDateFormat类

	private Intent timeIntent = null;// 用于broadcast广播的Intent对象

	private Timer timer = null;// 定时器对象

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "TimeService->onCreate");
		init();
		Log.i(TAG, "seconds: " + SessionApp.seconds);
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		// The window is checked once, when the service is created. At 18:45 hour is 18, so polling
		// starts; at 19:00 it does not, and the timer stays idle until the service is created
		// again.
		if (hour >= 6 && hour <= 18) {
			Log.i(TAG, "开始轮询===========" + SessionApp.seconds);
			doTask(SessionApp.seconds);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops future ticks, but threads that are already running can still post to
		// the handler.
		timer.cancel();
		timer.purge();
		timer = null;
		Log.i(TAG, "TimeService->onDestroy");
	}

	@Override
	public ComponentName startService(Intent service) {
		Log.i(TAG, "TimeService->startService");
		return super.startService(service);
	}

	@Override
	public boolean stopService(Intent name) {
		timer.cancel();
		timer.purge();
		timer = null;
		return super.stopService(name);
	}

	private void init() {
		this.timer = new Timer();
		this.sdf = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss");
		this.timeIntent = new Intent();
		// Limiting the intent to this package keeps the broadcast inside the app.
		this.timeIntent.setPackage(getPackageName());
		bundle = new Bundle();

	}

	// 返回系统时间
	private String getTime() {
		return (this.sdf.format(new Date()));
	}

	// 定时触发，检查各类推送消息
	private void sendTimeChangedBroadcast() {
		// The three requests run on separate threads, so their replies can reach the handler in
		// any order.
		checkMyMessagePushByEnterprise();
		checkPushJobByEnterprise();
		checkPushJobByEmployment();
	}

	/**
	 * 检查面向特定我的信息
	 */
	public void checkMyMessagePushByEnterprise() {

		List<BasicNameValuePair> parame = new ArrayList<BasicNameValuePair>();
		parame.add(new BasicNameValuePair("uid", SessionApp.uid));
		NotificationThread thread = new NotificationThread(handler,
				"android_push_message.asp", parame);
		thread.start();
	}

	/**
	 * 检查面向全体学生, 校园招聘会信息：来自就业指导处
	 */
	public void checkPushJobByEmployment() {
		List<BasicNameValuePair> parame = new ArrayList<BasicNameValuePair>();
		parame.add(new BasicNameValuePair("uid", SessionApp.uid));
		NotificationThread thread = new NotificationThread(handler,
				"android_push_office.asp", parame);
		thread.start();

	}

	/**
	 * 检查面向全体学生，招聘官网注册企业信息
	 */
	public void checkPushJobByEnterprise() {
		List<BasicNameValuePair> parame = new ArrayList<BasicNameValuePair>();
		parame.add(new BasicNameValuePair("uid", SessionApp.uid));
		NotificationThread thread = new NotificationThread(handler,
				"android_push_enterprise.asp", parame);
		thread.start();
	}

	public void doTask(int seconds) {
		// The first run comes after one interval and then repeats every interval. With seconds =
		// 30 that is 30000 ms. Timer.schedule rejects a period of zero or less, so seconds must be
		// positive.
		this.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				NotificationService.this.sendTimeChangedBroadcast();
			}
		}, seconds * 1000, seconds * 1000); // 每隔seconds秒执行一次任务
	}

}
