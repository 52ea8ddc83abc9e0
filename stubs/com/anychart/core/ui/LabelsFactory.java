// Stand-in for the AnyChart chart library (AnyChart-Android, not served), a renderer
// that draws its charts in a WebView with JavaScript. This stand-in only keeps what the app sets
// and draws nothing beyond a plain view (AnyChartView). How an axis writes its labels.
package com.anychart.core.ui;

public class LabelsFactory {

    public String format;

    public void format(String format) {
        this.format = format;
    }
}
