/*
 * Shows a dialog telling the user where the help pages are, in a read-only text field holding a
 * web address built from the server address the App reports, with a Close button that only hides
 * it. The constructor stores the App before calling jbInit, which needs it for that address, and
 * then sets modality, title, size and position itself.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HelpMenuDialog extends WVRDialog  {

	private App aApp = null;
    private JButton jButtonHelpClose = new JButton();
    private JPanel buttonPanel = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel centerPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel centerNorthPanel = new JPanel();
    private JLabel jLabelHelp = new JLabel();
    private JTextField jTextFieldHelp = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private JPanel northPanel = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel westPanel = new JPanel();

	//Construct the dialog
	public HelpMenuDialog(App ap, Frame frame, String title, boolean modal)
    {
      super(frame, title, modal);
      // Must be set before jbInit runs, because the help address is built from it there; a null
      // App makes that call throw, and the catch below only prints the trace, leaving the dialog
      // partly built.
      aApp = ap;

		try
      {
         jbInit();
			// These calls replace the modal flag and title handed to super, so every caller gets a
			// modal dialog with the same title.
			setModal(true);
         setResizable(true);
         setTitle("Help...");
         setSize(new Dimension(307, 225));
         setLocation(75, 75);

		}
		catch(Exception e)
      {
			e.printStackTrace();
		}
	}

   //Setup dialog.
   private void jbInit() throws Exception
   {
    getContentPane().setLayout(borderLayout1);
    jButtonHelpClose.setText("Close");
    jButtonHelpClose.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonHelpClose_actionPerformed(e);
      }
    });
    centerPanel.setLayout(borderLayout2);
    centerNorthPanel.setLayout(gridLayout1);
    jLabelHelp.setText("The Help files can be found at:");
    jTextFieldHelp.setEditable(false);
    jTextFieldHelp.setText("http://" + aApp.getServerAddress() + "/help/us/frameset.htm");
    jLabel1.setText("Note: You can point your browser to above location");
    // The empty north panel, 50 pixels tall, and the empty west panel only add space above and to
    // the left of the text.
    northPanel.setPreferredSize(new Dimension(10, 50));
    gridLayout1.setColumns(1);
    gridLayout1.setRows(3);
    gridLayout1.setVgap(20);
    buttonPanel.add(jButtonHelpClose, null);
    this.getContentPane().add(centerPanel, BorderLayout.CENTER);
    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    centerNorthPanel.add(jLabelHelp, null);
    centerNorthPanel.add(jTextFieldHelp, null);
    centerNorthPanel.add(jLabel1, null);
    this.getContentPane().add(northPanel, BorderLayout.NORTH);
    centerPanel.add(centerNorthPanel, BorderLayout.NORTH);
    this.getContentPane().add(westPanel, BorderLayout.WEST);
   }
   
    void jButtonHelpClose_actionPerformed(ActionEvent e) {
      // Hiding instead of disposing keeps the dialog and its components, so the same instance can
      // be shown again.
      this.setVisible(false);
    }
    	
}
