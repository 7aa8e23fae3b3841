/*
 * Wraps one private preferences file named "shared_prefs" in a process-wide singleton. It stores
 * the last shared photo path and whether the practice screen has run before. Writes use commit, so
 * they finish before the method returns.
 */
package com.zenviria.kidenglish.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static AppPreferences instance;

    private Context context;
    private SharedPreferences prefs;

    private AppPreferences(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Only the first Context handed in is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static AppPreferences getInstance(Context context) {
    	if (instance == null) {
    		instance = new AppPreferences(context);
    	}

    	return instance;
    }

    public void saveLastSharePhotoPath(String path) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LAST_SHARE_PHOTO_PATH", path);
        editor.commit();
    }

    /**
     * Defaults to true, so it reads true until markFirstTimeRunPracticeDone has run once.
     */
    public boolean isFirstTimeRunPractice() {
        return prefs.getBoolean("first_time_run_practice", true);
    }

    public void markFirstTimeRunPracticeDone() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first_time_run_practice", false);
        editor.commit();
    }

    /**
     * Returns null until saveLastSharePhotoPath has stored a value.
     */
    public String getLastSharePhotoPath() {
        return prefs.getString("LAST_SHARE_PHOTO_PATH", null);
    }

}
