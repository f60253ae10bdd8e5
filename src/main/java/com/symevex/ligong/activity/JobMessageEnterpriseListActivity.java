/*
 * Shows two entries, full-time and part-time, each with a count badge taken from the launching
 * Intent extras, and leaves for the matching list screen when one is tapped. initUI binds the
 * views and click listeners, onCreate then reads the two counts and sets the badges, and onClick
 * starts the chosen screen and finishes this one.
 */
package com.symevex.ligong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


public class JobMessageEnterpriseListActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set to this in onCreate and used as the Context for the Intents built in onClick.
	 */
	JobMessageEnterpriseListActivity mActivity;
	LinearLayout fulltimeLay,parttimeLay;
	Button fulltimeNumBtn,parttimeNumBtn;
	
	/**
	 * Both counts stay 0 when the matching extra is absent, which hides that badge.
	 */
	int fulltimeCount_enterprise=0,parttimeCount_enterprise=0;
	
	TextView titleNameTxt;


	@Override
	public void back(View v) {
		finish();

	}

	@Override
	protected int getLayoutId() {

		return R.layout.jobmessage_listlayout;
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
		titleNameTxt.setText("企业招聘");
		
		fulltimeNumBtn = (Button) findViewById(R.id.fulltime_num);
		parttimeNumBtn = (Button) findViewById(R.id.parttime_num);
		fulltimeLay = (LinearLayout) findViewById(R.id.fulltime_lay);
		parttimeLay = (LinearLayout) findViewById(R.id.parttime_lay);
		
		fulltimeLay.setOnClickListener(this);
		parttimeLay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.fulltime_lay:
			startActivity(new Intent(mActivity,EnterpriseFulltimeActivity.class));
			overridePendingTransition(0, 0);
			// Finishing here means back from the next screen does not return to this chooser.
			finish();
			break;
		case R.id.parttime_lay:
			startActivity(new Intent(mActivity,EnterpriseParttimeActivity.class));
			overridePendingTransition(0, 0);
			finish();
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
	
		// The buttons are dereferenced right after super.onCreate, so they must already be bound
		// by initUI at that point.
		fulltimeCount_enterprise = getIntent().getIntExtra("fulltimeCount_enterprise", 0);
		parttimeCount_enterprise = getIntent().getIntExtra("parttimeCount_enterprise", 0);
		
		// Any count above zero is shown as its number, e.g. 5 shows "5"; zero or less makes the
		// button INVISIBLE, which keeps its space so the layout does not shift.
		if(fulltimeCount_enterprise > 0){
			fulltimeNumBtn.setVisibility(View.VISIBLE);
			fulltimeNumBtn.setText(fulltimeCount_enterprise + "");
		}else{
			fulltimeNumBtn.setVisibility(View.INVISIBLE);
		}
		
		if(parttimeCount_enterprise > 0){
			parttimeNumBtn.setVisibility(View.VISIBLE);
			parttimeNumBtn.setText(parttimeCount_enterprise + "");
		}else{
			parttimeNumBtn.setVisibility(View.INVISIBLE);
		}
		

	}

}
