/*
 * Occupancy panel for PIDs. It wraps the given table in a FilterableTablePanel, passes the table
 * the PID data source found in the UI context, and sets up and releases the pie graph. The stack
 * graph needs no setup or release here.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.ContextOnlyCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.OccupancyPanel;
import com.tortarix.vbu.mpeg.ui.graphs.SingleGraphContainerPanel;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTablePanel;

public class PidOccupancyPanel extends OccupancyPanel {

   public PidOccupancyPanel(final String caption, final String areaCaption, final MpegSession session,
         final SingleGraphContainerPanel piePanel, final FilterableTable table, final BasePanel owner) {
      super(caption, areaCaption, session, piePanel, null, new FilterableTablePanel(session, table), owner);
   }

   @Override
   protected void initialisePie(final SingleGraphContainerPanel panel, final UiContext context) {
      panel.initialise(new ContextOnlyCommand(context));
   }

   /**
    * The table passed in must be a PidTable, or the cast throws ClassCastException.
    */
   @Override
   protected void initialiseTable(final BandwidthTable table, final UiContext context) {
      ((PidTable) table).setPidDataSource(getPidDataFromContext(context));
   }

   protected PidDataSource getPidDataFromContext(final UiContext context) {
      // A context supplies PID data only if it implements PidDataSource itself; otherwise the
      // table gets null and shows no rows.
      return (context instanceof PidDataSource) ? (PidDataSource) context : null;
   }

   @Override
   protected void initialiseStack(final SingleGraphContainerPanel panel, final UiContext c) {
      // nothing to do
   }

   @Override
   protected void releaseStack(final SingleGraphContainerPanel panel) {
      // nothing to do
   }

   @Override
   protected void releasePie(final SingleGraphContainerPanel panel) {
      panel.release();
   }

   /**
    * Clearing the source detaches the table's model from its data, leaving zero rows.
    */
   @Override
   protected void releaseTable(final BandwidthTable table) {
      ((PidTable) table).setPidDataSource(null);
   }

}
