/*
 * Classifies a path by its case-insensitive extension alone: .pcap or .cap means PCAP, anything
 * else TS.
 */
package com.tortarix.vbu.mpeg.impl;

import com.tortarix.vbu.mpeg.api.FileTyper;

public class ExtensionBasedTyper implements FileTyper {

	@Override
	public eFileTypeResult getFileType(String filePath) {
		String path = filePath.toLowerCase();
		if (path.endsWith(".pcap") || path.endsWith(".cap"))
			return eFileTypeResult.kIsPcapFile;
		else return eFileTypeResult.kIsTSFile;
	}

}
