/*
 * Builds a fixed-layout setup dialog for naming capture data files, with a file-name prefix field,
 * two checkboxes for inserting a number and appending date and time, a sample file name, and OK
 * and Cancel buttons. The constructor runs the superclass setup first, then jbInit to create and
 * place the components, then pack.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class CaptureSetupDialog extends WVRDialog {

	/**
	 * Fixed value that keeps serialized forms of this dialog compatible, since Swing dialogs are
	 * Serializable.
	 */
	public static final long serialVersionUID = 100L;
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JTextField jTextFieldFileName = new JTextField();
	private JCheckBox jCheckBoxFileNum = new JCheckBox();
	private JCheckBox jCheckBoxDateTime = new JCheckBox();
	private JLabel jLabel3 = new JLabel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JSeparator seperator = new JSeparator();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JLabel jLabel6 = new JLabel();

	/**
	 * Construct the dialog
	 */
	public CaptureSetupDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		// Any exception from building the components is printed and swallowed, so the dialog is
		// still constructed, possibly only partly filled.
		try {
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CaptureSetupDialog() {
		// The blank title and the modal flag are both replaced by jbInit, which sets its own title
		// and modality.
		this(null, " ", true);
	}

	private void jbInit() throws Exception {
		jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
		jLabel1.setText("Setup the Naming Scheme for Capture data Files:");
		jLabel1.setBounds(new Rectangle(20, 28, 322, 17));
		// The dialog is forced modal here, whatever modal value the constructor received.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Capture Setup...");
		this.setSize(new Dimension(423, 300));
		// With no layout manager, each component shows only at the bounds set on it, so a new
		// component needs its own setBounds call.
		this.getContentPane().setLayout(null);
		jLabel2.setText("File Name Prefix:");
		jLabel2.setBounds(new Rectangle(20, 67, 104, 17));
		jTextFieldFileName.setBounds(new Rectangle(20, 89, 100, 21));
		jCheckBoxFileNum.setBounds(new Rectangle(184, 87, 16, 25));
		jCheckBoxDateTime.setBounds(new Rectangle(293, 87, 17, 25));
		jLabel3.setText("e.g:");
		jLabel3.setBounds(new Rectangle(182, 130, 25, 17));
		jButtonOk.setBounds(new Rectangle(87, 229, 79, 27));
		jButtonOk.setText("OK");
		jButtonCancel.setBounds(new Rectangle(221, 228, 79, 27));
		jButtonCancel.setText("Cancel");
		seperator.setBounds(new Rectangle(7, 206, 406, 16));
		jLabel4.setText("Insert Number");
		jLabel4.setBounds(new Rectangle(165, 67, 83, 17));
		jLabel5.setText("Append Date & Time");
		jLabel5.setBounds(new Rectangle(279, 67, 115, 17));
		// Static example text; nothing here updates it from the prefix or the checkboxes.
		jLabel6.setText("WVR610A_1_13Sept10:50.png");
		jLabel6.setBounds(new Rectangle(210, 131, 185, 17));
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jLabel2, null);
		this.getContentPane().add(seperator, null);
		this.getContentPane().add(jButtonCancel, null);
		this.getContentPane().add(jButtonOk, null);
		this.getContentPane().add(jTextFieldFileName, null);
		this.getContentPane().add(jCheckBoxFileNum, null);
		this.getContentPane().add(jLabel4, null);
		this.getContentPane().add(jCheckBoxDateTime, null);
		this.getContentPane().add(jLabel5, null);
		this.getContentPane().add(jLabel6, null);
		this.getContentPane().add(jLabel3, null);

	}
}
