/*
 * Builds the settings table for advanced IP configuration, using a table subclass that expands one
 * branch of the settings tree and sizes the name and units columns. The settings list, enabled
 * columns and theme go unchanged to the inherited table composer.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

public class AdvancedIpConfigurationComposer extends TableInterfaceSettingComposer {
	
	public AdvancedIpConfigurationComposer(List<InterfaceSetting> settingsList,
			TekSettingsTable.Columns[] enabledColumns, ThemeManager themeManager) {
		super(settingsList, enabledColumns, themeManager);
	}
	
	@Override
	protected SettingsTable constructTable(SettingsTableModel tableModel) {
		return new TritonIpSettingsTable(tableModel, Collections.<Integer>emptyList(), themeManager);
	}

	class TritonIpSettingsTable extends SettingsTable {
		@Override
		protected void expandToInitialState() {
			// The initial expansion is queued on the event dispatch thread instead of running now,
			// so it runs after the events already waiting there.
			SwingUtilities.invokeLater(new RootChangeHandler());
		}
		TritonIpSettingsTable(SettingsTableModel dataModel, List<Integer> availableColumns, ThemeManager themeManager) {
			super(dataModel, availableColumns, themeManager);
		}

		private class RootChangeHandler implements Runnable {
			@Override
			public void run() {
				Object root = getTree().getModel().getRoot();
				if (root == null) {
					return;
				}
				TreePath rootPath = new TreePath(root);
				Object rootNode = rootPath.getLastPathComponent();

				// Expand the first top-level node that has children.
				for (int i = 0; i < getTree().getModel().getChildCount(rootNode); i++) {
					TreePath tp = rootPath.pathByAddingChild(getTree().getModel().getChild(rootNode, i));
					if (getTree().getModel().getChildCount(tp.getLastPathComponent()) > 0) {
						expandNodeAndChildren(tp);
						break;
					}
				}
				resizeTableColumn(getTableHeader(), getColumn(TekSettingsTable.Columns.NAME_COLUMN));
				TableColumn units = getColumn(TekSettingsTable.Columns.UNITS_COLUMN);
				// A units column with no content is shrunk to zero width; otherwise it gets a
				// fixed width of 40.
				if (isColumnEmpty(units)) {
					sizeToFixedWidth(units, 0, false);
				} else {
					sizeToFixedWidth(units, 40, true);
				}
			}
		}
	}
}
