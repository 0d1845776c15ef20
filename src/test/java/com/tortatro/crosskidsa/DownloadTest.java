/*
 * Runs ProgressClass against a local puzzle service process and checks what it posts, what it
 * shows and what it stores. startService launches the service from a single source file with the
 * running JDK's java launcher. A daemon thread copies each line the service prints into calls: the
 * first announces the service, and each later one records a request as its fields. download starts
 * ProgressClass for a level and pumps the main looper until it finishes, after which lastCall is
 * the request it made. All tests share one service process and one calls list.
 */
package com.tortatro.crosskidsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** ProgressClass against the puzzle service stand-in, which this test starts on port 80. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private static Process service;
	/**
	 * A copy-on-write list, since the reader thread appends while the test thread reads.
	 */
	private static final List<String> calls = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void startService() throws Exception {
		// The source path is resolved from the test run's working directory; error output is
		// merged, so a failed start shows up in calls and in the assertion message below.
		service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/puzzleservice/PuzzleService.java").redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(service.getInputStream()));
		Thread reader = new Thread() {
			public void run() {
				try {
					for (String line; (line = out.readLine()) != null;)
						calls.add(line);
				} catch (Exception e) {
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
		// Waits up to 30 seconds for the first line, so a slow start passes but a dead service
		// fails with the lines seen so far.
		for (long end = System.currentTimeMillis() + 30000; calls.isEmpty() && System.currentTimeMillis() < end;)
			Thread.sleep(100);
		assertTrue(calls.toString(), !calls.isEmpty() && calls.get(0).startsWith("puzzle service on"));
	}

	@AfterClass
	public static void stopService() {
		service.destroy();
	}

	private static ProgressClass download(String level) throws Exception {
		ProgressClass progress = Robolectric.buildActivity(ProgressClass.class,
				new Intent().putExtra("level", level)).setup().get();
		// Idling the main looper runs the UI work the download posts back, and the sleep gives the
		// request time; after 20 seconds the assert below fails.
		for (long end = System.currentTimeMillis() + 20000; !progress.isFinishing() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(progress.isFinishing());
		return progress;
	}

	private static String lastCall() {
		return calls.get(calls.size() - 1);
	}

	@Test
	public void aLevelLackingCellsPostsTheirIdsAndStoresThem() throws Exception {
		ProgressClass progress = download("1");
		// Level 1 lacks the cells of puzzle 3, so the request names the lacking id instead of a
		// date.
		assertEquals("POST {id=3,, level=1, method=download_data_condition}", lastCall());
		assertEquals("Sea", ((TextView) progress.findViewById(R.id.Text_2)).getText().toString());
		assertEquals("100%", ((TextView) progress.findViewById(R.id.Text_per)).getText().toString());
		assertEquals("100/100", ((TextView) progress.findViewById(R.id.Text_per_total)).getText().toString());
		// The newest stored puzzle's date is saved under date_ plus the level, ready for the next
		// request.
		assertEquals("2013-06-01T10:00:00", ScreensTest.date().getString("date_1", ""));

		Grid grid = GridTest.grid("3", "1");
		// Puzzle 3 now has its 169 cell rows.
		assertEquals(169, grid.crossDatabaseAdapter.GetGameWords("3").size());
		GridTest.tap(grid.myView, 13); // FISH across, FIN down
		assertEquals("1d. A fish uses it to swim (3)", ((TextView) grid.findViewById(R.id.text_Top)).getText().toString());
		grid.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.Rwholecrossword));
		// Revealing the whole of puzzle 3 solves it and starts AlertClass, showing the download
		// stored every answer.
		assertEquals(AlertClass.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

		download("1"); // now complete: asks by Sea's date, and gets the later Birds
		assertEquals("POST {date=2013-06-01T10:00:00, level=1, method=download_data}", lastCall());
		// Puzzle 4 came from that later request.
		assertEquals(169, grid.crossDatabaseAdapter.GetGameWords("4").size());
	}

	@Test
	public void aCompleteLevelAsksByTheSavedDate() throws Exception {
		download("2");
		// The first request for level 2 has no saved date, so it sends only the level and method;
		// the second one carries the date saved here.
		assertEquals("POST {level=2, method=download_data}", lastCall());
		assertEquals("2013-05-01T10:00:00", ScreensTest.date().getString("date_2", ""));
		download("2");
		assertEquals("POST {date=2013-05-01T10:00:00, level=2, method=download_data}", lastCall());
	}

	@Test
	public void withNoNetworkItSaysSoAndOkCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ProgressClass shows the dialog instead of requesting. Back is
		// ignored, only OK closes it, and the unchanged calls count shows nothing reached the
		// service.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		int before = calls.size();
		ProgressClass progress = Robolectric.buildActivity(ProgressClass.class,
				new Intent().putExtra("level", "1")).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Network", shadowOf(dialog).getTitle().toString());
		progress.onBackPressed();
		assertTrue(!progress.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(progress.isFinishing());
		assertEquals(before, calls.size());
	}
}
