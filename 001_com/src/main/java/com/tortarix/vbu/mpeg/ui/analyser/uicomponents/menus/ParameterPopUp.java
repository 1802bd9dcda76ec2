/*
 * Supplies the context-menu content for one parameter in an editable parameter table: nominal and
 * modified actions always, plus a default action for PID parameters only. It offers no navigation
 * links.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.api.analysis.test.PIDParameter;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters.EditableParameterTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.DefaultParameterAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ModifiedParameterAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.NominalParameterAction;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Provides pop up menu support for parameter table.
 *
 */
public class ParameterPopUp implements MenuContent {

  private Action nominalParameterAction;

  private Action defaultParameterAction;

  private Action modifiedParameterAction;

  private Parameter parameter;

  /**
   * Constructor for Parameter Pop Up Menu.
   *
   * @param parm The parameter.
   * @param table The table.
   */
  public ParameterPopUp(final Parameter parm,
      final EditableParameterTable table) {

    this.parameter = parm;
    nominalParameterAction = new NominalParameterAction(parm);
    modifiedParameterAction = new ModifiedParameterAction(parm, table);

    // Only a PIDParameter gets a default action, so this field stays null for other parameters.
    if (parm instanceof PIDParameter) {
      defaultParameterAction = new DefaultParameterAction((PIDParameter) parm);
    }
  }

  /**
   * {@inheritDoc}
   */
  public void buildMenu(final JPopupMenu jmenu) {

    jmenu.add(nominalParameterAction);

    // Repeats the constructor's type test, so the default action is added only when it was
    // created; the order is nominal, default, modified.
    if (parameter instanceof PIDParameter) {
      jmenu.add(defaultParameterAction);
    }

    jmenu.add(modifiedParameterAction);
  }

  /**
   * {@inheritDoc}
   */
  public Action[] getNavigationLinks() {
    // Callers receive null here, not an empty array.
    return null;
  }
}
