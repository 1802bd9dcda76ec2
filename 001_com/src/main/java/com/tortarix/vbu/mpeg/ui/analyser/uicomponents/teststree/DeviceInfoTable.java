/*
 * A headerless two-column table of device version names and version numbers, read from the
 * session's SystemInfo. The model asks SystemInfo each time a row count or cell is requested and
 * keeps the last valid list, so older values stay on screen while new ones are not yet valid.
 * While updating, the model listens for version changes and refreshes the whole table. The table
 * passes start and stop requests to the model, and its tooltip shows the text of the cell under
 * the mouse.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.system.SystemInfo;
import com.tortarix.vbu.mpeg.api.system.VersionInfoChangedListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;

public class DeviceInfoTable extends FilterableTable implements Updateable {

	/**
	 * Created once by setupModels through constructModel, which subclasses can override to supply
	 * another model.
	 */
	private DeviceInfoModel deviceInfoModel = null;
	protected final MpegSession session;

	public DeviceInfoTable(final MpegSession session) {
		super(session.getThemeManager(), false);
		this.session = session;
		setupModels();
		// No header is shown; the model's column names are empty in any case.
		setTableHeader(null);
		setFocusable(false);
		// Autoresize is off, so the columns keep widths of 200 and 750 instead of being fitted to
		// the viewport.
		initColumnWidths();
	}

	public String[] getSearchBarOptions() {
		return new String[] {
		        "Version",
		        "Options",
		        "Key",
		        "Hardware",
		        "RAM",
		        "CIP",
		        "Card",
		        "Temperature"
		};
	}

	public void startUpdating() {
		deviceInfoModel.startUpdating();
	}

	public void stopUpdating() {
		deviceInfoModel.stopUpdating();
	}

	protected void checkPopup(final MouseEvent event, final boolean clicked) {
		if (event.isPopupTrigger()) {
			final JPopupMenu popup = new JPopupMenu() { };
			addInCopyMenus(event, popup, 0);
			popup.show(this, event.getX(), event.getY());
		}
	}

	protected DeviceInfoModel constructModel(final MpegSession session) {
		return new DeviceInfoModel(session);
	}

	protected synchronized void initColumnWidths() {
		setAutoResizeMode(AUTO_RESIZE_OFF);
		getColumnModel().getColumn(0).setPreferredWidth(200);
		getColumnModel().getColumn(1).setPreferredWidth(750);
	}

	protected void setupModels() {
		// The null check keeps a single model if setupModels is called more than once.
		if (deviceInfoModel == null) {
			deviceInfoModel = constructModel(session);
		}
		setModel(deviceInfoModel);
	}

	/**
	 * Uses the text of the cell under the mouse as the tool tip, or no tool
	 * tip if that text is empty. {@inheritDoc}
	 */
	public String getToolTipText(final MouseEvent event) {
		// Empty cell text becomes null, so Swing shows no tooltip.
		String tip = null;
		final java.awt.Point p = event.getPoint();
		final int columnIndex = columnAtPoint(p);
		final int rowIndex = rowAtPoint(p);
		final Object value = getValueAt(rowIndex, columnIndex);
		tip = convertValueToText(value, rowIndex, columnIndex);
		if (tip.length() == 0) {
			tip = null;
		}
		return tip;
	}

	/**
	 * Returns the value's toString, or an empty string when the value or its text is null.
	 */
	public String convertValueToText(final Object value, final int rowIndex, final int columnIndex) {
		if (value != null) {
			final String tip = value.toString();
			if (tip != null) {
				return tip;
			}
		}
		return "";
	}

	protected static class DeviceInfoModel extends AbstractTableModel
			implements VersionInfoChangedListener {

		protected final MpegSession session;
		/**
		 * Guards start and stop so that repeated calls do not register or remove the listener
		 * twice.
		 */
		private boolean updating = false;
		private SystemInfo systemInfo;
		/**
		 * Last valid lists from SystemInfo; null until the first valid read.
		 */
		private List<String> currentVersionNames;
		private List<String> currentVersionNumbers;

		public DeviceInfoModel(final MpegSession session) {
			this.session = session;
			systemInfo = session.getApi().getSystemInfo();
			currentVersionNames = null;
			currentVersionNumbers = null;
		}

		/*
		 * (non-Javadoc)
		 * @see
		 * com.tortarix.vbu.mpeg.api.system.VersionInfoChangedListener#versionInfoChanged
		 * ()
		 */
		public void versionInfoChanged() {
			fireTableDataChanged();
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnClass(int)
		 */
		public Class getColumnClass(final int columnIndex) {
			return String.class;
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getColumnCount() {
			return 2;
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnName(int)
		 */
		public String getColumnName(final int columnIndex) {
			return "";
		}

		public synchronized void startUpdating() {
			if (!updating) {
				updating = true;
				systemInfo.addVersionInfoChangedListener(this);
				// Fires straight away so that the table re-reads values that may have changed
				// while it was not listening.
				fireTableDataChanged();
			}
		}

		public synchronized void stopUpdating() {
			if (updating) {
				updating = false;
				systemInfo.removeVersionInfoChangedListener(this);
			}
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		public int getRowCount() {
			final Validated<List<String>> names = systemInfo.getVersionNames();
			if (names.isValid()) {
				currentVersionNames = names.getValue();
			}
			// Until names are first valid, the table reports one row, so the "Loading" placeholder
			// can appear; with three valid names it reports three rows.
			return currentVersionNames != null ? currentVersionNames.size() : 1;
		}

		protected Class getColumnClass(final Object value) {
			return String.class;
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(final int rowIndex, final int columnIndex) {
			// Column 0 shows names and column 1 shows numbers, each refreshed from SystemInfo when
			// valid.
			if (columnIndex == 0) {
				final Validated<List<String>> names = systemInfo.getVersionNames();
				if (names.isValid()) {
					currentVersionNames = names.getValue();
				}
				if (currentVersionNames != null) {
					return currentVersionNames.get(rowIndex);
				} else if (rowIndex == 0) {
					return UiString.getString("Loading");
				}
			} else {
				final Validated<List<String>> numbers = systemInfo.getVersionNumbers();
				if (numbers.isValid()) {
					currentVersionNumbers = numbers.getValue();
				}
				if (currentVersionNumbers != null) {
					return currentVersionNumbers.get(rowIndex);
				}
			}
			return null;
		}
	}
}
