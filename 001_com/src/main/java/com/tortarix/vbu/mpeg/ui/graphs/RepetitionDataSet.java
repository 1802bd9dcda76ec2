/*
 * Turns one subtable version's repetition-interval records into an XY data set, with each record's
 * utcTime as X and its interval as Y. The Y plot type chooses which list is read: section
 * repetition, inter-section gap, subtable repetition, or a cycle group's intervals when
 * MpegAxisProperties maps the type to a cycle group id other than -1. fetchData copies the chosen
 * list into the base class arrays and statistics. The UTC lookup and value-list methods re-read
 * the same list on each call, and the UTC lookup locks on the subtable, which is returned as the
 * UTC source.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.RepetitionInterval;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RepetitionDataSet extends MpegXYDataSet {
	/**
	 * The subtable whose intervals are plotted; it also gives the data set its name and serves as
	 * the lock returned by getUTCSource.
	 */
	private MPEGSubtableVersion subtable = null;
	
    public RepetitionDataSet( MpegSession mpegSession, MPEGSubtableVersion subtable ) {
    	this.subtable = subtable;    	
    	
    	// The name comes from getPlotUIDString, and RepetitionGraph compares against it to find
    	// and replace an earlier data set for the same subtable.
    	setDataSetName( getPlotUIDString( subtable ) );
    	
    	boolean useOffset = true;
        // Offsets stay on for any analysis except an OfflineAnalysis.
        if ( ( mpegSession.getAnalysis() instanceof OfflineAnalysis ) ) {
        	useOffset = false;
        }
        this.useOffset = useOffset;
    }
    
    public MPEGSubtableVersion getMPEGSubtableVersion() {
    	return subtable;
    }
    
    public static String getPlotUIDString( MPEGSubtableVersion subtable ) {
    	assert subtable != null;
    	
    	// The id depends only on the subtable's hashCode, so repeated calls with the same subtable
    	// give the same name.
    	return "MpegSubtableVersion#" + subtable.hashCode();
    }
    
    /**
     * Returns false and leaves the existing data alone when no list matches the Y plot type.
     * Otherwise it fills x and y in list order, so index i in both arrays comes from the same
     * record: records (1000, 40) and (1100, 42) give x = {1000, 1100}, y = {40, 42} and
     * lastPointIndex 1.
     */
    public synchronized boolean fetchData() {
    	List repetitionIntervals = getRepetitionIntervals();
    	if( repetitionIntervals == null ) {
    		return false;
    	}
        
        // Create an array of x and y values.
        Long[] x = new Long[ repetitionIntervals.size() ];
        Long[] y = new Long[ repetitionIntervals.size() ];
        int i = 0;
        Iterator it = repetitionIntervals.iterator();
        while ( it.hasNext() ) {
            RepetitionInterval repetitionInterval = ( RepetitionInterval ) it.next();
            x[ i ] = new Long( repetitionInterval.utcTime );
            y[ i ] = new Long( repetitionInterval.interval );
            ++i;
        }
        
        assert x.length == y.length;
        
        // Set the data.
        resizeDataArrays( x.length );
        // For an empty list this becomes -1.
        lastPointIndex = x.length - 1;
        
        // Statistics are computed on the unscaled intervals, and the scale factor is applied only
        // to the derived minY and maxY.
        statistics.calculate( y );
        
        // Scale the limits for the graph.
        if( statistics.max != Long.MIN_VALUE ) {
        	maxY = ( long ) ( statistics.max * getYScaleFactor() );
        }

        if( statistics.max != Long.MAX_VALUE ) {
        	minY = ( long ) ( statistics.min * getYScaleFactor() );
        }
        
        setYData( y );            
            
        // Listeners are notified only when setXData reports success, after both axes hold the new
        // values, and that same result is returned.
        boolean retVal = setXData( x );
        if( retVal == true ) {
        	notifyListeners( 0 );
        }
        
        return retVal;
    }

    /**
     * Returns null for a plot type that no branch handles, or a cycle-group lookup that gives -1;
     * callers treat null as no data.
     */
    private List getRepetitionIntervals() {
    	List repetitionIntervals = null;
    	if( getYPlotType() == AxesGraphType.SECTION_REP_INTERVAL.getId() ) {
        	repetitionIntervals = subtable.getSectionRepetitionIntervals();
	    } else if( getYPlotType() == AxesGraphType.SUBTABLE_INTER_SECT_GAP.getId() ) {
	    	repetitionIntervals = subtable.getIntersectionGap();
	    } else if ( getYPlotType() == AxesGraphType.SUBTABLE_REP_INTERVAL.getId() ) {
	    	repetitionIntervals = subtable.getSubtableRepetitionInterval();
	    } else {
	    	int cycleGroupId = MpegAxisProperties.getCycleGroupEventId( getYPlotType() );
    		if ( cycleGroupId != -1 ) {
    			repetitionIntervals = subtable.getCycleGroupRepetitionInterval( cycleGroupId );
    		}
	    }
    	return repetitionIntervals;
    }
    
    /**
     * Returns the scaled limit for the bound that applies and Double.MIN_VALUE otherwise: the
     * inter-section gap has only a lower limit, while section, subtable and cycle-group repetition
     * intervals have only an upper limit.
     */
    public synchronized double fetchVerticalLimit( boolean isUpper ) {
        double limit = Double.MIN_VALUE;
        
        if( getYPlotType() == AxesGraphType.SUBTABLE_INTER_SECT_GAP.getId() ) {
            limit = isUpper ? Double.MIN_VALUE : subtable.getIntersectionGapLimit() * getYScaleFactor();
        }
        else if( getYPlotType() == AxesGraphType.SECTION_REP_INTERVAL.getId() ) {
            limit = isUpper ? subtable.getSectionRepetitionIntervalLimit() * getYScaleFactor() : Double.MIN_VALUE;
        }
        else if( getYPlotType() == AxesGraphType.SUBTABLE_REP_INTERVAL.getId() ) {
        	limit = isUpper ? subtable.getSubtableRepetitionIntervalLimit() * getYScaleFactor() : Double.MIN_VALUE;
        }
        else {
        	int cycleGroupId = MpegAxisProperties.getCycleGroupEventId( getYPlotType() );
    		if ( cycleGroupId != -1 ) {
	    		limit = isUpper ? subtable.getCycleGroupRepetitionIntervalLimit( cycleGroupId ) * getYScaleFactor() : Double.MIN_VALUE;
    		}
        }
        
        return limit;
    }

    /**
     * Accepts exactly the plot types that getRepetitionIntervals has a branch for.
     */
    public boolean supportsYPlotType( int plotType ) {
    	boolean supported = false;
        if ( (plotType == AxesGraphType.SECTION_REP_INTERVAL.getId()) ||
             (plotType == AxesGraphType.SUBTABLE_INTER_SECT_GAP.getId()) ||
             (plotType == AxesGraphType.SUBTABLE_REP_INTERVAL.getId()) ) {
        	supported = true;
        } else if ( MpegAxisProperties.getCycleGroupEventId( plotType ) != -1 ) {
        	supported = true;
        }
        return supported;
    }

    protected long getNumberOfXValues() {
        // Has no null check, so it relies on the Y plot type being one that yields a list.
        return getRepetitionIntervals().size();
    }

    /**
     * For the three fixed plot types the list is read without a null check; for cycle-group types
     * a null list gives 0.
     */
    protected long getUTC( int index ) {
    	long utc = 0;
        if( ( getYPlotType() == AxesGraphType.SECTION_REP_INTERVAL.getId() )
                || ( getYPlotType() == AxesGraphType.SUBTABLE_INTER_SECT_GAP.getId() )
                || ( getYPlotType() == AxesGraphType.SUBTABLE_REP_INTERVAL.getId() ) ) {

            utc = ( ( RepetitionInterval ) getRepetitionIntervals().get( index ) ).utcTime;
        } else {
            List utcs = getRepetitionIntervals();
        	if ( utcs != null) {
        		utc = ( ( RepetitionInterval ) utcs.get( index ) ).utcTime;
        	}
        }
        
        return utc;
    }

    /**
     * Scans in list order and stops at the first utcTime greater than utc, so it expects ascending
     * times: with times 10, 20, 30, a utc of 20 returns 1, and 25 returns -1 once 30 is reached.
     */
    protected int getIndexOfUTC( long utc ) {
        // Holds the subtable's monitor for the whole scan.
        synchronized ( getUTCSource() ) {
            List utcs = getRepetitionIntervals();
            if ( utcs == null ) {
                return -1;
            }
            
            int index = 0;
            Iterator it = utcs.iterator();
            while ( it.hasNext() ) {
                RepetitionInterval repetitionInterval = ( RepetitionInterval ) it.next();
                long time = repetitionInterval.utcTime;
                if ( time > utc ) {
                    break;
                }

                if ( time == utc ) {
                    return index;
                }

                ++index;
            }

            return -1;
        }
    }

    protected Object getUTCSource() {
        return subtable;
    }
    
    /**
     * Repetition data has no invalid bands.
     */
    public List fetchInvalidBands() {
        return null;
    }

    /**
     * Builds a fresh list of Long X values on each call, in the same order as fetchData's x array;
     * null when no list matches the plot type.
     */
    protected List getXValues() {
        List xValues = null;
        List utcs = getRepetitionIntervals();
        if ( utcs == null ) {
            return null;
        } else {
            xValues = new ArrayList();
            int index = 0;
            Iterator it = utcs.iterator();
            while ( it.hasNext() ) {
                RepetitionInterval repetitionInterval = ( RepetitionInterval ) it.next();
                xValues.add( index, new Long( repetitionInterval.utcTime ) );
                index++;
            }
        }
        return xValues;
    }

    /**
     * Counterpart of getXValues for the interval values, index-aligned with it.
     */
    protected List getYValues() {
        List yValues = null;
        List utcs = getRepetitionIntervals();
        if ( utcs == null ) {
        	return null;
        } else {
            yValues = new ArrayList();
            int index = 0;
            Iterator it = utcs.iterator();
            while ( it.hasNext() ) {
                RepetitionInterval repetitionInterval = ( RepetitionInterval ) it.next();
                yValues.add( index, new Long( repetitionInterval.interval ) );
                index++;
            }
        }
        return yValues;
    }

    /* Override for custom scaling of values */
    public double getYScaleFactor() {
    	// Delegates with the current Y plot type; fetchData and fetchVerticalLimit use this to
    	// scale limits.
    	return getYScaleFactor( getYPlotType() );
    }
    public static double getYScaleFactor( int yPlotType ) {
    	double scaleFactor = 1;
    	switch( yPlotType ) {
    	}
    	return scaleFactor;
    }
    
}
