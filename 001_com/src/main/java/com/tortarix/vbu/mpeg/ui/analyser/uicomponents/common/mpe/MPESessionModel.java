package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.mpe;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.mpe.MPESessionManager;
import com.tortarix.vbu.mpeg.api.analysis.mpe.MPE_InternetProtocolStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Provides an MPESessionTable with a model of MPE sessions.
 * The model shows how much bandwidth is being used by the MPE encoded IP
 * streams on the Pids of interest.
 *
 * @see BandwidthModel
 *
 */
public class MPESessionModel extends BandwidthModel implements PidDataSource.Listener
{

	/**
	 * Each identifier is also the UiString key for its column heading, and MPESessionTable looks
	 * columns up by these values.
	 */
	public static final String PID_COLUMN = "MPEPID";
	public static final String MAC_COLUMN = "DestMAC";
	public static final String SOURCE_COLUMN = "SrcIP";
	public static final String DEST_COLUMN = "DestIP";
	public static final String TRANSPORT_COLUMN = "Transport";
	public static final String SRC_PORT_COLUMN = "SrcPort";
	public static final String DEST_PORT_COLUMN = "DestPort";
	public static final String GRAPH_COLUMN = "BitrateGraph";
	public static final String TOTAL_BYTES_TRANSFERED = "kBytesTransferred";
	public static final String BITRATE_COLUMN = "BitrateKbps";
	public static final String MULTICAST_COLUMN = "Multicast";

	/**
	 * The order here is the model column order used by getColumnName and getColumnIdentifier.
	 */
	private final static String[] allColumns = new String[]
	{
	       PID_COLUMN,
	       MAC_COLUMN,
	       SOURCE_COLUMN,
	       DEST_COLUMN,
	       TRANSPORT_COLUMN,
	       SRC_PORT_COLUMN,
	       DEST_PORT_COLUMN,
	       GRAPH_COLUMN,
	       TOTAL_BYTES_TRANSFERED,
	       BITRATE_COLUMN,
	       MULTICAST_COLUMN
	};

	/** The MPE Session manager to use to get the MPE stream information from. */
	private final MPESessionManager sessionManager;

	/** View over Pids to watch for streams. */
	private PidDataSource pidDataSource;

	/** Array of int Pids. */
	int[] viewPids = null;

	/** List of MPE sessions to watch in the Pids specified. */
	private final List<MPE_InternetProtocolStream> streamList = new ArrayList<MPE_InternetProtocolStream>();

	/**
	 * Recomputed on every refresh; stays Long.MIN_VALUE when the refreshed list is empty.
	 */
	long maxBitrate;
	long maxTransferSize;

	/**
	 * One-row cache for getValueAt. Setting cacheStream to null is how it is invalidated.
	 */
	private int lastRow = -1;
	private MPE_InternetProtocolStream cacheStream = null;

	/**
	 * The model is registered as a PidDataSource listener only while this is true.
	 */
	private boolean updating = false;
	private MPESessionTable myTable;

	/**
	 * setTableReference must be called before setInterestedPids, because setInterestedPids calls
	 * myTable directly.
	 */
	MPESessionModel(MPESessionManager manager)
	{
		this.sessionManager = manager;
	}


	/**
	 * The returned class chooses the renderer in MPESessionTable: Long goes to BitrateRenderer,
	 * Bandwidth to the bar, Boolean to a tick. Unknown identifiers get Object.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Class getColumnClass(Object columnIdentifier)
	{
		if (columnIdentifier.equals(PID_COLUMN))
		{
			return Integer.class;
		}
		else if (columnIdentifier.equals(MAC_COLUMN))
		{
			return String.class;
		}
		else if (columnIdentifier.equals(SOURCE_COLUMN))
		{
			return IpAddress.class;
		}
		else if (columnIdentifier.equals(DEST_COLUMN))
		{
			return IpAddress.class;
		}
		else if (columnIdentifier.equals(TRANSPORT_COLUMN))
		{
			return String.class;
		}
		else if (columnIdentifier.equals(SRC_PORT_COLUMN))
		{
			return Integer.class;
		}
		else if (columnIdentifier.equals(DEST_PORT_COLUMN))
		{
			return Integer.class;
		}
		else if (columnIdentifier.equals(GRAPH_COLUMN))
		{
			return Bandwidth.class;
		}
		else if(columnIdentifier.equals(MULTICAST_COLUMN))
		{
			return Boolean.class;
		}
		else if (columnIdentifier.equals(TOTAL_BYTES_TRANSFERED))
		{
			return Long.class;
		}
		else if (columnIdentifier.equals(BITRATE_COLUMN))
		{
			return Long.class;
		}
		else
		{
			return Object.class;
		}
	}


	@Override
	public int getColumnCount()
	{
		return allColumns.length;
	}


	@Override
	public String getColumnName(int column)
	{
		return UiString.getString(allColumns[column]);
	}


	@Override
	public Object getColumnIdentifier(int column)
	{
		return allColumns[column];
	}


	/**
	 * The listener moves to the new source only while updating. pidsChanged always runs, even for
	 * null, so the Pid set and rows are rebuilt.
	 */
	public synchronized void setDataSource(PidDataSource pidDataSource)
	{
		// Remove the old listener
		if(this.pidDataSource!=null && updating)
		{
			this.pidDataSource.removePidsChangedListener(this);
		}

		// Set the new data source
		this.pidDataSource = pidDataSource;

		// Add the new listener
		if(this.pidDataSource!=null && updating)
		{
			this.pidDataSource.addPidsChangedListener(this);
		}

		// Request pids have changed.
		pidsChanged(this.pidDataSource);
	}

	public synchronized void startUpdating()
	{
		// Repeated calls are ignored; only the first registers the listener.
		if(!updating)
		{
			updating = true;

			if(pidDataSource!=null)
			{
				pidDataSource.addPidsChangedListener(this);
				// Takes the source's current Pids straight away instead of waiting for its next
				// change event.
				this.pidsChanged(pidDataSource);
			}
		}
	}


	public synchronized void stopUpdating()
	{
		if(updating)
		{
			updating = false;

			if(pidDataSource!=null)
			{
				pidDataSource.removePidsChangedListener(this);
			}
		}
	}


	public void setInterestedPids(int[] pids)
	{
		// Keeps a private copy, so later changes to the caller's array have no effect. Null is
		// stored as null.
		viewPids = pids != null? new int[pids.length] : null;
		if(viewPids != null)
		{
			System.arraycopy(pids, 0, viewPids, 0, pids.length);
		}
		// Resets the bar scale to 50*1024*1024 = 52,428,800 whenever the Pid set changes.
		myTable.setMaxTransferSize(50*1024*1024);
		cacheStream = null;
		fireTableDataChanged();
	}


	/**
	 * Returns a copy, or null when no Pids are set.
	 */
	public int[] getInterestedPids()
	{
		if(viewPids==null)
		{
			return null;
		}

		int[] pids = new int[viewPids.length];
		System.arraycopy(viewPids, 0, pids, 0, viewPids.length);
		return pids;
	}

	public long getMaxBitrate()
	{
		return maxBitrate;
	}


	/**
	 * Rows are the MPE streams.
	 */
	@Override
	public int getRowCount()
	{
		return streamList.size();
	}

	public void setTableReference(MPESessionTable mpeSessionTable)
	{
		myTable = mpeSessionTable;
	}


	@Override
	public Object getValueAt(final int rowIndex, final Object columnIdentifier)
	{
		MPE_InternetProtocolStream stream = null;

		// Get the stream for this row, reusing the cached one for the same row
		if(cacheStream !=null && lastRow == rowIndex)
		{
			stream = cacheStream;
		}
		else if(rowIndex<streamList.size())
		{
			stream = streamList.get(rowIndex);
			cacheStream = stream;
			lastRow = rowIndex;
		}

		if(stream==null)
		{
			return null;
		}

		if (columnIdentifier.equals(PID_COLUMN))
		{
			return stream.getPid();
		}
		else if (columnIdentifier.equals(MAC_COLUMN))
		{
			return stream.getMacAddress();
		}
		if (columnIdentifier.equals(SOURCE_COLUMN))
		{
			return IpAddress.fromLiteralString(stream.getSourceIpAddress());
		}
		else if (columnIdentifier.equals(DEST_COLUMN))
		{
			return IpAddress.fromLiteralString(stream.getDestIpAddress());
		}
		else if (columnIdentifier.equals(TRANSPORT_COLUMN))
		{
			// 100 is TCP, 200 is UDP
			if(stream.getTransportProtocol() == 100)
				return "TCP";
			else if(stream.getTransportProtocol() == 200)
				return "UDP";
			else
				return "???";
		}
		else if (columnIdentifier.equals(SRC_PORT_COLUMN))
		{
			// Unboxed to match the Integer column class.
			return stream.getSourcePort().intValue();
		}
		else if (columnIdentifier.equals(DEST_PORT_COLUMN))
		{
			return stream.getDestPort().intValue();
		}
		else if (columnIdentifier.equals(GRAPH_COLUMN))
		{
			// A new single-sample MpeBandwidth is built on every call from the current bitrate
			// only.
			return new MpeBandwidth(stream.getCurrentBitrate());
		}
		else if (columnIdentifier.equals(TOTAL_BYTES_TRANSFERED))
		{
			return stream.getBytesTransfered();
		}
		else if(columnIdentifier.equals(MULTICAST_COLUMN))
		{
			return stream.isMulticastMode();
		}
		else if (columnIdentifier.equals(BITRATE_COLUMN))
		{
			return stream.getCurrentBitrate();
		}
		else
		{
			// Value from a different column than expected - return the item.
			return stream;
		}
	}


	/** Listen for Pids Changing in whatever <code>PidDataSource</code>
	 * we're connected to.
	 */
	@Override
	public void pidsChanged(PidDataSource dataSource)
	{
		// The field is read under the lock; the rest runs outside it.
		PidDataSource pidDataSource;
		synchronized (this)
		{
			pidDataSource = this.pidDataSource;
		}

		// An event from a source that is no longer current only unregisters the model from that
		// source.
		if(dataSource!=pidDataSource)
		{
			if(dataSource!=null) {dataSource.removePidsChangedListener(this);}
		}
		else
		{
			int[] pids;
			if(dataSource!=null)
			{
				// Take a local copy
				pids=new int[dataSource.size()];
				// A null PID leaves 0 in its slot, e.g. size 3 with entry 1 null gives [id0, 0,
				// id2].
				for(int pidI=0;pidI<dataSource.size();pidI++)
				{
					PID pid = dataSource.get(pidI);
					if(pid!=null)
					{
						pids[pidI] = pid.getId();
					}
				}
			}
			else
			{
				pids = null;
			}

			setInterestedPids(pids);
		}

		// Runs for stale sources too.
		refreshModel();
	}

	public void refreshModel()
	{
		// The rebuild and the cache reset happen on the Swing event thread. Example: bitrates 1000
		// and 4000 give a maxBitrate of 4000.
		SwingUtilities.invokeLater(new Runnable()
		{
			/**
			 * Build up a list of MPESession objects.
			 */
			@Override
			public void run()
			{
				// Trash existing sessions
				streamList.clear();
				cacheStream = null;

				// Ask the manager for any new streams
				if(sessionManager != null)
				{
					streamList.addAll(sessionManager.getStreams(viewPids));
				}

				// Work out what the maximum bitrate is of any stream in this new set.
				maxBitrate = Long.MIN_VALUE;
				for(MPE_InternetProtocolStream stream : streamList)
				{
					maxBitrate = Math.max(maxBitrate, stream.getCurrentBitrate());
				}

				// Send an update to the table.
				fireTableDataChanged();
			}
		});
	}
}
