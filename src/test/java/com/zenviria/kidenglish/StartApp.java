package com.zenviria.kidenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviria.kidenglish.service.AppService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, on Robolectric as the host: App from the manifest (with the
 * phone's device state, see PhoneState), the launcher activity, then the service App started. Prints
 * the texts the screen shows and saves a screenshot to target/welcome.png. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The app's own task is on top, as it is on a phone once the launcher starts it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Only topActivity is set; the other task fields keep their defaults.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = launch.getComponent();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));

		ComponentName launcher = launch.getComponent();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.getClassName());
		// setup() creates, starts and resumes the launcher activity with the same intent the
		// launcher would send.
		Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().get();
		// Then the service that App started, as on a cold start from the launcher.
		Intent serviceIntent = shadowOf(app).getNextStartedService();
		// The service gets the intent App recorded; startCommand(0, 1) passes no flags and start
		// id 1.
		Robolectric.buildService(AppService.class, serviceIntent).create().startCommand(0, 1);
		// The first-run unpack runs on its own thread; the loading dialog goes once it is done.
		FirstRun.untilUnpacked((WelcomeActivity) activity);

		View decor = activity.getWindow().getDecorView();
		System.out.println("Screen " + launcher.getShortClassName() + ":");
		printTexts(decor);
		// The decor was laid out by setup(), so its size is the screen's. NATIVE graphics mode
		// makes draw render real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/welcome.png");
		// The path is relative to the working directory; mkdirs creates target if it is absent.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// Only a text view's own visibility is checked, so a visible view inside a hidden group is
		// still printed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
