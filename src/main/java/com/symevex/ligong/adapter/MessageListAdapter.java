/*
 * Shows the push messages fetched from a server as a list, drawing unread ones in bold black and
 * read ones in gray. The hosting activity calls getMessageList, which posts the user id from a
 * worker thread; the parsed rows come back as a Message to the handler, which appends them to
 * mDatas and redraws. Read state comes from dbDatas, loaded from the local message table by
 * packageMessagePid, and tapping a row stores its position id there before opening the job detail
 * screen.
 */
package com.symevex.ligong.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.ligong.activity.EnterpriseJobDetailActivity;
import com.symevex.ligong.activity.MyMessageEnterprisePushActivity;
import com.symevex.ligong.activity.R;
import com.symevex.ligong.entity.MyMessagePushEnterpriseBean;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;
import com.symevex.ligong.model.RootAdapter;
import com.symevex.ligong.sqlhelper.DataBaseHelper;
import com.symevex.ligong.tools.HandlerHelper;
import com.symevex.ligong.tools.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListAdapter extends RootAdapter {

	Activity mContext;
	HandlerHelper handler = null;
	/**
	 * Only checked by packageMessagePid: while it is true, dbDatas is not cleared before the table
	 * is read again.
	 */
	boolean isFirst = true;
	/**
	 * Rows fetched from the server; list positions index straight into this list, and it is only
	 * changed in the handler.
	 */
	ArrayList<MyMessagePushEnterpriseBean> mDatas = new ArrayList<MyMessagePushEnterpriseBean>();
	DataBaseHelper helper;
	/**
	 * Position ids already stored in the local message table; getView treats a row whose id is
	 * here as read.
	 */
	public ArrayList<MyMessagePushEnterpriseBean> dbDatas = new ArrayList<MyMessagePushEnterpriseBean>();
	public MessageListAdapter(Activity context, String url) {
		super(context, url);
		mContext = context;
		helper = new DataBaseHelper(mContext);
		// Runs before any fetch, so dbDatas is already filled when the first rows are drawn.
		packageMessagePid();
		handler = new HandlerHelper(mContext) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case Constants.Success:
					// Appends rather than replaces, so a second successful fetch places its rows
					// after the earlier ones.
					mDatas.addAll((ArrayList<MyMessagePushEnterpriseBean>) msg.obj);
					// The list is only redrawn when hosted by this activity; otherwise the rows
					// are added but not shown until something else calls notifyDataSetChanged.
					if (mContext instanceof MyMessageEnterprisePushActivity) {
						((MyMessageEnterprisePushActivity) mContext)
								.closeProgress();
						notifyDataSetChanged();
					}
					break;
				case Constants.Failed:
					((MyMessageEnterprisePushActivity) mContext).closeProgress();
					Toast.makeText(mContext, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
					// Both an empty result and a parse error end here, so the screen closes after
					// the toast.
					mContext.finish();
					break;
				default:
					break;
				}
			}
		};
	}
	
	public void packageMessagePid(){
		if(!isFirst)
			dbDatas.clear();
		Cursor cursor= helper.queryMidFromMyMessage();
		while (cursor.moveToNext()) {
			MyMessagePushEnterpriseBean myPush = new MyMessagePushEnterpriseBean();
			// Only the position id, read from column 1 of each row, is filled in; the other bean
			// fields stay unset.
			myPush.setPositionId(cursor.getString(1));
			dbDatas.add(myPush);
		}
		cursor.close();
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
		// mDatas is set when the adapter is created, so in practice this returns its size.
		return mDatas == null ? 0 : mDatas.size();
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
	 * Shows the progress indicator and starts the fetch; the indicator is closed again by the
	 * handler on either outcome.
	 */
	public void getMessageList() {
		((MyMessageEnterprisePushActivity) mContext).showProgress();
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("uid", SessionApp.uid));
		new MyMessagePushEnterpriseThread(list).start();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyHolder myHolder;
		if ((convertView == null) || (convertView.getTag() == null)) {
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mymessage_enterprisepush_layout, null);
			myHolder.timeTxt = (TextView) convertView.findViewById(R.id.time);
			myHolder.contentTxt = (TextView) convertView
					.findViewById(R.id.content);
			myHolder.linkLay = (LinearLayout) convertView.findViewById(R.id.link_lay);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		// n counts the entries checked before a match; a match breaks before n++ runs, so n only
		// reaches dbDatas.size() when nothing matched.
		int n = 0;
		for(MyMessagePushEnterpriseBean dbBean : dbDatas){
			if(dbBean.getPositionId().equals(mDatas.get(position).getPositionId())){
				myHolder.timeTxt.getPaint().setFakeBoldText(false); //取消字体加粗
				myHolder.contentTxt.getPaint().setFakeBoldText(false); //取消字体加粗
				myHolder.timeTxt.setTextColor(Color.GRAY);
				myHolder.contentTxt.setTextColor(Color.GRAY);
				break;
			}
			n++;
		}
		// Example: with three stored ids and a match at index 1, n is 1 and the row stays gray;
		// with no match n is 3 and the row turns bold black. An empty dbDatas gives n == 0 ==
		// size, so every row is bold.
		if(n == dbDatas.size()){
			myHolder.timeTxt.getPaint().setFakeBoldText(true); //设置字体加粗
			myHolder.contentTxt.getPaint().setFakeBoldText(true); //设置字体加粗
			myHolder.timeTxt.setTextColor(Color.BLACK);
			myHolder.contentTxt.setTextColor(Color.BLACK);
		}
		myHolder.timeTxt.setText(mDatas.get(position).getCreatetime());
		myHolder.contentTxt.setText(mDatas.get(position).getContent());
		myHolder.linkLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id is inserted only once; the row keeps its bold style until
				// packageMessagePid reloads dbDatas and the list is redrawn.
				if(!checkPositionIdIsAddedToMyMessage(mDatas.get(position).getPositionId()))
				helper.addMidToMyMessage(mDatas.get(position).getPositionId());
				Intent i = new Intent(mContext, EnterpriseJobDetailActivity.class);
				// The detail screen receives the fixed type 21 along with the position id.
				i.putExtra("type", 21);
				i.putExtra("positionid", mDatas.get(position).getPositionId());
				mContext.startActivity(i);
				mContext.overridePendingTransition(0, 0);
			}
		});
		return convertView;
	}
	
	/**
	 * 判断职位编号是否收藏在数据库
	 * @param ato_id
	 * @return true 在，false 不在
	 */
	public boolean checkPositionIdIsAddedToMyMessage(String ato_id) {
		boolean flag = false;
		Cursor cursor = helper.findPidFromMyMessage(ato_id);
		// Any matching row counts as stored; the cursor is closed before the result is returned.
		if (cursor.getCount() > 0) {
			flag = true;
		}
		cursor.close();

		return flag;
	}

	public static class MyHolder {
		TextView contentTxt;
		TextView timeTxt;
		LinearLayout linkLay;
	}

	/**
	 * Does the network call and parsing off the UI thread and only hands the finished rows to the
	 * handler.
	 */
	public class MyMessagePushEnterpriseThread extends Thread {
		List<BasicNameValuePair> parame;

		public MyMessagePushEnterpriseThread(List<BasicNameValuePair> parame) {
			this.parame = parame;
		}

		@Override
		public void run() {
			super.run();
			String result = HttpUtil.postDataByUrl(
					"http://jobs.example/Mobilephone/android_push_message.asp", parame);
			JSONObject json;
			try {
				json = new JSONObject(result);
				// A rowcount of zero or less is reported as a failure with a fixed message, which
				// closes the screen.
				if (json.getInt("rowcount") > 0) {
					JSONArray msgArray = json.getJSONArray("rows");
					ArrayList<MyMessagePushEnterpriseBean> rows = new ArrayList<MyMessagePushEnterpriseBean>();
					// The loop bound is rowcount, not the array length; if "rows" has fewer
					// entries, getJSONObject throws and the error branch below runs.
					for (int i = 0; i < json.getInt("rowcount"); i++) {
						JSONObject msgJson = msgArray.getJSONObject(i);
						MyMessagePushEnterpriseBean push = new MyMessagePushEnterpriseBean();
						push.setPositionId(msgJson.getString("positionid"));
						push.setContent(msgJson.getString("content"));
						push.setCreatetime(msgJson.getString("createtime"));
						rows.add(push);
					}
					Message message = handler.obtainMessage();
					message.what = Constants.Success;
					message.obj = rows;
					handler.sendMessage(message);
				} else {
					Message message = handler.obtainMessage();
					message.what = Constants.Failed;
					message.obj = "没有消息";
					handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed reply or a missing field takes the same failure path as an empty
				// list.
				Message message = handler.obtainMessage();
				message.what = Constants.Failed;
				message.obj = "出错了!";
				handler.sendMessage(message);
			}
		}

	}
}
