/*
 * Robolectric tests of CrossDatabaseAdapter over the shipped database, mostly on puzzle 1.
 * playData finds the game's play row by puzzle id and returns its 169 cell rows, indexed by cell.
 * The tests check the shared clue numbering and that seeding play data twice keeps the letters.
 * They also check the filled and percentage counts, and that answers stay after the adapter is
 * closed and a new one is opened.
 */
package com.tortatro.crosskidsa;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipped database, through CrossDatabaseAdapter as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private final CrossDatabaseAdapter db = new CrossDatabaseAdapter(RuntimeEnvironment.getApplication());

	private ArrayList<HashMap<String, String>> playData() {
		// In this data, list index and UpdateGamePlayData's id differ by one: updating id 15
		// changes the row at index 14.
		return db.GetGamePlayData(db.GetGamePlay("1").get("id"));
	}

	@Test
	public void downAndAcrossCluesShareOneNumbering() {
		ArrayList<HashMap<String, Object>> down = db.GetCluesVertical("1"), across = db.GetCluesHorizontal("1");
		// A cell that starts both a down and an across word gets one number, so down skips 3 and
		// across skips 2 and 4.
		assertEquals("[1, 2, 4]", numbers(down));
		assertEquals("[1, 3, 5, 6]", numbers(across));
		assertEquals("A farm animal that gives milk", down.get(0).get("vhintText"));
		assertEquals("A pet that says meow", across.get(0).get("hhintText"));
	}

	private static String numbers(ArrayList<HashMap<String, Object>> clues) {
		ArrayList<Object> n = new ArrayList<Object>();
		for (HashMap<String, Object> clue : clues)
			n.add(clue.get("number"));
		return n.toString();
	}

	@Test
	public void insertGamePlaySeedsOnceAndCountsFilledAndRightLetters() {
		db.InsertGamePlay(1, 0, "0", "12/12/2012");
		ArrayList<HashMap<String, String>> data = playData();
		assertEquals(169, data.size());
		assertEquals("", data.get(14).get("input"));
		db.UpdateGamePlayData(15, "C"); // right: C of CAT
		db.UpdateGamePlayData(16, "X"); // wrong: A of CAT
		// A second InsertGamePlay for the same game keeps the stored letters and does not add rows
		// beyond 169.
		db.InsertGamePlay(1, 0, "0", "12/12/2012");
		assertEquals("C", playData().get(14).get("input"));
		assertEquals(169, playData().size());
		// filled counts any letter, the percentage only the right ones: 1 of 22
		assertEquals("2", db.GetFilled("1").get("filledwords"));
		assertEquals("22", db.GetFilled("1").get("totalwords"));
		// Trace: 1 right letter of 22 is about 4.5%, shown as 5%. Puzzle 2, never played, shows
		// 0%.
		assertEquals("5%", db.GetCount("1"));
		assertEquals("0%", db.GetCount("2"));
	}

	@Test
	public void answersSurviveASecondHelper() {
		db.InsertGamePlay(1, 0, "0", "12/12/2012");
		db.UpdateGamePlayData(15, "C");
		// closeDB runs before a second adapter opens the same file; the two levels read back show
		// the shipped data is still there.
		db.closeDB();
		CrossDatabaseAdapter again = new CrossDatabaseAdapter(RuntimeEnvironment.getApplication());
		assertEquals("C", again.GetGamePlayData(again.GetGamePlay("1").get("id")).get(14).get("input"));
		assertEquals(2, again.getGameLevels().size());
	}
}
