/*
 * Builds a small dialog with three buttons in a titled one-column grid, each opening one of the
 * grid selection dialogs supplied by the application's controller. The dialog registers itself
 * with the application's Database, so update is called after database changes. It ignores changes
 * made before the application is initialized, changes it sent itself and changes that arrive while
 * it is not shown. For the rest it converts the changed path and payload.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class DispMeasureDialog extends WVRDialog {
	private App aApp = null;

	private JPanel jPanelCtrl = new JPanel();
	private JPanel northPanel = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private static JPanel jPanelControl = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private GridLayout ctrlGrid = new GridLayout();
	private TitledBorder titledBordersdi;
	private JButton jButtonLineSelect = new JButton();
	private JButton jButtonSampleSelect = new JButton();
	private JButton jButtonSample2Select = new JButton();

	/**
	 * The layout is built and packed before the dialog subscribes to the database; a layout
	 * exception is printed and construction continues.
	 */
	public DispMeasureDialog(App applParent, Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		aApp = applParent;

		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		aApp.getDatabase().addObserver(this);

		// Set dialog specifics.
		setTitle("Disp Measure");

		setResizable(true);
		setLocation(75, 75);

	}

	private void jbInit() throws Exception {
		titledBordersdi = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				"Disparity Measure Controls");
		getContentPane().setLayout(new BorderLayout());
		jPanelCtrl.setLayout(borderLayout2);
		northPanel.setLayout(borderLayout3);
		// One column by three rows with 10-pixel vertical gaps, one row per selection button.
		ctrlGrid.setColumns(1);
		ctrlGrid.setRows(3);
		ctrlGrid.setVgap(10);
		jPanelControl.setMinimumSize(new Dimension(120, 165));
		jPanelControl.setPreferredSize(new Dimension(120, 165));
		jPanelCtrl.setMinimumSize(new Dimension(130, 180));
		// GridLayout sizes the buttons itself, so these bounds are overridden once the panel is
		// laid out.
		jButtonLineSelect.setBounds(new Rectangle(19, 5, 77, 27));
		jButtonLineSelect.setMinimumSize(new Dimension(10, 10));
		jButtonLineSelect.setPreferredSize(new Dimension(20, 27));
		jButtonLineSelect.setToolTipText("Line select control");
		jButtonLineSelect.setMargin(new Insets(2, 2, 2, 2));
		jButtonLineSelect.setText("Line Select");
		jButtonSampleSelect.setBounds(new Rectangle(19, 5, 77, 27));
		jButtonSampleSelect.setMinimumSize(new Dimension(10, 10));
		jButtonSampleSelect.setPreferredSize(new Dimension(20, 27));
		jButtonSampleSelect.setToolTipText("Sample select control");
		jButtonSampleSelect.setMargin(new Insets(2, 2, 2, 2));
		jButtonSampleSelect.setText("Sample Select");
		jButtonSample2Select.setBounds(new Rectangle(19, 5, 77, 27));
		jButtonSample2Select.setMinimumSize(new Dimension(10, 10));
		jButtonSample2Select.setPreferredSize(new Dimension(20, 27));
		jButtonSample2Select.setToolTipText("Sample 2 select control");
		jButtonSample2Select.setMargin(new Insets(2, 2, 2, 2));
		jButtonSample2Select.setText("Sample Two Select");

		
		
		// Each listener only forwards the event to the matching handler below.
		jButtonLineSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonLineSelect_actionPerformed(e);
			}}
		);
		
		jButtonSampleSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSampleSelect_actionPerformed(e);
			}}
		);
		
		jButtonSample2Select.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSample2Select_actionPerformed(e);
			}}
		);


		jButtonLineSelect.setMargin(new Insets(2, 2, 2, 2));
		jPanelCtrl.add(northPanel, BorderLayout.NORTH);
		northPanel.add(jLabel1, BorderLayout.NORTH);
		jPanelCtrl.add(jPanelControl, BorderLayout.WEST);
		jPanelControl.setLayout(ctrlGrid);
		jPanelControl.setBorder(titledBordersdi);
		jPanelCtrl.setLayout(borderLayout2);
		jPanelCtrl.setPreferredSize(new Dimension(135, 180));
		// Only the button panel goes into the centre of the content pane; it carries the titled
		// border and the grid.
		getContentPane().add(jPanelControl, BorderLayout.CENTER);
		jPanelControl.add(jButtonLineSelect, null);
		jPanelControl.add(jButtonSampleSelect, null);
		jPanelControl.add(jButtonSample2Select, null);
	}

	/**
	 * The controller supplies the dialog on each click; this only makes it visible and does not
	 * change its content.
	 */
	void jButtonLineSelect_actionPerformed(ActionEvent e) {
		// Show line select dialog
		aApp.getController().getGridLineSelectDialog().setVisible(true);
	}
	
	void jButtonSampleSelect_actionPerformed(ActionEvent e) {
		// Show sample select dialog
		aApp.getController().getGridSampleSelectDialog().setVisible(true);
	}
	
	void jButtonSample2Select_actionPerformed(ActionEvent e) {
		// Show sample 2 select dialog
		aApp.getController().getGridSample2SelectDialog().setVisible(true);
	}

	/**
	 * Runs on whichever thread notified the database, which for set calls is the database worker
	 * thread and not the Swing event thread.
	 */
	public void update(Observable db, Object obj) {
		if (aApp.isAppInitialized() == false) {
			return;
		}

		try {
			// Notifications from any other Observable are ignored.
			if (!(db instanceof Database))
				return;

			Database dd = (Database) db;

			// When we make calls back to the system we set the sender of the
			// database changes to inhibit processing
			// the database changes as changes triggered locally.
			Object sender = dd.getSender();

			if (sender == this)
				return;
			// Changes that arrive while the dialog is hidden are dropped and are not replayed when
			// it is shown again.
			if (isShowing() == false)
				return;

			String path = dd.getPath();
			dd.extractCharPath(path);
			// The payload must be a char array; another type, or the null sent by remove and
			// removeAll, throws and ends in the catch below.
			char[] payLoadArray = (char[]) obj;
			App.char2int(payLoadArray, payLoadArray.length);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

	}
}
