// Stand-in for the ad SDK: its shared settings and texts (VideoAdSetting writes them; SdkConfig
// reads the same fields).
package net.lorravik.tools.images2;

public class BitmapAssets {
	public static String closeButtonImageUrl, loadingLogoUrl, loadingLogoUrlLarge, extendTips;
	public static boolean showExitDialog, showErrorTips, hideControlBar, showInDialog, openOrientationAnimation;
	public static int videoLoadTimeout;
	public static String clickEvent = "click", levelOne = "1", levelTwo = "2";
	public static String installPromptFormat = "%s 已下载完成，点击安装";
}
