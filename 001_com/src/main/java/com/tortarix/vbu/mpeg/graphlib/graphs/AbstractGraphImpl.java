package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.client.theme.FallbackTheme;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.data.DataView;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.LabelSupplier;

import java.awt.Color;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Vector;

import javax.swing.event.MouseInputListener;

/**
 * All graphs/charts are held, managed and drawn by one or more implementations derived from 
 * this abstract class.
 */
public abstract class AbstractGraphImpl implements BaseGraphImpl, MouseInputListener, LabelSupplier
{
    /**
     * The current graph manager - this might get updated as the graph is moved from one window 
     * to another.
     */
    protected GraphEventListener graphManager;
    
    /**
     * The data set views that we're managing
     */
    protected List<DataView> dataViews = new Vector<DataView>();

    /**
     * The colour scheme we're currently using
     */
    private GraphScheme colourScheme = new FallbackTheme.FallbackColourScheme();


    /**
     * The graph that we're part of.
     */
    private WeakReference<BaseGraph> parentGraph;


    /**
     * Constructor
     * 
     * @param pParentGraph the graph that we're part of
     * @param pGraphManager the {@link GraphEventListener} which is managing the events 
     *  sent back and forth between all the graphs, axes and other bits and bobs.
     * @param pColourScheme the {@link GraphScheme} we're using.
     */
    public AbstractGraphImpl(AbstractGraph pParentGraph, GraphEventListener pGraphManager, 
        GraphScheme pColourScheme)
    {
        // The parent is held weakly so this implementation does not keep its graph alive.
        // getParentGraph can therefore return null, and the label and axis methods below fall back
        // to defaults.
        parentGraph = new WeakReference<BaseGraph>(pParentGraph);
        graphManager = pGraphManager;
        // This overwrites the fallback scheme from the field initializer, even when null is
        // passed.
        colourScheme = pColourScheme;
    }


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl#setColour(com.tortarix.vbu.mpeg.graphlib.data.DataSet, java.awt.Color)
     */
    @Override
    public void setColour(DataSet dataSet, Color colour)
    {
        // Find which axis the dataset belongs to
        for (int axis = 0; axis < 2; axis++)
        {
            // Only axes 0 and 1 are searched. A dataset present in both views gets the new colour
            // in both.
            DataView dataView = getDataView(axis); 
            // Views match datasets by name, so any dataset sharing that name is coloured too.
            // dataSet must not be null.
            if (dataView != null)
                // Is this the dataGraph we're after
                if (dataView.containsDataset(dataSet.getDataSetName()))
                    setColour(axis, dataSet, colour);
        }
    }


    /**
     * Set the colour for a particular dataset, override in sub classes as necessary.
     * 
     * @param axis the axis we're working with
     * @param dataSet the dataset whos colour we're changing
     * @param colour the new colour to use
     */
    protected abstract void setColour(int axis, DataSet dataSet, Color colour);


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl#getColour(com.tortarix.vbu.mpeg.graphlib.data.DataSet)
     */
    @Override
    public Color getColour(DataSet dataSet)
    {
        // Find which axis the dataset belongs to
        for (int axis = 0; axis < 2; axis++)
        {
            // Axis 0 is checked before axis 1, so a dataset in both views reports its axis 0
            // colour.
            DataView dataView = getDataView(axis); 
            if (dataView != null)
                // Is this the dataGraph we're after
                if (dataView.containsDataset(dataSet.getDataSetName()))
                    return getColour(axis, dataSet);
        }

        // Else its not found
        return null;
    }


    /**
     * Get the colour for a particular dataset, this gets overidden in sub-classes
     * 
     * @param axis the axis we're working with
     * @param dataSet the dataset whos colour we're wanting
     * @return the colour used for the dataset.
     */
    protected abstract Color getColour(int axis, DataSet dataSet);


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl#setColourScheme(com.tortarix.vbu.mpeg.client.theme.GraphScheme)
     */
    @Override
    public void setColourScheme(GraphScheme scheme)
    {
        colourScheme = scheme;
        // The field is set before applying, so getColourScheme returns the new scheme while it is
        // being applied.
        applyColourScheme();
    }


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl#getColourScheme()
     */
    @Override
    public GraphScheme getColourScheme()
    {
        return colourScheme;
    }


    /**
    * Get a {@link DataSet} by name
    * 
    * @param name the name of the dataset to find
    * @return a reference to the dataset, null if its not found
    */
    @Override
    public DataSet getDataSet(String name)
    {
        // See if we can find it
        for (DataView dataView : dataViews)
        {
            // Views are searched in list order and the first match wins, so a name present in two
            // views resolves to the earlier one.
            DataSet dataSet = dataView.getDataset(name);
            if (dataSet != null)
                return dataSet;
        }
        
        // Not found
        return null;
    }
    
    
    /**
     * Get a {@link DataSet} by axis group and index
     * 
     * @param axis which axis group the dataset is in
     * @param index the index of the dataset to return
     * @return a reference to the dataset, null if its not found
     */
    @Override
    public DataSet getDataSet(int axis, int index)
    {
        // See if we can find it
        if (axis < dataViews.size())
        {
            // Get the data view for this axis
            DataView dataView = dataViews.get(axis);
            // The view is picked by its position in dataViews, not by DataView.getAxis() as in
            // getDataView(int).
            if (dataView != null)
                return dataView.getDataset(index);
        }

        // Not found
        return null;
    }


    /**
     * Find the axis that a particular {@link DataSet} belongs to
     * 
     * @param dataSet the dataset to find the axis group of 
     * @return the axis group of the dataset passed
     */
    @Override
    public int getDataSetAxis(DataSet dataSet)
    {
        // See if we can find it
        for (DataView dataView : dataViews)
        {
            // Returns the view's own axis value, not its list position. -1 means no view holds a
            // dataset with that name.
            if (dataView.containsDataset(dataSet.getDataSetName()))
                return dataView.getAxis();
        }
        
        // Not found
        return -1;
    }
    
    
    /**
     * Get the list of datasets being shown in a particular view/axis.
     * 
     * @param axis the axis to look for the datasets on.
     * @return the list of datasets on the selected view/axis.
     */
    @Override
    public List getDataSets(int axis)
    {
        // Get the selected data view 
        DataView dataView = dataViews.get(axis);
        // axis is used as a list position. An axis past the end of the list makes List.get throw
        // IndexOutOfBoundsException, so null comes back only for a null entry.
        if (dataView != null)
            return dataView.getDatasets();
        
        // Else its not found
        return null;
    }


    /**
     * Set the graph manager
     * 
     * @param pGraphManager the graph manager we're to use to process graph events
     */
    @Override
    public void setGraphManager(GraphEventListener pGraphManager)
    {
        // The manager is replaced when the graph moves to another window, so it should be looked
        // up on each use rather than kept.
        graphManager = pGraphManager;
    }


    /**
     * @return the graph manager used to process graph events
     */
    @Override
    public GraphEventListener getGraphManager()
    {
        return graphManager;
    }


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.frippery.LabelSupplier#getLabelBackgroundColour(String)
     */
    @Override
    public Color getLabelBackgroundColour(String point)
    {
        // The parent graph may have been collected; white is then used.
        if (getParentGraph() != null)
            return getParentGraph().getLabelBackgroundColour(point);
        else
            return Color.white;
    }


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.frippery.LabelSupplier#getLabelForegroundColour(String)
     */
    @Override
    public Color getLabelForegroundColour(String point)
    {
        // Black is used once the parent graph has been collected.
        if (getParentGraph() != null)
            return getParentGraph().getLabelForegroundColour(point);
        else
            return Color.black;
    }


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.frippery.LabelSupplier#getLabelText(String, boolean)
     */
    @Override
    public String getLabelText(String string, boolean longLabel)
    {
        // Empty text is returned once the parent graph has been collected.
        if (getParentGraph() != null)
            return getParentGraph().getLabelText(string, longLabel);
        else
            return "";
    }


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl#getNumberOfPlottedDatasets(int)
     */
    @Override
    public int getNumberOfPlottedDatasets(int whichView)
    {
        // See if the view exists
        DataView dataView = dataViews.get(whichView);
        // whichView is a list position here, with the same IndexOutOfBoundsException rule as
        // getDataSets.
        if (dataView != null)
        {
            // get the number of datasets in the view
            return dataView.getDatasets().size();
        }

        // Else its not found
        return 0;
    }
    
    
    /**
     * @see BaseGraphImpl#getNumberOfPlottedPoints(int, int, boolean)
     */
    @Override
    public int getNumberOfPlottedPoints(int whichView, int datasetIndex, boolean onlyPlotted)
    {
        // Skip if we have no data
        int count = 0;
        // With no views there is nothing to count, and 0 is returned.
        if (dataViews.size() > 0)
        {
            // The dataset is located as in getDataSet(int, int), by view position and then dataset
            // index.
            DataSet dataSet = getDataSet(whichView, datasetIndex);
            if (dataSet != null)
                count = dataSet.getNumberOfPoints(onlyPlotted);
        }
        
        // Done
        return count;
    }
    
    
    /**
     * In case we're ever wanted by the implementation.
     */
    @Override
    public AxisProperties getAxisProperties()
    {
        // Returns null once the parent graph has been collected.
        if (getParentGraph() != null)
            return getParentGraph().getAxisProperties();
        else
            return null;
    }


    /**
     * @return a reference to the parent graph
     */
    @Override
    public AbstractGraph getParentGraph()
    {
        // The cast cannot fail because the constructor only stores an AbstractGraph. Null is
        // returned once that graph has been collected.
        return (AbstractGraph)parentGraph.get();
    }


    /**
     * @see com.tortarix.vbu.mpeg.graphlib.graphs.frippery.LabelSupplier#getPopupLabelText(String, boolean)
     */
    @Override
    public String getPopupLabelText(String string, boolean status)
    {
        // Empty text is returned once the parent graph has been collected.
        if (getParentGraph() != null)
            return getParentGraph().getPopupLabelText(string, status);
        else
            return "";
    }


    /**
     * This returns a view, we assume there is only one of any particular type in look up by name, 
     * which probably needs to be improved.
     * 
     * @param name the name of the view to find.
     * @return the dataview if it exists.
     */
    protected DataView getDataView(String name)
    {
        // Search for the view
        for (DataView dataView : dataViews)
        {
            // The first view with a matching name wins. Every view must have a non-null name, or
            // this call throws.
            if (dataView.getName().equals(name))
                return dataView;
        }

        // Not found
        return null;
    }


    /**
     * This returns a view if its there, else will return null.
     * 
     * @param axis the view to find.
     * @return the dataview if it exists.
     */
    protected DataView getDataView(int axis)
    {
        // Search for the axis
        for (DataView dataView : dataViews)
        {
            // Matches on DataView.getAxis(), unlike the list-position lookups in getDataSets and
            // getNumberOfPlottedDatasets.
            if (dataView.getAxis() == axis)
                return dataView;
        }

        // Not found
        return null;
    }
}
