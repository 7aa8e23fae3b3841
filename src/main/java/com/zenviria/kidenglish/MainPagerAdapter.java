/*
 * Supplies activity.popupViews as ViewPager pages. instantiateItem adds the prebuilt view and
 * returns it as the page key, which isViewFromObject matches by identity, and destroyItem removes
 * it from activity.viewPager. Call refresh after popupViews changes so the pager re-reads the
 * count.
 */
package com.zenviria.kidenglish;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class MainPagerAdapter extends PagerAdapter {

	final MainActivity activity;
	
	MainPagerAdapter(MainActivity activity) {
		super();
		this.activity = activity;
	}

	void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.popupViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(
				(View) activity.popupViews.get(position),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return activity.popupViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)

	{
		activity.viewPager.removeView((View) object);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
