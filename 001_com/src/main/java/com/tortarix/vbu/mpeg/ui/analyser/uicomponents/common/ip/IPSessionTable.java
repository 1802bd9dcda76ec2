/*
 * Shows an IPSessionModel as a single-selection, sortable table with bitrate bars, tick or cross
 * flags and a column-chooser popup on the header. The constructor turns off automatic column
 * creation before installing the model, then builds columns and renderers. The chosen stream is
 * kept as an object rather than a row, and every model change calls reselectStream, which finds it
 * again through the model's getSelectedIndex and maps that to a view row, so the selection follows
 * the stream as rows are replaced, sorted or filtered.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.InternetProtocolStream;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthComparator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BooleanFlagRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TableColumnChooser;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModel;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table that shows IP streams.
 */
public class IPSessionTable extends BandwidthTable {

    /**
     * Returned by getPermanentColumns for the superclass's column handling.
     */
    private static final Object[] permanentColumns = new Object[]{
            IPSessionModel.SOURCE_COLUMN
    };

    /**
     * Remembered separately from the row selection so it survives full data refreshes.
     */
    private InternetProtocolStream selectedIPStream;

    // These columns must have a fixed size when displayed/ i.e. they don't get bigger
    protected final static Map<Object, Integer> fixedWidthColumns;

    static {
        // Only the HasTS flag column is pinned, at 40 pixels.
        fixedWidthColumns = new HashMap<>();
        fixedWidthColumns.put(IPSessionModel.CONTAINS_TS_COLUMN, 40);
    }

    /**
     * Construct and populate the table.
     *
     * @param session the session.
     * @param model   the model to show
     */
    public IPSessionTable(final MpegSession session, IPSessionModel model) {
        super(session, "IPSessionsTable", true);
        new FontUpdater("_LOG_ENTRIES", this);
        // Must come before setModel, otherwise installing the model would make JTable rebuild
        // default columns and replace those built by setupColumns.
        setAutoCreateColumnsFromModel(false);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Triggers tableChanged, which clears the selection at this point because no stream has
        // been chosen yet.
        setModel(model);
        setupColumns(session);
        setupRenderers();
        setRowSelectionAllowed(true);
        showMean(true);
        showLimits(false);
        showMaxMin(false);
        model.setMaximumBitrate(true, 0.0);
    }

    public void dispose() {
        super.dispose();
        // Stores the table's settings in the session after the superclass has torn down.
        save(getMpegSession());
    }

    protected Object getBandwidthBarColumnIdentifier() {
        return IPSessionModel.GRAPH_COLUMN;
    }

    protected Object getBandwidthValueColumnIdentifier() {
        return IPSessionModel.BITRATE_COLUMN;
    }

    protected void checkHeadingPopup(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            Point pt = evt.getPoint();
            // A popup is built only when the trigger lands on a real column, and the chooser
            // receives the column index under the mouse.
            if (convertColumnIndexToModel(columnAtPoint(pt)) != -1) {
                JPopupMenu popup = new DefaultPopupMenu(UiString.getString("IPTraffic"), new MenuContent() {
                    public void buildMenu(JPopupMenu menu) {
                    }

                    public Action[] getNavigationLinks() {
                        return null;
                    }
                });
                TableColumnChooser.createMenu(this, popup,
                        false, 1, columnModel.getColumnIndexAtX(evt.getX()));
                popup.show(this, pt.x, pt.y);
            }

        }
    }

    public boolean isCellSelected(int row, int column) {
        return super.isCellSelected(row, column);
    }

    protected IPSessionModel getIPSessionModel() {
        return getModel() instanceof IPSessionModel ? (IPSessionModel) getModel() : null;
    }

    /**
     * JTable looks up renderers by column class and its superclasses, so the Integer port columns
     * use the Number renderer while Long bitrates get the more specific BitrateRenderer.
     */
    private void setupRenderers() {
        // Setup generic renderers
        DefaultTableCellRenderer stringRenderer = new FilterableTable.AutoTooltipRenderer();
        stringRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        setDefaultRenderer(String.class, stringRenderer);
        setDefaultRenderer(Number.class, stringRenderer);
        BitrateRenderer sizeRenderer = new BitrateRenderer(2, 3, false, false);
        setDefaultRenderer(Long.class, sizeRenderer);
        setDefaultRenderer(IpAddress.class, stringRenderer);
        // Make sure that the class that tells us how things appear in a table that
        // can show IP stream bandwidth can squeze itself in as a renderer.
        setDefaultRenderer(IpBandwidth.class, new BandwidthRenderer(
                getMpegSession(),
                false));
        // Serves both Boolean columns, multicast and HasTS.
        setDefaultRenderer(Boolean.class, new BooleanFlagRenderer(
                Images.ImagesEnum.Tick.getIcon(),
                "Yes",
                Images.ImagesEnum.Cross.getIcon(),
                "No"));
    }

    public void setSelectedStream(InternetProtocolStream selectedIPStream) {
        this.selectedIPStream = selectedIPStream;
        reselectStream();
    }

    /**
     * The row is passed straight to the model, so it must be a model index, not a view index.
     */
    public InternetProtocolStream getStream(int row) {
        return (InternetProtocolStream) getModel().getValueAt(row, -1);
    }

    public void preferencesChanged() {
    }

    public void repopulate() {
        getIPSessionModel().fireTableDataChanged();
    }

    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        // Runs after the superclass has processed the change, so the view reflects the new rows
        // before the stream is searched for.
        reselectStream();
    }

    private void reselectStream() {
        if (selectedIPStream == null) {
            clearSelection();
        } else if (getIPSessionModel() != null) {
            int idx = getIPSessionModel().getSelectedIndex(selectedIPStream);
            // Clears the selection when the chosen stream is no longer in the model.
            if (idx == -1) {
                clearSelection();
            } else {
                // Maps the model row through any sorter; -1 means the row is filtered out of view.
                idx = convertRowIndexToView(idx);
                // Skips reselecting a row that is already selected, avoiding a redundant selection
                // event on each refresh.
                if (idx != getSelectedRow()) {
                    if (idx == -1 || idx > getRowCount() - 1) {
                        clearSelection();
                    } else {
                        setRowSelectionInterval(idx, idx);
                    }
                }
            }
        }
    }

    public InternetProtocolStream getSelectedIPStream() {
        return selectedIPStream;
    }

    public Dimension getPreferredScrollableViewportSize() {
        // Uses the header's preferred width, with height for the header plus five rows; a 20-pixel
        // header and 16-pixel rows give 100.
        Dimension rtn = super.getTableHeader().getPreferredSize();
        rtn.height += 5 * getRowHeight();
        return rtn;
    }

    /**
     * @return the default columns of the superclass.
     */
    protected Map getDefaultColumns() {
        return super.getDefaultColumns();
    }

    protected Map<Object, Integer> getFixedWidthColumns() {
        return fixedWidthColumns;
    }

    protected Object[] getPermanentColumns() {
        return permanentColumns;
    }

    protected void setupComparators() {
        // Without an IdentifiableTableModel no comparators are set; otherwise only the graph
        // column gets a bandwidth comparator.
        IdentifiableTableModel model = getModel() instanceof IdentifiableTableModel ? (IdentifiableTableModel) getModel() : null;
        if (model == null) {
            return;
        }
        setComparator(model.getColumnIndex(IPSessionModel.GRAPH_COLUMN), new BandwidthComparator(false));
    }
}
