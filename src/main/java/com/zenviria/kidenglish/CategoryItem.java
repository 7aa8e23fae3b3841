/*
 * Carries one category's icon, display name and word count for CategoryAdapter's rows.
 */
package com.zenviria.kidenglish;

import android.graphics.Bitmap;

public class CategoryItem
{

	
	public  Bitmap icon;
	public  String name;
	public int wordCount;


	public CategoryItem(Bitmap aIcon, String aName, int aWordCount)
	{
		icon = aIcon;
		name = aName;
		wordCount = aWordCount;

	}

}
