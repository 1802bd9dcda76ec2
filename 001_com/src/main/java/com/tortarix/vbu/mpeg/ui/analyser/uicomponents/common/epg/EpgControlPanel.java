package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DateComboBox;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FormattedComboBoxEditor;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Control panel for the EPG.
 *
 */
public class EpgControlPanel extends JPanel {
	/** Linked EPG view */
	private EpgView epg;
	
	/** TimeZone combo */
	private JComboBox timeZoneCombo;
	
	/** Cached start time */
	private Date startTime; 
	
	/** Button to move to the start of the model's time range */
	private JButton firstButton;
	
	/** Button to move to the end of the model's time range */
	private JButton lastButton;
	
	/** Button to move the start time to the current time */
	private JButton nowButton;
	
	/** Toggle button for locking to the current time. */
	private JToggleButton lockToNowButton;
	
	/** Start time combo box */
	private DateComboBox startTimeCombo;
	
	/** Duration combo */
	private JComboBox displayDurationCombo;
	
	/** Button for zooming in (showing a narrower time range) */
	private JButton zoomInButton;
	
	/** Button for zooming out (showing a wider time range) */
	private JButton zoomOutButton;
	
	/** Formatter for the start time combo fields */
	private DateFormat startTimeFormatter;
	
	/** Flag to indicate if we are handling a property change from the EPG */
	private boolean ignoreSelection = false;
	
	/** Indicates that we are doing a change on a time shift of now */
	private boolean timeChangeInLock = false;
	
	/** Listens for changes in the Epg View */
	private transient PropertyChangeListener epgPropertyListener = new EpgChangeHandler();
	
	/** Listens for changes in the Epg Model */
	private transient EpgModelListener epgModelListener = new EpgLimitsHandler();
	
	
	/**
	 * Creates a new control panel for the specified EPG.
	 * @param epg the EPG view to control.
	 */
	public EpgControlPanel(EpgView epg) {
		setLinkedEpg(epg);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		final Dimension MIN_SIZE = new Dimension(5, 5);
		JPanel p;

		// Time zone combo
		final int MAX_SIZE = Integer.MAX_VALUE;
		p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createTitledBorder(UiString.getString("EpgTimeZone")));
		timeZoneCombo = new JComboBox();
		timeZoneCombo.setRenderer(new TimeZoneRenderer());
		timeZoneCombo.addActionListener(new TimeZoneHandler());
		timeZoneCombo.setMaximumSize(new Dimension(MAX_SIZE, MAX_SIZE));
		addTimeZone(TimeZone.getDefault(), TimeZoneType.Local);
		addTimeZone(TimeZone.getTimeZone("UTC"), TimeZoneType.Other);
		p.add(timeZoneCombo, BorderLayout.NORTH);
		add(p);
		add(Box.createRigidArea(MIN_SIZE));
		
		// Start time panel
		p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createTitledBorder(UiString.getString("StartTime")));
		startTimeCombo = new DateComboBox(true);
		startTimeCombo.setMaximumSize(new Dimension(MAX_SIZE, MAX_SIZE));
		startTimeCombo.addActionListener(new StartTimeHandler());
		startTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
		startTimeCombo.setDateFormat(startTimeFormatter);
		p.add(startTimeCombo, BorderLayout.NORTH);
		
		// Time buttons
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
		firstButton = new JButton(Images.ImagesEnum.SmallFirstArrow.getIcon());
		firstButton.addActionListener(new GotoStartActionHandler());
		toolBar.add(firstButton);
		lastButton = new JButton(Images.ImagesEnum.SmallLastArrow.getIcon());
		lastButton.addActionListener(new GotoEndActionHandler());
		toolBar.add(lastButton);
		toolBar.add(Box.createHorizontalGlue());
		nowButton = new JButton(UiString.getString("JumpToNow"), Images.ImagesEnum.Clock.getIcon());
		nowButton.addActionListener(new NowActionHandler());
		// Jump to NOW needs a NOW time. Locking also needs that time to be able to change.
		nowButton.setEnabled(epg.getNowTime() != null);
		toolBar.add(nowButton);
		lockToNowButton = new JToggleButton(UiString.getString("LockToNow"), Images.ImagesEnum.Padlock.getIcon());
		lockToNowButton.setEnabled(epg.getNowTime() != null && epg.getNowCanChange());
		lockToNowButton.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ev) {
				// Set so that the doClick below, which ends in setStartTime, does not clear the
				// toggle this listener is handling.
				timeChangeInLock = true;
				if (lockToNowButton.isSelected())
					nowButton.doClick(1);
				startTimeCombo.setEnabled(!lockToNowButton.isSelected());
				nowButton.setEnabled(!lockToNowButton.isSelected());
				firstButton.setEnabled(!lockToNowButton.isSelected());
				lastButton.setEnabled(!lockToNowButton.isSelected());
				timeChangeInLock = false;
			}
		});
		toolBar.add(lockToNowButton);
		p.add(toolBar, BorderLayout.CENTER);
		add(p);
		add(Box.createRigidArea(MIN_SIZE));
		
		// Duration panel
		p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createTitledBorder(UiString.getString("DisplayDuration")));
		displayDurationCombo = new JComboBox();
		displayDurationCombo.setEditable(true);
		displayDurationCombo.setEditor(new DurationEditor());
		displayDurationCombo.setRenderer(new DurationRenderer());
		displayDurationCombo.addActionListener(new DurationHandler());
		displayDurationCombo.setMaximumSize(new Dimension(MAX_SIZE, MAX_SIZE));
		p.add(displayDurationCombo, BorderLayout.NORTH);
		
		// Zoom panel
		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(Box.createHorizontalGlue());
		zoomInButton = new JButton(Images.ImagesEnum.ZoomIn.getIcon());
		zoomInButton.setToolTipText(UiString.getString("tt_EpgZoomIn"));
		zoomInButton.addActionListener(new ZoomInHandler());
		toolBar.add(zoomInButton);
		zoomOutButton = new JButton(Images.ImagesEnum.ZoomOut.getIcon());
		zoomOutButton.setToolTipText(UiString.getString("tt_EpgZoomOut"));
		zoomOutButton.addActionListener(new ZoomOutHandler());
		toolBar.add(zoomOutButton);
		p.add(toolBar, BorderLayout.CENTER);
		add(p);
		
		// Set up using the model
		setAvailableDurations(new long[]{
				900, 1800, 3600,
				7200, 10800, 14400, 28800, 43200, 86400});
		setTimeZone(epg.getTimeZone());
		setStartTime(epg.getStartTime());
		// A range of zero or less falls back to four hours, which is 14400 seconds, a listed
		// value.
		if (epg.getTimeRange() > 0)
			setDuration(epg.getTimeRange());
		else
			displayDurationCombo.setSelectedItem(3600*4L);
		EpgModel model = epg.getModel();
		if (model != null)
			setLimits(model.getStartTime(), model.getEndTime());
	}

	
	/**
	 * Associates a different EPG view with this control panel. The
	 * existing EPG view is disassociated from the control panel.
	 * It is possible to pass a null parameter.
	 * @param epg the EPG view to associate with the control panel.
	 */
	public void setLinkedEpg(EpgView epg) {
		// Do we already have an EPG?
		if (this.epg != null) {
			// Listeners are detached from the old view and its current model before the field
			// changes, so the old view stops driving this panel.
			this.epg.getEventComponent().removePropertyChangeListener(
					"Grid.ScaleRange", epgPropertyListener);
			if (this.epg.getModel() != null)
				this.epg.getModel().removeListener(epgModelListener);
			this.epg.removePropertyChangeListener(epgPropertyListener);
		}
		
		// Set the new EPG
		this.epg = epg;
		
		// Monitor the new EPG
		if (this.epg != null) {
			this.epg.getEventComponent().addPropertyChangeListener(
					"Grid.ScaleRange", epgPropertyListener);
			// This covers only the model present at link time. Later model swaps arrive through
			// the "EpgView.Model" property.
			if (this.epg.getModel() != null)
				this.epg.getModel().addListener(epgModelListener);
			this.epg.addPropertyChangeListener(epgPropertyListener);
		}
	}
	
	
	/**
	 * Decides whether the view's time range should be locked to the
	 * NOW time.
	 * @param lock true to lock the range to NOW; false to
	 * leave the range unaltered.
	 */
	public void setLockToNow(boolean lock) {
		// Requests are ignored while locking is unavailable.
		if (lockToNowButton.isEnabled())
			lockToNowButton.setSelected(lock);
	}
	
	
	/**
	 * Tells whether the view's time range is locked to the NOW time.
	 * @return the lock state as a boolean; otherwise false.
	 */
	public boolean isLockedToNow() {
		return lockToNowButton.isSelected();
	}
	
	
	/**
	 * Tells whether the specified time zone is in the time zone
	 * dropdown list, regardless of its type.
	 * @param tz the time zone to test for.
	 * @return returns true if the specified time zone is in the
	 * time zone dropdown list; otherwise returns false.
	 */
	public boolean hasTimeZone(TimeZone tz) {
		for (int i = 0, count = timeZoneCombo.getItemCount(); i < count; i++) {
			if (((TimeZoneWrapper) timeZoneCombo.getItemAt(i)).getTimeZone().equals(tz))
				return true;
		}
		return false;
	}
	
	
	/**
	 * Adds a new time zone to the time zone dropdown list.
	 * @param tz the time zone to add.
	 * @param type the type of the time zone being added. Ignored
	 * if the time zone already exists (and types do not differ).
	 */
	public void addTimeZone(TimeZone tz, TimeZoneType type) {
		SortedSet<TimeZoneWrapper> t;
		
		t = new TreeSet<TimeZoneWrapper>();
		// Goes through the sorted merge so the new entry lands in order. An equal entry already
		// present is not duplicated.
		t.add(new TimeZoneWrapper(tz, type));
		addTimeZones(t);
	}
	
	
	/**
	 * Removes a time zone from the time zone dropdown list.
	 * @param tz the time zone to remove.
	 * @param type the type of the time zone being removed.
	 */
	public void removeTimeZone(TimeZone tz, TimeZoneType type) {
		// Matches by zone and type, so an entry of the same zone under another type stays.
		removeTimeZone(new TimeZoneWrapper(tz, type));
	}

	
	/**
	 * Removes a time zone from the dropdown list.
	 * @param tzw the time zone to remove.
	 */
	protected void removeTimeZone(TimeZoneWrapper tzw) {
		timeZoneCombo.removeItem(tzw);
	}
	
	
	/**
	 * Replaces all stream-based time zones with the specified time zones.
	 * @param tzs the new stream-based time zones.
	 */
	public void setStreamTimeZones(TimeZone[] tzs) {
		SortedSet<TimeZoneWrapper> timeZones = new TreeSet<TimeZoneWrapper>();
		boolean selRemoved = false;
		
		// Remove all the old time zones
		for (TimeZone tz : tzs)
			timeZones.add(new TimeZoneWrapper(tz, TimeZoneType.Stream));
		// Walks backwards because removeItemAt shifts the indexes of later items.
		for (int i = timeZoneCombo.getItemCount()-1; i >= 0; i--) {
			TimeZoneWrapper tzw = (TimeZoneWrapper) timeZoneCombo.getItemAt(i);
			if (tzw.isStreamTimeZone()) {
				// Stream zones that are already listed are taken out of the set, so only new ones
				// get added and existing entries keep their place.
				if (!timeZones.contains(tzw)) {
					if (timeZoneCombo.getSelectedItem().equals(tzw))
						selRemoved = true;
					timeZoneCombo.removeItemAt(i);
				} else
					timeZones.remove(tzw);
			}
		}
		addTimeZones(timeZones);
		
		// Select another one if one of the stream ones was selected
		if (selRemoved && tzs.length > 0)
			setTimeZone(tzs[0]);
	}
	
	
	/**
	 * Adds a sorted set of time zones to the combo.
	 * @param timeZones the time zones to add.
	 */
	protected void addTimeZones(SortedSet<TimeZoneWrapper> timeZones) {
		// Iterate over the existing time zones
		for (int i = 0, count = timeZoneCombo.getItemCount(); !timeZones.isEmpty() && i < count; i++) {
			// Add any that are before the current one at the current point in the list
			SortedSet<TimeZoneWrapper> insSet = timeZones.headSet((TimeZoneWrapper) timeZoneCombo.getItemAt(i));
			while (!insSet.isEmpty()) {
				timeZoneCombo.insertItemAt(insSet.last(), i);
				insSet.remove(insSet.last());
			}
			
			// Remove the one that was being used for comparison
			if (!timeZones.isEmpty() && timeZones.first().equals(timeZoneCombo.getItemAt(i)))
				timeZones.remove(timeZones.first());
		}
		
		// Add all the other ones at the end
		for (TimeZoneWrapper tzw : timeZones)
			timeZoneCombo.addItem(tzw);
	}
	
	
	/**
	 * Changes the time zone of the controller.
	 * @param tz the time zone to use.
	 */
	protected void setTimeZone(TimeZone tz) {
		boolean found;
		
		// Add the item to the combo if we don't have it
		found = false;
		// The search ignores type, so a zone already present as Stream or Local is not added again
		// as Other.
		for (int i = 0; !found && i < timeZoneCombo.getItemCount(); i++)
			found = ((TimeZoneWrapper) timeZoneCombo.getItemAt(i)).getTimeZone().equals(tz);
		if (!found)
			addTimeZone(tz, TimeZoneType.Other);

		// Update the formatter
		if (startTimeFormatter != null)
			startTimeFormatter.setTimeZone(tz);
		
		// Refresh the displayed start time
		ignoreSelection = true;
		if (startTime != null)
			setStartTime(startTime);
		
		// Change the time zone shown
		for (int i = 0; i < timeZoneCombo.getItemCount(); i++) {
			if (((TimeZoneWrapper) timeZoneCombo.getItemAt(i)).getTimeZone().equals(tz)) {
				timeZoneCombo.setSelectedIndex(i);
				break;
			}
		}
		ignoreSelection = false;
	}
	
	
	/**
	 * Sets the available time range durations that can be selected
	 * for the control panel. The first and last values are treated as
	 * the smallest and largest durations by the zoom buttons.
	 * @param durations the durations to make available for selection.
	 */
	public void setAvailableDurations(long[] durations) {
		Object obj = displayDurationCombo.getSelectedItem();
		
		displayDurationCombo.removeAllItems();
		for (int i = 0; i < durations.length; i++)
			displayDurationCombo.addItem(durations[i]);
		// Restores the previous selection after the list is rebuilt. It must come before
		// setDuration, which reads the first and last items.
		displayDurationCombo.setSelectedItem(obj);
	}
	
	
	/**
	 * Changes the duration of the time to be shown. Values that are not
	 * positive are ignored.
	 * @param duration the duration to use for the time range (in seconds).
	 */
	protected void setDuration(long duration) {
		if (duration > 0) {
			ignoreSelection = true;
			displayDurationCombo.setSelectedItem(duration);
			
			// Update the zoom buttons
			Long min = (Long) displayDurationCombo.getItemAt(0);
			Long max = (Long) displayDurationCombo.getItemAt(displayDurationCombo.getItemCount()-1);
			// Zoom in is possible only while a smaller listed duration exists, and zoom out only
			// while a larger one exists. For example, at 900 with the default list, zoom in is
			// disabled.
			zoomInButton.setEnabled(min < duration);
			zoomOutButton.setEnabled(max > duration);
			ignoreSelection = false;
		}
	}
	
	
	/**
	 * Changes the start time to be shown. The text box display of the start
	 * time is also refreshed by this operation
	 * @param startTime the start time to use for the time range.
	 */
	protected void setStartTime(Date startTime) {
		ignoreSelection = true;
		this.startTime = startTime;
		startTimeCombo.setSelectedItem(startTime);
		// Any start-time change made outside a lock-to-now update releases the lock. Callers that
		// re-pin the start to NOW set timeChangeInLock first so the lock survives.
		if (!timeChangeInLock && lockToNowButton.isSelected())
			lockToNowButton.setSelected(false);
		ignoreSelection = false;
	}
	
	
	/**
	 * Changes the minimum and maximum limits of the start time.
	 * @param start the start of the time range received by the model.
	 * @param end the end of the time range received by the model.
	 */
	protected void setLimits(Date start, Date end) {
		startTimeCombo.setDateLimits(start, end);
	}
	
	
	/**
	 * Listens for events on the EPG component.
	 *
	 */
	private class EpgChangeHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("Grid.ScaleRange")) {
				setStartTime(epg.getStartTime());
				setDuration(epg.getTimeRange());
				
			} else if (evt.getPropertyName().equals("EpgView.TimeZone")) {
				setTimeZone(epg.getTimeZone());
				
			} else if (evt.getPropertyName().equals("EpgView.Model")) {
				// The model listener follows the view's model, and the limits are refreshed from
				// the new model.
				EpgModel oldModel = (EpgModel) evt.getOldValue();
				EpgModel newModel = (EpgModel) evt.getNewValue();
				
				// Swap the monitored model
				if (oldModel != null)
					oldModel.removeListener(epgModelListener);
				if (newModel != null) {
					newModel.addListener(epgModelListener);
					setLimits(newModel.getStartTime(), newModel.getEndTime());
				}
				
			} else if (evt.getPropertyName().equals("EpgView.NowTime")
					|| evt.getPropertyName().equals("EpgView.NowCanChange")) {
				// Enable or disable the time change button depending on whether the
				// NOW is available or not
				Date nowTime = epg.getNowTime();
				lockToNowButton.setEnabled(nowTime != null && epg.getNowCanChange());
				// A lock cannot stay on once NOW is gone or fixed.
				if (!lockToNowButton.isEnabled() && lockToNowButton.isSelected())
					lockToNowButton.setSelected(false);
				// While locked, each new NOW time moves the start to it. The flag keeps this move
				// from unlocking.
				if (lockToNowButton.isSelected() && nowTime != null) {
					timeChangeInLock = true;
					epg.setStartTime(nowTime);
					setStartTime(epg.getStartTime());
					timeChangeInLock = false;
				}
				// Jump to NOW stays disabled while locked, because the start already follows NOW.
				nowButton.setEnabled(nowTime != null && !lockToNowButton.isSelected());
			}
		}
	}
	
	
	/**
	 * Listens for events on the EPG model.
	 *
	 */
	private class EpgLimitsHandler implements EpgModelListener {
		/**
		 * Called when the time range of the model changes.
		 */
		public void timeRangeChanged(EpgModel model) {
			Runnable r = new LimitsUpdater(model.getStartTime(), model.getEndTime());
			
			// Model callbacks may come from any thread. The limits are captured now and applied on
			// the event dispatch thread.
			if (SwingUtilities.isEventDispatchThread())
				r.run();
			else
				SwingUtilities.invokeLater(r);
		}
		
		
		/**
		 * Called when two or more consecutive channels in the model
		 * need to be refreshed.
		 */
		public void channelsChanged(int s, EpgModel model, int e, int type) {
			// Do nothing
		}
		
		
		/**
		 * Called when two or more events on one channel have changed.
		 */
		public void eventsChanged(EpgModel model, Object channel, Date s, Date e) {
			// Do nothing
		}
		
		
		/**
		 * Gets the limits from the model and updates the control panel accordingly.
		 */
		private class LimitsUpdater implements Runnable {
			private Date start, end;
			
			public LimitsUpdater(Date start, Date end) {
				this.start = start;
				this.end = end;
			}
			
			public void run() {
				EpgControlPanel.this.setLimits(start, end);
			}
		}
	}
	
	
	/**
	 * Listens for actions on the time zone combo.
	 *
	 */
	private class TimeZoneHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			if (ignoreSelection) return;
			TimeZoneWrapper tzw = (TimeZoneWrapper) timeZoneCombo.getSelectedItem();
			if (tzw != null)
				epg.setTimeZone(tzw.getTimeZone());
			// Re-reads the view's zone so the combo and formatter match what the view actually
			// holds.
			setTimeZone(epg.getTimeZone());		
		}
	}
	
	
	/**
	 * Activates the Now button.
	 *
	 */
	private class NowActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			startTime = epg.getNowTime();
			if (startTime != null)
				epg.setStartTime(startTime);
			// Reads the start back from the view, so the combo shows whatever start the view
			// actually holds.
			setStartTime(epg.getStartTime());
		}
	}
	
	
	/**
	 * Activates the Start button.
	 *
	 */
	private class GotoStartActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			epg.setStartTime(epg.getModel().getStartTime());
		}
	}
	
	
	/**
	 * Activates the Last button.
	 *
	 */
	private class GotoEndActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			// Moves the start, not the end, of the visible range to the model's end time.
			epg.setStartTime(epg.getModel().getEndTime());
		}
	}
	
	
	/**
	 * Listens for actions on the duration combo.
	 */
	private class DurationHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			if (ignoreSelection) return;
			
			// Lock to now
			if (lockToNowButton.isSelected())
				timeChangeInLock = true;
			
			// Change the time range
			Long duration = (Long) displayDurationCombo.getSelectedItem();
			if (duration != null)
				epg.setTimeRange(duration);
			setDuration(epg.getTimeRange());
			
			// Lock to now
			if (timeChangeInLock) {
				Date nowTime = epg.getNowTime();
				if (nowTime != null) {
					epg.setStartTime(nowTime);
					setStartTime(nowTime);
				}
			}
			// Always cleared, even when the view has no NOW time.
			timeChangeInLock = false;
		}
	}
	
	
	/**
	 * Listens for actions on the Start Time combo.
	 *
	 */
	private class StartTimeHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			if (ignoreSelection) return;
			
			// Change the start time
			Date newDate = (Date) startTimeCombo.getSelectedItem();
			if (newDate != null)
				epg.setStartTime(newDate);
			// Even when the selection is null, the display is reset to the view's current start.
			setStartTime(epg.getStartTime());
		}
	}
	
	
	/**
	 * Listens for action on the zoom in button.
	 *
	 */
	private class ZoomInHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			Long duration = (Long) displayDurationCombo.getSelectedItem();
			// Scans from the largest down and picks the first entry strictly smaller, which is the
			// next step down. For example, 3600 goes to 1800, and an unlisted 5000 goes to 3600.
			// The selection change then fires DurationHandler.
			for (int i = displayDurationCombo.getItemCount()-1; i >= 0; i--) {
				if (duration.compareTo((Long) displayDurationCombo.getItemAt(i)) > 0) {
					displayDurationCombo.setSelectedIndex(i);
					break;
				}
			}
		}
	}


	/**
	 * Listens for action on the zoom out button.
	 *
	 */
	private class ZoomOutHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			Long duration = (Long) displayDurationCombo.getSelectedItem();
			int count = displayDurationCombo.getItemCount();
			// Picks the first entry strictly larger. For example, 3600 goes to 7200, and an
			// unlisted 5000 goes to 7200.
			for (int i = 0; i < count; i++) {
				if (duration.compareTo((Long) displayDurationCombo.getItemAt(i)) < 0) {
					displayDurationCombo.setSelectedIndex(i);
					break;
				}
			}
		}
	}

	
	/**
	 * Renders the time zones for the combo box.
	 *
	 */
	private static class TimeZoneRenderer extends DefaultListCellRenderer {
		public TimeZoneRenderer() {
		}
		

		/**
		 * Changes the value of the renderer depending on what the cell is being tested for at this
		 * moment.
		 * @param l the list associated with the renderer.
		 * @param value the value of the cell being rendered.
		 * @param cell the index of the cell being rendered.
		 * @param isSelected true if the cell is selected; otherwise false.
		 * @param hasFocus true if the cell has focus; otherwise false.
		 * @return the renderer component.
		 */
		public Component getListCellRendererComponent(JList l, Object value, int cell, boolean isSelected, boolean hasFocus) {
			super.getListCellRendererComponent(l, value, cell, isSelected, hasFocus);
			return this;
		}
	}
	
	
	/**
	 * Renders durations for the combo box according to the MessageFormat in the
	 * string bundle.
	 *
	 */
	private static class DurationRenderer extends DefaultListCellRenderer {
		/** Format for the hours and minutes */
		private MessageFormat mf;

		
		/**
		 * Creates the renderer.
		 */
		public DurationRenderer() {
			mf = new MessageFormat(UiString.getString("HoursMinutesFormat"));
		}
		

		/**
		 * Changes the value of the renderer depending on what the cell is being tested for at this
		 * moment.
		 * @param l the list associated with the renderer.
		 * @param value the value of the cell being rendered.
		 * @param cell the index of the cell being rendered.
		 * @param isSelected true if the cell is selected; otherwise false.
		 * @param hasFocus true if the cell has focus; otherwise false.
		 * @return the renderer component.
		 */
		public Component getListCellRendererComponent(JList l, Object value, int cell, boolean isSelected, boolean hasFocus) {
			super.getListCellRendererComponent(l, value, cell, isSelected, hasFocus);
			if (value instanceof Number) {
				long tSec = ((Number) value).longValue();
				Long hours = tSec/3600;
				// For example, 5400 seconds gives 1 hour, and 5400/60 = 90, which % 60 leaves as
				// 30 minutes.
				Long minutes = tSec/60 % 60;
				setText(mf.format(new Object[] {hours, minutes}));
			}
			return this;
		}
	}
	
	
	/**
	 * Enumerates the different types of time zones.
	 *
	 */
	public enum TimeZoneType {
		Stream {
			public String getDisplaySuffixString() {
				return UiString.getString("EpgTimeZone.Stream");
			}
		},
		Local {
			public String getDisplaySuffixString() {
				return UiString.getString("EpgTimeZone.Local");
			}
		},
		Other;
		
		/**
		 * Other returns null, so toString adds no bracketed suffix for it.
		 */
		public String getDisplaySuffixString() {
			return null;
		}
	}
	
	
	/**
	 * Wraps a time zone object so that it is possible to indicate its source
	 * (e.g., video stream, system, other).
	 *
	 */
	private static class TimeZoneWrapper implements Comparable<TimeZoneWrapper> {
		private final TimeZone zone;
		private final TimeZoneType type;
		
		
		public TimeZoneWrapper(TimeZone zone, TimeZoneType type) {
			this.zone = zone;
			this.type = type;
		}
		
		
		public TimeZone getTimeZone() {
			return zone;
		}
		
		
		public boolean isStreamTimeZone() {
			return type == TimeZoneType.Stream;
		}
		
		
		public String toString() {
			// The long display name follows whether the zone is in daylight time at the moment of
			// the call.
			StringBuilder sb = new StringBuilder(zone.getDisplayName(zone.inDaylightTime(new Date()), TimeZone.LONG));
			String s = type.getDisplaySuffixString();
			
			if (s != null)
				sb.append(" [").append(s).append(']');
			return sb.toString();
		}
		
		
		public boolean equals(Object obj) {
			TimeZoneWrapper tzw;
			
			if (!(obj instanceof TimeZoneWrapper)) return false;
			tzw = (TimeZoneWrapper) obj;
			// The same TimeZone under two types makes two distinct entries. hasTimeZone and
			// setTimeZone match on the zone alone.
			return type == tzw.type && zone.equals(tzw.zone);
		}
		
		
		public int hashCode() {
			int result = 17;
			// Uses the same two fields as equals, which keeps hashing consistent with it.
			result = 37*result + zone.hashCode();
			result = 37*result + type.ordinal();
			return result;
		}


		public int compareTo(TimeZoneWrapper o) {
			// Try to sort first on type
			int diff = type.ordinal() - o.type.ordinal();
			
			// If same type, compare on offset
			if (diff == 0) diff = getTimeZone().getRawOffset() - o.getTimeZone().getRawOffset();
			
			// If same offset, compare on daylight savings
			if (diff == 0) diff = getTimeZone().getDSTSavings() - o.getTimeZone().getDSTSavings();
			
			// Otherwise, just compare on the name
			if (diff == 0) diff = toString().compareTo(o.toString());
			
			return diff;
		}
	}
	
	
	/**
	 * Editor interface for the duration combo.
	 *
	 */
	private static class DurationEditor extends FormattedComboBoxEditor {
		/**
		 * Initializes the editor.
		 */
		public DurationEditor() {
		}
		
		
		public Object getItem() {
			Object val = super.getItem();
			// Unwraps to the Number, so edited values can be compared with the Long items in the
			// list.
			if (val instanceof DurationValue)
				val = ((DurationValue) val).getValue();
			return val;
		}
		
		
		public void setItem(Object o) {
			// Numbers from the combo are wrapped so the mask formatter gets a DurationValue.
			if (!(o instanceof DurationValue))
				o = new DurationValue(o);
			super.setItem(o);
		}
		
		
		protected JFormattedTextField.AbstractFormatter constructFormatter() {
			MaskFormatter mf = null;
			
			try {
				// Only the four # positions take digits. Because literals are excluded from the
				// value, DurationValue receives the bare "hhmm" digits.
				mf = new MaskFormatter("## 'hours ## min'utes");
				// Typing overwrites digits in place, and a non-digit is rejected as it is typed.
				mf.setAllowsInvalid(false);
				mf.setOverwriteMode(true);
				mf.setPlaceholderCharacter('_');
				mf.setValueClass(DurationValue.class);
				mf.setValueContainsLiteralCharacters(false);
			
			} catch (ParseException pe) {
				// This should never occur since the format string is constant
				throw new RuntimeException("Invalid format string", pe);
			}
			return mf;
		}
	}


	/**
	 * Value of the duration editing fields.
	 */
	public static class DurationValue {
		/** Duration value in seconds */
		private Number durationSeconds;
		
		/** Constant formatter */
		private static Format numberFormat = new DecimalFormat("0000");

		
		/**
		 * Creates the value according to the specified object, which can be
		 * a string or a number of seconds. A null object gives a zero duration.
		 * @param o the object to parse.
		 * @throws NumberFormatException if the object is an invalid string
		 * representation of the time in the string format "hhmm".
		 * @throws ClassCastException if the object is neither a string nor a number.
		 */
		public DurationValue(Object o) {
			// A null argument goes to parseString and gives a zero duration. Any other non-Number
			// fails the String cast.
			if (o instanceof Number)
				durationSeconds = (Number) o;
			else
				parseString((String) o);
		}
		
		
		/**
		 * Initializes the value using the specified number of seconds.
		 * @param durationSeconds the duration in seconds.
		 */
		public DurationValue(Number durationSeconds) {
			this.durationSeconds = durationSeconds;
		}

		
		/**
		 * Creates the value according to the specified string.
		 * @param s the string representation of the time in "hhmm" format.
		 * @throws NumberFormatException if the string is an invalid string
		 * representation of the time.
		 */
		public DurationValue(String s) {
			parseString(s);
		}
		
		
		/**
		 * Parses the string. A null string gives a zero duration.
		 * @param s the string to parse.
		 * @throws NumberFormatException if the string is an invalid string
		 * representation of the time.
		 */
		public void parseString(String s) {
			// Is this a valid string?
			if (s == null)
				durationSeconds = 0L;
			else {
				long duration = Long.parseLong(s);
				// Reads "hhmm" as hours and minutes. For example, "0130" gives (1*60 + 30)*60 =
				// 5400 seconds. Minutes above 59 carry over, so "0090" also gives 5400.
				durationSeconds = ((duration/100)*60 + (duration % 100))*60;
			}
		}
		
		
		public String toString() {
			long dur = durationSeconds.longValue();
			long hours = dur/3600;
			long minutes = dur/60 % 60;
			// The inverse of parseString. For example, 5400 gives 1*100 + 30 = 130, formatted as
			// "0130". Durations of 100 hours or more give more than four digits.
			return numberFormat.format(hours*100 + minutes);
		}
		
		
		public Number getValue() {
			return durationSeconds;
		}
	}

}
