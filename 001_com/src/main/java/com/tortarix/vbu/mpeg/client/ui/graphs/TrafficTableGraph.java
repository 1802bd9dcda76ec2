/*
 * Wraps a TrafficTable in a FilterableTablePanel inside a TekGraph and adds a title bar. The title
 * bar shows the detected stream count and the interface IP bitrate, plus an Actions button that
 * opens the same alias menu the table shows on right-click. refresh hands the graph's current
 * table data to the table and rebuilds the title text. Start and stop of updates are passed on to
 * the table, guarded by the inherited updating flag.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.graphs.TableGraph;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SeparatorButton;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.graphs.MpegAxisProperties;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTablePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class TrafficTableGraph
        extends TekGraph
{
    enum SelectedState
    {
        Selected, Pending, NotSelected
    }

    private TrafficTable table;
    private JPanel tablePanel;
    private JPanel fullPanel;
    private JLabel bitrateLabel;
    private JLabel title;
    private JButton menuDropdown;

    @Override
    public void dispose()
    {
        super.dispose();
        // The table holds its own resources, so it is disposed after the graph's.
        table.dispose();
    }

    public TrafficTableGraph(final MpegSession session, TableGraph graph, GraphManager parent)
    {
        super(session, graph, false, false, parent);

        // The table must exist before the FilterableTablePanel that wraps it is built.
        table = createTable(graph);

        this.setBorder(new EmptyBorder(4, 4, 4, 4));
        tablePanel = new FilterableTablePanel(session, table);

        fullPanel = new JPanel();
        fullPanel.setLayout(new BorderLayout());
        bitrateLabel = new JLabel();
        bitrateLabel.setForeground(UIConstants.getColor(UIConstants.Colours.DarkBlue));
        menuDropdown = new JButton(UiString.getString("Actions"), Images.ImagesEnum.DownArrow.getIcon());
        menuDropdown.setHorizontalTextPosition(SwingConstants.LEFT);
        menuDropdown.setHorizontalAlignment(SwingConstants.RIGHT);
        menuDropdown.setIconTextGap(2);
        menuDropdown.setFont(UIConstants.getFont("_SMALL_FONT"));
        JToolBar toolBar = new JToolBar("multicastBar", JToolBar.HORIZONTAL);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(menuDropdown);

        menuDropdown.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                String title = UiString.getString("IPTraffic");
                // Uses the table as MenuContent, so the dropdown lists the same alias actions as
                // the row popup; it opens just below the button.
                JPopupMenu menu = new DefaultPopupMenu(title, table);
                menu.show(menuDropdown, 0, menuDropdown.getHeight());
            }
        });

        Box titleBar = Box.createHorizontalBox();
        titleBar.setBorder(new EmptyBorder(4, 0, 4, 0));
        title = new JLabel(UiString.getString("IPTraffic") + ": ");
        new FontUpdater("_MEDIUM_BOLD_FONT", title);
        titleBar.add(title);
        titleBar.add(Box.createHorizontalStrut(6));
        titleBar.add(bitrateLabel);
        titleBar.add(new SeparatorButton(toolBar, true, UIConstants.getColor(UIConstants.Colours.LightGrey)));
        add(titleBar, BorderLayout.NORTH);

        fullPanel.add(tablePanel, BorderLayout.CENTER);
        // Sets the title text once at build time; refresh sets it again on each update.
        updateFlowBorder();
        setGraph(fullPanel);
        setBackground(UIManager.getColor("Dialog.background"));
    }

    private void updateFlowBorder()
    {
        // "-" stays when there is no physical layer, no valid interface, no indicator, or a value
        // that does not parse as a number.
        String bitrateStr = "-";
        Physical physical = mpegSession.getPhysical();
        if (physical != null)
        {
            Validated<PhysicalInterface> optPhysicalInterface = physical.getCurrentInterface();
            if (optPhysicalInterface.isValid())
            {
                // Metric 19 is the interface IP bitrate in Mbps
                InterfaceIndicator indicator = optPhysicalInterface.getValue().getIndicatorByMetricID(19);
                if (indicator != null)
                {
                    Object value = indicator.getValue();
                    try
                    {
                        // The indicator value is in Mbps and is scaled to bits per second before
                        // formatting; for example "12.5" becomes 12,500,000.
                        double descrete = Double.parseDouble(value.toString());
                        bitrateStr = BitrateFormat.toMegabitrateString(descrete * 1e6, 3, false, false);
                    }
                    catch(NumberFormatException e)
                    {
                    }
                }
            }
        }
        // The DetectedStreams pattern receives the row count as argument 0 and the bitrate text as
        // argument 1.
        bitrateLabel.setText(MessageFormat.format(UiString.getString("DetectedStreams"), getTableData().getRowCount(), bitrateStr));
    }

    public TrafficTable createTable(TableGraph graph)
    {
        // Checked only when assertions are enabled; the table is built for the graph with this
        // dynamic ID.
        assert graph.getId() == MpegAxisProperties.getDynamicId("CipCSNF");
        Object title = null;

        return new TrafficTable(mpegSession, graph.getPersistenceString(), getTableData(), true);
    }

    @Override
    public void refresh()
    {
        if (table != null)
        {
            // The table is packed before the new data is applied.
            table.packIfNecessary(false);
        }

        TableGraph.TableGraphData tableData = getTableData();
        // Fresh data is read from the graph on each refresh, not cached.
        table.updateGraph(tableData);
        updateFlowBorder();
    }

    @Override
    public void startUpdating()
    {
        // The flag check stops a second start from starting the table twice; the graph starts
        // first and the table after it.
        if (!updating)
        {
            super.startUpdating();
            table.startUpdating();
        }
    }

    @Override
    public void stopUpdating()
    {
        // Stops in the reverse order of startUpdating: the table first, then the graph.
        if (updating)
        {
            table.stopUpdating();
            super.stopUpdating();
        }
    }

    private TableGraph.TableGraphData getTableData()
    {
        // The graph given to the constructor is a TableGraph, so this cast holds.
        return ((TableGraph)getGraph()).getTableData();
    }

    @Override
    protected JComponent buildHeaderPanel()
    {
        return null;
    }

    @Override
    protected JPanel buildFooterPanel()
    {
        return null;
    }

    @Override
    protected Color getForegroundColour()
    {
        return UIManager.getColor("Dialog.foreground");
    }

    @Override
    protected Color getBackgroundColour()
    {
        return UIManager.getColor("Dialog.background");
    }

    @Override
    public void setBackgroundColour(Color color)
    {
        super.setBackgroundColour(color);
        // The inner panels are recoloured as well so the table area matches the new background.
        tablePanel.setBackground(color);
        fullPanel.setBackground(color);
    }

    @Override
    public void showSelected(boolean selected)
    {
        //do nothing
    }

    @Override
    protected void makePopupMenu(Point pt)
    {
        // do nothing as screen interactions are handled directly by the table
    }

}
