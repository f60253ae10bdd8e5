/*
 * Menu for the employment office's job postings, with a full-time panel and a part-time panel,
 * each carrying a badge of new items. The counts arrive as intent extras put by HomeActivity.
 * Clicking a panel opens the matching list and finishes this screen.
 */
package com.symevex.ligong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JobMessageEmploymentListActivity extends BaseActivity implements View.OnClickListener{
	JobMessageEmploymentListActivity mActivity;

	LinearLayout fulltimeLay, parttimeLay;
	TextView titleNameTxt;

	Button fulltimeNumBtn, parttimeNumBtn;

	/**
	 * New-item counts from the launching intent; they stay 0 when an extra is absent.
	 */
	int fulltimeCount_employment = 0;
	int parttimeCount_employment = 0;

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
		return R.layout.jobmessage_listlayout;
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void initUI() {
		titleNameTxt = (TextView) findViewById(R.id.titlename);
		titleNameTxt.setText("就业部招聘");

		fulltimeNumBtn = (Button) findViewById(R.id.fulltime_num);
		parttimeNumBtn = (Button) findViewById(R.id.parttime_num);

		fulltimeLay = (LinearLayout) findViewById(R.id.fulltime_lay);
		parttimeLay = (LinearLayout) findViewById(R.id.parttime_lay);

		fulltimeLay.setOnClickListener(this);
		parttimeLay.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		Intent intent = getIntent();
		fulltimeCount_employment = intent.getIntExtra(
				"fulltimeCount_employment", 0);
		parttimeCount_employment = intent.getIntExtra(
				"parttimeCount_employment", 0);

		// Only positive counts are shown, e.g. 3 shows "3". Zero or a negative difference hides
		// the badge with INVISIBLE, which keeps its space in the layout.
		if (fulltimeCount_employment > 0) {
			fulltimeNumBtn.setVisibility(View.VISIBLE);
			fulltimeNumBtn.setText(fulltimeCount_employment + "");
		} else {
			fulltimeNumBtn.setVisibility(View.INVISIBLE);
		}

		if (parttimeCount_employment > 0) {
			parttimeNumBtn.setVisibility(View.VISIBLE);
			parttimeNumBtn.setText(parttimeCount_employment + "");
		} else {
			parttimeNumBtn.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.fulltime_lay:
			intent = new Intent(mActivity, EmploymentFulltimeActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			// Finishing here removes this menu from the back stack, so pressing back on the list
			// skips past it.
			finish();
			break;
		case R.id.parttime_lay:
			intent = new Intent(mActivity, EmploymentParttimeActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		}
	}
}
