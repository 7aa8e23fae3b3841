// Stand-in for the ad SDK: a key-value cache kept in SharedPreferences (expiry is not kept).
package net.lorravik.tools.base.data.local.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheStore {
	private final SharedPreferences preferences;

	private CacheStore(Context context) {
		preferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE);
	}

	public static CacheStore getInstance(Context context) {
		return new CacheStore(context);
	}

	public void put(String key, String value, int expirySeconds) {
		preferences.edit().putString(key, value).apply();
	}
}
