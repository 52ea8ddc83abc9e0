// Stand-in for the AnyChart chart library (AnyChart-Android, not served), a renderer
// that draws its charts in a WebView with JavaScript. This stand-in only keeps what the app sets
// and draws nothing beyond a plain view (AnyChartView). The value the app uses.
package com.anychart.enums;

public enum TooltipPositionMode {
    POINT
}
