/*
 * Shows the my-messages hub with two entries, one opening MyMessageEnterprisePushActivity and one
 * opening SubscribeMsgActivity. The first entry's badge shows how many more messages the server
 * reported at login, in SessionApp.myMsgRows, than are stored locally. refreshMessageNums computes
 * it in onCreate and again in onRestart, when the user returns from a child screen.
 */
package com.symevex.ligong.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.ligong.adapter.MyMessageAdapter;
import com.symevex.ligong.finals.SessionApp;
import com.symevex.ligong.sqlhelper.DataBaseHelper;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

	MyMessageActivity mActivity;
	MyMessageAdapter mAdapter;

	/**
	 * Created in onCreate before refreshMessageNums, which queries it.
	 */
	DataBaseHelper helper;
	

	LinearLayout msgLay,yymsgLay;
	Button numberCountBtn,yynumberCountBtn;
	TextView titleNameTxt;

	@Override
	protected void onRestart() {
		super.onRestart();
		
		refreshMessageNums();
		mAdapter.refresh();

	}

	@Override
	public void back(View v) {
		finish();

	}

	@Override
	protected int getLayoutId() {

		return R.layout.mymessage_layout;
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
		titleNameTxt.setText("我的消息");

		numberCountBtn = (Button) findViewById(R.id.count_num);
		msgLay = (LinearLayout) findViewById(R.id.msg_lay);
		
		msgLay.setOnClickListener(this);
		
		yynumberCountBtn = (Button) findViewById(R.id.yycount_num);
		yymsgLay = (LinearLayout) findViewById(R.id.yymsg_lay);
		
		yymsgLay.setOnClickListener(this);
	

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.msg_lay:
			// This screen is not finished, so onRestart recomputes the badge when the child screen
			// closes.
			startActivity(new Intent(mActivity,MyMessageEnterprisePushActivity.class));
			overridePendingTransition(0, 0);
			break;
		case R.id.yymsg_lay:
			startActivity(new Intent(mActivity,SubscribeMsgActivity.class));
			overridePendingTransition(0, 0);
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mAdapter = new MyMessageAdapter(mActivity, null);
		helper = new DataBaseHelper(this);
		
		refreshMessageNums();
	}
	
	/**
	 * The count is the server total minus the local rows, e.g. 12 reported and 9 stored shows "3";
	 * a difference of zero or less hides the badge. The second badge is always hidden.
	 */
	public void refreshMessageNums(){
		Cursor cursor = helper.queryMidFromMyMessage();
		int dbMsgRows = cursor.getCount();// 数据库中消息条数
		cursor.close();
		
		if(SessionApp.myMsgRows-dbMsgRows>0){
			numberCountBtn.setVisibility(View.VISIBLE);
			numberCountBtn.setText((SessionApp.myMsgRows-dbMsgRows)+"");
		}else{
			numberCountBtn.setVisibility(View.INVISIBLE);
		}
		
		yynumberCountBtn.setVisibility(View.INVISIBLE);
		
	}

}
