package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class IpAddressDiag extends JDialog 
{
	private App aApp = null;
	private JLabel jLabelIpAddress = new JLabel();
	private JTextField jTextFieldIpAddr = new JTextField();
	private JButton jButtonOK = new JButton();
	private String ipString = "";
	private JPanel buttonPanel = new JPanel();
	private JButton jButtonCancel = new JButton();
	private JPanel centerPanel = new JPanel();
	private JLabel jLabelPassword = new JLabel();
	private JPasswordField jPasswordField = new JPasswordField();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel labelPanel = new JPanel();
	private JPanel texftFieldPanel = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	/**
	 * Becomes true only on a successful OK; every failure and cancel leaves it false or sets it
	 * false.
	 */
	private boolean actionFlag = false;

	public IpAddressDiag(App application)
	{
		aApp = application;
		try
		{
			jbInit();
			setSize(new Dimension(360, 200) );
			setModal(true);
			setResizable(true);
			//Center of the Screen
			 Dimension dd = Toolkit.getDefaultToolkit().getScreenSize();
			 Dimension r = getSize();
			 // Centres using the size just set: on a 1920x1080 screen the location is (780, 440).
			 setLocation((dd.width - r.width) / 2,  (dd.height - r.height) / 2);  	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();	
		}
	}

	private void jbInit() throws Exception
	{
		getContentPane().setLayout( borderLayout1 );
		centerPanel.setLayout( borderLayout2 );
		setTitle("Instrument IP Address");
		jLabelIpAddress.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabelIpAddress.setText("  IP Address of the Instrument" );
		jButtonOK.setDefaultCapable(true);
		// Enter in either field triggers OK through the default button.
		getRootPane().setDefaultButton(jButtonOK);
		jButtonOK.setPreferredSize(new Dimension(73, 27));
		jButtonOK.setText("OK");
		jButtonOK.addActionListener(new ActionListener()
		{
    			public void actionPerformed(ActionEvent e)
    			{
     				jButtonOK_actionPerformed(e);
  	 			}
  	 	});	
	 	jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener()
	 	{
    			public void actionPerformed(ActionEvent e)
    			{
    				jButtonCancel_actionPerformed(e);
    			}
    		});

		// Closing the window counts as Cancel, so it also exits.
		addWindowListener( new WindowAdapter()
		{
			public void windowClosing(WindowEvent we)
			{
				cancelAction();
			}
		});	
		jLabelPassword.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabelPassword.setText( "Password");
		labelPanel.setLayout( gridLayout1 );
		texftFieldPanel.setLayout( gridLayout2 );
		gridLayout1.setRows( 3 );
		gridLayout1.setVgap( 15 );
		gridLayout2.setRows( 3 );
		gridLayout2.setVgap( 15 );
		borderLayout2.setHgap( 5 );
		jPanel1.setPreferredSize( new Dimension(10, 30) );
		
		buttonPanel.add( jButtonOK, null);
        	buttonPanel.add( jButtonCancel, null);
        	getContentPane().add( jPanel1, BorderLayout.NORTH );

        	centerPanel.add( labelPanel, BorderLayout.WEST );
        	labelPanel.add( jLabelIpAddress, null);
	    	labelPanel.add( jLabelPassword, null);
        	centerPanel.add( texftFieldPanel, BorderLayout.CENTER );
        	getContentPane().add( centerPanel, BorderLayout.CENTER);
        	getContentPane().add( buttonPanel, BorderLayout.SOUTH);
		texftFieldPanel.add( jTextFieldIpAddr, null);
		texftFieldPanel.add( jPasswordField, null);
	}
	
	public String getipString()
	{
		return ipString;	
	}
	

	void jButtonOK_actionPerformed(ActionEvent e)
	{
		if ( !validateFields() )
			return;
                ipString = jTextFieldIpAddr.getText();
		
		// This address skips both the socket and the password check and still counts as success.
		if ( ipString.equals("0.0.0.0") )
		{ 	
			actionFlag = true;
			dispose();
			return;
		}
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                //Connect to the socket and retrieve the data from the application
                aApp.setHostAddress(ipString);
                aApp.socketInitialize();
		// When the connection fails, the address is cleared and the dialog stays open for another
		// try; no message is shown here.
		if ( !aApp.isConnected )
		{
			jTextFieldIpAddr.setText("");
    			jTextFieldIpAddr.requestFocus();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		/* Send the entered password to the instrument */
		char [] password = jPasswordField.getPassword();
		char [] funcId = { (char)11 };
		char [] dataId = webUI_tags_Special.OID_webPassword;
		// Function id 11 and the final 2 are passed as given. The password flag is read only after
		// waitForMsg returns.
		aApp.sendSetMsg( dataId, funcId, password, 2 );
		aApp.waitForMsg();
		
		boolean flag = aApp.getPasswordFlag();
		System.out.println("Pass Flag " + flag);

		if ( flag )		/* Valid Password */
		{
			setCursor(Cursor.getDefaultCursor());
 			actionFlag = true;
			hide();
			dispose();
			return;
		}
		else
		{
			setCursor(Cursor.getDefaultCursor());
			JOptionPane.showMessageDialog(this, "Please enter a valid password", "Error", JOptionPane.ERROR_MESSAGE);
			jPasswordField.setText("");
			jPasswordField.requestFocus();
			// A rejected password closes the socket, so the next OK opens a fresh connection
			// through socketInitialize.
			aApp.closeSocket();
			actionFlag = false;
			return;
		}
	}
	
	public void setValues(String str)
	{
		jTextFieldIpAddr.setText(str);
		// In an applet the prefilled address cannot be edited.
		if (aApp.isApplet())
 			jTextFieldIpAddr.setEnabled(false);
	}
	
	private boolean validateFields()
	{
 		String IpAddress = jTextFieldIpAddr.getText().trim();
		// Only emptiness is checked, so any non-blank text passes and is tried as the host
		// address.
		if ( !(IpAddress == null || IpAddress.length() < 1))
    			return true; 

		JOptionPane.showMessageDialog( this, "Please enter a valid IP Address",  "Error", JOptionPane.ERROR_MESSAGE );
		jTextFieldIpAddr.requestFocus();
		return false;
  	}
	
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancelAction();
	}
	
	public boolean getActionFlag()
	{
		return actionFlag;
	}
	
	public void cancelAction()
	{
		// Outside an applet System.exit(0) ends the JVM, so code after the caller's modal show
		// never runs.
		dispose();
 		actionFlag = false;
		if ( aApp.isApplet() )
			aApp.exitFromApplet() ;
		else
			System.exit(0);
       	}	

	/**
	 * JDialog calls this while it is being constructed. The Escape binding covers the whole
	 * focused window and leads to cancelAction.
	 */
	protected JRootPane createRootPane() 
	{
		ActionListener actionListener = new ActionListener() 
		{
    		public void actionPerformed(ActionEvent actionEvent) 
		{
      			cancelAction();
    		}
  		};
	
  		rootPane = new JRootPane();
  		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
  		rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
  		return rootPane;
    	}
 	/* Returns the entered password */
 	public char[] getPassword()
 	{
 		// JPasswordField returns a new array on each call, which the caller may clear after use.
 		return jPasswordField.getPassword();
 	}
			
}
