package com.tortatro.crosskidsa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the manifest's launcher activity in Robolectric, runs the main
 * looper until it hands over, and prints the rows of the screen that it started.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity launcher = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(launcher).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listView);
		for (int i = 0; i < list.getCount(); i++)
			System.out.println(" - " + text(list.getAdapter().getView(i, null, list)));
	}

	static String text(View row) {
		if (row instanceof TextView)
			return ((TextView) row).getText().toString();
		StringBuilder s = new StringBuilder();
		if (row instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++)
				s.append(text(((ViewGroup) row).getChildAt(i))).append(' ');
		return s.toString().trim();
	}
}
