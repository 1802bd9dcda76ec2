/*
 * Shows a table of PIDs from a PidDataSource, with columns for test status, PID, PCR and scrambled
 * flags, basic and extended type, and an optional ISDB-T layer column. The nested PidInfoModel
 * reads every cell live from the data source and fires data-changed events only while it is
 * updating. Between startUpdating and stopUpdating the table listens for standard changes, so it
 * can add or drop the Layer column when the standard changes. The constructor sets the model
 * before the renderers, because renderers are attached to columns looked up by identifier. A popup
 * trigger on a row opens a menu for that row's PID.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BooleanComparator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BooleanFlagRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.EmptyTooltipHeaderRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidBasicTypeRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidExtendedTypeRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidValueRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestState;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestStateRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidPopUp;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModelImpl;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Comparator;

import javax.swing.SortOrder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class PidInfoTable extends FilterableTable implements StandardChangeListener, Updateable {

   /////////////////////////////////////////////////////////////////////////////
   // Constants
   /////////////////////////////////////////////////////////////////////////////
   protected static final String STATUS_COLUMN         = "Status";
   /**
    * Column identifiers shared by the table and its model; getColumn, getColumnClass and
    * getValueAt all match on these exact strings.
    */
   protected static final String PID_COLUMN            = "PID";
   protected static final String PCR_FLAG_COLUMN       = "PCR";
   protected static final String SCRAMBLED_FLAG_COLUMN = "Scrambled";
   protected static final String BASIC_TYPE_COLUMN     = "Type";
   protected static final String EXTENDED_TYPE_COLUMN  = "StreamType";
   protected static final String ISDBT_LAYER_COLUMN    = "Layer";

   /////////////////////////////////////////////////////////////////////////////
   // Constructors
   /////////////////////////////////////////////////////////////////////////////
   public PidInfoTable(final MpegSession session) {
      super(session.getThemeManager(), true);
      this.session = session;
      // The model must be installed before setupRenderers runs, because that method finds its
      // columns by identifier.
      setupModels();
      setupRenderers();
      this.setShowHorizontalLines(true);
      this.setShowVerticalLines(false);
   }

   /////////////////////////////////////////////////////////////////////////////
   // Methods
   /////////////////////////////////////////////////////////////////////////////

   /**
    * Determines which PIDs will be listed on this table.
    * 
    * @param pids
    */
   public void setPidDataSource(final PidDataSource pids) {
      // A null source leaves the table with zero rows, since the model's getRowCount then returns
      // 0.
      pidModel.setDataSource(pids);
   }

   @Override
   public void standardChanged(final Standard standard) {
      // Work out if we are tuned on a channel using ISDB T
      boolean tuningToOneSeg =
            standard.getId() == 3 && standard.getRegion().getId() != 0;
      // The model changes its columns only when this flag differs from its current value, and then
      // fires a structure change.
      pidModel.setShowIsdbLayer(tuningToOneSeg);
   }

   @Override
   public void startUpdating() {
      // Check to see what type of stream we are part of.
      Standard standard = session.getStandard();
      StreamInterpretation streams = session.getStreamInterpretation();
      // Registering here and removing in stopUpdating keeps the listener attached only while the
      // table is live; a session without a stream interpretation gets no standard updates.
      if (streams != null) {
         streams.addStandardChangeListener(this);
      }

      // Applied directly so the Layer column matches the current standard without waiting for a
      // change event.
      if (standard != null) {
         standardChanged(standard);
      }
      // The model subscribes to its data source and refreshes all rows.
      pidModel.startUpdating();
   }

   @Override
   public void stopUpdating() {
      // After this the model stops listening to its data source; rows are still read from it on
      // repaint, but no change events are fired.
      pidModel.stopUpdating();
      StreamInterpretation streams = session.getStreamInterpretation();
      if (streams != null) {
         streams.removeStandardChangeListener(this);
      }
   }

   @Override
   protected void checkPopup(final MouseEvent event, final boolean menuKey) {
      if (event.isPopupTrigger()) {
         Point p = event.getPoint();
         int row = rowAtPoint(p);

         PID pid = null;
         TableModel model = getModel();
         TableColumn column;
         // The view row is converted to a model row because sorting and filtering can reorder
         // rows. A click below the last row gives -1, and a table without a PID column leaves pid
         // null, so no menu is shown in either case.
         if (row != -1 && (column = getColumn(PID_COLUMN)) != null) {
            pid = (PID) model.getValueAt(convertRowIndexToModel(row), column.getModelIndex());
         }

         if (pid != null) {
            String heading = pid.toString();
            // The menu is headed by the PID's string form.
            DefaultPopupMenu menu =
                  new DefaultPopupMenu(heading, new PidPopUp(pid, true, true, session, null));
            menu.show(this, p.x, p.y);
         }
      }
   }

   /**
    * Hook that lets subclasses supply another PidInfoModel. It is called from the constructor
    * through setupModels, so an override cannot rely on subclass fields being initialised yet.
    */
   protected PidInfoModel constructModel(final MpegSession session) {
      return new PidInfoModel(session);
   }

   protected void setupModels() {
      // The guard keeps an existing model if setupModels is called again.
      if (pidModel == null) {
         pidModel = constructModel(session);
      }

      Standard standard = session.getStandard();
      // Applying the standard before setModel means the table builds its columns with the Layer
      // column already present or removed. With no standard yet, the model keeps its default Layer
      // column.
      if (standard != null) {
         standardChanged(standard);
      }

      setModel(pidModel);

      TableColumn column;
      // The two flag columns show an icon in the header instead of their name.
      if ((column = getColumn(PCR_FLAG_COLUMN)) != null) {
         column.setHeaderValue(Images.ImagesEnum.Clock.getIcon());
      }

      if ((column = getColumn(SCRAMBLED_FLAG_COLUMN)) != null) {
         column.setHeaderValue(Images.ImagesEnum.Padlock.getIcon());
      }
   }

   protected void setupRenderers() {
      // These defaults are chosen by the model's column class, so Type and StreamType both get
      // PidExtendedTypeRenderer; Type is then given its own renderer below.
      setDefaultRenderer(TestState.class, new TestStateRenderer());
      setDefaultRenderer(PID.class, new PidValueRenderer());
      setDefaultRenderer(PidTypeInfo.class, new PidExtendedTypeRenderer(session));

      TableColumn column;
      if ((column = getColumn(BASIC_TYPE_COLUMN)) != null) {
         column.setCellRenderer(new PidBasicTypeRenderer(session, true));
      }

      // addColumn also installs a renderer on this column, with different tooltips; whichever is
      // set last is the one used.
      if ((column = getColumn(PCR_FLAG_COLUMN)) != null) {
         column.setCellRenderer(new BooleanFlagRenderer(Images.ImagesEnum.Clock.getIcon(),
               UiString.getString("tt_CarriesPCR")));
      }

      if ((column = getColumn(SCRAMBLED_FLAG_COLUMN)) != null) {
         column.setCellRenderer(new BooleanFlagRenderer(Images.ImagesEnum.Padlock.getIcon(),
               UiString.getString("tt_Scrambled")));
      }

   }

   @Override
   protected void setupComparators() {
      // set up comparator for sorting the "Scrambled" column
      int modelIdx = getColumnModelIndex(getColumn(SCRAMBLED_FLAG_COLUMN));
      // The comparator is keyed by the column's model index.
      setComparator(modelIdx, new PidInfoComparator(modelIdx));
   }

   @Override
   protected void initialiseSortOrderAndColumn() {
      // Get the model index of the column to sort by:
      // Preferred column is PID, use first column if no such column available.
      int modelIdx = 0;
      if (getColumn(PID_COLUMN) != null) {
         // Looks the column up by its identifier in the column model.
         modelIdx = getColumnModel().getColumnIndex(PID_COLUMN);
      }
      sortByColumn(modelIdx, SortOrder.ASCENDING);
   }

   @Override
   public void addColumn(TableColumn column) {
      // Renderers and header tooltips are set here by column identifier, so they apply to every
      // column the table adds, not only those present when setupRenderers ran.
      super.addColumn(column);

      if (column.getIdentifier().equals(PCR_FLAG_COLUMN)) {
         column.setCellRenderer(new BooleanFlagRenderer(Images.ImagesEnum.Clock.getIcon(),
               UiString.getString("tt_CarriesPCRLinked"), null, UiString.getString("tt_DoesntCarryPCR")));
         // The header renderer draws only the icon; the tooltip is set separately below.
         column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(Images.ImagesEnum.Clock.getIcon()));
         setColumnHeaderTooltip(column, UiString.getString("tt_CarriesPCR"));
      } else if (column.getIdentifier().equals(SCRAMBLED_FLAG_COLUMN)) {
         column.setCellRenderer(new BooleanFlagRenderer(Images.ImagesEnum.Padlock.getIcon(),
               UiString.getString("tt_Scrambled"), null, UiString.getString("tt_PidNotScrambled")));
         column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(Images.ImagesEnum.Padlock.getIcon()));
         setColumnHeaderTooltip(column, UiString.getString("tt_Scrambled"));
      } else if (column.getIdentifier().equals(BASIC_TYPE_COLUMN)) {
         column.setCellRenderer(new PidBasicTypeRenderer(session, true));
      }
   }

   /////////////////////////////////////////////////////////////////////////////
   // Members
   /////////////////////////////////////////////////////
   protected final MpegSession  session;
   private PidInfoModel pidModel;

   /////////////////////////////////////////////////////////////////////////////
   // Inner classes
   /////////////////////////////////////////////////////////////////////////////
   private static class PidInfoComparator implements Comparator {

      /**
       * For PidTypeInfo values, this key decides the ordering: basic type when it equals the Type
       * identifier, type code otherwise.
       */
      public PidInfoComparator(Object columnId) {
         this.columnId = columnId;
      }

      @Override
      public int compare(Object o1, Object o2) {
         // Identical references, including two nulls, compare equal; null sorts before any value.
         if (o1 == o2) {
            return 0;
         } else if (o1 == null) {
            return -1;
         } else if (o2 == null) {
            return 1;
         } else {
            // The assertion is checked only when assertions are enabled; otherwise the branch is
            // chosen by o1's class alone.
            assert o1.getClass().equals(o2.getClass());

            if (o1 instanceof PID) {
               return PID.pidComparator.compare(o1, o2);
            } else if (o1 instanceof PidTypeInfo) {
               if (columnId.equals(BASIC_TYPE_COLUMN)) {
                  // Ordered by the difference of the codes, e.g. 2 against 5 gives -3, so the
                  // first value sorts earlier.
                  return ((PidTypeInfo) o1).getBasicPidType() - ((PidTypeInfo) o2).getBasicPidType();
               } else {
                  return ((PidTypeInfo) o1).getPidTypeCode() - ((PidTypeInfo) o2).getPidTypeCode();
               }
            } else if (o1 instanceof Boolean) {
               return BooleanComparator.compare((Boolean) o1, (Boolean) o2);
            } else {
               // Any other value must be Comparable, or the cast throws ClassCastException.
               return ((Comparable) o1).compareTo(o2);
            }
         }
      }

      private final Object columnId;
   }

   /**
    * Table model with one row per PID in the data source; cells are computed on each call rather
    * than stored.
    */
   public static class PidInfoModel extends IdentifiableTableModelImpl implements PidDataSource.Listener {

      public PidInfoModel(final MpegSession session) {
         // Create default PID columns.
         this.session = session;
         // All seven columns, Layer included, are created up front to match showIsdbLayer starting
         // as true; setShowIsdbLayer removes Layer when needed.
         for (String columnId : COLUMN_NAMES) {
            addColumnToModel(columnId);
         }
      }

      public synchronized void setDataSource(final PidDataSource pids) {
         // The listener is moved between sources only while updating, so a stopped model holds no
         // listener on any source.
         if (this.pids != null) {
            if (updating) {
               this.pids.removePidsChangedListener(this);
            }
         }
         this.pids = pids;
         if (this.pids != null) {
            if (updating) {
               this.pids.addPidsChangedListener(this);
            }
         }
         // The refresh is skipped while stopped, because startUpdating fires its own refresh.
         if (updating) {
            fireTableDataChanged();
         }
      }

      public synchronized void startUpdating() {
         // Repeated calls are ignored, so the listener is never registered twice.
         if (!updating) {
            updating = true;
            if (pids != null) {
               pids.addPidsChangedListener(this);
            }
            fireTableDataChanged();
         }
      }

      public synchronized void stopUpdating() {
         if (updating) {
            updating = false;
            if (pids != null) {
               pids.removePidsChangedListener(this);
            }
         }
      }

      @Override
      public int getRowCount() {
         // No source means no rows.
         return pids != null ? pids.size() : 0;
      }

      public void setShowIsdbLayer(final boolean showLayer) {
         // Example: starting from true, passing false removes Layer and fires a structure change;
         // passing false again does nothing.
         boolean changed = (showLayer != showIsdbLayer);
         showIsdbLayer = showLayer;

         if (changed) {
            // We are tuned on a ISDBT channel now, so need to add the "layer" column
            if (showIsdbLayer) {
               addColumnToModel(ISDBT_LAYER_COLUMN);
            } else {
               removeColumnFromModel(ISDBT_LAYER_COLUMN);
            }
            fireTableStructureChanged();
         }
      }

      public Object getValueAt(final int rowIndex, final int columnIndex) {
         // Maps the column index to its identifier and delegates to the identifier-based lookup.
         return getValueAt(rowIndex, getColumnIdentifier(columnIndex));
      }

      public void pidsChanged(final PidDataSource changedPids) {
         // A notification from a source that is no longer current detaches this model from it;
         // only the current source triggers a refresh.
         if (changedPids != pids) {
            changedPids.removePidsChangedListener(this);
         } else {
            fireTableDataChanged();
         }
      }

      @Override
      public Class getColumnClass(final Object columnId) {
         // These classes select the table's class-based default renderers in setupRenderers.
         if (columnId.equals(STATUS_COLUMN)) {
            return TestState.class;
         }
         if (columnId.equals(PID_COLUMN)) {
            return PID.class;
         }
         if (columnId.equals(BASIC_TYPE_COLUMN) || columnId.equals(EXTENDED_TYPE_COLUMN)) {
            return PidTypeInfo.class;
         }
         if (columnId.equals(PCR_FLAG_COLUMN) || columnId.equals(SCRAMBLED_FLAG_COLUMN)) {
            return Boolean.class;
         }
         return Object.class;
      }

      public Object getValueAt(final int rowIndex, final Object columnId) {
         // With no source, every cell is null.
         if (pids == null) {
            return null;
         }

         // pid may be null for a row, and each column then falls back: status 0, flags false,
         // layer null.
         PID pid = pids.get(rowIndex);
         if (columnId.equals(STATUS_COLUMN)) {
            return new TestState(pid != null ? pid.getStatus() : 0);
         }
         if (columnId.equals(PID_COLUMN)) {
            return pid;
         }
         if (columnId.equals(BASIC_TYPE_COLUMN) || columnId.equals(EXTENDED_TYPE_COLUMN)) {
            // Type info is read from the source by row, not from the PID object.
            return pids.getTypeInfo(rowIndex);
         }
         if (columnId.equals(PCR_FLAG_COLUMN)) {
            return pid != null ? pid.getCarriesPCR() : false;
         }
         if (columnId.equals(SCRAMBLED_FLAG_COLUMN)) {
            return pid != null ? pid.getScrambled() : false;
         }

         if (columnId.equals(ISDBT_LAYER_COLUMN)) {
            if (pid == null) {
               return null;
            }

            // If it's strictly receiving an ISDBT signal, there should be a script
            // to parse for the layer
            ScriptParser parser = session.getScriptParser();
            // If the parser cannot map the layer for any reason, including a null parser, the raw
            // number is shown instead, e.g. layer 2 is shown as "2".
            try {
               return parser.getStringForEnum("eLayerIndicator", pid.getIsdbTLayer());
            } catch (Exception e) {
               return Integer.toString(pid.getIsdbTLayer());
            }
         }
         // An unknown column fails the assertion when assertions are enabled and otherwise gives
         // null.
         assert false;
         return null;
      }

      protected final MpegSession  session;
      protected PidDataSource pids;
      /**
       * Starts true to match the Layer column that the constructor adds.
       */
      private boolean        showIsdbLayer = true;
      /**
       * Read and written by the synchronized methods; it decides whether the source listener is
       * attached.
       */
      private boolean        updating      = false;
      private static final String[]          COLUMN_NAMES  = {
         STATUS_COLUMN, PID_COLUMN, PCR_FLAG_COLUMN, SCRAMBLED_FLAG_COLUMN, BASIC_TYPE_COLUMN,
         EXTENDED_TYPE_COLUMN, ISDBT_LAYER_COLUMN   };
   }

}
