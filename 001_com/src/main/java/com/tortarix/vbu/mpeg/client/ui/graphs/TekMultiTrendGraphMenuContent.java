/*
 * Builds the right-click menu for a TekMultiTrendGraph from a snapshot of its scale names,
 * selected scale and line flags. Every radio and checkbox item added here is wired to the graph
 * held in graphRef, whose actionPerformed identifies the item by its text. The menu ends with the
 * items of an interface test popup built from the trend graph's indicator, which also supplies the
 * navigation links.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.InterfaceTestPopUp;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.util.List;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

public class TekMultiTrendGraphMenuContent
        extends TekGraphMenuContent
    {
    private List<String> trendSelector;
    private int selectedIndex;
    /**
     * When true, no navigation links are offered.
     */
    private boolean justControls;
    private final MpegSession  session;
    private boolean showMax;
    private boolean showAve;
    private boolean showMin;
    
    /**
     * Parameter order is max, min, ave; callers must pass the flags in that order.
     */
    public TekMultiTrendGraphMenuContent( GraphManager manager,TekGraph graph, List<String> trendSelector, int selected, boolean justControls, boolean max, boolean min, boolean ave, MpegSession aSession)
        {
        super(manager, graph, justControls);
        this.trendSelector = trendSelector;
        this.justControls = justControls;
        this.selectedIndex = selected;
        session = aSession;
        showMax = max;
        showMin = min;
        showAve = ave;
        }

    public void buildMenu( JPopupMenu contextMode )
        {
        super.buildMenu( contextMode );
        JMenu submenu = new JMenu(UiString.getString("TimePeriod"), false);
        ButtonGroup bg = new ButtonGroup();
        // One radio item per scale, all in a shared ButtonGroup, so at most one scale shows as
        // selected.
        for (int ii = 0; ii < trendSelector.size(); ii++)
            {
            makeItem(ii, bg, submenu);
            }
        contextMode.add(submenu);

        submenu = new JMenu(UiString.getString("DetailShown"), false);
        // The labels are the same localised strings actionPerformed compares against, so changing
        // only one side breaks the toggle.
        JCheckBoxMenuItem item = new JCheckBoxMenuItem( UiString.getString("DetailShownMaxLine") );
        // graphRef must hold a TekMultiTrendGraph, or this cast fails.
        item.addActionListener( (TekMultiTrendGraph) graphRef.get() );
        if ( showMax )
            {
            item.setSelected( true );
            }
        submenu.add( item );

        item = new JCheckBoxMenuItem( UiString.getString("DetailShownAveLine") );
        item.addActionListener( (TekMultiTrendGraph) graphRef.get() );
        if ( showAve )
            {
            item.setSelected( true );
            }
        submenu.add( item );

        item = new JCheckBoxMenuItem( UiString.getString("DetailShownMinLine") );
        item.addActionListener( (TekMultiTrendGraph) graphRef.get() );
        if ( showMin )
            {
            item.setSelected( true );
            }
        submenu.add( item );
        
        contextMode.add(submenu);
        
        // The test popup's items come after the graph's own submenus.
        getRFMenuContent().buildMenu(contextMode);
        }

    public Action[] getNavigationLinks()
        {
        if (!justControls)
            return getRFMenuContent().getNavigationLinks();
        else
            return null;
        }

    private void makeItem(int ii, ButtonGroup bg, JMenu submenu)
        {
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(trendSelector.get(ii));
        item.addActionListener((TekMultiTrendGraph) graphRef.get());
        if (selectedIndex == ii)
            {
            item.setSelected(true);
            }
        bg.add(item);
        submenu.add(item);
    }

    private MenuContent getRFMenuContent()
    
        {
        // A new popup is built on every call, reading the indicator's current test and warning
        // through the graph's MultiTrendGraph.
        InterfaceCardTest test = ((MultiTrendGraph) ((TekGraph) graphRef.get()).getGraph()).getIndicator().getTest();
        InterfaceCardTest warning = ((MultiTrendGraph) ((TekGraph) graphRef.get()).getGraph()).getIndicator().getWarning();
        return new InterfaceTestPopUp(test, null, warning, ((MultiTrendGraph)((TekGraph)graphRef.get()).getGraph()), false, 3, session);
        }
    }
