/*
 * Table model base whose columns are a list of identifier objects, so a column's model index is
 * simply its position in that list. Integer-indexed calls from JTable for values, names and
 * classes are turned into identifier-based calls that subclasses override. By default values are
 * null, classes are Object, and names come from UiString using the identifier's string form. The
 * move helpers reposition a table's view columns by identifier, converting from model index to
 * view index first.
 */
package com.tortarix.vbu.mpeg.uicomponents.table;

import com.tortarix.vbu.mpeg.UiString;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public abstract class IdentifiableTableModelImpl extends AbstractTableModel
		implements IdentifiableTableModel {
	
	private final ArrayList<Object> allColumns = new ArrayList<Object>();
	
	public IdentifiableTableModelImpl() { }
	
	public IdentifiableTableModelImpl(Object ... columns) {
		allColumns.addAll(Arrays.asList(columns));
	}

	/**
	 * Appends only when absent, so a repeated add keeps a single entry and leaves existing indices
	 * unchanged.
	 */
	protected void addColumnToModel(final Object columnId) {
		if (!allColumns.contains(columnId)) {
			allColumns.add(columnId);
		}
	}

	protected void removeAllColumnsFromModel() {
		allColumns.clear();
	}
	
	/**
	 * Removing shifts every later column's index down by one; with A, B, C, removing B makes C
	 * index 1.
	 */
	public boolean removeColumnFromModel(Object columnId) {
		return allColumns.remove(columnId);
	}

	@Override
	public int getColumnCount() {
		return allColumns.size();
	}

	@Override
	public Object getColumnIdentifier(final int col) {
		if (col < 0 || col >= allColumns.size()) {
			return null;
		}
		return allColumns.get(col);
	}
	
	/**
	 * Finds the model column index for the given column id and moves that column in the given table to the given view position.
	 */
	protected void moveColumnById(final JTable jtab, final Object columnId, final int leftPosition) {
		final int modelColIdx = getColumnIndex(columnId);
		if (modelColIdx != -1) {
			// View order can differ from model order once columns have been dragged, so the model
			// index is converted before moving.
			final int viewCol = jtab.convertColumnIndexToView(modelColIdx);
			try {
				jtab.moveColumn(viewCol, leftPosition);
			} catch (Exception e) {
				// Could be column not present, which is a possibility of one has been moved to the left edge and that's been filtered out.
			}
		}
	}

	protected void moveColumnAfter(final JTable jtab, final Object handleId, final Object afterId) {
		final int afterModelColIdx = getColumnIndex(afterId);
		if (afterModelColIdx != -1) {
			// The handle column is moved to the view index that afterId currently holds.
			final int afterViewColIdx = jtab.convertColumnIndexToView(afterModelColIdx);
			moveColumnById(jtab, handleId, afterViewColIdx); 
		}
	}

	protected boolean isColumn(final int col, final Object columnId) {
		try {
			final int reqdCol = getColumnIndex(columnId);
			return reqdCol == col;
		} catch (IllegalArgumentException iae) {
			return false;
		}
	}

	@Override
	public int getColumnIndex(final Object columnIdentifier) {
		// Returns -1 for an unknown identifier, which both move helpers treat as nothing to do.
		return allColumns.indexOf(columnIdentifier);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return getValueAt(rowIndex, getColumnIdentifier(columnIndex));
	}

	@Override
	public Object getValueAt(int rowIndex, Object columnIdentifier) {
		return null;  // Nothing here. To be overridden by subclasses.
	}

	
	@Override
	public String getColumnName(int column) {
		return getColumnName(getColumnIdentifier(column));
	}
	
	protected String getColumnName(final Object columnId) {
		return UiString.getString(columnId.toString());
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return getColumnClass(getColumnIdentifier(column));
	}
	
	protected Class<?> getColumnClass(final Object columnId) {
		return Object.class;
	}
}
