/*
 * Loads, inserts and updates note rows through one static database helper, which each call creates
 * on entry and then closes and clears in finally. The three readers differ only in their
 * selectors: all notes, the first count notes, or the first count notes whose mRead is 0. Each of
 * them orders by mNoteId with the ordering flag set to true.
 */
package com.zenviria.kidenglish.data;

import android.content.Context;

import com.a.a.a.c.Selector;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.NoteImpl;

import java.util.List;

public class NoteUtil {
	private static com.a.a.DbHelper dbHelper = null;
	
	public static List findAll(Context context) {
		List notes = null;
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			// On failure null is returned, not an empty list.
			notes = dbHelper.findAll(Selector.from(NoteImpl.class).orderBy("mNoteId", true));
		} catch (Exception e) {
			LogUtil.error("findAll exception", e);
		} finally {
			// The null check matters when create itself threw before the field was assigned.
			if (dbHelper != null) dbHelper.close();
			dbHelper = null;
		}
		return notes;
	}

	/**
	 * count goes straight to limit; no bound is applied here.
	 */
	public static List findTopNotes(Context context, int count) {
		List notes = null;
		
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			notes = dbHelper.findAll(Selector.from(NoteImpl.class).orderBy("mNoteId", true).limit(count));
		} catch (Exception e) {
			LogUtil.error("findAll exception", e);
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
			dbHelper = null;
		}
		return notes;
	}
	
	/**
	 * Unlike the category and resource savers, no existence check runs first, so saving the same
	 * note twice goes straight to the helper both times.
	 */
	public static boolean save(Context context, NoteImpl note) {
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			dbHelper.save(note);
		} catch (Exception e) {
			LogUtil.error("NoteUtil.save exception", e);
			return false;
		} finally {
			if (dbHelper != null) dbHelper.close();
			dbHelper = null;
		}
		return true;
	}
	
	/**
	 * mRead is compared with the string "0"; rows holding any other value are left out.
	 */
	public static List findUnread(Context context, int count) {
		List notes = null;
		
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			notes = dbHelper.findAll(Selector.from(NoteImpl.class).where("mRead", "=", "0").orderBy("mNoteId", true).limit(count));
		} catch (Exception e) {
			LogUtil.error("findAll exception", e);
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
			dbHelper = null;
		}
		return notes;
	}

	/**
	 * Returns false when the helper throws and true otherwise; the note is written back as given.
	 */
	public static boolean update(Context context, NoteImpl note) {
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.DbHelper.create(context);
			}
			dbHelper.update(note);
		} catch (Exception e) {
			LogUtil.error("NoteUtil.update exception", e);
			return false;
		} finally {
			if (dbHelper != null) dbHelper.close();
			dbHelper = null;
		}
		return true;
	}
}
