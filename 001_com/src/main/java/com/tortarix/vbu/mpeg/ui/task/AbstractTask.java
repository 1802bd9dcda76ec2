/*
 * Base for Task implementations that stores a name and two icons and supplies permissive defaults:
 * OK is enabled, every button is shown and contents validate, while cancel, dispose and info-panel
 * updates do nothing. The owning TaskContainer is given through setOwnerDialog and held weakly.
 * getParent therefore returns null before that call or once the container is collected, and
 * updateButtons then does nothing.
 */
package com.tortarix.vbu.mpeg.ui.task;

import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.lang.ref.WeakReference;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class AbstractTask implements Task {
	private final String name;
	private final Icon selectedIcon;
	private final Icon unselectedIcon;
	
	private WeakReference<TaskContainer> parentRef; 

	public AbstractTask(String name) {
		this(name, null, null);
	}

	public AbstractTask(String name, Icon selectedIcon, Icon unselectedIcon) {
		this.name = name;
		this.selectedIcon = selectedIcon;
		this.unselectedIcon = unselectedIcon;
	}
	
	protected TaskContainer getParent() {
		return parentRef != null ? parentRef.get() : null;
	}
	
	protected void updateButtons() {
		TaskContainer parent = getParent();
		if (parent != null)
			parent.updateButtons();
	}
	
	public void cancelTask() { }
	
	public boolean enableOK() {
		return true;
	}
	
	public void dispose() { }
	
	public String getDescriptionText() {
		return null;
	}
	
	public String getName() {
		return name;
	}

	public Icon getSelectedIcon() {
		return selectedIcon;
	}

	public Icon getUnselectedIcon() {
		return unselectedIcon;
	}
	
	public abstract JComponent getTaskComponent();

	/**
	 * Depends on the subclass's getTaskComponent returning a non-null component.
	 */
	public void requestFocus() {
		getTaskComponent().requestFocusInWindow();
	}

	public void setOwnerDialog(TaskContainer dialog) {
		this.parentRef = new WeakReference<TaskContainer>(dialog);
	}

	public boolean shouldShowButton(int button) {
		return true;
	}

	public void updateInfoPanel(InfoPanel infoPanel) { }

	public boolean validateContents() {
		return true;
	}
}
