/*
 * Graph that plots one RepetitionDataSet per subtable version and titles itself from the Y axis
 * label, the table id and the PID. addData drops any plotted data set carrying the same subtable
 * id before adding a new one, so re-adding a subtable replaces its earlier series.
 * getPlottedDataSet looks data sets up by that same id.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

import java.util.Iterator;

/**
 * <p>A Graph UiComponent for plotting the repetition intervals of a
 * {@link com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion}.</p>
 */
public class RepetitionGraph extends GraphLibAxesGraph {

    public RepetitionGraph( MpegSession mpegSession, GraphContainerPanel graphContainerPanel,
            GenericGraphParamDisplay pointSelectionDisplay, Graph graph, boolean isPlotViewVisible ) {
        
        super( mpegSession, graphContainerPanel, pointSelectionDisplay, graph, isPlotViewVisible );
    }

    /**
     * Repetition data sets supply no bands.
     */
    public boolean supportsBands() {
        return false;
    }

    public DataSet addData( MPEGSubtableVersion subtable ) {
        // Adds at inset index 0.
        return addData( subtable, 0 );
    }

    private synchronized DataSet addData( MPEGSubtableVersion subtable, int insetIndex ) {
        // Matching is by the name from getPlotUIDString, not by object identity.
        Iterator it = plottedDataSetList.iterator();        
        
        while ( it.hasNext() ) {            
            DataSet plotted = ( DataSet ) it.next();            
            if ( plotted.getDataSetName().equals( RepetitionDataSet.getPlotUIDString( subtable ) ) ) {
                removeData( plotted );            
            }
        }
        
        RepetitionDataSet rds = new RepetitionDataSet( mpegSession, subtable );
        DataSet data = null;        
        
        // Returns null, leaving the title, cursor display and plotted list untouched, when
        // addDataSet refuses the data set.
        if ( addDataSet( rds, insetIndex ) ) {            
            String title = StringRenderer.getPidString( subtable.getSubtable().getPid(), true, true );
            setGraphTitle( getAxisProperties().getAxisLabel( rds.getYPlotType(), false )
                    + " - " + UiString.getString( "Table" )	+ " " + subtable.getSubtable().getTableId() + " " + title );
            
            if ( cursorParameterDisplay != null ) {
                cursorParameterDisplay.setActiveDataset( rds );
            }            
            
            plottedDataSetList.add( rds );
            data = rds;
            // The graph manager receives the data set's notifications, such as the one fetchData
            // sends after new data.
            data.addListener( getImplementation().getGraphManager() );
        }
        
        return data;
    }

    public DataSet getPlottedDataSet( DataSet dataSet ) {
        // The argument must be a RepetitionDataSet; any other DataSet fails the cast.
        RepetitionDataSet rDataSet = ( RepetitionDataSet ) dataSet;  
        
        return getPlottedDataSet( RepetitionDataSet.getPlotUIDString( rDataSet.getMPEGSubtableVersion() ) );
    }
}
