/*
 * Abstract tree-table model whose columns come from a fixed array of TekSettingsTable.Columns
 * given at construction. Column count, names, classes and index lookups all read that array.
 * Out-of-range indexes give null, or Object.class for the column class. Subclasses supply the tree
 * data and can share valueToString to turn cell values into display text.
 */
package com.tortarix.vbu.mpeg.client.ui.settingstable;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.physical.SwitchInteger;
import com.tortarix.vbu.mpeg.impl.physical.CipDoubleSetting;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModel;
import com.tortarix.vbu.mpeg.uicomponents.treetable.AbstractTreeTableModel;

import java.text.NumberFormat;

public abstract class TekSettingsTableModel  extends AbstractTreeTableModel implements IdentifiableTableModel {
	protected final TekSettingsTable.Columns[] columns;
	
	public TekSettingsTableModel(Object root, TekSettingsTable.Columns[] columns) {
		super(root);
		this.columns = columns;
	}
	
	@Override
	public Class getColumnClass(int column) {
		TekSettingsTable.Columns columnIdentifier = (TekSettingsTable.Columns)getColumnIdentifier(column);
		// An out-of-range column yields a null identifier, so the class falls back to
		// Object.class.
		return ((columnIdentifier != null)?columnIdentifier.getValueClass():Object.class);
	}
	
	@Override
	public int getColumnCount() {
		return columns.length;
	}
	
	@Override
	public Object getColumnIdentifier(int column) {
		if ((column >= 0) && (column < columns.length))
			return columns[column];
		return null;
	}
	
	@Override
	public String getColumnName(int column) {
		if ((column >= 0) && (column < columns.length))
			return columns[column].getUIString();
		return null;
	}
	
	@Override
	public int getColumnIndex(Object columnIdentifier) {
		// Matches by identity, not equals; an identifier that is not in the array gives -1.
		for (int i = 0; i < columns.length; i++)
			if (columnIdentifier == columns[i])
				return i;
		return -1;
	}
	
	@Override
	public Object getValueAt(int row, Object columnIdentifier) {
		return null;
	}
	
	/**
	 * Test and SwitchInteger values produce null rather than text, and a null value gives an empty
	 * string. CipDoubleSetting and Double are formatted with the default-locale NumberFormat; for
	 * example, 1234.5 may show as "1,234.5". Anything else uses toString.
	 */
	protected String valueToString(Object node, Object value) {
		if (value instanceof Test)
			return null;
		if (value instanceof SwitchInteger)
			return null;
		String valueStr = "";
		if (value != null) {
			if (value instanceof CipDoubleSetting)
				valueStr = NumberFormat.getInstance().format(((CipDoubleSetting)value).getValue());
			else if (value instanceof Double)
				valueStr = NumberFormat.getInstance().format(value);
			else
				valueStr = value.toString();
		}
		return valueStr;
	}
}
