/*
 * A Swing table that lists log events from a LogEvents source, with the newest event in row 0. The
 * inner model maps each row to an event index as the displayed range's newest index minus the row.
 * It listens for change callbacks from the source, moves them onto the event thread, recomputes
 * the displayed range and fires either a full refresh or row inserts and deletes. After each
 * update it scrolls back to a remembered event index. Freezing swaps the display to a
 * StaticLogEvents snapshot while the live source is still tracked. Rows are coloured by event id
 * from a static map that every instance shares, and which columns appear depends on the analysis
 * mode and the host distance.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;
import com.tortarix.vbu.mpeg.api.analysis.event.EventsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.impl.analysis.event.StaticLogEvents;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStamp;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStampFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.EmptyTooltipHeaderRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FreezableTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.HumaneStringComparator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TableColumnChooser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TablePanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestState;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestStateRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.UnfilterableTableContainerPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.PreferencesListener;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.EventLogPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.EventPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ClearAllLogsAction;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModel;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModelImpl;
import com.tortarix.vbu.mpeg.uicomponents.table.TooltipHeaderRenderer;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableStringConverter;

public class LogTable extends FreezableTable implements PreferencesListener, ChangeListener, Updateable {

   /**
    * Column identifiers, also used as the UiString keys for header names in getColumnName.
    */
   private static final String STATUS_COLUMN = "Status";
   private static final String DATE_COLUMN = "Date";
   private static final String TIME_COLUMN = "Time";
   private static final String PACKET_COLUMN = "Packet";
   private static final String ETHERNET_PACKET_COLUMN = "EthernetPacketShort";
   private static final String DESCRIPTION_COLUMN = "Description";
   /**
    * Event id to background colour, static and so shared by every LogTable; the three coloured
    * renderers read it for rows that are neither selected nor focused.
    */
   private static final Map<Integer, Color> colourMap = new HashMap<Integer, Color>();
   private final MpegSession mpegSession;
   private LogTableModel logTableModel;
   private String title;
   private StaticLogEvents frozenLogEvents;
   private LogEvents liveEventData;
   /**
    * Both hold event (core) indices rather than row indices, with -1 meaning nothing remembered;
    * the frozen one is restored after a freeze, and the unfrozen one is used to scroll back after
    * each data update.
    */
   private long lastFrozenCoreRow;
   private long lastUnfrozenCoreRow;
   /**
    * Set by the model just before it fires row changes, so the scrollbar adjustment that follows
    * is not taken as a user scroll and does not overwrite the remembered row.
    */
   private boolean adjustmentDueToDataUpdate;
   /**
    * True while the vertical scrollbar sits at value 0; scrollToCoreRow then does nothing, so the
    * view stays on the newest rows as new ones arrive.
    */
   private boolean stopScrolling;
   /**
    * True between startUpdating and stopUpdating; setLogEvents reads it to decide whether to
    * restart updating after swapping sources.
    */
   protected boolean updating;
   private ColouredTimeStampRenderer timestampRenderer;
   private final ClearAllLogsAction clearAction;
   private static final Object[] permanentColumns;
   protected static final Map<Object, Integer> fixedWidthColumns;
   protected static final Map<Object, Integer> defaultColumnMap;

   protected Map getDefaultColumns() {

      // In File analysis mode the Date column is dropped from the default set before it is
      // returned.
      if (mpegSession.getAnalysis().getAnalysisMode().checkFlag("File")) {

         defaultColumnMap.remove(DATE_COLUMN);
      }
      return defaultColumnMap;
   }

   protected Object[] getPermanentColumns() {

      return permanentColumns;
   }

   protected Map<Object, Integer> getFixedWidthColumns() {

      return fixedWidthColumns;
   }

   static {
      // Status and Description are permanent, and Status has a fixed width of 22. The
      // LinkedHashMap keeps the default order Status, Date, Time, Description with their starting
      // widths.
      permanentColumns = new Object[]{STATUS_COLUMN, DESCRIPTION_COLUMN};
      fixedWidthColumns = new HashMap<>();
      fixedWidthColumns.put(STATUS_COLUMN, Integer.valueOf(22));
      defaultColumnMap = new LinkedHashMap<>();
      defaultColumnMap.put(STATUS_COLUMN, Integer.valueOf(22));
      defaultColumnMap.put(DATE_COLUMN, Integer.valueOf(70));
      defaultColumnMap.put(TIME_COLUMN, Integer.valueOf(70));
      defaultColumnMap.put(DESCRIPTION_COLUMN, Integer.valueOf(350));
   }

   /**
    * mpegSession is assigned before setupModels because the model constructor and
    * setDynamicColumns read it; columns are set up after the model exists, and renderers last.
    */
   public LogTable(MpegSession mpegSession, String tableName) {

      super(tableName, mpegSession.getThemeManager(), true);
      this.lastFrozenCoreRow = -1L;
      this.lastUnfrozenCoreRow = -1L;
      this.adjustmentDueToDataUpdate = false;
      this.stopScrolling = false;
      this.updating = false;
      // Starts with an empty snapshot so getFrozenEventData returns a non-null value before the
      // first freeze.
      this.frozenLogEvents = new StaticLogEvents();
      this.clearAction = new ClearAllLogsAction(mpegSession);
      this.mpegSession = mpegSession;
      // Uses the same "_LOG_ENTRIES" key as the CSS font style that getToolTipText applies.
      new FontUpdater("_LOG_ENTRIES", this);
      setupModels();
      setupColumns(mpegSession);
      setupRenderers();
   }

   public LogTable(MpegSession mpegSession) {

      this(mpegSession, "LogTable");
   }

   public Action getClearAction() {

      return this.clearAction;
   }

   public void dispose() {

      super.dispose();
      // The session state is saved after the superclass has finished disposing.
      this.save(this.mpegSession);
   }

   public void addColumn(TableColumn column) {

      // Each added column gets its header renderer and tooltip first, then its initial width.
      super.addColumn(column);
      setColumnRenderers(column);
      initialiseWidth(column);
   }

   protected void setColumnRenderers(TableColumn column) {

      // The Status column gets an empty header with only a tooltip; the Packet column keeps its
      // normal header and gains a tooltip.
      if (column.getIdentifier().equals(STATUS_COLUMN)) {
         column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(null));
         setColumnHeaderTooltip(column, UiString.getString("tt_LogEntryLED"));
      }
      if (column.getIdentifier().equals(PACKET_COLUMN)) {

         setColumnHeaderTooltip(column, UiString.getString("TSPacket"));
      }
   }

   /**
    * Gives the text of a cell the same way the timestamp renderer shows it, so text produced from
    * the model matches what is displayed rather than RtmTimeStamp.toString.
    */
   protected TableStringConverter createTableStringConverter() {

      return new TableStringConverter()
      {

         public String toString(
               TableModel model,
               int row,
               int column) {

            Object valueAt = model.getValueAt(row, column);
            if (valueAt instanceof RtmTimeStamp) {
               boolean isFile = false;
               // With no analysis loaded, timestamps are formatted as non-file (live) times.
               if (mpegSession.getAnalysis() != null) {

                  isFile = mpegSession.getAnalysis().getAnalysisMode().checkFlag("File");
               }
               // Date and Time cells hold the same timestamp; only the column identifier decides
               // whether the date part or the time part is produced.
               boolean isDate = getLogTableModel().getColumnIdentifier(column).equals(DATE_COLUMN);
               return timestampRenderer.toStringValue((RtmTimeStamp) valueAt, isFile, isDate);
            }
            // Null cells become an empty string, so placeholder rows with null date and time give
            // "".
            return valueAt == null ? "" : valueAt.toString();
         }

      };
   }

   protected DefaultTableCellRenderer constructHeaderRenderer() {

      return new TooltipHeaderRenderer()
      {

         public Component getTableCellRendererComponent(
               JTable table,
               Object value,
               boolean isSelected,
               boolean hasFocus,
               int row,
               int column) {

            super.getTableCellRendererComponent(
                  table,
                  value,
                  isSelected,
                  hasFocus,
                  row,
                  column);
            // Alignment 2 is SwingConstants.LEFT and 0 is CENTER, so the Description header is
            // left-aligned and every other header is centred.
            if (value.equals(DESCRIPTION_COLUMN)) {
               this.setHorizontalAlignment(2);
            }
            else {

               this.setHorizontalAlignment(0);
            }
            return this;
         }
      };
   }

   public void setTitle(String newTitle) {

      this.title = newTitle;
   }

   /**
    * Returns whatever the model currently shows, which is the snapshot when frozen and the live
    * source otherwise.
    */
   public synchronized LogEvents getDisplayedEventData() {

      return this.logTableModel.getLogEvents();
   }

   public synchronized void setDisplayedEventData(LogEvents data) {

      // The clear action is rebound together with the model so that clearing always acts on the
      // events on screen.
      this.logTableModel.setLogEvents(data);
      this.clearAction.setLogEvents(data);
   }

   public static Map<Integer, Color> getColourMap() {

      // Returns a copy, so callers cannot change the shared colour map through it.
      return new HashMap<>(colourMap);
   }

   public void addColouredEvent(int eventId, Color colour) {

      // Because the map is static, the new colour applies to every LogTable; the repaint only
      // refreshes this one.
      colourMap.put(Integer.valueOf(eventId), colour);
      repaint();
   }

   public void removeAllColouredEvents() {

      colourMap.clear();
      repaint();
   }

   public void removeColouredEvent(int categoryId) {

      colourMap.remove(Integer.valueOf(categoryId));
      repaint();
   }

   protected void checkHeadingPopup(MouseEvent e) {

      // Only reacts to the platform popup trigger, and only when the point falls on a real column
      // (index not -1).
      if (e.isPopupTrigger()) {

         Point popupPoint = e.getPoint();
         int headerCol = this.columnAtPoint(popupPoint);
         int viewCol = convertColumnIndexToModel(headerCol);
         if (viewCol != -1) {

            EventLogPopUp logPopup = new EventLogPopUp(mpegSession, this, clearAction);
            TableColumnChooser.createMenu(
                  this,
                  logPopup,
                  false,
                  1,
                  columnModel.getColumnIndexAtX(e.getX()));
            logPopup.show(
                  this.getTableHeader(),
                  popupPoint.x,
                  popupPoint.y);
         }
      }
   }

   /**
    * Builds the per-row context menu: the event popup titled with the event id, then a separator,
    * then the copy entries appended at the current end of the menu.
    */
   protected void checkPopup(
         MouseEvent e,
         boolean doubleClick) {

      Point p = e.getPoint();
      int viewRow = this.rowAtPoint(p);
      if (viewRow > -1) {

         // Rows under the mouse are view indices; they are converted to model indices before the
         // model is asked for the event.
         viewRow = convertRowIndexToModel(viewRow);
         if (e.isPopupTrigger()) {

            LogEvent logEvent = logTableModel.getEventAt(viewRow);
            // Placeholder rows have no event, so no menu is shown for them.
            if (logEvent != null) {

               String name = UiString.getString("EventId") + ": " + logEvent.getEventId();
               DefaultPopupMenu pm = new DefaultPopupMenu(
                     name,
                     new EventPopUp(
                           mpegSession,
                           this,
                           logEvent,
                           clearAction));
               pm.addSeparator();
               int index = pm.getComponentCount();
               addInCopyMenus(
                     e,
                     pm,
                     index);
               pm.show(this, p.x, p.y);
            }
         }
      }
   }

   /**
    * Prefixes the row text with the event id and a comma; for event id 17 and row text T the
    * result is "17,T". Placeholder rows keep the plain text.
    */
   protected String getRowText(int row, boolean isTarget) {

      String eventDesc = super.getRowText(
            row,
            isTarget);
      LogEvent event = logTableModel.getEventAt(convertRowIndexToModel(row));
      if (event != null) {
         eventDesc = event.getEventId() + "," + eventDesc;
      }
      return eventDesc;
   }

   /**
    * Kept in a field so freezeComplete and unfreezeComplete can update its enabled state while the
    * menu is open.
    */
   private AbstractAction copyTable;

   /**
    * Inserts the copy items into the menu starting at index and returns the index after the last
    * one inserted. For example, index 3 with a click gives copy row at 3, copy table at 4, and
    * returns 5; without a click it returns 4.
    */
   public int addInCopyMenus(
         MouseEvent clickedRow,
         JPopupMenu pm,
         int index) {

      if (clickedRow != null) {

         // The row is taken from the click point as a view row index.
         AbstractAction copyRow = new CopyRowToClipboard(rowAtPoint(clickedRow.getPoint()));
         copyRow.putValue(
               AbstractAction.SHORT_DESCRIPTION,
               UiString.getString("tt_CopyRowToClipboard"));
         pm.insert(
               copyRow,
               index++);
      }
      copyTable = new CopyTableToClipboard();
      pm.insert(copyTable, index++);
      // Copying the whole table is allowed only while frozen; the tooltip tells the user to freeze
      // first otherwise.
      copyTable.setEnabled(isFrozen());
      copyTable.putValue(
            AbstractAction.SHORT_DESCRIPTION,
            isFrozen() ? UiString.getString("tt_CopyTableToClipboard") : UiString.getString("tt_LogTableMustBeFrozen"));
      return index;
   }

   protected void setupModels() {

      setRowSelectionAllowed(true);
      setColumnSelectionAllowed(false);
      // The model is created here, and setDynamicColumns then adds or removes the optional columns
      // for the current mode and host.
      logTableModel = new LogTableModel(mpegSession);
      setModel(logTableModel);
      setDynamicColumns();
   }

   private LogTableModel getLogTableModel() {

      // Returns null if a different model has since been set on the table.
      return (getModel() instanceof LogTableModel) ? ((LogTableModel) getModel()) : null;
   }

   protected void setupComparators() {

      // Packet cells are strings built with Long.toString, so their order depends on this
      // comparator rather than on numeric comparison.
      setComparator(
            getColumnModelIndex(getColumn(PACKET_COLUMN)),
            HumaneStringComparator.DEFAULT);
      setComparator(
            getColumnModelIndex(getColumn(ETHERNET_PACKET_COLUMN)),
            HumaneStringComparator.DEFAULT);
      setComparator(
            getColumnModelIndex(getColumn(DESCRIPTION_COLUMN)),
            HumaneStringComparator.DEFAULT);
   }

   /**
    * Renderers are picked by the column class that the model reports: TestState for Status, String
    * for text columns, and RtmTimeStamp for Date and Time.
    */
   private void setupRenderers() {

      this.setDefaultRenderer(
            TestState.class,
            new ColouredStateRenderer());
      this.setDefaultRenderer(
            String.class,
            new ColouredStringRenderer());
      GeneralPreferences gp = mpegSession.getGeneralPreferences();
      // Date pattern first and time pattern second; the renderer builds its formatters from both.
      timestampRenderer = new ColouredTimeStampRenderer(
            "dd MMM yyyy",
            "HH:mm:ss.SSS");
      timestampRenderer.setTimezone(gp.getTimezone());
      setDefaultRenderer(
            RtmTimeStamp.class,
            timestampRenderer);
      // Registering as a preferences listener lets a timezone change reach the timestamp renderer
      // through preferencesChanged.
      gp.addListener(this);
   }

   public void preferencesChanged() {

      GeneralPreferences gp = mpegSession.getGeneralPreferences();
      ((ColouredTimeStampRenderer) getDefaultRenderer(RtmTimeStamp.class)).setTimezone(gp.getTimezone());
      repaint();
   }

   /**
    * When frozen, the new live source is only stored; the snapshot stays on screen until
    * setFrozen(false) switches the display back to live data.
    */
   private synchronized void setLiveEventData(LogEvents data) {

      this.liveEventData = data;
      if (!this.isFrozen()) {

         setDisplayedEventData(this.liveEventData);
      }
   }

   public synchronized LogEvents getLiveEventData() {

      return this.liveEventData;
   }

   public synchronized void setLogEvents(LogEvents logEvents) {

      // Setting the same instance again changes nothing except rebinding the clear action below.
      if (logEvents != this.getLiveEventData()) {

         boolean isUpdating = this.updating;
         if (this.updating) {

            // Updating is stopped first so the model's listener comes off the old source and is
            // then attached to the new one by startUpdating.
            stopUpdating();
         }
         setLiveEventData(logEvents);
         if (isUpdating) {

            startUpdating();
         }
      }
      this.clearAction.setLogEvents(getDisplayedEventData());
   }

   public void startUpdating() {

      if (!this.updating) {

         updating = true;
         // Columns are recomputed on every start, because the analysis mode or host may have
         // changed since the model was built.
         setDynamicColumns();
         logTableModel.startUpdating();
      }
   }

   public void stopUpdating() {

      if (this.updating) {

         updating = false;
         logTableModel.stopUpdating();
         if (isFrozen()) {

            // Stopping also leaves a frozen state, running the same start and complete hooks that
            // an interactive unfreeze would run.
            unfreezeStarted();
            unfreezeTable();
            unfreezeComplete();
         }
      }
   }

   /**
    * Ethernet packet column only for file analyses flagged FileTypePCap; TS packet column only for
    * hosts that are not Remote; Date column only outside File mode. For example, a remote PCap
    * file shows Ethernet but neither Packet nor Date.
    */
   private void setDynamicColumns() {

      AnalysisMode mode = mpegSession.getAnalysis().getAnalysisMode();
      boolean isFile = mode.checkFlag("File");
      boolean isRemote = mpegSession.getHostType().getDistance() == MpegHostType.Distance.Remote;
      getLogTableModel().setShowEthernetPacket(
            this,
            isFile ? mode.checkFlag("FileTypePCap") : false);
      getLogTableModel().setShowTSPacket(
            this,
            !isRemote);
      getLogTableModel().setShowDate(
            this,
            !mode.checkFlag("File"));
   }

   public StaticLogEvents getFrozenEventData() {

      return this.frozenLogEvents;
   }

   public void freezeTable() {

      // The snapshot is built from the live events outside the lock; only the swap and the frozen
      // flag change happen while holding it.
      StaticLogEvents frozenEventData = new StaticLogEvents(
            this.liveEventData);
      synchronized (this) {

         this.frozenLogEvents = frozenEventData;
         setFrozen(true);
      }
   }

   public void unfreezeTable() {

      setFrozen(false);
   }

   public void setFrozen(boolean freeze) {

      // Only a real change swaps the displayed data, so calling with the current state does
      // nothing.
      if (freeze != isFrozen()) {

         super.setFrozen(freeze);
         setDisplayedEventData(isFrozen() ? this.frozenLogEvents : this.liveEventData);
      }
   }

   public void freezeStarted() {

      // Captured before the data is swapped, so freezeComplete can scroll the snapshot back to the
      // same event.
      this.lastFrozenCoreRow = getLastVisibleCoreRow();
   }

   public void freezeComplete() {

      notifyListeners();
      if (copyTable != null) {

         copyTable.setEnabled(isFrozen());
      }
      // Scrolls to the event that was last visible when the freeze started.
      scrollToCoreRow(this.lastFrozenCoreRow);
   }

   public void unfreezeStarted() {

   }

   public void unfreezeComplete() {

      notifyListeners();
      if (copyTable != null) {

         copyTable.setEnabled(isFrozen());
      }
      // After unfreezing, the view goes back to row 0, which is the newest event.
      scrollRectToVisible(new Rectangle(
            0,
            0,
            1,
            1));
   }

   public void storeLastVisibleRow() {

      this.lastUnfrozenCoreRow = getLastVisibleCoreRow();
   }

   /**
    * Probes the bottom-left pixel of the viewport and returns the event index of that row, not the
    * row number. For example, with displayed newest index 500, model row 20 gives 480.
    */
   private long getLastVisibleCoreRow() {

      Rectangle visibleRegion = getVisibleRect();
      Point p = new Point(
            visibleRegion.x,
            visibleRegion.y + visibleRegion.height - 1);
      int lastVisibleViewRowIndex = rowAtPoint(p);
      // No row at the bottom of the viewport: fall back to the last row of the table.
      if (lastVisibleViewRowIndex < 0) {
         lastVisibleViewRowIndex = getRowCount() - 1;
      }
      // Exit, this means that there is no row, so there can't possibly be a last visible row.
      if (lastVisibleViewRowIndex < 0) {

         return -1;
      }
      // The row found is a view index and must be converted to a model index before mapping it to
      // an event.
      int rowIndex = convertRowIndexToModel(lastVisibleViewRowIndex);
      return logTableModel.getEventIndexFromRowIndex(rowIndex);
   }

   /**
    * Turns an event index into a clamped model row, then into a view row, and scrolls a rectangle
    * of one row's height at row times row height; with height 16 and row 30 the rectangle starts
    * at y 480.
    */
   private void scrollToCoreRow(long coreRow) {

      if (coreRow >= 0 && !stopScrolling) {
         int newModelRow = logTableModel.getClampedRowIndexFromEventIndex(coreRow);
         int newRow = convertRowIndexToView(newModelRow);
         // A row that is hidden in the view converts to -1 and is pulled to the top row.
         if (newRow < 0) {

            newRow = 0;
         }
         if (newRow >= getRowCount()) {

            newRow = getRowCount() - 1;
         }
         scrollRectToVisible(new Rectangle(
               0,
               getRowHeight() * newRow,
               1,
               getRowHeight()));
      }
   }

   /**
    * Listens to scrollbar changes to track which event the user is looking at.
    */
   public void adjustmentValueChanged(AdjustmentEvent e) {

      Adjustable source = e.getAdjustable();
      if (e.getValueIsAdjusting()) {

         // While the user is still dragging, nothing is stored, and any pending data-update flag
         // is cleared.
         adjustmentDueToDataUpdate = false;
         return;
      }
      int orient = source.getOrientation();
      if (orient == Adjustable.HORIZONTAL) {

         // shuffling left and right is fine, return.
         return;
      }
      // Any vertical scroll not caused by a data update remembers the last visible row.
      if (!adjustmentDueToDataUpdate) {

         storeLastVisibleRow();
      }
      // Being at the top (value 0) turns off automatic scrolling back to the remembered row; any
      // other position turns it on again.
      stopScrolling = e.getValue() == 0;
      adjustmentDueToDataUpdate = false;
   }

   /**
    * Measures the text width in the font of the renderer component, rendered as selected; the
    * renderer's insets are not included.
    */
   protected int getRenderedWidth(
         TableCellRenderer r,
         String value,
         int boundRow,
         int boundCol) {

      Component cell = r.getTableCellRendererComponent(
            this,
            value,
            true,
            false,
            boundRow,
            boundCol);
      FontMetrics fm = cell.getFontMetrics(cell.getFont());
      return fm.stringWidth(value);
   }

   public String getTitle() {

      // With no explicit title, the title comes from the nearest ancestor that is an
      // UnfilterableTableContainerPanel; with no such ancestor the result is null.
      if (title == null) {
         for (Component parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof UnfilterableTableContainerPanel) {
               return ((TablePanel) parent).getTitle();
            }
         }
      }
      return title;
   }

   /**
    * Wraps plain tooltip text in an HTML span carrying the log-entry font style, so tooltips use
    * the same font as the cells.
    */
   public String getToolTipText(MouseEvent event) {

      String text = super.getToolTipText(event);

      //do not render tooltips with our font style if super provides html
      if (text != null && text.startsWith("<html>")) {

         return text;
      }

      StringBuilder b = new StringBuilder();
      b.append("<html><span style=\"");
      b.append(UIConstants.getCssFontStyle("_LOG_ENTRIES"));
      b.append("\">");
      b.append(text);
      b.append("</span></html>");
      return b.toString();
   }

   /**
    * Status cell renderer: base colours first, then the event's colour from the map unless the
    * cell is selected or focused, so the selection highlight always wins.
    */
   private class ColouredStateRenderer extends TestStateRenderer {

      public ColouredStateRenderer() {

      }

      public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

         super.getTableCellRendererComponent(
               table,
               value,
               isSelected,
               hasFocus,
               row,
               column);
         setBaseColours(isSelected);

         if (isSelected || hasFocus) {

            return this;
         }
         // The renderer's row is a view index and is converted before the model is asked for the
         // event.
         LogEvent le = logTableModel.getEventAt(table.convertRowIndexToModel(row));
         if (le != null) {
            Integer id = Integer.valueOf(le.getEventId());
            Color col = colourMap.get(id);
            this.setBackground(col);
         }
         return this;
      }

   }

   /**
    * Text cell renderer with the same colour rule as the status renderer; the tooltip repeats the
    * full cell text so truncated descriptions can still be read.
    */
   private class ColouredStringRenderer extends DefaultTableCellRenderer {

      public ColouredStringRenderer() {

      }

      public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

         super.getTableCellRendererComponent(
               table,
               value,
               isSelected,
               hasFocus,
               row,
               column);
         setBaseColours(isSelected);

         if (!isSelected && !hasFocus) {

            LogEvent le = logTableModel.getEventAt(table.convertRowIndexToModel(row));
            if (le != null) {
               Integer id = Integer.valueOf(le.getEventId());
               Color col = colourMap.get(id);
               this.setBackground(col);
            }
         }
         this.setToolTipText(value.toString());
         return this;
      }
   }

   /**
    * Timestamp renderer and formatter. dateFormatter is built from the time pattern, in a fixed
    * zero-offset zone, and formats file-mode times; rtmFormatter uses both patterns and follows
    * the timezone preference.
    */
   private class ColouredTimeStampRenderer extends DefaultTableCellRenderer {

      public DateFormat dateFormatter;
      public RtmTimeStampFormat rtmFormatter;

      public ColouredTimeStampRenderer(
            String dateFormatter,
            String timeFormatter) {

         this.dateFormatter = new SimpleDateFormat(timeFormatter);
         // Offset 0 keeps file-mode times independent of the user's timezone setting.
         this.dateFormatter.setTimeZone(new SimpleTimeZone(
               0,
               "core"));
         rtmFormatter = new RtmTimeStampFormat(
               dateFormatter,
               timeFormatter);
      }

      /**
       * Only rtmFormatter follows this mode; the zero-offset time formatter is left as it is.
       */
      public void setTimezone(int tzMode) {

         rtmFormatter.setTimeZoneMode(tzMode);
      }

      public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

         super.getTableCellRendererComponent(
               table,
               value,
               isSelected,
               hasFocus,
               row,
               column);
         setAlignmentX(0.5F);
         // Alignment 0 is SwingConstants.CENTER.
         setHorizontalAlignment(0);
         setBaseColours(isSelected);
         Analysis diag = mpegSession.getAnalysis();
         boolean isFile = false;
         if (diag != null) {

            isFile = diag.getAnalysisMode().checkFlag("File");
         }
         TableModel model = table.getModel();
         boolean isDate = false;
         int viewCol = table.convertColumnIndexToModel(column);
         // The identifier lookup uses the model index; for any other kind of model the cell is
         // always treated as a time cell.
         if (model instanceof IdentifiableTableModelImpl) {

            isDate = ((IdentifiableTableModel) model).getColumnIdentifier(viewCol).equals(DATE_COLUMN);
         }
         if (value != null) {

            // A non-null value that is not a timestamp renders as empty text; a null value keeps
            // the empty text set by the superclass.
            String s = "";
            if (value instanceof RtmTimeStamp) {

               s = toStringValue(
                     (RtmTimeStamp) value,
                     isFile,
                     isDate);
            }
            this.setText(s);
            this.setToolTipText(s);
         }
         if (isSelected || hasFocus) {

            return this;
         }
         LogEvent le = logTableModel.getEventAt(table.convertRowIndexToModel(row));
         if (le != null) {
            Integer id = Integer.valueOf(le.getEventId());
            Color col = colourMap.get(id);
            this.setBackground(col);
         }
         return this;
      }

      /**
       * Used by both this renderer and the table's string converter. Date cells use
       * rtmFormatter.formatDate; time cells in File mode use the zero-offset formatter on
       * value.getDate(); live time cells use rtmFormatter.formatTime.
       */
      public String toStringValue(
            RtmTimeStamp value,
            boolean isFile,
            boolean isDate) {

         String str = null;
         if (isDate) {

            str = rtmFormatter.formatDate(value);
         }
         else {

            if (isFile) {

               Date date = value.getDate();
               str = dateFormatter.format(date);
            }
            else {

               str = rtmFormatter.formatTime(value);
            }
         }
         return str;
      }
   }

   /**
    * Model that shows events newest first: row r holds event index displayedRange.newest() minus
    * r. It tracks only the part of the source range that is populated and fires fine-grained row
    * events where it can.
    */
   class LogTableModel extends IdentifiableTableModelImpl implements EventsChangedListener, Updateable {

      private LogEvents events;
      private IndexRangeElement displayedRange = IndexRangeElement.EMPTY_RANGE; // we only display events up to this range, that have valid data.
      /**
       * True while this model is registered as a listener on events.
       */
      private boolean modelUpdating = false;
      private final TextDictionary dictionary;
      /**
       * Flags for which optional columns are present, so a structure change is fired only when one
       * of them actually changes.
       */
      boolean showTSPacket = false;
      boolean showDate = true;
      boolean showEthernetPacket = false;
      /**
       * Starting columns; Packet and Ethernet packet columns are added later by the setShow
       * methods.
       */
      private final String[] allLogTableColumns = new String[]{
            STATUS_COLUMN,
            DATE_COLUMN,
            TIME_COLUMN,
            DESCRIPTION_COLUMN};

      public LogTableModel(MpegSession mpegSession) {

         this.dictionary = mpegSession.getTextDictionary();
         for (String column : allLogTableColumns) {

            addColumnToModel(column);
         }
      }

      /**
       * Swaps the source. While updating, the listener is moved from the old source to the new
       * one, and startUpdating forces a range refresh; otherwise the refresh is forced here.
       */
      public void setLogEvents(LogEvents logEvents) {

         final boolean isUpdating = modelUpdating;
         if (modelUpdating) {

            stopUpdating();
         }
         this.events = logEvents;
         if (isUpdating) {

            startUpdating();
         }
         else {

            updateDisplayedRange(true);
         }
      }

      public LogEvents getLogEvents() {

         return this.events;
      }

      /**
       * Registers on the current source, if any, and forces a full refresh so the table matches
       * the source right away.
       */
      public void startUpdating() {

         if (!modelUpdating) {

            modelUpdating = true;
            if (events != null) {

               events.addEventsChangedListener(this);
            }
            updateDisplayedRange(true);
         }
      }

      /**
       * displayedRange is left as it is, so the rows already shown stay until the next refresh.
       */
      public void stopUpdating() {

         if (modelUpdating) {

            modelUpdating = false;
            if (events != null) {

               events.removeEventsChangedListener(this);
            }
         }
      }

      // Gets the difference and extends/reduces the table.
      private void updateDisplayedRange(boolean force) {

         // Compare our current display range with the coreData's range.
         IndexRangeElement oldDisplayedRange = displayedRange;
         // Equal ranges mean no events fire and no scroll happens.
         IndexRangeElement latestDisplayedRange = getDisplayRange(this.events);

         // If not equal, we need to update our table model range...
         if (latestDisplayedRange.equals(oldDisplayedRange)) {

            return;
         }
         // Set before any fire so the scrollbar adjustment caused by the row change is not
         // mistaken for the user scrolling.
         adjustmentDueToDataUpdate = true;

         // Use a fast compare (only oldest and newest)
         if (force ||
               oldDisplayedRange.isEmpty() ||
               latestDisplayedRange.isEmpty() ||
               latestDisplayedRange.oldest() < oldDisplayedRange.oldest() ||
               latestDisplayedRange.oldest() > oldDisplayedRange.newest() ||
               latestDisplayedRange.newest() < oldDisplayedRange.newest()) {

            // Full refresh when forced, when either range is empty, when the oldest index moved
            // backwards, when the new range starts after the old newest so they do not overlap, or
            // when the newest index moved backwards.
            displayedRange = latestDisplayedRange;
            fireTableDataChanged();
         }
         else {

            // Older events dropped off the bottom. For old [100,200] and new [150,260], rows are
            // computed against newest 200: event 149 gives row 51 and event 100 gives row 100, so
            // rows 51 to 100 are deleted.
            if (latestDisplayedRange.oldest() > oldDisplayedRange.oldest()) {

               // We have removed a given number of rows from the beginning of the range
               int firstRemovedRowIndex = getRowIndexFromEventIndex(latestDisplayedRange.oldest() - 1); // End of kept rows
               int lastRemovedRowIndex = getRowIndexFromEventIndex(oldDisplayedRange.oldest());
               try {
                  displayedRange = new IndexRangeElement(
                        latestDisplayedRange.oldest(),
                        oldDisplayedRange.newest());
               }
               catch (Exception ex) {
                  // If the range cannot be built, the error is logged and the old range is kept.
                  Logger.getLogger("global").log(Level.SEVERE, "IllegalArgument Error", "oldest range is greater than newest");
               }
               try {
                  fireTableRowsDeleted(
                        firstRemovedRowIndex,
                        lastRemovedRowIndex);
               }
               catch (Exception ex) {
                  Logger.getLogger("global").log(Level.SEVERE, "fireTableRowsDeleted Error", "fireTableRowsDeleted Error");
               }
            }
            // Newer events are added at the top. Continuing the example, with the range now
            // [150,260], event 260 gives row 0 and event 201 gives row 59, so rows 0 to 59 are
            // inserted.
            if (latestDisplayedRange.newest() > oldDisplayedRange.newest()) {

               // We have appended a bunch of rows to the end of the range
               displayedRange = latestDisplayedRange;
               try {
                  fireTableRowsInserted(
                        getRowIndexFromEventIndex(latestDisplayedRange.newest()),
                        getRowIndexFromEventIndex(oldDisplayedRange.newest() + 1)); // End of new rows
               }
               catch (Exception ex) {
                  Logger.getLogger("global").log(Level.SEVERE, "fireTableRowsInserted Error", "fireTableRowsInserted Error");
               }
            }
         }
         // Scrolling back to the remembered event keeps the user's rows in place as newer rows are
         // added above them.
         if (lastUnfrozenCoreRow >= 0) {

            scrollToCoreRow(lastUnfrozenCoreRow);
         }
      }

      /**
       * Returns the source's range cut down to its newest populated index. For range [10,50]: top
       * 40 gives [10,40], top 5 gives an empty range, and a null top gives an empty range.
       */
      private IndexRangeElement getDisplayRange(LogEvents logEvents) {

         if (logEvents == null) {
            return IndexRangeElement.EMPTY_RANGE;
         }
         // Holding the source's lock keeps the range and the newest populated index consistent
         // with each other.
         synchronized (logEvents.getLockObject()) {
            IndexRangeElement range = logEvents.getIndexRange();
            if (range.isEmpty()) {

               return range;
            }

            Long top = logEvents.getNewestPopulatedIndex();
            if (top == null || top < range.oldest()) {

               return IndexRangeElement.EMPTY_RANGE;
            }
            if (top < range.newest()) {
               try {
                  range = new IndexRangeElement(
                        range.oldest(),
                        top);
               }
               catch (Exception ex) {
                  Logger.getLogger("global").log(Level.SEVERE, "IllegalArgument Error", "oldest range is greater than newest");
               }
            }

            return range;
         }
      }

      // Meta-repaint
      private void refreshRange(IndexRangeElement range) {

         if (range.isEmpty()) {

            return;
         }
         // Newer events have smaller row numbers, so the newest end of the range gives the start
         // row. With displayed newest 200 and range [180,190], rows 10 to 20 are refreshed,
         // clamped to the table.
         int startRow = getRowIndexFromEventIndex(range.newest());
         int endRow = getRowIndexFromEventIndex(range.oldest());
         startRow = Math.max(
               0,
               startRow);
         endRow = Math.min(
               getRowCount() - 1,
               endRow);
         if (endRow >= startRow) {

            adjustmentDueToDataUpdate = true;
            fireTableRowsUpdated(
                  startRow,
                  endRow);
            if (lastUnfrozenCoreRow >= 0) {

               scrollToCoreRow(lastUnfrozenCoreRow);
            }
         }
      }

      // Note: you could be in the middle of an update, so these may be transiently inconsistent with eachother.
      private long getEventIndexFromRowIndex(int rowIndex) {

         // Row 0 is the newest event; with newest 200, row 5 is event 195.
         return displayedRange.newest() - rowIndex;
      }

      private int getRowIndexFromEventIndex(long index) {

         // Inverse of the mapping above, cast to int; it can be negative or past the end for
         // events outside the displayed range.
         return (int) (displayedRange.newest() - index);
      }

      private int getClampedRowIndexFromEventIndex(long index) {

         // Clamped into 0 to rowCount - 1; with an empty range the row count is 1, so the result
         // is 0.
         int rowIndex = getRowIndexFromEventIndex(index);
         if (rowIndex < 0) {

            rowIndex = 0;
         }
         if (rowIndex >= getRowCount()) {

            rowIndex = getRowCount() - 1;
         }
         return rowIndex;
      }

      /**
       * Column membership is updated on every call, but a structure change is fired, and the
       * column moved after Time again, only when the flag actually changes.
       */
      private void setShowEthernetPacket(
            FilterableTable table,
            boolean flag) {

         if (flag) {

            addColumnToModel(ETHERNET_PACKET_COLUMN);
            moveColumnAfter(
                  table,
                  ETHERNET_PACKET_COLUMN,
                  TIME_COLUMN);
         }
         else {

            removeColumnFromModel(ETHERNET_PACKET_COLUMN);
         }
         if (flag != showEthernetPacket) {

            showEthernetPacket = flag;
            fireTableStructureChanged();
            if (flag) {

               moveColumnAfter(
                     table,
                     ETHERNET_PACKET_COLUMN,
                     TIME_COLUMN);
            }
         }
      }

      /**
       * Same pattern as setShowEthernetPacket, with the Packet column placed after Time.
       */
      private void setShowTSPacket(
            FilterableTable table,
            boolean flag) {

         if (flag) {

            addColumnToModel(PACKET_COLUMN);
         }
         else {

            removeColumnFromModel(PACKET_COLUMN);
         }
         if (flag != showTSPacket) {

            showTSPacket = flag;
            fireTableStructureChanged();
            if (flag) {

               moveColumnAfter(
                     table,
                     PACKET_COLUMN,
                     TIME_COLUMN);
            }
         }
      }

      /**
       * Same pattern, with the Date column placed right after Status.
       */
      private void setShowDate(
            FilterableTable table,
            boolean flag) {

         if (flag) {

            addColumnToModel(DATE_COLUMN);
         }
         else {

            removeColumnFromModel(DATE_COLUMN);
         }
         if (flag != showDate) {

            showDate = flag;
            fireTableStructureChanged();
            if (flag) {

               moveColumnAfter(
                     table,
                     DATE_COLUMN,
                     STATUS_COLUMN);
            }
         }
      }

      public Class getColumnClass(
            int columnIndex) {

         return getColumnClass(getColumnIdentifier(columnIndex));
      }

      public String getColumnName(
            int columnIndex) {

         // The column identifier doubles as the UiString key for the header text.
         return UiString.getString((String) getColumnIdentifier(columnIndex));
      }

      public LogEvent getEventAt(int rowIndex) {

         // With no source attached, every row reads as a placeholder.
         if (events == null) {

            return null;
         }
         return events.getEvent(
               getEventIndexFromRowIndex(rowIndex),
               true);
      }

      //--------------INTERFACE IMPLEMENTATIONS------------------//
      public int getRowCount() {

         // An empty range still reports one row, which shows the "no log entries" placeholder
         // values from noObject.
         return (displayedRange.isEmpty()) ? 1 : (int) displayedRange.size();
      }

      public Object getValueAt(
            int rowIndex,
            int columnIndex) {

         return getValueAt(
               rowIndex,
               getColumnIdentifier(columnIndex));
      }

      /**
       * Looks up the row's event and picks the value by column identifier; a missing event falls
       * back to noObject, and an event still loading falls back to loading.
       */
      public Object getValueAt(
            int rowIndex,
            Object columnIdentifier) {

         LogEvent event = getEventAt(rowIndex);
         if (event != null) {

            // Event id 0 marks an entry whose data is still loading.
            if (event.getEventId() == 0) {

               return loading(columnIdentifier);
            }
            else {

               if (columnIdentifier.equals(STATUS_COLUMN)) {

                  int status = event.getState();
                  // Event 12368 is always shown with state 4096.
                  if (event.getEventId() == 12368) {

                     status = 4096;
                  }
                  return new TestState(status);
               }
               else {

                  if (columnIdentifier.equals(DATE_COLUMN) || columnIdentifier.equals(TIME_COLUMN)) {

                     // Date and Time both return the whole timestamp; the renderer and the string
                     // converter choose which part to show.
                     return event.getTimeStamp();
                  }
                  else {

                     if (columnIdentifier.equals(ETHERNET_PACKET_COLUMN)) {

                        // The Ethernet column returns the raw index object, while the Packet
                        // column below returns a string; both show the invalid-packet text when
                        // the index is not valid.
                        return event.packetIndexValid() ? (Object) event.getEthernetPacketIndex() : (Object) UiString.getString("LogEvent_InvalidPacket");
                     }
                     else {

                        if (columnIdentifier.equals(PACKET_COLUMN)) {

                           return event.packetIndexValid() ? Long.toString(event.getPacketIndex()) : UiString.getString("LogEvent_InvalidPacket");
                        }
                        else {

                           if (columnIdentifier.equals(DESCRIPTION_COLUMN)) {

                              // The description text is built by the event using the session's
                              // text dictionary.
                              return event.getFormattedString(dictionary);
                           }
                           else {

                              return noObject(columnIdentifier);
                           }
                        }
                     }
                  }
               }
            }
         }
         else {

            return noObject(columnIdentifier);
         }
      }

      /**
       * Ignores callbacks from a source the model no longer shows. The work runs on the Swing
       * event thread, and if live with no remembered row, the current last visible row is stored
       * first so the update can scroll back to it.
       */
      public void logIndicesChanged(
            final LogEvents source,
            final IndexRangeElement indexRange) {

         if (source != events) {

            return;
         }
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run() {

               if (!isFrozen() && (lastUnfrozenCoreRow < 0)) {

                  storeLastVisibleRow();
               }
               updateDisplayedRange(false);
            }
         });
      }

      /**
       * Same as logIndicesChanged, and also repaints the rows of the changed index range that are
       * still shown.
       */
      public void logEventsChanged(
            final LogEvents source,
            final IndexRangeElement indexRange) {

         if (source != events) {

            return;
         }
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run() {

               if (!isFrozen() && (lastUnfrozenCoreRow < 0)) {

                  storeLastVisibleRow();
               }
               updateDisplayedRange(false);
               refreshRange(indexRange);
            }
         });
      }

      /**
       * Placeholder values for a row with no event: the placeholder status, no timestamps,
       * invalid-packet text, "no log entries" for the description, and "" for unknown columns.
       */
      public Object noObject(Object columnIdentifier) {

         if (columnIdentifier.equals(STATUS_COLUMN)) {

            return new TestState(24576);
         }
         else {

            if (columnIdentifier.equals(DATE_COLUMN)) {

               return null;
            }
            else {

               if (columnIdentifier.equals(TIME_COLUMN)) {

                  return null;
               }
               else {

                  if (columnIdentifier.equals(PACKET_COLUMN) || columnIdentifier.equals(ETHERNET_PACKET_COLUMN)) {

                     return UiString.getString("LogEvent_InvalidPacket");
                  }
                  else {

                     if (columnIdentifier.equals(DESCRIPTION_COLUMN)) {

                        return UiString.getString("NoLogEntries");
                     }
                     else {

                        return "";
                     }
                  }
               }
            }
         }
      }

      /**
       * Same placeholders as noObject, but the description reads "Searching".
       */
      public Object searching(Object columnIdentifier) {

         if (columnIdentifier.equals(STATUS_COLUMN)) {

            return new TestState(24576);
         }
         else {

            if (columnIdentifier.equals(DATE_COLUMN)) {

               return null;
            }
            else {

               if (columnIdentifier.equals(TIME_COLUMN)) {

                  return null;
               }
               else {

                  if (columnIdentifier.equals(PACKET_COLUMN) || columnIdentifier.equals(ETHERNET_PACKET_COLUMN)) {

                     return UiString.getString("LogEvent_InvalidPacket");
                  }
                  else if (columnIdentifier.equals(DESCRIPTION_COLUMN)) {

                     return UiString.getString("Searching");
                  }
                  else {

                     return "";
                  }
               }
            }
         }
      }

      /**
       * Placeholders for an event whose data is not yet loaded; Date, Time and unknown columns
       * give null, which renders as empty.
       */
      public Object loading(Object columnIdentifier) {

         if (columnIdentifier.equals(STATUS_COLUMN)) {

            return new TestState(24576);
         }
         else if (columnIdentifier.equals(PACKET_COLUMN) || columnIdentifier.equals(ETHERNET_PACKET_COLUMN)) {

            return UiString.getString("LogEvent_InvalidPacket");
         }
         else if (columnIdentifier.equals(DESCRIPTION_COLUMN)) {

            return UiString.getString("Loading");
         }
         else {

            return null;
         }
      }

      /**
       * The class returned here chooses the default renderer: TestState for Status, RtmTimeStamp
       * for Date and Time, and String for every other column, Ethernet packet included.
       */
      public Class getColumnClass(Object columnIdentifier) {

         if (columnIdentifier.equals(STATUS_COLUMN)) {
            return TestState.class;
         }
         else {

            if (columnIdentifier.equals(DATE_COLUMN) || columnIdentifier.equals(TIME_COLUMN)) {
               return RtmTimeStamp.class;
            }
            else {

               return String.class;
            }
         }
      }
   }
}
