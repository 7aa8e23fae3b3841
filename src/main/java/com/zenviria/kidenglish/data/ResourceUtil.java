/*
 * Queries and inserts resource rows through one static helper that each method creates if absent,
 * then closes and sets to null in finally, so every call works on its own connection. Lookups go
 * by category id or by resource id. save first calls exists, which opens and closes a separate
 * helper before the insert opens its own. Query failures are logged and turn into a null result,
 * which exists reports as false.
 */
package com.zenviria.kidenglish.data;

import android.content.Context;

import com.a.a.a.c.Selector;
import com.a.a.a.c.Condition;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.Category;
import com.zenviria.kidenglish.vo.Resource;

import java.util.List;

public class ResourceUtil {
	private static com.a.a.DbHelper dbHelper = null;

	/**
	 * Returns rows carrying the given category's id in ascending id order, or null if the query
	 * throws.
	 */
	public static List findByCategory(Context context, Category c) {
		List resources = null;
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			resources = dbHelper.findAll(Selector.from(Resource.class).where("mCategoryId", "=", c.getCategoryId()).orderBy("id"));
		} catch (Exception e) {
			LogUtil.error("queryResourcesByCategory exception", e);
		} finally {
			dbHelper.close();
			dbHelper = null;
		}
		return resources;
	}

	/**
	 * Both where conditions must hold. With count 3 and five other resources in the category,
	 * three of them come back in an order that changes from call to call. With fewer than count
	 * matches, all of them are returned. RANDOM() is passed as the ordering expression so SQLite
	 * shuffles the rows.
	 */
	public static List findRandomResources(Context context, Resource current, int count) {
		List resources = null;
		
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			// other resources of the same category, in random order
			resources = dbHelper.findAll(Selector.from(Resource.class).where("mResourceId", "<>", current.getResourceId())
																.where(Condition.of("mCategoryId", "=", current.getCategoryId()))
																.orderBy("RANDOM()")
																.limit(count));
		} catch (Exception e) {
			LogUtil.error("queryTopNRandomResources exception", e);
		} finally {
			dbHelper.close();
			dbHelper = null;
		}
		return resources;
	}

	/**
	 * A resource whose id is already stored is skipped with false; an insert failure also yields
	 * false.
	 */
	public static boolean save(Context context, Resource resource) {
		if (exists(context, resource)) {
			LogUtil.warn("resource exists. abore.");
			return false;
		}
		
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			dbHelper.save(resource);
		} catch (Exception e) {
			LogUtil.error("ResourceUtil.save exception", e);
			return false;
		} finally {
			dbHelper.close();
			dbHelper = null;
		}
		return true;
	}
	
	/**
	 * Any row with the same resource id counts as a match; a failed query returns false.
	 */
	public static boolean exists(Context context, Resource r) {
		List resources = null;
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			resources = dbHelper.findAll(Selector.from(Resource.class).where("mResourceId", "=", r.getResourceId()).orderBy("id"));
		} catch (Exception e) {
			LogUtil.error("queryResourcesByCategory exception", e);
		} finally {
			dbHelper.close();
			dbHelper = null;
		}

		if (resources != null && resources.size() > 0) {
			return true;
		}
		
		return false;
	}
}
