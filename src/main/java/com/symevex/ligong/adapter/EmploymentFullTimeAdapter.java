/*
 * Lists full-time job postings from the server and marks those whose position id is already stored
 * in the local database. The constructor loads the stored ids into dbDatas. getFulltimeTop5 or
 * getFulltimeTop50 shows the activity's progress and sends a request with no parameters through
 * the inherited engine. callBack parses the JSON "rows" into mDatas, then refresh closes the
 * progress, writes an unread count onto one of the activity's two buttons and redraws the list.
 * Which SessionApp list and which button are touched depends on the url given to the constructor,
 * not on which fetch method was called.
 */
package com.symevex.ligong.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symevex.ligong.activity.EmploymentFulltimeActivity;
import com.symevex.ligong.activity.EmploymentJobDetailActivity;
import com.symevex.ligong.activity.R;
import com.symevex.ligong.entity.EnterprisePositionIdBean;
import com.symevex.ligong.entity.JobEmploymentListBean;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;
import com.symevex.ligong.model.RootAdapter;
import com.symevex.ligong.sqlhelper.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmploymentFullTimeAdapter extends RootAdapter {

	Activity mContext;
	/**
	 * Rows shown by the list, in response order. callBack puts this same list object into
	 * SessionApp, so rows appended later show up there too.
	 */
	public ArrayList<JobEmploymentListBean> mDatas = new ArrayList<JobEmploymentListBean>();
	String url;
	/**
	 * Picks between first load and reload in packageEmploymentPid, and becomes false after the
	 * first call.
	 */
	boolean isFirst = true;
	/**
	 * Holds the size of mDatas just before the latest response was appended. It is set only when
	 * url is the list script; newCount does the same for the top script.
	 */
	public int moreCount=0;
	public int newCount=0;
	/**
	 * Position ids read from the local full-time table. getView greys rows whose id is found here,
	 * and refresh counts matches against them.
	 */
	public ArrayList<EnterprisePositionIdBean> dbDatas=new ArrayList<EnterprisePositionIdBean>();
	DataBaseHelper helper;
	public EmploymentFullTimeAdapter(Activity context, String url) {
		super(context, url);
		mContext = context;
		this.url = url;
		helper=new DataBaseHelper(mContext);
		// Runs in the constructor so dbDatas is filled before any row is drawn or counted.
		packageEmploymentPid();
	}

	@Override
	public void callBack(String result) {
		try {
			JSONObject json = new JSONObject(result);
			JSONArray jsonArray = json.getJSONArray("rows");

			// The size is read before this response's rows are appended, so on the first response
			// the stored count is 0.
			if(url.equals("android_office_fulltime_top.asp")){
				SessionApp.employmentFulltimeTop5Data = mDatas;
				newCount=mDatas.size();
			}
			else if(url.equals("android_office_fulltime_list.asp")){
				SessionApp.employmentFulltimeTop50Data = mDatas;
				moreCount=mDatas.size();
			}

			// Rows are appended and mDatas is not cleared here, so a second response adds to the
			// first. A missing key throws JSONException: rows parsed so far stay and refresh still
			// runs below.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				JobEmploymentListBean bean = new JobEmploymentListBean();
				bean.setPositionid(object.getString("positionid"));
				bean.setCompany(object.getString("company"));
				bean.setPosition(object.getString("position"));
				bean.setPositiontype(object.getString("positiontype"));
				bean.setMajor(object.getString("major"));
				bean.setCreatetime(object.getString("createtime"));
				mDatas.add(bean);
			}
			refresh();

		} catch (JSONException e) {
			e.printStackTrace();
			refresh();
		}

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
		if (convertView == null || convertView.getTag(R.layout.fulltime_item) == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fulltime_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.positionTxt = (TextView) convertView.findViewById(R.id.position);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(R.layout.fulltime_item);
		} else
			holder = (MyHolder) convertView.getTag(R.layout.fulltime_item);

		// positions already stored locally are shown grey, the others bold black
		int i;
		for(i=0;i<dbDatas.size();i++){
			if(dbDatas.get(i).getPositionId().equals(mDatas.get(position).getPositionid())){
				
				holder.nameTxt.getPaint().setFakeBoldText(false);
				holder.nameTxt.setTextColor(Color.GRAY);
				
				holder.positionTxt.getPaint().setFakeBoldText(false);
				holder.positionTxt.setTextColor(Color.GRAY);
				
				holder.timeTxt.getPaint().setFakeBoldText(false);
				holder.timeTxt.setTextColor(Color.GRAY);
				break;
			}
		}
		// The loop ends with i equal to dbDatas.size() only when no id matched, which includes an
		// empty dbDatas. Each branch sets both boldness and colour, so a view keeps no style from
		// an earlier row.
		if(i==dbDatas.size()){
			holder.nameTxt.getPaint().setFakeBoldText(true);
			holder.positionTxt.getPaint().setFakeBoldText(true);
			holder.timeTxt.getPaint().setFakeBoldText(true);
			
			holder.nameTxt.setTextColor(Color.BLACK);
			holder.positionTxt.setTextColor(Color.BLACK);
			holder.timeTxt.setTextColor(Color.BLACK);
		}
		
		holder.nameTxt.setText(mDatas.get(position).getCompany());
		holder.positionTxt.setText(mDatas.get(position).getPosition());
		holder.timeTxt.setText(mDatas.get(position).getCreatetime());

		// The final position is captured, so a click opens the row this view was last bound to.
		// The type extra marks the posting as full-time for the detail screen, and the zero
		// transitions turn off the activity animation.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, EmploymentJobDetailActivity.class);
				intent.putExtra("type", Constants.FullTime);
				intent.putExtra("positionid", mDatas.get(position).getPositionid());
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
	 * Only an EmploymentFulltimeActivity context gets a spinner. The request itself is sent in
	 * every case, with an empty parameter map.
	 */
	public void getFulltimeTop5(){
		if(mContext instanceof EmploymentFulltimeActivity){
			((EmploymentFulltimeActivity)mContext).showProgress();
		}

		HashMap<String, String> map = new HashMap<String, String>();
		engine.call("android_office_fulltime_top.asp", map);
	}
	
	public void getFulltimeTop50(){
		if(mContext instanceof EmploymentFulltimeActivity){
			((EmploymentFulltimeActivity)mContext).showProgress();
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		engine.call("android_office_fulltime_list.asp", map);
	}
	/**
	 * Fills dbDatas from column 1 of each row returned by queryPidFromEmploymentFullTime. Later
	 * calls clear the list first, so a reload replaces the ids instead of duplicating them. The
	 * cursor is closed after each pass.
	 */
	public void packageEmploymentPid() {
		if(isFirst){
			Cursor cursor=helper.queryPidFromEmploymentFullTime();
			while (cursor.moveToNext()) {
				EnterprisePositionIdBean bean=new EnterprisePositionIdBean();
				bean.setPositionId(cursor.getString(1));
				dbDatas.add(bean);
			}
			cursor.close();
			isFirst=false;
		}
		
		else{
			dbDatas.clear();
			Cursor cursor=helper.queryPidFromEmploymentFullTime();
			while (cursor.moveToNext()) {
				EnterprisePositionIdBean bean=new EnterprisePositionIdBean();
				bean.setPositionId(cursor.getString(1));
				dbDatas.add(bean);
			}
			cursor.close();
		}
		
	}

	@Override
	public void refresh() {
		// All of this, notifyDataSetChanged included, runs only when the context is
		// EmploymentFulltimeActivity. With any other context the list is not told about new rows.
		if(mContext instanceof EmploymentFulltimeActivity){
			((EmploymentFulltimeActivity)mContext).closeProgress();
			int newDatasCount=0;
			
			// Counts every pair of a stored id and a shown row that share a position id. Example:
			// 5 rows, 2 of whose ids are stored, gives 2, so the button reads 最新(3条).
			for(int i=0;i<dbDatas.size();i++){
				EnterprisePositionIdBean bean=dbDatas.get(i);
				for(int j=0;j<mDatas.size();j++){
					
					if(bean.getPositionId().equals(mDatas.get(j).getPositionid())){
						newDatasCount+=1;
					}
				}
			}
			if(url.equals("android_office_fulltime_top.asp")){
				// The count can exceed the row total when an id occurs more than once in dbDatas
				// or mDatas. In that case the label is shown without a number rather than with a
				// negative one.
				if(newDatasCount<=mDatas.size()){
					((EmploymentFulltimeActivity)mContext).btn1.setText("最新("+(mDatas.size()-newDatasCount)+"条)");
				}
				else{
					((EmploymentFulltimeActivity)mContext).btn1.setText("最新");
				}
			}
			else if(url.equals("android_office_fulltime_list.asp")){
				if(newDatasCount<=mDatas.size()){
					((EmploymentFulltimeActivity)mContext).btn2.setText("更多("+(mDatas.size()-newDatasCount)+"条)");
				}
				else{
					((EmploymentFulltimeActivity)mContext).btn2.setText("更多");
				}
			}
			
			notifyDataSetChanged();
			
		}
	}
}
