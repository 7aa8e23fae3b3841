// Stand-in for the ad SDK: its settings as the player reads them. showExitDialog, videoLoadTimeout
// and openOrientationAnimation are BitmapAssets' own fields, so they hold what VideoAdSetting wrote there.
package net.lorravik.tools.sdk.common;

import net.lorravik.tools.images2.BitmapAssets;

public class SdkConfig extends BitmapAssets {
	public static int apkClickMode;
	public static String weChatAppId = "";
}
