/*
 * Base for summary panes that render an SI tree node as HTML in a scrollable renderer, with
 * helpers for subclasses to write headings, links and formatted values. Subclasses supply
 * writeContent. initialise binds a panel and a node. Each refresh moves to the Swing event thread,
 * cancels the previous TextRefresher and starts a new one, which reads content back through
 * getContent. startUpdating registers listeners on the node and on the UI constants, and monitor
 * adds version and section listeners on chosen subtables; change events from the current node or a
 * monitored object call refresh. cachedContent lets replaceCache report whether regenerated text
 * differs.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.TimeStamp;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGVersionInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SISubtableListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SITreeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SectionChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableVersionChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.LanguageString;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.html.CachedContentSource;
import com.tortarix.vbu.mpeg.client.ui.html.ContentSource;
import com.tortarix.vbu.mpeg.client.ui.html.Document;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRenderer;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRendererFactory;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.client.ui.html.TextRefresher;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SummaryPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SummaryView;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SimpleTimeZone;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public abstract class HTMLSummaryView
	implements
		SummaryView,
		SISubtableListener,
		SITreeListener,
		SectionChangeListener,
		SubtableVersionChangeListener,
		Updateable,
		Disposable,
		PropertyChangeListener,
		CachedContentSource,
		HyperlinkListener

{
    /**
     * Localized strings for table headers, labels and formats, shared by every instance and by the
     * static helpers.
     */
    protected static final	ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res"); //$NON-NLS-1$
    
	protected HtmlRenderer renderer;
	private JScrollPane scroller;
	protected MPEGAPI api;
	protected SINode node;
	/**
	 * Subtables this view is registered on as a version listener. monitor adds each at most once,
	 * clearMonitorLists unregisters and empties the set, and dispose sets it to null.
	 */
	protected Set monitorSubtables = Collections.synchronizedSet(new HashSet());
	/**
	 * Same bookkeeping as monitorSubtables, but for versions that carry a section listener from
	 * this view.
	 */
	protected Set monitorVersions = Collections.synchronizedSet(new HashSet());
	protected SummaryPanel parentPanel;
	/**
	 * True while listeners are registered on the UI constants and the node; startUpdating and
	 * stopUpdating check it, so repeated calls do nothing.
	 */
	protected boolean updating = false;
	/**
	 * Last content accepted by replaceCache, guarded by this; it is set to null wherever the next
	 * content must count as changed.
	 */
	private String cachedContent;
	/**
	 * Refresher started by the latest refresh; it is cancelled before a new one replaces it, and
	 * on dispose.
	 */
	private TextRefresher refresher = null;
	/**
	 * Built once in the constructor and handed to every TextRefresher; LoadingView shows it
	 * directly.
	 */
	protected Document loadingDoc;

	protected final MpegSession mpegSession;

	public HTMLSummaryView(MpegSession mpegSession)
	{
		this.mpegSession = mpegSession;
		renderer = HtmlRendererFactory.newRenderer();
		renderer.addHyperlinkListener(this);
		scroller = HtmlRendererFactory.newScrollPane(renderer);
		// Fixed content of the loading page: the loading image above the localized Loading text.
		loadingDoc = TextRefresher.constructLoadingDocument(renderer, new ContentSource()
			{
				public void getContent(StringWriter out) throws InterruptedException
				{
					out.write("<p>"); //$NON-NLS-1$
					out.write("<img src=\""); //$NON-NLS-1$
					out.write(HtmlUtils.getResourcePath("images/loadingtable.gif")); //$NON-NLS-1$
					out.write("\"></img>"); //$NON-NLS-1$
					out.write("</p><p>"); //$NON-NLS-1$
					out.write(UiString.getString("Loading")); //$NON-NLS-1$
					out.write("</p>"); //$NON-NLS-1$
				}

				public String getTitle()
				{
					return "Loading";
				}

				@Override
				public String getBodyClass()
				{
					return "watermark";
				}
			});
	}

	@Override
	public void dispose()
	{
		// Runs first, while node and the monitor sets still exist, so listener registrations are
		// removed before those references are dropped.
		stopUpdating();
		if (refresher != null)
			refresher.cancel();
		synchronized (this)
		{
			cachedContent = null;
		}
		api = null;
		if (renderer != null)
		{
			// The panel's hyperlink listener is detached before the renderer is disposed.
			if (parentPanel != null)
				renderer.removeHyperlinkListener(parentPanel);
			renderer.dispose();
		}
		loadingDoc = null;
		renderer = null;
		parentPanel = null;
		node = null;
		// Once these sets are null, monitor, clearMonitorLists and the change callbacks return at
		// once.
		monitorVersions.clear();
		monitorVersions = null;
		monitorSubtables.clear();
		monitorSubtables = null;
	}

	@Override
	public void initialise(SummaryPanel parentPanel, NavigationCommand command)
	{
		// The API is read from the session on every initialise, so a view reused for another
		// command picks up the session's current API.
		api = mpegSession.getApi();
		synchronized (this)
		{
			cachedContent = null;
		}
		// Hyperlink forwarding moves from the previous panel to the new one, so link clicks reach
		// only the panel now hosting this view.
		if (this.parentPanel != null)
			renderer.removeHyperlinkListener(this.parentPanel);
		this.parentPanel = parentPanel;
		renderer.addHyperlinkListener(this.parentPanel);
		// The command's context object must be an SINode; any other type throws ClassCastException
		// here.
		refresh((SINode) command.getApiContextObject());
	}

	/**
	 * The refresh work runs on the event thread: called from there it runs at once, otherwise it
	 * is queued with invokeLater.
	 */
	protected void refresh(final SINode node)
	{
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				// Keeps at most one uncancelled refresher per view.
				if (refresher != null)
					refresher.cancel();
				// Computed before setNode overwrites the field, so refreshing the same node passes
				// false to the TextRefresher.
				boolean newNode = node != HTMLSummaryView.this.node;
				setNode(node);
				refresher = new TextRefresher(renderer, HTMLSummaryView.this, loadingDoc, newNode);
			}
		};
		if (SwingUtilities.isEventDispatchThread())
			runnable.run();
		else
			SwingUtilities.invokeLater(runnable);
	}

	@Override
	public void refresh()
	{
		refresh(node);
	}

	@Override
	public Component getViewComponent()
	{
		return scroller;
	}

	protected abstract void writeContent(StringWriter out) throws InterruptedException;

	@Override
	public void getContent(StringWriter out) throws InterruptedException
	{
		writeContent(out);
	}

	/**
	 * Falls back to Summary when no node is set, for example before initialise or after dispose.
	 */
	@Override
	public String getTitle()
	{
		return node != null ? node.getName().getText() : "Summary";
	}

	@Override
	public String getBodyClass()
	{
		return "watermark";
	}

	/**
	 * Stores the new text and returns true when nothing is cached or the text differs; identical
	 * text returns false and leaves the cache alone. For example, with "a" cached, "a" gives
	 * false, while "b" gives true and caches "b".
	 */
	@Override
	public synchronized boolean replaceCache(String newContent)
	{
		if (cachedContent == null || !cachedContent.equals(newContent))
		{
			cachedContent = newContent;
			return true;
		}
		return false;
	}

	/**
	 * Listeners follow the node. If updating, stopUpdating removes them from the old node and
	 * clears the monitor sets while this.node still holds the old value, then startUpdating
	 * registers on the new node. Overrides must call this before monitoring new objects, or the
	 * clearing would remove them again.
	 */
	protected void setNode(SINode node)
	{
		boolean wasUpdating = updating;
		if (updating)
			stopUpdating();
		this.node = node;
		if (wasUpdating)
			startUpdating();
	}

	/**
	 * Writes a header paragraph with the parser's table id, version string and PID, then the
	 * heading; a null parser yields only the heading.
	 */
	protected void writeHeadingText(String heading, MPEGSubtableParser parser, StringWriter out)
	{
		if (parser != null)
		{
			MessageFormat fmt = new MessageFormat(res.getString("TableHeaderText"));
			out.write("<p class=\"header\">"); //$NON-NLS-1$
			out.write(fmt.format(new Object[] { Integer.valueOf(parser.getTableId()),
				getVersionInfoString(mpegSession, parser.getVersionInfo()), parser.getPid() }));
			out.write("</p>"); //$NON-NLS-1$
		}
		writeHeadingText(heading, out);
	}

	/**
	 * Like the parser overload, but table id and PID come from the version's subtable and the
	 * version info from the version itself.
	 */
	protected void writeHeadingText(String heading, MPEGSubtableVersion version, StringWriter out)
	{
		if (version != null)
		{
			MPEGSubtable subtable = version.getSubtable();
			MessageFormat fmt = new MessageFormat(res.getString("TableHeaderText"));
			out.write("<p class=\"header\">"); //$NON-NLS-1$
			out.write(fmt.format(new Object[] { Integer.valueOf(subtable.getTableId()),
				getVersionInfoString(mpegSession, version.getVersionInfo()), subtable.getPid() }));
			out.write("</p>"); //$NON-NLS-1$
		}
		writeHeadingText(heading, out);
	}

	/**
	 * Always writes the header, using strings that are already formatted and the string-only
	 * format.
	 */
	protected static void writeHeadingText(String heading, String tableId, String version, String pid, StringWriter out)
	{
		MessageFormat fmt = new MessageFormat(res.getString("TableHeaderText_StrOnly"));
		out.write("<p class=\"header\">"); //$NON-NLS-1$
		out.write(fmt.format(new Object[] { tableId, version, pid }));
		out.write("</p>"); //$NON-NLS-1$
		writeHeadingText(heading, out);
	}

	/**
	 * Heading text goes through writeCdataSection rather than being written raw; a null heading
	 * writes nothing.
	 */
	protected static void writeHeadingText(String heading, StringWriter out)
	{
		if (heading != null)
		{
			out.write("<h1 class=\"nodename\">"); //$NON-NLS-1$
			HtmlUtils.writeCdataSection(heading, out);
			out.write("</h1>"); //$NON-NLS-1$
		}
	}

	protected static void writeDataNotAvailableString(StringWriter out)
	{
		out.write("<p><em>"); //$NON-NLS-1$
		out.write(res.getString("SubtableDataNotAvailable"));
		out.write("</em></p>"); //$NON-NLS-1$
	}

	protected static void writeMultiStringDisplayText(MultiString st, StringWriter out)
	{
		out.write(getMultiStringDisplayText(st));
	}

	/**
	 * Prefers the string for the default locale, then the first one the collection yields, and
	 * formats it with its language code and text. Null input or an empty collection gives an empty
	 * string.
	 */
	public static String getMultiStringDisplayText(MultiString st)
	{
		if (st != null)
		{
			LanguageString ls = st.getString(Locale.getDefault());
			if (ls == null && st.getStrings().size() > 0)
				ls = st.getStrings().iterator().next();
			if (ls != null)
			{
				MessageFormat fmt = new MessageFormat(res.getString("DefaultMultiStringFormat"));
				return fmt.format(new Object[] { ls.getLanguageCode(), ls.getText() });
			}
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Ignores link events itself; the renderer also sends them to the parent panel registered in
	 * initialise, and subclasses may override this.
	 */
	@Override
	public void hyperlinkUpdate(HyperlinkEvent e)
	{
	}

	/**
	 * Decimal followed by uppercase hex; for example, 255 gives 255 (0xFF).
	 */
	public static String getDecHexString(long value)
	{
		return value + " (0x" + Long.toHexString(value).toUpperCase() + ")"; //$NON-NLS-2$ $NON-NLS-3$
	}

	/**
	 * Builds #rrggbb from the red, green and blue components in lowercase hex, each padded to two
	 * digits; for example, 255, 8, 0 gives #ff0800. Alpha is ignored.
	 */
	public static String getHtmlColourString(Color c)
	{
		StringBuilder colourStr = new StringBuilder();
		colourStr.append("#");
		String redStr = Integer.toHexString(c.getRed());
		if (redStr.length() < 2)
			colourStr.append("0");
		colourStr.append(redStr);

		String greenStr = Integer.toHexString(c.getGreen());
		if (greenStr.length() < 2)
			colourStr.append("0");
		colourStr.append(greenStr);

		String blueStr = Integer.toHexString(c.getBlue());
		if (blueStr.length() < 2)
			colourStr.append("0");
		colourStr.append(blueStr);
		return colourStr.toString();
	}

	protected static void writeImageString(String filename, StringWriter out)
	{
		out.write("<img src=\""); //$NON-NLS-1$
		out.write(HtmlUtils.getResourcePath("images/" + filename)); //$NON-NLS-1$
		out.write("\"></img>"); //$NON-NLS-1$
	}

	/**
	 * urlBase must end in "?" or "&amp;", since identifier pairs follow directly as name=value
	 * separated by commas. table_name is skipped.
	 */
	protected static void writeSubtableLink(MPEGSubtable subtable, String urlBase,
		String text, StringWriter out)
	{
		out.write("<a href=\""); //$NON-NLS-1$
		out.write(urlBase);
		for (Iterator it = subtable.getIdentifiers().iterator(); it.hasNext();)
		{
			SubtableIdentifier id = (SubtableIdentifier) it.next();
			if (id.getFieldName().equals("table_name"))
				continue;
			out.write(id.getFieldName());
			out.write("="); //$NON-NLS-1$
			out.write(id.getValue().toString());
			if (it.hasNext())
				out.write(',');
		}
		out.write("\">"); //$NON-NLS-1$
		out.write(text);
		out.write("</a>"); //$NON-NLS-1$
	}

	protected static void writeSubtableLink(MPEGSubtable subtable, String text, StringWriter out)
	{
		writeSubtableLink(subtable, "navigate://SITree/subtable?", text, out);
	}

	/**
	 * "&amp;" is the escaped '&' required inside an HTML attribute value.
	 */
	protected static void writeVersionLink(MPEGSubtableVersion version, String text, StringWriter out)
	{
		StringBuilder stb = new StringBuilder();
		stb.append("navigate://SITree/version?");
		stb.append("serialnumber=");
		stb.append(Long.toString(version.getVersionInfo().getSerialNumber()));
		stb.append("&amp;");
		writeSubtableLink(version.getSubtable(), stb.toString(), text, out);
	}

	/**
	 * The href carries the bare decimal PID after the question mark; the link text is the
	 * localized PID label and the decimal and hex forms, so 256 shows as 256 (0x100).
	 */
	protected static void writePidLink(int pid, StringWriter out)
	{
		out.write("<a href=\"navigate://PIDTree/pid?"); //$NON-NLS-1$
		out.write(Integer.toString(pid));
		out.write("\">"); //$NON-NLS-1$
		out.write(res.getString("PID"));
		out.write(" ");
		out.write(getDecHexString(pid));
		out.write("</a>"); //$NON-NLS-1$
	}

	protected static void writeSectionLink(MPEGSubtableVersion version, int section, String text,
		StringWriter out)
	{
		StringBuilder stb = new StringBuilder();
		stb.append("navigate://SITree/section?");
		stb.append("section=");
		stb.append(Integer.toString(section));
		stb.append("&amp;");
		stb.append("serialnumber=");
		stb.append(Long.toString(version.getVersionInfo().getSerialNumber()));
		stb.append("&amp;");
		writeSubtableLink(version.getSubtable(), stb.toString(), text, out);
	}

	/**
	 * Always registers for UI constant changes, and for subtable and tree events only when a node
	 * is set; a node set later is registered through setNode.
	 */
	@Override
	public void startUpdating()
	{
		if (updating)
			return;
		updating = true;
		UIConstants.getInstance().addPropertyChangeListener(this);
		if (node != null)
		{
			node.addSubtableListener(this);
			node.addTreeListener(this);
		}
	}

	/**
	 * Clears the monitor sets as well, so objects monitored for one node stop triggering refreshes
	 * once updating stops.
	 */
	@Override
	public void stopUpdating()
	{
		if (!updating)
			return;
		clearMonitorLists();
		if (node != null)
		{
			node.removeSubtableListener(this);
			node.removeTreeListener(this);
		}
		UIConstants.getInstance().removePropertyChangeListener(this);
		updating = false;
	}

	/**
	 * Detaches this view from every monitored subtable and version before emptying the sets.
	 */
	protected void clearMonitorLists()
	{
		if (monitorSubtables == null) return; // do nothing if disposed
		for (Iterator i = monitorSubtables.iterator(); i.hasNext();)
			((MPEGSubtable) i.next()).removeVersionListener(this);
		monitorSubtables.clear();
		for (Iterator i = monitorVersions.iterator(); i.hasNext();)
			((MPEGSubtableVersion) i.next()).removeSectionListener(this);
		monitorVersions.clear();
	}

	protected void monitor(MPEGSubtable subtable)
	{
		if (monitorSubtables == null) return; // do nothing if disposed
		// Check and add happen under the set's lock, so concurrent callers cannot register the
		// same listener twice.
		synchronized (monitorSubtables)
		{
			if (!monitorSubtables.contains(subtable))
			{
				monitorSubtables.add(subtable);
				subtable.addVersionListener(this);
			}
		}
	}

	protected void monitor(MPEGSubtableVersion version)
	{
		if (monitorVersions == null) return;
		synchronized (monitorVersions)
		{
			if (!monitorVersions.contains(version))
			{
				monitorVersions.add(version);
				version.addSectionListener(this);
			}
		}
	}

	/**
	 * An event from a node other than the current one comes from a stale registration, so the
	 * listener is removed from that node; an event for the current node triggers a refresh. The
	 * tree callbacks below follow the same rule.
	 */
	@Override
	public void subtableAdded(SINode node, MPEGSubtable subtable)
	{
		if (node != this.node)
		{
			node.removeSubtableListener(this);
		}
		else
		{
			refresh();
		}
	}

	@Override
	public void subtableRemoved(SINode node, MPEGSubtable subtable)
	{
		if (node != this.node)
		{
			node.removeSubtableListener(this);
		}
		else
		{
			refresh();
		}
	}

	@Override
	public void nodeAdded(SINode node, SINode added, int mediaMinuteIndex)
	{
		if (node != this.node)
		{
			node.removeTreeListener(this);
		}
		else
		{
			refresh();
		}
	}

	@Override
	public void nodeRemoved(SINode node, SINode removed, int mediaMinuteIndex)
	{
		if (node != this.node)
		{
			node.removeTreeListener(this);
		}
		else
		{
			refresh();
		}
	}

	/**
	 * A name change only unregisters stale listeners; a name change of the current node does not
	 * refresh.
	 */
	@Override
	public void nameChanged(SINode node)
	{
		if (node != this.node)
		{
			node.removeTreeListener(this);
		}
	}

	@Override
	public void sectionsChanged(MPEGSubtableVersion version)
	{
		if (monitorVersions == null) return; // do nothing if disposed
		// Versions no longer in the set get this listener removed, and monitored ones refresh;
		// subtableVersionChanged does the same for subtables.
		if (!monitorVersions.contains(version))
		{
			version.removeSectionListener(this);
		}
		else
		{
			refresh();
		}
	}

	@Override
	public void subtableVersionChanged(MPEGSubtable subtable)
	{
		if (monitorSubtables == null) return; // do nothing if disposed
		if (!monitorSubtables.contains(subtable))
		{
			subtable.removeVersionListener(this);
		}
		else
		{
			refresh();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		// The renderer check skips views that are already disposed. Clearing the cache makes the
		// regenerated text count as new even if it matches the old text.
		if (e.getSource() == UIConstants.getInstance() && renderer != null)
		{
			synchronized (this)
			{
				cachedContent = null;
			}
			refresh();
		}
	}

	/**
	 * In file analysis mode only the time of day is shown, in a zero-offset zone. Otherwise the
	 * full date is shown in the arrival time's own offset, which is in minutes and multiplied by
	 * 60000 to get milliseconds; for example, 60 gives 3600000.
	 */
	protected static String getVersionInfoString(MpegSession mpegSession, MPEGVersionInfo versionInfo)
	{
		SimpleDateFormat arrivalTimeFormat;
		if (mpegSession.getAnalysis().getAnalysisMode().checkFlag("File"))
		{
			arrivalTimeFormat = new SimpleDateFormat("HH:mm:ss"); //$NON-NLS-1$
			arrivalTimeFormat.getCalendar().setTimeZone(new SimpleTimeZone(0, "core"));
		}
		else
		{
			arrivalTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); //$NON-NLS-1$	
			arrivalTimeFormat.getCalendar().setTimeZone(new SimpleTimeZone(
				versionInfo.getArrivalTime().getUTCOffset() * 60000, "core"));
		}
		int versionNum = versionInfo.getVersionNumber();
		String vers;
		// A negative version number is left out: version 5 gives 5 @ followed by the time, and -1
		// gives just the time.
		if (versionNum < 0)
			vers = ""; //$NON-NLS-1$
		else
			vers = Integer.toString(versionNum);
		if (!vers.equals("")) //$NON-NLS-1$
			vers += " @ "; //$NON-NLS-1$
		TimeStamp arrivalTime = versionInfo.getArrivalTime();
		vers += arrivalTimeFormat.format(arrivalTime.getDate(false));
		return vers;
	}
}
