package com.tortarix.vbu.mpeg.uicomponents.table;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Presents the wrapped model in sorted order. Presentation row i shows model row indexes[i].
 * Events forwarded to listeners carry presentation rows.
 */
public class TableSorter extends TableMap {
	/**
	 * Must stay a permutation of 0..rowCount-1 of the model. checkModel resets it to identity when
	 * the length drifts.
	 */
	int	 indexes[];
    boolean alwaysSort = false;
    protected boolean ascending = true;
    /**
     * A model column index. A negative value sorts by model row number, which restores model
     * order.
     */
    int sortColumn = 0;

    public TableSorter() {
	indexes = new int[0]; // for consistency
    }

    public TableSorter(TableModel model) {
		// indexes stays null until setModel calls reallocateIndexes, which handles the null.
		setModel(model);
    }
		
    public Object getColumnIdentifier(int column) {
    	TableModel model = getModel();
    	if (model instanceof IdentifiableTableModelImpl) {
    		return ((IdentifiableTableModel)model).getColumnIdentifier(column);
    	} else {
        	return model.getColumnName(column);
    	}
    }

    public void setModel(TableModel model) {
	super.setModel(model);
	reallocateIndexes();
	// A full data-change event tells views to re-read every row through the new mapping.
	super.tableChanged(new TableModelEvent(this));
    }

    public int getSortColumn() { return sortColumn; }
    /**
     * True means ascending.
     */
    public boolean getSortOrder() { return ascending; }

    
    //
    //  Helper functions
    //

    /**
     * Sets value at given location, where the row given refers to "presentation" rows, i.e., the
     * sorted ones.
     */
    public void setValueAt(Object aValue, int row, int column) {
		checkModel();
		// Row is a presentation row. Unlike getValueAt, an out-of-range row throws here.
		model.setValueAt(aValue, indexes[row], column);
    }


    /**
     * Gets value at given location, where the row given refers to "presentation" rows, i.e., the
     * sorted ones.
     */
    public Object getValueAt(int row, int column) {
		checkModel();
		// A row of -1, a row past the mapping or a column past the model's count all give null
		// rather than throwing.
		if (row == -1) { // Row as displayed, not as in TableMap model.
			return null; // In case model's been set but is still empty e.g. in constructor with default 0 for row.
		} else if (row < indexes.length) {
			final int mappedRow = indexes[row];
			if (column < model.getColumnCount()) {
				return model.getValueAt(mappedRow,column);
			} else {
				return null;
			}
		} else {
			return null; // If we're beholind, e.g., data has just been repopulated, return a null.
		}
    }

    private void checkModel() {
		if (indexes.length != model.getRowCount()) {
			System.err.println("Sorter not informed of a change in model.");
			// The mapping goes back to identity and is not re-sorted. The view shows model order
			// until the next sort.
			reallocateIndexes();
		}
    }

    protected int compare(int row1, int row2) {
		int compared = compareRowsByColumn(row1, row2, sortColumn);
		if (compared != 0) {
		    // Descending negates the result. Equal rows still compare 0, so stability holds in
		    // both directions.
		    return ascending ? compared : -compared;
		} else {
		    return 0;
		}
    }

     /**
     * Compare the rows value for a specific column.
     * This could be improved upon by providing a new class type BEFORE this one encountered in the Comparable
     * "hierarchy". That way a type of Comparable<Persoin> for instance could be used instead of Comparable.
     */
     protected int compareRowsByColumn(int row1, int row2, int modelColumn) {
   		if (modelColumn < 0) {
   			return ((Integer)row1).compareTo((Integer)row2);  // Special value e.g. to indicate the row itself
   		} else {
   			return sortObjects(model.getValueAt(row1, modelColumn), model.getValueAt(row2, modelColumn), modelColumn, model);
   		}
     }
   
    public void reallocateIndexes() {
		int rowCount = model.getRowCount();
	
		// Set up a new array of indexes with the right number of elements
		// for the new data model.
		if (indexes == null || indexes.length != rowCount) {
			// The array is reused when its length matches. The identity fill below always discards
			// any previous sort.
			indexes = new int[rowCount];
		}
		// Initialise with the identity mapping.
		for (int row = 0; row < rowCount; row++) {
		    indexes[row] = row;
		}
    }

		/*
		 * This is a home-grown implementation which we have not had time
		 * to research - it may perform poorly in some circumstances. It
		 * requires twice the space of an in-place algorithm and makes
		 * NlogN assigments shuttling the values between the two
		 * arrays. The number of compares appears to vary between N-1 and
		 * NlogN depending on the initial order but the main reason for
		 * using it here is that, unlike qsort, it is stable.
		 */
    private void shuttlesort(int from[], int to[], int low, int high) {
		// Ranges are half-open [low, high). Returning without copying relies on from and to
		// holding the same values at entry, which sort ensures by passing a clone.
		if (high - low < 2) {
		    return;
		}
		int middle = (low + high) / 2;
		// The arrays swap roles, so the sorted halves land in from and are then merged into to.
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);
	
		int p = low;
		int q = middle;
	
		/**
		 * This is an optional short-cut; at each recursive call,
		 * check to see if the elements in this subset are already
		 * ordered.  If so, no further comparisons are needed; the
		 * sub-array can just be copied.  The array must be copied rather
		 * than assigned otherwise sister calls in the recursion might
		 * get out of sinc.  When the number of elements is three they
		 * are partitioned so that the first set, [low, mid), has one
		 * element and and the second, [mid, high), has two. We skip the
		 * optimisation when the number of elements is three or less as
		 * the first compare in the normal merge will produce the same
		 * sequence of steps. This optimisation seems to be worthwhile
		 * for partially ordered lists but some analysis is needed to
		 * find out how the performance drops to Nlog(N) as the initial
		 * order diminishes - it may drop very quickly.  
		 */
		if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0) {
		    for (int i = low; i < high; i++) {
				to[i] = from[i];
		    }
		    return;
		}
	
		// A normal merge.
		for (int i = low; i < high; i++) {
		    // On a tie the left half wins, which keeps the sort stable.
		    if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
				to[i] = from[p++];
		    }
		    else {
				to[i] = from[q++];
		    }
		}
    }

    public void sort(Object sender) {
		checkModel();
	
		// The clone is the scratch source. indexes receives the result.
		shuttlesort(indexes.clone(), indexes, 0, indexes.length);
    }

    public void sortByColumn() {
		sort(this);
		// Every presentation row may have moved, so a full data-change event is sent.
		super.tableChanged(new TableModelEvent(this));
    }

    public void sortByColumn(final int column, final boolean a) {
		this.ascending = a;
		this.sortColumn = column;
		sortByColumn();
    }

	protected boolean columnAffectsSortOrder(int column) {
		// Only an update touching this column can reorder rows.
		return (column == sortColumn);
	}

	
	public int translateFromPresentationRow(final int row) {
		checkModel();
		// Out-of-range presentation rows give -1.
		if (row < 0 || row >= indexes.length) {
			return -1;
		}
		return indexes[row];
	}
	
	public int translateIntoPresentationRow(final int modelRow) { // Convert back -- this is what is viewed versus model table.
		checkModel(); // Ready for a possible change.
		int n = 0;
		// A linear scan, O(n) in the row count.
		while (n < indexes.length && indexes[n] != modelRow) {
			++n;
		}
		if (n == indexes.length) {
			return -1; // Not found. Perhaps this means its been filtered.
		} else {
			return n;
		}
	}
	
	public int findInsertIndex(final int modelRow) {
		// Find last row that modelRow could be inserted before. This is really a bazooka deployed for a mosquito, seeing that
		// we have a comparator that could do this, but because of the way it's put together it may not be worth doing compare methods
		// without the "extra" columns such as status, modification etc present.
		int n = 0;
		// Gives the first position whose row is not less than modelRow, so it lands before equal
		// rows. The result is from 0 to indexes.length and assumes indexes is currently sorted.
		while (n < indexes.length && compare(modelRow, indexes[n]) > 0) {
			++n;
		}
		return n;
	}

		// Nulls sort first; Comparables use their natural order, anything else is compared by its string form.
		protected int sortObjects(final Object o1, final Object o2, int modelCol, final TableModel theModel) {
			if (o1 == o2) {
				return 0; // So returns zero even if both null.
			} else if (o1 == null) {
				return -1;
			} else if (o2 == null) {
				return 1;
			} else if (o1 instanceof Comparable) {
				return ((Comparable<Object>)o1).compareTo(o2);
			} else {
				return o1.toString().compareTo(o2.toString());
			}
		}

	public void tableChanged(TableModelEvent e) {

		// A structure change: rebuild, re-sort and forward it as a structure change.
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			reallocateIndexes();
			sort(this);
			super.tableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
		} else if (e.getType() == TableModelEvent.INSERT && e.getFirstRow() == e.getLastRow()
			   && model.getRowCount() - indexes.length == 1) {
			// A single-row insert when the model grew by exactly one. The new row goes before the
			// first row it is not greater than, and old entries at or above row move up one.
			// Example: [2,0,1] with row 1 inserted at slot 1 becomes [3,1,0,2].
			int row = e.getFirstRow();
			int newIndex = -1;
			int newIndexes[] = new int[indexes.length + 1];
	
			for (int n = 0; n < newIndexes.length; ++n) {
				// Where we append...
				if (newIndex < 0) {
					// ...and here we insert.
				    if (n == indexes.length || compare(row, indexes[n] >= row ? indexes[n] + 1 : indexes[n]) <= 0) {
						newIndexes[n] = row;
						newIndex = n;
						continue;
				    } else {
						newIndexes[n] = indexes[n];
				    }
				} else {
					// Ok we're in the new slot, now shift prior elems up one.
					newIndexes[n] = indexes[n-1];
				}
				// Now fix up the value in the array so all values < row
				// are unchanged but everything >= row must be incremented
				// as we've inserted row so anything in the shadow array
				// after this must be increased to accomodate.
				if (newIndexes[n] >= row) {
				    ++newIndexes[n];
				}
			}
			// Slight bug in that if row is greater than anything in the
			// array and we also removed the same number then there will be
			// no change in the array length but the row number may not be
			// the same. We'll take the risk rather than del or re-copy the
			// whole array.
			indexes = newIndexes;
			// The event carries the presentation slot of the new row, not its model row.
			super.tableChanged(new TableModelEvent(this, newIndex, newIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		} else if (e.getType() == TableModelEvent.DELETE && e.getFirstRow() == e.getLastRow()
			   		&& (indexes.length - model.getRowCount() == 1)) {
		    // A single-row delete when the model shrank by exactly one. The entry for row is
		    // dropped and higher entries drop by one. Example: [3,1,0,2] with model row 1 deleted
		    // becomes [2,0,1].
		    int row = e.getFirstRow();
		    int deletedIndex = -1;
		    int newIndexes[] = new int[indexes.length - 1];
	
		    for (int n = 0; n < newIndexes.length; n++) {
				if (deletedIndex < 0) {
				    if (indexes[n] == row) {
						deletedIndex = n;
				    } else {
						newIndexes[n] = indexes[n];
				    }
				}
				if (deletedIndex >= 0) {
				    newIndexes[n] = indexes[n+1];
				}
				// Now fix up the shadow array to reflect the loss of the row.
				if (newIndexes[n] > row) {
					--newIndexes[n];
				}
		    }
		    if (deletedIndex < 0) {
		    	deletedIndex = newIndexes.length;
		    }
		    indexes = newIndexes;
		    super.tableChanged(new TableModelEvent(this, deletedIndex, deletedIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
		} else if (indexes.length != model.getRowCount()) {
              // Catches the case when changes confuse us, like all rows
              // at once (which may not be delete) assuming this also
              // applies to add/other events.
			reallocateIndexes();
			// Any other change of row count: reset, re-sort and send a full data change.
			sort(this);
			super.tableChanged(new TableModelEvent(this));
		} else {
		    if (e.getColumn() == TableModelEvent.ALL_COLUMNS
		    		|| columnAffectsSortOrder(e.getColumn())) {
				// Sort the indexes using the real model data, so we can correctly parpare the viewer.
				final int[] old = new int[indexes.length];
				// Snapshot taken so the rows whose order changed can be found after sorting.
				System.arraycopy(indexes, 0, old, 0, indexes.length);
				sort(this);

				// Find the first and last rows whose order changed.
		        int start = this.indexes.length;
		        // When nothing moved, start stays at length and end at -1. The loops below then
		        // scan every row.
		        int end = -1;
		        for (int i = 0; i < this.indexes.length; ++i) {
		            if (old[i] != this.indexes[i]) {
		            	start = i;
		            	break;
		            }
		        }
		        for (int i = this.indexes.length - 1; i >= 0; --i) {
		            if (old[i] != this.indexes[i]) {
		            	end = i;
		            	break;
		            }
		        }
		        
		        // Go down from the current start to the beginning to detect more possible changes.
		        for (int i = start - 1; i >= 0; --i) {
		        	// Then there is quite likely to have been other values that have shifted or removed, such as for filtered rows.
		        	if (this.indexes[i] >= e.getFirstRow() && this.indexes[i] <= e.getLastRow()) {
		        		// Extends the range to every presentation row showing an updated model
		        		// row, so changed values repaint even where order held.
		        		start = i;
		        	}
		        }

		        // Likewise go up from current end to detect more removals. We never go below the end entry that we know
		        // satisfies the requirement. But the algorithm is to reduce down to the simplest list of indexes.
		        for (int i = end + 1; i < this.indexes.length; ++i) {  // But don't start right at the end, as those test may fail.
		        	// Here, if the list has not changed removal-wise, then the following will not execute (the test will fail).
		        	// So the algorithm satsify the condition of dispatching removals first.
		        	if (this.indexes[i] >= e.getFirstRow() && this.indexes[i] <= e.getLastRow()) {
		        		end = i; 
		        	}
		        }

	            // Fires nothing when no row moved and no updated row is shown.
	            if (start <= end) {  // Ensure it all looks all kosher.
	            	if (start < 0) {
	            		start = 0; // Even if this changes everything it's ok, as otherwise all column events are sent to the renderer  (below).
	            	}
	            	if (end >= indexes.length) {
	            		end = indexes.length - 1; // Even if this is every row.
	            	}
	                super.tableChanged(new TableModelEvent(this, start, end));
	            }
	            return;
			} else {
		        // An update outside the sort column leaves order unchanged, so only the mapped
		        // rows need repainting.
		        int rows[] = translateIntoPresentationRows(e.getFirstRow(), e.getLastRow());
                super.tableChanged(new TableModelEvent(this, rows[0], rows[1]));
			}
		}
    }

    /** Given an update range, return a display range, which may in fact be a single display row */
    protected int[] translateIntoPresentationRows(int modelFirstRow, int modelLastRow) {
        // Sentinels: lowest starts past the end and highest before the start.
        int[] rows = new int[] {indexes.length, -1}  ;

        // Finds the lowest and highest presentation rows that map into the given model range,
        // falling back to the whole table when none do.

        if (modelFirstRow > modelLastRow) {  // Absolutely safe anyway - I hope!
            int tmp = modelLastRow;
            modelLastRow = modelFirstRow;
            modelFirstRow = tmp;
        }
        for(int i = 0; i < indexes.length; ++i) {
            // Rows in between that were not updated still fall in the returned span.
            if (indexes[i] >= modelFirstRow && indexes[i] <= modelLastRow) { // Found another render match
                if (i < rows[0]) {
                    rows[0] = i;
                }
                if (i > rows[1]) {
                    rows[1] = i;
                }
            }
        }
        // With no match, {length, -1} swaps to {-1, length}, and the check below widens it to the
        // whole table. Example: 5 rows gives {0, 4}, and an empty table gives {0, -1}.
        if (rows[0] > rows[1]) { // Could get confused with -1 on empty case.
            int tmp = rows[1];
            rows[1] = rows[0];
            rows[0] = tmp;
        }
        if (rows[0] < 0 || rows[0] >= indexes.length || rows[1] < 0 || rows[1] >= indexes.length) {
            rows[0] = 0;
            rows[1] = indexes.length - 1;
        }
        return rows;
    }

}
