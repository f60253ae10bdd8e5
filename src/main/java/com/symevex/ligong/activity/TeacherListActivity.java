/*
 * Lists consultants for the date passed in by the starting intent. onCreate creates a
 * TeacherListAdapter, has it load the list for that date and attaches it to the ListView bound in
 * initUI.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.adapter.TeacherListAdapter;

/**
 * @Title 老师列表
 */
public class TeacherListActivity extends BaseActivity{
	
	private TextView titleNameTxt;
	private ListView teacherList_lv;
	private TeacherListAdapter teacherListAdapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.teacherlist_layout;
	}

	@Override
	protected int getTitleType() {
		return TITLE_TYPE_NO_TITLE;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected void initUI() {
		titleNameTxt = (TextView)findViewById(R.id.titlename);
		titleNameTxt.setText("预约老师");
		teacherList_lv = (ListView)findViewById(R.id.teacherList_lv);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		teacherListAdapter = new TeacherListAdapter(this);
		// This is null when the intent has no such extra, and it is passed to the adapter
		// unchanged.
		String queryDate = getIntent().getStringExtra("queryDate");
		teacherListAdapter.getTeacherList(queryDate); // 获得并加载列表数据
		// teacherList_lv must already be bound when super.onCreate returns, because it is used
		// right after.
		teacherList_lv.setAdapter(teacherListAdapter);
	}
	
	
}
