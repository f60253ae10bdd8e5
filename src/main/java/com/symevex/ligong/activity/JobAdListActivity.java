/*
 * Lists notices. onCreate creates a JobAdListAdapter, has it load the list through getAdList and
 * binds it to the list view. When the user returns from another screen, such as a notice detail,
 * onRestart calls packageAdInfoId and then refresh on the adapter so the list is drawn again with
 * current data.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.adapter.JobAdListAdapter;

public class JobAdListActivity extends BaseActivity {
	JobAdListActivity mActivity;
	TextView titleNameTxt;
	ListView mListView;
	JobAdListAdapter mAdapter;

	@Override
	protected int getTitleType() {
		return TITLE_TYPE_NO_TITLE;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.job_adlist_layout;
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void initUI() {
		titleNameTxt = (TextView) findViewById(R.id.titlename);
		titleNameTxt.setText("公告");

		mListView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		mAdapter = new JobAdListAdapter(mActivity, null);
		mAdapter.getAdList();
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mAdapter.packageAdInfoId();
		mAdapter.refresh();
	}
}
