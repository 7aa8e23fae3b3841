// Stand-in for the ad SDK: URL-encodes report parameters.
package net.lorravik.tools.base.util.codec;

import java.net.URLEncoder;

public class ParamEncoder {
	public static String encode(String text) throws Exception {
		return URLEncoder.encode(text, "UTF-8");
	}
}
