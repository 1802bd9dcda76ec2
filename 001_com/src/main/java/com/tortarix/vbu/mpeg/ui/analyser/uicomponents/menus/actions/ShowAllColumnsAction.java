/*
 * Action for a table that, when triggered, asks TableColumnChooser to restore the table's hidden
 * columns, passing along the view column index where the action was created.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TableColumnChooser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

public class ShowAllColumnsAction extends AbstractAction {
   /** Constructs the <code>Action</code>. */
   public ShowAllColumnsAction(JTable table, int viewColumnClicked) {
      // Label and tooltip are resolved once here from UI string keys and stored as action values.
      super(UiString.getString("ShowAllColumns")); //NON-NLS
      putValue(Action.SHORT_DESCRIPTION,
                  UiString.getString("tt_ShowAllColumns"));
            
      this.table = table;
      this.viewColumnClicked = viewColumnClicked;
   }
   
   /** Shows hidden columns.
       Implements <code>AbstractAction</code>.
       */
   public void actionPerformed(ActionEvent event) {
      TableColumnChooser.showAllHiddenColumns( table, viewColumnClicked );
   }
   
   /** The table. */
   JTable table;
   
   /** The column number clicked. */
   private final int viewColumnClicked;
}
