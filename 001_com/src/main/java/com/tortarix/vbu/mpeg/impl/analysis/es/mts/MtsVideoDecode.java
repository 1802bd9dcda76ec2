/*
 * Adapts the polling decode monitor to the VideoDecode interface used by the client. playProgram
 * and stopPlaying only request the program the monitor should apply on its next poll, and
 * play-state changes come back through valueChanged, which forwards them to registered listeners.
 * Settings changes (decoder, address, port, pid filter) are written to the monitor between a
 * stopPlaying call and a playProgram call for the program that was playing. A port reserved from
 * the PortAllocator is handed back by dispose, so each instance should be disposed when no longer
 * used.
 */
package com.tortarix.vbu.mpeg.impl.analysis.es.mts;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.es.AudioAttributes;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.es.AudioAttributesImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.PortAllocator;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.VideoDecodePreferences;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MtsVideoDecode implements VideoDecode, MonitorListener
{
    private final MtsVideoDecodeMonitor videoDecode;
    private final SimpleListenerSupport<VideoDecode.Listener> listeners = new SimpleListenerSupport<VideoDecode.Listener>();
    /**
     * Held weakly so this object does not keep the allocator alive; dispose skips the release if
     * the allocator has already been collected.
     */
    private final WeakReference<PortAllocator> portAllocatorRef;
    private final Decoder[] availableDecoders;
    /**
     * Port reserved at construction, sent to the monitor whenever no explicit destination port is
     * set.
     */
    private final Integer reservedPort;
    /**
     * The port last passed to setDestinationPort, or null when the reserved default applies.
     */
    private Integer selectedPort = null;
    private boolean isLocalPrefsVar=false;  
    /**
     * NIC address refreshed by each loadPreferences call and returned by getDefaultDestinationAddr
     * for decoders whose id contains VQS.
     */
    private String ipAddressFromNic="127.0.0.1";
    public MtsVideoDecode(MtsVideoDecodeMonitor videoDecode, PortAllocator portAllocator, VideoDecodePreferences prefs)
    {
        this.videoDecode = videoDecode;
        // Registering here routes every decode-state event from the monitor into valueChanged
        // until dispose removes it.
        videoDecode.addListener(this);
        this.portAllocatorRef = new WeakReference<PortAllocator>(portAllocator);
        Validated portValidated = portAllocator.reservePort();
        // If the allocator cannot reserve a port, a fixed fallback port is used instead.
        if( ! portValidated.isValid() ) {
        	Logger.getLogger("global").log(Level.WARNING, "Failed to reserve port (is your CoreManager up to date?) - setting to hardcoded default");
        	reservedPort = 5150;
        } else {
        	this.reservedPort = (Integer) portValidated.getValue();
        }
        Logger.getLogger("global").log(Level.INFO, "VideoDecode default port " + reservedPort);
        
		Decoder[] availableDecoders;
		// The decoder list is fetched once; on failure an empty array is kept, so
		// setSelectedDecoder rejects every decoder and getSelectedDecoder returns null.
		try {
			availableDecoders = videoDecode.getAvailableDecoders();
		} catch (InterruptedException e) {
			availableDecoders = new Decoder[0];
			// Restores the interrupt flag that catching InterruptedException cleared.
			Thread.currentThread().interrupt();
		} catch (IOException e) {
			availableDecoders = new Decoder[0];
			Logger.getLogger("global").log(Level.WARNING, "exception from getAvailableDecoders", e);
		}
		this.availableDecoders = availableDecoders;
		// Must run after availableDecoders is assigned, because it looks up the preferred decoder
		// in that list.
		loadPreferences(prefs);
		isLocalPrefsVar=prefs.isLocalDest();
		
    }

    @Override
    public void dispose()
    {
        videoDecode.removeListener(this);
        PortAllocator portAllocator = portAllocatorRef.get();
        if(portAllocator != null && reservedPort != null)
        {
            portAllocator.releasePort(reservedPort);
        }
    }
    
    public void savePreferences(VideoDecodePreferences prefs){
    	prefs.store(this);
    }
    
    public void loadPreferences(VideoDecodePreferences prefs){
    	/* get ipAddress of the PC from the NIC list first */
		this.ipAddressFromNic = getDestinationAddreesFromNic();
    	
		Integer playing = playingProgram();
		if (playing != null){
			stopPlaying();
		}
		
		Decoder decoderTemp = null;
		// Matches on the stored player id; if several match the last one wins, and if none does,
		// decoder, address and local mode stay as they were.
		Decoder deco[] = getDecoders();
		for (int i =0;i<deco.length;i++){
			if(deco[i].getId().equals(prefs.getPlayerId()))
				decoderTemp = deco[i];
		}
		
		if (decoderTemp != null){
			setSelectedDecoder(decoderTemp);
			
			// Local destination sets the address to the default, and decoders whose id contains
			// VQS additionally get the NIC address set explicitly.
			if(prefs.isLocalDest() ) {
				setUseLocalDestination(true);
				String decoderId = decoderTemp.getId();
				// Only the VQS plugin gets the NIC address.
				if (decoderId != null && decoderId.toUpperCase().contains("VQS")) {
					setDestinationAddress(getDestinationAddreesFromNic());
				}
			} else {
				String destAddress = prefs.getDestAddress();
				// A blank or whitespace-only stored address falls back to the NIC address.
				if( destAddress == null || destAddress.trim().length() < 1){
					destAddress = this.ipAddressFromNic;
				}
				setDestinationAddress(destAddress);
			}
			
		}
		
		// A null stored port makes setDestinationPort fall back to the reserved port.
		setDestinationPort(prefs.getDestPort());
		
		setFilterUnusedPids(prefs.isFilterUnusedPids());
		
		if (playing!= null)
			playProgram(playing);
		
    }
    
    public String getDestinationAddreesFromNic(){
    	String returnAddress = "127.0.0.1";

    	try{
    		// Takes the first non-IPv6 address of the interface bound to the local host address;
    		// any exception, including a null interface from getByInetAddress, leaves the loopback
    		// default.
    		NetworkInterface nic = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
    		Enumeration<InetAddress> eNic = nic.getInetAddresses();
    		while(eNic.hasMoreElements()){
    			InetAddress in = eNic.nextElement() ;
    			if( ! (in instanceof Inet6Address) ){
    				returnAddress = in.getHostAddress();
    				break;
    			}
    		}
    	}catch (Exception e){
    		//Squash
    	}

    	return returnAddress;
    }
    
    @Override
    public void playProgram(MpegSession session, int programNumber)
    {
        playProgram(programNumber);
    }
    
    public void playProgram(int programNumber)
    {
        videoDecode.setActiveProgram(programNumber);
    }

    @Override
    public boolean playPid(int pid, int destinationPort, boolean udp)
    {
    	// Always returns false without touching the monitor.
    	return false;
    }
    
    @Override
    public void stopPlaying()
    {
        videoDecode.setActiveProgram(null);
    }

    @Override
    public boolean isPlaying()
    {
        return videoDecode.getActiveProgram() != null;
    }

    @Override
    public Integer playingProgram()
    {
        return videoDecode.getActiveProgram();
    }

    @Override
    public void addListener(Listener listener)
    {
        listeners.addListener(listener);     
    }

    @Override
    public void removeListener(Listener listener)
    {        
        listeners.removeListener(listener);
    }

    @Override
    public void valueChanged(MpegEvent event)
    {    	
    	// The event info is the program the monitor reports as active, or null once decoding
    	// stopped; each listener receives playing = info != null.
    	Integer programNumber = (Integer)event.getInfo();
    	Object[] listenerArray = listeners.getListeners();
    	for (int i = 0; i < listenerArray.length; i++)
    		  ((VideoDecode.Listener) listenerArray[i]).playStateChanged(programNumber != null, programNumber);
    }

    @Override
    public Decoder[] getDecoders()
    {
        return availableDecoders;
    }

    @Override
    public Decoder getSelectedDecoder()
    {
        String selectedPlayerId = videoDecode.getSelectedPlayerId();
        if(selectedPlayerId == null)
        {
            return null;
        }
        
        // Lookup is by id against the fixed array read at construction; an unknown id yields null.
        for(int i = 0;i < availableDecoders.length;i++)
        {
            if(availableDecoders[i].getId().equals(selectedPlayerId))
            {
                return availableDecoders[i];
            }
        }

        return null;
    }

    @Override
    public void setSelectedDecoder(VideoDecode.Decoder decoder)
    {
        // Membership uses the decoders' equals, which for the monitor's decoders compares ids
        // only.
        if(!Arrays.asList(availableDecoders).contains(decoder))
        {
            throw new IllegalArgumentException("Decoder " + decoder + " is not in the list of available decoders");
        }
        
        Integer playing = playingProgram();
        if(playing != null)
        {
            stopPlaying();
        }

        videoDecode.setSelectedPlayerId(decoder.getId());
        // re-apply the destination address for the newly selected decoder
        setDestinationAddress(getDestinationAddress());
        
        if(playing != null)
        {
            playProgram(playing);
        }
    }

    @Override
    public void setDestinationAddress(String address)
    {
        Integer playing = playingProgram();
        if(playing != null)
        {
            stopPlaying();
        }

        videoDecode.setDestinationAddress(address);

        if(playing != null)
        {
            playProgram(playing);
        }
    }

    @Override
    public void setDestinationPort(Integer port) {
    	// selectedPort keeps the caller's value, including null, while the monitor gets the
    	// reserved port for null; e.g. null with 5150 reserved leaves getDestinationPort null and
    	// sends 5150.
    	this.selectedPort = port;
    	if(port == null) {
    		port = reservedPort;
    	}
    	// Out-of-range values such as 70000 or -1 clear selectedPort before throwing, so
    	// getDestinationPort returns null afterwards.
    	if(port < 0 || port >= 65536) {
    		this.selectedPort = null;
    		throw new IllegalArgumentException("Port must be between 0 and 2^16");
    	}
    	
        Integer playing = playingProgram();
        if(playing != null) {
            stopPlaying();
        }
        videoDecode.setDestinationPort(port);
        if(playing != null) {
            playProgram(playing);
        }
    }

    @Override
    public String getDestinationAddress() {
    	return videoDecode.getDestinationAddress();
    }
    
    @Override
    public Integer getDestinationPort() {
    	return selectedPort;
    }

    @Override
    public int getDefaultDestinationPort(){
    	return reservedPort;
    }
    
    @Override
    public String getDefaultDestinationAddr() {
       // Loopback unless the selected decoder's id contains VQS in any letter case, in which case
       // the NIC address cached by loadPreferences is used.
       String addr = "127.0.0.1"; 
    	if(getSelectedDecoder()!=null){
           String decoderId = getSelectedDecoder().getId();
           // Only the VQS plugin gets the NIC address.
           if (decoderId != null && decoderId.toUpperCase().contains("VQS")) {
               addr = ipAddressFromNic;
           }
        }
    	return addr;
    }
    
    @Override
    public boolean isSelectedDecoderValid(AnalysisMode mode) {
    	Decoder selected = getSelectedDecoder();
    	if(selected == null) {
    		return false;
    	}
    	// File mode needs both the File and FileTypeTS flags plus file output support, and any
    	// non-file mode needs UDP output; File without FileTypeTS is always false.
    	return (mode.checkFlag("File") && mode.checkFlag("FileTypeTS") && selected.supportsFileOutput()) ||
    			(! mode.checkFlag("File") && selected.supportsUdpOutput());
    }
    
    @Override
    public boolean supportsFilterUnusedPids() {
    	return true;
    }
    
    @Override
    public void setFilterUnusedPids(boolean filter) {
        Integer playing = playingProgram();
        if(playing != null) {
            stopPlaying();
        }
        videoDecode.setFilterUnusedPids(filter);
        if(playing != null) {
            playProgram(playing);
        }
    }
    
    @Override
    public boolean isFilteringUnusedPids() {
    	return videoDecode.isFilteringUnusedPids();
    }
    
    @Override
    public AudioAttributes[] getAudioAttributes(ScriptParser parser, int pmtPid)
    {
        // Always an empty array; parser and pid are not used.
        return new AudioAttributesImpl[0];
    }

	@Override
	public void setUseLocalDestination(boolean isLocalPrefs) {
		// Enabling applies the default address immediately; disabling only clears the flag and
		// keeps the current address.
		if(isLocalPrefs){
			setDestinationAddress(getDefaultDestinationAddr());	
		}
		this.isLocalPrefsVar=isLocalPrefs;
	}

	@Override
	public boolean isLocalDestination() {
		return isLocalPrefsVar;
	}

	@Override
	public void playProgram(MpegSession session, int program, int pid,
			boolean udp) {
		// The pid and udp flag are ignored; only the program number is passed on.
		playProgram(program);
	}

	@Override
	public void continuousSend(boolean enabled) {
	}
}
