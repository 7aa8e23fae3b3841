// Stand-in for the ad SDK: string checks.
package net.lorravik.tools.core.common.text;

public class StringUtils {
	public static boolean isEmpty(String text) {
		return net.lorravik.tools.base.util.text.StringUtils.isEmpty(text);
	}
}
