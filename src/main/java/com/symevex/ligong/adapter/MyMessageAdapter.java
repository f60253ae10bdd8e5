/*
 * Shows a list of plain strings, one per row, each in the single text view of the mymessage_item
 * layout. The list is only ever read here and nothing fetches data into it.
 */
package com.symevex.ligong.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symevex.ligong.activity.R;
import com.symevex.ligong.model.RootAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends RootAdapter{
	
	Activity mContext;
	
	/**
	 * Backing rows; positions index straight into this list, and it starts empty.
	 */
	ArrayList<String>  mDatas = new ArrayList<String>();

	public MyMessageAdapter(Activity context,String url) {
		super(context, url);
		mContext = context;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder;
		// A recycled view without a tag is inflated again, because its holder would be missing.
		if ((convertView == null) || (convertView.getTag() == null)) {
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mymessage_item,
					null);
			myHolder.nameTxt = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		myHolder.nameTxt.setText(mDatas.get(position));
		return convertView;
	}

	public static class MyHolder {
		TextView nameTxt;
	}
	
	
}
