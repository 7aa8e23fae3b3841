package com.zenviria.kidenglish.data;

import android.content.Context;

import com.a.a.a.c.g;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.Category;

import java.util.List;

public class CategoryUtil {
	private static com.a.a.a_2 dbHelper = null;
	
	public static List findAll(Context context) {
		List categories = null;
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			categories = dbHelper.b(g.a(Category.class).a("isAvailable", "=", "1").a("mCategoryId"));
		} catch (Exception e) {
			LogUtil.error("findAll exception", e);
		} finally {
			dbHelper.c();
			dbHelper = null;
		}
		return categories;
	}

	public static boolean save(Context context, Category c) {
		if (exists(context, c)) {
			LogUtil.warn("category exists, abore.");
			return false;
		}
		
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			dbHelper.b(c);
		} catch (Exception e) {
			LogUtil.error("CategoryUtil.save exception", e);
			return false;
		} finally {
			dbHelper.c();
			dbHelper = null;
		}
		return true;
	}

	public static boolean exists(Context context, Category c) {
		List categories = null;
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			categories = dbHelper.b(g.a(Category.class).a("mCategoryId", "=", c.getCategoryId()).a("mCategoryId"));
		} catch (Exception e) {
			LogUtil.error("findAll exception", e);
		} finally {
			dbHelper.c();
			dbHelper = null;
		}

		if (categories != null && categories.size() > 0) {
			return true;
		}
		
		return false;
	}
}
