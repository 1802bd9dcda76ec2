package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Recall dialog with eight buttons per preset group, plus a Factory button. Preset and group names
 * are kept in step with the database through update().
 */
public class PresetRecallDialogWFM extends PresetsDialogForWFM {
	public static final long serialVersionUID = 100L;
	private App aApp = null;
	private JPanel jPanelMain = new JPanel();
	 private JPanel southPanel = new JPanel();
	 private JPanel buttonPanels = new JPanel();
	private JPanel centerPanel = new JPanel();
	 private JPanel northPanel = new JPanel();
	 private JPanel jPanelFactoryPreset = new JPanel();
	 private JButton jButtonFactoryPreset = new JButton();
	 private JButton jButtonPreset;
	  
	  //Construct the dialog
		public PresetRecallDialogWFM(App app, Frame frame, String title, boolean modal) {
			super(app,frame, title, modal);
			aApp = app;
			try {
				jbInit();
				pack();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			//Observe the database to keep preset and group names up to date
			aApp.getDatabase().addObserver(this);
	        // Set after pack(), so this fixed 720x480 replaces the packed size.
	        this.setSize(720, 480); 
			setTitle("Recall Preset...");
			setResizable(true);
			setLocation(75,75);
		}

	  //Component initialization
	  private void jbInit() throws Exception
	  {                                              
		    getContentPane().setLayout(new BorderLayout());
			
			//North Panel
			northPanel = getNorthPanel("Recall Preset");
			
			//Center Panel - Content
			jPanelMain = getTitledBorder("Recall Preset From", 10);

			//Create a panel for each group consisting of
			//1) Group Label
			//2) Preset 1-8 - Buttons

			for(int groupNum = 0; groupNum < groupPanel.length; groupNum++)
		    {
			   groupPanel[groupNum] = addGroupLabels(groupNum, "Recall");
			   // Each group gets buttons for presets 1 to 8, each with its own listener that calls
			   // jButtonPreset_actionPerformed.
			   for(int presetNum = 1; presetNum <= 8; presetNum++){
				   //Create Preset JButton
				   jButtonPreset = addJButton(groupNum, presetNum, "Recall");
				   groupPanel[groupNum] = getPanelForPresets(groupNum, jButtonPreset, null);
				   jButtonPreset.addActionListener(new ActionListener(){
				        public void actionPerformed(ActionEvent e) {
							jButtonPreset_actionPerformed(e);
						}
					});
				}
		   }
			//Factory Preset panel
			jPanelFactoryPreset.setLayout(new FlowLayout(FlowLayout.CENTER));
			jPanelFactoryPreset.add(jButtonFactoryPreset, null);
			// The Factory button is added to groupPanel[3], so groupPanel needs at least four
			// entries.
			groupPanel[3].add(jPanelFactoryPreset, null);
			
			jButtonFactoryPreset.setPreferredSize(new Dimension(100, 28));
			jButtonFactoryPreset.setText("Factory");
			jButtonFactoryPreset.setFont(BHConstants.FONT_DIALOG_PLAIN_12);
			jButtonFactoryPreset.setMargin(new Insets(1,1,1,1));
			jButtonFactoryPreset.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					jButtonFactoryPreset_itemStateChanged(e);
				}
			});
			
			//Add group panels and factory preset panel to jPanelMain	
			centerPanel = getCenterPanel(jPanelMain);

			//Add Cancel button to the panel - "buttonPanels"
			jButtonCancel = getButtons("Cancel");
			JButton[] buttons = {jButtonCancel};
			buttonPanels = addButtonsToPanel(buttons);
			
			//Add "buttonPanels" to "southPanel"
			southPanel = addbuttons(buttonPanels); 
			
			//Add northPanel, centerPanel and  southPanel to this JDialog
			this.getContentPane().add(northPanel, BorderLayout.NORTH);
			this.getContentPane().add(centerPanel, BorderLayout.CENTER);
			this.getContentPane().add(southPanel, BorderLayout.SOUTH);
			
			jButtonCancel.addActionListener(new java.awt.event.ActionListener()
		    {
		        public void actionPerformed(ActionEvent e)
		    {
		        jButtonCancel_actionPerformed(e);
		    }
		    });
	    
	   }	    
		
		private void jButtonPreset_actionPerformed(ActionEvent e)
		 {
		     	int ret = 0;
		     	
		     	JButton button;
		     	
		     	button = (JButton) e.getSource();
		     	
		     	// The load request is sent only while isValuesChanged is true. Otherwise ret stays
		     	// 0 and the dialog hides without sending anything.
		     	if(aApp.getController().getJBHFileMenu().isValuesChanged){
		     		ret = recallSetting(button);
				}
				//If Success then close the dialog
		     	if (ret < 0)
		     	{
		  	         return;
		     	}
				
				//Success, hide the dialog
		        this.setVisible(false);    
		      
		 }  
		 
		private int recallSetting(JButton button) {
		 
		 	// The button's name is used as the preset number, so a non-numeric name makes parseInt
		 	// throw NumberFormatException.
		 	aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, Integer.parseInt(button.getName()), 0);
		 	return 0;
		}
		
		void jButtonCancel_actionPerformed(ActionEvent e)
		{
			//reset flag
			aApp.getController().getJBHFileMenu().isValuesChanged = false;
	        // Cancel and Factory dispose the dialog, while a preset button only hides it.
	        this.dispose();
	    }
		
		void jButtonFactoryPreset_itemStateChanged(ActionEvent e) {
			//set flag
			aApp.getController().getJBHFileMenu().isValuesChanged = true;
	        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 0, 0);
	        this.dispose();
		}
		
		//Update preset and group names when they change in the database
	    public void update(Observable observable, JTextField arg)
	    {
	        // Updates are ignored until the app is initialized and while the dialog is not
	        // showing.
	        if (!aApp.isAppInitialized())
	        {
	            return;
	        }

	        else if (!this.isShowing())
	        {
	            return;
	        }
	        
	        try
	        {
	            if (!(observable instanceof Database))
	                return;
	            Database database = (Database)observable;
	            
	            // Changes sent by this dialog itself are ignored, so its own updates are not
	            // applied a second time.
	            if(database.getSender() == this){
	            	return;
	            }
	            
	            String path = database.getPath();
	            
	            // Get Path for Database Element
	            char[] dataIdPtr = database.extractCharPath( path );
	            
	            // Check the Path and set label names
	            if(App.compareIds(dataIdPtr, webUI_tags.OID_presetName, 7) == 1){
	            	//Update Preset names
	            	/*Element 7 of the ID refers to the preset number*/
	            	updatePresetNames(dataIdPtr[7], 'p', "Recall");
	            }
	            if(App.compareIds(dataIdPtr, webUI_tags.OID_presetGroupName, 7) == 1){
	            	//Update Group names
	            	/*Element 7 of the ID refers to the preset group number*/
	            	updatePresetNames(dataIdPtr[7], 'g', "Recall");
	            }
            
	        }
	        catch ( Exception e )
	        {
	            // Exceptions are printed and swallowed so they do not propagate back into the
	            // database notification.
	            e.printStackTrace();
	            return;
	        }
	    }

		public void refresh() {
			super.refresh(buttonPresets, jLabelGroupArr, "Recall");
		}
}
