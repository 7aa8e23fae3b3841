package net.lorravik.tools.video;

import android.content.Context;
import android.os.Build;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import net.lorravik.tools.core.ads.app.provider.AdProvider;
import net.lorravik.tools.core.ads.entity.request.AdRequest;
import net.lorravik.tools.core.ads.engine.base.AdConfig;
import net.lorravik.tools.core.ads.engine.base.AdCore;
import net.lorravik.tools.core.ads.engine.report.sender.AdReporter;
import net.lorravik.tools.core.common.codec.Encoder;
import net.lorravik.tools.core.common.download.listener.DownloadListener;
import net.lorravik.tools.core.common.download.task.DownloadTask;
import net.lorravik.tools.core.common.system.FileHelper;
import net.lorravik.tools.core.common.system.PackageHelper;
import net.lorravik.tools.core.common.text.JsonHelper;
import net.lorravik.tools.core.common.text.StringUtils;
import net.lorravik.tools.service.client.ApiClient;
import net.lorravik.tools.st.StatsTracker;
import net.lorravik.tools.video.listener.VideoApkDownloadListener;
import net.lorravik.tools.video.model.VideoAdData;
import net.lorravik.tools.video.model.VideoInfoModel;

import org.json.JSONArray;

public class VideoDownloadManager implements DownloadListener
{
  private Context context;
  private AdCore downloadManager;
  private VideoAdManager adManager;
  private ArrayList<VideoInfoModel> models;
  private DownloadNotifier notifier;
  private VideoInfoModel pendingModel;

  public VideoDownloadManager(Context context, VideoAdManager adManager)
  {
    this.context = context;
    this.downloadManager = AdCore.getInstance(this.context.getApplicationContext());
    this.adManager = adManager;
    this.models = new ArrayList<VideoInfoModel>();
    try
    {
      loadModels();
      if ((Build.VERSION.SDK_INT > 15) && (this.models != null) && (this.models.size() > 0))
      {
        VideoInfoModel lastModel = this.models.get(this.models.size() - 1);
        this.notifier = new DownloadNotifier(this.context, lastModel);
        this.notifier.show();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Restores the stored models whose downloaded file still exists.
   */
  private void loadModels()
  {
    try
    {
      JSONArray array = JsonHelper.parseArray(this.adManager.preferences.getString("models", ""));
      String json;
      VideoInfoModel videoInfoModel;
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          json = array.get(i).toString();
          videoInfoModel = new VideoInfoModel();
          videoInfoModel.deserialize(json);
          if ((StringUtils.isEmpty(videoInfoModel.id)) || (StringUtils.isEmpty(videoInfoModel.url)) || (StringUtils.isEmpty(videoInfoModel.spath)) || (!new File(videoInfoModel.spath).exists()))
            continue;
          this.models.add(videoInfoModel);
        }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private boolean addPendingModel(DownloadTask task)
  {
    if ((this.pendingModel == null) || (this.models.contains(this.pendingModel)) || (!task.getUrl().equals(this.pendingModel.url)))
      return false;
    this.pendingModel.setDownloadTask(task);
    this.models.add(this.pendingModel);
    return true;
  }

  private boolean installDownloadedApk(DownloadTask task)
  {
    try
    {
      PackageHelper.installApk(this.context.getApplicationContext(), task.getFile().getPath());
      AdRequest request = this.downloadManager.getRequest(task);
      if (request != null)
      {
        AdReporter.send(this.context.getApplicationContext(), request, 7);
        return true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  public ArrayList<VideoInfoModel> getModels()
  {
    return this.models;
  }

  @Override
  public void onTaskRemoved(int urlHash)
  {
    try {
      for (int i = 0; i < this.models.size(); i++) {
        if (this.models.get(i).url.hashCode() == urlHash) {
          this.models.remove(i);
          return;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void installModelById(String id)
  {
    try
    {
      Iterator<VideoInfoModel> iterator = this.models.iterator();
      do
      {
        if (!iterator.hasNext())
          break;
        VideoInfoModel videoInfoModel = iterator.next();
        if ((!videoInfoModel.id.equals(id)) || (!videoInfoModel.isDownloadComplete))
          continue;
        if (videoInfoModel.getFileDownloadTask() != null)
        {
          installDownloadedApk(videoInfoModel.getFileDownloadTask());
          break;
        }
        if ((videoInfoModel.data != null) && (videoInfoModel.data.videoId != 0))
          installModel(videoInfoModel);
        break;
      } while (true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onDownloadCreate(DownloadTask task)
  {
  }

  @Override
  public void onDownloadProgress(DownloadTask task, long done, long total, int percent, long speed)
  {
    try
    {
      int i = indexOfTask(task);
      if (i > -1)
      {
        VideoApkDownloadListener downloadListener = this.models.get(i).getDownloadListener();
        if (downloadListener != null)
          downloadListener.onApkDownloadProgressUpdate(done, total, percent, speed);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setPendingModel(VideoInfoModel model)
  {
    this.pendingModel = model;
  }

  public void installLatestModel()
  {
    try
    {
      if ((this.models.size() > 0) && (this.models.get(this.models.size() - 1).isDownloadComplete))
        if (this.models.get(this.models.size() - 1).getFileDownloadTask() != null)
          installDownloadedApk(this.models.get(this.models.size() - 1).getFileDownloadTask());
        else
          installModel(this.models.get(this.models.size() - 1));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onDownloadStart(DownloadTask task)
  {
    try
    {
    	int downloadIndex = indexOfTask(task);
      if (downloadIndex == -1)
        if (addPendingModel(task))
        {
          downloadIndex = this.models.size() - 1;
          this.adManager.handler.sendEmptyMessage(14);
        }
        else { return; }
      else {
        this.adManager.handler.sendEmptyMessage(14);
      }
      if (downloadIndex > -1)
      {
        VideoApkDownloadListener videoApkDownloadListener = this.models.get(downloadIndex).getDownloadListener();
        if (videoApkDownloadListener != null)
        {
          videoApkDownloadListener.onApkDownloaidStart();
          return;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void installModel(VideoInfoModel model)
  {
    try
    {
      AdCore.getInstance(this.context).addListener(this);
      VideoAdData videoAdData = model.data;
      AdRequest adRequest = new AdRequest();
      if (videoAdData != null)
      {
        adRequest.setCampaignId(videoAdData.campaignId);
        adRequest.setAdId(videoAdData.adId);
        adRequest.setType(ApiClient.installType);
        adRequest.setParams(Encoder.encode("entc=3&videoid=" + videoAdData.videoId));
        if (AdProvider.getInstance(this.context.getApplicationContext()).find(this.context
          .getApplicationContext(), model.data.packageName, AdConfig.getDownloadDir()) == null)
        {
          StatsTracker.track(context, model.data, model.data.clickUrl, 24, null);
        }
        else
        {
          PackageHelper.installApk(this.context.getApplicationContext(), model.spath);
        }
        if(adRequest != null)
          AdReporter.send(this.context.getApplicationContext(), adRequest, 7);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public boolean removeModelById(String id)
  {
    try
    {
      for (int i = 0; i < this.models.size(); i++)
      {
        VideoInfoModel videoInfoModel = this.models.get(i);
        if (!videoInfoModel.id.equals(id))
          continue;
        this.models.remove(i);
        FileHelper.delete(videoInfoModel.getFileDownloadTask() != null ? videoInfoModel.getFileDownloadTask().getFile() : new File(videoInfoModel.spath));
        return true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  public String serializeModels()
  {
    String result = "";
    try
    {
      JSONArray array = new JSONArray();
      for (int i = 0; i < this.models.size(); i++)
      {
        array.put(this.models.get(i).serialize());
      }
      result = array.toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public void onDownloadSuccess(DownloadTask task)
  {
    try
    {
      int i = indexOfTask(task);
      if (i < 0)
      {
	if(addPendingModel(task))
        {
          i = this.models.size() - 1;
          this.adManager.handler.sendEmptyMessage(14);
        }
      }
      if (i > -1)
      {
        this.models.get(i).isDownloadComplete = true;
        this.models.get(i).spath = task.getFile().getPath();
        if (this.adManager.handler != null)
        {
          Message message = new Message();
          message.what = 15;
          message.obj = this.models.get(i).id;
          this.adManager.handler.sendMessage(message);
        }
        VideoApkDownloadListener downloadListener = this.models.get(i).getDownloadListener();
        if (downloadListener != null)
          downloadListener.onApkDownloadSuccess();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onDownloadFail(DownloadTask task)
  {
    try
    {
      int i = indexOfTask(task);
      if ((this.models != null) && (i > -1) && (this.models.size() > i))
      {
        VideoApkDownloadListener downloadListener = this.models.get(i).getDownloadListener();
        if (downloadListener != null)
          downloadListener.onApkDownloadFail();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onDownloadStop(DownloadTask task)
  {
  }

  public int indexOfTask(DownloadTask task)
  {
    int index = -1;
    try
    {
      for (int i = 0; i < this.models.size(); i++)
      {
        if (this.models.get(i).url.hashCode() != task.getSourceUrl().hashCode())
          continue;
        index = i;
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return index;
  }
}
