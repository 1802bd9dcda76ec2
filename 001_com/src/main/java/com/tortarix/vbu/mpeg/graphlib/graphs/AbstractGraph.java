package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.LabelSupplier;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.SimpleGraphLegend;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * All graphs are a derivation of this class.  It holds all fields/methods common to all 
 * graphs.
 */
public abstract class AbstractGraph extends JPanel implements BaseGraph, PopupMenuListener, 
    MouseListener, LabelSupplier, Disposable, PropertyChangeListener
{
    /**
     * The class that does the actual work
     */
    protected BaseGraphImpl graphImplementation;

    /**
     * The legend to be shown on the chart
     */
    protected SimpleGraphLegend legend;
    
    /**
     * When multiple charts are put into a chart set, whether their axes should try to 
     * be in sync i.e. all zoom and pan together
     */
    protected boolean shouldSynchroniseAxes = true;
    
    /**
     * The pop up menu shown on clicking on a graph
     */
    protected JPopupMenu popup = new JPopupMenu();
    
    /**
     * Whether the chart can be floated
     */
    protected boolean floatable;
    
    /**
     * Whether the chart can be hidden
     */
    protected boolean hideable;
    
    /**
     * Bitmask describing which decorations the graph should show.
     */
    protected int decorationsToShow = 0x30FF;



    /**
     * This is called when a font changes, i.e. it maintains the fonts used by the graph up 
     * to date.
     * 
     * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        // Only the two UIConstants properties registered in registerFontListeners are acted on;
        // any other property name is ignored.
        if (event.getPropertyName().equals("_STREAM_CONTENT") ||
            event.getPropertyName().equals("_STANDARD_FONT"))
        {
            // Fonts are reread by the implementation, so setImplementation must have been called
            // before either property fires.
            getImplementation().fontsUpdated();
        }
    }


    /**
     * We can be disposed, which tidies up everything
     * 
     * @see Disposable#dispose()
     */
    @Override
    public void dispose()
    {
        // Drops this graph from the UIConstants singleton. Until this runs, the singleton keeps a
        // reference to the graph and keeps sending it font events.
        unregisterFontListeners();
    }


    /**
     * Start listening out for changes on fonts/sizes used elsewhere.
     */
    @Override
    public void registerFontListeners()
    {
        // Listen out for UI messages
        UIConstants.getInstance().addPropertyChangeListener("_STREAM_CONTENT", this);
        // These names must match the ones tested in propertyChange and removed in
        // unregisterFontListeners, or events are missed or listeners left behind.
        UIConstants.getInstance().addPropertyChangeListener("_STANDARD_FONT", this);
    }


    /**
     * Stop listening out for changes on fonts/sizes used elsewhere.
     */
    @Override
    public void unregisterFontListeners()
    {
        UIConstants.getInstance().removePropertyChangeListener("_STREAM_CONTENT", this);
        UIConstants.getInstance().removePropertyChangeListener("_STANDARD_FONT", this);
    }


    /**
     * Constructor
     */
    public AbstractGraph()
    {
        addMouseListener(new MousePopupListener(popup, this));
        // registerFontListeners is overridable and runs from this constructor. It runs before any
        // subclass field initializer or constructor body, so an override must not rely on subclass
        // state.
        registerFontListeners();
    }


    /**
     * @see BaseGraph#setAxisBoundingBox(boolean)
     */
    @Override
    public void setAxisBoundingBox(boolean boundingBox)
    {
        // Like every forwarding method here, this needs setImplementation to have been called
        // first; graphImplementation starts out null.
        getImplementation().setAxisBoundingBox(boundingBox);
    }


    /**
     * @see BaseGraph#setBackgroundColour(Color)
     */
    @Override
    public void setBackgroundColour(Color colour)
    {
        getImplementation().setBackgroundColour(colour);
    }


    /**
     * @see BaseGraph#setBatched(boolean)
     */
    @Override
    public void setBatched(boolean batched)
    {
        getImplementation().setBatched(batched);
    }


    /**
     * @see BaseGraph#getChartWindow
     */
    @Override
    public JComponent getChartWindow()
    {
        return getImplementation().getChartWindow();
    }


    /**
     * @see BaseGraph#setForegroundColour(Color)
     */
    @Override
    public void setForegroundColour(Color colour)
    {
        getImplementation().setForegroundColour(colour);
    }


    /**
     * @see BaseGraph#setGraphFooter(String)
     */
    @Override
    public void setGraphFooter(String title)
    {
        getImplementation().setGraphFooter(title);
    }


    /**
     * @see BaseGraph#setGraphTitle(String, String)
     */
    @Override
    public void setGraphTitle(String title, String tooltip)
    {
        getImplementation().setGraphTitle(title, tooltip);
    }


    /**
     * @see BaseGraph#setGraphTitle(String)
     */
    @Override
    public void setGraphTitle(String title)
    {
        getImplementation().setGraphTitle(title, "");
    }


    /**
     * @return the graph's title (which is shown at the top of the graph).
     */
    @Override
    public String getGraphTitle()
    {
        return getImplementation().getGraphTitle();
    }
    

    /**
     * Set the implementation to use
     * 
     * @param pPane the specialist implementation.
     */
    public void setImplementation(BaseGraphImpl pPane)
    {
        // Replaces the delegate for all forwarding methods. The previous implementation is neither
        // disposed nor detached here.
        graphImplementation = pPane;
    }


    /**
     * @return the specialist implementation
     */
    public BaseGraphImpl getImplementation()
    {
        return graphImplementation;
    }


    /**
     * @see BaseGraph#setLegend(int, int)
     */
    @Override
    public void setLegend(int position, int layout)
    {
        getImplementation().setLegend(position, layout);
    }


    /**
     * @return the legend, if one is to be shown
     */
    public SimpleGraphLegend getLegend()
    {
        return legend;
    }


    /**
     * @see BaseGraph#setLegendVisible(boolean)
     */
    @Override
    public void setLegendVisible(boolean state)
    {
        // legend is only ever assigned by subclasses. When there is none, the call does nothing.
        if (legend != null)
            legend.setVisible(state);
    }


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph#getNumberOfPlottedDatasets(int)
     */
    @Override
    public int getNumberOfPlottedDatasets(int axis)
    {
        return getImplementation().getNumberOfPlottedDatasets(axis);
    }
    
    
    /**
     * @see BaseGraph#getNumberOfPlottedPoints(int, int, boolean)
     */
    @Override
    public int getNumberOfPlottedPoints(int whichView, int datasetIndex, boolean onlyPlotted)
    {
        return getImplementation().getNumberOfPlottedPoints(whichView, datasetIndex, onlyPlotted);
    }


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph#getPopup()
     */
    @Override
    public JPopupMenu getPopup()
    {
        // Callers get the live menu that showPopup displays, not a copy, so their changes appear
        // the next time it is shown.
        return popup;
    }


    /**
     * @see BaseGraph#addDataSet(DataSet, int)
     */
    @Override
    public boolean addDataSet(DataSet newDataset, int whichView)
    {
        // Add the dataset to the implementation
        return getImplementation().addDataSet(newDataset, whichView);
    }


    /**
     * @see BaseGraph#addDataSet(DataSet)
     */
    public boolean addDataSet(DataSet newDataset)
    {
        // Add the dataset to the implementation
        return getImplementation().addDataSet(newDataset);
    }
    
    
    /**
     * Clear the graph, i.e. remove all datasets
     */
    public void clearGraph()
    {
        getImplementation().clearGraph();
    }


    /**
     * Overidden method allows us to build the popup when we're to be shown/used.
     */
    public void fillInPopup()
    {
    }


    /**
     * @see MouseListener#mouseClicked(MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent event)
    {
    }


    /**
     * @see MouseListener#mouseEntered(MouseEvent)
     */
    @Override
    public void mouseEntered(MouseEvent event)
    {
    }


    /**
     * @see MouseListener#mouseExited(MouseEvent)
     */
    @Override
    public void mouseExited(MouseEvent event)
    {
    }


    /**
     * @see MouseListener#mousePressed(MouseEvent)
     */
    @Override
    public void mousePressed(MouseEvent event)
    {
        // Pass event to implementation
        getImplementation().mousePressed(event);
    }


    /**
     * @see MouseListener#mouseReleased(MouseEvent)
     */
    @Override
    public void mouseReleased(MouseEvent event)
    {
        // Pass event to implementation
        getImplementation().mouseReleased(event);
    }


    /**
     * @see PopupMenuListener#popupMenuCanceled(PopupMenuEvent)
     */
    @Override
    public void popupMenuCanceled(PopupMenuEvent event)
    {
    }


    /**
     * @see PopupMenuListener#popupMenuWillBecomeInvisible(PopupMenuEvent)
     */
    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
    {
    }


    /**
     * @see PopupMenuListener#popupMenuWillBecomeVisible(PopupMenuEvent)
     */
    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent event)
    {
    }


    /**
     * @see BaseGraph#refresh()
     */
    @Override
    public void refresh()
    {
        getImplementation().refresh();
    }


    /**
     * @see BaseGraph#selectPoint(DataSet, double)
     */
    @Override
    public boolean selectPoint(DataSet dataset, double xValue)
    {
        // Point selection is not handled at this level. Unless a subclass overrides this, it
        // always reports that nothing was selected.
        return false;
    }


    /**
     * @see LabelSupplier#showPopup(MouseEvent, int)
     */
    @Override
    public void showPopup(MouseEvent event, int x)
    {
        // First of all, tell the graph to set up the popup 
        fillInPopup();
        
        // If we have one, show it
        if (popup != null)
            popup.show(this, event.getX(), event.getY());
    }


    /**
     * @see LabelSupplier#showPopup(MouseEvent, String)
     */
    @Override
    public void showPopup(MouseEvent event, String string)
    {
    }


    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph#supportsLimits()
     */
    @Override
    public boolean supportsLimits()
    {
        // Capability defaults. A graph type without limits, bands or zooming must override the
        // matching method to return false.
        return true;
    }


    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph#supportsBands()
     */
    @Override
    public boolean supportsBands()
    {
        return true;
    }


    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph#supportsZooming()
     */
    @Override
    public boolean supportsZooming()
    {
        return true;
    }
    

    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph#getDecorationsToShow()
     */
    @Override
    public int getDecorationsToShow()
    {
        // The default mask 0x30FF comes from the field initializer. The meaning of its bits is
        // decided by the code that reads it.
        return decorationsToShow;
    }
    

    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph#setDecorationsToShow(int)
     */
    @Override
    public void setDecorationsToShow(int decorations)
    {
        // The whole mask is replaced. To change one decoration, read getDecorationsToShow, alter
        // that bit and pass the result back.
        decorationsToShow = decorations;
    }
    

    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph#shouldSynchroniseAxes()
     */
    @Override
    public boolean shouldSynchroniseAxes()
    {
        // Defaults to true, so charts in a set zoom and pan together unless this is turned off.
        return shouldSynchroniseAxes;
    }
    

    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph#setShouldSynchroniseAxes(boolean)
     */
    @Override
    public void setShouldSynchroniseAxes(boolean shouldSynchroniseAxes)
    {
        this.shouldSynchroniseAxes = shouldSynchroniseAxes;
    }


    /**
     * Called when the user double clicks on a particular point of the graph.  Sub classes 
     * should implement this method.
     */
    public void handleDoubleClick(MouseEvent mouseEvent, String dataPoint)
    {
    }
}
