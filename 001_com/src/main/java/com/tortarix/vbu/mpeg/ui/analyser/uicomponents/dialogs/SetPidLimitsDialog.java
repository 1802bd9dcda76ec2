package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Subclass to override limits dialog to work on pid entities.
 * same as parent class.
 *
 */
public class SetPidLimitsDialog extends SetLimitsDialog implements PIDsChangedListener
{
	
	private TransportStream stream;
	
	/**
	 * @param parentComponent - parent dialog.
	 * @param pid - pid entity to set limits on.
	 * @param stream - the transport stream that the pid is part of.
	 * @param showMean - whether the mean bitrate or the instantaneous bitrate is to be displayed.
	 */
	public static void showPidLimitsDialog( Component parentComponent, PID pid, TransportStream stream, boolean showMean )
	{
		SetPidLimitsDialog dialog = new SetPidLimitsDialog( pid, stream, UiString.getString( "SetBitrateLimits" ), showMean );
		SingleTaskDialog.showDialog(parentComponent, dialog, true);
	}
	
	/**
	 * @param pid - pid entity to set limits on.
	 * @param stream - the transport stream that the pid is part of.
	 * @param showMean - whether the mean bitrate or the instantaneous bitrate is to be displayed.
	 */
	public SetPidLimitsDialog( PID pid, TransportStream stream, String title, boolean showMean )
	{
		super( pid, title, showMean );
		// The pid id is rendered for the description text.
		setComponentName( StringRenderer.getPidString( pid.getId(), true, true ) );
		this.stream = stream;
		// Removed in dispose, or the stream keeps notifying this dialog.
		stream.addPIDsChangedListener( this );
	}
	
	/**
	 * @see AbstractTask#dispose()
	 */
	@Override
	public void dispose()
	{
		stream.removePIDsChangedListener( this );
		// Drops the stream reference after the listener is removed.
		stream = null;
		super.dispose();
	}
	
	public void pidsChanged()
	{
		// PID changes can arrive off the Swing event thread, so the display update is queued onto
		// it.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				updateCurrentBitrate();
			}
		});
	}
	
}
