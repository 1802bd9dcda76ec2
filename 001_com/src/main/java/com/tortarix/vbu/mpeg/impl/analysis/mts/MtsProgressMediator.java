package com.tortarix.vbu.mpeg.impl.analysis.mts;

import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

/**
 * Provides progress information for the analysis
 * through the analysis mode.
 *
 */
class MtsProgressMediator implements MonitorListener
{
	/**
	 * The monitor object that we are monitoring for
	 * progress updates.
	 */
	private MtsAnalysisProgressMonitor progressMonitor = null;
	private boolean progressListening = false;
       private AnalysisMode mode;

       public MtsProgressMediator(AnalysisMode newMode)
       {
           super();
           mode = newMode;
       }

	public void setProgressMonitor( MtsAnalysisProgressMonitor progressMonitor )
	{
		// do nothing if they set to same object
		if( this.progressMonitor == progressMonitor )
			return;

		// stop listening to previous progress monitor
		// and keep track of current state
            boolean wereWeListening = progressListening;
		// Stop listening before the field is replaced, because listenToProgressMonitor acts on the
		// current field and must remove this listener from the old monitor.
		listenToProgressMonitor( false );

		// start listening to this new progress monitor
		// if we should even be listening
		this.progressMonitor = progressMonitor;
		// Only a monitor in a "Changing" mode is listened to; otherwise it is stored but
		// progressListening stays false.
		if( ( this.progressMonitor != null ) && mode.checkFlag("Changing") )
		{
                       // Restore the earlier listening state, so a mediator that was not listening
                       // stays off.
                       listenToProgressMonitor(wereWeListening);

			// set our initial status to percent complete
                       int pctComplete = this.progressMonitor.percentComplete();
                       mode.addValue("Progress", new Integer(pctComplete));
		}

		// update if the progress monitor is available
                mode.addValue("ProgressAvailable", this.progressMonitor != null);
	}

	/**
	 * Called when a value changes in the monitor being listened to.
	 * @param event am MpegEvent with details of the change in the value which has occurred
	 */
	public void valueChanged( MpegEvent event )
	{
		// With no monitor the reported progress is 0.
		int progress = 0;

		// respond to different events
		switch( event.getEventId() )
		{
		case MpegEvent.ANALYSIS_PROGRESS_EVENT:

			// get current progress
			if( progressMonitor != null )
				progress = progressMonitor.percentComplete();

                       mode.addValue("Progress", new Integer(progress));
			break;
		}
	}


	/**
	 * Start or stop listening to the MTSProgressMonitor object
	 * @param listen Start listening if true, otherwise stop listening
	 */
	protected void listenToProgressMonitor( boolean listen )
	{
		// don't do anything if we're already in the requested state
		if( ( progressMonitor == null ) || ( listen == progressListening ) )
			return;

		if( listen )
		{
			progressMonitor.addListener( this );
			// Push the current percent into the mode right away instead of waiting for the
			// monitor's first event.
			valueChanged( new MpegEvent( MpegEvent.ANALYSIS_PROGRESS_EVENT ) );
			progressListening = true;
		}
		else
		{
			progressListening = false;
			progressMonitor.removeListener( this );
		}
	}
}
