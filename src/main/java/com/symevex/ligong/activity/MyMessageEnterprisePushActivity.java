/*
 * Shows messages sent by enterprises in a list with no standard title bar; the adapter loads the
 * list when the screen is created and is told to rebuild its message ids and refresh whenever the
 * screen restarts.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.adapter.MessageListAdapter;

public class MyMessageEnterprisePushActivity extends BaseActivity {
	MyMessageEnterprisePushActivity mActivity;
	ListView mListView;
	MessageListAdapter mAdapter;
	TextView titleNameTxt;
	@Override
	public void back(View view) {
		this.finish();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.job_adlist_layout;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getTitleType() {
		return TITLE_TYPE_NO_TITLE;
	}

	@Override
	protected void initUI() {
		titleNameTxt = (TextView)findViewById(R.id.titlename);
		titleNameTxt.setText("企业发来的消息");
		mListView = (ListView)findViewById(R.id.listview);
	}
	protected void onCreate(Bundle savedInstanceState) {
		// initUI must have found mListView by the time this returns, or setting the adapter below
		// fails.
		super.onCreate(savedInstanceState);
		mActivity = this;
		mAdapter = new MessageListAdapter(mActivity,null);
		mListView.setAdapter(mAdapter);
		mAdapter.getMessageList();
	}
	
	protected void onRestart(){
		super.onRestart();
		// Ids are packaged before refresh runs so the refresh sees them.
		mAdapter.packageMessagePid();
		mAdapter.refresh();
	}
}
