/*
 * Shows full-time postings in two lists switched by two buttons: a short "latest" list and a
 * longer "more" list, each backed by its own EnterpriseFullTimeAdapter pointed at a different
 * server page. onCreate fetches the top list at once, and the second list gets its adapter only
 * when "more" is first pressed. Each button reuses the list cached in SessionApp when it is
 * non-empty, otherwise asks its adapter to fetch, then swaps the icons and list visibility.
 * onRestart rebuilds both adapters' enterprise ids and redraws them.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.adapter.EnterpriseFullTimeAdapter;
import com.symevex.ligong.finals.SessionApp;

public class EnterpriseFulltimeActivity extends BaseActivity implements View.OnClickListener{

	EnterpriseFulltimeActivity mActivity;

 	TextView titleNameTxt;

    public Button btn1;
    
    public Button btn2;

    ListView listview1;
    ListView listview2;
    
    /**
     * mAdapter1 backs listview1 (latest), and mAdapter2 backs listview2 (more).
     */
    EnterpriseFullTimeAdapter mAdapter1;
    EnterpriseFullTimeAdapter mAdapter2;

    //企业类型
    int type;

	
	
	@Override
	public void back(View view) {
		finish();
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
	protected int getLayoutId() {
		return R.layout.enterprise_fulltime_layout;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	mActivity = this;   

		mAdapter1 = new EnterpriseFullTimeAdapter(mActivity,"android_fulltime_top.asp");        
		mAdapter2 = new EnterpriseFullTimeAdapter(mActivity,"android_fulltime_list.asp");        

		// listview2 is left without an adapter here; it gets one on the first "more" click.
		mAdapter1.getFulltimeTop5();
		
		listview1.setAdapter(mAdapter1);
    }

	@Override
	protected void initUI() {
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
	 public void onClick(View v) {
			switch(v.getId()){
		        case R.id.latest:
		        	// Cached rows are reused only when the list exists and holds at least one
		        	// item; a null or empty cache triggers a fresh fetch.
		        	if (SessionApp.enterpriseFulltimeTop5Data!=null&&
		        			SessionApp.enterpriseFulltimeTop5Data.size()>0){
		     			
		        		// The adapter takes the cached list itself, and newCount follows its size,
		        		// so 5 cached rows give newCount 5.
		        		mAdapter1.mDatas = SessionApp.enterpriseFulltimeTop5Data;
		        		mAdapter1.newCount = mAdapter1.mDatas.size();
		        		mAdapter1.refresh();
		     			
		     		}else{
		     			mAdapter1.getFulltimeTop5();
		     			listview1.setAdapter(mAdapter1);
		     		}
					
		        	// The selected button gets the "_s" background and the other gets the plain
		        	// one, and only the matching list is shown.
		        	btn1.setBackgroundResource(R.drawable.latesticon_s);
		        	btn2.setBackgroundResource(R.drawable.moreicon);
		        	listview1.setVisibility(View.VISIBLE);
		        	listview2.setVisibility(View.GONE);

		        	break;
		        case R.id.more:

		        	if (SessionApp.enterpriseFulltimeTop50Data!=null&&
		        			SessionApp.enterpriseFulltimeTop50Data.size()>0){
		     			
		        		mAdapter2.mDatas = SessionApp.enterpriseFulltimeTop50Data;
		        		mAdapter2.moreCount = mAdapter2.mDatas.size();
		        		mAdapter2.refresh();
		        		// Both branches here attach the adapter, because listview2 has none until
		        		// the first "more" click.
		        		listview2.setAdapter(mAdapter2);
		     			
		     		}else{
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

        @Override
	protected void onRestart() {
		super.onRestart(); 
		   // On return to the activity, both adapters recompute their enterprise ids and redraw,
		   // whether or not mAdapter2 was ever attached to listview2.
		   mAdapter1.packageEnterprisePid();
		    mAdapter1.refresh();
		    
		    mAdapter2.packageEnterprisePid();
		    mAdapter2.refresh();
		    
	}
}
