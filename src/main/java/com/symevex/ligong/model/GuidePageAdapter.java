/*
 * Pager adapter over a caller-supplied list of prebuilt views. instantiateItem adds the view at a
 * position to the ViewPager and returns that same view as the page key. isViewFromObject then
 * matches by identity, and destroyItem removes the view again. The list reference is stored, not
 * copied, so later changes to the caller's list change getCount.
 */
package com.symevex.ligong.model;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class GuidePageAdapter extends PagerAdapter{
	
	private ArrayList<View> pageViews;

	public GuidePageAdapter(ArrayList<View> pageViews) {
		super();
		this.pageViews = pageViews;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(pageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// This returns PagerAdapter's default result, POSITION_UNCHANGED, so notifyDataSetChanged
		// will not move or drop existing pages.
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view==object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
	
}
