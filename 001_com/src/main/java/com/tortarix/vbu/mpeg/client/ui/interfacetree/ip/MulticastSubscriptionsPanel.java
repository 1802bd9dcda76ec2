/*
 * Builds the multicast database view: a header with a title label and an Actions dropdown, the
 * subscription table inside a filterable panel, and an info bar underneath. startUpdating and
 * stopUpdating are guarded by a flag. Each one pairs starting or stopping the table model's
 * updates with attaching or removing a listener that refreshes the info bar on every model change.
 * setMulticastDatabase replaces the table model, so it stops updating first and restarts
 * afterwards, keeping the listener and the update state on the current model. lockdown and
 * setPassiveMode change only the header.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.impl.physical.ip.IpSettingsAdapter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SeparatorButton;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTablePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class MulticastSubscriptionsPanel extends JPanel
    implements Updateable, Disposable
{
    protected static final Map<Object, Integer> fixedWidthColumns = new HashMap<>();
    static
    {
        fixedWidthColumns.put(MulticastTableModel.Columns.MulticastStatus, 60);
    }

    // always visible
    final static Object[] permanentColumns =
    {
        MulticastTableModel.Columns.MulticastStatus,
        MulticastTableModel.Columns.Actions,
        MulticastTableModel.Columns.MulticastDestinationAddress
    };

    MulticastSubscriptionTable subsTable;
    private final TableModelListener tableListener;
    MulticastDatabase database;
    private JButton menuDropdown;
    private JLabel mdb;
    private InfoPanel infoPanel;
    private final MpegSession session;
    /**
     * True between startUpdating and stopUpdating. The flag guards both methods, so repeated calls
     * do not add the listener twice or stop a model that was never started.
     */
    private boolean updating = false;

    public MulticastSubscriptionsPanel(MpegSession session)
    {
        this.session = session;

        setBorder(new EmptyBorder(4, 4, 4, 4));
        setLayout(new BorderLayout());

        subsTable = new MulticastSubscriptionTable(this.session, true);
        tableListener = new TableModelListener()
        {

            @Override
            public void tableChanged(TableModelEvent e)
            {
                updateInfoPanel();
            }
        };

        add(new FilterableTablePanel(this.session, subsTable), BorderLayout.CENTER);

        Box buttonPanel = Box.createHorizontalBox();

        JToolBar toolBar = new JToolBar("multicastBar", SwingConstants.HORIZONTAL);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        menuDropdown = new JButton(UiString.getString("Actions"),
                                   Images.ImagesEnum.DownArrow.getIcon());
        menuDropdown.setHorizontalTextPosition(SwingConstants.LEFT);
        menuDropdown.setHorizontalAlignment(SwingConstants.RIGHT);
        menuDropdown.setIconTextGap(2);
        menuDropdown.setFont(UIConstants.getFont("_SMALL_FONT"));
        toolBar.add(menuDropdown);
        buttonPanel.add(toolBar);
        buttonPanel.add(Box.createHorizontalStrut(4));

        menuDropdown.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // A new popup is built on each click from the current database field, so it
                // follows later setMulticastDatabase calls. It opens just below the dropdown
                // button.
                JPopupMenu popup = new DefaultPopupMenu(
                    UiString.getString("MulticastDatabase"),
                    new MulticastSubscriptionPopup(session, database,
                                                   subsTable));
                popup.show(menuDropdown, 0, menuDropdown.getHeight());

            }
        });

        JPanel headerPanel = new JPanel(new BorderLayout());
        mdb = new JLabel(UiString.getString("MulticastDatabase"));
        headerPanel.add(mdb, BorderLayout.WEST);
        headerPanel.add(new SeparatorButton(buttonPanel,
                                            true,
                                            UIConstants.getColor(UIConstants.Colours.LightGrey)));
        add(headerPanel, BorderLayout.NORTH);

        infoPanel = new InfoPanel();
        add(infoPanel, BorderLayout.SOUTH);

        // Sets the bar once for the initial null database before any update has started.
        updateInfoPanel();
    }

    public void setMulticastDatabase(MulticastDatabase database)
    {
        // Updating is stopped on the old model before subsTable.setDatabase replaces it, then
        // restarted on the new one. Otherwise the listener would stay on the discarded model and
        // the new model would never be started.
        boolean isUpdating = updating;
        if (isUpdating)
        {
            stopUpdating();
        }
        this.database = database;
        subsTable.setDatabase(database);

        if (isUpdating)
        {
            startUpdating();
        }
    }

    @Override
    public void startUpdating()
    {
        if (updating == false)
        {
            updating = true;
            ((Updateable) subsTable.getModel()).startUpdating();
            subsTable.getModel().addTableModelListener(tableListener);
            updateInfoPanel();
        }
    }

    protected void updateInfoPanel()
    {
        // database full?
        if (database != null && database.isDatabaseFull())
        {
            // The full-database warning takes priority and fills the database size limit into the
            // message. Otherwise, when debug is on, the bar shows the update state, and in all
            // other cases it is cleared.
            infoPanel.updateBar(InfoPanel.Severity.WARNING,
                                MessageFormat.format(UiString.getString("MulticastDatabaseFull"),
                                                     database.getDatabaseSizeLimit()));
        } else if (AppAvailability.isDebug())
        {
            infoPanel.updateBar(InfoPanel.Severity.INFO,
                                updating ? "Updating" : "Not Updating");
        } else
        {
            infoPanel.updateBar(InfoPanel.Severity.NONE, "");
        }
    }

    @Override
    public void stopUpdating()
    {
        if (updating)
        {
            updating = false;
            ((Updateable) subsTable.getModel()).stopUpdating();
            subsTable.getModel().removeTableModelListener(tableListener);
            updateInfoPanel();
        }
    }

    @Override
    public void dispose()
    {
        // Only the table is disposed, and updating is not stopped here; MulticastSubscriptionsTask
        // calls stopUpdating before this.
        subsTable.dispose();
    }

    @SuppressWarnings("MneI18nLiteral" )
    public void setPassiveMode(IpSettings.PassiveMode passiveMode)
    {
        String passiveModeString = IpSettingsAdapter.getPassiveModeString(passiveMode);
        // The label text is HTML: a bold localized title, then the passive mode string in dark
        // blue.
        StringBuilder sb = new StringBuilder("<html>");
        sb.append("<b>");
        sb.append(UiString.getString("MulticastDatabase") + ": ");
        sb.append("</b>");
        sb.append("<span style=\"color: "
            + HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.DarkBlue))
            + ";\">");
        sb.append(passiveModeString);
        sb.append("</span>");
        mdb.setText(sb.toString());

        mdb.setToolTipText(UiString.getString("tt_CIPField_QPM") + "<br/><br/>"
            + UiString.getString("tt_PassiveModeExtraInfo"));
    }

    public void lockdown(boolean lock)
    {
        // Only the dropdown is locked; the table's own popups and double clicks are not affected
        // by this method.
        menuDropdown.setEnabled(!lock);
    }

}
