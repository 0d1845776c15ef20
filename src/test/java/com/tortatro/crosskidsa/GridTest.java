/*
 * Robolectric tests of the Grid activity and its MyView on puzzles of the shipped database, with
 * static helpers shared by the other test classes. grid starts Grid with GameId and Level and
 * draws MyView once, and tap sends a down and up at a cell's place. type clicks key views, input
 * reads a cell's stored letter through the grid's own adapter, and pref writes the DATE
 * preferences. Tests cover word picking, cursor settings, reveal and clear, answer checks, the
 * solved and incomplete cases, the menu per level, the banner and back.
 */
package com.tortatro.crosskidsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

/** Solving a puzzle on the grid (Animals: CAT at cells 14-16, COW down at 14, 27, 40). */
@RunWith(RobolectricTestRunner.class)
public class GridTest {
	static Grid grid(String gameId, String level) {
		Grid grid = Robolectric.buildActivity(Grid.class,
				new Intent().putExtra("GameId", gameId).putExtra("Level", level)).setup().get();
		MyView v = grid.myView;
		// tap works from the view's measured size, and the grid is drawn once before any tap.
		v.draw(new Canvas(Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
		return grid;
	}

	static void tap(MyView v, int cell) {
		// Trace: cell 14 is column 1, row 1. With a width of 650, (650 + 5) / 13 is 50 in integer
		// division, so x is 55 and y is height / 13 + 5. The added 5 keeps the touch inside the
		// cell rather than on its edge.
		float x = (cell % 13) * ((v.getMeasuredWidth() + 5) / 13) + 5, y = (cell / 13) * (v.getMeasuredHeight() / 13) + 5;
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 80 ms after the down, a short tap.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void type(Grid grid, int... keys) {
		for (int key : keys)
			grid.findViewById(key).performClick();
	}

	static String input(Grid grid, int cell) {
		CrossDatabaseAdapter db = grid.crossDatabaseAdapter;
		// GetGamePlay on MyView's gameid gives the play row id, whose cell rows are indexed by
		// cell.
		return db.GetGamePlayData(db.GetGamePlay(grid.myView.gameid).get("id")).get(cell).get("input");
	}

	static void pref(String key, String value) {
		// commit writes at once, so a Grid built next reads the new value.
		RuntimeEnvironment.getApplication().getSharedPreferences("DATE", 0).edit().putString(key, value).commit();
	}

	private static String top(Grid grid) {
		return ((TextView) grid.findViewById(R.id.text_Top)).getText().toString();
	}

	private static void menu(Grid grid, int id) {
		grid.onOptionsItemSelected(new RoboMenuItem(id));
	}

	@Test
	public void tapPicksTheDownWordThenTheAcrossWordAndShowsItsClue() throws Exception {
		Grid grid = grid("1", "1");
		tap(grid.myView, 14);
		assertEquals("1d. A farm animal that gives milk (3)", top(grid));
		// Mark 2 is the cursor cell 14, and mark 1 the other cells of COW.
		assertEquals("[2, 1, 1]", "[" + grid.myView.check.get(14) + ", " + grid.myView.check.get(27) + ", "
				+ grid.myView.check.get(40) + "]");
		// The pause keeps this a separate tap on the same cell, which switches to the across word
		// CAT; COW's cell 27 drops to 0.
		Thread.sleep(350);
		tap(grid.myView, 14);
		assertEquals("1a. A pet that says meow (3)", top(grid));
		assertEquals(Integer.valueOf(1), grid.myView.check.get(16));
		assertEquals(Integer.valueOf(0), grid.myView.check.get(27));
		// a cell with no down word picks its across word at once (the A of CAT)
		tap(grid.myView, 15);
		assertEquals("1a. A pet that says meow (3)", top(grid));
		// drawn again at half the size, a tap picks the cell under it in the new drawing
		MyView v = grid.myView;
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getMeasuredWidth() / 2, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(v.getMeasuredHeight() / 2, View.MeasureSpec.EXACTLY));
		v.draw(new Canvas(Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
		tap(v, 40);
		// The tap lands on cell 40 of the half-size drawing, so cell picking follows the new size.
		assertEquals(40, v.pos);
	}

	@Test
	public void keysTypeUpperCaseLettersThatANewGridReadsBack() {
		Grid grid = grid("1", "1");
		tap(grid.myView, 14);
		type(grid, R.id.c, R.id.o);
		// After C and O the cursor has jumped on to 40; a new grid reads both letters back from
		// the database and finds 40 empty.
		assertEquals(40, grid.myView.pos);
		grid = grid("1", "1");
		assertEquals("C", input(grid, 14));
		assertEquals("O", input(grid, 27));
		assertEquals("", input(grid, 40));
	}

	@Test
	public void cursorFollowsJumpSkipAndDeleteSettings() {
		Grid grid = grid("1", "1");
		tap(grid.myView, 14); // COW: 14, 27, 40
		type(grid, R.id.del); // DEL on the first letter stays there
		assertEquals(14, grid.myView.pos);
		type(grid, R.id.space, R.id.space); // SP moves on, and stays on the last letter
		assertEquals(40, grid.myView.pos);
		type(grid, R.id.w, R.id.del); // jump letter on the last letter: stays; DEL steps back
		assertEquals("", input(grid, 40));
		assertEquals(27, grid.myView.pos);
		type(grid, R.id.o);
		// With SkipWords on, typing C at 14 passes the filled O at 27 and lands on 40.
		pref("SkipWords", "1");
		grid = grid("1", "1");
		tap(grid.myView, 14);
		type(grid, R.id.c); // skips the filled O
		assertEquals(40, grid.myView.pos);
		// With delete staying and jump off, the cursor stays on the typed cell and DEL clears that
		// same cell.
		pref("deleteletter", "1");
		pref("jumpletter", "0");
		grid = grid("1", "1");
		tap(grid.myView, 14);
		type(grid, R.id.x); // no jump
		assertEquals(14, grid.myView.pos);
		type(grid, R.id.del); // delete stays
		assertEquals(14, grid.myView.pos);
		assertEquals("", input(grid, 14));
		pref("deleteletter", "0");
		pref("jumpletter", "1");
		pref("SkipWords", "0");
		grid = grid("1", "1");
		tap(grid.myView, 14);
		// With skipping off again, the filled O stops the cursor at 27.
		type(grid, R.id.c); // no skipping: lands on the filled O
		assertEquals(27, grid.myView.pos);
	}

	@Test
	public void theLastRightLetterOpensTheSolvedScreen() {
		Grid grid = grid("1", "1");
		menu(grid, R.id.Rwholecrossword);
		// Takes the solved screen from the reveal out of the queue, so later checks see only new
		// starts.
		shadowOf(grid).getNextStartedActivity();
		// Cell 15's letter is stored under id 16; blanking it leaves one letter missing, and a
		// fresh grid opens with no solved screen.
		grid.crossDatabaseAdapter.UpdateGamePlayData(16, ""); // the A of CAT (cell 15)
		pref("jumpletter", "0");
		grid = grid("1", "1");
		assertNull(shadowOf(grid).getNextStartedActivity());
		tap(grid.myView, 15);
		type(grid, R.id.b);
		// A wrong letter does not solve the puzzle; the right A does, and the solved screen starts
		// only once.
		assertNull(shadowOf(grid).getNextStartedActivity());
		type(grid, R.id.a);
		assertEquals(AlertClass.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(grid).getNextStartedActivity()); // once
	}

	@Test
	public void anIncompletePuzzleShowsItsToastAndStaysOpen() {
		Grid grid = grid("3", "1");
		// Puzzle 3 lacks its cells in the shipped data, as DownloadTest shows, so the grid shows
		// the toast yet stays open with the keyboard hidden.
		assertEquals("Game is incomplete please try another game", ShadowToast.getTextOfLatestToast());
		assertFalse(grid.isFinishing());
		assertEquals(View.GONE, grid.findViewById(R.id.Keyboard).getVisibility());
	}

	@Test
	public void menuHasRevealOnlyInLevelsWithHelp() {
		Grid grid = grid("1", "1");
		// Level 1's menu has the reveal items and the clue list; level 2's has checkAnswers but no
		// reveal.
		Menu menu = new PopupMenu(grid, grid.myView).getMenu();
		grid.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.RsingleLetter));
		assertNotNull(menu.findItem(R.id.ClueList));
		grid = grid("2", "2");
		menu = new PopupMenu(grid, grid.myView).getMenu();
		grid.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.RsingleLetter));
		assertNotNull(menu.findItem(R.id.checkAnswers));
	}

	@Test
	public void menuRevealsClearsAndOpensScreens() throws Exception {
		Grid grid = grid("1", "1");
		tap(grid.myView, 14);
		menu(grid, R.id.RsingleLetter);
		assertEquals("C", input(grid, 14));
		assertEquals("", input(grid, 27));
		menu(grid, R.id.REntireClue);
		assertEquals("W", input(grid, 40));
		// Revealing the entire clue fills COW only, not CAT's cell 15.
		assertEquals("", input(grid, 15));
		menu(grid, R.id.Rwholecrossword);
		assertEquals("E", input(grid, 111));
		menu(grid, R.id.CwholeCrossword);
		assertEquals("", input(grid, 14));
		shadowOf(grid).getNextStartedActivity(); // the solved screen, after the whole reveal
		tap(grid.myView, 27); // the O of COW has no across word: a second tap keeps COW
		Thread.sleep(350);
		tap(grid.myView, 27);
		menu(grid, R.id.REntireClue);
		// COW is revealed and TIGER's cell 29 stays empty, so the joined text is just C.
		assertEquals("C", input(grid, 14) + input(grid, 29));
		menu(grid, R.id.ClueList);
		Intent clues = shadowOf(grid).getNextStartedActivity();
		assertEquals(ClueList.class.getName(), clues.getComponent().getClassName());
		// ClueList gets the game id under "ID".
		assertEquals("1", clues.getStringExtra("ID"));
		menu(grid, R.id.help);
		assertEquals(Help.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		menu(grid, R.id.Settings);
		assertEquals(Settings.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checkAnswersCountsCluesAndShowColoursTheCells() {
		Grid grid = grid("1", "1");
		tap(grid.myView, 14);
		menu(grid, R.id.REntireClue); // COW right
		// Cell 16, stored under id 17, is in both CAT and TIGER, so both count as wrong. Trace:
		// COW's 3 right letters of 22 give about 13.6, shown as 14%, and 7 clues minus 1 right and
		// 2 wrong leave 4.
		grid.crossDatabaseAdapter.UpdateGamePlayData(17, "X"); // T of CAT and TIGER wrong
		menu(grid, R.id.checkAnswers);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("14% of the crossword completed\n1 answers are correct\n2 answers are incorrect\n4 clues remaining",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After OK, right cells are green and wrong ones light pink; HideErrors drops the pink but
		// keeps the green, and ShowErrors brings the pink back.
		assertEquals(grid.getColor(R.color.green), cellColour(grid, 27));
		assertEquals(grid.getColor(R.color.light_pink), cellColour(grid, 16));
		menu(grid, R.id.HideErrors);
		assertEquals(grid.getColor(R.color.green), cellColour(grid, 27));
		assertTrue(grid.getColor(R.color.light_pink) != cellColour(grid, 16));
		menu(grid, R.id.ShowErrors);
		assertEquals(grid.getColor(R.color.light_pink), cellColour(grid, 16));
	}

	/** The colour MyView paints a cell with, read from a drawing of it. */
	static int cellColour(Grid grid, int cell) {
		MyView v = grid.myView;
		Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		// The test relies on MyView drawing one rect per cell in cell order, so drawn rect n is
		// cell n.
		return shadowOf(canvas).getDrawnRect(cell).paint.getColor();
	}

	@Test
	public void bannerShowsUntilOpenedThenNotForADay() {
		Grid grid = grid("1", "1");
		LinearLayout ad = (LinearLayout) grid.findViewById(R.id.googlead);
		// The banner holds one child at start and shows once the main looper runs.
		assertEquals(1, ad.getChildCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, ad.getVisibility());
		ad.getChildAt(0).performClick();
		// Opening the banner stores the time in the User preferences and hides it; rl_test stays
		// the third child of RootView, even after a second open.
		assertTrue(grid.getSharedPreferences("User", 0).getLong("time", 0) > 0);
		assertEquals(View.GONE, ad.getVisibility());
		assertEquals(grid.findViewById(R.id.rl_test), ((LinearLayout) grid.findViewById(R.id.RootView)).getChildAt(2));
		ad.getChildAt(0).performClick(); // opened again: the grid stays where it is
		assertEquals(grid.findViewById(R.id.rl_test), ((LinearLayout) grid.findViewById(R.id.RootView)).getChildAt(2));
		// A new grid opened within a day gets an empty banner; with the time set a full day back,
		// the banner shows again.
		assertEquals(0, ((LinearLayout) grid("1", "1").findViewById(R.id.googlead)).getChildCount());
		grid.getSharedPreferences("User", 0).edit().putLong("time", System.currentTimeMillis() - 24 * 60 * 60 * 1000).commit();
		assertEquals(1, ((LinearLayout) grid("1", "1").findViewById(R.id.googlead)).getChildCount());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void bannerOpenedInReverseLandscapeKeepsTheGridBesideTheClues() {
		// In reverse landscape, opening the banner leaves rl_test as the first child of rootLL,
		// beside the clues.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		Grid grid = grid("1", "1");
		shadowOf(Looper.getMainLooper()).idle();
		((LinearLayout) grid.findViewById(R.id.googlead)).getChildAt(0).performClick();
		assertEquals(grid.findViewById(R.id.rl_test), ((LinearLayout) grid.findViewById(R.id.rootLL)).getChildAt(0));
	}

	@Test
	public void backClosesThePortraitGrid() {
		Grid grid = grid("1", "1");
		// In portrait one back returns true and finishes at once; in CluesTest's landscape grid, a
		// back with the keyboard showing only hides it.
		assertTrue(grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(grid.isFinishing());
	}
}
