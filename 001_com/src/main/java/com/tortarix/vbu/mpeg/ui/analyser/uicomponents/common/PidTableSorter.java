package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModel;
import com.tortarix.vbu.mpeg.uicomponents.table.TableSorter;

import javax.swing.table.TableModel;

/**
 * PidTableSorter is a TableSorter that is aware of PID columns, and sorts bitrate bandwidths in different ways.
 */
@SuppressWarnings ("serial")
public class PidTableSorter extends TableSorter implements MeanBitrateFilter
{
	/** A flag used to define which bandwidth field of pids should be used for the sort. */
	private boolean useMeanBitrate = false;
	
	/** A flag used to define whether the variability of pids should be used for the sort. */
	private boolean usePidVariability = false;
	
	/**
	 * PidTableSorter constructor.
	 * @param model table model this sorter is to sort.
	 */
	public PidTableSorter( TableModel model )
	{
		// The model is handed to TableSorter, whose own model field is what sortObjects reads
		// column classes from.
		super(model);
	}
	
	/**
	 * Returns the bitrate that should be used when sorting, based on the value of useMeanBitrate.
	 * @param bandwidth The bandwidth to obtain the desired bitrate from.
	 * @return the bitrate to sort by.
	 */
	public long getBitrateToUse( Bandwidth bandwidth )
	{
		// A new filter is built on each call, so a later setUseMean change applies from the next
		// comparison on.
		return new BandwidthBitrateFilter(bandwidth).getBitrate(useMeanBitrate);
	}
	
	/**
	 * Sets which bandwidth field is used for sorting on pids.
	 * @param mean if true the bandwidth that should be used for mean bitrate sorting is the mean bitrate. False uses
	 * the current value. 
	 */
	public void setUseMean( boolean mean )
	{
		useMeanBitrate = mean;
	}
	
	/**
	 * Sets whether the pid variability is used for sorting bandwidth columns.
	 * @param variability if true the bandwidth used for variability sorting is variability. False uses
	 * the bitrate. 
	 */
	public void setUseVariability( boolean variability )
	{
		usePidVariability = variability;
	}
	
	/**
	 * Retrieves which bandwidth field is used for sorting on pids.
	 * @return if true the bandwidth that should be used for mean bitrate sorting is the mean bitrate. False uses the current value.
	 */
	public boolean getUseMean()
	{
		return useMeanBitrate;
	}
	
	/**
	 * @see TableSorter#sortObjects(Object, Object, int, TableModel)
	 */
	protected int sortObjects( Object o1, Object o2, int column, TableModel model )
	{
		// We special-case a bunch of 'obvious' cases first.
		if (o1 == o2)
			return 0;
		// Nulls sort before every non-null value.
		if (o1 == null)
			return -1;
		if (o2 == null)
			return 1;
		
		// Any pair of Comparable values is ordered by its natural order before the PID-specific
		// column handling is tried.
		if ((o1 instanceof Comparable) && (o2 instanceof Comparable))
		{
			return ((Comparable<Object>)o1).compareTo(o2);
		}
		else if ((o1 instanceof PID) && (o2 instanceof PID))
		{
            // For a PID, the column's declared class chooses the key: the numeric id for PID
            // columns, or a bandwidth figure for Bandwidth columns.
            if (this.model.getColumnClass(column).equals(PID.class))
            {
                Integer pid1 = new Integer(((PID)o1).getId());
                Integer pid2 = new Integer(((PID)o2).getId());
                
                return pid1.compareTo(pid2);
            }
            else if (this.model.getColumnClass(column).equals(Bandwidth.class))
            {
        		// Variability mode ignores the mean/current choice entirely.
        		if (usePidVariability)
        		{
        			double var1 = ((PID)o1).getVariability();
        			double var2 = ((PID)o2).getVariability();
        			if (var1 == var2)
        				return 0;
        			return (var1 > var2) ? 1 : -1;
        		}
        		else
        		{
        			long b1 = getBitrateToUse((Bandwidth)o1);
        			long b2 = getBitrateToUse((Bandwidth)o2);
        			if (b1 == b2)
        				return 0;
        			return (b1 > b2) ? 1 : -1;
        		}
            }
		}
		else if (o1 instanceof PidTypeInfo)
		{
			// Only the column identified as "Type" sorts by the basic PID type; every other column
			// sorts by the full type code.
			if (((IdentifiableTableModel)model).getColumnIdentifier(column).equals("Type")) //$NON-NLS-1$
			{
				return ((PidTypeInfo)o1).getBasicPidType() - ((PidTypeInfo)o2).getBasicPidType();
			}
			else
			{
				return ((PidTypeInfo)o1).getPidTypeCode() - ((PidTypeInfo)o2).getPidTypeCode();
			}
		}
		else if (o1 instanceof Boolean)
		{
			return BooleanComparator.compare((Boolean)o1, (Boolean)o2);
		}
		// Pairs not matched by any case compare as equal.
		return 0;
	}
}
