package com.tortarix.vbu.mpeg.impl.analysis.es.mtm;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.es.AudioAttributes;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.api.play.Retransmit;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.es.AudioAttributesImpl;
import com.tortarix.vbu.mpeg.impl.analysis.es.ProcessCloseHandler;
import com.tortarix.vbu.mpeg.impl.analysis.es.ProcessListener;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.Iso639LanguageDescriptor;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.mtm.RetransmitImpl;
import com.tortarix.vbu.mpeg.local.ProcessLauncher;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.VideoDecodePreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * New implementation of VideoDecode
 */
public class MtmVideoDecode implements VideoDecode, ProcessCloseHandler {
	private static final int DefaultPort = 4354; // Play port for decoders (&streaming)
	private static final int MaxPidsToPlay = 9; // maximum number of PIDs streamed
	private final SimpleListenerSupport<Listener> listeners = new SimpleListenerSupport<Listener>();
	private final LocalPlayer[] decoders = LocalPlayer.values();
	private int selectedDecoder = 0;		// current decoder index
	private int selectedPort = DefaultPort;	// the port to send the PES to.
	private final CoreComm coreComm;		// for retransmitter and corecomm address
	private final Analysis analysis;		// for getting the MPEG SI
	private Retransmit retransmitter;
	private IpAddress destAddress;
	private boolean useLocalDest;
	private Integer playingProgram = null;
	private boolean isPlaying = false;
	private boolean is_stopping = false;
	private ProcessListener playerProcessListener;
	private Timer timer;
	private boolean keepSending; // whether the analyser sends to the network continuously

	public MtmVideoDecode(CoreComm coreComm, Analysis analysis, VideoDecodePreferences prefs) {
		this.coreComm = coreComm;
		this.analysis = analysis;
		keepSending = false;
	
		// Load the settings for the decode
		String destAddress = prefs.getDestAddress();

		// prefs.getDestAddress() must not be null here, because equals is called on it. A
		// destination equal to the local address counts as local, even if the local flag is off.
		useLocalDest = prefs.isLocalDest() || destAddress.equals(coreComm.getLocalAddress());
		if (useLocalDest) {
			// Passing null still stores the local address in destAddress. This keeps destAddress
			// non-null for getDestinationAddress.
			setDestinationAddress(null);
		} else {
			setDestinationAddress(destAddress);
		}	
		// set the decoders port, using the default if there is none
		if (prefs.getDestPort() == null) {
        	selectedPort = DefaultPort;
        } else {
        	selectedPort = prefs.getDestPort();
        } 
	
		// Now set the chosen player.  the selectedDecoder is an index into an array
		LocalPlayer chosenPlayer = null;
		// Decoders are matched by id, and the first match wins. A missing or unknown id falls
		// through to LocalPlayer.DEFAULT.
		for (LocalPlayer decoder: decoders) {
			if (decoder.getId().equals(prefs.getPlayerId())) {
				chosenPlayer = decoder;
				break;
			}
		}
		if (chosenPlayer == null) {
			// Prefs did not match (or are null), so use default
			chosenPlayer = LocalPlayer.DEFAULT;
		}
		// If the chosen decoder is not at index 0, setSelectedDecoder calls stopPlaying. That call
		// sleeps about one second and creates the retransmitter, even though nothing is playing
		// yet.
		setSelectedDecoder(chosenPlayer);
	}
	
	@Override
	public void dispose() {
		if (this.isPlaying) {
			this.stopPlaying();
		}
	}
	
	// ----------------------------------------------------------------------
	// We have separate destination, player and preview controls.
	
	@Override
	public Decoder[] getDecoders() {
		return decoders;
	}

	@Override
	public int getDefaultDestinationPort() {
		return DefaultPort;
	}

	/**
	 * Set flag for using a local dest.  getDefaultDestinationAddr() is used for local dest.
	 */
	@Override
	public void setUseLocalDestination(boolean local) {
		this.useLocalDest = local;
	}
	
	@Override
	public boolean isLocalDestination() {
		// if the flag is set or no valid dest, then it is local dest
		return (this.useLocalDest) || (destAddress == null);
	}
		
	/**
	 * Returns the local address used for streaming.
	 */
	@Override
	public String getDefaultDestinationAddr() {
		return coreComm.getLocalAddress();
	}

	@Override
	public void setDestinationAddress(String address) {
		// don't set use_local. UI must set that flag if required
		if (address != null) {
		    try {
		        // An unparsable address falls back to the local address. useLocalDest is left
		        // unchanged.
		        destAddress = new IpAddress.V4(address);
		    } catch ( NumberFormatException e ) {
		        destAddress = IpAddress.fromLiteralString(coreComm.getLocalAddress());
		    }
		} else {
			destAddress = IpAddress.fromLiteralString(coreComm.getLocalAddress());
		}
	}
			
	@Override
	public String getDestinationAddress() {
		// When local, the live local address is returned, whatever destAddress holds.
		return isLocalDestination() ? coreComm.getLocalAddress() : destAddress.toString();
	}

	@Override
	public void setDestinationPort(Integer port) {
		selectedPort = (port != null) ? port : DefaultPort;
	}
	
	@Override
	public Integer getDestinationPort() {
		return selectedPort;
	}
	
	// ----------------------------------------------------------------------
	// get/set methods for the controls of the preview
	
	@Override
	public Decoder getSelectedDecoder() {
		return decoders[selectedDecoder];
	}

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	@Override
	public boolean isSelectedDecoderValid(AnalysisMode mode) {
		// todo - respect the analysis mode
		return true;
	}
	
	// ----------------------------------------------------------------------
	/**
	 * Implements the ProcessCloseHandler.
	 * Called when the player process is closing.
	 */
	@Override
	public void processClosing() {
		// if not sending continuously then stop the streaming
		if (!this.keepSending) {
			// With keepSending set, the stream goes on after the player process exits. It ends
			// only on an explicit stopPlaying.
			this.stopPlaying();
		}
	}

	// ----------------------------------------------------------------------
	// Utility methods

	/**
	 * Add all pids with the given PID type to the indicated list.
	 * @param pids all the pid in stream, with types
	 * @param list the list of pids to select from
	 * @param type the pid type we want to add
	 */
	private static void addPidsOfType(Map<Integer, PidTypeInfo> pids, List<Integer> list, int type) {
		// The limit is checked before each entry, so this method never grows the list past
		// MaxPidsToPlay. Types added earlier win when the limit is reached. PIDs follow the map's
		// iteration order.
		for (Map.Entry<Integer, PidTypeInfo> entry: pids.entrySet()) {
			// Check that we not reached MTM max no of PIDs.
			if (list.size() >= MaxPidsToPlay) {
				return;
			}
			PidTypeInfo ptInfo = entry.getValue();
			if (ptInfo.getBasicPidType() == type) {
				list.add(entry.getKey());
			}
		}
	}

	/**
	 * Returns a map of pid -> language for each audio stream in the program.
	 * 
	 * @param program the program to read
	 * @return pid->language code
	 */
	private static Map<Integer, Iso639LanguageDescriptor> getAudioPidsByLanguageInProgram(MPEGProgram program) {
	    // A LinkedHashMap keeps program-element order. playProgram's audioTrack index and the
	    // order of getAudioAttributes both depend on that order. Audio elements without a language
	    // descriptor are left out, so they cannot be picked by track index.
	    Map<Integer, Iso639LanguageDescriptor> codesByPid = new LinkedHashMap<Integer, Iso639LanguageDescriptor>();
	    
		for (ProgramElement elem: program.getProgramElements()) {
			int pid = elem.getElementaryPid();
			PidTypeInfo info = elem.getTypeInfo();
			// Only the audio type or addata type is of interest.
			if ((info.getBasicPidType() == 7) || (info.getBasicPidType() == 0x0C)) {
			    
				// Each elem can contain any number of descriptors; take the first language descriptor.
				Descriptor[] descList = elem.getComponentInfo();
				for (Descriptor desc : descList) {
				    // tag 10 is the ISO 639 language descriptor
				    if (desc.getTag() == 10) {
				        // A tag-10 descriptor of another class is skipped, and the search goes on
				        // to later descriptors.
				        if (desc instanceof Iso639LanguageDescriptor) {
				            Iso639LanguageDescriptor langDesc = (Iso639LanguageDescriptor)desc;
				            codesByPid.put(Integer.valueOf(pid), langDesc);
				            break;
				        }
				    }
				}
			}
		}
		
		return codesByPid;
	}

	// ----------------------------------------------------------------------
	// ======================================================================
	// Methods for playing PIDs and Programs
	
	/**
	 * Play the specified program on the selected decoder (VideoDecode) all pids referenced by this program
	 * will be played.
	 * @param theSession - which session of service
	 * @param theProgramNumber - the program number.
	 */
	@Override
	public void playProgram(MpegSession theSession, int theProgramNumber) {
		// An audioTrack of -1 means no specific track, so every audio PID is added.
		this.playProgram(theSession, theProgramNumber, -1, false);
	}
	
	/**
	 * Play the specified program audio stream selected.
	 * @param theSession - which session of service
	 * @param theProgramNumber - the program number.
	 * @param audioTrack - audio stream to play
	 * @param audioOnly true if we only want to hear the audio.
	 */
	@Override
	public void playProgram(MpegSession theSession, int theProgramNumber, int audioTrack, boolean audioOnly) {

		// The program number must exist in the SI, because the result is used without a null
		// check.
		MPEGProgram program = this.analysis.getMPEGSI().getProgramList().getProgram(theProgramNumber);
		Map<Integer, PidTypeInfo> referencedPids = program.getReferencedPids(true);
		List<Integer> selectedPids = new ArrayList<Integer>();
		
		// only need video if 'audioOnly' not selected
		if (!audioOnly) {
			addPidsOfType(referencedPids, selectedPids, 0x06);
		} 
		
		// If audioOnly then just add PID of the required audio.
		if (!(audioOnly && (audioTrack != -1))) {
			addPidsOfType(referencedPids, selectedPids, 0x07);
			addPidsOfType(referencedPids, selectedPids, 0x0C);
		} else {
			// get the audio PID for the required portion
			Map<Integer, Iso639LanguageDescriptor> pids = getAudioPidsByLanguageInProgram(program);
			for (Integer audPid : pids.keySet()) {
				// The track is a zero-based index into the language map. For example, audioTrack 2
				// selects the third entry. An index past the end adds no audio PID.
				if (--audioTrack == -1) {
					selectedPids.add(audPid); 
					break;
				}
			}
		}
		
		// Regardless we only want the DVB subtitles if not audioOnly
		LocalPlayer chosenDecoder = decoders[this.selectedDecoder];
		
		// Subtitles are added last, so they are the first to be lost to the PID limit.
		if (!audioOnly && chosenDecoder.supportsDVBSubtitles()) {
			addPidsOfType(referencedPids, selectedPids, 0x0A);
		}

		play(chosenDecoder,
			chosenDecoder.getArgs(theProgramNumber, this.getDestinationAddress(), this.getDestinationPort(), audioOnly, audioTrack),
			selectedPids, program, audioOnly);
	}
	
	/**
	 * Plays a single PID on the selected decoder. 
	 * Plays the specified PID (if it is referenced in the given program).
	 * A check is made that the PID is valid for the program and if not the method exits).  This is
	 * the behaviour used by the Table Viewer.
	 * 
	 * @param theProgramNumber 
	 * @param theElemPid 
	 * @param audioOnly true if audio only selected
	 */
	@Override
	public boolean playPid(int theProgramNumber, int theElemPid, boolean audioOnly) {

		// check that the PID actually belongs to the program, if not then exit with a message.
		MPEGProgram program = this.analysis.getMPEGSI().getProgramList().getProgram(theProgramNumber);
		if (!program.getReferencedPids(true).containsKey(theElemPid)) {
			Logger.getLogger("global").warning("Play failed! The selected PID " + theElemPid + " is not in program " + theProgramNumber);
			return false;
		}
		
		// If this an audio pid, try and get the language reference info
		String lang = "";
		Map<Integer, Iso639LanguageDescriptor> audios = getAudioPidsByLanguageInProgram(program);
		// A language is looked up only for audio-only play, and only the first code of the
		// descriptor is used.
		if (audioOnly && audios.containsKey(theElemPid)) {
		    String[] langs = audios.get(theElemPid).getLanguageCodes();
		    if ((langs != null) && (langs.length > 0)) {
		        lang = langs[0];
		    }
		}
			
		List<Integer> pids = new ArrayList<Integer>();
		// Only one PID is given here. play() adds the PAT and PMT in front of it.
		pids.add(Integer.valueOf(theElemPid));
		
		LocalPlayer chosenDecoder = this.decoders[this.selectedDecoder];
		return play(chosenDecoder,
				chosenDecoder.getArgs(theProgramNumber, this.getDestinationAddress(), this.getDestinationPort(), audioOnly, lang),
				pids, program, audioOnly);
	}
	
	// ----------------------------------------------------------------------
	
	/**
	 * Launches the decoder and starts retransmitting the given pids to the destination address and port.
	 * The PAT and PMT pids are added if missing and the list is limited to MaxPidsToPlay.
	 * 
	 * @param launcher - the decoder object.
	 * @param decoderArgs - arguments passed to the decoder.
	 * @param pids - The list of PIDS
	 * @param program - the actual Mpeg program being passed.
	 * @param audioOnly
	 */
	protected boolean play(ProcessLauncher launcher, Collection<String> decoderArgs,
			List<Integer> pids, MPEGProgram program, boolean audioOnly) {
		
		// Stop the player, kill/close socket and disconnect from source.
		this.stopPlaying();
		// This is set before the launch. If ProcessListener fails, it stays set while isPlaying is
		// false, so playingProgram() returns null.
		this.playingProgram = program.getProgramNumber();
		
		int pmtPid = program.getPMTPid();
		int pcrPid = program.getPCRPid();
		
		synchronized (this) {
			// initialise the process listener
			Logger.getLogger("global").info("player arguments: " + decoderArgs);
			try {
				// Passing this as the close handler makes the player's exit call processClosing.
				this.playerProcessListener = new ProcessListener(launcher, decoderArgs, this);
			} catch (Exception ex) {
				Logger.getLogger("global").log(Level.SEVERE, "", ex);
				return false;
			}
			
			// add PMT
			// todo if PMT is 0 then report something?
			if (!pids.contains(pmtPid)) {
				// This inserts at index 0. The PAT goes in front of it next, giving PAT, PMT and
				// then the selected PIDs.
				pids.add(0, pmtPid);
			}
			
			// add PAT
			if (!pids.contains(0x0)) {
				// PID 0 is the PAT. With both table PIDs first, truncation never drops them. For
				// example, 9 selected PIDs plus PAT and PMT make 11, which is cut to PAT, PMT and
				// the first 7.
				pids.add(0, 0x0);
			}
			
			// Ensure that the stream contains no more than MaxPidsToPlay
			if (pids.size() > MaxPidsToPlay) {
				// The caller's list is modified by the insertions above. subList is a view of that
				// list.
				pids = pids.subList(0, MaxPidsToPlay);
			}
			this.isPlaying = true;
			
			logPids(pids, pmtPid, pcrPid, this.playingProgram);
			// Constructing RetransmitTimer starts the backhaul: at once in continuous mode, or on
			// its first timer run otherwise. keepSending is read only here, so a change affects
			// the next play.
			this.timer = new RetransmitTimer(this.getRetransmitter(), IpAddress.fromLiteralString(this.getDestinationAddress()), 
							  			selectedPort, pids, playingProgram, pmtPid, pcrPid, 
							  			audioOnly, this.keepSending);
		}

		// Listeners are notified outside the lock.
		for (Listener listener : listeners.getListenerCollection()) {
			listener.playStateChanged(true, this.playingProgram);
		}

		return true;
	}

	@Override
	public void stopPlaying() {
		
		// to avoid deadlock, blocked when in stop
		try {
			// This guard makes a concurrent or nested call, such as one from processClosing,
			// return at once. It does not wait for the running stop to finish.
			synchronized (this) {
				if (is_stopping) {
					return;
				}
				else {
					is_stopping = true;
				}
			}
			
			// "Forceably" judder the player and kill off the resources that
			// get created for play - the socket for the destination PC etc...
			if (playerProcessListener != null) {
				
				playerProcessListener.interrupt();
				// Reset the ctrl 
				playerProcessListener = null;
			}
			
			if (this.timer != null) {
				// Cancelling only stops further restarts. stopBackHaul below ends the stream
				// itself.
				this.timer.cancel();
				this.timer = null;
			}
			
			// This always costs about one second, even when nothing was playing. An interrupt is
			// ignored.
			try {
				// wait a bit before freewheel the streaming....
				Thread.sleep(1000);
			} catch (InterruptedException ex) {}
			// ...and ask the agent to stop streaming.
			// todo: check if multi-player we actually need to stop everything????
			getRetransmitter().stopBackHaul();
			
			// Listeners are told only if a program was set. isPlaying is cleared only on this
			// path.
			if (playingProgram != null) {
				int progNum = this.playingProgram;
				this.playingProgram = null;
				this.isPlaying = false;
				for (Listener listener : listeners.getListenerCollection()) {
					listener.playStateChanged(false, progNum);
				}
			}
		} finally {
			synchronized (this) {
				is_stopping = false;
			}
		}
	}

	// ----------------------------------------------------------------------
	@Override
	public Integer playingProgram() {
		if (isPlaying()) {
			return this.playingProgram;
		}
		return null;
	}
	
	// set decoder at the panel (combo box) level to reflect the perform decoder
	// set at the toolbar level.
	@Override
	public void setSelectedDecoder(VideoDecode.Decoder decoder) {
		// Sanity checking the id
		if (decoder == null) {
			return;
		}
		
		int decoderIndex = 0;
		// Decoders are matched by id, not by identity, so any Decoder with a known id is accepted.
		while ((decoderIndex < decoders.length) && (!decoders[decoderIndex].getId().equals(decoder.getId()))) {
			decoderIndex++;
		}
		
		// Couldn't find matching object so must have invalid parms
		if (decoderIndex >= decoders.length) {
			return;
		}
		
		synchronized(this) {
			// Reselecting the current decoder returns without stopping playback.
			if (decoderIndex == this.selectedDecoder) {
				return;
			} 
		}
		
		// Stop anything that is currently playing as you are going to switch the decoder.
		stopPlaying();
		
		synchronized(this) {
			// Finally set the decoder selected.
			this.selectedDecoder = decoderIndex;
		}
	}
	
	// ----------------------------------------------------------------------
	
	private Retransmit getRetransmitter() {
		// The retransmitter is created on first use and reused for every later play and stop.
		if (this.retransmitter == null) {
			this.retransmitter = new RetransmitImpl(this.coreComm);
		}
		return this.retransmitter;
	}

	// ----------------------------------------------------------------------
	@Override
	public void addListener(Listener listener) {
		listeners.addListener(listener);
	}
	
	@Override
	public void removeListener(Listener listener) {
		listeners.removeListener(listener);
	}

	// ----------------------------------------------------------------------
	// Allow the toolbar builder to access multi-lang support details.
	
	@Override
	public AudioAttributes[] getAudioAttributes(ScriptParser parser, int theProgramNumber) {
		MPEGProgram program =this.analysis.getMPEGSI().getProgramList().getProgram(theProgramNumber);
		
		Map<Integer, Iso639LanguageDescriptor> pids = getAudioPidsByLanguageInProgram(program);
		// Array index i matches the audioTrack index used by playProgram, because both walk the
		// same ordered map.
		AudioAttributes[] attrs = new AudioAttributes[pids.size()];
	    int i = 0;
		for (Map.Entry<Integer, Iso639LanguageDescriptor> entry : pids.entrySet()) {
			attrs[i++] = new AudioAttributesImpl(parser, entry.getKey(), entry.getValue());
		}
		
		return attrs;
	}

	// ----------------------------------------------------------------------
	// Useful debug method

	private void logPids(Collection<Integer> pids, int pmt, int pcr, int selectedServiceId) {
		String str = new String();
		for (Integer pid : pids) {
			// Each PID is followed by a comma, including the last.
			str += pid + ",";		
		}
		
		Logger.getLogger("global").info("start playing with pids " + str + " pmt:" + pmt + " svc:" + selectedServiceId + " pcr:" + pcr);
	}
	
	@Override
	public boolean supportsFilterUnusedPids() {
		return false;
	}

	@Override
	public boolean isFilteringUnusedPids() {
		return false;
	}
	
	/**
	 * Filtering is not supported, so this setter does nothing.
	 */
	@Override
	public void setFilterUnusedPids(boolean filterUnused) {
	}
	
	@Override
	public void continuousSend(boolean keepSending) {
		this.keepSending = keepSending;
	}
	
}
