package com.tortarix.vbu.mpeg.ui.task;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.Container;
import java.awt.Dialog;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A page shown in a task container dialog, which drives it through the OK, cancel and button
 * callbacks below.
 */
public interface Task extends Disposable {
	/**
	 * Values passed to shouldShowButton.
	 */
	public static final int OK_BUTTON=0;
	public static final int CANCEL_BUTTON=2;
	public static final int APPLY_BUTTON=3;

	public String getName();

	public String getDescriptionText();
	
	public Icon getSelectedIcon();

	public Icon getUnselectedIcon();

	public JComponent getTaskComponent();

	/**
	 * Called by the container so the task can trigger OK or cancel and request button updates.
	 */
	public void setOwnerDialog(Task.TaskContainer theParent);
	
	public void updateInfoPanel (InfoPanel infoPanel);
	
	/**
	 * Method to request whether OK button should be enabled or not.
	 * @return true if task is happy, false otherwise
	 */
	public boolean enableOK ();
	
	/**
	 * Method to request whether button should be shown or not.
	 * 
	 * @param whichButton one of the "_BUTTON" constants of this interface.
	 * @return true if the button should be shown
	 */
	public boolean shouldShowButton (int whichButton);
	
	/**
	 * Method that is invoked when the OK button is pressed.  Allows the dialog 
	 * to stay open when the tasks components are invalid.
	 * @return boolean true if callback should continue 
	 */
	public boolean validateContents ();
	
	/**
	 * Called when Task is cancelled.  Implementations should roll back state here
	 *
	 */
	public void cancelTask ();
		
	public void requestFocus();	
	
	/**
	 * The dialog side a task calls back into.
	 */
	public interface TaskContainer {
		public void triggerCancel();

		public void triggerOk();

		/**
		 * Makes the container query enableOK and shouldShowButton again.
		 */
		public void updateButtons();
		
		public void packLayout();
		
		public void setOkButtonText (String theText);
		
		public Dialog getDialog();
		
		public Container getContainerComponent();
	}
}
