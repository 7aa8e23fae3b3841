/*
 * Builds a ReportData from the activity's video model and sends it with the given report type and
 * the time since the previous report. For type 10, and only on the first such report, it reads an
 * integer from the response, tells the callback handler 2 for 0 or 3 otherwise, and finishes the
 * video in the manager. Each run that gets to the end stamps lastReportTime.
 */
package net.lorravik.tools.video;

import net.lorravik.tools.base.data.local.report.ReportData;
import net.lorravik.tools.base.util.codec.ParamEncoder;
import net.lorravik.tools.base.util.text.JsonUtils;
import net.lorravik.tools.sdk.common.ReportClient;

class VideoReportTask implements Runnable {
    final VideoActivity activity;
    final int reportType;

    VideoReportTask(VideoActivity videoActivity, int reportType) {
        activity = videoActivity;
        this.reportType = reportType;
    }

    @Override
    public void run() {
        try {
            ReportData report = new ReportData();
            report.setStatsId(activity.videoModel.statsId);
            report.setAppKey(ReportClient.appKey);
            report.setStatsKey(activity.videoModel.statsKey);
            report.setExtra(ParamEncoder.encode("videoid=" + activity.videoModel.videoId));
            // The first report sends a duration of 0; for example, reports at 1000 ms and 4000 ms
            // give 3000 for the second.
            long duration = activity.lastReportTime > 0 ? System.currentTimeMillis() - activity.lastReportTime : 0;
            String reportResult = ReportClient.sendReport(activity.context, report, this.reportType, duration);
            if (this.reportType == 10) {
                if (!activity.completionReported) {
                    // A missing value falls back to the default -1, which counts as failure and
                    // gives message 3.
                    int completionCode = JsonUtils.getInt(JsonUtils.parse(reportResult), "", -1);
                    if (activity.callbackHandler != null) {
                        if (completionCode == 0) {
                            activity.callbackHandler.sendEmptyMessage(2);
                        } else {
                            activity.callbackHandler.sendEmptyMessage(3);
                        }
                    }
                    activity.adManager.finishVideo(String.valueOf(activity.videoModel.videoId), activity.videoModel.adTag);
                    // Set after finishVideo, so later type-10 reports neither notify nor finish
                    // again; if an earlier step throws, it stays false.
                    activity.completionReported = true;
                }
            }
            // Skipped when any step above throws, so the next duration then spans the failed
            // report too.
            activity.lastReportTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }
}
