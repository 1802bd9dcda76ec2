/*
 * Shows a fixed security-error page as a Task: an error icon on the left, with a large bold red
 * heading and a description that names the task stacked in the centre. The panel is its own task
 * component, and the icon passed in serves as both the selected and the unselected icon. enableOK
 * and validateContents both return false, so this task never reports itself ready or valid.
 */
package com.tortarix.vbu.mpeg.ui.task;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NoDongleTask extends JPanel implements Task {
	private Icon taskIcon;
	
	public NoDongleTask (String TaskName, Icon taskIcon) {
		this.taskIcon=taskIcon;
		setName(TaskName);
		setLayout(new BorderLayout());
		JLabel errorIConLabel=new JLabel (Images.ImagesEnum.SecurityError.getIcon());
		errorIConLabel.setVerticalAlignment(SwingConstants.TOP);
		errorIConLabel.setBorder (BorderFactory.createEmptyBorder (0,0,0,5));
		add (errorIConLabel, BorderLayout.WEST);
		JPanel Centre=new JPanel();
		Centre.setLayout (new BoxLayout(Centre, BoxLayout.Y_AXIS));
		JLabel header=new JLabel (UiString.getString("SecurityError"));
		new FontUpdater("_STANDARD_FONT",header,1.6f,Font.BOLD);
		header.setForeground (UIConstants.getColor (UIConstants.Colours.TestStatusRed));
		Centre.add(header);
		Centre.add(Box.createVerticalStrut(5));
		// MessageFormat substitutes TaskName for the {0} placeholder of the localised text, and it
		// treats single quotes in that text as quote characters.
		String DescriptionLabelText=MessageFormat.format(UiString.getString("SecurityErrorDescription"), TaskName);
		JLabel descriptionLabel=new JLabel(DescriptionLabelText);
		descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
		Centre.add(descriptionLabel);
		// The glue takes up any spare height, so the heading and the description stay pinned to
		// the top.
		Centre.add(Box.createVerticalGlue());
		add(Centre, BorderLayout.CENTER);
	}
	
	public String getDescriptionText () {
		return null;
	}
	
	public void setOwnerDialog(TaskContainer c) {
	}
	
	public Icon getSelectedIcon() {
		return taskIcon;
	}
	
	public JComponent getTaskComponent() {
		return this;
	}
	
	public Icon getUnselectedIcon() {
		return taskIcon;
	}
	
	public void dispose() {	
	}
	
	public boolean enableOK() {
		return false;
	}
	
	/**
	 * Every button id except APPLY_BUTTON is shown, which includes OK and Cancel.
	 */
	public boolean shouldShowButton (int whichButton) {
		return (whichButton!= Task.APPLY_BUTTON);
	}
	
	public boolean validateContents () {
		return false;
	}
	
	public void cancelTask () {}

	public void updateInfoPanel(InfoPanel panel) {}
}
