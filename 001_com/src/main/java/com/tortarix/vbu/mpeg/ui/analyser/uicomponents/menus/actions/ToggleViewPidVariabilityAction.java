package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toggles PID variability display. The preference is stored separately for Deferred and other
 * analysis types.
 */
public class ToggleViewPidVariabilityAction extends AbstractAction {
   /** Constructs an action to toggle the visibility of the PID
    * variability.
    */
   public ToggleViewPidVariabilityAction(MpegSession session) {
      super(UiString.getString("ShowPidVariability")); //NON-NLS
      this.session = session;
   }

   /** Toggles the PID variability visibility in the general preferences.
         Implements <code>AbstractAction</code>.
       */
   public void actionPerformed(ActionEvent event) {
      GeneralPreferences prefs = session.getGeneralPreferences();
      Analysis analysis = session.getAnalysis();
      // The read and the write use the same Deferred key. Only the current analysis type's setting
      // flips, and the other type's setting stays as it was.
      prefs.setShowPidVariability(analysis.getAnalysisType() ==
         Analysis.Type.Deferred, !prefs.getShowPidVariability(
            analysis.getAnalysisType() == Analysis.Type.Deferred));
   }

   private final MpegSession session;
}
