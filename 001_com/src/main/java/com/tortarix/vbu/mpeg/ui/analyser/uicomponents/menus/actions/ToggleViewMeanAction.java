package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toggles the mean column. The preference is stored separately for Deferred and other analysis
 * types.
 */
public class ToggleViewMeanAction extends AbstractAction {
   /** Constructs an action to toggle the visibility of the mean
    * in tables.
    */
   public ToggleViewMeanAction(MpegSession session) {
      super(UiString.getString("ShowMean")); //NON-NLS
      this.session = session;
   }

   /** Toggles the mean visibility in the general preferences.
         Implements <code>AbstractAction</code>.
       */
   public void actionPerformed(ActionEvent event) {
      GeneralPreferences prefs = session.getGeneralPreferences();
      Analysis analysis = session.getAnalysis();
      // Both the read and the write use the current analysis type as the key. Only that type's
      // setting flips, and the other type's setting is left unchanged.
      prefs.setShowMeanInTables(analysis.getAnalysisType() ==
         Analysis.Type.Deferred, !prefs.getShowMeanInTables(
            analysis.getAnalysisType() == Analysis.Type.Deferred));
   }

   private final MpegSession session;
}
