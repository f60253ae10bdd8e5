/*
 * Lists the announcements pushed to the signed-in user, drawing already-opened ones in gray and
 * the rest in black bold. The constructor fills dbDatas with the ids stored in the local database
 * through packageAdInfoId, then creates the handler. getAdList shows progress and starts
 * AdListThread, which posts the uid, parses the JSON reply into AdListBean rows and reports
 * Success or Error. On Success the rows are added to mDatas and the list redraws; on Error the
 * text in the message is toasted and the activity finishes.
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
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.ligong.activity.JobAdActivity;
import com.symevex.ligong.activity.JobAdListActivity;
import com.symevex.ligong.activity.R;
import com.symevex.ligong.entity.AdListBean;
import com.symevex.ligong.entity.EnterprisePositionIdBean;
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

public class JobAdListAdapter extends RootAdapter {
	
	/**
	 * Holds only ids, kept in the positionId field of EnterprisePositionIdBean; getView compares
	 * them with each AdListBean's adId.
	 */
	public ArrayList <EnterprisePositionIdBean> dbDatas = new ArrayList<>(); //数据库中的数据
	
	public class AdListThread extends Thread {
		List<BasicNameValuePair> parame;
		public AdListThread(List<BasicNameValuePair> parame) {
			this.parame = parame;
		}
		
		@Override
		public void run() {
			super.run();
			String result = HttpUtil.postDataByUrl("http://jobs.campus.example/Mobilephone/android_push_information.asp", parame);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// Only rowcount picks the branch: zero or less becomes an Error with a
				// no-announcements text, and a row lacking infoid, infocap or createtime throws
				// and becomes an Error with a generic text.
				int size = jsonObject.getInt("rowcount");
				if (size > 0) {
					JSONArray jsonArray = jsonObject.getJSONArray("rows");
					ArrayList<AdListBean> rows = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb = jsonArray.getJSONObject(i);
						AdListBean listBean = new AdListBean();
						listBean.setAdId(jb.getString("infoid"));
						listBean.setTitile(jb.getString("infocap"));
						listBean.setTime(jb.getString("createtime"));
						rows.add(listBean);
					}
					
					Message msg = handler.obtainMessage();
					msg.what = Constants.Success;
					msg.obj = rows;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					// Every Error carries its text in obj because the handler calls
					// msg.obj.toString() on it.
					msg.what = Constants.Error;
					msg.obj = "暂无公告";
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = handler.obtainMessage();
				msg.what = Constants.Error;
				msg.obj = "出错了!";
				handler.sendMessage(msg);
			}
		}
	}
	
	public static class MyHolder{
		TextView nameTxt;
		TextView timeTxt;
	}
	DataBaseHelper helper;
	/**
	 * mDatas: 列表中的数据
	 */
	ArrayList<AdListBean> mDatas = new ArrayList<>(); 
	HandlerHelper handler = null;
	boolean isFirst = true;
	Activity mContext;
	
	public JobAdListAdapter(Activity activity, String url) {
		super(activity, url);
		mContext = activity;
		helper = new DataBaseHelper(mContext);
		// Loading the read ids before any request is sent means the first rows drawn are already
		// marked.
		packageAdInfoId();
		
		handler = new HandlerHelper(mContext)
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg); 
				switch (msg.what) {
				// The casts below rely on getAdList sending requests only from JobAdListActivity.
				case Constants.Success:
					// addAll adds to what mDatas already holds; nothing in this handler clears it
					// first.
					mDatas.addAll((ArrayList<AdListBean>) msg.obj);
					((JobAdListActivity)mContext).closeProgress();
					notifyDataSetChanged();
					break;
				case Constants.Error:
					((JobAdListActivity)mContext).closeProgress();
					Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					mContext.finish();
					break;
				}
			}
		};
	}

	@Override
	public void callBack(String result) {
	
	}
	
	/**
	 * @Function: getAdList()
	 * @Description: 获取数据,并放入mDatas集合中
	 */
	public void getAdList() {
		if (mContext instanceof JobAdListActivity) {
			((JobAdListActivity)mContext).showProgress();
			
			List<BasicNameValuePair> parame = new ArrayList<BasicNameValuePair>();
			parame.add(new BasicNameValuePair("uid", SessionApp.uid));
			
			AdListThread thread = new AdListThread(parame);
			thread.start();
		}	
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
		
		MyHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (MyHolder) convertView.getTag();
		} else {
			holder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adlist_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}
		
		// 已读过的公告显示为灰色不加粗
		boolean read = false;
		// Every stored id is checked for every bound row, with no stop at a match; with 50 stored
		// ids each bind does 50 comparisons. The texts set here are set again below in any case.
		for (int i = 0; i < dbDatas.size(); i ++) {
			if (dbDatas.get(i).getPositionId().equals(mDatas.get(position).getAdId())) {
				holder.nameTxt.getPaint().setFakeBoldText(false);
				holder.nameTxt.setTextColor(Color.GRAY);
				
				holder.timeTxt.getPaint().setFakeBoldText(false);
				holder.timeTxt.setTextColor(Color.GRAY);
				holder.nameTxt.setText(mDatas.get(position).getTitile());
				holder.timeTxt.setText(mDatas.get(position).getTime());
				read = true;
			} 
		}
		// Both styles are set explicitly because rows are recycled: a view last used for a read
		// item would otherwise keep its gray, non-bold look on an unread one, since
		// setFakeBoldText changes the TextView's Paint.
		if (!read) {
			holder.nameTxt.getPaint().setFakeBoldText(true); // 黑色粗体.
			holder.timeTxt.getPaint().setFakeBoldText(true); // 黑色粗体.
			holder.nameTxt.setTextColor(Color.BLACK);
			holder.timeTxt.setTextColor(Color.BLACK);
		}
		
		holder.nameTxt.setText(mDatas.get(position).getTitile());
		holder.timeTxt.setText(mDatas.get(position).getTime());
		
		// Set on every bind so a recycled row opens its current item; the id travels as the mid
		// extra and the zero arguments turn off transition animations.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 点击后跳转到公告详情页面
				Intent intent = new Intent(mContext, JobAdActivity.class);
				intent.putExtra("mid", mDatas.get(position).getAdId());
				mContext.startActivity(intent);
				mContext.overridePendingTransition(0, 0);
			}
		});
		
		return convertView;
	}

	/**
	 * @Function: packageAdInfoId()
	 * @Description: 把数据库中的infoid信息打包到dbDatas列表中
	 */
	public void packageAdInfoId() {
		// Reloads only while isFirst is true; clearing first keeps a repeated call from listing
		// ids twice. The id comes from column index 1, and the cursor is closed after the last
		// row.
		if (isFirst) {
			dbDatas.clear();
			Cursor cursor = helper.queryInfoidFromAd();
			while (cursor.moveToNext()) {
				EnterprisePositionIdBean bean = new EnterprisePositionIdBean();
				bean.setPositionId(cursor.getString(1));
				dbDatas.add(bean);
			}
			cursor.close();
		}
	}
	@Override
	public void parseCallBack(List list) {
		
	}

	@Override
	public void refresh() {
		notifyDataSetChanged();
	}
}
