/*
 * A small dialog shown while the application waits for a response, with a label and an OK button.
 * The label shows the waiting message or a text passed to setMessage, and showCancelDialog always
 * resets it to the waiting message before showing. Pressing OK or trying to close the window calls
 * notifyAppThread on the App. OK then also reads the object stored for the current data id and
 * sets it back into the controller's database under the path built from that id.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RequestCancelDialog extends JDialog {

    private App             aApp = null;
    private JPanel          panel1 = new JPanel();
    private JButton         CancelButton = new JButton();
    private JLabel          jLabel1 = new JLabel();
    public static final String		WaitingMessage = "Waiting for Response";
    public static final String		TryReconnectMessage	= "Trying to Reconnect";

    public RequestCancelDialog(App aApp, Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        this.aApp = aApp;
        try {
            jbInit();
            pack();
			// setBounds runs after pack, so it replaces the packed size: the dialog is always
			// 200x130 at screen position (300,200).
			setBounds(300, 200, 200, 130);
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // With a null layout nothing is placed automatically, so every child needs its own
        // setBounds call, as the button and label get below.
        panel1.setLayout(null);
		CancelButton.setBounds(new Rectangle(54, 43, 79, 27));
        CancelButton.setText("OK");
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CancelButton_actionPerformed(e);
            }
        });
        // Because the close operation is DO_NOTHING_ON_CLOSE, closing the window only notifies the
        // app thread and the dialog stays visible until hideCancelDialog is called.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                aApp.notifyAppThread();
            }
        });
		jLabel1.setFont(new Font("Dialog", 1, 12));
		jLabel1.setText("Waiting for Response");
		jLabel1.setBounds(new Rectangle(22, 7, 176, 34));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.getContentPane().add(panel1);
		panel1.add(jLabel1, null);
		panel1.add(CancelButton, null);
    }
    
    void CancelButton_actionPerformed(ActionEvent e) {
		
        // Handle Cancel Button Requests ....
        
        aApp.notifyAppThread();
        Database      db = aApp.getController().getDatabase();
        char[]        dataId = aApp.getCurrentDataId();
        // The path is built from the whole id (length dataId.length), and that path is where the
        // queried object is written back.
        String        path = aApp.getPathString(dataId, dataId.length);
        Object        currentObj = aApp.queryObjectDb(dataId);
        
        db.set(aApp, path, currentObj);
	}

    public void showCancelDialog() {
        // The text is reset on every show, so a reconnect message from an earlier wait is not
        // kept.
        jLabel1.setText(WaitingMessage);
        this.setVisible(true);
    }

    public void setMessage(String message) {
        System.out.println("Setting text to " + message);
        jLabel1.setText(message);
    }

    public void hideCancelDialog() {
        this.setVisible(false);
    }
    
}
