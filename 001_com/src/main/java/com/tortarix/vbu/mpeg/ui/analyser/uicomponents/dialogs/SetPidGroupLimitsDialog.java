package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.ChangeListener;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.client.ui.pidgroup.UserPidGroupBandwidth;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Dialog class to set the bitrate limits on a pid group.
 *
 */
public class SetPidGroupLimitsDialog extends SetLimitsDialog implements ChangeListener< UserPidGroupBandwidth >
{
	/**
	 * Dialog factory class.
	 * @param parentComponent - the parent component, can be null.
	 * @param bandwidth - the pid group bandwidth controller.
	 * @param showMean - true to show the mean bitrate, false to show the instantaneous bitrate.
	 */
	public static void showPidGroupLimitsDialog( Component parentComponent, UserPidGroupBandwidth bandwidth, boolean showMean )
	{
		SetPidGroupLimitsDialog dialog = new SetPidGroupLimitsDialog( bandwidth, UiString.getString( "SetBitrateLimits" ), showMean );
		SingleTaskDialog.showDialog(parentComponent, dialog, true);
	}
	
	/**
	 * @param bandwidth - The pid group bandwidth controller.
	 * @param title - the title for the dialog.
	 * @param showMean - true to show the mean bitrate, false to show the instantaneous bitrate.
	 */
	public SetPidGroupLimitsDialog( UserPidGroupBandwidth bandwidth, String title, boolean showMean )
	{
		// The pid group bandwidth is kept as the base class's Bandwidth. dispose casts it back to
		// remove the listener.
		super( bandwidth, title, showMean );
		Validated<UserPidGroup> pidGroupValidated = bandwidth.getPidGroup();
		// "NA" is shown when the pid group is not valid.
		setComponentName( pidGroupValidated.isValid() ? pidGroupValidated.getValue().getName() : UiString.getString( "NA" ));
		// Must be removed in dispose, or the controller keeps a reference to this dialog.
		bandwidth.addChangeListener( this );
	}
	
	/**
	 * @see AbstractTask#dispose()
	 */
	@Override
	public void dispose()
	{
		((UserPidGroupBandwidth)bandwidth).removeChangeListener( this );
	}

	/**
	 * When the change from the bandwidth controller is received, update the current bitrate display.
	 * @see com.tortarix.vbu.mpeg.ChangeListener#changed(Object)
	 */
	public void changed( UserPidGroupBandwidth t )
	{
		// Notifications can arrive off the Swing event thread. invokeLater moves the label update
		// and repaint onto it.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				updateCurrentBitrate();
			}
		});
	}
	
	
}
