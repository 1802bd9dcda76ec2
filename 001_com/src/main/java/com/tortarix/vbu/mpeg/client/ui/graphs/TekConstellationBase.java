package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.Timer;

/**
 * Abstract base for constellation graphs. Plotted points fade over time through decayPoints(),
 * driven by each refresh and by a fallback timer. MER circle radii come from the current physical
 * interface's MER indicator and its graph limits.
 */
public abstract class TekConstellationBase extends TekGraph implements ActionListener, AnalysisModeChangeListener {
    /**
     * Persistence is kept in 1..255. MAX_PERSISTENCE also stands for the menu's non-numeric
     * maximum option, and getProportionColour divides by it, so changing it changes every point
     * colour.
     */
    protected static final int MIN_PERSISTENCE = 1;
    protected static final int MAX_PERSISTENCE = 255;
    protected static final int INITIAL_PERSISTENCE = 30;

    protected ConstellationBasePanel graphPane;
    protected int persistence;
    protected String persistenceName;
    protected String merName;
    protected boolean merCircles;
    // Use the merEnabled flag to disable measurements which don't contain MER limits.
    protected boolean merEnabled = true;
    private MultiTrendGraph merGraph; // the merGraph as known when the MER circle was last drawn
    protected Timer timer;
    protected boolean timerFired = false;
    private boolean isAnalysisPaused = false;

    /**
     * Constructs a TekConstellation object.
     * @param analysisSession The mpeg session information.
     * @param theGraph The graph this represents.
     * @param showMark <code>true</code> if the measurement status mark has to be shown.
     * @param theManager The manager object for this graph.
     * @param persistenceName resource key for persistence sub menu item.
     * @param timeMenuitem resource key for time sub menu item i.e. "Seconds".
     * @param merName resource key for MER item.
     */
    public TekConstellationBase(MpegSession analysisSession, Graph theGraph, boolean showMark, GraphManager theManager,
            String persistenceName, String timeMenuitem, String merName) {
        super(analysisSession, theGraph, showMark, true, theManager);

        this.persistenceName = persistenceName;
        this.merGraph = null;
        this.merName = merName;
        this.persistence = INITIAL_PERSISTENCE;
        // Without an analysis there is no listener, so the graph is treated as running and is
        // never paused.
        if (analysisSession.getAnalysis() != null) {
            AnalysisMode mode = analysisSession.getAnalysis().getAnalysisMode();
            mode.addAnalysisModeListener(this);

            // The pause state is read once here, because the listener only reports later changes.
            Object value = mode.getValue("PlayControl");
            if (value != null && value instanceof PlayControlStatus) {
                PlayControlStatus playStatus = (PlayControlStatus)value;
                if (playStatus.getState() == PlayControlStatus.State.PAUSE) {
                    isAnalysisPaused = true;
                }
            }
        }
        // Fallback decay for when refreshes stop arriving. refresh() restarts this timer, so it
        // fires 2 s after the last refresh and then every 1 s. It sets timerFired so the next
        // refresh skips its own decay.
        timer = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (TekConstellationBase.this.updating && !isAnalysisPaused) {
                    graphPane.decayPoints();
                    timerFired = true;
                }
            }
        });
        timer.setInitialDelay(2000);
    }

    /**
     * Indicates that the analysis mode control property has been changed.
     * This includes the play control property.
     *
     * @param source
     *            The interface with the analysis mode.
     * @param setting
     *            The name of the setting which has been changed.
     * @param oldMode
     *            The previous value of the setting.
     * @param newMode
     *            The new value of the setting.
     */
    @Override
    public void analysisModeChanged(AnalysisMode source, String setting, Object oldMode,
            Object newMode) {
        // newMode is cast without a check, so a PlayControl change must carry a PlayControlStatus.
        // Any state other than PAUSE clears the pause.
        if (setting.equals("PlayControl")) {
            isAnalysisPaused = false;
            PlayControlStatus playStatus = (PlayControlStatus)newMode;
            if (playStatus.getState() == PlayControlStatus.State.PAUSE) {
                isAnalysisPaused = true;
            }
        }
    }

    /**
     * Callback for an action occurring in this component.
     *
     * @param e
     *            The ActionEvent.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // This listener is only registered on the persistence radio items, which is what makes the
        // cast hold. A label "30" gives 30, and any non-numeric label gives MAX_PERSISTENCE.
        JRadioButtonMenuItem src = (JRadioButtonMenuItem) (e.getSource());
        String text = src.getText();
        try {
            persistence = Double.valueOf(text).intValue();
        } catch (NumberFormatException ex) {
            // We must be looking at an option like "infinity", so just set it to the largest value we can.
            persistence = MAX_PERSISTENCE;
        }
    }

    /**
     * Tells this Theme-aware object to use a new theme.
     * @param newTheme The theme to switch to.
     */
    public void themeChanged(Theme newTheme) {
        super.themeChanged(newTheme);
        graphPane.setBackground(colourScheme.getColour(GraphColour.PLOT_AREA_BACKGROUND));
    }

    /**
     * This method is called when responses have been received from all graphs
     * to indicate that the graphs can be refresh again.
     */
    @Override
    public void refresh() {
        // Decay here only if the timer has not already decayed since the last refresh, so points
        // decay at most once per cycle.
        if (updating && !timerFired && !isAnalysisPaused) {
            graphPane.decayPoints();
        }
        if (updating) {
            // restart() also pushes the timer's next tick back to the 2 s initial delay.
            timer.restart();
            timerFired = false;
        }
    }

    /**
     * Informs the graph that it needs to stop listening to its subparts and
     * release any system resources.
     */
    @Override
    public void killGraph() {
        super.killGraph();
        if (mpegSession.getAnalysis() != null) {
            mpegSession.getAnalysis().getAnalysisMode().removeAnalysisModeListener(this);
        }
        // Release the MER graph.
        merGraph = null;
    }

    /**
     * Enables the listening of graph events
     */
    @Override
    public void startUpdating() {
        // The guard keeps the MER graph listener and the timer from being added twice.
        if (updating) {
            return;
        }
        super.startUpdating();
        // The MER graph is listened to only while updating; stopUpdating() removes it again.
        if (merGraph != null) {
            merGraph.addGraphListener(this);
        }
        timer.start();
     }

    /**
     * Disables the listening of graph events
     */
    @Override
    public void stopUpdating() {
        if (!updating) {
            return;
        }
        super.stopUpdating();
        timer.stop();
        if (merGraph != null) {
            merGraph.removeGraphListener(this);
        }
    }

    /**
     * Gets the menu content for this graph.
     * @param isPopupMenu <code>true</code> if the menu content is required for the popup menu.
     * @return The menu content for this graph.
     */
    protected MenuContent getMenuContent(boolean isPopupMenu) {
        // The menu gets a copy of the current persistence and MER flags, so it is rebuilt on each
        // call.
        return new TekConstellationBaseMenuContent(graphManager, this, persistenceName, persistence, merName,
                merCircles, merEnabled, isPopupMenu);
    }

    /**
     * Paint a MER circle.
     * @param C signal Constellation power used in the circle's formula.
     * @return radius of MER circle.
     */
    protected double getMERRadius(double C) {
        // radius = sqrt(C / 10^(MER/10)). For example, C = 1 with MER 20 gives sqrt(1/100) = 0.1.
        // It returns 0.0 when the interface is invalid, indicator 2 is absent, or its value is
        // zero or not numeric.
        Validated physicalVal = mpegSession.getPhysical().getCurrentInterface();
        if (physicalVal.isValid()) {
            PhysicalInterface physical = (PhysicalInterface) physicalVal.getValue();
            InterfaceIndicator mer = physical.getIndicatorByMetricID(2);
            if (mer == null) {
                return 0.0;
            }
            double merVal;
            try {
                // If the value is not a number, the result is just not painted.
                merVal = Double.parseDouble((String)mer.getValue());
                if (merVal != 0.0) {
                    merVal = Math.sqrt(C / Math.pow(10, merVal / 10));
                } else {
                    merVal = 0.0;
                }
            } catch (NumberFormatException nfException) {
                merVal = 0.0;
            }
            return merVal;
        }
        return 0.0;
    }

    /**
     * Set or reset the merGraph attribute.
     */
    private void setMERGraph() {
        Validated physicalVal = mpegSession.getPhysical().getCurrentInterface();
        if (physicalVal.isValid()) {
            PhysicalInterface physical = (PhysicalInterface) physicalVal.getValue();

            InterfaceIndicator mer = physical.getIndicatorByMetricID(2);
            MultiTrendGraph newMERGraph = null;
            if (mer != null) {
                newMERGraph = mer.getGraph();
            }
            // A changed graph is swapped while stopped. stopUpdating() then removes the listener
            // from the old graph, and startUpdating() adds it to the new one.
            if (newMERGraph != merGraph) {
                boolean restart = updating;
                if (restart) {
                    this.stopUpdating();
                }
                merGraph = newMERGraph;
                if (restart) {
                    this.startUpdating();
                }
            }
        } // end of valid physical
    }

    /**
     * Paint a MER Limit circle.
     * @param C signal constellation power used in the circle's formula.
     * @return radius of limit MER circle.
     */
    protected double getMERLimitRadius(double C) {
        // The MER graph is looked up again first, so the limit follows the current interface. The
        // formula is the same as getMERRadius, using the lower limit. A missing or zero limit
        // gives 0.0.
        setMERGraph();
        if (merGraph != null && merGraph.getLimits().hasLowerLimit()) {
            double limit = merGraph.getLimits().getLowerLimit();
            if (limit == 0.0) {
                return 0.0;
            }
            return Math.sqrt(C / Math.pow(10, limit / 10));
        }
        return 0.0;
    }

    /**
     * Returns information on whether or not a MER circle is being painted.
     * @return <code>true</code> if a MER circle is being used.
     */
    public boolean isMerEnabled() {
        return merEnabled;
    }

    /**
     * Sets whether or not a MER circle is being painted.
     * @param merEnabled <code>true</code> if a MER circle is being used.
     */
    public void setMerEnabled(boolean merEnabled) {
        this.merEnabled = merEnabled;
    }

    /**
     * Return the current setting for the MER circles.
     * @return <code>true</code> is the MER circles are set to be drawn.
     */
    public boolean getMerCircles() {
        return merCircles;
    }

    /**
     * Set or unset the drawing of the MER circles.
     * @param merCircles <code>true</code> if you want MER circles
     */
    public void setMerCircles(boolean merCircles) {
        if (!merCircles) {
            if (merGraph != null) {
                if (updating) {
                    merGraph.removeGraphListener(this);
                }
                merGraph = null;
            }
        }
        this.merCircles = merCircles;
        repaint();
    }

    /**
     * A constellation panel which paints the points.
     */
    protected abstract class ConstellationBasePanel extends JComponent {
        /**
         * Upper bound of an RGB component in java.awt.Color.
         */
        private static final double MAX_COLOR = 255.0;
        public abstract void decayPoints();

        /**
         * Blends linearly from the plot background (strength 0) to the first plot colour (strength
         * MAX_PERSISTENCE). For example, background red 0, plot red 200 and strength 51 give 0.2 *
         * 200 = 40.
         */
        protected java.awt.Color getProportionColour(int strength) {
            // Work out the colour steps between the plot and the background.
            int errorSteps = colourScheme.getColour(GraphColour.FIRST_PLOT).getRed()
                           - colourScheme.getColour(GraphColour.PLOT_AREA_BACKGROUND).getRed();
            int errorStepg = colourScheme.getColour(GraphColour.FIRST_PLOT).getGreen()
                           - colourScheme.getColour(GraphColour.PLOT_AREA_BACKGROUND).getGreen();
            int errorStepb = colourScheme.getColour(GraphColour.FIRST_PLOT).getBlue()
                           - colourScheme.getColour(GraphColour.PLOT_AREA_BACKGROUND).getBlue();

            double proportion = ((double) strength / MAX_PERSISTENCE);

            double red = (errorSteps * proportion) + colourScheme.getColour(GraphColour.PLOT_AREA_BACKGROUND).getRed();
            double green = (errorStepg * proportion)
                         + colourScheme.getColour(GraphColour.PLOT_AREA_BACKGROUND).getGreen();
            double blue = (errorStepb * proportion) + colourScheme.getColour(GraphColour.PLOT_AREA_BACKGROUND).getBlue();

            // Only the upper bound is clamped. A component below 0 makes the Color constructor
            // throw, and the result falls back to red.
            red = Math.min(red, MAX_COLOR);
            green = Math.min(green, MAX_COLOR);
            blue = Math.min(blue, MAX_COLOR);

            Color theColour;
            try {
                // The casts truncate, so 39.9 becomes 39.
                theColour = new Color((int) red, (int) green, (int) blue);
            } catch (Throwable t) {
                theColour = Color.RED;
            }
            return theColour;
        }
    }
}
