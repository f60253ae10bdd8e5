/*
 * Shows a titled list of booking messages. onCreate builds a SubscribeMsgListAdapter, asks it to
 * load its messages, then attaches it to the ListView that initUI found.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.adapter.SubscribeMsgListAdapter;

/**
 * 预约消息
 */
public class SubscribeMsgActivity extends BaseActivity {

	ListView mListView;
	SubscribeMsgListAdapter mAdapter;
	TextView titleNameTxt;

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
		titleNameTxt = (TextView) findViewById(R.id.titlename);
		titleNameTxt.setText("预约消息");

		mListView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdapter = new SubscribeMsgListAdapter(this);
		mAdapter.getSubscribeMsgList();

		// mListView must already be assigned by initUI when super.onCreate returns, or this call
		// throws NullPointerException.
		mListView.setAdapter(mAdapter);
	}

}
