// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

/** The labels shown on a chart; each label is held once. */
public class JCChartLabelManager {
    private final JCChart chart;
    private final List<JCChartLabel> labels = new ArrayList<JCChartLabel>();

    public JCChartLabelManager(JCChart chart) {
        this.chart = chart;
    }

    public List<JCChartLabel> getChartLabels() {
        return labels;
    }

    public void addChartLabel(JCChartLabel label) {
        if (!labels.contains(label)) {
            labels.add(label);
        }
        chart.reset();
    }

    public void removeChartLabel(JCChartLabel label) {
        if (labels.remove(label)) {
            chart.reset();
        }
    }

    public void removeAllChartLabels() {
        labels.clear();
        chart.reset();
    }
}
