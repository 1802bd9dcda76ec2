/*
 * Debug page showing the monitor manager's state HTML, followed by a table of analysis mode
 * values. An activated link's URL goes to the monitor HTML handler; any HTML it returns is shown
 * in a dialog, and the page is then refreshed.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.impl.MpegApiImpl;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;

import java.awt.BorderLayout;
import java.io.StringWriter;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

public class MonitorManagerView extends HTMLSummaryView
{
	/**
	 * Field names read from the analysis mode, one table row each in this order.
	 */
	private static final String[] MODE_FIELDS = { "Name", "Started",
			"Packets", "History", "Changing", "File", "ProgressAvailable",
			"Progress", "PlayControlAvailable" };

	public MonitorManagerView(MpegSession mpegSession) {
		super(mpegSession);
	}

	public String getBodyClass()
	{
		return "debug";
	}

	/**
	 * Requires the session's API to be MpegApiImpl; any other implementation throws
	 * ClassCastException.
	 */
	private MonitorManager.MonitorHtmlHandler getMonitorHtml() {
		return ((MpegApiImpl) mpegSession.getApi()).getCoreComm()
				.getMonitorManager().getMonitorHtml();
	}

	@Override
	protected void writeContent(StringWriter out)
	{
		out.write(getMonitorHtml().getMonitorStateHtml());
		writeAnalysisModeHtml(out);
	}

	/**
	 * Only activated links are handled. A null result means no dialog, and the page refreshes
	 * either way so it shows the state after handleUrl.
	 */
	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			String url = e.getDescription();
			String dialogHtml = getMonitorHtml().handleUrl(url);
			if (dialogHtml != null)
			{
				JDialog dialog = new AnalyserDialog(getViewComponent(), true);
				SimpleHtmlPanel htmlPanel = new SimpleHtmlPanel();
				htmlPanel.setText(dialogHtml);
				JScrollPane scroller = new JScrollPane(htmlPanel);
				dialog.getContentPane().setLayout(new BorderLayout());
				dialog.getContentPane().add(scroller, BorderLayout.CENTER);
				dialog.pack();
				dialog.setLocationRelativeTo(getViewComponent());
				dialog.setVisible(true);
				// The dialog and the HTML panel are disposed once setVisible returns.
				dialog.dispose();
				htmlPanel.dispose();
			}
			refresh();
		}
	}

	protected void writeAnalysisModeHtml(StringWriter out)
	{
		out.write("<h1>Analysis Mode</h1>");
		// api is only set by initialise and cleared by dispose, so outside that span this writes
		// null.
		Analysis analysis = api != null ? api.getAnalysis() : null;
		AnalysisMode mode = analysis != null ? analysis.getAnalysisMode()
				: null;
		if (mode == null)
		{
			out.write("<p>null</p>");
		}
		else
		{
			out
					.write("<table><tr class=\"head\"><th>Field</th><th>Value</th></tr>");
			out.write("<tr><td>AnalysisMode class name</td><td>");
			out.write(mode.getClass().getName());
			out.write("</td></tr>");
			for (int i = 0; i < MODE_FIELDS.length; i++)
			{
				out.write("<tr><td>");
				out.write(MODE_FIELDS[i]);
				out.write("</td><td><b>");
				// A missing value shows as null rather than failing.
				Object value = mode.getValue(MODE_FIELDS[i]);
				out.write(value != null ? value.toString() : "null");
				out.write("</b></td></tr>");
			}
			out.write("</table>");
		}
	}
}
