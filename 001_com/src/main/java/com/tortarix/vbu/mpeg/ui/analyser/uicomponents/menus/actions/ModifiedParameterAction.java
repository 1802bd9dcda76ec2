/*
 * Menu action, labelled with the localized ModifyValue string, that asks the owning editable
 * parameter table to start editing one parameter.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters.EditableParameterTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ModifiedParameterAction extends AbstractAction {

  private EditableParameterTable sourceTable;
  private Parameter parameter;

  public ModifiedParameterAction(Parameter parameter, EditableParameterTable editableParameterTable) {
    super(UiString.getString("ModifyValue"));

    this.parameter = parameter;
    this.sourceTable = editableParameterTable;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // With no table the action does nothing. The parameter is passed on without a null check.
    if (sourceTable != null)
      sourceTable.editParameter(parameter);

  }

}
