/*
 * Shows one crossword's clues as a list and lets the player fill in answer cells with an on-screen
 * letter keyboard. The screen is built from a layout chosen by display size, and the clue lists
 * come from the database using the puzzle ID passed in the Intent. The list adapter keeps the
 * selected clue in `adapter.pos`, and `ClueView.pos` holds the selected cell within that clue. Key
 * presses and menu actions write each cell's text to the database and to the in-memory word map,
 * then refresh the list. `onStart` re-reads the preferences for keyboard style, orientation,
 * letter jump, delete-back and hints into static fields, so changes made in Settings take effect
 * on return.
 */
package com.tortatro.crosskidsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Each clue entry is a map whose "Words" value is a list of per-cell maps holding "Id" (the
 * database row), "Words" (the solution letter) and "input" (what the player typed); every editing
 * method here works on that structure.
 */
public class ClueList extends Activity {

	/**
	 * These int fields are static, so other classes can read them without a reference to this
	 * activity; `error` and `correct` act as 0/1 switches and the list is redrawn whenever they
	 * change.
	 */
	static int hinterror;
	static int error;
	static int correct;
	private ListView listView;
	private ClueView clueView;
	/**
	 * These are loaded in `onCreate` and reloaded from the database in `correct()`, so scoring
	 * sees what `UpdateGamePlayData` has stored rather than any cached state.
	 */
	private ArrayList<HashMap<String, Object>> acrossClues;
	private ArrayList<HashMap<String, Object>> downClues;
	private CrossDatabaseAdapter crossDatabaseAdapter;
	private ClueAdapter adapter;
	/**
	 * Puzzle ID used when the launching Intent has no "ID" extra.
	 */
	String id="103";
	private RelativeLayout defaultkeyboard,  blackkeyboard, whitekeyboard;
   /**
    * Set only in `onStart` from preferences, and only when the stored string is "0" or "1"; any
    * other value leaves the previous value, which starts at 0.
    */
   static int jump=0;
   static int  deleteBtn=0, hintBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    // The branches below are tested in order and the first match wins, so the larger k8 sizes
	    // are checked before the k7 ones they would also satisfy. For example, 1600x2560 at
	    // density 320 picks cluelist_k8, 1200x1920 picks cluelist_k7, and 600 wide at density 160
	    // picks cluelist_600x1024.
	    int screenDensity = metrics.densityDpi;
	    
	    
	    Display display = getWindowManager().getDefaultDisplay(); 
	    int width = display.getWidth();
	    int height = display.getHeight();
	   
	   
	    
	    
	    //Shared settings
		SharedPreferences pref=getSharedPreferences("DATE", MODE_PRIVATE);
		if(pref.getString("grayedoutletter", "").equals("1"))
		{
			
			
			
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ;
		
		}
	
	    
		//screen size set for items
		if (screenDensity  == 213) {
	       setContentView(R.layout.cluelist_big);
	       
	       }
	    else if (width >= 1580 && height>=2540) {
	    	setContentView(R.layout.cluelist_k8);
	    	System.out.println("k8");
	    }  
	    else if (height >= 1580 && width>=2540) {
	    	setContentView(R.layout.cluelist_k8_land);
	    	System.out.println("k8_land");
	       }  
	    else if (width >= 1180 && height>=1900) {
	    	setContentView(R.layout.cluelist_k7);
	    	System.out.println("k7");
	    } 
	    else  if (height >= 1180 && width>=1900) {
	    	setContentView(R.layout.cluelist_k7_land);
	    	System.out.println("k7_land");
	       }  
	    else    if (screenDensity  == 160 && width >= 500 ) 
	       		setContentView(R.layout.cluelist_600x1024);
	       
	   else if (width > 1500  ){
	    	setContentView(R.layout.nexus_10_cluelist);
	    }
	    else    if (screenDensity  == 320 && width > 722 ) 
	       		setContentView(R.layout.cluelist_node);
	       
	       else    if (screenDensity  == 240 && width == 800 &&  height > 1200  ) {
	       		setContentView(R.layout.kindle_cluelist);
	       		
	       		}
	       else   if (screenDensity  == 240 && width > 1200  && height == 800 ) {
	       		setContentView(R.layout.kindle_grid_land);
	       		
	       		}	
	    
	   
		else {
		setContentView(R.layout.cluelist);
		}
		
		
		

		// These lookups need the layout set above. findViewById returns null for an id that is not
		// in the inflated layout, so every layout choice must contain the list and all three
		// keyboards.
		listView = (ListView)findViewById(R.id.ListView);
		//call keyboards
		defaultkeyboard=(RelativeLayout)findViewById(R.id.Keyboard);
		blackkeyboard=(RelativeLayout)findViewById(R.id.Keyboard_black);
		whitekeyboard=(RelativeLayout)findViewById(R.id.Keyboard_white);
		
		
		
		
		//keyboard over
		getIDs();
		// The adapter is created before the clue lists are read, because `GetCluesVertical` and
		// `GetCluesHorizontal` use it with the resolved `id`.
		crossDatabaseAdapter = new CrossDatabaseAdapter(this);
		
		
		Intent i = getIntent();
		if (getIntent().hasExtra("ID")) {
			id =  i.getStringExtra("ID");
		}
		
		
		downClues = crossDatabaseAdapter.GetCluesVertical(id);
		acrossClues= crossDatabaseAdapter.GetCluesHorizontal(id);
		
	    
	    
		
		// The adapter gets its own reference to the database adapter and the puzzle id, and this
		// activity reads its rows back through `getItem`.
		adapter = new ClueAdapter(this, id, crossDatabaseAdapter);
		listView.setAdapter(adapter);

		// The `id` parameter of `onItemClick` shadows the puzzle-id field inside this listener.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parentadapter,
					View view, int position, long id) {

				clueView = (ClueView) view.findViewById(R.id.clview);
				clueView.selected = true;
				// Resets the cell cursor so that typing after picking a new clue starts at its
				// first cell, and `setSelected` then makes this row the target `adapter.pos` for
				// key presses.
				ClueView.pos = 0;
				adapter.setSelected(position);
				adapter.notifyDataSetChanged();
			}
		}); 
		
		
		
	}
	
	/**
	 * Runs on first display and again whenever the player returns from Help or Settings, so
	 * preference changes apply without recreating the activity.
	 */
	@Override 
	protected void onStart() {
	
		SharedPreferences pref=getSharedPreferences("DATE", MODE_PRIVATE);		
		
		
		// If the "defaultkeyboard" key has never been stored, the default keyboard is shown.
		if(!pref.contains("defaultkeyboard")){
			
			defaultkeyboard.setVisibility(View.VISIBLE);
			blackkeyboard.setVisibility(View.GONE);
			whitekeyboard.setVisibility(View.GONE);
			
		}
		if(pref.getString("defaultkeyboard", "").equals("1")){
			
			defaultkeyboard.setVisibility(View.VISIBLE);
			blackkeyboard.setVisibility(View.GONE);
			whitekeyboard.setVisibility(View.GONE);
			
		}
		// These checks run in sequence and each one overrides the last, so "blackinwhite" wins
		// over "whiteinblack", which wins over "defaultkeyboard". If none of them is "1", the
		// visibilities stay as they were.
		if(pref.getString("whiteinblack", "").equals("1")){
			defaultkeyboard.setVisibility(View.GONE);
			blackkeyboard.setVisibility(View.GONE);
			whitekeyboard.setVisibility(View.VISIBLE);
			
		}
		if(pref.getString("blackinwhite", "").equals("1")){
			defaultkeyboard.setVisibility(View.GONE);
			blackkeyboard.setVisibility(View.VISIBLE);
			whitekeyboard.setVisibility(View.GONE);
			
		}
		
		// This repeats the lock from `onCreate` so that turning the setting on in Settings applies
		// on return. Turning it off does not reset the requested orientation here.
		if(pref.getString("grayedoutletter", "").equals("1"))
		{
			
				
				
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ;
			
		}
		
		
			
		
		
		
		
		
		
		
		//Shared Reference
		//jumpletter, hintletter, deleteletter,
		//grayedoutletter
		
	
		
		
		//jumpletter
		if(pref.getString("jumpletter", "").equals("0")){
			
			// Only "0" or "1" changes the flag. When it is 1, typing a letter moves the cursor to
			// the next cell.
			jump=0;
		}
		if(pref.getString("jumpletter", "").equals("1")){
			jump=1;
		}
		
		
			
		if(pref.getString("deleteletter", "").equals("0")){
			
			deleteBtn=0;
		}
		if(pref.getString("deleteletter", "").equals("1")){
			deleteBtn=1;
		}
		
		
		if(pref.getString("hintletter", "").equals("0")){
			
			hintBtn=0;
		}
		if(pref.getString("hintletter", "").equals("1")){
			hintBtn=1;
		}
		
		// `hinterror` is kept in step with `hintBtn` on every start.
		if (hintBtn==1)
		{
			hinterror=1;
		}
		else
		{
			hinterror=0;
		}
		
		// `Load` is called after the current preference values are in the static fields, so the
		// adapter sees them.
		if(adapter!=null){ 
		 adapter.Load();}
		
		super.onStart();
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menuadapter, menu);
		return true;
	}
	/**
	 * Finds the 28 keys (a–z, delete, space) of each of the three keyboard layouts and gives all
	 * 84 the same `alphaListener`. Only the key's tag tells presses apart, so a new key needs a
	 * tag and a listener here.
	 */
	private void getIDs() {
		ImageButton Alpha0 = (ImageButton)findViewById(R.id.a);
		ImageButton Alpha1 = (ImageButton)findViewById(R.id.b);
		ImageButton Alpha2 = (ImageButton)findViewById(R.id.c);
		ImageButton Alpha3 = (ImageButton)findViewById(R.id.d);
		ImageButton Alpha4 = (ImageButton)findViewById(R.id.e);
		ImageButton Alpha5 = (ImageButton)findViewById(R.id.f);
		ImageButton Alpha6 = (ImageButton)findViewById(R.id.g);
		ImageButton Alpha7 = (ImageButton)findViewById(R.id.h);
		ImageButton Alpha8 = (ImageButton)findViewById(R.id.i);
		ImageButton Alpha9 = (ImageButton)findViewById(R.id.j);
		ImageButton Alpha10 = (ImageButton)findViewById(R.id.k);
		ImageButton Alpha11 = (ImageButton)findViewById(R.id.l);
		ImageButton Alpha12= (ImageButton)findViewById(R.id.m);
		ImageButton Alpha13 = (ImageButton)findViewById(R.id.n);
		ImageButton Alpha14 = (ImageButton)findViewById(R.id.o);
		ImageButton Alpha15 = (ImageButton)findViewById(R.id.p);
		ImageButton Alpha16 = (ImageButton)findViewById(R.id.q);
		ImageButton Alpha17 = (ImageButton)findViewById(R.id.r);
		ImageButton Alpha18 = (ImageButton)findViewById(R.id.s);
		ImageButton Alpha19 = (ImageButton)findViewById(R.id.t);
		ImageButton Alpha20 = (ImageButton)findViewById(R.id.u);
		ImageButton Alpha21 = (ImageButton)findViewById(R.id.v);
		ImageButton Alpha22 = (ImageButton)findViewById(R.id.w);
		ImageButton Alpha23 = (ImageButton)findViewById(R.id.x);
		ImageButton Alpha24 = (ImageButton)findViewById(R.id.y);
		ImageButton Alpha25 = (ImageButton)findViewById(R.id.z);
		ImageButton Alpha26 = (ImageButton)findViewById(R.id.del);
		ImageButton Alpha27 = (ImageButton)findViewById(R.id.space);
		
		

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
		
		
		
		ImageButton Beta0 = (ImageButton)findViewById(R.id.w_a);
		ImageButton Beta1 = (ImageButton)findViewById(R.id.w_b);
		ImageButton Beta2 = (ImageButton)findViewById(R.id.w_c);
		ImageButton Beta3 = (ImageButton)findViewById(R.id.w_d);
		ImageButton Beta4 = (ImageButton)findViewById(R.id.w_e);
		ImageButton Beta5 = (ImageButton)findViewById(R.id.w_f);
		ImageButton Beta6 = (ImageButton)findViewById(R.id.w_g);
		ImageButton Beta7 = (ImageButton)findViewById(R.id.w_h);
		ImageButton Beta8 = (ImageButton)findViewById(R.id.w_i);
		ImageButton Beta9 = (ImageButton)findViewById(R.id.w_j);
		ImageButton Beta10 = (ImageButton)findViewById(R.id.w_k);
		ImageButton Beta11 = (ImageButton)findViewById(R.id.w_l);
		ImageButton Beta12= (ImageButton)findViewById(R.id.w_m);
		ImageButton Beta13 = (ImageButton)findViewById(R.id.w_n);
		ImageButton Beta14 = (ImageButton)findViewById(R.id.w_o);
		ImageButton Beta15 = (ImageButton)findViewById(R.id.w_p);
		ImageButton Beta16 = (ImageButton)findViewById(R.id.w_q);
		ImageButton Beta17 = (ImageButton)findViewById(R.id.w_r);
		ImageButton Beta18 = (ImageButton)findViewById(R.id.w_s);
		ImageButton Beta19 = (ImageButton)findViewById(R.id.w_t);
		ImageButton Beta20 = (ImageButton)findViewById(R.id.w_u);
		ImageButton Beta21 = (ImageButton)findViewById(R.id.w_v);
		ImageButton Beta22 = (ImageButton)findViewById(R.id.w_w);
		ImageButton Beta23 = (ImageButton)findViewById(R.id.w_x);
		ImageButton Beta24 = (ImageButton)findViewById(R.id.w_y);
		ImageButton Beta25 = (ImageButton)findViewById(R.id.w_z);
		ImageButton Beta26 = (ImageButton)findViewById(R.id.w_del);
		ImageButton Beta27 = (ImageButton)findViewById(R.id.w_space);
		
//////Black background key word compatitable
		
ImageButton Gamma0 = (ImageButton)findViewById(R.id.bl_a);
ImageButton Gamma1 = (ImageButton)findViewById(R.id.bl_b);
ImageButton Gamma2 = (ImageButton)findViewById(R.id.bl_c);
ImageButton Gamma3 = (ImageButton)findViewById(R.id.bl_d);
ImageButton Gamma4 = (ImageButton)findViewById(R.id.bl_e);
ImageButton Gamma5 = (ImageButton)findViewById(R.id.bl_f);
ImageButton Gamma6 = (ImageButton)findViewById(R.id.bl_g);
ImageButton Gamma7 = (ImageButton)findViewById(R.id.bl_h);
ImageButton Gamma8 = (ImageButton)findViewById(R.id.bl_i);
ImageButton Gamma9 = (ImageButton)findViewById(R.id.bl_j);
ImageButton Gamma10 = (ImageButton)findViewById(R.id.bl_k);
ImageButton Gamma11 = (ImageButton)findViewById(R.id.bl_l);
ImageButton Gamma12= (ImageButton)findViewById(R.id.bl_m);
ImageButton Gamma13 = (ImageButton)findViewById(R.id.bl_n);
ImageButton Gamma14 = (ImageButton)findViewById(R.id.bl_o);
ImageButton Gamma15 = (ImageButton)findViewById(R.id.bl_p);
ImageButton Gamma16 = (ImageButton)findViewById(R.id.bl_q);
ImageButton Gamma17 = (ImageButton)findViewById(R.id.bl_r);
ImageButton Gamma18 = (ImageButton)findViewById(R.id.bl_s);
ImageButton Gamma19 = (ImageButton)findViewById(R.id.bl_t);
ImageButton Gamma20 = (ImageButton)findViewById(R.id.bl_u);
ImageButton Gamma21 = (ImageButton)findViewById(R.id.bl_v);
ImageButton Gamma22 = (ImageButton)findViewById(R.id.bl_w);
ImageButton Gamma23 = (ImageButton)findViewById(R.id.bl_x);
ImageButton Gamma24 = (ImageButton)findViewById(R.id.bl_y);
ImageButton Gamma25 = (ImageButton)findViewById(R.id.bl_z);
ImageButton Gamma26 = (ImageButton)findViewById(R.id.bl_del);
ImageButton Gamma27 = (ImageButton)findViewById(R.id.bl_space);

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
		
///check for blach keyboard
		
		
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
/**
 * Handles every key press. The button's tag is the command: "DEL" blanks the current cell and,
 * when `deleteBtn` is 0, steps back one cell. "SP" moves forward one cell. Any other tag is stored
 * uppercased in the current cell, and the cursor advances when `jump` is 1.
 */
public View.OnClickListener   alphaListener = new  View.OnClickListener() {

		 
			public void onClick(View v) {
				String s = (String)v.getTag();
				
				// -1 means no clue is selected, and then key presses are ignored.
				if(adapter.pos!=-1) {
					ArrayList<HashMap<String, String>> worddata=(ArrayList<HashMap<String, String>>) ((HashMap) adapter.getItem(adapter.pos)).get("Words");
					// This bounds check also covers a stale `ClueView.pos` left from a longer
					// clue.
					if(ClueView.pos>=0 && ClueView.pos< worddata.size()){
					
						if(s.equalsIgnoreCase("DEL")){
							// The database row is updated first and the in-memory map second, so
							// the value on screen matches what is stored.
							crossDatabaseAdapter.UpdateGamePlayData(Integer.parseInt(worddata.get(ClueView.pos).get("Id")), "");
							worddata.get(ClueView.pos).put("input", ""); //set blank if delete pressed

							if(deleteBtn==0 && ClueView.pos-1 <  worddata.size()){
								// On the first cell the cursor stays put; only the cell is
								// cleared.
								if(  ClueView.pos>0){
									ClueView.pos=ClueView.pos-1;	
								}
								
							}
						}
							

						// Space never moves past the last cell. In a 5-cell word at pos 4 it does
						// nothing.
						if(s.equalsIgnoreCase("SP") &&   ClueView.pos+1 < worddata.size() ){
							
							ClueView.pos=ClueView.pos+1;	
						}

							
						if(!s.equalsIgnoreCase("DEL")  && !s.equalsIgnoreCase("SP")){
							//store the letter, then move on if letter jump is enabled
							crossDatabaseAdapter.UpdateGamePlayData(Integer.parseInt(worddata.get(ClueView.pos).get("Id")), s.toUpperCase());
							worddata.get(ClueView.pos).put("input", s.toUpperCase());
							// At the last cell the cursor stays put. In a 5-cell word at pos 4,
							// typing overwrites cell 4 again.
							if(jump==1 && ClueView.pos+1 <  worddata.size()){
								ClueView.pos=ClueView.pos+1;
							}
						}

						adapter.notifyDataSetChanged();
					}
					
				}
				
			}
		};
/**
 * Reveals one letter by copying the selected cell's solution ("Words") into its input, both in the
 * database and in memory. It does nothing with no selected clue or an out-of-range cursor.
 */
public void singleLetter() {

		if(adapter.pos!=-1) {
			ArrayList<HashMap<String, String>> worddata= (ArrayList<HashMap<String, String>>) ((HashMap) adapter.getItem(adapter.pos)).get("Words");
			if(ClueView.pos>=0 && ClueView.pos < worddata.size()){
				crossDatabaseAdapter.UpdateGamePlayData(Integer.parseInt(worddata.get(ClueView.pos).get("Id")), worddata.get(ClueView.pos).get("Words"));
				worddata.get(ClueView.pos).put("input", worddata.get(ClueView.pos).get("Words"));
				
				adapter.notifyDataSetChanged();
			}
		}
}

	/**
	 * Blanks every cell of every clue the adapter holds, writing "" to each database row.
	 */
	public void clearWhole() {
		for(int j=0; j<adapter.getCount();j++) {
			ArrayList<HashMap<String, String>> worddata= (ArrayList<HashMap<String, String>>) ((HashMap) adapter.getItem(j)).get("Words");
			for(int i=0;i<worddata.size();i++) {
				crossDatabaseAdapter.UpdateGamePlayData(Integer.parseInt(worddata.get(i).get("Id")), "");
				worddata.get(i).put("input", "");
				adapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Reveals every cell of the selected clue by copying each solution letter into its input. It
	 * does nothing if no clue is selected.
	 */
	public void entireClue(){// Refill clue

		

		if(adapter.pos!=-1) {
			ArrayList<HashMap<String, String>> worddata= (ArrayList<HashMap<String, String>>) ((HashMap) adapter.getItem(adapter.pos)).get("Words");
			for(int i=0;i<worddata.size();i++) {
				crossDatabaseAdapter.UpdateGamePlayData(Integer.parseInt(worddata.get(i).get("Id")), worddata.get(i).get("Words"));

				worddata.get(i).put("input", worddata.get(i).get("Words"));
				adapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Reveals the whole puzzle by copying the solution into the input for every cell of every
	 * adapter row.
	 */
	public void entireCrossword() {// fill entire
		
		for(int j=0; j<adapter.getCount();j++) {
			ArrayList<HashMap<String, String>> worddata= (ArrayList<HashMap<String, String>>) ((HashMap) adapter.getItem(j)).get("Words");
			for(int i=0;i<worddata.size();i++) {
				crossDatabaseAdapter.UpdateGamePlayData(Integer.parseInt(worddata.get(i).get("Id")), worddata.get(i).get("Words"));
				worddata.get(i).put("input", worddata.get(i).get("Words"));
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Each handled item returns true. Items not listed fall through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.hints: {
		}
		break;
		case R.id.RsingleLetter: {
			if(adapter!=null)  {
				singleLetter();
			}
		}
		break;
		case R.id.REntireClue: {
			if(adapter!=null) {
				entireClue();
			}
		}
		break;
		case R.id.Rwholecrossword: {
			if(adapter!=null) {
				entireCrossword();
			}
		}
		break;
		case R.id.CwholeCrossword: {
			if(adapter!=null) {
				clearWhole();
			}
		}
		break;
		case R.id.ClueList: {
			
			// Closing the activity returns to whichever screen started it.
			finish();
		}
		break;
		// Counts correct and wrong answers and shows them in a dialog. See `correct()`.
		case R.id.checkAnswers: {
			if(adapter!=null) {
				correct();
			}
		}
		break;
		// Show/Hide Errors only flip the static `error` switch and redraw; how errors appear is
		// decided where the list draws its rows.
		case R.id.ShowErrors: {
			error = 1;
			adapter.notifyDataSetChanged();
		}
		break;
		case R.id.HideErrors: {
			error = 0;
			adapter.notifyDataSetChanged();
		}
		break;
		
		
	
		
		case R.id.help: {
			
			Intent i =new Intent(getApplicationContext(),Help.class);
			startActivity(i);

		}
		break;
		case R.id.Settings: {			
			
			Intent settingsIn = new Intent(getApplicationContext(), Settings.class);
			startActivity(settingsIn);

		}
		break;
		
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	//Correct Clue
	private void correct() {
				
		// This local shadows the static field `correct`, so the dialog callback below must write
		// `ClueList.correct` explicitly.
		int correct = 0;
		int wrong=0;
		downClues = crossDatabaseAdapter.GetCluesVertical(id);
		acrossClues= crossDatabaseAdapter.GetCluesHorizontal(id);
	// `per` is put into the message as it comes from the database and is not parsed.
	String per= crossDatabaseAdapter.GetCount(id);
		// A clue counts once even if its cells cross other clues.
		int total=acrossClues.size()+downClues.size();

		Iterator<HashMap<String, Object>> iterator = acrossClues.iterator();
		while (iterator.hasNext()) {
			HashMap<String, Object> hashMap = iterator.next();

			// For each clue, `count` starts at the number of cells and drops for each cell whose
			// input matches the solution, ignoring case. `n` counts cells that have non-empty
			// wrong input.
			ArrayList<HashMap<String,String>> words = (ArrayList<HashMap<String,String>>) hashMap.get("Words");

			//Correct count 
			int count=words.size();

			//Wrong count
			int n=0;
			Iterator<HashMap<String, String>> i = words.iterator();
			while (i.hasNext()) {
				HashMap<String, String> w = i.next();
				if(w.get("Words").equalsIgnoreCase(w.get("input"))){
					count--;
				}
				if(!w.get("Words").equalsIgnoreCase(w.get("input"))   && !w.get("input").equals("") ){
					n++;
				}
				
				
				
			}
			// A clue is correct only when every cell matches. Example: "CAT" entered as
			// "C","A","T" gives count 0.
			if(count==0){
			correct++;
			}
			// A single wrong cell marks the clue as wrong. "CAT" entered as "C","","X" gives count
			// 2 and n 1, so the clue is wrong and not correct. A clue with only right and blank
			// cells is neither, and counts as remaining.
			if(n>0 && n<=words.size()){
			 wrong++;
			}
		}

		// Down clues are scored with the same rules as across clues.
		Iterator<HashMap<String, Object>> iterator1 = downClues.iterator();
		while (iterator1.hasNext()) {
			HashMap<String, Object> hashMap = iterator1.next();

			ArrayList<HashMap<String,String>> words1 =  (ArrayList<HashMap<String,String>>) hashMap.get("Words");

			
			int count=words1.size();
			int n=0;
			Iterator<HashMap<String, String>> i = words1.iterator();
			while (i.hasNext()) {
				HashMap<String, String> w = i.next();
				if(w.get("Words").equalsIgnoreCase(w.get("input"))){
					count--;
				}
				if(!w.get("Words").equalsIgnoreCase(w.get("input")) && !w.get("input").equals("")){
                     n++;
					}
				
				
			}
			
			if(count==0){
				correct++;
				}
			
			if(n>0 && n<=words1.size()){
				 wrong++;
				}

		}
		
		System.out.println(" correct >>>" + correct);
		System.out.println(" incorect >>>" + wrong);
		
		// Remaining is total − (correct + wrong). With 20 clues, 12 correct and 3 wrong, the
		// message shows 5 remaining.
		String s=per+" of the crossword completed"+"\n"+
	 correct+" answers are correct"+"\n"+
				wrong+" answers are incorrect"+"\n"+
				(total-(correct+wrong))+" clues remaining";
		
		
	
		
		
	    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ClueList.this);
	    alertDialog.setMessage(s);
	    
	    
	    
	    
	    
	    // "Show" turns on both static switches and redraws, so the list can mark answers. "OK"
	    // just closes the dialog and changes nothing.
	    alertDialog.setPositiveButton("Show", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog,int which) {
	            ClueList.correct = 1;
	            error = 1;
	            adapter.notifyDataSetChanged();
	            
	            }
	        });
	    
	    
	        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            dialog.cancel(); 
	            }
	        });
	  alertDialog.show();
		
	}



}
