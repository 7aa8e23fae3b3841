package com.zenviria.kidenglish;

import android.os.Environment;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part: the device state a phone gives and Robolectric does not, set before Robolectric
 * creates App from the manifest. External storage is mounted with free space, and media reports
 * its duration when prepared.
 */
public class PhoneState implements TestEnvironmentLifecyclePlugin {
	public static final int MEDIA_DURATION_MS = 20000;

	@Override
	public void onSetupApplicationState() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 262144 blocks in all, 131072 free and 131072 available: half the storage is free.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
		// Every data source reports 20000 ms; LearnScreensTest idles exactly this long to finish
		// the song.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MS, 0));
	}
}
