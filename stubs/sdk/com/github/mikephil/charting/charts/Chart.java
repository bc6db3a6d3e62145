/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. The base of the chart views:
 * keeps the data, texts, legend, viewport and animation, and turns touches into gesture-listener
 * calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain View holding chart data. Without data it draws its "no data" text in the middle;
 * with data the subclass draws the chart, then the description (bottom right) and, when enabled,
 * the legend (bottom left). Values grow in with {@link #animateY} / {@link #animateXY}.
 * Touches, when enabled and there is data, are reported to the gesture listener: start and end of
 * each touch, single and double tap, long press, fling, and each drag step that the subclass turns
 * into a scroll (translate).
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    /** Key of the paint used for the "no data" text. */
    public static final int PAINT_INFO = 7;

    protected T data;
    protected Highlight[] highlighted;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Legend legend = new Legend();
    /** Animation progress (0 to 1) along x (pie sweep) and y (bar height). */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final float density;

    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty in this stub, so a chart without data shows nothing until a text is set; the
     * library's default no-data text is "No chart data available."
     */
    private String noDataText = "";
    /**
     * Starts empty in this stub, so no description is drawn unless one is set; the library starts
     * with the text "Description" drawn in the corner.
     */
    private String description = "";
    private boolean touchEnabled = true;
    private OnChartGestureListener gestureListener;
    private ValueAnimator animator;

    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private float lastTouchX, lastTouchY, downX, downY;
    private boolean dragging;

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12f * density);
        descPaint.setColor(Color.BLACK);
        descPaint.setTextAlign(Paint.Align.RIGHT);
        descPaint.setTextSize(9f * density);
        legendPaint.setTextSize(10f * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartGesture.SINGLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartGesture.DOUBLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartGesture.LONG_PRESS;
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastGesture = ChartGesture.FLING;
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    /** Sets the data (null clears it) and redraws. */
    public void setData(T data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /** Re-reads the data after it changed (value range, layout) and redraws. */
    public void notifyDataSetChanged() {
        calculateOffsets();
        invalidate();
    }

    /** Drops the data; the "no data" text shows again. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Number of entries over all data sets. */
    public int getValueCount() {
        return data == null ? 0 : data.getYValCount();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    /** The paint for the given key ({@link #PAINT_INFO}), or null. */
    public Paint getPaint(int which) {
        // Only PAINT_INFO gives a paint in this stub and every other key gives null, while the
        // library also hands out paints for other keys, such as its description paint under
        // PAINT_DESCRIPTION.
        return which == PAINT_INFO ? infoPaint : null;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    /** Marks entries as highlighted (drawn set off); null removes every highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    protected boolean isHighlighted(int xIndex, int dataSetIndex) {
        if (highlighted == null || data == null || !data.isHighlightEnabled()) {
            return false;
        }
        for (Highlight h : highlighted) {
            if (h != null && h.getXIndex() == xIndex && h.getDataSetIndex() == dataSetIndex) {
                return true;
            }
        }
        return false;
    }

    /** Lets the values grow from zero to full height in the given time. */
    public void animateY(int durationMillis) {
        startAnimation(0, durationMillis);
    }

    /** Lets the values grow in along both x and y in the given times. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        startAnimation(durationMillisX, durationMillisY);
    }

    private void startAnimation(final int durationX, final int durationY) {
        if (animator != null) {
            animator.cancel();
        }
        final int duration = Math.max(durationX, durationY);
        if (duration <= 0) {
            phaseX = 1f;
            phaseY = 1f;
            invalidate();
            return;
        }
        phaseX = durationX > 0 ? 0f : 1f;
        phaseY = durationY > 0 ? 0f : 1f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float elapsed = animation.getAnimatedFraction() * duration;
                phaseX = durationX > 0 ? Math.min(1f, elapsed / durationX) : 1f;
                phaseY = durationY > 0 ? Math.min(1f, elapsed / durationY) : 1f;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phaseX = 1f;
        phaseY = 1f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateOffsets();
    }

    /** Places the content rectangle of the viewport for the current size and data. */
    protected abstract void calculateOffsets();

    /** Draws the chart itself; called only with data. */
    protected abstract void drawChart(Canvas canvas);

    /** The legend's names and colours, one pair per legend item. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** Height the legend takes at the bottom, 0 when it is off. */
    protected float legendHeight() {
        return legend.isEnabled() ? legendPaint.getTextSize() * 1.8f : 0f;
    }

    /**
     * A drag step of dX / dY pixels, the touch now at (x, y); returns whether the chart moved,
     * which is then reported as a translate.
     */
    protected boolean onDrag(float x, float y, float dX, float dY) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getYValCount() == 0) {
            if (!TextUtils.isEmpty(noDataText)) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        drawChart(canvas);
        if (!TextUtils.isEmpty(description)) {
            canvas.drawText(description, getWidth() - getPaddingRight() - 4f * density,
                    getHeight() - getPaddingBottom() - legendHeight() - 4f * density, descPaint);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    private void drawLegend(Canvas canvas) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        float size = legendPaint.getTextSize();
        float x = getPaddingLeft() + 4f * density;
        float baseline = getHeight() - getPaddingBottom() - size * 0.5f;
        for (int i = 0; i < labels.size(); i++) {
            legendPaint.setColor(colors.get(i));
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, legendPaint);
            x += size * 1.2f;
            legendPaint.setColor(Color.BLACK);
            String label = labels.get(i) == null ? "" : labels.get(i);
            canvas.drawText(label, x, baseline, legendPaint);
            x += legendPaint.measureText(label) + size;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastTouchX = event.getX();
                downY = lastTouchY = event.getY();
                dragging = false;
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, lastGesture);
                }
                lastGesture = ChartGesture.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastGesture = ChartGesture.DRAG;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    float dX = event.getX() - lastTouchX;
                    float dY = event.getY() - lastTouchY;
                    if (onDrag(event.getX(), event.getY(), dX, dY)) {
                        invalidate();
                        if (gestureListener != null) {
                            gestureListener.onChartTranslate(event, dX, dY);
                        }
                    }
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, lastGesture);
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
