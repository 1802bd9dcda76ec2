package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.NetworkNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNamesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramValuesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsValuesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthComparator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.EmptyTooltipHeaderRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.HumaneStringComparator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PercentOccupancyRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TableColumnChooser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestState;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestStateRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.ProgramPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidGraphAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoProgramAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetLimitsAction;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModel;
import com.tortarix.vbu.mpeg.uicomponents.table.TekHeaderRenderer;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.RowSorterEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.table.TableStringConverter;

/**
 * The table listing the programs of the ProgramList.
 */
public class ProgramTable extends BandwidthTable implements Updateable,
        NetworkNameChangedListener, ProgramsChangedListener,
        ProgramMapsChangedListener, ProgramNamesChangedListener,
        PIDsChangedListener, ProgramValuesChangedListener,
        ProgramsValuesChangedListener, Disposable
{

    /**
     * Only this column is permanent, so the program name is always visible to identify a row.
     */
    private static final String NAME_COLUMN = "Name";

    /**
     * The column displaying the bouncing bar.
     */
    private static final String BOUNCING_BAR_COLUMN = "CurrentBitrate";

    private static final String NUMBER_COLUMN = "Number";

    private static final String PERCENT_COLUMN = "Percent";

    private static final String MAX_COLUMN = "MaxBitrateMbps";

    private static final String MIN_COLUMN = "MinBitrateMbps";

    private static final String CURRENT_COLUMN = "CurrentMbps";

    /**
     * This column has a fixed width at all times.
     */
    private static final String STATUS_COLUMN = "Status";

    private static final String LCN_COLUMN = "LogicalChannelNumber";

    /**
     * Columns that cannot be hidden.
     */
    private static final Object[] permanentColumns = { NAME_COLUMN };

    /**
     * Columns that must have a fixed initial size. This is a mapping from
     * columns to their associated width.
     */
    protected static final Map<Object, Integer> fixedWidthColumns = new HashMap<Object, Integer>();

    /**
     * The default columns to display for a program table. Maps column
     * identifier to column width (in pixels).
     */
    private static final Map<Object, Integer> defaultColumnMap = new LinkedHashMap<Object, Integer>();

    /**
     * Status width 22 appears in both maps. Keep them equal, or the default width and the fixed
     * width will disagree.
     */
    static
    {
        // addColumn looks up this map every time a column is added, including when a column is
        // shown again. Listed columns are then resized to this width.
        fixedWidthColumns.put(STATUS_COLUMN, Integer.valueOf(22));

        // A LinkedHashMap keeps insertion order, so iterating the defaults yields status, LCN,
        // name, number, bar, current, min, max, percent in that order.
        defaultColumnMap.put(STATUS_COLUMN, 22);
        defaultColumnMap.put(LCN_COLUMN, 40);
        defaultColumnMap.put(NAME_COLUMN, 85);
        defaultColumnMap.put(NUMBER_COLUMN, 80);
        defaultColumnMap.put(BOUNCING_BAR_COLUMN, 200);
        defaultColumnMap.put(CURRENT_COLUMN, 50);
        defaultColumnMap.put(MIN_COLUMN, 50);
        defaultColumnMap.put(MAX_COLUMN, 50);
        defaultColumnMap.put(PERCENT_COLUMN, 50);
    }

    /**
     * True if the table is to update.
     */
    private boolean updating = false;

    /**
     * The program name of the selected row ({@link #valueChanged} sets this)
     */
    private String selectedProgramName;

    private BandwidthComparator bandwidthComparator;

    /**
     * Constructs the table. Sets up the column model and the table model.
     * 
     * @param mpegSession
     *            the mpeg session displayed by this table.
     */
    public ProgramTable(MpegSession mpegSession)
    {
        super(mpegSession, "ProgramTable");

        // The model must exist before the columns are built from it. Renderers come last because
        // they look up columns.
        setupModels();
        setupColumns(mpegSession);
        setupRenderers();

        // Allow only one row to be selected
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        registerFontListeners();
    }

    /**
     * Disposes the table and saves its settings.
     */
    @Override
    public void dispose()
    {
        super.dispose();
        // Settings are saved after the superclass has disposed the table.
        save(getMpegSession());
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce)
    {
        // Only the stream content font changes the row height. Other fonts are handled by the
        // superclass.
        if (pce.getPropertyName().equals("_STREAM_CONTENT"))
        {
            // Recalculate the row height for the new font.
            setRowHeight(getDefaultRowHeight());
        } else
        {
            super.propertyChange(pce);
        }
    }

    /**
     * Each listener added here must be removed again in unregisterFontListeners.
     */
    protected void registerFontListeners()
    {
        super.registerFontListeners();
        UIConstants.getInstance().addPropertyChangeListener(
                "_STREAM_CONTENT", this);
    }

    protected void unregisterFontListeners()
    {
        super.unregisterFontListeners();
        UIConstants.getInstance().removePropertyChangeListener(
                "_STREAM_CONTENT", this);
    }

    @Override
    public int getDefaultRowHeight()
    {
        int rowHeight = super.getDefaultRowHeight();

        Font font = UIConstants.getFont("_STREAM_CONTENT");
        FontMetrics fontMetrics = getFontMetrics(font);
        // Rows grow to fit the stream content font but never shrink below the default. For
        // example, ascent 12 + descent 3 + leading 1 = 16 against a default of 18 gives 18.
        int contentHeight = fontMetrics.getAscent() + fontMetrics.getDescent()
                + fontMetrics.getLeading();
        return Math.max(rowHeight, contentHeight);
    }

    /**
     * Returns the program list table model.
     * 
     * @return the model.
     */
    protected ProgramTableModel getProgramTableModel()
    {
        return (ProgramTableModel) getModel();
    }

    @Override
    protected Object[] getPermanentColumns()
    {
        return permanentColumns;
    }

    @Override
    protected Map<Object, Integer> getFixedWidthColumns()
    {
        return fixedWidthColumns;
    }

    @Override
    protected Map getDefaultColumns()
    {
        return defaultColumnMap;
    }

    /**
     * returns The identifier for the bitrate bar column. Needs to match the
     * identifier used by the table model. See
     * {@link BandwidthModel#getColumnIdentifier(int)}.
     * 
     * @return the column identifier
     */
    @Override
    public Object getBandwidthBarColumnIdentifier()
    {
        return BOUNCING_BAR_COLUMN;
    }

    /**
     * returns The identifier for the bitrate value column. Needs to match the
     * identifier used by the table model. See
     * {@link BandwidthModel#getColumnIdentifier(int)}.
     * 
     * @return the column identifier
     */
    @Override
    public Object getBandwidthValueColumnIdentifier()
    {
        return CURRENT_COLUMN;
    }

    /**
     * Returns the bandwidth object at the given row in the model.
     * 
     * @param row
     *            the model row.
     * @return the corresponding bandwidth object.
     */
    public Object getObjectAt(int row)
    {
        return getModel().getValueAt(row,
                getProgramTableModel().getColumnIndex(BOUNCING_BAR_COLUMN));
    }

    /**
     * The network name is in no column, so a change needs no table update.
     */
    @Override
    public void networkNameChanged(String newName)
    {        
    }

    /**
     * <p>
     * TransportStream's event: the PIDs have changed. Update the bitrates of
     * the whole program table.
     * </p>
     * <code>SwingUtilities.invokeLater</code> is used to ensure that the
     * repainting is done in the swing thread.
     */
    @Override
    public void pidsChanged()
    {
        // The values of one or more pids or programs have changed.
        // Update the table.
        SwingUtilities.invokeLater(new BitratesChangedUpdater());
    }

    /**
     * Populate the program model with the information in the program list.
     */
    public synchronized void populateTable()
    {
        ProgramTableModel model = getProgramTableModel();

        model.removeAll();

        // If not updating then we are done populating the table.
        if (updating)
        {
            // No SI yet means no programs. The emptied table stays empty.
            if (getMpegSession().getMpegSi() == null)
                return;
            ProgramList programList = getMpegSession().getMpegSi()
                    .getProgramList();
            assert (programList != null && !programList.isDisposed());
            // Populate with the programs in the model.
            model.setPrograms(programList.getPrograms());

            // Restores the selection by program name, because rows are rebuilt and their indices
            // change. If several rows share the name, the last one is selected.
            int newSelectedRow = -1;
            for (int i = 0, count = model.getRowCount(); i < count; ++i)
            {
                Object progName = model.getValueAt(i, NAME_COLUMN);
                if (progName.equals(selectedProgramName))
                {
                    newSelectedRow = i;
                }
            }

            if (newSelectedRow > -1)
            {
                selectionModel.setSelectionInterval(newSelectedRow,
                        newSelectedRow);
            }
        }
    }

    /**
     * Updates the mean display from the general preferences.
     */
    @Override
    public void preferencesChanged()
    {
        showMean(getMpegSession().getGeneralPreferences().getShowMeanInTables(
                getMpegSession().getAnalysis().getAnalysisType() == Analysis.Type.Deferred));
        updateMeanColumnName();

        ProgramTableModel ptm = getProgramTableModel();
        if (ptm != null)
            ptm.fireTableDataChanged();
    }

    /**
     * Called when a program is added or removed.
     */
    @Override
    public void programMapsChanged()
    {
        repopulate();
    }

    /**
     * We need to update the details of a program, it has either been added to
     * the program list, changed or some subset of these two things have
     * happened.
     * <p>
     * This action needs to be run in the awt event dispatch thread to keep that
     * under control but we need it to be done as a runnable to add it to the
     * event queue which will be processed in a timely fashion.
     * 
     */
    @Override
    public void programNamesChanged()
    {
        // The structure (not the values) of pids or programs have changed.
        SwingUtilities.invokeLater(new StructureChangedUpdater());
    }

    @Override
    public void programValuesChanged(MPEGProgram program)
    {
        SwingUtilities.invokeLater(new ProgramChangedUpdater(program));
    }

    /**
     * Called when a program is added or removed.
     */
    @Override
    public void programsChanged()
    {
        repopulate();
    }

    /**
     * <p>
     * ProgramList's event: The values of programs have changed. Update the
     * whole program table.
     * </p>
     * <code>SwingUtilities.invokeLater</code> is used to ensure that the
     * repainting is down in the swing thread.
     */
    @Override
    public void programsValuesChanged()
    {
        // The values of one or more pids or programs have changed.
        // Update the table.
        SwingUtilities.invokeLater(new BitratesChangedUpdater());
    }

    /**
     * <p>
     * The program list has changed. Either Pids and/or Programs have been added
     * or removed. All of this needs handling here.
     * </p>
     * <p>
     * This may be either very simple or very complex. As a cheap cop out I will
     * just re-populate the contents of the table, this should trigger the lots
     * of semantic changed events so that classes displaying properties of this
     * table should update accordingly.
     * </p>
     * 
     * @todo Provide a more graceful handling of this by reacting and event a
     *       little more accurately. (optimisation)
     */
    public void repopulate()
    {
        SwingUtilities.invokeLater(new StructureChangedUpdater());
    }

    /**
     * Initialises the updating.
     */
    @Override
    public void startUpdating()
    {
        if (updating)
            return;

        // Set before listeners are added, so events arriving at once already see the table as
        // updating.
        updating = true;

        if (getMpegSession().getMpegSi() != null)
        {
            getMpegSession().getMpegSi().addNetworkNameChangedListener(this);
        }

        if (getMpegSession().getTransportStream() != null)
        {
            getMpegSession().getTransportStream().addPIDsChangedListener(this);
        }

        // Start listening to the program list_ being updated.
        ProgramList programList;

        // Read under the same lock that populateTable holds, so the program list is not read while
        // the table is being rebuilt.
        synchronized (this)
        {
            programList = getMpegSession().getMpegSi() != null
                    ? getMpegSession().getMpegSi().getProgramList() : null;
        }

        if (programList != null)
        {
            assert (!programList.isDisposed());
            programList.addProgramsChangedListener(this);
            programList.addProgramMapsChangedListener(this);
            programList.addProgramNamesChangedListener(this);
            programList.addProgramsValuesChangedListener(this);
        }

        // Fills the rows now rather than waiting for the first change event.
        populateTable();

        getMpegSession().getGeneralPreferences().addListener(this);

        // Applies the mean setting, then queues a bitrate refresh so the new rows get values and
        // status at once.
        preferencesChanged();
        programsValuesChanged();
    }

    @Override
    public void stopUpdating()
    {
        if (!updating)
            return;

        updating = false;

        // With a disposed session, listeners are not removed and settings are not saved here.
        // dispose() still saves.
        if (getMpegSession().isDisposed())
            return;

        ProgramList pr = null;

        MPEGSI mpegsi = getMpegSession().getMpegSi();
        if (mpegsi != null)
        {
            mpegsi.removeNetworkNameChangedListener(this);
            pr = mpegsi.getProgramList();
        }

        // Stop listening to the program list_ being updated.
        TransportStream ts = getMpegSession().getTransportStream();

        if (ts != null)
        {
            ts.removePIDsChangedListener(this);
        }

        if (pr != null)
        {
            assert (!pr.isDisposed());
            pr.removeProgramsChangedListener(this);
            pr.removeProgramMapsChangedListener(this);
            pr.removeProgramNamesChangedListener(this);
            pr.removeProgramsValuesChangedListener(this);
        }

        getMpegSession().getGeneralPreferences().removeListener(this);

        save(getMpegSession());
    }

    /**
     * This remembers the program name of the selected row.
     */
    @Override
    public void valueChanged(ListSelectionEvent lse)
    {
        // Only the final selection of a drag is recorded.
        if (lse.getValueIsAdjusting())
            return;

        int selectedRow = getSelectedRow();
        if (selectedRow < 0 || selectedRow >= getRowCount())
        {
            selectedProgramName = null;
            return;
        }

        // The view row is converted because sorting reorders rows. The name is then read from the
        // model row.
        int convertedRowIndex = convertRowIndexToModel(selectedRow);
        selectedProgramName = (String) getModel().getValueAt(
                convertedRowIndex,
                getProgramTableModel().getColumnIndex(NAME_COLUMN));
    }

    /**
     * Called when user clicks on the the table header.
     * 
     * @param e
     *            the mouse event
     */
    @Override
    protected void checkHeadingPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            Point point = e.getPoint();
            // A click to the right of the last column gives -1, and no menu is shown.
            int currentColumn = columnAtPoint(point);
            int modelColumn = convertColumnIndexToModel(currentColumn);
            if (modelColumn != -1)
            {
                JPopupMenu rightMouseButtonMenu = new DefaultPopupMenu(
                        UiString.getString("AllPrograms"), new ProgramPopUp(
                                getMpegSession(), this, null, true));

                TableColumnChooser.createMenu(this, rightMouseButtonMenu,
                        false, 1,
                        columnModel.getColumnIndexAtX(e.getX()));
                rightMouseButtonMenu.show(this, point.x, point.y);
            }
        }
    }

    /**
     * Shows the popup menu for a row, or performs the double-click action.
     */
    @Override
    protected void checkPopup(MouseEvent e, boolean simulate)
    {
        int r, c, mc;
        // Get the coordinates of the mouse click.

        Point point = e.getPoint();
        // Header clicks are handled by checkHeadingPopup.
        if (e.getSource() instanceof JTableHeader)
            return;

        // Get the row and column indices which the mouse pointed
        // when the right mouse button was pushed.
        c = columnAtPoint(point);
        r = rowAtPoint(point);

        // A click below the last row selects nothing and opens nothing.
        if (r == -1)
            return;

        mc = convertColumnIndexToModel(c);

        int modelRow = convertRowIndexToModel(r);
        Bandwidth object = (Bandwidth) getObjectAt(modelRow);

        if (e.isPopupTrigger())
        {
            // Select the clicked cell
            if (r > -1 && c > -1)
                ((JTable) e.getSource()).changeSelection(r, c, false, false);
            if (object instanceof MPEGProgram)
            {
                JPopupMenu rightMouseButtonMenu = new DefaultPopupMenu(
                        ProgramStringRenderer.getText((MPEGProgram) object,
                                /* useColour */true), new ProgramPopUp(
                                getMpegSession(), this, (MPEGProgram) object,
                                true));

                rightMouseButtonMenu.show(this, point.x, point.y);
            } else if (object instanceof PID)
            {
                String name = object.toString();

                JPopupMenu popUp = new DefaultPopupMenu(name, new PidPopUp(
                        (PID) object, true, true, getMpegSession(), this));

                popUp.show(this, e.getPoint().x, e.getPoint().y);
            }
        } else if (e.getClickCount() == 2 && !simulate)
        {
            final Object[] bitrateColumns = { BOUNCING_BAR_COLUMN,
                    CURRENT_COLUMN, PERCENT_COLUMN, MIN_COLUMN, MAX_COLUMN };
            final Object[] numberColumns = { NUMBER_COLUMN, NAME_COLUMN };

            final Object column = ((IdentifiableTableModel) getModel())
                    .getColumnIdentifier(mc);

            if (matchColumnId(bitrateColumns, column))
            {
                // Without the bitrate limit feature, a double-click on a bitrate column does
                // nothing.
                if (getMpegSession().allowFeature(ApiFeature.BitrateLimits))
                {
                    SetLimitsAction action = new SetLimitsAction(
                            getMpegSession(), object);
                    action.actionPerformed(new ActionEvent(this, 0,
                            "SetLimits"));
                    // If the limit of a program changes its colour must change
                    // in the
                    // program tree and table.
                    ((AbstractTableModel) getModel()).fireTableDataChanged();
                }
            } else if (matchColumnId(numberColumns, column))
            {
                if (object instanceof MPEGProgram)
                {
                    // A PCR PID of 0x1FFF means the program carries no PCR. Double-clicking such a
                    // program does nothing.
                    if (((MPEGProgram) object).getPCRPid() != 8191)
                    {
                        // Shift plus double-click opens the PCR graph instead of the program.
                        if ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0)
                        {
                            // shift pressed
                            if (getMpegSession()
                                    .allowFeature(ApiFeature.PcrGraphs))
                            {
                                GotoPidGraphAction action;
                                action = new GotoPidGraphAction(
                                        ((MPEGProgram) object).getPCRPid(),
                                        getMpegSession().getNavigationManager());
                                action.actionPerformed(new ActionEvent(this, 0,
                                        "GoToPcrGraph"));
                            }
                        } else
                        {
                            GotoProgramAction action = new GotoProgramAction(
                                    ((MPEGProgram) object).getProgramNumber(),
                                    getMpegSession().getNavigationManager());
                            action.actionPerformed(new ActionEvent(this, 0,
                                    "GoToProgram"));
                        }
                        return;
                    }
                } else if (object instanceof PID)
                {
                    GotoPidAction action = new GotoPidAction(
                            ((PID) object).getId(),
                            getMpegSession().getNavigationManager());
                    action.actionPerformed(new ActionEvent(this, 0,
                            "GoToPidAction"));
                }
            }
        }
    }

    /**
     * Create and sets the table model
     */
    private void setupModels()
    {
        setModel(new ProgramTableModel());
    }

    /**
     * Setups and creates the comparator-des for each column
     */
    protected void setupComparators()
    {
        // Name, number and LCN are strings such as "255 (0xFF)", sorted with the humane string
        // comparator.
        setComparator(getColumnModelIndex(getColumn(NAME_COLUMN)),
                HumaneStringComparator.DEFAULT);

        setComparator(getColumnModelIndex(getColumn(NUMBER_COLUMN)),
                HumaneStringComparator.DEFAULT);

        setComparator(getColumnModelIndex(getColumn(LCN_COLUMN)),
                HumaneStringComparator.DEFAULT);

        // Kept so showMean can switch the bar column between sorting by current rate and by mean.
        bandwidthComparator = new BandwidthComparator(getShowMean());
        setComparator(getColumnModelIndex(getColumn(BOUNCING_BAR_COLUMN)),
                bandwidthComparator);
    }

    @Override
    public void addColumn(TableColumn aColumn)
    {
        super.addColumn(aColumn);
        // Runs for every column added, including one shown again from the column chooser, so its
        // header setup is reapplied each time.
        if (aColumn.getIdentifier().equals(STATUS_COLUMN))
        {
            Object[] tooltipArgs = { UiString.getString("Program") };
            String tooltip = (new MessageFormat(UiString.getString("tt_Status")))
                    .format(tooltipArgs);
            setColumnHeaderTooltip(aColumn, tooltip);
        }

        if (aColumn.getIdentifier().equals(LCN_COLUMN))
        {
            // The LCN header always shows the short "LCN" text, whatever the column name is.
            aColumn.setHeaderRenderer(new TekHeaderRenderer()
            {
                public Component getTableCellRendererComponent(JTable table,
                        Object value, boolean isSelected, boolean hasFocus,
                        int row, int column)
                {
                    super.getTableCellRendererComponent(table, value,
                            isSelected, hasFocus, row, column);
                    setText(UiString.getString("LCN"));
                    return this;
                }
            });
        }

        // Columns in the fixed-width map get their width each time they are added.
        Integer width = getFixedWidthColumns().get(
                aColumn.getIdentifier());

        if (width != null)
            sizeToFixedWidth(aColumn, width, false);
    }

    @Override
    public void showMean(boolean show)
    {
        super.showMean(show);

        // Null until setupComparators has run.
        if (bandwidthComparator != null)
        {
            bandwidthComparator.setShowMean(show);
        }
    }

    protected DefaultTableCellRenderer constructHeaderRenderer()
    {
        // The status header gets its own renderer. All other headers share the one returned.
        TableColumn column = getColumn(STATUS_COLUMN);
        if (column != null)
        {
            column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(null));
        }
        return super.constructHeaderRenderer();
    }

    /**
     * Sets up the renderers for the data cells and for the tool tip headers.
     */
    private void setupRenderers()
    {
        // Must run after setupColumns so the status column exists when constructHeaderRenderer
        // looks it up.
        getTableHeader().setDefaultRenderer(constructHeaderRenderer());

        setDefaultRenderer(Bandwidth.class, bandwidthRenderer);

        setDefaultRenderer(TestState.class, new TestStateRenderer());

        // The string converter below also uses this renderer, so it must be set before any sorting
        // or searching.
        bitrateRenderer = new BitrateRenderer(4, 3, false, false);
        setDefaultRenderer(Long.class, bitrateRenderer);

        setDefaultRenderer(Double.class, new PercentOccupancyRenderer());

        // Every String column, namely name, number and LCN, uses this renderer and gets its
        // tooltip.
        setDefaultRenderer(String.class, new ProgramNameCellRenderer());
    }

    /**
     * Creates a converter that converts text from this model to string values
     * that will be used when sorting, filtering, searching, etc
     */
    protected TableStringConverter createTableStringConverter()
    {
        return new TableStringConverter()
        {
            public String toString(TableModel model, int row, int col)
            {
                // Sorting, filtering and searching match the text as displayed rather than the raw
                // value.
                Object valueAt = model.getValueAt(row, col);
                if (valueAt instanceof Double)
                {
                    return PercentOccupancyRenderer
                            .toStringValue((Double) valueAt);
                } else if (valueAt instanceof Long)
                {
                    return bitrateRenderer.toStringValue((Long) valueAt);
                } else if (valueAt instanceof Bandwidth
                        && getColumnModelIndex(getColumn(getBandwidthBarColumnIdentifier())) == col)
                {
                    return bitrateRenderer
                            .toStringValue(((Bandwidth) valueAt).getBitRate());
                }
                return valueAt.toString();
            }
        };
    }

    /**
     * The program list structure has changed. The contents of the table are now
     * invalid, so the table is populated again.
     */
    private void updateStructure()
    {
        populateTable();
    }

    protected void initialiseSortOrderAndColumn()
    {
        if (getRowSorter() != null)
        {
            ((TableRowSorter<?>) getRowSorter()).setSortsOnUpdates(true);
            sortByColumn(1, SortOrder.ASCENDING);
        }
    }

    /**
     * A row update that re-sorts moves rows, but JTable repaints only the updated row's old
     * place, so the whole table is repainted.
     */
    @Override
    public void sorterChanged(RowSorterEvent e)
    {
        super.sorterChanged(e);
        repaint();
    }

    /**
     * The table model for the ProgramList
     */
    public class ProgramTableModel extends BandwidthModel
    {
        /**
         * Our programs.
         */
        protected List bandwidthList = new LinkedList();

        /**
         * The status for each row, at the same index as the row in bandwidthList.
         */
        protected List bandwidthStateList = new LinkedList();

        /**
         * Total bitrate of all programs, excluding the NULL PID.
         */
        double effectiveProgramsBitrate = 0;

        /**
         * Total mean bitrate of all programs, excluding the NULL PID.
         */
        double effectiveProgramsMeanBitrate = 0;

        /**
         * The total bitrate of the NULL PID.
         */
        double nullPidBitrate = 0;

        /**
         * The total mean bitrate of the NULL PID.
         */
        double nullPidMeanBitrate = 0;

        /**
         * The sum of all program bitrates.
         */
        double sumOfAllProgramBitrates = 0;

        /**
         * The sum of all program mean bitrates.
         */
        double sumOfAllProgramMeanBitrates = 0;

        /**
         * My column identifiers.
         */
        private final String[] allColumns = { BOUNCING_BAR_COLUMN,
                CURRENT_COLUMN, MAX_COLUMN, MIN_COLUMN, NAME_COLUMN,
                NUMBER_COLUMN, PERCENT_COLUMN, STATUS_COLUMN, LCN_COLUMN };

        public ProgramTableModel()
        {
            for (String column : allColumns)
                addColumnToModel(column);
        }

        /**
         * Returns the underline bandwidth list. Callers must only read the list
         * and should not modify it in any way.
         * 
         * @return the list
         */
        public synchronized List getBandwidthList()
        {
            return bandwidthList;
        }

        /**
         * <p>
         * Return the class given an index.
         * </p>
         * 
         * @param column
         *            the index
         * @return the class
         */
        public Class getColumnClass(int column)
        {
            // Column classes choose the default renderers set in setupRenderers: Long uses the
            // bitrate renderer, Double the percentage renderer, String the name renderer.
            return getColumnClass(getColumnIdentifier(column));
        }

        /**
         * <p>
         * Return the class given a column identifier.
         * </p>
         * 
         * @param column
         *            the column identifier.
         * @return the class
         */
        @Override
        public Class<?> getColumnClass(Object column)
        {
            if (column.equals(BOUNCING_BAR_COLUMN))
                return Bandwidth.class;

            if (column.equals(NUMBER_COLUMN) || column.equals(NAME_COLUMN)
                    || column.equals(LCN_COLUMN))
                return String.class;

            if (column.equals(STATUS_COLUMN))
                return TestState.class;

            if (column.equals(PERCENT_COLUMN))
                return Double.class;
            if (column.equals(MIN_COLUMN) || column.equals(MAX_COLUMN)
                    || column.equals(CURRENT_COLUMN))
                return Long.class;

            // Fallback class for identifiers not listed above.
            return Number.class;
        }

        /**
         * <p>
         * Returns the name of the column at column in the view where the first
         * column is column 0.
         * </p>
         * 
         * @param column
         *            the index of column
         * @return the name of the column
         */
        public String getColumnName(int column)
        {
            // In mean mode the current-rate and bar columns are relabelled, because they then show
            // mean values.
            if (isColumn(column, CURRENT_COLUMN) && getShowMean())
                return UiString.getString("MeanMbps");
            if (isColumn(column, BOUNCING_BAR_COLUMN) && getShowMean())
                return UiString.getString("MeanBitrate");

            return UiString
                    .getString((String) getColumnIdentifier(column));
        }

        /**
         * <p>
         * Returns the number of rows in the model. A {@code JTable} uses this
         * method to determine how many rows it should display. This method
         * should be quick, as it is call by {@code JTable} quite frequently.
         * </p>
         * 
         * @return the number of rows in the model
         */
        public synchronized int getRowCount()
        {

            return bandwidthList.size();
        }

        // ========= TableModel interface ==========
        public Object getValueAt(int row, Object columnIdentifier)
        {
            Object result = null;

            // row is a model row. Any other column identifier returns null.
            Bandwidth bandwidth = (Bandwidth) bandwidthList.get(row);

            if (bandwidth instanceof MPEGProgram)
            {

                MPEGProgram tableProgram = (MPEGProgram) bandwidth;

                if (columnIdentifier.equals(STATUS_COLUMN))
                    result = getBandwidthState(row);
                else if (columnIdentifier.equals(BOUNCING_BAR_COLUMN))
                    result = bandwidth;
                else if (columnIdentifier.equals(NUMBER_COLUMN))
                {
                    // Program number in decimal with its hex form, for example 255 becomes "255
                    // (0xFF)".
                    result = Integer.toString(tableProgram.getProgramNumber())
                            + " (0x"
                            + Integer.toHexString(tableProgram.getProgramNumber())
                                    .toUpperCase() + ")";
                } else if (columnIdentifier.equals(NAME_COLUMN))
                {
                    result = tableProgram.getProgramName();
                } else if (columnIdentifier.equals(CURRENT_COLUMN))
                    result = getAppropriateBitrateValue(bandwidth);
                else if (columnIdentifier.equals(PERCENT_COLUMN))
                    result = getProgramPercentageOccupany(getAppropriateBitrateValue(bandwidth));
                else if (columnIdentifier.equals(MIN_COLUMN))
                    result = bandwidth.getMinRate();
                else if (columnIdentifier.equals(MAX_COLUMN))
                    result = bandwidth.getMaxRate();
                else if (columnIdentifier.equals(LCN_COLUMN))
                {
                    result = tableProgram.getLogicalChannelNumber();
                    // A program without a logical channel number shows "-" so the string column
                    // never holds null.
                    if (result == null)
                        result = "-";
                }
            } else if (bandwidth instanceof PID)
            {
                if (columnIdentifier.equals(STATUS_COLUMN))
                    result = getBandwidthState(row);
                else if (columnIdentifier.equals(BOUNCING_BAR_COLUMN))
                    result = bandwidth;
                else if (columnIdentifier.equals(NUMBER_COLUMN))
                    result = "";
                else if (columnIdentifier.equals(NAME_COLUMN))
                    result = getNullPidLabel();
                else if (columnIdentifier.equals(CURRENT_COLUMN))
                    result = getAppropriateBitrateValue(bandwidth);
                else if (columnIdentifier.equals(PERCENT_COLUMN))
                    result = getPidPercentageOccupany(getAppropriateBitrateValue(bandwidth));
                if (columnIdentifier.equals(MIN_COLUMN))
                    result = bandwidth.getMinRate();
                else if (columnIdentifier.equals(MAX_COLUMN))
                    result = bandwidth.getMaxRate();
                else if (columnIdentifier.equals(LCN_COLUMN))
                    result = "-";
            }

            return result;
        }

        // ------------------------------
        // Extra model methods
        // ------------------------------

        /**
         * Adds the NULL PID of the transport stream, if present, as a row.
         */
        public synchronized void addNullPid()
        {
            // 8191 (0x1FFF) is the MPEG transport stream NULL PID.
            TransportStream ts = ProgramTable.this.getMpegSession().getTransportStream();
            if (ts != null)
            {
                PID nullPid = ts.getPID(8191);

                if (nullPid != null)
                {
                    bandwidthList.add(nullPid);
                    bandwidthStateList.add(new TestState(nullPid.getStatus()));
                }
            }

            // Fires even when no NULL PID was added.
            fireTableDataChanged();
        }

        /**
         * Adds a program as a row.
         */
        public synchronized void addProgram(MPEGProgram mpegProgram)
        {
            bandwidthList.add(mpegProgram);
            bandwidthStateList.add(determineProgramState(mpegProgram));

            fireTableDataChanged();
        }

        public synchronized boolean hasNullPid()
        {
            TransportStream ts = ProgramTable.this.getMpegSession().getTransportStream();
            if (ts != null)
            {
                PID nullPid = ts.getPID(8191);

                if (nullPid != null)
                {

                    // Relies on the PID in the list equalling the one the transport stream returns
                    // now.
                    return bandwidthList.contains(nullPid);
                }
            }
            return false;
        }

        /**
         * Removes all rows.
         */
        public synchronized void removeAll()
        {
            bandwidthList.clear();
            bandwidthStateList.clear();

            fireTableDataChanged();
        }

        /**
         * Replaces the rows with the given programs followed by the NULL PID.
         */
        public synchronized void setPrograms(List<MPEGProgram> programs)
        {
            // The NULL PID row, when present, always comes after all program rows.
            bandwidthList.clear();
            bandwidthStateList.clear();

            for (MPEGProgram mpegProgram : programs)
            {
                bandwidthList.add(mpegProgram);
                bandwidthStateList.add(determineProgramState(mpegProgram));
            }

            addNullPid();
        }

        /**
         * Update the bitrate for the given bandwidth object.
         * 
         * @param bandwidth
         *            the bandwidth object whose value has changed.
         */
        public synchronized void updateBandwidth(Bandwidth bandwidth)
        {
            // Rows are found by program number or PID id, not by object identity. A new object for
            // an existing program therefore updates its row. Objects not in the table are ignored.
            if (bandwidth instanceof MPEGProgram)
            {
                int row = findProgramRow(((MPEGProgram) bandwidth)
                        .getProgramNumber());
                if (row != -1)
                {
                    // bandwidthList and bandwidthStateList are parallel: index i of one always
                    // describes index i of the other. Every add, clear and set must touch both.
                    bandwidthStateList.set(row, determineProgramState((MPEGProgram) bandwidth));
                    // Calculate the new stats associated with this max rate
                    // change
                    calculateBitrateStats();
                    // Update only the row that changed.
                    fireTableRowsUpdated(row, row);
                }
            } else if (bandwidth instanceof PID)
            {
                int row = findPidRow(((PID) bandwidth).getId());
                if (row != -1)
                {
                    bandwidthStateList.set(row, new TestState(bandwidth
                            .getBitRateState()));
                    // Calculate the new stats associated with this max rate
                    // change
                    calculateBitrateStats();
                    // Update only the row that changed.
                    fireTableRowsUpdated(row, row);
                }
            }
        }

        protected TestState getBandwidthState(int row)
        {
            return (TestState) bandwidthStateList.get(row);
        }

        /**
         * Obsolete programs skip the PID scan and get a fixed state.
         */
        protected TestState determineProgramState(MPEGProgram mpegProgram)
        {
            // Obsolete programs get a fixed state.
            if (mpegProgram.getObsolete())
            {
                return new TestState(1);
            }

            // Take the status of the program for the initial value
            int status = mpegProgram.getStatus();

            TransportStream ts = ProgramTable.this.getMpegSession().getTransportStream();

            // Now iterate through the referenced pids checking status
            // of the pids. The ts may be null if it has been closed while
            // the program tree is still shown.
            if (ts != null)
            {
                for (Integer pid : mpegProgram.getReferencedPids(true).keySet())
                {
                    PID transportSeamPid = ts.getPID(pid.intValue());

                    // If the pid has not been seen or has obsoleted (!= null)
                    // then we can adjust the current status
                    if (transportSeamPid != null)
                    {
                        // The program shows the worst status among itself and every referenced PID
                        // that has been seen. The loop stops early once the worst status is
                        // reached, since nothing can raise it further.
                        status = TestStatus.determineWorstStatus(status,
                                transportSeamPid.getStatus());

                        // If it has reached its maximum then there is no point
                        // continuing.
                        if (TestStatus.isWorstStatus(status))
                            break;
                    }
                }
            }

            return new TestState(status);
        }

        // ------------------------------
        // Extra programs and pids methods methods
        // ------------------------------

        /**
         * Returns the label shown in the name column for the NULL PID.
         */
        private String getNullPidLabel()
        {
            return UiString.getString("NULL") + " "
                    + UiString.getString("PID").toUpperCase() + " " + "8191"
                    + " " + "(0x1FFF)";
        }

        /**
         * Calculate and return the percentage occupancy of the PID from the
         * given bitrate.
         * 
         * @param bitrate
         *            the bitrate to get the occupancy of.
         * @return the percentage occupancy or zero if no bitrate is available.
         */
        private Double getPidPercentageOccupany(long bitrate)
        {
            TransportStream ts = ProgramTable.this.getMpegSession().getTransportStream();
            double totalBitrate = 0d;
            if (ts != null)
            {
                // The live transport bitrate is multiplied by 1e6 to match the row bitrates, while
                // the cumulative bitrate is used as is. For example, a NULL PID at 2,000,000 in a
                // stream at 10 gives 2,000,000 / 10,000,000 = 0.2.
                totalBitrate = getShowMean() ? ts.getCumulativeBitrate() : ts
                        .getBitRate() * 1e6;
            }

            return new Double(totalBitrate != 0 ? bitrate / totalBitrate : 0);
        }

        /**
         * Calculate and return the percentage occupancy of the current program
         * from the given bitrate.
         * 
         * @param bitrate
         *            the bitrate to get the occupancy of.
         * @return the percentage occupancy or zero if no bitrate is available.
         */
        private Double getProgramPercentageOccupany(long bitrate)
        {
            // Each program's share is taken against the scaled total. With the numbers in
            // calculateBitrateStats, a 3,000,000 program gives 3,000,000 / 7,500,000 = 0.4, and
            // all program shares together sum to 0.8. That 0.8 is the non-NULL fraction of the
            // stream.
            double totalProgramsBitrate = getShowMean() ? effectiveProgramsMeanBitrate
                    : effectiveProgramsBitrate;

            // The result is a fraction, not a value already multiplied by 100. A zero total yields
            // 0 rather than a division by zero.
            return new Double(totalProgramsBitrate != 0 ? bitrate
                    / totalProgramsBitrate : 0);
        }

        /**
         * <p>
         * Sums the bitrates of the programs and of the NULL PID, and scales the
         * program totals by the ratio of the transport stream bitrate to the
         * transport stream bitrate without the NULL PID.
         * </p>
         * <p>
         * Also updates the maximum bitrates, with and without the limits, used
         * by the bitrate bars.
         * </p>
         */
        private synchronized void calculateBitrateStats()
        {
            // Totals are reset before the transport stream check. With no stream, every total
            // stays zero and the bar maxima are left unchanged.
            double absMaxRateLimit = 0, absMaxRate = 0;

            // reset all the totals
            sumOfAllProgramBitrates = 0;
            sumOfAllProgramMeanBitrates = 0;
            nullPidBitrate = 0;
            nullPidMeanBitrate = 0;
            effectiveProgramsBitrate = 0;
            effectiveProgramsMeanBitrate = 0;

            TransportStream ts = ProgramTable.this.getMpegSession().getTransportStream();
            if (ts == null)
                return;

            double tsBitRate = ts.getBitRate();

            // The lock is on the list object, while the add/clear methods lock the model. The
            // model lock is already held here because this method is synchronized.
            synchronized (bandwidthList)
            {
                for (Object bandwidth : bandwidthList)
                {
                    Bandwidth bandwidth2 = (Bandwidth) bandwidth;

                    double maxRate = bandwidth2.getMaxRate();
                    Long maxLimit = bandwidth2.getMaxLimit();
                    Double doubleMaxLimit = (maxLimit != null) ? Double.valueOf(maxLimit.doubleValue()) : null;

                    if (maxRate > absMaxRate)
                        absMaxRate = maxRate;

                    if (maxLimit != null && doubleMaxLimit > absMaxRateLimit)
                        absMaxRateLimit = doubleMaxLimit;

                    if (bandwidth2 instanceof MPEGProgram)
                    {
                        // Sum the program bitrates
                        sumOfAllProgramMeanBitrates += bandwidth2.getMeanBitrate();
                        sumOfAllProgramBitrates += bandwidth2.getBitRate();
                    } else
                    {
                        // Sum the NULL pid mean bitrate
                        nullPidMeanBitrate += bandwidth2.getMeanBitrate();
                        nullPidBitrate += bandwidth2.getBitRate();
                    }
                }

                // With no transport stream bitrate the sums are used unscaled. Otherwise the scale
                // factor would be zero or its denominator negative.
                if (tsBitRate == 0)
                {
                    // This will prevent it from calculating negative totals
                    effectiveProgramsBitrate = sumOfAllProgramBitrates;
                    effectiveProgramsMeanBitrate = sumOfAllProgramMeanBitrates;
                } else
                {
                    // ts.getBitRate() is on a scale 1e6 larger than the row bitrates, hence the
                    // 1e-6 on the NULL PID term. For example, a stream at 10, NULL PID at
                    // 2,000,000 and programs summing to 6,000,000 give 6,000,000 * 10 / (10 - 2) =
                    // 7,500,000.
                    effectiveProgramsBitrate = sumOfAllProgramBitrates
                            * (tsBitRate / (tsBitRate - nullPidBitrate * 1e-6));

                    effectiveProgramsMeanBitrate = sumOfAllProgramMeanBitrates
                            * (tsBitRate / (tsBitRate - nullPidMeanBitrate * 1e-6));
                }

                // With limits shown, the bar scale must fit the largest limit as well as the
                // largest measured rate. Without limits, only the largest rate is used.
                setMaximumBitrate(true,
                        absMaxRate > absMaxRateLimit ? absMaxRate : absMaxRateLimit);
                setMaximumBitrate(false, absMaxRate);
            }
        }

        /**
         * Get the row index for the pid with the given pid value. Returns -1 if
         * the pid is not in the bandwidth list.
         * 
         * @param pidValue
         *            the pid value to find.
         * @return the row to the pid.
         */
        private int findPidRow(int pidValue)
        {
            // First match wins; -1 when the PID is not a row.
            int row = -1;
            int i = 0;
            for (Object bandwidth : bandwidthList)
            {
                if (bandwidth instanceof PID
                        && ((PID) bandwidth).getId() == pidValue)
                {
                    row = i;
                    break;
                }
                ++i;
            }
            return row;
        }

        /**
         * Get the row index for the program with the given program number.
         * Returns -1 if the program is not in the bandwidth list.
         * 
         * @param programNumber
         *            the program number to find.
         * @return the row to the program.
         */
        private int findProgramRow(int programNumber)
        {
            // First match wins; -1 when the program is not a row.
            int row = -1;
            int i = 0;
            for (Object object : bandwidthList)
            {
                if (object instanceof MPEGProgram
                        && ((MPEGProgram) object).getProgramNumber() == programNumber)
                {
                    row = i;
                    break;
                }
                ++i;
            }
            return row;
        }
    }

    /**
     * This program updater updates a single program in the table model.
     */
    private class ProgramChangedUpdater implements Runnable
    {
        private MPEGProgram program;

        /**
         * Constructs a program updater. Updater the given program.
         * 
         * @param program
         *            the program to update.
         */
        public ProgramChangedUpdater(MPEGProgram program)
        {
            this.program = program;
        }

        @Override
        public void run()
        {
            // Queued updaters run later on the Swing thread, when the session may already be
            // disposed.
            if (getMpegSession().isDisposed())
                return;
            ProgramTableModel model = getProgramTableModel();
            if (model != null)
                model.updateBandwidth(program);
        }
    }

    /**
     * This structure updater refreshes the entire table in the view. It should
     * be kept to a minimum for obvious reasons.
     */
    private class StructureChangedUpdater implements Runnable
    {
        @Override
        public void run()
        {

            if (getMpegSession().isDisposed())
                return;
            updateStructure();
        }
    }

    /**
     * This updater updates every bitrate in the program table.
     */
    private class BitratesChangedUpdater implements Runnable
    {
        @Override
        public void run()
        {
            if (getMpegSession().isDisposed())
                return;
            List bandwidthList = null;
            ProgramTableModel programTable = null;

            MPEGSI si = getMpegSession().getMpegSi();
            if (si == null)
                return;

            ProgramList programList = si.getProgramList();

            if (programList == null)
                return;

            // Programs are fetched only while updating, read under the same lock as populateTable.
            synchronized (ProgramTable.this)
            {
                // Check if we are still updating.
                if (updating)
                {
                    assert (!programList.isDisposed());
                    // Get the programs from the program list to update
                    // the bitrates.
                    bandwidthList = programList.getPrograms();
                }

                programTable = getProgramTableModel();
            }

            if (bandwidthList != null && programTable != null)
            {
                for (Iterator iterator = bandwidthList.iterator(); iterator
                        .hasNext();)
                {
                    Bandwidth bandwidth = (Bandwidth) iterator.next();
                    programTable.updateBandwidth(bandwidth);
                }
            }

            // Update the null pid row, or rebuild the table if the null pid
            // is not in it yet.
            TransportStream ts = getMpegSession().getTransportStream();
            if (ts != null)
            {
                PID nullPid = ts.getPID(8191);

                if (nullPid != null && programTable != null)
                {
                    // The NULL PID may appear after the table was built. If it is not yet a row,
                    // the table is rebuilt to add it.
                    if (programTable.hasNullPid())
                        programTable.updateBandwidth(nullPid);
                    else
                        updateStructure();
                }

            }

        }
    }

    /**
     * Renders string cells in the stream content font, with a tooltip naming
     * the linked PCR PID or PID.
     * 
     */
    private static class ProgramNameCellRenderer extends
            DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);

            // Every string cell uses the stream content font, which getDefaultRowHeight sizes rows
            // for.
            setFont(UIConstants.getFont("_STREAM_CONTENT"));

            Bandwidth bandwidth = (Bandwidth) ((ProgramTable) table)
                    .getObjectAt(table.convertRowIndexToModel(row));

            if (bandwidth instanceof MPEGProgram)
            {
                // A PCR PID of 0x1FFF means no PCR, so the tooltip changes.
                if (((MPEGProgram) bandwidth).getPCRPid() != 8191)
                {
                    setToolTipText(MessageFormat.format(UiString.getString("tt_ProgramLinked"),
                                    StringRenderer.getPidString(
                                            ((MPEGProgram) bandwidth).getPCRPid(),
                                            true, true)));
                } else
                {
                    setToolTipText(UiString
                            .getString("tt_ProgramLinkedNoPCR"));
                }
            } else if (bandwidth instanceof PID)
            {
                setToolTipText(MessageFormat.format(UiString.getString("tt_PidLinked"),
                                StringRenderer.getPidString(
                                        ((PID) bandwidth).getId(), true, true)));
            } else
            {
                setToolTipText(null);
            }

            return this;
        }
    }

    @Override
    public String[] getSearchBarOptions()
    {
        // The third option combines the error and past-error texts joined with "|".
        return new String[] { UiString.getString("TestStatus.StatusText_Error"),
                UiString.getString("TestStatus.StatusText_NoError"),
                UiString.getString("TestStatus.StatusText_Error") + "|"
                + UiString.getString("TestStatus.StatusText_PastError"),
                UiString.getString("TestStatus.StatusText_PastError") };
    }

}
