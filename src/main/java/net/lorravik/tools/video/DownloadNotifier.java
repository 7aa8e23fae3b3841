package net.lorravik.tools.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import net.lorravik.tools.core.ads.app.provider.AdProvider;
import net.lorravik.tools.core.ads.engine.base.AdConfig;
import net.lorravik.tools.core.common.system.AppInfo;
import net.lorravik.tools.core.common.system.PackageHelper;
import net.lorravik.tools.images2.BitmapAssets;
import net.lorravik.tools.video.model.VideoInfoModel;

public class DownloadNotifier
{
  private Context context;
  private NotificationManager notificationManager;
  private VideoInfoModel model;
  private int notificationId;
  private PendingIntent contentIntent;

  public DownloadNotifier(Context context, VideoInfoModel model)
  {
    this.context = context.getApplicationContext();
    this.model = model;
    this.notificationId = model.url.hashCode();
  }

  private boolean ensureNotificationManager()
  {
    try
    {
      if (this.notificationManager == null)
        this.notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    catch (Throwable e)
    {
    }
    return this.notificationManager != null;
  }

  private boolean ensureContentIntent()
  {
    try
    {
      if (this.contentIntent == null)
      {
        Intent intent = PackageHelper.getInstallIntent(this.context, this.model.spath);
        this.contentIntent = PendingIntent.getActivity(this.context, this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      }
      return this.contentIntent != null;
    }
    catch (Throwable e)
    {
    }
    return false;
  }

  public void show()
  {
    try
    {
        if ((ensureNotificationManager()) && (ensureContentIntent()) && (AdProvider.getInstance(this.context).find(context, model.data.packageName, AdConfig.getDownloadDir()) != null))
        {

            AppInfo appInfo = PackageHelper.getAppInfo(this.context, this.context.getPackageName());
            Notification.Builder builder = new Notification.Builder(this.context);
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(this.contentIntent);
            builder.setContentText(String.format(BitmapAssets.installPromptFormat, this.model.name));
            builder.setContentTitle(PackageHelper.getAppName(this.context));
            builder.setSmallIcon(appInfo.getIconId());
            this.notificationManager.notify(this.notificationId, builder.build());
        }
    }
    catch (Exception e)
    {
    }
  }
}
