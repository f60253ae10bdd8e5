/*
 * Shows the details of one lecture event whose id arrives as the "aid" extra. onCreate opens the
 * local DataBaseHelper and calls getLectureDetail, which shows a progress indicator and posts the
 * id to the server on a LectureDetailThread. The thread parses the reply and reports back through
 * handler with a Success, Failed or Error code. On success the handler fills the text views,
 * reveals the scroll view and records the lecture id in the local database once, using
 * checkActidIsAddedToLecture to avoid duplicates.
 */
package com.symevex.ligong.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.ligong.entity.LectureDetailBean;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.sqlhelper.DataBaseHelper;
import com.symevex.ligong.tools.HandlerHelper;
import com.symevex.ligong.tools.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LectureActivity extends BaseActivity {

	TextView titleNameTxt,titleTxt,timeTxt,addressTxt,createtimeTxt,contentTxt;
	ScrollView scrollView;
	/**
	 * Lecture id read from the launching Intent; getExtras() is called without a check, so the
	 * launcher has to pass extras.
	 */
	String aid;
	
	/**
	 * Used by the handler and checkActidIsAddedToLecture; it is created in onCreate before the
	 * request starts, so it exists when the reply arrives.
	 */
	DataBaseHelper helper;
	
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lecture_layout;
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
		titleNameTxt.setText("宣讲会 详情");
		
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		
		titleTxt = (TextView) findViewById(R.id.title);
		timeTxt = (TextView) findViewById(R.id.time);
		addressTxt = (TextView) findViewById(R.id.address);
		createtimeTxt = (TextView) findViewById(R.id.cretetime);
		contentTxt = (TextView) findViewById(R.id.content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		helper = new DataBaseHelper(this);
		
		aid = getIntent().getExtras().getString("aid");
		
		getLectureDetail();

	}

	// 获取宣讲会详情
	public void getLectureDetail() {
		showProgress();
		List<BasicNameValuePair> parame = new ArrayList<BasicNameValuePair>();
		parame.add(new BasicNameValuePair("aid", aid));

		LectureDetailThread th = new LectureDetailThread(parame);
		th.start();
	}

	/**
	 * Runs the network request off the calling thread; it touches no views itself and only sends
	 * one message to handler.
	 */
	public class LectureDetailThread extends Thread {
		List<BasicNameValuePair> parame;

		public LectureDetailThread(List<BasicNameValuePair> parame) {
			this.parame = parame;
		}

		@Override
		public void run() {
			super.run();
			String url = "http://jobs.example/Mobilephone/android_activity_detail.asp";
			String response = HttpUtil.postDataByUrl(url, parame);
			Message msg;
			try {
				JSONObject jsonObject = new JSONObject(response);
				// Only the first element of "rows" is read; an empty array makes getJSONObject(0)
				// throw, which ends in the Error branch below.
				JSONArray jsonArray = jsonObject.getJSONArray("rows");
				
				JSONObject jsonObj = jsonArray.getJSONObject(0);
				
				// optString yields an empty string for a missing "result", so these comparisons
				// never throw, and a row without "result" falls through to the success branch.
				if (jsonObj.optString("result").equals("search_failure")) {

					msg = handler.obtainMessage();
					msg.what = Constants.Failed;
					msg.obj = jsonObj;

					handler.sendMessage(msg);

				} else if (jsonObj.optString("result").equals("search_error")) {

					msg = handler.obtainMessage();
					msg.what = Constants.Error;
					msg.obj = jsonObj;

					handler.sendMessage(msg);

				} else {

					// Every field is read with getString, so one missing key throws JSONException
					// and the whole reply is treated as an error.
					LectureDetailBean bean = new LectureDetailBean();

					bean.setActId(jsonObj.getString("actid"));
					bean.setActtitle(jsonObj.getString("actcap"));
					bean.setActStarttime(jsonObj
							.getString("actstarttime"));
					bean.setActEndtime(jsonObj.getString("actendtime"));
					bean.setActAddress(jsonObj.getString("actadress"));
					bean.setActType(jsonObj.getString("acttype"));
					bean.setActContent(jsonObj.getString("content"));
					bean.setActCreatetime(jsonObj
							.getString("createtime"));

					msg = handler.obtainMessage();
					msg.what = Constants.Success;
					msg.obj = bean;

					handler.sendMessage(msg);
				}

			} catch (JSONException e) {
				// Malformed JSON also lands here; this message carries no obj.
				e.printStackTrace();
				msg = handler.obtainMessage();
				msg.what = Constants.Error;
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * Every branch calls closeProgress, so the indicator started by getLectureDetail is dismissed
	 * whatever the outcome.
	 */
	HandlerHelper handler = new HandlerHelper(this) {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case Constants.Success:

				LectureDetailBean bean = (LectureDetailBean) msg.obj;
				
				closeProgress();
				scrollView.setVisibility(View.VISIBLE);
				
				if (bean != null) {
					titleTxt.setText(bean.getActtitle());
					timeTxt.setText("活动时间:"+bean.getActStarttime()+"-"+bean.getActEndtime());
					addressTxt.setText("活动地点:"+bean.getActAddress());
					createtimeTxt.setText("发布日期："+bean.getActCreatetime());
					contentTxt.setText(bean.getActContent());
					
					// Checking first stops a repeated visit from adding the same id twice.
					if (!checkActidIsAddedToLecture(bean.getActId())) {
						helper.addActidToLecture(bean.getActId());
					}
				}

				break;

			case Constants.Failed:
				closeProgress();
				Toast.makeText(mActivity, "没有记录!", Toast.LENGTH_SHORT).show();
				break;
			case Constants.Error:
				closeProgress();
				Toast.makeText(mActivity, "出错了!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	// 检查数据库中的宣讲会ID
	public boolean checkActidIsAddedToLecture(String actid){

		boolean flag = false;
		Cursor cursor = helper.findPidFromLecture(actid);

		if (cursor.getCount() > 0) {
			flag = true;
		} 

		cursor.close();
		
		return flag;
	}
}
