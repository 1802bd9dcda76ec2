/*
 * An abstract base for graphs that plot per-PID data sets; subclasses only build the data set for
 * a PID. addData replaces any plotted set that has the same plot UID, registers the new one with
 * the graph implementation and titles the graph after it. updateGraph redraws a named plotted set
 * with zoom flags taken from the current zoom state, then refreshes the title, cursor, statistics
 * panel and scroll bar. The cursor's X position is turned back into a packet index through the
 * first plotted set's packet index list. The pop-up menu carries timing-specific menu content.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.graphlib.data.AbstractDataSet;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPopupMenu;

/**
 * Timing Graph
 */

public abstract class TimingGraph extends GraphLibAxesGraph {

			public TimingGraph(MpegSession mpegSession, 
					GraphContainerPanel graphsManager, 
					GenericGraphParamDisplay cursorParams,
					Graph graphConfig,
                    boolean isOffline) 
            {
	
				super(mpegSession, graphsManager, cursorParams,
						graphConfig, isOffline);
			}

    /**
     * Builds the subclass's data set for a PID; addData uses the result straight away, so it must
     * not be null.
     */
    protected abstract PidBasedDataSet createDataSet( PID pid );

    public DataSet addData(PID pid)
    {
        // The single-argument form plots on axis 0.
        return addData(pid, 0);
    }

	/**
	 * Creates a pop-up menu appropriate for this graph
	 * 
	 */
        @Override
	public JPopupMenu createPopUp(int selindex) {
		DefaultPopupMenu menu;

		// The new menu content is also stored in graphMenuContent, so each pop-up replaces the
		// previous content reference.
		menu = new DefaultPopupMenu(getGraphTitle(), graphMenuContent =
		// our own graph menu content item
			new TimingGraphMenuContent(graphManager, this,
					selindex, mpegSession.getNavigationManager()));
		return menu;
	}

        @Override
	public void showLimits(int whichLimits, boolean update) {
		super.showLimits(whichLimits,update);
	
	  // The Y rescale is repeated for every plotted set under this graph's monitor, the same one
	  // that updateGraph(String) holds.
	  synchronized (this) {
		  BaseGraphImpl implementation = getImplementation();
	
	    Iterator iter = plottedDataSetList.iterator();
	
	    while (iter.hasNext()) {
	      DataSet data = (DataSet)iter.next();
	      // The zoom state is saved and restored around each redraw, so forcing ZOOM_Y does not
	      // change the recorded zoom status.
	      int zoomstatus = getZoomed();
	      implementation.updateGraph(data,  ZOOM_Y);
	      setZoomed(zoomstatus);
	    }
	  }
	}
            
	/**
	 * Update graph with specified data set Attached as a listener to each
	 * DataSet that is plotted on graph
	 * 
	 * @param datasetname
	 *            - name of data set
	 */
        @Override
	public synchronized void updateGraph(String datasetname) {
	  DataSet data = getPlottedDataSet(datasetname);
	  if (data != null) {
	    try {
	      int zoomstatus = getZoomed();
	      // Passes every ZOOM_BOTH bit that is clear in the current status, so unzoomed axes are
	      // rescaled and zoomed ones are kept; ZOOM_Y_TO_CURRENT_XRANGE is passed only if it is
	      // already set.
	      getImplementation().updateGraph(data, (~zoomstatus & ZOOM_BOTH) | (zoomstatus & ZOOM_Y_TO_CURRENT_XRANGE) );
	      
		  setGraphTitle(getGraphTitle((PidBasedDataSet)data));

          updateCursor(data);
	      statsPanel.update((AbstractDataSet)data);
          updateScrollBar();
	    } catch (Exception e) {
        // Failures are logged as warnings, so one bad update does not propagate to the caller that
        // sent the notification.
        Logger.getLogger("global").log(Level.WARNING, "Exception during graph update", e);
	    }
	  }
	}

	/**
	 * Maps a cursor X position to a packet index by scaling X to a UTC value, finding that value
	 * in the data set, and looking it up in the set's packet index list. Returns -1 when no index
	 * is found, the set is not PID based, the list is null or too short, or the entry is null;
	 * index 5, for example, needs a list of at least six entries.
	 */
	private long convertXIntoPacketIndex(
		MpegXYDataSet graphDataSet,
		double xPosition)
	{
		long xValue = graphDataSet.getScaledXValue( xPosition );
		int index = graphDataSet.getIndexOfUTC( xValue );
		long packetIndex = -1;
		
		if (index == -1) {
			return index;
		}
    if( graphDataSet instanceof PidBasedDataSet )
		{
	    // The packet index list is read while holding the PID's monitor.
	    synchronized( ((PidBasedDataSet)graphDataSet).getPID() )
			{
			  Object packetIndexObject = null; 
				List packetIndices = ((PidBasedDataSet)graphDataSet).getPacketIndices();
				if (packetIndices != null && packetIndices.size() > index)
				{
					packetIndexObject = packetIndices.get(index);
					if( packetIndexObject != null )
					{
						packetIndex = ((Long)packetIndexObject).longValue();
					}
				}
			}
		}

		return packetIndex;
	}

	/**
	 * Returns the packet number at the current cursor position
	 * 
	 */
    @Override
	public long getSelectedPacket() {
	  CursorPosition position = this.getImplementation().getCursorPosition();

		long packetIndex = -1;
	  
    if (position == null)
    {
      return packetIndex;
    }

  	// Only the first plotted set is consulted; with no cursor or nothing plotted, the result stays
  	// -1.
  	synchronized(plottedDataSetList)
    {
  		if( plottedDataSetList.size() > 0 )
  		{
  			MpegXYDataSet graphDataSet = (MpegXYDataSet)plottedDataSetList.get( 0 );
  			packetIndex = convertXIntoPacketIndex( graphDataSet, position.getX() );
  		}
    }
		return packetIndex;
	}

        public DataSet addData( PID pid, int axis ) {
            PidBasedDataSet data = createDataSet( pid );
            // Offsets are used only when the graph is live, not offline.
            data.setUseOffset( false==offline );

            synchronized( plottedDataSetList )
            {
                // see if this dataset is already visible, if so delete it
                Iterator iter2 = plottedDataSetList.iterator();
                // Any plotted set whose name equals this PID's plot UID is removed first, so
                // adding a PID again replaces its old plot.
                while (iter2.hasNext()) {
                    DataSet graphdata = (DataSet)iter2.next();
                    if( graphdata.getDataSetName().equals( PidBasedDataSet.getPlotUIDString( pid ) ) ) {
                        removeData(graphdata);
                    }
                }

                // On success the set becomes the cursor display's active set, joins the plotted
                // list and notifies the graph manager of its changes; on failure null is returned.
                if ( addDataSet( data, axis ) ) {
                    setGraphTitle( getGraphTitle( data ) );
                    if ( cursorParameterDisplay != null) {
                        // this will store parameter information correctly.
                        cursorParameterDisplay.setActiveDataset(data);
                    }
                    plottedDataSetList.add(data);
                    data.addListener( getImplementation().getGraphManager() );
                } else {
                    data=null; // couldn't add data set...
                }
            }
            return data;
        }

	/**
	 * The title is the PID text, a colon and the Y axis label for the set's plot type, for example
	 * "<pid>: <label>"; a set with no PID gets an empty title.
	 */
	protected String getGraphTitle( PidBasedDataSet graphDataSet ) {
		PID pid = graphDataSet.getPID();
		if (pid == null || graphDataSet == null) {
			return ""; //$NON-NLS-1$
		} else {
			return  pid.toString() + ": " //$NON-NLS-1$
	  			  + getAxisProperties().getAxisLabel(
							graphDataSet.getYPlotType(),
							false);
		}
	}
}
