/*
 * Builds the Input menu from the instrument's installed options and turns each input choice into a
 * set message. Each choice sets the video input value for the current channel tile, and a separate
 * checkbox sets the reference source. The radio items share one button group, so one input shows
 * as selected. The two DL items are disabled and only act as indicators that setCurrentInput
 * selects. The constructor reads the options string during jbInit and then registers the menu as
 * an observer of the App's database, so aApp must already have a database. Database updates for
 * the video input or the input link type resync the selection. handleInstrumentOption can later
 * re-insert or remove the DL and composite items.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * JBHInputMenu.java
 * <p>
 * The class responsible for managing the Input menu. Used to set the input
 * type that the instrument is using currently.
 */

public class JBHInputMenu extends JMenu implements Observer {

    private App aApp = null;
    public JRadioButtonMenuItem jRadioButtonMenuItemSDI_A = new JRadioButtonMenuItem();
    public JRadioButtonMenuItem jRadioButtonMenuItemSDI_B = new JRadioButtonMenuItem();
    public JRadioButtonMenuItem jRadioButtonMenuItemSDI_2A = new JRadioButtonMenuItem();
    public JRadioButtonMenuItem jRadioButtonMenuItemSDI_2B = new JRadioButtonMenuItem();
    public JRadioButtonMenuItem jRadioButtonMenuItemCmpst_A = new JRadioButtonMenuItem();
    public JRadioButtonMenuItem jRadioButtonMenuItemCmpst_B = new JRadioButtonMenuItem();
    public JCheckBoxMenuItem jCheckBoxMenuItemExtRef = new JCheckBoxMenuItem();

    /**
     * Holds every radio item except DL(2), which is left out when the options report SDI 1 only.
     * Selecting one member clears the others.
     */
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    /**
     * Disabled so the user cannot pick them; they only reflect state chosen in setCurrentInput.
     * The HTML label sets the text colour to black explicitly.
     */
    private JRadioButtonMenuItem jRadioButtonMenuItemDLA_B = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDLC_D = new JRadioButtonMenuItem();

    /**
     * Creates a new instance of the Input Menu
     */
    public JBHInputMenu(App ap) {

        aApp = ap;

        // Exceptions from jbInit are printed and swallowed, so the observer registration below
        // still happens on a partly built menu.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Make sure to observe the database
        aApp.getDatabase().addObserver(this);
    }

    private void jbInit() {
        jRadioButtonMenuItemSDI_A.setText("SDI 1A");
        jRadioButtonMenuItemSDI_A.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sdi_A_ActionPerformed();
            }
        });

        jRadioButtonMenuItemSDI_B.setText("SDI 1B");
        jRadioButtonMenuItemSDI_B.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sdi_B_ActionPerformed();
            }
        });

        jRadioButtonMenuItemSDI_2A.setText("SDI 2A");
        jRadioButtonMenuItemSDI_2A.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sdi_2A_ActionPerformed();
            }
        });

        jRadioButtonMenuItemSDI_2B.setText("SDI 2B");
        jRadioButtonMenuItemSDI_2B.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sdi_2B_ActionPerformed();
            }
        });

        jRadioButtonMenuItemCmpst_A.setText("Cmpst 2A");
        jRadioButtonMenuItemCmpst_A.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmpst_A_ActionPerformed();
            }
        });

        jRadioButtonMenuItemCmpst_B.setText("Cmpst 2B");
        jRadioButtonMenuItemCmpst_B.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmpst_B_ActionPerformed();
            }
        });

        jCheckBoxMenuItemExtRef.setText("Ext. Ref.");
        jCheckBoxMenuItemExtRef.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                extRef_ActionPerformed();
            }
        });

        jRadioButtonMenuItemDLA_B.setText("<html><font color=black>DL(1)</font></html>");
        jRadioButtonMenuItemDLA_B.setEnabled(false);
        jRadioButtonMenuItemDLC_D.setText("<html><font color=black>DL(2)</font></html>");
        jRadioButtonMenuItemDLC_D.setEnabled(false);
        this.buttonGroup1.add(this.jRadioButtonMenuItemSDI_A);
        this.buttonGroup1.add(this.jRadioButtonMenuItemSDI_B);
        this.buttonGroup1.add(this.jRadioButtonMenuItemSDI_2A);
        this.buttonGroup1.add(this.jRadioButtonMenuItemSDI_2B);
        this.buttonGroup1.add(this.jRadioButtonMenuItemCmpst_A);
        this.buttonGroup1.add(this.jRadioButtonMenuItemCmpst_B);
        this.buttonGroup1.add(this.jRadioButtonMenuItemDLA_B);

        // The options string decides which items are added. If only the SDI=2,0 check matches, the
        // menu reads SDI 1A, SDI 1B, DL(1), Cmpst 2A, Cmpst 2B, separator, Ext. Ref. If only
        // SDI=0,2 matches, it reads SDI 2A, SDI 2B, DL(2), then the composite items and Ext. Ref.
        String optionsInstalled = aApp
                .queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean is2SDIcards = WVRUtils.isOptionsAvailable(optionsInstalled,
                "SDI=2,2")
                || WVRUtils.isOptionsAvailable(optionsInstalled,
                        "SDI=4");
        boolean isSDI1Only = WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=2,0");
        boolean isSDI2Only = WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=0,2");

        if (!isSDI1Only) {
            this.buttonGroup1.add(this.jRadioButtonMenuItemDLC_D);
        }
        if (!isSDI2Only) {
            this.add(this.jRadioButtonMenuItemSDI_A);
            this.add(this.jRadioButtonMenuItemSDI_B);
            this.add(this.jRadioButtonMenuItemDLA_B);
        }
        // The SDI 2 items need two SDI cards or SDI 2 only. When no SDI check matches, only the
        // SDI 1 group is added, because its condition is just the absence of SDI 2 only.
        if (is2SDIcards || isSDI2Only) {

            this.add(this.jRadioButtonMenuItemSDI_2A);
            this.add(this.jRadioButtonMenuItemSDI_2B);
            this.add(this.jRadioButtonMenuItemDLC_D);
        }

        // The composite items and Ext. Ref. are added here whatever the options are;
        // handleInstrumentOption can remove the composite items later.
        this.add(this.jRadioButtonMenuItemCmpst_A);
        this.add(this.jRadioButtonMenuItemCmpst_B);
        this.addSeparator();
        this.add(this.jCheckBoxMenuItemExtRef);

        this.setText("Input");
        this.setMnemonic('I');
    }

    /**
     * Sends value 1 for the current channel tile map. In dual-link mode without a 3G signal it
     * uses sendSetMsgWithNoCheck, otherwise sendSetMsgTileSpecific. The next three SDI handlers
     * follow the same pattern with values 2, 5 and 6.
     */
    void sdi_A_ActionPerformed() {
        if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp)) {
            aApp.sendSetMsgWithNoCheck(webUI_tags.OID_videoIn, 1,
                    WVRUtils.getChannelTileMap(aApp));
        } else {
            aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 1,
                    WVRUtils.getChannelTileMap(aApp));
        }
    }

    void sdi_B_ActionPerformed() {
        if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp)) {
            aApp.sendSetMsgWithNoCheck(webUI_tags.OID_videoIn, 2,
                    WVRUtils.getChannelTileMap(aApp));
        } else {
            aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 2,
                    WVRUtils.getChannelTileMap(aApp));
        }
    }

    void sdi_2A_ActionPerformed() {
        if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp)) {
            aApp.sendSetMsgWithNoCheck(webUI_tags.OID_videoIn, 5,
                    WVRUtils.getChannelTileMap(aApp));
        } else {
            aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 5,
                    WVRUtils.getChannelTileMap(aApp));
        }
    }

    void sdi_2B_ActionPerformed() {
        if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp)) {
            aApp.sendSetMsgWithNoCheck(webUI_tags.OID_videoIn, 6,
                    WVRUtils.getChannelTileMap(aApp));
        } else {
            aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 6,
                    WVRUtils.getChannelTileMap(aApp));
        }
    }

    /**
     * The composite handlers skip the dual-link check and always send tile-specific: value 3 for
     * Cmpst 2A and 4 for Cmpst 2B.
     */
    void cmpst_A_ActionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 3,
                WVRUtils.getChannelTileMap(aApp));
    }

    void cmpst_B_ActionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 4,
                WVRUtils.getChannelTileMap(aApp));
    }

    void extRef_ActionPerformed() {
        // Reads the checkbox after Swing has toggled it. A click that checks it sends 1, one that
        // clears it sends 0, and neither passes a tile map.
        if (this.jCheckBoxMenuItemExtRef.isSelected()) {
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_refSrc, 1);
        } else {
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_refSrc, 0);
        }
    }

    public void setCurrentInput() {

        // The value is read for the same channel tile map the handlers write to, so the selection
        // and the set messages refer to one tile.
        int chTileMap = WVRUtils.getChannelTileMap(aApp);

        // First grab current input type
        int value = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);

        // In dual-link mode without a 3G signal, only the DL items are set. DL(1) stays selected
        // if an SDI 1 item or DL(1) was selected and the value is not 5. Otherwise DL(2) is selected.
        if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp)) {
            // Example: with SDI 1B selected and a value of 2, DL(1) is chosen. With SDI 1B
            // selected and a value of 5, the else branch chooses DL(2).
            if ((this.jRadioButtonMenuItemSDI_A.isSelected() || this.jRadioButtonMenuItemSDI_B
                    .isSelected() || this.jRadioButtonMenuItemDLA_B.isSelected())
                    && (value != 5)) {
                jRadioButtonMenuItemDLA_B.setSelected(true);
                jRadioButtonMenuItemDLC_D.setSelected(false);
            } else {
                jRadioButtonMenuItemDLA_B.setSelected(false);
                jRadioButtonMenuItemDLC_D.setSelected(true);
            }
            // Returns early so the plain SDI and composite items are not reselected while dual
            // link is in effect.
            return;
        }

        // Then check the proper menu item based on value
        // from database
        if (value == 1) {
            // Values 1 to 6 map back to the items whose handlers send them. Any other value leaves
            // the current selection unchanged.
            this.jRadioButtonMenuItemSDI_A.setSelected(true);
        } else if (value == 2) {
            this.jRadioButtonMenuItemSDI_B.setSelected(true);
        } else if (value == 5) {
            this.jRadioButtonMenuItemSDI_2A.setSelected(true);
        } else if (value == 6) {
            this.jRadioButtonMenuItemSDI_2B.setSelected(true);
        } else if (value == 3) {
            this.jRadioButtonMenuItemCmpst_A.setSelected(true);
        } else if (value == 4) {
            this.jRadioButtonMenuItemCmpst_B.setSelected(true);
        }
    }

    public void setCurrentExtRef(int value) {
        // A value of 1 checks the box and 0 clears it; other values leave it as it is. Only the
        // display changes: setSelected does not fire the action listener, so no set message is
        // sent.
        if (value == 1) {
            this.jCheckBoxMenuItemExtRef.setSelected(true);
        } else if (value == 0) {
            this.jCheckBoxMenuItemExtRef.setSelected(false);
        }
    }

    public void handleInstrumentOption() {
        // Insertion positions: DL(1) goes at index 2, after the first two items, and DL(2) goes at
        // index 5. compIndex also decides where the composite pair is inserted.
        int compIndex = 2;
        int compIndex2 = 5;

        String optionsInstalled = aApp
                .queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean idDLOption = WVRUtils
                .isOptionsAvailable(optionsInstalled, "DL");

        boolean is2SDIcards = WVRUtils.isOptionsAvailable(optionsInstalled,
                "SDI=2,2")
                || WVRUtils.isOptionsAvailable(optionsInstalled,
                        "SDI=4");
        boolean isSDI1Only = WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=2,0");
        boolean isSDI2Only = WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=0,2");

        if (idDLOption) {
            // isShowing is false whenever the popup is closed, so in that state the item is
            // inserted again. Swing moves a component that is already in the menu rather than
            // duplicating it.
            if ((jRadioButtonMenuItemDLA_B.isShowing()) == false) {
                this.add(this.jRadioButtonMenuItemDLA_B, compIndex);
                compIndex = compIndex + 1;
            }
        } else {
            // Removing an item that is not in the menu has no effect, so this branch can run on
            // every call.
            remove(jRadioButtonMenuItemDLA_B);
        }

        // DL(2) needs the DL option, and the instrument must not be SDI 1 only.
        if (idDLOption && !isSDI1Only) {
            if ((jRadioButtonMenuItemDLC_D.isShowing()) == false) {
                this.add(this.jRadioButtonMenuItemDLC_D, compIndex2);
                compIndex = compIndex + 1;
            }
        } else {
            remove(jRadioButtonMenuItemDLC_D);
        }

        boolean isCmpstPresent = WVRUtils.isOptionsAvailable(optionsInstalled,
                "CPS");
        if (isCmpstPresent) {
            // compIndex ends at 2 plus one for each DL item just inserted. When both were inserted
            // it is 4, so the composite items land at 4 and 5; without the DL option they go at 2
            // and 3.
            this.add(this.jRadioButtonMenuItemCmpst_A, compIndex);
            this.add(this.jRadioButtonMenuItemCmpst_B, compIndex + 1);
        } else {
            remove(jRadioButtonMenuItemCmpst_A);
            remove(jRadioButtonMenuItemCmpst_B);
        }
    }

    /*******************************************************************
     * Handle changes in the Database. If the video input or the input link
     * type changes, the selected input item is updated.
     ********************************************************************/
    public void update(Observable db, Object obj) {

        // Do not process updates if system is not initialized
        if (aApp.isAppInitialized() == false) {
            // Updates that arrive before the App is initialized are dropped, so this observer does
            // not touch the menu before then.
            return;
        }
        try {

            // Make sure we're not processing some random observable
            if ((db instanceof Database) == false) {
                return;
            }

            Database database = (Database) db;

            // Make sure we didn't send this entry into the database
            if (database.getSender() == this) {
                // Entries whose sender is this menu are skipped, so the menu does not react to its
                // own writes.
                return;
            }

            // Extract path from the object
            String path = database.getPath();
            // The path is turned into a char array because compareIds works on char paths; a
            // result of 1 is treated as a match.
            char[] dataIdPtr = database.extractCharPath(path);

            // check for changes to video input path
            if ((App.compareIds(dataIdPtr, webUI_tags.OID_videoIn, 7) == 1)
                    || (App.compareIds(dataIdPtr,
                            webUI_tags_Special.OID_inputLinkType, 7) == 1)) {
                // change radio button selection
                setCurrentInput();
            } else {
                return;
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed, so one failing update does not stop the
            // Observable from notifying the remaining observers.
            e.printStackTrace();
        }
    }
}
