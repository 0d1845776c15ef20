/*
 * Draws one clue as a row of letter cells, each one thirteenth of the view's width, from a list of
 * maps with "Id", "Words" (the cell's answer) and "input" (what was typed). A touch on a selected
 * view hit-tests the cell rectangles recorded by the last onDraw and stores the touched index in
 * the static pos, which every ClueView shares. setInput then writes the text for that cell to the
 * database and to its map. Cell colours follow the ClueList correct, error and hinterror flags and
 * the view's selection.
 */
package com.tortatro.crosskidsa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ClueView extends View {
    /**
     * Static, so one current cell index is shared by every ClueView; -1 means no cell is current.
     */
    public static int pos = -1;
    CrossDatabaseAdapter crossDatabaseAdapter;
    private ArrayList<HashMap<String, String>> worddata;
    private Boolean highlight = false;
    Boolean selected = false;
    Paint paint = new Paint();
    /**
     * When the view is not selected the touch is not consumed and passes on. When it is, a hit on
     * a cell clears the ClueList correct and error flags, so check colouring disappears, and makes
     * that cell current. A touch outside every cell is still consumed.
     */
    public OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (selected) {
                int x = (int) event.getX();
                int y = (int) event.getY();


                // rectData holds the rectangles from the most recent onDraw, so it stays empty
                // until the view is first drawn.
                for (Rect rect : rectData) {
                    if (rect.contains(x, y)) {
                        ClueList.correct = 0;
                        ClueList.error = 0;
                        pos = rectData.indexOf(rect);
                        invalidate();
                        return true;
                    }
                }
            } else
                return false;
            return true;
        }
    };
    ArrayList<Rect> rectData = new ArrayList<Rect>();

    public ClueView(Context context) {
        super(context);
        this.setOnTouchListener(touchListener);
    }

    public ClueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(touchListener);
    }

    public ClueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(touchListener);
    }

    public void setDatabaseAdapter(CrossDatabaseAdapter crossDatabaseAdapter) {
        this.crossDatabaseAdapter = crossDatabaseAdapter;
    }

    /**
     * The range check ignores input when no cell is current or pos points past this clue. The text
     * is stored upper-cased in the default locale, in both the database row (by its parsed "Id")
     * and the map, so redraws show it.
     */
    public void setInput(String text) {
        if (pos >= 0 && pos < worddata.size()) {
            crossDatabaseAdapter.UpdateGamePlayData(Integer.parseInt(worddata.get(pos).get("Id")), text.toUpperCase(Locale.getDefault()));
            worddata.get(pos).put("input", text.toUpperCase(Locale.getDefault()));
        }
        invalidate();
    }

    /**
     * Keeps the local flag in step with View's selected state; the data branch of onDraw reads the
     * local flag and the empty branch reads isSelected().
     */
    void setSelected(Boolean b) {
        super.setSelected(b);
        selected = b;
        invalidate();
    }


    public void reload() {
        invalidate();
    }

    /**
     * Turning the highlight off also resets the shared pos, so no cell in any ClueView stays
     * current.
     */
    public void setHighlighted(Boolean b) {
        highlight = b;
        if (!highlight)
            pos = -1;
        reload();
    }

    public void setWorddata(ArrayList<HashMap<String, String>> worddata1) {
        worddata = worddata1;
        reload();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();


        // Cell width; for a 390 px wide view each cell is 30 px and cell i spans 30i to 30i+30.
        w = w / 13;
        rectData = new ArrayList<Rect>();
        if (worddata != null) {
            for (int i = 0; i < worddata.size(); i++) {
                HashMap<String, String> word = worddata.get(i);
                paint.setColor(getResources().getColor(R.color.golden));
                paint.setStrokeWidth(3);
                // The full golden rectangle acts as a border, and the inner fill below is inset 3
                // px at the left and top and 1 px at the right and bottom.
                canvas.drawRect(w * i, 0, (w * i) + w, h, paint);
                paint.setColor(Color.WHITE);

                // Later checks override earlier ones: white by default, green in correct mode when
                // the input matches the answer, and light pink in error or hint-error mode for a
                // non-empty wrong input. A selected view then overrides all of these with light
                // yellow, or light orange for the current cell.
                if (ClueList.correct == 1 && word.get("Words").equals(word.get("input"))) {
                    paint.setColor(getResources().getColor(R.color.green));
                }
                if (ClueList.error == 1 && !word.get("Words").equals(word.get("input")) && word.get("input").length() > 0) {
                    paint.setColor(getResources().getColor(R.color.light_pink));
                }

                if (ClueList.hinterror == 1 && !word.get("Words").equals(word.get("input")) && word.get("input").length() > 0) {
                    paint.setColor(getResources().getColor(R.color.light_pink));
                }

                if (this.selected) {
                    paint.setColor(getResources().getColor(R.color.light_yellow));
                    if (pos == i) {
                        paint.setColor(getResources().getColor(R.color.light_orange));
                    }
                }


                canvas.drawRect(w * i + 3, 3, (w * i) + w - 1, h - 1, paint);
                rectData.add(new Rect(w * i + 3, 3, (w * i) + w - 1, h - 1));
                // Text is two thirds of the height; for h = 60 the size is 40.
                paint.setTextSize((h - h / 3));
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setAntiAlias(true);
                // ascent is negative, so subtracting half of descent plus ascent from h/2 places
                // the baseline so the glyphs sit centred vertically in the cell.
                float textOffset = (paint.descent() + paint.ascent()) / 2;
                float heightT = h / 2 - textOffset;
                canvas.drawText(word.get("input").toUpperCase(Locale.getDefault()), (i * w + w / 2), heightT, paint);
            }
        } else {
            // With no data, 13 empty placeholder cells are drawn without text. Here the yellow
            // selected fill is applied after the orange current-cell fill, so it hides that fill.
            for (int i = 0; i < 13; i++) {
                paint.setColor(getResources().getColor(R.color.golden));
                paint.setStrokeWidth(3);
                canvas.drawRect(w * i, 0, (w * i) + w, h, paint);
                paint.setColor(Color.WHITE);
                if (pos == i) {
                    paint.setColor(getResources().getColor(R.color.light_orange));
                }

                if (this.isSelected()) {
                    paint.setColor(getResources().getColor(R.color.light_yellow));
                }


                canvas.drawRect(w * i + 1, 1, (w * i) + w - 1, h - 1, paint);
                rectData.add(new Rect(w * i + 1, 1, (w * i) + w - 1, h - 1));
                paint.setTextSize(h - h / 2);
                paint.setColor(Color.BLACK);
            }

        }
        super.onDraw(canvas);
    }

}
