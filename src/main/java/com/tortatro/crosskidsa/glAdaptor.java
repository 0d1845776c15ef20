package com.tortatro.crosskidsa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

// Adapter listing the game levels read from the database

public class glAdaptor extends BaseAdapter{
	
		// Game levels loaded from the database
		ArrayList<HashMap<String,String>> levels = new ArrayList<HashMap<String,String>>();
		CrossDatabaseAdapter crossDatabaseAdapter;
		
		/**
		 * The constructor loads the levels at once, because notifyDataSetChanged is overridden to
		 * query the database.
		 */
		public glAdaptor(CrossDatabaseAdapter crossDatabaseAdapter){
			this.crossDatabaseAdapter = crossDatabaseAdapter;
			notifyDataSetChanged();
		}
		
		@Override
		public void notifyDataSetChanged() {
			// Reloads the game levels from the database
			levels = this.crossDatabaseAdapter.getGameLevels();
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			//returning number of items
			return levels.size();
		}
		
		@Override
		public HashMap<String,String> getItem(int position) {
			return levels.get(position);
		}
		
		// no unique id is used for these items

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// Inflate a new cell only when no view can be reused
			if (v==null){
				LayoutInflater vi = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v=vi.inflate(R.layout.gamelevelcell, null);
			}
			//TextView for showing the level name
			TextView textView = (TextView)v.findViewById(R.id.gameName);
			// Each level map must hold "Name" and "help_enable". A missing "help_enable" makes the
			// equals call below throw a NullPointerException.
			textView.setText(getItem(position).get("Name"));
			
			//Help icon is hidden when help_enable is "1"
			ImageView iv = (ImageView)v.findViewById(R.id.helpB);
			if(getItem(position).get("help_enable").equals("1")){
				iv.setVisibility(View.INVISIBLE);
			}else{
				iv.setVisibility(View.VISIBLE);
			}
			return v;
		}

	
	}
