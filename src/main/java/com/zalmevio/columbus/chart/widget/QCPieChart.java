/*
 * Renders the first series of a ChartModel as a pie chart, with a total in the center, and fills
 * an optional GridView legend with the x-axis labels and their ratio strings. initChart must run
 * once before loadData, because it sets the fixed look of the chart and creates the legend adapter
 * that loadData hands to the grid. On incomplete input loadData leaves the chart untouched;
 * otherwise it replaces the data, the center text and the legend. setChartFailed clears the data
 * and shows a message in its place.
 */
package com.zalmevio.columbus.chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.GridView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.chart.adapter.LegendGridViewAdapter;
import com.zalmevio.columbus.chart.model.ChartModel;
import com.zalmevio.columbus.chart.model.SeriesModel;
import com.zalmevio.columbus.util.ChartColors;
import com.zalmevio.columbus.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class QCPieChart extends PieChart {

    /**
     * Created in initChart and null until then, so calling loadData with a non-null GridView needs
     * initChart to have run first.
     */
    LegendGridViewAdapter legendAdapter;

    public QCPieChart(Context context) {
        super(context);
    }

    public QCPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initChart() {
        // 图例适配器
        legendAdapter = new LegendGridViewAdapter();
        // 表格视觉配置
        setRotationAngle(0);
        setRotationEnabled(false);
        setUsePercentValues(false);
        setHoleColorTransparent(true);
        setDrawSliceText(false);
        getLegend().setEnabled(false);
        setNoDataText("");
        setTouchEnabled(false);
        setDescription("");
        getPaint(7).setColor(getResources().getColor(
                R.color.default_text_color));
    }

    public void loadData(Context context, GridView gridView,
            ChartModel chartModel) {
        loadData(context, gridView, chartModel, false);
    }

    public void loadData(Context context, GridView gridView,
            ChartModel chartModel, boolean isNative) {
        // Incomplete input returns without touching the chart, so whatever was drawn before stays
        // visible.
        if (chartModel == null || chartModel.xAxis == null
                || chartModel.series == null || chartModel.series.isEmpty()) {
            return;
        }
        SeriesModel seriesModel = chartModel.series.get(0);
        if (seriesModel == null || seriesModel.yRatio == null) {
            return;
        }

        List<String> mRatioList = new ArrayList<String>();
        List<String> xAxis = new ArrayList<String>();
        // The loop walks xAxis, not yRatio, so yRatio must hold at least as many items as xAxis;
        // label i and ratio i stay paired for the legend.
        for (int i = 0; i < chartModel.xAxis.length; i++) {
            xAxis.add(chartModel.xAxis[i]);
            mRatioList.add(seriesModel.yRatio[i]);
        }

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < seriesModel.yAxis.length; i++) {
            Float f = Float.valueOf(seriesModel.yAxis[i]);
            // The loop index becomes the entry's x-index, which pairs each value with xAxis[i]
            // once PieData joins the labels with the set.
            entries.add(new Entry(f.floatValue(), i));
        }

        PieDataSet dataSet = new PieDataSet(entries, seriesModel.name);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // The same isNative flag is also passed to the legend adapter below, so one switch chooses
        // both the slice palette and the legend call.
        if (isNative) {
            dataSet.setColors(ChartColors.reversedColors);
        } else {
            dataSet.setColors(ChartColors.colors);
        }

        PieData data = new PieData(xAxis, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);

        dataSet.setDrawValues(false);
        // This replaces the 3f slice space set above, so slices are drawn with no gap between
        // them.
        dataSet.setSliceSpace(0f);

        setData(data);

        // A zero total shows the no-data string; otherwise the center shows two lines, the total
        // label and then the currency unit followed by the compactly formatted total.
        if (chartModel.total == 0) {
            setCenterText(getResources().getString(R.string.no_data));
        } else {
            setCenterText(getResources().getString(R.string.chart_total)
                    + "\r\n"
                    + getResources().getString(R.string.chart_currency_unit)
                    + NumberFormatUtils.formatCompact(chartModel.total));
        }

        setCenterTextColor(context.getResources().getColor(
                R.color.default_text_color));
        setCenterTextSize(14f);
        // Clears any slice highlight left from earlier data before the 1000 ms animation on each
        // axis.
        highlightValues(null);
        notifyDataSetChanged();
        animateXY(1000, 1000);

        if (gridView != null) {
            legendAdapter.setData(context, xAxis, mRatioList, isNative, 0);
            gridView.setAdapter(legendAdapter);
        }
    }

    /**
     * 无数据时候显示文字
     * 
     * @param showText
     */
    public void setChartFailed(String showText) {
        clear();
        setNoDataText(showText);
        invalidate();
    }

}
