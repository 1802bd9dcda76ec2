/*
 * Builds the File menu and opens the preset and file dialogs behind its items. The constructor
 * installs restore, save-as, load, save-to-file and exit items. updateMenuItems replaces them with
 * the recall, save and rename items backed by the WFM dialogs, plus load, save-to-file and exit.
 * Preset dialogs are created on first use and then reused, with the WFM ones refreshed on each
 * later opening, while file dialogs are built anew on every click.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

public class JBHFileMenu extends JMenu
{
	private App aApp=null;
	private   JMenuItem jMenuItemRestorePreset = new JMenuItem();
	private   JMenuItem jMenuItemSavePreset = new JMenuItem();
	private   JMenuItem jMenuItemSavePresetsToFile = new JMenuItem();
	private   JMenuItem jMenuItemLoadPresetsFromFile = new JMenuItem();
        private   JMenuItem jMenuItemRecallPreset = new JMenuItem();
        private   JMenuItem jMenuItemSavePresetWFM = new JMenuItem();
        private   JMenuItem jMenuItemRenamePreset = new JMenuItem();
	private   JMenuItem jMenuItemExit = new JMenuItem();
	private   JFrame parentFrame;
	private PresetRecallDialog presetRecallDialog = null;
	private SaveAsPresetDialog saveAsPresetDialog = null;
        private PresetRecallDialogWFM presetRecallDialogWFM = null;
        private SavePresetsDialogWFM savePresetsDialogWFM = null;
        private RenamePresetsDialogWFM renamePresetsDialogWFM = null;
	private CaptureSetupDialog captureSetupDialog = null;
	/**
	 * Set to true whenever a recall dialog is opened and never cleared in this class, so resetting
	 * it is left to whoever reads it.
	 */
	public boolean isValuesChanged = false;
        private boolean isWFM = false;

	public JBHFileMenu( App application )
	{
		aApp = application;
		try
		{
			jbInit();
		}
      		catch(Exception ex)
      		{
       			// An exception while building items is printed, and the menu may be left partly
       			// filled.
       			ex.printStackTrace();
      		}
	}
	
   	private void jbInit()
   	{
		jMenuItemRestorePreset.setText( "Restore Settings..." );
		jMenuItemRestorePreset.addActionListener(new ActionListener()
		{
    			public void actionPerformed(ActionEvent e)
    			{
    				jMenuItemRestorePreset_actionPerformed(e);
    			}
		});
		
		jMenuItemSavePreset.setText( "Save as Preset..." );
		jMenuItemSavePreset.addActionListener(new ActionListener()
    		{
			public void actionPerformed(ActionEvent e)
    			{
     				jMenuItemSavePreset_actionPerformed(e);
    			}
  		});

		jMenuItemSavePresetsToFile.setText( "Save Presets To File..." );
		jMenuItemSavePresetsToFile.addActionListener( new ActionListener()
  		{
    			public void actionPerformed(ActionEvent e)
    			{
    				jMenuItemSavePresetsToFile_actionPerformed(e);
    			}
  		});
	
  		jMenuItemLoadPresetsFromFile.setText( "Load Presets From File..." );
		jMenuItemLoadPresetsFromFile.addActionListener( new ActionListener()
 		{
			public void actionPerformed(ActionEvent e)
    			{
    				jMenuItemLoadPresetsFromFile_actionPerformed(e);
    			}
		}); 
  	
                // The three WFM preset items are wired here but appear only after updateMenuItems.
                jMenuItemRecallPreset.setText( "Recall Preset..." );
                jMenuItemRecallPreset.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                jMenuItemRecallPresetWFM_actionPerformed(e);
                        }
                });


                jMenuItemSavePresetWFM.setText( "Save Preset..." );
                jMenuItemSavePresetWFM.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                 jMenuItemSavePresetWFM_actionPerformed(e);
                        }
                });

                jMenuItemRenamePreset.setText( "Rename Preset..." );
                jMenuItemRenamePreset.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                jMenuItemRenamePresetWFM_actionPerformed(e);
                        }
                });
 
		jMenuItemExit.setText( "Exit" );
                jMenuItemExit.addActionListener(new ActionListener()
		{
    			public void actionPerformed(ActionEvent e)
    			{
     				jMenuItemExit_actionPerformed(e);
    			}
  		});
	
  		// Initial layout: restore and save-as, a separator, the two file items, a separator, then
  		// Exit.
  		this.add( jMenuItemRestorePreset );
  		this.add( jMenuItemSavePreset );
  		this.addSeparator();
  		this.add( jMenuItemLoadPresetsFromFile );
  		this.add( jMenuItemSavePresetsToFile );
  		this.addSeparator();
  		this.add( jMenuItemExit );
  		this.setText( "File" );

  		// Lets the keyboard open the menu with F plus the platform's mnemonic modifier.
  		this.setMnemonic('F');
  		if ( aApp.isApplet() )
  		{
		}
 	}

	void jMenuItemExit_actionPerformed(ActionEvent e)
	{
		// An applet is ended through the App instead; standalone runs go to exitFromApplication.
		if ( aApp.isApplet() )
			aApp.exitFromApplet() ;
		else
			aApp.exitFromApplication();
	}

	void jMenuItemRestorePreset_actionPerformed(ActionEvent e)
	{
		// Built once with the App's dialog frame and reused as is. Unlike the WFM dialogs, no
		// refresh is called before it is shown again.
		if ( presetRecallDialog == null )
			presetRecallDialog = new PresetRecallDialog(aApp, aApp.getFrameForDialog(), "Restore Settings...", true);
		presetRecallDialog.setVisible( true );
		isValuesChanged = true;
	}
	
        void jMenuItemRecallPresetWFM_actionPerformed(ActionEvent e)
        {
                // First use builds the dialog; later uses call refresh before it is made visible
                // again.
                if ( presetRecallDialogWFM == null )
                        presetRecallDialogWFM = new PresetRecallDialogWFM(aApp, aApp.getFrameForDialog(), "Recall Preset...", true);
                else
                        presetRecallDialogWFM.refresh();
                isValuesChanged = true;
                presetRecallDialogWFM.setVisible( true );
        }

	void jMenuItemSavePreset_actionPerformed(ActionEvent e)
	{
		if ( saveAsPresetDialog == null )
			saveAsPresetDialog = new SaveAsPresetDialog(aApp, aApp.getFrameForDialog(), "Save As Preset ...", true);
		saveAsPresetDialog.setVisible( true );
	}

        void jMenuItemSavePresetWFM_actionPerformed(ActionEvent e)
        {
                if ( savePresetsDialogWFM == null )
                        savePresetsDialogWFM = new SavePresetsDialogWFM(aApp, aApp.getFrameForDialog(), "Save Preset ...", true);
		else
			savePresetsDialogWFM.refresh();
                savePresetsDialogWFM.setVisible( true );
        }

        void jMenuItemRenamePresetWFM_actionPerformed(ActionEvent e)
        {
                if ( renamePresetsDialogWFM == null )
                        renamePresetsDialogWFM = new RenamePresetsDialogWFM(aApp, aApp.getFrameForDialog(), "Rename Preset ...", true);
		else
			renamePresetsDialogWFM.refresh();
		renamePresetsDialogWFM.setVisible( true );
        }

	void jMenuItemSavePresetsToFile_actionPerformed(ActionEvent e)
	{
		// A new dialog is made on each click, so nothing carries over between uses of either file
		// dialog.
		SavePresetsToFileDlg saveToFile = new SavePresetsToFileDlg(aApp, aApp.getFrameForDialog(), "Save Presets To File ", true);
		saveToFile.displayDialog();
	}

	void jMenuItemLoadPresetsFromFile_actionPerformed(ActionEvent e)
	{
		LoadPresetsFromFileDlg loadFromFile = new LoadPresetsFromFileDlg(aApp, aApp.getFrameForDialog(), "Load Presets From File ", true);
		loadFromFile.displayDialog();
	}
	
	void jMenuItemCaptureSetup_actionPerformed(ActionEvent e)
	{
		// Built once with a fixed 430 by 300 size and resizing turned off, then reused.
		if (null == captureSetupDialog)
		{	
			captureSetupDialog  = new CaptureSetupDialog(aApp.getFrameForDialog(), "Capture Setup ...", true);
			captureSetupDialog.setSize(430, 300);
			captureSetupDialog.setResizable(false);
		}
		captureSetupDialog.setVisible(true);
	}

	public void updateFileMenu()
	{
  		updateMenuItems();
    	}
	
	public void updateMenuItems()
  	{
		// removeAll also drops the separators added in jbInit, so repeated calls rebuild the same
		// list and never append duplicates.
		this.removeAll();
 	        this.add( jMenuItemRecallPreset );
                this.add( jMenuItemSavePresetWFM );
                this.add( jMenuItemRenamePreset );
		this.add( jMenuItemLoadPresetsFromFile );
  		this.add( jMenuItemSavePresetsToFile );
  		this.addSeparator();
     		this.add( jMenuItemExit );
  	}
 	
	/**
	 * Empty overrides of the MenuElement callbacks: mouse and key events that the
	 * MenuSelectionManager routes to this menu get none of the inherited handling.
	 */
	public void processMouseEvent(MouseEvent event, MenuElement[] path, MenuSelectionManager manager)
    	{
	}
	
	public void processKeyEvent(KeyEvent event, MenuElement[] path, MenuSelectionManager manager) 
	{
	}	
}
