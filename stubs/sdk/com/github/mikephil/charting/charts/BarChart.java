/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. A bar chart drawn with
 * Canvas.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Bars over x categories: one slot per x label, the data sets side by side in each slot, a
 * stacked entry drawn as its values on top of each other (stack colour i = the set's colour i).
 * The left y axis (and the right one, if enabled) shows about six rounded values with grid lines.
 * When there are more categories than the visible x range, the bars are stretched so that range
 * fills the width, and dragging scrolls them. Zooming (scale, pinch, double-tap zoom) is not drawn:
 * those settings are only kept.
 */
public class BarChart extends Chart<BarData> {

    private static final int LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom = false;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawValueAboveBar = true;
    private boolean drawBorders = false;
    private boolean drawGridBackground = true;
    private boolean drawBarShadow = false;
    private float visibleXRangeMin = 0f;
    private float visibleXRangeMax = Float.MAX_VALUE;

    /** Rounded y range and the step between labels. */
    private float axisMin = 0f;
    private float axisMax = 1f;
    private float axisStep = 1f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultValueFormat = new DecimalFormat("###,###,###,##0.0");
    private final RectF rect = new RectF();

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /**
     * Shows at least minXRange and at most maxXRange categories across the width; more categories
     * are reached by dragging.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMin = minXRange;
        visibleXRangeMax = maxXRange;
        updateScale();
        invalidate();
    }

    /** The category and data set under a touch point, or null outside the bars' slots. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null || data.getXValCount() == 0) {
            return null;
        }
        RectF content = viewPortHandler.getContentRect();
        if (x < content.left || x > content.right) {
            return null;
        }
        float slot = slotWidth();
        if (slot <= 0f) {
            return null;
        }
        float pos = (x - content.left - viewPortHandler.getTransX()) / slot;
        int xIndex = (int) Math.floor(pos);
        if (xIndex < 0 || xIndex >= data.getXValCount()) {
            return null;
        }
        int setCount = Math.max(1, data.getDataSets().size());
        float space = data.getDataSets().isEmpty() ? 0f : data.getDataSets().get(0).getBarSpace();
        float barFraction = (1f - space) / setCount;
        int dataSetIndex = barFraction <= 0f ? 0
                : (int) Math.floor((pos - xIndex - space / 2f) / barFraction);
        dataSetIndex = Math.max(0, Math.min(setCount - 1, dataSetIndex));
        // The highlight carries no stack index here, so a touch on a stacked bar marks the whole
        // bar, while MPAndroidChart's bar highlighter also finds the touched stack segment.
        return new Highlight(xIndex, dataSetIndex);
    }

    @Override
    public void notifyDataSetChanged() {
        calcMinMax();
        updateScale();
        super.notifyDataSetChanged();
    }

    private void updateScale() {
        int count = data == null ? 0 : data.getXValCount();
        float scale = 1f;
        if (count > 0 && visibleXRangeMax > 0f) {
            scale = Math.max(1f, count / visibleXRangeMax);
            if (visibleXRangeMin > 0f) {
                scale = Math.min(scale, Math.max(1f, count / visibleXRangeMin));
            }
        }
        viewPortHandler.setScaleX(scale);
    }

    /** The y range over all bars (stacks summed per sign), widened to rounded label steps. */
    private void calcMinMax() {
        float min = 0f;
        float max = 0f;
        if (data != null) {
            for (BarDataSet set : data.getDataSets()) {
                for (BarEntry entry : set.getYVals()) {
                    float positive = 0f;
                    float negative = 0f;
                    if (entry.getVals() != null) {
                        for (float v : entry.getVals()) {
                            if (v >= 0f) {
                                positive += v;
                            } else {
                                negative += v;
                            }
                        }
                    } else if (entry.getVal() >= 0f) {
                        positive = entry.getVal();
                    } else {
                        negative = entry.getVal();
                    }
                    max = Math.max(max, positive);
                    min = Math.min(min, negative);
                }
            }
        }
        if (max - min <= 0f) {
            max = min + 1f;
        }
        // room above the highest bar, as labels usually round up anyway
        max += (max - min) * 0.1f;
        axisStep = niceStep((max - min) / (LABEL_COUNT - 1));
        axisMin = (float) (Math.floor(min / axisStep) * axisStep);
        axisMax = (float) (Math.ceil(max / axisStep) * axisStep);
    }

    private static float niceStep(float raw) {
        if (raw <= 0f || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double step;
        if (residual > 5) {
            step = 10 * magnitude;
        } else if (residual > 2) {
            step = 5 * magnitude;
        } else if (residual > 1) {
            step = 2 * magnitude;
        } else {
            step = magnitude;
        }
        return (float) step;
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        labelPaint.setTextSize(axis.getTextSize() * density);
        float width = 0f;
        for (float v = axisMin; v <= axisMax + axisStep / 2f; v += axisStep) {
            width = Math.max(width, labelPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width + 6f * density;
    }

    @Override
    protected void calculateOffsets() {
        float xLabelHeight = xAxis.getTextSize() * density * 1.6f;
        float valueRoom = drawValueAboveBar ? 12f * density : 0f;
        viewPortHandler.setContentRect(
                getPaddingLeft() + Math.max(4f * density, yLabelWidth(axisLeft)),
                getPaddingTop() + 6f * density + valueRoom,
                getWidth() - getPaddingRight() - Math.max(4f * density, yLabelWidth(axisRight)),
                getHeight() - getPaddingBottom() - xLabelHeight - legendHeight());
    }

    private float slotWidth() {
        int count = data == null ? 0 : data.getXValCount();
        return count == 0 ? 0f : viewPortHandler.contentWidth() * viewPortHandler.getScaleX() / count;
    }

    private float yToPixel(float value) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (value - axisMin) / (axisMax - axisMin) * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        if (content.width() <= 0f || content.height() <= 0f) {
            calculateOffsets();
        }
        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, linePaint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);

        float slot = slotWidth();
        List<String> xVals = data.getXVals();
        float left = content.left + viewPortHandler.getTransX();

        canvas.save();
        canvas.clipRect(content.left, content.top - 14f * density, content.right, content.bottom);
        List<BarDataSet> sets = data.getDataSets();
        int setCount = Math.max(1, sets.size());
        float zero = yToPixel(Math.max(axisMin, Math.min(axisMax, 0f)));
        for (int k = 0; k < sets.size(); k++) {
            BarDataSet set = sets.get(k);
            if (!set.isVisible()) {
                continue;
            }
            float space = slot * set.getBarSpace();
            float barWidth = (slot - space) / setCount;
            valuePaint.setTextSize(set.getValueTextSize() * density);
            valuePaint.setColor(set.getValueTextColor());
            for (int j = 0; j < set.getYVals().size(); j++) {
                BarEntry entry = set.getYVals().get(j);
                float barLeft = left + entry.getXIndex() * slot + space / 2f + k * barWidth;
                float barRight = barLeft + barWidth;
                if (barRight < content.left || barLeft > content.right) {
                    continue;
                }
                if (drawBarShadow) {
                    barPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(barLeft, content.top, barRight, content.bottom, barPaint);
                }
                float[] vals = entry.getVals();
                if (vals == null) {
                    barPaint.setColor(set.getColor(j));
                    drawBar(canvas, barLeft, barRight, zero, yToPixel(entry.getVal() * phaseY));
                } else {
                    float positive = 0f;
                    float negative = 0f;
                    for (int s = 0; s < vals.length; s++) {
                        float v = vals[s] * phaseY;
                        barPaint.setColor(set.getColor(s));
                        if (v >= 0f) {
                            drawBar(canvas, barLeft, barRight, yToPixel(positive), yToPixel(positive + v));
                            positive += v;
                        } else {
                            drawBar(canvas, barLeft, barRight, yToPixel(negative), yToPixel(negative + v));
                            negative += v;
                        }
                    }
                }
                if (isHighlighted(entry.getXIndex(), k)) {
                    barPaint.setColor(Color.argb(120, 0, 0, 0));
                    drawBar(canvas, barLeft, barRight, zero, yToPixel(entry.getVal() * phaseY));
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, k, entry, (barLeft + barRight) / 2f);
                }
            }
        }
        canvas.restore();

        drawXAxis(canvas, xVals, left, slot);
        if (drawBorders) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(Color.BLACK);
            canvas.drawRect(content, linePaint);
        }
    }

    private void drawBar(Canvas canvas, float left, float right, float y1, float y2) {
        rect.set(left, Math.min(y1, y2), right, Math.max(y1, y2));
        canvas.drawRect(rect, barPaint);
    }

    private void drawValue(Canvas canvas, BarDataSet set, int dataSetIndex, BarEntry entry, float x) {
        ValueFormatter formatter = set.getValueFormatter();
        float value = entry.getVal();
        String text = formatter != null
                ? formatter.getFormattedValue(value, entry, dataSetIndex, viewPortHandler)
                : defaultValueFormat.format(value);
        float top = yToPixel(value * phaseY);
        float offset = 4f * density;
        float y = drawValueAboveBar == value >= 0f
                ? top - offset
                : top + offset + valuePaint.getTextSize();
        canvas.drawText(text, x, y, valuePaint);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        labelPaint.setTextSize(axis.getTextSize() * density);
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        float labelX = leftSide ? content.left - 4f * density : content.right + 4f * density;
        for (float v = axisMin; v <= axisMax + axisStep / 2f; v += axisStep) {
            float y = yToPixel(v);
            // Grid lines are drawn for every enabled y axis in this stub, while MPAndroidChart
            // leaves them out when the axis has its grid lines turned off.
            linePaint.setColor(axis.getGridColor());
            canvas.drawLine(content.left, y, content.right, y, linePaint);
            canvas.drawText(axis.getFormattedLabel(v), labelX, y + labelPaint.getTextSize() / 3f, labelPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setColor(Color.GRAY);
            float x = leftSide ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, linePaint);
        }
    }

    private void drawXAxis(Canvas canvas, List<String> xVals, float left, float slot) {
        RectF content = viewPortHandler.getContentRect();
        labelPaint.setTextSize(xAxis.getTextSize() * density);
        // The x labels are always black in this stub, while MPAndroidChart draws them in the x
        // axis's own text colour, which is black only by default.
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);

        float widest = 0f;
        for (String label : xVals) {
            widest = Math.max(widest, labelPaint.measureText(label == null ? "" : label));
        }
        float needed = widest + xAxis.getSpaceBetweenLabels() * labelPaint.measureText("h");
        int modulus = slot <= 0f ? 1 : Math.max(1, (int) Math.ceil(needed / slot));
        // The x labels always sit below the content here, whereas MPAndroidChart places them by
        // the x axis's position, which is TOP unless the app sets another.
        float baseline = content.bottom + labelPaint.getTextSize() * 1.2f;
        for (int i = 0; i < xVals.size(); i += modulus) {
            float center = left + (i + 0.5f) * slot;
            if (center < content.left - 1f || center > content.right + 1f) {
                continue;
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(center, content.top, center, content.bottom, linePaint);
            }
            String label = xVals.get(i);
            canvas.drawText(label == null ? "" : label, center, baseline, labelPaint);
        }
    }

    @Override
    protected boolean onDrag(float x, float y, float dX, float dY) {
        // A drag scrolls only when there is more than fits the width.
        if (!dragEnabled || viewPortHandler.getScaleX() <= 1f) {
            return false;
        }
        viewPortHandler.translateX(dX);
        return true;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        // A stacked set gets a single legend entry in its first colour here, whereas
        // MPAndroidChart lists one entry per stack colour, named from the set's stack labels.
        for (BarDataSet set : data.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
    }
}
