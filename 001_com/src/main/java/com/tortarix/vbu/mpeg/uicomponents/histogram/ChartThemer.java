/*
 * Keeps each chart it is added to styled with the theme manager's current theme. A chart gets the
 * current theme as soon as it is added. The themer registers as a theme listener only while it
 * tracks at least one chart, then reapplies each new theme to every tracked chart. It paints
 * nothing.
 */
package com.tortarix.vbu.mpeg.uicomponents.histogram;

import com.tortarix.vbu.mpeg.client.theme.Themable;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.List;

public class ChartThemer extends ChartElement implements ThemeListener {
    private final List<ChartArea> charts;
    private final ThemeManager themeManager;

    public ChartThemer(ThemeManager themeManager) {
        super(Location.PLOT, "themer");
        // A list, so adding the same chart twice stores it twice, and each removal drops one
        // entry.
        this.charts = new LinkedList<>();
        this.themeManager = themeManager;
    }

    @Override
    public void paint(ChartArea area, Graphics2D graphics, Rectangle2D plotArea, Rectangle2D updateArea) {
    }

    @Override
    public void addedToChart(ChartArea area) {
        applyThemeToChart(this.themeManager.getCurrentTheme(), area);
        // Checked before adding, so the listener is registered only when the first chart arrives.
        boolean neededAdding = this.charts.isEmpty();
        if (this.charts.add(area) && neededAdding) {
            themeManager.addThemeListener(this);
        }
    }

    @Override
    public void removedFromChart(ChartArea area) {
        // The listener is unregistered only when removing leaves the list empty.
        if (this.charts.remove(area) && this.charts.isEmpty()) {
            themeManager.removeThemeListener(this);
        }
    }

    @Override
    public void themeChanged(Theme theme) {
        for (ChartArea area : charts) {
            applyThemeToChart(theme, area);
        }
    }

    protected void applyThemeToChart(Theme theme, ChartArea area) {
        // Charts that are not Themable stay tracked but receive no styling.
        if (area instanceof Themable) {
            ((Themable) area).applyTheme(theme);
        }
    }
}
