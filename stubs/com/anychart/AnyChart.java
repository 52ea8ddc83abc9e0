// Stand-in for the AnyChart chart library (AnyChart-Android, not served), a renderer
// that draws its charts in a WebView with JavaScript. This stand-in only keeps what the app sets
// (series, colours, formats) and draws nothing beyond a plain view (AnyChartView).
package com.anychart;

import com.anychart.charts.Cartesian;

public final class AnyChart {

    private AnyChart() {
    }

    /** A cartesian chart meant for column series. */
    public static Cartesian column() {
        return new Cartesian();
    }
}
