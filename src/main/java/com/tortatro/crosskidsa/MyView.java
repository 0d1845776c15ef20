/*
 * Draws and drives a 13 by 13 crossword grid of 169 cells indexed row by row, with pinch zoom,
 * panning, cell selection and letter entry. Answers and clue data come from CrossDatabaseAdapter
 * into values and the player's entries into worddata. The check list holds each cell's selection
 * state, which onDraw turns into colours while rebuilding the hit rectangles in rectData. Touches
 * pick a cell and a word direction, and setinput writes or erases letters through the adapter and
 * moves the cursor. The reveal, clear and check actions all end in reload, which rereads
 * preferences and entries and may open the solved screen. gameid keeps its default until setdata
 * replaces it, and the landscape and keyboard paths dereference the layouts setdata supplies.
 */
package com.tortatro.crosskidsa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class MyView extends View {
	/**
	 * Locale for upper-casing typed keys, revealed answers and most drawn letters.
	 */
	Locale locale = new Locale("ru");
	/**
	 * Selection state per cell, index = row * 13 + column: 0 unmarked, 1 in the selected word, 2
	 * the cursor cell. Starts empty until setDatabaseAdapter fills it with 169 zeros; onDraw reads
	 * it for colours and setinput scans it to move the cursor.
	 */
	ArrayList<Integer> check = new ArrayList<Integer>(169);
	/**
	 * Clue number drawn in each cell's corner, 0 for cells that start no word; built by
	 * setDatabaseAdapter.
	 */
	private ArrayList<Integer> tags = null;
	/**
	 * One map per grid cell from GetGameWords: the answer letter under "Words", "blank" "1" for
	 * black squares, clue ids, hints and the database "Id" used for updates.
	 */
	private ArrayList<HashMap<String, String>> values = null;
	/**
	 * Player entries per cell under "input", fetched again by reload after each change.
	 */
	private ArrayList<HashMap<String, String>> worddata = null;
	private CrossDatabaseAdapter crossDatabaseAdapter = null;
	/**
	 * True while the down word through the cursor is selected, false for the across word; a repeat
	 * tap on the cursor cell flips it, and entireword reads it to choose which clue to reveal.
	 */
	private Boolean vhflag = false;
	/**
	 * Set while the stored answers solve the puzzle and the solved screen has been started for them.
	 */
	private Boolean solved = false;
	/**
	 * Down and across clue text per cell as shown in the clue bar, e.g. "5d. hint (4)".
	 */
	private ArrayList<String> vtag = null;
	private ArrayList<String> htag = null;
	/**
	 * 1 while the pressed key's letter popup is drawn over the cursor cell; set by setkeyBoardImg
	 * and cleared by the next touch or 300 ms after reload.
	 */
	private int showImage = 0;
	/**
	 * Index of the cursor cell, -1 until a cell is selected.
	 */
	int pos = -1;
	private TextView text;
	int wparam;
	/**
	 * Text size and offsets of the letter in the key popup, relative to the cursor cell's rect;
	 * set per view size in onDraw.
	 */
	int keyboard_text_size, key_left, key_top;
	private boolean showKeyboard;
	/**
	 * Scale before this touch event reached the detector, used to tell a pinch step from a tap or
	 * drag.
	 */
	private float oldscale;
	/**
	 * Time of the last cell selection; a repeat tap on the cursor cell flips direction only when
	 * more than 300 ms have passed.
	 */
	private long lastSelectionTime = 0;
	private float mx, my;
	/**
	 * Previous touch point for panning; each move scrolls by the difference and then stores the
	 * new point.
	 */
	private float x, y;
	/**
	 * Latest touch point, where onDraw places the magnifier.
	 */
	private float pointx, pointy;
	/**
	 * Clue text of the current selection in landscape, also saved as "ClueTag" and passed to the
	 * clue list.
	 */
	private String textstr;
	/**
	 * The "DATE" preferences, where landscape clue text is saved as "ClueTag".
	 */
	private SharedPreferences pref;
	/**
	 * Current game row; its "id" selects the entries loaded into worddata.
	 */
	private HashMap<String, String> gamePlay;
	/**
	 * Bottom margin given to the clue list in landscape, also used as the vertical limit for
	 * landscape scrolling.
	 */
	private int scrollparam;
	/**
	 * Three alternative keyboard layouts; scrollthelandscapeview shows one by preference, and
	 * setinput and setparamsattouch check whether any is visible.
	 */
	public RelativeLayout defaultkeyboard = null, whitekeyboard = null,
			blackkeyboard = null;
	private ScaleGestureDetector detector;
	/**
	 * Zoom level, clamped by ScaleListener to 1..4; static, so all instances share it and each
	 * constructor resets it to 1.
	 */
	private static float scaleFactor = 1.f;
	/**
	 * Puzzle id for all adapter queries; setdata replaces this default.
	 */
	String gameid = "103";
	private Bitmap bm1 = null, bm = null;
	private Bitmap bm_key = null, bm_key1 = null;
	/**
	 * Placement values set per view size in onDraw: text sizes for the enlarged letter and clue
	 * number, and x/y offsets from the touch point for the magnifier drawn below (lower_) or above
	 * (upper_) it.
	 */
	int smalltext, smallparamx, pop_text_big, pop_text_small, lower_pointx,
			lower_pointy, upper_pointx, upper_pointy, small_lower_pointx,
			small_lower_pointy, small_upper_pointx, small_upper_pointy;
	float smallparamy;
	/**
	 * Clue list used in landscape; its adapter is cast to GridListAdapter and its bottom margin
	 * set by scrollthelandscapeview.
	 */
	private ListView listView;
	/**
	 * Last key view passed to setkeyBoardImg; its tag is the letter shown in the key popup.
	 */
	private View keyboardview = null;// clickedbutton
	/**
	 * skip, jump and deleteBtn mirror preferences read in reload; correct and error switch on
	 * green and pink marking in onDraw; rectCheck is 1 while a finger is down unzoomed, which
	 * shows the magnifier.
	 */
	private int skip, jump, deleteBtn, correct, error, rectCheck;
	/**
	 * Right edge of the grid's last column, left from the last cell drawn; panning clamps scrollX
	 * to toppoint * (scale - 1).
	 */
	private int toppoint;
	/**
	 * Bottom edge of the grid's last row, clamping vertical panning the same way.
	 */
	private int bottompoint;

	/**
	 * Feeds each event to the scale detector first, then either re-centres on the pinch focus or
	 * pans and hit-tests the cells to move the cursor and choose a word direction.
	 */
	public View.OnTouchListener TouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Saving the scale before the detector runs lets the code below tell whether this
			// event changed the zoom.
			oldscale = scaleFactor;
			showImage = 0;
			detector.onTouchEvent(event);
			pointx = event.getX();
			pointy = event.getY();
			// The magnifier shows only while unzoomed: down turns it on, up or cancel turns it off
			// and redraws.
			if (scaleFactor == 1.f) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					rectCheck = 1;
					break;
				case MotionEvent.ACTION_UP:
					rectCheck = 0;
					invalidate();
					break;
				case MotionEvent.ACTION_CANCEL:
					rectCheck = 0;
					invalidate();
					break;
				}
			}
			// Zoom changed: scroll so the content under the pinch focus stays under it. The new
			// scroll is focus * scale - focus; e.g. focus x 100, scale 2 and scroll 0 give
			// scrollBy(100).
			if (oldscale != scaleFactor) {
				int sx = getScrollX();
				int sy = getScrollY();
				int fx = (int) detector.getFocusX();
				int fy = (int) detector.getFocusY();
				int newposx = (int) (fx * scaleFactor);
				int newposy = (int) (fy * scaleFactor);
				int sfx = newposx - sx - fx;
				int sfy = newposy - sy - fy;
				scrollBy(sfx, sfy);
				invalidate();
			} else {

				// Unzoomed portrait has no room to pan, so any leftover scroll is dropped.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
						&& scaleFactor == 1.f)
					scrollTo(0, 0);

				// Zoomed drag: scroll by the finger's movement since the last event, clamped
				// between 0 and the grid size times (scale - 1).
				if (scaleFactor > 1.f) {
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN: {
						x = event.getX();
						y = event.getY();
						break;
					}

					case MotionEvent.ACTION_MOVE: {
						mx = event.getX();
						my = event.getY();
						try {
							int xchange = (int) (x - mx);
							int ychange = (int) (y - my);
							if (getScrollX() + xchange < 0) {
								xchange = 0 - getScrollX();
							}
							if (getScrollY() + ychange < 0) {
								ychange = 0 - getScrollY();
							}
							// e.g. toppoint 700 at scale 2 lets scrollX reach at most 700.
							if (getScrollX() + xchange > (int) ((toppoint * scaleFactor) - toppoint)) {
								xchange = (int) ((toppoint * scaleFactor) - toppoint)
										- getScrollX();
							}
							if (getScrollY() + ychange > (int) ((bottompoint
									* scaleFactor - bottompoint))) {
								ychange = (int) ((bottompoint * scaleFactor) - bottompoint)
										- getScrollY();
							}
							scrollBy(xchange, ychange);
						} catch (ArrayIndexOutOfBoundsException ex) {

						}
						// Store this point so the next move scrolls only by the new distance.
						x = mx;
						y = my;
						break;
					}
					}
				}
				// Landscape applies the keyboard layout and unzoomed vertical scrolling before the
				// hit test.
				landscapeOrientation(event);
				// recalculate the rectangle positions and check the touch
				// position within the rectangle
				if (crossDatabaseAdapter != null) {
					// Rects are stored unscaled, so each is scaled by the zoom and compared with
					// the touch shifted by the scroll.
					synchronized (rectData) {
						Iterator<Rect> iterator = rectData.iterator();
						while (iterator.hasNext()) {
							Rect r = iterator.next();
							Rect rect = new Rect(r);
							rect.left *= scaleFactor;
							rect.top *= scaleFactor;
							rect.right *= scaleFactor;
							rect.bottom *= scaleFactor;
							if (rect.contains((int) event.getX()
									+ v.getScrollX(), (int) event.getY()
									+ v.getScrollY())) {
								// Tapping the cursor cell again after 300 ms switches between its
								// down and across words; a repeat tap within 300 ms matches
								// neither branch and only redraws.
								if ((pos == rectData.indexOf(r))
										&& (System.currentTimeMillis() > lastSelectionTime + 300)) {
									rectCheck = 0;
									pos = rectData.indexOf(r);
									// Column of the cell; e.g. pos 30 is row 2, column 4.
									int mod = pos % 13;
									correct = 0;
									for (int i = 0; i < 169; i++) {
										check.set(i, 0);
									}
									// Across was selected, so select down: mark cells up and down
									// the column until a black square or the grid edge.
									if (!vhflag) {
										pos = rectData.indexOf(r);
										correct = 0;
										for (int i = 0; i < 169; i++) {
											check.set(i, 0);
										}
										for (int i = pos; i >= 0; i -= 13) {
											if (!values.get(i).get("blank")
													.equals("1")) {
												check.set(i, 1);
												vhflag = true;
											} else {
												break;
											}
										}
										for (int i = pos; i < 169; i += 13) {
											if (!values.get(i).get("blank")
													.equals("1")) {
												check.set(i, 1);
												vhflag = true;
											} else {
												break;
											}
										}
										// Bottom row with a black square above, top row with one
										// below, or black squares above and below: the cell has no
										// down word, so the across word is marked as well and
										// becomes the direction.
										if (pos >= 154 && pos < 169) {
											if (values.get(pos - 13)
													.get("blank").equals("1")) {
												selectAcrossWord();
											}
										}
										if (pos >= 0 && pos < 13) {
											if (values.get(pos + 13).get(
													"blank").equals("1")) {
												selectAcrossWord();
											}
										}
										if (((pos + 13) < 169)
												&& ((pos - 13) >= 0)) {
											if (values.get(pos + 13)
													.get("blank").equals("1")
													&& values.get(pos - 13)
															.get("blank")
															.equals("1")) {
												selectAcrossWord();
											}
										}
										// Marked after the word so it overrides the 1 the loops
										// wrote.
										check.set(pos, 2);
										// Portrait shows the clue in the top TextView; landscape
										// saves it and highlights it in the clue list. The down
										// clue is used unless this cell's vhint is empty, then the
										// across clue.
										if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
											if (values.get(pos).get("blank")
													.equals("0")) {
												String s = values.get(pos).get(
														"vhint");
												if (s.trim().equals("")) {
													text.setText(htag.get(pos));
												} else {
													text.setText(vtag.get(pos));
												}
											}
											lastSelectionTime = System.currentTimeMillis();
										} else {
											if (values.get(pos).get("blank")
													.equals("0")) {
												String s = values.get(pos).get(
														"vhint");
												if (s.trim().equals("")) {
													textstr = htag.get(pos);
												} else {
													textstr = vtag.get(pos);
												}
											}
											SharedPreferences.Editor ed = pref
													.edit();
											ed.putString("ClueTag", textstr);
											ed.commit();
											((GridListAdapter) listView
													.getAdapter())
													.CompareText(textstr);
										}
									} else {
										// Down was selected, so select across: mark left to the
										// row start and right to the row end, stopping at black
										// squares.
										for (int i = pos; i >= (pos - mod); i--) {
											if (!values.get(i).get("blank")
													.equals("1")) {
												check.set(i, 1);
											} else {
												break;
											}
										}
										for (int i = pos; i < (pos + (13 - mod)); i++) {
											if (!values.get(i).get("blank")
													.equals("1")) {
												check.set(i, 1);
											} else {
												break;
											}
										}
										// vhflag goes false for the across word unless the
										// boxed-in case below also marks the down word and sets it
										// back to true.
										if (pos < 169 && pos >= 0) {
											vhflag = false;
											if (((pos + 1) < (pos + (13 - mod)))
													|| ((pos - 1) >= (pos - mod))) {
												// A cell boxed in by blanks, or the row's edge, on
												// the left and right has no across word, so the
												// down word is marked as well.
												if ((mod == 12 || values.get(pos + 1)
																.get("blank")
																.equals("1"))
														&& (mod == 0 || values.get(pos - 1)
																.get("blank")
																.equals("1"))) {
													for (int i = pos; i >= 0; i -= 13) {
														if (!values.get(i)
																.get("blank")
																.equals("1")) {
															check.set(i, 1);
														} else {
															break;
														}
													}
													for (int i = pos; i < 169; i += 13) {
														if (!values.get(i)
																.get("blank")
																.equals("1")) {
															check.set(i, 1);
														} else {
															break;
														}
													}
													vhflag = true;
												}
											}
											check.set(pos, 2);
											// Same clue display as in the down case, but
											// preferring the across clue and falling back to the
											// down clue when hhint is empty.
											if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
												if (values.get(pos).get("blank")
														.equals("0")) {
													String s = values.get(pos)
															.get("hhint");
													if (s.trim().equals("")) {
														text.setText(vtag
																.get(pos));
													} else {
														text.setText(htag
																.get(pos));
													}
												}
											} else {
												if (values.get(pos).get("blank")
														.equals("0")) {
													String s = values.get(pos)
															.get("hhint");
													if (s.trim().equals("")) {
														textstr = vtag.get(pos);
													} else {
														textstr = htag.get(pos);
													}
												}
												SharedPreferences.Editor ed = pref
														.edit();
												ed.putString("ClueTag", textstr);
												ed.commit();
												((GridListAdapter) listView
														.getAdapter())
														.CompareText(textstr);
											}
										}
									}
									// Stamp the time so a quick further tap does not flip the
									// direction again.
									lastSelectionTime = System.currentTimeMillis();
									return true;
								} else if (pos != rectData.indexOf(r)) {
									pos = rectData.indexOf(r);
									correct = 0;
									for (int i = 0; i < 169; i++) {
										check.set(i, 0);
									}

									for (int i = pos; i >= 0; i -= 13) {
										if (!values.get(i).get("blank")
												.equals("1")) {
											check.set(i, 1);
											vhflag = true;
										} else {
											break;
										}
									}
									for (int i = pos; i < 169; i += 13) {
										if (!values.get(i).get("blank")
												.equals("1")) {
											check.set(i, 1);
											vhflag = true;
										} else {
											break;
										}
									}
									if (pos >= 154 && pos < 169) {
										if (values.get(pos - 13).get("blank")
												.equals("1")) {
											selectAcrossWord();
										}
									}
									if (pos >= 0 && pos < 13) {
										if (values.get(pos + 13).get("blank")
												.equals("1")) {
											selectAcrossWord();
										}
									}
									if (((pos + 13) < 169) && ((pos - 13) >= 0)) {
										if (values.get(pos + 13).get("blank")
												.equals("1")
												&& values.get(pos - 13)
														.get("blank")
														.equals("1")) {
											selectAcrossWord();
										}
									}
									check.set(pos, 2);
									if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
										if (values.get(pos).get("blank")
												.equals("0")) {
											String s = values.get(pos).get(
													"vhint");
											if (s.trim().equals("")) {
												text.setText(htag.get(pos));
											} else {
												text.setText(vtag.get(pos));
											}
										}
									} else {
										if (values.get(pos).get("blank")
												.equals("0")) {
											String s = values.get(pos).get(
													"vhint");
											if (s.trim().equals("")) {
												textstr = htag.get(pos);
											} else {
												textstr = vtag.get(pos);
											}
										}
										SharedPreferences.Editor ed = pref
												.edit();
										ed.putString("ClueTag", textstr);
										ed.commit();
										((GridListAdapter) listView
												.getAdapter())
												.CompareText(textstr);
									}
									lastSelectionTime = System.currentTimeMillis();
								}
								// Only the first rect containing the touch is used.
								invalidate();
								break;
							}
						}
						// The touch is consumed whether or not a cell was hit.
						return true;
					}
				}
			}
			return true;
		}

	};

	/**
	 * Marks the across word through pos and makes across the current direction. Row bounds come
	 * from pos % 13: pos 30 has mod 4, so the left scan stops at 26 and the right scan before 39,
	 * both also stopping at a black square. Marks are added without clearing check, so down-word
	 * marks already set remain; pos ends as the cursor.
	 */
	private void selectAcrossWord() {
		int mod = pos % 13;
		vhflag = false;
		for (int i = pos; i >= (pos - mod); i--) {
			if (!values.get(i).get("blank").equals("1")) {
				check.set(i, 1);
			} else {
				break;
			}
		}
		for (int i = pos; i < (pos + (13 - mod)); i++) {
			if (!values.get(i).get("blank").equals("1")) {
				check.set(i, 1);
			} else {
				break;
			}
		}
		check.set(pos, 2);
	}

	/**
	 * One Paint reused for all drawing; each step sets the colour, size and alignment it needs.
	 */
	Paint paint = new Paint();
	ArrayList<Rect> arr = new ArrayList<Rect>(169);
	/**
	 * Hit rectangles per cell in unscaled grid coordinates, index = row * 13 + column. onDraw
	 * clears arr and points rectData at it, so both name the same list after the first draw.
	 */
	ArrayList<Rect> rectData = new ArrayList<Rect>(169);

	/**
	 * Wires touch and pinch handling, opens the "DATE" preferences and decodes the magnifier and
	 * key popup bitmaps, each in a smaller and a larger form; the larger is used when the width
	 * exceeds 750 pixels.
	 */
	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(TouchListener);
		detector = new ScaleGestureDetector(getContext(), new ScaleListener());
		// get the reference to saved preferences.
		pref = context.getSharedPreferences("DATE", Context.MODE_PRIVATE);
		setFocusable(true);

		bm = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.box);
		bm_key = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pop_up_h);

		bm1 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.box_1);
		bm_key1 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pop_up1);

		// scaleFactor is static, so each new view resets the zoom shared with earlier ones.
		scaleFactor = 1.f;

	}

	/**
	 * When zoomed, scrolls right or down just enough that the cursor cell's right edge and top
	 * fall inside the view, and never left or up. E.g. right edge 300 at scale 2 is 600; with
	 * scrollX 0 and width 500 the view scrolls 100 right.
	 */
	protected void scrollinbothdirections() {
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		if (pos != -1) {
			Rect smallrect = rectData.get(pos);
			if (scaleFactor > 1.f) {
				if ((smallrect.right * scaleFactor) - (getScrollX()) > w) {
					scrollBy((int) ((smallrect.right * scaleFactor)
							- getScrollX() - w), 0);
				}
				if ((smallrect.top * scaleFactor) - (getScrollY()) > h) {
					scrollBy(0, (int) ((smallrect.top * scaleFactor)
							- getScrollY() - h));
				}
			}
		}
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getMeasuredHeight();
		// Grid width is taken 5 pixels wider than measured before dividing by 13.
		int width = getMeasuredWidth() + 5;
		System.out.println(" height " + height + " width " + width);
		// Cell rects are laid down anew on every draw, so cell indices refer to the latest layout.
		arr.clear();
		rectData = arr;

		try {
			// Everything below is drawn in unscaled coordinates and enlarged by the canvas.
			canvas.scale(scaleFactor, scaleFactor);
		} catch (Exception ex) {

		}
		// size of one cell of the 13x13 grid.
		int h = height / 13;
		int w = width / 13;

		// Offsets for clue numbers and popups are picked by exact view sizes or size ranges, with
		// a default last.
		if ((height == 262 && width == 318) || (height == 287 && width == 331)) {
			wparam = w / 2;
			smallparamx = 0;
			smalltext = 7;
			smallparamy = 5.5f;
			pop_text_big = 38;
			pop_text_small = 12;
			upper_pointx = 21;
			upper_pointy = 136;
			lower_pointx = 21;
			lower_pointy = 157;

			small_upper_pointx = 7;
			small_upper_pointy = 157;
			small_lower_pointx = 7;
			small_lower_pointy = 132;

			keyboard_text_size = 50;
			key_left = 5;
			key_top = 40;
		} else if ((height == 664 && width == 722)
				|| (height == 673 && width == 724)) {
			wparam = w / 2;
			smallparamx = 0;
			// With h 51: h - h / 2 is 26, so smalltext is 15 and smallparamy 25 - 7 = 18.
			smalltext = (int) ((h - h / 2) - 11);
			smallparamy = h / 2 - 7f;
			pop_text_big = 65;
			pop_text_small = 21;
			upper_pointx = 46;
			upper_pointy = 100;
			lower_pointx = 42;
			lower_pointy = 186;

			small_upper_pointx = 16;
			small_upper_pointy = 140;
			small_lower_pointx = 16;
			small_lower_pointy = 138;

			keyboard_text_size = 80;
			key_left = 24;
			key_top = 85;

		} else if ((height == 833 && width == 800)
				|| (height == 793 && width == 767)
				|| (height == 676 && width == 722)
				|| (height == 750 && width == 724)) {
			wparam = w / 2;
			smallparamx = 0;
			smalltext = (int) ((h - h / 2) - 17);
			smallparamy = (h / 2 - 13);
			pop_text_big = 65;
			pop_text_small = 21;
			upper_pointx = 42;
			upper_pointy = 106;
			lower_pointx = 42;
			lower_pointy = 181;
			small_upper_pointx = 16;
			small_upper_pointy = 145;
			small_lower_pointx = 17;
			small_lower_pointy = 145;

			keyboard_text_size = 80;
			key_left = 13;
			key_top = 78;

		} else if ((height >= 1100 && height <= 1180)
				&& (width >= 1000 && width <= 1080)) {
			wparam = w / 2;
			smallparamx = 0;
			smalltext = (int) ((h - h / 2) - 25);
			smallparamy = (h / 2 - 13);
			pop_text_big = 50;
			pop_text_small = 16;
			upper_pointx = 35;
			upper_pointy = 125;
			lower_pointx = 35;
			lower_pointy = 171;
			small_upper_pointx = 12;
			small_upper_pointy = 150;
			small_lower_pointx = 8;
			small_lower_pointy = 140;

			keyboard_text_size = 100;
			key_left = 28;
			key_top = 100;
		} else if ((height == 808 && width == 799)
				|| (height == 795 && width == 800)) {
			wparam = w / 2;
			smallparamx = 0;
			smalltext = (int) ((h - h / 2) - 14);
			smallparamy = (h / 2 - 13);
			pop_text_big = 50;
			pop_text_small = 16;
			upper_pointx = 35;
			upper_pointy = 125;
			lower_pointx = 35;
			lower_pointy = 171;
			small_upper_pointx = 12;
			small_upper_pointy = 150;
			small_lower_pointx = 8;
			small_lower_pointy = 140;

			keyboard_text_size = 100;
			key_left = 28;
			key_top = 100;
		} else if ((height == 642 && width == 794)
				|| (height == 717 && width == 864)) {
			wparam = w / 2;
			smallparamx = 0;
			smalltext = (int) ((h - h / 2) - 11);
			smallparamy = (h / 2 - 13);
			pop_text_big = 65;
			pop_text_small = 16;
			upper_pointx = 45;
			upper_pointy = 105;
			lower_pointx = 45;
			lower_pointy = 180;
			small_upper_pointx = 12;
			small_upper_pointy = 150;
			small_lower_pointx = 8;
			small_lower_pointy = 140;

			keyboard_text_size = 90;
			key_left = 24;
			key_top = 100;
		} else if ((height == 525 && width == 538)
				|| (height == 498 && width == 546)) {
			wparam = w / 2;
			smallparamx = 0;
			smalltext = (h - h / 2 - 8);
			smallparamy = h / 2 - 8f;

			pop_text_big = 42;
			pop_text_small = 16;

			upper_pointx = 30;
			upper_pointy = 120;
			lower_pointx = 28;
			lower_pointy = 165;

			small_upper_pointx = 10;
			small_upper_pointy = 150;
			small_lower_pointx = 10;
			small_lower_pointy = 140;

			keyboard_text_size = 60;
			key_left = 17;
			key_top = 60;
		} else {
			
			System.out.println("else ");

			wparam = w / 2;
			smallparamx = 0;
			// The default case takes the clue number margin from the small_text dimension
			// resource.
			smalltext = (h - h / 2 - (int) getResources().getDimension(
					R.dimen.small_text));
			smallparamy = h / 2 - 6f;

			pop_text_big = 42;
			pop_text_small = 16;

			upper_pointx = 30;
			upper_pointy = 120;
			lower_pointx = 28;
			lower_pointy = 165;

			small_upper_pointx = 10;
			small_upper_pointy = 150;
			small_lower_pointx = 10;
			small_lower_pointy = 140;

			keyboard_text_size = 60;
			key_left = 15;
			key_top = 70;

		}
		// Text area draw inside the crossword grid according to orginal positon
		// before zoom.
		int y0 = 0;
		// y0 counts cells in row order, so it equals j * 13 + i and y0 / 13 is the row.
		for (int j = 0; j < 13; j++) {
			for (int i = 0; i < 13; i++) {
				if (crossDatabaseAdapter == null) {
					// placeholder grid until the database adapter is set.
					paint.setStrokeWidth(6f);
					paint.setColor(Color.WHITE);
					canvas.drawRect(i * w + 1, j * h + 1, i * w + w - 1, j * h
							+ h - 1, paint);
					// Rects are recorded even without data, though the touch listener only
					// hit-tests once the adapter is set.
					rectData.add(new Rect(i * w + 1, j * h + 1, i * w + w - 1,
							j * h + h - 1));
					paint.setTextSize(h - h / 3 + 3);
					paint.setColor(Color.BLACK);
					float heightT = j * h + h / 2
							- ((paint.descent() + paint.ascent()) / 2f);
					canvas.drawText("I", i * w + w / 2 - 3, heightT, paint);
					paint.setTextSize(h - h / 2 - 7);
					paint.setColor(Color.BLACK);
					canvas.drawText("23", i * w + 2, j * h + h / 2 - 6, paint);
				} else {
					paint.setStrokeWidth(6f);// increase width of
														// lines.
					paint.setColor(Color.WHITE);

					// Colour precedence, lowest first: white, yellow for the selected word, black
					// for blank squares; a non-blank cell may then turn green when correct is on
					// and its entry matches ignoring case, pink when error is on and its non-empty
					// entry differs, and orange for the cursor, which wins over both.
					if (check.get(y0).equals(1)) {
						paint.setColor(getResources().getColor(
								R.color.light_yellow));
					}
					if (values.get(y0).get("blank").equals("1")) {
						paint.setColor(Color.BLACK);
					} else {

						if (correct == 1
								&& values
										.get(y0)
										.get("Words")
										.equalsIgnoreCase(
												worddata.get(y0).get("input"))) {
							paint.setColor(getResources().getColor(
									R.color.green));
						}
						if ((error == 1)
								&& (!values
										.get(y0)
										.get("Words")
										.equalsIgnoreCase(
												worddata.get(y0).get("input")) && !worddata
										.get(y0).get("input").equals(""))) {
							paint.setColor(getResources().getColor(
									R.color.light_pink));
						}

						if (check.get(y0).equals(2)) {
							paint.setColor(getResources().getColor(
									R.color.light_orange));
						}
					}
					canvas.drawRect(i * w + (0), y0 / 13 * h + (0), i * w + w
							- (1), y0 / 13 * h + h - (1), paint);
					rectData.add(new Rect(i * w + (1), y0 / 13 * h + (1), i * w
							+ w - (1), y0 / 13 * h + h - (1)));
					// Overwritten for each cell, so after the loop these hold the right and bottom
					// edges of the last cell, which clamp panning.
					toppoint = i * w + w - (1);

					bottompoint = y0 / 13 * h + h - (1);

					paint.setAntiAlias(true);

					paint.setTextSize(h - h / 3 + 3);
					paint.setTextAlign(Paint.Align.CENTER);
					paint.setColor(Color.BLACK);

					// Vertical centre of the cell adjusted by the font's ascent and descent so the
					// letter sits centred.
					float heightT = (y0 / 13 * h) + h / 2
							- ((paint.descent() + paint.ascent()) / 2f);

					canvas.drawText(
							worddata.get(y0).get("input").toUpperCase(locale),
							i * w + wparam, heightT, paint);

					// small text for crossword.
					paint.setTextSize(smalltext);
					paint.setColor(Color.BLACK);
					paint.setAntiAlias(true);
					paint.setTextAlign(Paint.Align.LEFT);
					// Clue number in the top-left corner, only for cells that start a word.
					if (tags.get(y0) > 0) {
						canvas.drawText(Integer.toString(tags.get(y0)), i * w
								+ smallparamx, y0 / 13 * h + smallparamy, paint);
					}
					// magnify text all on 1 place.
					if (scaleFactor == 1.f & rectCheck == 1) {
						paint.setColor(Color.BLUE);
						canvas.drawText("", pointx, pointy - 150, paint);

						paint.setStrokeWidth(10);
						paint.setTextAlign(Paint.Align.CENTER);
						paint.setAntiAlias(true);

						// show the magnifier below the touch point when it is
						// near the top.
						if (pointy < 100) {
							// This if condition for find the current display
							// size or resolution. And compare is
							// High resolution or low resolution based on this
							// current display width.
							if (width > 750) {
								canvas.drawBitmap(bm1, (int) pointx,
										(int) (pointy + 120), paint);
							} else {
								canvas.drawBitmap(bm, (int) pointx,
										(int) (pointy + 120), paint);
							}

							paint.setTextAlign(Paint.Align.CENTER);
							paint.setAntiAlias(true);
							paint.setTextSize(pop_text_big);
							paint.setColor(Color.BLACK);
							// Nothing to show before a cell is selected.
							if (pos != -1) {
								canvas.drawText(worddata.get(pos).get("input")
										.toUpperCase(locale), pointx
										+ lower_pointx, pointy + lower_pointy,
										paint);

								paint.setTextSize(pop_text_small);
								paint.setColor(Color.BLACK);
								if (tags.get(pos) > 0) {
									canvas.drawText(
											Integer.toString(tags.get(pos)),
											pointx + small_lower_pointx,
											pointy + small_lower_pointy, paint);
								}
							}
						} else {
							// pick the magnifier bitmap by display width.
							if (width > 750) {
								canvas.drawBitmap(bm1, (int) pointx,
										(int) (pointy - 170), paint);
							} else {
								canvas.drawBitmap(bm, (int) pointx,
										(int) (pointy - 170), paint);
							}
							paint.setTextAlign(Paint.Align.CENTER);
							paint.setAntiAlias(true);
							paint.setTextSize(pop_text_big);
							paint.setColor(Color.BLACK);
							if (pos != -1) {
								canvas.drawText(worddata.get(pos).get("input")
										.toUpperCase(), pointx + upper_pointx,
										pointy - upper_pointy, paint);

								paint.setTextSize(pop_text_small);
								paint.setColor(Color.BLACK);
								if (tags.get(pos) > 0) {
									canvas.drawText(
											Integer.toString(tags.get(pos)),
											pointx + small_upper_pointx,
											pointy - small_upper_pointy, paint);
								}
							}
						}
					}

					// Key popup over the cursor cell, skipped for the del and sp keys; the size
					// check delays it until the cursor's rect exists in this draw.
					if (showImage == 1 && pos >= 0 && pos < rectData.size()) {
						Rect smallrect = rectData.get(pos);
						if (!keyboardview.getTag().toString().equals("del")
								&& !keyboardview.getTag().toString()
										.equals("sp")) {
							paint.setTextAlign(Paint.Align.CENTER);
							paint.setAntiAlias(true);

							if (width > 750) {
								canvas.drawBitmap(bm_key1, smallrect.left - 15,
										smallrect.top, paint);
							} else {
								canvas.drawBitmap(bm_key, smallrect.left - 15,
										smallrect.top, paint);
							}

							paint.setColor(Color.BLACK);
							paint.setTextAlign(Paint.Align.CENTER);
							paint.setAntiAlias(true);
							paint.setTextSize(keyboard_text_size);
							canvas.drawText(keyboardview.getTag().toString()
									.toUpperCase(locale), smallrect.left
									+ key_left, smallrect.top + key_top, paint);
						}

					}
				}
				y0++;
			}
		}
	}

	/**
	 * Rereads options and entries, checks for completion and redraws; all entry-changing methods
	 * end here. jump and skip are 1 unless their "DATE" preference is stored as "0"; deleteBtn is
	 * 0 unless stored as anything other than "0".
	 */
	void reload() {
		SharedPreferences pref = getContext().getSharedPreferences("DATE", Context.MODE_PRIVATE);
		//jump
		if (!pref.contains("jumpletter")) {
			jump = 1;
		} else if (pref.getString("jumpletter", "").equals("0")) {
			jump = 0;
		} else {
			jump = 1;
		}
		//skip word
		if (!pref.contains("SkipWords")) {
			skip = 1;
		} else if (pref.getString("SkipWords", "").equals("0")) {
			skip = 0;
		} else {
			skip = 1;
		}
		
		//deleteLetter
		if(!pref.contains("deleteletter")){
			deleteBtn = 0;
		}
		else if(pref.getString("deleteletter", "").equals("0")){
			deleteBtn = 0;
		}else{
			deleteBtn = 1;
		}
		// Entries are fetched again so drawing shows the letters just stored.
		gamePlay = this.crossDatabaseAdapter.GetGamePlay(gameid);
		worddata = this.crossDatabaseAdapter.GetGamePlayData(gamePlay.get("id"));

		Boolean clear = true;
		// Completion needs the filled count to equal the total and every non-blank cell's input to
		// match its answer exactly, case included. Only then is the AlertClass screen started, once
		// until the puzzle is unsolved again.
		HashMap<String, String> filled = this.crossDatabaseAdapter.GetFilled(gameid);
		if (filled.get("totalwords").equals(filled.get("filledwords"))) {
			for (int j1 = 0; j1 < values.size(); j1++) {

				if (!values.get(j1).get("Words")
						.equals(worddata.get(j1).get("input"))
						&& values.get(j1).get("blank").equals("0")) {
					clear = false;
					break;
				}
			}
			if (clear && !solved) {
				Intent i = new Intent(getContext(), AlertClass.class);
				getContext().startActivity(i);
			}
		} else {
			clear = false;
		}
		solved = clear;
		// Hides the key popup 300 ms later; new Handler() binds to the calling thread's Looper, so
		// reload must run on a thread with one, such as the UI thread.
		Handler backHandler = new Handler();
		backHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showImage = 0;
				invalidate();
			}

		}, 300);
		invalidate();
	}

	/**
	 * Scores each across and down clue and shows a summary dialog whose Show button turns on green
	 * and pink marking. A clue is correct when all its cells match ignoring case, and incorrect
	 * when any non-empty cell differs, so none is both. E.g. 10 clues with 4 correct and 2
	 * incorrect report 4 remaining.
	 */
	void answer() {
		int correctcount = 0, incorrectcount = 0;
		ArrayList<HashMap<String, Object>> downClues = crossDatabaseAdapter
				.GetCluesVertical(gameid);
		ArrayList<HashMap<String, Object>> acrossClues = crossDatabaseAdapter
				.GetCluesHorizontal(gameid);
		String per = crossDatabaseAdapter.GetCount(gameid);
		int total = acrossClues.size() + downClues.size();
		for (HashMap<String, Object> hashMap : acrossClues) {
			int incorrect = 0;
			ArrayList<HashMap<String, String>> words = (ArrayList<HashMap<String, String>>) hashMap
					.get("Words");
			// count drops by one per matching cell, so it reaches 0 only when the whole word is
			// right.
			int count = words.size();
			for (HashMap<String, String> word : words) {
				if (word.get("Words").equalsIgnoreCase(word.get("input"))) {
					count--;
				}
				if (!word.get("Words").equalsIgnoreCase(word.get("input"))
						&& !word.get("input").equals("")) {
					incorrect++;
				}
			}
			if (count == 0) {
				correctcount++;
			}
			if (incorrect > 0 && incorrect <= words.size()) {
				incorrectcount++;
			}
		}
		for (HashMap<String, Object> hashMap : downClues) {
			int incorrect = 0;
			ArrayList<HashMap<String, String>> words = (ArrayList<HashMap<String, String>>) hashMap
					.get("Words");
			int count = words.size();
			for (HashMap<String, String> word : words) {
				if (word.get("Words").equalsIgnoreCase(word.get("input"))) {
					count--;
				}
				if (!word.get("Words").equalsIgnoreCase(word.get("input"))
						&& !word.get("input").equals("")) {
					incorrect++;
				}
			}
			if (count == 0) {
				correctcount++;
			}
			if (incorrect > 0 && incorrect <= words.size()) {
				incorrectcount++;
			}
		}
		String s = per
				+ " of the crossword completed\n"
				+ correctcount
				+ " answers are correct\n"
				+ incorrectcount
				+ " answers are incorrect\n"
				+ (total - (correctcount + incorrectcount))
				+ " clues remaining";

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
		alertDialog.setMessage(s);
		alertDialog.setPositiveButton("Show", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						correct = 1;
						error = 1;
						reload();
					}
				});
		alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	/**
	 * Turns on pink marking of wrong, non-empty entries and redraws.
	 */
	void error() {
		error = 1;
		reload();
	}

	/**
	 * Turns pink marking off; green marking from answer stays until the next cell selection resets
	 * correct.
	 */
	public void HideError() {
		error = 0;
		reload();
	}

	/**
	 * Reveals the cursor cell by storing its upper-cased answer; with no cursor it only reloads.
	 */
	public void singleLetter() {
		if (pos != -1) {
			this.crossDatabaseAdapter.UpdateGamePlayData(
					Integer.parseInt(values.get(pos).get("Id")),
					values.get(pos).get("Words").toUpperCase(locale));
						
		}
		reload();
	}

	/**
	 * Empties the stored entry of each cell in values, black squares included.
	 */
	public void clearWhole() {
		for (int i = 0; i < values.size(); i++) {
			this.crossDatabaseAdapter.UpdateGamePlayData(
					Integer.parseInt(values.get(i).get("Id")), "");
		}
		reload();
	}

	/**
	 * Reveals the selected word: each cell sharing the cursor cell's vHintid when down is
	 * selected, or its hHintid otherwise.
	 */
	public void entireword() {
		if (pos != -1) {
			if (vhflag) {
				String vhintid = values.get(pos).get("vHintid");
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).get("vHintid").equals(vhintid)) {
						this.crossDatabaseAdapter.UpdateGamePlayData(
								Integer.parseInt(values.get(i).get("Id")), values.get(i).get("Words").toUpperCase(locale));

					}
				}

			} else {
				String hhintid = values.get(pos).get("hHintid");
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).get("hHintid").equals(hhintid)) {
						this.crossDatabaseAdapter.UpdateGamePlayData(
								Integer.parseInt(values.get(i).get("Id")), values.get(i).get("Words").toUpperCase(locale));
								
					}
				}

			}
		}
		reload();
	}

	/**
	 * Reveals all cells; reload then sees a full grid and can open the solved screen.
	 */
	public void wholeCrossword() {
		for (int i = 0; i < values.size(); i++) {
			this.crossDatabaseAdapter.UpdateGamePlayData(
					Integer.parseInt(values.get(i).get("Id")), values.get(i)
							.get("Words").toUpperCase(locale));
		}
		reload();
	}

	/**
	 * In landscape, applies the keyboard layout and, while unzoomed, scrolls vertically with the
	 * finger, treating up like move. At scale 1 the upper clamp reduces to scrollparam - scrollY,
	 * e.g. scrollY 250 with scrollparam 288 allows 38 more.
	 */
	protected void landscapeOrientation(MotionEvent event) {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			scrollthelandscapeview();
			if (scaleFactor == 1.f) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					y = event.getY();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_MOVE:
					mx = event.getX();
					my = event.getY();
					int ychange = (int) (y - my);
					if (getScrollY() + ychange < 0) {
						ychange = 0 - getScrollY();
					}
					if (getScrollY() + ychange > scrollparam) {
						ychange = (int) (((bottompoint * scaleFactor)
								- bottompoint - getScrollY()) + scrollparam);
					}
					scrollBy(0, ychange);
					x = mx;
					y = my;
					break;
				}

			}
		}
	}

	/**
	 * Sets the clue list's bottom margin and scrollparam from the view or display size, 185 pixels
	 * by default, then shows the keyboard layout chosen in preferences. Later checks win:
	 * blackinwhite over whiteinblack over defaultkeyboard, and with no defaultkeyboard key stored
	 * the default layout shows.
	 */
	private void scrollthelandscapeview() {
		// keyboard scrolling .
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		// Requires the view's Context to be an Activity, to read the display size and density.
		Display display = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int screenDensity = metrics.densityDpi;
		if (this.listView != null) {

			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) this.listView
					.getLayoutParams();

			if (w == 326 && h == 287) {
				mlp.setMargins(0, 0, 0, 100 + 10);
				scrollparam = 100 + 10;
			} else if (w == 719 && h == 674) {
				// e.g. a 719 by 674 view gets a 288 pixel margin and scroll limit.
				mlp.setMargins(0, 0, 0, 278 + 10);
				scrollparam = 278 + 10;
			} else if (w == 859 && h == 717) {
				mlp.setMargins(0, 0, 0, 278 + 10);
				scrollparam = 278 + 10;
			} else if (screenDensity == 240 && width > 1200 && height == 800) {
				mlp.setMargins(0, 0, 0, 278 + 10);
				scrollparam = 278 + 10;
			} else if (w == 536 && h == 602) {
				mlp.setMargins(0, 0, 0, 250 + 10);
				scrollparam = 250 + 10;
			} else if (w == 762 && h == 793) {
				mlp.setMargins(0, 0, 0, 240 + 10);
				scrollparam = 240 + 10;
			} else if (width >= 1750 && height == 1080) {
				mlp.setMargins(0, 0, 0, 460 + 10);
				scrollparam = 460 + 10;
			} else {
				mlp.setMargins(0, 0, 0, 175 + 10);
				scrollparam = 175 + 10;
			}

		}

		SharedPreferences pref = getContext().getSharedPreferences("DATE", Context.MODE_PRIVATE);
		if (!pref.contains("defaultkeyboard")) {
			defaultkeyboard.setVisibility(View.VISIBLE);
			blackkeyboard.setVisibility(View.GONE);
			whitekeyboard.setVisibility(View.GONE);
		}

		if (pref.getString("defaultkeyboard", "").equals("1")) {
			defaultkeyboard.setVisibility(View.VISIBLE);
			blackkeyboard.setVisibility(View.GONE);
			whitekeyboard.setVisibility(View.GONE);
		}
		if (pref.getString("whiteinblack", "").equals("1")) {
			defaultkeyboard.setVisibility(View.GONE);
			blackkeyboard.setVisibility(View.GONE);
			whitekeyboard.setVisibility(View.VISIBLE);
		}

		if (pref.getString("blackinwhite", "").equals("1")) {
			defaultkeyboard.setVisibility(View.GONE);
			blackkeyboard.setVisibility(View.VISIBLE);
			whitekeyboard.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the puzzle for gameid, builds per-cell clue numbers and texts, then reloads. Cells
	 * whose hFlags or vFlags is "1" start a word and are numbered 1, 2, 3 in index order. A down
	 * clue's text goes to its cell and all cells below in the column; an across clue's text to its
	 * cell and all later indices. Later starts overwrite, so each cell keeps the nearest preceding
	 * start's text.
	 */
	public void setDatabaseAdapter(CrossDatabaseAdapter adapter) {
		crossDatabaseAdapter = adapter;
		this.values = crossDatabaseAdapter.GetGameWords(gameid);
		int no = 1;
		tags = new ArrayList<Integer>();
		vtag = new ArrayList<String>();
		htag = new ArrayList<String>();

		this.gamePlay = this.crossDatabaseAdapter.GetGamePlay(gameid);
		this.worddata = this.crossDatabaseAdapter
				.GetGamePlayData(gamePlay.get("id"));
		// Both lists get 169 empty entries first, so the set calls stay in range and cells before
		// any clue keep empty text.
		for (int i = 0; i < 169; i++) {
			htag.add(i, "");
			vtag.add(i, "");
		}
		int x = 0;
		for (HashMap<String, String> hashMap : values) {
			if (hashMap.get("hFlags").equals("1")
					|| hashMap.get("vFlags").equals("1")) {
				// tags gets exactly one entry per values entry, keeping the two aligned by index.
				tags.add(no);
				if (hashMap.get("vFlags").equals("1")) {
					for (int i = x; i < 169; i += 13) {
						// e.g. clue 5 starting at index 4 writes "5d. hint (count)" to 4, 17, 30
						// and on down the column.
						vtag.set(
								i,
								no
										+ "d. " + hashMap.get("vhint")
										+ " ("
										+ hashMap.get("vcount")
												+ ")");
					}
				}
				if (hashMap.get("hFlags").equals("1")) {
					for (int i = x; i < 169; i++) {
						htag.set(
								i,
								no
										+ "a. "
										+ hashMap.get("hhint")
										+ " ("
										+ hashMap.get("hcount")
												+ ")");
					}
				}
				no++;
			} else {
				tags.add(0);
			}
			x++;
		}
		// Initalzing 169 check for placing the cursor.
		if (check.size() == 0) {
			for (int i = 0; i < 169; i++) {
				check.add(i, 0);
			}
		}
		reload();
	}

	/**
	 * TextView that shows the clue in portrait.
	 */
	void SetTextTop(TextView top) {
		text = top;
	}

	/**
	 * Landscape clue text of the current selection; null until one is chosen in landscape.
	 */
	public String getText() {
		return textstr;
	}

	/**
	 * Last input, upper-cased; "DEL" and "SP" are the delete and space keys.
	 */
	String key;

	/**
	 * Handles one key: DEL clears the cursor cell, SP moves the cursor forward, other text is
	 * stored at the cursor. Cursor moves scan check in index order: the 2 becomes 1 and the next 1
	 * of the word becomes 2; in the plain forms, when none follows, the cursor goes back where it
	 * was.
	 */
	public void setinput(String input) {
		key = input.toUpperCase(locale);
		// With deleteletter on, DEL clears the cell and leaves the cursor; otherwise it clears and
		// steps back.
		if (deleteBtn == 1) {
			// delete Button
			if (key.equals("DEL")) {
				if (pos != -1 && values.get(pos).get("blank").equals("0")) {
					this.crossDatabaseAdapter.UpdateGamePlayData(
							Integer.parseInt(values.get(pos).get("Id")), "");
				}
				reload();
			}

		} else {
			if (pos != -1 && key.equals("DEL")
					&& values.get(pos).get("blank").equals("0")) {
				Boolean b = false;
				this.crossDatabaseAdapter.UpdateGamePlayData(
						Integer.parseInt(values.get(pos).get("Id")), "");			
				// Backward scan: e.g. marks 1, 1, 2 at cells 26, 27, 28 become 1, 2, 1, moving the
				// cursor to 27; on the word's first cell it stays.
				for (int i = check.size() - 1; i >= 0; i--) {
					if (check.get(i) == 2) {
						check.set(i, 1);

						b = true;
						pos = i;
					} else if (b && check.get(i) == 1) {
						check.set(i, 2);
						b = false;
						pos = i;
						break;
					}
				}
				if (b) {
					check.set(pos, 2);
				}
				reload();
			}
		}

		// Space moves to the next cell of the word without writing.
		if (key.equals("SP")) {
			if (pos != -1 && values.get(pos).get("blank").equals("0")) {
				Boolean b = false;
				for (int i = 0; i < check.size(); i++) {
					if (check.get(i) == 2) {
						check.set(i, 1);

						b = true;
						pos = i;
					} else if (b && check.get(i) == 1) {
						check.set(i, 2);
						b = false;
						pos = i;
						break;
					}
				}
				if (b) {
					check.set(pos, 2);
				}
			}
			reload();

		}
		// With jumpletter off, letters are stored and the cursor stays.
		if (jump == 0) {
			if (!key.equals("DEL")
					&& !key.equals("SP")) {
				if (pos != -1 && values.get(pos).get("blank").equals("0")) {
					this.crossDatabaseAdapter.UpdateGamePlayData(
							Integer.parseInt(values.get(pos).get("Id")),
							key);
				}
				// reload() refreshes worddata and opens the solved screen when this letter solves
				// the puzzle.
				reload();

			}
		} else {
			if (!key.equals("DEL")
					&& !key.equals("SP")) {
				if (pos != -1 && values.get(pos).get("blank").equals("0")) {
					this.crossDatabaseAdapter.UpdateGamePlayData(
							Integer.parseInt(values.get(pos).get("Id")),
							key);

					// reload() refreshes worddata with the letter just stored, which the skip below
					// reads, and opens the solved screen when this letter solves the puzzle.
					reload();

					// SkipWords off: advance to the next cell of the word.
					if (skip == 0) {
						Boolean b = false;
						for (int i = 0; i < check.size(); i++) {
							if (check.get(i) == 2) {
								check.set(i, 1);

								b = true;
								pos = i;
							} else if (b && check.get(i) == 1) {
								check.set(i, 2);
								b = false;
								pos = i;
								break;
							}
						}
						if (b) {
							check.set(pos, 2);
						}
					} 
					else {
						// SkipWords on: pass over cells of the word that already hold a letter and
						// stop on the first empty one; if none is empty, the cursor ends on the
						// word's last cell.
						Boolean b = false;
						for (int i = 0; i < check.size(); i++) {
							if (check.get(i) == 2) {
								check.set(i, 1);
								pos = i;
								b = true;
								
							} else if (b && check.get(i) == 1) {

								if (worddata.get(i).get("input").equals("")) {
									check.set(i, 2);
									
									pos = i;
									b = false;
									break;
								} else {
									check.set(i, 1);
									pos = i;
									b = true;
								}

							}
						}
						if (b) {
							check.set(pos, 2);
						}
					} 
				}
				reload();
			}
		}
		// With a keyboard showing in landscape, scroll when the cursor cell's scaled top is more
		// than scrollparam below the scroll; e.g. top 400, scale 1, scrollY 0, scrollparam 288 and
		// cell height 50 scroll by 62.
		if (defaultkeyboard.getVisibility() == View.VISIBLE
				|| blackkeyboard.getVisibility() == View.VISIBLE
				|| whitekeyboard.getVisibility() == View.VISIBLE) {
			if (pos != -1) {
				Rect smallrect = rectData.get(pos);
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if ((smallrect.top * scaleFactor) - (getScrollY()) > scrollparam) {
						scrollBy(
								0,
								(int) ((smallrect.top * scaleFactor)
										- getScrollY() - (scrollparam + (smallrect
										.height() * scaleFactor))));
					}
				}
			}
		}
		// When zoomed, bring the cursor's right edge and top into view.
		scrollinbothdirections();
	}

	/**
	 * Selects a clue's word from outside the grid: marks each cell whose vHintid or hHintid, per
	 * direction, equals hintId, clears the rest, and puts the cursor on the lowest index, the
	 * word's first cell.
	 */
	public void selectCrossword(String hintId, String direction, boolean show) {
		showKeyboard = show;
		ArrayList<Integer> select = new ArrayList<Integer>();
		for (int i = 0; i < values.size(); i++) {
			HashMap<String, String> obj = values.get(i);
			if (direction.equals("Vertical")) {
				if (obj.get("vHintid").equals(hintId)) {
					check.set(i, 1);
					select.add(i);
				} else {
					check.set(i, 0);
				}
			}
			if (direction.equals("Horizontal")) {
				if (obj.get("hHintid").equals(hintId)) {
					check.set(i, 1);
					select.add(i);
				} else {
					check.set(i, 0);
				}
			}
		}
		// With no cell carrying that clue id, the cursor index falls back to 0 and no cell is
		// marked 2. A direction other than "Vertical" or "Horizontal" leaves check untouched.
		if (select.size() == 0) {
			pos = 0;

		} else if (select.size() > 0) {
			Integer min = Collections.min(select);
			pos = min;
			check.set(pos, 2);
		}

		// Scroll the new cursor into view, then apply the landscape keyboard layout when show is
		// set.
		setparamsattouch();
		if (showKeyboard) {
			scrollthelandscapeview();
		}

		reload();

	}

	/**
	 * In landscape with a keyboard visible, scrolls toward the cursor cell: by the same amount as
	 * setinput when its scaled top is more than scrollparam below the scroll, or, when that top
	 * lies above scrollparam, to a scroll equal to it. E.g. top 120 at scale 1 with scrollY 300
	 * scrolls by -180 to 120.
	 */
	private void setparamsattouch() {
		if (pos != -1) {
			Rect smallrect = rectData.get(pos);
			if (defaultkeyboard.getVisibility() == View.VISIBLE
					|| blackkeyboard.getVisibility() == View.VISIBLE
					|| whitekeyboard.getVisibility() == View.VISIBLE) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if ((smallrect.top * scaleFactor) - (getScrollY()) > scrollparam) {
						scrollBy(
								0,
								(int) ((smallrect.top * scaleFactor)
										- getScrollY() - (scrollparam + (smallrect
										.height() * scaleFactor))));
					} else if ((smallrect.top * scaleFactor) < scrollparam) {
						scrollBy(
								0,
								(int) ((smallrect.top * scaleFactor) - getScrollY()));
					}
				}
			}
		}
	}

	/**
	 * Remembers the key view whose tag onDraw shows in the popup, and turns the popup on only
	 * while that view is pressed.
	 */
	public void setkeyBoardImg(String string, int key_left3, View view) {
		keyboardview = view;
		if (view.isPressed()) {
			showImage = 1;
		}
	}

	/**
	 * Supplies the puzzle id, the three keyboard layouts and the clue list used by the landscape
	 * and keyboard code.
	 */
	public void setdata(String id, RelativeLayout defaultkeyboard2,
			RelativeLayout whitekeyboard2, RelativeLayout blackkeyboard2,
			ListView listView2, String level) {
		gameid = id;
		defaultkeyboard = defaultkeyboard2;
		whitekeyboard = whitekeyboard2;
		blackkeyboard = blackkeyboard2;
		listView = listView2;

	}

	/**
	 * Multiplies the zoom by each pinch step and clamps it to 1..4; e.g. 3.5 times 1.5 gives 5.25,
	 * kept at 4.
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scaleFactor *= detector.getScaleFactor();
			scaleFactor = Math.max(1.f, Math.min(scaleFactor, 4.0f));
			return true;
		}

	}

	@Override
	protected void finalize() throws Throwable {
		bm = null;
		bm1 = null;
		bm_key = null;
		bm_key1 = null;
		blackkeyboard = null;
		whitekeyboard = null;
		defaultkeyboard = null;
		worddata = null;
		super.finalize();
	}
}
