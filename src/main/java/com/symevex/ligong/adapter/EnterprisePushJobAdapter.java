/*
 * Fetches the job pushes sent to the signed-in user and shows them as a clickable list.
 * getEnterprisePushJob shows the activity's progress indicator and starts
 * getEnterprisePushJobThread. That thread posts the uid, parses the JSON reply into
 * PushJobListBean rows and reports Success with the rows, or Failed, through handler.
 * handleMessage replaces mDatas, which getCount, getItem and getView read, and closes the progress
 * indicator; on Failed it shows a toast and finishes the activity.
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

import com.symevex.ligong.activity.EnterpriseJobDetailActivity;
import com.symevex.ligong.activity.EnterprisePushJobActivity;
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

public class EnterprisePushJobAdapter extends RootAdapter {
	
	/**
	 * The worker never changes mDatas or any view; it builds a fresh list and hands it over, so
	 * the adapter's data changes only inside handleMessage.
	 */
	public class getEnterprisePushJobThread extends Thread {
		List<BasicNameValuePair> parame;

		public getEnterprisePushJobThread(List<BasicNameValuePair> parame) {
			this.parame = parame;
		}
		@Override
		public void run() {
			super.run();
			String result = HttpUtil.postDataByUrl("http://jobs.campus.example/Mobilephone/android_push_enterprise.asp", parame);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// rowcount, not the length of rows, picks the branch: rowcount 0 is reported as
				// Failed, while rowcount 3 with two entries in rows gives a two-item list.
				int size = jsonObject.getInt("rowcount");
				if (size > 0) {
					
					JSONArray jsonArray = jsonObject.getJSONArray("rows"); 	//获取json的数组
					ArrayList<PushJobListBean> rows = new ArrayList<PushJobListBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb = jsonArray.getJSONObject(i);
						PushJobListBean pushJobListBean = new PushJobListBean();
						// Each key is read with getString, so one row lacking any of these six
						// keys throws JSONException and the whole reply ends as Failed.
						pushJobListBean.setPositionId(jb.getString("positionid"));
						pushJobListBean.setPositionType(jb.getString("positiontype"));
						pushJobListBean.setCompany(jb.getString("company"));
						pushJobListBean.setPosition(jb.getString("position"));
						pushJobListBean.setMajor(jb.getString("major"));
						pushJobListBean.setCreateTime(jb.getString("createtime"));
						rows.add(pushJobListBean);
					}
					// This stores a reference to the adapter's own list, not to rows, so
					// SessionApp sees whatever mDatas holds once the handler has refilled it.
					SessionApp.enterprisePushJobData = mDatas;
					Message msg = handler.obtainMessage();	//通知可以传递数据
					
					msg.what = Constants.Success;
					msg.obj = rows;
					handler.sendMessage(msg);
				}else {
					Message msg = handler.obtainMessage();
					msg.what = Constants.Failed;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = handler.obtainMessage();
				msg.what = Constants.Failed;
				handler.sendMessage(msg);
			}
			
		}
		
	}
	
	HandlerHelper handler;
	public static class MyHolder{
		TextView nameTxt;
		TextView positionTxt;
		TextView timeTxt;
	}

	Activity mContext;
	public ArrayList <PushJobListBean> mDatas;
	String url;
	
	public EnterprisePushJobAdapter(Activity activity, String url) {
		super(activity, url);
		handler = new HandlerHelper(mContext)
		{
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constants.Success:
					// Clearing first makes each successful fetch replace the list: with 5 old rows
					// and 3 new ones, getCount then returns 3.
					mDatas.clear();
					mDatas.addAll((ArrayList<PushJobListBean>) msg.obj);
					// Matches the check in getEnterprisePushJob, so closeProgress only runs where
					// showProgress did.
					if (mContext instanceof EnterprisePushJobActivity) {
						((EnterprisePushJobActivity)mContext).closeProgress();
						notifyDataSetChanged();
					}
					break;
				case Constants.Failed:
					if (mContext instanceof EnterprisePushJobActivity) {
						((EnterprisePushJobActivity)mContext).closeProgress();
						Toast.makeText(mContext, "暂无推送数据!", Toast.LENGTH_SHORT).show();
						mContext.finish();
					}
					break;
				}
			}
		};
		mDatas = new ArrayList<PushJobListBean>();
		mContext = activity;
		this.url = url;
	}
	
	@Override
	public void callBack(String result) {
		
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}
	
	/**
	 * @Function: getEnterprisePushJob()
	 * @Description: 发送http请求,获取企业推送的职位数据
	 *				 放入mDatas集合中
	 */
	public void getEnterprisePushJob() {
		// From any other activity this call sends nothing and shows no progress indicator; showing
		// it before start() means the handler's closeProgress comes after it.
		if (mContext instanceof EnterprisePushJobActivity) {
			((EnterprisePushJobActivity)mContext).showProgress();
			
			List <BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			//需要传递的参数值应该是session中保存的全局变量的值
			params.add(new BasicNameValuePair("uid", SessionApp.uid));
			
			getEnterprisePushJobThread thread = new getEnterprisePushJobThread(params);
			thread.start();
		}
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
		MyHolder holder;
		// A recycled row is reused only if it carries a MyHolder tag; otherwise fulltime_item is
		// inflated and its three TextViews are cached so later binds skip findViewById.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MyHolder) convertView.getTag();
		} else {
			holder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fulltime_item, null);
			
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.positionTxt = (TextView) convertView.findViewById(R.id.position);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}
		
		holder.nameTxt.setText(mDatas.get(position).getCompany());
		holder.positionTxt.setText(mDatas.get(position).getPosition());
		holder.timeTxt.setText(mDatas.get(position).getCreateTime());
		
		// The listener is set on every bind because a recycled row may now stand for another
		// position; the zero arguments turn off the transition animations.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						EnterpriseJobDetailActivity.class);
				intent.putExtra("positionid", mDatas.get(position).getPositionId());
				mContext.startActivity(intent);
				mContext.overridePendingTransition(0, 0);
			}
		});
		return convertView;
	}
	
	@Override
	public void parseCallBack(List list) {
		
	}
	
	@Override
	public void refresh() {
		notifyDataSetChanged();
	}
}
