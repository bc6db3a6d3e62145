/*
 * Bar chart built on MPAndroidChart's BarChart that draws monthly money values and reports taps
 * and drags to its own listeners. Callers first configure it with initChart for plain bars or
 * initStackedBarChart for stacked bars. They then pass a ChartModel to setChartData or
 * setChartDataWithLegend, or call setChartFailed to clear the chart and show a message. The
 * constructor installs one gesture listener through the parent's setter, and the overridden
 * setOnChartGestureListener discards every other listener. Through that listener, single taps
 * reach ChartHighlightListener and drags reach ChartTranslateListener. Both data setters turn each
 * year-month x value into a month abbreviation and show six x positions at a time.
 */
package com.zalmevio.columbus.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.chart.adapter.LegendGridViewAdapter;
import com.zalmevio.columbus.chart.formatter.DecimalValueFormatter;
import com.zalmevio.columbus.chart.formatter.YAxisMoneyFormatter;
import com.zalmevio.columbus.chart.model.ChartModel;
import com.zalmevio.columbus.chart.model.SeriesModel;
import com.zalmevio.columbus.util.ChartColors;
import com.zalmevio.columbus.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class QCBarChart extends BarChart {

    /**
     * Created by either init method. setChartDataWithLegend uses it whenever it is given a legend
     * grid.
     */
    LegendGridViewAdapter legendAdapter;

    private ChartTranslateListener translateListener;
    private ChartHighlightListener highlightListener;

    public QCBarChart(Context context) {
        this(context, null);
    }

    public QCBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QCBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls super because this class's own setter ignores every listener it receives.
        super.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                // A tap is reported only when a listener is set, the touch point resolves to a
                // highlight, and the entry found for that highlight sits at the same x index. The
                // listener's second argument then receives that x index.
                if (highlightListener != null) {
                    Highlight h = QCBarChart.this.getHighlightByTouchPoint(me.getX(), me.getY());
                    if (h != null) {
                        Entry entry = QCBarChart.this.getData().getEntryForHighlight(h);
                        if (entry != null && entry.getXIndex() == h.getXIndex()) {
                            highlightListener.onHighlight(entry, h.getXIndex(), h);
                        }
                    }
                }
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // Drag offsets are passed on unchanged, and only when a translate listener is set.
                if (translateListener != null) {
                    translateListener.onTranslate(me, dX, dY);
                }
            }
        });
    }

    /**
     * Setup for the plain bar layout. It turns drag on, turns scaling and double-tap zoom off,
     * hides the right axis, legend and description, and sets an empty no-data message.
     */
    public void initChart() {
        //定义适配器
        legendAdapter = new LegendGridViewAdapter();
        setDragEnabled(true);// 是否可以拖拽
        setScaleEnabled(false);// 是否可以缩放 x和y轴
        setTouchEnabled(true);
        setPinchZoom(false);// if disabled, scaling can be done on x- and y-axis separately
        setDrawValueAboveBar(false);
        setDrawBorders(false);// 是否添加边框
        setDrawGridBackground(false);// 是否显示表格颜色
        getAxisRight().setEnabled(false);
        setDoubleTapToZoomEnabled(false);
        getLegend().setEnabled(false);// 隐藏比例尺
        setDrawBarShadow(false);
        setNoDataText("");
        setDescription("");
        // This goes to the empty override below, so the gesture listener installed in the
        // constructor stays in place.
        setOnChartGestureListener(null);

        // 缺省字
        getPaint(Chart.PAINT_INFO).setColor(getResources().getColor(R.color.default_text_color));

        // 左边的Y 轴
        // 设置Y轴网格线颜色
        getAxisLeft().setGridColor(getResources().getColor(R.color.bar_chart_left_lien));
        getAxisLeft().setTextColor(getResources().getColor(R.color.bar_chart_left_text));
        getAxisLeft().setEnabled(true);
        getAxisLeft().setDrawAxisLine(false);

        // 底部的X 轴
        XAxis xAxis = getXAxis();
        xAxis.setDrawGridLines(false);// 是否显示X轴网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12);
        // Reserves no extra character gap between x labels; initStackedBarChart reserves 2.
        xAxis.setSpaceBetweenLabels(0);
    }

    /**
     * Draws one BarDataSet per series, all in the theme color, with series.yAxis[j] as the bar at
     * x index j. A null model or null xAxis returns without touching the chart. Each yAxis string
     * must parse as a float, or Float.valueOf throws. For example, 12 months and one series of 12
     * values give 12 bars.
     */
    public void setChartData(Context context,ChartModel chartModel) {
        if (chartModel == null || chartModel.xAxis == null) {
            return;
        }

        List<String> xAxisValues = new ArrayList<>();
        for (int index = 0; index < chartModel.xAxis.length; index++) {
            xAxisValues.add(DateUtils.getMonthAbbrFromYearMonth(chartModel.xAxis[index]));
        }
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        // series must be non-null here, because only the model and xAxis are checked above.
        for (int i = 0; i < chartModel.series.size(); i++) {
            SeriesModel series = chartModel.series.get(i);
            ArrayList<BarEntry> entries = new ArrayList<>();

            for (int j = 0; j < series.yAxis.length; j++) {
                entries.add(new BarEntry(Float.valueOf(series.yAxis[j]), j));
            }
            BarDataSet dataSet = new BarDataSet(entries, series.name);
            // 35 percent of each x slot is left empty as the gap between bars.
            dataSet.setBarSpacePercent(35.0f);
            dataSet.setColor(context.getResources().getColor(R.color.theme_color));
            dataSets.add(dataSet);
        }

        getAxisLeft().setValueFormatter(new YAxisMoneyFormatter());


        // create a data object with the datasets
        BarData data = new BarData(xAxisValues, dataSets);
        data.setHighlightEnabled(false);
        data.setDrawValues(false);
        data.setValueTextSize(12.0f);

        setData(data);
        // Recomputes the axis ranges from the new data before the visible range below is applied.
        notifyDataSetChanged();

        // Setting both the minimum and maximum to 6 fixes the window at six x positions. With 12
        // months half the bars show at once, and dragging reveals the rest.
        setVisibleXRange(6.0f, 6.0f);

        // Bars grow up from the axis over 1000 ms.
        animateY(1000);
    }

    /**
     * Builds a single stacked data set in which the bar at each x index holds every series' value
     * for that index as its segments. With 3 series and 12 months this gives 12 bars of 3 segments
     * each. Unlike setChartData, it does no null check on the model, xAxis or series. Segment
     * colors come from getChartColors, and the optional legend lists the series names in the same
     * order.
     */
    public void setChartDataWithLegend(Context context, ChartModel chartModel, GridView legendGridView, boolean isOpen, int rank) {
        List<SeriesModel> seriesData = chartModel.series;
        String[] xAxis = chartModel.xAxis;

        ArrayList<String> xValues = new ArrayList<>();
        for (int index = 0; index < xAxis.length; index++) {
            xValues.add(DateUtils.getMonthAbbrFromYearMonth(chartModel.xAxis[index]));
        }
        List<String> legendEntries = new ArrayList<>();
        for (int i = 0; i < seriesData.size(); i++) {
            legendEntries.add(seriesData.get(i).name);
        }

        ArrayList<BarEntry> yValues = new ArrayList<>();
        float[] vals;
        // Outer loop over x positions, inner loop over series. Each series therefore needs at
        // least xAxis.length values, or the lookup at index i fails.
        for (int i = 0; i < xAxis.length; i++) {
            vals = new float[seriesData.size()];
            for (int j = 0; j < seriesData.size(); j++) {
                vals[j] = Float.parseFloat(seriesData.get(j).yAxis[i]);
            }
            yValues.add(new BarEntry(vals, i));
        }

        BarDataSet set = new BarDataSet(yValues, "");
        // One color per series, in series order, so segment j and legend entry j share a color.
        set.setColors(getChartColors(seriesData.size(),isOpen,rank));
        set.setBarSpacePercent(35f);
        set.setValueTextSize(12f);
        set.setVisible(true);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(xValues, dataSets);
        data.setValueFormatter(new DecimalValueFormatter());
        data.setDrawValues(false);
        data.setHighlightEnabled(false);
        getAxisLeft().setValueFormatter(new YAxisMoneyFormatter());
        setData(data);
        notifyDataSetChanged();
        setVisibleXRange(6.0f, 6.0f);
        animateY(1000);

        // When a grid is given, it shows the series names using the same isOpen and rank that
        // picked the colors. legendAdapter must already exist from an init method at this point.
        if (legendGridView != null) {
            legendAdapter.setData(context, legendEntries, null, isOpen, rank);
            legendGridView.setAdapter(legendAdapter);
        }
    }
    /**
     * Picks one color per series, from ChartColors.reversedColors when isOpen is true and from
     * ChartColors.colors otherwise. With several series, series i takes palette entry i modulo the
     * palette length, so with a palette of 5 series 5 reuses the color of series 0. With one
     * series, rank picks the entry directly and must fall within the palette.
     */
    public int[] getChartColors(int seriesSize, boolean isOpen, int rank){
        int[] colors = new int[seriesSize];
        for (int i = 0; i < seriesSize; i++) {
            if (isOpen) {
                if (seriesSize == 1) {
                    colors[i] = ChartColors.reversedColors[rank];
                } else {
                    colors[i] = ChartColors.reversedColors[i % ChartColors.reversedColors.length];
                }
            } else {
                if (seriesSize == 1) {
                    colors[i] = ChartColors.colors[rank];
                } else {
                    colors[i] = ChartColors.colors[i % ChartColors.colors.length];
                }
            }
        }
        return colors;
    }

    /**
     * Setup for the stacked layout. It matches initChart except that values are placed above bars,
     * x labels keep a 2-character gap, and font size is set as a float.
     */
    public void initStackedBarChart() {
        legendAdapter = new LegendGridViewAdapter();
        setDrawBarShadow(false);
        setDrawValueAboveBar(true);

        setDescription("");
        setDrawGridBackground(false);
        setNoDataText("");
        setDoubleTapToZoomEnabled(false);
        setTouchEnabled(false);
        // 隐藏比例尺
        getLegend().setEnabled(false);

        // 缺省字
        getPaint(Chart.PAINT_INFO).setColor(getResources().getColor(R.color.default_text_color));

        // This call comes after the setTouchEnabled(false) above, so touch ends up enabled.
        setTouchEnabled(true);
        setPinchZoom(false);// if disabled, scaling can be done on x- and y-axis separately
        setDragEnabled(true);
        setScaleEnabled(false);// 设置缩放

        // 左边的Y 轴
        // 设置Y轴网格线颜色
        getAxisLeft().setGridColor(getResources().getColor(R.color.bar_chart_left_lien));
        getAxisLeft().setTextColor(getResources().getColor(R.color.bar_chart_left_text));
        getAxisLeft().setEnabled(true);
        getAxisLeft().setDrawAxisLine(false);

        // 底部的X 轴
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);// 是否显示X轴网格线
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setTextSize(12f);

        getAxisRight().setEnabled(false);
    }

    /**
     * clear drops the current data, so the chart draws failInfo as its no-data message once
     * invalidate has requested a redraw.
     */
    public void setChartFailed(String failInfo) {
        clear();
        setNoDataText(failInfo);
        invalidate();
    }

    // the gesture listener is installed in the constructor; outside listeners are ignored
    @Override
    public final void setOnChartGestureListener(OnChartGestureListener l) {
    }

    /**
     * A null listener turns off tap reporting.
     */
    public void setOnChartHighlightListener(ChartHighlightListener l) {
        this.highlightListener = l;
    }

    /**
     * A null listener turns off drag reporting.
     */
    public void setOnChartTranslateListener(ChartTranslateListener l) {
        this.translateListener = l;
    }

    /**
     * Receives the raw drag offsets from each translate gesture.
     */
    public interface ChartTranslateListener {
        void onTranslate(MotionEvent me, float dX, float dY);
    }

    /**
     * Receives the tapped entry, that entry's x index in the dataSetIndex parameter, and the
     * highlight.
     */
    public interface ChartHighlightListener {
        void onHighlight(Entry e, int dataSetIndex, Highlight h);
    }
}
