/*
 * Adds a goto-PID navigation link, titled with the test's formatted PID, to the links that
 * TestPopUp supplies for a test. The link is built once in the constructor and is appended at call
 * time only when PidTreeView is allowed.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidAction;

import java.text.MessageFormat;

import javax.swing.Action;

public class PidTestPopUp extends TestPopUp {
  private GotoPidAction gotoPidAction;

  public PidTestPopUp(PIDTest test, boolean showLimits, MpegSession session) {
    super(test, showLimits, session);

    Object[] objs = new Object[1];
    objs[0] = StringRenderer.getPidString(test.getPid(), false, true);

    String pidTitle = MessageFormat.format(UiString.getString("GotoPidX"), objs);

    gotoPidAction = new GotoPidAction(test.getPid(), pidTitle, session.getNavigationManager());
  }

  public Action[] getNavigationLinks() {
    Action[] navActions = super.getNavigationLinks();

    if (!mpegSession.allowFeature(ApiFeature.PidTreeView)) {
      return navActions;
    }

    // Grows the inherited array by one so the goto link always comes last; a null inherited array
    // gives a one-element result.
    Action[] actions = new Action[(navActions != null ? navActions.length : 0) + 1];

    if (navActions != null) {
      System.arraycopy(navActions, 0, actions, 0, navActions.length);
    }

    actions[actions.length - 1] = gotoPidAction;

    return actions;
  }
}
