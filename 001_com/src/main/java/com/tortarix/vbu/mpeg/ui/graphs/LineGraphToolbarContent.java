/*
 * Supplies the toolbar for a line graph view: an add-graph button backed by a popup of available
 * graphs, zoom in, zoom out, zoom to dataset, limit and band toggles when the manager is a
 * LineGraphContainerPanel, and a layout button. The constructor creates the actions once,
 * getToolbarComponents binds them to the current graph and builds the buttons, setGraph rebinds
 * them when another graph becomes current, and update() syncs action states and toggle icons.
 * Graph and manager are held weakly. A go-to-packet link is offered only for a PCRGraph while the
 * analysis mode has the Packets flag.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.ToolbarContent;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.client.ui.graphs.ChangeLayoutAction;
import com.tortarix.vbu.mpeg.client.ui.graphs.MultiGraphContainerPanel;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ViewToolbarButton;
import com.tortarix.vbu.mpeg.ui.graphs.actions.AddGraphButtonAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ShowBandsAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ShowLimitsAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ZoomAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ZoomToDatasetAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.TitledPopupMenu;

import java.awt.Component;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class LineGraphToolbarContent implements ToolbarContent
{
    /**
     * The graph panel that the graph was clicked on.
     */
    protected WeakReference graphManagerRef;

    /**
     * The graph that the popup menu should target.
     */
    protected WeakReference graphRef;

    /**
     * Rebuilt by the constructor, setGraph, update and getNavigationLinks whenever the Packets
     * flag is set, so it follows the PCR graph's current selected packet. It is null when there is
     * no such packet.
     */
    private Action viewPacketAction;

    private AddGraphMenuHelper addGraphMenuHelper;

    private JButton addGraphButton;

    private JButton showLimitsButton;

    private JButton showBandsButton;

    private JButton changeLayoutButton;

    private ShowLimitsAction showLimitsAction;

    private ShowBandsAction showBandsAction;

    private ChangeLayoutAction changeLayoutAction;

    private ZoomAction zoomInAction;

    private ZoomAction zoomOutAction;

    private ZoomToDatasetAction zoomToDatasetAction;

    /**
     * Popup of available graphs; getToolbarComponents replaces it, together with its helper, on
     * every call.
     */
    private JPopupMenu menu;

    private MpegSession mpegSession;

    public LineGraphToolbarContent( final MpegSession mpegSession,
                                    final GraphManager graphManager,
                                    final AbstractLineGraph graph, final int zoomSteps )
    {
        this.mpegSession = mpegSession;
        this.graphRef = new WeakReference( graph );
        this.graphManagerRef = new WeakReference( graphManager );

        if( graphManager instanceof LineGraphContainerPanel )
        {
            // TODO: refactoring to remove the need for this cast
            showLimitsAction = new ShowLimitsAction( (LineGraphContainerPanel) graphManager, null, false );
            // The limit and band actions start with a null graph and get one in setGraph or
            // getToolbarComponents. Their names are blanked so the Swing buttons show only icons.
            showLimitsAction.putValue( Action.NAME, "" );
            showBandsAction = new ShowBandsAction( (LineGraphContainerPanel) graphManager, null, false );
            showBandsAction.putValue( Action.NAME, "" );
        }

        // Zoom actions are first bound to the constructor's graph, and their empty names keep the
        // toolbar buttons icon-only.
        zoomInAction = new ZoomAction( graphManager, graph,
                                       zoomSteps, true );
        zoomInAction.putValue( Action.NAME, "" );
        zoomOutAction = new ZoomAction( graphManager, graph,
                                        zoomSteps, false );
        zoomOutAction.putValue( Action.NAME, "" );
        zoomToDatasetAction = new ZoomToDatasetAction( graphManager,
                                                       graph, zoomSteps );
        zoomToDatasetAction.putValue( Action.NAME, "" );
        // Unlike the limit and band actions, this action is created for any manager, by casting
        // the manager to MultiGraphContainerPanel.
        changeLayoutAction = new ChangeLayoutAction( (MultiGraphContainerPanel) graphManager, false );

        // The constructor needs the session to have an analysis and a mode, whereas setGraph,
        // update and getNavigationLinks accept either being null.
        Analysis analysis = mpegSession.getAnalysis();
        AnalysisMode analysisMode = analysis.getAnalysisMode();
        if( analysisMode.checkFlag( "Packets" ) )
        {
            viewPacketAction = createViewPacketsAction( mpegSession.getNavigationManager() );
        }

    }

    /**
     * Graphs are compared by identity. Passing the same graph skips the rebinding, but the packet
     * action is still rebuilt and update() still runs, so calling this with the current graph
     * refreshes the go-to-packet target.
     */
    public void setGraph( AbstractLineGraph graph )
    {
        if( graph != graphRef.get() )
        {
            graphRef = new WeakReference( graph );
            zoomInAction.setGraph( graph );
            zoomOutAction.setGraph( graph );
            zoomToDatasetAction.setGraph( graph );
            // The limit and band actions exist together or not at all, so this single null check
            // covers both.
            if( showLimitsAction != null )
            {
                showLimitsAction.setGraph( graph );
                showBandsAction.setGraph( graph );
            }
        }

        Analysis analysis = mpegSession.getAnalysis();
        AnalysisMode analysisMode = ( analysis != null ) ? analysis.getAnalysisMode() : null;
        if( analysisMode != null && analysisMode.checkFlag( "Packets" ) )
        {
            viewPacketAction = createViewPacketsAction( mpegSession.getNavigationManager() );
        }

        update();
    }

    /**
     * Returns the navigation links for this component.
     *
     * @return An array of navigation actions to be displayed as links on the UI. May be null.
     */
    public Action[] getNavigationLinks()
    {
        // A missing analysis or mode yields no links.
        Analysis analysis = mpegSession.getAnalysis();
        AnalysisMode analysisMode = ( analysis != null ) ? analysis.getAnalysisMode() : null;
        if( analysisMode == null )
            return null;

        if( analysisMode.checkFlag( "Packets" ) )
        {
            viewPacketAction = createViewPacketsAction( mpegSession.getNavigationManager() );
        }

        // Links are offered only for a PCR graph in Packets mode. The action was rebuilt just
        // above, so it points at the packet selected now.
        if( graphRef.get() instanceof PCRGraph && analysisMode.checkFlag( "Packets" ) )
        {
            return new Action[]{ viewPacketAction };
        }
        return null;
    }

    /**
     * The icon shows what a click would do: while bands are shown it is the hide-bands icon,
     * otherwise the show-bands rollover icon.
     */
    public Icon getShowBandsIcon( boolean showBands )
    {
        return showBands
               ? Images.ImagesEnum.HideBandsRollover.getIcon()
               : Images.ImagesEnum.ShowBands.getRolloverIcon();
    }

    public Icon getLayoutIcon()
    {
        return Images.ImagesEnum.RotateLayout.getRolloverIcon();
    }

    public Icon getShowLimitsIcon( boolean showLimits )
    {
        // Same mapping as for bands: true picks the hide-limits rollover icon and false the
        // show-limits one.
        return showLimits
               ? Images.ImagesEnum.HideLimits.getRolloverIcon()
               : Images.ImagesEnum.ShowLimits.getRolloverIcon();
    }

    /**
     * {@inheritDoc}
     */
    public List<? extends Component> getToolbarComponents()
    {
        // Components come out in a fixed order: a 5-pixel strut, the add button, a separator, zoom
        // in, zoom out, zoom to dataset, then limits and bands when present, a separator, the
        // layout button and a trailing horizontal glue.
        List<Component> components = new ArrayList<Component>();

        AbstractLineGraph lineGraph = (AbstractLineGraph) graphRef.get();
        // The manager is dereferenced without a check, so this must be called while the manager is
        // still reachable.
        final GraphManager graphManager = (GraphManager) graphManagerRef.get();

        // Create add graph menu
        menu = new TitledPopupMenu( UiString.getString( "AvailableGraphs" ) );
        // A new popup and helper are made on every call, and update() uses this helper to refresh
        // the menu items.
        addGraphMenuHelper = graphManager.populateAddGraphMenu(
                menu, lineGraph );

        AddGraphButtonAction addGraphAction = new AddGraphButtonAction( graphManager, null, true );
        addGraphButton = new ViewToolbarButton( addGraphAction, Images.ImagesEnum.AddGraph.getRolloverIcon(),
                                                null );
        addGraphButton.setName( UiString.getString( "AddGraph" ) );
        addGraphButton.setHorizontalTextPosition( SwingConstants.LEFT );
        addGraphAction.setButton( addGraphButton );

        components.add( Box.createHorizontalStrut( 5 ) );
        components.add( addGraphButton );
        components.add( new JToolBar.Separator() );

        // Zoom in
        zoomInAction.setGraph( lineGraph );
        // Each action is rebound to the current graph before its button is built, so the buttons
        // act on the graph held now rather than the one given to the constructor.
        JButton button = new ViewToolbarButton( zoomInAction, Images.ImagesEnum.ZoomIn.getRolloverIcon(), null );
        button.setName( "ZoomIn" );
        components.add( button );

        // Zoom out
        zoomOutAction.setGraph( lineGraph );
        button = new ViewToolbarButton( zoomOutAction, Images.ImagesEnum.ZoomOut.getRolloverIcon(), null );
        button.setName( "ZoomOut" );
        components.add( button );

        // Zoom to dataset
        zoomToDatasetAction.setGraph( lineGraph );

        button = new ViewToolbarButton( zoomToDatasetAction, Images.ImagesEnum.ZoomToDataset.getRolloverIcon(),
                                        null );
        button.setName( "ZoomToDataSet" );
        components.add( button );

        // Show Limits
        Icon leftIcon;
        if( showLimitsAction != null )
        {
            showLimitsAction.setGraph( lineGraph );
            // The starting icon matches the current toggle state; update() then keeps the rollover
            // icon in step.
            leftIcon = getShowLimitsIcon( showLimitsAction.getShowLimits() );
            showLimitsButton = new ViewToolbarButton( showLimitsAction, leftIcon, null );

            // Show bands
            showBandsAction.setGraph( lineGraph );
            leftIcon = getShowBandsIcon( showBandsAction.getShowBands() );
            showBandsButton = new ViewToolbarButton( showBandsAction, leftIcon, null );
        }

        // Change Layout
        if( showBandsAction != null )
            showBandsAction.setGraph( lineGraph );
        leftIcon = getLayoutIcon();
        changeLayoutButton = new ViewToolbarButton( changeLayoutAction, leftIcon, null );

        // The limit and band buttons are named and added only when their actions exist.
        if( showLimitsAction != null )
        {
            showLimitsButton.setName( "ShowLimits" );
            showBandsButton.setName( "ShowBands" );
            components.add( showLimitsButton );
            components.add( showBandsButton );
        }
        components.add( new JToolBar.Separator() );
        components.add( changeLayoutButton );

        components.add( Box.createHorizontalGlue() );

        // Syncs action states and icons now that the helper and the buttons exist.
        update();

        return components;
    }

    /**
     * {@inheritDoc}
     */
    public void update()
    {
        // The helper is null until getToolbarComponents has run, so an earlier update() skips the
        // menu.
        if( addGraphMenuHelper != null )
            addGraphMenuHelper.updateItems();
        zoomInAction.update();
        zoomOutAction.update();
        zoomToDatasetAction.update();
        if( showLimitsAction != null )
        {
            showLimitsAction.update();
            showBandsAction.update();
        }
        changeLayoutAction.update();


        // When the limit and band actions exist, their buttons must already have been built by
        // getToolbarComponents. setGraph also calls this method, so the same order applies to it.
        if( showLimitsAction != null )
        {
            showBandsButton.setRolloverIcon(
                    getShowBandsIcon( showBandsAction.getShowBands() ) );
            showLimitsButton.setRolloverIcon(
                    getShowLimitsIcon( showLimitsAction.getShowLimits() ) );
        }

        Analysis analysis = mpegSession.getAnalysis();
        AnalysisMode analysisMode = ( analysis != null ) ? analysis.getAnalysisMode() : null;
        if( ( analysisMode != null ) && analysisMode.checkFlag( "Packets" ) )
        {
            viewPacketAction = createViewPacketsAction( mpegSession.getNavigationManager() );
        }

    }

    /**
     * Returns null when the graph has been collected, is not a PCRGraph, or has no selected packet
     * (-1). Otherwise, for packet 42, the title is the GotoPacket text formatted with 42 and the
     * URI targets packet 42 in the packet tree.
     */
    private Action createViewPacketsAction( final NavigationManager navigationManager )
    {
        String title;
        Icon icon;
        URI uri;

        if( graphRef.get() == null )
            return null;

        if( ! ( graphRef.get() instanceof PCRGraph ) )
            return null;

        try
        {
            long selectedPacket = ( (PCRGraph) graphRef.get() ).getSelectedPacket();
            if( selectedPacket == -1 )
            {
                return null;
            }
            title = MessageFormat.format( UiString.getString( "GotoPacket" ), selectedPacket );
            icon = Images.ImagesEnum.Packets.getIcon();
            // Only a long is appended to a fixed prefix, so the URI is well formed, and the
            // checked exception is rethrown as an unchecked one.
            uri = new URI( "navigate://PacketTree/packet?" + selectedPacket );

            return new UriNavigationAction( title, icon, uri, navigationManager );
        }
        catch( URISyntaxException e )
        {
            throw new RuntimeException( "Unexpected malformed URI", e );
        }
    }
}
