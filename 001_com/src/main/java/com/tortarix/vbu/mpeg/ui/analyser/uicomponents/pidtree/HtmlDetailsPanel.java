/*
 * Base for PID detail panels that render HTML. The panel is its own content source, so each
 * setTextInBackground(this) call comes back to getContent, which hands the current details and
 * mode to the subclass's writeContent. The session must be supplied once before the script parser
 * or text dictionary helpers return anything but null.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.ContentSource;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;

import java.io.StringWriter;

import javax.swing.JComponent;

/**
 * Base {@code AdditionalDetailsComponent} implementation that uses a
 * {@code SimpleHtmlPanel} to display details of the PID.
 */
public abstract class HtmlDetailsPanel extends SimpleHtmlPanel
	implements AdditionalDetailsComponent, ContentSource {

	/**
	 * Volatile so values stored by the setters are visible to whichever thread later calls
	 * getContent.
	 */
	protected volatile PidDetails details;
	private volatile boolean shortMode = false;
	private MpegSession session;

	@Override
	public void setMpegSession(MpegSession session) {
		assert this.session == null;
		this.session = session;
	}

	@Override
	public JComponent getComponent() { return this; }

	@Override
	public void setShortMode(boolean shortMode) {
		// Re-renders only on an actual mode change, clearing the old text first.
		if (this.shortMode != shortMode) {
			this.shortMode = shortMode;
			setText("");
			setTextInBackground(this);
		}
	}

	@Override
	public void setPidDetails(PidDetails details) {
		this.details = details;
		// Null details just clear the panel, since getTitle and getContent both read from the
		// details.
		if (details == null) {
			setText("");
		}
		else {
			setTextInBackground(this);
		}
	}

	@Override
	public void getContent(StringWriter buffer) throws InterruptedException {
		writeContent(buffer, details, shortMode);
	}

	@Override
	public String getTitle() { return "PID " + details.pid().getId(); }

	@Override
	public String getBodyClass() { return "thumbnails"; }

	protected ScriptParser getScriptParser() {
		return session != null ? session.getScriptParser() : null;
	}

	protected TextDictionary getTextDictionary() {
		return session != null ? session.getTextDictionary() : null;
	}

	protected abstract void writeContent(StringWriter writer,
			PidDetails details, boolean shortMode);
}
