// Stand-in for the ad SDK: whether the cached ad has expired. No ad network fills the cache, so it
// always has.
package net.lorravik.tools.sdk.common;

public class CacheState {
	public static boolean isExpired() {
		return true;
	}
}
