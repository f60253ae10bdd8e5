/*
 * Application entry point. onCreate publishes the static instance, creates the activity list,
 * initializes the settings helper from stored preferences, and installs a process-wide crash
 * handler. Steps run in this order because the crash callback reads myApp.activities and the
 * helper needs the application context.
 */
package com.symevex.ligong.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.symevex.ligong.activity.CrashActivity;
import com.symevex.ligong.tools.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	public List<Activity> activities;
	public static MyApplication myApp;

	@Override
	public void onCreate() {
		super.onCreate();
		// myApp must be assigned before the crash handler is installed, because the skip callback
		// reaches the activity list only through this static field.
		myApp = this;
		activities = new ArrayList<Activity>();
		MyApplicationHelper.getInstance().setApplication(this);
		sendErrorNotification();
	}
	
	public void sendErrorNotification(){
		// 获取自定义的异常处理器
		ExceptionHandler ueh = ExceptionHandler.getInstance(this);
		// 崩溃时关闭所有未结束的界面
		ExceptionHandler.SkipStatus status = new ExceptionHandler.SkipStatus() {

			@Override
			public void skip(Context mContext) {
				Log.v("chen","kill application!");

				// On a crash, each live entry that is not already finishing is finished. Null
				// slots and finishing activities are skipped.
				for (int i = 0; i < myApp.activities.size(); i++) {
					if (myApp.activities.get(i) != null) {
						if (!myApp.activities.get(i).isFinishing()) {
							myApp.activities.get(i).finish();
						}
					}
				}
			}
		};
		ueh.setSkipStatus(status);
		ueh.setSave(true);
		// 日志文件名
		ueh.setFilename("logs");
		// Crash logs go to the fixed path "/sdcard/log_log/" under the file name "logs".
		ueh.setFileDirs("/sdcard/log_log/");
		// 自己定义 异常提示界面
		ueh.setClazz(CrashActivity.class);
		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(ueh);//错误拦截
	}
}
