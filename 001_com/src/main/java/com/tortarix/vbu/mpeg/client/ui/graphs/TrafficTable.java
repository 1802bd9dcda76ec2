/*
 * Shows rows of IP traffic data in a sortable, filterable Swing table built on TableGraphTable,
 * with the session alias column first and sorted ascending. A custom string converter turns cells
 * into text for the search bar, so a term such as "HasTS=yes" matches a Boolean cell in that
 * column. A right-click on a row loads that row's alias, addresses and port into the add-alias
 * action and then opens a popup whose entries come from buildMenu. All three alias actions work on
 * the alias database of the session's current physical interface. Each action is enabled only when
 * that database exists and the user's role allows it.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.graphs.TableGraph;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.ip.AdvancedIpInterface;
import com.tortarix.vbu.mpeg.api.physical.ip.AliasDatabase;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ConfirmOverwriteFileChooser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TableColumnChooser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.AddSessionAliasDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModel;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModelImpl;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.table.TableStringConverter;

public class TrafficTable
        extends TableGraphTable
        implements MenuContent
{

    /**
     * Column identifiers as the model reports them; the string converter puts them in front of
     * search tokens, so getSearchBarOptions must spell them the same way.
     */
    private static final String DEST_IP = "DestIP";
    private static final String DEST_PORT = "DestPort";
    private static final String HAS_TS = "HasTS";
    private static final String TS_SYNC_ERROR = "TSSyncError";
    private static final String TS_CC_ERROR = "TSCCError";
    private static final String PKT_ERROR = "PktError";

    private static final String PIT_ERROR = "PITError";
    private static final String BITRATE_KBPS = "BitrateKbps";
    private static final String BITRATE_ERROR = "BitrateError";

    private static final String SESSION_ALIAS = "SessionAlias";

    private static final String MULTICAST = "Multicast";
    private static final String TRANSPORT = "Transport";
    /**
     * The alias column is the only permanent column, and it is also the column the initial sort
     * and the row popup heading read.
     */
    private static final Object[] permanentColumns = new Object[] {SESSION_ALIAS};
    /**
     * LinkedHashMap keeps insertion order, so the order of the puts in the static block is the
     * order getDefaultColumns hands to the base class.
     */
    protected static final Map<Object, Integer> defaultColumnMap;

    /**
     * Lower-cased cell texts that the converter prefixes with their column identifier; any other
     * text is returned bare, so it can be matched without a column name.
     */
    private static final Set<String> searchTerms = new HashSet<String>();
    private SessionAliasAction addAliasAction;
    private UploadDownloadAliasesAction uploadAction;
    private UploadDownloadAliasesAction downloadAction;

    static
    {
        defaultColumnMap = new LinkedHashMap<Object, Integer>();

        defaultColumnMap.put(SESSION_ALIAS, 100);
        defaultColumnMap.put(DEST_IP, 60);
        defaultColumnMap.put(DEST_PORT, 50);
        defaultColumnMap.put(HAS_TS, 45);
        defaultColumnMap.put(TS_SYNC_ERROR, 60);
        defaultColumnMap.put(TS_CC_ERROR, 60);
        defaultColumnMap.put(PKT_ERROR, 60);
        defaultColumnMap.put(PIT_ERROR, 50);
        defaultColumnMap.put(BITRATE_KBPS, 70);
        defaultColumnMap.put(BITRATE_ERROR, 60);
        defaultColumnMap.put(TRANSPORT, 50);

        searchTerms.add("yes");
        searchTerms.add("no");
        searchTerms.add("red");
        searchTerms.add("green");
        searchTerms.add("amber");
        searchTerms.add("grey");
        searchTerms.add("udp");
        searchTerms.add("rtp");
    }

    @Override
    protected Object[] getPermanentColumns()
    {
        return permanentColumns;
    }

    @Override
    protected Map<Object, Integer> getDefaultColumns()
    {
        return defaultColumnMap;
    }

    public TrafficTable(MpegSession session, String persistenceID, TableGraph.TableGraphData tableData, boolean sortingEnabled)
    {
        // The suffix keeps this table's persisted state under a key distinct from the plain
        // persistence ID.
        super(session, persistenceID + "_tritonIII", tableData, sortingEnabled);

        // The three actions are built once per table and reused by every popup; the add-alias
        // action also holds the prefill taken from the last clicked row.
        addAliasAction = new SessionAliasAction(session, this);
        uploadAction = new UploadDownloadAliasesAction(session, this, true);
        downloadAction = new UploadDownloadAliasesAction(session, this, false);
    }

    @Override
    public String[] getSearchBarOptions()
    {
        // Entries use the "column=value" form made by the string converter; for example
        // "PITError=red" matches a row whose PITError cell reads "Red" in any case.
        return new String[] {"HasTS=yes", "HasTS=no", "TTS=no", "TTS=yes", "Multicast=yes", "TSSyncError=green", "BitrateError=red|BitrateError=amber", "BitrateError=green|BitrateError=amber", "PITError=red", "PITError=green", "Transport=rtp",
                "Transport=udp"};
    }

    @Override
    protected void initialiseSortOrderAndColumn()
    {
        // Sorting is set up only when it was requested and a row sorter is installed; otherwise
        // the cast below would fail.
        if (isSortEnabled() && getRowSorter() != null)
        {
            // setSortsOnUpdates(true) makes the sorter re-sort when rows change, so live updates
            // keep the alias order.
            sortByColumn(getColumnModelIndex(getColumn(SESSION_ALIAS)), SortOrder.ASCENDING);
            ((TableRowSorter)getRowSorter()).setSortsOnUpdates(true);
        }
    }

    @Override
    protected TableStringConverter createTableStringConverter()
    {
        return new TableStringConverter()
        {
            @Override
            public String toString(TableModel model, int row, int column)
            {
                // Example: Boolean true in HasTS gives "yes", which is a search term, so the
                // result is "HasTS=yes"; 1500 in BitrateKbps gives "1500", returned bare; null
                // gives "".
                Object value = model.getValueAt(row, column);
                String string;
                if (value instanceof Boolean)
                {
                    string = Boolean.TRUE.equals(value) ? "yes" : "no";
                }
                else
                {
                    string = value != null ? value.toString().toLowerCase() : "";
                }

                if (searchTerms.contains(string))
                {
                    // Needs an IdentifiableTableModel so the model column index can be turned back
                    // into its identifier.
                    String columnName = ((IdentifiableTableModel)model).getColumnIdentifier(column).toString();
                    return columnName + "=" + string;
                }
                return string;
            }
        };
    }

    @Override
    protected void checkHeadingPopup(MouseEvent me)
    {
        // Only the platform popup trigger opens the header menu; other clicks on the header are
        // ignored here.
        if (me.isPopupTrigger())
        {
            Point p = me.getPoint();

            int headerPointIndex = columnAtPoint(p);
            int column = this.convertColumnIndexToModel(headerPointIndex);

            // convertColumnIndexToModel returns -1 when the click is not over any column.
            if (column == -1)
            {
                return;
            }
            String header = UiString.getString("TrafficTable");
            // An empty MenuContent keeps the alias actions out of the header menu, which then
            // holds only the column chooser and copy entries.
            JPopupMenu menu = new DefaultPopupMenu(header, new MenuContent()
            {

                @Override
                public void buildMenu(JPopupMenu menu)
                {
                    return;
                }

                @Override
                public Action[] getNavigationLinks()
                {
                    return null;
                }

            });

            // getColumnIndexAtX gives the view index under the mouse, which is passed on to the
            // column chooser.
            int pointIndex = columnModel.getColumnIndexAtX(me.getX());
            TableColumnChooser.createMenu(this, menu, false, 1, pointIndex);
            menu.addSeparator();
            // The copy entries go after the separator, at the menu's current end.
            addInCopyMenus(null, menu, menu.getComponentCount());

            // Show the menu at a point relative to this component
            menu.show(this, p.x, p.y);
        }
    }

    @Override
    protected void checkPopup(MouseEvent me, boolean isLeftMouse)
    {
        Point mpegClientoint = me.getPoint();
        // rowAtPoint returns -1 below the last row; the checks below depend on that.
        int rowIndex = rowAtPoint(mpegClientoint);

        if (me.isPopupTrigger())
        {
            if (rowIndex >= 0)
            {
                // Sorting and filtering reorder the view, so the view row is converted to a model
                // row before setRow reads cells from the model.
                rowIndex = convertRowIndexToModel(rowIndex);

                addAliasAction.setRow(rowIndex);
            }
            else
            {
                // A click outside any row clears the prefill, so the dialog opens with blank
                // fields.
                addAliasAction.setRow(-1);
            }
            IdentifiableTableModelImpl model = (IdentifiableTableModelImpl)getModel();
            int colIndex = model.getColumnIndex(SESSION_ALIAS);
            String title = "";
            // The heading shows the row's alias only when both the alias column and a row are
            // present; otherwise it ends after the colon.
            if (colIndex >= 0 && rowIndex >= 0)
            {
                title = model.getValueAt(rowIndex, colIndex).toString();
            }

            if (!title.isEmpty())
            {
                // The alias goes through HtmlUtils.escape before it is placed in the menu heading.
                title = HtmlUtils.escape(title);
            }

            String menuHeading = UiString.getString("IPTraffic") + ": " + title;
            // Passing this table as MenuContent makes buildMenu add the add, upload and download
            // alias actions to the row popup.
            JPopupMenu popup = new DefaultPopupMenu(menuHeading, this);
            popup.addSeparator();

            int menuIndex = popup.getComponentCount();
            addInCopyMenus(me, popup, menuIndex);
            popup.show(this, mpegClientoint.x, mpegClientoint.y);
        }
    }

    @Override
    protected void handleDoubleClick(MouseEvent me)
    {
        // A double-click with no selected row opens the add-alias dialog with blank fields, when
        // the add-alias action is enabled.
        if (getSelectedRow() != -1)
        {
            // A selected row keeps the base class double-click handling.
            super.handleDoubleClick(me);
        }
        else if (addAliasAction.isEnabled())
        {
            addAliasAction.setRow(-1);
            addAliasAction.actionPerformed(null);
        }
    }

    /**
     * Returns null when there is no valid current interface, no IP interface or no alias database;
     * every caller treats null as disabled or does nothing.
     */
    private AliasDatabase getSessionAliasDatabase()
    {
        Validated<PhysicalInterface> optPhysicalInterface = session.getPhysical().getCurrentInterface();
        AdvancedIpInterface aii = optPhysicalInterface.isValid() ? optPhysicalInterface.getValue().getIpInterface() : null;
        AliasDatabase sessionAliases = aii != null ? aii.getSessionAliases() : null;
        return sessionAliases;
    }

    /**
     * Holds the values that prefill the add-alias dialog; setRow must run before actionPerformed
     * so the dialog shows the intended row.
     */
    private class SessionAliasAction
            extends AbstractAction
    {
        MpegSession session;
        TrafficTable trafficTable;
        String alias = "";
        IpAddress destAddress = null;
        IpAddress srcAddress = null;
        Integer destPort = null;

        public SessionAliasAction(MpegSession session, TrafficTable trafficTable)
        {
            super(UiString.getString("SessionAliasAddUpdate") + UiString.getString("MenuEllipses"));
            this.session = session;
            this.trafficTable = trafficTable;
            this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_TrafficTable.AddAlias"));
        }

        @Override
        public boolean isEnabled()
        {
            AliasDatabase sessionAliases = getSessionAliasDatabase();
            // Only an Administrator may add or update aliases.
            return sessionAliases != null && session.getUser() == UserType.Administrator;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            final AliasDatabase sessionAliases = getSessionAliasDatabase();
            if (sessionAliases == null)
            {
                return;
            }
            final AddSessionAliasDialog task = new AddSessionAliasDialog(alias, destAddress, destPort, srcAddress);
            int result = SingleTaskDialog.showDialog(trafficTable, task, true);
            // A dialog result of 0 is taken as confirmation; any other result discards the
            // entries.
            if (result == 0)
            {
                Thread runner = new Thread()
                {
                    @Override
                    public void run()
                    {
                        if (!sessionAliases.addSessionAlias(task.getAlias(), task.getDestination(), task.getSource(), task.getDestinationPort()))
                        {
                        }
                    }
                };
                // The add is queued on the AWT event queue, so it runs after this handler has
                // returned and the dialog has closed.
                EventQueue.invokeLater(runner);
            }
        }

        public void setRow(int row)
        {
            // Fields are reset first, so a -1 row or an unreadable cell leaves blank values rather
            // than those of the previously clicked row.
            alias = "";
            destAddress = null;
            srcAddress = null;
            destPort = null;
            if (row < 0)
            {
                return;
            }
            final Logger log = Logger.getLogger("global");
            IdentifiableTableModelImpl model = (IdentifiableTableModelImpl)trafficTable.getModel();
            int aliasCol = model.getColumnIndex(SESSION_ALIAS);
            // "SrcIP" is not among the default columns; when getColumnIndex gives a negative index
            // the source address stays null.
            int srcCol = model.getColumnIndex("SrcIP");
            int destPortCol = model.getColumnIndex(DEST_PORT);
            int destCol = model.getColumnIndex(DEST_IP);
            Object tempVal;
            if (aliasCol >= 0)
            {
                alias = model.getValueAt(row, aliasCol).toString();
            }
            if (destCol >= 0)
            {
                tempVal = model.getValueAt(row, destCol);
                try
                {
                    // A cell that is not an IpAddress, such as a String, is logged and leaves
                    // destAddress null while the other fields are still read.
                    destAddress = (IpAddress)tempVal;
                }
                catch(ClassCastException e)
                {
                    log.log(Level.WARNING, "Invalid destination address value: " + tempVal, e);
                }

            }
            if (destPortCol >= 0)
            {
                tempVal = model.getValueAt(row, destPortCol);
                try
                {
                    // Any Number type in the port cell is accepted and narrowed with intValue.
                    destPort = ((Number)tempVal).intValue();
                }
                catch(ClassCastException e)
                {
                    log.log(Level.WARNING, "Invalid destination port value: " + tempVal, e);
                }
            }
            if (srcCol >= 0)
            {
                tempVal = model.getValueAt(row, srcCol);
                try
                {
                    srcAddress = (IpAddress)tempVal;
                }
                catch(ClassCastException e)
                {
                    log.log(Level.WARNING, "Invalid source address value: " + tempVal, e);
                }
            }

        }
    }

    /**
     * One class serves both directions: the flag picks the open or the save dialog and whether the
     * database method called uploads or downloads.
     */
    private class UploadDownloadAliasesAction
            extends AbstractAction
    {
        MpegSession session;
        TrafficTable trafficTable;

        boolean upload = false;

        public UploadDownloadAliasesAction(MpegSession session, TrafficTable trafficTable, boolean isUpload)
        {
            super((isUpload ? UiString.getString("SessionAliasUpload") : UiString.getString("SessionAliasDownload")) + UiString.getString("MenuEllipses"));
            this.session = session;
            this.trafficTable = trafficTable;
            this.upload = isUpload;
            this.putValue(Action.SHORT_DESCRIPTION, UiString.getString(upload ? "tt_TrafficTable.UploadAlias" : "tt_TrafficTable.DownloadAlias"));
        }

        @Override
        public boolean isEnabled()
        {
            AliasDatabase sessionAliases = getSessionAliasDatabase();
            // Upload is refused to UserType.User; download is allowed to any role once a database
            // exists.
            return sessionAliases != null && (session.getUser() != UserType.User || !upload);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            AliasDatabase sessionAliases = getSessionAliasDatabase();
            if (sessionAliases == null)
            {
                return;
            }
            JFileChooser chooser = new ConfirmOverwriteFileChooser();
            File f = null;

            if (upload)
            {
                int answer = chooser.showOpenDialog(this.trafficTable);
                if (answer == ConfirmOverwriteFileChooser.APPROVE_OPTION)
                {
                    f = chooser.getSelectedFile();
                    // Upload needs a readable existing file.
                    if (f != null && f.canRead())
                    {
                        sessionAliases.uploadSessionAliases(f);
                    }
                }
            }
            else
            {
                int answer = chooser.showSaveDialog(this.trafficTable);
                if (answer == ConfirmOverwriteFileChooser.APPROVE_OPTION)
                {
                    f = chooser.getSelectedFile();
                    // Download needs a file that is either new or writable;
                    // ConfirmOverwriteFileChooser handles the overwrite prompt.
                    if (f != null && (!f.exists() || f.canWrite()))
                    {
                        sessionAliases.downloadSessionAliases(f);
                    }
                }
            }

        }
    }

    @Override
    public void buildMenu(JPopupMenu menu)
    {
        // Fills both the row popup and the Actions dropdown of TrafficTableGraph, in this order.
        menu.add(addAliasAction);
        menu.add(uploadAction);
        menu.add(downloadAction);
    }

    @Override
    public Action[] getNavigationLinks()
    {
        return null;
    }

    @Override
    public String getToolTipText()
    {
        return UiString.getString("tt_TrafficDoubleClick");
    }

}
