package com.tortarix.vbu.mpeg.impl.analysis.mts;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;

import org.w3c.dom.Element;

/**
 * Monitor the status of an ongoing file analysis save
 * Then emits updates with the current "percent analyzed" 
 * status.
 */
public class MtsSaveFileMonitor extends Monitor
{
	// save analysis status
	// start: success or fail 
	// state: state or complete or failed
	// progress
	private String start;
	private String state;
	private int percent;

	/**
	 * Create monitor object
	 * @param coreComm object providing access to current CoreComm.  
       */
       public MtsSaveFileMonitor(CoreComm coreComm)
	{
		super(coreComm);
	}

	public String getStart() { return start; }
	public String getState() { return state; }
	public int getProgress() { return percent; }

	/**
	 * The thread function for checking MTES status
	 * @return True if there is anything to report
	 * @see Monitor.threadProc
	 */
	protected boolean threadProc() throws InterruptedException
	{
		// True only when Start, State or Progress differs from the previous poll.
		boolean retval = false;

		try
		{
                    Element ele = getCoreComm().callHttpQueryXML(HttpCommand.SaveFileProgress).getDocumentElement();
			if ( ele != null ) 
			{
				retval = false;

				String _start = ele.getAttribute("Start");
				// start is null before the first poll, and equalsIgnoreCase(null) is false, so the
				// first value is always recorded.
				if ( !_start.equalsIgnoreCase(start) )
				{
					start = _start;
					retval = true;
				}

				String _state = ele.getAttribute("State");
				if ( !_state.equalsIgnoreCase(state) )
				{
					state = _state;
					retval = true;
				}

				int progress;
				// A missing or non-numeric Progress attribute throws NumberFormatException, which
				// is not caught here.
				progress = Integer.parseInt(ele.getAttribute("Progress"));
				if( progress != percent )
				{
					percent = progress;
					retval = true;
				}

				// only notify when something changed
				if( retval )
					notifyListeners(MpegEvent.SAVE_FILE_EVENT);
			}
		}
		catch( IOException e )
		{
		}
		// An I/O error leaves all fields unchanged and reports nothing to do.
		return( retval );
	}
}
