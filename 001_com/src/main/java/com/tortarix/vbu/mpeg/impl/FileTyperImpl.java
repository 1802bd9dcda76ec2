package com.tortarix.vbu.mpeg.impl;

import com.tortarix.vbu.mpeg.api.FileTyper;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Interface to access to file type detection methods at the device.
 */
public class FileTyperImpl implements FileTyper {
	/** String to indicate that a PCAP file was found. */
	private static final String PCAP_FILE_REPLY = "<PCAPFile>";
	/** String to indicate that a TS file was found. */
	private static final String TS_FILE_REPLY = "<TSFile>";
	/** String to indicate that some other file is there. */
	private static final String UNKNOWN_FILE_REPLY = "<UnknownFile>";
	/** String to indicate that nothing is there. */
	private static final String NONEXISTENT_FILE_REPLY = "<NonExistentFile>";
	/** String to indicate that a file of some sort is there, but we can't read it. */
	private static final String NONREADABLE_FILE_REPLY = "<NonReadableFile>";
	
	private MpegApiImpl api;
	
	public FileTyperImpl(MpegApiImpl api) {
		this.api = api;
	}
	
	/**
	 * Determine the type of a file on the local file system of the device.
	 *
	 * @see com.tortarix.vbu.mpeg.api.FileTyper#getFileType(java.lang.String)
	 */
	@Override
	public eFileTypeResult getFileType(String fileName) {
		InputStream detectStream = null;
		try {
			detectStream = api.getCoreComm().callHttpQuery(HttpCommand.TestFileType, 
					new HttpAccessor.QueryParameter[] {new HttpAccessor.QueryParameter("path", fileName)});
			// No stream, an empty read, an unrecognised reply or any exception all fall through to
			// kError.
			if (detectStream != null) {
				InputStreamReader reader = new InputStreamReader(detectStream, "UTF-8");
				char[] message = new char[100];
				if (reader.read(message) > 0) {
					String reply = String.valueOf(message);
					if (reply.startsWith(TS_FILE_REPLY)) {
						return eFileTypeResult.kIsTSFile;
					} else if (reply.startsWith(PCAP_FILE_REPLY)) {
						return eFileTypeResult.kIsPcapFile;
					} else if (reply.startsWith(UNKNOWN_FILE_REPLY)) {
						return eFileTypeResult.kUnknownType;
					} else if (reply.startsWith(NONEXISTENT_FILE_REPLY)) {
						return eFileTypeResult.kNotFound;
					} else if (reply.startsWith(NONREADABLE_FILE_REPLY)) {
						return eFileTypeResult.kCannotOpen;
					}
				}
			}
		} catch (Exception ex) {
			// Failures are logged at INFO and reported as kError, not thrown.
			Logger.getLogger("global").log(Level.INFO, "getFileType failed to validate '" + fileName + "'", ex);
		} finally {
			// The stream is always closed. A close failure is dropped so it cannot replace the
			// result.
			try {
				if (detectStream != null) {
					detectStream.close();
				}
			} catch (IOException ex) {
				// Ignore
			}
		}
		
		return eFileTypeResult.kError;
	}
}
