/*
 * Lists the lecture events pushed to the signed-in user, drawing those whose ids are stored in the
 * local database in gray and the rest in black bold. The constructor loads those ids into dbDatas
 * through packageLectureActid before creating the handler. getLectureList shows progress and
 * starts LectureListThread, which posts the uid, parses the JSON reply into LectureListBean rows
 * and reports Success or Failed. On Success the rows are added to mDatas and the list redraws; on
 * Failed the message text is toasted and the activity finishes.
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

import com.symevex.ligong.activity.LectureActivity;
import com.symevex.ligong.activity.LectureListActivity;
import com.symevex.ligong.activity.R;
import com.symevex.ligong.entity.LectureDetailBean;
import com.symevex.ligong.entity.LectureListBean;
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

public class LectureListAdapter extends RootAdapter {
	
	/**
	 * The worker only builds a new list and sends it through handler; mDatas changes only in
	 * handleMessage.
	 */
	public class LectureListThread extends Thread {
		List <BasicNameValuePair> parame;

		public LectureListThread(List<BasicNameValuePair> parame) {
			this.parame = parame;
		}
		
		@Override
		public void run() {
			super.run();
			String result = HttpUtil.postDataByUrl("http://jobs.campus.example/Mobilephone/android_push_activity.asp", parame);
			
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// Only rowcount picks the branch: zero or less becomes Failed with a no-lectures
				// text, and a row missing actid, actcap or createtime throws and becomes Failed
				// with a generic text. Both carry text because the handler toasts msg.obj.
				int size = jsonObject.getInt("rowcount");
				if (size > 0) {
					
					JSONArray jsonArray = jsonObject.getJSONArray("rows");
					ArrayList<LectureListBean> rows = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb = jsonArray.getJSONObject(i);
						
						LectureListBean listBean = new LectureListBean();
						listBean.setActId(jb.getString("actid"));
						listBean.setActTitle(jb.getString("actcap"));
						listBean.setActCreatetime(jb.getString("createtime"));
						
						rows.add(listBean);
					}
					
					Message msg = handler.obtainMessage();
					msg.what = Constants.Success;
					msg.obj = rows;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Constants.Failed;
					msg.obj = "暂无宣讲会";
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = handler.obtainMessage();
				msg.what = Constants.Failed;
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
	ArrayList <LectureListBean> mDatas = new ArrayList<>(); 
	/**
	 * Holds only the ids from the database, in the actId field of LectureDetailBean, for getView
	 * to compare with each row's actId.
	 */
	public ArrayList <LectureDetailBean> dbDatas = new ArrayList<>(); //数据库中的数据
	
	HandlerHelper handler = null;
	boolean isFirst = true;
	Activity mContext;
	
	public LectureListAdapter(Activity activity, String url) {
		super(activity, url);
		mContext = activity;
		helper = new DataBaseHelper(mContext);
		packageLectureActid();
		handler = new HandlerHelper(mContext)
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg); 
				switch (msg.what) {
				case Constants.Success:
					// Rows are added to what mDatas already holds; nothing here clears it first.
					mDatas.addAll((ArrayList<LectureListBean>) msg.obj);
					if (mContext instanceof LectureListActivity) {
						((LectureListActivity)mContext).closeProgress();
						notifyDataSetChanged();
					}
					break;
				// This branch relies on getLectureList, whose cast already requires
				// LectureListActivity before any request is sent.
				case Constants.Failed:
					((LectureListActivity)mContext).closeProgress();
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
	 * @Function:	getLectureList()
	 * @Description: 发送http请求,获取宣讲会列表
	 *				 把宣讲会列表的数据放入到mDatas集合中
	 */
	public void getLectureList() {	
		((LectureListActivity)mContext).showProgress();
		
		// The cast above means this only works while the adapter belongs to LectureListActivity;
		// any other activity throws ClassCastException before a request is sent.
		List <BasicNameValuePair> parame = new ArrayList<>();
		parame.add(new BasicNameValuePair("uid", SessionApp.uid));
		
		LectureListThread thread = new LectureListThread(parame);
		thread.start();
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
		
		boolean read = false;
		// The break stops at the first matching id; with 50 stored ids, a row matching the third
		// does three comparisons.
		for (int i = 0; i < dbDatas.size(); i ++) {
			if (dbDatas.get(i).getActId().equals(mDatas.get(position).getActId())) {
				holder.nameTxt.getPaint().setFakeBoldText(false); //灰色不加粗
				holder.timeTxt.getPaint().setFakeBoldText(false);
				holder.nameTxt.setTextColor(Color.GRAY);
				holder.timeTxt.setTextColor(Color.GRAY);
				read = true;
				break;
			}
		}
		// Both styles are reset explicitly because rows are recycled; otherwise a view last used
		// for a stored lecture would keep its gray, plain look for a new one.
		if (!read) {
			holder.nameTxt.getPaint().setFakeBoldText(true); //黑色粗体
			holder.timeTxt.getPaint().setFakeBoldText(true);
			holder.nameTxt.setTextColor(Color.BLACK);
			holder.timeTxt.setTextColor(Color.BLACK);
		}
		
		holder.nameTxt.setText(mDatas.get(position).getActTitle());
		holder.timeTxt.setText(mDatas.get(position).getActCreatetime());
		
		// Set on every bind so a recycled row opens its current item; the id goes as the aid extra
		// and the zero arguments turn off transition animations.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 点击后跳转到宣讲会详情页面
				Intent intent = new Intent(mContext, LectureActivity.class);
				intent.putExtra("aid", mDatas.get(position).getActId());
				mContext.startActivity(intent);
				mContext.overridePendingTransition(0, 0);
			}
		});
		
		return convertView;
	}
	
	/**
	 * @Function: packageLectureActid()
	 * @Description: 把数据库中的实体类数据打包到dbDatas数组中
	 */
	public void packageLectureActid() {
		// Once isFirst is false, the list is cleared before reloading so ids are not listed twice;
		// while it is true, rows are appended to what dbDatas already holds. The id comes from
		// column index 1, and the cursor is closed after the last row.
		if (!isFirst) {
			dbDatas.clear();
		}	
		Cursor cursor = helper.queryActidFromLecture();
		while (cursor.moveToNext()) {
			LectureDetailBean bean = new LectureDetailBean();
			bean.setActId(cursor.getString(1));
			dbDatas.add(bean);
		}
		cursor.close();
	}
	
	@Override
	public void parseCallBack(List list) {
		
	}

	@Override
	public void refresh() {
		notifyDataSetChanged();
	}
}
