/*
 * Swing action that resets a PID parameter to its default value.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDParameter;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class DefaultParameterAction extends AbstractAction {
	private PIDParameter parameter;
	public DefaultParameterAction(PIDParameter p) {
		// The default is read once when the label is built. For a default of 5, the label is the
		// RestoreDefault text followed by " (5)".
		super(UiString.getString("RestoreDefault")+" ("+p.getDefaultValue()+")");
		this.parameter = p;
		putValue(SMALL_ICON, Images.ImagesEnum.DefaultValue.getIcon());
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The default is read again when the action runs, then written back as the parameter's
		// value.
		parameter.setValue(parameter.getDefaultValue());
	}

}
