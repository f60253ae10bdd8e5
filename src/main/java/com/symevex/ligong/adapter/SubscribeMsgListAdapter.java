/*
 * Lists the current user's booking messages fetched from a server, each with its date, reservation
 * id and content. getSubscribeMsgList shows the progress indicator and starts a worker thread that
 * posts the user id, parses a JSON array into string maps and sends them to the handler. The
 * handler appends the maps to mDatas and redraws on success, or closes the progress indicator,
 * shows a toast and finishes the activity on failure.
 */
package com.symevex.ligong.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.ligong.activity.R;
import com.symevex.ligong.activity.SubscribeMsgActivity;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;
import com.symevex.ligong.model.RootAdapter;
import com.symevex.ligong.tools.HandlerHelper;
import com.symevex.ligong.tools.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeMsgListAdapter extends RootAdapter {
	Activity mContext;
	HandlerHelper handler = null;
	boolean isFirst = true;
	/**
	 * Each map holds exactly the keys addDate, reservationId and content that the thread fills and
	 * getView reads.
	 */
	ArrayList<HashMap<String , String>> mDatas = new ArrayList<HashMap<String , String>>();

	public SubscribeMsgListAdapter(Activity context) {
		// No URL is given to the base class; the fetch URL is built into SubscribeMsgListThread.
		super(context, null);
		mContext = context;
		handler = new HandlerHelper(mContext) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case Constants.Success:
					// Appends, so each successful fetch adds its rows after those already shown.
					mDatas.addAll((ArrayList<HashMap<String , String>>) msg.obj);
					if (mContext instanceof SubscribeMsgActivity) {
						((SubscribeMsgActivity) mContext).closeProgress();
						notifyDataSetChanged();
					}
					break;
				// An empty array and a parse error both end here, so the activity closes.
				case Constants.Failed:
					((SubscribeMsgActivity) mContext).closeProgress();
					Toast.makeText(mContext, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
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
	 * Must be called from a SubscribeMsgActivity, because it casts the context to reach
	 * showProgress.
	 */
	public void getSubscribeMsgList() {
		((SubscribeMsgActivity) mContext).showProgress();
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// The server receives the session uid under the name xsXh.
		list.add(new BasicNameValuePair("xsXh", SessionApp.uid));
		new SubscribeMsgListThread(list).start();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder;
		if ((convertView == null) || (convertView.getTag() == null)) {
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.subscribemsglist_item,
					null);
			myHolder.addDate_tv = (TextView) convertView.findViewById(R.id.addDate_tv);
			myHolder.reservationId_tv = (TextView) convertView
					.findViewById(R.id.reservationId_tv);
			myHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		HashMap<String,String> yymsg = mDatas.get(position);
		
		myHolder.addDate_tv.setText( yymsg.get("addDate"));
		// The reservation id is wrapped in full-width parentheses; a missing key would show as
		// "null" inside them.
		myHolder.reservationId_tv.setText("（"+yymsg.get("reservationId")+"）");
		myHolder.content_tv.setText(yymsg.get("content"));

		return convertView;
	}

	public static class MyHolder {
		TextView addDate_tv;
		TextView reservationId_tv;
		TextView content_tv;
	}
	
	public class SubscribeMsgListThread extends Thread {
		List<BasicNameValuePair> parame;

		public SubscribeMsgListThread(List<BasicNameValuePair> parame) {
			this.parame = parame;
		}

		@Override
		public void run() {
			String result = HttpUtil.postDataByUrl(
					"http://consult.example/MB/Default.aspx?action=GET_STUDENT_MESSAGE_LIST", parame);
			JSONArray json;
			try {
				json = new JSONArray(result);
				// An empty array is not an error in parsing but is still sent as a failure with
				// its own message.
				if (json.length() > 0) {
					ArrayList<HashMap<String , String>> rows = new ArrayList<HashMap<String , String>>();
					for (int i = 0; i < json.length(); i++) {
						JSONObject jsonobj = json.getJSONObject(i);
						// getString throws when a key is missing, so one incomplete object fails
						// the whole fetch.
						HashMap<String,String> yymsg = new HashMap<String, String>();
						yymsg.put("addDate", jsonobj.getString("addDate"));
						yymsg.put("reservationId", jsonobj.getString("reservationId"));
						yymsg.put("content", jsonobj.getString("content"));
						rows.add(yymsg);
					}
					Message message = handler.obtainMessage();
					message.what = Constants.Success;
					message.obj = rows;
					handler.sendMessage(message);
				} else {
					Message message = handler.obtainMessage();
					message.what = Constants.Failed;
					message.obj = "暂时没有预约消息";
					handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Any JSON problem, including a reply that is not an array, is turned into the
				// same failure message.
				Message message = handler.obtainMessage();
				message.what = Constants.Failed;
				message.obj = "出错了!";
				handler.sendMessage(message);
			}
		}

	}
	
}
