/*
 * Lists full-time employment entries in two tabbed list views, each fed by its own
 * EmploymentFullTimeAdapter bound to a different server page. The latest tab loads on creation.
 * Each button press switches tabs, preferring lists already held in SessionApp and falling back to
 * the adapter's fetch when those lists are null or empty. The pressed button takes the selected
 * background, and its list becomes the only visible one.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.adapter.EmploymentFullTimeAdapter;
import com.symevex.ligong.finals.SessionApp;

public class EmploymentFulltimeActivity extends BaseActivity implements View.OnClickListener
{

	TextView titleNameTxt;
	ListView listview1;
	ListView listview2;
	EmploymentFullTimeAdapter mAdapter1;
	EmploymentFullTimeAdapter mAdapter2;
	public Button btn1;
	public Button btn2;
	
	int type;
	
	EmploymentFulltimeActivity mActivity;
	
	@Override
	protected int getLayoutId() 
	{
		return R.layout.enterprise_fulltime_layout;
	}

	@Override
	protected void initUI() 
	{
		titleNameTxt = (TextView)findViewById(R.id.titlename);
		titleNameTxt.setText("全职");
		
		listview1 = (ListView)findViewById(R.id.listview1);
		listview2 = (ListView)findViewById(R.id.listview2);
		
		btn1 = (Button)findViewById(R.id.latest);
		btn2 = (Button)findViewById(R.id.more);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}

	@Override
	protected int getTitleType() 
	{
		return TITLE_TYPE_NO_TITLE;
	}

	@Override
	protected int getTitleLayout() 
	{
		return 0;
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.latest:
			if(SessionApp.employmentFulltimeTop5Data != null && SessionApp.employmentFulltimeTop5Data.size() >0 )
			{
				// Cached rows are handed straight to the adapter, with newCount set to their size
				// before refresh.
				mAdapter1.mDatas = SessionApp.employmentFulltimeTop5Data;
				mAdapter1.newCount = mAdapter1.mDatas.size();
				mAdapter1.refresh();
			}else {
				mAdapter1.getFulltimeTop5();
				listview1.setAdapter(mAdapter1);
			}
			
			// Backgrounds ending in _s mark the selected tab; the other button gets its plain
			// icon.
			btn1.setBackgroundResource(R.drawable.latesticon_s);
			btn2.setBackgroundResource(R.drawable.moreicon);
			listview1.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			break;
		case R.id.more:
			if(SessionApp.employmentFulltimeTop50Data != null && SessionApp.employmentFulltimeTop50Data.size() >0 )
			{
				mAdapter2.mDatas = SessionApp.employmentFulltimeTop50Data;
				mAdapter2.moreCount = mAdapter2.mDatas.size();
				mAdapter2.refresh();
				listview2.setAdapter(mAdapter2);
			}else {
				mAdapter2.getFulltimeTop50();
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

	/**
	 * 返回键
	 * 
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		// The adapters are built after super.onCreate, so initUI must not touch them; onClick
		// depends on them existing.
		mAdapter1 = new EmploymentFullTimeAdapter(mActivity,"android_office_fulltime_top.asp");
		mAdapter2 = new EmploymentFullTimeAdapter(mActivity,"android_office_fulltime_list.asp");
		
		mAdapter1.getFulltimeTop5();
		listview1.setAdapter(mAdapter1);
	}
	
	@Override
    protected void onRestart() 
    {
        super.onRestart();
        // On return to this screen both adapters re-run packageEmploymentPid and refresh,
        // whichever tab is showing.
        mAdapter1.packageEmploymentPid();
        mAdapter1.refresh();
        mAdapter2.packageEmploymentPid();
        mAdapter2.refresh();
    }
	
}
