package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramValuesChangedListener;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Shows the bitrate limit dialog for programs.
 *
 */
public class SetProgramLimitsDialog extends SetLimitsDialog implements ProgramValuesChangedListener
{
	/**
	 * @param parentComponent - the parent component
	 * @param program - the program to set limits on.
	 * @param showMean - whether the mean or current bitrate is shown.
	 */
	public static void showProgramLimitsDialog( Component parentComponent, MPEGProgram program, boolean showMean )
	{
		SetProgramLimitsDialog dialog = new SetProgramLimitsDialog( program, UiString.getString( "SetBitrateLimits" ), showMean );
		SingleTaskDialog.showDialog( parentComponent, dialog, true);
	}
	
	/**
	 * @param program - the program to set limits on.
	 * @param showMean - whether the mean or current bitrate is shown.
	 */
	public SetProgramLimitsDialog( MPEGProgram program, String title, boolean showMean )
	{
		super( program, title, showMean );
		// The rendered program text becomes the name used in the description.
		setComponentName( ProgramStringRenderer.getText( program, true, true, false, 0, true, true, false ) );
		// Removed in dispose, which casts bandwidth back to MPEGProgram; bandwidth holds this
		// program.
		program.addProgramValuesChangedListener( this );
	}

	/**
	 * Update the value shown on the change to the current bitrate.
	 * @see ProgramValuesChangedListener#programValuesChanged(MPEGProgram)
	 */
	public void programValuesChanged( MPEGProgram program )
	{
		// Value changes can arrive off the Swing event thread, so the update is queued onto it.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				updateCurrentBitrate();
			}
		});
	}
	
	/**
	 * @see AbstractTask#dispose()
	 */
	@Override
	public void dispose()
	{
		((MPEGProgram)bandwidth).removeProgramValuesChangedListener( this );
		super.dispose();
	}
	
}
