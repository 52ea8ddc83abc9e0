// Stand-in for the AnyChart chart library (AnyChart-Android, not served), a renderer
// that draws its charts in a WebView with JavaScript. This stand-in only keeps what the app sets
// and draws nothing beyond a plain view (AnyChartView). The settings every chart has.
package com.anychart.core;

import com.anychart.core.ui.ChartCredits;
import com.anychart.core.ui.Tooltip;
import com.anychart.core.utils.Interactivity;

public abstract class Chart {

    public boolean animation;
    private final ChartCredits credits = new ChartCredits();
    private final Tooltip tooltip = new Tooltip();
    private final Interactivity interactivity = new Interactivity();

    public void animation(Boolean enabled) {
        animation = enabled;
    }

    public ChartCredits credits() {
        return credits;
    }

    public Tooltip tooltip() {
        return tooltip;
    }

    public Interactivity interactivity() {
        return interactivity;
    }
}
