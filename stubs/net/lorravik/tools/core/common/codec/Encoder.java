// Stand-in for the ad SDK: URL-encodes request parameters.
package net.lorravik.tools.core.common.codec;

import net.lorravik.tools.base.util.codec.ParamEncoder;

public class Encoder {
	public static String encode(String text) throws Exception {
		return ParamEncoder.encode(text);
	}
}
