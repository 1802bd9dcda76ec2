package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SITreeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SectionChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableVersionChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.TdtParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.TotParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AnalogClock;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DigitalClock;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TextList;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.WatermarkedPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SummaryPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SummaryView;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

/**
 * <p>A summary view which displays the values of the <b>Time and Date Table (TDT)</b>
 * and <b>Time offset table (TOT)</b> on an analogue and digital clock.</p>
 * 
 */
public class DvbTimeSummaryView 
extends Object
implements SummaryView, SITreeListener, SubtableVersionChangeListener, SectionChangeListener, ActionListener
{

	/**
	 * <p>The resource bundle for this class.</p>
	 */
	protected static final ResourceBundle res = ResourceBundle.getBundle
	("com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res");

	/**
	 * <p>The AnalogClock component.</p>
	 */
	protected AnalogClock analogClock;

	/**
	 * <p>The time to display in analogue and digital clocks.</p>
	 */
	protected Date currentTime = new Date();

	/**
	 * <p>The DigitalClock component.</p>
	 */
	protected DigitalClock digitalClock;

	/**
	 * <p>The time zone combo.</p>
	 */
	protected JComboBox regionCombo;
	
	/**
	 * <p>The JPanel containing the digital and analog clocks.</p>
	 */
	protected JPanel clockPanel;

	/**
	 * <p>The main panel for this view.</p>
	 */
	protected JPanel panel;
	

	/**
	 * <p>The HTML header panel.</p>
	 */
	protected SimpleHtmlPanel headerPanel;

	/**
	 * <p>An object which displays whether the TDT || TOT are present, and the time
	 * difference from UTC.</p>
	 */
	protected TextList indicators;
	
	/**
	 * <p>The MpegSession used to get the standard and the version info strings.</p>
	 */
	private final MpegSession mpegSession;

	/**
	 * <p>The current node.</p>
	 */
	SINode currentNode;

	/**
	 * <p>The current parent panel.</p>
	 */
	protected SummaryPanel parentPanel;

	/**
	 * <p>The Time and Date Table (TDT) displayed in this view.</p>
	 */
	MPEGSubtable tdt;
	
	/**
	 * <p>The Time Offset Table (TOT) displayed in this view.</p>
	 */
	MPEGSubtable tot;
	
	/**
	 * <p>Version of the TDT being displayed.</p>
	 */
	MPEGSubtableVersion tdtVersion;

	/**
	 * <p>Version of the TOT being displayed.</p>
	 */
	MPEGSubtableVersion totVersion;
	

	/**
	 * <p>Constructor.</p>
	 */
	public DvbTimeSummaryView(final MpegSession session) {
		mpegSession = session;
		panel = new UnscrollableWatermarked(Images.ImagesEnum.Watermark.getIcon(), false);
		panel.setBackground(Color.WHITE);

		panel.setLayout(new BorderLayout());

		// Add a panel for the components.
		JPanel componentsPanel = new JPanel();
		componentsPanel.setBackground(panel.getBackground());
		componentsPanel.setLayout(new BoxLayout(componentsPanel, BoxLayout.Y_AXIS));
		componentsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Create the clocks and add them.
		this.analogClock = new AnalogClock();
		this.analogClock.setShowDate(false);
		this.digitalClock = new DigitalClock();

		// Create the indicators object.
		this.indicators = new TextList();
		this.indicators.setBackground(this.digitalClock.getBackground());
		this.indicators.setForeground(this.digitalClock.getClockColor());
		// The order of these entries fixes their indices. Entry 0 is the TDT, 1 is the TOT and 2
		// is the zone offset; setTdtVersion, setTotVersion and actionPerformed depend on these
		// indices.
		this.indicators.addEntry(res.getString("TDT"), false);
		this.indicators.addEntry(res.getString("TOT"), false);
		this.indicators.addEntry("+0000", 4, 3, false);
		
		// Do a grid bag layout.
		GridBagLayout layout = new GridBagLayout();

		// Create the panel and add the components.
		this.clockPanel = new JPanel(layout);
		this.clockPanel.setBackground(this.digitalClock.getBackground());
		this.clockPanel.setBorder(BorderFactory.createCompoundBorder
				(BorderFactory.createLineBorder(this.digitalClock.getClockColor()),
						BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		// One constraints object is reused for all three clocks. setConstraints stores a copy, so
		// later changes do not affect components already placed. The analogue clock takes the
		// extra height, the digital clock the extra width, and the indicators only stretch
		// vertically.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weighty = 1.0;
		this.clockPanel.add(this.analogClock);
		layout.setConstraints(this.analogClock, constraints);
		constraints.gridx = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		this.clockPanel.add(this.digitalClock);
		layout.setConstraints(this.digitalClock, constraints);
		constraints.gridx = 2;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.weightx = 0.0;		
		this.clockPanel.add(this.indicators);
		layout.setConstraints(this.indicators, constraints);

		// Create a panel for the combo with a label to its left.
		JPanel timeZonePanel = new JPanel();
		timeZonePanel.setBackground(componentsPanel.getBackground());
		timeZonePanel.setLayout(new BoxLayout(timeZonePanel, BoxLayout.X_AXIS));

		this.regionCombo = new JComboBox();
		this.regionCombo.setRenderer(new TimeZoneRenderer());
		this.regionCombo.addActionListener(this);
		// The maximum height is pinned to the preferred height so the BoxLayout does not stretch
		// the combo vertically.
		this.regionCombo.setMaximumSize(new Dimension(this.regionCombo.getMaximumSize().width,
				this.regionCombo.getPreferredSize().height));
		timeZonePanel.add(new JLabel(res.getString("TimeZone")));
		timeZonePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		timeZonePanel.add(this.regionCombo);

		// Add the HTML header panel.
		this.headerPanel = new SimpleHtmlPanel();
		this.headerPanel.setBackground(componentsPanel.getBackground());

		// Add the panels to the overall window.
		componentsPanel.add(this.headerPanel);
		componentsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		componentsPanel.add(this.clockPanel);
		componentsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		componentsPanel.add(timeZonePanel);

		// This fills the combo before any TOT is known, so at first it holds only the preferred
		// zones.
		this.updateTimeZones();

		// Add the main panel.
		this.panel.add(componentsPanel, BorderLayout.NORTH);
	}

	
	/**
	 * <p>Disposes of the object.</p>
	 */
	public void dispose() {
		// Clearing the tables first removes all version and section listeners this view
		// registered.
		this.setTdt(null);
		this.setTot(null);

		if (this.currentNode != null) {
			this.currentNode.removeTreeListener(this);
			this.currentNode = null;
		}

		if (this.parentPanel != null)
			this.headerPanel.removeHyperlinkListener(this.parentPanel);
		this.parentPanel = null;
		this.headerPanel.dispose();

		this.panel.removeAll();
		this.regionCombo.removeAllItems();
		this.clockPanel.removeAll();
	}
	
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SummaryView#refresh()
	 */
	public void refresh() {
		this.updateTimeZones();
		this.updateTime();
		this.updateHeaderText();
	}

	
	/**
	 * <p>Gets the date currently being displayed in the view.</p>
	 * 
	 * @return
	 * 		The date currently being displayed.
	 */
	public Date getDisplayedTime() {
		// A copy is returned so callers cannot alter the displayed time.
		return this.currentTime != null ? (Date)this.currentTime.clone() : null;
	}
	

	/**
	 * <p>Initialises the view to display the table nodes of the supplied node.</p>
	 * 
	 * @param parentPanel
	 * 		This view is shown by the supplied summary panel.
	 * 
	 * @param navCommand
	 * 		The SI analyser navigation command which identifies the node being analysed.
	 */
	public synchronized void initialise(final SummaryPanel parentPanel, final NavigationCommand navCommand) {
		// A context object that is not an SINode leaves the view with no node and no tables.
		SINode newNode = null;
		if (navCommand.getApiContextObject() instanceof SINode)
			newNode = (SINode)navCommand.getApiContextObject();

		// Listeners are switched before the tables are cleared. Both tables are then cleared while
		// the old node is still current.
		if (this.currentNode != null)
			this.currentNode.removeTreeListener(this);

		if (this.parentPanel != null)
			this.headerPanel.removeHyperlinkListener(this.parentPanel);
		this.parentPanel = parentPanel;
		this.headerPanel.addHyperlinkListener(this.parentPanel);

		this.setTdt(null);
		this.setTot(null);

		this.currentNode = newNode;

		if (this.currentNode != null)
			this.currentNode.addTreeListener(this);

		// Finally check for subtables.
		this.getSubtables(newNode);
	}

	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.SITreeListener#nameChanged(com.tortarix.vbu.mpeg.api.analysis.si.SINode)
	 */
	public synchronized void nameChanged(SINode node) {
		// Tree events from any node other than the current one unsubscribe this view from that
		// node, so stale registrations drop off lazily.
		if (node != this.currentNode)
			node.removeTreeListener(this);
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.SITreeListener#nodeAdded(com.tortarix.vbu.mpeg.api.analysis.si.SINode, 
	 * 		com.tortarix.vbu.mpeg.api.analysis.si.SINode, int)
	 */
	public synchronized void nodeAdded(SINode node, SINode parent, int index) {
		if (node != this.currentNode)
			node.removeTreeListener(this);
		else
			SwingUtilities.invokeLater(new Runnable() {
				// Events for the current node rescan its subtables on the event thread.
				public void run() {
					DvbTimeSummaryView.this.getSubtables(DvbTimeSummaryView.this.currentNode);
				}
				});
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.SITreeListener#nodeRemoved(com.tortarix.vbu.mpeg.api.analysis.si.SINode, 
	 * 		com.tortarix.vbu.mpeg.api.analysis.si.SINode, int)
	 */
	public synchronized void nodeRemoved(SINode node, SINode parent, int index) {
		// A removal clears the tables found so far before the current node is rescanned, and any
		// other node is unsubscribed from.
		if (node != this.currentNode)
			node.removeTreeListener(this);
		else
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					DvbTimeSummaryView.this.setTdt(null);
					DvbTimeSummaryView.this.setTot(null);
					DvbTimeSummaryView.this.getSubtables(DvbTimeSummaryView.this.currentNode);
				}
				});
	}
	

	/**
	 * <p>Reads the subtables currently attached to the supplied node.</p>
	 */
	protected void getSubtables(SINode node) {
		// Children are scanned before the node's own subtables. Each match replaces the previous
		// one, so the node's own tables win over its descendants', and among several matches the
		// last one found wins.
		if (node == null)
			return;

		// Do any children.
		if (node.getChildren().size() > 0)
			for (SINode child : node.getChildren())
				this.getSubtables(child);

		// Read the subtables of the supplied node.
		if (node.getSubtables().size() > 0)
			for (MPEGSubtable subtable : node.getSubtables()) {
				// Table id 115 is handled as the TOT and 112 as the TDT. All other ids are
				// ignored.
				switch (subtable.getTableId()) {
				case 115:
					this.setTot(subtable);
					break;

				case 112:
					this.setTdt(subtable);
					break;
				}
			}
	}


	/**
	 * <p>Sets the TDT subtable to use to display the UTC time.  Use <code>null</code> 
	 * to prevent updates of the panel from occurring due to TDT events.
	 * 
	 * @param subtable
	 * 		The TDT subtable to use to display the UTC time.
	 */
	protected void setTdt(MPEGSubtable subtable) {
		// Deregister the old subtable.
		if (this.tdt != null) {
			this.tdt.removeVersionListener(this);
			this.tdt = null;
		}

		this.tdt = subtable;

		if (this.tdt != null) {
			this.tdt.addVersionListener(this);
			this.setTdtVersion(this.tdt.getCurrentVersion());
		} else
			this.setTdtVersion(null);
	}


	/**
	 * <p>Sets the TDT subtable version currently being monitored.</p>
	 * 
	 * @param version
	 * 		The TDT subtable version currently being monitored.
	 */
	protected void setTdtVersion(MPEGSubtableVersion version) {
		// Deregister the old version.
		if (this.tdtVersion != null) {
			this.tdtVersion.removeSectionListener(this);
			this.tdtVersion = null;
		}

		this.tdtVersion = version;

		if (this.tdtVersion != null)
			this.tdtVersion.addSectionListener(this);

		// The indicator, time and header are only refreshed while a node is current.
		if (this.currentNode != null) {
			// Amend the indicator object.
			this.indicators.setEntryVisible(0, this.tdtVersion != null);

			// Do the time.
			this.updateTime();

			// Update the header.
			this.updateHeaderText();
		}
	}


	/**
	 * <p>Sets the TOT subtable to use to display info in this panel.</p>
	 * 
	 * @param subtable
	 * 		The TOT subtable to use to display info in this panel.
	 */
	protected void setTot(MPEGSubtable subtable) {
		// Deregister the old subtable.
		if (this.tot != null) {
			this.tot.removeVersionListener(this);
			this.tot = null;
		}

		this.tot = subtable;

		if (this.tot != null) {
			this.tot.addVersionListener(this);
			this.setTotVersion(this.tot.getCurrentVersion());
		} else
			this.setTotVersion(null);
	}


	/**
	 * <p>Sets the TOT subtable version currently being monitored.</p>
	 * 
	 * @param version
	 * 		The TOT subtable version currently being monitored.
	 */
	protected void setTotVersion(MPEGSubtableVersion version) {
		// Deregister the old version.
		if (this.totVersion != null) {
			this.totVersion.removeSectionListener(this);
			this.totVersion = null;
		}

		this.totVersion = version;

		if (this.totVersion != null)
			this.totVersion.addSectionListener(this);

		if (this.currentNode != null) {
			// Amend the indicator object.
			this.indicators.setEntryVisible(1, this.totVersion != null);

			// Do the time zones + time.
			this.updateTimeZones();
			this.updateTime();

			// Update the header.
			this.updateHeaderText();
		}
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SummaryView#getViewComponent()
	 */
	public Component getViewComponent() {
		return this.panel;
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.SubtableVersionChangeListener#subtableVersionChanged(
	 * 		com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable)
	 */
	public synchronized void subtableVersionChanged(MPEGSubtable subtable) {

		// Subtables are matched with equals here, while sectionsChanged matches versions by
		// identity.
		if (subtable.equals(this.tdt))
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					DvbTimeSummaryView.this.setTdtVersion(DvbTimeSummaryView.this.tdt != null ?
							DvbTimeSummaryView.this.tdt.getCurrentVersion() : null);
				}  
			});

		else if (subtable.equals(this.tot))
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					DvbTimeSummaryView.this.setTotVersion(DvbTimeSummaryView.this.tot != null ?
							DvbTimeSummaryView.this.tot.getCurrentVersion() : null);
				}  
			});

		else
			subtable.removeVersionListener(this);
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.SectionChangeListener#sectionsChanged(
	 * 		com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion)
	 */
	public synchronized void sectionsChanged(MPEGSubtableVersion version) {
		if (version == this.tdtVersion)
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {DvbTimeSummaryView.this.updateTime();}
			});

		else if (version == this.totVersion)
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					DvbTimeSummaryView.this.updateTimeZones();
					DvbTimeSummaryView.this.updateTime();
				}});

		else
			version.removeSectionListener(this);
	}


	/**
	 * <p>Updates the time of the clock with the UTC time in the TDT || TOT 
	 * currently being monitored.</p>
	 */
	protected void updateTime() {
		// Create a thread to do the work.
		new Thread(new TimeUpdater(this.tdtVersion, this.totVersion)).start();
	}


	/**
	 * <p>Sets the time (event thread) which is displayed by the analogue and digital
	 * clocks.</p>
	 */
	protected void setTime(final Date date) {
		Runnable task = new Runnable() {
			public void run() {
				// Null dates and dates equal to the shown one are ignored, so a failed read keeps
				// the previous time on the clocks. A copy is stored so the caller's Date cannot
				// change the display.
				if (date != null && !date.equals(DvbTimeSummaryView.this.currentTime)) {
					DvbTimeSummaryView.this.currentTime = new Date(date.getTime());

					if (DvbTimeSummaryView.this.analogClock != null)
						DvbTimeSummaryView.this.analogClock.setTime(DvbTimeSummaryView.this.currentTime);

					if (DvbTimeSummaryView.this.digitalClock != null)
						DvbTimeSummaryView.this.digitalClock.setTime(DvbTimeSummaryView.this.currentTime);
				}
			}
		};

		// Runs at once on the event thread, otherwise it is queued there.
		if (SwingUtilities.isEventDispatchThread())
			task.run();
		else
			SwingUtilities.invokeLater(task);
	}


	/**
	 * <p>Creates a new thread to perform the work required to populate the
	 * time zone combo with the available zones.</p>
	 */
	protected void updateTimeZones() {
		if (this.regionCombo == null)
			return;

		// Create and start a new thread passing a copy of the currently defined zones.
		TimeZone[] zones = new TimeZone[this.regionCombo.getItemCount()];
		for (int i = 0; i < zones.length; i++)
			zones[i] = (TimeZone)this.regionCombo.getItemAt(i);

		new Thread(new TimeZoneUpdater(this.totVersion, zones, (TimeZone)this.regionCombo.getSelectedItem())).start();
	}


	/**
	 * <p>Gets the default time zone for the specified MPEG session.</p>
	 * 
	 * @return
	 * 		The default time zone for the specified MPEG session.
	 */
	protected TimeZone getDefaultZone() {
		Standard std = this.mpegSession.getStandard();
		// With no standard, the JVM default zone is used.
		return std != null ? std.getRegion().getTimeZone() : TimeZone.getDefault();
	}


	/**
	 * <p>Sets the time zone combo to contain the supplied zones and to select 
	 * the supplied selected.</p> 
	 */
	protected void setTimeZones(final TimeZone[] zones, final TimeZone selZone) {
		Runnable task = new Runnable() {
			public void run() {
				if (DvbTimeSummaryView.this.regionCombo != null) {
					DvbTimeSummaryView.this.regionCombo.removeAllItems();
					for (int i = 0; i < zones.length; i++)
						DvbTimeSummaryView.this.regionCombo.addItem(zones[i]);

					DvbTimeSummaryView.this.regionCombo.setSelectedItem(selZone);
					DvbTimeSummaryView.this.regionCombo.setVisible(zones.length > 0);
				}
			}
		};

		// Runs at once on the event thread, otherwise it is queued there.
		if (SwingUtilities.isEventDispatchThread())
			task.run();
		else
			SwingUtilities.invokeLater(task);
	}


	/**
	 * <p>Updates the text in the HTML header panel using the versions of the
	 * TDT || TOT currently being displayed.</p>
	 */
	protected void updateHeaderText() {
		// Create a writer for the heading.
		StringWriter writer = new StringWriter();

		// Write the data.
		String tableIds = "";
		String version = res.getString("NA");
		String pids = "";
		// -1 matches no PID, so the TOT PID is always listed when there is no TDT. If both tables
		// share a PID, it is listed once.
		int tdtPid = -1;

		if (this.tdtVersion != null) {
			MPEGSubtable subtable = this.tdtVersion.getSubtable();
			tableIds += Integer.toString(subtable.getTableId());
			tdtPid = subtable.getPid();
			pids += Integer.toString(tdtPid);
			version = HTMLSummaryView.getVersionInfoString(this.mpegSession, this.tdtVersion.getVersionInfo());	
		}

		if (this.totVersion != null) {
			MPEGSubtable subtable = this.totVersion.getSubtable();
			if (tableIds.length() > 0)
				tableIds += " + ";
			tableIds += Integer.toString(subtable.getTableId());

			if (subtable.getPid() != tdtPid) {
				if (pids.length() > 0)
					pids += " + ";
				pids += Integer.toString(subtable.getPid());
			}

			// When both tables are present, the version shown is the TOT's.
			version = HTMLSummaryView.getVersionInfoString(this.mpegSession, this.totVersion.getVersionInfo());	
		}

		HTMLSummaryView.writeHeadingText(null, tableIds, version, pids, writer);

		// Set the header text.
		this.headerPanel.setText(writer.toString());
	}

	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() != this.regionCombo)
			return;

		// Get the selected zone.
		TimeZone zone = (TimeZone)this.regionCombo.getSelectedItem();
		// The selection can be null, for example while the combo is being refilled. The offset is
		// then shown for UTC.
		if (zone == null)
			zone = new SimpleTimeZone(0, "UTC");

		// Use the currently displayed time to get the offset.
		int minutes = zone.getOffset(this.currentTime.getTime()) / 60000;
		int hour = minutes / 60;
		minutes = minutes % 60;
		int zoneOffset = hour * 100 + minutes;

		// Display the value with +/- and pad with zeros.
		DecimalFormat format = new DecimalFormat("+0000;-0000");
		this.indicators.setEntryText(2, format.format(zoneOffset));
		this.indicators.setEntryVisible(2, true);

		// Set the analogue and digital clocks time zones.
		this.analogClock.setZone(zone);
		this.digitalClock.setZone(zone);
	}

	
	/**
	 * <p>A class responsible for updating the current time.</p>
	 */
	private class TimeUpdater 
	implements Runnable
	{

		/**
		 * <p>Versions from which to read data.</p>
		 */
		private MPEGSubtableVersion tdtVersion = null;
		private MPEGSubtableVersion totVersion = null;
		
		
		/**
		 * <p>Constructor.</p>
		 * 
		 * @param tdtVersion
		 * 		The TDT version from which to read the UTC time.
		 * 
		 * @param totVersion
		 * 		The TOT version from which to read the UTC time.
		 */
		public TimeUpdater(final MPEGSubtableVersion tdtVersion, final MPEGSubtableVersion totVersion) {
			this.tdtVersion = tdtVersion;
			this.totVersion = totVersion;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			// Get the UTC time to display.
			Date date = null;
			// The table is chosen from the view's live tdt and tot fields, but the parser is read
			// from the versions captured at construction. The TDT wins when both are present. Any
			// other outcome, including an interrupt, leaves date null.
			if (DvbTimeSummaryView.this.tdt != null) {
				try {
					TdtParser parser = this.tdtVersion != null ? (TdtParser)this.tdtVersion.getParser() : null;
					if (parser != null)
						date = parser.getUtcTime();
				} catch (InterruptedException ex) {}
			} else if (DvbTimeSummaryView.this.tot != null) {
				try {
					TotParser parser = this.totVersion != null ? (TotParser)this.totVersion.getParser() : null;
					if (parser != null)
						date = parser.getUtcTime();
				} catch (InterruptedException ex) {}
			}

			// Set the UTC time in the panel.
			DvbTimeSummaryView.this.setTime(date);
		}
		
	}
	
	
	/**
	 * <p>The List Cell Renderer for the time zone list.</p>
	 */
	public class TimeZoneRenderer 
	extends DefaultListCellRenderer {

		/* (non-Javadoc)
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, 
		 * 		java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent
		(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value instanceof TimeZone) {
				TimeZone zone = (TimeZone)value;
				// The name shows the standard or daylight form according to the displayed time.
				this.setText(zone.getDisplayName(zone.inDaylightTime(DvbTimeSummaryView.this.getDisplayedTime()),
						TimeZone.LONG));
			}
			
			return this;
		}
		
	}


	/**
	 * <p>The class capable of retrieving the required time zones.</p>
	 */
	private class TimeZoneUpdater
	implements Runnable
	{

		
	/**
		 * <p>The TOT version from which to read the UTC time.</p> 
		 */
		private MPEGSubtableVersion totVersion;
		
		/**
		 * <p>The time zones currently defined in the combo.</p> 
		 */
		private TimeZone[] oldZones;
		
		/**
		 * <p>The selected zone.</p>
		 */
		private TimeZone selectedZone;

		
		/**
		 * <p>Constructor.</p>
		 * 
		 * @param totVersion
		 * 		The TOT version from which to read the UTC time.
		 * 
		 * @param oldZones
		 * 		Currently defined time zones in the combo.
		 * 
		 * @param selectedZone
		 * 		The time zone currently defined from the combo.
		 */
		public TimeZoneUpdater
		(final MPEGSubtableVersion totVersion, final TimeZone[] oldZones, final TimeZone selectedZone) {
			this.totVersion = totVersion;
			this.selectedZone = selectedZone;
			this.oldZones = oldZones;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			// Get the UTC time to display.
			TotParser totParser = null;	  
			try {
				totParser = this.totVersion != null ? (TotParser)this.totVersion.getParser() : null;
			} catch (InterruptedException ex) {}

			// Do the time zones.
			List<TimeZone> timeZones = new ArrayList<TimeZone>();

			// Set the selected zone and add it into the zones.
			TimeZone[] prefZones = {
					DvbTimeSummaryView.this.getDefaultZone(),
					TimeZone.getDefault(),
					TimeZone.getTimeZone("UTC")
			};					 
			for (int i = 0; i < prefZones.length; i++) {
				if (!timeZones.contains(prefZones[i]))
					timeZones.add(prefZones[i]);
			}

			// Add TOT zone objects if a valid parser.
			if (totParser != null)
				for (int i = 0; i < totParser.getTimeZoneCount(); i++) {
					TimeZone zone = totParser.getTimeZone(i).getTimeZone(); 
					if (!timeZones.contains(zone)) {
						timeZones.add(zone);
						// The selection is swapped for the zone instance just added, so the combo
						// can select the object it holds.
						if (zone.equals(this.selectedZone))
							this.selectedZone = zone;

					}
				}

			// Convert to array,  add them to the combo and select.								 
			TimeZone[] zones = new TimeZone[timeZones.size()];
			timeZones.toArray(zones);

			// With no previous selection, the first preferred zone is selected.
			if (this.selectedZone == null)
				this.selectedZone = zones[0];

			// If new, set the time zones combo content.
			if (!Arrays.equals(zones, this.oldZones))
				DvbTimeSummaryView.this.setTimeZones(zones, this.selectedZone);
		}
		
	}
	
	/**
	 * A panel that always tracks the viewport's width and height, so it is sized to the viewport
	 * and never scrolls. Both scroll increments are 0 for the same reason.
	 */
	private static class UnscrollableWatermarked
	extends WatermarkedPanel
	implements Scrollable
	{
		
		public UnscrollableWatermarked(Icon leftIcon, boolean wordWrap) {
			super(leftIcon, wordWrap);
		}

		public Dimension getPreferredScrollableViewportSize() {
			return this.getPreferredSize();
		}

		public int getScrollableBlockIncrement(Rectangle arg0, int arg1, int arg2) {
			return 0;
		}

		public boolean getScrollableTracksViewportHeight() {
			return true;
		}

		public boolean getScrollableTracksViewportWidth() {
			return true;
		}

		public int getScrollableUnitIncrement(Rectangle arg0, int arg1, int arg2) {
			return 0;
		}
		
	}

}
