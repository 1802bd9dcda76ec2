/*
 * Tabbed pane with one tab per Mode, added in array order, so tab i always corresponds to
 * modes[i]. When the user selects a tab, the mode's current command is passed to
 * navManager.selectAll; setActiveMode selects a tab without that by setting ignoreChange. A popup
 * on the tabs switches between horizontal tabs with titles and vertical tabs without them.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Common user interface widget that provides selectable viewing modes; switchable
 * by tab.
 */
public class DefaultModeContainer
    extends TabbedViewPane
    implements ModeContainer , ChangeListener, Disposable {
    protected final Mode[] modes;
    private final NavigationManager navManager;
    protected int active = 0;
    /**
     * Starts true and is cleared only after every tab is added, so building the tabs cannot
     * trigger navigation.
     */
    private boolean ignoreChange = true;
    public DefaultModeContainer(final Mode[] modes,final NavigationManager navManager) {
        this(modes,navManager,true);
    }
    public DefaultModeContainer(final Mode[] modes,final NavigationManager navManager,final boolean defaultOrientation) {
        super();

        this.navManager = navManager;
        this.modes = modes;
        init(modes,defaultOrientation);
    }
    private void init(final Mode[] modes,final boolean horizontalTabs) {
        new FontUpdater("_STANDARD_FONT",this,1.1f,1);
        for (int i=0; i < modes.length; i++) {
            Mode mode = modes[i];
            addTab(mode.getTitle(),mode.getIcon(),mode.getComponent(),mode.getTooltip());
        }
        // Placement is applied before the change listener is attached, so retitling and
        // repositioning the tabs here never navigates.
        useHorizontalTabs(horizontalTabs);
        ignoreChange = false;
        addChangeListener(this);

        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                checkPopup(e);
            }
            public void mouseReleased(MouseEvent e) {
                checkPopup(e);
            }
            private void checkPopup(final MouseEvent event) {
                // The popup trigger is checked on both click and release because platforms report
                // it on different mouse events.
                if (event.isPopupTrigger()) {
                    JPopupMenu popup = new JPopupMenu();
                    // The item is labelled with the orientation it will switch to, e.g.
                    // "UseVerticalTabs" while the tabs sit on top.
                    popup.add(new AbstractAction(UiString.getString(usingHorizontalTabs() ? "UseVerticalTabs" : "UseHorizontalTabs")) {
                        public void actionPerformed(final ActionEvent e) {
                            useHorizontalTabs(!usingHorizontalTabs());
                        }
                    });
                    popup.show(DefaultModeContainer.this,event.getX(),event.getY());
                }
            }
        });
    }
    public void useHorizontalTabs(final boolean value) {
        if (value) {
            setTabProperties(SwingConstants.TOP,true);
        } else {
            setTabProperties(SwingConstants.LEFT,false);
        }
    }
    public boolean usingHorizontalTabs() {
        return getTabPlacement() == SwingConstants.TOP;
    }
    /**
     * Horizontal placement restores each title from its mode, while vertical placement blanks them
     * so only icons show. The modes.length check gives any tab beyond the modes array an empty
     * title.
     */
    private void setTabProperties(final int tabPlacement,final boolean showTitle) {
        int tabCount = getTabCount();
        for (int i=0; i < tabCount; i++) {
            String title = showTitle && modes.length > i ? modes[i].getTitle() : "";
            setTitleAt(i, title);
        }
        setTabPlacement(tabPlacement);
    }
    /**
     * active changes only through setActiveMode, so a tab the user clicks is not reflected here.
     */
    public Mode getActiveMode() {
        return active < modes.length ? modes[active] : null;
    }

    /**
     * With a single mode its component is returned directly, so no tab strip is shown.
     */
    public Component getComponent() {
        return modes.length == 1 ? modes[0].getComponent() : this;
    }

    /**
     * Modes are matched by identity. Selecting an already active mode does nothing, and a mode not
     * in the array raises IllegalArgumentException.
     */
    public void setActiveMode(final Mode mode) {
        for (int i=0; i < modes.length; i++) {
            if (modes[i]==mode) {
                if (active != i) {
                    active = i;
                    ignoreChange = true;
                    setSelectedIndex(active);
                    ignoreChange = false;
                }
                return;
            }
        }
        throw new IllegalArgumentException("Mode "+mode+" is not in this container");
    }
    public void stateChanged(final ChangeEvent event) {
        if (!ignoreChange) {
            int index = getSelectedIndex();
            // getSelectedIndex returns -1 when no tab is selected, and then nothing is navigated.
            if (index > -1) {
                NavigationCommand nc = modes[index].getCurrentCommand();
                navManager.selectAll(nc);
            }
        }
    }
    /**
     * Only the change listener is removed; the popup mouse listener stays attached.
     */
    public void dispose() {
        removeChangeListener(this);
    }
 }
