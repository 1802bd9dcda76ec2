/*
 * Shows a dialog for renaming preset groups and the presets inside them. For each group it builds
 * a group-name field and eight preset-name fields, each with mouse, key, focus and document
 * listeners. OK and Apply send every changed name to the app only when the shared isValuesChanged
 * flag is set. Each name is first checked for being empty, duplicated or otherwise invalid. As an
 * observer of the app database, the dialog reloads group and preset names when another sender
 * changes them while the dialog is showing.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RenamePresetsDialogWFM extends PresetsDialogForWFM
{
	public static final long serialVersionUID = 100L;
	private App aApp = null;
	private JPanel jPanelMain = new JPanel();
	private JPanel southPanel = new JPanel();
	private JPanel buttonPanels = new JPanel();
	private JPanel centerPanel = new JPanel();
	private JPanel northPanel = new JPanel();
	private JTextField jTextFieldPreset;

	public RenamePresetsDialogWFM(App ap,Frame parent, String title, boolean modal)
	{
	    super(ap, parent, title, modal);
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
		// Registered after the components exist, so update can reach the text fields. The fixed
		// size set next overrides the packed size, and the title argument is replaced by a fixed
		// title.
		aApp.getDatabase().addObserver(this);
		setSize(new Dimension(677, 430));
		setTitle("Rename Preset...");
		setResizable(true);
	   	setLocation(75,75);
	}
	
	public RenamePresetsDialogWFM(App ap)
    {
        this(ap, null, " ", true);
    }
	
	private void jbInit() throws Exception
	{
		getContentPane().setLayout(new BorderLayout());
		
		northPanel = getNorthPanel("Rename Preset");
		jPanelMain = getTitledBorder("Rename Preset",9);
		gridLayoutGroups.setVgap(5);
		for(int i=0;i<groupPanel.length;i++)
		{
			// Each group's row starts with its group-name field ('g'), followed by preset fields
			// ('p') numbered 1 to 8 inside that group.
			jTextFieldPreset= addTextField(i,-(i*7)+1,"Rename",'g');
			groupPanel[i] = getGroupPanelForRename(i,jTextFieldPreset);
			addMouseListenerForTextField(jTextFieldPreset);
			addKeyListenerForTextField(jTextFieldPreset);
			addFocusListenerForTextField(jTextFieldPreset);
			addDocumentListenerForTextField(jTextFieldPreset);
			for(int j=1;j<=8;j++)
			{
				jTextFieldPreset= addTextField(i,j,"Rename",'p');
				groupPanel[i] = getPanelForPresets(i,jTextFieldPreset,null);
				addMouseListenerForTextField(jTextFieldPreset);
				addKeyListenerForTextField(jTextFieldPreset);
				addFocusListenerForTextField(jTextFieldPreset);
				addDocumentListenerForTextField(jTextFieldPreset);
			}
		}
		centerPanel = getCenterPanel(jPanelMain);
		jButtonOK=getButtons("Ok");
		jButtonApply=getButtons("Apply");
		jButtonCancel=getButtons("Cancel");
		// Buttons start disabled and the fields start read-only. Tracking of changes is reset at
		// the end of setup.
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
		JButton [] buttons={jButtonOK,jButtonCancel,jButtonApply};
	    buttonPanels=addButtonsToPanel(buttons);
	    southPanel=addbuttons(buttonPanels);
		getContentPane().add(northPanel,BorderLayout.NORTH);
		getContentPane().add(centerPanel,BorderLayout.CENTER);
		getContentPane().add(southPanel,BorderLayout.SOUTH);
		initFlags(changedTextListGroup);
		initFlags(changedTextListPreset);
	}
	
	private void jButtonOK_actionPerformed(ActionEvent e)
	{
	    int ret=0;
	    // ret stays 0 when nothing was flagged as changed, so OK then just closes. A negative
	    // result from renameSetting keeps the dialog open for correction.
	    if(aApp.getController().getJBHFileMenu().isValuesChanged)
		{
	    	getExistingTextGrps();
			getExistingTextPresets();
            ret=renameSetting();
		}
	    if(ret>=0)
	    {
			dispose();
	    }
	}
	
	private void jButtonCancel_actionPerformed(ActionEvent e)
	{
		aApp.getController().getJBHFileMenu().isValuesChanged=false;
		dispose();
	}
	
	private void jButtonApply_actionPerformed(ActionEvent e)
	{
	    int ret=0;
		if(aApp.getController().getJBHFileMenu().isValuesChanged)
		{
			getExistingTextGrps();
			getExistingTextPresets();
			ret=renameSetting();
		}
		// The flag is cleared before the result is known and set again on failure, so a failed
		// Apply can be retried with the same edits.
		aApp.getController().getJBHFileMenu().isValuesChanged=false;
		if(ret>=0)
		{
			// On success the dialog goes back to its idle state, with buttons disabled and all
			// fields read-only.
			setButtonStatus(false);
			onClick=false;
			setEditableTextFields(textFields,false);
			setEditableTextFields(textFieldsGrp,false);
		}
		else
		    aApp.getController().getJBHFileMenu().isValuesChanged=true;
	}
	
	/**
	 * Walks the changed-group list and then the changed-preset list. An entry of -1 means no
	 * change. The first empty, duplicate or invalid name shows an error or focuses the field and
	 * returns a negative value, which stops all later sends. Names already sent by then stay sent.
	 * Returns -1 when no entry is marked, otherwise the last validateName result.
	 */
	public int renameSetting()
	{
		int retVal=-1;
		String msg=null;
		String txt=null;
		for(int i=0;i <changedTextListGroup.length;i++)
		{
			if(changedTextListGroup[i]!=-1)
			{
				// Element 7 of the identifier selects the target. For example, a changed group
				// index 2 stores the char with value 3.
				groupName[7]=(char)(changedTextListGroup[i]+1);
				txt = (textFieldsGrp[changedTextListGroup[i]].getText());
				if(txt.length()==0)
				{
					retVal=-1;
					msg="Enter a valid Name for Group: "+(i+1);
					showErrorMessage(textFieldsGrp[changedTextListGroup[i]],msg,this);
					return retVal;
				}
				if(validateName(strGroupNames,changedTextListGroup[i],textFieldsGrp))
				{
					retVal=-1;
					msg="Duplicate Group name entry:  ' "+txt+" ' "+" "+"at Group:"+" ";
					showErrorMessage(textFieldsGrp[changedTextListGroup[i]],msg+(i+1),this);
					return retVal;
				}
				// A negative result means the name failed this check. The field gets focus and the
				// method returns without sending.
				retVal=validateName(this,txt);
				if(retVal<0)
				{
					textFieldsGrp[changedTextListGroup[i]].requestFocus();
					return retVal;
				}
				aApp.sendSetMsg(groupName, txt);
			}
		}
		for(int i=0;i <changedTextListPreset.length;i++)
		{
			if(changedTextListPreset[i]!=-1)
			{
				// Presets use the same element-7 scheme, with the changed field's index plus one.
				presetName[7]=(char)(changedTextListPreset[i]+1);
				txt = (textFields[changedTextListPreset[i]].getText());
				if(txt.length()==0)
				{
					retVal=-1;
					msg="Enter a valid Name for Preset: "+(i+1);
					showErrorMessage(textFields[changedTextListPreset[i]],msg,this);
					return retVal;
				}
				if(validateName(strPresetNames,changedTextListPreset[i],textFields))
				{
					retVal=-1;
					msg="Duplicate Preset name entry:  ' "+txt+" ' "+" "+"at Preset:"+" ";
					showErrorMessage(textFields[changedTextListPreset[i]],msg+(i+1),this);
					return retVal;
				}
				retVal=validateName(this,txt);
				if(retVal<0)
				{
					textFields[changedTextListPreset[i]].requestFocus();
					return retVal;
				}
				aApp.sendSetMsg(presetName, txt);
			}
		}
		return retVal;
	}
    @Override
	public void update(Observable db, Object obj)
	{
		// Ignores notifications until the app has initialized and while the dialog is hidden.
		if (!aApp.isAppInitialized())
		    return;
		
		if (!this.isShowing())
		    return;
		try
		{
			if (!(db instanceof Database))
			{
			    return;
			}
			Database database = (Database) db;
		    // Ignore updates sent by this dialog
			if (database.getSender() != this)
			{
				String path = database.getPath();
				char[] dataIdPtr = database.extractCharPath(path);
				
				// The first 7 identifier elements pick the kind of name, and element 7 carries
				// which preset or group changed.
				if (App.compareIds(dataIdPtr, webUI_tags.OID_presetName, 7) == 1)
				{
				    updatePresetNames(dataIdPtr[7], 'p', "Rename");
				}
				if (App.compareIds(dataIdPtr, webUI_tags.OID_presetGroupName, 7) == 1)
				{
					updatePresetNames(dataIdPtr[7], 'g', "Rename");
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void refresh()
	{
		// Reloads names through the superclass, then returns to the idle state and resets both
		// change lists so stale edits are not sent later.
		super.refresh(textFields,textFieldsGrp,"Rename");
		onClick=false;
		setButtonStatus(false);
		setEditableTextFields(textFields,false);
		setEditableTextFields(textFieldsGrp,false);
		initFlags(changedTextListGroup);
		initFlags(changedTextListPreset);
	}
}//EOF
