// Stand-in for the AnyChart chart library (AnyChart-Android, not served), a renderer
// that draws its charts in a WebView with JavaScript. This stand-in only keeps what the app sets
// and draws nothing beyond a plain view (AnyChartView). Whether the library's credit line shows.
package com.anychart.core.ui;

public class ChartCredits {

    public boolean enabled = true;

    public void enabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
