/*
 * Keeps the set of resource version strings known locally. Unlike the other data helpers, each
 * method holds its own local helper rather than a shared field. saveLocalVersions reads the stored
 * set through getLocalVersions, which opens and closes its own connection, before opening a second
 * connection for the inserts.
 */
package com.zenviria.kidenglish.data;

import android.content.Context;

import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.ResourceVersion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResourceVersionUtil {
	public static Set getLocalVersions(Context context) {
		com.a.a.DbHelper dbHelper = null;
		List values = null;
		HashSet<String> versions = null;
		
		try {
			dbHelper = com.a.a.DbHelper.create(context);
			// A null result from findAll ends the method with null instead of an empty set.
			if ((values = dbHelper.findAll(ResourceVersion.class)) == null) {
				return null;
			}
			
			// A set collapses rows that carry the same version string into one entry.
			versions = new HashSet<String>();
			for (int i = 0; i < values.size(); i++) {
				versions.add(((ResourceVersion)values.get(i)).getVersion());
			}

		} catch (Exception e) {
			// versions read before the failure are still returned
			LogUtil.errorTraced("KID_ENGLISH", "", e);
		} finally {
			if (dbHelper != null) dbHelper.close();
		}

		return versions;
	}
	
	/**
	 * Returns false for a null set or when a save throws, and rows saved earlier in the loop stay
	 * stored. With stored {"1.0"} and values {"1.0", "1.1"}, only "1.1" is inserted and true is
	 * returned.
	 */
	public static boolean saveLocalVersions(Context context, Set values){
		LogUtil.info("setLocalResourceVersionList, values:" + values);

		// versions already stored are not inserted again
		Set stored = getLocalVersions(context);
		com.a.a.DbHelper dbHelper = com.a.a.DbHelper.create(context);
		try {
			if (values == null) {
				return false;
			}
			for (java.util.Iterator it = values.iterator(); it.hasNext();) {
				String element = (String) it.next();
				LogUtil.info("values::" + element);
				// stored is null when findAll returned null, and in that case every element is
				// inserted.
				if (stored != null && stored.contains(element)) {
					continue;
				}
				ResourceVersion version = new ResourceVersion();
				version.setVersion(element);
				dbHelper.save(version);
			}
			return true;
		} catch (Exception e) {
			LogUtil.errorTraced("KID_ENGLISH", "", e);
		} finally {
			dbHelper.close();
		}

		return false;
	}
	
}
