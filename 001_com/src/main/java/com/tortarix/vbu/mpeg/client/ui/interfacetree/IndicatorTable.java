package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.EmptyTooltipHeaderRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RowValueTableModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestState;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.InterfaceTestPopUp;

import java.awt.Color;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableStringConverter;

/**
 * Indicator table. Used to show indicators with description and status.
 * 
 */
class IndicatorTable extends TekSettingsTable {

	private final MpegSession session;

	/**
	 * Returned by getPermanentColumns.
	 */
	private static final Object[] permanentColumns = new Object[] {
			Columns.NAME_COLUMN, Columns.VALUE_COLUMN };

	@Override
	protected Object[] getPermanentColumns() {
		return permanentColumns;
	}

	IndicatorTable(IndicatorTableModel model, List<Integer> columnWidthsList,
			MpegSession session) {
		super(model, session.getThemeManager());
		this.session = session;
		// Set the column widths
		setColumnWidths(columnWidthsList);
		setupColumns(session);
		// Set tooltips
		String tooltip = UiString.getString("tt_IndTable_Default");
		// Tooltip text beginning with "Missing:" is never set as the tooltip.
		if (!tooltip.startsWith("Missing:")) {
			setToolTipText(tooltip);
		}

		// Only node changes cause a repaint; insertions, removals and structure changes are
		// ignored here.
		model.addTreeModelListener(new TreeModelListener() {

			@Override
			public void treeStructureChanged(TreeModelEvent e) {
			}

			@Override
			public void treeNodesRemoved(TreeModelEvent e) {
			}

			@Override
			public void treeNodesInserted(TreeModelEvent e) {
			}

			@Override
			public void treeNodesChanged(TreeModelEvent e) {
				repaint();
			}
		});
	}

	@Override
	protected void setColumnRenderers(TableColumn column) {

		if (Columns.TEST_COLUMN.equals(column.getIdentifier())) {
			column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(null));
			setColumnHeaderTooltip(column, UiString.getString("Test")); //$NON-NLS-1$
		}
	}

	@Override
	protected TableScheme getScheme() {
		return themeManager.getCurrentTheme().getAlternativeTableScheme();
	}

	@Override
	protected String convertNameToText(Object value) {
		// We may get passed an interface indicator, if not defer to super
		String valString;
		if (value instanceof InterfaceIndicator) {
			InterfaceIndicator indicator = (InterfaceIndicator) value;
			valString = indicator.getDescription();
		} else {
			valString = super.convertNameToText(value);
		}
		return valString;
	}

	@Override
	protected JPopupMenu getContextMenu(Object row) {
		// Rows must be InterfaceIndicator instances; any other row type fails this cast.
		InterfaceIndicator indicator = (InterfaceIndicator) row;
		String indicatorDescription = indicator.getDescription();
		
		InterfaceCardTest  interfaceTest = indicator.getTest();
		InterfaceCardTest warningInterfaceTest = indicator.getWarning();
		MultiTrendGraph graph = indicator.getGraph();
		// The fifth argument is true for every status except 24576.
		InterfaceTestPopUp testMenu = new InterfaceTestPopUp(
				interfaceTest, this, 
				warningInterfaceTest,
				graph,
				indicator.getStatus() != TestStatus.NA, 0,
        		session);
		
		return new DefaultPopupMenu(indicatorDescription, testMenu);
	}

	@Override
	protected Color getValueCellColour(Object value) {
		Color colour;
		InterfaceIndicator valueCellRow = (InterfaceIndicator) value;
		// Status 4096 shows green, 12288 red and 0 the unknown colour. Any other status is drawn
		// magenta so it stands out.
		switch (valueCellRow.getStatus()) {
		case TestStatus.GREEN: {
			colour = getScheme().getColour(TableScheme.TableColour.GREEN_STATE);
			break;
		}
		case TestStatus.RED: {
			colour = getScheme().getColour(TableScheme.TableColour.RED_STATE);
			break;
		}
		case TestStatus.UNKNOWN: {
			colour = getScheme().getColour(TableScheme.TableColour.UNKNOWN_STATE);
			break;
		}
		default: {
			colour = Color.MAGENTA; // Noticeable
			break;
		}
		}
		return colour;
	}

	@Override
	protected Color getCellColour(RowValueTableModel model, int row,
			final TableColumn column, boolean selectedCell) {
		Color textColour;
		// Every cell of a non-selected row with status 24576 uses the NAME colour. Selected cells
		// keep the default colour.
		if (!selectedCell
				&& model.getRowValue(row) instanceof InterfaceIndicator
				&& ((InterfaceIndicator) model.getRowValue(row)).getStatus() == TestStatus.NA) {
			textColour = getScheme().getColour(TableScheme.TableColour.NAME);
		} else {
			textColour = super.getCellColour(model, row, column, selectedCell);
		}
		return textColour;
	}

	/**
	 * We need to override this in order to get the text clipboard copy right.
	 * The test column in particular is showing test objects and the clipboard
	 * string is returning the toString() representation for a test which isn't
	 * very user friendly, so the test state is converted to a sane string for
	 * the test column.
	 * 
	 * @return a TableStringConverter
	 */
	@Override
	protected TableStringConverter createTableStringConverter() {
		return new TableStringConverter() {
			@Override
			public String toString(TableModel model, int row, int column) {
				Object val = model.getValueAt(row, column);
				if (val instanceof Test) {
					return UiString.getString(TestState
							.getResourceString(((Test) val).getStatus()));
				}

				// Nulls become an empty string here, while getRowText uses "-".
				return (val == null) ? "" : val.toString();
			}
		};
	}

	@Override
	protected String getRowText(int row, boolean isCsv) {
		// we need to override this in order to get the text selection right.
		// The test column in particular is showing test objects and the
		// clipboard string is returning the toString() representation for a test
		// which isn't very user friendly, so the test state is converted to a
		// sane string for the test column.
		StringBuilder sb = new StringBuilder();

		for (int col = 0; col < getColumnModel().getColumnCount(); ++col) {
			String cellText = "";

			Object val = getValueAt(row, col);
			if (val instanceof Test) {
				cellText = UiString.getString(TestState.getResourceString(((Test) val)
						.getStatus()));
			} else {
				// A null cell becomes "-", so every column still contributes text.
				cellText = (val != null) ? val.toString() : "-";
			}

			if (isCsv) {
				// Commas inside a cell become " -" so each row keeps one CSV field per column. For
				// example, "1,5" becomes "1 -5".
				cellText = cellText.replace(",", " -");
			}

			sb.append(cellText);

			// No comma follows the last column. Non-CSV output joins cells with no separator.
			if (isCsv && col != (getColumnModel().getColumnCount() - 1)) {
				sb.append(","); //$NON-NLS-1$
			}
		}

		return sb.toString();
	}

}
