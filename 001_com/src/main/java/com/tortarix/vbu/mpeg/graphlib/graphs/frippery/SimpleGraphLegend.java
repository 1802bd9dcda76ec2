package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractGraph;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A legend listing the data sets of a graph, one entry each, in a scroll pane beside the plot.
 * Subclasses decide each entry's look, which entries are selected, the border title, and what
 * double clicking (activating) or right clicking an entry's object does.
 */
public abstract class SimpleGraphLegend extends JPanel {

    private static final long serialVersionUID = 1L;

    private final AbstractGraph graph;
    private final DefaultListModel listModel = new DefaultListModel();
    private final JList list = new JList(listModel);
    private final LegendEntryRenderer renderer = new LegendEntryRenderer(UIConstants.getFont("_STANDARD_FONT", 1.0d));
    private final TitledBorder border = BorderFactory.createTitledBorder("");
    private final JScrollPane scrollPane;
    private boolean updating;

    /** whether the entries show mean (or else current) values */
    protected boolean useMean;

    /** the object of the entry last selected by the user, or null */
    protected Object selectedObject;

    public SimpleGraphLegend(AbstractGraph graph) {
        this(graph, false);
    }

    /**
     * @param graph the graph whose data sets are listed
     * @param showGlue whether the entries stay at the top with empty space below them
     */
    public SimpleGraphLegend(AbstractGraph graph, boolean showGlue) {
        super(new BorderLayout());
        this.graph = graph;
        list.setCellRenderer(renderer);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setOpaque(false);
        add(list, showGlue ? BorderLayout.NORTH : BorderLayout.CENTER);
        setBorder(border);
        scrollPane = new JScrollPane(this);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (updating || e.getValueIsAdjusting()) return;
                GraphLegendEntry entry = (GraphLegendEntry) list.getSelectedValue();
                selectedObject = (entry == null) ? null : entry.getReferencedObject();
            }
        });
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                Object o = objectAt(e);
                if (o != null && e.getClickCount() == 2) activateObject(o);
            }

            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
        fontsUpdated();
    }

    /** @return the graph whose data sets are listed */
    public AbstractGraph getGraph() {
        return graph;
    }

    /** @return the scroll pane holding this legend, to be placed beside the plot */
    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    public void setUseMean(boolean useMean) {
        this.useMean = useMean;
    }

    /**
     * Rebuild the entries from the data sets of the graph's first data view, reselect those the
     * subclass reports as selected, and refresh the border title.
     */
    public void update() {
        List<GraphLegendEntry> entries = new ArrayList<GraphLegendEntry>();
        List<Integer> selected = new ArrayList<Integer>();
        List dataSets = (graph.getImplementation() == null) ? null : graph.getImplementation().getDataSets(0);
        if (dataSets != null) {
            for (Object o : dataSets) {
                DataSet ds = (DataSet) o;
                if (isSelectedValue(ds)) selected.add(entries.size());
                entries.add(entryFromDataSet(graph, ds));
            }
        }
        updating = true;
        try {
            listModel.clear();
            for (GraphLegendEntry entry : entries) listModel.addElement(entry);
            list.clearSelection();
            for (int i : selected) list.addSelectionInterval(i, i);
        } finally {
            updating = false;
        }
        border.setTitle(getBorderString());
        revalidate();
        repaint();
    }

    /** Apply the current application font to the entries and the title. */
    public void fontsUpdated() {
        renderer.setEntryFont(UIConstants.getFont("_STANDARD_FONT", 1.0d));
        border.setTitleFont(UIConstants.getFont("_STANDARD_FONT", 1.0d));
        list.setFixedCellHeight(-1);
        revalidate();
        repaint();
    }

    private Object objectAt(MouseEvent e) {
        int i = list.locationToIndex(e.getPoint());
        if (i < 0 || !list.getCellBounds(i, i).contains(e.getPoint())) return null;
        return ((GraphLegendEntry) listModel.get(i)).getReferencedObject();
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) return;
        Object o = objectAt(e);
        if (o == null) return;
        JPopupMenu menu = getPopupMenu(o);
        if (menu != null) menu.show(list, e.getX(), e.getY());
    }

    // === Hooks for subclasses: ====================================

    /** @return the legend entry showing the data set */
    protected abstract GraphLegendEntry entryFromDataSet(AbstractGraph graph, DataSet dataSet);

    /** @return whether the data set's entry is to be shown selected (see selectedObject) */
    protected abstract boolean isSelectedValue(DataSet dataSet);

    /** @return the title of the legend's border */
    protected abstract String getBorderString();

    /** Act on an entry's object when it is double clicked. */
    protected abstract void activateObject(Object object);

    /** @return the menu to show for an entry's object, or null for none */
    protected abstract JPopupMenu getPopupMenu(Object object);
}
