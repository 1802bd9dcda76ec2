/*
 * A dialog that saves the current settings either to one of five instrument presets or to a file.
 * All six radio buttons share one group, and Preset 1 starts selected, so OK always finds exactly
 * one choice. For a preset, OK sends a presetSave set message carrying the preset number. For the
 * file option, Browse picks a path that fills the text field and destnPath, and OK stores the
 * trimmed field text in the App's presetFileName and requests the preset-file read. writeToMyFile
 * writes a given byte payload to a path, and setToMinimumSize enlarges the dialog to at least
 * MIN_WIDTH by MIN_HEIGHT.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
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
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SaveAsPresetDialog extends WVRDialog
{
	private App				aApp				= null;
	private JPanel			southPanel		 	= new JPanel();
	private ButtonGroup 	buttonGroup1 		= new ButtonGroup(); 
	private ButtonGroup 	buttonGroup2		= new ButtonGroup(); 
	/**
	 * Created on first use by getFileChooser, and the same chooser is then reused for every Browse
	 * click.
	 */
	private JFileChooser	aJFileChooser		= null;
	/**
	 * Null until the user approves a file in the Browse chooser; getPresetFileName and writeToFile
	 * read it.
	 */
	private String			destnPath;
	private BorderLayout 	borderLayout1		= new BorderLayout();
	private JButton 		jButtonCancel		= new JButton();
	private JButton 		jButtonOK			= new JButton();
	private JPanel 			buttonPanel 		= new JPanel();
	private TitledBorder	titledBorder1;
	private TitledBorder	titledBorder2;
	private BorderLayout 	borderLayout2		= new BorderLayout();
	private JPanel 			centerPanel 		= new JPanel();
	private JRadioButton 	jRadioButtonPreset4	= new JRadioButton();
	private JRadioButton 	jRadioButtonPreset3	= new JRadioButton();
	private JRadioButton 	jRadioButtonPreset2	= new JRadioButton();
	private GridLayout 		gridLayout1 		= new GridLayout();
	private JRadioButton 	jRadioButtonPreset1	= new JRadioButton();
	private JPanel 			jPanelWVR61x 		= new JPanel();
	private JRadioButton 	jRadioButtonPreset5	= new JRadioButton();
	private JButton 		jButtonBrowse		= new JButton();
	private JRadioButton 	jRadioButtonFile	= new JRadioButton();
	private JPanel 			jPanelFile			= new JPanel();
	private JTextField 		jTextField			= new JTextField();
	private GridLayout 		gridLayout2			= new GridLayout();
	private GridBagLayout 	gridBagLayout1		= new GridBagLayout();
	private GridLayout 		gridLayout3			= new GridLayout();
	private JPanel 			northPanel 			= new JPanel();
	private BorderLayout 	borderLayout3 		= new BorderLayout();
	private JLabel 			jLabel1     		= new JLabel();
	private JSeparator 		separator			= new JSeparator();
	// Minimum Width and Height for this dialog
	public static final int MIN_WIDTH			= 250;
	public static final int MIN_HEIGHT			= 180;

	/**
	 * Constructs a Dialog for doing Saving Settings.
	 *
	 * @param app Object of App class.
	 * @param frame Container which owns this Window.
	 * @param title Title of the Dialog.
	 * @param modal If modal is true , the Dialog otherwise Non Modal.
	 */
	public SaveAsPresetDialog(App app, Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		aApp = app;

		try
		{
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// setSize runs after pack, so the dialog opens at 377x330 no matter what the packed size
		// was.
		setSize(new Dimension(377, 330));
		setTitle("Save as Preset...");  
		setResizable(true);
		setLocation(75,75);
	}

	public SaveAsPresetDialog(App app)
	{
		// Passes no owner frame, a blank title and modal true; the constructor above then sets the
		// real title.
		this(app,null," ",true);
	}

	/**
	 * Builds the dialog's components.
	 *
	 */
	private void jbInit() throws Exception
	{
		 getContentPane().setLayout(borderLayout2);
		 centerPanel.setLayout(gridLayout2);
		 southPanel.setLayout(borderLayout1);
		 jPanelWVR61x.setLayout(gridLayout1);
		 jPanelFile.setLayout(gridBagLayout1);
		 buttonPanel.setLayout(gridLayout3);
		 this.titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"File");
		 // The preset panel's border title is whatever instrument type the App reports.
		 this.titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),aApp.getInstrumentType());
		 jRadioButtonPreset4.setText("Preset 4");
		 jRadioButtonPreset3.setText("Preset 3");
		 jRadioButtonPreset2.setActionCommand("");
		 jRadioButtonPreset2.setText("Preset 2");
		 gridLayout1.setColumns(1);
		 gridLayout1.setRows(5);
		 jRadioButtonPreset1.setText("Preset 1");
		 // Preset 1 starts selected and all six buttons are in buttonGroup2, so at most one is
		 // ever selected and the OK chain below always matches one branch.
		 jRadioButtonPreset1.setSelected(true);
		 jPanelWVR61x.setBorder(titledBorder1);
		 jRadioButtonPreset5.setText("Preset 5 ");
		 jButtonBrowse.setText("Browse");
		 jButtonBrowse.addActionListener(new ActionListener() 
					
					{ public void actionPerformed(ActionEvent e) { browseButton_actionPerformed(e); }});  
		 
		 // Browse stays disabled until the File radio button is selected;
		 // jRadioButtonFile_stateChanged toggles it.
		 jButtonBrowse.setEnabled(false);
		 jRadioButtonFile.setHorizontalTextPosition(SwingConstants.RIGHT);
		 // A ChangeListener also fires on rollover and press, not only on selection, so the
		 // handler rechecks isSelected each time and repeated calls give the same result.
		 jRadioButtonFile.addChangeListener(new ChangeListener() 
				 
				 
				 { public void stateChanged(ChangeEvent e) { jRadioButtonFile_stateChanged(e); }});
		   
		 jPanelFile.setBorder(titledBorder2);
		 jTextField.setEnabled(false);
		 gridLayout3.setColumns(2);
		 gridLayout3.setHgap(5);
		 northPanel.setLayout(borderLayout3);
		 jLabel1.setFont(new Font("Dialog", 0, 14));
		 jLabel1.setText("Save As Preset");
		 buttonPanel.add(jButtonOK, null);
		 buttonPanel.add(jButtonCancel, null);
		 getContentPane().add(northPanel, BorderLayout.NORTH);
		 southPanel.add(buttonPanel, BorderLayout.EAST);
		 jButtonCancel.setText("Cancel");
		 jButtonCancel.addActionListener(new ActionListener() 
			
			{ public void actionPerformed(ActionEvent e) { jButtonCancel_actionPerformed(e); }}); 
			 jButtonOK.setDoubleBuffered(true);
		 jButtonOK.setPreferredSize(new Dimension(73, 27));
		 jButtonOK.setText("OK");
		 jButtonOK.addActionListener(new ActionListener() 
					
					{ public void actionPerformed(ActionEvent e) {jButtonOK_actionPerformed(e);}}); 
		 
		 buttonGroup2.add(jRadioButtonFile);
		 buttonGroup2.add(jRadioButtonPreset1);
		 buttonGroup2.add(jRadioButtonPreset2);
		 buttonGroup2.add(jRadioButtonPreset3);
		 buttonGroup2.add(jRadioButtonPreset4);
		 buttonGroup2.add(jRadioButtonPreset5);
		 
		 // In applet mode the File option cannot be chosen, which leaves only the five presets.
		 if (aApp.isApplet())
		 {
			 jRadioButtonFile.setEnabled(false);
		 }
		 else
		 {
			 jRadioButtonFile.setEnabled(true);
		 }
		 		 
				jPanelWVR61x.add(jRadioButtonPreset1, null);
				jPanelWVR61x.add(jRadioButtonPreset2, null);
				jPanelWVR61x.add(jRadioButtonPreset3, null);
				jPanelWVR61x.add(jRadioButtonPreset4, null);
				jPanelWVR61x.add(jRadioButtonPreset5, null);
		 
		 
		 
			// Column 0 holds the radio button and column 1 the text field, whose weightx of 1.0
			// gives it all extra width. Browse sits under the field in row 1, and the large top
			// inset (73) and bottom inset (105) set the vertical spacing.
			jPanelFile.add(jRadioButtonFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(73, 4, 0, 0), -6, 4));

			jPanelFile.add(jTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(73, 0, 0, 2), 142, 4));

			jPanelFile.add(jButtonBrowse, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
					, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 31, 105, 38), 5, -3));
		
		  centerPanel.add(jPanelWVR61x, null);
		  centerPanel.add(jPanelFile, null);
		  southPanel.add(separator, BorderLayout.NORTH);
		  northPanel.add(jLabel1, BorderLayout.WEST);
		  getContentPane().add(centerPanel, BorderLayout.CENTER);
		  getContentPane().add(southPanel, BorderLayout.SOUTH);
		   
			
	}	 
	//------------------------------------------------------------------------

	/**
	 * Enables the Browse button while the File option is selected,
	 * disables the file controls otherwise.
	 *
	 */
	void jRadioButtonFile_stateChanged(ChangeEvent e)
	{
		// Selecting File enables only Browse. The text field stays disabled, so its text comes
		// from the chooser through browseButton_actionPerformed.
		if (jRadioButtonFile.isSelected() == true)
		{
			jButtonBrowse.setEnabled(true);
		}
		else
		{
			// Leaving the File option disables both file controls again.
			jTextField.setEnabled(false);
			jButtonBrowse.setEnabled(false);
		}
	}

	/**
	 * Get JFileChooser for filename
	 *
	 * @return JFileChooser
	 */
	private JFileChooser getFileChooser()
	{
		if (null == (this.aJFileChooser) )
		{
			this.aJFileChooser = new JFileChooser();
		}

		return this.aJFileChooser;
	}
	
	/**
	 * Returns the file path text field, creating it if needed.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldFilePath() 
	{
		// jTextField is already created where it is declared, so this branch runs only if the
		// field has been set to null. Normally this returns the same field that is shown in the
		// panel, and OK reads its text.
		if (jTextField == null) 
		{
			try 
			{
				jTextField = new javax.swing.JTextField();
				jTextField.setName("JTextFieldFilePath");
				jTextField.setBounds(11, 15, 112, 20);
			} 
			catch (java.lang.Throwable jExc) 
			{
				// ignore,
			};
		}
	return jTextField;
	}

	/**
	 * Show the FileChooser
	 * 
	 */
	void browseButton_actionPerformed(ActionEvent e)
	{
		// Both the return state and the selected file are checked, because after a cancel the
		// chooser may still report an earlier selection. Only APPROVE_OPTION updates destnPath and
		// the text field.
		int state = this.getFileChooser().showSaveDialog(this);
		File file = this.getFileChooser().getSelectedFile();

		if (null != file)
		{
			if (state == JFileChooser.APPROVE_OPTION)
			{
				this.destnPath = file.getPath();
				this.getJTextFieldFilePath().setText(file.getPath());
			}
		}

	}

	/**
	 * Get name which was entered for presets File
	 *
	 * @return java.lang.String
	 */
	public String getPresetFileName()
	{
		return destnPath;
	}
	
	void jButtonOK_actionPerformed(ActionEvent e)
	{
		// Example: with Preset 3 selected, this chain sends sendSetMsgWithNoCheck(OID_presetSave,
		// 3, 0).
		if (jRadioButtonPreset1.isSelected() == true)
		{
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetSave, 1, 0);
		}
		else if (jRadioButtonPreset2.isSelected() == true)
		{
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetSave, 2, 0);
		}
		else if (jRadioButtonPreset3.isSelected() == true)
		{
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetSave, 3, 0);
		}
		else if (jRadioButtonPreset4.isSelected() == true)
		{
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetSave, 4, 0);
		}
		else if (jRadioButtonPreset5.isSelected() == true)
		{
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetSave, 5, 0);
		}
		else if(jRadioButtonFile.isSelected() == true)
		{
			// The trimmed name is stored on the App before it is checked. If it is empty, a
			// warning appears and the method returns, leaving the dialog open.
			aApp.presetFileName = jTextField.getText().trim();
			if(aApp.presetFileName.equals("") )
			{
				JOptionPane.showMessageDialog(this,"No Filename given.  Please enter the preset filename ","Empty Filename",JOptionPane.WARNING_MESSAGE);
				return;
			}
			App.d_println("Preset File selected is " + jTextField.getText() );
			// This branch writes no file itself; it only sends a get request for
			// OID_presetFileHandlingRead with argument 1.
			aApp.sendGetMsgTileNonSpecific(webUI_tags_Special.OID_presetFileHandlingRead,1);
		}
		// The dialog is hidden, not disposed, so the same instance can be shown again with its
		// selections kept.
		setVisible(false);
		return;
   }
	/**
	  * Creates the file at the chosen path if needed and opens it for output.
	  */
	 public void writeToFile(byte byteData[] )
	 {
		 File outFile = new File(destnPath);
		 FileOutputStream fos ;
		 
		 
		 try
				{
					if (!outFile.exists())
						outFile.createNewFile();
				}
				catch (IOException ioe)
				{
					App.d_println("couldn't create file...");
					ioe.printStackTrace();
					return;
				}
		 
		 	try
		 	{
	 			 	
		 		fos = new FileOutputStream(outFile);
			    	
		 	}
		 	catch(IOException fileE)
		 	{
		 		App.d_println("Output File Not found!!");
		 		fileE.printStackTrace();
		 		return ;
		 	}
	 }
	/**
	 * Writes the first payloadLength bytes of byteData to the file at the given path, creating the
	 * file if it is missing. The parameter destnPath hides the field of the same name. Only
	 * IOException is caught, so a payloadLength larger than the array throws
	 * IndexOutOfBoundsException to the caller.
	 */
	public void writeToMyFile(byte byteData[] , String destnPath ,int payloadLength)
	 {
	 	
	 	
	 	File outFile = new File(destnPath);
	 	FileOutputStream fos ;
	 	
	 	try
		{
			// If the file cannot be created, the method logs the failure and returns without
			// writing.
			if (!outFile.exists())
				outFile.createNewFile();
		}
		catch (IOException ioe)
		{
			App.d_println("couldn't create file...");
			ioe.printStackTrace();
			return;
		}
	 	
	 	try
	 	{
	     	
	 		// Opening a FileOutputStream on a File truncates any existing content, so the file
	 		// ends up holding only this payload.
	 		fos = new FileOutputStream(outFile);
	    	
	 	}
	 	catch(IOException fileE)
	 	{
	 		App.d_println("Output File Not found!!");
	 		fileE.printStackTrace();
	 		return ;
	 	}
		try
		{
			// Example: with payloadLength 16, bytes 0 to 15 are written and the rest of the array
			// is ignored.
			fos.write(byteData,0, payloadLength);
			fos.close();
		}
		catch(IOException eee)
		{
			App.d_println("Can not read/Write File!");
			eee.printStackTrace();
		}	
	}
	
	/**
	 * Called by the Cancel Button
	 *
	 * @see JDialog
	 */
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		this.setVisible(false);
	}
	
	/**
	 * Set Dialog to its minimum size.
	 */
	public void setToMinimumSize()
	{

		// Each dimension is raised to its minimum on its own, and setSize runs only if one
		// changed. Example: 200x300 becomes 250x300, while 400x200 is left unchanged.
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
		if( resize == true )
		{
			this.setSize(currWidth, currHeight);
		}
	}

}
