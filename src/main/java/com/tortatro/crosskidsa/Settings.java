/*
 * Shows the game's settings screen and stores each option as a "0" or "1" string in the private
 * "DATE" preferences file. onCreate writes a default for any missing key, sets the check boxes
 * from the stored values, and then wires each check box and the row around it to the same toggle
 * method, so a tap on either flips both the stored string and the box. The keyboard-colour context
 * menu stores three keys, and exactly one of them is "1" after any choice. The about row opens the
 * about screen, and the feedback row hands a prefilled mail to any app that accepts it.
 */
package com.tortatro.crosskidsa;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Settings extends Activity {

	/**
	 * Each check box mirrors one string key in the "DATE" preferences; onCreate reads the key into
	 * the box, and the toggle methods below write the key and the box together.
	 */
	CheckBox jumpletter,spacebar,delete,grayedoutclues;
	private CheckBox show_keyboard_checkbox;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.settings);
		
		jumpletter 	= (CheckBox)findViewById(R.id.checkBox1);
		delete		= (CheckBox)findViewById(R.id.checkBox3);
		grayedoutclues = (CheckBox)findViewById(R.id.checkBox5);
		show_keyboard_checkbox = (CheckBox)findViewById(R.id.show_key_checkbox);
		
		RelativeLayout jumpRL 	= (RelativeLayout)findViewById(R.id.rleasy);
		RelativeLayout showkeyboard 	= (RelativeLayout)findViewById(R.id.rlshowkeyboard);
		
		RelativeLayout deleteRL	= (RelativeLayout)findViewById(R.id.rlhard);
		RelativeLayout grayedRL	= (RelativeLayout)findViewById(R.id.rlport);
		RelativeLayout KeyboardColor	= (RelativeLayout)findViewById(R.id.rl6);
		RelativeLayout about	= (RelativeLayout)findViewById(R.id.rl7);
		RelativeLayout feedback	= (RelativeLayout)findViewById(R.id.rl8);
		ImageButton keyButton =(ImageButton)findViewById(R.id.keybtn);

		// Registering the colour row lets a context menu opened on it reach onCreateContextMenu
		// below, which builds the keyboard-colour choices.
		registerForContextMenu(KeyboardColor);
		
		keyButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				openContextMenu(v);
				
			}});		
		// Splash and about read this same "DATE" file, so key names here
		// must match theirs.
		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);

		// Each key missing from the file gets a default, so the reads below find "0" or "1" rather
		// than the empty fallback. On a fresh file, jumping and skipping start at "1" and the rest
		// at "0". Keys already present are left as they are.
		if(!pref.contains("jumpletter")){
			
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("jumpletter", "1");
			ed.commit();

		}
		
		if(!pref.contains("SkipWords")){
			
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("SkipWords", "1");
			ed.commit();
		}
		if(!pref.contains("hintletter")){
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("hintletter", "0");
			ed.commit();
		}
		if(!pref.contains("deleteletter")){
			
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("deleteletter", "0");
			ed.commit();
		}
		
		if(!pref.contains("grayedoutletter")){
			
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("grayedoutletter", "0");
			ed.commit();
		}
		
		if(!pref.contains("showkeyboard")){
			
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("showkeyboard", "0");
			ed.commit();
		}
		
		System.out.println(" j"+pref.getString("jumpletter", "")+" h"+pref.getString("hintletter","")+"de"+pref.getString("deleteletter", ""));
		
		// Only a stored "1" checks a box; any other value leaves the box as the layout defines it.
		if(pref.getString("jumpletter", "").equals("1")){

			jumpletter.setChecked(true);
		}
		if(pref.getString("showkeyboard", "").equals("1")){

			show_keyboard_checkbox.setChecked(true);
		}
		
		if(pref.getString("deleteletter", "").equals("1")){

			delete.setChecked(true);
		}
		// No default is written above for "spacebarletter", so on a fresh file it reads as "" and
		// this branch is skipped.
		if(pref.getString("spacebarletter", "").equals("1")){

			spacebar.setChecked(true);
		}
		if(pref.getString("grayedoutletter", "").equals("1")){

			grayedoutclues.setChecked(true);
		}
		
		
		
		// The feedback and about rows each mark themselves red and clear the other's mark, so at
		// most one of the two is highlighted.
		feedback.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				v.setBackgroundColor(getResources().getColor(R.color.red));
				about.setBackgroundColor(Color.TRANSPARENT);
				feedMethod();
				
			}});
		
		about.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				feedback.setBackgroundColor(Color.TRANSPARENT);
				v.setBackgroundColor(getResources().getColor(R.color.red));
				aboutMethod();
				
			}});


		// The check box and its row call the same toggle method, and that method sets the box from
		// the stored value, so the box stays in step with the file whichever one was tapped.
		jumpletter.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				jumpMethod();
				
			}});
		 showkeyboard.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				show_keyboard_method();
				
			}});

		 show_keyboard_checkbox.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					show_keyboard_method();
					
				}});
		 
		   delete.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					deleteMethod();
					
				}});
		   
		   grayedoutclues.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				grayMethod();
				
			}});
				   
		   jumpRL.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					jumpMethod();
					
				}});
		   
		   deleteRL.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					deleteMethod();
					
				}});
		   
		   grayedRL.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					grayMethod();
					
				}});
		   
		   // A plain tap on the colour row opens its context menu, not only a long press.
		   KeyboardColor.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					openContextMenu(v);
					
				}});
		
}
	 protected void skip_filled_words() {

		 SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
		
	}

	/**
	 * Flips "showkeyboard" between "0" and "1" and sets the box to match. A value that is neither,
	 * such as the empty fallback, matches no branch, so nothing is written and the box is left
	 * alone. For example, stored "0" becomes "1" with the box checked.
	 */
	protected void show_keyboard_method() {
		
		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
			
				
		if (pref.getString("showkeyboard", "").equals("0")) {
			

			show_keyboard_checkbox.setChecked(true);
			
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("showkeyboard", "1");
			ed.commit();
		} else if (pref.getString("showkeyboard", "").equals("1")) {
			
			
			show_keyboard_checkbox.setChecked(false);

			SharedPreferences.Editor ed = pref.edit();
			ed.putString("showkeyboard", "0");
			ed.commit();
			
		}
		
		
	}

	/**
	 * Locks the screen to portrait while "grayedoutletter" is "1" and otherwise lets the sensor
	 * choose. Because this runs on every start, a change made with grayMethod shows once the
	 * screen starts again.
	 */
	@Override
	protected void onStart() {
		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
		if(pref.getString("grayedoutletter", "").equals("1")){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		super.onStart();
	}

	/**
	 * Opens the about screen, which shows the installed version name.
	 */
	protected void aboutMethod() {
		
		Intent i = new Intent(getApplicationContext(),about.class);
        startActivity(i);
	}

	
	/**
	 * Flips "grayedoutletter" the same way as show_keyboard_method. The portrait lock tied to this
	 * key is applied only in onStart, not here.
	 */
	protected void grayMethod() {
		
		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
		
		if(pref.getString("grayedoutletter", "").equals("0")){
			
			
			grayedoutclues.setChecked(true);

			SharedPreferences.Editor ed = pref.edit();
			ed.putString("grayedoutletter", "1");
			ed.commit();
		}else if(pref.getString("grayedoutletter", "").equals("1")){
			
			
			grayedoutclues.setChecked(false);

			SharedPreferences.Editor ed = pref.edit();
			ed.putString("grayedoutletter", "0");
			ed.commit();
		}
		
	}

	protected void spaceMethod() {
		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
		
		if(pref.getString("spacebarletter", "").equals("0")){
			
			spacebar.setChecked(true);

			SharedPreferences.Editor ed = pref.edit();
			ed.putString("spacebarletter", "1");
			ed.commit();
		}else if(pref.getString("spacebarletter", "").equals("1")){
			
			spacebar.setChecked(false);

			SharedPreferences.Editor ed = pref.edit();
			ed.putString("spacebarletter", "0");
			ed.commit();
		}
	}

	/**
	 * Flips "deleteletter": "0" becomes "1" with the box checked, and "1" becomes "0" with the box
	 * cleared.
	 */
	protected void deleteMethod() {
		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
		
		if(pref.getString("deleteletter", "").equals("0")){
			
			delete.setChecked(true);

			SharedPreferences.Editor ed = pref.edit();
			ed.putString("deleteletter", "1");
			ed.commit();
		}else if(pref.getString("deleteletter", "").equals("1")){
			
			delete.setChecked(false);

			SharedPreferences.Editor ed = pref.edit();
			ed.putString("deleteletter", "0");
			ed.commit();
		}
	}

	/**
	 * Flips "jumpletter". onCreate defaults it to "1", so the first tap on a fresh file turns it
	 * off.
	 */
	protected void jumpMethod() {
		
		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
		
		if(pref.getString("jumpletter", "").equals("0")){
			
			jumpletter.setChecked(true);

			SharedPreferences.Editor ed = pref.edit();
			ed.putString("jumpletter", "1");
			ed.commit();
		}else if(pref.getString("jumpletter", "").equals("1")){
			
			jumpletter.setChecked(false);

			SharedPreferences.Editor ed = pref.edit();
			ed.putString("jumpletter", "0");
			ed.commit();
		}
		
		
	}
	
	 /**
	  * Builds the menu from the contextmenu resource each time it opens, so the check marks always
	  * come from the file and not from an earlier menu. The default item is also checked when
	  * "defaultkeyboard" has never been written, so a fresh file still shows a checked item.
	  */
	 @Override
	   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	      super.onCreateContextMenu(menu, v, menuInfo);
	      getMenuInflater().inflate(R.layout.contextmenu, menu);
				SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
				
			   
			   MenuItem mid = menu.findItem(R.id.defaultkey);
			   MenuItem miw = menu.findItem(R.id.whiteinblack);
			   MenuItem mib = menu.findItem(R.id.blackinwhite);
			
			   if (!pref.contains("defaultkeyboard")) {
					
				
				   mid.setChecked(true);
			   }
			   if (pref.getString("defaultkeyboard", "").equals("1")) {
					
				
				   mid.setChecked(true);
			   }
			   
			   if (pref.getString("whiteinblack", "").equals("1")) {
						
			   	
				   miw.setChecked(true);
			   }
			   
			   if (pref.getString("blackinwhite", "").equals("1")) {
					
				   
				   mib.setChecked(true);
			   }
			   
	   }
	 
	 @Override
	   public boolean onContextItemSelected(MenuItem item) {
	      // Each choice writes all three colour keys in one commit, with the chosen key "1" and
	      // the other two "0", so the menu never finds two keys set. Returning true marks the item
	      // handled; items not listed here fall through to the superclass.
	      switch (item.getItemId()) {
	         case R.id.defaultkey:
	         {
	        	 SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
	        	
	        	 item.setChecked(true);

					SharedPreferences.Editor ed = pref.edit();
					ed.putString("defaultkeyboard", "1");
					ed.putString("whiteinblack", "0");
					ed.putString("blackinwhite", "0");
					ed.commit();
	    
	            return true;
	         }
	         
	         case R.id.whiteinblack:
	         {
	        	 SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
					
				 
		        	 item.setChecked(true);

						SharedPreferences.Editor ed = pref.edit();
						ed.putString("defaultkeyboard", "0");
						ed.putString("whiteinblack", "1");
						ed.putString("blackinwhite", "0");
						ed.commit();
		    
	           
		            return true;
	         }
	         
	         case R.id.blackinwhite:
	         {
	        	 SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
					
					 item.setChecked(true);

						SharedPreferences.Editor ed = pref.edit();
						ed.putString("defaultkeyboard", "0");
						ed.putString("whiteinblack", "0");
						ed.putString("blackinwhite", "1");
						ed.commit();
	    
	            return true;
	         }
	         
	     
	      }
	      return super.onContextItemSelected(item);
	   }
	 
	 	/**
	 	 * Builds a mail intent with the support address, a subject naming the device, and a short
	 	 * body. The "message/rfc822" type asks for apps that handle mail. If no app can take the
	 	 * chooser, the exception is caught and a short toast is shown instead.
	 	 */
	 	void feedMethod() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
		i.putExtra(Intent.EXTRA_SUBJECT, "Crossword King feedback (" + getDeviceName() + ")");
		i.putExtra(Intent.EXTRA_TEXT   , "We like getting constructive feedback-it helps to make better games.");
		try {
		    startActivity(Intent.createChooser(i, "Send mail..."));
		} catch(ActivityNotFoundException ex) {
		    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
	 /**
	  * Leaves the maker out when the model already begins with it. The match is case-sensitive:
	  * maker "Acme" with model "Acme X1" gives "Acme X1", maker "acme" with model "X1" gives "Acme
	  * X1", but maker "acme" with model "Acme X1" gives "Acme Acme X1".
	  */
	 public String getDeviceName() {
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  if (model.startsWith(manufacturer)) {
		    return capitalize(model);
		  } else {
		    return capitalize(manufacturer) + " " + model;
		  }
		}


		/**
		 * Upper-cases only the first character and keeps the rest as it is: "acme" becomes "Acme",
		 * "ACME" is returned unchanged, and null or empty input gives "".
		 */
		private String capitalize(String s) {
		  if (s == null || s.length() == 0) {
		    return "";
		  }
		  char first = s.charAt(0);
		  if (Character.isUpperCase(first)) {
		    return s;
		  } else {
		    return Character.toUpperCase(first) + s.substring(1);
		  }
		}
	 }
