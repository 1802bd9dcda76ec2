/*
 * Shows a strip above the RTP loss chart with the total loss count, the current maximum loss
 * distance and duration, and a button that opens a dialog for editing those two limits.
 * Initialisation looks up the RtpLossDistribution API from the UI context, and starting updates
 * subscribes to the RtpLossModel and refreshes the range text. Stopping updates unsubscribes, and
 * release drops the API and disables the controls. The dialog edits a ParameterSubList that
 * exposes only the two limit parameters and relays change notices from the whole stream parameter
 * set.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs.rtploss;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.ip.RtpLossDistribution;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.ParameterSource;
import com.tortarix.vbu.mpeg.api.analysis.test.ParametersChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.EditParameterDialog;
import com.tortarix.vbu.mpeg.uicomponents.histogram.Histogram2DModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A control panel for an RTP loss distribution display.
 */
public class RtpLossControlPanel extends BasePanel<JComponent>
        implements Histogram2DModel.Listener {

    /**
     * Construct.
     * @param session the session.
     * @param model the model to observe.
     */
    public RtpLossControlPanel(MpegSession session,
                               RtpLossModel model) {
        super("ControlPanel",
              new JPanel(),
              session.getNavigationManager(),
              session.getThemeManager());
        this.session = session;
        this.model = model;

        // The glue after the fixed strut pushes the range label and the button to the right edge
        // and leaves the loss total on the left.
        getUiComponent().setLayout(new BoxLayout(getUiComponent(), BoxLayout.X_AXIS));

        totalLosses = new JLabel();
        getUiComponent().add(totalLosses);

        getUiComponent().add(Box.createHorizontalStrut(10));
        getUiComponent().add(Box.createHorizontalGlue());

        gridRange = new JLabel();
        getUiComponent().add(gridRange);

        // The action starts disabled and is only enabled once setApi sees an API.
        editRangeAction = new EditRangeAction();
        JButton button = new JButton(editRangeAction);
        button.setBackground(getUiComponent().getBackground());
        getUiComponent().add(button);

        getUiComponent().setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }

    @Override
    protected void disposeImpl() {
        // After disposal the panel holds no model, so no other lifecycle method may run after
        // this.
        model = null;
        super.disposeImpl();
    }

    @Override
    protected void initialiseImpl(NavigationCommand navigationCommand) {
        // getApiFromContext returns MISSING_COMPONENT when the context holds no Analysis or the
        // Analysis has no active IP connection.
        setApi(RtpLossDisplay.getApiFromContext(navigationCommand.getUiContext()));
        super.initialiseImpl(navigationCommand);
    }

    protected void setApi(Available<RtpLossDistribution> available) {
        api = available.getApi();

        // The button and range text are only enabled while there is an API;
        // release passes UNKNOWN.
        editRangeAction.setEnabled(api != null);
        gridRange.setEnabled(api != null);

        // The max-count handler is empty, so this only refreshes the range text; the loss total
        // changes only on data change events.
        histogramMaxCountChanged(model);
        histogramRangeChanged(model);
    }

    @Override
    protected void releaseImpl() {
        super.releaseImpl();

        setApi(Available.UNKNOWN);
    }

    @Override
    protected void startUpdatingImpl() {
        // Registering before the refresh means no change that falls between the two is missed.
        model.addListener(this);

        histogramMaxCountChanged(model);
        histogramRangeChanged(model);

        super.startUpdatingImpl();
    }

    @Override
    protected void stopUpdatingImpl() {
        super.stopUpdatingImpl();
        model.removeListener(this);
    }

    @Override
    public void histogramDataChanged(Histogram2DModel eventSource, Rectangle2D changedArea) {
        // Reads the model field, not the event source. With an API but no data set or no totals
        // row, the label shows a count of 0.
        if (api == null) {
            totalLosses.setText(UiString.getString("RtpLossDataNotAvailable"));
        } else {
            long totalLossCount = 0;
            RtpLossDistribution.DataSet dataSet = model.getDataSet();
            RtpLossDistribution.LossDurationRow row =
                dataSet != null ? dataSet.getTotalLossCounts() : null;
            if (row != null) {
                totalLossCount = row.getTotalLossCount();
            }
            totalLosses.setText(MessageFormat.format(UiString.getString("RtpTotalLossCount"),
                                                     totalLossCount));
        }
    }

    @Override
    public void histogramMaxCountChanged(Histogram2DModel eventSource) {}

    @Override
    public void histogramRangeChanged(Histogram2DModel eventSource) {
        // Both limits read as 0 while the model has no data set.
        gridRange.setText(MessageFormat.format(UiString.getString("RtpLossDistributionRange"),
                                               model.getMaxLossDistance(),
                                               model.getMaxLossDuration()));
    }

    private final MpegSession session;
    /**
     * Null while no API is available.
     */
    private RtpLossDistribution api;
    private RtpLossModel model;
    private JLabel totalLosses;
    private JLabel gridRange;
    private EditRangeAction editRangeAction;

    /** An action that edits the maximum loss size parameters. */
    private class EditRangeAction extends AbstractAction {

        /**
         * Construct.
         */
        public EditRangeAction() {
            super(UiString.getString("EditParameters"));
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Parents the dialog on the button that fired the event when it can, and on this panel
            // otherwise.
            Component parentComponent = getUiComponent();
            Object source = e.getSource();
            if (source instanceof Component) {
                parentComponent = (Component) source;
            }

            StreamParameters streamParameters =
                session.getAnalysis().getStreamParameters();
            // Without stream parameters from the analysis, the action does nothing.
            if (streamParameters != null) {
                List<Parameter> parameters = new ArrayList<Parameter>(2);
                // api is set here because the action is only enabled while setApi holds an API.
                parameters.add(api.getMaxLossDistanceParameter(streamParameters));
                parameters.add(api.getMaxLossDurationParameter(streamParameters));
                ParameterSubList source0 =
                    new ParameterSubList(streamParameters,
                                         parameters);
                EditParameterDialog dialog =
                    new EditParameterDialog(session,
                                            parentComponent,
                                            source0);
                dialog.setVisible(true);
                dialog.dispose();
            }
        }
    }

    /**
     * Presents a chosen list of parameters as a parameter source of its own, described with the
     * RTP loss distribution title.
     */
    private static class ParameterSubList
            implements ParameterSource,
                       StreamParametersChangedListener {

        public ParameterSubList(StreamParameters streamParams,
                                List<Parameter> parameters) {
            this.streamParams = streamParams;

            this.parameters = parameters;
        }

        @Override
        public String getDescription() {
            return UiString.getString("RtpLossDistribution");
        }

        @Override
        public List<Parameter> getParameters() {
            return parameters;
        }

        @Override
        public void addParametersChangedListener(ParametersChangedListener listener) {
            // Checking for listeners before adding means the sub-list subscribes to the stream
            // parameters only when its first listener is added. If addListener rejects the
            // listener, the subscription is left as it was.
            boolean hasListeners = listeners.hasListeners();
            if (listeners.addListener(listener)) {
                if (!hasListeners) {
                    streamParams.addParametersChangedListener(this);
                }
            }
        }

        @Override
        public void removeParametersChangedListener(ParametersChangedListener listener) {
            // The subscription is dropped when the last listener goes, so the sub-list is
            // registered with the stream parameters only while it has listeners.
            if (listeners.removeListener(listener)) {
                if (!listeners.hasListeners()) {
                    streamParams.removeParametersChangedListener(this);
                }
            }
        }

        @Override
        public void parametersChanged(StreamParameters eventSource) {
            // Every stream parameter change is passed on as a change of this sub-list, whether or
            // not it touched one of its two parameters.
            for (ParametersChangedListener listener : listeners.getListenerCollection()) {
                listener.parametersChanged(this);
            }
        }

        private final SimpleListenerSupport<ParametersChangedListener> listeners =
            new SimpleListenerSupport<ParametersChangedListener>();
        private final List<Parameter> parameters;
        private final StreamParameters streamParams;
    }
}
