/*
 * Finds the file path of a recently changed image by querying the media store's external images.
 */
package com.zenviria.kidenglish.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

public class PhotoFinder {

	public static String findLatestPhotoPath(Context context) {
		Cursor cursor = null;
		String photoFilePath = null;
		try {
			ContentResolver contentResolver = context.getContentResolver();
			String[] projection = new String[] {
					Media._ID,
					Media.DATA,
					Media.BUCKET_ID,
					Media.BUCKET_DISPLAY_NAME,
					"COUNT(1) AS count" };
					// The selection closes the provider's WHERE parenthesis and adds a GROUP BY on
					// bucket id. This gives one row per bucket with a count column, newest
					// DATE_MODIFIED first.
					cursor = contentResolver.query( Media.EXTERNAL_CONTENT_URI,  projection,  "0==0) GROUP BY (" + Media.BUCKET_ID, null, Media.DATE_MODIFIED + " desc");
			if (cursor != null && cursor.moveToFirst()) {
				LogUtil.info("count:" + cursor.getCount());
				int column_index = cursor.getColumnIndex(Media.DATA);
				// The first row with a non-null DATA path wins. With no rows, or when the query
				// throws, null is returned, and the cursor is closed either way.
				do {
					photoFilePath = cursor.getString(column_index);
					if (photoFilePath != null) {
						break;
					}
				} while (cursor.moveToNext());
			} else {
				LogUtil.warn("photo count is 0;");
			}
		} catch (Exception e) {
			LogUtil.error("get photo path exception.", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return photoFilePath;
	}
}
