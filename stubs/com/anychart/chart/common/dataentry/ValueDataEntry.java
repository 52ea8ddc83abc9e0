// Stand-in for the AnyChart chart library (AnyChart-Android, not served), a renderer
// that draws its charts in a WebView with JavaScript. This stand-in only keeps what the app sets
// and draws nothing beyond a plain view (AnyChartView). A point: its x label and its value.
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {

    public final String x;
    public final Number value;

    public ValueDataEntry(String x, Number value) {
        this.x = x;
        this.value = value;
    }
}
