/*
 * Runs one crossword game screen. It picks a layout from screen size and density, attaches the
 * same key listener to three on-screen keyboards, and passes the game id, level, keyboards and
 * clue list to MyView, which handles the grid. onCreate builds the views and restores MyView's
 * check list and selected position; onStart then fills preference defaults, loads the game's words
 * and, if there are enough rows, records a play, shows the keyboard or clue list for the current
 * orientation, and gives MyView the database adapter before reloading it. The options menu and
 * back key pass puzzle actions to MyView or open other screens, and a banner ad can move the grid
 * container when the ad is opened.
 */
package com.tortatro.crosskidsa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class Grid extends Activity
{


	/**
	 * Database access shared by this activity and MyView; it reaches MyView through
	 * setDatabaseAdapter in onStart and is closed in onConfigurationChanged and onDestroy.
	 */
	CrossDatabaseAdapter crossDatabaseAdapter = null;
	/**
	 * The three keyboard containers are looked up once in onCreate. onStart and onKeyDown switch
	 * them between VISIBLE and GONE, normally leaving at most one shown.
	 */
	private RelativeLayout defaultkeyboard = null;
	private RelativeLayout blackkeyboard = null;
	private RelativeLayout whitekeyboard = null;
	MyView myView = null;
	/**
	 * Game id used when the intent has no "GameId" extra; it is parsed as an int in onStart, so it
	 * must hold digits.
	 */
	private String gameId = "103";
	ListView listView = null;
	/**
	 * Level key from the intent's "Level" extra; onCreateOptionsMenu passes it to getGameLevel to
	 * decide whether reveal items appear. It is null when the extra is absent.
	 */
	private String level;
	private SharedPreferences spf;
	/**
	 * scrollView, rl_test, rootView and rootLL are only used when an ad is opened, where rl_test
	 * is moved into the scroll view's place.
	 */
	ScrollView scrollView ;
	FrameLayout rl_test ;
	LinearLayout rootView;
	LinearLayout rootLL;
	/** Called when the activity is first loaded. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Layout setup comes after super.onCreate, and every findViewById below depends on the
		// setContentView chosen in the chain further down.
		super.onCreate(savedInstanceState);

		crossDatabaseAdapter = new CrossDatabaseAdapter(this);

		// getWidth and getHeight give the size in the current orientation, so rotating swaps them;
		// this is why each size test appears twice with width and height swapped.
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		// The "User" preferences file holds only the ad timestamp, read in config_admob; the
		// "DATE" file below holds the game options.
		spf = getSharedPreferences("User", MODE_PRIVATE);

		// Get the width and height into variable.
		int deviceWidth = display.getWidth();
		int deviceHeight = display.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		final int dpi = metrics.densityDpi;

		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
		// When the grayed-out letter option is on, the screen is locked to portrait here and again
		// in onStart.
		if (pref.getString("grayedoutletter", "").equals("1"))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Branches are checked from top to bottom and the first match wins, so their order decides
		// the layout. Example: 800x1280 at 240 dpi fails every test above the kindle check and
		// then matches it (dpi 240, width 800, height above 1200), so it gets kindle_grid.
		// 1080x1920 at 480 dpi matches the s4 portrait test first.
		if (dpi == 213)
		{
			setContentView(R.layout.grid_big);
			System.out.println("big");
		}
		else if (deviceWidth >= 1580 && deviceHeight >= 2540)
		{
			setContentView(R.layout.grid_k8);
			System.out.println("k8");
			System.out.println("g8");
		}
		else if (deviceHeight >= 1580 && deviceWidth >= 2540)
		{
			setContentView(R.layout.grid_k8_land);
			System.out.println("k8_land");
			System.out.println("g8land");
		}
		else if (deviceWidth >= 1080 && deviceHeight >= 1880)
		{
			setContentView(R.layout.grid_s4);
			System.out.println("s4_port");
		}
		else if (deviceHeight >= 1080 && deviceWidth >= 1880)
		{
			setContentView(R.layout.grid_s4_lands);
			System.out.println("s4_land");
		}
		else if (deviceWidth >= 1180 && deviceHeight >= 1900)
		{
			setContentView(R.layout.grid_k7);
			System.out.println("k7");
			System.out.println("g7");

		}
		else if (deviceHeight >= 1180 && deviceWidth >= 1900)
		{
			setContentView(R.layout.grid_k7_land);
			System.out.println("k7_land");
			System.out.println("g7land");

		}
		
		else if (deviceWidth > 1500)
		{
			System.out.println(" in nexus 10");
			setContentView(R.layout.nexus_10_grid);
		}
		else if (deviceWidth > 880 && deviceHeight == 540)
		{
			System.out.println("540");
			setContentView(R.layout.grid_540);
		}
		else if (dpi == 160 && deviceWidth >= 500)
		{
			setContentView(R.layout.grid_600x1024);
			System.out.println("600");
		}
		else if (dpi == 320 && deviceWidth > 722)
		{
			setContentView(R.layout.node_grid);
			System.out.println("node");
		}
		
		else if (dpi == 240 && deviceWidth == 800 && deviceHeight > 1200)
		{
			setContentView(R.layout.kindle_grid);
			System.out.println("kindle");
		}
		
		else if (dpi == 240 && deviceWidth > 1200 && deviceHeight == 800)
		{
			setContentView(R.layout.kindle_grid_land);
			System.out.println("kin land");
		}
		else
		{
			setContentView(R.layout.grid);
			System.out.println("else");
		}

		// All view lookups must follow setContentView; a view id that the chosen layout lacks
		// gives null here.
		scrollView = (ScrollView) findViewById(R.id.grid_scroll);
		rootView = (LinearLayout) findViewById(R.id.RootView);
		rootLL = (LinearLayout) findViewById(R.id.rootLL);
		rl_test = (FrameLayout) findViewById(R.id.rl_test);
		// getIDs attaches the key listener to every keyboard button, so each of the chosen layouts
		// must contain all 84 button ids or a null dereference stops onCreate.
		getIDs();
		defaultkeyboard = (RelativeLayout) findViewById(R.id.Keyboard);
		blackkeyboard = (RelativeLayout) findViewById(R.id.Keyboard_black);
		whitekeyboard = (RelativeLayout) findViewById(R.id.Keyboard_white);
		listView = (ListView) findViewById(R.id.listView);
		myView = (MyView) findViewById(R.id.myview);
		TextView textTop = (TextView) findViewById(R.id.text_Top);
		Intent i = getIntent();
		// Without a GameId extra, gameId keeps its default; the same gameId goes to setdata,
		// onStart's database calls and the clue list intent.
		if (getIntent().hasExtra("GameId"))
		{
			gameId = i.getStringExtra("GameId");
		}
		level = i.getStringExtra("Level");
		ArrayList<Integer> arr = new ArrayList<Integer>();
		// A fresh start gets 169 zero entries and no selected position (-1). 169 is also the
		// minimum word count onStart requires from GetGameWords. After recreation, gameid, check
		// and pos come from the bundle, while gameId is read again from the intent.
		if (savedInstanceState == null)
		{
			// On a fresh start myView.gameid follows the intent. After recreation it comes from
			// the bundle value that onSaveInstanceState took from gameId.
			myView.gameid = gameId;
			for (int i1 = 0; i1 < 169; i1++)
			{
				arr.add(0);
			}
			myView.check = arr;
			myView.pos = -1;
		}
		else
		{
			myView.gameid = savedInstanceState.getString("gameid");
			myView.check = savedInstanceState.getIntegerArrayList("check");
			myView.pos = savedInstanceState.getInt("pos");
		}
		// The top text view and the data must reach myView before onStart, because reload and the
		// keyboard handling there depend on them.
		myView.SetTextTop(textTop);
		myView.setdata(gameId, defaultkeyboard, whitekeyboard, blackkeyboard,
				listView, level);
		// Writes "gridFlag" as "0" only when the key is missing, so an existing value is never
		// reset.
		if (!pref.contains("gridFlag"))
		{
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("gridFlag", "0");
			ed.commit();
		}

		// The ad is set up last, after the "User" preferences in spf have been opened.
		config_admob();
	}

	/** Called when display is rotated. */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

		// Drops references to the view, list and keyboards and closes the database before the
		// framework handles the change. Nothing is rebuilt here, so these fields stay null
		// afterwards.
		myView = null;
		listView = null;
		crossDatabaseAdapter.closeDB();
		crossDatabaseAdapter = null;
		defaultkeyboard = null;
		blackkeyboard = null;
		whitekeyboard = null;

		super.onConfigurationChanged(newConfig);

	}

	/** Called when application go to recent or called by another activity */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saves the state that onCreate reads back: the check list, the game id under "gameid" and
		// the selected position under "pos".
		super.onSaveInstanceState(outState);
		outState.putIntegerArrayList("check", myView.check);
		outState.putString("gameid", gameId);
		outState.putInt("pos", myView.pos);
	}

	/** Click Listener for a-z and delete and SPACE buttons ,on screen keyboard. */
	public View.OnClickListener alphaListener = new View.OnClickListener()
	{
		// Shared by every key on the three keyboards. The button's tag string identifies the key,
		// so each button's tag must be set in the layout.
		@Override
		public void onClick(View v)
		{
			// setinput applies the key to the grid first; setkeyBoardImg then gets the same value,
			// the button's left edge relative to its parent, and the button itself.
			String value = (String) v.getTag();
			myView.setinput(value);
			int left = v.getLeft();
			myView.setkeyBoardImg(value, left, v);

		}
	};

	/** Called when activity on front */
	@Override
	protected void onStart()
	{
		// Runs on every start, including after returning from Settings, so keyboard choices made
		// there take effect here.
		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
		/** auto jump letter */

		if (!pref.contains("jumpletter"))
		{
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("jumpletter", "1");
			ed.commit();
		}
		if (!pref.contains("SkipWords"))
		{
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("SkipWords", "1");
			ed.commit();
		}
		if (!pref.contains("deleteletter"))
		{
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("deleteletter", "0");
			ed.commit();
		}

		/** check game status */
		ArrayList<HashMap<String, String>> list = crossDatabaseAdapter
				.GetGameWords(gameId);
		// Fewer than 169 word rows counts as an incomplete game. In that case the keyboards keep
		// their layout state, no database adapter is handed to myView and it is not reloaded.
		if (list.size() >= 169)
		{

			// Records a play row for this game. Integer.parseInt throws NumberFormatException if
			// gameId is not a decimal integer, for example an intent extra like "abc".
			crossDatabaseAdapter.InsertGamePlay(Integer.parseInt(gameId), 0, "0",
					"12/12/2012");

			/** landscape or portrait checking */
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				// The clue list is only bound in landscape, from the rows made just above.
				// findViewById returns null when the chosen layout has no listView, and the catch
				// keeps that from ending onStart.
				GridListAdapter listAdapter = new GridListAdapter(Grid.this, gameId);
				try
				{
					listView.setAdapter(listAdapter);
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}

				// In landscape all keyboards start hidden so the clue list fills the space.
				// onKeyDown then treats a visible keyboard as something the back key should close
				// first.
				defaultkeyboard.setVisibility(View.GONE);
				blackkeyboard.setVisibility(View.GONE);
				whitekeyboard.setVisibility(View.GONE);

				if (listView != null)
				{
					// The margins are reset to zero on the list's existing layout params object,
					// so the list is not pushed aside by space kept for a keyboard.
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) listView
							.getLayoutParams();
					mlp.setMargins(0, 0, 0, 0);
				}

			}
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				// With no "defaultkeyboard" key the plain keyboard is shown. The later checks run
				// in order and each overrides the one before, so if several flags are "1",
				// "blackinwhite" wins. If a key exists but no flag is "1", the visibility set by
				// the layout stays as it is.
				if (!pref.contains("defaultkeyboard"))
				{
					defaultkeyboard.setVisibility(View.VISIBLE);
					blackkeyboard.setVisibility(View.GONE);
					whitekeyboard.setVisibility(View.GONE);
				}
				/** default keyboard */
				if (pref.getString("defaultkeyboard", "").equals("1"))
				{
					defaultkeyboard.setVisibility(View.VISIBLE);
					blackkeyboard.setVisibility(View.GONE);
					whitekeyboard.setVisibility(View.GONE);
				}
				/** white keyboard */
				if (pref.getString("whiteinblack", "").equals("1"))
				{
					defaultkeyboard.setVisibility(View.GONE);
					blackkeyboard.setVisibility(View.GONE);
					whitekeyboard.setVisibility(View.VISIBLE);
				}
				/** black keyboard */
				if (pref.getString("blackinwhite", "").equals("1"))
				{
					defaultkeyboard.setVisibility(View.GONE);
					blackkeyboard.setVisibility(View.VISIBLE);
					whitekeyboard.setVisibility(View.GONE);
				}
			}

			// myView gets the adapter only for a complete game; the reload below is guarded by the
			// same size test.
			myView.setDatabaseAdapter(crossDatabaseAdapter);
		}
		else
		{
			Toast.makeText(Grid.this,
					"Game is incomplete please try another game",
					Toast.LENGTH_LONG).show();
		}
		/** checking for grayout letter */
		if (pref.getString("grayedoutletter", "").equals("1"))
		{
			// Repeats the portrait lock from onCreate so a grayed-out letter setting changed while
			// the activity was stopped applies when it returns.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (myView != null && list.size() >= 169)
		{
			myView.reload();
		}
		// super.onStart is called last, after all views and myView are prepared.
		super.onStart();
	}

	/**
	 * Finds the buttons of the on screen keyboards and attaches the key
	 * listener to them.
	 */
	private void getIDs()
	{

		/** Default on screen keyboard */
		ImageButton Alpha0 = (ImageButton) findViewById(R.id.a);
		ImageButton Alpha1 = (ImageButton) findViewById(R.id.b);
		ImageButton Alpha2 = (ImageButton) findViewById(R.id.c);
		ImageButton Alpha3 = (ImageButton) findViewById(R.id.d);
		ImageButton Alpha4 = (ImageButton) findViewById(R.id.e);
		ImageButton Alpha5 = (ImageButton) findViewById(R.id.f);
		ImageButton Alpha6 = (ImageButton) findViewById(R.id.g);
		ImageButton Alpha7 = (ImageButton) findViewById(R.id.h);
		ImageButton Alpha8 = (ImageButton) findViewById(R.id.i);
		ImageButton Alpha9 = (ImageButton) findViewById(R.id.j);
		ImageButton Alpha10 = (ImageButton) findViewById(R.id.k);
		ImageButton Alpha11 = (ImageButton) findViewById(R.id.l);
		ImageButton Alpha12 = (ImageButton) findViewById(R.id.m);
		ImageButton Alpha13 = (ImageButton) findViewById(R.id.n);
		ImageButton Alpha14 = (ImageButton) findViewById(R.id.o);
		ImageButton Alpha15 = (ImageButton) findViewById(R.id.p);
		ImageButton Alpha16 = (ImageButton) findViewById(R.id.q);
		ImageButton Alpha17 = (ImageButton) findViewById(R.id.r);
		ImageButton Alpha18 = (ImageButton) findViewById(R.id.s);
		ImageButton Alpha19 = (ImageButton) findViewById(R.id.t);
		ImageButton Alpha20 = (ImageButton) findViewById(R.id.u);
		ImageButton Alpha21 = (ImageButton) findViewById(R.id.v);
		ImageButton Alpha22 = (ImageButton) findViewById(R.id.w);
		ImageButton Alpha23 = (ImageButton) findViewById(R.id.x);
		ImageButton Alpha24 = (ImageButton) findViewById(R.id.y);
		ImageButton Alpha25 = (ImageButton) findViewById(R.id.z);
		ImageButton Alpha26 = (ImageButton) findViewById(R.id.del);
		ImageButton Alpha27 = (ImageButton) findViewById(R.id.space);

		Alpha0.setOnClickListener(alphaListener);
		Alpha1.setOnClickListener(alphaListener);
		Alpha2.setOnClickListener(alphaListener);
		Alpha3.setOnClickListener(alphaListener);
		Alpha4.setOnClickListener(alphaListener);
		Alpha5.setOnClickListener(alphaListener);
		Alpha6.setOnClickListener(alphaListener);
		Alpha7.setOnClickListener(alphaListener);
		Alpha8.setOnClickListener(alphaListener);
		Alpha9.setOnClickListener(alphaListener);
		Alpha10.setOnClickListener(alphaListener);
		Alpha11.setOnClickListener(alphaListener);
		Alpha12.setOnClickListener(alphaListener);
		Alpha13.setOnClickListener(alphaListener);
		Alpha14.setOnClickListener(alphaListener);
		Alpha15.setOnClickListener(alphaListener);
		Alpha16.setOnClickListener(alphaListener);
		Alpha17.setOnClickListener(alphaListener);
		Alpha18.setOnClickListener(alphaListener);
		Alpha19.setOnClickListener(alphaListener);
		Alpha20.setOnClickListener(alphaListener);
		Alpha21.setOnClickListener(alphaListener);
		Alpha22.setOnClickListener(alphaListener);
		Alpha23.setOnClickListener(alphaListener);
		Alpha24.setOnClickListener(alphaListener);
		Alpha25.setOnClickListener(alphaListener);
		Alpha26.setOnClickListener(alphaListener);
		Alpha27.setOnClickListener(alphaListener);

		/** On screen white keyboard */
		ImageButton Beta0 = (ImageButton) findViewById(R.id.w_a);
		ImageButton Beta1 = (ImageButton) findViewById(R.id.w_b);
		ImageButton Beta2 = (ImageButton) findViewById(R.id.w_c);
		ImageButton Beta3 = (ImageButton) findViewById(R.id.w_d);
		ImageButton Beta4 = (ImageButton) findViewById(R.id.w_e);
		ImageButton Beta5 = (ImageButton) findViewById(R.id.w_f);
		ImageButton Beta6 = (ImageButton) findViewById(R.id.w_g);
		ImageButton Beta7 = (ImageButton) findViewById(R.id.w_h);
		ImageButton Beta8 = (ImageButton) findViewById(R.id.w_i);
		ImageButton Beta9 = (ImageButton) findViewById(R.id.w_j);
		ImageButton Beta10 = (ImageButton) findViewById(R.id.w_k);
		ImageButton Beta11 = (ImageButton) findViewById(R.id.w_l);
		ImageButton Beta12 = (ImageButton) findViewById(R.id.w_m);
		ImageButton Beta13 = (ImageButton) findViewById(R.id.w_n);
		ImageButton Beta14 = (ImageButton) findViewById(R.id.w_o);
		ImageButton Beta15 = (ImageButton) findViewById(R.id.w_p);
		ImageButton Beta16 = (ImageButton) findViewById(R.id.w_q);
		ImageButton Beta17 = (ImageButton) findViewById(R.id.w_r);
		ImageButton Beta18 = (ImageButton) findViewById(R.id.w_s);
		ImageButton Beta19 = (ImageButton) findViewById(R.id.w_t);
		ImageButton Beta20 = (ImageButton) findViewById(R.id.w_u);
		ImageButton Beta21 = (ImageButton) findViewById(R.id.w_v);
		ImageButton Beta22 = (ImageButton) findViewById(R.id.w_w);
		ImageButton Beta23 = (ImageButton) findViewById(R.id.w_x);
		ImageButton Beta24 = (ImageButton) findViewById(R.id.w_y);
		ImageButton Beta25 = (ImageButton) findViewById(R.id.w_z);
		ImageButton Beta26 = (ImageButton) findViewById(R.id.w_del);
		ImageButton Beta27 = (ImageButton) findViewById(R.id.w_space);

		/** On screen black keyboard */
		ImageButton Gamma0 = (ImageButton) findViewById(R.id.bl_a);
		ImageButton Gamma1 = (ImageButton) findViewById(R.id.bl_b);
		ImageButton Gamma2 = (ImageButton) findViewById(R.id.bl_c);
		ImageButton Gamma3 = (ImageButton) findViewById(R.id.bl_d);
		ImageButton Gamma4 = (ImageButton) findViewById(R.id.bl_e);
		ImageButton Gamma5 = (ImageButton) findViewById(R.id.bl_f);
		ImageButton Gamma6 = (ImageButton) findViewById(R.id.bl_g);
		ImageButton Gamma7 = (ImageButton) findViewById(R.id.bl_h);
		ImageButton Gamma8 = (ImageButton) findViewById(R.id.bl_i);
		ImageButton Gamma9 = (ImageButton) findViewById(R.id.bl_j);
		ImageButton Gamma10 = (ImageButton) findViewById(R.id.bl_k);
		ImageButton Gamma11 = (ImageButton) findViewById(R.id.bl_l);
		ImageButton Gamma12 = (ImageButton) findViewById(R.id.bl_m);
		ImageButton Gamma13 = (ImageButton) findViewById(R.id.bl_n);
		ImageButton Gamma14 = (ImageButton) findViewById(R.id.bl_o);
		ImageButton Gamma15 = (ImageButton) findViewById(R.id.bl_p);
		ImageButton Gamma16 = (ImageButton) findViewById(R.id.bl_q);
		ImageButton Gamma17 = (ImageButton) findViewById(R.id.bl_r);
		ImageButton Gamma18 = (ImageButton) findViewById(R.id.bl_s);
		ImageButton Gamma19 = (ImageButton) findViewById(R.id.bl_t);
		ImageButton Gamma20 = (ImageButton) findViewById(R.id.bl_u);
		ImageButton Gamma21 = (ImageButton) findViewById(R.id.bl_v);
		ImageButton Gamma22 = (ImageButton) findViewById(R.id.bl_w);
		ImageButton Gamma23 = (ImageButton) findViewById(R.id.bl_x);
		ImageButton Gamma24 = (ImageButton) findViewById(R.id.bl_y);
		ImageButton Gamma25 = (ImageButton) findViewById(R.id.bl_z);
		ImageButton Gamma26 = (ImageButton) findViewById(R.id.bl_del);
		ImageButton Gamma27 = (ImageButton) findViewById(R.id.bl_space);

		/** Set Listener */
		Beta0.setOnClickListener(alphaListener);
		Beta1.setOnClickListener(alphaListener);
		Beta2.setOnClickListener(alphaListener);
		Beta3.setOnClickListener(alphaListener);
		Beta4.setOnClickListener(alphaListener);
		Beta5.setOnClickListener(alphaListener);
		Beta6.setOnClickListener(alphaListener);
		Beta7.setOnClickListener(alphaListener);
		Beta8.setOnClickListener(alphaListener);
		Beta9.setOnClickListener(alphaListener);
		Beta10.setOnClickListener(alphaListener);
		Beta11.setOnClickListener(alphaListener);
		Beta12.setOnClickListener(alphaListener);
		Beta13.setOnClickListener(alphaListener);
		Beta14.setOnClickListener(alphaListener);
		Beta15.setOnClickListener(alphaListener);
		Beta16.setOnClickListener(alphaListener);
		Beta17.setOnClickListener(alphaListener);
		Beta18.setOnClickListener(alphaListener);
		Beta19.setOnClickListener(alphaListener);
		Beta20.setOnClickListener(alphaListener);
		Beta21.setOnClickListener(alphaListener);
		Beta22.setOnClickListener(alphaListener);
		Beta23.setOnClickListener(alphaListener);
		Beta24.setOnClickListener(alphaListener);
		Beta25.setOnClickListener(alphaListener);
		Beta26.setOnClickListener(alphaListener);
		Beta27.setOnClickListener(alphaListener);

		Gamma0.setOnClickListener(alphaListener);
		Gamma1.setOnClickListener(alphaListener);
		Gamma2.setOnClickListener(alphaListener);
		Gamma3.setOnClickListener(alphaListener);
		Gamma4.setOnClickListener(alphaListener);
		Gamma5.setOnClickListener(alphaListener);
		Gamma6.setOnClickListener(alphaListener);
		Gamma7.setOnClickListener(alphaListener);
		Gamma8.setOnClickListener(alphaListener);
		Gamma9.setOnClickListener(alphaListener);
		Gamma10.setOnClickListener(alphaListener);
		Gamma11.setOnClickListener(alphaListener);
		Gamma12.setOnClickListener(alphaListener);
		Gamma13.setOnClickListener(alphaListener);
		Gamma14.setOnClickListener(alphaListener);
		Gamma15.setOnClickListener(alphaListener);
		Gamma16.setOnClickListener(alphaListener);
		Gamma17.setOnClickListener(alphaListener);
		Gamma18.setOnClickListener(alphaListener);
		Gamma19.setOnClickListener(alphaListener);
		Gamma20.setOnClickListener(alphaListener);
		Gamma21.setOnClickListener(alphaListener);
		Gamma22.setOnClickListener(alphaListener);
		Gamma23.setOnClickListener(alphaListener);
		Gamma24.setOnClickListener(alphaListener);
		Gamma25.setOnClickListener(alphaListener);
		Gamma26.setOnClickListener(alphaListener);
		Gamma27.setOnClickListener(alphaListener);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();

		HashMap<String, String> map = crossDatabaseAdapter.getGameLevel(level);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{

			if (map.get("help_enable").equals("1"))
			{
				menuInflater.inflate(R.menu.menu_without_clues, menu);
			}
			else
			{
				menuInflater.inflate(R.menu.menu_without_clues_without_reveal,
						menu);
			}

		}

		else
		{
			if (map.get("help_enable").equals("1"))
			{
				menuInflater.inflate(R.menu.menu, menu);
			}
			else
			{
				menuInflater.inflate(R.menu.menu_without_reveal, menu);
			}
		}
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The hints item is consumed with no action, most likely as the parent of submenu
			// items handled below.
			case R.id.hints:
				break;

			case R.id.RsingleLetter:
				if (myView != null)
					myView.singleLetter();
				break;
			case R.id.REntireClue:
				if (myView != null)
					myView.entireword();
				break;
			case R.id.Rwholecrossword:
				if (myView != null)
					myView.wholeCrossword();
				break;
			case R.id.CwholeCrossword:
				if (myView != null)
					myView.clearWhole();
				break;
			case R.id.ClueList:

				Intent in = new Intent(getApplicationContext(), ClueList.class);
				in.putExtra("ID", gameId);
				startActivity(in);
				break;
			case R.id.checkAnswers:
				if (myView != null)
					myView.answer();
				break;
			case R.id.ShowErrors:
				if (myView != null)
					myView.error();
				break;
			case R.id.HideErrors:
				if (myView != null)
					myView.HideError();
				break;
			case R.id.help:

				Intent i1 = new Intent(getApplicationContext(), Help.class);
				startActivity(i1);
				break;

			case R.id.Settings:
				Intent settingsIn = new Intent(getApplicationContext(),
						Settings.class);
				startActivity(settingsIn);
				break;

			// Unknown ids go to the framework. Every handled case falls through to return true,
			// which marks the selection as consumed.
			default:
				return super.onOptionsItemSelected(item);
		}

		return true;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				if (defaultkeyboard.getVisibility() == View.VISIBLE
						|| blackkeyboard.getVisibility() == View.VISIBLE
						|| whitekeyboard.getVisibility() == View.VISIBLE)
				{
					defaultkeyboard.setVisibility(View.GONE);
					blackkeyboard.setVisibility(View.GONE);
					whitekeyboard.setVisibility(View.GONE);

					if (listView != null)
					{
						// Toggling the list GONE and then VISIBLE makes it lay out again, so the
						// zero margins set next take effect after a keyboard is closed.
						listView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) listView
								.getLayoutParams();
						mlp.setMargins(0, 0, 0, 0);
					}
					// Scrolls the grid back to the top-left after the keyboard space is freed.
					myView.scrollTo(0, 0);

				}
				else
				{
					finish();
				}
			}
			else
			{
				finish();
			}
			// Back is consumed in every branch, so the default back handling never runs here.
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onDestroy()
	{
		// Closes the database before the references are dropped. System.gc only asks the runtime
		// to collect and does not guarantee it.
		crossDatabaseAdapter.closeDB();
		crossDatabaseAdapter = null;
		myView = null;
		System.gc();
		super.onDestroy();
	}

	// admob
	private LinearLayout layout;

	/**
	 * Called once from onCreate. The AdView is always created and given a listener, but it is
	 * added to the layout and asked to load only when the daily condition passes, so otherwise no
	 * ad loads and the listener never fires.
	 */
	void config_admob()
	{
		layout = (LinearLayout) findViewById(R.id.googlead);

		{
			AdView adView = new AdView(this, AdSize.BANNER,
					getResources().getString(R.string.ad_mob_id));

			// show the banner again only after a day has passed since the last one was opened
			long savedTime = spf.getLong("time", 0);
			// 24 * 60 * 60 * 1000 is one day in milliseconds (86,400,000). Example: an ad opened
			// at time 1,000 allows a new banner from 86,401,000 on. A zero saved time means no ad
			// was ever opened, so the banner shows.
			if (((savedTime + 24 * 60 * 60 * 1000) <= System
					.currentTimeMillis()) || (savedTime == 0))
			{
				layout.addView(adView);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				adView.setLayoutParams(lp);

				AdRequest adRequest = new AdRequest();
				// TEST_EMULATOR asks for test ads when running in the emulator; devices get normal
				// requests.
				adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
				adView.loadAd(adRequest);
			}
			adView.setAdListener(new AdListener()
			{

				@Override
				public void onReceiveAd(Ad arg0)
				{
					System.out.println(".. onReceiveAd" + arg0);
					// The banner container is shown when an ad arrives. It is hidden again in
					// onPresentScreen.
					layout.setVisibility(View.VISIBLE);

				}

				@Override
				public void onPresentScreen(Ad arg0)
				{

					// Storing the opening time here starts the one-day wait checked in
					// config_admob on a later onCreate.
					SharedPreferences.Editor editor = spf.edit();
					editor.putLong("time", System.currentTimeMillis());
					editor.commit();

					// Landscape, 5 and reverse landscape are handled as landscape, everything else
					// as portrait.
					int orientation = getScreenOrientation();
					if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == 5
							|| orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
					{
						System.out.println("landscape ");
						// rl_test must leave its parent (the scroll view, or the slot an earlier
						// opening put it in) before it is added elsewhere, because a view can have
						// only one parent. It takes the scroll view's layout params so it fills the
						// same slot.
						((ViewGroup) rl_test.getParent()).removeView(rl_test);
						rl_test.setLayoutParams(scrollView.getLayoutParams());
						rootLL.removeView(scrollView);
						// Inserted at index 0 of rootLL, so the grid container takes the first
						// slot in landscape.
						rootLL.addView(rl_test, 0);
					}
					else
					{
						System.out.println("portrait  ");
						((ViewGroup) rl_test.getParent()).removeView(rl_test);
						rl_test.setLayoutParams(scrollView.getLayoutParams());
						rootView.removeView(scrollView);
						// In portrait the container goes to index 2 of rootView, so rootView must
						// already hold at least two children or addView throws.
						rootView.addView(rl_test, 2);

					}
					
					// Hides the banner container after the ad is opened; it is not shown again
					// until another ad arrives.
					layout.setVisibility(View.GONE);

				}

				@Override
				public void onLeaveApplication(Ad arg0)
				{
					System.out.println("..new Ad onLeaveApplication");
				}

				@Override
				public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1)
				{
					System.out.println("..new Ad onFailedToReceiveAd");
				}

				@Override
				public void onDismissScreen(Ad arg0)
				{
					System.out.println("..new Ad onDismissScreen");
				}
			});

		}

	}

	/**
	 * Returns the current screen orientation as an ActivityInfo constant.
	 * 
	 * @return the screen orientation
	 */
	private int getScreenOrientation()
	{
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		System.out.println("height " + height);
		int orientation = 0;
		// if the device's natural orientation is portrait:
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width
				|| (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)
		{
			switch (rotation)
			{
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				default:
					Log.e("",
							"Unknown screen orientation. Defaulting to portrait.");
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
			}
		}
		// if the device's natural orientation is landscape or if the device
		// is square:
		else
		{
			// Natural-landscape mapping, for example 1280x800 at ROTATION_0 gives
			// SCREEN_ORIENTATION_LANDSCAPE. The default case leaves orientation at 0, which is the
			// value of SCREEN_ORIENTATION_LANDSCAPE, matching its log message.
			switch (rotation)
			{
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				default:
					Log.e("",
							"Unknown screen orientation. Defaulting to landscape.");
					break;
			}
		}

		System.out.println(orientation + " oror");
		if (orientation == 2 & height == 480)
			orientation = 5;
		else if (orientation == 2 & height == 320)
			orientation = 5;

		return orientation;
	}

}
