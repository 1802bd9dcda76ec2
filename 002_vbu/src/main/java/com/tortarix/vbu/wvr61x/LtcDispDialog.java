/*
 * A small dialog that switches the App's display mode and sends a center-waveform command. The
 * modes are the LTC waveform and, when the matching features are defined, the external reference
 * waveform and the diagnostic monitor. Choices go out through App.sendSetMsg. The dialog also
 * observes the App's Database, so the combo follows mode changes made elsewhere. It disposes
 * itself when the mode leaves the three values it handles or when the current tile changes.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LtcDispDialog extends WVRDialog {

    private App aApp=null;
    private JPanel centerPanel = new JPanel();
    private JPanel southPanel = new JPanel();
    private JButton jButtonCenterWfm = new JButton();
    private JButton jButtonClose = new JButton();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    public static final int MIN_WIDTH=170;
    public static final int MIN_HEIGHT=160;
	JPanel jPanelDispBox = new JPanel();
	JLabel jLabelDisp = new JLabel();
	JComboBox jComboBoxDispType = new JComboBox();
	GridLayout gridLayoutDispBox = new GridLayout();

    /**
     * Registers as a Database observer only after jbInit has built the components that update
     * touches; setBounds then sets the first position and size.
     */
    public LtcDispDialog(App ap,Frame frame, String title, boolean modal){
        super(frame, title, modal);
        this.aApp = ap;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        aApp.getDatabase().addObserver(this);
        setBounds(100, 100, 330, 200);
    }
    
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        jButtonClose.setPreferredSize(new Dimension(73, 30));
        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonClose_actionPerformed(e);
            }
        });
        jButtonCenterWfm.setText("Center Waveform");
        jButtonCenterWfm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCenterWfm_actionPerformed(e);
            }
        });
    	 // Feature flags are read once here, so the combo's items are fixed for the life of this
    	 // dialog.
    	 boolean ext_Wave = aApp.isFeatureDefined("REF_WAVEFORM");
    	 boolean diag_Mon = aApp.isFeatureDefined("DIAG_MONITOR");
        gridLayoutDispBox.setHgap(10);
        gridLayoutDispBox.setRows(1);
        jPanelDispBox.setLayout(gridLayoutDispBox);
        jLabelDisp.setText("  Display Type");
        jComboBoxDispType.addItem("LTC Waveform");
    	 if (ext_Wave)
	        jComboBoxDispType.addItem("Ext Ref Waveform");
    	 if (diag_Mon)
	        jComboBoxDispType.addItem("Diag Monitor");
        jComboBoxDispType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jComboBoxDispType_itemStateChanged(e);
            }
        });
        setResizable( true );
        setTitle("");
        jPanelDispBox.add(jLabelDisp, null);
        jPanelDispBox.add(jComboBoxDispType, null);
        southPanel.add(jButtonClose, null);
        centerPanel.add(jPanelDispBox, BorderLayout.NORTH);
        centerPanel.add(jButtonCenterWfm, BorderLayout.CENTER);
        this.getContentPane().add(southPanel, BorderLayout.SOUTH);
        this.getContentPane().add(centerPanel, BorderLayout.CENTER);
    }

    /**
     * Only hides the dialog. The observer registration stays, and update may still dispose the
     * dialog while it is hidden.
     */
    public void clear(){
        setVisible(false);
    }

    void jButtonClose_actionPerformed(ActionEvent e) {
        clear();
    }

    void jButtonCenterWfm_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_ltcCenter, 1, 1);
    }

    void jComboBoxDispType_itemStateChanged(ItemEvent e) {
		// ignore the event which is newly not selected...
		if (e.getStateChange() != ItemEvent.SELECTED)
			return;

		/* send to the selected handler. */
		int displayType = aApp.queryDb(webUI_tags.OID_displayMode);
		// Starts from the current mode, so an unmatched item resends it unchanged; choosing "Diag
		// Monitor", for example, sends 39.
		String displaystr = (String) jComboBoxDispType.getSelectedItem();
		// display mode values: 40 ext ref waveform, 9 LTC waveform, 39 diag monitor
		if (displaystr.equalsIgnoreCase("Ext Ref Waveform"))
			displayType = 40;
		else if (displaystr.equalsIgnoreCase("LTC Waveform"))
			displayType = 9;
		else if (displaystr.equalsIgnoreCase("Diag Monitor"))
			displayType = 39;
		aApp.sendSetMsg(webUI_tags.OID_displayMode, displayType);
    }

    /**
     * Each time the dialog is shown, the combo is resynced to the mode stored in the Database.
     */
    public void setVisible(boolean flag) {
        super.setVisible(flag);
		if (flag) {
			updateDisplaySelect();	
		}
	}
	
	/**
	 * A mode whose item was never added is not in the combo, so the non-editable combo keeps its
	 * old selection. When setSelectedItem does change the selection, the item listener fires and
	 * sends that mode back. The center button is re-enabled on each call and disabled only for
	 * mode 39.
	 */
	private void updateDisplaySelect() {
		int value = aApp.queryDb(webUI_tags.OID_displayMode);
		jButtonCenterWfm.setEnabled(true);
		if (40 == value) {
			jComboBoxDispType.setSelectedItem("Ext Ref Waveform");
		} else if (9 == value) {
			jComboBoxDispType.setSelectedItem("LTC Waveform");
		} else if (39 == value) {
			jComboBoxDispType.setSelectedItem("Diag Monitor");			
			jButtonCenterWfm.setEnabled( false);
		}			
	}

	public void update(Observable db, Object obj) {
		if (!aApp.isAppInitialized())
			return;	
		try {
			if (!(db instanceof Database))
				return;
			Database database = (Database) db;
			// Changes this dialog sent itself are skipped, so its own set messages do not loop
			// back into it.
			if (database.getSender() == this)
				return;
			String path = database.getPath();
			char[] dataIdPtr = database.extractCharPath(path);
			if (App.compareIds(webUI_tags.OID_displayMode, dataIdPtr, 7) == 1) {
				int value = aApp.queryDb(webUI_tags.OID_displayMode);
				// Any other mode means the display left the views this dialog serves, so the
				// dialog is disposed instead of refreshed.
				if (40 != value
					&& 39 != value
					&& 9 != value) {
					this.dispose();
					return;
				}
				updateDisplaySelect();				
			}
			if (App.compareIds(dataIdPtr, webUI_tags.OID_currTile, 7) == 1) {
				this.dispose();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

        /**
         * Clamps each side independently: a 150x200 dialog becomes 170x200.
         */
        public void setToMinimumSize() {
                int currWidth = getWidth();
                int currHeight = getHeight();
                boolean resize = false;
                if (currWidth < MIN_WIDTH) {
                    currWidth = MIN_WIDTH;
                    resize = true;
                }
                if (currHeight < MIN_HEIGHT) {
                    currHeight = MIN_HEIGHT;
                    resize = true;
                }
                if (resize)
                        setSize(currWidth, currHeight);
         }
}
