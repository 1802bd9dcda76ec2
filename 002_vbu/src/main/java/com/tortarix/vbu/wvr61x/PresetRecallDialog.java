/*
 * Lets the user restore instrument settings from one of five stored presets, the factory defaults,
 * or a local preset file. All seven radio buttons share one button group, so exactly one source is
 * chosen at a time. OK and Apply both call restoreSetting: a preset or factory choice sends a
 * single preset-load set message, while the file choice reads the file and streams its bytes
 * through the app's socket object. Selecting the file option enables the path field and Browse
 * button. Cancel and the file option's listener write the file menu's isValuesChanged flag.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Dialog that restores the settings from a stored preset, the factory defaults or a preset file

public class PresetRecallDialog extends WVRDialog {
	/**
	 * Owning application; supplies the instrument type for the border title, the applet flag, the
	 * controller's file menu flag and the messaging methods.
	 */
	private App aApp = null;
	private JPanel jPanelWVR61x = new JPanel();
	private JRadioButton jRadioButtonPreset1 = new JRadioButton();
	private JRadioButton jRadioButtonPreset2 = new JRadioButton();
	private JRadioButton jRadioButtonPreset3 = new JRadioButton();
	private JRadioButton jRadioButtonPreset4 = new JRadioButton();
	private JRadioButton jRadioButtonPreset5 = new JRadioButton();
	private JRadioButton jRadioButtonFactory = new JRadioButton();
	private JPanel southPanel = new JPanel();
		  private ButtonGroup buttonGroup1 = new ButtonGroup();
		  /**
		   * Holds every source radio button, the file option included, so selecting any one clears
		   * the others.
		   */
		  private ButtonGroup buttonGroup2 = new ButtonGroup();
		  private JRadioButton jRadioButtonLm = new JRadioButton();
		  private JButton jButtonBrowse = new JButton();
		  private JPanel jPanelFile = new JPanel();
		  private JTextField jTextField = new JTextField();
		  private Border border1;
		  private Border border2;
		  /**
		   * Created on first Browse and then reused, so the chooser keeps its current directory
		   * between uses.
		   */
		  private JFileChooser aJFileChooser = null;
  private BorderLayout borderLayout1 = new BorderLayout();
  private JButton jButtonCancel = new JButton();
  private JPanel buttonPanels = new JPanel();
  private JButton jButtonOK = new JButton();
  private JButton jButtonApply = new JButton();
  private GridLayout gridLayout1 = new GridLayout();
  private TitledBorder titledBorder1;
  private TitledBorder titledBorder2;
  private JPanel centerPanel = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private TitledBorder titledBorder3;
  private JSeparator separator = new JSeparator();
  private JPanel northPanel = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();

	/**
	 * Lower bounds enforced by setToMinimumSize; the dialog itself stays resizable.
	 */
	public static final int MIN_WIDTH = 250;
	public static final int MIN_HEIGHT = 180;
  //Construct the dialog
	public PresetRecallDialog(App app, Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		aApp = app;
		try {
			jbInit();
			pack();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
        // Applied after pack and after the 377x316 size set in jbInit, so this size is the one the
        // dialog opens at.
        this.setSize(377, 335);
		setTitle("Restore Settings...");
		setResizable(true);
		setLocation(75,75);
	}

  //Component initialization
  private void jbInit() throws Exception
  {                                              
     titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Restore Settings From");
     getContentPane().setLayout(borderLayout2);
     centerPanel.setLayout(gridLayout2);
     jButtonBrowse.setMaximumSize(new Dimension(73, 27));
     jButtonBrowse.setPreferredSize(new Dimension(73, 27));
     northPanel.setLayout(borderLayout3);
     jLabel1.setFont(new Font("Dialog", 0, 14));
     jLabel1.setText("Restore Settings From");
     jPanelWVR61x.add(jRadioButtonPreset1, null);
     jPanelWVR61x.add(jRadioButtonPreset2, null);
     jPanelWVR61x.add(jRadioButtonPreset3, null);
     jPanelWVR61x.add(jRadioButtonPreset4, null);
     jPanelWVR61x.add(jRadioButtonPreset5, null);
     jPanelWVR61x.add(jRadioButtonFactory, null);
		   border1 = BorderFactory.createEmptyBorder();
		   border2 = BorderFactory.createLineBorder(SystemColor.
		                                            						  controlText, 2);
    // The preset panel's title is the instrument type reported by the application, not fixed text.
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),aApp.getInstrumentType());
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"File");
    this.setSize(new Dimension(377, 316));
    southPanel.setLayout(borderLayout1);
    this.setFont(new Font("Serif", Font.BOLD, 12));
    jPanelWVR61x.setBorder(titledBorder1);
    jPanelWVR61x.setLayout(gridLayout1);
	jRadioButtonPreset1.setText("Preset 1");
	jRadioButtonPreset2.setText("Preset 2");
	jRadioButtonPreset3.setText("Preset 3");
	jRadioButtonPreset4.setText("Preset 4");
jRadioButtonPreset5.setText("Preset 5 ");
    jRadioButtonFactory.setText("Factory");

    // Factory starts selected, and the group never lets the user clear the selection, so
    // restoreSetting always finds one branch to run.
    jRadioButtonFactory.setSelected(true);


		   jRadioButtonLm.setBorder(border1);
		   jRadioButtonLm.setHorizontalTextPosition(SwingConstants.RIGHT);
		   // A ChangeListener fires on any button model change (rollover, press, arm), not only on
		   // selection, so the handler reads isSelected each time instead of assuming a toggle.
		   jRadioButtonLm.addChangeListener(new ChangeListener() {
			 public void stateChanged(ChangeEvent e) {
			   jRadioButtonLm_stateChanged(e);
			 }
		   });
    jButtonBrowse.setText("Browse");
		   jButtonBrowse.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
			   jButtonBrowse_actionPerformed(e);
			 }
		   });
    jPanelFile.setBorder(titledBorder2);
     jPanelFile.setLayout(gridBagLayout1);
     jButtonCancel.setText("Cancel");
     jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
        {
          jButtonCancel_actionPerformed(e);
        }
        });
		   jButtonOK.setDoubleBuffered(true);
		   jButtonOK.setPreferredSize(new Dimension(73, 27));
		   jButtonOK.setText("OK");
		   jButtonOK.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
			   jButtonOK_actionPerformed(e);
			 }
		   });
     jButtonApply.setPreferredSize(new Dimension(73, 27));
     jButtonApply.setText("Apply");
     jButtonApply.addActionListener(new ActionListener()
        { 
            public void actionPerformed(ActionEvent e)
        {
          jButtonApply_actionPerformed(e);
        }
        });
    // One column of six rows, one per radio button: presets 1 to 5, then Factory.
    gridLayout1.setColumns(1);
    gridLayout1.setRows(6);
    // The path field sits in column 1 of row 0 and takes all extra width (weightx 1.0, horizontal
    // fill); the large top inset pushes it down to line up with the file radio button in column 0.
    jPanelFile.add(jTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(130, 0, 10, 5), 106, -1));
    jPanelFile.add(jButtonBrowse, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 16, 127, 22), 4, -2));
		   jPanelFile.add(jRadioButtonLm, new GridBagConstraints(0, 0, 1, 1, 0.0
                       , 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(136, 23, 16, 0), 2, 5));
		   buttonGroup2.add(jRadioButtonLm);
		   buttonGroup2.add(jRadioButtonPreset1);
		   buttonGroup2.add(jRadioButtonPreset2);
		   buttonGroup2.add(jRadioButtonPreset3);
		   buttonGroup2.add(jRadioButtonPreset4);
		   buttonGroup2.add(jRadioButtonPreset5);
		   buttonGroup2.add(jRadioButtonFactory);
		   
	       // The file option is only offered outside applet mode; in applet mode only presets and
	       // factory can be chosen.
	       if(aApp.isApplet()){
		   	jRadioButtonLm.setEnabled(false);
		   	
		     }else{
		    jRadioButtonLm.setEnabled(true);
		     }


		   // Both start disabled to match the initial Factory selection; the file option's
		   // listener enables them.
		   jTextField.setEnabled(false);
		   jButtonBrowse.setEnabled(false);
     buttonPanels.add(jButtonOK, null);
     buttonPanels.add(jButtonCancel, null);
    buttonPanels.add(jButtonApply, null);
    getContentPane().add(northPanel, BorderLayout.NORTH);
    centerPanel.add(jPanelWVR61x, null);
     centerPanel.add(jPanelFile, null);
     southPanel.add(buttonPanels, BorderLayout.EAST);
     southPanel.add(separator, BorderLayout.NORTH);
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(southPanel, BorderLayout.SOUTH);
    northPanel.add(jLabel1, BorderLayout.WEST);
  }

			 /**
			  * Runs for every state change of the file option, marks the file menu's values as
			  * changed, and enables the path field and Browse only while the file option is
			  * selected.
			  */
			 void jRadioButtonLm_stateChanged(ChangeEvent e) {
			   aApp.getController().getJBHFileMenu().isValuesChanged = true;
			   
			   if (jRadioButtonLm.isSelected()) {
			     jTextField.setEnabled(true);
			     jButtonBrowse.setEnabled(true);
			   }
			   else {
			     jTextField.setEnabled(false);
			     jButtonBrowse.setEnabled(false);
			   }
			 }
  
  /**
   * Lazily creates the single chooser instance kept in aJFileChooser.
   */
  private JFileChooser getFileChooser() 
        {
        	if ( null == aJFileChooser )
            aJFileChooser = new JFileChooser();
            return aJFileChooser;
        }

          /**
           * Returns the path field, building and naming a new one only if the field is null.
           */
          private JTextField getJTextFieldFilePath() 
          {
              if ( jTextField == null ) 
            {
                try
                    {
                        jTextField = new javax.swing.JTextField();
                        jTextField.setName( "JTextFieldFilePath" );
                        jTextField.setBounds( 11, 15, 112, 20 );
                    }
                catch ( java.lang.Throwable  jExc  )
                    {
                    }
            }
               return jTextField;
            }
      /**
       * Opens the chooser and copies the chosen file's full path into the text field only when the
       * user approves and a file is selected; cancelling leaves the typed path unchanged.
       */
      void jButtonBrowse_actionPerformed(ActionEvent e) {
                              String  file_after_browsing;

                              String  file_before_browsing = getJTextFieldFilePath().getText();
                  int state = getFileChooser().showOpenDialog(this);

                  File file = getFileChooser().getSelectedFile();
                  if (file != null && state == JFileChooser.APPROVE_OPTION)
            {
                      getJTextFieldFilePath().setText(file.getPath());
                      file_after_browsing = getJTextFieldFilePath().getText();
                       if (file_before_browsing.equalsIgnoreCase(file_after_browsing))
                        {

                        }
              }

              return;
            }  
  
    /**
     * Hides the dialog only when the restore does not report failure; on -1 the dialog stays open
     * so the user can correct the file name.
     */
    private void jButtonOK_actionPerformed(ActionEvent e)
    {
        int ret;        
        ret = restoreSetting();
	     if (ret < 0)
	     {
	         return;
	     }
	     this.setVisible(false);
    } 

   
    /**
     * Checks the radio buttons in order and acts on the first selected one. Presets send their own
     * number as the preset-load value (Preset 3 sends 3), and Factory sends 0. The file option
     * validates and reads the file, then sends it. Returns 0 once a message is sent, or -1 after
     * showing a warning.
     */
    private int restoreSetting()
    {
             if( jRadioButtonPreset1.isSelected())
             {
             aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 1, 0);
             }
             else if( jRadioButtonPreset2.isSelected())
             {
              aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 2, 0);
             }
             else if( jRadioButtonPreset3.isSelected())
             {
              aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 3, 0);
             }
             else if( jRadioButtonPreset4.isSelected())
             {
              aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 4, 0);
             }
            else if( jRadioButtonPreset5.isSelected())
{
             aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 5, 0);
             }
             else if( jRadioButtonFactory.isSelected())
             {
             aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 0, 0);
             }
             else if (jRadioButtonLm.isSelected())
             {			
					byte filebyteinfo[] = null;
					char filecharinfo[] = null;
					long len = 0;
 			        // Trimmed here, so a path of only spaces becomes empty and is rejected by the
 			        // check below.
 			        String fname = jTextField.getText().trim();
			        FileInputStream fis = null;
			        		      
			        if (fname == null || fname.trim().length() < 1)
			            {
				             JOptionPane.showMessageDialog(this,
                                   "No Filename given.  Please enter the preset filename ",
                                   "Empty Filename", JOptionPane.WARNING_MESSAGE);
            			        	 
                       return -1;
			             }           
			        
            try
	          {
                       	File inputfile = new File(fname);
                          // Throws FileNotFoundException for a missing path or one that cannot be
                          // opened for reading, handled by the first catch below.
                          fis = new FileInputStream(fname);

			
		  // Size is checked before any buffer is made: an empty file or one over 8192 bytes is
		  // rejected (a 10000-byte file fails here). The cap also keeps the int cast below in
		  // range.
		  len = inputfile.length();
		  if (len < 1 || len > 8192)
		   {
			fis.close();
			JOptionPane.showMessageDialog(this,
                                   "Invalid Preset File, Preset Load Failed! ",
                                   "Error", 
                                   JOptionPane.WARNING_MESSAGE);
		     return -1;
            }

		 

		filebyteinfo = new byte[(int)len];
		filecharinfo = new char[(int)len];

                // The whole file is read into a buffer sized to its reported length, and the
                // stream is closed before anything is sent.
                fis.read(filebyteinfo);
                fis.close();

               
                	 }
                     catch (FileNotFoundException nf)
                         {
                         	 JOptionPane.showMessageDialog(this,
                                                       "file " + fname + " not found",
                                                       "File Not Found", JOptionPane.WARNING_MESSAGE);
                          return -1;
	                     }
                      catch (SecurityException se)
                          {
                          	 // A SecurityException comes from opening the stream when a security
                          	 // manager denies read access to the path.
                          	 JOptionPane.showMessageDialog(this,
                                                       "Permission denied to read " + fname,
                                                       "Permission Denied", JOptionPane.WARNING_MESSAGE);
			      
                       		 return -1;
	                      }
                      catch (IOException ae)
                          {
                          	 JOptionPane.showMessageDialog(this,
                                                       "Preset Load Failed ",
                                                       "Error", JOptionPane.WARNING_MESSAGE);
                          return -1;
                       
	                      }
			
		// Send the preset file to the instrument: OID, function id, length, then the file contents
		byte[] OID_presetFileRestore = { 0x00, 0x00, 0x01, 0x0A, 0x64, 0x01, 0x04, 0x00 };
		byte[] fxnId = { 0x31 };


		
		// The four writes go out back to back on the same socket object, and their order is the
		// wire format the instrument reads.
		aApp.getSocketObject().sendBytes(OID_presetFileRestore);
		aApp.getSocketObject().sendBytes(fxnId);
		aApp.getSocketObject().writeMsg(filebyteinfo.length);
		aApp.getSocketObject().sendBytes(filebyteinfo);
           
	}

    return 0;

  }
    
    /**
     * Clears the pending-change flag and hides the dialog without disposing it, so it can be shown
     * again with its last selection.
     */
    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        aApp.getController().getJBHFileMenu().isValuesChanged = false;
        this.setVisible(false);
    }

    /**
     * Runs the same restore as OK but leaves the dialog open.
     */
    void jButtonApply_actionPerformed(ActionEvent e) {
        if (restoreSetting() > 0){
            return;
        }
        aApp.getController().getJBHFileMenu().isValuesChanged = false;
    }
    /**
     * Grows each dimension on its own up to its minimum; for example 200x300 becomes 250x300.
     * setSize is called only when at least one dimension changed.
     */
    public void setToMinimumSize(){
		boolean resize = false;
		int currWidth = this.getWidth();
		int currHeight = this.getHeight();
		
		if(currWidth < MIN_WIDTH) {
			currWidth = MIN_WIDTH;
			resize = true;
		}
		
		if(currHeight < MIN_HEIGHT) {
			currHeight = MIN_HEIGHT;
			resize = true;
		}
		
		if(resize)
			this.setSize(currWidth, currHeight);
    }

}
