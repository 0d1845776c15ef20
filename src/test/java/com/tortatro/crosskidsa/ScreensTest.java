package com.tortatro.crosskidsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** Splash, the main menu, Help, Settings, About and the solved screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static SharedPreferences date() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DATE", 0);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void splashFillsItsBarAndOpensPlay() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar1)).getProgress());
		assertEquals(Play.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void playListsLevelsThenPuzzlesAndOpensThem() {
		ActivityController<Play> controller = Robolectric.buildActivity(Play.class).setup();
		Play play = controller.get();
		ListView list = (ListView) play.findViewById(R.id.listView);
		assertEquals(2, list.getCount());
		assertEquals("Easy", text(list.getAdapter().getView(0, null, list), R.id.gameName));
		// level 1 has help (its help icon is hidden), level 2 has none
		assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.helpB).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.helpB).getVisibility());

		new CrossDatabaseAdapter(play).InsertGamePlay(1, 0, "0", "12/12/2012");
		shadowOf(list).performItemClick(0);
		Intent download = shadowOf(play).getNextStartedActivity();
		assertEquals(ProgressClass.class.getName(), download.getComponent().getClassName());
		assertEquals("1", download.getStringExtra("level"));
		assertEquals(2, list.getCount()); // Animals and Sea, whose cells the service supplies
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Animals", text(row, R.id.Packs_textView));
		assertEquals("0%", text(row, R.id.percentage_complete));

		new CrossDatabaseAdapter(play).UpdateGamePlayData(15, "C");
		controller.pause().stop().restart().start().resume();
		assertEquals("5%", text(list.getAdapter().getView(0, null, list), R.id.percentage_complete));

		shadowOf(list).performItemClick(0);
		Intent grid = shadowOf(play).getNextStartedActivity();
		assertEquals(Grid.class.getName(), grid.getComponent().getClassName());
		assertEquals("1", grid.getStringExtra("GameId"));
		assertEquals("1", grid.getStringExtra("Level"));

		play.onBackPressed();
		assertEquals("Easy", text(list.getAdapter().getView(0, null, list), R.id.gameName));
		assertTrue(!play.isFinishing());
	}

	@Test
	public void helpTellsHowToPlay() {
		Help help = Robolectric.setupActivity(Help.class);
		View content = help.findViewById(android.R.id.content);
		assertTrue(content.isShown());
		assertTrue(StartApp.text(content).contains(help.getString(R.string.crossword_help)));
	}

	@Test
	public void settingsRowsAndBoxesFlipTheirPreferences() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		assertTrue(((CheckBox) settings.findViewById(R.id.checkBox1)).isChecked());
		int[][] rows = { { R.id.rleasy, R.id.checkBox1 }, { R.id.rlhard, R.id.checkBox3 },
				{ R.id.rlport, R.id.checkBox5 }, { R.id.rlshowkeyboard, R.id.show_key_checkbox } };
		String[] keys = { "jumpletter", "deleteletter", "grayedoutletter", "showkeyboard" };
		for (int i = 0; i < rows.length; i++) {
			String before = date().getString(keys[i], "");
			settings.findViewById(rows[i][0]).performClick();
			String after = date().getString(keys[i], "");
			assertEquals(keys[i], before.equals("1") ? "0" : "1", after);
			assertEquals(keys[i], after.equals("1"), ((CheckBox) settings.findViewById(rows[i][1])).isChecked());
			settings.findViewById(rows[i][1]).performClick();
			assertEquals(keys[i], before, date().getString(keys[i], ""));
		}
	}

	@Test
	public void keyboardColourMenuWritesAllThreeKeysAndGridShowsIt() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		assertTrue(settings.onContextItemSelected(new RoboMenuItem(R.id.whiteinblack)));
		assertEquals("0", date().getString("defaultkeyboard", ""));
		assertEquals("1", date().getString("whiteinblack", ""));
		assertEquals("0", date().getString("blackinwhite", ""));
		Grid grid = Robolectric.buildActivity(Grid.class,
				new Intent().putExtra("GameId", "1").putExtra("Level", "1")).setup().get();
		assertEquals(View.VISIBLE, grid.findViewById(R.id.Keyboard_white).getVisibility());
		assertEquals(View.GONE, grid.findViewById(R.id.Keyboard).getVisibility());
		assertTrue(settings.onContextItemSelected(new RoboMenuItem(R.id.blackinwhite)));
		grid = Robolectric.buildActivity(Grid.class,
				new Intent().putExtra("GameId", "1").putExtra("Level", "1")).setup().get();
		assertEquals(View.VISIBLE, grid.findViewById(R.id.Keyboard_black).getVisibility());
		assertEquals(View.GONE, grid.findViewById(R.id.Keyboard_white).getVisibility());
	}

	@Test
	public void settingsOpensAboutAndFeedback() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		settings.findViewById(R.id.rl7).performClick();
		assertEquals(about.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.rl8).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		about about = Robolectric.setupActivity(about.class);
		assertEquals("Version: 1.0", text(about.getWindow().getDecorView(), R.id.medium));
	}

	@Test
	public void solvedScreenBackClosesAndMenuOpensPlay() {
		AlertClass alert = Robolectric.setupActivity(AlertClass.class);
		alert.findViewById(R.id.menu_button).performClick();
		assertEquals(Play.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
		assertTrue(alert.isFinishing());
		alert = Robolectric.setupActivity(AlertClass.class);
		alert.findViewById(R.id.back_button).performClick();
		assertTrue(alert.isFinishing());
		assertEquals(null, shadowOf(alert).getNextStartedActivity());
	}
}
