/*
 * Lists the consultants available on a chosen date and opens a detail screen when one is tapped.
 * getTeacherList posts the query date from a worker thread, which parses the JSON array into
 * TeacherInfoBean objects and hands them to the handler. On success the handler appends them and
 * redraws; on an empty result or a parse error it closes the progress indicator, shows a toast and
 * finishes the TeacherListActivity that hosts the adapter.
 */
package com.symevex.ligong.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.ligong.activity.R;
import com.symevex.ligong.activity.TeacherDetailActivity;
import com.symevex.ligong.activity.TeacherListActivity;
import com.symevex.ligong.entity.TeacherInfoBean;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.model.RootAdapter;
import com.symevex.ligong.tools.HandlerHelper;
import com.symevex.ligong.tools.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherListAdapter extends RootAdapter {

	Activity mContext;
	HandlerHelper handler = null;
	boolean isFirst = true;
	/**
	 * Consultants returned by the server; positions index straight into this list, and only the
	 * handler adds to it.
	 */
	ArrayList<TeacherInfoBean> mDatas = new ArrayList<TeacherInfoBean>();

	public TeacherListAdapter(Activity context) {
		super(context, null);
		mContext = context;
		handler = new HandlerHelper(mContext) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case Constants.Success:
					// Appends, so querying a second date adds its consultants after the first
					// date's ones.
					mDatas.addAll((ArrayList<TeacherInfoBean>) msg.obj);
					// The list is only redrawn when hosted by this activity; otherwise the rows
					// are stored but not shown.
					if (mContext instanceof TeacherListActivity) {
						((TeacherListActivity) mContext).closeProgress();
						notifyDataSetChanged();
					}
					break;
				case Constants.Failed:
					((TeacherListActivity) mContext).closeProgress();
					Toast.makeText(mContext, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
					// An empty list also lands here, so the user is sent back to pick another
					// date.
					mContext.finish();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void parseCallBack(List list) {
		
	}

	@Override
	public void callBack(String jsonStr) {
		
	}
	
	@Override
	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * queryDate is passed on unchanged as the request parameter; any formatting must be done by
	 * the caller.
	 */
	public void getTeacherList(String queryDate) {
		((TeacherListActivity) mContext).showProgress();
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("queryDate", queryDate));
		new TeacherListThread(list).start();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener below can read the consultant for this row.
		final TeacherInfoBean teacher = mDatas.get(position);
		MyHolder myHolder;
		if ((convertView == null) || (convertView.getTag() == null)) {
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.teacherlist_item,
					null);
			myHolder.conName = (TextView) convertView.findViewById(R.id.teacher_name);
			// The row's container is kept as a plain View, since only its click listener is used.
			myHolder.teach_rl = convertView.findViewById(R.id.teach_rl);
			myHolder.conSex = (TextView) convertView
					.findViewById(R.id.teacher_sex);
			myHolder.conSexImg = (ImageView) convertView.findViewById(R.id.teacher_sexImg);
			myHolder.conInfo = (TextView) convertView.findViewById(R.id.teacher_info);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		myHolder.conName.setText(teacher.getConName());
		myHolder.conSex.setText("("+teacher.getConSex()+")");
		
		// Only an exact match of the literal gets the sex_boy icon; any other value, including
		// null, gets sex_gril.
		if("男".equals(teacher.getConSex())){
			myHolder.conSexImg.setImageResource(R.drawable.sex_boy);
		}else{
			myHolder.conSexImg.setImageResource(R.drawable.sex_gril);
		}
		myHolder.conInfo.setText(teacher.getConInfo());

		// A new listener is set on every bind, so a recycled row always opens the consultant it
		// now shows.
		myHolder.teach_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, TeacherDetailActivity.class);
				// Only the consultant id is passed; the detail screen gets everything else itself.
				i.putExtra("conId", teacher.getConId());
				mContext.startActivity(i);
				mContext.overridePendingTransition(0, 0);
			}
		});
		
		return convertView;
	}

	public static class MyHolder {
		View teach_rl;
		TextView conName;
		TextView conSex;
		ImageView conSexImg;
		TextView conInfo;
	}
	
	public class TeacherListThread extends Thread {
		List<BasicNameValuePair> parame;

		public TeacherListThread(List<BasicNameValuePair> parame) {
			this.parame = parame;
		}

		@Override
		public void run() {
			String result = HttpUtil.postDataByUrl(
					"http://consult.example/MB/Default.aspx?action=GET_CONSULTANT_LIST", parame);
			JSONArray json;
			try {
				// A reply that is not a JSON array throws here and is reported through the error
				// branch.
				json = new JSONArray(result);
				if (json.length() > 0) {
					ArrayList<TeacherInfoBean> teachers = new ArrayList<TeacherInfoBean>();
					for (int i = 0; i < json.length(); i++) {
						JSONObject jsonobj = json.getJSONObject(i);
						TeacherInfoBean teacher = new TeacherInfoBean();
						// getInt throws when conId is missing or not numeric, which fails the
						// whole list.
						teacher.setConId(jsonobj.getInt("conId"));
						teacher.setConName(jsonobj.getString("conName"));
						teacher.setConSex(jsonobj.getString("conSex"));
						// The conGrjj field from the server is stored as the consultant info shown
						// under the name.
						teacher.setConInfo(jsonobj.getString("conGrjj"));
						teachers.add(teacher);
					}
					Message message = handler.obtainMessage();
					message.what = Constants.Success;
					message.obj = teachers;
					handler.sendMessage(message);
				} else {
					// No consultants for the date is sent as a failure, which closes the screen
					// after the toast.
					Message message = handler.obtainMessage();
					message.what = Constants.Failed;
					message.obj = "暂时没有可预约老师，请返回重新选择日期！";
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
