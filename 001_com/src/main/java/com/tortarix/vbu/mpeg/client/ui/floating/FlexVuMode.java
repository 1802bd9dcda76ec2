package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.PropertyStorePrefixer;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.Mode;
import com.tortarix.vbu.mpeg.client.ui.framework.ModeSelectionCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommandAction;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.net.URI;
import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

/**
 * {@link Mode} to hold the FlexVu panes and allow them to be
 * maximised.
 * 
 */
public class FlexVuMode extends JPanel implements Mode, Updateable {

    /**
     * Used as the mode name, as the preferences node name, and as the URI authority matched in
     * resolveURI.
     */
    public static final String NAME = "FlexVu";

    /**
     * This is a UiString key for the tooltip, not display text.
     */
    public static final String DESCRIPTION = "tt_FlexVuMode";

    /**
     * The property used for saving the horizontal split.
     */
    private static final String HORIZONTAL_SPLIT_KEY = "horizontalSplit";

    /**
     * The property used for saving the left split.
     */
    private static final String LEFT_VERTICAL_SPLIT_KEY = "leftVerticalSplit";

    /**
     * The property used for saving the right split.
     */
    private static final String RIGHT_VERTICAL_SPLIT_KEY = "rightVerticalSplit";

    /**
     * The property used for saving which panel is maximised.
     */
    private static final String MAXIMISED_KEY = "maximised";

    /**
     * The actual command that navigates to the portal.
     */
    private final NavigationCommand rootCommand;

    /**
     * The left/right split.
     */
    private final SplitViewPane leftRightSplit;

    /**
     * The left vertical split.
     */
    private final SplitViewPane leftVerticalSplit;

    /**
     * The right vertical split.
     */
    private final SplitViewPane rightVerticalSplit;

    /**
     * The map of host panels that are currently registered with the portal.
     */
    private final Map<FlexVu, FlexVuHostPanel> flexVuPanels = new EnumMap<FlexVu, FlexVuHostPanel>(FlexVu.class);

    /**
     * Maintains which panel is currently maximised.
     */
    private FlexVu maximisedLocation = null;

    /**
     * The session that we are for.
     */
    private final MpegSession session;

    /**
     * The persistence storage for the client.
     */
    private final PropertyStore prefs;

    /**
     * Flag used to prevent multiple calls to start updating.
     */
    private boolean updating = false;

    /**
     * The defaults map.
     */
    private static final Map<FlexVu, FloatTargetPersist> flexVuDefaults;

    // Static initializer to create the defaults.
    static {
        // BottomRight has no entry, so the default passed to FloatTargetPersist.load for it is
        // null.
        flexVuDefaults = new EnumMap<FlexVu, FloatTargetPersist>(FlexVu.class);
        flexVuDefaults.put(FlexVu.TopLeft,
                new FloatTargetPersist(URI.create("navigate://ProgramTree/#/Summary/Occupancy"), UiString.getString("Programs")));
        flexVuDefaults.put(FlexVu.TopRight,
                new FloatTargetPersist(URI.create("navigate://ProgramTree/#/Thumbnails"), UiString.getString("Thumbnails")));
        flexVuDefaults.put(FlexVu.BottomLeft,
                new FloatTargetPersist(URI.create("navigate://TestsTree/#/Tabs/TestFailures"), UiString.getString("TestFailures")));
    }

    /**
     * Property used to remember the premaximised divider position.
     */
    private static final String PREMAXIMISED_POSITION_KEY = "flexVu.premaximised";

    /**
     * Create the FlexVu display.
     * 
     * @param session
     *            The {@link MpegSession} that we are for.
     */
    public FlexVuMode(MpegSession session) {
        this.session = session;
        this.prefs = session.getGlobalPreferences().getPreferences(NAME).getPropertyStore();
        rootCommand = new ModeSelectionCommand(this);
        setLayout(new BorderLayout());
        // Create the four dock points.
        for (final FlexVu location : FlexVu.values()) {
            flexVuPanels.put(location, constructHostPanel(session, location));
        }
        // Layout: each column is a vertical split (top over bottom), and the two columns sit
        // inside one horizontal split.
        leftVerticalSplit = constructVerticalSplit(flexVuPanels.get(FlexVu.TopLeft), flexVuPanels.get(FlexVu.BottomLeft));
        leftVerticalSplit.setName("LeftVerticalSplit");
        rightVerticalSplit = constructVerticalSplit(flexVuPanels.get(FlexVu.TopRight), flexVuPanels.get(FlexVu.BottomRight));
        rightVerticalSplit.setName("RightVerticalSplit");
        leftRightSplit = new SplitViewPane(JSplitPane.HORIZONTAL_SPLIT, leftVerticalSplit, rightVerticalSplit);
        // A resize weight of 0.5 shares extra width equally between the two columns; the vertical
        // splits do the same for height.
        leftRightSplit.setResizeWeight(0.5d);
        add(leftRightSplit, BorderLayout.CENTER);
    }

    /**
     * Constructor for creating a vertical split panel.
     * 
     * @param top
     *            The top component.
     * @param bottom
     *            The bottom component
     * @return A {@link JSplitPane} with resize weight set to 0.5.
     */
    protected SplitViewPane constructVerticalSplit(JComponent top, JComponent bottom) {
        SplitViewPane split = new SplitViewPane(JSplitPane.VERTICAL_SPLIT, top, bottom);
        split.setResizeWeight(0.5d);
        return split;
    }

    protected SplitViewPane getVerticalSplit(boolean isLeft) {
        return isLeft ? leftVerticalSplit : rightVerticalSplit;
    }

    /**
     * Create the host panel for the given FlexVu location. Derived classes can
     * override to create the panel differently.
     * 
     * @param session
     *            The session to use.
     * @param location
     *            The location.
     * @return The {@link FlexVuHostPanel} for the location.
     */
    protected FlexVuHostPanel constructHostPanel(MpegSession session, FlexVu location) {
        return new FlexVuHostPanel(session.getNavigationManager(), session.getThemeManager(), this, location);
    }

    /**
     * Add the items that needed for this mode to the navigation menu.
     */
    @Override
    public void addToNavMenu(NavigationManager navManager, JMenu navigationMenu) {
        Action action = new NavigationCommandAction(getTitle(), rootCommand, navManager);
        action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F);
        // The mode is reachable by mnemonic F and by Ctrl+Alt+F.
        action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        navigationMenu.add(action);
    }

    /**
     * Gets the {@link Component} for the current mode. This could be a panel or
     * toolbar to be placed within the mode selector.
     * 
     * @return A component.
     */
    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Get an icon representing the mode.
     * 
     * @return An icon.
     */
    @Override
    public Icon getIcon() {
        return Images.ImagesEnum.FlexVu.getIcon();
    }

    /**
     * Gets the unique name for this mode.
     * 
     * @return The name.
     */
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Get the title for this mode or <code>null</code> if no such title exists.
     * 
     * @return The friendly name for this mode or <code>null</code>.
     */
    @Override
    public String getTitle() {
        return UiString.getString("FlexVu");
    }

    /**
     * Get the tool tip for this mode.
     * 
     * @return The tool tip or <code>null</code> if no such tool tip exists.
     */
    @Override
    public String getTooltip() {
        return UiString.getString(DESCRIPTION);
    }

    /**
     * Initialise the mode. this could be constructing tool bars, or any other UI
     * elements. No work should however be performed in this method. This method
     * may also restore the previous state.
     * <p>
     * This method will always be called first.
     */
    @Override
    public void initialise() {
        // Have prefs stored.
        if (prefs != null) {
            // Restore helper target persist info
            for (final FlexVu location : FlexVu.values()) {
                // Each location's saved target is read under a prefix of its constant name,
                // falling back to the static default. loadURI ignores a null result.
                loadURI(location, FloatTargetPersist.load(new PropertyStorePrefixer(location.name(), prefs), flexVuDefaults.get(location)));
            }
            // All three divider restores share one try, so a bad left value also skips the right
            // and horizontal ones. The values are written in decimal by release, and
            // Integer.decode also accepts hex forms.
            try {
                // Get any previously remembered split positions.
                String left = prefs.getProperty(LEFT_VERTICAL_SPLIT_KEY, null);
                if (left != null) {
                    getVerticalSplit(true).setDividerLocation(Integer.decode(left));
                }
                String right = prefs.getProperty(RIGHT_VERTICAL_SPLIT_KEY, null);
                if (right != null) {
                    getVerticalSplit(false).setDividerLocation(Integer.decode(right));
                }
                String horizontal = prefs.getProperty(HORIZONTAL_SPLIT_KEY, null);
                if (horizontal != null) {
                    leftRightSplit.setDividerLocation(Integer.decode(horizontal));
                }
            } catch (NumberFormatException e) {
                Logger.getLogger("global").log(Level.WARNING, "Error restoring split positions", e);
            }
            // See if any were maximised.
            final String maximisedStr = prefs.getProperty(MAXIMISED_KEY, null);
            if (maximisedStr != null) {
                // (its technically valid to restore a maximised flexvu panel that is
                // empty)
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        setMaximisedLocation(FlexVu.valueOf(maximisedStr));
                    }
                });
            }
        }
    }

    /**
     * Load a URI into the specified location with whatever is the current
     * maximised/loading state.
     */
    protected void loadURI(FlexVu location, FloatTargetPersist persist) {
        if (persist == null) {
            return;
        }
        // The saved target is wrapped in a LoaderPanel bound to this location's host panel, rather
        // than being resolved directly.
        setHostedPanel(location,
                (new LoaderPanel(session.getNavigationManager(), session.getThemeManager(), getHostPanel(location), persist)));
    }

    /**
     * Release all the resources and remove items added to the navigation menu.
     */
    @Override
    public void release() {
        if (prefs != null) {
            // save the open positions
            FlexVu maxed = maximisedLocation;
            setMaximisedLocation(null);
            // Writes null when nothing was maximised, so initialise does not re-maximise on the
            // next start.
            prefs.setProperty(MAXIMISED_KEY, maxed != null ? maxed.name() : null);
            prefs.setProperty(HORIZONTAL_SPLIT_KEY, Integer.toString(leftRightSplit.getDividerLocation()));
            prefs.setProperty(LEFT_VERTICAL_SPLIT_KEY, Integer.toString(getVerticalSplit(true).getDividerLocation()));
            prefs.setProperty(RIGHT_VERTICAL_SPLIT_KEY, Integer.toString(getVerticalSplit(false).getDividerLocation()));
            // Each hosted target is saved under its location prefix before the host is cleared.
            // Clearing a host puts its help page back.
            for (FlexVuHostPanel panel : flexVuPanels.values()) {
                BasePanel client = panel.getHostedPanel();
                FloatTargetPersist.save(new PropertyStorePrefixer(panel.getFlexVuLocation().name(), prefs), session.getNavigationManager(), client);
                panel.setHostedPanel(null);
            }
        }
    }

    /**
     * Get the current navigation command that is being shown by the mode.
     * 
     * @return The command.
     */
    @Override
    public NavigationCommand getCurrentCommand() {
        return rootCommand;
    }

    /**
     * Navigate to a new command.
     * <p>
     * {@link #getCurrentCommand()} must return the specified command when this method
     * returns true
     * 
     * @param command
     *            The command.
     * @return <code>true</code> if the mode has navigated to the provided command.
     */
    @Override
    public boolean navigateTo(NavigationCommand command) {
        // Can't navigate to anything.
        return true;
    }

    /**
     * Get the {@link BasePanel} that currently hosts the specified
     * target represented by the argument.
     * 
     * @param command
     *            A {@link NavigationCommand} used to retrieve the panel.
     * @return The panel that hosts or <code>null</code> if there is no such panel.
     */
    @Override
    public BasePanel floatTarget(NavigationCommand command) {
        // Owning mode can't float anything.
        return null;
    }

    /**
     * Resolve the specified URI into a navigation command.
     * 
     * @param uri
     *            The URI that represents the command.
     * @return A {@link NavigationCommand} or <code>null</code> if the URI could not
     *         be resolved.
     */
    @Override
    public NavigationCommand resolveURI(URI uri) {
        NavigationCommand result = null;
        if (uri.getScheme().equals("navigate")) {
            if (uri.getAuthority().equalsIgnoreCase(NAME)) {
                result = rootCommand;
            }
        }
        return result;
    }

    /**
     * The portal has been selected and can start to update itself.
     * <p>
     * Every call to this method must be matched by a corresponding call to
     * {@link #stopUpdating()}.
     */
    @Override
    public void startUpdating() {
        // The flag makes repeated calls no-ops. While a panel is maximised, only that panel is
        // started; the hidden ones stay idle.
        if (!updating) {
            updating = true;
            for (FlexVuHostPanel panel : flexVuPanels.values()) {
                if (maximisedLocation == null || panel.getFlexVuLocation() == maximisedLocation) {
                    panel.startUpdating();
                }
            }
        }
    }

    /**
     * The portal has been deselected and can stop updating itself.
     * <p>
     * Every subsequent call to this method should be ignored.
     */
    @Override
    public void stopUpdating() {
        if (updating) {
            updating = false;
            // Every panel is stopped, whatever the maximised state, so panels started before a
            // maximise are stopped too.
            for (HostPanel panel : flexVuPanels.values()) {
                panel.stopUpdating();
            }
        }
    }

    /**
     * Helper method to get the host panel for the provided location.
     */
    public FlexVuHostPanel getHostPanel(FlexVu location) {
        return flexVuPanels.get(location);
    }

    /*
     * Helper method to set the provided panel into the location
     */
    public void setHostedPanel(FlexVu location, BasePanel panel) {
        getHostPanel(location).setHostedPanel(panel);
    }

    /**
     * Set the maximised location
     */
    public void setMaximisedLocation(FlexVu location) {
        // Updating is stopped around the layout change and restarted afterwards. The restart
        // applies the maximised filter in startUpdating to the new layout, so only the visible
        // panel or panels resume.
        final boolean oldIsUpdating = updating;
        if (oldIsUpdating) {
            // Stop updating so no updates get lost.
            stopUpdating();
        }
        // OK first put the existing one back.
        if (maximisedLocation != null) {
            leftRightSplit.setDividerSize(8);
            leftRightSplit.setOneTouchExpandable(true);
            if (maximisedLocation.isLeft()) {
                leftRightSplit.setRightComponent(rightVerticalSplit);
            } else {
                leftRightSplit.setLeftComponent(leftVerticalSplit);
            }
            // Use the divider position saved when maximising; without one, the split keeps its
            // current position.
            Integer pos = (Integer) leftRightSplit.getClientProperty(PREMAXIMISED_POSITION_KEY);
            if (pos != null) {
                leftRightSplit.setDividerLocation(pos.intValue());
            }
            SplitViewPane vertical = getVerticalSplit(maximisedLocation.isLeft());
            vertical.setDividerSize(8);
            vertical.setOneTouchExpandable(true);
            if (maximisedLocation.isTop()) {
                // Reattach the other panel in the same column as the maximised one.
                vertical.setBottomComponent(getHostPanel(maximisedLocation.isLeft() ? FlexVu.BottomLeft : FlexVu.BottomRight));
            } else {
                vertical.setTopComponent(getHostPanel(maximisedLocation.isLeft() ? FlexVu.TopLeft : FlexVu.TopRight));
            }
            pos = (Integer) vertical.getClientProperty(PREMAXIMISED_POSITION_KEY);
            if (pos != null) {
                vertical.setDividerLocation(pos.intValue());
            }
            getHostPanel(maximisedLocation).setMaximised(false);
        }
        // Switching straight from one maximised location to another always passes through the full
        // restore above first.
        maximisedLocation = location;
        if (maximisedLocation != null) {
            // Save the divider position before collapsing it. A zero-size divider without
            // one-touch buttons stops the user from dragging the hidden side back into view.
            leftRightSplit.putClientProperty(PREMAXIMISED_POSITION_KEY, Integer.valueOf(leftRightSplit.getDividerLocation()));
            leftRightSplit.setDividerSize(0);
            leftRightSplit.setOneTouchExpandable(false);
            if (maximisedLocation.isLeft()) {
                // Detach the opposite column so the maximised panel's column fills the width.
                leftRightSplit.setRightComponent(null);
            } else {
                leftRightSplit.setLeftComponent(null);
            }
            SplitViewPane vertical = getVerticalSplit(maximisedLocation.isLeft());
            // The same save-and-collapse is applied within the column, leaving only the maximised
            // host panel.
            vertical.putClientProperty(PREMAXIMISED_POSITION_KEY, Integer.valueOf(vertical.getDividerLocation()));
            vertical.setDividerSize(0);
            vertical.setOneTouchExpandable(false);
            if (maximisedLocation.isTop()) {
                vertical.setBottomComponent(null);
            } else {
                vertical.setTopComponent(null);
            }
            getHostPanel(maximisedLocation).setMaximised(true);
        }
        if (oldIsUpdating) {
            startUpdating();
        }

    }

    /**
     * Set the focus to be the next maximised panel.
     * 
     * @param forward
     *            The next panel to the right.
     */
    public void nextMaximisedFlexVuPanel(boolean forward) {
        if (maximisedLocation != null) {
            // Step through locations, skipping empty panels, until one with content is found or
            // the loop comes back to the current one. If every other slot is empty, the same
            // location is maximised again. Forward order is TopLeft, TopRight, BottomLeft,
            // BottomRight, then back to TopLeft; backward is the reverse.
            FlexVu next = maximisedLocation;
            do {
                next = getNextLocation(next, forward);
            } while (getHostPanel(next).isEmptyPanel() && next != maximisedLocation);
            setMaximisedLocation(next);
        }
    }

    /**
     * Helper method to get the next location.
     * 
     * @param current
     *            The current location
     * @param forward
     *            Whether to move forward.
     */
    private FlexVu getNextLocation(FlexVu current, boolean forward) {
        switch (current) {
        case TopLeft:
            return forward ? FlexVu.TopRight : FlexVu.BottomRight;
        case TopRight:
            return forward ? FlexVu.BottomLeft : FlexVu.TopLeft;
        case BottomLeft:
            return forward ? FlexVu.BottomRight : FlexVu.TopRight;
        case BottomRight:
        // The default branch shares BottomRight's result, so the switch always returns a location.
        default:
            return forward ? FlexVu.TopLeft : FlexVu.BottomLeft;
        }
    }

}
