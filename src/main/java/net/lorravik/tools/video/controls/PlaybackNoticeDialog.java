/*
 * Builds a full-screen, translucent, non-cancelable dialog in code that shows one of eight fixed
 * notices, picked by an integer type, over a radial-gradient backdrop. The constructor stores the
 * context, listener and message, then buildContent lays out a centered rounded card holding the
 * message and one or two buttons. applyBackground and setButtonBackground paint the card and
 * buttons with ShapeDrawables. Each button gets a fixed ID from 3003 to 3006, and all of them
 * share the single listener passed in. Exceptions while building are caught and dropped, leaving
 * whatever views were already added.
 */
package net.lorravik.tools.video.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.lorravik.tools.core.common.device.ScreenInfo;

/**
 * 
 * 视频广告的弹出层界面
 *
 */
public class PlaybackNoticeDialog extends Dialog
{
	private Context context;
	private View.OnClickListener clickListener;
	/**
	 * The notice type last passed to buildContent, from 1 to 8; callers can read it to see which
	 * notice is showing.
	 */
	public int type;
	/**
	 * Translucent theme without a title bar, so the gradient backdrop rather than a window frame
	 * fills the screen.
	 */
	private static int themeId = android.R.style.Theme_Translucent_NoTitleBar; 
	// largeCornerRadii - corner radii for large views
	// smallCornerRadii - corner radii for small views
	private static float[] largeCornerRadii = {15, 15, 15, 15, 15, 15, 15, 15};
	private static float[] smallCornerRadii = {10, 10, 10, 10, 10, 10, 10, 10};
	/**
	 * Fill for the primary buttons (continue, download, OK); grayColor fills the exit button.
	 */
	private static int accentColor = Color.parseColor("#DA2624"); // accent color
	private static int grayColor = Color.parseColor("#CCCCCC"); 
	// semi-transparent black to opaque black gradient:
	private final int[] gradientColors = {Color.parseColor("#88000000"), Color.parseColor("#FF000000") };
	private RelativeLayout contentLayout;
	private final int textColor = Color.parseColor("#646472");
	/**
	 * Shown only for type 1.
	 */
	private String message ="";

	/**
	 * Builds the whole view tree at once, so the context must be usable here; clickListener may be
	 * null, which leaves every button without a handler.
	 */
	public PlaybackNoticeDialog(Context context,int type,String message,final View.OnClickListener clickListener) {
		super(context, themeId);
		try{
		this.context = context;
		this.clickListener = clickListener;
		this.message = message;
		// The fields must be set before this call, because buildContent reads context,
		// clickListener and message.
		buildContent(type);
		//点击空白界面不会关闭
		setCancelable(false);
		}catch(Exception e){}
	}

	/**
	 * Converts dp to pixels with the display density, truncating; e.g. at density 1.5, 1 dp
	 * becomes 1 px and 20 dp becomes 30 px.
	 */
	private int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	
	
	/**
	 * Paints contentLayout with three stacked rounded rectangles: a translucent shadow padded 2 dp
	 * at the bottom, a white layer padded 1 dp on every side, and a light grey top layer. Each
	 * layer's padding insets the layers above it, leaving a white rim with a shadow edge below. It
	 * must run after contentLayout exists, or nothing is applied.
	 */
	private void applyBackground()
	{
		try{
		ShapeDrawable background2;
		ShapeDrawable background3;
		ShapeDrawable background;
		int borderPx = dpToPx(1);
		// Below API 14 no card background is set at all.
		if (Build.VERSION.SDK_INT >= 14)
		{
		// the top layer of the layer drawable is a light grey fill
		 background = new ShapeDrawable(new RoundRectShape(largeCornerRadii, null, null));
		background.getPaint().setColor(Color.parseColor("#EEEEEE"));
		// the second layer of the drawable contains a white fill plus the
		// customized inset padding
		 background2 = new ShapeDrawable(new RoundRectShape(largeCornerRadii, null, null));
		background2.getPaint().setColor(Color.parseColor("#FFFFFF"));
		background2.setPadding(borderPx, borderPx, borderPx, borderPx);
		// the bottom layer of this drawable is a grey indicating the drop
		// shadow
		background3 = new ShapeDrawable(new RoundRectShape(largeCornerRadii, null, null));
		background3.getPaint().setColor(Color.parseColor("#60000000"));
		background3.setPadding(0, 0, 0, dpToPx(2));
		Drawable[] d = {background3, background2, background};
		final LayerDrawable layerdrawable = new LayerDrawable(d);
		if(contentLayout != null)
		{
		    try{
				// API 16 and up gets the full layered drawable; older levels, or a failure here,
				// fall back to the single grey layer.
				if (Build.VERSION.SDK_INT > 15)
				{
					contentLayout.setBackground(layerdrawable);
				}
				else
				{
					contentLayout.setBackgroundDrawable(background);
				}
			}catch(Throwable t)
			{
				contentLayout.setBackgroundDrawable(background);
			}
		}
		}
		}catch(Exception e)
		{}
	}
	
	/**
	 * Lays out the dialog from scratch: a full-screen topLayout, a centered card sized from the
	 * screen, the message view, and a button row below it. Types 1, 3 and 6 get exit plus continue
	 * or download buttons; types 2, 4, 5, 7 and 8 get one OK button. Any other type gets a blank
	 * message and no buttons.
	 */
	private void buildContent(int type)
	{
		try{
		this.type = type;
		 ScreenInfo screenInfo = ScreenInfo.getInstance(context);
		 int width  = 0;
		 int height = 0;
		 // If ScreenInfo fails, width and height stay 0, and every size derived from them is 0 as
		 // well.
		 try{
			 width  = screenInfo.getScreenWidth();
			 height = screenInfo.getScreenHeight();
		 }catch(Throwable t)
		 {
			 t.printStackTrace();
		 }
		 RelativeLayout topLayout = new RelativeLayout(context);

		boolean landscape = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

		// The gradient backdrop is drawn only on API 17 and above.
		if(android.os.Build.VERSION.SDK_INT > 16){
			ShapeDrawable background = new ShapeDrawable();
			RadialGradient gradient;
			if(landscape){
				// Stops at 0.5 and 0.5 make a sharp circle: semi-transparent inside half the
				// radius and opaque black outside it. The radius is 7/8 of the width, so a width
				// of 1080 gives radius 945 with the edge about 472 px from the center.
				gradient = new RadialGradient(height / 2, width / 2, width * 7 / 8, this.gradientColors, new float[] {0.5F, 0.5F}, Shader.TileMode.CLAMP);
			} else{
				gradient = new RadialGradient(width / 2, height / 2, width * 7 / 8, this.gradientColors, new float[] {0.5F, 0.5F}, Shader.TileMode.CLAMP);
			}

			background.getPaint().setShader(gradient);
			try{
				topLayout.setBackground(background);
			}catch(Exception e){
				topLayout.setBackgroundDrawable(background);
			}
		}
		
		// topLayout becomes the dialog content first; children added to it afterwards still
		// appear.
		setContentView(topLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		int insetWidth, insetHeight;
		// The card width is 80% of the screen width in portrait (1080 px gives 864) and otherwise
		// half the screen height (1080 px gives 540). The card height always wraps its content.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			insetWidth = (int)(width * 0.80);
			insetHeight = (int)(insetWidth * 0.8);
		} else {
			insetHeight = (int)(width * 0.5);
			insetWidth = (int)(height * 0.5);
		}
		contentLayout = new RelativeLayout(context);

		RelativeLayout.LayoutParams contentLayoutLayoutParams = new RelativeLayout.LayoutParams(insetWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		// applyBackground reads contentLayout, so it must follow the assignment above.
		applyBackground();
		topLayout.addView(contentLayout, contentLayoutLayoutParams);
		
		// Fixed ID so that the button row can be placed BELOW this view.
		int tvShowmessage_id =3007;
		TextView tvShowmessage = new TextView(context);
		tvShowmessage.setId(tvShowmessage_id);
		tvShowmessage.setTextSize(18);
		tvShowmessage.setTextColor(textColor);
		tvShowmessage.setEms(11);
		tvShowmessage.setLineSpacing(0, 1.5f);
		switch(type)
		{
			case 1:
			{
				// A null message falls back to the built-in exit prompt; an empty string is shown
				// as it is.
				if(message==null)
				{
					tvShowmessage.setText("退出将无法获取奖励 \n确定要退出吗？");
				}else
				{
					tvShowmessage.setText(message);
				}
				break;
			}
			case 2:
			{
				tvShowmessage.setText("当前网络异常！\n不能正常播放！");
				break;
			}
			case 3:
			{
				tvShowmessage.setText("当前网络在非WiFi状态下，播放有流量损耗");
				break;
			}
			case 4:
			{
				tvShowmessage.setText("今天已无可播放视频！\n请明天再试。");
				break;
			}
			case 5:
			{
				tvShowmessage.setText("暂时无可播放视频！\n请稍后再试。");
				break;
			}
			case 6:
			{
				tvShowmessage.setText("是否下载此APP？");
				break;
			}
			case 7:
			{
				tvShowmessage.setText("请将手机时间调整为正确的时间！");
				break;
			}
			case 8:
			{
				tvShowmessage.setText("设备无法获取广告。播放失败！");
				break;
			}
		}
		tvShowmessage.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams tvShowmessageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tvShowmessageLayoutParams.topMargin = dpToPx(30);
		tvShowmessageLayoutParams.leftMargin = dpToPx(20);
		tvShowmessageLayoutParams.rightMargin = dpToPx(20);
		tvShowmessageLayoutParams.bottomMargin = dpToPx(20);
		contentLayout.addView(tvShowmessage, tvShowmessageLayoutParams);
		
		int padding = dpToPx(4);
		
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setId(3);
		buttonLayout.setPadding(padding, padding, padding, padding);
		int buttonStyle = android.R.attr.buttonStyleInset;

		int buttonSidePadding = dpToPx(20);
		int buttonHeight = dpToPx(40);
		// Two-button row: a gray exit button on the left, then an accent button that reads
		// download for type 6 and continue otherwise. Its ID is 3005 for type 1 and 3006 for types
		// 3 and 6.
		if(type == 1 ||type==3 ||type==6)
		{
			/**
			 * 退出还是继续
			 */
			Button exitButton = new Button(context, null, buttonStyle);
			exitButton.setId(3004);
			exitButton.setTextSize(16);	
			exitButton.setPadding(buttonSidePadding, 0, buttonSidePadding, 0);
			exitButton.setText(" 退出 ");
			exitButton.setMaxLines(1);
			exitButton.setTextColor(textColor);
			setButtonBackground(exitButton, grayColor);
			// Both buttons receive the same listener, so it can only tell them apart by ID; 3004
			// is exit.
			if(clickListener != null){
				exitButton.setOnClickListener(clickListener);
			}
			
			Button continueButton = new Button(context, null, buttonStyle);
			if(type == 1)
				continueButton.setId(3005);
			else
				continueButton.setId(3006);
			if(type == 6)
				continueButton.setText(" 下载 ");
			else
				continueButton.setText(" 继续 ");
			continueButton.setTextSize(16);	
			continueButton.setTextColor(Color.WHITE);	
			continueButton.setPadding(buttonSidePadding, 0, buttonSidePadding, 0);
			continueButton.setMaxLines(1);
			setButtonBackground(continueButton, accentColor);

			if(clickListener != null){
				continueButton.setOnClickListener(clickListener);
			}

			// Only the exit button gets a right margin, which spaces the pair: 40 dp in landscape,
			// 20 dp otherwise.
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, buttonHeight);
			if(landscape){
				buttonLayoutParams.rightMargin = dpToPx(40);
			}
			else{
				buttonLayoutParams.rightMargin = dpToPx(20);
			}
			exitButton.setLayoutParams(buttonLayoutParams);
			buttonLayout.addView(exitButton);
			continueButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, buttonHeight));
			buttonLayout.addView(continueButton);
		}else if(type == 2 ||type==4 ||type==5 ||type==7 ||type==8)
		{
			// Single-button notices use ID 3003 for OK.
			Button okButton = new Button(context, null, buttonStyle);
			okButton.setId(3003);
			okButton.setTextSize(16);	
			okButton.setText(" 确定 ");
			okButton.setTextColor(Color.WHITE);	
			setButtonBackground(okButton, accentColor);
			if(clickListener != null){
				okButton.setOnClickListener(clickListener);
			}
			okButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, buttonHeight));
			buttonLayout.addView(okButton);
		}
		
		
		// The row is centered horizontally 10 dp below the message; the card's 14 dp bottom
		// padding keeps the buttons off its lower edge.
		RelativeLayout.LayoutParams buttonLayoutLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		buttonLayoutLayoutParams.addRule(RelativeLayout.BELOW, tvShowmessage_id);
		buttonLayoutLayoutParams.topMargin = dpToPx(10);
		buttonLayout.setLayoutParams(buttonLayoutLayoutParams);
		contentLayout.setPadding(0,0, 0, dpToPx(14));
		contentLayout.addView(buttonLayout);
		}catch(Exception e)
		{
			
		}
	}

	/**
	 * Gives a view a rounded fill of the given color with 10 px corners and 40 dp side padding on
	 * the drawable; the corner radii are raw pixels, not dp.
	 */
	public void setButtonBackground(View view, int color)
	{
		try{
		int padding = dpToPx(40);
		ShapeDrawable background;
		 background = new ShapeDrawable(new RoundRectShape(smallCornerRadii, null, null));
		background.getPaint().setColor(color);
		background.setPadding(padding, 0, padding, 0);

		try{
			if (Build.VERSION.SDK_INT > 15)
			{
				view.setBackground(background);
			} 
			else
			{
				view.setBackgroundDrawable(background);
			}
		}catch(Exception e){
			view.setBackgroundDrawable(background);
		}
		}catch(Exception e)
		{}
	}

}
