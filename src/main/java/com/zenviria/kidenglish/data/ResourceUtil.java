package com.zenviria.kidenglish.data;

import android.content.Context;

import com.a.a.a.c.g;
import com.a.a.a.c.k;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.Category;
import com.zenviria.kidenglish.vo.Resource;

import java.util.List;

public class ResourceUtil {
	private static com.a.a.a_2 dbHelper = null;

	public static List findByCategory(Context context, Category c) {
		List resources = null;
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			resources = dbHelper.b(g.a(Resource.class).a("mCategoryId", "=", c.getCategoryId()).a("id"));
		} catch (Exception e) {
			LogUtil.error("queryResourcesByCategory exception", e);
		} finally {
			dbHelper.c();
			dbHelper = null;
		}
		return resources;
	}

	public static List findRandomResources(Context context, Resource current, int count) {
		List resources = null;
		
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			// other resources of the same category, in random order
			resources = dbHelper.b(g.a(Resource.class).a("mResourceId", "<>", current.getResourceId())
																.a(k.a("mCategoryId", "=", current.getCategoryId()))
																.a("RANDOM()")
																.a(count));
		} catch (Exception e) {
			LogUtil.error("queryTopNRandomResources exception", e);
		} finally {
			dbHelper.c();
			dbHelper = null;
		}
		return resources;
	}

	public static boolean save(Context context, Resource resource) {
		if (exists(context, resource)) {
			LogUtil.warn("resource exists. abore.");
			return false;
		}
		
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			dbHelper.b(resource);
		} catch (Exception e) {
			LogUtil.error("ResourceUtil.save exception", e);
			return false;
		} finally {
			dbHelper.c();
			dbHelper = null;
		}
		return true;
	}
	
	public static boolean exists(Context context, Resource r) {
		List resources = null;
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			resources = dbHelper.b(g.a(Resource.class).a("mResourceId", "=", r.getResourceId()).a("id"));
		} catch (Exception e) {
			LogUtil.error("queryResourcesByCategory exception", e);
		} finally {
			dbHelper.c();
			dbHelper = null;
		}

		if (resources != null && resources.size() > 0) {
			return true;
		}
		
		return false;
	}
}
