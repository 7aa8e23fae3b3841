// Stand-in for the ad SDK: its shared settings and texts (VideoAdSetting writes them; SdkConfig
// reads the same fields).
package net.lorravik.tools.images2;

public class BitmapAssets {
	public static String customUrlS, customUrlT, customUrlU, defaultHint;
	public static boolean flagK, flagL, flagQ, flagR, isDisabled;
	public static int counterP;
	public static String clickEvent = "click", levelOne = "1", levelTwo = "2";
	public static String installPromptFormat = "%s 已下载完成，点击安装";
}
