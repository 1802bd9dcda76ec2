/*
 * Action that resets a parameter to its nominal value.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NominalParameterAction extends AbstractAction {

  private Parameter parameter;

  public NominalParameterAction(Parameter parameter) {
    // The nominal value is built into the label once, here; e.g. a nominal of 5 appears as (5).
    // parameter must therefore be non-null.
    super(UiString.getString("RestoreNominal") + " (" + parameter.getNominal() + ")");

    this.parameter = parameter;
  }

  public void actionPerformed(ActionEvent e) {
    parameter.setValue(parameter.getNominal());
  }

}
