// Stand-in for the ad SDK: string checks.
package net.lorravik.tools.base.util.text;

public class StringUtils {
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
