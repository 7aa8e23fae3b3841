package com.zenviria.kidenglish.data;

import android.content.Context;

import com.a.a.a.c.g;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.NoteImpl;

import java.util.List;

public class NoteUtil {
	private static com.a.a.a_2 dbHelper = null;
	
	public static List findAll(Context context) {
		List notes = null;
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			notes = dbHelper.b(g.a(NoteImpl.class).a("mNoteId", true));
		} catch (Exception e) {
			LogUtil.error("findAll exception", e);
		} finally {
			if (dbHelper != null) dbHelper.c();
			dbHelper = null;
		}
		return notes;
	}

	public static List findTopNotes(Context context, int count) {
		List notes = null;
		
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			notes = dbHelper.b(g.a(NoteImpl.class).a("mNoteId", true).a(count));
		} catch (Exception e) {
			LogUtil.error("findAll exception", e);
		} finally {
			if (dbHelper != null) {
				dbHelper.c();
			}
			dbHelper = null;
		}
		return notes;
	}
	
	public static boolean save(Context context, NoteImpl note) {
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			dbHelper.b(note);
		} catch (Exception e) {
			LogUtil.error("NoteUtil.save exception", e);
			return false;
		} finally {
			if (dbHelper != null) dbHelper.c();
			dbHelper = null;
		}
		return true;
	}
	
	public static List findUnread(Context context, int count) {
		List notes = null;
		
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			notes = dbHelper.b(g.a(NoteImpl.class).a("mRead", "=", "0").a("mNoteId", true).a(count));
		} catch (Exception e) {
			LogUtil.error("findAll exception", e);
		} finally {
			if (dbHelper != null) {
				dbHelper.c();
			}
			dbHelper = null;
		}
		return notes;
	}

	public static boolean update(Context context, NoteImpl note) {
		try {
			if (dbHelper == null) {
				dbHelper = com.a.a.a_2.a(context);
			}
			dbHelper.a(note);
		} catch (Exception e) {
			LogUtil.error("NoteUtil.update exception", e);
			return false;
		} finally {
			if (dbHelper != null) dbHelper.c();
			dbHelper = null;
		}
		return true;
	}
}
