package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Flips the bandwidth table's max-min markers. The table's getShowMaxMin is the only state, so
 * this action keeps no flag of its own.
 */
public class ToggleViewMaxMinAction extends AbstractAction {
   /** Constructs the action. */
   public ToggleViewMaxMinAction(BandwidthTable table) {
      super(UiString.getString("ShowRange")); //NON-NLS
      this.table = table;
   }

   /** Shows or hides max-min markers on the bandwidth bars.
         Implements <code>AbstractAction</code>.
       */
   public void actionPerformed(ActionEvent e) {
      table.showMaxMin(!table.getShowMaxMin());
   }

   /** The bandwidth table. */
   BandwidthTable table;
}
