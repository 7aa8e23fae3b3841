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
    int i = player.lastUiVisibility;
    // XOR leaves only the bits that changed since the last callback.
    int changed = visibility ^ i;
    player.lastUiVisibility = visibility;
    // react only when the hide-navigation flag was just cleared
    if ((changed & 0x2) == 0) return;
    
    // Shows the controls only when the 0x2 bit has just gone from set to clear.
    if ((visibility & 0x2) != 0) return;
    
    player.overlay.showControls();
  }
}
