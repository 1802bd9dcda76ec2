/*
 * Serves template operations: the getters and listener registration go to a TemplateHandler built
 * on the same CoreComm. Each of the three commands runs its HTTP call on a new thread, so callers
 * return at once and get no completion signal. Clearing or generating is followed by
 * scheduleUpdate so the handler fetches the resulting template. Downloading copies the
 * MakeTemplate query response into a file and reports failures through the ErrorReporter.
 */
package com.tortarix.vbu.mpeg.impl.analysis.template;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.template.Template;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateApi;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.uicomponents.ErrorReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements {@link TemplateApi}
 */

public class TemplateApiImpl implements TemplateApi {

	/**
	 * Handles asynchronous template retrievals
	 */
	private final TemplateHandler templateHandler;
	/**
	 * Shared with the handler and used directly by the command threads.
	 */
	private final CoreComm coreComm;

	public TemplateApiImpl(CoreComm coreComm) {
		this.coreComm = coreComm;
		// The handler owns the template remote variable; dispose releases it.
		templateHandler = new TemplateHandler(coreComm);
	}

	@Override
	public void dispose() {
		templateHandler.dispose();
	}
	
	@Override
	public void scheduleUpdate() {
		// Only requests a fetch; the result reaches callers through template listeners.
		templateHandler.scheduleUpdate();
	}

	@Override
	public void addTemplateListener(TemplateListener listener) {
		// The first listener added also registers the handler with its remote variable, which is
		// what lets getTemplate change.
		templateHandler.addTemplateChangeListener(listener);
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.template.TemplateApi#getTemplate()
	 */
	@Override
	public Template getTemplate() {
		// The last valid template the handler received; null until one has arrived.
		return templateHandler.getTemplate();
	}

	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.template.TemplateApi#removeTemplateListener(com.tortarix.vbu.mpeg.api.analysis.template.TemplateListener)
	 */
	@Override
	public void removeTemplateListener(TemplateListener listener) {
		// Removing the last listener detaches the handler from its remote variable, so later
		// templates are no longer picked up.
		templateHandler.removeTemplateChangeListener(listener);
	}


	/******** Template commands ********/
	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.template.TemplateApi#clearTemplate()
	 */
	@Override
	public void clearTemplate() {
		new Thread (){
			@Override
			public void run() {

				try {
					coreComm.callHttpCommand(HttpCommand.ClearTemplate);
					// The update is scheduled only if the clear command did not throw; IO errors
					// are logged and an interruption is dropped.
					templateHandler.scheduleUpdate();
				} catch (InterruptedException e) {
					// ignore
				} catch (IOException e) {
					Logger.getLogger("global").log(Level.WARNING, "Error while trying to clear template", e);
				}
			}
		}.start();
	}

	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.template.TemplateApi#generateAndDownloadTemplate(java.io.File, com.tortarix.vbu.mpeg.uicomponents.ErrorReporter)
	 */
	@Override
	public void generateAndDownloadTemplate(final File file, final ErrorReporter errorReporter) {
		// errorReporter is called from this worker thread, not from the caller's thread.
		new Thread (){
			@Override
			public void run() {
				byte[] buff = new byte[100];   // arbitrary copy buffer size
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					// A file that cannot be opened throws FileNotFoundException, which is caught
					// ahead of the broader IOException and reported as "FileNotFoundError".
					fos = new FileOutputStream(file);
					is = coreComm.callHttpQuery(HttpCommand.MakeTemplate);
					// Copies in chunks of up to 100 bytes for as long as the stream reports bytes
					// available.
					while (is.available() > 0) {
						int len = is.read(buff);
						fos.write(buff, 0, len);
					}

				} catch (FileNotFoundException e) {
					errorReporter.reportError(UiString.getString("FileNotFoundError"));
				} catch (IOException e) {
					errorReporter.reportError(UiString.getString("UnwriteableFile"));
				} catch (InterruptedException e) { 
					// ignore
				} finally {
					// Each stream is closed separately, so a failed close of one does not skip the
					// other.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							// give up
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							// give up
						}
					}
				}


			}
		}.start();
	}



	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.template.TemplateApi#generateTemplate()
	 */
	@Override
	public void generateTemplate() {
		new Thread (){
			@Override
			public void run() {
				try {
					// Sends MakeTemplate with load=true, whereas the download sends the
					// MakeTemplate query with no parameter.
					coreComm.callHttpCommand(HttpCommand.MakeTemplate, new HttpAccessor.QueryParameter("load", true));
				} catch (InterruptedException e) {
					// ignore
				} catch (IOException e) {
					Logger.getLogger("global").log(Level.WARNING, "Error while trying to make template", e);
				}
				// Unlike clearTemplate, the update is scheduled even when the command failed.
				templateHandler.scheduleUpdate();
			}
		}.start();
	}

}
