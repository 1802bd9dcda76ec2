/*
 * Renders a table cell holding a Bandwidth as a variability bar. It chooses selection or table
 * colours, then copies the PID's variability, limit and status colour into the inherited painter.
 * When the table is a BandwidthTable, the bar is scaled to the model's maximum variability. A
 * tooltip is set only when the value is a PID and the PID variability licence key is available.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer for showing the PID variability.
 */
public class PidVariabilityRenderer extends PidVariabilityCell implements TableCellRenderer
{
	/**
	 * Used only to reach the licensing info that gates the variability tooltip.
	 */
	private final MpegSession session;
	
	public PidVariabilityRenderer(MpegSession session)
	{
		super();
		this.session = session;
	}
	
    /* (non-Javadoc)
     * javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(	JTable table, Object value,
    		                                        boolean isSelected, boolean hasFocus,
    												int row, int column)
    {
		// A null cell skips every update and returns the component as it stands.
		if (value == null)
        {
        	return this;
        }    	
    	
        // set colours depending upon whether it is selected.
        if (isSelected)
        {
            setForeground(UIManager.getColor("Table.selectionForeground")); //$NON-NLS-1$
            setBackground(UIManager.getColor("Table.selectionBackground")); //$NON-NLS-1$
        }
        else
        {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
		
		// Set the bar values accordingly:
		if (value instanceof Bandwidth)
		{
			final Bandwidth pid = (Bandwidth)value;
			// setBandwidthValues casts to PID, so a non-PID Bandwidth raises a ClassCastException
			// from here.
			this.setBandwidthValues(pid);
			if (table instanceof BandwidthTable)
			{
				final BandwidthTable bt = (BandwidthTable)table;
				// The maximum depends on the table's show-limits flag and becomes the value that
				// fills the bar's full width.
				double max = bt.getBandwidthModel().getMaximumVariability(bt.getShowLimits());
				this.setLargestValue(max);
				
				final String tooltip = UiString.getString("tt_PidVariability"); //$NON-NLS-1$
				final Licensing licensing = session.getApi().getSystemInfo().getLicensing();

				// Set the tooltip if this table is actually showing PIDs:
				if (pid instanceof PID && licensing.isAvailable(Licensing.Keys.PID_VARIABILITY))
				{ // Show variability:
					final PID pid1 = (PID)pid;
					// Variability and limit fill the first two arguments of the localized pattern.
					setToolTipText(MessageFormat.format(tooltip, pid1.getVariability(), 
							pid1.getVariabilityLimit()));
				} 
			}
			// The row index picks the painter's colour index, so colours vary by row.
			this.setColorIndex(row);
			return this;
		}
		return this;
	}
}
