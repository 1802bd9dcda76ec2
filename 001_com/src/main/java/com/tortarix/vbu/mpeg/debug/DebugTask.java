/*
 * Provides a "Debug" task page with two parts: running a registered debug function, and choosing
 * cleanup steps for when the task closes after OK. The text field names the output, and the "..."
 * button fills it from a save dialog. Run turns that name into a stream and passes the selected
 * function's name to DebugFunction.runDebugFunction. validateContents records that OK was pressed;
 * dispose then performs the checked cleanup steps in a fixed order. The owner container is held
 * weakly and, when present, is used as the parent of the dialogs.
 */
package com.tortarix.vbu.mpeg.debug;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.app.MpegSessionImpl;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.lang.ref.WeakReference;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DebugTask implements Task, ActionListener, ItemListener {

	private JComboBox debugFunctionList;
	private JButton runDebugFunction;
	private JTextField debugOutputPath;
	private JButton pathChooserButton;
	private JCheckBox closeUICheck, disposeAPICheck;
	private JCheckBox disposeImagesCheck, runGCCheck;
	private JPanel mainPanel;

	/**
	 * Weak, so this task does not keep its container alive; it may be null before setOwnerDialog
	 * or cleared later, and every use checks for both cases.
	 */
	private WeakReference<TaskContainer> ownerRef;

	private MpegSession mpegSession;
    /**
     * Set by validateContents and read by dispose; the cleanup steps run only when it is true.
     */
    private boolean okPressed = false;
    static Dimension spacer = new Dimension(5, 5);

	/**
	 * Creates a new DebugTask object.
	 * @param session 
	 *
	 */
	public DebugTask(MpegSession session) {
		mpegSession = session;
		// Function controls sit at the top and the shutdown checkboxes fill the centre.
		mainPanel = new JPanel(new BorderLayout(5, 5));
		JComponent debugPanel = createDebugFunctionPanel();
		mainPanel.add(debugPanel, BorderLayout.NORTH);
		JComponent checkPanel = createShutdownPanel();
		mainPanel.add(checkPanel, BorderLayout.CENTER);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#requestFocus()
	 */
	public void requestFocus() {
		debugFunctionList.requestFocusInWindow();

	}

	private JComponent createDebugFunctionPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder("Debug Functions"));
		// Output name starts as "stdout", which actionPerformed maps to System.out.
		debugOutputPath = new JTextField("stdout");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 5, 0, 0);
		// Column 0, holding the text field and combo, takes all extra width; column 1, holding the
		// two buttons, gets weightx 0 below.
		gbc.weightx = 1;
		gbc.weighty = 0;
		panel.add(debugOutputPath, gbc);
		// The combo holds whatever DebugFunction registered; its selected item's toString is the
		// name passed back when Run is pressed.
		debugFunctionList = new JComboBox(DebugFunction.getRegisteredFunctions());
		debugFunctionList.addItemListener(this);
		gbc.gridy = 1;
		panel.add(debugFunctionList, gbc);
		pathChooserButton = new JButton("...");
		pathChooserButton.addActionListener(this);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 0, 0, 5);
		gbc.weightx = 0;
		panel.add(pathChooserButton, gbc);
		runDebugFunction = new JButton("Run");
		runDebugFunction.addActionListener(this);
		gbc.gridy = 1;
		panel.add(runDebugFunction, gbc);
		// Sets the Run button's initial enabled state. It must come after runDebugFunction is
		// created, because itemStateChanged uses that button.
		this.itemStateChanged(null);
		return panel;
	}

	private JComponent createShutdownPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createTitledBorder("Actions to perform on OK:"));

		// Dispose API
		disposeAPICheck = new JCheckBox("Dispose API");
		// Every checkbox starts selected, so by default OK performs all four cleanup steps.
		disposeAPICheck.setSelected(true);
		panel.add(disposeAPICheck);

        panel.add(Box.createRigidArea(spacer));
        
        // Close UI components
        closeUICheck = new JCheckBox("Close UI components");
        closeUICheck.setSelected(true);
        panel.add(closeUICheck);

        panel.add(Box.createRigidArea(spacer));

        // dispose Images
        disposeImagesCheck = new JCheckBox("Dispose Images");
        disposeImagesCheck.setSelected(true);
        panel.add(disposeImagesCheck);

        panel.add(Box.createRigidArea(spacer));

        // Run Garbage Collector
        runGCCheck = new JCheckBox("Run garbage collector");
        runGCCheck.setSelected(true);
        panel.add(runGCCheck);

        return panel;
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#getName()
	 */
	public String getName() {
		return "Debug";
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#getDescriptionText()
	 */
	public String getDescriptionText() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#setOwnerDialog(com.tortarix.vbu.mpeg.ui.task.Task.TaskContainer)
	 */
	public void setOwnerDialog(TaskContainer taskContainer) {
		ownerRef = new WeakReference<TaskContainer>(taskContainer);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#enableOK()
	 */
	public boolean enableOK() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#getSelectedIcon()
	 */
	public Icon getSelectedIcon() {
		return Images.ImagesEnum.DebugSelected.getIcon();
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#cancelTask()
	 */
	public void cancelTask() {
		// do nothing
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#getTaskComponent()
	 */
	public JComponent getTaskComponent() {
		return mainPanel;
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#updateInfoPanel(com.tortarix.vbu.mpeg.uicomponents.InfoPanel)
	 */
	public void updateInfoPanel(InfoPanel infoPanel) {
		// do nothing
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#getUnselectedIcon()
	 */
	public Icon getUnselectedIcon() {
		return Images.ImagesEnum.DebugUnselected.getIcon();
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#shouldShowButton(int)
	 */
	public boolean shouldShowButton(int buttonIndex) {
		return true;
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#validateContents()
	 */
	public boolean validateContents() {
	    // Only OK validation reaches here, so dispose can tell an OK close from a cancel.
	    okPressed = true;
	    return true;
	}

	public boolean closeUIChecked()
	{
		return closeUICheck.isSelected();
	}
	public boolean disposeAPIChecked()
	{
		return disposeAPICheck.isSelected();
	}
	
	public boolean disposeImagesChecked()
	{
		return disposeImagesCheck.isSelected();
	}
	
	public boolean runGCChecked()
	{
		return runGCCheck.isSelected();
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.task.Task#dispose()
	 */
	public void dispose() {
	    // Steps run in this order: release the main frame, destroy the API, dispose the images,
	    // run the collector. An unchecked box skips only its own step.
	    if (okPressed)
	    {
			if (closeUIChecked()) {
				mpegSession.getMainFrame().release();
			}
	        // destroyApi exists only on MpegSessionImpl; for other session types this step does
	        // nothing.
	        if (disposeAPIChecked() && mpegSession instanceof MpegSessionImpl) {
                ((MpegSessionImpl) mpegSession).destroyApi();
	        }
        	if (disposeImagesChecked()) {
        		// The images are removed from the session's disposables before their own dispose
        		// call.
        		mpegSession.unregisterDisposable(Images.getInstance());
        		Images.getInstance().dispose();
        	}
	        if (runGCChecked()) {
	            System.gc();
	        }
	    }

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == pathChooserButton) {
			JFileChooser jfc;
			// Any name starting with "std" in any case, such as "stdout" or "STDERR", opens the
			// chooser in its default directory rather than treating the name as a path.
			if (!debugOutputPath.getText().toLowerCase().startsWith("std"))
				jfc = new JFileChooser(debugOutputPath.getText());
			else
				jfc = new JFileChooser();
			TaskContainer taskContainer = (ownerRef == null? null : ownerRef.get());
			// With no live owner the dialog has a null parent; only an approved choice replaces
			// the text.
			int ans = jfc.showSaveDialog(taskContainer == null ? null : taskContainer.getContainerComponent());
			if (ans == JFileChooser.APPROVE_OPTION) {
				debugOutputPath.setText(jfc.getSelectedFile().getAbsolutePath());
			}
		}
		else if (ae.getSource() == runDebugFunction) {
			PrintStream out = null;
			String fileName = debugOutputPath.getText();
			// An empty field or "stdout" maps to System.out and "stderr" to System.err, ignoring
			// case; any other text is opened as a file by PrintStream.
			if (fileName.length() == 0 || fileName.equalsIgnoreCase("stdout")) {
				out = System.out;
			}
			else if (fileName.equalsIgnoreCase("stderr")) {
				out = System.err;
			}
			else {
				try {
					out = new PrintStream(fileName);
				} catch (FileNotFoundException e) {
					TaskContainer taskContainer = (ownerRef == null? null : ownerRef.get());
					int ans = JOptionPane.showConfirmDialog(
							taskContainer == null ? null : taskContainer.getContainerComponent(),
							"Output file '" + fileName + "' not found.\n" +
							"Continue using stdout?", 
							"Output file not found", 
							JOptionPane.OK_CANCEL_OPTION, 
							JOptionPane.ERROR_MESSAGE);
					// Cancelling leaves out null, so the function is not run.
					if (ans == JOptionPane.OK_OPTION) {
						out = System.out;
					}
				}
			}
			if (out != null) {
				DebugFunction.runDebugFunction(mpegSession, debugFunctionList.getSelectedItem().toString(), out);
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent ie) {
		// Run is enabled only while the combo has a selection; the ItemEvent itself is not read,
		// which is why the constructor can pass null.
		runDebugFunction.setEnabled(debugFunctionList.getSelectedItem() != null);
	}

}
