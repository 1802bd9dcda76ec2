/*
 * Hosts a loudness channel panel in a dialog with OK, Cancel and Apply buttons beneath it. Each
 * show asks the panel to query and refresh its channel values. OK and Apply have the panel append
 * its set messages to a new vector and hand it to the application for sending; OK hides the dialog
 * first, while Cancel only hides it. The dialog also registers itself as a database observer.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ConfigLoudnessCustomMaskDilaog extends WVRDialog {
	private static final long serialVersionUID = 1L;

	private App aApp = null;
	/**
	 * The panel that holds all editable content; the dialog itself adds only the button row.
	 */
	private AudioInputOutputLoudChannel loudChannel;
	
	private JPanel southPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JButton jButtonCustomMaskDisplayOk = new JButton();
	private JButton jButtonCustomMaskDisplayCancel = new JButton();
	private JButton jButtonCustomMaskDisplayApply = new JButton();
	

	
	/**
	 * The panel is created before jbInit because jbInit places it in the content pane; a failure
	 * in either is printed and construction continues.
	 */
	public ConfigLoudnessCustomMaskDilaog(App ap, Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		aApp = ap;	
	    try
	    {
	    	loudChannel = new AudioInputOutputLoudChannel(aApp);
	    	jbInit();
	    }
	    catch (Exception ex)
	    {
	      ex.printStackTrace();
	    }
	    
	    aApp.getDatabase().addObserver(this);
	    setTitle("Custom Mask...");
	    setSize(720, 510);
	    setResizable(true);
	    setLocation(75, 75);
	}
	
	  /**
	   * Queries on every show, so each opening starts from freshly read channel values; hiding
	   * does no query.
	   */
	  public void setVisible(boolean flag) {
		  if (flag)
		  {
			  loudChannel.queryAndUpdateforChannelLoud();
		  }
		  super.setVisible(flag);
	  }

	  /**
	   * Panel fills the centre, buttons sit at the east of the south strip, and each button's
	   * listener forwards to its handler below.
	   */
	  private void jbInit() throws Exception
	  {
		    getContentPane().setLayout( new BorderLayout() );
		    getContentPane().add(loudChannel, BorderLayout.CENTER);
		    getContentPane().add(southPanel, BorderLayout.SOUTH);
		    southPanel.setLayout(new BorderLayout());
		    southPanel.add(buttonPanel, BorderLayout.EAST);
		    buttonPanel.add(jButtonCustomMaskDisplayOk, null);
		    buttonPanel.add(jButtonCustomMaskDisplayCancel, null);
		    buttonPanel.add(jButtonCustomMaskDisplayApply, null);
		    jButtonCustomMaskDisplayOk.setPreferredSize( new Dimension( 73, 27) );
		    jButtonCustomMaskDisplayOk.setText("OK");
		    jButtonCustomMaskDisplayOk.addActionListener(
		        new ActionListener() {
		          public void actionPerformed(ActionEvent e) { jButtonCustomMaskDisplayOk_actionPerformed( e ); }
		        }
		    );
		    jButtonCustomMaskDisplayCancel.setPreferredSize( new Dimension( 73, 27) );
		    jButtonCustomMaskDisplayCancel.setText("Cancel");
		    jButtonCustomMaskDisplayCancel.addActionListener(
		        new ActionListener() {
		          public void actionPerformed(ActionEvent e) { jButtonCustomMaskDisplayCancel_actionPerformed( e ); }
		        }
		    );
		    jButtonCustomMaskDisplayApply.setPreferredSize( new Dimension( 73, 27) );
		    jButtonCustomMaskDisplayApply.setText("Apply");
		    jButtonCustomMaskDisplayApply.addActionListener(
		        new ActionListener() {
		          public void actionPerformed(ActionEvent e) { jButtonCustomMaskDisplayApply_actionPerformed( e ); }
		        }
		    );

	  }
	   /**
	    * Hides first, then collects the panel's messages, prints their count to standard output,
	    * sends them and empties the vector.
	    */
	   void jButtonCustomMaskDisplayOk_actionPerformed( ActionEvent e )
	    {
	       super.setVisible( false );
	       Vector msgs = new Vector();
	       loudChannel.sendSetMsgforLoudnessChannel(msgs );
	       System.out.println("msgs sizze  "+msgs.size());
	       aApp.sendMsgsFromVect(msgs);
	       msgs.removeAllElements();
	    }


	  	void jButtonCustomMaskDisplayCancel_actionPerformed( ActionEvent e )
	  	{
	  		super.setVisible( false );
	  	}
	  	
	  	/**
	  	 * Same collect, print and send sequence as OK, but the dialog stays open.
	  	 */
	  	void jButtonCustomMaskDisplayApply_actionPerformed( ActionEvent e )
	  	{
	  	    Vector msgs = new Vector();
	  	    loudChannel.sendSetMsgforLoudnessChannel(msgs );
		    System.out.println("msgs sizze  "+msgs.size());
	  	    aApp.sendMsgsFromVect(msgs);
		    msgs.removeAllElements();
	  	}

}
