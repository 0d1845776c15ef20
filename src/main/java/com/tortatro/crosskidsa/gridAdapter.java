/*
 * Drives a 13 by 13 crossword grid, where cell index i is row i/13 and column i%13, using per-cell
 * answer data from the caller and player letters stored and reread through CrossDatabaseAdapter.
 * The constructor derives a clue number and across and down clue texts for every cell. Tap and
 * long-press listeners set the selected cell pos and mark its word in check, and getView turns
 * that into background colours. setinput, the reveal methods and the clear method write letters
 * for pos, its word or the whole grid, then call reload. reload rereads the option flags from
 * shared preferences and the stored letters before redrawing, and setinput writes nothing until a
 * tap has set pos.
 */
package com.tortatro.crosskidsa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class gridAdapter extends BaseAdapter {
	private Context context;
	private ImageButton[] button;
	/**
	 * Clue number drawn in each cell's corner, or 0 when no across or down word starts there;
	 * indexed like values.
	 */
	private ArrayList<Integer> tags;
	ArrayList<String> row = new ArrayList<String>(169);
	// per cell: 0 = normal, 1 = part of the selected word, 2 = selected cell
	private ArrayList<Integer> check;
	/**
	 * Set to 1 by answer() to paint correctly filled cells green; the next tap on a cell clears
	 * it.
	 */
	int correct;
	/**
	 * Set to 1 by error() to paint wrong non-empty cells red; the next tap on a cell clears it.
	 */
	int error;
	/**
	 * Across clue text for each of the 169 cells, filled by the constructor and shown in text when
	 * a cell is selected.
	 */
	ArrayList<String> htag;
	/**
	 * Down clue text per cell, filled the same way as htag.
	 */
	ArrayList<String> vtag;
	/**
	 * True when the selected word runs down, false when it runs across; entireword uses it to
	 * choose between vHintid and hHintid.
	 */
	Boolean vhflag;
	/**
	 * Index of the selected cell, or -1 before the first tap; single-cell and word writes skip the
	 * store while it is -1.
	 */
	int pos = -1;
	int clickCount = 0;
	int MAX_DURATION = 25;
	long startTime;
	long duration;
	/**
	 * Option flags read by reload, each 0 or 1; they start at 0 and keep their last value when the
	 * stored string is neither.
	 */
	int jump, deleteBtn, spaceBtn, gray;
	int hintBtn;
	int hinterror;
	/**
	 * Answer data per cell in grid order, read through keys such as Words, blank, Id, the hint
	 * texts and the hint ids.
	 */
	ArrayList<HashMap<String, String>> values;
	/**
	 * Stored player letter per cell under "input", reread after writes so getView and the
	 * completion check see current data.
	 */
	ArrayList<HashMap<String, String>> worddata;
	CrossDatabaseAdapter crossDatabaseAdapter;
	HashMap<String, String> gamePlay;
	String GameID;
	TextView text;
	String key;

	public gridAdapter(Context cont, ImageButton[] btn,
			ArrayList<HashMap<String, String>> hash, TextView textTop,
			String Gid, CrossDatabaseAdapter crossDatabaseAdapter) {

		context = cont;
		values = hash;
		tags = new ArrayList<Integer>();
		vtag = new ArrayList<String>();
		htag = new ArrayList<String>();

		this.crossDatabaseAdapter = crossDatabaseAdapter;
		// The game row is fetched first because its "id" keys the per-cell player data.
		this.gamePlay = crossDatabaseAdapter.GetGamePlay(Gid);
		this.worddata = this.crossDatabaseAdapter.GetGamePlayData(gamePlay
				.get("id"));

		int i, x = 0, no = 1;

		// Every cell starts with empty clue texts so cells outside any word show nothing.
		for (i = 0; i < 169; i++) {

			htag.add(i, "");
			vtag.add(i, "");

		}

		// Cells are visited in grid order with x as the current index, so clue numbers rise left
		// to right, then top to bottom.
		for (HashMap<String, String> s : hash) {

			if (s.get("hFlags").equals("1") || s.get("vFlags").equals("1")) {
				tags.add(no);
				if (s.get("vFlags").equals("1")) {
					// A down clue is copied into this cell and every cell below it to the bottom
					// edge, and a later down clue in the same column overwrites from its own
					// start. Example: clue 3 starting at cell 5 writes "3d. ..." to cells 5, 18,
					// 31 and on to 161.
					for (i = x; i < 169; i = i + 13) {
						vtag.set(i, no + "d. " + s.get("vhint") + " ("
								+ s.get("vcount") + ")");

					}

				}

				if (s.get("hFlags").equals("1")) {
					// An across clue is copied into every later cell up to 168, not only its row;
					// the next across clue overwrites from its own start, so each cell ends with
					// the last across clue starting at or before it.
					for (i = x; i < 169; i++) {
						htag.set(i, no + "a. " + s.get("hhint") + " ("
								+ s.get("hcount") + ")");

					}
				}
				// no rises once per starting cell, so a cell that starts both an across and a down
				// word gives both the same number.
				no++;
			} else {
				tags.add(0);
			}
			x++;

		}
		check = new ArrayList<Integer>(169);
		for (i = 0; i < 169; i++) {
			check.add(i, 0);
		}

		button = btn;
		text = textTop;
		GameID = Gid;

	}

	@Override
	public int getCount() {
		// The grid has 169 cells, the size of check, so values and worddata must hold at least
		// that many entries.
		return check.size();

	}

	public void setinput(String input) {
		// Input is compared and stored in upper case, so "del" and "sp" also act as the delete and
		// space keys.
		key = input.toUpperCase();
		// With deleteBtn set, delete clears the selected cell but leaves the selection where it
		// is.
		if (deleteBtn == 1) {
			if (key.equals("DEL")) {
				if (pos != -1)
					crossDatabaseAdapter.UpdateGamePlayData(
							Integer.parseInt(values.get(pos).get("Id")), "");

				reload();
			}
		} else if (key.equals("DEL")) {
			Boolean b = false;
			if (pos != -1) {
				crossDatabaseAdapter.UpdateGamePlayData(
						Integer.parseInt(values.get(pos).get("Id")), "");

				// Without deleteBtn, delete also steps back: scanning from the end, the selected
				// cell is demoted to 1 and the next lower marked cell becomes selected. Example:
				// in a down word over cells 4, 17, 30, 43 with 30 selected, 30 is cleared and 17
				// becomes selected.
				for (int i = check.size() - 1; i >= 0; i--) {
					if (check.get(i) == 2) {

						check.set(i, 1);
						pos = i;
						b = true;
					}

					else if (b && check.get(i) == 1) {
						check.set(i, 2);
						b = false;
						pos = i;
						break;
					}

				}
				// No lower marked cell was found, so the selection stays on the word's first cell.
				if (b)
					check.set(pos, 2);

				reload();
			}

		}

		// The space key mirrors delete: it clears the selected cell and, unless spaceBtn is set,
		// moves the selection forward to the next higher marked cell.
		if (spaceBtn == 1) {
			if (key.equals("SP")) {
				if (pos != -1)
					crossDatabaseAdapter.UpdateGamePlayData(
							Integer.parseInt(values.get(pos).get("Id")), "");
				reload();
			}
		} else if (key.equals("SP")) {

			if (pos != -1) {
				crossDatabaseAdapter.UpdateGamePlayData(
						Integer.parseInt(values.get(pos).get("Id")), "");

				Boolean b = false;
				for (int i = 0; i < check.size(); i++) {
					if (check.get(i) == 2) {

						check.set(i, 1);
						pos = i;
						b = true;
					}

					else if (b && check.get(i) == 1) {
						check.set(i, 2);
						b = false;
						pos = i;
						break;
					}

				}
				// At the word's last cell the selection stays put.
				if (b)
					check.set(pos, 2);
			}
			reload();

		}

		// This block also runs after the delete and space handling but does nothing for those
		// keys; any other key is written into the selected cell.
		if (jump == 0) {
			if (key.equals("DEL")) {

			} else if (key.equals("SP")) {

			}

			else {
				if (pos != -1) {
					crossDatabaseAdapter.UpdateGamePlayData(
							Integer.parseInt(values.get(pos).get("Id")),
							key);

					HashMap<String, String> all = crossDatabaseAdapter
							.GetFilled(GameID);
					worddata = crossDatabaseAdapter.GetGamePlayData(gamePlay.get("id"));
					// The two counts from GetFilled are compared as strings; only when they match
					// is each non-blank cell checked for an exact, case-sensitive match between
					// answer and input, with values and worddata indexed alike.
					if (all.get("totalwords").equals(all.get("filledwords"))) {
						Boolean clear = true;
						for (int j = 0; j < values.size(); j++) {
							if (!values.get(j).get("Words")
									.equals(worddata.get(j).get("input"))
									&& values.get(j).get("blank").equals("0")) {
								clear = false;
								break;
							}
						}
						// Only a dialog is shown; no state changes, so a later letter can raise it
						// again.
						if (clear) {
							final AlertDialog builder = new AlertDialog.Builder(
									context).create();
							builder.setTitle("Game Complete");
							builder.setMessage("your Game is completed");
							builder.setButton("ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											builder.dismiss();
										}
									});
							builder.show();
						}
					}
				}
				reload();

			}
		} else {
			if (key.equals("DEL")) {

			} else if (key.equals("SP")) {

			}

			else {
				// With jump set, after writing the letter the selection advances to the next
				// higher marked cell as the space key does, so typing fills a word in grid order.
				if (pos != -1) {
					crossDatabaseAdapter.UpdateGamePlayData(
							Integer.parseInt(values.get(pos).get("Id")),
							key);

					HashMap<String, String> all = crossDatabaseAdapter
							.GetFilled(GameID);
					worddata = crossDatabaseAdapter.GetGamePlayData(gamePlay.get("id"));
					if (all.get("totalwords").equals(all.get("filledwords"))) {
						Boolean clear = true;
						for (int j = 0; j < values.size(); j++) {
							if (!values.get(j).get("Words")
									.equals(worddata.get(j).get("input"))
									&& values.get(j).get("blank").equals("0")) {
								clear = false;
								break;
							}
						}
						if (clear) {
							final AlertDialog builder = new AlertDialog.Builder(
									context).create();
							builder.setTitle("Game Complete");
							builder.setMessage("your Game is completed");
							builder.setButton("ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											builder.dismiss();
										}
									});
							builder.show();
						}
					}
					Boolean b = false;
					for (int i = 0; i < check.size(); i++) {
						if (check.get(i) == 2) {

							check.set(i, 1);
							pos = i;
							b = true;
						}

						else if (b && check.get(i) == 1) {
							check.set(i, 2);
							b = false;
							pos = i;
							break;
						}

					}
					if (b)
						check.set(pos, 2);

				}
				reload();

			}

		}

	}

	/**
	 * Methods that change the store or the colour flags end here so the grid redraws with the new
	 * letters and options.
	 */
	void reload() {

		// Options are kept in the "DATE" preferences file as the strings "0" or "1"; a missing key
		// reads as "" and leaves the flag unchanged.
		SharedPreferences pref = context.getSharedPreferences("DATE", Context.MODE_PRIVATE);
		if (pref.getString("jumpletter", "").equals("0")) {
			jump = 0;
		}
		if (pref.getString("jumpletter", "").equals("1")) {
			jump = 1;
		}
		if (pref.getString("deleteletter", "").equals("0")) {
			deleteBtn = 0;
		}

		if (pref.getString("deleteletter", "").equals("1")) {
			deleteBtn = 1;
		}
		if (pref.getString("spacebarletter", "").equals("0")) {
			spaceBtn = 0;
		}

		if (pref.getString("spacebarletter", "").equals("1")) {
			spaceBtn = 1;
		}
		if (pref.getString("grayedoutletter", "").equals("0")) {
			gray = 0;
		}

		if (pref.getString("grayedoutletter", "").equals("1")) {
			gray = 1;
		}

		if (pref.getString("hintletter", "").equals("0")) {
			hintBtn = 0;
		}
		if (pref.getString("hintletter", "").equals("1")) {
			hintBtn = 1;
		}
		// hinterror follows hintBtn and makes getView mark wrong letters red whenever a cell is
		// selected.
		if (hintBtn == 1) {
			hinterror = 1;
		} else {
			hinterror = 0;
		}

		worddata = crossDatabaseAdapter.GetGamePlayData(gamePlay.get("id"));
		notifyDataSetChanged();
	}

	void answer() {
		correct = 1;
		reload();
	}

	void error() {
		error = 1;
		reload();
	}
	/**
	 * Reveals the selected cell by storing its answer in upper case.
	 */
	public void singleLetter() {
		if (pos != -1)
			crossDatabaseAdapter.UpdateGamePlayData(
					Integer.parseInt(values.get(pos).get("Id")), values.get(pos)
							.get("Words").toUpperCase());

		reload();
	}

	/**
	 * Empties the stored input of every cell, blank ones included.
	 */
	public void clearWhole() {
		for (int i = 0; i < values.size(); i++) {
			crossDatabaseAdapter.UpdateGamePlayData(
					Integer.parseInt(values.get(i).get("Id")), "");

		}
		reload();

	}

	/**
	 * Reveals the selected word: each cell sharing the selected cell's down hint id when vhflag is
	 * true, or its across hint id otherwise, gets its answer in upper case.
	 */
	public void entireword() {
		if (pos != -1) {

			if (vhflag == true) {
				String vhintid = values.get(pos).get("vHintid");
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).get("vHintid").equals(vhintid)) {
						crossDatabaseAdapter.UpdateGamePlayData(
								Integer.parseInt(values.get(i).get("Id")),
								values.get(i).get("Words").toUpperCase());

					}

				}

			} else {
				String vhintid = values.get(pos).get("hHintid");
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).get("hHintid").equals(vhintid)) {
						crossDatabaseAdapter.UpdateGamePlayData(
								Integer.parseInt(values.get(i).get("Id")),
								values.get(i).get("Words").toUpperCase());

					}

				}
			}
		}
		reload();
	}

	/**
	 * This writes Words as stored, while singleLetter and entireword write it uppercased.
	 */
	public void wholeCrossword() {
		for (int i = 0; i < values.size(); i++) {
			crossDatabaseAdapter.UpdateGamePlayData(
					Integer.parseInt(values.get(i).get("Id")), values.get(i)
							.get("Words"));

		}
		reload();

	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * The background is reset to white and the clue number cleared first, because convertView may
	 * be recycled from another cell.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		final View v;
		// A new cell view is inflated only when none is being recycled.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.each_image, null);
		} else {
			v = convertView;
		}

		TextView tv = (TextView) v.findViewById(R.id.imageView);
		final RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rl);
		final TextView hintText = (TextView) v.findViewById(R.id.hintText);
		rl.setBackgroundResource(R.drawable.grid_white);
		hintText.setText("");
		// Every cell, blank ones included, shows its stored letter in upper case.
		tv.setText((worddata.get(position).get("input").toUpperCase()));

		if (values.get(position).get("blank").equals("1")) {
			rl.setBackgroundResource(R.drawable.grid_black);
		} else {
			if (tags.get(position) > 0) {
				hintText.setText(Integer.toString(tags.get(position)));

			}

			// Later settings override earlier ones: the highlight is drawn first, then green for
			// correct letters, then red for wrong ones.
			if (check.get(position) == 1)
				rl.setBackgroundResource(R.drawable.l_yellow_g);

			if (check.get(position) == 2) {

				rl.setBackgroundResource(R.drawable.orange_g);

			}

			if (check.get(position) == 0) {

				rl.setBackgroundResource(R.drawable.grid_white);

			}

			// After answer(), any cell whose input matches its answer regardless of case turns
			// green, over the highlight.
			if (correct == 1) {

				if (values.get(position).get("Words")
						.equalsIgnoreCase(worddata.get(position).get("input")))
					rl.setBackgroundResource(R.drawable.green);

			}

			// filled cells that don't match the answer are shown in red
			if (error == 1) {
				if (values.get(position).get("Words")
						.equalsIgnoreCase(worddata.get(position).get("input")))
					;
				else {
					if (!worddata.get(position).get("input").equals(""))
						rl.setBackgroundResource(R.drawable.red);
				}
			}
			// With the hint option on, wrong non-empty letters turn red once any cell is selected,
			// without answer or error being called.
			if (hinterror == 1 && pos != -1) {
				if (values.get(position).get("Words")
						.equalsIgnoreCase(worddata.get(position).get("input")))
					;
				else {
					if (!worddata.get(position).get("input").equals(""))
						rl.setBackgroundResource(R.drawable.red);
				}
			}

		}

		// The tag carries the position so the listeners know which cell was touched, even on a
		// recycled view.
		v.setTag(position);
		// Blank cells get no listeners, so a tap can never make one the selection.
		if (values.get(position).get("blank").equals("0")) {
			v.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					pos = (Integer) v.getTag();

					correct = 0;
					error = 0;
					for (int i = 0; i < 169; i++)
						check.set(i, 0);
					// A tap picks the down word by default; the checks below pick the across word
					// when the cell has no vertical neighbour, testing only the cell above on the
					// bottom row, only the cell below on the top row, and both elsewhere.
					vhflag = true;

					if ((pos >= 154) && (pos < 169)) {
						if (values.get(pos - 13).get("blank").equals("1")) {
							selectAcrossWord();
						}
					}
					if ((pos >= 0) && (pos < 13)) {
						if (values.get(pos + 13).get("blank").equals("1")) {
							selectAcrossWord();
						}
					}
					if (((pos + 13 < 169) && (pos - 13) >= 0)) {
						if ((values.get(pos + 13).get("blank").equals("1"))
								&& (values.get(pos - 13).get("blank")
										.equals("1"))) {
							// Example: pos 30 with cells 17 and 43 blank has mod 4, so its row
							// spans cells 26 to 38 and the run is marked out to the nearest
							// blanks.
							int mod = pos % 13;
							int i;
							for (i = pos; i >= (pos - mod); i--)
								if (!values.get(i).get("blank").equals("1"))
									check.set(i, 1);
								else
									break;

							for (i = pos; i < (pos + (13 - mod)); i++)
								if (!values.get(i).get("blank").equals("1"))
									check.set(i, 1);
								else
									break;

							check.set(pos, 2);
							vhflag = false;
						}
					}
					int i;
					// The down run is marked in every case, from pos upward in steps of 13 until a
					// blank or the top edge, then downward. Example: pos 30 walks 30, 17, 4 and
					// 30, 43, 56; when the across word was chosen it marks only the cell itself.
					for (i = pos; i >= 0; i = i - 13)
						if (!values.get(i).get("blank").equals("1"))
							check.set(i, 1);
						else
							break;

					for (i = pos; i < 169; i = i + 13)
						if (!values.get(i).get("blank").equals("1"))
							check.set(i, 1);
						else
							break;

					check.set(pos, 2);
					// The clue bar shows the down clue unless this cell has no down hint text,
					// then falls back to the across clue.
					String s = values.get(pos).get("vhint");

					if (s.trim().equals("")) {
						text.setText(htag.get(pos));

					}
					else
						text.setText(vtag.get(pos));

					notifyDataSetChanged();

				}

				// highlights the horizontal word through pos
				private void selectAcrossWord() {
					int mod = pos % 13;
					int i;
					for (i = pos; i >= (pos - mod); i--)
						if (!values.get(i).get("blank").equals("1"))
							check.set(i, 1);
						else
							break;

					for (i = pos; i < (pos + (13 - mod)); i++)
						if (!values.get(i).get("blank").equals("1"))
							check.set(i, 1);
						else
							break;

					check.set(pos, 2);
					vhflag = false;
				}

			});
		}
		if (values.get(position).get("blank").equals("0")) {
			v.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					pos = (Integer) v.getTag();
					int i;
					// mod is the column, so the across run spans pos - mod to pos + 12 - mod; pos
					// 30 gives cells 26 to 38.
					int mod = pos % 13;
					correct = 0;
					error = 0;
					for (i = 0; i < 169; i++)
						check.set(i, 0);
					// A long press selects the across word. The down word is also marked, and picked,
					// when both neighbours in the row are blank or past the row's edge.
					vhflag = false;
					if (((pos + 1) < (pos + (13 - mod))) || ((pos - 1) >= (pos - mod))) {
						if ((mod == 12 || values.get(pos + 1).get("blank").equals("1"))
								&& (mod == 0 || values.get(pos - 1).get("blank").equals("1"))) {
							for (i = pos; i >= 0; i = i - 13)
								if (!values.get(i).get("blank").equals("1"))
									check.set(i, 1);
								else
									break;

							for (i = pos; i < 169; i = i + 13)
								if (!values.get(i).get("blank").equals("1"))
									check.set(i, 1);
								else
									break;

							check.set(pos, 2);
							vhflag = true;
						}
					}

					// The across run is marked in every case, bounded by blanks or the row's
					// edges.
					for (i = pos; i >= (pos - mod); i--)
						if (!values.get(i).get("blank").equals("1"))
							check.set(i, 1);
						else
							break;

					for (i = pos; i < (pos + (13 - mod)); i++)
						if (!values.get(i).get("blank").equals("1"))
							check.set(i, 1);
						else
							break;

					check.set(pos, 2);
					// Shows the across clue unless the cell has no across hint text, then the down
					// clue.
					String hhint = values.get(pos).get("hhint");
					if (hhint.trim().equals("")) {
						text.setText(vtag.get(pos));

					}

					else

						text.setText(htag.get(pos));

					notifyDataSetChanged();

					// Returning true consumes the long press, so Android does not also deliver a
					// click for it.
					return true;
				}

			});
		}
		return v;
	}

	/**
	 * Repeats the selection logic for gesture events: onDown marks cells like a tap and
	 * onDoubleTap like a long press.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {

			correct = 0;
			error = 0;
			int i;
			for (i = 0; i < 169; i++)
				check.set(i, 0);
			// Works on the current pos, which must already name a non-blank cell chosen by an
			// earlier tap; the event position is not mapped to a cell.
			if ((pos >= 154) && (pos < 169)) {
				if (values.get(pos - 13).get("blank").equals("1")) {
					selectAcrossWord();
				}
			}
			if ((pos >= 0) && (pos < 13)) {
				if (values.get(pos + 13).get("blank").equals("1")) {
					selectAcrossWord();
				}
			}
			if (((pos + 13 < 169) && (pos - 13) >= 0)) {
				if ((values.get(pos + 13).get("blank").equals("1"))
						&& (values.get(pos - 13).get("blank").equals("1"))) {
					int mod = pos % 13;

					for (i = pos; i >= (pos - mod); i--)
						if (!values.get(i).get("blank").equals("1"))
							check.set(i, 1);
						else
							break;

					for (i = pos; i < (pos + (13 - mod)); i++)
						if (!values.get(i).get("blank").equals("1"))
							check.set(i, 1);
						else
							break;

					check.set(pos, 2);
				}
			}
			for (i = pos; i >= 0; i = i - 13)
				if (!values.get(i).get("blank").equals("1"))
					check.set(i, 1);
				else
					break;

			for (i = pos; i < 169; i = i + 13)
				if (!values.get(i).get("blank").equals("1"))
					check.set(i, 1);
				else
					break;

			check.set(pos, 2);

			vhflag = true;
			String s = values.get(pos).get("vhint");
			if (s.trim().equals(""))
				text.setText(htag.get(pos));
			else
				text.setText(vtag.get(pos));

			notifyDataSetChanged();

			return true;
		}

		// highlights the horizontal word through pos
		private void selectAcrossWord() {
			int mod = pos % 13;
			int i;
			for (i = pos; i >= (pos - mod); i--)
				if (!values.get(i).get("blank").equals("1"))
					check.set(i, 1);
				else
					break;

			for (i = pos; i < (pos + (13 - mod)); i++)
				if (!values.get(i).get("blank").equals("1"))
					check.set(i, 1);
				else
					break;

			check.set(pos, 2);
			vhflag = false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent event) {

			// Tap coordinates are only printed and logged; the selection comes from pos.
			float x = event.getX();
			float y = event.getY();
			System.out.println(" pos>>>>>>>" + pos);

			Log.d("Double Tap", "Tapped at: (" + x + "," + y + ")");
			int i;
			int mod = pos % 13;
			correct = 0;
			error = 0;
			for (i = 0; i < 169; i++)
				check.set(i, 0);
			if (((pos + 1) < (pos + (13 - mod))) || ((pos - 1) >= (pos - mod))) {
				if ((mod == 12 || values.get(pos + 1).get("blank").equals("1"))
						&& (mod == 0 || values.get(pos - 1).get("blank").equals("1"))) {
					for (i = pos; i >= 0; i = i - 13)
						if (!values.get(i).get("blank").equals("1"))
							check.set(i, 1);
						else
							break;

					for (i = pos; i < 169; i = i + 13)
						if (!values.get(i).get("blank").equals("1"))
							check.set(i, 1);
						else
							break;

					check.set(pos, 2);
				}

				vhflag = true;
			}

			for (i = pos; i >= (pos - mod); i--)
				if (!values.get(i).get("blank").equals("1"))
					check.set(i, 1);
				else
					break;

			for (i = pos; i < (pos + (13 - mod)); i++)
				if (!values.get(i).get("blank").equals("1"))
					check.set(i, 1);
				else
					break;

			check.set(pos, 2);

			vhflag = false;
			String hhint = values.get(pos).get("hhint");

			if (hhint.trim().equals("")) {
				text.setText(vtag.get(pos));

			}

			else

				text.setText(htag.get(pos));

			notifyDataSetChanged();

			return true;
		}
	}
}
