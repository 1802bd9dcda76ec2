package com.tortarix.vbu.mpeg.uicomponents.table;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Merges table events so a listener that has fallen behind can apply one event covering several.
 */
public final class TableUtils {

	/**
	 * Update an "original" table update event with an "incoming" table update. Returns result of the update in the "original" event, with the most all-encompassing change returned.
	 * 
	 * The rational for this is that if we are somewhat behind in processing table update events, and one arrives,
	 * it can be aggregated with a "prior" event, to provide a greater level of synchronicity between what the model has and what the
	 * UI thinks that it has.
	 */
	public static TableModelEvent updateEventWithNewChange(final TableModel sourceModel, final TableModelEvent originalEvent, int firstRow, int lastRow, int column, int type) {
		// sourceModel becomes the source of the incoming event.
		return updateEventWithNewChange(originalEvent, new TableModelEvent(sourceModel, firstRow, lastRow, column, type));
	}
	
	
	/**
	 * Precedence: a null first gives second; a structure change in either wins, first checked
	 * first; then an all-data update. Two updates merge into their covering row span. Example:
	 * rows 3-5 and 8-9 of column 2 give rows 3-9 of column 2. Any other pairing becomes a full
	 * data change. Event sources must be TableModels.
	 */
	public static TableModelEvent updateEventWithNewChange(final TableModelEvent first, final TableModelEvent second) {
		// Ascertain how to combine changes.
		if (first == null) {
			return second;
		}
		// We can't drop a structure change!
		if (isStructureChange(first)) {
			return first;
		}
		if (isStructureChange(second)) {
			return second;
		}
		if (isAllDataChange(first)) {
			return first;
		}
		if (isAllDataChange(second)) {
			return second;
		}
		if (second.getType() == TableModelEvent.UPDATE && first.getType() == TableModelEvent.UPDATE) {
			if (second.getFirstRow() >= first.getFirstRow() && second.getLastRow() <= first.getLastRow() && second.getColumn() == first.getColumn()) {
				// New one has no material effect, it is contained entirely withi the first one and it is also re the same col change.
				return first;
			} else {
				int newCol = second.getColumn();
				if (first.getColumn() != second.getColumn()) {
					// Differing columns widen the merged event to every column.
					newCol = TableModelEvent.ALL_COLUMNS;
				}
				TableModelEvent newEv = new TableModelEvent((TableModel)second.getSource(), Math.min(second.getFirstRow(),first.getFirstRow()),
						Math.max(second.getLastRow(), first.getLastRow()),
						newCol, TableModelEvent.UPDATE); // In place so still update.
				return newEv;
			}
		} else {
			// Could perhaps improve on this by including all the creations in the middle (insertions and deletions) and recalculate a full table event range based upon source model size.
			// But for the moment that is a little muchmch work for little more performance.
			return new TableModelEvent((TableModel)second.getSource());
		}
	}


	public static boolean isStructureChange(final TableModelEvent newEv) {
		return (newEv.getFirstRow() == TableModelEvent.HEADER_ROW);
	}

	
	public static boolean isAllDataChange(final TableModelEvent newEv) {
		// Matches the form that the one-argument TableModelEvent constructor produces.
		return (newEv.getFirstRow() == 0 && newEv.getLastRow() == Integer.MAX_VALUE && newEv.getType() == TableModelEvent.UPDATE);
	}
	
}
