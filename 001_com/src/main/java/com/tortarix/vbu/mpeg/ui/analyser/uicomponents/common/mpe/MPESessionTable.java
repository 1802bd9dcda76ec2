package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.mpe;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthComparator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BooleanFlagRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TableColumnChooser;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class MPESessionTable extends BandwidthTable
{
	/** Used so the BandwidthComparator can be informed as to whether a mean is shown. */
	private BandwidthComparator bandwidthComparator;

	public MPESessionTable(MpegSession session,MPESessionModel mpeSessions)
	{
		super (session,"MPETable",true);

		// Customise the BandwidthTable
		showLimits(false);
		showMaxMin(false);
		showMean(true);

		// Set the model for the table, then the renderers.
		setModel(mpeSessions);
		// Runs after setModel, so the renderers are bound to this model's column classes.
		setRenderers();

		// Override the bandwidth limits set up in BandwidthTable
		mpeSessions.setMaximumBitrate(true, 0.0);
		mpeSessions.setMaximumBitrate(false, 0.0);

		// Set the table to not automatically set the column widths
		setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

		// Comes last, so the model cannot call back into a partly built table.
		mpeSessions.setTableReference(this);
	}


	@Override
	public void showMean(boolean isMeanShown)
	{
		// bandwidthComparator is null until setupComparators runs; earlier calls only reach the
		// base class.
		super.showMean(isMeanShown);

		// Tell the comparator whether to sort using the mean.
		if(bandwidthComparator!=null)
		{
			bandwidthComparator.setShowMean(isMeanShown);
		}
	}


	@Override
	protected void setupComparators()
	{
		// So we can respond to the showing and hiding of the mean bandwidth
		setComparator(getColumnModelIndex(getColumn(MPESessionModel.GRAPH_COLUMN)),bandwidthComparator = new BandwidthComparator(getShowMean()));
	}


	@Override
	protected void initialiseSortOrderAndColumn()
	{
		// Falls back to column 0 ascending when getColumn returns null for the graph column;
		// otherwise sorts by the graph column, highest first.
		SortOrder sortOrder = SortOrder.ASCENDING;
		int column = 0;
		if(getColumn(MPESessionModel.GRAPH_COLUMN)!=null)
		{
			column = getColumnModel().getColumnIndex(MPESessionModel.GRAPH_COLUMN);
			sortOrder = SortOrder.DESCENDING;
		}

		sortByColumn(column, sortOrder);
	}


	@Override
	public Object getBandwidthBarColumnIdentifier()
	{
		return MPESessionModel.GRAPH_COLUMN;
	}

	@Override
	public Object getBandwidthValueColumnIdentifier()
	{
		return MPESessionModel.BITRATE_COLUMN;
	}


	/** JTable overrides this method so we return false, as we're not interested in cell selection */
	@Override
	public boolean isCellSelected(int row,int column)
	{
		// No cell is ever drawn as selected.
		return false;
	}



	public MPESessionModel getMPESessionModel()
	{
		TableModel model = getModel();

		if(model instanceof MPESessionModel)
		{
			return (MPESessionModel) model;
		}

		return null;
	}


	@Override
	protected void checkHeadingPopup(MouseEvent event)
	{
		if(event.isPopupTrigger())
		{
			Point point = event.getPoint();
			int column = columnAtPoint(point);
			// The menu opens only when the click is over a real column.
			if(convertColumnIndexToModel(column)!=-1)
			{
				String title = UiString.getString("MPESessions");
				// The menu content adds no items or links of its own; only the column chooser
				// entries appear.
				JPopupMenu menu = new DefaultPopupMenu(title, new MenuContent()
					{
						@Override
						public void buildMenu(JPopupMenu menu) {}
		
						@Override
						public Action[] getNavigationLinks() {return null;}
					});
		
				//Get the Table Column Chooser Menu.
				TableColumnChooser.createMenu(this, menu,false,1,columnModel.getColumnIndexAtX(event.getX()));

				//Show the Menu
				menu.show( this, point.x, point.y );
			}
		}
	}


	/**
	 * Set the maximum transfer size of the transport stream so that we can show a percentage
	 * on the relative bandwidth bars.
	 * @param maxTransferSize
	 */
	public void setMaxTransferSize(long maxTransferSize)
	{
		MPESessionModel model = getMPESessionModel();
		if(model==null) { return; }

		// Both bitrate limits get the same value, e.g. 52,428,800 after setInterestedPids. This
		// does nothing when the model is not an MPESessionModel.
		model.setMaximumBitrate(true, maxTransferSize);
		model.setMaximumBitrate(false, maxTransferSize);
	}


	/** Sets the default cell renderers for the column classes shown in the table. */
	public void setRenderers()
	{
		// The cell renderer
		DefaultTableCellRenderer svr = new DefaultTableCellRenderer();
		svr.setHorizontalAlignment(SwingConstants.RIGHT);

		// General renderer for String objects
		setDefaultRenderer(String.class,svr);
		// General renderer for Number objects
		setDefaultRenderer(Number.class,svr);
		// MPE source/dest IP addresses
		setDefaultRenderer(IpAddress.class,svr);
		// The bit-rate graph field
		setDefaultRenderer(Bandwidth.class,bandwidthRenderer);
		// The total bytes transferred and bitrate fields
		BitrateRenderer bitrateRenderer = new BitrateRenderer(2, 3, false, false);
		// Both Long columns, bytes transferred and bitrate, use this renderer.
		setDefaultRenderer(Long.class,bitrateRenderer);
		// Multicast Indicator
		setDefaultRenderer(Boolean.class,new BooleanFlagRenderer(Images.ImagesEnum.Tick.getIcon(),null));
	}

	public void repopulate()
	{
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}
}
