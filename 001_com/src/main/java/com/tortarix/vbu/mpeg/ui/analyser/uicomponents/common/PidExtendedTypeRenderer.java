/*
 * Renders a PidTypeInfo cell as the text from StringRenderer.getExtendedPidInfoText, using the
 * session given at construction, and repeats that text as the tooltip.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Provides a text representation of a cell containing extended PID type information, as produced by
 *  StringRenderer.getExtendedPidInfoText.
 */
public class PidExtendedTypeRenderer extends DefaultTableCellRenderer
{
	private final MpegSession session;

	public PidExtendedTypeRenderer(MpegSession session)
	{
		super();
		this.session = session;
	}

	public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);

		// Values of any other type keep the default rendering set by the superclass call above.
		if (obj instanceof PidTypeInfo)
		{
			String formattedPid = toStringValue((PidTypeInfo)obj);

			setText(formattedPid);
			setToolTipText(formattedPid);
		}

		return this;
	}

	public String toStringValue(PidTypeInfo value)
	{
		return StringRenderer.getExtendedPidInfoText(session, value);
	}
}
