/*
 * Shows a NavigationLink as a test state button and keeps it in step with the link. The
 * constructor captures the default margins, installs the click and context-menu handlers and reads
 * the link once. addNotify registers the button as a property listener on the link and
 * removeNotify unregisters it, so updates flow only while the button is in a displayed hierarchy.
 * Every property change re-reads all of the link's properties through configurePropertiesFromLink.
 * Test status values map through two static tables to a button state and its background colour.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.StateButtonUI;
import com.tortarix.vbu.mpeg.uicomponents.TestStateButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Displays the content of a navigation link using a state button.
 *
 */

public class NavigationButton extends TestStateButton implements PropertyChangeListener {
	
	private boolean dropdown = false;
	/**
	 * Starts as an empty string rather than null, so the equals comparison in setText cannot fail
	 * on the first call that carries a note.
	 */
	private String title = "";
	/**
	 * A null note means the button shows plain text. A non-null note means HTML was built for this
	 * title and note.
	 */
	private String note = null;
	private final NavigationLink link;
	
	private Action customiseAction = null;
	
	/**
	 * Captured in the constructor before any dropdown is applied, so the dropdown margins always
	 * derive from the original margin.
	 */
	private Insets defaultInsets = null;
	private Insets dropdownInsets = null;
	/**
	 * The icon and the dropdown insets are created together on the first switch to dropdown mode
	 * and reused after that.
	 */
	private Icon dropdownIcon = null;
	
	

	
	/**
	 * Mappings between test states and 'state button' states
	 */
	private static final Map<Integer, State> stateMapping = new TreeMap<Integer, State>();
	/**
	 * States with no entry here, such as Unknown and Maintenance, fall back to the superclass
	 * colour in getBackgroundForState.
	 */
	private static final Map<State, Color> backgroundMap = new HashMap<State, Color>();
	
	static {
		stateMapping.put(TestStatus.UNKNOWN, State.Unknown);
		stateMapping.put(TestStatus.GREEN, State.Green);
		backgroundMap.put(State.Green, UIConstants.getColor(UIConstants.Colours.TestStatusGreen));
		stateMapping.put(TestStatus.YELLOW, State.Yellow);
		backgroundMap.put(State.Yellow, UIConstants.getColor(UIConstants.Colours.TestStatusYellow));
		stateMapping.put(TestStatus.RED, State.Red);
		backgroundMap.put(State.Red, UIConstants.getColor(UIConstants.Colours.TestStatusRed));

		// Blue has no status mapping. setTestStatus reaches it only when an info status maps to
		// Red.
		backgroundMap.put(State.Blue, UIConstants.getColor(UIConstants.Colours.TestStatusBlue));

		stateMapping.put(TestStatus.DISABLED, State.Disabled);
		backgroundMap.put(State.Disabled, UIConstants.getColor(UIConstants.Colours.TestStatusDisabled));
		stateMapping.put(TestStatus.MAINTENANCE, State.Maintenance);
		stateMapping.put(TestStatus.UNKNOWN, State.Unknown);
	}
	
	
	/**
	 * NavigationButton contructor.
	 * @param link Link, of which the TestStatus will be used to dynamically change the state of this test button.
	 */
	public NavigationButton(NavigationLink link) {
		this.link = link;
		
		new FontUpdater("_STANDARD_FONT", this, 1.1f, Font.BOLD);
		
		this.defaultInsets = getMargin();
		
		addActionListener(new LinkPressedListener());
		addMouseListener(new ContextMenuHandler());
		// The first read lets the button show the link's state before it is displayed. addNotify
		// reads again to pick up changes made while no listener was registered.
		configurePropertiesFromLink(link);
	}
	
	/**
	 * Set the customisation action.  If this is non-null, right clicking on a button
	 * will trigger this action.
	 * @param a customisation action.
	 */
	public void setCustomiseAction(Action a) {
		customiseAction = a;
	}
	
	
	@Override
	public void removeNotify() {
		super.removeNotify();
		// Stops a link that outlives this button from updating it after it leaves the hierarchy.
		this.link.removePropertyChangeListener(this);
	}

	@Override
	public void addNotify() {
		// The listener is registered before the re-read, so a change that arrives between the two
		// steps is not lost.
		this.link.addPropertyChangeListener(this);
		configurePropertiesFromLink(link);
		super.addNotify();
	}

	private void configurePropertiesFromLink(NavigationLink link) {
		setVisible(!link.isHidden());
		// When availability flips, the cached note is cleared so that setText rebuilds the HTML.
		// setEnabled runs before setText, so the rebuilt text gets, or loses, the inactive grey
		// colour.
		if (this.isEnabled() != link.isAvailable()) {
			note = null;
		}
		setEnabled(link.isAvailable());
		setTestStatus(link.getState());
		setText(link.getTitle(), link.getNoteText());
		setIcon(link.isLicensed() ? null : Images.ImagesEnum.Padlock.getIcon());
		setDropdown(link.useDropdown());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		configurePropertiesFromLink(link);
	}
	
	/**
	 * Set the title of the button.
	 * @param title Text to display in the button.
	 */
	public void setText(String title, String note) {
		// Without a note, the title is set as centred plain text. With a note, the HTML is rebuilt
		// only when the title or the note differs from the cached values. It puts a bold title
		// over a smaller note that does not wrap, aligned left.
		if (note == null) {
			this.title = title;
			this.note = null;
			setText(title);
			setHorizontalAlignment(AbstractButton.CENTER);
		} else if (!this.title.equals(title) || !note.equals(this.note)) {
			this.title = title;
			this.note = note;
			
			StringBuilder html = new StringBuilder();
			html.append("<html><body style=\"text-align: left;");
			if (!isEnabled()) {
				html.append("color: ");
				html.append(HtmlUtils.colorToHex(SystemColor.textInactiveText));
				html.append(";");
			}
			html.append("\"><p style=\"font-size: 110%; font-weight: bold;\">"); // Bold
			html.append(this.title);
			html.append("</p>");
			html.append("<p style=\"font-size: 90%; font-weight: normal; white-space: nowrap;\">"); // Regular, smaller, no line breaks
			html.append(note);
			html.append("</p></body></html>");
			setText(html.toString());
			setHorizontalAlignment(AbstractButton.LEFT);
		}
	}
	
	/**
	 * Set whether the button should be displayed with a dropdown.
	 * @param dropdown
	 */
	public void setDropdown(boolean dropdown) {
		if (dropdown != this.dropdown) {
			this.dropdown  = dropdown;
			if (this.dropdown) {
				if (dropdownIcon == null) {
					dropdownIcon = Images.ImagesEnum.DownArrow.getIcon();
					
					// The margins widen by the icon width on both sides. For example, a left
					// margin of 2 with a 16-pixel icon becomes 18. The arrow is painted in the
					// widened right margin.
					this.dropdownInsets = new Insets(defaultInsets.top, defaultInsets.left + dropdownIcon.getIconWidth(),
							defaultInsets.bottom, defaultInsets.right + dropdownIcon.getIconWidth());
				}
				this.setMargin(dropdownInsets);
			} else {
				this.setMargin(defaultInsets);
			}
		}
	}
	
	/**
	 * Get whether the button should be displayed with a dropdown.
	 * @return true if so.
	 */
	public boolean getDropdown() {
		return this.dropdown;
	}
	
	/**
	 * Set the test status of the button.
	 * @param status An MPEG app Test Status.
	 */
	public void setTestStatus(int status) {
		// Bits outside STATE_MASK are removed before the lookup. An info status that maps to Red
		// is shown as Blue, and any status with no mapping is shown as Unknown.
		State state = stateMapping.get(status & TestStatus.STATE_MASK);
		if (TestStatus.isInfo(status) && state == State.Red) {
			state = State.Blue;
		}
		
		setState(state != null ? state : State.Unknown);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		super.paintComponent(g);
		
		if (dropdown) {
			// The arrow starts where the widened right margin begins and is centred vertically.
			// Both coordinates move by the UI's text shift offset, so the arrow shifts along with
			// the text.
			int right = getWidth() - getMargin().right;
			int top = (getHeight() - dropdownIcon.getIconHeight()) / 2;
			
			int left = right + ((StateButtonUI) (Object) getUI()).getTextShiftOffset();
			top = top + ((StateButtonUI) (Object) getUI()).getTextShiftOffset();
			dropdownIcon.paintIcon(this, g, left, top);
		}
	}

	@Override
	public Dimension getMaximumSize() {
		Dimension maxSize = super.getMaximumSize();
		// An unbounded maximum width lets a vertical box stretch each button to the full column
		// width.
		maxSize.width = Integer.MAX_VALUE;
		return maxSize;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension prefSize = super.getPreferredSize();
		// The preferred width follows the height. For example, a height of 40 gives 4.5 × 40 =
		// 180.
		prefSize.width = (int) (ASPECT_RATIO * prefSize.height);
		return prefSize;
	}

	// So we can use a different colour for blue buttons
	@Override
	protected Color getBackgroundForState(State state) {
		Color colour = backgroundMap.get(state);
		return colour != null ? colour : super.getBackgroundForState(state);
	}
	
	
	/**
	 * Wraps menu content so that the built menu is kept but getNavigationLinks reports null.
	 */
	private static class SuppressNavigationItems implements MenuContent {
		private final MenuContent delegate;
		
		public SuppressNavigationItems(MenuContent delegate) {
			this.delegate = delegate;
		}
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.tortarix.vbu.mpeg.client.ui.framework.MenuContent#buildMenu(javax.swing
		 * .JPopupMenu)
		 */
		@Override
		public void buildMenu(JPopupMenu menu) {
			delegate.buildMenu(menu);
		}

		@Override
		public Action[] getNavigationLinks() {
			return null;
		}
	}

	private class ContextMenuHandler extends MouseAdapter {
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			checkPopup(e);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseReleased(MouseEvent e) {
			checkPopup(e);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent
		 * )
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			checkPopup(e);
		}

		/**
		 * Swing raises the popup trigger on a different mouse event on different platforms, so
		 * press, release and click are all checked.
		 */
		protected void checkPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				MenuContent content = link.getMenuContent(customiseAction);

				// For an unavailable link the menu is still shown, but its navigation links are
				// not reported.
				if (!link.isAvailable()) {
					// Suppress any navigation links
					content = new SuppressNavigationItems(content);
				}
				DefaultPopupMenu popup = new DefaultPopupMenu(title, content);
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
	
	private class LinkPressedListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Clicks on an unavailable link, or on a link with no targets, do nothing.
			if (link.isAvailable()) {
				Action[] targets = link.getTargets();
				if (targets.length == 0) {
					return;
				}
	
				if (link.useDropdown()) {
					JPopupMenu popup = new JPopupMenu();
					// Above 15 targets, the menu becomes a grid with 1 + n/15 columns. For
					// example, 32 targets give 1 + 2 = 3 columns.
					if (targets.length > 15) {
						popup.setLayout(new GridLayout(0,  1 + (targets.length / 15)));
					}
					for (Action a : targets) {
						// A custom item supplied by the link replaces the default item built from
						// the action.
						JMenuItem menuItem = link.getCustomMenuItemForAction(a);
						if (menuItem != null) {
							popup.add(menuItem);
						} else {
							popup.add(a);
						}
					}
					Component c = (Component)e.getSource();
					// Opens the menu just inside the button's bottom edge, 5 pixels from its left.
					popup.show(c, 5, c.getHeight() - 2);
				} else {
					// Without a dropdown, only the first target runs, and only when it is enabled.
					if (targets[0].isEnabled()) {
						targets[0].actionPerformed(e);
					}
				}
			}
		}
	}


	/**
	 * Width-to-height factor applied by getPreferredSize.
	 */
	private static final double ASPECT_RATIO = 4.5d;
}
