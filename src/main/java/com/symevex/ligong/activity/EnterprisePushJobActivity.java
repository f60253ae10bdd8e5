/*
 * Shows the enterprise job push list. It builds an EnterprisePushJobAdapter and parses the pushed
 * JSON carried in the "msg" extra into PushJobListBean rows, which it appends to the adapter's
 * mDatas. It then binds the adapter to the list view. The global Constants.pushjob_enterprise flag
 * decides whether the extra is read, and a parse with rows sets that flag.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.adapter.EnterprisePushJobAdapter;
import com.symevex.ligong.entity.PushJobListBean;
import com.symevex.ligong.finals.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterprisePushJobActivity extends BaseActivity {

	EnterprisePushJobActivity mActivity;
	TextView titleNameTxt;
	ListView mListView;
	EnterprisePushJobAdapter mAdapter;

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
		return R.layout.enterprise_pushjob_layout;
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void initUI() {
		titleNameTxt = (TextView) findViewById(R.id.titlename);
		titleNameTxt.setText("推送--企业招聘");

		mListView = (ListView) findViewById(R.id.listview1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		mAdapter = new EnterprisePushJobAdapter(mActivity, null);
		mAdapter.getEnterprisePushJob();

		String msg = null;
		// The "msg" extra is looked up only while the global flag is set.
		if (Constants.pushjob_enterprise) {
			Bundle bundle = getIntent().getExtras();
			msg = bundle.getString("msg");
		}

		try {
			JSONObject rootJsonObj = new JSONObject(msg);
			int rowcount = rootJsonObj.getInt("rowcount");
			// The rows array is read only when rowcount is positive, and the loop runs over the
			// array's own length rather than rowcount; a rowcount of 0 leaves mDatas and the flag
			// unchanged.
			if (rowcount > 0) {
				JSONArray rowsJsonArray = rootJsonObj.getJSONArray("rows");
				for (int i = 0; i < rowsJsonArray.length(); i++) {
					JSONObject jsonObj = rowsJsonArray.getJSONObject(i);
					PushJobListBean bean = new PushJobListBean();

					bean.setPositionId(jsonObj.getString("positionid"));
					bean.setPositionType(jsonObj.getString("positiontype"));
					bean.setCompany(jsonObj.getString("company"));
					bean.setPosition(jsonObj.getString("position"));
					bean.setMajor(jsonObj.getString("major"));
					bean.setCreateTime(jsonObj.getString("createtime"));

					mAdapter.mDatas.add(bean);
				}

				Constants.pushjob_enterprise = true;
			}

		} catch (JSONException e) {
			// A missing key or malformed text stops the loop at that row, so rows already added
			// stay in mDatas and the flag is not set.
			e.printStackTrace();
		}

		// The adapter is bound only after every parsed row is in mDatas, so the first draw already
		// includes them.
		mListView.setAdapter(mAdapter);

	}
}
