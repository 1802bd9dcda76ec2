/*
 * A reusable warning window: a Swing frame stacking a message label, an opt-out check box and an
 * Ok button in one column. showMessage shows it only while contDisp is true. Pressing Ok with the
 * box ticked clears contDisp, so later showMessage calls return at once until setContDisp(true) is
 * called.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class WarningDialog extends JFrame{

	/**
	 * True while the dialog may be shown; cleared only through Ok with the box ticked, or through
	 * setContDisp.
	 */
	private boolean contDisp;

	private JButton buttonOk = new JButton("Ok");

	private JCheckBox contSelect = new JCheckBox();

	private JLabel description = new JLabel();

	private String defaultDescription = "   Your last request is not supported on this device.   ";

	private String defaultTitle = "Warning Message";


	/*******************************************************************************************************************************************
	 * 							Constructor
	 */

	public WarningDialog() {
		contDisp = true;
		description.setText(defaultDescription);
		this.setTitle(defaultTitle);
		init();
	}

	public WarningDialog(boolean contDisp, String descr, String title) {
		this.contDisp = contDisp;
		description.setText(descr);
		this.setTitle(title);
		init();
	}

	private void init() {
		// Closing hides the frame instead of disposing it, so the same instance can be shown
		// again.
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		this.setLayout(new GridLayout(0, 1, 10, 10));
		contSelect.setSelected(!contDisp);
		contSelect.setText("Select to prevent future messages.");

		buttonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOK_actionPerformed();
			}
		});

		add(description);
		add(contSelect);
		add(buttonOk);

		// Sizes the frame to the components and text present at this point.
		pack();
	}

	/******************************************************************************************************************************************
	 * 						Public Methods
	 */

	public void showMessage() {
		if(!contDisp)
			return;
		// Unticks the box on each display, so the opt-out is chosen afresh every time.
		contSelect.setSelected(false);
		setVisible(true);
	}

	/******************************************************************************************************************************************
	 * 						Action Performed Methods
	 */

	protected void jButtonOK_actionPerformed() {
		this.setVisible(false);
		// Closing with the window button hides the frame without reaching this check, leaving
		// contDisp unchanged.
		if(contSelect.isSelected()) contDisp = false;
	}

	public boolean getContDisp() {
		return contDisp;
	}

	public String getDescription() {
		return description.getText();
	}

	public void setContDisp(boolean contDisp) {
		this.contDisp = contDisp;
	}

	public void setDescription(String descr) {
		description.setText(descr);
	}

	public void setToDefault() {
		// Restores text and title only; contDisp keeps its current value.
		description.setText(defaultDescription);
		this.setTitle(defaultTitle);
	}


}// End of Class WarningDialog
