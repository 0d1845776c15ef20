/*
 * Feeds a ListView with the crossword clues of one game, loaded once from CrossDatabaseAdapter
 * when the adapter is built. Each row shows a clue label, and a DOWN or ACROSS header sits on the
 * first row of each section. Tapping a row passes its hint id and direction to
 * context.myView.selectCrossword, scrolls the list to it and records it as the highlighted row;
 * CompareText makes the same selection from a label string. Redraws go through
 * notifyDataSetChanged, so only the row at selectedPos keeps the highlight color.
 */
package com.tortatro.crosskidsa;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one scrolling list with the down clues first and the across clues after. Positions below
 * downClues.size() index downClues; the rest index acrossClues at position minus downClues.size().
 */
public class GridListAdapter extends BaseAdapter {
	private Grid context = null; 
	/**
	 * Index of the row drawn highlighted; it starts at 0, so the first clue is highlighted before
	 * any tap.
	 */
	private int selectedPos=0;
	/**
	 * Loaded once in the constructor, so later database changes do not show until a new adapter is
	 * made.
	 */
	private ArrayList<HashMap<String,Object>> downClues;
	private ArrayList<HashMap<String,Object>> acrossClues;
	/**
	 * Preferences file "DATE"; only its showkeyboard entry is read, in the click handler.
	 */
	private SharedPreferences  pref;
	public GridListAdapter(Grid  grid,String gameId) {
		super();
		this.context = grid;
		downClues = grid.crossDatabaseAdapter.GetCluesVertical(gameId);
		acrossClues = grid.crossDatabaseAdapter.GetCluesHorizontal(gameId);
		pref = context.getSharedPreferences("DATE", Context.MODE_PRIVATE);
	}
	@Override
	public int getCount() {
		return downClues.size()+acrossClues.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycles convertView when given one; the background, header visibility, text and
		// listener are all reset on each bind, so a recycled row never keeps another position's
		// look.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.gridlistadapter, null);	
		}
		TextView tv = (TextView) v.findViewById(R.id.packText1);
		TextView title = (TextView)v.findViewById(R.id.title);
		RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.rl0);
		tv.setPadding(5, 0, 0, 0);
		if(selectedPos==position)
		{
			v.setBackgroundColor(context.getResources().getColor(R.color.light_orange));
		}
		else
		{
			v.setBackgroundColor(Color.TRANSPARENT);			
		}

		// Position 0 opens the down section and position downClues.size() opens the across
		// section; with 4 down clues, for example, the ACROSS header shows on row 4.
		if(position==0){
			rl.setVisibility(View.VISIBLE);
			title.setText("DOWN");			
		}
		else if(position==downClues.size()){
			rl.setVisibility(View.VISIBLE);
			title.setText("ACROSS");
		}
		else{
			rl.setVisibility(View.GONE);
		}
		
		
		// For example, number 3, hint "Cat" and vcount 3 give "3d. Cat (3)"; the across form has
		// no space before its count.
		if(position<downClues.size())
			tv.setText(downClues.get(position).get("number")+"d. "+downClues.get(position).get("vhintText")+" ("+downClues.get(position).get("vcount")+")");
		else 
			tv.setText(acrossClues.get(position-downClues.size()).get("number").toString()+"a. "+acrossClues.get(position-downClues.size()).get("hhintText").toString()+"("+acrossClues.get(position-downClues.size()).get("hcount")+")");
		
		// A new listener is set on every bind, so the position it captures always matches the row
		// now shown.
		v .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String hintId,direction; 
				if(position<downClues.size()){
					// The hint id, not a gamewords Id, is what selectCrossword receives.
					hintId =(String) downClues.get(position).get("vHintid");
					direction="Vertical";
				}
				else {
					hintId =  acrossClues.get(position-downClues.size()).get("hHintid").toString();
					direction="Horizontal";
				}
				boolean showKeyboard=false;
				// The keyboard is requested only when the stored value is exactly "1"; a missing
				// key reads as "" and leaves it off.
				if(pref.getString("showkeyboard", "").equals("1")){
					showKeyboard = true;
				}
				context.myView.selectCrossword(hintId,direction,showKeyboard );
				
				v.setBackgroundColor(context.getResources().getColor(R.color.light_orange));
				
				context.listView.setSelection(position);
				// notifyDataSetChanged then redraws every row, which removes the highlight from
				// the row selected before.
				selectedPos=position;
				notifyDataSetChanged();
			}
		});
		return v;
	}
	/**
	 * Finds the row whose label equals text and selects it. If several rows match, the last match
	 * wins; with no match, the selection stays unchanged. Across matches are offset by downClues.size()
	 * to give their list position.
	 */
	public void CompareText(String text){
		for(int i=0;i<downClues.size();i++){
			ArrayList<HashMap<String, String>> w = (ArrayList<HashMap<String, String>>) downClues.get(i).get("Words");
			// The count here is the size of the clue's Words list rather than vcount.
			String label = downClues.get(i).get("number")+"d. "+downClues.get(i).get("vhintText")+" ("+w.size()+")";
			if(label.equals(text)){
				selectedPos=i;
				context.listView.setSelection(i);
				notifyDataSetChanged();
			}
		}
		for(int i=0;i<acrossClues.size();i++){
			ArrayList<HashMap<String, String>> w = (ArrayList<HashMap<String, String>>) acrossClues.get(i).get("Words");
			String label = acrossClues.get(i).get("number").toString()+"a. "+acrossClues.get(i).get("hhintText").toString()+" ("+w.size()+")";
			if(label.equals(text)){
				selectedPos=downClues.size()+i;
				context.listView.setSelection(downClues.size()+i);
				notifyDataSetChanged();
			}
		}
		// Redraws once more even when no label matched.
		notifyDataSetChanged();
	}
}
