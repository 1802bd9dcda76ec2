package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JTable;

/**
 * PidValueRenderer is a hex and dec table cell renderer designed for PID
 * and integer pid values.
 */
public class PidValueRenderer extends DecHexRenderer
{
	/**
	 * Returns the correct renderer for a cell, so that the hex / dec values are displayed.
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(	JTable table, Object value,
													boolean isSelected, boolean hasFocus,
													int row, int column )
	{
		// The superclass sets the standard cell state first; the value and tooltip below then
		// overwrite it.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Values are either PIDs or Integers; the tooltip is only set in these cases.
		if (value instanceof PID)
		{
			// A PID is reduced to its integer id so the dec/hex formatting of the superclass
			// applies.
			setValue( new Integer(((PID)value).getId() ));
			setToolTipText(MessageFormat.format(UiString.getString("tt_PidLinked"), StringRenderer.getPidString(((PID)value).getId(), true, true)));
		}
		else if (value instanceof Integer)
		{
			setValue( (Integer)value );
			setToolTipText(MessageFormat.format(UiString.getString("tt_PidLinked"), StringRenderer.getPidString((Integer)value, true, true)));
		}
		else
		{
			// The renderer is reused for every cell, so the tooltip is cleared here to keep one
			// from an earlier PID cell from showing.
			setToolTipText(null);
		}

		return this;
	}
}
