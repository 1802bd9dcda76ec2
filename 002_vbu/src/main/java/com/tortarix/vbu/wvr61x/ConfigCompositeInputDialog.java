/*
 * A Swing dialog that shows and edits five composite-input settings: input standard, DC restore,
 * PAL vector, NTSC setup and sync AFC speed. The constructor builds the layout in jbInit and
 * registers the dialog as an observer of the application's database. Showing the dialog through
 * setVisible(true) reads every tracked id back through updateCmpstInputDialog, updateUI and one
 * updater per setting. While it is showing, database notifications from other senders are routed
 * through updateUI in the same way. OK and Apply turn the controls into integers and send all five
 * values through App, while Cancel and closing the window only hide it.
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

public class ConfigCompositeInputDialog extends WVRDialog
{
    public static final long serialVersionUID = 100L;

    private App aApp=null;

    private JPanel jPanelInputFormat = new JPanel();
    private TitledBorder titledBorder1;
    private JRadioButton jRadioButtonCmpstAuto = new JRadioButton();
    private JRadioButton jRadioButtonCmpstNtsc = new JRadioButton();
    private JRadioButton jRadioButtonCmpstPal = new JRadioButton();
    private JPanel jPanelDcRestore = new JPanel();
    private TitledBorder titledBorder2;
    private JRadioButton jRadioButtonCmpstDcFast = new JRadioButton();
    private JRadioButton jRadioButtonCmpstDcSlow = new JRadioButton();
    private JRadioButton jRadioButtonCmpstDcOff = new JRadioButton();
    private JPanel jPanelPalVector = new JPanel();
    private TitledBorder titledBorder3;
    private JRadioButton jRadioButtonCmpstNormal = new JRadioButton();
    private JRadioButton jRadioButtonCmpstPositive = new JRadioButton();
    private JCheckBox jCheckBoxCmpstNtscSetup = new JCheckBox();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private ButtonGroup buttonGroup2 = new ButtonGroup();
    private ButtonGroup buttonGroup3 = new ButtonGroup();
    private ButtonGroup buttonGroup4 = new ButtonGroup();
    private JPanel jPanelSyncLockMode = new JPanel();
    private TitledBorder titledBorder4;
    private JRadioButton jRadioButtonSyncLockDirect = new JRadioButton();
    private JRadioButton jRadioButtonCmpstSyncLockAfc = new JRadioButton();
    private GridLayout gridLayout1 = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private GridLayout gridLayout3 = new GridLayout();
    private GridLayout gridLayout4 = new GridLayout();
    private JPanel centerPanel = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel southPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel buttonPanel = new JPanel();
    private JButton jButtonCompositeApply = new JButton();
    private JButton jButtonCompositeCancel = new JButton();
    private JButton jButtonCompositeOk = new JButton();
    private JPanel northPanel = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JSeparator separator = new JSeparator();
    private JPanel centerCenterPanel = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private GridLayout gridLayout5 = new GridLayout();
    /**
     * Data ids the dialog refreshes on show, filled by createDataIdVector at the end of jbInit;
     * updateCmpstInputDialog casts each element to char[], so only char[] ids may be stored here.
     */
    private Vector oids = new Vector();

    /**
     * Lower bounds enforced by setToMinimumSize; the 360x350 size set in the constructor is
     * already above both.
     */
    public final static int MIN_WIDTH = 210;
    public final static int MIN_HEIGHT = 240;

    /**
     * If jbInit throws, the stack trace is printed and construction carries on, so the database
     * registration and sizing below still happen.
     */
    public ConfigCompositeInputDialog(App ap, Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        this.aApp = ap;

        try
        {
            jbInit();
            pack();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Registering here means notifications can arrive before the dialog is first shown;
        // update() drops them until the dialog is showing.
        aApp.getDatabase().addObserver(this);

        // Called after pack(), so this fixed size replaces the packed size.
        setSize(360,350);
        setTitle("Composite Input...");
        setResizable(true);
        setLocation(75,75);
    }

    private void jbInit() throws Exception
    {
        titledBorder1 = new TitledBorder("Input Format");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"DC Restore");
        titledBorder3 = new TitledBorder("PAL Vector");
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Sync Lock Mode");

        // Closing from the title bar goes through clear(), which only hides the dialog, so nothing
        // is sent.
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                App.d_println("Window closing");
                ConfigCompositeInputDialog.this.clear();
            }
        });
        this.getContentPane().setLayout(borderLayout1);
        jPanelInputFormat.setBorder(titledBorder1);
        jPanelInputFormat.setLayout(gridLayout2);
        jRadioButtonCmpstAuto.setText("Auto");
        jRadioButtonCmpstNtsc.setText("NTSC");
        jRadioButtonCmpstPal.setText("PAL");
        jPanelDcRestore.setBorder(titledBorder2);
        jPanelDcRestore.setLayout(gridLayout1);
        jRadioButtonCmpstDcFast.setText("Fast");
        jRadioButtonCmpstDcSlow.setText("Slow");
        jRadioButtonCmpstDcOff.setText("Off");
        jPanelPalVector.setBorder(titledBorder3);
        jPanelPalVector.setLayout(gridLayout3);
        jRadioButtonCmpstNormal.setText("Normal");
        jRadioButtonCmpstPositive.setText("+ V");
        jCheckBoxCmpstNtscSetup.setText("NTSC Setup");
        jPanelSyncLockMode.setBorder(titledBorder4);
        jPanelSyncLockMode.setLayout(gridLayout4);
        // The two buttons in the sync panel are labelled Fast and Slow;
        // sendCurrentCompositeSettings maps Fast to 0 and Slow to 1.
        jRadioButtonSyncLockDirect.setText("Fast");
        jRadioButtonCmpstSyncLockAfc.setText("Slow");
        // Replaces the "Sync Lock Mode" title given to this border when it was created above.
        titledBorder4.setTitle("Sync AFC Speed");
        // Each option panel is a single column with one row per button: three for input format and
        // DC restore, two for PAL vector and sync speed.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(3);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(3);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(2);
        gridLayout4.setColumns(1);
        gridLayout4.setRows(2);
        centerPanel.setLayout(borderLayout4);
        southPanel.setLayout(borderLayout2);
        jButtonCompositeApply.setMaximumSize(new Dimension(73, 27));
        jButtonCompositeApply.setMinimumSize(new Dimension(73, 27));
        jButtonCompositeApply.setPreferredSize(new Dimension(73, 27));
        jButtonCompositeApply.setText("Apply");
        jButtonCompositeApply.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonCompositeApply_actionPerformed(e);
            }
        });
        jButtonCompositeCancel.setText("Cancel");
        jButtonCompositeCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonCompositeCancel_actionPerformed(e);
            }
        });
        jButtonCompositeOk.setMaximumSize(new Dimension(73, 27));
        jButtonCompositeOk.setMinimumSize(new Dimension(73, 27));
        jButtonCompositeOk.setPreferredSize(new Dimension(73, 27));
        jButtonCompositeOk.setText("OK");
        jButtonCompositeOk.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonCompositeOk_actionPerformed(e);
            }
        });
        northPanel.setLayout(borderLayout3);
        jLabel1.setFont(new Font("Dialog", 0, 14));
        jLabel1.setText("Configure Composite Input");
        centerCenterPanel.setLayout(gridLayout5);
        // The default GridLayout has zero columns, so with two rows the four option panels added
        // below are laid out as a 2x2 grid.
        gridLayout5.setRows(2);
        jPanelInputFormat.add(jRadioButtonCmpstAuto, null);
        jPanelInputFormat.add(jRadioButtonCmpstNtsc, null);
        jPanelInputFormat.add(jRadioButtonCmpstPal, null);
        this.getContentPane().add(southPanel,  BorderLayout.SOUTH);
        jPanelDcRestore.add(jRadioButtonCmpstDcFast, null);
        jPanelDcRestore.add(jRadioButtonCmpstDcSlow, null);
        jPanelDcRestore.add(jRadioButtonCmpstDcOff, null);
        // Each ButtonGroup keeps its buttons mutually exclusive. No button starts selected, so
        // until the first refresh a group can have no selection.
        buttonGroup1.add(jRadioButtonCmpstAuto);
        buttonGroup1.add(jRadioButtonCmpstNtsc);
        buttonGroup1.add(jRadioButtonCmpstPal);
        buttonGroup2.add(jRadioButtonCmpstDcFast);
        buttonGroup2.add(jRadioButtonCmpstDcSlow);
        buttonGroup2.add(jRadioButtonCmpstDcOff);
        buttonGroup3.add(jRadioButtonCmpstNormal);
        buttonGroup3.add(jRadioButtonCmpstPositive);
        buttonGroup4.add(jRadioButtonSyncLockDirect);
        buttonGroup4.add(jRadioButtonCmpstSyncLockAfc);
        jPanelPalVector.add(jRadioButtonCmpstNormal, null);
        jPanelPalVector.add(jRadioButtonCmpstPositive, null);
        centerPanel.add(centerCenterPanel,  BorderLayout.CENTER);
        centerCenterPanel.add(jPanelInputFormat, null);
        centerCenterPanel.add(jPanelDcRestore, null);
        centerCenterPanel.add(jPanelPalVector, null);
        centerCenterPanel.add(jPanelSyncLockMode, null);
        centerPanel.add(jCheckBoxCmpstNtscSetup, BorderLayout.SOUTH);
        jPanelSyncLockMode.add(jRadioButtonSyncLockDirect,null);
        jPanelSyncLockMode.add(jRadioButtonCmpstSyncLockAfc, null);
        this.getContentPane().add(centerPanel,  BorderLayout.CENTER);
        buttonPanel.add(jButtonCompositeOk, null);
        buttonPanel.add(jButtonCompositeCancel, null);
        buttonPanel.add(jButtonCompositeApply, null);
        this.getContentPane().add(northPanel,  BorderLayout.NORTH);
        southPanel.add(buttonPanel,  BorderLayout.EAST);
        southPanel.add(separator,  BorderLayout.NORTH);
        northPanel.add(jLabel1,  BorderLayout.WEST);

        // Built last, so if an earlier step in jbInit throws, oids keeps the empty Vector from its
        // initializer and the refresh on show does nothing.
        oids = createDataIdVector();
    }

    /**
     * Hides without sending. Any unsent edits are overwritten when setVisible(true) refreshes the
     * controls on the next show.
     */
    void jButtonCompositeCancel_actionPerformed(ActionEvent e)
    {
        super.setVisible(false);
    }

    void jButtonCompositeOk_actionPerformed(ActionEvent e)
    {
        // Hiding first makes isShowing() false, so update() ignores any notifications that arrive
        // while the values are being sent.
        super.setVisible(false);
        sendCurrentCompositeSettings();
    }

    void jButtonCompositeApply_actionPerformed(ActionEvent e)
    {
        // Sends the same five values as OK but leaves the dialog open.
        sendCurrentCompositeSettings();
    }

    /**
     * Reads the five controls into integers and sends all of them in a fixed order, whether or not
     * they changed. Each value starts at 0, so a group with no selected button sends 0.
     */
    private void sendCurrentCompositeSettings()
    {
        int cmpstInput=0,cmpDcRestore=0,cmpPalVector=0,cmpNtscSetup=0,cmpSyncAfcSpeed=0;

        // Input standard mapping: Auto sends 0, NTSC sends 1 and PAL sends 3. The value 2 is never
        // sent, although updateCmpstInputFormat shows a stored 2 as NTSC.
        if (jRadioButtonCmpstAuto.isSelected()) cmpstInput=0;
        else if (jRadioButtonCmpstNtsc.isSelected()) cmpstInput=1;
        else if (jRadioButtonCmpstPal.isSelected()) cmpstInput=3;

        // DC restore mapping: Off sends 0, Slow sends 1 and Fast sends 2, the same mapping
        // updateCmpstDcRestore reads back.
        if (jRadioButtonCmpstDcOff.isSelected()) cmpDcRestore=0;
        else if (jRadioButtonCmpstDcSlow.isSelected()) cmpDcRestore=1;
        else if (jRadioButtonCmpstDcFast.isSelected()) cmpDcRestore=2;

        if (jRadioButtonCmpstNormal.isSelected()) cmpPalVector=0;
        else if (jRadioButtonCmpstPositive.isSelected()) cmpPalVector=1;

        if (jCheckBoxCmpstNtscSetup.isSelected()) cmpNtscSetup=1;
        else cmpNtscSetup=0;

        if (jRadioButtonSyncLockDirect.isSelected()) cmpSyncAfcSpeed=0;
        else if (jRadioButtonCmpstSyncLockAfc.isSelected()) cmpSyncAfcSpeed=1;

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_compInStd,cmpstInput);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_compDcRestore,cmpDcRestore);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_compPalVector,cmpPalVector);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_compNtscSetup,cmpNtscSetup);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_compSyncLockMode,cmpSyncAfcSpeed);
    }

    /**
     * Used by the window-closing listener. It hides through the superclass, so the refresh in the
     * override is skipped; that refresh only runs when showing anyway.
     */
    public void clear()
    {
        super.setVisible(false);
    }

    public void setVisible(boolean flag)
    {
        // Refreshes before the superclass shows the dialog, so the controls already hold database
        // values when it appears. This matters because update() ignores notifications while the
        // dialog is hidden.
        if(flag == true)
        {
            updateCmpstInputDialog();
        }
        super.setVisible(flag);
    }

    /**
     * Sends each id in oids through updateUI in list order, which re-reads every tracked setting
     * from the database.
     */
    public void updateCmpstInputDialog()
    {
        for(int oidLen = 0; oidLen < oids.size(); ++oidLen)
        {
            char[] dataId = (char[])oids.elementAt(oidLen);
            updateUI(dataId);
        }
    }


    public void update(Observable db, Object obj)
    {
        // Notifications are dropped before the app is initialized and while the dialog is hidden;
        // the refresh in setVisible brings the controls up to date on the next show.
        if(!aApp.isAppInitialized() || !this.isShowing()) return;

        try
        {
            if(!(db instanceof Database)) return;

            Database database = (Database)db;

            if(database.getSender() != this)     // ignore our own messages
            {
                // The changed entry's path is turned into a char[] id so that it can be matched in
                // updateUI like the ids in oids.
                String path = database.getPath();
                char[] dataIdPtr = database.extractCharPath(path);
                updateUI(dataIdPtr);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The ids are added in the same order in which sendCurrentCompositeSettings sends their
     * values.
     */
    public Vector createDataIdVector()
    {
        Vector dataIds = new Vector();
        dataIds.addElement(webUI_tags.OID_compInStd);
        dataIds.addElement(webUI_tags.OID_compDcRestore);
        dataIds.addElement(webUI_tags.OID_compPalVector);
        dataIds.addElement(webUI_tags.OID_compNtscSetup);
        dataIds.addElement(webUI_tags.OID_compSyncLockMode);

        return dataIds;
    }

    /**
     * Compares the first 8 characters of the id against each tracked id, treating a result of 1 as
     * a match. Only the first match is acted on, and an id that matches none of the five is
     * ignored.
     */
    public void updateUI(char[] dataId)
    {
        if(WVRUtils.compareIds(dataId,webUI_tags.OID_compInStd,8) == 1)
        {
            updateCmpstInputFormat();
        }
        else if(WVRUtils.compareIds(dataId,webUI_tags.OID_compDcRestore,8) == 1)
        {
            updateCmpstDcRestore();
        }
        else if(WVRUtils.compareIds(dataId,webUI_tags.OID_compPalVector,8) == 1)
        {
            updateCmpstPalVector();
        }
        else if(WVRUtils.compareIds(dataId,webUI_tags.OID_compNtscSetup,8) == 1)
        {
            updateCmpstNtscSetup();
        }
        else if(WVRUtils.compareIds(dataId,webUI_tags.OID_compSyncLockMode,8) == 1)
        {
            updateHdCmpstSycLockMode();
        }

    }

    public void updateCmpstInputFormat()
    {
        // The stored value may carry flag bits above the standard code, so those bits are tested
        // before the code is compared.
        int cmpstInput = aApp.queryDbTileNonSpecific(webUI_tags.OID_compInStd);

        // With bit 0x8000 set, Auto is selected whatever the low bits hold. For example, 0x8003
        // shows Auto, not PAL.
        if( (cmpstInput & 0x8000) > 0 ) // AutoDetect enabled
        {
            jRadioButtonCmpstAuto.setSelected(true);
            return;
        }
        // Keeps only the low 12 bits. For example, 0x4003 masks to 3 and selects PAL. Codes other
        // than 0 to 3 leave the current selection unchanged.
        cmpstInput &= 0xFFF;

        if (cmpstInput == 0) jRadioButtonCmpstAuto.setSelected(true);
        else if (cmpstInput==1||cmpstInput==2) jRadioButtonCmpstNtsc.setSelected(true);
        else if (cmpstInput==3) jRadioButtonCmpstPal.setSelected(true);
    }

    /**
     * Maps 0 to Off, 1 to Slow and 2 to Fast. Any other value leaves the previous selection in
     * place.
     */
    public void updateCmpstDcRestore()
    {
        int cmpDcRestore = aApp.queryDbTileNonSpecific(webUI_tags.OID_compDcRestore);

        if (cmpDcRestore == 0) jRadioButtonCmpstDcOff.setSelected(true);
        else if (cmpDcRestore == 2) jRadioButtonCmpstDcFast.setSelected(true);
        else if (cmpDcRestore == 1) jRadioButtonCmpstDcSlow.setSelected(true);
    }

    /**
     * Maps 0 to Normal and 1 to "+ V". Other values change nothing.
     */
    public void updateCmpstPalVector()
    {
        int cmpPalVector = aApp.queryDbTileNonSpecific(webUI_tags.OID_compPalVector);

        if (cmpPalVector == 0) jRadioButtonCmpstNormal.setSelected(true);
        else if (cmpPalVector == 1) jRadioButtonCmpstPositive.setSelected(true);
    }

    public void updateCmpstNtscSetup()
    {
        int cmpNtscSetup = aApp.queryDbTileNonSpecific(webUI_tags.OID_compNtscSetup);

        // Only exactly 1 checks the box; any other stored value, including 2 or a negative value,
        // clears it.
        if (cmpNtscSetup == 1) jCheckBoxCmpstNtscSetup.setSelected(true);
        else jCheckBoxCmpstNtscSetup.setSelected(false);
    }

    /**
     * Maps 0 to the Fast button and 1 to the Slow button, matching what
     * sendCurrentCompositeSettings sends. Other values leave the selection unchanged.
     */
    public void updateHdCmpstSycLockMode()
    {
        int cmpSyncAfcSpeed = aApp.queryDbTileNonSpecific(webUI_tags.OID_compSyncLockMode);

        if (cmpSyncAfcSpeed == 0) jRadioButtonSyncLockDirect.setSelected(true);
        else if (cmpSyncAfcSpeed == 1) jRadioButtonCmpstSyncLockAfc.setSelected(true);
    }

    /**
     * Grows each dimension on its own up to its minimum and never shrinks the dialog. For example,
     * 180x300 becomes 210x300, and 400x100 becomes 400x240.
     */
    public void setToMinimumSize()
    {
        int currWidth = this.getWidth();
        int currHeight = this.getHeight();

        boolean resize = false;

        if(currWidth < MIN_WIDTH)
        {
            currWidth = MIN_WIDTH;
            resize = true;
        }

        if(currHeight < MIN_HEIGHT)
        {
            currHeight = MIN_HEIGHT;
            resize = true;
        }

        // setSize is called only when at least one dimension was below its minimum, so a dialog
        // that is already large enough is left untouched.
        if(resize)
        {
            this.setSize(currWidth,currHeight);
        }
    }
}
