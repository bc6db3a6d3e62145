/*
 * Draws a single calendar day cell in three layers: a circle behind the day for the selected or
 * today state, the day number centered in the cell, and an optional dot below the number. The
 * owner calls setDate, setState and setMarkVisible, and onDraw reads those values each time it
 * runs. One Paint is shared by the background and the dot, so each draw step sets its own style
 * and color before it draws.
 */
package com.zalmevio.columbus.schedule.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.calendar.CalendarDay;
import com.zalmevio.widget.calendar.DayState;

/**
 *
 * 日历里的每个日期节点
 *
 */
public class CalendarDayView extends View {
    /**
     * Defaults to no dot and the NORMAL state until the setters are called.
     */
    private boolean markVisible = false;
    private int markColor, selectedBgColor;
    private DayState state = DayState.NORMAL;
    private CalendarDay date;
    private TextPaint textPaint;
    private Paint paint;

    private int normalColor; // 普通日期字体颜色
    private int weekendColor; // 周末日期字体颜色
    private int selectedTextColor; // 选中与颜色
    private int todayTextColor; // 高亮今天的字体颜色
    private int disabledColor; // 禁用日期的颜色

    public CalendarDayView(Context context) {
        this(context, null);
    }

    public CalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * SELECTED draws a filled circle and TODAY draws a ring with a stroke of dpToPx(1). Both use
     * radius dpToPx(18) at the cell center, and every other state draws no background.
     */
    private void drawBackground(Canvas canvas) {

        if (state == DayState.SELECTED) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(selectedBgColor);
            canvas.drawCircle(canvas.getWidth() / 2,
                    canvas.getHeight() / 2, ScreenUtils.dpToPx(getContext(), 18), paint);
        } else if (state == DayState.TODAY) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(selectedBgColor);
            paint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 1));
            canvas.drawCircle(canvas.getWidth() / 2,
                    canvas.getHeight() / 2, ScreenUtils.dpToPx(getContext(), 18), paint);
        }


    }

    private void drawDayText(Canvas canvas) {
        switch (state) {
            case DISABLE:
                textPaint.setColor(disabledColor);
                break;
            case SELECTED:
                textPaint.setColor(selectedTextColor);
                break;
            case TODAY:
                textPaint.setColor(todayTextColor);
                break;
            case WEEKEND:
                textPaint.setColor(weekendColor);
                break;
            default:
                textPaint.setColor(normalColor);
                break;
        }
        // Centers the text vertically. With height 100, ascent -40 and descent 10, the baseline is
        // 50 - (-30/2) = 65, so the glyphs span 25 to 75 around the center.
        int baseline = (int) (canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2));
        // date must be set before the first draw, because getDay is called on it here.
        canvas.drawText(date.getDay() + "", canvas.getWidth() / 2,
                baseline, textPaint);
    }

    private void drawMarkDot(Canvas canvas) {
        // The dot is drawn only for the NORMAL and WEEKEND states, so a selected, today or
        // disabled day never shows one.
        if (state == DayState.NORMAL || state == DayState.WEEKEND) {
            //绘制日期下面的小圆点
            if (markVisible) {
                int markX = canvas.getWidth() / 2;
                // Places the dot below the text box. With height 100, ascent -40 and descent 10
                // this gives 50 + 25 + dpToPx(4).
                int markY = (int) (canvas.getHeight() / 2 + (textPaint.descent() - textPaint.ascent()) / 2 +
                        ScreenUtils.dpToPx(getContext(), 4));
                int markRadius = ScreenUtils.dpToPx(getContext(), 3);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(markColor);
                canvas.drawCircle(markX, markY, markRadius, paint);
            }
        }
    }

    /**
     * Called from the constructor. Align.CENTER makes the x passed to drawText the horizontal
     * center, which drawDayText relies on.
     */
    public void initPaints() {
        Resources res = getResources();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtils.dpToPx(getContext(), 18));

        selectedBgColor = res.getColor(R.color.blue_1);
        markColor = res.getColor(R.color.orange_3);

        normalColor = res.getColor(R.color.black_1);
        disabledColor = res.getColor(R.color.black_5);

        selectedTextColor = res.getColor(R.color.white);
        todayTextColor = res.getColor(R.color.blue_1);
        weekendColor = res.getColor(R.color.black_2);
    }

    /**
     * 设置日期状态
     *
     * @param state
     */
    public void setState(DayState state) {
        // Does not call invalidate, so the new state appears on the next draw requested elsewhere;
        // setMarkVisible behaves the same way.
        this.state = state;
    }


    /**
     * 设置圆点标记
     *
     * @param markable
     */
    public void setMarkVisible(boolean markable) {
        this.markVisible = markable;
    }

    public CalendarDay getDate() {
        return date;
    }

    /**
     * Implement this to do your drawing.
     *
     * @param canvas the canvas on which the background will be drawn
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawDayText(canvas);
        drawMarkDot(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for dpToPx(50) in both directions. resolveSizeAndState returns that value unless
        // the spec is EXACTLY or an AT_MOST bound smaller than it, so an unconstrained cell is
        // square.
        int height = ScreenUtils.dpToPx(getContext(), 50);
        setMeasuredDimension(resolveSizeAndState(height, widthMeasureSpec, 0), resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    public void setDate(CalendarDay date) {
        this.date = date;
    }
}
