/*
 * Feeds a list with one game's clues, loaded from CrossDatabaseAdapter: down clues fill positions
 * 0 to D-1 and across clues follow from D. Each row shows a section header on the first row of
 * each group, the clue number with a "d." or "a." suffix and its hint, and a ClueView holding that
 * clue's letter cells. setSelected records one row position, and getView draws that row's ClueView
 * as selected.
 */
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

public class ClueAdapter extends BaseAdapter {

    /**
     * Position of the selected row; -1 matches no row.
     */
    int pos = -1;
    private Activity context;
    /**
     * Each map holds a clue's "number", its hint text and a "Words" list of per-letter cell maps
     * that is handed to ClueView.
     */
    private ArrayList<HashMap<String, Object>> downClues, acrossClues;
    private CrossDatabaseAdapter crossDatabaseAdapter;
    private String gameid;

    public ClueAdapter(Activity clueList, String id, CrossDatabaseAdapter crossDatabaseAdapter) {
        context = clueList;
        gameid = id;
        this.crossDatabaseAdapter = crossDatabaseAdapter;
        Load();
    }

    /**
     * Re-reads both clue lists for gameid and notifies the list so visible rows are rebound with
     * the fresh data.
     */
    void Load() {
        downClues = crossDatabaseAdapter.GetCluesVertical(gameid);
        acrossClues = crossDatabaseAdapter.GetCluesHorizontal(gameid);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return downClues.size() + acrossClues.size();
    }

    @Override
    public Object getItem(int position) {
        // Across clues are indexed after all down clues; with 5 down clues, position 7 maps to
        // across index 2.
        if (position >= downClues.size())
            return acrossClues.get(position - downClues.size());
        else
            return downClues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Does not notify the list; the new selection shows only when rows are bound again.
     */
    void setSelected(int p) {
        pos = p;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled row view is reused as is; only a new one is inflated.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.clueadapter, null);

        }

        TextView tv = (TextView) v.findViewById(R.id.packText1);
        TextView title = (TextView) v.findViewById(R.id.title);
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rl0);

        ClueView clueView = (ClueView) v.findViewById(R.id.clview);

        // The header appears only at position 0 ("DOWN") and at position D, the first across clue
        // ("ACROSS"); every other row hides it.
        if (position == 0) {
            rl.setVisibility(View.VISIBLE);
            title.setText("DOWN");
        } else if (position == downClues.size()) {
            rl.setVisibility(View.VISIBLE);
            title.setText("ACROSS");
        } else {
            rl.setVisibility(View.GONE);
        }

        ArrayList<HashMap<String, String>> words;
        // The position decides both the list and the fields read: down rows use "vhintText" with a
        // "d." suffix, across rows use "hhintText" with "a.".
        if (position < downClues.size()) {
            words = (ArrayList<HashMap<String, String>>) downClues.get(position).get("Words");
            tv.setText(downClues.get(position).get("number") + "d. " + downClues.get(position).get("vhintText"));
        } else {
            words = (ArrayList<HashMap<String, String>>) acrossClues.get(position - downClues.size()).get("Words");
            tv.setText(acrossClues.get(position - downClues.size()).get("number") + "a. " + acrossClues.get(position - downClues.size()).get("hhintText"));
        }
        // The adapter and cell data are set on every bind because a recycled ClueView may still
        // hold another clue's data.
        clueView.setDatabaseAdapter(crossDatabaseAdapter);
        clueView.setWorddata(words);
        // setWorddata already invalidates, so both branches redraw with the flag just set.
        if (pos == position) {
            clueView.selected = true;
            clueView.invalidate();
        } else {
            clueView.selected = false;
        }

        // The row's id is set to its position so code holding the view can recover which clue it
        // shows.
        v.setId(position);
        return v;
    }
}
