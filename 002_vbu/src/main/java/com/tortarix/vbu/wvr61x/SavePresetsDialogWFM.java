/*
 * A save dialog for WFM presets, built from PresetsDialogForWFM helpers. It shows groups of eight
 * preset radio buttons, each paired with a name text field, plus a hidden "none" button that is
 * selected whenever no preset should be. OK and Apply check the App's isValuesChanged flag and
 * then save the selected preset. saveSetting checks the name for duplicates and validity, then
 * sends presetSave with the 1-based preset number and sets the name at that preset's address. The
 * dialog observes the App's Database, and updates to preset names, validity or group names refresh
 * the displayed text.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SavePresetsDialogWFM extends PresetsDialogForWFM
{

	public static final long serialVersionUID = 100L;
	private App aApp = null;
	private JPanel							jPanelMain							= new JPanel();
	private JPanel							southPanel							= new JPanel();
	private JPanel          buttonPanels = new JPanel();
	private JPanel							centerPanel							= new JPanel();
	private JPanel							northPanel							= new JPanel();
	private JTextField						jTextFieldPreset;

	//-------------------------------------------------------------------------
	/**
	 * Constructs a Dialog for doing Saving Settings.
	 *
	 * @param app Object of App class.
	 * @param frame Container which owns this Window.
	 * @param title Title of the Dialog.
	 * @param modal If modal is true , the Dialog otherwise Non Modal.
	 */
	public SavePresetsDialogWFM(App app, Frame frame, String title, boolean modal)
	{

		super(app, frame, title, modal);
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
	
		// Registers this dialog with the App's database, so update below receives its change
		// notifications.
		aApp.getDatabase().addObserver(this);
		
		setSize(new Dimension(677, 430));

		setTitle("Save Preset...");
		setResizable(true);
			setLocation(75,75);

	}
	public SavePresetsDialogWFM(App app)
	{
		this (app,null," ",true);
	}
	//------------------------------------------------------------------------------
	/**
	 * Builds the dialog's components.
	 *
	 */
	private void jbInit() throws Exception
	{
		int groupNum ,presetNum;
		 this.getContentPane().setLayout(new BorderLayout());
		 northPanel = getNorthPanel("Save Preset");
		 jPanelMain = getTitledBorder("Save Preset To",9);

		 // Each group gets presets 1 to 8. jRadioButtonPreset and jTextFieldPreset are overwritten
		 // on every pass, so each button and field gets its listeners before the next pass
		 // replaces the reference.
		 for(groupNum=0;groupNum < groupPanel.length; groupNum++)
		{
			groupPanel[groupNum] = addGroupLabels(groupNum,"Save");

			for(presetNum=1;presetNum<=8; presetNum++)
			{
				jRadioButtonPreset = addRadioButton(groupNum,presetNum);

				jTextFieldPreset = addTextField(groupNum, presetNum,"Save",'p');

				groupPanel[groupNum] = getPanelForPresets(groupNum,jRadioButtonPreset,jTextFieldPreset);

				//Adding MouseListeners for Text fields.
				addMouseListenerForTextField(jTextFieldPreset);

				//Adding KeyListener for Text fields.
				addKeyListenerForTextField(jTextFieldPreset);

				//Adding DocumentListener for Text fields.
				addDocumentListenerForTextField(jTextFieldPreset);

				//Adding FocusListener for Text fields.
				addFocusListenerForTextField(jTextFieldPreset);
				addListenersForRadioButton(jRadioButtonPreset);
			}
		}

		// The hidden button shares buttonGroupPresets and starts selected, so no visible preset is
		// selected when the dialog opens. Apply and refresh select it again to clear the choice.
		jRadioButtonNone = new JRadioButton();
		buttonGroupPresets.add(jRadioButtonNone);
		jRadioButtonNone.setVisible(false);
		jRadioButtonNone.setSelected(true);

		//Adding All group panels to a center panel.
		centerPanel = getCenterPanel(jPanelMain);

		//Dialog buttons
		jButtonOK = getButtons("Ok");
		jButtonApply = getButtons("Apply");
		jButtonCancel = getButtons("Cancel");
		setButtonStatus(false);
		jButtonOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonOK_actionPerformed(e);
			}
		});
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});
		jButtonApply.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonApply_actionPerformed(e);
			}
		});
		JButton[] buttons = {jButtonOK,jButtonCancel,jButtonApply};
		buttonPanels = addButtonsToPanel(buttons);

		//Add the button Panel to South Panel
		southPanel = addbuttons(buttonPanels);

		//Adding all panels to ContentPanel
		getContentPane().add(northPanel, BorderLayout.NORTH);
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
	}
//------------------------------------------------------------------------	 
	private void jButtonOK_actionPerformed(ActionEvent e)
	{
		// ret starts at 0, so when nothing has changed OK skips saving and still closes. A
		// negative result from saveSetting keeps the dialog open.
		int ret = 0;

		if(aApp.getController().getJBHFileMenu().isValuesChanged) 
		{
			getExistingTextPresets();	
			ret = saveSetting();
		}
		if(ret>=0)
		{
			setValueChangedFlag(true);
			this.dispose();
		}
	}

	/**
	 * Saves the selected preset under the name entered in its text field.
	 *
	 * @return a negative value if the name was rejected.
	 */
	private int saveSetting()
	{
		int retVal =-1;
		String msg = null;
		String txt = null;
		String[] txtArr = new String[2];
		
		// The selected radio button's name is parsed as a zero-based preset index, and byte 7 of
		// presetName becomes that index plus one. Example: name "4" makes byte 7 equal 5, and
		// preset 5 is saved.
		int presetIndx = Integer.parseInt(jRadioButtonPreset.getName());
		presetName[7] = (char)(presetIndx + 1);

		// Here a true result from validateName means a duplicate name, which goes to the error
		// branch at the end. In that case, as with an empty name, retVal stays -1.
		if(!validateName(strPresetNames,presetIndx,textFields))
		{
			txt = textFields[presetIndx].getText();
			if(txt.length()!=0)
			{
				// Only the text before the first "<empty>" marker is kept, trimmed. Example: "Main
				// <empty>" gives "Main".
				if(txt.indexOf("<empty>") != -1)
				{
					txtArr = txt.split("<empty>", -1);
					txt = txtArr[0].trim();
					textFields[presetIndx].setFont(new Font("Dialog",Font.PLAIN,12));
				}
				// This second check returns a negative value when it rejects the name; focus then
				// returns to the field and nothing is sent.
				retVal = validateName(this,txt);
				if(retVal>=0)
				{
					// The save message goes first, and the name message for the same preset
					// follows it.
					aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetSave, presetIndx + 1,0);
					aApp.sendSetMsg(presetName, txt);
					isSaved = true;
				}
				else
					textFields[presetIndx].requestFocus();
			}
			else
			{
				msg = "Enter a valid Name for Preset: "+(presetIndx+1);
				showErrorMessage(textFields[presetIndx],msg,this);
				isSaved = false ;
			}
		}
		else
		{
			txt = textFields[presetIndx].getText();
			msg = "Duplicate Preset name entry: "+txt+ " " +"at Preset:" + " ";
			showErrorMessage(textFields[presetIndx],msg+(presetIndx + 1),this);
			isSaved = false ;
		}
		return retVal;
	}

	//-------------------------------------------------------------------------------	 
	void jButtonApply_actionPerformed(ActionEvent e)
	{
		 int ret = -1;

		 if(aApp.getController().getJBHFileMenu().isValuesChanged) 
		 {
			 getExistingTextPresets();
			 ret = saveSetting();
		 }	
		 // The flag is cleared and then set again if the save failed or did not run. Example: with
		 // isValuesChanged false, ret stays -1 and the flag ends true.
		 setValueChangedFlag(false);
		 if(ret>=0)
		 {
			 jRadioButtonNone.setSelected(true);
			 setEditableTextFields(textFields, false);
			 setButtonStatus(false);
		 }
		 else
			 setValueChangedFlag(true);
	}

	//-------------------------------------------------------------------------------

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		this.setValueChangedFlag(false);
		this.dispose();
	}
	//----------------------------------------------------------------------------------------
	public void refresh() 
	{
		// After the base refresh, the dialog returns to its idle state: no preset selected,
		// buttons off and fields read-only.
		super.refresh(textFields,jLabelGroupArr,"Save");
		jRadioButtonNone.setSelected(true);
		setButtonStatus(false);
		setEditableTextFields(textFields, false);
	}
	//----------------------------------------------------------------------------------------
	public void update(Observable db, Object obj)
	{
		//Return if App initialization not done.
		if(!aApp.isAppInitialized()) return;

		try
		{
			//Test the Observable instance.
			if(!(db instanceof Database)) return ;
			Database database = (Database) db;
			//Check for Self Update.
			if(database.getSender() == this) return;

			String path = database.getPath();

			char dataIdPtr[] = database.extractCharPath(path);
			
			
			//For Preset Names
			if(App.compareIds(dataIdPtr,webUI_tags.OID_presetName,7) == 1 ||
					App.compareIds(dataIdPtr,webUI_tags.OID_presetValid,7) == 1 )
			{
				//Updating the Presets.
				updatePresetNames(dataIdPtr[7],'p',"Save");
			}
			
			if(App.compareIds(dataIdPtr,webUI_tags.OID_presetGroupName,7) == 1 )
			{
				updatePresetNames(dataIdPtr[7], 'g', "Save");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
