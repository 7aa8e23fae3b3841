package net.lorravik.tools.video;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{
	final VideoPlayerView playerView;

	ButtonClickListener(VideoPlayerView playerView)
	{
		this.playerView = playerView;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			int id = view.getId();
			if (id == playerView.closeButtonId)
				playerView.release();
			else
				return;
		} catch (Exception e)
		{
		}
	}
}
