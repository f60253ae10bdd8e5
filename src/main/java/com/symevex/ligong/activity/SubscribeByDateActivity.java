/*
 * Lets the student pick a day on a DatePicker and, on every date change, opens TeacherListActivity
 * with that day as a queryDate extra in yyyy-MM-dd form. The screen uses no standard title bar,
 * only its own title text.
 */
package com.symevex.ligong.activity;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * 按日期预约：选择日期后打开当天可预约的老师列表
 */
public class SubscribeByDateActivity extends BaseActivity implements DatePicker.OnDateChangedListener {

	TextView titleNameTxt;
	DatePicker calendar;

	@Override
	protected int getLayoutId() {
		return R.layout.subscribe_bydate;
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
		titleNameTxt.setText("选择预约日期");

		calendar = (DatePicker) findViewById(R.id.calendarLayout);
		calendar.setOnDateChangedListener(this);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Intent intent = new Intent(this, TeacherListActivity.class);
		// monthOfYear counts from zero, hence the +1: updateDate(2027, 0, 4) gives "2027-01-04".
		// Locale.US keeps the digits ASCII whatever the device language.
		intent.putExtra("queryDate", String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
		startActivity(intent);
		// Passing 0 for both animations opens the list with no transition.
		overridePendingTransition(0, 0);
	}
}
