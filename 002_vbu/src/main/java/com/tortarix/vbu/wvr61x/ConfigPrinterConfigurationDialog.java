/*
 * Builds a Swing dialog for printer settings and a local list of printer names. Orientation,
 * colour mode, paper size and page limit are radio button groups that mirror values in the
 * application's database: they are read in through App.queryDbTileNonSpecific when the dialog is
 * shown and on database notifications, and written out as small integer codes through
 * App.sendSetMsgTileNonSpecific by the dialog's OK and Apply buttons. The printer name list and
 * the create/modify form below it take turns being enabled. Create or Modify hands control to the
 * form, and the form's OK or Cancel hands it back. The isDel and isMod flags carry state from the
 * button handlers to the selection listener and to updatePrinterNameList.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Listens to selection changes in its own printer name list, and receives database notifications
 * through update once the constructor registers it as an observer.
 */
public class ConfigPrinterConfigurationDialog extends WVRDialog implements ListSelectionListener {
  public static final long serialVersionUID = 100L;
  private App                aApp                  = null;
  private TitledBorder       titledBorderPageProp, titledBorderPageLimit;
  private TitledBorder       titledBorderSelectPrinter;
  private TitledBorder titledBorder;

  private JRadioButton       jRadioButtonLandscape = new JRadioButton();
  private JRadioButton       jRadioButtonPotrait   = new JRadioButton();
  private JRadioButton       jRadioButtonMono      = new JRadioButton();
  private JRadioButton       jRadioButtonColor     = new JRadioButton();
  private JRadioButton       jRadioButtonA4        = new JRadioButton();
  private JRadioButton       jRadioButtonLetter    = new JRadioButton();

  private JRadioButton       jRadioButtonPageLim10  = new JRadioButton();
  private JRadioButton       jRadioButtonPageLim20  = new JRadioButton();
  private JRadioButton       jRadioButtonPageLim50  = new JRadioButton();
  private JRadioButton       jRadioButtonPageLim100 = new JRadioButton();
  private JRadioButton       jRadioButtonPageLim200 = new JRadioButton();
  private JRadioButton       jRadioButtonPageLim500 = new JRadioButton();
  
  
  private JPanel             jPanelPageProp1_Btn   = new JPanel();
  private JPanel             jPanelPageProp2_Btn   = new JPanel();
  private JPanel             jPanelPageProp3   = new JPanel();

  private JPanel             jPanelPageProp1   = new JPanel();
  private JPanel             jPanelPageProp2   = new JPanel();
  
  private JPanel             jPanelCenterRow1_PgProp   = new JPanel();
  private JPanel             jPanelCenterRow1_PgLim = new JPanel();

  private JPanel             jPanelCenterPgPropAndPgLim = new JPanel();

  private JPanel             jPanelCenter         = new JPanel();


  /***************************************************************************
   * Objects
   **************************************************************************/
  private JPanel             jPanelCenterRow1_SelPrinter = new JPanel();
  private JPanel             jPanelCenterRow1                  = new JPanel();
  private JPanel             jPanelCenterRow1_ListAndBtn               = new JPanel();
  private JPanel             jPanelCenterRow1_SelPrntrList            = new JPanel();
  private JPanel             jPanelCenterRow1_SelPrntrBtn     = new JPanel();
  private JPanel             jPanelCenterRow1_label           = new JPanel();

  private JPanel             jPanelCreate          = new JPanel();
  private JPanel             jPanelModify          = new JPanel();
  private JPanel             jPanelDelete          = new JPanel();

  private JPanel             jPanelCenterRow2          = new JPanel();
  private JPanel             jPanelCenterRow2_North        = new JPanel();
  private JPanel             jPanelCenterRow2_Center        = new JPanel();
  private JPanel             jPanelCenterRow2_South        = new JPanel();
  private JPanel             jPanelCenterRow2_labelType        = new JPanel();
  private JPanel             jPanelCenterRow2_labelName        = new JPanel();
  private JPanel             jPanelCenterRow2_listMake        = new JPanel();
  private JPanel             jPanelCenterRow2_listUSB        = new JPanel();

  private JPanel             jPanelCenterRow2_Btns        = new JPanel();

  
  
  private JPanel             butttonPanel          = new JPanel();
  private JPanel             southPanel            = new JPanel();
  private GridLayout         gridLayoutButtons     = new GridLayout();
  private JButton            jButtonCreate         = new JButton();
  private JButton            jButtonModify         = new JButton();
  private JButton            jButtonDelete         = new JButton();
  private JButton            jButtonOk             = new JButton();
  private JButton            jButtonCancel         = new JButton();
  private JButton            jButtonPrinterConfigCancel     = new JButton();
  private JButton            jButtonPrinterConfigApply      = new JButton();
  private JButton            jButtonPrinterConfigOk         = new JButton();

  private ButtonGroup buttonGroupPageProp1    = new ButtonGroup();
  private ButtonGroup buttonGroupPageProp2    = new ButtonGroup();
  private ButtonGroup buttonGroupPageProp3    = new ButtonGroup();
  
  private ButtonGroup buttonGroupPagelimit = new ButtonGroup();


  /****************************************************************************
   * Auxillary Constants
   ***************************************************************************/
  public static final int             MIN_WIDTH                 = 350;
  /**
   * Lower bounds applied only by setToMinimumSize; the constructor sets a larger fixed size and
   * does not consult them.
   */
  public static final int             MIN_HEIGHT                = 390;

  /****************************************************************************
   * auxillary GUI Components
   ***************************************************************************/

  private JSeparator         separator             = new JSeparator();
  private JSeparator         separator1            = new JSeparator();
  private JSeparator         separator2            = new JSeparator();

  private JLabel             jLabel                = new JLabel();
  private JLabel             jLabelSelectedName    = new JLabel();
  private JLabel             jLabelPrinterName = new JLabel();
  private JLabel      jLabelPrinterType   = new JLabel();
  private JLabel      jLabelLocalUSBPrinter   = new JLabel();
  private JLabel      jLabelPrinterNameText  = new JLabel();
  private JLabel      jLabelPrinterMake  = new JLabel();
  private JLabel      jLabelUSBDevice  = new JLabel();
  
  
  /**
   * Fixed entries for the make and model list; the JList is built directly on this array, so no
   * list model exists for changing them at run time.
   */
  String  printerModel[] = { "Raw Queue (raw)", "CANON BJC 3000 - (bjc 3000)", "DYMO Label Printer (dymo)", "EPSON 9-Pin Series (epson9)", "EPSON 24-Pin Series (epson24)", "EPSON New Stylus Color Series (stcolor2)",};
  String  usbDevices[] ={ "USB Printer #1", "USB Printer #2", "USB Printer #3", "USB Printer #4"};  


  /**
   * Backing model of listPrinters, starting empty; every addition, replacement and removal of
   * printer names goes through this model.
   */
  DefaultListModel modelPrnterName = new DefaultListModel();
  
  private JList              listPrinters        = new JList( modelPrnterName);  
  private JList              listPrinterMake         = new JList( printerModel);
  private JList              listPrinterUSB              = new JList(usbDevices);

  private JScrollPane        scrollpanePrinterNames          = new JScrollPane(listPrinters);
  private JScrollPane        scrollpanePrinterMake          = new JScrollPane(listPrinterMake);
  private JScrollPane        scrollpaneUSB          = new JScrollPane(listPrinterUSB);

  private JTextField         textField             = new JTextField();
  /**
   * isDel is true only while the Delete handler removes an entry, so selection events raised by
   * that removal take the re-select branch in valueChanged. isMod is set false by Create and true
   * by Modify and tells updatePrinterNameList whether to append a new name or overwrite the
   * selected one.
   */
  boolean isDel=false, isMod=false;

  /***************************************************************************
   * Class Constructor
   **************************************************************************/

  /**
   * Constructor
   */
  public ConfigPrinterConfigurationDialog(App ap, java.awt.Frame owner, String title, boolean modal) {

    super(owner, title, modal);

    aApp = ap;

    // An exception while building the layout is printed and construction continues, so the dialog
    // can still be registered and shown with a partly built layout.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // From here on update runs on each database change notification; update itself drops
    // notifications while the dialog is hidden.
    aApp.getDatabase().addObserver(this);
    this.setResizable(true);
    this.setTitle("Print...");
    // This fixed size replaces the size that pack chose above.
    this.setSize(new Dimension(720, 620));
    this.setLocation(75, 75);

  }
  /**
   * Function Name: jbInit()
   * <p>
   *
   * Function type: void
   * <p>
   *
   * Explanation: Initializes the Printer Configuration Dialog.
   * <p>
   *
   * Input(s): None
   * <p>
   *
   * Output(s): None
   * <p>
   *
   * Relationships: None
   * <p>
   *
   */
  private void jbInit() throws Exception {

    // Builds the component tree: a heading at the top, a two-row centre (settings and printer
    // list, then the printer form) and the dialog button bar at the bottom. It then wires the
    // listeners and leaves the form disabled.
    this.getContentPane().setLayout(new BorderLayout());

    jLabel.setFont(new Font("Dialog", 0, 14));
    jLabel.setText("Configure Printer");
    getContentPane().add(jLabel, BorderLayout.NORTH);

    titledBorderPageProp     = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Page Properties");
    titledBorderPageLimit       = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Page Limit");
    titledBorderSelectPrinter= new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Select Printer");
    // A blank title still draws the etched frame around the printer form.
    titledBorder= new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140))," ");

    // Closing the window only hides the dialog, so its components and the printer name list
    // survive until it is shown again.
    this.addWindowListener( new WindowAdapter()
    {
      public void windowClosing( WindowEvent e )
      {
        ConfigPrinterConfigurationDialog.this.setVisible( false );
      }
    });

    //configure the list objects
    listPrinterMake.setFont(new Font("Dialog", 0, 12));
    listPrinterUSB.setFont(new Font("Dialog", 0, 12));
    listPrinters.setFont(new Font("Dialog", 0, 12));
    listPrinterMake.setVisibleRowCount(5);
    listPrinterUSB.setVisibleRowCount(5);

 // Page Properties
 jRadioButtonLandscape.setText("Landscape");
 jRadioButtonPotrait.setText("Potrait");
 jRadioButtonMono.setText("Mono");
 jRadioButtonColor.setText("Color");
 jRadioButtonA4.setText("A4");
 jRadioButtonLetter.setText("Letter");

 // Page Limit
 jRadioButtonPageLim10.setText("10");
 jRadioButtonPageLim20.setText("20");
 jRadioButtonPageLim50.setText("50");
 jRadioButtonPageLim100.setText("100");
 jRadioButtonPageLim200.setText("200");
 jRadioButtonPageLim500.setText("500");

 //ButtonGroup
 buttonGroupPageProp1.add( jRadioButtonLandscape );
 buttonGroupPageProp1.add( jRadioButtonPotrait );
 
 buttonGroupPageProp2.add( jRadioButtonMono );
 buttonGroupPageProp2.add( jRadioButtonColor );
 
 buttonGroupPageProp3.add( jRadioButtonA4 );
 buttonGroupPageProp3.add( jRadioButtonLetter );
  
 buttonGroupPagelimit.add( jRadioButtonPageLim10 );
 buttonGroupPagelimit.add( jRadioButtonPageLim20 );
 buttonGroupPagelimit.add( jRadioButtonPageLim50 );
 buttonGroupPagelimit.add( jRadioButtonPageLim100 );
 buttonGroupPagelimit.add( jRadioButtonPageLim200 );
 buttonGroupPagelimit.add( jRadioButtonPageLim500 );
 
 
 //  Button Panels
 jPanelPageProp1_Btn.setLayout (new GridLayout( 2, 1 ));
 jPanelPageProp2_Btn.setLayout (new GridLayout( 2, 1 ));
 jPanelPageProp3.setLayout (new GridLayout( 2, 1 ));

 jPanelPageProp1_Btn.add (jRadioButtonLandscape, null);
 jPanelPageProp1_Btn.add (jRadioButtonPotrait, null);
 jPanelPageProp2_Btn.add (jRadioButtonMono, null);
 jPanelPageProp2_Btn.add (jRadioButtonColor, null);
 jPanelPageProp3.add (jRadioButtonA4, null);
 jPanelPageProp3.add (jRadioButtonLetter, null);

 //page property radio buttons panels
 jPanelPageProp1.setLayout (new BorderLayout());
 jPanelPageProp2.setLayout (new BorderLayout());

 jPanelPageProp1.add (jPanelPageProp1_Btn, BorderLayout.CENTER);
 jPanelPageProp1.add(separator1, BorderLayout.SOUTH);

 jPanelPageProp2.add (jPanelPageProp2_Btn, BorderLayout.CENTER);
 jPanelPageProp2.add(separator2, BorderLayout.SOUTH);
 
  
 // Page Property Panel
 jPanelCenterRow1_PgProp.setBorder (titledBorderPageProp);
 // Three rows: orientation, colour mode and paper size; only the first two rows carry a separator
 // beneath them.
 jPanelCenterRow1_PgProp.setLayout(new GridLayout( 3, 1 ));

 jPanelCenterRow1_PgProp.add (jPanelPageProp1, null);
 jPanelCenterRow1_PgProp.add (jPanelPageProp2, null);
 jPanelCenterRow1_PgProp.add (jPanelPageProp3, null);

 jPanelCenterRow1_PgProp.setPreferredSize (new Dimension(150, 210));

 // Page Limit Panel
 jPanelCenterRow1_PgLim.setBorder (titledBorderPageLimit);
 jPanelCenterRow1_PgLim.setLayout (new GridLayout( 6, 1 ));

 jPanelCenterRow1_PgLim.add (jRadioButtonPageLim10, null);
 jPanelCenterRow1_PgLim.add (jRadioButtonPageLim20, null);
 jPanelCenterRow1_PgLim.add (jRadioButtonPageLim50, null);
 jPanelCenterRow1_PgLim.add (jRadioButtonPageLim100, null);
 jPanelCenterRow1_PgLim.add (jRadioButtonPageLim200, null);
 jPanelCenterRow1_PgLim.add (jRadioButtonPageLim500, null);

 jPanelCenterRow1_PgLim.setPreferredSize (new Dimension(90, 210));
 
 // A default GridLayout gives the page property and page limit panels equal-width cells side by
 // side.
 jPanelCenterPgPropAndPgLim.setLayout( new GridLayout());
 
 jPanelCenterPgPropAndPgLim.add (jPanelCenterRow1_PgProp, null);
 jPanelCenterPgPropAndPgLim.add (jPanelCenterRow1_PgLim, null);
 
 //list and buttons
 jPanelCenterRow1_SelPrntrList.add (scrollpanePrinterNames, null);
 scrollpanePrinterNames.setPreferredSize (new Dimension(165, 140));

 jPanelCreate.setLayout (new FlowLayout());
 jPanelCreate.add (jButtonCreate, null);
 jPanelModify.setLayout (new FlowLayout());
 jPanelModify.add (jButtonModify, null);
 jPanelDelete.setLayout (new FlowLayout());
 jPanelDelete.add (jButtonDelete, null);

 // Four rows are set, but only three button panels are added below, so the bottom cell of the
 // column stays empty.
 gridLayoutButtons.setRows( 4);
 jPanelCenterRow1_SelPrntrBtn.setPreferredSize (new Dimension(159, 140));
 jPanelCenterRow1_SelPrntrBtn.setLayout( gridLayoutButtons);

 jPanelCenterRow1_SelPrntrBtn.add (jPanelCreate, null);
 jPanelCenterRow1_SelPrntrBtn.add (jPanelModify, null);
 jPanelCenterRow1_SelPrntrBtn.add (jPanelDelete, null);

 jPanelCenterRow1_ListAndBtn.setLayout (new GridLayout());
 jPanelCenterRow1_ListAndBtn.add (jPanelCenterRow1_SelPrntrList, null);
 jPanelCenterRow1_ListAndBtn.add (jPanelCenterRow1_SelPrntrBtn, null);

 //label
 jPanelCenterRow1_label.setLayout (new FlowLayout());

 jLabelSelectedName.setFont(new Font("Dialog", 0, 16));
 jLabelSelectedName.setText("Selected Printer:");
 jLabelPrinterName.setFont(new Font("Dialog", 0, 16));
 // Shows the selected printer name in brackets; valueChanged rewrites it, and "[]" means nothing
 // is selected.
 jLabelPrinterName.setText("[]");
 
 jPanelCenterRow1_label.add (jLabelSelectedName, null);
 jPanelCenterRow1_label.add (jLabelPrinterName, null);

 //Select Printer
 jPanelCenterRow1_SelPrinter.setBorder( titledBorderSelectPrinter);
 jPanelCenterRow1_SelPrinter.setLayout( new BorderLayout());
 
 jPanelCenterRow1_SelPrinter.add( jPanelCenterRow1_ListAndBtn, BorderLayout.CENTER);
 jPanelCenterRow1_SelPrinter.add( jPanelCenterRow1_label, BorderLayout.SOUTH);

 //center row 1
 jPanelCenterRow1.setLayout (new GridLayout());
 jPanelCenterRow1.add (jPanelCenterPgPropAndPgLim, null);
 jPanelCenterRow1.add (jPanelCenterRow1_SelPrinter, null);

 //labels

 jLabelPrinterType.setText("Select Printer Type:");
 jLabelLocalUSBPrinter.setText("Local USB Printer");

 jPanelCenterRow2_labelType.setLayout (new FlowLayout(FlowLayout.LEFT));
 jPanelCenterRow2_labelType.add (jLabelPrinterType, null);
 jPanelCenterRow2_labelType.add (jLabelLocalUSBPrinter, null);

 jLabelPrinterNameText.setText("Specify a name for the Printer:");

 textField.setPreferredSize (new Dimension(95, 25));

 // The document drops any insertion that would push the text past 8 characters, and the key
 // listener below restricts which characters may be typed. Together they bound the names that OK
 // adds to the list.
 textField.setDocument(new FixedLengthJTextField(8));// limits the printer name to 8 characters
 jLabelPrinterNameText.setLabelFor (textField);

 jPanelCenterRow2_labelName.setLayout (new FlowLayout(FlowLayout.LEFT));
 jPanelCenterRow2_labelName.add (jLabelPrinterNameText, null);
 jPanelCenterRow2_labelName.add (textField, null);


 jPanelCenterRow2_North.setLayout( new GridLayout( 2, 1));

 jPanelCenterRow2_North.add ( jPanelCenterRow2_labelType, null);
 jPanelCenterRow2_North.add ( jPanelCenterRow2_labelName, null);

 jPanelCenterRow2_listMake.setLayout ( new FlowLayout(FlowLayout.LEFT));
 jLabelPrinterMake.setText("Printer Make and Model:");

 scrollpanePrinterMake.setPreferredSize (new Dimension(200, 120));
 
 jPanelCenterRow2_listMake.add (jLabelPrinterMake, null);
 jPanelCenterRow2_listMake.add (scrollpanePrinterMake, null);

 jPanelCenterRow2_listUSB.setLayout (new FlowLayout(FlowLayout.LEFT));
 jLabelUSBDevice.setText("USB Device:");

 scrollpaneUSB.setPreferredSize (new Dimension(115, 120));
 
 jPanelCenterRow2_listUSB.add (jLabelUSBDevice, null);
 jPanelCenterRow2_listUSB.add (scrollpaneUSB, null);

 jPanelCenterRow2_Center.setLayout (new GridLayout( 1, 2));

 jPanelCenterRow2_Center.add (jPanelCenterRow2_listMake, null);
 jPanelCenterRow2_Center.add (jPanelCenterRow2_listUSB, null);


 jPanelCenterRow2_South.setLayout( new BorderLayout());

 jPanelCenterRow2_Btns.add( jButtonOk, null);
 jPanelCenterRow2_Btns.add( jButtonCancel, null);
 
 jPanelCenterRow2_South.add( jPanelCenterRow2_Btns, BorderLayout.EAST);

 jPanelCenterRow2.setBorder( titledBorder);
 jPanelCenterRow2.setLayout( new BorderLayout());
 
 jPanelCenterRow2.add( jPanelCenterRow2_North, BorderLayout.NORTH);
 jPanelCenterRow2.add( jPanelCenterRow2_Center, BorderLayout.CENTER);
 jPanelCenterRow2.add( jPanelCenterRow2_South, BorderLayout.SOUTH);

 // The gap is set after the layout is attached; it still takes effect because the panel keeps a
 // reference to this same GridLayout object.
 GridLayout g1 = new GridLayout( 2, 1);
  
 jPanelCenter.setLayout(g1);
 
 g1.setVgap( 5);
 
 jPanelCenter.add(jPanelCenterRow1, null);
 jPanelCenter.add(jPanelCenterRow2, null);
 
 getContentPane().add(jPanelCenter, BorderLayout.CENTER);


    //South Panel
    butttonPanel.add(jButtonPrinterConfigOk, null);
    butttonPanel.add(jButtonPrinterConfigCancel, null);
    butttonPanel.add(jButtonPrinterConfigApply, null);

    southPanel.setLayout( new BorderLayout());    
        
    southPanel.add( butttonPanel, BorderLayout.EAST);
    southPanel.add( separator, BorderLayout.NORTH);

    getContentPane().add(southPanel, BorderLayout.SOUTH);
    
    

 // Only keyTyped is handled, because a KeyEvent carries a dependable key character only for typed
 // events.
 textField.addKeyListener(new KeyListener() {

    public void keyTyped(KeyEvent e) {
        textField_actionPerformedOnKeyTyped(e);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }
  });

    // The dialog handles selection changes itself so the selected printer label follows the list.
    listPrinters.addListSelectionListener(this);

    jButtonOk.setPreferredSize(new Dimension(73, 27));
    jButtonOk.setText("OK");

    jButtonOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOk_actionPerformed(e);
      }

    });

    jButtonCancel.setText("Cancel");

    jButtonCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }

    });

    jButtonCreate.setText("Create...");
    jButtonCreate.setPreferredSize(new Dimension(85, 32));
    jButtonCreate.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCreate_actionPerformed(e);
      }

    });

    jButtonModify.setText("Modify...");
    jButtonModify.setPreferredSize(new Dimension(85, 32));
    jButtonModify.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonModify_actionPerformed(e);
      }

    });

    jButtonDelete.setText( "Delete");
    jButtonDelete.setPreferredSize(new Dimension(85, 32));
    jButtonDelete.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDelete_actionPerformed(e);
      }

    });

    
    jButtonPrinterConfigCancel.setText("Cancel");
    jButtonPrinterConfigCancel.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButtonPrinterConfigCancel_actionPerformed(e);
          }
    });
    jButtonPrinterConfigApply.setPreferredSize( new Dimension(73, 27));
    jButtonPrinterConfigApply.setText("Apply");
    jButtonPrinterConfigApply.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButtonPrinterConfigApply_actionPerformed(e);
          }
    });
    jButtonPrinterConfigOk.setPreferredSize( new Dimension(73, 27));
    jButtonPrinterConfigOk.setText("OK");
    jButtonPrinterConfigOk.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButtonPrinterConfigOk_actionPerformed(e);
          }
    });

    // The form starts disabled. Its two lists are switched explicitly after the panel-wide call,
    // and every handler that toggles the form does the same.
    WVRUtils.setEnableAllComponents (jPanelCenterRow2, false);
    listPrinterMake.setEnabled( false);
    listPrinterUSB.setEnabled( false);

  }

  /**
   * Keeps the selected printer label in step with the list. Normally it copies the selected name
   * in brackets, so selecting lp1 shows "[lp1]". During a deletion it moves the selection to the
   * last visible row, or shows "[]" when getLastVisibleIndex returns -1 because the list has
   * become empty.
   */
  public void valueChanged(ListSelectionEvent e) { 
    if ( isDel == false)
        jLabelPrinterName.setText("[" + listPrinters.getSelectedValue().toString() +"]");
        else if( isDel == true){
            //after a deletion, selects the last visible entry in the list
        if ( listPrinters.getLastVisibleIndex() < 0){ //capable of handling an empty list of printers
            jLabelPrinterName.setText("[]");
        } else {
            listPrinters.setSelectedIndex( listPrinters.getLastVisibleIndex());
            jLabelPrinterName.setText("[" + listPrinters.getSelectedValue().toString() +"]");
        }
    }
  }


  
    /**
     * Opens the form for a new printer. It enables the form and its lists and locks the printer
     * list and its buttons so the selection cannot change while editing. Clearing isMod makes the
     * form's OK append a name.
     */
    void jButtonCreate_actionPerformed(ActionEvent e) {
        WVRUtils.setEnableAllComponents (jPanelCenterRow2, true);
        listPrinterMake.setEnabled( true);
        listPrinterUSB.setEnabled( true);
        WVRUtils.setEnableAllComponents( jPanelCenterRow1_SelPrinter, false);
        listPrinters.setEnabled( false);
        isMod = false;

    }
    
 /**
  * Opens the form to rename the selected printer and preloads its name into the text field; with
  * no selection it returns before changing anything. isMod makes the later OK overwrite the entry
  * at the selected index, which cannot move because the list stays locked meanwhile.
  */
 void  jButtonModify_actionPerformed(ActionEvent e) { 
     if (listPrinters.getSelectedValue() == null) return;
     WVRUtils.setEnableAllComponents (jPanelCenterRow2, true);
     listPrinterMake.setEnabled( true);
     listPrinterUSB.setEnabled( true);
     WVRUtils.setEnableAllComponents( jPanelCenterRow1_SelPrinter, false);
     listPrinters.setEnabled( false);
     textField.setText(listPrinters.getSelectedValue().toString());
     isMod = true;
  }
 
 /**
  * isDel is raised only around the removal, so the listener answers the selection change caused by
  * the removal by re-selecting a remaining row. Lowering it afterwards lets normal clicks update
  * the label directly.
  */
 void  jButtonDelete_actionPerformed(ActionEvent e) {  
     isDel = true;
     // removeElement removes the first entry equal to the selected name.
     modelPrnterName.removeElement(listPrinters.getSelectedValue());
     isDel = false;
     
  }



  /**
   * Lets through letters, digits, underscore (0x5F), Delete and Backspace. Any other typed
   * character is consumed so it never reaches the text field, and the toolkit beeps.
   * Character.isLetter and isDigit also accept non-ASCII letters and digits.
   */
  void textField_actionPerformedOnKeyTyped( java.awt.event.KeyEvent e)
  {
    char c = e.getKeyChar();

    if ((!Character.isDigit(c)) && (!Character.isLetter(c)) && (c != KeyEvent.VK_DELETE) && (c != KeyEvent.VK_BACK_SPACE) && (c != 0x5F)) {
      getToolkit().beep();
      e.consume();
    }

  }


  /**
   * Closes the form: disables it, unlocks the printer list, then commits the text field into the
   * list and clears the field. updatePrinterNameList reads both the text field and the list
   * selection, so it must run before the clear.
   */
  void jButtonOk_actionPerformed(ActionEvent e) { 
      WVRUtils.setEnableAllComponents( jPanelCenterRow2, false);
      listPrinterMake.setEnabled( false);
      listPrinterUSB.setEnabled( false);
      WVRUtils.setEnableAllComponents( jPanelCenterRow1_SelPrinter, true);
      listPrinters.setEnabled( true);     
      updatePrinterNameList();
      textField.setText("");
  }
  
  /**
   * Leaves the form without touching the list. The text field keeps what was typed, and neither
   * Create nor this handler clears it.
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {      
      WVRUtils.setEnableAllComponents( jPanelCenterRow2, false);
      listPrinterMake.setEnabled( false);
      listPrinterUSB.setEnabled( false); 
      WVRUtils.setEnableAllComponents( jPanelCenterRow1_SelPrinter, true);
      listPrinters.setEnabled( true);
  }
  
  
    /**
     * Hides the dialog and then sends every setting. Apply sends without hiding, and Cancel hides
     * without sending.
     */
    void jButtonPrinterConfigOk_actionPerformed(ActionEvent e) {            
        super.setVisible( false );
        sendCurrentOutputSettings();
    }   
    
    void jButtonPrinterConfigCancel_actionPerformed(ActionEvent e) { 
     
        super.setVisible( false );        
    }
    
    void jButtonPrinterConfigApply_actionPerformed(ActionEvent e) { 
        sendCurrentOutputSettings();
    }

  /**
   * Each time the dialog is shown, the form is reset to disabled, the printer list is unlocked,
   * and the radio buttons are reloaded from the database before the window appears. The reload is
   * needed because update ignores notifications that arrive while the dialog is hidden.
   */
  public void setVisible(boolean b)
  {    
    if (b)
    {
      WVRUtils.setEnableAllComponents (jPanelCenterRow2, false);
      listPrinterMake.setEnabled( false);
      listPrinterUSB.setEnabled( false);
      WVRUtils.setEnableAllComponents( jPanelCenterRow1_SelPrinter, true);
      listPrinters.setEnabled( true);
      queryAndUpdatePrinterSettings();
    }
    super.setVisible(b);
  }
  
  /**
   * Encodes each group's selection as its position in declaration order and sends it.
   * Landscape/Portrait, Mono/Color and A4/Letter map to 0/1, and page limits 10, 20, 50, 100, 200
   * and 500 map to 0 through 5, so choosing 100 sends 3 for OID_printPageLimit. A single variable
   * carries all four codes in turn, starting at -1.
   */
  private void sendCurrentOutputSettings() {

     int value = -1;
     if( jRadioButtonLandscape.isSelected()){
         value = 0;
     } else if(jRadioButtonPotrait.isSelected()) { 
          value = 1;
     }
     aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_printOrientn, value);
 
     if( jRadioButtonMono.isSelected()) {
          value = 0;
     } else if( jRadioButtonColor.isSelected()) {
          value = 1;
      }
     aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_printColorType, value);
 
     if( jRadioButtonA4.isSelected()) {
          value = 0;
     } else if( jRadioButtonLetter.isSelected()) {
          value = 1;
      }

     aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_printPaperSz, value);
     
     if( jRadioButtonPageLim10.isSelected()) {
          value = 0;
     } else if( jRadioButtonPageLim20.isSelected()) {
          value = 1;
     } else if( jRadioButtonPageLim50.isSelected()) {
          value = 2;
     } else if( jRadioButtonPageLim100.isSelected()) {
          value = 3;
     } else if( jRadioButtonPageLim200.isSelected()) {
          value = 4;
     } else if( jRadioButtonPageLim500.isSelected()) {
          value = 5;
      }
     // The page limit is sent only when one of its six buttons is selected.
     if( buttonGroupPagelimit.getSelection() != null)
     aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_printPageLimit, value);
 }
 
  /**
   * Reloads all four settings from the database into the radio buttons.
   */
  private void queryAndUpdatePrinterSettings() {
      updatePageProperties();      
      updatePageLimit();
  }
  
  
  /**
   * Refreshes the matching radio buttons when the database changes. It returns early until the
   * application reports it is initialized, while the dialog is not showing, when the notifier is
   * not a Database, and when this dialog is recorded as the sender. The last check keeps changes
   * attributed to this dialog from being pushed back into its own buttons.
   */
  public void update(Observable db, Object obj) {
    
    if(!aApp.isAppInitialized()) //in order for you to know that the application have completed its initialization
      return;
    
    if(!isShowing()) //if the window is not displayed the following need not be done
      return;
    
    try
    {      
      if(!(db instanceof Database))
        return;
      
      Database database = (Database)db;
      if(database.getSender() == this)
        return;
      
        //look if the OID of a particular tag is the one that is available from the root tile
      String path = database.getPath();
      // The changed entry's path becomes a character id, which App.compareIds checks against each
      // print tag; a return of 1 counts as a match.
      char[] dataIdPtr = database.extractCharPath(path);
      
      // A match on any of the three page property tags refreshes all three property groups
      // together; the page limit tag refreshes only its own group.
      if(App.compareIds(dataIdPtr, webUI_tags.OID_printColorType, 8) == 1 ||
         App.compareIds(dataIdPtr, webUI_tags.OID_printOrientn, 8) == 1 || 
         App.compareIds(dataIdPtr, webUI_tags.OID_printPaperSz, 8) == 1)
      {
      	updatePageProperties();
      } 

      if( App.compareIds(dataIdPtr, webUI_tags.OID_printPageLimit, 8) == 1) 
      {
         updatePageLimit(); //updates the page limit
      }

    }
    catch (Exception e) 
    {
      // A failure while matching or refreshing is printed and that notification is dropped.
      e.printStackTrace();
    }
  }

/**
 * Queries colour mode, orientation and paper size, and selects the button for code 0 or 1. Any
 * other code leaves that group's current selection as it is. Selecting one button deselects its
 * partner through the ButtonGroup.
 */
public void updatePageProperties() {
     
     int value = aApp.queryDbTileNonSpecific( webUI_tags.OID_printColorType);

     if( value == 0) {
        jRadioButtonMono.setSelected( true);
     } else if( value == 1) {
        jRadioButtonColor.setSelected( true);
     }

     value = aApp.queryDbTileNonSpecific( webUI_tags.OID_printOrientn);

     if( value == 0) {
        jRadioButtonLandscape.setSelected( true);
     } else if( value == 1) {
         jRadioButtonPotrait.setSelected( true);
     }
      
    value = aApp.queryDbTileNonSpecific( webUI_tags.OID_printPaperSz);

    if( value == 0) {
        jRadioButtonA4.setSelected( true);
    } else if( value == 1) {
        jRadioButtonLetter.setSelected( true);
     }    
}

/**
 * Maps the stored page limit code back to a button, the inverse of sendCurrentOutputSettings: a
 * stored 4 selects 200. Codes outside 0 to 5 leave the selection unchanged.
 */
public void  updatePageLimit() {

     int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_printPageLimit);

     if( value == 0) {
        jRadioButtonPageLim10.setSelected( true);
     } else if( value == 1) {
         jRadioButtonPageLim20.setSelected( true);
     } else if( value == 2) {
         jRadioButtonPageLim50.setSelected( true);
     } else if( value == 3) {
         jRadioButtonPageLim100.setSelected( true);
     } else if( value == 4) {
         jRadioButtonPageLim200.setSelected( true);
     } else if( value == 5) {
         jRadioButtonPageLim500.setSelected( true);
      }
}
 

      
      /**
       * Commits the form's text field into the printer list. In create mode the name is appended
       * at the end unless an equal entry exists, compared case-sensitively with equals: with [lp1,
       * lp2], typing lp2 adds nothing, while lp3 lands at index 2. In modify mode the entry at the
       * selected index is replaced in place, with no duplicate check.
       */
      public void updatePrinterNameList(){

          
          int i, maxIndex = -1;
          boolean flag = false;
                  
        if( isMod == false){
          if( textField.getText() != null){
              maxIndex = listPrinters.getModel().getSize();
            // An empty list needs no duplicate scan, so the name goes straight in at index 0.
            if( maxIndex==0){
                modelPrnterName.add(maxIndex, textField.getText());
            } 
              if( maxIndex > 0){
                  // The scan does not stop at the first match; the flag simply stays set for the
                  // rest of the loop.
                  for( i=0; i<maxIndex; i++){
                      if( modelPrnterName.getElementAt(i).equals( textField.getText()))
                          flag= true;                                         
                  }
                  if(flag == false)
                        modelPrnterName.add( maxIndex, textField.getText());                       
              }
          }          
        } else if( isMod == true)
            modelPrnterName.set ( listPrinters.getSelectedIndex(), textField.getText());
      }

      /**
       * Grows the dialog to at least MIN_WIDTH by MIN_HEIGHT and keeps any dimension that is
       * already larger. A 300 by 500 dialog becomes 350 by 500, and a 400 by 450 dialog is not
       * resized at all.
       */
      public void setToMinimumSize()
      {
          
        int iNewWidth = this.getWidth();
        int iNewHeight = this.getHeight();
        boolean bSetNewSize = false;
        if (iNewWidth < MIN_WIDTH)
        {
          iNewWidth = MIN_WIDTH;
          bSetNewSize = true;
        }
        if (iNewHeight < MIN_HEIGHT)
        {
          iNewHeight = MIN_HEIGHT;
          bSetNewSize = true;
        }
        if (bSetNewSize)
        {
          setSize(iNewWidth, iNewHeight);
        }
      }

/**
 * Despite its name this is a document model, not a text field; installed with setDocument, it caps
 * the text at len characters. An insertion that would exceed the cap is dropped whole, not cut:
 * with 6 characters present and len 8, pasting "abc" inserts nothing.
 */
class FixedLengthJTextField extends PlainDocument{
  int len;

  FixedLengthJTextField(int len){
    this.len = len;
  }

  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
  {
      // A null string is ignored before its length is read.
      if(str == null) return;
      if ((getLength() + str.length()) <= len){
          super.insertString(offs, str, a);
      }
  }
}
}
