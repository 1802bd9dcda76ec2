package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Flips the bandwidth table's limit markers. The table's getShowLimits is the only state, so
 * several of these actions never disagree.
 */
public class ToggleViewLimitsAction extends AbstractAction {
   /** Constructs the action. */
   public ToggleViewLimitsAction(BandwidthTable table) {
      super(UiString.getString("ShowLimitMarkers")); //NON-NLS
      this.table = table;
   }
   
   /** Shows or hides limit markers in the bandwidth table.
         Implements <code>AbstractAction</code>.
       */
   public void actionPerformed(ActionEvent e) {
      table.showLimits(!table.getShowLimits());
   }

   /** The bandwidth table. */
   BandwidthTable table;
}
