package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Provides a generic way to render cells containing bandwidth objects.
 * <p>
 * If the cell is a <code>Bandwidth</code> object, its values are passed to the bitrate cell for drawing.
 * <p>
 * Any other cell value leaves the renderer's content unchanged.
 * 
 */
public class BandwidthRenderer extends BitrateCell implements TableCellRenderer
{
	/** The current analysis session */
	private final MpegSession session;
	/**
	 * Decided once at construction, so later changes in feature availability are not reflected.
	 */
	private final boolean canEditLimits;

	/**
	 * BandwidthRenderer constructor.
	 * 
	 * @param session an MpegSession which is used to obtain host feature availability info
	 */
	public BandwidthRenderer(MpegSession session)
	{
		this.session = session;
		canEditLimits = session.allowFeature(ApiFeature.BitrateLimits);
	}
	
	/**
	 * BandwidthRenderer constructor.
	 * 
	 * @param session an MpegSession which is used to obtain host feature availability info
	 * @param allowLimits if false, then the renderer will not show limit info, overriding the canEdit
	 * value determined from the MpegSession.
	 */	
	public BandwidthRenderer(MpegSession session, boolean allowLimits)
	{
		this.session = session;
		// allowLimits can only turn limit display off, never on when the host lacks the feature.
		canEditLimits = allowLimits && session.allowFeature(ApiFeature.BitrateLimits);
	}
	
	/**
	 * Returns a custom renderer for table cells.<p> 
	 * 
	 * @param table the table being rendered
	 * @param value object value to render
	 * @param isSelected whether the cell is selected
	 * @param hasFocus not used
	 * @param row row of the cell, used for the colour index
	 * @param column not used
	 * @return this component, configured for the given value
	 */

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		// Returns the renderer as last configured, keeping the previous cell's values and colours.
		if (value == null)
			return this;

		if (isSelected)
		{
			setForeground( UIManager.getColor("Table.selectionForeground") );
			setBackground( UIManager.getColor("Table.selectionBackground") );
		}
		else
		{
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
				
		if (value instanceof Bandwidth)
		{
			Bandwidth bandwidth = (Bandwidth)value;

			setBandwidthValues((Bandwidth)value);

			if (table instanceof BandwidthTable)
			{
				BandwidthTable bandwidthTable = (BandwidthTable)table;

				// Mean mode shows the mean value and hides the indicator. Otherwise it is the
				// reverse.
				if (bandwidthTable.getShowMean())
				{
					showMeanIndicator(false);
					showMeanValue(true);
				}
				else
				{
					showMeanIndicator(true);
					showMeanValue(false);
				}

				// Every row scales against one model-wide maximum, taken with limits when the
				// table shows limits.
				setLargestValue(bandwidthTable.getBandwidthModel().getMaximumBitrate(bandwidthTable.getShowLimits()));
			
				// The tooltip pattern depends on host mean support and limit editing. The mean
				// argument is passed only when the host supports mean.
				if (session.getHostType().supportsMean())
				{
					setToolTipText(MessageFormat.format(canEditLimits ? UiString.getString("tt_BitrateLinked")
							: UiString.getString("tt_BitrateLinkedNoLimits"),
							new Object[] {
								BitrateFormat.toString(2, bandwidth.getBitRate(), 1, true, false),
								BitrateFormat.toString(2, bandwidth.getMeanBitrate(), 3, true, false)
								}));
				}
				else
				{
					setToolTipText(MessageFormat.format(canEditLimits ? UiString.getString("tt_BitrateLinkedNoMean")
							: UiString.getString("tt_BitrateLinkedNoLimitsOrMean"),
							new Object[] { BitrateFormat.toString(2, bandwidth.getBitRate(), 1, true, false),
							}));
				}
			}
			
			// The colour index follows the view row passed in by the table.
			setColorIndex(row);
		
			return this;
		}
		else
			return this;
	}
}
