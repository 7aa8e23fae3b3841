package net.lorravik.tools.video.controls;

import android.view.View;

class SystemUiListener
  implements View.OnSystemUiVisibilityChangeListener
{
  final VideoAdPlayer player;

  SystemUiListener(VideoAdPlayer player)
  {
    this.player = player;
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility)
  {
    // XOR leaves only the bits that changed since the last callback.
    int changed = visibility ^ player.lastUiVisibility;
    player.lastUiVisibility = visibility;
    // react only when the hide-navigation flag was just cleared
    if ((changed & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) return;
    
    // Shows the controls only when the flag has just gone from set to clear.
    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) return;
    
    player.overlay.showControls();
  }
}
