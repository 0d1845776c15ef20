package com.tortatro.crosskidsa;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presents the down (vertical) clues and then the across (horizontal) clues as one flat list.
 */
public class ClueAdapter extends BaseAdapter {

    int pos = -1;
    private Activity context;
    private ArrayList<HashMap<String, Object>> ListDatav, ListDatah;
    private CrossDatabaseAdapter crossDatabaseAdapter;
    private String gameid;

    /**
     * Loads both clue lists right away, so getCount and getView can be called as soon as this is
     * constructed.
     */
    public ClueAdapter(Activity clueList, String id, CrossDatabaseAdapter crossDatabaseAdapter) {
        context = clueList;
        gameid = id;
        this.crossDatabaseAdapter = crossDatabaseAdapter;
        Load();
    }

    void Load() {
        ListDatav = crossDatabaseAdapter.GetCluesVertical(gameid);
        ListDatah = crossDatabaseAdapter.GetCluesHorizontal(gameid);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 4 down and 6 across clues give 10 rows, with rows 0-3 down and rows 4-9 across.
        return ListDatav.size() + ListDatah.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the down-list size index the across list, shifted back by that
        // size.
        if (position >= ListDatav.size())
            return ListDatah.get(position - ListDatav.size());
        else
            return ListDatav.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Sets the row whose ClueView is drawn as selected. The initial value is -1, which matches no
     * row.
     */
    void setSelected(int p) {
        pos = p;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.clueadapter, null);

        }

        TextView tv = (TextView) v.findViewById(R.id.packText1);
        TextView title = (TextView) v.findViewById(R.id.title);
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rl0);

        ClueView clueView = (ClueView) v.findViewById(R.id.clview);

        // Headers mark the first down row and the first across row. Other rows hide the header
        // because a recycled view may still show one.
        if (position == 0) {
            rl.setVisibility(View.VISIBLE);
            title.setText("DOWN");
        } else if (position == ListDatav.size()) {
            rl.setVisibility(View.VISIBLE);
            title.setText("ACROSS");
        } else {
            rl.setVisibility(View.GONE);
        }

        ArrayList<HashMap<String, String>> words;
        if (position < ListDatav.size()) {
            words = (ArrayList<HashMap<String, String>>) ListDatav.get(position).get("Words");
            tv.setText(ListDatav.get(position).get("number") + "d. " + ListDatav.get(position).get("vhintText"));
        } else {
            words = (ArrayList<HashMap<String, String>>) ListDatah.get(position - ListDatav.size()).get("Words");
            tv.setText(ListDatah.get(position - ListDatav.size()).get("number") + "a. " + ListDatah.get(position - ListDatav.size()).get("hhintText"));
        }
        clueView.setadopter(crossDatabaseAdapter);
        clueView.setWorddata(words);
        // Both branches set the flag because convertView may come from a row that was selected
        // earlier.
        if (pos == position) {
            clueView.selected = true;
            clueView.invalidate();
        } else {
            clueView.selected = false;
        }

        v.setId(position);
        return v;
    }
}
