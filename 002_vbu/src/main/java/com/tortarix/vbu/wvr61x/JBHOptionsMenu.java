/*
 * Builds the Options menu for line select, cursors and settings. The dialog items are passed
 * through to the App's control panel and controller, and the two checkboxes become set messages.
 * The cursor checkbox picks its message from the current display mode. updateLineSelectState and
 * updateCursorMenu are called from outside to bring the checkbox and dialog-item states in line
 * with device values. Both update methods only change the menu and send nothing.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * JBHOptionsMenu.java
 * <p>
 * Responsible for managing the options menu which provides the line select,
 * cursors and settings dialog boxes.
 */

public class JBHOptionsMenu extends JMenu {

    private App aApp = null;
    public JCheckBoxMenuItem jCheckBoxMenuItemLineSelect = new JCheckBoxMenuItem();
    public JMenuItem jMenuItemLineSelect = new JMenuItem();
    public JMenuItem jMenuItemCursors = new JMenuItem();
    public JCheckBoxMenuItem jCheckBoxMenuItemCursorEnable = new JCheckBoxMenuItem();

    private static JBHOptionsMenu bhOptionMenu = null;
    private JMenuItem jMenuItemSettings = new JMenuItem();

    /**
     * Creates a new instance of the Options Menu
     */
    public JBHOptionsMenu(App ap) {

        aApp = ap;

        try {
            // Exceptions while building the items are printed and swallowed, so the menu may come
            // up incomplete.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() {
        jCheckBoxMenuItemLineSelect.setText("Enable Line Select");
        jCheckBoxMenuItemLineSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableLineSelectActionPerformed();
            }
        });

        jMenuItemLineSelect.setText("Line Select...");
        jMenuItemLineSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lineSelectActionPerformed();
            }
        });

        jMenuItemCursors.setText("Cursors...");
        jMenuItemCursors.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cursorsActionPerformed();
            }
        });

        jCheckBoxMenuItemCursorEnable.setText("Cursors Enable");
        jCheckBoxMenuItemCursorEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cursorsEnableActionPerformed();
            }
        });

        jMenuItemSettings.setText("Settings...");
        jMenuItemSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemSettings_actionPerformed(e);
            }
        });

        this.add(jCheckBoxMenuItemLineSelect);
        this.add(jMenuItemLineSelect);
        this.addSeparator();
        this.add(jCheckBoxMenuItemCursorEnable);
        this.add(jMenuItemCursors);
        this.addSeparator();
        this.add(jMenuItemSettings);

        this.setText("Options");
        this.setMnemonic('O');

    }

    /**
     * LineSelect ActionListener
     */
    void lineSelectActionPerformed() {
        // The dialog belongs to the control panel; this menu only asks it to show.
        aApp.getControlPanelObj().showLineSelectDialog();
    }

    /**
     * LineSelect Enable Listener
     */
    void enableLineSelectActionPerformed() {
        // Runs after Swing has toggled the checkbox, so the new checked state is what gets sent.
        aApp.getControlPanelObj().sendLineSelectEnableMessage(
                jCheckBoxMenuItemLineSelect.isSelected());
    }

    /**
     * Update the Line Select menu based of the variety of states that it may be
     * set to. None, Ch1, Ch2, Ch3, Ch4
     */
    public void updateLineSelectState() {
        // The enable value is read for the current channel tile map: 0 means off, and 1 to 4 are
        // compared against the current tile.
        int tileNo = WVRUtils.getChannelTileMap(aApp);
        int state = aApp.queryDb(webUI_tags.OID_lineSelectEnable, tileNo);
        int tileEnabledFor = 0;

        // Line select is disabled
        if (0 == state) {
            jCheckBoxMenuItemLineSelect.setSelected(false);
            jMenuItemLineSelect.setEnabled(false);
        } else {
            // Check lineSelect is enabled for current tile
            switch (state) {
            case 1:
                tileEnabledFor = 1;
                break;
            case 2:
                tileEnabledFor = 2;
                break;
            case 3:
                tileEnabledFor = 3;
                break;
            case 4:
                tileEnabledFor = 4;
                break;
            default:
                break;
            }
            // Both are on only when that tile is the current one. For example, state 3 with
            // current tile 3 turns both on, and with tile 2 turns both off. A nonzero state
            // outside 1 to 4 leaves tileEnabledFor at 0, so it only matches a current tile of 0.
            if (aApp.getCurrTile() == tileEnabledFor) {
                jCheckBoxMenuItemLineSelect.setSelected(true);
                jMenuItemLineSelect.setEnabled(true);
            } else {
                jCheckBoxMenuItemLineSelect.setSelected(false);
                jMenuItemLineSelect.setEnabled(false);
            }
        }
    }

    /**
     * Show the cursor dialog
     */
    void cursorsActionPerformed() {
        // The controller supplies the cursor dialog; this only makes it visible.
        aApp.getController().getCursorDialog().setVisible(true);
    }

    /**
     * set cursors enabled
     */
    void cursorsEnableActionPerformed() {
        // The display mode picks which cursor value is sent. Modes 1, 20 and 22 use 1 for on and 0
        // for off, while mode 19 uses 2 for on and 1 for off. Any other mode sends nothing, but
        // the Cursors... item is still enabled or disabled to match the checkbox.
        int measure = aApp.queryDb(webUI_tags.OID_displayMode);

        if (jCheckBoxMenuItemCursorEnable.isSelected()) {
            if (measure == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmCursorActive, 1);
            } else if (measure == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieCursorActive, 1);
            } else if (measure == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeCursorActive, 2);
            } else if (measure == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitCursorActive, 1);
            }
            jMenuItemCursors.setEnabled(true);
        } else {
            if (measure == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmCursorActive, 0);
            } else if (measure == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieCursorActive, 0);
            } else if (measure == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeCursorActive, 1);
            } else if (measure == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitCursorActive, 0);
            }
            jMenuItemCursors.setEnabled(false);
        }
    }

    /**
     * Update the cursor menu items (enabled/disabled) from the cursor state
     * of the given display mode.
     */
    public void updateCursorMenu(int cursor, int dispMode) {
        // Mirrors the values sent by cursorsEnableActionPerformed. For example, mode 19 with
        // cursor 2 checks the box and enables Cursors..., while mode 19 with cursor 1 clears both.
        // Any other pair, such as an unlisted mode, leaves the menu unchanged.
        if (((dispMode == 1) && (cursor == 1))
                || ((dispMode == 19) && (cursor == 2))
                || ((dispMode == 20) && (cursor == 1))
                || ((dispMode == 22) && (cursor == 1))) {
            jCheckBoxMenuItemCursorEnable.setSelected(true);
            jMenuItemCursors.setEnabled(true);
        } else if (((dispMode == 1) && (cursor == 0))
                || ((dispMode == 19) && (cursor == 1))
                || ((dispMode == 20) && (cursor == 0))
                || ((dispMode == 22) && (cursor == 0))) {
            jCheckBoxMenuItemCursorEnable.setSelected(false);
            jMenuItemCursors.setEnabled(false);
        }
    }

    /**
     * Disable behavior menu just like JMenuItem
     */
    public void processMouseEvent(MouseEvent mouseEvent, MenuElement[] path,
            MenuSelectionManager manager) {
    }

    /**
     * Disable behavior menu just like JMenuItem
     */
    public void processKeyEvent(KeyEvent keyEvent, MenuElement[] path,
            MenuSelectionManager manager) {
    }

    /**
     * Bring up the settings dialog
     */
    void jMenuItemSettings_actionPerformed(ActionEvent e) {
        // Like the cursor dialog, the settings dialog comes from the controller and is only made
        // visible here.
        aApp.getController().getSettingsDialog().setVisible(true);
    }
}
