package com.zenviria.kidenglish.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;

import net.lorravik.tools.br.AdSize;
import net.lorravik.tools.br.AdView;

/**
 * The welcome screen's spot ad: a dialog holding the SDK's AdView, shown once the SDK is set up.
 */
public class AdHelper {
	private final Context context;
	private final Handler handler;
	/**
	 * null before initSpot and after destroySpot; dismissSpot allows for both.
	 */
	private Dialog spot = null;

	public AdHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void initSpot() {
		spot = new Dialog(context);
		// Must come before setContentView, or Dialog throws.
		spot.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spot.setContentView(new AdView(context, AdSize.FIT_SCREEN));
		// shown once the screen's window is up
		handler.post(spot::show);
	}

	/**
	 * Closes the spot if it shows; true when it did, so that the caller's back press ends there.
	 */
	public boolean dismissSpot() {
		// Returns false before initSpot, after destroySpot, or when the spot is already closed.
		if (spot != null && spot.isShowing()) {
			spot.dismiss();
			return true;
		}
		return false;
	}

	public void stopSpot() {
		dismissSpot();
	}

	/**
	 * Also drops the dialog, so a later initSpot builds a new one.
	 */
	public void destroySpot() {
		dismissSpot();
		spot = null;
	}
}
