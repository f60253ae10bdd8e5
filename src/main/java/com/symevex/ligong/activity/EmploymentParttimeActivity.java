/*
 * Lists postings in two tabs, each backed by an EmploymentPartTimeAdapter for its own endpoint.
 * onCreate loads the short "latest" list into listview1, and the two buttons switch which list is
 * visible. Each switch reuses a list cached in SessionApp when one is present and fetches
 * otherwise. Both adapters are refreshed whenever the activity is restarted.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.adapter.EmploymentPartTimeAdapter;
import com.symevex.ligong.finals.SessionApp;

public class EmploymentParttimeActivity extends BaseActivity implements View.OnClickListener{
	
	EmploymentParttimeActivity mActivity;
	
	ListView listview1,listview2;
	
	public Button btn1,btn2;
	
	TextView titleNameTxt;
	
	EmploymentPartTimeAdapter mAdapter1,mAdapter2;
	
	@Override
	protected void initUI() {
		titleNameTxt = (TextView)findViewById(R.id.titlename);
		titleNameTxt.setText("实习、见习、兼职");
		listview1 = (ListView)findViewById(R.id.listview1);
		listview2 = (ListView)findViewById(R.id.listview2);
		btn1 = (Button)findViewById(R.id.latest);
		btn2 = (Button)findViewById(R.id.more);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.latest:
			// A non-empty cached list is reused and its size becomes newCount; otherwise the
			// adapter fetches again.
			if(SessionApp.employmentParttimeTop5Data != null && SessionApp.employmentParttimeTop5Data.size()>0){
				mAdapter1.mDatas = SessionApp.employmentParttimeTop5Data;
				mAdapter1.newCount = mAdapter1.mDatas.size();
				mAdapter1.refresh();
			}else{
				mAdapter1.getParttimeTop5();
				listview1.setAdapter(mAdapter1);
			}
			btn1.setBackgroundResource(R.drawable.latesticon_s);
			btn2.setBackgroundResource(R.drawable.moreicon);
			listview1.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			break;
		case R.id.more:
			if(SessionApp.employmentParttimeTop50Data != null && SessionApp.employmentParttimeTop50Data.size()>0){
				mAdapter2.mDatas = SessionApp.employmentParttimeTop50Data;
				mAdapter2.moreCount = mAdapter2.mDatas.size();
				mAdapter2.refresh();
				// listview2 first gets its adapter on a "more" tap, so it is set in both branches.
				listview2.setAdapter(mAdapter2);
			}else{
				mAdapter2.getParttimeTop50();
				listview2.setAdapter(mAdapter2);
			}
			btn1.setBackgroundResource(R.drawable.latesticon);
			btn2.setBackgroundResource(R.drawable.moreicon_s);
			listview1.setVisibility(View.GONE);
			listview2.setVisibility(View.VISIBLE);
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.enterprise_parttime_layout;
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		
		// mAdapter1 serves the top list and mAdapter2 the longer list.
		mAdapter1 = new EmploymentPartTimeAdapter(mActivity,"android_office_internship_top.asp");
		mAdapter2 = new EmploymentPartTimeAdapter(mActivity,"android_office_internship_list.asp");
		
		mAdapter1.getParttimeTop5();
		// listview1 must already be bound by initUI at this point.
		listview1.setAdapter(mAdapter1);
	}

	@Override
	public void back(View view) {
		finish();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-runs packageEmploymentPid and redraws both lists when the user comes back to this
		// screen.
		mAdapter1.packageEmploymentPid();
		mAdapter1.refresh();
		mAdapter2.packageEmploymentPid();
		mAdapter2.refresh();
	}
}
