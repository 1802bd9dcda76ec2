/*
 * Renders a PID's details as HTML: a compact table in short mode and headed paragraphs in full
 * mode. Each gives the stream type description, a red scrambled marker when the PID is scrambled,
 * and the video attributes reported by the PID's thumbnail. Attribute names come from the
 * session's text dictionary, keyed by the numeric attribute key. While updating, the panel listens
 * to the thumbnail and re-renders whenever it changes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;
import com.tortarix.vbu.mpeg.api.analysis.es.PidThumbnail;
import com.tortarix.vbu.mpeg.api.analysis.es.ThumbnailChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoAttributes;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;

import java.io.StringWriter;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The visual component displayed when one of the PIDs Overview panel's modes
 * displays detailed information about a PID.
 */
public class PidDetailsPanel extends HtmlDetailsPanel
	implements Updateable, ThumbnailChangeListener {

	/**
	 * Keeps startUpdating and stopUpdating idempotent, so the thumbnail listener is added and
	 * removed once each.
	 */
	private boolean updating = false;

	public PidDetailsPanel() {
		super();
	}

	@Override
	protected void writeContent(StringWriter writer,
			PidDetails details, boolean shortMode) {
		final TextDictionary dictionary = getTextDictionary();
		if (shortMode) {
			writer.write("<table><tr><td width=\"12ex\">");
			writer.write(UiString.getString("StreamType"));
			writer.write("</td><td><b>");
			// Without type info the description is left blank.
			if (details.type() != null) writer.write(details.type().getPidTypeDescription(getScriptParser()));
			writer.write("</b>");
			if (details.pid().getScrambled()) {
				writer.write(" <span style=\"color: red;\">(");
				writer.write(UiString.getString("Scrambled"));
				writer.write(")</span>");
			}
			writer.write("</td></tr>");
			// Video attributes are absent when the details carry no thumbnail.
			if (details.videoAttributes() != null) {
				for (Object o : details.videoAttributes().
						GetCompactAttributes().entrySet()) {
					Map.Entry entry = (Map.Entry) o;
					try {
						// Keys are numeric strings used as dictionary keys: key "12" produces a
						// row labelled with dictionary text 12, key 0 writes no row, and a
						// non-numeric key is skipped by the empty catch.
						Integer key = Integer.parseInt((String) entry.getKey());
						if (key != 0) {
							String attrString = dictionary.getText(key);
							writer.write("<tr>");
							writer.write("<td>");
							writer.write(attrString);
							writer.write("</td><td><b>");
							writer.write((String) entry.getValue());
							writer.write("</b></td></tr>");
						}
					}
					catch (NumberFormatException e) {}
				}
			}
			writer.write("</table>");
		}
		else {
			writer.write("<h3>");
			writer.write(UiString.getString("StreamType"));
			writer.write("</h3><p>");
			if (details.type() != null) writer.write(details.type().getPidTypeDescription(getScriptParser()));
			if (details.pid().getScrambled()) {
				writer.write(" <span style=\"color: red;\">(");
				writer.write(UiString.getString("Scrambled"));
				writer.write(")</span>");
			}
			writer.write("</p>");
			if (details.videoAttributes() != null) {
				VideoAttributes atts = details.videoAttributes();
				writer.write("<h3>Video Attributes</h3><p>");
				// Full mode uses the full attribute map and one line per attribute instead of
				// table rows.
				for (Object o : atts.GetFullAttributes().entrySet()) {
					Map.Entry entry = (Map.Entry) o;
					try {
						Integer key = Integer.parseInt((String) entry.getKey());
						if (key != 0) {
							String attrString = dictionary.getText(key);
							writer.write(attrString);
							writer.write(": <b>");
							writer.write((String) entry.getValue());
							writer.write("</b><br></br>");
						}
					}
					catch (NumberFormatException e) {}
				}
				writer.write("</p>");
			}
		}
	}

	@Override
	public void startUpdating() {
		if (!updating) {
			updating = true;
			PidThumbnail thumbnail = details.thumbnail();
			// PIDs without a thumbnail register nothing, so no change events re-render them.
			if (thumbnail != null) thumbnail.addThumbnailChangeListener(this);
		}
	}

	@Override
	public void stopUpdating() {
		if (updating) {
			PidThumbnail thumbnail = details.thumbnail();
			if (thumbnail != null) thumbnail.removeThumbnailChangeListener(this);
			updating = false;
		}
	}

	/**
	 * Thumbnail changed listener. Re-renders the displayed details for the
	 * new/changed thumbnail.
	 */
	@Override
	public void thumbnailChanged(PidThumbnail thumbnail) {
		// Moves the re-render request onto the event dispatch thread regardless of which thread
		// reported the change.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setTextInBackground(PidDetailsPanel.this);
			}});
	}
}
