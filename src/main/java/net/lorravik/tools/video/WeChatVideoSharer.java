/*
 * Shares a video ad through the SDK classes under com.tencent.mm.sdk.openapi, reaching them only
 * by reflection, so a missing SDK shows up as a caught ClassNotFoundException. shareVideo creates
 * the API object, reads its supported API level and registers the app ID. It then builds a video
 * object, wraps it in a media message with title, description and thumbnail, and sends a request.
 * After a successful send from an Activity context, that activity is finished.
 */
package net.lorravik.tools.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.lorravik.tools.sdk.common.ImageUtils;
import net.lorravik.tools.sdk.common.SdkConfig;
import net.lorravik.tools.video.model.VideoInfoModel;

/**
 * 通过反射调用微信SDK分享视频
 */
public class WeChatVideoSharer {

	private Context context;
	private String appId = "";
	private VideoInfoModel videoInfo;

	public WeChatVideoSharer(Context context, VideoInfoModel videoInfo) {
		super();
		this.context = context;
		// The app ID is read from SdkConfig once, at construction, so later changes do not reach
		// this instance.
		appId = SdkConfig.weChatAppId;
		this.videoInfo = videoInfo;
	}

	/**
	 * 分享视频到微信朋友圈
	 */
	public void shareVideo() {
		// Without video info nothing runs at all, not even registration.
		if (videoInfo == null) {
			return;
		}
		try {
			// 动态调用微信api

			Class<?> wXAPIFactoryCls = Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory");
			Method m = wXAPIFactoryCls.getDeclaredMethod("", Context.class,
					String.class, boolean.class);
			// The factory method is invoked as a static method, so the Class object passed as the
			// receiver is ignored by invoke.
			Object iwxApi = m.invoke(wXAPIFactoryCls, context, appId, false);
			Class<?> iwxapiCls = Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
			Method methodgetWXAppSupportAPI = iwxapiCls.getDeclaredMethod("getWXAppSupportAPI");
			int support = (Integer) methodgetWXAppSupportAPI.invoke(iwxApi);
			Method methodregisterApp = iwxapiCls.getDeclaredMethod("registerApp", String.class);
			// Registration happens before the level check, so the app is registered even when
			// sharing is then skipped.
			methodregisterApp.invoke(iwxApi, appId);
			// Too low a level returns silently, with no error or log.
			if (support <= 0x21020001) {
				// 判断当前版本是否支持分享视频
				return;
			}
			// 构造微信视频内容对象
			Class<?> wXVideoObjectCls = Class.forName("com.tencent.mm.sdk.openapi.WXVideoObject");
			Object wXVideoObject = wXVideoObjectCls.newInstance();
			Field fieldvideoUrl = wXVideoObjectCls.getDeclaredField("videoUrl");
			// The shared URL is the video data's remote URL, not the local file.
			fieldvideoUrl.set(wXVideoObject, this.videoInfo.data.remoteUrl);
			// 构造微信消息主体
			Class<?> wXMediaMessageCls = Class.forName("com.tencent.mm.sdk.openapi.WXMediaMessage");
			Class<?> iMediaObject = Class.forName("com.tencent.mm.sdk.openapi.WXMediaMessage$IMediaObject");
			Constructor<?> wXMediaMessagecon = wXMediaMessageCls.getConstructor(iMediaObject);
			Object wxMediaMessage = wXMediaMessagecon.newInstance(wXVideoObject);
			Field fieldtitle = wXMediaMessageCls.getDeclaredField("title");
			Field fielddescription = wXMediaMessageCls.getDeclaredField("description");
			Field fieldthumbData = wXMediaMessageCls.getDeclaredField("thumbData");
			fieldtitle.set(wxMediaMessage, this.videoInfo.name);
			fielddescription.set(wxMediaMessage, this.videoInfo.adText);
			// Thumbnail failures are contained here, so the message is still sent without
			// thumbData; a null byte array also leaves the field unset.
			try {
				Bitmap bmp = BitmapFactory.decodeFile(this.videoInfo.icon);
				byte[] array = ImageUtils.bitmapToBytes(bmp, true);
				if (null != array) {
					fieldthumbData.set(wxMediaMessage, array);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 构造微信朋友圈请求实例
			Class<?> sendMessageToWXReq = Class.forName("com.tencent.mm.sdk.openapi.SendMessageToWX$Req");
			Object req = sendMessageToWXReq.newInstance();
			Class<?> baseRequest = Class.forName("com.tencent.mm.sdk.openapi.BaseReq");
			// transaction is looked up on BaseReq because getDeclaredField does not search
			// superclasses, and the field is declared there rather than on the request class.
			Field fieldTransaction = baseRequest.getDeclaredField("transaction");
			Field fieldmessage = sendMessageToWXReq.getDeclaredField("message");
			Field fieldscene = sendMessageToWXReq.getDeclaredField("scene");
			fieldTransaction.set(req, this.videoInfo.id);
			fieldmessage.set(req, wxMediaMessage);
			fieldscene.set(req, 1);
			int wxSdkVersion = 553779201;
			if (support >= wxSdkVersion) {
				// sendReq is looked up with BaseReq as its parameter type to match the declared
				// signature.
				Method methodsendReq = iwxapiCls.getDeclaredMethod("sendReq", baseRequest);
				methodsendReq.invoke(iwxApi, req);
				// The activity is finished only after sendReq returns without throwing.
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					activity.finish();
				}
			}
		} catch (ClassNotFoundException e) {
			// A missing SDK class ends here and is only printed; other reflection or invocation
			// errors go to the generic catch below.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
