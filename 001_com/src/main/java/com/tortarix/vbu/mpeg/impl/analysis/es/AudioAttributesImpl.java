/*
 * Describes the audio of one PID: language codes are read once from an ISO 639 language
 * descriptor, while audio type names are rebuilt from the descriptor's raw type bytes. The
 * instance registers itself with the script parser so that each completed load recomputes the
 * names from the parser's enum strings.
 */
package com.tortarix.vbu.mpeg.impl.analysis.es;

import com.tortarix.vbu.mpeg.api.analysis.es.AudioAttributes;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.Iso639LanguageDescriptor;

public class AudioAttributesImpl implements AudioAttributes, ScriptParser.LoadCompletionListener {

	public AudioAttributesImpl(ScriptParser parser, int pid, Iso639LanguageDescriptor audioDescriptor) {
		this.parser = parser;
		this.pid = pid;
		this.descriptor = audioDescriptor;
		this.languageCodes = descriptor.getLanguageCodes();
		// Registration comes before the first update, so a load finishing later still refreshes
		// the names.
		parser.addLoadCompletionListener(this);
		updateAudioTypes();
	}
	
	private void updateAudioTypes() {
		byte[] rawAudioTypes = descriptor.getAudioTypes();
		audioTypes = new String[rawAudioTypes.length];
		// When the enum lookup throws, the byte is shown in hex instead; a negative byte is
		// sign-extended first, so byte 0x83 becomes "0xffffff83".
		for (int i=0; i<rawAudioTypes.length; i++)
			try { audioTypes[i] = parser.getStringForEnum("eAudioType",
					rawAudioTypes[i]); }
			catch (Exception e) { audioTypes[i] = "0x" + Integer.toHexString(rawAudioTypes[i]); }
	}

	public String[] getAudioTypes() {
		return audioTypes;
	}

	public String[] getLanguageCodes() {
		return languageCodes;
	}

	public int getPid() {
		return pid;
	}

	/**
	 * Invoked when the script parser load completes.
	 */
	public void loadCompleted(boolean success) {
		// Rebuilds whether or not the load succeeded, so names that failed to resolve can show as
		// hex.
		updateAudioTypes();
	}
	
	private String[] audioTypes;
	private String[] languageCodes;
	private final int pid;
	private final ScriptParser parser;
	private final Iso639LanguageDescriptor descriptor;
	
}
