/*
 * Tests gridAdapter directly on a plain activity, without Grid. The test seeds play data for
 * puzzle 1 and builds the adapter from the puzzle's words, a TextView for the clue and the
 * database. It calls reload before reading any cell. Every getView with a null view makes a fresh
 * cell, and the helpers read its letter or the resource id of its background. The test walks
 * picking, typing, reveal and clear, then finishes the puzzle to get the completion dialog.
 */
package com.tortatro.crosskidsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** gridAdapter, the 13x13 cell grid for a GridView, through its own public calls. */
@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {
	@Test
	public void cellsPickTypeRevealClearAndCompleteThePuzzle() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CrossDatabaseAdapter db = new CrossDatabaseAdapter(activity);
		db.InsertGamePlay(1, 0, "0", "12/12/2012");
		TextView top = new TextView(activity);
		gridAdapter adapter = new gridAdapter(activity, new ImageButton[0], db.GetGameWords("1"), top, "1", db);
		// reload reads the letters from the play data seeded above.
		adapter.reload();
		GridView parent = new GridView(activity);
		assertEquals(169, adapter.getCount());

		adapter.getView(14, null, parent).performClick();
		assertEquals("1d. A farm animal that gives milk (3)", top.getText().toString());
		// Cells of the picked word are light yellow, the cursor cell orange, and cell 0, which
		// holds no letter, black.
		assertEquals(R.drawable.l_yellow_g, background(adapter, 27, parent));
		int[] changes = changes(adapter);
		assertEquals(R.drawable.orange_g, background(adapter, 14, parent));
		assertEquals(0, changes[0]); // drawing the cursor cell asks for no new layout
		// a view of a numbered cell used again for a cell with no number shows none
		assertEquals("", ((TextView) adapter.getView(27, adapter.getView(14, null, parent), parent).findViewById(R.id.hintText)).getText().toString());
		assertEquals(R.drawable.grid_black, background(adapter, 0, parent));

		// A lower-case letter is stored and shown in upper case.
		adapter.setinput("c");
		assertEquals("C", cell(adapter, 14, parent));
		// entireword fills COW through cell 40, clearWhole empties every cell, and singleLetter
		// fills only the cursor cell 14.
		adapter.entireword();
		assertEquals("W", cell(adapter, 40, parent));
		adapter.clearWhole();
		assertEquals("", cell(adapter, 14, parent));
		adapter.singleLetter();
		assertEquals("C", cell(adapter, 14, parent));
		assertEquals("", cell(adapter, 27, parent));

		adapter.getView(15, null, parent).performClick(); // the A of CAT has no down word
		adapter.entireword();
		// Cell 110 lies outside CAT and stays empty, so the joined text is just the T at 16.
		assertEquals("T", cell(adapter, 16, parent) + cell(adapter, 110, parent));
		// A long click on the O of COW keeps COW picked, so entireword fills 40 and leaves TIGER's
		// cell 29 empty.
		adapter.getView(27, null, parent).performLongClick(); // the O of COW has no across word
		adapter.entireword();
		assertEquals("W", cell(adapter, 40, parent) + cell(adapter, 29, parent));

		// Everything is revealed, then one letter is blanked and reloaded. Picking that cell shows
		// no dialog yet; typing its right letter brings up Game Complete.
		adapter.wholeCrossword();
		db.UpdateGamePlayData(16, ""); // the A of CAT (cell 15)
		adapter.reload();
		adapter.getView(15, null, parent).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		adapter.setinput("a");
		assertEquals("Game Complete", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		GridTest.pref("hintletter", "1"); // wrong letters in red: the right W of COW stays white
		adapter.reload();
		assertEquals(R.drawable.grid_white, background(adapter, 40, parent));
	}

	/** Counts the adapter's data-set changes from now on. */
	static int[] changes(Adapter adapter) {
		// A one-element array, so the anonymous observer can count into a value the caller reads
		// later.
		final int[] changes = {0};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		return changes;
	}

	private static String cell(gridAdapter adapter, int position, GridView parent) {
		return ((TextView) adapter.getView(position, null, parent).findViewById(R.id.imageView)).getText().toString();
	}

	private static int background(gridAdapter adapter, int position, GridView parent) {
		View rl = adapter.getView(position, null, parent).findViewById(R.id.rl);
		// getCreatedFromResId gives the drawable resource the background was made from, so cells
		// are compared by R.drawable ids.
		return shadowOf(rl.getBackground()).getCreatedFromResId();
	}
}
