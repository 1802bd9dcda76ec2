package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The About dialog for JRI.
 */
public class AboutDialog extends WVRDialog
{
    public static final long serialVersionUID = 100L;
    
    // Reference to the root App class for inter-class access
    private App aApp = null;
	
    private JLabel jLabelVersion = new JLabel();
    private JPanel buttonPanel = new JPanel();
    private JButton jButtonVersionOK = new JButton();
    private BorderLayout borderLayout1 = new BorderLayout();
  
    public static final int MIN_WIDTH = 200;
	public static final int MIN_HEIGHT = 100;

    /**
     * Constructor
     */
    
    public AboutDialog(App ap, Frame frame, String title, boolean modal)
    {
        super (frame, title, modal);
	    aApp = ap;
	    
	  // If jbInit fails, the error is only printed, and the dialog is still registered as a
	  // Database observer below.
	  try
	  {
	    jbInit();
	    // These lines override the modal flag and title passed to the constructor; the About
	    // dialog is always modal and always titled "Version...".
	    setModal(true);
	    setResizable(true);
	    this.setTitle("Version...");
	this.setSize(new Dimension(490,120));
	this.setLocation(225,120);
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	// add this as a observer
	aApp.getDatabase().addObserver(this);
    }
    
    private void jbInit() throws Exception
    {
    	this.getContentPane().setLayout(borderLayout1);
    	// This text must be kept the same as the refresh in update, which rebuilds it when the
    	// installed options change.
    	jLabelVersion.setText("Tektronix " + aApp.getInstrumentType() +" Remote Interface. Version 2.1 (Feb. 28, 2012)");
    	jButtonVersionOK.setText("OK");
    	jButtonVersionOK.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent e)
    		{
    			jButtonVersionOK_actionPerformed(e);
    		}
    	});
    	this.getContentPane().add(jLabelVersion, BorderLayout.CENTER);
    	this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    	buttonPanel.add(jButtonVersionOK, null);
    } 

    void jButtonVersionOK_actionPerformed(ActionEvent e)
    {
	setVisible(false);
    }
     
	/**
	 * Only grows the dialog. For example, 150x120 becomes 200x120. setSize is not called when both
	 * sizes already meet the minimums.
	 */
	public void setToMinimumSize()
	{
	    int currWidth =  this.getWidth();
	    int currHeight = this.getHeight();
	    boolean resize =false;
	    if( currWidth < MIN_WIDTH)
    {
		currWidth = MIN_WIDTH;
		resize    = true;
	    }
	    if( currHeight < MIN_HEIGHT )
    {
		currHeight = MIN_HEIGHT;
		resize     = true;
	    }
	    if(resize == true)
    {
		this.setSize(currWidth, currHeight);
	    }
	}
    /**
     * Update method for handling changes from the Database.
     * Ignores any updates that were caused by user changes
     * in the GUI.
     */
	
    public void update(Observable db, Object obj )
    { 
       

        // If the app is not initialized this implies that
        // application is in middle of some task which should not
        // interrupted. So return without doing any processing.
        if ( ! aApp.isAppInitialized() )
 { return;
	}

         // Skip updates while the dialog is not showing.
        if(!isShowing())
        {
            // A hidden dialog skips updates, so after it is shown the label changes only on the
            // next optionsInstalled update.
            return;
        }
	
        try
        {
            if( !(db instanceof Database) ) 
            {
                  return;
            }

	    Database database = (Database) db;

        // If the database has been changed by the GUI itself, then
        // we stop right here, because any changes should only be
        // applied to the database in one direction: from GUI
        // to observable Database
	    if ( database.getSender() == this )
    {
		 return;
	    }
		
	    String path = database.getPath();
	        
		// get the OID of pointer that has been added/deleted/modified
	        char[] dataIdPtr = database.extractCharPath(path);
   // switch(1) always enters case 1. Without a matching id it falls through to default and
   // returns; with a match it breaks. Nothing runs after the switch either way.
   switch(1)
		    {  
	            case 1:
	        	// update only when there is a change to the option set
	        	if(App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled,7) == 1)
                {
	        	jLabelVersion.setText("Tektronix "+ aApp.getInstrumentType()+" Remote Interface. Version 2.1 (Feb. 28, 2012)");
                    break;
	            }
	            
	            default:
	            {
	            	return;
	            
	            }//end default
	       	}// end switch(1)
	
        }
        catch(Exception e)
        {
	        e.printStackTrace();
        }
    }
}
