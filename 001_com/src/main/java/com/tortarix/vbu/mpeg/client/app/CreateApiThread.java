/*
 * Runs MpegSessionImpl.createApi on its own thread and presents that work as an indeterminate,
 * non-cancellable ProgressModel. The thread starts inside the constructor. When createApi returns
 * or throws, any exception is kept for getThrownException, the complete flag is set and each
 * registered listener's completed method is called on this worker thread.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgressModel;

public class CreateApiThread extends Thread implements ProgressModel
{
	private final SimpleListenerSupport< ProgressModel.Listener > listeners = new SimpleListenerSupport<>();

    private final MpegSessionImpl mpegSession;
    private boolean isComplete = false;
    private final AnalysisParameters analysisParams;
    private Exception storedException;

	CreateApiThread(MpegSessionImpl session, AnalysisParameters analysisParams)
	{
		mpegSession = session;
		this.analysisParams = analysisParams;
		start();
	}

	
	@Override
	public  void run() {
		assert !isComplete;
		try {
		    mpegSession.createApi(analysisParams);
		}
		catch (Exception e)
		{
		    // The exception is stored instead of propagated so the waiting side can read it after
		    // the completion notice.
		    storedException = e;
		}
		// Set before listeners are notified, so a listener calling isComplete from completed sees
		// true.
		isComplete = true;
		for (Listener l : listeners.getListenerCollection()) l.completed();
	}
	
	@Override
	public void cancel() {
		// can't do anything at present - opening API cannot be cancelled
	}

	@Override
	public boolean cancelable() {
		return false;
	}

	@Override
	public boolean wasCancelled() {
		// can't do anything at present
		return false;
	}


	/* 
	 * Methods from ProgressModel interface
	 */
	@Override
	public String getMainText() {
		return UiString.getString("CloseApiDialogProgress");
	}
	@Override
	public String getNoteText() { return ""; }
	@Override
	public int getMaxValue() { return 100; }
	@Override
	public int getMinValue() { return 0; }
	/**
	 * Progress is reported as indeterminate, so the value stays at 0 within the fixed 0 to 100
	 * range.
	 */
	@Override
	public int getValue() { return 0; }
	@Override
	public boolean isComplete() { return isComplete; }
	@Override
	public boolean isIndeterminate() { return true; }

	@Override
	public void addProgressModelListener(Listener listener) {
		listeners.addListener( listener );
	}

	@Override
	public void removeProgressModelListener(Listener listener) {
		listeners.removeListener( listener );
	}


    @Override
    public Exception getThrownException()
    {
        return storedException;
    }
}
