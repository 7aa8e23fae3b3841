// Stand-in for the ad SDK: URL-encodes request parameters.
package net.lorravik.tools.core.common.codec;

import java.net.URLEncoder;

public class Encoder {
	public static String encode(String text) throws Exception {
		return URLEncoder.encode(text, "UTF-8");
	}
}
