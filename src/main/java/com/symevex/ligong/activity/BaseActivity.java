/*
 * Base screen that subclasses configure through four abstract hooks: onCreate applies the title
 * style and layout they return, lets them bind views in initUI, then checks connectivity and
 * either adds the activity to the application's shared activities list or shows a toast and
 * finishes. It also owns one managed progress dialog under the Constants.progress id, which
 * onCreateDialog creates the first time showProgress shows it and closeProgress dismisses.
 */
package com.symevex.ligong.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.model.MyApplication;

public abstract class BaseActivity extends Activity 
{

	/**
	 * Same object as this, set in onCreate and used as the Context for the toast and for
	 * registration.
	 */
	BaseActivity mActivity;
	private ProgressDialog progressDialog = null;
	protected boolean net_isOK = false;// 判断网络是否已经连接

	public static final int TITLE_TYPE_NORMAL = 0;// 系统自带的标题
	public static final int TITLE_TYPE_NO_TITLE = 1;// 无标题
	public static final int TITLE_TYPE_CUSTOM = 2;// 自定义标题

	// 获得布局界面id
	protected abstract int getLayoutId();

	// 界面初始化
	protected abstract void initUI();

	// 获得标题类型
	protected abstract int getTitleType();

	// 获得自定义标题布局
	protected abstract int getTitleLayout();

	// 根据发现getTitleType数值初始标题
	private void initTitleLayout() {

		// Android requires requestWindowFeature before setContentView, so every branch sets the
		// content view only after the feature; a custom type whose title layout is 0 or less falls
		// through to the plain layout.
		int titleType = getTitleType();
		if (titleType == TITLE_TYPE_CUSTOM && getTitleLayout() > 0) {
			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(getLayoutId());
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, getTitleLayout());
		} else if (titleType == TITLE_TYPE_NO_TITLE) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(getLayoutId());
		} else {
			setContentView(getLayoutId());
		}
	}

	/**
	 * 检测网是否连接
	 * 
	 * @return true 网络连接ok false 网络没有连接
	 */
	public boolean checkNet() {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// 获取当前活动的网络信息
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					// 判断当前网络是否已经连接
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						// Only a connected active network sets the flag; otherwise it keeps its
						// previous value, which is false until the first success.
						net_isOK = true;
					}
				}
			}
		} catch (Exception e) {
			net_isOK = false;
		}
		return net_isOK;
	}

	/**
	 * 关闭progress
	 */
	public void closeProgress() {
		if (progressDialog.isShowing()) {
			dismissDialog(Constants.progress);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// initUI must run after initTitleLayout because subclasses call findViewById, which needs
		// the content view already set.
		initTitleLayout();
		initUI();
		checkNet();
		if (net_isOK) {
			MyApplication.myApp.activities.add(mActivity);
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.net_error),
					Toast.LENGTH_LONG).show();
			mActivity.finish();
		}
	}

	/**
	 * 当Dailog创建的时候
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case Constants.progress: {

			// Only Constants.progress builds a dialog; every other id returns null.
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
		}
		default:
			break;
		}
		return dialog;
	}

	/**
	 * 显示progress
	 */
	public void showProgress() {
		// showDialog calls onCreateDialog on first use, which assigns progressDialog, so the next
		// line can use it.
		showDialog(Constants.progress);
		progressDialog.setContentView(R.layout.customerprogress);
	}

	/**
	 * 返回键
	 * 
	 * @param v
	 */
	public void back(View v) {
		mActivity.finish();
	}
}
