/*
 * Shows the entries of a multicast database in a filterable Swing table, with a join or leave
 * button for each subscription in its Actions column. The status of each row sets the row's cell
 * colours and tooltips, and it picks which of the two shared join/leave actions the row's button
 * carries. The cell editor points both actions at the edited row's subscription before the button
 * is clicked. Right clicks open a database popup, and double clicks either add an entry or press
 * the row's button, but only an administrator session gets enabled actions. setDatabase swaps in a
 * new model and hands the database to both actions, while the columns built once in the
 * constructor stay in place.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.IpAddress.Family;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions.Status;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.interfacetree.ip.MulticastTableModel.Columns;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TableColumnChooser;
import com.tortarix.vbu.mpeg.ui.images.Images.ImagesEnum;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants.Colours;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.TekHeaderRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableStringConverter;

class MulticastSubscriptionTable extends FilterableTable
{
    /**
     * Every row shares these two actions. The renderer only borrows them for the button's look,
     * and the editor sets their subscription each time a cell starts editing, so they act on
     * whichever row was edited last. The null first argument leaves the database unset until
     * setDatabase is called.
     */
    JoinLeaveSubscriptionAction leaveAction = new JoinLeaveSubscriptionAction(null, false);
    JoinLeaveSubscriptionAction joinAction = new JoinLeaveSubscriptionAction(null, true);

    /**
     * Maps a column identifier to a fixed width and is returned by getFixedWidthColumns; the IP
     * version column is held at width 17.
     */
    protected static final Map<Object, Integer> fixedWidthColumns = new HashMap<>();
    static
    {
        fixedWidthColumns.put(Columns.IPVersion, 17);
    }

    private final MpegSession session;

    // will return null if we don't want to decorate
    // that subscription state
    private JComponent decorateSubscriptionButton(
        MulticastSubscription<? extends IpAddress> subscription,
        Status status, JButton button)
    {
        boolean processing = false;
        // The status picks the action by what a click should do next: joined states offer leave,
        // NotJoined offers join, and a pending join or leave keeps its own action with the button
        // greyed out.
        switch (status)
        {
            case NotSupported:
            case InPassiveMode:
            case Shadowed:
                // DISABLED
                // cannot join/free shadowed addresses
                return null;

            case Joined:
            case JoinedWithTraffic: // show what's happening
                button.setAction(leaveAction);
                break;

            case NotJoined:
                button.setAction(joinAction);
                break;

            case PendingJoin:
                processing = true;
                button.setAction(joinAction);
                break;

            case PendingLeave:
                processing = true;
                button.setAction(leaveAction);
                break;
        }
        // Enabled only when nothing is pending and the session is an administrator. For example, a
        // NotJoined row seen by a non-administrator still shows the join action, but the button
        // cannot be pressed.
        button.setEnabled(!processing && canManageSubscriptions());
        return button;
    }

    @Override
    protected void checkHeadingPopup(MouseEvent e)
    {
        // A header right click builds the database popup, then adds column chooser entries for the
        // column under the pointer, then appends copy entries after a separator at the end of the
        // menu.
        if (e.isPopupTrigger())
        {

            JPopupMenu popup = new DefaultPopupMenu(
                UiString.getString("MulticastDatabase"),
                new MulticastSubscriptionPopup(session, ((MulticastTableModel) getModel()).getMulticastDatabase(), this));

            TableColumnChooser.createMenu(this, popup, true, 1, columnModel.getColumnIndexAtX(e.getX()));

            popup.addSeparator();

            addInCopyMenus(null, popup, popup.getComponentCount());

            popup.show(this, e.getX(), e.getY());
        }
    }

    // on a double click (when editing isn't disabled) we either add a new
    // entry or press the join/leave button of the clicked row
    @Override
    protected void checkPopup(final MouseEvent e, boolean disableEdit)
    {
        if (e.isPopupTrigger())
        {
            int rowAtPoint = rowAtPoint(e.getPoint());

            if (rowAtPoint == -1)
            {
                return; // do nothing
            }

            // A right click inside the current selection keeps a multi-row selection, so the popup
            // acts on all of it; a click on an unselected row replaces the selection with just
            // that row.
            int[] selectedRows = getSelectedRows();
            int i = 0;
            // The loop leaves i equal to the array length when the clicked row is not among the
            // selected rows.
            for (i = 0; i < selectedRows.length; i++)
            {
                if (selectedRows[i] == rowAtPoint)
                {
                    break;
                }
            }
            if (i == selectedRows.length)
            {
                // we weren't selected, so change the selection
                setRowSelectionInterval(rowAtPoint, rowAtPoint);
            }

            JPopupMenu subPopup = new DefaultPopupMenu(
                UiString.getString("MulticastDatabase"),
                new MulticastSubscriptionPopup(
                    session,
                    ((MulticastTableModel) getModel()).getMulticastDatabase(),
                    this));

            subPopup.addSeparator();

            addInCopyMenus(e, subPopup, subPopup.getComponentCount());

            subPopup.show(this, e.getX(), e.getY());
        } else if (e.getClickCount() == 2 && !disableEdit && canManageSubscriptions())
        {
            final int rowAtPoint = rowAtPoint(e.getPoint());

            // add a new entry
            if (rowAtPoint == -1)
            {
                // A double click with no row under the pointer runs the add action directly, with
                // an event named after the action, but only when the action reports itself
                // enabled.
                Action addAction = new AddAction(((MulticastTableModel) getModel()).getMulticastDatabase(), true);
                if (addAction.isEnabled())
                {
                    addAction.actionPerformed(
                        new ActionEvent(this,
                                        ActionEvent.ACTION_PERFORMED,
                                        (String) addAction.getValue(Action.NAME)
                    ));
                }

            } else
            {
                // Starting an edit on the Actions cell makes ButtonEditor aim the shared actions
                // at this row's subscription and decorate its button. Actions is listed among the
                // permanent columns, which is why getColumnIndex is expected to find it. When the
                // status has no action the editor returns a label, so the instanceof check skips
                // the click.
                if (editCellAt(rowAtPoint,
                               getColumnModel().getColumnIndex(Columns.Actions)
                ))
                {
                    Component editorComponent = getEditorComponent();
                    if (editorComponent instanceof JButton)
                    {
                        ((JButton) editorComponent).doClick();
                    }
                }
            }
        }
    }

    @Override
    public String[] getSearchBarOptions()
    {
        // These are preset search strings: the two family names and some status labels. The caret
        // in "^Joined" anchors it at the start of the text, so if the search treats entries as
        // patterns it will not match "Not Joined".
        return new String[] { Family.IPv4.name(),
                             Family.IPv6.name(),
                             "^Joined",
                             "Not Joined",
                             "Join Requested",
                             "Shadowed",
        };
    }

    @Override
    public String getToolTipText()
    {
        // Administrators see the double-click hint over the whole table; everyone else gets the
        // base table tooltip.
        return canManageSubscriptions() ?
            UiString.getString("tt_MulticastDoubleClick") :
                super.getToolTipText();
    }

    public MulticastSubscriptionTable(MpegSession session, boolean showSearch)
    {
        super("MulticastSubscriptions",
              session.getThemeManager(),
              showSearch);

        this.session = session;

        // Columns are built once by setupColumns and kept because auto-creation is off. Later
        // setModel calls in setDatabase therefore replace only the data, not the column setup,
        // renderers or editors.
        setAutoCreateColumnsFromModel(false);
        // The table starts with a model for a null database until setDatabase is called.
        setModel(new MulticastTableModel(null));
        setupColumns(session);
        setupRenderers();

        setRowSelectionAllowed(true);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // The user type is read once here, while decorateSubscriptionButton checks it again on
        // every render and edit.
        leaveAction.setEnabled(canManageSubscriptions());
        joinAction.setEnabled(canManageSubscriptions());
    }

    public Color getBackgroundColour(Status status, boolean selected)
    {
        // A selected row always uses the selection background, whatever its status. Otherwise the
        // status picks the colour, for example NotJoined gives light red and JoinedWithTraffic
        // gives light green, and a status not listed keeps the normal background.
        Color bg = selected ? getSelectionBackground() : getBackground();
        if (!selected)
        {
            switch (status)
            {
                case NotSupported:
                case InPassiveMode:
                    bg = UIConstants.getColor(Colours.LightGrey);
                    break;
                case Shadowed:
                    bg = UIConstants.getColor(Colours.CoffeeIceCreamBrown);
                    break;
                case NotJoined:
                    bg = UIConstants.getColor(Colours.LightRed);
                    break;
                case Joined:
                    bg = UIConstants.getColor(Colours.LightYellow);
                    break;
                case JoinedWithTraffic:
                    bg = UIConstants.getColor(Colours.LightGreen);
                    break;
                case PendingJoin:
                case PendingLeave:
                    bg = UIConstants.getColor(Colours.PaleOrange);
                    break;
            }
        }
        return bg;
    }

    public Color getForegroundColour(Status status, boolean selected)
    {
        // The foreground ignores the status and follows only the selection.
        return selected ? getSelectionForeground() : getForeground();
    }

    @Override
    protected Map<Object, Integer> getFixedWidthColumns()
    {
        return fixedWidthColumns;
    }

    @Override
    protected Object[] getPermanentColumns()
    {
        return MulticastSubscriptionsPanel.permanentColumns;
    }

    protected void setupRenderers()
    {
        JTableHeader header = getTableHeader();
        header.setDefaultRenderer(constructHeaderRenderer());

        // These renderers are chosen by the column class the model reports, so any column
        // returning IpAddress, Family or Status values gets the matching renderer below.
        setDefaultRenderer(IpAddress.class, new IpAddressRenderer());
        setDefaultRenderer(Family.class, new IpFamilyRenderer());
        setDefaultRenderer(Status.class, new MulticastStateRenderer());
    }

    @Override
    protected void setColumnRenderers(TableColumn column)
    {
        // Runs for each column. The IP version column gets a header with its text cleared. The
        // Actions column gets the button renderer, which falls back to the default JButton
        // renderer for non-status values, plus the editor that makes the button clickable.
        if (column.getIdentifier().equals(Columns.IPVersion))
        {
            column.setHeaderRenderer(new BlankHeaderRenderer());
        } else if (column.getIdentifier().equals(Columns.Actions))
        {
            TableCellRenderer defaultRenderer = getDefaultRenderer(JButton.class);

            getColumn(Columns.Actions).setCellRenderer(
                new JTableButtonRenderer(defaultRenderer));
            getColumn(Columns.Actions).setCellEditor(
                new ButtonEditor());
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // save runs after the base dispose, using the session kept from the constructor.
        save(session);
    }

    public void setDatabase(MulticastDatabase database)
    {
        // Both actions get the new database before the model is replaced, so buttons for the new
        // rows already target it.
        joinAction.setDatabase(database);
        leaveAction.setDatabase(database);
        setModel(new MulticastTableModel(database));
    }

    private static class BlankHeaderRenderer extends TekHeaderRenderer
    {
        @Override
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected,
                                                hasFocus, row, column);
            // The base renderer still sets up the header's look; only the text is blanked.
            setText("");
            return this;
        }
    }

    public List<MulticastSubscription<? extends IpAddress>> getSelectedSubscriptions()
    {
        List<MulticastSubscription<? extends IpAddress>> result = new ArrayList<>();
        // Selected view rows are converted to model rows, so sorting or filtering does not change
        // which subscriptions come back. The model is asked with a null column, and the cast
        // expects the whole subscription for that row. An empty selection gives an empty list.
        int[] selectedRows = getSelectedRows();
        for (int i = 0; i < selectedRows.length; i++)
        {
            int modelRow = convertRowIndexToModel(selectedRows[i]);

            @SuppressWarnings("unchecked")
            MulticastSubscription<? extends IpAddress> subscription =
                (MulticastSubscription<? extends IpAddress>)
                ((MulticastTableModel)getModel()).getValueAt(modelRow, null);

            result.add(subscription);
        }

        return result;
    }

    public class IpAddressRenderer extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

            // The status is read from the model column whose index is the MulticastStatus ordinal,
            // so the model's column order must follow the Columns enum order for rows to be
            // coloured correctly.
            Status status = (Status) table.getModel().getValueAt(
                table.convertRowIndexToModel(row),
                Columns.MulticastStatus.ordinal());

            setBackground(getBackgroundColour(status, isSelected));
            setForeground(getForegroundColour(status, isSelected));
            // Empty rendered text, as for a null value, gets a placeholder tooltip; otherwise the
            // tooltip repeats the full text, so an address cut off in a narrow column can still be
            // read.
            if (getText().isEmpty())
            {
                setToolTipText("No address specified");
            } else
            {
                setToolTipText(getText());
            }
            return this;
        }
    }

    public class MulticastStateRenderer extends DefaultTableCellRenderer
    {

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

            Status status = (Status) value;

            setBackground(getBackgroundColour(status, isSelected));
            setForeground(getForegroundColour(status, isSelected));
            // The tooltip and text come from localized strings keyed by the status string with the
            // prefixes "tt_Multicast" and "Multicast", so every Status constant needs both keys.
            // For example, PendingJoin looks up "MulticastPendingJoin".
            setToolTipText(UiString.getString("tt_Multicast" + status.toString()));
            setText(UiString.getString("Multicast" + status.toString()));
            setHorizontalAlignment(SwingConstants.CENTER);

            return this;
        }
    }

    public class IpFamilyRenderer extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

            Status status = (Status) table.getModel().getValueAt(
                table.convertRowIndexToModel(row),
                Columns.MulticastStatus.ordinal());

            // Any family other than IPv4 gets the IPv6 icon and the digit 6 in the tooltip.
            setIcon(((Family) value).equals(Family.IPv4)
                ? ImagesEnum.Ipv4.getIcon()
                : ImagesEnum.Ipv6.getIcon());

            setToolTipText(MessageFormat.format(
                UiString.getString("tt_IpAddressDescription"),
                ((Family) value).equals(Family.IPv4) ? "4" : "6"));

            setBackground(getBackgroundColour(status, isSelected));
            setForeground(getForegroundColour(status, isSelected));

            return this;
        }
    }

    class JTableButtonRenderer implements TableCellRenderer
    {
        private TableCellRenderer defaultRenderer;
        /**
         * One button and one label are reused for every cell this renderer paints.
         */
        private JButton button = new JButton();
        private JLabel emptyLabel = new JLabel();

        public JTableButtonRenderer(TableCellRenderer renderer)
        {
            emptyLabel.setOpaque(true);
            defaultRenderer = renderer;
            button.setFont(UIConstants.getFont("_SMALL_FONT"));
        }

        @Override
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
        {
            // A Status value becomes the join/leave button, or, when the status has no action, an
            // opaque label coloured like the rest of the row. Any other value goes to the default
            // JButton renderer. No subscription is passed here, so painting never changes which
            // row the shared actions target.
            if (value instanceof Status)
            {
                JComponent result = decorateSubscriptionButton(null, (Status) value, button);
                if (result == null)
                {
                    emptyLabel.setForeground(getForegroundColour((Status) value, isSelected));
                    emptyLabel.setBackground(getBackgroundColour((Status) value, isSelected));
                    emptyLabel.setToolTipText("No action available");
                    return emptyLabel;
                }
                else
                {
                    return result;
                }

            } else
            {
                return defaultRenderer.getTableCellRendererComponent(table, value, isSelected,
                                                                     hasFocus, row, column);
            }
        }
    }

    public class ButtonEditor extends AbstractCellEditor
        implements TableCellEditor, ActionListener
    {
        JButton button = new JButton();

        // will display this when we're not decorating the button
        private JLabel emptyLabel = new JLabel();

        public ButtonEditor()
        {
            button = new JButton();
            button.setFont(UIConstants.getFont("_SMALL_FONT"));
            // The editor listens to its own button, so any click on it also ends the edit.
            button.addActionListener(this);
            button.setFocusPainted(false);
            emptyLabel.setOpaque(true);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Editing is cancelled rather than stopped, so the table never writes
            // getCellEditorValue back into the model; returning the button only satisfies the
            // interface.
            fireEditingCanceled();
        }

        @Override
        public Object getCellEditorValue()
        {
            return button;
        }

        @Override
        public Component getTableCellEditorComponent(
            JTable table, Object value, boolean isSelected, int row, int column)
        {
            // Before the button is decorated, both shared actions are pointed at the edited row's
            // subscription, which is looked up through the view-to-model row conversion. A status
            // without an action yields the coloured label, which has nothing to click.
            if (value instanceof Status)
            {
                @SuppressWarnings("unchecked")
                MulticastSubscription<? extends IpAddress> subscription =
                    (MulticastSubscription<? extends IpAddress>)
                    ((MulticastTableModel)getModel())
                        .getValueAt(table.convertRowIndexToModel(row), null);

                leaveAction.setSubscription(subscription);
                joinAction.setSubscription(subscription);

                if (decorateSubscriptionButton(subscription, (Status) value, button) == null)
                {
                    emptyLabel.setForeground(getForegroundColour((Status) value, isSelected));
                    emptyLabel.setBackground(getBackgroundColour((Status) value, isSelected));

                    emptyLabel.setToolTipText(" ");
                    return emptyLabel;
                }

            }
            return button;
        }
    }

    private boolean canManageSubscriptions()
    {
        // Only the Administrator user type may join, leave or add subscriptions.
        return session.getUser() == UserType.Administrator;
    }

    @Override
    protected TableStringConverter createTableStringConverter()
    {
        return new TableStringConverter()
        {
            @Override
            public String toString(TableModel model, int row, int column)
            {
                // A Status value becomes the same localized label the state renderer shows, so
                // text filtering matches what is on screen. Null cells become empty strings, and
                // other values use toString.
                Object value = model.getValueAt(row, column);
                String result;
                if (value instanceof Status)
                {
                    result = UiString.getString("Multicast" + value.toString());
                }
                else
                {
                    result = value != null ? value.toString() : "";
                }
                return result;

            }
        };
    }
}
