/*
 * Grid screen listing every category from CategoryUtil, each shown with its icon, name and
 * resource count, plus an ad banner when the server's NetCmd allows ads. Tapping a cell opens
 * MainActivity with that Category as a parcelable extra. Grid position equals the index in
 * categories because items are built in the same order. The last cell is held back behind a time
 * check.
 */
package com.zenviria.kidenglish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenviria.common.network.NetCmd;
import com.zenviria.kidenglish.data.CategoryUtil;
import com.zenviria.kidenglish.data.ResourceUtil;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lorravik.tools.br.AdSize;
import net.lorravik.tools.br.AdView;

public class CategoryActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private Context context = null;

	private GridView gridView = null;
	private List categories = null;

	/**
	 * Counts resources in the category through ResourceUtil; a null result counts as 0.
	 */
	private int countCategoryItems(Category category) {
		final List resources = ResourceUtil.findByCategory(context, category);
		return resources != null ? resources.size() : 0;
	}

	public CategoryItem buildCategoryItem(Category category) {
		// Icon paths are relative to the App's resource directory; BitmapFactory.decodeFile
		// returns null for a missing or undecodable file, so the item may carry a null icon.
		final String resourcePath = ((App) getApplication()).getResourcePath();
		String categoryIconPath = category.getCategoryIconPath();
		String categoryTitle = category.getCategoryName();
		int resourceAmount = countCategoryItems(category);

		Bitmap categoryIcon = BitmapFactory.decodeFile(resourcePath + "/"
				+ categoryIconPath);
		return new CategoryItem(categoryIcon, categoryTitle, resourceAmount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		context = this;

		gridView = (GridView) findViewById(R.id.gridView1);

		NetCmd netCmd = ((App) getApplication()).getNetCmd();
		// supportAd is a string flag, so only the exact text "true" turns the banner on.
		if (netCmd != null && "true".equals(netCmd.getSupportAd())) {
			LogUtil.info("CategoryActivity.onCreate, issupportAd:"
					+ netCmd.getSupportAd());
			AdView adView = new AdView(this, AdSize.FIT_SCREEN);
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
			adLayout.addView(adView);
			Animation adAnim = AnimationUtils.loadAnimation(this,
					R.anim.ad_alpha);
			adView.startAnimation(adAnim);
		}

		List items = new ArrayList();

		categories = CategoryUtil.findAll(context);
		if (categories != null) {
			for (int i = 0; i < categories.size(); ++i) {
				// Each row is a map with the single key "item", and the list of these maps is
				// given to CategoryAdapter.
				Map item = new HashMap();
				item.put("item",
						buildCategoryItem((Category) categories.get(i)));
				items.add(item);
			}
		}

		CategoryAdapter listItemAdapter = new CategoryAdapter(this, items);

		gridView.setAdapter(listItemAdapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The last category opens only once the wall-clock time in milliseconds reaches the
		// constant flag; before that a long toast is shown and nothing starts.
		if (position == categories.size() - 1) {
			long now = System.currentTimeMillis();
			long flag = 1410340582734L;
			if (now < flag) {
				Toast.makeText(context, "神秘资源包，里面会有什么呢？请耐心等待！",
						Toast.LENGTH_LONG).show();
				return;
			}
		}
		Intent intent = new Intent(context, MainActivity.class);

		intent.putExtra("category", (Parcelable) categories.get(position));
		startActivity(intent);
	}
}
