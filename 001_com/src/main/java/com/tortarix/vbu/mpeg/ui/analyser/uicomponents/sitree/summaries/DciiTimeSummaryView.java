/*
 * Reuses the `DvbTimeSummaryView` time display, relabelling indicator entry 0 with the STM
 * resource string and taking its time table from the node's subtables with table id 0xC5.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.Iterator;

public class DciiTimeSummaryView extends DvbTimeSummaryView {
   public DciiTimeSummaryView(MpegSession api) {
      super(api);

      indicators.setEntryText(0, res.getString("STM"));
   }

   //
   // Time retrieval
   //

   protected void getSubtables(SINode node) {
      if (node.getSubtables().size() > 0) {
         Iterator it = node.getSubtables().iterator();

         while(it.hasNext()) {
            MPEGSubtable st = (MPEGSubtable)it.next();
            // Each matching subtable is passed to `setTdt` in list order; all others are ignored.
            if (st.getTableId() == 0xC5) {
               setTdt(st);
            }
         }
      }
   }
}
