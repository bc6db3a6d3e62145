/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. A pie (ring) chart drawn
 * with Canvas.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A ring of slices, one per entry, each as large as its share of the total, starting at the
 * rotation angle (degrees clockwise from 3 o'clock) and coloured with the set's colours in turn.
 * The hole in the middle is white, or left undrawn when set transparent, and shows the centre text
 * (lines split at line breaks). Slice names and values are drawn on the ring when enabled;
 * with percent values each value is its share of the total in percent. A highlighted slice moves out
 * by the set's selection shift. When rotation is enabled, dragging turns the pie.
 */
public class PieChart extends Chart<PieData> {

    /**
     * Fixed at half the radius in this stub. The library's hole also starts at 50 percent but can
     * be changed with setHoleRadius, and the library also draws a translucent circle around the
     * hole, which this stub never draws.
     */
    private static final float HOLE_RADIUS_PERCENT = 0.5f;

    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues = false;
    private boolean holeColorTransparent = false;
    private boolean drawSliceText = true;
    private String centerText;
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultValueFormat = new DecimalFormat("###,###,###,##0.0");
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        slicePaint.setStyle(Paint.Style.STROKE);
        holePaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRotationAngle(float angle) {
        // Java's remainder keeps the sign, so -90 stays -90 here, while the library normalizes the
        // stored angle into the range 0 to 360.
        rotationAngle = angle % 360f;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        holeColorTransparent = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setCenterText(String text) {
        centerText = text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    @Override
    protected void calculateOffsets() {
        PieDataSet set = data == null ? null : data.getDataSet();
        float shift = set == null ? 0f : set.getSelectionShift() * density;
        viewPortHandler.setContentRect(getPaddingLeft() + shift, getPaddingTop() + shift,
                getWidth() - getPaddingRight() - shift,
                getHeight() - getPaddingBottom() - shift - legendHeight());
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (Entry entry : set.getYVals()) {
            total += Math.abs(entry.getVal());
        }
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        if (content.width() <= 0f || content.height() <= 0f) {
            calculateOffsets();
        }
        float cx = content.centerX();
        float cy = content.centerY();
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (radius <= 0f) {
            return;
        }
        float holeRadius = radius * HOLE_RADIUS_PERCENT;
        PieDataSet set = data.getDataSet();
        float total = total(set);
        List<Entry> entries = set.getYVals();

        // slices are drawn as thick arcs, so the hole stays untouched
        float ringRadius = (radius + holeRadius) / 2f;
        slicePaint.setStrokeWidth(radius - holeRadius);
        float angle = rotationAngle;
        float phase = phaseX * phaseY;
        for (int j = 0; j < entries.size() && total > 0f; j++) {
            Entry entry = entries.get(j);
            float sweep = Math.abs(entry.getVal()) / total * 360f * phase;
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            float dx = 0f;
            float dy = 0f;
            if (isHighlighted(entry.getXIndex(), 0)) {
                float shift = set.getSelectionShift() * density;
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            oval.set(cx - ringRadius + dx, cy - ringRadius + dy, cx + ringRadius + dx, cy + ringRadius + dy);
            slicePaint.setColor(set.getColor(j));
            canvas.drawArc(oval, angle + space / 2f, sweep - space, false, slicePaint);
            drawSliceTexts(canvas, set, j, entry, total, cx + dx + (float) Math.cos(mid) * ringRadius,
                    cy + dy + (float) Math.sin(mid) * ringRadius);
            angle += sweep;
        }

        if (!holeColorTransparent) {
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }
        drawCenterText(canvas, cx, cy);
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, int index, Entry entry, float total,
            float x, float y) {
        float lineHeight = set.getValueTextSize() * density;
        textPaint.setTextSize(lineHeight);
        textPaint.setColor(set.getValueTextColor());
        List<String> xVals = data.getXVals();
        if (drawSliceText && entry.getXIndex() >= 0 && entry.getXIndex() < xVals.size()) {
            String name = xVals.get(entry.getXIndex());
            canvas.drawText(name == null ? "" : name, x, y, textPaint);
            y += lineHeight * 1.2f;
        }
        if (set.isDrawValuesEnabled()) {
            float value = usePercentValues && total > 0f ? entry.getVal() / total * 100f : entry.getVal();
            ValueFormatter formatter = set.getValueFormatter();
            String text = formatter != null
                    ? formatter.getFormattedValue(value, entry, 0, viewPortHandler)
                    : defaultValueFormat.format(value);
            canvas.drawText(text, x, y, textPaint);
        }
    }

    private void drawCenterText(Canvas canvas, float cx, float cy) {
        if (TextUtils.isEmpty(centerText)) {
            return;
        }
        textPaint.setTextSize(centerTextSize * density);
        textPaint.setColor(centerTextColor);
        String[] lines = centerText.replace("\r", "").split("\n");
        float lineHeight = textPaint.getTextSize() * 1.3f;
        float y = cy - lineHeight * (lines.length - 1) / 2f + textPaint.getTextSize() / 3f;
        for (String line : lines) {
            canvas.drawText(line, cx, y, textPaint);
            y += lineHeight;
        }
    }

    @Override
    protected boolean onDrag(float x, float y, float dX, float dY) {
        if (!rotationEnabled) {
            return false;
        }
        RectF content = viewPortHandler.getContentRect();
        double before = Math.atan2(y - dY - content.centerY(), x - dX - content.centerX());
        double after = Math.atan2(y - content.centerY(), x - content.centerX());
        rotationAngle = (rotationAngle + (float) Math.toDegrees(after - before)) % 360f;
        return true;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = data.getDataSet();
        List<String> xVals = data.getXVals();
        for (int j = 0; set != null && j < set.getYVals().size(); j++) {
            int xIndex = set.getYVals().get(j).getXIndex();
            labels.add(xIndex >= 0 && xIndex < xVals.size() ? xVals.get(xIndex) : "");
            colors.add(set.getColor(j));
        }
    }
}
