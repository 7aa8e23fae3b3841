/*
 * Application subclass that, at process start, picks and prepares a resource directory, starts
 * AppService and launches an online configuration check. It holds the shared NetCmd that
 * activities read through getNetCmd; it starts as a default NetCmd rather than null.
 * sendNetCmdBroadcast publishes the current NetCmd as a parcel extra under a fixed action.
 */
package com.zenviria.kidenglish;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zenviria.common.network.NetCmd;
import com.zenviria.kidenglish.service.AppService;
import com.zenviria.kidenglish.util.DeviceUtil;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.util.StoragePaths;

import java.io.File;
import java.io.IOException;

public class App extends Application {
    Context appContext = null;
    NetCmd netCmd = new NetCmd();
    Handler handler = null;
    private String resourcePath = null;

    public App() {
    }

    final void sendNetCmdBroadcast() {
        Intent intent = new Intent("com.zenviria.kidenglish.net_cmd_gained");
        intent.putExtra("net_cmd", netCmd);
        sendBroadcast(intent);
    }

    public void checkServerCommand() {
        LogUtil.info("App.checkServerCommond");
        new OnlineConfigThread(this).start();
    }

    public NetCmd getNetCmd() {
        return netCmd;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    @Override
    public void onCreate() {
        LogUtil.info("App.onCreate");
        super.onCreate();
        // External storage is used only when it is mounted and more than 15 MB are free; for
        // example, exactly 15 MB falls back to the internal path.
        if (DeviceUtil.isExternalStorageMounted()
                && DeviceUtil.getAvailableStorageMb() > 15) {
            resourcePath = StoragePaths.appDirectory;
            File resourceDir = new File(resourcePath + "/resources");
            if (!resourceDir.exists()) {
                resourceDir.mkdirs();
            }

            // A .nomedia file keeps Android's media scanner from indexing the downloaded resources
            // into galleries.
            File nomedia = new File(resourcePath + "/resources/.nomedia");
            LogUtil.info("nomedia.exists():" + nomedia.exists());
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (IOException e) {
                    // Failure is only logged; startup continues without the marker.
                    LogUtil.error("nomedia file create exception.", e);
                }
            }
        } else {
            // The fallback stores files straight in this directory, with no resources subfolder
            // and no .nomedia marker.
            resourcePath = "/data/data/com.zenviria.kidenglish/files";
            File resourceDir = new File(resourcePath);
            if (!resourceDir.exists()) {
                resourceDir.mkdirs();
            }
        }

        LogUtil.info("App.onCreate, mResourcePath:" + resourcePath);

        Intent intent = new Intent(getApplicationContext(), AppService.class);
        getApplicationContext().startService(intent);

        appContext = getApplicationContext();
        handler = new NetCmdHandler(this);
        checkServerCommand();
    }

}
