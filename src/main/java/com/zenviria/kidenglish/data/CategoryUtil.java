/*
 * Reads and writes category rows through a static database helper. Each call creates the helper on
 * entry, then closes and clears it in its finally block, so no connection outlives a call. save
 * calls exists first, so one save makes two round trips, each with its own helper.
 */
package com.zenviria.kidenglish.data;

import android.content.Context;

import com.a.a.a.c.Selector;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.Category;

import java.util.List;

public class CategoryUtil {
	/**
	 * Shared by all three methods and null between calls.
	 */
	private static com.a.a.DbHelper dbHelper = null;
	
	/**
	 * Returns only rows whose isAvailable is 1, sorted by mCategoryId; when the query throws, the
	 * error is logged and null is returned rather than an empty list.
	 */
	public static List findAll(Context context) {
		List categories = null;
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			categories = dbHelper.findAll(Selector.from(Category.class).where("isAvailable", "=", "1").orderBy("mCategoryId"));
		} catch (Exception e) {
			LogUtil.error("findAll exception", e);
		} finally {
			dbHelper.close();
			// Clearing the field makes the next call create a new helper instead of reusing this
			// closed one.
			dbHelper = null;
		}
		return categories;
	}

	/**
	 * Returns false both when a row with the same category id is already stored and when the
	 * insert throws; returns true only after a successful save.
	 */
	public static boolean save(Context context, Category c) {
		if (exists(context, c)) {
			LogUtil.warn("category exists, abore.");
			return false;
		}
		
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			dbHelper.save(c);
		} catch (Exception e) {
			LogUtil.error("CategoryUtil.save exception", e);
			return false;
		} finally {
			dbHelper.close();
			dbHelper = null;
		}
		return true;
	}

	/**
	 * Matches on category id alone; a failed query leaves the list null, which reads as not
	 * existing.
	 */
	public static boolean exists(Context context, Category c) {
		List categories = null;
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			categories = dbHelper.findAll(Selector.from(Category.class).where("mCategoryId", "=", c.getCategoryId()).orderBy("mCategoryId"));
		} catch (Exception e) {
			LogUtil.error("findAll exception", e);
		} finally {
			dbHelper.close();
			dbHelper = null;
		}

		if (categories != null && categories.size() > 0) {
			return true;
		}
		
		return false;
	}
}
