/*
 * Shows one consultant's profile and bookable time slots, and lets the logged-in student reserve
 * one slot. onCreate starts QueryTeacherDetailThread, which sends the profile, the photo bitmap
 * and the slot list to handler as separate messages. handler fills the text views, sets the photo
 * and adds a RadioButton for each slot. Touching a slot stores selectedTimeId and selectedtDate,
 * and the submit button reads these to build the request for SubmitYuyueThread, whose reply also
 * goes to handler. The button stays disabled while a submission runs and is re-enabled when its
 * reply or an Error message is handled.
 */
package com.symevex.ligong.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;
import com.symevex.ligong.tools.HandlerHelper;
import com.symevex.ligong.tools.HttpUtil;
import com.symevex.ligong.tools.ImageUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title 预约老师
 */
public class TeacherDetailActivity extends BaseActivity{
	
	private TextView titleNameTxt;
	
	private TextView teacher_name,teacher_conXl,teacher_conZc,teacher_conZj,teacher_conCynx,teacher_conZz,teacher_conGrjj,
		teacher_conHjqk,teacher_conLz,teacher_conZca,teacher_conLxdh,teacher_conDzyx,teacher_conWeibo,teacher_conQQ;
	private ImageView teacher_sexImg,teacher_photo;
	private RadioGroup times_rg;
	private RadioButton times_rb;
	/**
	 * The submit click checks for exactly this empty value before sending anything.
	 */
	private String selectedTimeId="";	// 默认没选态
	private String selectedtDate;		// 选择的预约日期
	private Button submitYuyue_btn;
	private String conId;
	/**
	 * Each entry holds the timeId and the combined date-and-description text of one slot, appended
	 * by handler as slots arrive.
	 */
	private ArrayList<HashMap<String,String>> mDatas = new ArrayList<HashMap<String,String>>();
	private ScrollView times_Childsv,times_Parentsv;
	
	@Override
	protected int getLayoutId() {
		return R.layout.teacher_detail;
	}

	@Override
	protected int getTitleType() {
		return TITLE_TYPE_NO_TITLE;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected void initUI() {
		// Activity UI配置
		titleNameTxt = (TextView)findViewById(R.id.titlename);
		titleNameTxt.setText("预约老师");
		
		// 初始化老师详细信息
		teacher_name 	= 	(TextView)findViewById(R.id.teacher_name);
		teacher_conXl 	= 	(TextView)findViewById(R.id.teacher_conXl);
		teacher_conZc 	= 	(TextView)findViewById(R.id.teacher_conZc);
		teacher_conZj 	= 	(TextView)findViewById(R.id.teacher_conZj);
		teacher_conCynx	= 	(TextView)findViewById(R.id.teacher_conCynx);
		teacher_conZz 	= 	(TextView)findViewById(R.id.teacher_conZz);
		teacher_conGrjj	= 	(TextView)findViewById(R.id.teacher_conGrjj);
		teacher_conHjqk	= 	(TextView)findViewById(R.id.teacher_conHjqk);
		teacher_conLz 	= 	(TextView)findViewById(R.id.teacher_conLz);
		teacher_conZca 	= 	(TextView)findViewById(R.id.teacher_conZca);
		teacher_conLxdh	= 	(TextView)findViewById(R.id.teacher_conLxdh);
		teacher_conDzyx	= 	(TextView)findViewById(R.id.teacher_conDzyx);
		teacher_conWeibo= 	(TextView)findViewById(R.id.teacher_conWeibo);
		teacher_conQQ 	=  	(TextView)findViewById(R.id.teacher_conQQ);
		teacher_sexImg 	= 	(ImageView)findViewById(R.id.teacher_sexImg);
		teacher_photo 	= 	(ImageView)findViewById(R.id.teacher_photo);
		times_rg		=	(RadioGroup)findViewById(R.id.times_rg);
		times_rg.setOrientation(RadioGroup.VERTICAL);
		// 联系这两个ScrollView
		times_Parentsv 	= 	(ScrollView)findViewById(R.id.times_Parentsv);
		times_Parentsv.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the outer ScrollView allows it to intercept touches again after the
				// inner one blocked it; returning false keeps normal scrolling.
				findViewById(R.id.times_Childsv).getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		times_Childsv 	= 	(ScrollView)findViewById(R.id.times_Childsv);
		times_Childsv.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false still lets the inner ScrollView scroll its own content.
				v.getParent().requestDisallowInterceptTouchEvent(true); // 父控件不能拦截子控件事件
				return false;
			}
		});
		
		submitYuyue_btn	=	(Button)findViewById(R.id.submitYuyue_btn);
		submitYuyue_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Sends only when a slot has been chosen; disabling the button first stops a
				// second tap from sending a duplicate request until handler re-enables it on the
				// 800 reply or on Error.
				if(!"".equals(selectedTimeId)){
					submitYuyue_btn.setEnabled(false);
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("conId",conId));
					params.add(new BasicNameValuePair("yyRq",selectedtDate));
					params.add(new BasicNameValuePair("sjId",selectedTimeId));
					// SessionApp.uid is sent as xsXh to identify the student.
					params.add(new BasicNameValuePair("xsXh",SessionApp.uid));
					new SubmitYuyueThread(params).start();
				}else{
					Toast.makeText(TeacherDetailActivity.this, "请先选择可预约的时间", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获得前一个Activity传过来的参数
		Intent it = getIntent();
		// A missing extra becomes the string 0, which is still sent as conId.
		conId 		= 	String.valueOf(it.getIntExtra("conId", 0));
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("conId",conId));
		new QueryTeacherDetailThread(params).start();
		try {
			new QueryTeacherDetailThread(params).join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @Title 获得老师详细信息与可预约的时间记录
	 */
	class QueryTeacherDetailThread extends Thread{
		List<BasicNameValuePair> params;
		public QueryTeacherDetailThread(List<BasicNameValuePair> params){
			this.params = params;
		}
		public void run(){
			// The same params list is posted to both the profile action and the time-list action.
			String detailstr = HttpUtil.postDataByUrl("http://consult.example/MB/Default.aspx?action=GET_CONSULTANT_INFO",params);
			InputStream isPic = null;
			Message message = handler.obtainMessage();
			try {
				JSONObject obj = new JSONObject(detailstr);
				message.what = Constants.Success;
				message.obj = obj;
				// If conZp is missing, the catch changes the message to Error even though obj is
				// already attached, so the profile texts are not filled.
				isPic = HttpUtil.getPicByUrl("http://consult.example/Images/ConsultantPhoto/" + obj.getString("conZp"));
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = Constants.Error;
			}
			// The profile message is sent before the photo and the slot list; the 300 photo
			// message is sent only when a picture stream was obtained.
			handler.sendMessage(message);
			
			if(isPic != null){
				Message messagePic = handler.obtainMessage();
				messagePic.what = 300;
				// The bitmap is decoded on this worker thread, so handler only has to set it.
				messagePic.obj 	= ImageUtil.getBitmapFromStream(isPic);
				handler.sendMessage(messagePic);
			}
			
			// 获得该老师可预约的时间
			Message message2 = handler.obtainMessage();
			// The slot list is requested even when the profile failed; a reply that does not parse
			// as a JSON array sends Error instead of 600.
			String timestr = HttpUtil.postDataByUrl("http://consult.example/MB/Default.aspx?action=GET_CONSULTANT_TIME_LIST",params);
			try {
				JSONArray array = new JSONArray(timestr);
				message2.what = 600;
				message2.obj = array;
			} catch (JSONException e) {
				message2.what = Constants.Error;
				e.printStackTrace();
			}
			handler.sendMessage(message2);
		}
	}
	
	/**
	 * @Title  处理从后台线程获取的数据
	 */
	HandlerHelper handler = new HandlerHelper(this){
		@Override
		public void handleMessage(Message msg) {
			// Each case matches a what value set by a worker thread: Success and 300 by the
			// profile query, 600 by the slot list, 800 by SubmitYuyueThread, and Error by any of
			// them.
			switch(msg.what){
			case Constants.Success: // 取得老师的详细信息
					try {
					JSONObject obj = (JSONObject)msg.obj;
					teacher_name.setText(obj.getString("conName"));

					// Any other conXb value, including an empty one, shows the sex_gril image.
					if("男".equals(obj.getString("conXb"))){
						teacher_sexImg.setImageResource(R.drawable.sex_boy);
					}else{
						teacher_sexImg.setImageResource(R.drawable.sex_gril);
					}
					teacher_conXl.setText("『学历』："+obj.getString("conXl"));
					teacher_conZc.setText("『职称』："+obj.getString("conZc"));
					teacher_conZj.setText("『职级』："+obj.getString("conZj"));
					// The years get spaces and a 年 suffix, so 5 shows as "『从业年限』： 5 年".
					teacher_conCynx.setText("『从业年限』： "+obj.getString("conCynx")+" 年");
					teacher_conZz.setText("『资质』："+obj.getString("conzz"));
					teacher_conGrjj.setText("『个人简介』："+obj.getString("conGrjj"));
					teacher_conHjqk.setText("『获奖情况』："+obj.getString("conHjqk"));
					teacher_conLz.setText("『论著』："+obj.getString("conLz"));
					teacher_conZca.setText("『专长』："+obj.getString("conZca"));
					teacher_conLxdh.setText("『电话』："+obj.getString("conLxdh"));
					teacher_conDzyx.setText("『邮箱』："+obj.getString("conDzyx"));
					teacher_conWeibo.setText("『微博』："+obj.getString("conWeibo"));
					teacher_conQQ.setText("『QQ』："+obj.getString("conQQ"));
					} catch (JSONException e) {
						Toast.makeText(TeacherDetailActivity.this, "出错了，请返回重新查看", Toast.LENGTH_SHORT).show();
					}
				break;
			case 300: // 取得老师图片
				Bitmap bitmap = (Bitmap)msg.obj;
				teacher_photo.setBackgroundDrawable(new BitmapDrawable(bitmap));
				break;
			case Constants.Error:
				Toast.makeText(TeacherDetailActivity.this, "出错了!", Toast.LENGTH_SHORT).show();
				// This is what re-enables the button when a submission reply fails to parse.
				submitYuyue_btn.setEnabled(true);
				break;
			case 600:	// 取得老师可预约的时间
				try {
					JSONArray array = (JSONArray)msg.obj;
					HashMap<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						String day = obj.getString("yyDate");
						JSONArray array2 = obj.getJSONArray("yyTimes");
						for(int j=0;j<array2.length();j++){
							JSONObject obj2  = array2.getJSONObject(j);
							// A fresh map for each slot keeps every mDatas entry separate.
							map = new HashMap<String, String>();
							map.put("timeId", obj2.getString("timeId"));
							// Date and description are joined by eight spaces; the touch listener
							// later cuts at the first four spaces to get the date back.
							map.put("timeDes", day+"        "+obj2.getString("timeDes"));
							mDatas.add(map);
							times_rb  = new RadioButton(TeacherDetailActivity.this);
							// The tag carries timeId, so a selection needs no lookup in mDatas.
							times_rb.setTag(obj2.getString("timeId"));
							times_rb.setText(day+"        "+obj2.getString("timeDes"));
							// The listener checks the button itself and consumes the touch by
							// returning true, and it also stops the outer ScrollView from taking
							// the gesture.
							times_rb.setOnTouchListener(new View.OnTouchListener() {
								public boolean onTouch(View v, MotionEvent event) {
									
									// 拦截父控件的TouchEvent事件
									RadioButton tempRB = (RadioButton)v;
									tempRB.setChecked( true);
									selectedTimeId = (String)tempRB.getTag();
									String textstr = (String)tempRB.getText();
									// For text "D        T", indexOf finds the four spaces right
									// after D, so selectedtDate becomes D.
									selectedtDate = textstr.substring(0,textstr.indexOf("    "));
									findViewById(R.id.times_Childsv).getParent().requestDisallowInterceptTouchEvent(true);
									return true;
								}
							});
							// Because the buttons are children of times_rg, checking one unchecks
							// the one checked before.
							times_rg.addView(times_rb);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 800:	// 申请预约结果
				JSONObject obj = (JSONObject)msg.obj;
				try {
					// Only a result of apply_success counts as success; any other result shows the
					// server's msg text.
					if("apply_success".equals(obj.getString("result"))){
						Toast.makeText(TeacherDetailActivity.this, "申请成功！\n可以在我的消息中查看预约结果。", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(TeacherDetailActivity.this, "申请失败！\n"+obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// This is reached when result, or msg on failure, is missing from the reply.
					Toast.makeText(TeacherDetailActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
				}
				// The button is re-enabled whatever the outcome, so the student can try again.
				submitYuyue_btn.setEnabled(true);
				break;
			default:break;
			}
		}
	};
	
	/**
	 * @Title 预约提交申请
	 */
	class SubmitYuyueThread extends Thread{
		List<BasicNameValuePair> params;
		public SubmitYuyueThread(List<BasicNameValuePair> params){
			this.params = params;
		}
		
		public void run() {
			// A reply that is not a JSON object becomes Error, which also re-enables the submit
			// button.
			String detailstr = HttpUtil.postDataByUrl("http://consult.example/MB/Default.aspx?action=ADD_STUDENT_RESERVATION",params);
			Message message = handler.obtainMessage();
			try {
				JSONObject obj = new JSONObject(detailstr);
				message.what = 800;
				message.obj = obj;
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = Constants.Error;
			}
			handler.sendMessage(message);
		}
		
	}
}
