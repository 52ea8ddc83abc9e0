// Stand-in for the AnyChart chart library (AnyChart-Android, not served), a renderer
// that draws its charts in a WebView with JavaScript. This stand-in only keeps what the app sets
// and draws nothing beyond a plain view (AnyChartView). A linear value scale; null bounds follow
// the data.
package com.anychart.scales;

public class Linear {

    public Number minimum;

    public void minimum(Number minimum) {
        this.minimum = minimum;
    }
}
