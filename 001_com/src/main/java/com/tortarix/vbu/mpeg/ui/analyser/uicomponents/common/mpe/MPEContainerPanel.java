package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.mpe;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.mpe.MPESessionManager;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TitleLabel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramPID;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This panel shows a list of MPE encoded IP streams.
 * 
 * @see com.tortarix.vbu.mpeg.api.analysis.mpe.MPE_InternetProtocolStream
 */
public class MPEContainerPanel extends Tab<JPanel> implements IPStreamListener,TableModelListener
{
	public static final String NAME = "MPEPanel";

	/** Model representing the MPE sessions. */
	private MPESessionModel mpeSessions;

	private MPESessionTable mpeTable;
	private MPESessionManager mpeSessionManager;

	/** Header panel */
	private TitleLabel headingPanel;

	private final MpegSession session;

	/**
	 * Create an MPESessionsPanel
	 */
	public MPEContainerPanel(MpegSession session,MPESessionManager mpeSessionManager)
	{
		// The child container uses BorderLayout so the heading can sit in NORTH and the scrolling
		// table in CENTER.
		super (NAME,new JPanel(new BorderLayout()),session.getNavigationManager(),session.getThemeManager());
		this.mpeSessionManager = mpeSessionManager;
		this.session = session;

		// Create a model to tell the table about the available sessions
		mpeSessions = new MPESessionModel(mpeSessionManager);

		// Create the table which shows MPESessions.
		mpeTable = new MPESessionTable(session,mpeSessions);

		// Listen to changes to the model so we can update the header panel.
		mpeSessions.addTableModelListener(this);

		// Create the heading panel
		headingPanel = new TitleLabel(session.getThemeManager());
		// Wraps the TitleLabel's existing border in a 3 pixel empty margin on every side.
		headingPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3,3,3,3),headingPanel.getBorder()));
		getChildContainer().add(headingPanel,BorderLayout.NORTH);

		// Create and add scroll panel to container
		JScrollPane scrollContainer = new JScrollPane(mpeTable);
		// The viewport shows below the last row, so it takes the table's background and no other
		// colour shows through when there are only a few rows.
		scrollContainer.getViewport().setBackground(mpeTable.getBackground());
		getChildContainer().add(scrollContainer,BorderLayout.CENTER);

		getChildContainer().setBackground(mpeTable.getBackground());

		// Set the heading
		headingPanel.setText("   ");
	}


	@Override
	public MPEContainerPanel newInstance()
	{
		// The new instance shares the same session and MPESessionManager.
		return new MPEContainerPanel(session, mpeSessionManager);
	}


	@Override
	protected void disposeImpl()
	{
		// After dispose the manager is null; startUpdatingImpl and
		// updateMaxStreamBandwidthUtilisation both check for that.
		mpeSessionManager = null;
		mpeTable = null;
		mpeSessions = null;
		headingPanel = null;
		super.disposeImpl();
	}


	@Override
	protected void initialiseImpl(NavigationCommand navigationCommand)
	{
		// Tell the model if we're interested in any Pids.
		UiContext uiContext = navigationCommand.getUiContext();
		// Checks run in order: an Analysis, then a PidDataSource, then a single PID or ProgramPID.
		// The first match sets what the model watches.
		final Object apiContextObject = uiContext.getApiContextObject();

		// Working from an Analysis context?
		if (apiContextObject instanceof Analysis)
		{
			// No Pids of interest
			mpeSessions.setInterestedPids(null);
		}
		else if (uiContext instanceof PidDataSource)
		{
			// Working from a list of Pids
			mpeSessions.setDataSource((PidDataSource)uiContext);
		}
		else if(apiContextObject instanceof PID)
		{
			// The PID supplied contains an MPE stream which we're interested in.
			mpeSessions.setInterestedPids(new int[]{ ((PID)apiContextObject).getId() });
		}
		else if(apiContextObject instanceof ProgramPID)
		{
			mpeSessions.setInterestedPids(new int[]{ ((ProgramPID)apiContextObject).getPidValue() });
		}
		else
		{
			// Any other context is rejected, so the panel never starts with an undefined Pid set.
			throw new IllegalArgumentException("MPEContainerPanel cannot be used in this context (" + uiContext + ")");
		}

		// Set the initial heading
		updateHeaderText();

		super.initialiseImpl(navigationCommand);
	}

	@Override
	protected void releaseImpl()
	{
		// setDataSource(null) also runs pidsChanged(null). That clears the interested Pids and
		// queues a refresh.
		super.releaseImpl();

		// Stop listening for any Pids changing.
		mpeSessions.setDataSource(null);
	}

	@Override
	protected void startUpdatingImpl()
	{
		// Listen to stream changes so we can refresh the list of interesting streams
		final MPESessionManager sessionManager = mpeSessionManager;
		if(sessionManager!=null)
		{
			// The listener is registered first, then streamsChanged is called at the end. Streams
			// that already existed before registration still appear.
			sessionManager.addListener(this);
		}

		// Tell the model that we want data
		final MPESessionModel mpeTableModel = mpeTable.getMPESessionModel();
		if(mpeTableModel!=null)
		{
			mpeTableModel.startUpdating();
		}

		// Ask the model to refresh the desired stream list
		streamsChanged();
		super.startUpdatingImpl();
	}


	@Override
	protected void stopUpdatingImpl()
	{
		// Undoes startUpdatingImpl in reverse order: the model stops before the manager listener
		// is removed.
		super.stopUpdatingImpl();

		// Tell our table model that we're not interested in data
		final MPESessionModel mpeTableModel = mpeTable.getMPESessionModel();
		if(mpeTableModel!=null)
		{
			mpeTableModel.stopUpdating();
		}

		// Stop listening for stream updates
		final MPESessionManager sessionManager = mpeSessionManager;
		if(sessionManager!=null)
		{
			sessionManager.removeListener(this);
		}

		// Store our config.
		mpeTable.save(session);
	}


	/** Stream info has changed - so ask model to build latest stream set. */
	@Override
	public void streamsChanged()
	{
		// Callers may be on any thread; the rebuild always runs later on the Swing event thread.
		SwingUtilities.invokeLater(new UpdateUIThread());
	}

	/** Listen to table changed events and update the heading list. */
	@Override
	public void tableChanged(TableModelEvent event)
	{
		if(isInitialised())
		{
			updateHeaderText();
		}
	}


	/** Updates the header text from the number of sessions in the model. */
	private void updateHeaderText()
	{
		// The count comes from the model's row list, e.g. 3 streams give the NumberOfMPESessions
		// text followed by ": 3".
		if(mpeSessions.getRowCount()==0)
		{
			headingPanel.setText(UiString.getString("WarningNoMPESessions"));
		}
		else
		{
			headingPanel.setText(UiString.getString("NumberOfMPESessions")+ ": " + mpeSessions.getRowCount());
		}
	}



	/**
	 * Updates the MPESessionTable so that it knows how much bandwidth it should use
	 * to render its bar, using only those Pids the model is interested in.
	 */
	private void updateMaxStreamBandwidthUtilisation()
	{
		if(mpeSessionManager!=null)
		{
			// The bar scale is the manager's total transfer size over the model's interested Pids,
			// passed as a copy.
			long maxTransferSize = mpeSessionManager.getTotalTransferSize(mpeSessions.getInterestedPids());
			mpeTable.setMaxTransferSize(maxTransferSize);
		}
	}


	private class UpdateUIThread implements Runnable
	{
		/** Recalculate the maximum streaming capacity, then ask the model to recalculate its streams. */
		@Override
		public void run()
		{
			// Runs on the Swing event thread. refreshModel queues a further task, so the header
			// set here still shows the old row count; tableChanged corrects it once the rebuilt
			// list fires its event.
			if(isInitialised())
			{
				updateMaxStreamBandwidthUtilisation();

				final MPESessionModel mpeTableModel = mpeTable.getMPESessionModel();

				if(mpeTableModel!=null)
				{
					mpeTableModel.refreshModel();
				}

				updateHeaderText();
			}
		}
	}
}
