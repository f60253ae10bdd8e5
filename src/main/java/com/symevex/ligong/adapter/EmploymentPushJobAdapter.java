/*
 * Shows jobs pushed to the current user. They are fetched by posting the session uid on a
 * background thread, and the parsed rows are handed to a handler. getEmploymentPushJob starts the
 * request only when the context is EmploymentPushJobActivity. The thread fills a fresh list and
 * sends it in a Success message, or sends Failed when rowcount is not positive or the JSON can't
 * be read. The handler replaces the contents of mDatas and redraws; callBack, parseCallBack and
 * refresh do nothing.
 */
package com.symevex.ligong.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.ligong.activity.EmploymentJobDetailActivity;
import com.symevex.ligong.activity.EmploymentPushJobActivity;
import com.symevex.ligong.activity.R;
import com.symevex.ligong.entity.PushJobListBean;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;
import com.symevex.ligong.model.RootAdapter;
import com.symevex.ligong.tools.HandlerHelper;
import com.symevex.ligong.tools.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmploymentPushJobAdapter extends RootAdapter {

	Activity mContext;
	/**
	 * Rows shown by the list. They are cleared and refilled only in the handler's Success case,
	 * and SessionApp keeps a reference to this same list.
	 */
	public ArrayList<PushJobListBean> mDatas;
	String url;

	public EmploymentPushJobAdapter(Activity context, String url) {
		super(context, url);
		mDatas = new ArrayList<PushJobListBean>();
		mContext = context;
		this.url = url;
	}

	@Override
	public void callBack(String result) {

	}

	@Override
	public void parseCallBack(List result) {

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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder holder = null;
		// The holder is kept as the view's plain tag, so a reused row view keeps its three
		// TextViews and skips inflating the layout again.
		if (convertView == null || convertView.getTag() == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fulltime_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.positionTxt = (TextView) convertView.findViewById(R.id.position);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else
			holder = (MyHolder) convertView.getTag();

		holder.nameTxt.setText(mDatas.get(position).getCompany());
		holder.positionTxt.setText(mDatas.get(position).getPosition());
		holder.timeTxt.setText(mDatas.get(position).getCreateTime());

		// Only positionid is passed. Unlike the full-time and part-time lists, no type extra is
		// set.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, EmploymentJobDetailActivity.class);
				intent.putExtra("positionid", mDatas.get(position).getPositionId());
				mContext.startActivity(intent);
				mContext.overridePendingTransition(0, 0);
			}

		});

		return convertView;
	}

	public static class MyHolder {
		TextView nameTxt;
		TextView positionTxt;
		TextView timeTxt;
	}

	/**
	 * Unless the context is EmploymentPushJobActivity, nothing happens, not even the request. The
	 * uid is read from SessionApp at call time.
	 */
	public void getEmploymentPushJob(){
		if(mContext instanceof EmploymentPushJobActivity){
			((EmploymentPushJobActivity)mContext).showProgress();
			
			final List<BasicNameValuePair> parame=new ArrayList<BasicNameValuePair>();
			parame.add(new BasicNameValuePair("uid", SessionApp.uid));		
			new GetEmploymentPushJobThread(parame).start();
		}
	}
	
	
	/**
	 * Receives the messages posted by GetEmploymentPushJobThread. The contents of mDatas change
	 * only in here, not on the worker thread.
	 */
	HandlerHelper handler=new HandlerHelper(mContext){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent with the parsed rows, which replace mDatas here on the main thread.
			case Constants.Success:
				mDatas.clear();
				mDatas.addAll((ArrayList<PushJobListBean>) msg.obj);
				if(mContext instanceof EmploymentPushJobActivity){
					((EmploymentPushJobActivity)mContext).closeProgress();
				}
				notifyDataSetChanged();
				break;

			
			// Sent when rowcount is not positive or the answer can't be read: the user is told there
			// is no push data and the activity closes.
			case Constants.Failed:
				if(mContext instanceof EmploymentPushJobActivity){
					((EmploymentPushJobActivity)mContext).closeProgress();
				}
				Toast.makeText(mContext, "暂无推送数据!", Toast.LENGTH_SHORT).show();
				// Closing the screen on failure means no empty push list is left open.
				mContext.finish();
				break;

			default:
				break;
			}
		
		}
		
		
	};

	/**
	 * Runs the blocking HTTP post off the calling thread and reports its outcome only through
	 * handler messages.
	 */
	public class GetEmploymentPushJobThread extends Thread{
		
		 List<BasicNameValuePair> parame;
		public GetEmploymentPushJobThread(List<BasicNameValuePair> parame) {
			this.parame=parame;
		}

		@Override
		public void run() {
			String result=HttpUtil.postDataByUrl("http://campus.example/Mobilephone/android_push_office.asp", parame);
			try {
				JSONObject js=new JSONObject(result);
				// getInt throws JSONException when rowcount is missing or not a number, which
				// sends Failed below.
				int total=js.getInt("rowcount");
				// This tests rowcount, not the length of rows. A positive rowcount with an empty
				// array still sends Constants.Success.
				if(total>0){
					JSONArray json = js.getJSONArray("rows");
					// A new list is filled here instead of mDatas, so the adapter's list is not
					// touched from this thread.
					ArrayList<PushJobListBean> rows = new ArrayList<PushJobListBean>();
					for (int i = 0; i < json.length(); i++) {
						JSONObject object = json.getJSONObject(i);
						PushJobListBean bean = new PushJobListBean();
						bean.setPositionId(object.getString("positionid"));								
						bean.setPositionType(object.getString("positiontype"));
						bean.setCompany(object.getString("company"));
						bean.setPosition(object.getString("position"));
						bean.setMajor(object.getString("major"));		
						bean.setCreateTime(object.getString("createtime"));
						rows.add(bean);
					}
					
					// Only the reference is stored. The parsed rows reach that list when the
					// handler copies them into mDatas.
					SessionApp.employmentPushJobData = mDatas;
					Message msg=handler.obtainMessage();
					msg.what=Constants.Success;
					msg.obj=rows;
					handler.sendMessage(msg);
				}
				else{
					Message msg=handler.obtainMessage();
					msg.what=Constants.Failed;
					handler.sendMessage(msg);
				}
				

			} catch (JSONException e) {
				// A row missing any of the six keys also ends up here, so one bad row discards the
				// whole response.
				e.printStackTrace();
				Message msg=handler.obtainMessage();
				msg.what=Constants.Failed;
				handler.sendMessage(msg);
			}
		
		}
		
	}



	@Override
	public void refresh() {
		
	}
}
