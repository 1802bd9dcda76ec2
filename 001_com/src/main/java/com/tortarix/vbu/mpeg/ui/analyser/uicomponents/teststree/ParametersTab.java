/*
 * A TestTab that shows the parameters of the test in the current navigation context. It uses a
 * TestParametersTable inside an UnfilterableTableContainerPanel, and its model is created with a
 * true flag. Initialising sets the parameter source and title from the context, releasing clears
 * the source, and start and stop updating are forwarded to the table around the base class.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.UnfilterableTableContainerPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.TestTab;

/**
 * A {@link TestTab} that displays updating test parameters.
 * 
 * @see TestParametersLayout
 * @see TestParametersTableModel
 */
public class ParametersTab extends TestTab<UnfilterableTableContainerPanel> {

    /**
     * Kept here so newInstance can build another tab for the same session; the annotation
     * suppresses the warning that this field hides an inherited field of the same name.
     */
    @SuppressWarnings("hiding")
    protected final MpegSession session;

    public ParametersTab(MpegSession session) {
        super("TestParameterNodeTitle",
            new UnfilterableTableContainerPanel(session, new TestParametersTable(session,
                    new TestParametersTableModel(session, true))), session.getNavigationManager(),
            session.getThemeManager());
        this.session = session;
    }

    /**
     * Each new instance gets its own table and model; no parameter source is carried over until it
     * is initialised.
     */
    @Override
    public ParametersTab newInstance() {
        return new ParametersTab(session);
    }

    /**
     * The cast holds because the constructor always wraps a TestParametersTable.
     */
    protected TestParametersTable getParametersTable() {
        return (TestParametersTable) getUiComponent().getTable();
    }

    @Override
    protected void initialiseImpl(NavigationCommand command) {
        super.initialiseImpl(command);
        UiContext theContext = command.getUiContext();
        // The test taken from the context becomes the table's parameter source; the title and the
        // stream-content flag come from the same context.
        getParametersTable().setParameterSource(getTestFromContext(theContext));
        getUiComponent().setTitle(getTitleFromContext(theContext), isStreamContentContext(theContext));
    }

    @Override
    protected void releaseImpl() {
        // Clears the source before the base release, so the table no longer refers to the test.
        getParametersTable().setParameterSource(null);
        super.releaseImpl();
    }

    /**
     * The table starts before the base class and stops after it, so the table's updates enclose
     * those of the tab.
     */
    @Override
    protected void startUpdatingImpl() {
        getParametersTable().startUpdating();
        super.startUpdatingImpl();
    }

    @Override
    protected void stopUpdatingImpl() {
        super.stopUpdatingImpl();
        getParametersTable().stopUpdating();
    }

}
