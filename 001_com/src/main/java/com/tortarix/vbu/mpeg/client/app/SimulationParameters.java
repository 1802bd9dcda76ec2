/*
 * Tags file-analysis parameters as a simulation, filling the parent's remaining fields with fixed
 * defaults.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;

import java.util.MissingResourceException;
import java.util.Properties;

public class SimulationParameters extends FileAnalysisParameters {
	
	public SimulationParameters(String filename, Properties props) throws MissingResourceException {
		super(filename, props);
	}

	public SimulationParameters(Host host, String filename, int filePosition, boolean fileLoop, int packetCount, boolean repeatPackets, boolean verifyPacketsEnabled, int pcrOffsetPackets, int eccOffsetSeconds, int eccErrorSeconds) {
		// The tail is fixed: a new AnalyseToPacketParams, then false and null for the parent's
		// last three parameters.
		super(host, filename, filePosition, fileLoop, packetCount, repeatPackets, 
				verifyPacketsEnabled, pcrOffsetPackets, eccOffsetSeconds, eccErrorSeconds, 
				new AnalyseToPacketParams(), false, null);
	}
	
	public String getShortName() {
		// For example, a parent short name of clip.ts becomes clip.ts(Simulation).
		return super.getShortName() + "(Simulation)";
	}
}
