package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Provides a graphic and optional text representation of cell containing a basic PID type, e.g. SI, Stream, Audio, Null etc. It uses the PidTypeBorder class
 *  for the icon of each PID type. 
 */
public class PidBasicTypeRenderer extends DefaultTableCellRenderer
{
	private final MpegSession session;
	private final boolean showText;

	public PidBasicTypeRenderer(MpegSession session, boolean showText)
	{
		super();
		this.session = session;
		this.showText = showText;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The default renderer sets text from the value; for PID types it is replaced below.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof PidTypeInfo)
		{
			String formattedPid = toStringValue((PidTypeInfo)value);
			if (showText)
			{
				setText(formattedPid);
			}
			else // we are just showing the icon, so don't show the pid type in text also
			{
				setText("");
			}
			// The tooltip always carries the type name, so icon-only cells still show it on hover.
			setToolTipText(formattedPid);
			
			setIcon(PidTypeBorder.getPidTypeIcon((PidTypeInfo)value));
		}
		else
		{
			// Renderers are reused across cells, so the icon is cleared for other values; their
			// text stays as the default renderer set it.
			setIcon(null);
		}
		
		return this;
	}

	/**
	 * Listed codes map to localised names. Any other code, such as 0, 3 or 11, falls back to the
	 * description from the session's script parser.
	 */
	public String toStringValue(PidTypeInfo value)
	{
		String formattedPid = "";
		
		// Basic PID type codes as returned by getBasicPidType()
		switch (value.getBasicPidType())
		{
			case -1:
			{
				formattedPid = UiString.getString("PidNull");
				break;
			}

			case 1:
			{
				formattedPid = UiString.getString("PidSI");
				break;
			}

			case 4:
			{
				formattedPid = UiString.getString("PidStream");
				break;
			}

			case 6:
			{
				formattedPid = UiString.getString("PidVideo");
				break;
			}

			case 7:
			{
				formattedPid = UiString.getString("PidAudio");
				break;
			}

			case 8:
			{
				formattedPid = UiString.getString("PidData");
				break;
			}

			case 9:
			{
				formattedPid = UiString.getString("PidTeletext");
				break;
			}

			case 10:
			{
				formattedPid = UiString.getString("PidSubtitles");
				break;
			}

			case 2:
			{
				formattedPid = UiString.getString("PidCA");
				break;
			}

			case 13:
			{
				formattedPid = UiString.getString("PidClosedcaption");
				break;
			}
			
            case 12:
            {
            	formattedPid = UiString.getString("PidAC3Audio");
				break;
            }

            case 5:
            {
            	formattedPid = UiString.getString("PidAIT");
            	break;
            }
		
			default:
			{
				formattedPid = value.getPidTypeDescription(session.getScriptParser());
				break;
			}
		}
		
		return formattedPid;
	}
}
