package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.text.DateFormatter;

/**
 * Function allows user to select dates from a combo box using
 * a Calendar popup based on the current locale.
 */
public class DateComboBox extends JComboBox {
	/**
	 * Property which gives the date format used to display the date(DateFormat).
	 */
	public static final String DATE_FORMAT_PROPERTY = "DateComboBox.DateFormat";
	/**
	 * Property which gives the lower limit on the dates which can be
	 * selected(Date). A null value is unlimited.
	 */
	public static final String MIN_DATE_LIMIT = "DateComboBox.Min";
	/**
	 * Property which gives the upper limit on the dates which can be
	 * selected(Date). A null value is unlimited.
	 */
	public static final String MAX_DATE_LIMIT = "DateComboBox.Max";
	/**
	 * The minimum date which can be selected.
	 */
	protected Date minDate;
	/**
	 * The maximum date which can be selected.
	 */
	protected Date maxDate;
	/**
	 * The date format used to format the date.
	 */
	protected DateFormat dateFormat;
	/**
	 * The editor used when the combo box is editable.
	 */
	protected DateEditor dateEditor;
	/**
	 * Creates a non-editable DateComboBox.
	 */
	public DateComboBox() {
		this(false);
	}
	/**
	 * Creates a DateComboBox which is editable or not, depending on "editable".
	 * If a DateComboBox is not editable you can set the user to only be
	 * able to select a date from the popup. If it is editable they can also
	 * type in a date instead.
	 */
	public DateComboBox(boolean editable) {
		minDate = null;
		maxDate = null;
		// Default to medium length date format
		dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		setRenderer(new DateRenderer());
		if (editable) {
			// Create a text field editor with the correct formatter
			dateEditor = new DateEditor();
			// The editor listens only for DATE_FORMAT_PROPERTY, so setDateFormat keeps its
			// formatter in step. A non-editable box leaves dateEditor null.
			setEditor(dateEditor);
			// Listen for changes to the date format
			addPropertyChangeListener(DATE_FORMAT_PROPERTY, dateEditor);
			setEditable(true);
		}
	}
	/**
	 * Sets the format used to format the date.
	 */
	public void setDateFormat(DateFormat dateFormat) {
		// Fire a property change to let the editor(if any) know about the new format
		Object oldFormat = this.dateFormat;
		this.dateFormat = dateFormat;
		// Component.firePropertyChange skips the event when the old and new formats are equal, so
		// listeners hear only real changes.
		firePropertyChange(DATE_FORMAT_PROPERTY, oldFormat, dateFormat);
		// Repaint the combo box
		this.repaint();
	}
	/**
	 * Sets the min and max limits on the dates which can be selected. Pass null for
	 * a parameter to not have an upper or lower limit.
	 */
	public void setDateLimits(java.util.Date minDate, java.util.Date maxDate) {
		// The selected item might now be out of bounds so reset it
		// This will also cause the editor text field to be updated
		Object oldMin = this.minDate;
		Object oldMax = this.maxDate;
		this.minDate = minDate;
		this.maxDate = maxDate;
		// Re-selecting the current item clips it to the new limits. It must come after both limits
		// are stored and before the events fire, so listeners see the clipped value.
		setSelectedItem(getSelectedItem());
		// Fire change event
		firePropertyChange(MIN_DATE_LIMIT, oldMin, this.minDate);
		firePropertyChange(MAX_DATE_LIMIT, oldMax, this.maxDate);
	}
	/**
	 * Keeps track of the currently selected date.
	 */
	public void setSelectedItem(Object item) {
		// Check date parameter
		if (item instanceof java.util.Date) {
			// Clip date to limits
			if ((minDate != null) && (minDate.compareTo((java.util.Date) item) > 0)) {
				// Clipped to a copy so the selected item and the limit never share one Date
				// instance; changing one cannot move the other.
				item = (Date) minDate.clone();
			}
			if ((maxDate != null) && (maxDate.compareTo((java.util.Date) item) < 0)) {
				item = (Date) maxDate.clone();
			}
		}
		else if (item != null) {
			// Check String parameter
			try {
				// Convert to date object using current date format
				java.util.Date date = dateFormat.parse(item.toString());
				// Check limits
				if ((minDate != null) && (date.compareTo(minDate) < 0)) {
					// Any non-Date item is parsed from its text with the current format. No copy
					// is needed here because the limit is only formatted, never stored.
					date = minDate;
				}
				if ((maxDate != null) && (date.compareTo(maxDate) > 0)) {
					date = maxDate;
				}
				// Format date
				item = dateFormat.format(date);
			}
			catch (ParseException e) {
				// Ignore, will find out invalid object is not a date later
			}
		}
		// Make sure the combobox only contains the selected item
		removeAllItems();
		// The model always holds exactly one item: a clipped Date, text reformatted by dateFormat,
		// or text that failed to parse, kept as typed.
		addItem(item);
		super.setSelectedItem(item);
	}
	/**
	 * Sets the UI for the component.
	 */
	public void updateUI() {
		// This also runs from the JComboBox constructor, before dateFormat is assigned, so the
		// popup built during setUI must not read dateFormat before it is shown. Look and feels
		// other than Metal, Motif and Windows keep their own list popup.
		ComboBoxUI ui = (ComboBoxUI) UIManager.getUI(this);
		if (ui instanceof MetalComboBoxUI) {
			ui = new MetalDateComboBoxUI();
		}
		else if (ui instanceof com.sun.java.swing.plaf.motif.MotifComboBoxUI) {
			ui = new MotifDateComboBoxUI();
		}
		else if (ui instanceof com.sun.java.swing.plaf.windows.WindowsComboBoxUI) {
			ui = new WindowsDateComboBoxUI();
		}
		setUI(ui);
	}
	/**
	 * A FormattedComboBoxEditor which handles the formatting of the date,
	 * including setting the limits.
	 */
	private class DateEditor extends FormattedComboBoxEditor {
		/**
		 * Creates a DateEditor.
		 */
		public DateEditor() {
			super();
		}
		/**
		 * Returns a JFormattedTextField.AbstractFormatter for
		 * formatting the dates.
		 */
		protected JFormattedTextField.AbstractFormatter constructFormatter() {
			// Built from the format current when the editor is created. Later formats arrive
			// through propertyChange, which swaps the format inside this same DateFormatter.
			return new DateFormatter(dateFormat);
		}
		/**
		 * Listens for change to the date format and sets the new format in
		 * the formatter. Passes all other properties to the superclass.
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			// Check property name
			if (evt.getPropertyName().equals(DATE_FORMAT_PROPERTY)) {
				// Set the new date format
				((DateFormatter) formatter).setFormat((DateFormat) evt.getNewValue());
			}
			else {
				// Pass other properties to superclass
				super.propertyChange(evt);
			}
		}
	}
	/**
	 * The popup bound to the edit box.
	 */
	class DatePopup implements ComboPopup, MouseMotionListener, MouseListener, KeyListener, PopupMenuListener, PropertyChangeListener {
		/**
		 * The combo box that this object is the popup for. We need to know this
		 * to get information about the LAF and component bounds;
		 *
		 */
		protected JComboBox comboBox;
		// dummy list, so interface is complete, but it is not supported
		protected JList list = new JList();
		// Used to get/set data
		protected Calendar calendar;
		// Components
		protected JPopupMenu popup;
		protected JLabel monthLabel;
		protected JPanel days = null;
		protected SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
		protected JLabel selectedLabel = null;
		protected Color headerBackground;
		protected Color headerForeground;
		protected Color selectedBackground;
		protected Color selectedForeground;
		protected Color background;
		protected Color foreground;
		protected Color disabledForeground;
		protected Border mouseoverBorder;
		protected Border normalBorder;
		// Used to track the mouse
		protected boolean mouseInside = false;
		/**
		 * Set when the popup closes while the pointer is inside the combo box, so the click that
		 * closed it does not reopen it. togglePopup clears it on every call.
		 */
		protected boolean hideNext = false;
		/**
		 * Creates the popup.
		 */
		public DatePopup(JComboBox combo) {
			comboBox = combo;
			// calendar is the month being browsed, not the selection. The arrow labels move it
			// without changing the combo box value, and its time of day carries into a picked day.
			calendar = Calendar.getInstance();
			// Get colours
			background = UIManager.getColor("ComboBox.background");
			foreground = UIManager.getColor("ComboBox.foreground");
			disabledForeground = SystemColor.textInactiveText;
			selectedBackground = UIManager.getColor("ComboBox.selectionBackground");
			selectedForeground = UIManager.getColor("ComboBox.selectionForeground");
			headerBackground = selectedBackground;
			headerForeground = selectedForeground;

			// Both borders are one pixel wide, so hovering a day changes its outline without
			// shifting the grid.
			mouseoverBorder = BorderFactory.createLineBorder(selectedBackground);
			normalBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

			// Initialize the popup
			initializePopup();
		}
		/**
		 * Repopulate the calendar and display the popup under the combo box's
		 * text field.
		 */
		public void show() {
			// Use the time zone of the date format
			calendar.setTimeZone(dateFormat.getTimeZone());
			// The grid and month header follow dateFormat's time zone, so the highlighted day
			// matches the date as the text shows it.
			monthFormat.setTimeZone(dateFormat.getTimeZone());
			// Make sure displayed month is that of selected item
			try {
				// Get selected item
				Object selectedItem = comboBox.getSelectedItem();
				// A null or unparseable item throws inside this try and is ignored. The popup then
				// opens on the last browsed month, or on the current month the first time.
				if (selectedItem instanceof java.util.Date) {
					calendar.setTime((java.util.Date) selectedItem);
				}
				else {
					calendar.setTime(dateFormat.parse(comboBox.getSelectedItem().toString()));
				}
			}
			catch (Exception e) {
			}
			// Resize and recreate the days of the month
			popup.setPreferredSize(null);
			// Clearing the preferred size first lets updatePopup measure the natural size again.
			// Otherwise a width forced for an earlier, wider combo box would stay.
			updatePopup();
			// Show the popup aligned with the left of the combobox
			popup.show(comboBox, 0, comboBox.getHeight());
		}
		/**
		 * Hide the popup
		 */
		public void hide() {
			popup.setVisible(false);
		}
		/**
		 * Return the list associated with this popup.
		 */
		public JList getList() {
			// Always the empty placeholder list; the calendar has no list rows.
			return (list);
		}
		/**
		 * Returns the mouse listener for the popup - this object.
		 */
		public MouseListener getMouseListener() {
			return this;
		}
		/**
		 * Returns the mouse motion listener for the popup - this object.
		 */
		public MouseMotionListener getMouseMotionListener() {
			return this;
		}
		/**
		 * Returns the key listener for the popup - this object.
		 */
		public KeyListener getKeyListener() {
			return this;
		}
		/**
		 * Returns true if the popup list is visible, false if not.
		 */
		public boolean isVisible() {
			return popup.isVisible();
		}
		/**
		 * Called before detach from the JComboBox
		 */
		public void uninstallingUI() {
			popup.removePopupMenuListener(this);
		}
		/* Methods for looking for the popup being hidden by a click */
		public void popupMenuCanceled(PopupMenuEvent evt) {
		}
		public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
			/*
			 * If the mouse is still inside the combo box then the click that hides
			 * the popup will also toggle it - remember this so the toggle does not
			 * show it again
			 */
			hideNext = mouseInside;
		}
		public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
		}
		/* Mouse listener methods */
		/** An empty method. */
		public void mousePressed(MouseEvent e) {
		}
		/** An empty method. */
		public void mouseReleased(MouseEvent e) {
		}
		/**
		 * Shows or hides the popup on a left click when the combo box is enabled.
		 */
		public void mouseClicked(MouseEvent e) {
			// Only respond to left button
			if (!SwingUtilities.isLeftMouseButton(e)) {
				return;
			}
			// Ignore if disabled
			if (!comboBox.isEnabled()) {
				return;
			}
			// Show or hide popup
			if (comboBox.isEditable()) {
				comboBox.getEditor().getEditorComponent().requestFocus();
			}
			else {
				comboBox.requestFocus();
			}
			// togglePopup decides between opening and closing. hideNext stops the click that just
			// dismissed the popup from opening it again.
			togglePopup();
		}
		/** Updates mouseInside to true. */
		public void mouseEntered(MouseEvent e) {
			mouseInside = true;
		}
		/** Updates mouseInside to false. */
		public void mouseExited(MouseEvent e) {
			mouseInside = false;
		}
		/* MouseMotionListener methods */
		/** An empty method. */
		public void mouseDragged(MouseEvent e) {
		}
		public void mouseMoved(MouseEvent e) {
		}
		/* KeyListener methods */
		public void keyPressed(KeyEvent e) { // empty method
		}
		public void keyTyped(KeyEvent e) { // empty method
		}
		public void keyReleased(KeyEvent e) {
			// Show or hide when space or enter is pressed
			if (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) {
				// Follows the same hideNext rule as a left click.
				togglePopup();
			}
		}
		/**
		 * Clip calendar to min/max date.
		 */
		protected void clipCalendar() {
			// Make sure selected date is valid
			if ((minDate != null) && (calendar.getTime().compareTo(minDate) < 0)) {
				// Keeps browsing inside the limits. Stepping back a year from a month just after
				// minDate lands on minDate's own day and time.
				calendar.setTime(minDate);
			}
			if ((maxDate != null) && (calendar.getTime().compareTo(maxDate) > 0)) {
				calendar.setTime(maxDate);
			}
		}
		/**
		 * Toggle the popup
		 */
		protected void togglePopup() {
			// Opens only when the popup is closed and was not just dismissed by the same click.
			// Because hideNext is reset below, the next click opens it.
			if (!isVisible() && !hideNext) {
				show();
			}
			else {
				hide();
			}
			hideNext = false;
		}
		/**
		 * Creates a button which modifies the date being displayed
		 * by adding modifier to the given calendar field.
		 */
		protected JLabel createUpdateButton(final int field, final int modifier) {
			JLabel button = new JLabel();
			// Mouse hover border
			final Border selectedBorder = BorderFactory.createLineBorder(headerForeground);
			// The idle border matches the header background, so it is invisible yet keeps the same
			// one-pixel inset as the hover border.
			final Border unselectedBorder = BorderFactory.createLineBorder(headerBackground);
			button.setBorder(unselectedBorder);
			// Normal colours
			button.setForeground(headerForeground);
			// Update the calendar on mouse up and highlight on hover
			button.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					// Calendar.add rolls larger fields and pins the day: MONTH -1 from January
					// 2020 gives December 2019, and MONTH +1 from 31 March gives 30 April. Only
					// the browsed month moves, and it is clipped afterwards.
					calendar.add(field, modifier);
					clipCalendar();
					updatePopup();
				}
				public void mouseEntered(MouseEvent e) {
					button.setBorder(selectedBorder);
				}
				public void mouseExited(MouseEvent e) {
					button.setBorder(unselectedBorder);
				}
			});
			return button;
		}
		/**
		 * Create the elements of the calendar popup by leaving the central days
		 * calendar blank.
		 */
		protected void initializePopup() {
			// Create the date selection panel
			JPanel dateSelectionPanel = new JPanel();
			dateSelectionPanel.setLayout(new BoxLayout(dateSelectionPanel, BoxLayout.X_AXIS));
			dateSelectionPanel.setBackground(headerBackground);
			dateSelectionPanel.setForeground(headerForeground);
			dateSelectionPanel.setOpaque(true);
			dateSelectionPanel.setBorder(BorderFactory.createLineBorder(headerBackground));
			// Add buttons to skip a year backwards
			JLabel button = createUpdateButton(Calendar.YEAR, -1);
			button.setText("<<");
			button.setToolTipText("Previous Year");
			dateSelectionPanel.add(Box.createHorizontalStrut(5));
			dateSelectionPanel.add(button);
			dateSelectionPanel.add(Box.createHorizontalStrut(5));
			// Add buttons to skip a month backwards
			button = createUpdateButton(Calendar.MONTH, -1);
			button.setText("<");
			button.setToolTipText("Previous Month");
			dateSelectionPanel.add(button);
			// Add current month label
			monthLabel = new JLabel("", SwingConstants.CENTER);
			monthLabel.setForeground(headerForeground);
			// Glue on both sides centres the month label between the month and year arrows.
			dateSelectionPanel.add(Box.createHorizontalGlue());
			dateSelectionPanel.add(monthLabel);
			dateSelectionPanel.add(Box.createHorizontalGlue());
			// Add buttons to skip a month forwards
			button = createUpdateButton(Calendar.MONTH, 1);
			button.setText(">");
			button.setToolTipText("Next Month");
			dateSelectionPanel.add(button);
			// Add buttons to skip a year forwards
			button = createUpdateButton(Calendar.YEAR, 1);
			button.setText(">>");
			button.setToolTipText("Next Year");
			dateSelectionPanel.add(Box.createHorizontalStrut(5));
			dateSelectionPanel.add(button);
			dateSelectionPanel.add(Box.createHorizontalStrut(5));
			// Create calendar's container
			popup = new JPopupMenu();
			popup.setBorder(BorderFactory.createLineBorder(Color.black));
			popup.setLayout(new BorderLayout());
			popup.setBackground(background);
			// Listen for the popup closing
			popup.addPopupMenuListener(this);
			// Add main components
			popup.add(BorderLayout.NORTH, dateSelectionPanel);
		}
		/**
		 * Updates the popup so it shows the correct days for the specified date.
		 */
		protected void updatePopup() {
			// Get selected date
			Calendar selectedCalendar = null;
			java.util.Date selectedDate = null;
			// Get selected item
			if (comboBox.getSelectedItem() instanceof java.util.Date) {
				selectedDate = (java.util.Date) comboBox.getSelectedItem();
			}
			else if (comboBox.getSelectedItem() != null) {
				try {
					// Text that does not parse leaves selectedDate null, so no day is highlighted.
					selectedDate = dateFormat.parse(comboBox.getSelectedItem().toString());
				}
				catch (ParseException e) {
				}
			}
			// Check whether date is selected
			if (selectedDate != null) {
				// Create calendar for selected date
				selectedCalendar = Calendar.getInstance(calendar.getTimeZone());
				// Uses the same zone as the browsed calendar, so the year, month and day compared
				// below agree with what the grid shows.
				selectedCalendar.setTime(selectedDate);
			}
			// Create the month label
			monthLabel.setText(monthFormat.format(calendar.getTime()));
			// Remove old days
			if (days != null) {
				// The whole day grid is rebuilt on each call, so old labels and their listeners
				// are dropped rather than updated.
				popup.remove(days);
			}
			// Create a panel for the days
			days = new JPanel(new GridLayout(0, 7));
			// The grid has seven columns and gains rows as needed: one header row, then the padded
			// days.
			days.setBackground(background);
			days.setOpaque(true);
			// Create copy of calendar for modifying
			Calendar currentDate;
			// Add days of week headers
			currentDate = (Calendar) calendar.clone();
			currentDate.clear(Calendar.HOUR_OF_DAY);
			currentDate.clear(Calendar.MINUTE);
			currentDate.clear(Calendar.SECOND);
			currentDate.clear(Calendar.MILLISECOND);
			// Set calendar to first day of first week
			currentDate.set(Calendar.DAY_OF_WEEK, currentDate.getFirstDayOfWeek());
			// Only weekday names are read from this date, so which week it lands in does not
			// matter. The headers start at the locale's first day of week, e.g. Mon to Sun where
			// weeks start on Monday.
			currentDate.set(Calendar.WEEK_OF_MONTH, 1);
			// Create date format which displays only day of week
			DateFormat dayHeaderFormat = new SimpleDateFormat("EEE");
			// Sharing currentDate gives the header formatter the browsed calendar's time zone.
			dayHeaderFormat.setCalendar(currentDate);
			for (int i = 0; i < 7; i++) {
				// Create label
				JLabel dayLabel = new JLabel();
				dayLabel.setHorizontalAlignment(SwingConstants.CENTER);
				dayLabel.setForeground(headerBackground);
				// Set day of week
				dayLabel.setText(dayHeaderFormat.format(currentDate.getTime()));
				days.add(dayLabel);
				// Move to next day
				currentDate.add(Calendar.DAY_OF_WEEK, 1);
			}
			// Pad first week with empty days
			currentDate = (Calendar) calendar.clone();
			currentDate.clear(Calendar.HOUR_OF_DAY);
			currentDate.clear(Calendar.MINUTE);
			currentDate.clear(Calendar.SECOND);
			currentDate.clear(Calendar.MILLISECOND);
			currentDate.set(Calendar.DAY_OF_MONTH, 1);
			// These are the blanks placed before day 1 so that it sits under its weekday. With
			// Sunday first (1) and the 1st on a Wednesday (4) this gives 3. With Monday first (2)
			// and the 1st on a Sunday (1) it gives -1, which is corrected to 6 below.
			int padDays = currentDate.get(Calendar.DAY_OF_WEEK) - currentDate.getFirstDayOfWeek();
			// Make sure pad days is positive
			if (padDays < 0) {
				padDays += 7;
			}
			for (int i = 0; i < padDays; i++) {
				days.add(new JLabel(""));
			}
			// Add days
			for (int i = 1; i <= currentDate.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
				// Create calendar for date
				currentDate = (Calendar) calendar.clone();
				// Each day starts from a fresh copy of the browsed calendar in the same month, so
				// the loop bound still reads that month's length, e.g. 29 days for February 2024.
				currentDate.set(Calendar.DAY_OF_MONTH, i);
				// Check if date is enabled
				currentDate.set(Calendar.HOUR_OF_DAY, 0);
				currentDate.set(Calendar.MINUTE, 0);
				currentDate.set(Calendar.SECOND, 0);
				currentDate.set(Calendar.MILLISECOND, 0);
				// A day is enabled when any part of it lies within the limits. Its start
				// (00:00:00.000) must not be after maxDate, and its end (23:59:59.999) must not be
				// before minDate. With minDate at 14:30 on the 10th, the 10th stays enabled.
				final boolean enabledTop = (maxDate == null) || (currentDate.getTime().compareTo(maxDate) <= 0);
				currentDate.set(Calendar.HOUR_OF_DAY, 23);
				currentDate.set(Calendar.MINUTE, 59);
				currentDate.set(Calendar.SECOND, 59);
				currentDate.set(Calendar.MILLISECOND, 999);
				final boolean enabled = enabledTop && ((minDate == null) || (currentDate.getTime().compareTo(minDate) >= 0));
				// Check if selected
				boolean selected = ((selectedCalendar != null) && (currentDate.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR)) && (currentDate.get(Calendar.MONTH) == selectedCalendar.get(Calendar.MONTH)) && (currentDate.get(Calendar.DAY_OF_MONTH) == selectedCalendar.get(Calendar.DAY_OF_MONTH)));
				// Create a label for the day
				final int day = i;
				final JLabel dayLabel = new JLabel(String.valueOf(day));
				dayLabel.setHorizontalAlignment(SwingConstants.CENTER);
				// Set colours according to selection and enabled status
				if (selected) {
					selectedLabel = dayLabel;
					dayLabel.setForeground(selectedForeground);
					dayLabel.setBackground(selectedBackground);
					// JLabel is not opaque by default; without this the selection background would
					// not be painted.
					dayLabel.setOpaque(true);
				}
				else {
					dayLabel.setForeground((dayLabel.isEnabled()) ? (foreground) : (disabledForeground));
				}
				// Disabled days are drawn in the look and feel's disabled style and get no hover
				// border below.
				dayLabel.setEnabled(enabled);
				dayLabel.setBorder(normalBorder);
				// Listen for user interaction
				dayLabel.addMouseListener(new MouseListener() {
					public void mousePressed(MouseEvent e) {
					}
					public void mouseClicked(MouseEvent e) {
					}
					// Acts on release. The pick replaces only DAY_OF_MONTH, so the browsed
					// calendar's time of day stays in the new value.
					public void mouseReleased(MouseEvent e) {
						// Set the comboboxes date for when they hide the popup
						calendar.set(Calendar.DAY_OF_MONTH, day);
						// Check whether combo box uses date or text
						if (comboBox.getSelectedItem() instanceof java.util.Date) {
							// Keeps the item type the combo box already holds, a Date or text in
							// dateFormat. setSelectedItem then clips it to the limits.
							comboBox.setSelectedItem(calendar.getTime());
						}
						else {
							comboBox.setSelectedItem(dateFormat.format(calendar.getTime()));
						}
						// Hide the popup
						hide();
						// Reset focus to the combobox
						comboBox.requestFocus();
					}
					public void mouseEntered(MouseEvent e) {
						// Highlight date if it is enabled
						if (dayLabel.isEnabled()) {
							dayLabel.setBorder(mouseoverBorder);
						}
					}
					public void mouseExited(MouseEvent e) {
						// Remove highlighting
						dayLabel.setBorder(normalBorder);
					}
				});
				// Add to days panel
				days.add(dayLabel);
			}
			// Add the updated days to the popup
			popup.add(BorderLayout.CENTER, days);
			// Make sure calendar is at least as wide as combobox
			Dimension prefSize = popup.getPreferredSize();
			// Widens the calendar to the combo box width: a 150-pixel calendar under a 200-pixel
			// combo box becomes 200 wide. Wider calendars keep their own width.
			if (prefSize.width < comboBox.getWidth()) {
				popup.setPreferredSize(new Dimension(comboBox.getWidth(), prefSize.height));
			}
			popup.pack();
		}
		/**
		 * Watch for date format changes and update the display after changes.
		 */
		public void propertyChange(PropertyChangeEvent ev) {
			// Check property name
			if (ev.getPropertyName().equals(DATE_FORMAT_PROPERTY)) {
				DateFormat newFormat = (DateFormat) ev.getNewValue();
				// Only the time zone is taken from the new format. The grid is redrawn now if it
				// is open, and show() rebuilds it on the next opening anyway.
				calendar.setTimeZone(newFormat.getTimeZone());
				monthFormat.setTimeZone(newFormat.getTimeZone());
				// If displayed, then update formatting
				if (isVisible()) {
					updatePopup();
				}
			}
		}
	} // DatePopup
	/**
	 * A list renderer which uses the members date formatter to format the dates.
	 */
	private class DateRenderer extends DefaultListCellRenderer {
		/**
		 * Creates a DateRenderer.
		 */
		public DateRenderer() {
			super();
		}
		/**
		 * Uses the date formatter to format dates added to the list.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// The superclass call sets colours and border from the selection state and the text
			// from toString. Only Date values are reformatted; text items keep their own wording.
			if (value instanceof java.util.Date) {
				setText(dateFormat.format((java.util.Date) value));
			}
			return this;
		}
	}
	/**
	 * Keeps the Metal look and replaces only the list popup with the calendar. The Motif and
	 * Windows classes below do the same.
	 */
	class MetalDateComboBoxUI extends MetalComboBoxUI {
		/**
		 * Creates the popup.
		 */
		protected ComboPopup createPopup() {
			return new DatePopup(comboBox);
		}
	}
	class MotifDateComboBoxUI extends com.sun.java.swing.plaf.motif.MotifComboBoxUI {
		/**
		 * Creates the popup.
		 */
		protected ComboPopup createPopup() {
			return new DatePopup(comboBox);
		}
	}
	class WindowsDateComboBoxUI extends com.sun.java.swing.plaf.windows.WindowsComboBoxUI {
		/**
		 * Creates the popup.
		 */
		protected ComboPopup createPopup() {
			return new DatePopup(comboBox);
		}
	}
} // DateComboBox
