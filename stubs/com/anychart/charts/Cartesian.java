// Stand-in for the AnyChart chart library (AnyChart-Android, not served), a renderer
// that draws its charts in a WebView with JavaScript. This stand-in only keeps what the app sets
// and draws nothing beyond a plain view (AnyChartView). A chart with x and y axes and its series.
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.Chart;
import com.anychart.core.cartesian.series.Column;

import java.util.ArrayList;
import java.util.List;

public class Cartesian extends Chart {

    public final List<Column> series = new ArrayList<>();
    private final com.anychart.scales.Linear yScale = new com.anychart.scales.Linear();
    private final List<com.anychart.core.axes.Linear> yAxes = new ArrayList<>();

    public Column column(List<DataEntry> data) {
        Column column = new Column(data);
        series.add(column);
        return column;
    }

    public com.anychart.scales.Linear yScale() {
        return yScale;
    }

    /** The y axis at that index, made when first asked for. */
    public com.anychart.core.axes.Linear yAxis(Number index) {
        int i = index.intValue();
        while (yAxes.size() <= i) {
            yAxes.add(new com.anychart.core.axes.Linear());
        }
        return yAxes.get(i);
    }
}
