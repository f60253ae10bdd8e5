/*
 * Shows one notice in detail. onCreate reads the "mid" extra, and getAdDetail starts a background
 * thread that posts it to the detail endpoint. The thread parses the JSON reply into an
 * AdDetailBean or a failure code and passes the outcome to handler. The handler closes the
 * progress indicator. It then either shows a toast or fills the text views and records the
 * notice's infoid in the local database once.
 */
package com.symevex.ligong.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.ligong.entity.AdDetailBean;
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

public class JobAdActivity extends BaseActivity {
	TextView titleNameTxt;
	ScrollView scrollView;

	/**
	 * Id of the notice to fetch, taken from the "mid" extra and sent as the mid request parameter.
	 */
	String mid;

	TextView titleTxt;
	TextView fromTxt;
	TextView createtimeTxt;
	TextView contentTxt;

	DataBaseHelper helper;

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
		return R.layout.job_ad_layout;
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void initUI() {
		titleNameTxt = (TextView) findViewById(R.id.titlename);
		titleNameTxt.setText("公告详情");

		scrollView = (ScrollView) findViewById(R.id.scrollview);
		titleTxt = (TextView) findViewById(R.id.title);
		fromTxt = (TextView) findViewById(R.id.from);
		createtimeTxt = (TextView) findViewById(R.id.cretetime);
		contentTxt = (TextView) findViewById(R.id.content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new DataBaseHelper(mActivity);

		Bundle bundle = getIntent().getExtras();
		mid = bundle.getString("mid");

		getAdDetail();
	}

	/**
	 * Every branch closes the progress opened by getAdDetail. Failed and Error only show a toast,
	 * while any other what value, including Success, expects msg.obj to be an AdDetailBean.
	 */
	HandlerHelper handler = new HandlerHelper(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.Failed:
				closeProgress();
				Toast.makeText(mActivity, "没有记录!", Toast.LENGTH_SHORT).show();
				break;
			case Constants.Error:
				closeProgress();
				Toast.makeText(mActivity, "出错了!", Toast.LENGTH_SHORT).show();
				break;
			default:
				AdDetailBean bean = (AdDetailBean) msg.obj;
				closeProgress();
				scrollView.setVisibility(View.VISIBLE);
				titleTxt.setText(bean.getInfoTitle());
				fromTxt.setText(bean.getInfoType());
				createtimeTxt.setText(bean.getInfoCreateTime());
				contentTxt.setText(bean.getInfoContent());

				// The existence check stops repeat visits to the same notice from storing its
				// infoid again.
				if (!checkInfoIdIsAddedToAd(bean.getInfoId())) {
					helper.addInfoIdToAd(bean.getInfoId());
				}

				break;
			}
		}
	};

	public void getAdDetail() {
		showProgress();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mid", mid));

		new AdInformationDetailThread(params).start();
	}

	public class AdInformationDetailThread extends Thread {
		List<BasicNameValuePair> params;

		public AdInformationDetailThread(List<BasicNameValuePair> params) {
			this.params = params;
		}

		@Override
		public void run() {
			String httpUrl = "http://info.campus.example/Mobilephone/android_information_detail.asp";
			String result = HttpUtil.postDataByUrl(httpUrl, params);

			try {
				JSONObject jsObj = new JSONObject(result);
				int rowcount = jsObj.getInt("rowcount");
				// A rowcount of zero or less is reported as Failed without reading rows; otherwise
				// only the first row is used.
				if (rowcount <= 0) {
					Message msg = handler.obtainMessage();
					msg.what = Constants.Failed;
					msg.obj = "没有数据";
					handler.sendMessage(msg);
					return;
				}

				JSONArray rowsArray = jsObj.getJSONArray("rows");
				JSONObject jsonObj = rowsArray.getJSONObject(0);
				// optString does not throw when result is absent, so a normal detail row without
				// that key reaches the else branch.
				if (jsonObj.optString("result").equals("search_failure")) {
					Message msg = handler.obtainMessage();
					msg.what = Constants.Failed;
					msg.obj = jsonObj;
					handler.sendMessage(msg);
				} else if (jsonObj.optString("result").equals("search_error")) {
					Message msg = handler.obtainMessage();
					msg.what = Constants.Error;
					msg.obj = jsonObj;
					handler.sendMessage(msg);
				} else {
					AdDetailBean bean = new AdDetailBean();
					// getString throws if any of these keys is missing, and the catch below turns
					// that into Error.
					bean.setInfoId(jsonObj.getString("infoid"));
					bean.setInfoTitle(jsonObj.getString("infocap"));
					bean.setInfoType(jsonObj.getString("infotype"));
					bean.setInfoContent(jsonObj.getString("content"));
					bean.setInfoCreateTime(jsonObj.getString("createtime"));

					Message msg = handler.obtainMessage();
					msg.what = Constants.Success;
					msg.obj = bean;
					handler.sendMessage(msg);
				}

			} catch (JSONException e) {
				// Malformed or incomplete JSON ends as Error with no obj, so the handler shows its
				// generic error toast.
				e.printStackTrace();
				Message msg = handler.obtainMessage();
				msg.what = Constants.Error;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Returns true when the lookup for infoid yields at least one row, and closes the cursor
	 * before returning.
	 */
	public boolean checkInfoIdIsAddedToAd(String infoid) {
		boolean flag = false;

		Cursor c = helper.findPidFromAd(infoid);
		int count = c.getCount();

		if (count > 0) {
			flag = true;
		}

		c.close();

		return flag;
	}
}
