package net.lorravik.tools.video;

import net.lorravik.tools.core.ads.entity.request.AdRequest;
import net.lorravik.tools.core.common.codec.Encoder;
import net.lorravik.tools.core.common.text.JsonHelper;
import net.lorravik.tools.service.client.ApiClient;

class ReportTask implements Runnable {
    final VideoPlayerView playerView;
    final int state;

    ReportTask(VideoPlayerView playerView, int state)
    {
        this.playerView = playerView;
        this.state = state;
    }

    @Override
    public void run()
    {
        try
        {
            AdRequest request = new AdRequest();
            request.setAdId(this.playerView.videoModel.adId);
            request.setType(ApiClient.playType);
            request.setCampaignId(this.playerView.videoModel.campaignId);
            request.setParams(Encoder.encode("videoid=" + this.playerView.videoModel.videoId));
            // time since the previous report, 0 for the first one
            long elapsed = 0L;
            if (this.playerView.lastReportTime > 0L)
                elapsed = System.currentTimeMillis() - this.playerView.lastReportTime;
            String response = ApiClient.report(playerView.context, request, state, elapsed);
            if ((this.state == 10) && (!this.playerView.completeReported))
            {
                boolean success = JsonHelper.getInt(JsonHelper.parseObject(response), "", -1) == 0;
                if (this.playerView.handler != null)
                    if (success)
                        this.playerView.handler.sendEmptyMessage(2);
                    else
                        this.playerView.handler.sendEmptyMessage(3);
                this.playerView.completeReported = true;
                this.playerView.adManager.markPlayed("" + this.playerView.videoModel.videoId, this.playerView.videoModel.payload);
            }
            this.playerView.lastReportTime = System.currentTimeMillis();
        }
        catch (Exception e)
        {
        }
    }
}
