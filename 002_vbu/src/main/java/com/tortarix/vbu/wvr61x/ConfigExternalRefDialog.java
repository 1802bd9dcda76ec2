/*
 * Presents a dialog for choosing the external reference standard the device locks to, and keeps it
 * in step with the application's database. Six radio buttons share one group and pick Auto, NTSC,
 * PAL or a 720p, 1080p or 1080i/sf family; picking a family enables only that family's combo box
 * of rates. Showing the dialog reads the stored reference value and decodes it into a radio and
 * combo selection, and database notifications repeat that refresh while the dialog is on screen.
 * OK and Apply encode the current selection into one integer code and send it for the
 * reference-standard id, and OK and Cancel also hide the dialog.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

public class ConfigExternalRefDialog extends WVRDialog
    implements ActionListener
{
    public static final long serialVersionUID = 100L;
    /**
     * Application handle used to register as a database observer, to read the stored reference
     * value and to send the set message.
     */
    private App aApp = null;
    private JPanel jPanelLockToStandard = new JPanel();
    private JRadioButton jRadioButtonExtRefAuto = new JRadioButton();
    private JRadioButton jRadioButtonExtRefNtsc = new JRadioButton();
    private JRadioButton jRadioButtonExtRefPal = new JRadioButton();
    /**
     * Holds all six reference radios, so selecting one clears the others and at most one branch in
     * sendCurrentExtRefSettings applies.
     */
    private ButtonGroup buttonGroupLock = new ButtonGroup();
    private JPanel southPanel = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel centerPanel = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel northPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JButton jButtonExtRefApply = new JButton();
    private JButton jButtonExtCancel = new JButton();
    private JButton jButtonExtRefOk = new JButton();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JSeparator separator = new JSeparator();
    private JPanel jPanel1080i_sf = new JPanel();
    private JPanel jPanel1080p = new JPanel();
    private GridLayout gridLayout4 = new GridLayout();
    private GridLayout gridLayout5 = new GridLayout();
    private JRadioButton jRadioButton1080p = new JRadioButton();
    private JComboBox jComboBox1080p = new JComboBox();
    private JRadioButton jRadioButton1080i_sf = new JRadioButton();
    private JComboBox jComboBox1080i_sf = new JComboBox();
    /**
     * Built in setInputValues; their strings are the keys both encoding and decoding compare
     * against, so renaming an entry breaks the mapping in both directions.
     */
    private DefaultComboBoxModel model1080i_sf;
    private DefaultComboBoxModel model1080p;
    private DefaultComboBoxModel model720p;
    private JRadioButton jRadioButton720p = new JRadioButton();
    private JPanel jPanel720p = new JPanel();
    private JComboBox jComboBox720p = new JComboBox();
    private GridLayout gridLayout6 = new GridLayout();
    private TitledBorder titledBorder1;
    private BorderLayout borderLayout4 = new BorderLayout();
    /**
     * Ids that updateExtRefDialog refreshes when the dialog is shown; replaced by
     * createDataIdVector.
     */
    private Vector dataIds = new Vector();
    /**
     * Lower bounds enforced by setToMinimumSize; the constructor's initial size of 300 by 370
     * already exceeds both.
     */
    public static final int MIN_WIDTH = 225;
    public static final int MIN_HEIGHT = 275;

    /**
     * Builds the components, then registers for database notifications and fixes the window size
     * and position. A failure inside jbInit is printed and construction still completes, so the
     * dialog may be only partly built. setSize after pack replaces the packed size with a fixed
     * 300 by 370.
     */
    public ConfigExternalRefDialog(App ap, Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        aApp = ap;
        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // After this, each notifyObservers call on the database reaches update below.
        aApp.getDatabase().addObserver(this);
        setSize(300, 370);
        setTitle("External Reference...");
        setResizable(true);
        setLocation(75, 75);
    }

    /**
     * Lays out the title, the Lock to Standard panel and the button row, routes every button and
     * radio to actionPerformed and the window close box to clear. createDataIdVector and
     * setInputValues run last, so the combo boxes already hold their entries when the constructor
     * packs the dialog.
     */
    private void jbInit()
        throws Exception
    {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Lock to Standard");
        getContentPane().setLayout(borderLayout1);
        centerPanel.setLayout(borderLayout4);

        northPanel.setLayout(borderLayout3);
        southPanel.setLayout(borderLayout2);
        jPanel720p.setLayout(gridLayout6);
        jPanel1080p.setLayout(gridLayout4);
        jPanel1080i_sf.setLayout(gridLayout5);
        // Closing through the window frame only hides the dialog, like Cancel, so nothing is sent.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                clear();
            }
        });
        jPanelLockToStandard.setLayout(gridLayout1);
        jRadioButtonExtRefAuto.setText("Auto");
        jRadioButtonExtRefNtsc.setText("NTSC");
        jRadioButtonExtRefPal.setText("PAL");
        jButtonExtRefApply.setPreferredSize(new Dimension(73, 27));
        jButtonExtRefApply.setText("Apply");
        jButtonExtRefApply.addActionListener(this);
        jButtonExtCancel.setText("Cancel");
        jButtonExtCancel.addActionListener(this);
        jButtonExtRefOk.setPreferredSize(new Dimension(73, 27));
        jButtonExtRefOk.setText("OK");
        jButtonExtRefOk.addActionListener(this);
        // One column of six rows: Auto, NTSC, PAL, then three format rows, each a radio beside its
        // combo box.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(6);
        gridLayout1.setVgap(10);
        jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabel1.setText("Configure External Reference");
        jRadioButton1080p.setText("1080p");
        jRadioButton1080i_sf.setText("1080i/sf");

        // Action Listeners
        jRadioButton1080p.addActionListener(this);
        jRadioButton720p.addActionListener(this);
        jRadioButton1080i_sf.addActionListener(this);
        jRadioButtonExtRefAuto.addActionListener(this);
        jRadioButtonExtRefNtsc.addActionListener(this);
        jRadioButtonExtRefPal.addActionListener(this);

        // comboboxes start disabled until their format is chosen
        jComboBox1080p.setEnabled(false);
        jComboBox1080i_sf.setEnabled(false);
        jComboBox720p.setEnabled(false);

        jRadioButton720p.addActionListener(this);
        jRadioButton720p.setText("720p");
        jPanelLockToStandard.setBorder(titledBorder1);
        jPanel720p.add(jRadioButton720p, null);
        jPanel720p.add(jComboBox720p, null);
        jPanelLockToStandard.add(jRadioButtonExtRefAuto, null);
        jPanelLockToStandard.add(jRadioButtonExtRefNtsc, null);
        jPanelLockToStandard.add(jRadioButtonExtRefPal, null);
        jPanelLockToStandard.add(jPanel720p, null);
        jPanelLockToStandard.add(jPanel1080p, null);
        jPanelLockToStandard.add(jPanel1080i_sf, null);
        buttonGroupLock.add(jRadioButtonExtRefAuto);
        buttonGroupLock.add(jRadioButtonExtRefNtsc);
        buttonGroupLock.add(jRadioButtonExtRefPal);
        buttonGroupLock.add(jRadioButton720p);
        buttonGroupLock.add(jRadioButton1080p);
        buttonGroupLock.add(jRadioButton1080i_sf);
        centerPanel.add(jPanelLockToStandard, BorderLayout.CENTER);
        southPanel.add(buttonPanel, BorderLayout.EAST);
        southPanel.add(separator, BorderLayout.NORTH);
        buttonPanel.add(jButtonExtRefOk, null);
        buttonPanel.add(jButtonExtCancel, null);
        buttonPanel.add(jButtonExtRefApply, null);
        northPanel.add(jLabel1, BorderLayout.WEST);
        jPanel1080p.add(jRadioButton1080p, null);
        jPanel1080p.add(jComboBox1080p, null);

        jPanel1080i_sf.add(jRadioButton1080i_sf, null);
        jPanel1080i_sf.add(jComboBox1080i_sf, null);
        getContentPane().add(northPanel, BorderLayout.NORTH);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);

        /* Create Data Id's */
        createDataIdVector();
        /* Initializate Input Values */
        setInputValues();
    }

    /**
     * Hides without sending; the next show re-reads the database, so unsent choices are not kept.
     */
    void jButtonExtCancel_actionPerformed()
    {
        super.setVisible(false);
    }

    /**
     * Sends before hiding, so the code is built from the controls as they stand.
     */
    void jButtonExtRefOk_actionPerformed()
    {
        sendCurrentExtRefSettings();
        super.setVisible(false);
    }

    /**
     * Sends the same code as OK but leaves the dialog open.
     */
    void jButtonExtRefApply_actionPerformed()
    {
        sendCurrentExtRefSettings();
    }

    /**
     * Auto, NTSC and PAL map directly to 0, 1 and 2; a format family maps its combo string,
     * compared case-insensitively, to a code. For example the 720p radio with "720p 29.97"
     * selected yields 15. If the combo has no selection or no string matches, extRef stays 0, the
     * same code Auto sends.
     */
    private void sendCurrentExtRefSettings()
    {
        // Fetch refIn value and create setmsg
        int extRef = 0;
        int syncLockMode = 0;
        if (jRadioButtonExtRefAuto.isSelected())
            extRef = 0;
        else if (jRadioButtonExtRefNtsc.isSelected())
            extRef = 1;
        else if (jRadioButtonExtRefPal.isSelected())
            extRef = 2;
        else if (jRadioButton1080p.isSelected())
        {
            // Null only when the combo has no selected item, which leaves extRef at 0.
            String value = (String) jComboBox1080p.getSelectedItem();
            if (value != null)
            {
                if (value.equalsIgnoreCase("1080p 23.98"))
                    extRef = 6;
                else if (value.equalsIgnoreCase("1080p 24"))
                    extRef = 7;
                else if (value.equalsIgnoreCase("1080p 25"))
                    extRef = 8;
                else if (value.equalsIgnoreCase("1080p 29.97"))
                    extRef = 13;
                else if (value.equalsIgnoreCase("1080p 30"))
                    extRef = 12;
            }
        }
        else if (jRadioButton1080i_sf.isSelected())
        {
            String value = (String) jComboBox1080i_sf.getSelectedItem();
            if (value != null)
            {
                if (value.equalsIgnoreCase("1080i 50"))
                    extRef = 9;
                else if (value.equalsIgnoreCase("1080i 59.94"))
                    extRef = 3;
                else if (value.equalsIgnoreCase("1080i 60"))
                    extRef = 4;
                else if (value.equalsIgnoreCase("1080sf 23.98"))
                    extRef = 19;
                else if (value.equalsIgnoreCase("1080sf 24"))
                    extRef = 20;
            }
        }
        else if (jRadioButton720p.isSelected())
        {
            String value = (String) jComboBox720p.getSelectedItem();
            if (value != null)
            {
                if (value.equalsIgnoreCase("720p 60"))
                    extRef = 11;
                else if (value.equalsIgnoreCase("720p 59.94"))
                    extRef = 5;
                else if (value.equalsIgnoreCase("720p 50"))
                    extRef = 10;
                else if (value.equalsIgnoreCase("720p 30"))
                    extRef = 14;
                else if (value.equalsIgnoreCase("720p 29.97"))
                    extRef = 15;
                else if (value.equalsIgnoreCase("720p 25"))
                    extRef = 16;
                else if (value.equalsIgnoreCase("720p 24"))
                    extRef = 17;
                else if (value.equalsIgnoreCase("720p 23.98"))
                    extRef = 18;
            }
        }
        // The chosen code goes out as a single set message for the reference-standard id.
        aApp.sendSetMsgTileNonSpecific(com.tortarix.vbu.wvr61x.webUI_tags.OID_refInStd, extRef);
    }

    /**
     * Hides the dialog; reached from the window-closing listener.
     */
    public void clear()
    {
        super.setVisible(false);
    }

    /**
     * Refreshes before showing because update ignores notifications while the dialog is not
     * showing, so changes made while hidden are picked up here; hiding skips the refresh.
     */
    public void setVisible(boolean flag)
    {
        if (flag)
            updateExtRefDialog();
        super.setVisible(flag);
    }

    /**
     * Passes each id in dataIds to updateUI; of the two ids only the reference-standard one
     * changes the controls.
     */
    public void updateExtRefDialog()
    {

        for (int oidLen = 0; oidLen < dataIds.size(); oidLen++)
        {
            char dataId[] = (char[]) dataIds.elementAt(oidLen);
            updateUI(dataId);
        }

    }

    /**
     * Dispatches by event source; each source matches at most one test. Format radios enable their
     * own combo box, while Auto, NTSC and PAL disable all three.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == jButtonExtRefOk)
            jButtonExtRefOk_actionPerformed();
        if (e.getSource() == jButtonExtCancel)
            jButtonExtCancel_actionPerformed();
        if (e.getSource() == jButtonExtRefApply)
            jButtonExtRefApply_actionPerformed();
        if (e.getSource() == jRadioButton1080p)
            jRadioButton1080p_actionPerformed();
        if (e.getSource() == jRadioButton720p)
            jRadioButton720p_actionPerformed();
        if (e.getSource() == jRadioButton1080i_sf)
            jRadioButton1080i_sf_actionPerformed();
        if (e.getSource() == jRadioButtonExtRefAuto)
            disableCombobox();
        if (e.getSource() == jRadioButtonExtRefNtsc)
            disableCombobox();
        if (e.getSource() == jRadioButtonExtRefPal)
            disableCombobox();
    }

    /**
     * Disables all combo boxes, then re-enables the 1080p one only if its radio is selected after
     * the click, so at most one stays enabled.
     */
    void jRadioButton1080p_actionPerformed()
    {
        disableCombobox();
        if (jRadioButton1080p.isSelected())
            jComboBox1080p.setEnabled(true);
    }

    /**
     * Same pattern as the 1080p handler, for the 720p combo box.
     */
    void jRadioButton720p_actionPerformed()
    {
        disableCombobox();
        if (jRadioButton720p.isSelected())
            jComboBox720p.setEnabled(true);
    }

    /**
     * Same pattern as the 1080p handler, for the 1080i/sf combo box.
     */
    void jRadioButton1080i_sf_actionPerformed()
    {
        disableCombobox();
        if (jRadioButton1080i_sf.isSelected())
            jComboBox1080i_sf.setEnabled(true);
    }

    /**
     * Runs before every selection change so that at most one combo box is enabled at a time.
     */
    private void disableCombobox()
    {
        jComboBox1080i_sf.setEnabled(false);
        jComboBox1080p.setEnabled(false);
        jComboBox720p.setEnabled(false);
    }

    /**
     * DefaultComboBoxModel selects the first entry of a non-empty array, so a family chosen
     * without touching its combo sends that entry; for example the 1080p radio alone sends "1080p
     * 23.98", code 6.
     */
    public void setInputValues()
    {
        String v1080p[] = {"1080p 23.98", "1080p 24", "1080p 25", "1080p 29.97", "1080p 30"};
        String v1080i_sf[] = {"1080i 50", "1080i 59.94", "1080i 60", "1080sf 23.98", "1080sf 24"};
        String v720p[] = {"720p 23.98", "720p 24", "720p 25", "720p 29.97", "720p 30", "720p 50", "720p 59.94", "720p 60"};

        model1080i_sf = new DefaultComboBoxModel(v1080i_sf);
        jComboBox1080i_sf.setModel(model1080i_sf);

        model1080p = new DefaultComboBoxModel(v1080p);
        jComboBox1080p.setModel(model1080p);

        model720p = new DefaultComboBoxModel(v720p);
        jComboBox720p.setModel(model720p);


    }
    /**
     * Replaces the vector rather than appending, so calling it again does not duplicate ids.
     */
    public void createDataIdVector()
    {
        dataIds = new Vector();
        dataIds.addElement(com.tortarix.vbu.wvr61x.webUI_tags.OID_refInStd);
        dataIds.addElement(com.tortarix.vbu.wvr61x.webUI_tags.OID_refSyncLockMode);
    }
    //  Observer update method
    public void update(Observable db, Object obj)
    {
        // Notifications are dropped until the application is initialized and while the dialog is
        // hidden; setVisible(true) covers the hidden case by refreshing on show.
        if (!aApp.isAppInitialized())
            return;
        if (!isShowing())
            return;
        try
        {
            if (!(db instanceof Database))
                return;
            Database database = (Database) db;
            // Check if Database was not updated by himself
            if (database.getSender() != this)
            {
                // The changed entry's path becomes a char id that is compared, with a length
                // argument of 8, against the two managed ids; any other id returns without
                // touching the controls.
                String path = database.getPath();
                char dataIdPtr[] = database.extractCharPath(path);

                // Check if update is from managed object
                if ((WVRUtils.compareIds(dataIdPtr, com.tortarix.vbu.wvr61x.webUI_tags.OID_refInStd, 8) != 1) &&
                   (WVRUtils.compareIds(dataIdPtr, com.tortarix.vbu.wvr61x.webUI_tags.OID_refSyncLockMode, 8) != 1))
                    return;

                // Only the reference-standard id actually changes the controls inside updateUI.
                updateUI(dataIdPtr);

            }
            else
            {
                return;
            }
        }
        catch(Exception e)
        {
            // Exceptions are printed here, so they never propagate back into the database's
            // notification loop.
            e.printStackTrace();
        }
    }

    /**
     * A compareIds result of 1 is treated as a match; any other id leaves the controls untouched.
     */
    public void updateUI(char dataId[]) {
		if (WVRUtils.compareIds(dataId, com.tortarix.vbu.wvr61x.webUI_tags.OID_refInStd, 8) == 1)
		  updateLockToStd();
    }

    /**
     * Decodes the stored code into controls. All combo boxes are disabled first so only the
     * decoded family's is re-enabled; setSelected fires no ActionEvent, so each branch enables its
     * own combo box instead of relying on actionPerformed.
     */
    private void updateLockToStd(){

        disableCombobox();
        // get value
        int extRef;


		 extRef = aApp.queryDbTileNonSpecific(com.tortarix.vbu.wvr61x.webUI_tags.OID_refInStd);
		 // Bit 15 selects Auto whatever the low bits hold; for example 0x800B shows Auto, not
		 // 720p.
		 if ((extRef&0x8000) > 0) {
			  //Auto Ref
			  jRadioButtonExtRefAuto.setSelected(true);
			  return;
		 }
		 // Keeps the low 12 bits; for example 0x100B becomes 11 and selects 720p with "720p 60".
		 // Codes not listed below, including 0, change no radio and leave all combo boxes
		 // disabled.
		 extRef &= 0xFFF;

        if (extRef== 2)
            jRadioButtonExtRefPal.setSelected(true);

		else if (extRef == 1)
		{
            jRadioButtonExtRefNtsc.setSelected(true);
		}
		// 720p
		else if (extRef == 11)
		{
            // Each setSelectedItem string must equal an entry from setInputValues, and each code
            // mirrors sendCurrentExtRefSettings, so 11 here and "720p 60" there round-trip.
            jRadioButton720p.setSelected(true);
            jComboBox720p.setEnabled(true);
            jComboBox720p.setSelectedItem("720p 60");

		}
		else if (extRef == 5)
		{
            jRadioButton720p.setSelected(true);
            jComboBox720p.setEnabled(true);
            jComboBox720p.setSelectedItem("720p 59.94");
		}
		else if (extRef == 10)
		{
            jRadioButton720p.setSelected(true);
            jComboBox720p.setEnabled(true);
            jComboBox720p.setSelectedItem("720p 50");
		}
		else if (extRef == 14)
		{
            jRadioButton720p.setSelected(true);
            jComboBox720p.setEnabled(true);
            jComboBox720p.setSelectedItem("720p 30");
		}
		else if (extRef == 15)
		{
            jRadioButton720p.setSelected(true);
            jComboBox720p.setEnabled(true);
            jComboBox720p.setSelectedItem("720p 29.97");
		}
		else if (extRef == 16)
		{
            jRadioButton720p.setSelected(true);
            jComboBox720p.setEnabled(true);
            jComboBox720p.setSelectedItem("720p 25");
		}
		else if (extRef == 17)
		{
            jRadioButton720p.setSelected(true);
            jComboBox720p.setEnabled(true);
            jComboBox720p.setSelectedItem("720p 24");
		}
		else if (extRef == 18)
		{
            jRadioButton720p.setSelected(true);
            jComboBox720p.setEnabled(true);
            jComboBox720p.setSelectedItem("720p 23.98");
		}

		// 1080p
		else if (extRef == 6)
		{
            jRadioButton1080p.setSelected(true);
            jComboBox1080p.setEnabled(true);
            jComboBox1080p.setSelectedItem("1080p 23.98");
		}
		else if (extRef == 7)
		{
            jRadioButton1080p.setSelected(true);
            jComboBox1080p.setEnabled(true);
            jComboBox1080p.setSelectedItem("1080p 24");
		}
		else if (extRef == 8)
		{
            jRadioButton1080p.setSelected(true);
            jComboBox1080p.setEnabled(true);
            jComboBox1080p.setSelectedItem("1080p 25");
		}
		else if (extRef == 13)
		{
            jRadioButton1080p.setSelected(true);
            jComboBox1080p.setEnabled(true);
            jComboBox1080p.setSelectedItem("1080p 29.97");
		}
		else if (extRef == 12)
		{
            jRadioButton1080p.setSelected(true);
            jComboBox1080p.setEnabled(true);
            jComboBox1080p.setSelectedItem("1080p 30");
		}

		// 1080sf
		else if (extRef == 20)
		{
            jRadioButton1080i_sf.setSelected(true);
            jComboBox1080i_sf.setEnabled(true);
            jComboBox1080i_sf.setSelectedItem("1080sf 24");
		}
		else if (extRef == 19)
		{
            jRadioButton1080i_sf.setSelected(true);
            jComboBox1080i_sf.setEnabled(true);
            jComboBox1080i_sf.setSelectedItem("1080sf 23.98");
		}

		// 1080i
		else if (extRef == 9)
		{
            jRadioButton1080i_sf.setSelected(true);
            jComboBox1080i_sf.setEnabled(true);
            jComboBox1080i_sf.setSelectedItem("1080i 50");
		}
		else if (extRef == 3)
		{
            jRadioButton1080i_sf.setSelected(true);
            jComboBox1080i_sf.setEnabled(true);
            jComboBox1080i_sf.setSelectedItem("1080i 59.94");
		}
		else if (extRef == 4)
		{
            jRadioButton1080i_sf.setSelected(true);
            jComboBox1080i_sf.setEnabled(true);
            jComboBox1080i_sf.setSelectedItem("1080i 60");
		}
    }

    /**
     * Only grows the dialog, per dimension: 200 by 300 becomes 225 by 300; when both already meet
     * the minimum, setSize is not called.
     */
    public void setToMinimumSize()
    {
        int currWidth = getWidth();
        int currHeight = getHeight();
        boolean resize = false;
        if (currWidth < MIN_WIDTH)
        {
            currWidth = MIN_WIDTH;
            resize = true;
        }
        if (currHeight < MIN_HEIGHT)
        {
            currHeight = MIN_HEIGHT;
            resize = true;
        }
        if (resize)
            setSize(currWidth, currHeight);
    }

}
