/*
 * Shows one job posting and lets the user apply for it. onCreate reads the position id and the
 * full- or part-time type from the intent and starts JobDetailThread. That thread posts the pid to
 * the detail endpoint, parses the first row into an EmploymentJobDetailBean and hands it to the UI
 * thread through the shared handler. The handler fills the text views, shows the apply button only
 * when an email is present, and records the pid once in the matching local table. Tapping apply
 * opens PopDialog, and confirming sends the uid, the pid and the typed position name on
 * ApplyJobThread, whose outcome comes back through the same handler.
 */
package com.symevex.ligong.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.ligong.entity.EmploymentJobDetailBean;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;
import com.symevex.ligong.sqlhelper.DataBaseHelper;
import com.symevex.ligong.tools.HandlerHelper;
import com.symevex.ligong.tools.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmploymentJobDetailActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Set to this in onCreate and used as the Context for toasts, intents and resources from the
	 * inner classes.
	 */
	EmploymentJobDetailActivity mActivity;
	
	/**
	 * A new dialog is built on each apply tap and it is null until then, which is why the Failed
	 * branch checks it before dismissing.
	 */
	PopDialog myDialog;
	
	TextView titleNameTxt,companyNameTxt,departmentTxt,contactpersonTxt,
	telTxt,faxTxt,emailTxt,companyhomeTxt,addressTxt,postcodeTxt,dateTxt,
	positiontypeTxt,positionTxt,majorTxt,positionrequireTxt;
	
	Button applyBtn;
	
	/**
	 * Filled by the handler when detail data arrives; the introduction click reads it afterwards.
	 */
	EmploymentJobDetailBean bean;
	
	/**
	 * Bound inside PopDialog.onCreate rather than initUI, so it is only valid once the dialog has
	 * been shown.
	 */
	EditText inputEdit;
	ScrollView scrollview;
	
	/**
	 * Both come from intent extras in onCreate, and positionId is sent as "pid" to both endpoints.
	 */
	String positionId;
	int type;//0(兼职),1(全职)
	
	LinearLayout introduceLay;
	
	/**
	 * Created in onCreate and used by the handler to record position ids already shown.
	 */
	DataBaseHelper helper;
	
	/**
	 * Runs on the thread that created the activity, so the worker threads send every result here
	 * instead of touching views themselves.
	 */
	HandlerHelper handler = new HandlerHelper(this){

		@Override
		public void handleMessage(Message msg) {
			
			// Java matches case labels regardless of their order, so default catches only codes
			// not listed, which includes Constants.Success carrying the parsed bean.
			switch (msg.what) {
			case Constants.Apply_Success:
				closeProgress();
				// Disabling the button stops the same position being submitted again from this
				// screen.
				applyBtn.setEnabled(false);
				Toast.makeText(mActivity, "申请成功", Toast.LENGTH_SHORT).show();
				myDialog.dismiss();
				break;
			default:
				closeProgress();
	
				scrollview.setVisibility(View.VISIBLE);
				// The cast holds for the Success message built by JobDetailThread, the only sender
				// of an unlisted code.
				bean = (EmploymentJobDetailBean)msg.obj;
				companyNameTxt.setText(bean.getCompany());
				departmentTxt.setText(bean.getDepartment());
				contactpersonTxt.setText(bean.getContactperson());
				telTxt.setText(bean.getTel());
				faxTxt.setText(bean.getFax());
				emailTxt.setText(bean.getEmail());
				companyhomeTxt.setText(bean.getUrl());
				addressTxt.setText(bean.getAddress());
				postcodeTxt.setText(bean.getPostcode());
				dateTxt.setText(bean.getCreatetime());
				positiontypeTxt.setText(bean.getPositiontype());
				positionTxt.setText(bean.getPosition());
				majorTxt.setText(bean.getMajor());
				// A null or empty email hides the button with INVISIBLE, so its space in the
				// layout is kept; for example "" means no apply option.
				if(bean.getEmail() != null && bean.getEmail().length()>0){
					applyBtn.setVisibility(View.VISIBLE);
				}else{
					applyBtn.setVisibility(View.INVISIBLE);
				}
				positionrequireTxt.setText(bean.getDescription());			
				// The local table is checked first so a revisited position is stored once; a type
				// matching neither constant records nothing.
				if(type == Constants.FullTime){//全职
					if(!checkPositionIdIsAddedToFullTime(String.valueOf(bean.getPositionid()))){
						helper.addPidToEmploymentFullTime(String.valueOf(bean.getPositionid()));
					}
				}else if(type == Constants.PartTime){//兼职
					if(!checkPositionIdIsAddedToPartTime(String.valueOf(bean.getPositionid()))){
						helper.addPidToEmploymentPartTime(String.valueOf(bean.getPositionid()));
					}
				}
				break;
			case Constants.Error:
				closeProgress();
				// obj is always a String from ApplyJobThread here: "apply_exist" disables the
				// button, while other codes such as "apply_noresume", or the parse-error text, are
				// shown raw after closing the dialog.
				if(msg.obj.equals("apply_exist")){
					Toast.makeText(mActivity, "已申请!", Toast.LENGTH_SHORT).show();
					applyBtn.setEnabled(false);
				}else{
					myDialog.dismiss();
					Toast.makeText(mActivity, (String)msg.obj, Toast.LENGTH_SHORT).show();
				}
				break;
			// Detail loading failed (no rows, a search_* result or unparsable JSON), so there is
			// nothing to show and the screen is closed after the message.
			case Constants.Failed:
				closeProgress();
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				if(myDialog != null){
					myDialog.dismiss();
				}
				finish();
				break;
			}
			
		}
		
	};
	
	/*初始化控件*/
	@Override
	protected void initUI() {
		scrollview = (ScrollView)findViewById(R.id.scrollview);
		titleNameTxt = (TextView)findViewById(R.id.titlename);
		titleNameTxt.setText("职位信息");
		companyNameTxt = (TextView)findViewById(R.id.companyname);
		departmentTxt = (TextView)findViewById(R.id.department);
		contactpersonTxt = (TextView)findViewById(R.id.contactperson);
		telTxt = (TextView)findViewById(R.id.tel);
		faxTxt = (TextView)findViewById(R.id.fax);
		emailTxt = (TextView)findViewById(R.id.email);
		companyhomeTxt = (TextView)findViewById(R.id.companyhome);
		addressTxt = (TextView)findViewById(R.id.address);
		postcodeTxt = (TextView)findViewById(R.id.postcode);
		introduceLay = (LinearLayout)findViewById(R.id.introduce_lay);
		dateTxt = (TextView)findViewById(R.id.date);
		positiontypeTxt = (TextView)findViewById(R.id.positiontype);
		positionTxt = (TextView)findViewById(R.id.position);
		majorTxt = (TextView)findViewById(R.id.major);
		positionrequireTxt = (TextView)findViewById(R.id.positionrequire);
		applyBtn = (Button)findViewById(R.id.apply);
		applyBtn.setOnClickListener(this);
		// The introduction row reads bean when tapped, so it relies on the handler having filled
		// it.
		introduceLay.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply:
			// Recolours the button label as its selected state before the dialog opens.
			applyBtn.setTextColor(mActivity.getResources().getColor(R.color.apply_icon_txt_s));
			showPopWindow();
			break;
		case R.id.introduce_lay:
			Intent i = new Intent(mActivity,CompanyIntroduceActivity.class);
			i.putExtra("introduce", bean.getIntroduction());
			startActivity(i);
			// Zero animation resources suppress the activity transition.
			overridePendingTransition(0, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Input dialog for the position name; it writes the outer inputEdit field and calls back into
	 * applyJob on confirm.
	 */
	class PopDialog extends Dialog implements View.OnClickListener{
		
		EditText inputEditText;
		
		public PopDialog(Context context) {
			super(context);
		}
		
		public PopDialog(Context context,int theme){
			super(context,theme);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.memo_alert);
			Window mWindow = this.getWindow();
			Display display = mWindow.getWindowManager().getDefaultDisplay();     
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Width is 90% of the display width, e.g. 1080 px gives 972; height is fixed at 300
			// px.
			lp.width = (int)(display.getWidth()*0.9);
			lp.height = 300;
			mWindow.setAttributes(lp);
			// Transparent window background so only the memo_alert layout's own drawing shows.
			mWindow.setBackgroundDrawableResource(R.color.transparent);
			
			Button confirmBtn = (Button)findViewById(R.id.confirm);
			Button cancelBtn = (Button)findViewById(R.id.cancel);
			inputEdit = (EditText)findViewById(R.id.input);
			// Cleared on each create, since a new dialog is built for every apply tap.
			inputEdit.setText("");
			confirmBtn.setOnClickListener(this);
			cancelBtn.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm:
				String apply_position = inputEdit.getText().toString().trim();
				// trim() makes whitespace-only input count as empty, so it shows the prompt
				// instead of sending.
				if(apply_position != null && apply_position.length() > 0){
					showProgress();
					applyJob(apply_position);
				}else{
					Toast.makeText(mActivity, "请输入要申请的职位名称...", Toast.LENGTH_LONG).show();
					// This break keeps the dialog open for another try.
					break;
				}
			// With valid input the confirm case has no break and falls through here, so the dialog
			// closes as soon as the request starts.
			case R.id.cancel:
				dismiss();
				break;
			}
		}
	}
	
	/**
	 * Sends the session uid, this page's pid and the typed name; the outcome returns to the
	 * handler as Apply_Success or Error.
	 */
	public void applyJob(String apply_position){
		
		showProgress();
		List<BasicNameValuePair> parame = new ArrayList<BasicNameValuePair>(); 
		parame.add(new BasicNameValuePair("uid",SessionApp.uid));
		parame.add(new BasicNameValuePair("pid",positionId));
		parame.add(new BasicNameValuePair("position",apply_position));
		new ApplyJobThread(parame).start();
	}
	
	/**
	 * Called once from onCreate; the progress indicator is closed by whichever handler branch the
	 * detail thread's message reaches.
	 */
	public void getJobDetail(){
		
		showProgress();
		List<BasicNameValuePair> parame = new ArrayList<BasicNameValuePair>(); 
		parame.add(new BasicNameValuePair("pid",positionId));
		new JobDetailThread(parame).start();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.jobdetail_employment_layout;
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		helper = new DataBaseHelper(mActivity);
		
		// getExtras() must be non-null and hold "positionid"; a missing "type" reads as 0.
		positionId = getIntent().getExtras().getString("positionid");
		type = getIntent().getExtras().getInt("type");
		
		getJobDetail();
	}

	@Override
	public void back(View view) {
		finish();
	}
	
	private void showPopWindow(){
		myDialog = new PopDialog(this,R.style.CustomDialogStyle);
		myDialog.show();
	}
	
	/**
	 * Returns true when the full-time table already holds this pid (the cursor has at least one
	 * row); the cursor is closed before returning.
	 */
	public boolean checkPositionIdIsAddedToFullTime(String pid){
		
		final Cursor c = helper.findPidFromEmploymentFullTime(pid);
		int count = c.getCount();
		boolean flag=false;
		if(count>0)
		{
			flag=true;
		}
		c.close();
		
		return flag;
	}
	
	/**
	 * Same check as the full-time one, run against the part-time table.
	 */
	public boolean checkPositionIdIsAddedToPartTime(String pid){
		
		final Cursor c = helper.findPidFromEmploymentPartTime(pid);
		int count = c.getCount();
		boolean flag=false;
		if(count>0)
		{
			flag=true;
		}
		c.close();
		
		return flag;
	}
	
	public class ApplyJobThread extends Thread{
		
		List<BasicNameValuePair> parame;
		
		public ApplyJobThread(List<BasicNameValuePair> parame) {
			this.parame = parame;
		}

		@Override
		public void run() {
			super.run();
			String url = "http://jobs.portal.example/Mobilephone/android_office_apply.asp";
			// The network call runs off the UI thread, and the response must be a JSON object with
			// a "result" string.
			String result = HttpUtil.postDataByUrl(url, parame);
			String returnResult = null;
			try {
				// "apply_noresume" and "apply_exist" are reported inside the try; unparsable text
				// sends the generic error text instead.
				returnResult = new JSONObject(result).getString("result");
				if(returnResult.equals("apply_noresume")){
					Message message = handler.obtainMessage();
					message.what = Constants.Error;
					message.obj = returnResult;
					handler.sendMessage(message);
					return;
				}else if(returnResult.equals("apply_exist")){
					Message message = handler.obtainMessage();
					message.what = Constants.Error;
					message.obj = returnResult;
					handler.sendMessage(message);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message message = handler.obtainMessage();
				message.what = Constants.Error;
				message.obj = "出错了!";
				handler.sendMessage(message);
				return;
			}
			// The remaining codes go back as Error with the raw code for failure or error, or as
			// Apply_Success for success; any other value sends no message.
			if(returnResult.equals("apply_failure")){
				Message message = handler.obtainMessage();
				message.what = Constants.Error;
				message.obj = returnResult;
				handler.sendMessage(message);
			}else if(returnResult.equals("apply_error")){
				Message message = handler.obtainMessage();
				message.what = Constants.Error;
				message.obj = returnResult;
				handler.sendMessage(message);
			}else if(returnResult.equals("apply_success")){
				Message message = handler.obtainMessage();
				message.what = Constants.Apply_Success;
				message.obj = returnResult;
				handler.sendMessage(message);
			}
		}
	}
	
	public class JobDetailThread extends Thread{
		
		List<BasicNameValuePair> parame;
		
		public JobDetailThread(List<BasicNameValuePair> parame) {
			this.parame = parame;
		}

		@Override
		public void run() {
			String url = "http://jobs.portal.example/Mobilephone/android_office_detail.asp";
			String result = HttpUtil.postDataByUrl(url, parame);
			try {
				JSONObject obj_all = new JSONObject(result);
				// Only the first row is used; a rowcount of 0 is reported as Failed, which closes
				// the screen.
				int rowcount = obj_all.getInt("rowcount");
				
				if(rowcount > 0){
					JSONArray rows = obj_all.getJSONArray("rows");
					JSONObject obj = rows.getJSONObject(0);
					
					// optString gives "" when "result" is absent, so a normal data row skips both
					// search_* checks and is parsed.
					String returnResult = obj.optString("result");
					if(returnResult.equals("search_failure")){
						Message message = handler.obtainMessage();
						message.what = Constants.Failed;
						message.obj = returnResult;
						handler.sendMessage(message);
					}else if(returnResult.equals("search_error")){
						Message message = handler.obtainMessage();
						message.what = Constants.Failed;
						message.obj = returnResult;
						handler.sendMessage(message);
					}else{
						EmploymentJobDetailBean bean = new EmploymentJobDetailBean();
						// Fields read with getString are required, since a missing one throws and
						// the catch reports Failed; fields guarded by has() are optional.
						bean.setPositionid(obj.getInt("positionid"));
						bean.setCompany(obj.getString("company"));
						bean.setAddress(obj.getString("address"));
						bean.setPostcode(obj.getString("postcode"));
						bean.setDepartment(obj.getString("department"));
						bean.setContactperson(obj.getString("contactperson"));
						if(obj.has("cantactposition")){
							bean.setCantactposition(obj.getString("cantactposition"));
						}
						if(obj.has("mobilephone")){
							bean.setMobilephone(obj.getString("mobilephone"));
						}
						bean.setTel(obj.getString("tel"));
						bean.setFax(obj.getString("fax"));
						bean.setUrl(obj.getString("url"));
						bean.setEmail(obj.getString("email"));
						bean.setIntroduction(obj.getString("introduction"));
						if(obj.has("orgid")){
							bean.setOrgid(obj.getString("orgid"));
						}
						if(obj.has("industry")){
							bean.setIndustry(obj.getString("industry"));
						}
						if(obj.has("companytype")){
							bean.setCompanytype(obj.getString("companytype"));
						}
						if(obj.has("regcapital")){
							bean.setRegcapital(obj.getString("regcapital"));
						}
						bean.setMajor(obj.getString("major"));
						bean.setPosition(obj.getString("position"));
						bean.setPositiontype(obj.getString("positiontype"));
						bean.setDescription(obj.getString("description"));
						bean.setCreatetime(obj.getString("createtime"));
						
						Message message = handler.obtainMessage();
						message.what = Constants.Success;
						message.obj = bean;
						handler.sendMessage(message);
					}
				}else{
					Message message = handler.obtainMessage();
					message.what = Constants.Failed;
					message.obj = "没有数据";
					handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message message = handler.obtainMessage();
				message.what = Constants.Failed;
				message.obj = "出错了!";
				handler.sendMessage(message);
			}
		}
	}
	
}
