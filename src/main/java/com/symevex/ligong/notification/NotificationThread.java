/*
 * Runs one HTTP POST for push messages on a background thread and reports the result to a Handler.
 * The path chooses how the JSON reply is read. If its "rowcount" is above zero, the thread sets
 * the matching flag on the message, sets a static flag in Constants and attaches the raw reply.
 */
package com.symevex.ligong.notification;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.tools.HttpUtil;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationThread extends Thread {

	/**
	 * 作用：向服务器请求推送消息，若返回的 rowcount 大于0，则通过 Handler 通知
	 */
	Handler mHandler;
	String path;
	List<BasicNameValuePair> parame;

	public NotificationThread(Handler handler, String path,
			List<BasicNameValuePair> parame) {
		this.mHandler = handler;
		this.path = path;
		this.parame = parame;
	}

	@Override
	public void run() {
		super.run();
		// The path is appended to a fixed base address, and parame is sent as the form body.
		String result = HttpUtil.postDataByUrl(
				"http://campus.example/Mobilephone/" + path, parame);

		Log.i("notice", "result: " + result);

		// The message is sent in every case. When no branch sets a flag, what keeps its obtained
		// value and obj stays null.
		Message msg = mHandler.obtainMessage();
		// The path must be one of the three names below, spelled exactly; any other path skips
		// parsing.
		if (path.equals("android_push_message.asp")) {
			// 定向于我的
			try {
				JSONObject jsonObject = new JSONObject(result);
				int rowcount = jsonObject.getInt("rowcount");
				// A rowcount of 0 means there is nothing new. The message then carries no flag,
				// and the service's handler acts on none of its cases.
				if (rowcount > 0) {
					msg.what = Constants.mymessage_pushjob_enterprise_flag;
					Constants.mymessage_pushjob = true;
					msg.obj = result;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (path
				.equals("android_push_office.asp")) {
			// 面向全体，校园招聘会信息：由就业指导处发出的
			try {
				JSONObject jsonObject = new JSONObject(result);
				int rowcount = jsonObject.getInt("rowcount");
				if (rowcount > 0) {
					msg.what = Constants.pushjob_employment_flag;
					Constants.pushjob_employment = true;
					msg.obj = result;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (path
				.equals("android_push_enterprise.asp")) {
			// 面向全体，招聘官网注册企业信息发送给全体
			try {
				JSONObject jsonObject = new JSONObject(result);
				int rowcount = jsonObject.getInt("rowcount");
				if (rowcount > 0) {
					msg.what = Constants.pushjob_enterprise_flag;
					Constants.pushjob_enterprise = true;
					msg.obj = result;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mHandler.sendMessage(msg);
	}
}
