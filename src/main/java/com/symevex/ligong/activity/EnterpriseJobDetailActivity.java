/*
 * Shows one job posting's company and position details and lets the signed-in user apply for it.
 * onCreate starts a worker thread that posts the position id, parses the first JSON row into the
 * shared bean field and sends a what code to the handler. The handler runs on the UI side, fills
 * the text views from that bean and records the position id in a local table chosen by the type
 * extra. The apply button starts a second thread whose result string becomes an Error or
 * Apply_Success message for the same handler.
 */
package com.symevex.ligong.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.ligong.entity.EnterpriseJobDetailBean;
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

public class EnterpriseJobDetailActivity extends BaseActivity implements View.OnClickListener

{
	EnterpriseJobDetailActivity mActivity;
	TextView titleNameTxt;
	/**
	 * Taken from the "positionid" extra in onCreate; sent as "pid" in both the detail and the
	 * apply requests.
	 */
	String positionId;
	/**
	 * From the "type" extra; compared with Constants.FullTime and Constants.PartTime to pick which
	 * local table records the viewed position id.
	 */
	int type;

	DataBaseHelper helper;

	ScrollView scrollView;
	Button applyBtn;
	
	TextView companyNameTxt;
	TextView orgIdTxt;
	TextView contactPersonTxt;
	TextView telTxt;
	TextView emailTxt;
	TextView urlTxt;
	TextView addressTxt;
	TextView postCodeTxt;
	TextView faxTxt;
	TextView regCapitalTxt;
	TextView companyTypeTxt;
	
	TextView positionTxt;
	TextView positionTypeTxt;
	TextView numberTxt;
	TextView sexTxt ;
	TextView majorTxt ;
	TextView educationTxt ;
	TextView regionTxt ;
	TextView paymentTxt ;
	TextView languageTxt;
	TextView computerTxt;
	TextView otherLanguageTxt ;
	TextView descriptionTxt ;
	TextView deadLineTxt ;
	TextView createTimeTxt ;
	TextView clickNumTxt ;
	TextView applyNumTxt ;
	LinearLayout introduceLay;
	

	/**
	 * Written by the detail thread and read by the handler after the Success message, so it is
	 * only filled in once that message has been sent.
	 */
	EnterpriseJobDetailBean bean = null;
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
		return R.layout.jobdetail_enterprise_layout;
	}

	public void applyEnterpriseJob() {
	}

	/**
	 * Binds every view the handler later fills; the textviewN ids are paired with fields by
	 * position in the layout, so changing the layout means re-checking this mapping.
	 */
	@Override
	protected void initUI() {
		titleNameTxt = (TextView)findViewById(R.id.titlename);
		titleNameTxt.setText("职位信息");
		scrollView = (ScrollView)findViewById(R.id.scrollview);
		applyBtn= (Button)findViewById(R.id.apply);
		applyBtn.setOnClickListener(this);
		
		companyNameTxt = (TextView)findViewById(R.id.textview3);
		orgIdTxt = (TextView)findViewById(R.id.textview4);
		contactPersonTxt = (TextView)findViewById(R.id.textview5);
		telTxt = (TextView)findViewById(R.id.textview6);
		emailTxt = (TextView)findViewById(R.id.textview7);
		urlTxt = (TextView)findViewById(R.id.textview8);
		addressTxt = (TextView)findViewById(R.id.textview9);
		postCodeTxt = (TextView)findViewById(R.id.textview10);
		faxTxt = (TextView)findViewById(R.id.textview11);
		regCapitalTxt = (TextView)findViewById(R.id.textview12);
		companyTypeTxt = (TextView)findViewById(R.id.textview13);
		
		positionTxt = (TextView)findViewById(R.id.textview15);
		positionTypeTxt = (TextView)findViewById(R.id.textview16);
		numberTxt = (TextView)findViewById(R.id.textview17);
		sexTxt = (TextView)findViewById(R.id.textview18);
		majorTxt = (TextView)findViewById(R.id.textview19);
		educationTxt = (TextView)findViewById(R.id.textview20);
		regionTxt = (TextView)findViewById(R.id.textview21);
		paymentTxt = (TextView)findViewById(R.id.textview22);
		languageTxt = (TextView)findViewById(R.id.language);
		computerTxt = (TextView)findViewById(R.id.computer);
		otherLanguageTxt = (TextView)findViewById(R.id.textview23);
		descriptionTxt = (TextView)findViewById(R.id.textview24);
		deadLineTxt = (TextView)findViewById(R.id.textview25);
		createTimeTxt = (TextView)findViewById(R.id.textview26);
		clickNumTxt = (TextView)findViewById(R.id.textview27);
		applyNumTxt = (TextView)findViewById(R.id.textview28);
		introduceLay = (LinearLayout) findViewById(R.id.introduce_lay);
		introduceLay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply:
			// Uses mActivity, which onCreate sets, to recolor the button as soon as it is pressed,
			// before any reply arrives.
			applyBtn.setTextColor(mActivity.getResources().getColor(R.color.apply_icon_txt_s));
			showProgress();
			List<BasicNameValuePair> parame2 = new ArrayList<BasicNameValuePair>();
			// The user id comes from the shared SessionApp state, not from this screen.
			parame2.add(new BasicNameValuePair("uid",SessionApp.uid));
			parame2.add(new BasicNameValuePair("pid",positionId));
			new ApplyEnterpriseJobThread(parame2).start();
			break;
		case R.id.introduce_lay:
			Intent intent_a2 = new Intent(mActivity, CompanyIntroduceActivity.class);
			// Passes the introduction text from the loaded bean to the introduction screen as the
			// "introduce" extra.
			intent_a2.putExtra("introduce", bean.getIntroduction());
			startActivity(intent_a2);
			overridePendingTransition(0, 0);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		helper = new DataBaseHelper(mActivity);
		// Both extras are read before the request is built, because the detail request needs the
		// position id.
		positionId =  this.getIntent().getExtras().getString("positionid");
		type = this.getIntent().getExtras().getInt("type");
		// The progress shown here is closed by whichever handler case receives the detail thread's
		// message.
		showProgress();
		List<BasicNameValuePair> parame3 = new ArrayList<BasicNameValuePair>();
		parame3.add(new BasicNameValuePair("pid",positionId));
		new EnterpriseJobDetailThread(parame3).start();
	}
	@Override
	public void back(View v) {
		this.finish();
	}
	/**
	 * Runs the detail request off the UI thread and reports only through handler messages; every
	 * path sends exactly one message.
	 */
	public class EnterpriseJobDetailThread extends Thread {

		List<BasicNameValuePair> parame;
		public EnterpriseJobDetailThread(List<BasicNameValuePair> parame){
			this.parame = parame;
		}
		@Override
		public void run() {
			super.run();
			String jsonStr = HttpUtil.postDataByUrl("http://portal.example/Mobilephone/android_position_detail.asp", parame);
			
			try {
				JSONObject obj = new JSONObject(jsonStr);
				// A rowcount of zero or less ends the request with NoRecord and the text "没有数据"
				// before the rows array is read.
				int count = obj.getInt("rowcount");
				if(count <= 0){
					Message message = handler.obtainMessage();
					message.what = Constants.NoRecord;
					message.obj = "没有数据";
					handler.sendMessage(message);
					return;
				}
				JSONArray array = obj.getJSONArray("rows");
				// Only the first row is used; any further rows are ignored.
				JSONObject json = array.getJSONObject(0);
				// optString returns an empty string when "result" is absent, so a normal data row
				// falls through to the else branch instead of throwing.
				String result = json.optString("result");
				if (result.equals("search_failure")) {
					Message message = handler.obtainMessage();
					message.what = Constants.NoRecord;
					message.obj = result;
					handler.sendMessage(message);
				}else if(result.equals("search_error")){
					Message message = handler.obtainMessage();
					message.what = Constants.Error;
					message.obj = result;
					handler.sendMessage(message);
		
				}else{
				bean = new EnterpriseJobDetailBean();
			   // getInt and getString throw JSONException when a key is missing, so one absent
			   // field sends the catch block's NoRecord message and leaves bean only partly
			   // filled.
			   bean.setPositionid(json.getInt("positionid"));
			   bean.setPosition(json.getString("position"));
			   bean.setPositiontype(json.getString("positiontype"));
			   bean.setNumber(json.getInt("number"));
			   bean.setSex(json.getString("sex"));
			   bean.setCreatetime(json.getString("createtime"));
			   bean.setDeadline(json.getString("deadline"));
			   bean.setMajor(json.getString("major"));
			   bean.setEducation(json.getString("education"));
			   bean.setRegion(json.getString("region"));
			   bean.setPayment(json.getString("payment"));
			   bean.setLanguage(json.getString("language"));
			   bean.setOtherlanguage(json.getString("otherlanguage"));
			   bean.setComputer(json.getString("computer"));
			   bean.setDescription(json.getString("description"));
			   bean.setClicknum(json.getInt("clicknum"));
			   bean.setApplynum(json.getInt("applynum"));
			   bean.setCompany(json.getString("company"));
			   bean.setOrgid(json.getString("orgid"));
			   bean.setAddress(json.getString("address"));
			   bean.setPostcode(json.getString("postcode"));
			   bean.setContactperson(json.getString("contactperson"));
			   bean.setTel(json.getString("tel"));
			   bean.setIspubtel(json.getString("ispubtel"));
			   bean.setFax(json.getString("fax"));
			   bean.setEmail(json.getString("email"));
			   bean.setUrl(json.getString("url"));
			   bean.setRegcapital(json.getString("regcapital"));
			   bean.setCompanytype(json.getString("companytype"));
			   bean.setIntroduction(json.getString("introduction"));
			   Message message = handler.obtainMessage();
				// Success carries no obj; the handler reads everything from bean.
				message.what = Constants.Success;
				handler.sendMessage(message);
				}
			
				} catch (JSONException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = Constants.NoRecord;
					message.obj = "出错了!";
					handler.sendMessage(message);
				}
			}
		}

	/**
	 * Routes worker results by msg.what; Success has no case of its own, so it lands in default
	 * together with any other unlisted code.
	 */
	HandlerHelper handler = new HandlerHelper(this){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// Default case fills the screen from bean and shows the hidden scroll view.
			default:
				closeProgress();
				scrollView.setVisibility(View.VISIBLE);
				
				
				companyNameTxt.setText(bean.getCompany());
				orgIdTxt.setText(bean.getOrgid());
				contactPersonTxt.setText(bean.getContactperson());
				telTxt.setText(bean.getTel());
				emailTxt.setText(bean.getEmail());
				urlTxt.setText(bean.getUrl());
				addressTxt.setText(bean.getAddress());
				postCodeTxt.setText(bean.getPostcode());
				faxTxt.setText(bean.getFax());
				regCapitalTxt.setText(bean.getRegcapital());
				companyTypeTxt.setText(bean.getCompanytype());
				
				positionTxt.setText(bean.getPosition());
				positionTypeTxt.setText(bean.getPositiontype());
				// Counts are ints, so string concatenation turns them into text; for example a
				// number of 3 shows as "3人".
				numberTxt.setText(bean.getNumber() + "人");
				sexTxt.setText(bean.getSex());
				majorTxt.setText(bean.getMajor() );
				educationTxt.setText(bean.getEducation() );
				regionTxt.setText(bean.getRegion() );
				paymentTxt.setText(bean.getPayment());
				languageTxt.setText( bean.getLanguage());
				computerTxt.setText(bean.getComputer());
				otherLanguageTxt.setText( bean.getOtherlanguage());
				// The description is rendered through Html.fromHtml, so markup in it is shown
				// formatted instead of as raw tags.
				descriptionTxt.setText(Html.fromHtml(bean.getDescription()));
				deadLineTxt.setText(bean.getDeadline() );
				createTimeTxt.setText(bean.getCreatetime());
				clickNumTxt.setText("已被浏览"+bean.getClicknum() + "次");
				applyNumTxt.setText(bean.getApplynum() + "人");
				// Records the viewed position id at most once per table: the check runs a query
				// first and inserts only when it finds no row. A type that is neither FullTime nor
				// PartTime records nothing.
				if (type == Constants.FullTime) {
					if(!checkPositionIdIsAddedToFullTime(String.valueOf(bean.getPositionid()))){
						helper.addPidToEnterpriseFullTime(String.valueOf(bean.getPositionid()));
					}
				}else if (type == Constants.PartTime) {
					if(!checkPositionIdIsAddedToPartTime(String.valueOf(bean.getPositionid()))){
						helper.addPidToEnterprisePartTime(String.valueOf(bean.getPositionid()));
					}
				}
				break;
			case Constants.Error:
				closeProgress();
				// An "apply_exist" reply disables the button as well as showing a toast; any other
				// Error text, such as "search_error" or "apply_failure", is shown as it came.
				if (msg.obj.equals("apply_exist")) {
					Toast.makeText(mActivity, "已申请!", Toast.LENGTH_SHORT
							).show();
					applyBtn.setEnabled(false);
				}else {
					Toast.makeText(mActivity, (String)msg.obj, Toast.LENGTH_SHORT
							).show();
				}
				
				break;
			case Constants.NoRecord:
				closeProgress();
				Toast.makeText(mActivity, (String)msg.obj, Toast.LENGTH_SHORT
						).show();
				break;
			// A successful apply also disables the button so the same position is not posted again
			// from this screen.
			case Constants.Apply_Success:
				closeProgress();
				applyBtn.setEnabled(false);
				Toast.makeText(mActivity, "申请成功", Toast.LENGTH_SHORT
						).show();
				break;
			}
		}
		
	};
	
	/**
	 * Returns true when the lookup cursor has one or more rows; the cursor is closed before
	 * returning, so callers get only the boolean.
	 */
	public boolean checkPositionIdIsAddedToFullTime(String positionId){
		Cursor cursor = helper.findPidFromEnterpriseFullTime(positionId);
		boolean isAdded = false;
	    if (cursor.getCount() > 0)isAdded = true;
		
		cursor.close();
		return isAdded;
		
	}
	
	public boolean checkPositionIdIsAddedToPartTime(String positionId){
		Cursor cursor = helper.findPidFromEnterprisePartTime(positionId);
		boolean isAdded = false;
		if (cursor.getCount() > 0)isAdded = true;
		
		cursor.close();
		return isAdded;
		
	}
	/**
	 * Posts uid and pid to the apply endpoint and maps the reply's "result" string to handler
	 * messages.
	 */
	public class ApplyEnterpriseJobThread extends Thread {

		List<BasicNameValuePair> parame;
		public ApplyEnterpriseJobThread(List<BasicNameValuePair> parame){
			this.parame = parame;
		}
		@Override
		public void run() {
			super.run();
			String jsonStr2 = HttpUtil.postDataByUrl("http://portal.example/Mobilephone/android_position_apply.asp", parame);
			// Declared outside the try so the checks after it can use the value; every path that
			// leaves the try without assigning it returns.
			String result;
			try {
				JSONObject obj = new JSONObject(jsonStr2);
				result = obj.getString("result");
				// "apply_exist" and "apply_failure" are sent as Error and stop the thread here,
				// before the checks below the try run.
				if (result.equals("apply_exist")) {
				  Message message2 = handler.obtainMessage();
				  message2.what = Constants.Error;
				  message2.obj = result;
				  handler.sendMessage(message2); 
				  return;
				}else if(result.equals("apply_failure")){
					  Message message2 = handler.obtainMessage();
					  message2.what = Constants.Error;
					  message2.obj = result;
				  handler.sendMessage(message2);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Unparseable replies, or a reply without "result", become an Error with the text
				// "出错了!".
				Message message2 = handler.obtainMessage();
				message2.what = Constants.Error;
				message2.obj = "出错了!";
				handler.sendMessage(message2);
				return;
			}
			 if(result.equals("apply_error")){
				  Message message2 = handler.obtainMessage();
				  message2.what = Constants.Error;
				  message2.obj = result;
				  handler.sendMessage(message2);
			  }else if(result.equals("apply_success")){
				  Message message = handler.obtainMessage();
					message.what = Constants.Apply_Success;
					message.obj = result;
					handler.sendMessage(message);
			   }
			}
		}
	}
