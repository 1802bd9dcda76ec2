/*
 * Polls the core for the state of the video decoder and applies requested program changes on the
 * monitor thread. Callers set player, destination and filter, then request a program with
 * setActiveProgram, which only records it as pending. threadProc, run by the Monitor base, sends
 * StartDecode or StopDecode for a pending change, then queries GetDecodeState, stores the reported
 * program and fires an event when it changes. The accessors synchronize on this object, and
 * threadProc copies the pending request under that lock before making HTTP calls outside it.
 */
package com.tortarix.vbu.mpeg.impl.analysis.es.mts;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.impl.analysis.es.ProcessCloseHandler;
import com.tortarix.vbu.mpeg.impl.analysis.es.ProcessListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor.QueryParameter;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.local.LocalProcess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MtsVideoDecodeMonitor extends Monitor implements ProcessCloseHandler
{
	/**
	 * Port the local listener process uses when no destination port is set.
	 */
	private static final int DefaultVLCPort = 15703;
    /**
     * Poll periods in milliseconds: slow while nothing is decoding, fast while a program is.
     */
    private static final int INACTIVE_INTERVAL = 5000, ACTIVE_INTERVAL = 500;
    private final MpegHostType hostType;
    /**
     * activeProgram is what the core last reported; pendingProgram is the request waiting for
     * threadProc, where null means stop.
     */
    private Integer activeProgram = null, pendingProgram = null, destinationPort = null;
    private String destinationAddress = null, player = null;
    private boolean filterUnusedPids = true;
    /**
     * Thread of the local listener process; interrupted when decoding stops or when a new listener
     * replaces it.
     */
    private Thread vlcListener;
    
    public MtsVideoDecodeMonitor(CoreComm coreComm, MpegHostType hostType)
    {
        super(coreComm);
        this.hostType = hostType;
        setMonitorInterval(INACTIVE_INTERVAL);
    }
    
    public synchronized String getSelectedPlayerId()
    {
        return player;
    }

    public synchronized void setSelectedPlayerId(String player)
    {
        this.player = player;
    }
    
    public synchronized String getDestinationAddress()
    {
        return destinationAddress;
    }

    public synchronized void setDestinationAddress(String destinationAddress)
    {
        this.destinationAddress = destinationAddress;
    }
    
    public synchronized Integer getDestinationPort()
    {
        return destinationPort;
    }

    public synchronized void setDestinationPort(Integer destinationPort)
    {
        this.destinationPort = destinationPort;
    }
    
    public synchronized void setFilterUnusedPids(boolean filter)
    {
    	this.filterUnusedPids = filter;
    }
    
    public synchronized boolean isFilteringUnusedPids() {
    	return filterUnusedPids;
    }
    
    @Override
    protected boolean threadProc() throws MonitorManager.ShuttingDownException, InterruptedException
    {
        // Both stay null when the core is not alive, so the stored active program is cleared and a
        // change event fires if one was playing.
        Integer newActiveProgram = null, localPending = null;
        
        if(getCoreComm().isAlive())
        {
            boolean invoke = false;
            String player = null, remote = null;
            Integer port = null;
            // The pending request and settings are copied under the lock so the HTTP calls below
            // run without holding it.
            synchronized(this)
            {
                if(hasPending())
                {
                    invoke = true;
                    localPending = pendingProgram; 
                    setPending(false);
                    player = this.player;
                    remote = this.destinationAddress;
                    port = this.destinationPort;
                }
                
                // A request equal to the current program is consumed without a call, e.g. pending
                // 5 while 5 is active, or pending null while nothing is active.
                if(invoke &&
                   (localPending == activeProgram || (localPending != null && activeProgram != null && localPending.equals(activeProgram))))
                {
                    invoke = false;
                }
            }
            
            if(invoke)
            {
                // A null request means stop; the local listener is interrupted only if the stop
                // call succeeded.
                if(localPending == null)
                {
                	Logger.getLogger("global").log(Level.INFO,  HttpCommand.StopDecode.toString());
                    try
                    {
                        getCoreComm().callHttpQuery(HttpCommand.StopDecode);
                        if(vlcListener != null){
                        	vlcListener.interrupt();
                        	vlcListener = null;
                        }
                    }
                    catch(IOException e)
                    {
                        Logger.getLogger("global").log(Level.SEVERE, "Error stopping video decode", e);
                    }
                }
                else
                {
                    // Thrown on the monitor thread when a program is requested before any player
                    // id is set; the pending flag has already been cleared by then.
                    if(player == null)
                    {
                        throw new IllegalStateException("No player selected");
                    }
                    
                    // Program and filter flag are always sent; port is added only when one is set.
                    List<QueryParameter> params = new ArrayList<QueryParameter>();
                    params.add(new QueryParameter("program", localPending.toString()));
                    params.add(new QueryParameter("filter", Boolean.toString(filterUnusedPids)));
                    if(port != null)
                    {
                        params.add(new QueryParameter("port", port.toString()));
                    }
                    
                    // For a remote core with player id VLC (any case), the core is told to stream
                    // UDP to this machine's address and a local listener process is started to
                    // receive it.
                    if(hostType.getDistance() == MpegHostType.Distance.Remote && player.equalsIgnoreCase("VLC"))
                    {
                    	params.add(new QueryParameter("player", "UDP"));
                    	params.add(new QueryParameter("remote", getCoreComm().getLocalAddress()));
                    	try{
			    			if( vlcListener != null){
			    				vlcListener.interrupt();
			    			}
                    		List<String> vlcParams = new ArrayList<String>();
	    					vlcParams.add("--udp-caching=\"1000\"");
	    					vlcParams.add("--program=\"" + localPending.toString() + "\"");
	    					
	    					vlcParams.add("udp://@"+ getCoreComm().getLocalAddress() + ":" + ((port != null)? port : DefaultVLCPort) );
	    					
			    			// An IOException while starting the listener is dropped and
			    			// StartDecode is still sent.
			    			vlcListener = new ProcessListener(LocalProcess.Vlc,  vlcParams, this);
						}catch(IOException e){
							// Do not want to throw exception here but we should log it !!!
						}
                    }
                    else
                    {
                    	// Otherwise the selected player is named, and a remote address is added
                    	// only when one is set.
                    	params.add(new QueryParameter("player", player));
                    	if(remote != null)
                    	{
                    		params.add(new QueryParameter("remote", remote));
                    	}
                    }
                    
                    Logger.getLogger("global").log(Level.INFO, HttpCommand.StartDecode.toString() + "?" + params);
                    try
                    {
                        getCoreComm().callHttpQuery(HttpCommand.StartDecode, params);
                    }
                    catch(IOException e)
                    {
                        Logger.getLogger("global").log(Level.SEVERE, "Error starting video decode", e);
                    }
                }
            }
            
            try
            {
                // Queried on every pass whether or not a request was sent, so activeProgram
                // follows the core's reported state.
                Document d = getCoreComm().callHttpQueryXML(HttpCommand.GetDecodeState, new ArrayList<QueryParameter>());
                Element ele = d.getDocumentElement();
                if(Boolean.valueOf(ele.getAttribute("active")))
                {
                    // Integer.decode accepts decimal and 0x-prefixed hex; a parse or call failure
                    // is logged and leaves the program null for this pass.
                    newActiveProgram = Integer.decode(ele.getAttribute("program"));
                    // Switching the interval here makes the next poll come sooner while decoding.
                    setMonitorInterval(ACTIVE_INTERVAL);
                }
                else
                {
                    setMonitorInterval(INACTIVE_INTERVAL);
                }
            }
            catch (Exception e)
            {
                Logger.getLogger("global").log(Level.WARNING, "Error getting video decode state", e);
                if(e.getCause() != null)
                {
                    Logger.getLogger("global").log(Level.WARNING, "Caused by:", e.getCause());
                }
            }
        }
        
        Integer previousProgram = null;
        synchronized(this)
        {
            previousProgram = activeProgram;
            activeProgram = newActiveProgram;
        }
        
        // Null-safe comparison; listeners are notified only on an actual change, with code 3030
        // and the new program (or null) as info.
        if(newActiveProgram != previousProgram && (newActiveProgram == null || previousProgram == null || !newActiveProgram.equals(previousProgram)))
        {
            notifyListeners(3030, 0, newActiveProgram);
        }
        
        return true;
    }
    
    public synchronized Integer getActiveProgram()
    {
        return activeProgram;
    }
 
    public synchronized void setActiveProgram(Integer program)
    {
        // Requests for the program already active are ignored, including null while nothing is
        // active.
        if(program == activeProgram ||
           (program != null && activeProgram != null && program.equals(activeProgram)))
        {
            return;
        }
        
        // A later request overwrites an unsent earlier one, so only the most recent reaches the
        // core; repeating the pending value changes nothing.
        if(hasPending())
        {
            if (program == pendingProgram || (program != null && pendingProgram != null && program.equals(pendingProgram)))
            {
                return;
            }
            pendingProgram = program;
        }
        else
        {
            pendingProgram = program;
            setPending(true);
        }
    }

    public VideoDecode.Decoder[] getAvailableDecoders() throws InterruptedException, IOException
    {
        List<VideoDecode.Decoder> availableDecoders = new ArrayList<VideoDecode.Decoder>(5);   
        // Each Decoder element in the core's reply becomes one DecoderImpl; a reply without such
        // elements gives an empty array.
        Document doc = getCoreComm().callHttpQueryXML(HttpCommand.GetAvailableDecoders);
        NodeList dList = doc.getDocumentElement().getElementsByTagName("Decoder");
        for(int i = 0; i < dList.getLength(); i++)
        {
            availableDecoders.add(new DecoderImpl((Element)dList.item(i)));
        }
        
        return availableDecoders.toArray(new VideoDecode.Decoder[availableDecoders.size()]);
    }   
    
    @Override
    public void processClosing() {
    	// When the local listener process closes, a stop is requested for the next poll.
    	this.setActiveProgram(null);
    }
    
    /**
     * Immutable decoder description parsed from one XML element; equality and hash depend on the
     * id only.
     */
    private static class DecoderImpl implements VideoDecode.Decoder
    {
        private final String id, description;
        private final boolean available, file, udp, remote;
        
        public DecoderImpl(Element decoderElement)
        {
            id = decoderElement.getAttribute("id");
            description = decoderElement.getTextContent();
            // Boolean.valueOf treats anything other than true in any case, including an empty
            // attribute, as false.
            available = Boolean.valueOf(decoderElement.getAttribute("available"));
            file = Boolean.valueOf(decoderElement.getAttribute("file"));
            udp = Boolean.valueOf(decoderElement.getAttribute("udp"));
            remote = Boolean.valueOf(decoderElement.getAttribute("remoteudp"));
        }

        @Override
        public String getId()
        {
            return id;
        }
        
        @Override
        public String getDescription()
        {
            return description;
        }
        
        @Override
        public boolean isAvailable()
        {
            return available;
        }
        
        @Override
        public boolean supportsFileOutput()
        {
            return file;
        }
        
        @Override
        public boolean supportsUdpOutput()
        {
            return udp;
        }
        
        @Override
        public boolean supportsRemoteMode()
        {
            return remote;
        }
        
    	@Override
    	public boolean supportsDVBSubtitles() {
    		// Both subtitle checks return true for every decoder, independent of the XML.
    		return true;
    	}
    	
    	@Override
    	public boolean supportsCCSubtitles() {
    		return true;
    	}

        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((id == null) ? 0 : id.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            
            if (o == null)
            {
                return false;
            }
            
            if (getClass() != o.getClass())
            {
                return false;
            }
            
            DecoderImpl other = (DecoderImpl)o;
            
            if (id == null)
            {
                if (other.id != null)
                {
                    return false;
                }
            }
            else if (!id.equals(other.id))
            {
                return false;
            }
            
            return true;
        }
        
        @Override
        public String toString()
        {
            // E.g. id X, text Y and available false give X (Y) [not available].
            return id + " (" + description + ") [" + (available ? "available]" : "not available]");
        }
    }
}
