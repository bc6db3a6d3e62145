/*
 * Draws a rounded budget bar. First comes a full-width track, then either the whole bar in the
 * warning colour or a fill from the left in proportion to expense over budget. The amounts are
 * only stored by the setters, and onDraw reads them when refresh invalidates the view. The bar is
 * 8 dp tall unless the parent fixes the height.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalmevio.columbus.R;

/**
 * A horizontal bar showing how much of a budget is spent: the whole width is the budget, the
 * filled part from the left is the expense. When the expense exceeds the budget the bar is filled
 * completely in the warning colour. Set both amounts, then call refresh().
 */
public class BudgetBar extends View {

    private double totalBudget;
    private double expenseCount;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint usedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BudgetBar(Context context) {
        super(context);
        init();
    }

    public BudgetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BudgetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The three colours are read from resources once, when the view is built.
        trackPaint.setColor(getResources().getColor(R.color.category_false));
        usedPaint.setColor(getResources().getColor(R.color.theme_color));
        overPaint.setColor(getResources().getColor(R.color.red_2));
    }

    public void setTotalBudget(double totalBudget) {
        this.totalBudget = totalBudget;
    }

    public void setExpenseCount(double expenseCount) {
        this.expenseCount = expenseCount;
    }

    /**
     * Redraws the bar with the amounts set.
     */
    public void refresh() {
        invalidate();
    }

    /**
     * Whether the expense is above the budget; any expense on a budget of zero or less is.
     */
    private boolean isOverBudget() {
        // An expense of 0 on a budget of 0 is not over, so it draws only the track.
        return expenseCount > totalBudget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 8 dp rounded to the nearest pixel: 16.5 becomes 16 px at density 2. resolveSize lets an
        // exact or smaller parent limit win.
        int defaultHeight = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when padding leaves no area.
        if (right <= left || bottom <= top) {
            return;
        }
        // A radius of half the height gives the bar fully round ends.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        if (isOverBudget()) {
            canvas.drawRoundRect(rect, radius, radius, overPaint);
        } else if (expenseCount > 0) {
            float fraction = (float) (expenseCount / totalBudget);
            // The shared rect is narrowed here; rect.set at the start of the next draw restores
            // the full width.
            rect.right = left + (right - left) * fraction;
            canvas.drawRoundRect(rect, radius, radius, usedPaint);
        }
    }
}
