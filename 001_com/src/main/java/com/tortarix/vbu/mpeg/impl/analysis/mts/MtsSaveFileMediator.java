package com.tortarix.vbu.mpeg.impl.analysis.mts;

import com.tortarix.vbu.mpeg.api.analysis.SaveFileMediator;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Starts a save of analysis results and passes the save file monitor's progress and completion on
 * to the callback.
 */
public class MtsSaveFileMediator implements MonitorListener, SaveFileMediator
{


	/**
	 * Current monitor that we are getting information from, maybe null
	 */
	private MtsSaveFileMonitor saveFileMonitor = null;
	/**
	 * State of our listening to the save monitor
	 */
	private boolean saveListening = false;

	/**
	 * The most recent server response
	 */
	private String saveResponse = null;
	/**
	 * The most recent state
	 * (stopped, started, complete, etc.)
	 * TODO:  this should probably be an enum
	 */
	private String state = "";

       private CoreComm coreComm = null;

	private Callback callback = null;

       public MtsSaveFileMediator(CoreComm coreComm)
	{
               this.coreComm = coreComm;
               // State starts as "" rather than null, so isComplete can compare it before the
               // first event.
               state = "";
		saveResponse = "";

		// activate a monitor to basically 
		// just to advertise progress and completion
               setSaveFileMonitor( new MtsSaveFileMonitor(coreComm) );
		// setSaveFileMonitor leaves listening off, so it is switched on here.
		listenToSaveFileMonitor(true);
	}

	public void setCallback(Callback inCallback)
	{
		callback = inCallback;
	}
	public String getState()
	{
		return state;
	}
	public String getSaveResponse()
	{
		return saveResponse;
	}

	/**
	 * Discard currently used SaveMonitor and substitute it with new one
	 * @param saveFileMonitor the new save file monitor
	 */
       public void setSaveFileMonitor( MtsSaveFileMonitor saveFileMonitor )
	{
		// do nothing if they set to same object
		if( this.saveFileMonitor == saveFileMonitor )
			return;

		// stop listening to current monitor
		listenToSaveFileMonitor( false );

		// The new monitor is not listened to until listenToSaveFileMonitor(true) is called.
		this.saveFileMonitor = saveFileMonitor;
	}

	/**
	 * Called when a value changes in the monitor being listened to.
	 * @param event am MpegEvent with details of the change in the value which has occurred
	 */
	public void valueChanged( MpegEvent event )
	{
		// respond to different events
		switch( event.getEventId() )
		{
		// 3027 is the event MtsSaveFileMonitor emits when Start, State or Progress changes.
		case MpegEvent.SAVE_FILE_EVENT:
			if ( saveFileMonitor != null ) 
			{
				// The monitor's Start value replaces whatever start() parsed from its reply.
				saveResponse = saveFileMonitor.getStart();
				state = saveFileMonitor.getState();
				int progress = saveFileMonitor.getProgress();

				if( callback != null )
				{
					// Each event gives exactly one callback: Complete for a finished or failed
					// save, otherwise Progress.
					if (isComplete()) 
						callback.Complete();
					else 
						callback.Progress(progress);
				}
			}
			break;
		}
	}

	/**
	 * Start or stop listening to the SaveFileMonitor object
	 * @param listen Start listening if true, otherwise stop listening
	 */
	protected void listenToSaveFileMonitor( boolean listen )
	{
		// don't do anything if we're already in the requested state
		if( ( saveFileMonitor == null ) || ( listen == saveListening ) )
			return;

		if( listen )
		{
			saveFileMonitor.addListener( this );
			saveListening = true;
		}
		else
		{
			saveListening = false;
			saveFileMonitor.removeListener( this );
		}
	}

	public void start(File targetFile, boolean overwrite, String streamSource, String streamDevice) throws InterruptedException, IOException
	{

            Collection parameters = new ArrayList();

            // The absolute path is sent, and "overwrite" is sent only when requested.
            parameters.add( new HttpAccessor.QueryParameter("path", targetFile.getAbsolutePath()) );

            if( overwrite )
                    parameters.add( new HttpAccessor.QueryParameter("overwrite", "yes") );

            Element documentEle = coreComm.callHttpQueryXML(HttpCommand.SaveFileAnalysis, parameters ).getDocumentElement();

            // Stays null unless the root is REPLY with a child. Non-empty text is used, otherwise
            // the child's node name, so <REPLY><OK/></REPLY> gives "OK".
            saveResponse = null;
            if( documentEle.getNodeName().equalsIgnoreCase("REPLY") )
            {
                    Node n = documentEle.getFirstChild();
                    if( n != null )
                    {
                            String s = n.getNodeValue();
                            if( (s != null) && (s.length() > 0) )
                                    saveResponse = s;
                            else
                                    saveResponse = n.getNodeName();
                    }
            }

            return;
	}

	public boolean isComplete()
	{
		// A failed save also counts as complete; the comparison ignores case.
		if (state.equalsIgnoreCase("complete") || state.equalsIgnoreCase("failed"))
			return true;
		else
			return false;
	}
}
