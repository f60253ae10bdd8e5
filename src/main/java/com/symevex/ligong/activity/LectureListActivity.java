/*
 * Lists lectures through a LectureListAdapter: onCreate builds the adapter, calls getLectureList
 * on it and attaches it to the list view, and onRestart has it run packageLectureActid and refresh
 * again when the user comes back to this screen.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.adapter.LectureListAdapter;

public class LectureListActivity extends BaseActivity {


	LectureListActivity mActivity;
	ListView mListView;
	LectureListAdapter mAdapter;
	TextView titleNameTxt;
	
	@Override
	public void back(View v) {
		finish();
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

		titleNameTxt = (TextView) findViewById(R.id.titlename);
		titleNameTxt.setText("宣讲会");
		
		mListView = (ListView) findViewById(R.id.listview);

	}
	
	/**
	 * Runs when returning from another screen such as LectureActivity, which may have stored a new
	 * lecture id in the local database.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		mAdapter.packageLectureActid();
		mAdapter.refresh();		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		mAdapter = new LectureListAdapter(mActivity, null);
		mAdapter.getLectureList();

		mListView.setAdapter(mAdapter);
	}

}
