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
 * list.size() index list; the rest index listh at position minus list.size().
 */
public class GridListAdapter extends BaseAdapter {
	private Grid context = null; 
	private int selectedPos=0;
	private ArrayList<HashMap<String,Object>> list;
	private ArrayList<HashMap<String,Object>> listh;
	private SharedPreferences  pref;
	public GridListAdapter(Grid  clueList,String string) {
		super();
		this.context = clueList;
		list = clueList.crossDatabaseAdapter.GetCluesVertical(string);
		listh = clueList.crossDatabaseAdapter.GetCluesHorizontal(string);
		// The "DATE" preferences also hold the "showkeyboard" flag read on click.
		pref = context.getSharedPreferences("DATE", 0);
	}
	@Override
	public int getCount() {
		return list.size()+listh.size();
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

		// A section header is shown on the first down row and on the first across row.
		if(position==0){
			rl.setVisibility(View.VISIBLE);
			title.setText("DOWN");			
		}
		else if(position==list.size()){
			rl.setVisibility(View.VISIBLE);
			title.setText("ACROSS");
		}
		else{
			rl.setVisibility(View.GONE);
		}
		
		
		// Labels read like "3d. hint (4)", where the count is the number of words sharing the
		// clue's hint.
		if(position<list.size())
			tv.setText(list.get(position).get("number")+"d. "+list.get(position).get("vhintText")+" ("+list.get(position).get("vcount")+")");
		else 
			tv.setText(listh.get(position-list.size()).get("number").toString()+"a. "+listh.get(position-list.size()).get("hhintText").toString()+"("+listh.get(position-list.size()).get("hcount")+")");
		
		v .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String wordId,VorH; 
				if(position<list.size()){
					// The hint id, not a gamewords Id, is what selectCrossword receives as wordId.
					wordId =(String) list.get(position).get("vHintid");
					VorH="Vertical";
				}
				else {
					wordId =  listh.get(position-list.size()).get("hHintid").toString();
					VorH="Horizontal";
				}
				boolean ShowKeyBoard=false;
				// The keyboard opens only when the preference is exactly "1"; a missing key reads
				// as "".
				if(pref.getString("showkeyboard", "").equals("1")){
					ShowKeyBoard = true;
				}
				context.myView.selectCrossword(wordId,VorH,ShowKeyBoard );
				
				v.setBackgroundColor(context.getResources().getColor(R.color.light_orange));
				
				context.listView.setSelection(position);
				selectedPos=position;
				notifyDataSetChanged();
			}
		});
		return v;
	}
	/**
	 * Finds the row whose label equals text and selects it. If several rows match, the last match
	 * wins; with no match, the selection stays unchanged. Across matches are offset by list.size()
	 * to give their list position.
	 */
	public void CompareText(String text){
		for(int i=0;i<list.size();i++){
			ArrayList<HashMap<String, String>> w = (ArrayList<HashMap<String, String>>) list.get(i).get("Words");
			// Counts come from the size of the Words list, not from vcount/hcount.
			String vert = list.get(i).get("number")+"d. "+list.get(i).get("vhintText")+" ("+w.size()+")";
			if(vert.equals(text)){
				selectedPos=i;
				context.listView.setSelection(i);
				notifyDataSetChanged();
			}
		}
		for(int i=0;i<listh.size();i++){
			ArrayList<HashMap<String, String>> w = (ArrayList<HashMap<String, String>>) listh.get(i).get("Words");
			String vert = listh.get(i).get("number").toString()+"a. "+listh.get(i).get("hhintText").toString()+" ("+w.size()+")";
			if(vert.equals(text)){
				selectedPos=list.size()+i;
				context.listView.setSelection(list.size()+i);
				notifyDataSetChanged();
			}
		}
		notifyDataSetChanged();
	}
}
