/*
 * A Swing dialog lets the user pick a gamut display type and a 3D display mode, and writes the
 * choices to the application's database as set messages. OK and Apply both go through
 * sendCurrentGamutSettings, while OK, Cancel and the window close button only hide the dialog.
 * Each time the dialog is shown, refresh first reads the database so the radio buttons match it.
 * The dialog observes the database: update syncs the combo, adds or removes the 3D-only widgets,
 * and disposes or hides the dialog when the display mode, tile or video input changes.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class GamutDispDialog extends WVRDialog {
    /**
     * Queried for database values and used to send every set message; the constructor dereferences
     * it, so it must not be null.
     */
    private App aApp = null;
    private JPanel jPanelDisplayType = new JPanel();
    private TitledBorder titledBorder1;
    private JRadioButton jRadioButtonArrowhead = new JRadioButton();
    private JRadioButton jRadioButtonSpearhead = new JRadioButton();
    private JRadioButton jRadioButtonDiamond = new JRadioButton();
    private JRadioButton jRadioButtonSplitDiamond = new JRadioButton();
    private JRadioButton jRadioButtonQuadDiamond = new JRadioButton();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private JPanel southPanel = new JPanel();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonOK = new JButton();
    private JPanel buttonPanel = new JPanel();
    private JButton jButtonApply = new JButton();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JComboBox jComboBox3dWfmMode = new JComboBox();
    private JLabel jLabel3dWfmMode =new JLabel();
    private JLabel jLabelBlanck=new JLabel();
    public static final int MIN_WIDTH = 235;
    public static final int MIN_HEIGHT = 150;
    /**
     * Builds the widgets and registers as a database observer; an exception from jbInit is printed
     * and construction continues. The setSize after pack replaces the packed size with 315x255.
     */
    public GamutDispDialog(App ap, Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        aApp = ap;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // From here on, every database change reaches update.
        aApp.getDatabase().addObserver(this);
        this.setTitle("Gamut Display");
        this.setSize(new Dimension(315, 255));
        this.setResizable(true);
        this.setLocation(75,75);
    }

    /**
     * Calls super.setVisible directly, so hiding skips the refresh in this class's override.
     */
    public void clear(){
      super.setVisible(false);
  }

    /**
     * Refreshing only when showing means each opening reflects the database, and hiding costs no
     * query.
     */
    public void setVisible(boolean flag) {
        if (flag)
            refresh();
        super.setVisible(flag);
    }

    /**
     * Lays out the five radio buttons, a blank cell, the label and the combo. That is eight
     * components in the 4-row, 2-column grid.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(borderLayout2);
        southPanel.setLayout(borderLayout1);
        jPanelDisplayType.setLayout(gridLayout1);
        jPanelDisplayType.add(jRadioButtonArrowhead,null);
        jPanelDisplayType.add(jRadioButtonSpearhead,null);
        jPanelDisplayType.add(jRadioButtonDiamond,null);
        jPanelDisplayType.add(jRadioButtonSplitDiamond,null);
        jPanelDisplayType.add(jRadioButtonQuadDiamond,null);
        jPanelDisplayType.add(jLabelBlanck,null);
        jLabel3dWfmMode.setHorizontalAlignment(JLabel.RIGHT);
        jLabel3dWfmMode.setText("3D Display Mode:");
        jPanelDisplayType.add(jLabel3dWfmMode,null);
        jPanelDisplayType.add(jComboBox3dWfmMode,null);
        jComboBox3dWfmMode.addItem("Raw");
        jComboBox3dWfmMode.addItem("OverLay");
        jComboBox3dWfmMode.addItem("Left Only");
        jComboBox3dWfmMode.addItem("Right Only");
        titledBorder1 = new TitledBorder("Display Type");
		// closing the window only hides the dialog
		this.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		clear();
		}
		});
        
        jPanelDisplayType.setBorder(titledBorder1);
        // Arrowhead is the default until refresh or the user changes it.
        jRadioButtonArrowhead.setSelected(true);
        jRadioButtonArrowhead.setText("Arrowhead");
        jRadioButtonSpearhead.setText("Spearhead");
        jRadioButtonDiamond.setText("Diamond");
        jRadioButtonSplitDiamond.setToolTipText("");
        jRadioButtonSplitDiamond.setText("Split Diamond");
        jRadioButtonQuadDiamond.setText("3D Quad Diamond");
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonCancel_actionPerformed(e);
                }
            });
        jButtonOK.setPreferredSize(new Dimension(73, 27));
        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonOK_actionPerformed(e);
                }
            });
            jButtonApply.setPreferredSize(new Dimension(73, 27));
            jButtonApply.setText("Apply");
            jButtonApply.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonApply_actionPerformed(e);
                }
            });
            // This listener is attached after the items are added. Adding "Raw" to the empty combo
            // selects it and fires an item event, which would otherwise send a set message.
            jComboBox3dWfmMode.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    jComboBox3dWfmMode_itemStateChanged(e);
                }
            });
        
        gridLayout1.setColumns(2);
        gridLayout1.setRows(4);
        // The group keeps at most one button selected, and sendCurrentGamutSettings depends on
        // that.
        buttonGroup1.add(jRadioButtonSpearhead);
        buttonGroup1.add(jRadioButtonArrowhead);
        buttonGroup1.add(jRadioButtonDiamond);
        buttonGroup1.add(jRadioButtonSplitDiamond);
        buttonGroup1.add(jRadioButtonQuadDiamond);
        southPanel.add(buttonPanel, BorderLayout.EAST);
        buttonPanel.add(jButtonOK, null);
        buttonPanel.add(jButtonCancel, null);
        buttonPanel.add(jButtonApply, null);
        getContentPane().add(jPanelDisplayType, BorderLayout.CENTER);
        getContentPane().add(southPanel,java.awt.BorderLayout.SOUTH);
    }

    /**
     * Hides without sending, leaving the unsent choice on the buttons until refresh runs on the
     * next show.
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        super.setVisible(false);
    }
    /** Selects the radio button matching the display mode (and diamond mode) held in the database. */
    public void refresh(){
        // Any other code, such as 14, leaves the current selection as it is. Code 6 needs a second
        // query, where 0 selects Diamond, 1 selects Split Diamond, and other values change
        // nothing.
        int value=aApp.queryDb(webUI_tags.OID_displayMode);
        if(value==5){
            jRadioButtonArrowhead.setSelected(true);
        }else if(value==37){
            jRadioButtonSpearhead.setSelected(true);
        }else if(value==42){
            jRadioButtonQuadDiamond.setSelected(true);
        }else if(value==6){
            int mode=aApp.queryDb(webUI_tags.OID_dmdMode);
            if(mode==0){
                jRadioButtonDiamond.setSelected(true);
            }else if(mode==1){
                jRadioButtonSplitDiamond.setSelected(true);
            }
        }       
    }
    /**
     * Sends the settings first, then hides through super, so no refresh runs.
     */
    void jButtonOK_actionPerformed(ActionEvent e) {
       sendCurrentGamutSettings();
       super.setVisible(false);
    }    
     /**
      * Maps the selected button to display-mode codes, the reverse of refresh. Diamond and Split
      * Diamond share code 6 and differ only in dmdMode: Split Diamond sends displayMode 6, then
      * dmdMode 1. The other buttons leave dmdMode at -1, so only displayMode is sent. If no button
      * is selected, displayMode -1 is sent.
      */
     private void sendCurrentGamutSettings(){
        int dispMode=-1;
        int dmdMode=-1;
        if(jRadioButtonArrowhead.isSelected()){
            dispMode=5;
        }else if(jRadioButtonSpearhead.isSelected()){
            dispMode=37;
        }else if(jRadioButtonDiamond.isSelected()){
            dispMode=6;
            dmdMode=0;
        }else if(jRadioButtonSplitDiamond.isSelected()){
            dispMode=6;
            dmdMode=1;
        }else if(jRadioButtonQuadDiamond.isSelected()){
            dispMode=42;
        }
        aApp.sendSetMsg(webUI_tags.OID_displayMode,dispMode);
        if(-1 != dmdMode ){
            aApp.sendSetMsg(webUI_tags.OID_dmdMode,dmdMode);
        }
    }
    void jButtonApply_actionPerformed(ActionEvent e) {
        sendCurrentGamutSettings(); //Send current gamut settings
    }
    
	void jComboBox3dWfmMode_itemStateChanged(ItemEvent e) {
	    // A selection change fires both DESELECTED and SELECTED, so filtering keeps it to one
	    // message. The index is the value sent: Raw 0, OverLay 1, Left Only 2, Right Only 3. A
	    // setSelectedIndex call from update that changes the index also lands here and sends it
	    // for the current tile.
	    if( e.getStateChange() == ItemEvent.SELECTED )
		{
  		 int command=jComboBox3dWfmMode.getSelectedIndex();
		 final int MyTile = aApp.getCurrTile();
         aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_trace3dDisplay,command, MyTile);
		 int fred=11;
		}	
	}

	/**
	 * Reacts to every database change. The steps run in order: skip own changes, dispose on an
	 * unhandled display mode, sync the combo and the 3D widgets, dispose on a tile change, hide on
	 * video input 3 or 4, and refresh on mode changes.
	 */
	public void update(Observable db,Object obj) {
		/*in case we get events before our dialog is ready*/
		if(aApp.isAppInitialized() == false) return;
        try{
            if(db instanceof Database) {
                Database database=(Database)db;
                // Changes recorded with this dialog as sender are ignored.
                if(database.getSender() == this) {
                    return;
                }
                String path=database.getPath();
                char[] dataIdPtr=database.extractCharPath(path);
                char[] payLoadArray=null;
                // The payload is expected to be a char array. Any other type throws
                // ClassCastException, which the catch below prints.
                payLoadArray=(char[])obj;
                int payLoadValue=App.char2int(payLoadArray,payLoadArray.length);
                // Compares the first 7 id characters. A displayMode change to a code outside 5,
                // 37, 42, 6 and 14, for example 3, disposes the dialog.
                if((1 == App.compareIds(webUI_tags.OID_displayMode,dataIdPtr,7)) &&
                        (5 != payLoadValue && 37 != payLoadValue && 42 != payLoadValue &&
                        6 != payLoadValue && 14 != payLoadValue )){
                    dispose();
                    return;
                }
				int val = 0;
				// The value is read for the current tile, the same tile the combo listener sends
				// to.
				val = aApp.queryDb(webUI_tags.OID_trace3dDisplay,aApp.getCurrTile());
				// Values outside the combo's items leave it unchanged.
				if( (val >= 0) && (val < jComboBox3dWfmMode.getItemCount()) )
				   jComboBox3dWfmMode.setSelectedIndex(val);
				// Adding a component that is already in the panel moves it to the end, so 3D mode
				// always puts QuadDiamond, the blank cell, the label and the combo last. Otherwise
				// they are removed, leaving four radio buttons. This runs on every database change
				// that gets this far.
				boolean type3D = WVRUtils.is3D(aApp);
				if( type3D ){ 
					jPanelDisplayType.add(jRadioButtonQuadDiamond,null);
			        jPanelDisplayType.add(jLabelBlanck,null);
			        jPanelDisplayType.add(jLabel3dWfmMode,null);
			        jPanelDisplayType.add(jComboBox3dWfmMode,null);
				}
				else {
					jPanelDisplayType.remove(jLabelBlanck);
					jPanelDisplayType.remove(jRadioButtonQuadDiamond);
					jPanelDisplayType.remove(jLabel3dWfmMode);
					jPanelDisplayType.remove(jComboBox3dWfmMode);
				}
				jPanelDisplayType.repaint();
                if(1== App.compareIds(dataIdPtr,webUI_tags.OID_currTile,7)) {
                    dispose();
                    return;
                }
                /*hide this window when the video input changes to 3 or 4
                 * while a gamut display mode is active*/
                if(1== App.compareIds(webUI_tags.OID_videoIn,dataIdPtr,7)) {
                    int mode=aApp.queryDb(webUI_tags.OID_displayMode);
                    if(( payLoadValue == 3 || payLoadValue == 4) &&
                            (mode == 5 || mode == 37 || mode == 42 || mode == 6 )) {
                        super.setVisible(false);
                        return;
                    }
                }
                // Only display mode and diamond mode affect the radio buttons, so other changes
                // skip the query.
                if( 1==App.compareIds(dataIdPtr, webUI_tags.OID_displayMode,7) ||
                        1 == App.compareIds(dataIdPtr,webUI_tags.OID_dmdMode,7)) {
                    refresh();
                }
            }
        }
		catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Grows each dimension to at least 235 by 150 and never shrinks either one. For example,
     * 200x300 becomes 235x300, and setSize is skipped when neither dimension is below its minimum.
     */
    public void setToMinimumSize() {
        final int MIN_WIDTH =235;
        final int MIN_HEIGHT =150;
        int currWidth = this.getWidth();
        int currHeight = this.getHeight();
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
            this.setSize(currWidth, currHeight);
    }
}
