package com.tortarix.vbu.wvr61x;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ConfigAlarmsDialog extends WVRDialog
{
	private App           aApp = null;

	private JTabbedPane jTabbedPaneConfigAlarms = new JTabbedPane();
	private JCheckBox jCheckBoxSetAllAlarmsSnmp = new JCheckBox();
	private JCheckBox jCheckBoxSetAllAlarmsBeep = new JCheckBox();
	private JCheckBox jCheckBoxSetAllAlarmsLog = new JCheckBox();
	private JCheckBox jCheckBoxSetAllAlarmsScr = new JCheckBox();
	private JCheckBox jCheckBoxSetAllAlarmsGc = new JCheckBox();
	private JPanel jPanelAribSpecific = new JPanel();
	
	
	private int GROUND_CLOSURE = 16;
	private int SNMP_TRAP = 8; 
	private int BEEP = 4;
	private int LOGGING = 2;
	private int SCREEN_TEXT = 1;
			
	private Hashtable checkBoxHash;
	/**
	 * Index order matters: entry i is the bit for column i of every checkbox row (0 screen text …
	 * 4 ground closure).
	 */
	private int maskArray[] = {SCREEN_TEXT , LOGGING , BEEP , SNMP_TRAP , GROUND_CLOSURE };

	void jButtonSetAllAlarmsToMask_actionPerformed(ActionEvent e)
	{
		// Example: screen text and beep checked give 1 | 4 = 5.
		int setAllAlarms = 0;

		if( jCheckBoxSetAllAlarmsScr.isSelected() ){
			setAllAlarms |= SCREEN_TEXT;
		}
		else{
			setAllAlarms  &= ~SCREEN_TEXT;
		}

		if( jCheckBoxSetAllAlarmsLog.isSelected() ){
			setAllAlarms |= LOGGING;
		} 
		else{
			setAllAlarms  &= ~LOGGING;
		}
		if( jCheckBoxSetAllAlarmsBeep.isSelected() ){
			setAllAlarms |= BEEP;
		}
		else{
			setAllAlarms  &= ~BEEP;
		}
		if( jCheckBoxSetAllAlarmsSnmp.isSelected() ){
			setAllAlarms |= SNMP_TRAP;
		}
		else{
			setAllAlarms  &= ~SNMP_TRAP;
		}
		
		if( jCheckBoxSetAllAlarmsGc.isSelected() ){
			setAllAlarms |= GROUND_CLOSURE;
		}
		else{
			setAllAlarms  &= ~GROUND_CLOSURE;
		}

		maskAllAlarms( setAllAlarms );
	}

	/**
	 * Sets every alarm row from payLoadValue; each Vector in checkBoxHash must hold its
	 * JCheckBoxes in maskArray order.
	 */
	public void maskAllAlarms( int payLoadValue ){

		Enumeration objects = (Enumeration) checkBoxHash.elements();
		while( objects.hasMoreElements() ){


			Vector checkBoxes;

			Object obj = objects.nextElement();

			// Values that are not Vectors are skipped.
			if( obj instanceof Vector ){

				checkBoxes = (Vector)obj;

			} else {
				continue;
			}
			int 	 	 mask = 0;
			
			for( int mLen = 0; mLen < maskArray.length ; mLen++){
				
				// A row with fewer than five elements throws here; the failure is printed and the
				// next column is still tried.
				try{
					
					mask = maskArray[ mLen ];
					Object comp = checkBoxes.elementAt(mLen);
					JCheckBox cBox;
					
					if(comp instanceof JCheckBox ){
						cBox = (JCheckBox)comp;
					}
					else{
							// A non-checkbox element ends the whole pass, so rows not yet visited
							// keep their state.
							return;
					}
					if((payLoadValue & mask) == mask){
						cBox.setSelected( true );
					}
					else{
						cBox.setSelected( false );				
					}						
		
				} catch(Exception e){
					System.out.println("Alarm Config :: maskAllAlarms :: Can't mask all alarms " );
				}

			} 
		} 
	}

	public void updateMaskCheckBoxes( boolean flag ){
		jCheckBoxSetAllAlarmsScr.setSelected( flag );
		jCheckBoxSetAllAlarmsLog.setSelected( flag );
		jCheckBoxSetAllAlarmsBeep.setSelected( flag );
		jCheckBoxSetAllAlarmsSnmp.setSelected( flag );
		jCheckBoxSetAllAlarmsGc.setSelected( flag );
	}

	/**
	 * Only grows the dialog: 500x450 becomes 600x450; sizes at or above 600x400 are left alone.
	 */
	public void setToMinimumSize(){

		int currWidth  = getWidth();
		int currHeight = getHeight();
		
		boolean resize = false;

		if( currWidth < 600 ){
			currWidth = 600;
			resize = true;
		}
		if( currHeight < 400 ){
			currHeight = 400;
			resize = true;
		}
		if( resize )setSize(currWidth, currHeight);
	}
	
	private void updateAribSpecific() {
		int aribStatus = aApp.queryDbTileNonSpecific( webUI_tags.OID_aribDisplay );
		// Any status other than 1 hides the ARIB tab.
		if ( aribStatus == 1 ) {
			jTabbedPaneConfigAlarms.add( jPanelAribSpecific, "ARIB Specific" );
		} else {
			jTabbedPaneConfigAlarms.remove( jPanelAribSpecific );
		}
	}


}
