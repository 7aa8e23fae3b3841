/*
 * Routes clicks on the activity's dialog buttons by view id, and ignores them unless the dialog
 * exists and is showing. Ids 3003 and 3004 dismiss and hide. 3005 dismisses, hides visible video
 * info and resumes the player. 3006 depends on dialog type.
 */
package net.lorravik.tools.video;

import android.view.View;
import net.lorravik.tools.st.StatsTracker;

class VideoDialogClickListener implements View.OnClickListener {

	final VideoActivity activity;

	VideoDialogClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.dialog != null && activity.dialog.isShowing()){
			if (view.getId() == 3004 || view.getId() == 3003){
				activity.dialog.dismiss();
				activity.hide();
			}else if (view.getId() == 3005){
				activity.dialog.dismiss();
				if(activity.playerView!=null && activity.playerView.videoInfo!=null && activity.playerView.videoInfo.getVisibility()==View.VISIBLE)
					activity.playerView.videoInfo.setVisibility(View.GONE);
				if (activity.adController!=null && activity.adController.getPlayer()!=null){
					activity.adController.resume();
				}

			}else if (view.getId() == 3006){
				if (activity.dialog.type == 6){
					// For type 6, an ".apk" URL is tracked as an APK with code 24, any other URL
					// as a plain click; then the activity hides.
					if (activity.adInfo.url.contains(".apk")){
						StatsTracker.trackApk(activity.context, activity.adInfo, activity.adInfo.url, 24,
								activity.extra);
					}else{
						StatsTracker.track(activity.context, activity.adInfo.adId, activity.adInfo.url);
					}
					activity.hide();
				}else{
					activity.dialog.dismiss();
					if (activity.adController!=null && activity.adController.isPlaying()){
						activity.exitRequested = true;
					}
					// Clearing the dialog after dismissing makes the guard above reject further
					// clicks.
					activity.dialog=null;
				}
			}
		}
	}
}
