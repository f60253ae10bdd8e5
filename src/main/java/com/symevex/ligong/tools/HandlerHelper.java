/*
 * Handler that turns message codes into short toasts on the given Activity: TIMEOUT_ERR and
 * SERVER_ERR each show their own fixed text, and every other what value, including SUCCESS and
 * FAILED, is ignored.
 */
package com.symevex.ligong.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class HandlerHelper extends Handler{

	public static final int TIMEOUT_ERR=1;
	public static final int SERVER_ERR=2;
	public static final int SUCCESS=3;
	public static final int FAILED=4;

	Activity mActivity;
	public HandlerHelper(Activity activity) {
		this.mActivity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case TIMEOUT_ERR:
			Toast.makeText(mActivity,  "\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
			break;
		case SERVER_ERR:
			Toast.makeText(mActivity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
