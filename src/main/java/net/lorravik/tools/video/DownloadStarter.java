package net.lorravik.tools.video;

/**
 * Loads the fetched video into the player, or releases the player when nothing was fetched or loading it fails.
 */
class DownloadStarter implements Runnable {
    final VideoFetchTask task;

    DownloadStarter(VideoFetchTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        try
        {
            if (this.task.playerView.videoJson != null)
            {
                this.task.playerView.videoModel.parse(this.task.playerView.videoJson);
                this.task.playerView.adManager.prepare(this.task.playerView.videoModel);
                this.task.playerView.initPlayer();
            }
            else
            {
                this.task.playerView.release();
                if (this.task.playerView.handler != null)
                    this.task.playerView.handler.sendEmptyMessage(0);
            }
        }
        catch (Exception e)
        {
            this.task.playerView.release();
            if (this.task.playerView.handler != null)
                this.task.playerView.handler.sendEmptyMessage(0);
        }
    }
}
