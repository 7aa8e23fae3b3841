/*
 * Handles the close button: resumes the attached player if it was paused, then hides only the
 * close button.
 */
package net.lorravik.tools.video.controls;

import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final VideoAdOverlay overlay;

  DismissClickListener(VideoAdOverlay overlay)
  {
    this.overlay = overlay;
  }

  @Override
  public void onClick(View view)
  {
    if (overlay.player != null)
    {
    	overlay.player.resumeIfPaused();
    }
    overlay.closeView.setVisibility(View.GONE);
  }
}
