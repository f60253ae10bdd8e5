/*
 * Shows job postings pushed to the device for the employment office. When the shared flag
 * Constants.pushjob_employment is set, onCreate parses the JSON in the launching intent's "msg"
 * extra into PushJobListBean rows on the adapter, shares that list through SessionApp, clears the
 * flag and calls the adapter's getEmploymentPushJob.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.adapter.EmploymentPushJobAdapter;
import com.symevex.ligong.entity.PushJobListBean;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmploymentPushJobActivity extends BaseActivity{

 	TextView titleNameTxt;
    ListView mListView;

    
    EmploymentPushJobAdapter mAdapter;
    
    EmploymentPushJobActivity mActivity;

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
		return R.layout.enterprise_pushjob_layout;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	mActivity = this;
    	
		// The adapter starts with a null second argument; rows are added straight into its mDatas
		// list below.
		mAdapter = new EmploymentPushJobAdapter(mActivity,null);
    	
		// The flag is cleared only after a full parse, so an empty or malformed payload leaves it
		// set for the next launch.
		if(Constants.pushjob_employment){
			
			Bundle b = getIntent().getExtras();
			String  msg = b.getString("msg");
			
	       try {
	            JSONObject jsonObject = new JSONObject(msg);

	            int totalCount = jsonObject.getInt("rowcount");
	            // An empty push (rowcount 0 or less) attaches the adapter and returns early, which
	            // skips getEmploymentPushJob and leaves the flag set.
	            if (totalCount<=0){
	    			mListView.setAdapter(mAdapter);
	    			return ;
	            }
	            JSONArray array = jsonObject.getJSONArray("rows");
				for (int i = 0; i < array.length(); i++) {
		        	JSONObject obj = array.getJSONObject(i);
		        	PushJobListBean mBean = new PushJobListBean();

		        	mBean.setPositionId(obj.getString("positionid"));
		        	mBean.setPositionType(obj.getString("positiontype"));
		        	mBean.setCompany(obj.getString("company"));
		        	mBean.setPosition(obj.getString("position"));
		        	mBean.setMajor(obj.getString("major"));
		        	mBean.setCreateTime(obj.getString("createtime"));
		        	
		        	// Rows are appended in array order, so element 0 of "rows" becomes the first
		        	// list item.
		        	mAdapter.mDatas.add(mBean);
				}
				
				// SessionApp gets the same list reference as the adapter, so later changes to
				// mAdapter.mDatas are visible there too.
				SessionApp.employmentPushJobData = mAdapter.mDatas;
				
				Constants.pushjob_employment = false;
	        } catch (JSONException e) {
	            // On a parse error, rows already added stay in the adapter and execution continues
	            // to getEmploymentPushJob.
	            e.printStackTrace();
	        }
			mAdapter.getEmploymentPushJob();
		}
		// mListView is assigned only in initUI, so initUI must have run before this line.
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initUI() {
		titleNameTxt = (TextView)findViewById(R.id.titlename);
		titleNameTxt.setText("推送--就业办招聘");

		mListView = (ListView)findViewById(R.id.listview1);

	}

}
