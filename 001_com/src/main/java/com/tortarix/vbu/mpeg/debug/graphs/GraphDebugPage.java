package com.tortarix.vbu.mpeg.debug.graphs;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.graphs.GraphTestData;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * This is a hidden debug tab. It lists the title and data class of each graph registered with
 * GraphLogger and follows later changes.
 */
public class GraphDebugPage extends Tab<JPanel> implements GraphLogger.GraphLoggerListener
{
    private final JList graphList = new JList();

    public GraphDebugPage(MpegSession mpegSession)
    {
        super("GraphDebug", "Graph List", new JPanel(new BorderLayout()),
              mpegSession.getNavigationManager(), mpegSession.getThemeManager());
        final JLabel noteLabel = new JLabel("<html>" +
                                            "<b>This panel will not contain all graphs!</b>" +
                                            " In particular, it will not contain old-style graphs.");

        final JPanel notePanel = new JPanel(new BorderLayout());
        notePanel.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
        notePanel.add(noteLabel);
        getUiComponent().add(notePanel, BorderLayout.NORTH);
        getUiComponent().add(new JScrollPane(graphList), BorderLayout.CENTER);
    }

    /**
     * Initialise the tab in preparation for showing it by adding the debug list as
     * a listener, adding the current graph list to the list and adding it to the
     * central UI.
     * @param command the navigation command used to navigate to this Tab as the
     *  Api Context Object needs to be in the command to successfully create a new tab.
     */
    @Override
    protected void initialiseImpl(final NavigationCommand command)
    {
        // If the command carries no GraphLogger, the tab is never subscribed and the list stays
        // empty.
        if (command.getApiContextObject() instanceof GraphLogger)
        {
            GraphLogger logger = (GraphLogger) command.getApiContextObject();
            logger.addListener(this);
            // The listener only hears later changes, so the current graphs are loaded once here.
            graphsChanged(logger);
        }
    }

    /**
     * Allows the logger to notify that the graph list has changed.
     * @param logger the logger tracking the data used for the graph list.
     * 
     * @see
     * com.tortarix.vbu.mpeg.debug.graphs.GraphLogger.GraphLoggerListener#graphsChanged
     * (com.tortarix.vbu.mpeg.debug.graphs.GraphLogger)
     */
    @Override
    public void graphsChanged(final GraphLogger logger)
    {
        // The logger notifies on whatever thread registers or changes a graph, so the list is
        // updated later on the event dispatch thread. The notifying thread is not blocked.
        SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    updateDebugPage(logger);
                }
            });
    }

    /**
     * Refreshes the displayed list with the title and type of each graph
     * currently held by the logger.
     *
     * @param logger the logger holding all the necessary information for the panel.
     */
    private void updateDebugPage(final GraphLogger logger)
    {
        // This is a snapshot copy, so graphs registered while the loop runs cannot disturb it.
        List<GraphTestData> graphs = logger.getGraphs();
        List<String> items = new ArrayList<String>(graphs.size());

        for (GraphTestData data : graphs)
        {
            // Entries look like "Title (SimpleClassName)".
            items.add(data.getGraphTitle() + " (" + data.getClass().getSimpleName() + ")");
        }
        // The whole list contents are replaced on each refresh rather than updated item by item.
        graphList.setListData(items.toArray());
    }
}
