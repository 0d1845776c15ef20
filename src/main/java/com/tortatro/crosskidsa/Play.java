/*
 * Lists the levels, then one level's puzzles, in a single ListView whose adapter and title switch
 * on the level field. Clicking a level stores it, starts ProgressClass with it and shows that
 * level's puzzles at once. Clicking a puzzle starts Grid with its GameId and the level. onStart
 * reads the puzzles again after either screen closes. Back on the puzzle list returns to the
 * levels instead of leaving.
 */
package com.tortatro.crosskidsa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Main menu: the published game levels. A level fetches what it lacks (ProgressClass) and shows its
 * puzzles with how much of each is done; a puzzle opens Grid.
 */
public class Play extends Activity {

	private CrossDatabaseAdapter crossDatabaseAdapter;
	private glAdaptor levelAdaptor;
	private ListView listView;
	private TextView title;
	/** The chosen level while its puzzles show, null while the levels show. */
	private String level = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		title = (TextView) findViewById(R.id.Packs_textView1);
		listView = (ListView) findViewById(R.id.listView);
		crossDatabaseAdapter = new CrossDatabaseAdapter(this);
		// One glAdaptor is kept for the activity's life and attached again each time the levels
		// show; it reads through the same database adapter that onDestroy closes.
		levelAdaptor = new glAdaptor(crossDatabaseAdapter);
		showLevels();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (level == null) {
					level = levelAdaptor.getItem(position).get("level");
					Intent download = new Intent(getApplicationContext(), ProgressClass.class);
					download.putExtra("level", level);
					startActivity(download);
					// Shows what the database holds now, before the download ends; onStart reads
					// the list again once ProgressClass is left.
					showGames();
				} else {
					// Rows are the maps from GetGames, and GameId is read from them as a String.
					HashMap<?, ?> game = (HashMap<?, ?>) parent.getItemAtPosition(position);
					Intent grid = new Intent(getApplicationContext(), Grid.class);
					grid.putExtra("GameId", (String) game.get("GameId"));
					grid.putExtra("Level", level);
					startActivity(grid);
				}
			}
		});
	}

	/** Reads the puzzles again, so a finished download or a played puzzle shows. */
	@Override
	protected void onStart() {
		super.onStart();
		if (level != null)
			showGames();
	}

	private void showLevels() {
		title.setText(R.string.select_pack_to_play_or_resume_last_game);
		levelAdaptor.notifyDataSetChanged();
		listView.setAdapter(levelAdaptor);
	}

	private void showGames() {
		title.setText(R.string.select_the_puzzle_to_paly_);
		// A new SimpleAdapter on each call, binding the map keys GAME_ID and persentage to the
		// row's two text views.
		listView.setAdapter(new SimpleAdapter(this, crossDatabaseAdapter.GetGames(level), R.layout.listadapter,
				new String[] { "GAME_ID", "persentage" }, new int[] { R.id.Packs_textView, R.id.percentage_complete }));
	}

	@Override
	public void onBackPressed() {
		if (level != null) {
			// Clearing level first makes the next click, and the next onStart, treat the list as
			// levels again.
			level = null;
			showLevels();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		crossDatabaseAdapter.closeDB();
		super.onDestroy();
	}
}
