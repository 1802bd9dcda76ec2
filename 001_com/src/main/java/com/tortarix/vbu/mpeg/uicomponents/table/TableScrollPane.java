package com.tortarix.vbu.mpeg.uicomponents.table;

import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TableScrollPane extends JScrollPane {
	private JTable table;
	
	public TableScrollPane(JTable table) {
		super(table);
		this.table = table;
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Let the columns fill the viewport when the table fits, otherwise turn auto-resize off so it scrolls horizontally.
		Rectangle vpb = getViewportBorderBounds();
		int tablePW =  table.getPreferredSize().width;
        // A negative difference means the preferred width exceeds the viewport.
        boolean flag = vpb.width - tablePW < 0;
        final int newMode = flag ? JTable.AUTO_RESIZE_OFF  :  JTable.AUTO_RESIZE_NEXT_COLUMN;
        // The mode is set only when it differs, because setting it resizes and repaints the table
        // from inside setBounds.
        if (newMode != table.getAutoResizeMode()) {
        	table.setAutoResizeMode(newMode);
        }
	}
}
