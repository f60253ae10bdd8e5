/*
 * Shows a pushed message on screen: it inflates the message layout, reads the "msg" string from
 * the starting intent's extras and puts it into the text view.
 */
package com.symevex.ligong.notification;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.symevex.ligong.activity.R;

public class NotificationMessageActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_msg_layout);
		
		Bundle bundle=getIntent().getExtras();
		String msg=bundle.getString("msg");
		TextView tv=(TextView) findViewById(R.id.text);
		tv.setText(msg);//传递过来的消息赋值过去
	}
}
