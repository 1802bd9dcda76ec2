package com.tortarix.vbu.mpeg.impl.analysis.es.mtm;

import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.local.LocalProcess;
import com.tortarix.vbu.mpeg.local.ProcessLauncher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The players on this machine that MtmVideoDecode can start to decode the PIDs retransmitted to
 * it over UDP. Each one launches through its LocalProcess and is available only when that
 * executable was found. The id is the one stored in VideoDecodePreferences.
 */
public enum LocalPlayer implements VideoDecode.Decoder, ProcessLauncher {
	Vlc("VLC", "VLC media player", LocalProcess.Vlc, true),
	ElecardMPEG("ElecardMPEG", "Elecard MPEG Player", LocalProcess.ElecardMPEG, false),
	ElecardAVC("ElecardAVC", "Elecard AVC HD Player", LocalProcess.ElecardAVC, false);

	/** The player used when the preferences name none, or one that is unknown. */
	public static final LocalPlayer DEFAULT = Vlc;

	private final String id;
	private final String description;
	private final LocalProcess process;
	private final boolean isVlc;

	LocalPlayer(String id, String description, LocalProcess process, boolean isVlc) {
		this.id = id;
		this.description = description;
		this.process = process;
		this.isVlc = isVlc;
	}

	/**
	 * Arguments to play the given program from the UDP destination. audioTrack is the zero-based
	 * audio track to select, or -1 for the player's choice.
	 */
	public Collection<String> getArgs(int program, String address, Integer port, boolean audioOnly, int audioTrack) {
		List<String> args = getBaseArgs(program, address, port, audioOnly);
		if (isVlc && audioTrack >= 0) {
			args.add("--audio-track=" + audioTrack);
		}
		return args;
	}

	/**
	 * Arguments to play the given program from the UDP destination. language is the ISO 639 code
	 * of the audio to select, or empty for the player's choice.
	 */
	public Collection<String> getArgs(int program, String address, Integer port, boolean audioOnly, String language) {
		List<String> args = getBaseArgs(program, address, port, audioOnly);
		if (isVlc && language != null && language.length() > 0) {
			args.add("--audio-language=" + language);
		}
		return args;
	}

	private List<String> getBaseArgs(int program, String address, Integer port, boolean audioOnly) {
		List<String> args = new ArrayList<String>();
		String source = "udp://@" + (address != null ? address : "") + ":" + (port != null ? port : "");
		if (isVlc) {
			args.add(source);
			args.add("--program=" + program);
			if (audioOnly) {
				args.add("--no-video");
			}
		} else {
			args.add(source);
		}
		return args;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public boolean isAvailable() {
		return process.exists();
	}

	public boolean supportsFileOutput() {
		return false;
	}

	public boolean supportsUdpOutput() {
		return true;
	}

	public boolean supportsRemoteMode() {
		return false;
	}

	public boolean supportsDVBSubtitles() {
		return isVlc;
	}

	public boolean supportsCCSubtitles() {
		return isVlc;
	}

	public File getExecutable() {
		return process.getExecutable();
	}

	public Process createProcess(String... args) throws IOException {
		return process.createProcess(args);
	}
}
