/*
 * Shows a TableGraph's data as a scrollable table inside a horizontal box, which becomes the graph
 * component. Each refresh pulls fresh table data from the graph and hands it to the table. The
 * first refresh that leaves rows in the model also sizes every column to its widest rendered cell,
 * and this happens only once. startUpdating and stopUpdating forward to the table, guarded by the
 * base updating flag, and dispose releases the table after the base.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.api.graphs.TableGraph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.graphs.MpegAxisProperties;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TekTableGraph extends TekGraph {

    private TableGraphTable table;
    /**
     * Cleared after the first sizing, so later refreshes do not resize the columns.
     */
    private boolean resizeColumnsRequired = true;

    enum SelectedState {
        Selected,
        Pending,
        NotSelected
    }

    @Override
    public void dispose() {
        super.dispose();
        table.dispose();
    }

    public TekTableGraph(MpegSession mpegSession, TableGraph graph, boolean showTitle, GraphManager graphManager) {
        super(mpegSession, graph, showTitle, false, graphManager);
        table = createTable(graph);
        Box tableBox = new Box(BoxLayout.X_AXIS);

        tableBox.setBackground(colourScheme.getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));
        JScrollPane scrollContainer = new JScrollPane(table);
        scrollContainer.setAlignmentY(Component.TOP_ALIGNMENT);
        tableBox.add(scrollContainer);
        setGraph(tableBox);
        resizeColumnsRequired = true;
    }

    public TableGraphTable createTable(TableGraph graph) {
        // The last argument is false only for the graph whose id equals the dynamic id for
        // "CipCPGT".
        return new TableGraphTable(mpegSession, graph.getPersistenceString(), getTableData(),
                graph.getId() != MpegAxisProperties.getDynamicId("CipCPGT"));
    }

    @Override
    public void refresh() {
        TableGraph.TableGraphData tableData = getTableData();
        table.updateGraph(tableData);

        // Must do this after the table has displayed real data.
        if (resizeColumnsRequired && table.getModel().getRowCount() > 0) {
            sizeColumns();
            resizeColumnsRequired = false;
        }
    }

    @Override
    public void startUpdating() {
        // The guard makes a repeated start do nothing; the base starts before the table, and
        // stopUpdating reverses that order.
        if (!updating) {
            super.startUpdating();
            table.startUpdating();
        }
    }

    @Override
    public void stopUpdating() {
        if (updating) {
            table.stopUpdating();
            super.stopUpdating();
        }
    }

    private TableGraph.TableGraphData getTableData() {
        return ((TableGraph) getGraph()).getTableData();
    }

    /**
     * Each column's preferred width is the widest renderer preferred width across all rows plus
     * twice the column margin, so a widest cell of 80 px with margin 1 gives 82; header width is
     * not considered.
     */
    private void sizeColumns() {
        TableColumnModel columnModel = table.getColumnModel();
        TableModel tableModel = table.getModel();

        int padding = columnModel.getColumnMargin() * 2;
        TableCellRenderer renderer;
        int columnCount = columnModel.getColumnCount();
        int rowCount = tableModel.getRowCount();
        for (int col = 0; col < columnCount; col++) {

            TableColumn column = columnModel.getColumn(col);
            // Values are read by model index while renderers are looked up by view column, so
            // moved columns still render their own data.
            int modelIndex = column.getModelIndex();
            int width = 0;
            for (int row = 0; row < rowCount; row++) {
                renderer = table.getCellRenderer(row, col);
                Component renderComponent = renderer.getTableCellRendererComponent(
                        table, tableModel.getValueAt(row, modelIndex), false, false, row, col);
                int renderWidth = renderComponent.getPreferredSize().width;
                if (renderWidth > width) {
                    width = renderWidth;
                }
            }
            column.setPreferredWidth(width + padding);
        }
    }
}
