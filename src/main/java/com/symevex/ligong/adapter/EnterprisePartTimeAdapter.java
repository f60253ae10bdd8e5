/*
 * Feeds a list of part-time (internship) job postings fetched from the server and marks those the
 * user has already opened. The constructor loads viewed position ids from the local database into
 * dbDatas. getParttimeTop5 or getParttimeTop50 shows the activity's progress indicator and asks
 * the inherited engine for a listing, whose JSON reply arrives in callBack. callBack appends the
 * rows to mDatas, stores the list in SessionApp and calls refresh, which closes the progress
 * indicator, labels a button with the unviewed count and redraws the list. getView shades each row
 * by looking its id up in dbDatas and opens the detail screen with the part-time type on a tap.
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
import android.widget.Toast;

import com.symevex.ligong.activity.EnterpriseJobDetailActivity;
import com.symevex.ligong.activity.EnterpriseParttimeActivity;
import com.symevex.ligong.activity.R;
import com.symevex.ligong.entity.EnterprisePositionIdBean;
import com.symevex.ligong.entity.JobEnterpriseListBean;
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

public class EnterprisePartTimeAdapter extends RootAdapter{

	Activity mContext;

	/**
	 * Ids of postings already viewed, read from the local database. Any row whose id matches one
	 * of these is drawn grey instead of bold.
	 */
	public ArrayList<EnterprisePositionIdBean> dbDatas = new ArrayList<EnterprisePositionIdBean>();

	DataBaseHelper helper;

	/**
	 * Only used by packageEnterprisePid to skip clearing dbDatas on the first load.
	 */
	boolean isFirst = true;
	
	/**
	 * Rows in server order. callBack only appends and this class never clears the list, so
	 * repeated replies accumulate.
	 */
	public ArrayList<JobEnterpriseListBean> mDatas = new ArrayList<JobEnterpriseListBean>();

	/**
	 * Constructor endpoint. It selects the SessionApp slot, counter and button in callBack and
	 * refresh, whichever endpoint was actually requested.
	 */
	String url;

	/**
	 * Set to mDatas.size() after a successful reply from the matching endpoint, so it counts every
	 * row loaded so far, not just the latest reply.
	 */
	public int moreCount = 0;

	public int newCount = 0;
	
	public EnterprisePartTimeAdapter(Activity context, String url) {
		super(context, url);
		this.mContext = context;
		this.url = url;
		helper = new DataBaseHelper(mContext);
		// Fills dbDatas before the first getView so viewed postings are greyed from the start.
		packageEnterprisePid();
		
	}

	@Override
	public void callBack(String response) {
		try {
			// A reply without "rowcount", "rows" or any of the four string fields throws
			// JSONException and ends up on the no-data path below.
			JSONObject obj = new JSONObject(response);
			int rowcount = obj.getInt("rowcount");
			if (rowcount > 0) {
				JSONArray array = obj.getJSONArray("rows");
				
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					JobEnterpriseListBean bean = new JobEnterpriseListBean();
					bean.setPositionid(object.getString("positionid"));
					bean.setCompany(object.getString("company"));
					bean.setPosition(object.getString("position"));
					bean.setCreatetime(object.getString("createtime"));
					mDatas.add(bean);
				}
				
				if (url.equals("android_internship_top.asp")) {
					// The same list object is shared with SessionApp, not copied, so later
					// additions to mDatas appear there as well.
					SessionApp.enterpriseParttimeTop5Data = mDatas;
					newCount = mDatas.size();
				} else if (url.equals("android_internship_list.asp")) {
					SessionApp.enterpriseParttimeTop50Data = mDatas;
					moreCount = mDatas.size();
				}
				refresh();
				// Returning here keeps the "没有数据!" toast for the case where rowcount is at most
				// zero or parsing failed.
				return ; 
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Calls refresh even on failure so the progress indicator shown by the fetch methods is
		// closed.
		refresh();
		Toast.makeText(mContext, "没有数据!", Toast.LENGTH_SHORT).show();
		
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
	 * Progress is shown before the request; the result comes back asynchronously through callBack,
	 * with an empty parameter map.
	 */
	public void getParttimeTop5() {
		if (this.mContext instanceof EnterpriseParttimeActivity) {
			((EnterpriseParttimeActivity) this.mContext).showProgress();
		}

		HashMap<String, String> params = new HashMap<String, String>();
		engine.call("android_internship_top.asp", params);
	}

	public void getParttimeTop50() {
		if (this.mContext instanceof EnterpriseParttimeActivity) {
			((EnterpriseParttimeActivity) this.mContext).showProgress();
		}

		HashMap<String, String> params = new HashMap<String, String>();
		engine.call("android_internship_list.asp", params);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MyHolder holder;
		if (convertView == null
				|| convertView.getTag(R.layout.fulltime_item) == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fulltime_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.positionTxt = (TextView) convertView
					.findViewById(R.id.position);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(R.layout.fulltime_item);
		} else {
			holder = (MyHolder) convertView.getTag(R.layout.fulltime_item);
		}

		// Already-viewed positions are shown grey, unviewed ones bold
		boolean viewed = false;
		for (int i = 0; i < dbDatas.size(); i++) {
			// Compares against every viewed id, so the work per row grows with the size of
			// dbDatas.
			if (dbDatas.get(i).getPositionId()
					.equals(mDatas.get(position).getPositionid())) {
				holder.nameTxt.getPaint().setFakeBoldText(false);
				holder.nameTxt.setTextColor(Color.GRAY);
				holder.positionTxt.getPaint().setFakeBoldText(false);
				holder.positionTxt.setTextColor(Color.GRAY);
				holder.timeTxt.getPaint().setFakeBoldText(false);
				holder.timeTxt.setTextColor(Color.GRAY);
				viewed = true;
				break;
			}
		}
		if (!viewed) {
			holder.nameTxt.getPaint().setFakeBoldText(true);
			holder.positionTxt.getPaint().setFakeBoldText(true);
			holder.timeTxt.getPaint().setFakeBoldText(true);
		}

		holder.nameTxt.setText(mDatas.get(position).getCompany());
		holder.positionTxt.setText(mDatas.get(position).getPosition());
		holder.timeTxt.setText(mDatas.get(position).getCreatetime());

		// position is final and captured, so a tap opens the posting this view was last bound to.
		// Rebinding a reused view swaps in a new listener.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						EnterpriseJobDetailActivity.class);
				// The detail screen is told this is a part-time posting, together with the id of
				// the tapped row.
				intent.putExtra("type", Constants.PartTime);
				intent.putExtra("positionid", mDatas.get(position)
						.getPositionid());
				mContext.startActivity(intent);
				// Zero animation ids disable the transition between screens.
				mContext.overridePendingTransition(0, 0);
			}
		});

		return convertView;
	}

	/**
	 * Column index 1 of each cursor row is taken as the position id. Calls after the first clear
	 * dbDatas before reading, so ids are not added twice.
	 */
	public void packageEnterprisePid() {
		if (isFirst) {
			// 公司PID
			Cursor c1 = helper.queryPidFromEnterprisePartTime();
			while (c1.moveToNext()) {
				EnterprisePositionIdBean bean = new EnterprisePositionIdBean();
				bean.setPositionId(c1.getString(1));
				dbDatas.add(bean);
			}
			c1.close();

			isFirst = false;
		} else {
			// 公司PID：
			dbDatas.clear();
			Cursor c1 = helper.queryPidFromEnterprisePartTime();
			while (c1.moveToNext()) {
				EnterprisePositionIdBean bean = new EnterprisePositionIdBean();
				bean.setPositionId(c1.getString(1));
				dbDatas.add(bean);
			}
			c1.close();
		}
	}
	@Override
	public void refresh() {
		
		// Example: 10 rows with 4 ids also in dbDatas give count 4 and the label "更多(6条)" on the
		// list endpoint. Each matching pair adds one, so duplicate ids can make count exceed
		// mDatas.size(), in which case the plain label is shown.
		int count = 0;
		
		// Closing the progress indicator, relabelling and notifyDataSetChanged all happen only
		// when the context is an EnterpriseParttimeActivity; otherwise refresh does nothing.
		if (mContext instanceof EnterpriseParttimeActivity) {
			((EnterpriseParttimeActivity) mContext).closeProgress();
			
			// Count the listed positions that were already viewed
			for (int i = 0; i < dbDatas.size(); i++) {
				EnterprisePositionIdBean bean=dbDatas.get(i);
				for(int j=0;j<mDatas.size();j++){
					if(bean.getPositionId().equals(mDatas.get(j).getPositionid())){
						count++;
					}
				}
			}
			if(url.equals("android_internship_top.asp")){
				if(count<=mDatas.size()){
					((EnterpriseParttimeActivity) mContext).btn1.setText("最新("+(mDatas.size() - count)+"条)");
				}
				else{
					((EnterpriseParttimeActivity) mContext).btn1.setText("最新");
				}
			}else if(url.equals("android_internship_list.asp")){
				if(count<=mDatas.size()){
					((EnterpriseParttimeActivity) mContext).btn2.setText("更多("+(mDatas.size() - count)+"条)");
				}
				else{
					((EnterpriseParttimeActivity) mContext).btn2.setText("更多");
				}
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * Caches the three text views of one fulltime_item row, a layout shared with the full-time
	 * list.
	 */
	public static class MyHolder {

		TextView nameTxt;

		TextView positionTxt;

		TextView timeTxt;

	}

	/**
	 * Empty; replies are handled as raw strings in callBack instead.
	 */
	@Override
	public void parseCallBack(List list) {

	}

}
