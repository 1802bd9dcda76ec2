/*
 * Fetches template results from the monitor for a remote variable by reading the whole response
 * into a byte array and comparing it with the last bytes seen. A new TemplateImpl with the next id
 * is built only when the bytes differ, so an unchanged response returns the same Template object.
 * A missing query, an interruption or an IO error gives TimedValidated.INVALID.
 */
package com.tortarix.vbu.mpeg.impl.analysis.template;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.template.Template;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Template getter
 */

public class TemplateGetter implements RemoteGetter<Template> {

	private static final boolean DebugTemplateComparison = false;
	private final CoreComm coreComm;
	
	/**
	 * Last response bytes; dispose clears them, so the next get builds a new template with a new
	 * id even if the content is unchanged.
	 */
	private byte[] currentTemplateBytes;
	/**
	 * Starts at 0, so the first template built gets id 1.
	 */
	private int currentId;
	private Template currentTemplate;

	public TemplateGetter(CoreComm coreComm) {
		this.coreComm = coreComm;
	}

	@Override
	public void dispose() {
		currentTemplateBytes = null;
	}
	
	@Override
	public TimedValidated<Template> get(RemoteVar.GetTimeout timeout) {

		Validated<Boolean> htmlQueryExists = coreComm.httpQueryExists(HttpCommand.TemplateResults);
		Template errVal = null;
		// Only a definite "query absent" answer stops the fetch; if the existence check is itself
		// invalid, the query is still tried.
		if (htmlQueryExists.isValid() && htmlQueryExists.getValue() == false) {
			return TimedValidated.INVALID;
		}
		InputStream is;
		try {
			is = coreComm.callHttpQuery(HttpCommand.TemplateResults);
		} catch (InterruptedException e) {
			Logger.getLogger("global").log(Level.INFO, "InterruptedException in TemplateGetter", e);
			return TimedValidated.INVALID;
		} catch (IOException e) {
			Logger.getLogger("global").log(Level.WARNING, "exception in TemplateGetter", e);
			return TimedValidated.INVALID;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Reads one byte at a time while available() reports data, so the result is what was
			// available, not a read to end of stream.
			while (is.available() > 0) {
				byte[] buff1 = new byte[1];
				buff1[0] = (byte) is.read();
				baos.write(buff1);
			}
			is.close();
			byte [] templateBytes = baos.toByteArray();
			if (templateBytes != null) {
				// For example, the same 3 bytes as last time keep id 2 and return the same
				// template, while a single differing byte moves the id to 3 and builds a new
				// TemplateImpl.
				if (currentTemplateBytes == null || !equalBytes(templateBytes, currentTemplateBytes)) {
					currentId++;
					currentTemplate = new TemplateImpl(currentId, templateBytes);
					currentTemplateBytes = templateBytes;
				}
				if (currentTemplate != null) {
					return new TimedValidated<Template>(currentTemplate);
				}
			}
		} catch (IOException e) {
			Logger logger = Logger.getLogger("global");
			// Read errors are logged together with their cause, and the method returns INVALID
			// below.
			logger.log(Level.WARNING, "Error processing cgi-bin/templateresults", e);
			if (e.getCause() != null) logger.log(Level.WARNING, "Caused by: ", e.getCause());
		}
		return TimedValidated.INVALID;
		
	}
	
	/**
	 * Unequal lengths count as different; otherwise the arrays are compared byte by byte.
	 */
	private boolean equalBytes(byte[] templateBytes, byte[] currentTemplateBytes) {
		if (templateBytes.length == currentTemplateBytes.length) {
			for (int i = 0; i < templateBytes.length; i++) {
				if (templateBytes[i] != currentTemplateBytes[i]) return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public TimingMeasurements getMeasurements() {
		// No timing measurements are provided.
		return null;
	}

}
