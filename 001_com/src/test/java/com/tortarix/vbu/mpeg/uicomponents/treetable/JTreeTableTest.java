package com.tortarix.vbu.mpeg.uicomponents.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RowValueTableModel;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class JTreeTableTest {

    /** Nodes hold a String name; column 1 shows the name in capitals and takes new names. */
    static class NameModel extends AbstractTreeTableModel {
        NameModel(DefaultMutableTreeNode root) {
            super(root);
        }

        public int getColumnCount() { return 2; }
        public String getColumnName(int column) { return column == 0 ? "Name" : "Upper"; }
        public Object getColumnIdentifier(int column) { return getColumnName(column); }
        public Class getColumnClass(int column) { return column == 0 ? TreeTableModel.class : String.class; }
        public Object getChild(Object parent, int index) { return ((DefaultMutableTreeNode) parent).getChildAt(index); }
        public int getChildCount(Object parent) { return ((DefaultMutableTreeNode) parent).getChildCount(); }

        public Object getValueAt(Object node, int column) {
            Object name = ((DefaultMutableTreeNode) node).getUserObject();
            return column == 0 ? node : name.toString().toUpperCase();
        }

        public boolean isCellEditable(Object node, int column) { return column == 1 || super.isCellEditable(node, column); }

        public void setValueAt(Object node, Object value, int column) {
            ((DefaultMutableTreeNode) node).setUserObject(value);
        }
    }

    @Test
    void rowsAreTheShownNodesAndExpandingAddsTheChildren() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode a = new DefaultMutableTreeNode("a");
        DefaultMutableTreeNode b = new DefaultMutableTreeNode("b");
        DefaultMutableTreeNode a1 = new DefaultMutableTreeNode("a1");
        DefaultMutableTreeNode a2 = new DefaultMutableTreeNode("a2");
        root.add(a);
        root.add(b);
        a.add(a1);
        a.add(a2);

        // The program loads its images at start-up; table rows are sized from them.
        Images.construct();
        JTreeTable table = new JTreeTable(new NameModel(root), new ThemeManager());
        RowValueTableModel rows = (RowValueTableModel) table.getModel();

        // The root shows expanded, its children collapsed.
        assertEquals(3, table.getRowCount());
        assertSame(a, rows.getRowValue(1));
        assertEquals("B", table.getValueAt(2, 1));
        assertNotNull(table.getColumn("Upper"));

        table.expandNodeAndChildren(new TreePath(new Object[] { root, a }));
        assertEquals(5, table.getRowCount());
        assertSame(a1, rows.getRowValue(2));
        assertSame(b, rows.getRowValue(4));

        // An edit reaches the node of its row.
        table.setValueAt("x", 3, 1);
        assertEquals("x", a2.getUserObject());
        assertEquals("X", table.getValueAt(3, 1));
    }
}
