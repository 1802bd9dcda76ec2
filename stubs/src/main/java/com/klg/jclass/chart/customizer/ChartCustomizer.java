// Stand-in for the charting library's customizer (com.klg.jclass.chart.customizer), which cannot be
// had: only the members the project calls, written from its callers.
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/** Shows the settings of the chart it is given. */
public class ChartCustomizer {
    private Object object;

    public void setObject(Object object) {
        this.object = object;
    }

    /** Shows the chart's name and header in a message box (nothing when headless). */
    public void launch() {
        if (GraphicsEnvironment.isHeadless() || !(object instanceof JCChart)) {
            return;
        }
        JCChart chart = (JCChart) object;
        JOptionPane.showMessageDialog((Component) chart, chart.getClass().getName() + " " + chart.getHeader(), "Chart", JOptionPane.PLAIN_MESSAGE);
    }
}
