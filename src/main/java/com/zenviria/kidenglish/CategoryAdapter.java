/*
 * Shows categories as rows with icon, name and word count. Each list entry is a HashMap whose
 * "item" key holds a CategoryItem.
 */
package com.zenviria.kidenglish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends BaseAdapter
{


	private LayoutInflater inflater;
	/**
	 * currentItem is overwritten on every getView call and holds only the item of the last row
	 * built.
	 */
	private CategoryItem currentItem;
	private Context context = null;
	private List items;
	
	public CategoryAdapter(Context aContext, List itemList)
	{
		context = aContext;
		items = itemList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is never reused; every call inflates a fresh row, and a null inflater yields
		// a null view.
		View view = null;
		if (inflater != null) 
		{
			view = inflater.inflate(R.layout.item_category, null);
			
			ImageView icon = (ImageView)view.findViewById(R.id.categoryIcon);
			TextView name = (TextView)view.findViewById(R.id.categoryName);
			TextView wordCount = (TextView)view.findViewById(R.id.tv_words);
	        
			HashMap wrapper = (HashMap) items.get(position);
			currentItem = (CategoryItem) wrapper.get("item");
			
			// Before a fixed time constant, the last row is a placeholder with the launcher icon
			// and a notice, and its word count text is not set.
			if(position == items.size()-1 && System.currentTimeMillis() < 1410340582734L)
			{
				icon.setImageResource(R.drawable.ic_launcher);
				name.setText("神秘资源包，近期开启，敬请关注！");	
			}
			else
			{
				icon.setImageBitmap(currentItem.icon);
				name.setText(currentItem.name);
				wordCount.setText(currentItem.wordCount+context.getResources().getString(R.string.label_words_count));
			}
					
		}
		return view;
	}

	
}
