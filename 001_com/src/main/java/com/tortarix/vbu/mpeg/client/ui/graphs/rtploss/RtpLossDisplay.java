package com.tortarix.vbu.mpeg.client.ui.graphs.rtploss;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.ip.RtpLossDistribution;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.uicomponents.histogram.ChartThemer;
import com.tortarix.vbu.mpeg.uicomponents.histogram.Histogram2DChart;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A UI component that displays an RTP loss distribution.
 */
public class RtpLossDisplay
        extends Tab<JPanel>
        implements RtpLossDistribution.DataChangeListener {

    /**
     * Construct.
     * @param id the unique ID of the component.
     * @param title the descriptive title of the component.
     * @param session the shared session context.
     */
    public RtpLossDisplay(String id,
                          String title,
                          MpegSession session) {
        super(id,
              title,
              new JPanel(new BorderLayout()),
              session.getNavigationManager(),
              session.getThemeManager());

        this.session = session;

        // The chart and the control panel share one model, so the panel's labels and the chart
        // always show the same data set.
        chart = constructChart(model, session);
        add(new RtpLossControlPanel(session, model), BorderLayout.NORTH);
        getChildContainer().add(chart, BorderLayout.CENTER);
    }

    /**
     * Construct the chart in this display.
     * @param model the chart model.
     * @param session session context.
     * @return the constructed chart.  Should be disposed when done with.
     */
    protected Histogram2DChart constructChart(RtpLossModel model,
                                              MpegSession session) {
        RtpLossChart result = new RtpLossChart(model);
        result.addChartElement(new ChartThemer(session.getThemeManager()));
        return result;
    }

    @Override
    public RtpLossDisplay newInstance() {
        return new RtpLossDisplay(getName(), getTabTitle(), session);
    }

    @Override
    protected void disposeImpl() {
        super.disposeImpl();
        chart.dispose();
    }

    @Override
    protected void initialiseImpl(NavigationCommand navigationCommand) {
        // Only the API is kept here. If the context holds no usable stream, getApi yields no API
        // and updating registers nothing.
        api = getApiFromContext(navigationCommand.getUiContext()).getApi();
        super.initialiseImpl(navigationCommand);
    }

    /**
     * Get the IP RTP loss distribution interface from the given UI context.
     * Then analysis model is assumed application has an analysis context object
     * containing an MPEG analysis object.
     * @param uiContext UI context
     * @return the analysis API
     */
    public static Available<RtpLossDistribution> getApiFromContext(UiContext uiContext) {
        // Unless the context object is an Analysis with an active IP connection, the result is
        // MISSING_COMPONENT.
        Available<RtpLossDistribution> result = Available.MISSING_COMPONENT;
        Object contextObject = uiContext.getApiContextObject();
        if (contextObject instanceof Analysis) {
            Analysis analysis = (Analysis) contextObject;
            IpAnalysisStream ipStream = analysis.getActiveIPConnection();
            if (ipStream != null) {
                result = ipStream.getRtpLossDistribution();
            }
        }
        return result;
    }

    @Override
    protected void releaseImpl() {
        super.releaseImpl();

        // Clearing the data set empties the chart and tells its listeners that the range and
        // counts have gone back to zero.
        model.setDataSet(null);
        api = null;
    }

    @Override
    protected void startUpdatingImpl() {
        if (api != null) {
            // The listener is added before the current data is read, so a change between the two
            // steps is still delivered.
            api.addDataChangeListener(this);
            model.setDataSet(api.getCurrentData());
        }

        super.startUpdatingImpl();
    }

    @Override
    protected void stopUpdatingImpl() {
        super.stopUpdatingImpl();

        if (api != null) {
            api.removeDataChangeListener(this);
        }
    }

    /**
     * Both kinds of change replace the whole data set; the model works out which notifications to
     * send.
     */
    @Override
    public void countsChanged(RtpLossDistribution eventSource,
                              RtpLossDistribution.DataSet data) {
        updateDataSet(data);
    }

    @Override
    public void gridSizeChanged(RtpLossDistribution eventSource,
                                RtpLossDistribution.DataSet data) {
        updateDataSet(data);
    }

    /**
     * Set the next data set to apply to the model and schedule a swing event
     * to do it, if there isn't one pending.
     * @param data the new data set.
     */
    private void updateDataSet(RtpLossDistribution.DataSet data) {
        // Callbacks may arrive off the Swing thread. The lock on the model guards pending, and at
        // most one update is queued at a time. Data sets that arrive before it runs replace each
        // other, and only the latest is applied.
        synchronized (model) {
            // A null data set leaves pending null, so the next callback queues another update.
            // Each queued update applies whatever is latest.
            boolean scheduleUpdate = pending == null;
            pending = data;
            if (scheduleUpdate) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        RtpLossDistribution.DataSet newDataSet;
                        synchronized (model) {
                            newDataSet = pending;
                            pending = null;
                        }
                        // The data set is applied outside the lock, on the Swing thread, so
                        // listeners are never called while the lock is held.
                        model.setDataSet(newDataSet);
                    }
                });
            }
        }
    }

    private Histogram2DChart chart;
    private RtpLossDistribution api = null;
    private MpegSession session;
    private final RtpLossModel model = new RtpLossModel();
    private RtpLossDistribution.DataSet pending = null;
}
