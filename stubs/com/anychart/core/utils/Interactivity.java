// Stand-in for the AnyChart chart library (AnyChart-Android, not served), a renderer
// that draws its charts in a WebView with JavaScript. This stand-in only keeps what the app sets
// and draws nothing beyond a plain view (AnyChartView). What pointing at the chart highlights.
package com.anychart.core.utils;

import com.anychart.enums.HoverMode;

public class Interactivity {

    public HoverMode hoverMode;

    public void hoverMode(HoverMode hoverMode) {
        this.hoverMode = hoverMode;
    }
}
