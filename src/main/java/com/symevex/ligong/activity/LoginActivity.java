/*
 * Signs a user in by posting the entered account and password to the server and, on success, opens
 * HomeActivity. onCreate prefills the fields from the "pre_user" preferences when both a name and
 * a password were saved. Tapping login validates the input, shows progress and starts a
 * LoginThread, which stores per-category row counts in SessionApp and reports back through
 * handler. The checkbox writes or clears the saved account at once, and the handler saves it again
 * after a successful login. Back asks for confirmation, then finishes every tracked activity and
 * exits the process.
 */
package com.symevex.ligong.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;
import com.symevex.ligong.model.MyApplication;
import com.symevex.ligong.tools.HandlerHelper;
import com.symevex.ligong.tools.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	Button loginBtn;
	EditText userNameEdit, userPwdEdit;
	CheckBox accoutCheckBox;
	LoginActivity mActivity;
	/**
	 * Assigned only in checkAccout, which onCreate calls; onCheckedChanged and the handler rely on
	 * that having run first.
	 */
	SharedPreferences spf;

	/**
	 * Filled either from preferences by checkAccout or from the fields by onClick; the handler
	 * saves these values after a successful login.
	 */
	String userName, userPwd;

	/**
	 * 判断用户账号是否保存
	 * */
	public boolean checkAccout() {

		// Returns true only when both stored strings are non-empty; as a side effect it loads them
		// into userName and userPwd for onCreate to show.
		spf = getSharedPreferences("pre_user", MODE_PRIVATE);
		userName = spf.getString("userName", "");
		userPwd = spf.getString("userPwd", "");
		if (userName != null && userName.length() > 0 && userPwd != null
				&& userPwd.length() > 0) {

			return true;
		}

		return false;
	}

	@Override
	protected int getLayoutId() {

		return R.layout.login_layout;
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
		loginBtn = (Button) findViewById(R.id.login);
		userNameEdit = (EditText) findViewById(R.id.username);
		userPwdEdit = (EditText) findViewById(R.id.userpwd);
		accoutCheckBox = (CheckBox) findViewById(R.id.account_checkbox);

		loginBtn.setOnClickListener(this);
		accoutCheckBox.setOnCheckedChangeListener(this);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

		case R.id.account_checkbox:
			SharedPreferences.Editor editor = spf.edit();

			// Ticking stores whatever the fields hold right now, trimmed; unticking overwrites
			// both keys with empty strings, so checkAccout returns false on the next launch.
			if (buttonView.isChecked()) {
				editor.putString("userName", userNameEdit
						.getText().toString().trim());
				editor.putString("userPwd", userPwdEdit
						.getText().toString().trim());

			} else {
				editor.putString("userName", "");
				editor.putString("userPwd", "");
			}
			// commit writes synchronously, so the change is stored before this returns.
			editor.commit();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.login:

			userName = userNameEdit.getText().toString().trim();
			userPwd = userPwdEdit.getText().toString().trim();

			// Trimming first means input of only spaces counts as empty; the account is checked
			// before the password, so each gets its own prompt and focus.
			if (userName != null && userName.length() > 0) {
				if (userPwd != null && userPwd.length() > 0) {

					showProgress();

					List<BasicNameValuePair> parame = new ArrayList<BasicNameValuePair>();
					parame.add(new BasicNameValuePair("uid", userName));
					parame.add(new BasicNameValuePair("pwd", userPwd));
					LoginThread th = new LoginThread(parame);
					th.start();

				} else {
					Toast.makeText(mActivity, "请输入密码", Toast.LENGTH_SHORT).show();
					userPwdEdit.requestFocus();
				}

			} else {
				Toast.makeText(mActivity, "请输入账号", Toast.LENGTH_SHORT).show();
				userNameEdit.requestFocus();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		 // setText runs before setChecked(true), and setChecked fires the listener registered in
		 // initUI when the state changes, so onCheckedChanged writes back the same loaded values
		 // instead of empty fields.
		 if (checkAccout()) {
		 userNameEdit.setText(userName);
		 userPwdEdit.setText(userPwd);
		 accoutCheckBox.setChecked(true);
		 
		 }else{
		 
		 userNameEdit.requestFocus();
		 }
	}

	public class LoginThread extends Thread {
		List<BasicNameValuePair> parame;

		public LoginThread(List<BasicNameValuePair> parame) {
			this.parame = parame;
		}

		@Override
		public void run() {
			super.run();
			String url = "http://jobs.example/Mobilephone/android_login.asp";
			String response = HttpUtil.postDataByUrl(url, parame);
			Message msg;
			// HttpUtil reports transport problems as fixed strings, which are compared before any
			// JSON parsing is tried.
			if (response.equals(HttpUtil.timeout_ERR)) {
				msg = handler.obtainMessage();
				msg.what = HandlerHelper.TIMEOUT_ERR;
				handler.sendMessage(msg);
			} else if (response.equals(HttpUtil.server_ERR)) {
				msg = handler.obtainMessage();
				msg.what = HandlerHelper.SERVER_ERR;
				handler.sendMessage(msg);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(response);
					String result = jsonObject.getString("result");
					// On "login_success" each optional count block is copied into a static
					// SessionApp field; a missing block or a missing rowcount leaves that field as
					// it was. MyMessageActivity compares SessionApp.myMsgRows with its local
					// message count.
					if (result
							.equals("login_success")) {
						// 企业的全职信息
						if (jsonObject.has("fulltimerows")) {
							JSONObject fulltimerows = jsonObject
									.getJSONObject("fulltimerows");
							if (fulltimerows.has("rowcount")) {
								SessionApp.enterprise_fulltimeRows = fulltimerows
										.getInt("rowcount");
							}
						}

						// 企业的实习生信息
						if (jsonObject.has("internrows")) {
							JSONObject internrows = jsonObject
									.getJSONObject("internrows");
							if (internrows.has("rowcount")) {
								SessionApp.enterprise_internRows = internrows
										.getInt("rowcount");
							}
						}
						// 机关的全职信息
						if (jsonObject.has("officefulltimerows")) {
							JSONObject fulltimerows = jsonObject
									.getJSONObject("officefulltimerows");
							if (fulltimerows.has("rowcount")) {
								SessionApp.office_fulltimeRows = fulltimerows
										.getInt("rowcount");
							}
						}

						// 机关的实习生信息
						if (jsonObject.has("officeinternrows")) {
							JSONObject internrows = jsonObject
									.getJSONObject("officeinternrows");
							if (internrows.has("rowcount")) {
								SessionApp.office_internRows = internrows
										.getInt("rowcount");
							}
						}
						// 资讯信息
						if (jsonObject.has("informationrows")) {
							JSONObject informationrows = jsonObject
									.getJSONObject("informationrows");
							if (informationrows.has("rowcount")) {
								SessionApp.informationRows = informationrows
										.getInt("rowcount");
							}
						}
						// 活动信息
						if (jsonObject.has("activityrows")) {
							JSONObject activityrows = jsonObject
									.getJSONObject("activityrows");
							if (activityrows.has("rowcount")) {
								SessionApp.activityRows = activityrows
										.getInt("rowcount");
							}
						}
						
						// 我的消息信息
						if (jsonObject.has("messagerows")) {
							JSONObject messagerows = jsonObject
									.getJSONObject("messagerows");
							if (messagerows.has("rowcount")) {
								SessionApp.myMsgRows = messagerows
										.getInt("rowcount");
							}
						}
						
						msg = handler.obtainMessage();
						msg.what = Constants.Success;
						handler.sendMessage(msg);

					}else if (result.equals("login_failure")) {

					// A rejected login maps to Failed, while "login_error" and unparsable JSON are
					// both reported as SERVER_ERR.
					msg = handler.obtainMessage();
					msg.what = Constants.Failed;
					handler.sendMessage(msg);

					}else if (result.equals("login_error")) {

					msg = handler.obtainMessage();
					msg.what = HandlerHelper.SERVER_ERR;
					handler.sendMessage(msg);

					}

				} catch (JSONException e) {
					e.printStackTrace();
					msg = handler.obtainMessage();
					msg.what = HandlerHelper.SERVER_ERR;
					handler.sendMessage(msg);
				}
			}

		}
	}

	/**
	 * closeProgress runs for every message before the switch, so timeout and server errors also
	 * dismiss the indicator; only Success and Failed are handled here.
	 */
	HandlerHelper handler = new HandlerHelper(this) {
		@Override
		public void handleMessage(Message msg) {
			closeProgress();
			super.handleMessage(msg);
			switch (msg.what) {
			case Constants.Success:
				Toast.makeText(mActivity, "登录成功!", Toast.LENGTH_SHORT).show();

				// Saved again here so the stored password matches the one that just worked, even
				// if the fields changed after the box was ticked.
				if (accoutCheckBox.isChecked()) {
					SharedPreferences.Editor editor = spf.edit();
					editor.putString("userName", userName);
					editor.putString("userPwd", userPwd);
					editor.commit();
				}
				// uid is set before HomeActivity starts; this screen is finished so back from home
				// does not return to login.
				SessionApp.uid = userName;
				Intent intent = new Intent(mActivity, HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
				break;
			case Constants.Failed:
				Toast.makeText(mActivity, "登录失败!", Toast.LENGTH_SHORT).show();
				break;

			}
		}
	};

	/*
	 * 退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity stays open until a dialog choice
		// is made; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("消息");
			builder.setMessage("确认退出!");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Every tracked activity that is non-null and not already finishing is
					// finished before System.exit ends the process.
					for (int i = 0; i < MyApplication.myApp.activities.size(); i++) {
						if (MyApplication.myApp.activities.get(i) != null
								&& !MyApplication.myApp.activities.get(i)
										.isFinishing()) {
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
