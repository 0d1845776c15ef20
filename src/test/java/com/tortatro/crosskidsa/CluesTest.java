/*
 * Robolectric tests of the clue lists in two places: the list shown beside the grid in landscape,
 * and the ClueList activity. Each test opens Grid on puzzle 1 of level 1 through the GridTest
 * helpers and sets the DATE preferences it depends on. It then drives taps, row clicks, key views
 * and menu items. Finally it reads back row texts and colours, MyView's cursor and marks, and the
 * letters stored in the database. Down clues come first, then across, each section's title carried
 * by its first row.
 */
package com.tortatro.crosskidsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The clue lists: beside the landscape grid, and the ClueList screen. */
@RunWith(RobolectricTestRunner.class)
public class CluesTest {
	/**
	 * Builds the row with no recycled view, so it shows what the adapter would draw now; the cast
	 * needs the row's background to be a plain ColorDrawable.
	 */
	private static int background(ListView list, int row) {
		return ((ColorDrawable) list.getAdapter().getView(row, null, list).getBackground()).getColor();
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void landscapeGridListsCluesThatPickCellsAndCellsThatPickClues() throws Exception {
		// Even with showkeyboard set to 1, the keyboard starts hidden and appears only after a
		// word is picked, as checked below.
		GridTest.pref("showkeyboard", "1");
		Grid grid = GridTest.grid("1", "1"); // a puzzle never opened before
		ListView list = grid.listView;
		// Seven rows: the three down clues in rows 0 to 2 and the four across clues in rows 3 to
		// 6. The title text sits only in the first row of each section.
		assertEquals(7, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("DOWN", ScreensTest.text(row, R.id.title));
		assertEquals("1d. A farm animal that gives milk (3)", ScreensTest.text(row, R.id.packText1));
		assertEquals("ACROSS", ScreensTest.text(list.getAdapter().getView(3, null, list), R.id.title));
		assertEquals(View.GONE, grid.findViewById(R.id.Keyboard).getVisibility());

		GridTest.tap(grid.myView, 14); // one tap picks COW and its clue
		// check maps a cell to its mark; cell 27, the O of COW, is marked as part of the picked
		// word.
		assertEquals(Integer.valueOf(1), grid.myView.check.get(27));
		assertEquals(grid.getColor(R.color.light_orange), background(list, 0));
		// The pause keeps the two taps apart, so the second tap on the same cell switches from the
		// down word to the across word.
		Thread.sleep(350);
		GridTest.tap(grid.myView, 14); // a second one CAT
		assertEquals(Integer.valueOf(1), grid.myView.check.get(15));
		assertEquals(grid.getColor(R.color.light_orange), background(list, 3));
		// Counts data-set notifications from here on, so the row drawn just after is checked not
		// to notify.
		int[] changes = GridAdapterTest.changes(list.getAdapter());
		background(list, 3); // drawing the picked row asks for no new layout
		assertEquals(0, changes[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, grid.findViewById(R.id.Keyboard).getVisibility());
		// A height above zero shows the list is not squeezed out when the keyboard becomes
		// visible.
		assertTrue(list.getHeight() > 0); // the list still shows above the keyboard

		// Clicking a row picks its word. The cursor goes to the first cell, and the last cell is
		// marked. TIGER's cells step by 13, one row of the 13-wide grid.
		list.getAdapter().getView(1, null, list).performClick(); // TIGER: cells 16, 29, 42, 55, 68
		assertEquals(16, grid.myView.pos);
		assertEquals(Integer.valueOf(1), grid.myView.check.get(68));

		// The first back with the keyboard showing only hides it and returns true; the activity
		// finishes on the second.
		assertTrue(grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, grid.findViewById(R.id.Keyboard).getVisibility());
		assertFalse(grid.isFinishing());
		grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(grid.isFinishing());
	}

	/**
	 * Turns jump on and delete-stays off, opens the grid once so the puzzle's play data exists,
	 * then starts ClueList with the game id under "ID".
	 */
	private static ClueList clueList() {
		GridTest.pref("jumpletter", "1");
		GridTest.pref("deleteletter", "0");
		GridTest.grid("1", "1"); // ClueList is opened from the grid
		return Robolectric.buildActivity(ClueList.class, new Intent().putExtra("ID", "1")).setup().get();
	}

	@Test
	public void clueListShowsDownThenAcrossWithLetterStripsAndTypesIntoAClue() {
		ClueList clues = clueList();
		ListView list = (ListView) clues.findViewById(R.id.ListView);
		assertEquals(7, list.getCount());
		// Unlike the grid's list, ClueList rows show no letter count in brackets.
		assertEquals("1d. A farm animal that gives milk", ScreensTest.text(list.getChildAt(0), R.id.packText1));
		assertEquals("1a. A pet that says meow", ScreensTest.text(list.getAdapter().getView(3, null, list), R.id.packText1));
		ClueView strip = (ClueView) list.getChildAt(0).findViewById(R.id.clview);
		Canvas canvas = new Canvas(Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888));
		strip.draw(canvas);
		// One rectangle per letter of COW; drawn rect 0 is the golden border.
		assertEquals(3, strip.rectData.size());
		assertEquals(clues.getColor(R.color.golden), shadowOf(canvas).getDrawnRect(0).paint.getColor()); // the border

		shadowOf(list).performItemClick(0);
		clues.findViewById(R.id.c).performClick();
		clues.findViewById(R.id.o).performClick();
		clues.findViewById(R.id.x).performClick();
		clues.findViewById(R.id.del).performClick(); // rubs out the last letter, stays on the first letter before it
		clues.findViewById(R.id.space).performClick();
		clues.findViewById(R.id.w).performClick();
		// Trace: C fills 14 and jumps to 27, and O fills 27 and jumps to 40. X fills 40 and stays,
		// being the last letter. DEL clears 40 and steps back to 27. SP moves on to 40, and W
		// fills it. A new Grid then reads COW back from the database.
		Grid grid = GridTest.grid("1", "1");
		assertEquals("C", GridTest.input(grid, 14));
		assertEquals("O", GridTest.input(grid, 27));
		assertEquals("W", GridTest.input(grid, 40));
	}

	@Test
	public void clueListMenuRevealsClearsChecksAndShowsErrors() {
		ClueList clues = clueList();
		ListView list = (ListView) clues.findViewById(R.id.ListView);
		// Item 1 is TIGER, the second down clue.
		shadowOf(list).performItemClick(1); // TIGER
		clues.onOptionsItemSelected(new RoboMenuItem(R.id.RsingleLetter));
		Grid grid = GridTest.grid("1", "1");
		// Reveal single letter fills only the first cell of the picked clue.
		assertEquals("T", GridTest.input(grid, 16));
		assertEquals("", GridTest.input(grid, 29));
		clues.onOptionsItemSelected(new RoboMenuItem(R.id.REntireClue));
		assertEquals("R", GridTest.input(grid, 68));
		clues.onOptionsItemSelected(new RoboMenuItem(R.id.checkAnswers));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// After TIGER's reveal, 5 of the 22 letters are right; 5 × 100 / 22 is about 22.7, shown
		// as 23%. One clue is right, and 6 of the 7 remain.
		assertEquals("23% of the crossword completed\n1 answers are correct\n0 answers are incorrect\n6 clues remaining",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// correct and error are read as static fields of ClueList; OK sets both to 1, HideErrors
		// sets error to 0 and ShowErrors sets it back.
		assertEquals(1, ClueList.correct);
		assertEquals(1, ClueList.error);
		clues.onOptionsItemSelected(new RoboMenuItem(R.id.HideErrors));
		assertEquals(0, ClueList.error);
		clues.onOptionsItemSelected(new RoboMenuItem(R.id.ShowErrors));
		assertEquals(1, ClueList.error);
		// Revealing the whole crossword fills cell 111 as well; clearing it then empties TIGER's
		// first cell again.
		clues.onOptionsItemSelected(new RoboMenuItem(R.id.Rwholecrossword));
		assertEquals("E", GridTest.input(grid, 111));
		clues.onOptionsItemSelected(new RoboMenuItem(R.id.CwholeCrossword));
		assertEquals("", GridTest.input(grid, 16));
		clues.onOptionsItemSelected(new RoboMenuItem(R.id.ClueList));
		// The ClueList item here closes this screen.
		assertTrue(clues.isFinishing());
	}
}
