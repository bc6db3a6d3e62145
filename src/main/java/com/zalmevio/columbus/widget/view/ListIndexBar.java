/*
 * A vertical index that draws one row per section label. A touch or drag maps its y coordinate to
 * a section and asks the SectionIndexer for the matching list position. The ListView then jumps
 * there and the listener is told the position; a release is reported separately. Row height is
 * recomputed in onLayout from the view height and section count, so both section setters request a
 * layout. setListView must be called before any touch; if no indexer was set, the list's adapter
 * must implement SectionIndexer.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.zalmevio.columbus.R;

public class ListIndexBar extends View {
    public interface OnSelectedListener {
        void onSectionSelected(int position);

        void onTouchReleased();
    }

    private SectionIndexer indexer = null;
    private int currentIndex;
    private String[] sections;
    /**
     * Default row height, used until a layout pass runs with sections present.
     */
    private int itemHeight = 25;
    private ListView listView;
    private OnSelectedListener selectedListener;

    public ListIndexBar(Context context) {
        this(context, null);
    }

    public ListIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sections != null) {
            // 绘制字母表索引
            Paint paint = new Paint();
            paint.setColor(getContext().getResources().getColor(R.color.theme_color));
            paint.setAntiAlias(true);
            // Text size is capped at 20 for rows taller than 25, floored at 5 for rows under 10,
            // and otherwise row height minus 5. Example: row 18 gives 13, row 8 gives 5, row 30
            // gives 20.
            if (itemHeight > 25) {
                paint.setTextSize(20);
            } else if (itemHeight - 5 < 5) {
                paint.setTextSize(5);
            } else {
                paint.setTextSize(itemHeight - 5);
            }
            paint.setTextAlign(Paint.Align.CENTER);

            float widthCenter = getMeasuredWidth() / 2;
            for (int i = 0; i < sections.length; i++) {
                String letter = String.valueOf(sections[i]);
                // Labels longer than two characters are cut to their first character; one- and
                // two-character labels are drawn whole.
                if (letter.length() > 2) {
                    letter = letter.substring(0, 1);
                }
                // The baseline sits at the bottom of each row: with itemHeight 20, label i is
                // drawn at y 20, 40, 60 and so on.
                canvas.drawText(letter, widthCenter, itemHeight + (i * itemHeight), paint);
            }

            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (sections != null && sections.length > 0) {
            // 10 px of the height is kept back before splitting. Example: height 530 with 26
            // sections gives (530 - 10) / 26 = 20.
            itemHeight = (bottom - top - 10) / sections.length;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        int y = (int) event.getY();
        // Integer division picks the row: y 105 with itemHeight 20 gives 5. The clamp below maps
        // drags past either end to the first or last section.
        int index = y / itemHeight;

        if (index >= sections.length) {
            index = sections.length - 1;
        } else if (index < 0) {
            index = 0;
        }

        // Updated for every action, including release.
        this.currentIndex = index;

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (indexer == null) {
                // Cast once and kept, so a later adapter change is not picked up unless
                // setSectionIndexer is called.
                indexer = (SectionIndexer) listView.getAdapter();
            }

            int position = indexer.getPositionForSection(index);
            // A position of -1 is treated as no match, and the list is left where it is.
            if (position != -1) {
                listView.setSelection(position);
                if (selectedListener != null) {
                    selectedListener.onSectionSelected(position);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (selectedListener != null) {
                selectedListener.onTouchReleased();
            }
        }

        // Consuming every event keeps the later move and up events coming to this view.
        return true;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOnSelectedListener(OnSelectedListener l) {
        this.selectedListener = l;
    }

    public void setSectionIndexer(SectionIndexer indexer) {
        this.indexer = indexer;
        // The cast needs the indexer's sections array to be a String[] instance.
        sections = (String[]) indexer.getSections();

        this.requestLayout();
    }

    public void setSections(String[] section) {
        this.sections = section;

        // An empty or null list hides the bar; a non-empty list later does not make it visible
        // again. As in setSectionIndexer, a layout pass recomputes the row height.
        if (sections == null || sections.length == 0) {
            setVisibility(View.GONE);
        }
        this.requestLayout();
    }
}
