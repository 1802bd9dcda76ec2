/*
 * Menu action bound to one thumbnail size: triggering it saves that size in the session's general
 * preferences and pushes the size's scaler into the current analysis, so the stored preference and
 * the live display change together.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisImpl;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ThumbnailSizes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SetThumbnailSizeAction extends AbstractAction {
   public ThumbnailSizes getScaler() {
      return size;
   }
   
   /** Creates a reusable action that, when triggered, sets the size of thumbnails. */
   public SetThumbnailSizeAction(MpegSession session, ThumbnailSizes size) {
      this.session = session;
      this.size = size;
      
      // The menu label is found by looking up the size's name as a UI string key.
      putValue(NAME, UiString.getString(size.getName()));
   }
   
   /** Sets the size of thumbnails. Implements <code>AbstractAction</code>. */
   public void actionPerformed(ActionEvent e) {
      // The preference is written first; if the session's analysis is not an AnalysisImpl, the
      // cast that follows throws after the preference is already saved.
      session.getGeneralPreferences().setThumbnailSize(size);
      ((AnalysisImpl) session.getAnalysis()).setThumbnailScaler(size.getScaler());
   }
   
   private final MpegSession session;
   private final ThumbnailSizes size;
}
