/*
 * Shows the current physical interface's table graphs in a graph container beside an indicator
 * panel, in a horizontal split. Changes to the container's layout, plotted graphs and scale reach
 * propertyChange, which updates the tab's local navigation command. getLocalSelectionString and
 * doLocalSelection convert the container's preferences to and from Properties text. initialiseImpl
 * resolves the interface and loads its graphs, and startUpdatingImpl listens to that interface and
 * starts the container. stopUpdatingImpl undoes this and saves preferences, releaseImpl forgets
 * the interface, and disposeImpl frees the container and preferences.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.TableGraph;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanelUi;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekGraphContainerPanel;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekGraphNavigationCommand;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GraphContainerPanelPreferences;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JSplitPane;

public class TablesTab extends Tab<JSplitPane> implements SettingsChangedListener, PropertyChangeListener {

    public static final String NAME = "RFTables";

    private final MpegSession session;
    /**
     * INVALID until initialiseImpl resolves an interface, and reset to INVALID by releaseImpl;
     * every use checks isValid first.
     */
    private Validated<PhysicalInterface> physicalInterface = Validated.INVALID;
    private GraphContainerPanelPreferences prefs;
    /**
     * The container displaying the table graphs
     */
    private TekGraphContainerPanel graphContainer = null;

    public TablesTab(
            MpegSession session
    ) {
        super(NAME, null, session.getNavigationManager(), session.getThemeManager());
        this.session = session;

        // A clone, so this tab's changes go to its own copy; the shared session preferences are
        // written only in stopUpdatingImpl, and only when the tab has a parent.
        this.prefs = (GraphContainerPanelPreferences) session.getGeneralPreferences().getInterfaceGraphContainerPanelPreferences().clone();

        graphContainer = new TekGraphContainerPanel(session, prefs, Collections.emptyList());
        // These three property names match the ones removed in disposeImpl and the ones tested in
        // propertyChange.
        graphContainer.addPropertyChangeListener("layoutNumber", this);
        graphContainer.addPropertyChangeListener("plottedGraphs", this);
        graphContainer.addPropertyChangeListener("scale", this);

        final BasePanel indicators = new IndicatorPanel("RFReadingsPane", session);
        ((BasePanelUi) indicators.getBasePanelDisplay()).setDisplayLocalTitle(true);
        add(indicators, false);

        JSplitPane split = new SplitViewPane(JSplitPane.HORIZONTAL_SPLIT, graphContainer, indicators.getDisplayComponent());
        // Gives 60% of any extra width to the graph container and the rest to the indicators.
        split.setResizeWeight(0.6);

        setUiComponent(split);
    }

    protected TekGraphContainerPanel getGraphContainerPanel() {
        return graphContainer;
    }

    /**
     * Listeners are removed before the container is disposed; afterwards getGraphContainerPanel
     * returns null.
     */
    protected void disposeImpl() {
        graphContainer.removePropertyChangeListener("plottedGraphs", this);
        graphContainer.removePropertyChangeListener("layoutNumber", this);
        graphContainer.removePropertyChangeListener("scale", this);
        graphContainer.dispose();
        graphContainer = null;
        prefs.dispose();
        super.disposeImpl();
    }

    public TablesTab newInstance() {
        return new TablesTab(session);
    }

    protected void initialiseImpl(NavigationCommand command) {
        // The uiContext is ignored by the default getPhysicalFromContext. All of the interface's
        // graphs are loaded here, not only tables; startUpdatingImpl narrows the list to table
        // graphs.
        physicalInterface = getPhysicalFromContext(command.getUiContext());
        List<Graph> graphs = physicalInterface.isValid() ?
                physicalInterface.getValue().getGraphs() :
                Collections.emptyList();

        this.getGraphContainerPanel().updateGraphsList(graphs);

        super.initialiseImpl(command);

        // For a graph navigation command, each available graph whose persistence string equals the
        // command's is added to the plot; a string that matches nothing adds nothing.
        if (command instanceof TekGraphNavigationCommand) {
            TekGraphNavigationCommand graphCommand = (TekGraphNavigationCommand) command;
            Iterator<Graph> graphIter = getGraphContainerPanel().getAvailableGraphs(false).iterator();
            while (graphIter.hasNext()) {
                Graph graph = graphIter.next();
                if (graph.getPersistenceString().equals(graphCommand.getGraphPersistenceString())) {
                    getGraphContainerPanel().notifyAddGraph(graph);
                }
            }

        }

    }

    /**
     * Comes from the session's physical layer; INVALID when there is none.
     */
    protected Validated<PhysicalInterface> getPhysicalFromContext(UiContext uiContext) {
        Physical physical = session.getApi().getPhysical();
        return physical != null ? physical.getCurrentInterface() : Validated.INVALID;
    }

    protected void releaseImpl() {
        super.releaseImpl();
        physicalInterface = Validated.INVALID;
    }

    /**
     * With no valid interface, no listener is added and the container is not started, but the
     * superclass is still started.
     */
    protected void startUpdatingImpl() {
        if (physicalInterface.isValid()) {
            physicalInterface.getValue().addSettingsChangedListener(this);

            getGraphContainerPanel().updateGraphsList(getTableGraphs());
            getGraphContainerPanel().startUpdating();
        }

        super.startUpdatingImpl();
    }

    /*
     * The current interface's table graphs; none without a valid interface.
     */
    private List<Graph> getTableGraphs() {
        List<Graph> tableGraphs = new Vector<Graph>();
        if (physicalInterface.isValid()) {
            for (Graph g : physicalInterface.getValue().getGraphs()) {
                if (g instanceof TableGraph) {
                    tableGraphs.add(g);
                }
            }
        }
        return tableGraphs;
    }

    protected void stopUpdatingImpl() {
        super.stopUpdatingImpl();
        if (physicalInterface.isValid()) {
            physicalInterface.getValue().removeSettingsChangedListener(this);
        }
        // A tab with a parent saves into the shared session preferences, which newInstance clones
        // for later tabs; otherwise the tab saves into its own copy.
        if (getParent() != null) {
            getGraphContainerPanel().saveToPreferences(session.getGeneralPreferences().getInterfaceGraphContainerPanelPreferences());
        } else {
            getGraphContainerPanel().saveToPreferences(prefs);
        }

        getGraphContainerPanel().stopUpdating();
    }

    /**
     * Parses the string as Properties text, then applies it to prefs and the container; if loading
     * throws, both later steps are skipped.
     */
    protected void doLocalSelection(String persistenceString) {
        Properties prop = new Properties();
        try {
            prop.load(new StringReader(persistenceString));
            prefs.updateSettingsFromProperties(prop);
            getGraphContainerPanel().initialiseFromPreferences(prefs);
        } catch (IOException ioe) {
        }
    }

    /**
     * The container's current state is first saved into prefs, so the text reflects what is on
     * screen; the result can be fed back to doLocalSelection.
     */
    protected String getLocalSelectionString() {
        Properties prop = new Properties();
        getGraphContainerPanel().saveToPreferences(prefs);
        prefs.updatePropertiesFromSettings(prop);
        StringWriter sw = new StringWriter();
        try {
            prop.store(sw, null);
        } catch (IOException e) {
        }
        return sw.toString();
    }

    public void settingsChanged() {
        //do nothing
    }

    /**
     * Posted to the event queue and skipped if the tab is no longer initialised when it runs. It
     * loads the table graphs only, with the same table-only filter used in startUpdatingImpl.
     */
    public void graphsChanged() {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                if (isInitialised()) {
                    getGraphContainerPanel().updateGraphsList(getTableGraphs());
                }
            }
        });

    }

    public void availabilityChanged() {
        //do nothing
    }

    /**
     * Only whenever changes made to the graphs layout, graphs to plot or scale settings then
     * will call {@link #updateLocalCommand()} to update settings bound to local navigation command.
     *
     * @param evt Event describing the property change
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("plottedGraphs") || evt.getPropertyName().equals("layoutNumber") || evt.getPropertyName().equals("scale")) {
            updateLocalCommand();
        }
    }

}
