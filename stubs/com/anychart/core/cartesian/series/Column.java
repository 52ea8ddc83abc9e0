// Stand-in for the AnyChart chart library (AnyChart-Android, not served), a renderer
// that draws its charts in a WebView with JavaScript. This stand-in only keeps what the app sets
// and draws nothing beyond a plain view (AnyChartView). A column series: its points and colour.
package com.anychart.core.cartesian.series;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.ui.Tooltip;

import java.util.ArrayList;
import java.util.List;

public class Column {

    public final List<DataEntry> data;
    public String color;
    private final Tooltip tooltip = new Tooltip();

    public Column(List<DataEntry> data) {
        this.data = new ArrayList<>(data);
    }

    public void color(String color) {
        this.color = color;
    }

    public Tooltip tooltip() {
        return tooltip;
    }
}
