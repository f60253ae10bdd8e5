/*
 * Serves as the home menu. Clickable panels open the lecture, enterprise, employment, message,
 * notice and subscription screens, and badge buttons show how many items in each category are new.
 * analysicLocalData works out newness by comparing the server totals kept in SessionApp with the
 * number of ids stored in the local database. It runs in onCreate and again in every onRestart, so
 * badges shrink after the user views items. onCreate also restarts NotificationService, and the
 * back key asks for confirmation before it finishes every tracked activity and ends the process.
 */
package com.symevex.ligong.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.ligong.finals.SessionApp;
import com.symevex.ligong.model.MyApplication;
import com.symevex.ligong.notification.NotificationService;
import com.symevex.ligong.sqlhelper.DataBaseHelper;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	private HomeActivity mActivity;
	TextView titleTxt;

	LinearLayout oneLay, twoLay, threeLay;
	LinearLayout fiveLay, sixLay;
	LinearLayout subscribeLay;

	Button enterpriseCountBtn;
	Button employmentCountBtn;
	Button msgCountBtn;
	Button adCountBtn;
	Button lectureCountBtn;

	DataBaseHelper helper;

	/**
	 * Local row counts per category, set by analysicLocalData; onClick subtracts them from the
	 * SessionApp totals to pass new counts per tab.
	 */
	int fulltimeCount_enterprise;
	int parttimeCount_enterprise;
	int fulltimeCount_employment;
	int parttimeCount_employment;

	/**
	 * Number of message ids stored locally; it is subtracted from SessionApp.myMsgRows to give the
	 * message badge.
	 */
	private int messageTotalCount;
	int enterpriseTotalCount;// 当前可读取的企业信息总数
	int employmentTotalCount;// 当前可读取的就业信息总数
	int adTotalCount;// 当前可读取的公告信息总数
	int lectureTotalCount;

	int employmentCount;// 就业信息新增总数
	int enterpriseCount;// 企业信息新增总数
	int adCount;// 公告新增总数
	int lectureCount;

	ImageView exitImg;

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
		return R.layout.home_layout;
	}

	@Override
	protected void initUI() {
		oneLay = (LinearLayout) findViewById(R.id.one_lay);
		twoLay = (LinearLayout) findViewById(R.id.two_lay);
		threeLay = (LinearLayout) findViewById(R.id.three_lay);
		fiveLay = (LinearLayout) findViewById(R.id.five_lay);
		sixLay = (LinearLayout) findViewById(R.id.six_lay);
		subscribeLay = (LinearLayout) findViewById(R.id.subscribe_lay);

		enterpriseCountBtn = (Button) findViewById(R.id.enterprise_number);
		employmentCountBtn = (Button) findViewById(R.id.employment_number);
		msgCountBtn = (Button) findViewById(R.id.msg_number);
		adCountBtn = (Button) findViewById(R.id.ad_number);
		lectureCountBtn = (Button) findViewById(R.id.lecture_number);

		titleTxt = (TextView) findViewById(R.id.titlename);
		titleTxt.setText("就业信息平台");

		oneLay.setOnClickListener(this);
		twoLay.setOnClickListener(this);
		threeLay.setOnClickListener(this);
		fiveLay.setOnClickListener(this);
		sixLay.setOnClickListener(this);
		subscribeLay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.one_lay:
			intent = new Intent(mActivity, LectureListActivity.class);
			startActivity(intent);
			// Passing 0, 0 turns off the enter and exit animations for this switch.
			overridePendingTransition(0, 0);
			break;
		case R.id.two_lay:
			intent = new Intent(mActivity, JobMessageEnterpriseListActivity.class);
			// Each extra is the server count minus the local count, e.g. 12 full-time rows on the
			// server with 9 stored locally passes 3.
			intent.putExtra("fulltimeCount_enterprise", SessionApp.enterprise_fulltimeRows- fulltimeCount_enterprise);
			intent.putExtra("parttimeCount_enterprise", SessionApp.enterprise_internRows- parttimeCount_enterprise);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.three_lay:
			intent = new Intent(mActivity, JobMessageEmploymentListActivity.class);
			// These keys are the ones JobMessageEmploymentListActivity reads, with a default of 0.
			intent.putExtra("fulltimeCount_employment", SessionApp.office_fulltimeRows- fulltimeCount_employment);
			intent.putExtra("parttimeCount_employment", SessionApp.office_internRows- parttimeCount_employment);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.five_lay:
			intent = new Intent(mActivity, MyMessageActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.six_lay:
			intent = new Intent(mActivity, JobAdListActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.subscribe_lay:
			intent = new Intent(mActivity, SubscribeByDateActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		helper = new DataBaseHelper(this);

		/* 启动自动提醒服务 */
		stopService(new Intent(mActivity, NotificationService.class));
		// Stopping the service first means a running instance is replaced by a fresh start each
		// time this screen is created.
		startService(new Intent(mActivity, NotificationService.class));

		// Needs helper, created just above, so this call must stay after that line.
		analysicLocalData();
	}

	/**
	 * Each helper query is used only for its row count. Each badge value is the SessionApp total
	 * minus the local total. Example: enterprise_fulltimeRows 10 and enterprise_internRows 5, with
	 * 8 and 4 stored locally, gives enterpriseCount 10 + 5 - 12 = 3, which is shown; a result of
	 * zero or less hides the badge.
	 */
	public void analysicLocalData() {
		Cursor enterpriseFulltime_cursor = helper.queryPidFromEnterpriseFullTime();
		fulltimeCount_enterprise = enterpriseFulltime_cursor.getCount();

		Cursor employmentFulltime_cursor = helper.queryPidFromEmploymentFullTime();
		fulltimeCount_employment = employmentFulltime_cursor.getCount();

		Cursor enterpriseParttime_cursor = helper.queryPidFromEnterprisePartTime();
		parttimeCount_enterprise = enterpriseParttime_cursor.getCount();

		Cursor employmentParttime_cursor = helper.queryPidFromEmploymentPartTime();
		parttimeCount_employment = employmentParttime_cursor.getCount();

		Cursor ad_cursor = helper.queryInfoidFromAd();
		adTotalCount = ad_cursor.getCount();

		Cursor lecture_cursor = helper.queryActidFromLecture();
		lectureTotalCount = lecture_cursor.getCount();

		Cursor message_cursor = helper.queryMidFromMyMessage();
		messageTotalCount = message_cursor.getCount();

		enterpriseTotalCount = fulltimeCount_enterprise + parttimeCount_enterprise;
		employmentTotalCount = fulltimeCount_employment + parttimeCount_employment;

		enterpriseCount = SessionApp.enterprise_fulltimeRows
				+ SessionApp.enterprise_internRows - enterpriseTotalCount;
		employmentCount = SessionApp.office_fulltimeRows
				+ SessionApp.office_internRows - employmentTotalCount;

		adCount = SessionApp.informationRows - adTotalCount;
		lectureCount = SessionApp.activityRows - lectureTotalCount;

		// Only getCount is needed from the cursors, so all of them are closed once every count has
		// been taken.
		enterpriseFulltime_cursor.close();
		employmentFulltime_cursor.close();
		enterpriseParttime_cursor.close();
		employmentParttime_cursor.close();
		ad_cursor.close();
		lecture_cursor.close();
		message_cursor.close();

		if (enterpriseCount > 0) {
			enterpriseCountBtn.setVisibility(View.VISIBLE);
			enterpriseCountBtn.setText(enterpriseCount + "");
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the layout, so the panel does
			// not shift when the count drops to zero.
			enterpriseCountBtn.setVisibility(View.INVISIBLE);
		}

		if (employmentCount > 0) {
			employmentCountBtn.setVisibility(View.VISIBLE);
			employmentCountBtn.setText(employmentCount + "");
		} else {
			employmentCountBtn.setVisibility(View.INVISIBLE);
		}

		// The message badge uses the same difference, computed inline instead of being stored in a
		// field.
		int msg_count = SessionApp.myMsgRows - messageTotalCount;
		if (msg_count > 0) {
			msgCountBtn.setVisibility(View.VISIBLE);
			msgCountBtn.setText((SessionApp.myMsgRows - messageTotalCount) + "");
		} else {
			msgCountBtn.setVisibility(View.INVISIBLE);
		}

		if (adCount > 0) {
			adCountBtn.setVisibility(View.VISIBLE);
			adCountBtn.setText(adCount + "");
		} else {
			adCountBtn.setVisibility(View.INVISIBLE);
		}

		if (lectureCount > 0) {
			lectureCountBtn.setVisibility(View.VISIBLE);
			lectureCountBtn.setText(lectureCount + "");
		} else {
			lectureCountBtn.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from any child screen recomputes every badge, which picks up ids stored
		// while that screen was open.
		analysicLocalData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the activity does not finish by itself; only the
		// dialog's confirm button exits.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("消息");
			builder.setMessage("确认退出!");
			// Cancel does nothing beyond closing the dialog.
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,int arg1) {
										}
									});
			builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,int arg1) {
											// Finishes each non-null tracked activity that is not
											// already finishing, then System.exit(0) ends the
											// process.
											for (int i = 0; i < MyApplication.myApp.activities.size(); i++) {
												if (null != MyApplication.myApp.activities.get(i)) {
													if (!MyApplication.myApp.activities.get(i).isFinishing())
														MyApplication.myApp.activities.get(i).finish();
												}
											}
											System.exit(0);
										}
									});
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
