/*
 * A navigable tab that shows a horizontal split: a graph container on the left for the current
 * physical interface's graphs, and an IndicatorPanel of RF readings on the right. initialiseImpl
 * resolves the interface and loads its graphs, dropping TableGraph entries unless includeTables is
 * set. startUpdatingImpl subscribes to the interface and starts the container. stopUpdatingImpl
 * unsubscribes and saves the container layout. releaseImpl forgets the interface, and disposeImpl
 * tears everything down. Changes to the container's layoutNumber, plottedGraphs or scale call
 * updateLocalCommand. The local selection string carries the private preference copy as
 * java.util.Properties text.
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
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JSplitPane;

public class GraphTab extends Tab<JSplitPane> implements SettingsChangedListener, PropertyChangeListener
{

    /**
     * Passed to the Tab superclass as this tab's id.
     */
    public static final String NAME = "RFGraphCard";

    private final MpegSession session;
    // The interface whose graphs are shown; listened to for graph changes.
    private Validated<PhysicalInterface> physicalInterface = Validated.INVALID;

    /**
     * A clone of the session's graph preferences, so doLocalSelection can alter it without
     * touching the shared copy until stopUpdatingImpl saves.
     */
    private GraphContainerPanelPreferences prefs;
    private TekGraphContainerPanel graphContainer = null;
    /**
     * When false, filterGraphs removes every TableGraph before the container sees the list.
     */
    private final boolean includeTables;

    public GraphTab(MpegSession session, boolean includeTables)
    {
        super(NAME, null, session.getNavigationManager(), session.getThemeManager());
        this.session = session;
        this.includeTables = includeTables;

        // Take a private copy of the preferences.
        prefs = (GraphContainerPanelPreferences) session.getGeneralPreferences()
                .getInterfaceGraphContainerPanelPreferences().clone();

        // Starts with no graphs; initialiseImpl and startUpdatingImpl supply the real list.
        graphContainer = new TekGraphContainerPanel(session, prefs, Collections.<Graph> emptyList());

        graphContainer.addPropertyChangeListener(
                "layoutNumber", GraphTab.this);
        graphContainer.addPropertyChangeListener(
                "plottedGraphs", GraphTab.this);
        graphContainer.addPropertyChangeListener(
                "scale", GraphTab.this);

        // The indicator panel is registered with this tab through add, and its display component
        // forms the right side of the split.
        BasePanel indicatorPanel = new IndicatorPanel("RFReadingsPane", this.session);
        BasePanelUi indicatorUi = (BasePanelUi) indicatorPanel.getBasePanelDisplay();
        indicatorUi.setDisplayLocalTitle(true);
        add(indicatorPanel, false);

        JSplitPane splitPane = new SplitViewPane(JSplitPane.HORIZONTAL_SPLIT,
                graphContainer, indicatorPanel.getDisplayComponent());
        // The graph side receives 60% of any extra width when the split is resized.
        splitPane.setResizeWeight(0.6);
        setUiComponent(splitPane);

    }

    protected TekGraphContainerPanel getGraphContainerPanel()
    {
        return graphContainer;
    }

    @Override
    protected void disposeImpl()
    {
        // Removes the same three listeners the constructor added. Afterwards graphContainer is
        // nulled, so getGraphContainerPanel returns null once disposed.
        graphContainer.removePropertyChangeListener(
                "plottedGraphs", this);
        graphContainer.removePropertyChangeListener(
                "layoutNumber", this);
        graphContainer.removePropertyChangeListener(
                "scale", this);
        graphContainer.dispose();
        graphContainer = null;
        prefs.dispose();

        super.disposeImpl();
    }

    @Override
    public GraphTab newInstance()
    {
        // A fresh tab with the same options; its constructor clones the preferences from the
        // session again.
        return new GraphTab(session, includeTables);
    }

    @Override
    protected void initialiseImpl(NavigationCommand navCommand)
    {
        physicalInterface = getPhysicalFromContext(navCommand.getUiContext());

        // The graph list is loaded before super.initialiseImpl. For a TekGraphNavigationCommand,
        // every available graph whose persistence string equals the command's is then added to the
        // plot.
        getGraphContainerPanel().updateGraphsList(
                physicalInterface.isValid() ? filterGraphs(physicalInterface.getValue().getGraphs())
                        : Collections.<Graph> emptyList());
        super.initialiseImpl(navCommand);
        if (navCommand instanceof TekGraphNavigationCommand)
        {
            TekGraphNavigationCommand cmd = (TekGraphNavigationCommand) navCommand;
            // Add the graph(s) named by the navigation command.
            for (Graph graph : getGraphContainerPanel().getAvailableGraphs(false))
            {
                if (graph.getPersistenceString().equals(cmd.getGraphPersistenceString()))
                {
                    getGraphContainerPanel().notifyAddGraph(graph);
                }
            }
        }
    }

    protected Validated<PhysicalInterface> getPhysicalFromContext(UiContext context)
    {
        // The UiContext argument is not used here: the result is the session's current interface,
        // or INVALID when there is no Physical.
        Physical physical = session.getApi().getPhysical();
        return (physical != null ? physical.getCurrentInterface() : Validated.INVALID);
    }

    @Override
    protected void releaseImpl()
    {
        super.releaseImpl();
        physicalInterface = Validated.INVALID;
    }

    @Override
    protected void startUpdatingImpl()
    {
        // Re-reads the graph list on each start so that graph changes made while stopped are
        // picked up; nothing is subscribed or started for an invalid interface.
        if (physicalInterface.isValid())
        {
            physicalInterface.getValue().addSettingsChangedListener(this);
            List<Graph> graphs = physicalInterface.getValue().getGraphs();
            getGraphContainerPanel().updateGraphsList(filterGraphs(graphs));
            getGraphContainerPanel().startUpdating();
        }
        super.startUpdatingImpl();
    }

    /**
     * Returns the input list itself when tables are included. Otherwise it returns a new list of
     * the non-TableGraph entries, in their original order.
     */
    private List<Graph> filterGraphs(List<Graph> graphs)
    {
        if (includeTables)
        {
            return graphs;
        }

        List<Graph> filteredGraphs = new Vector<Graph>();
        for (Graph next : graphs)
        {
            if (!(next instanceof TableGraph))
            {
                filteredGraphs.add(next);
            }
        }
        return filteredGraphs;
    }

    @Override
    protected void stopUpdatingImpl()
    {
        super.stopUpdatingImpl();
        if (physicalInterface.isValid())
        {
            physicalInterface.getValue().removeSettingsChangedListener(this);
        }

        // While the tab is still in a parent container, the layout goes to the shared preferences;
        // once detached, only the private copy is updated.
        if (getParent() != null)
        {
            getGraphContainerPanel().saveToPreferences(
                    session.getGeneralPreferences().getInterfaceGraphContainerPanelPreferences());
        }
        else
        {
            // Not parented any more, so only save into the private copy.
            getGraphContainerPanel().saveToPreferences(prefs);
        }

        getGraphContainerPanel().stopUpdating();
    }

    @Override
    protected void doLocalSelection(String selectionString)
    {
        Properties props = new Properties();

        try
        {
            // Parses the string as Properties text, applies it to the private preferences, then
            // rebuilds the container from them. An IOException skips the remaining steps.
            props.load(new StringReader(selectionString));
            prefs.updateSettingsFromProperties(props);
            getGraphContainerPanel().initialiseFromPreferences(prefs);
        }
        catch (IOException ex)
        {
            // ignored
        }
    }

    @Override
    protected String getLocalSelectionString()
    {
        Properties props = new Properties();
        // Captures the container's current state into prefs first, so the string reflects what is
        // on screen. Properties.store also writes a date comment line, so the text can differ
        // between calls even when the settings are unchanged.
        getGraphContainerPanel().saveToPreferences(prefs);
        prefs.updatePropertiesFromSettings(props);

        StringWriter sw = new StringWriter();
        try
        {
            props.store(sw, null);
        }
        catch (IOException ex)
        {
            // ignored
        }

        return sw.toString();
    }

    @Override
    public void availabilityChanged()
    {
        // no need to respond to this.
    }

    @Override
    public void settingsChanged()
    {
        // no need to respond to this.
    }

    @Override
    public void graphsChanged()
    {
        // The graph list is rebuilt on the event queue, and only if the tab is still initialised
        // when the task runs.
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                if (isInitialised())
                {
                    getGraphContainerPanel().updateGraphsList(
                            physicalInterface.isValid() ? filterGraphs(physicalInterface.getValue().getGraphs())
                                    : Collections.<Graph> emptyList());
                }
            }
        });
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Matches exactly the three properties the constructor registered for.
        if (evt.getPropertyName().equals("plottedGraphs")
                || evt.getPropertyName().equals("layoutNumber")
                || evt.getPropertyName().equals("scale"))
        {
            updateLocalCommand();
        }
    }

}
