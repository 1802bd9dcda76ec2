/*
 * Modal dialog that gathers every stored configuration of the agent's IP physical interfaces into
 * a read-only table and returns the chosen one. The constructor fetches the interfaces once, and
 * IPConfigTableModel copies their configurations into a flat list; each cell then reads the name,
 * source address, destination address or destination port from the configuration's "Stream" child.
 * OK copies the selected row's three network values into a Result and hides the dialog, while
 * Cancel clears the result and hides it. Because the dialog is modal, the caller shows it and then
 * reads getResult once it returns.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.physical.IPPhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Dialog for loading one of the IP physical interface configurations.
 */
public class LoadIPConfigDialog extends AnalyserDialog
{
	/**
	 * Contains the settings passed back by the dialog. These correspond to the
	 * selected row in the table.
	 */
	public static class Result
	{
		/**
		 * Values are fixed at construction; only the dialog's OK listener creates instances.
		 */
		private IpAddress m_ipSource, m_ipDest;

		private int m_udpDest;

		Result(IpAddress ipSource, IpAddress ipDest, int udpDest)
		{
			m_ipSource = ipSource;
			m_ipDest = ipDest;
			m_udpDest = udpDest;
		}

		/**
		 * @return the source IP address setting
		 */
		public IpAddress getIPSource()
		{
			return m_ipSource;
		}

		/**
		 * @return the destination IP address setting
		 */
		public IpAddress getIPDest()
		{
			return m_ipDest;
		}

		/**
		 * @return the destination UDP port setting;
		 */
		public int getUDPDest()
		{
			return m_udpDest;
		}
	}

	/**
	 * Returns the result of the dialog. This will be <code>null</code> if the
	 * Cancel button was pressed, or be a <code>Result</code> container if the
	 * OK button was pressed and a table row selected.
	 * 
	 * @return result of the dialog
	 */
	public Result getResult()
	{
		// Still null if the dialog was closed by other means, since m_result starts as null.
		return m_result;
	}

	/**
	 * Action listener for the Cancel button.
	 */
	class CancelActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Cleared explicitly so a result left from an earlier OK is not returned after Cancel.
			m_result = null;
			setVisible(false);
		}
	}

	/**
	 * Action listener for the OK button.
	 */
	class OKActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// With no row selected (index -1) nothing happens and the dialog stays open, so OK
			// cannot yield an empty Result.
			int selRow = m_table.getSelectedRow();

			if (selRow >= 0)
			{
				// The casts rely on the model returning IpAddress for both address columns and
				// Integer for the port column.
				IpAddress ipSource = (IpAddress) m_table.getValueAt(selRow, kIPSourceAddrCol);
				IpAddress ipDest = (IpAddress) m_table.getValueAt(selRow, kIPDestAddrCol);
				Integer udpDest = (Integer) m_table.getValueAt(selRow, kUDPDestPortCol);
				m_result = new Result(ipSource, ipDest, udpDest.intValue());
				setVisible(false);
			}
		}
	}

	/**
	 * Internal class hooking up the table model to the configurations of our
	 * IP physical interfaces.
	 */
	private static class IPConfigTableModel extends AbstractTableModel
	{
		/**
		 * One entry per row, in interface order and then in each interface's configuration order.
		 */
		private List<Configuration<InterfaceValueContainer<InterfaceSetting>>> m_settings = new ArrayList<Configuration<InterfaceValueContainer<InterfaceSetting>>>();

		public IPConfigTableModel(List<PhysicalInterface> interfaces)
		{
			// Interfaces that are not IPPhysicalInterface contribute no rows.
			for (PhysicalInterface pi : interfaces)
			{
				// we consider each configuration in each interface
				if (pi instanceof IPPhysicalInterface)
				{
					ConfigurationManager configTable = pi.getConfigurations();
					// Holding the manager's monitor keeps the copy from interleaving with other
					// code synchronized on the same object. The copy is taken once, so later
					// changes to the configurations do not show in the table.
					synchronized(configTable)
					{
						List<Configuration<InterfaceValueContainer<InterfaceSetting>>> configs = configTable
							.getConfigurations();
						for (Configuration<InterfaceValueContainer<InterfaceSetting>> c : configs)
						{
							m_settings.add(c);
						}
					}
				}
			}
		}

		/**
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		public int getRowCount()
		{
			return m_settings.size();
		}

		/**
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getColumnCount()
		{
			return kNumCols;
		}

		/**
		 * @see javax.swing.table.TableModel#getColumnName(int)
		 */
		public String getColumnName(int col)
		{
			switch (col)
			{
				case kConfigNameCol:
					return UiString.getString("LoadIPConfigConfigNameColTitle");
				case kIPSourceAddrCol:
					return UiString.getString("LoadIPConfigConfigSourceIPColTitle");
				case kIPDestAddrCol:
					return UiString.getString("LoadIPConfigConfigDestIPColTitle");
				case kUDPDestPortCol:
					return UiString.getString("LoadIPConfigConfigDestPortColTitle");
			}

			// Any column index outside the four defined ones gets an empty title.
			return "";
		}

		/**
		 * @see javax.swing.table.TableModel#getColumnClass(int)
		 */
		public Class getColumnClass(int col)
		{
			switch (col)
			{
				case kConfigNameCol:
					return String.class;
				case kIPSourceAddrCol:
					// Reporting IpAddress lets the table choose its renderer by this class rather
					// than treating the cell as plain text.
					return IpAddress.class;
				case kIPDestAddrCol:
					return IpAddress.class;
				case kUDPDestPortCol:
					return Integer.class;
			}

			return String.class;
		}

		/**
		 * @see javax.swing.table.TableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

		/**
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int row, int col)
		{
			Configuration<InterfaceValueContainer<InterfaceSetting>> config = m_settings.get(row);
			// Every cell lookup walks config data, then the "Stream" child, then its container
			// interface, so values are read fresh from the configuration each time.
			InterfaceSetting containerSetting = config.getData()
				.getChildById("Stream");
			InterfaceValueContainer<InterfaceSetting> containerInterface = containerSetting
				.getContainerInterface();

			switch (col)
			{
				case kConfigNameCol:
					return config.getNameSetting().getValue();
				case kIPSourceAddrCol:
					return containerInterface.getChildById("SOURCE_ADDRESS").getValue();
				case kIPDestAddrCol:
					return containerInterface.getChildById("DESTINATION_ADDRESS").getValue();
				case kUDPDestPortCol:
					return containerInterface.getChildById("DESTINATION_PORT").getValue();
			}

			// Columns beyond the four defined ones show an empty string.
			return "";
		}

		/**
		 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int,
		 *      int)
		 */
		public void setValueAt(Object obj, int row, int col)
		{
		}
	}

	/**
	 * Column indices shared by the model and the OK listener; kNumCols must equal the number of
	 * columns handled in the switch statements.
	 */
	private static final int kConfigNameCol = 0;

	private static final int kIPSourceAddrCol = 1;

	private static final int kIPDestAddrCol = 2;

	private static final int kUDPDestPortCol = 3;

	private static final int kNumCols = 4;

	/**
	 * Null until OK is pressed with a row selected.
	 */
	private Result m_result = null;

	private JTable m_table;

	private List<PhysicalInterface> m_interfaces;

	/**
	 * Constructor.
	 */
	public LoadIPConfigDialog(MpegSession session, JDialog parent)
	{
		// The parent dialog is used only to position this one.
		JPanel dlgContent = new JPanel();
		dlgContent.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		dlgContent.setLayout(new BoxLayout(dlgContent, BoxLayout.Y_AXIS));
		setTitle(UiString.getString("LoadIPConfigTitle"));
		// Modal, so setVisible(true) blocks the caller until OK or Cancel hides the dialog.
		setModal(true);
		setResizable(true);

		// Create our header and help text
		JPanel topPanel = new JPanel();
		Color panelCol = UIConstants.getColor(UIConstants.Colours.MilkyBlue);
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		JLabel topLabel = new JLabel(UiString.getString("LoadIPConfigTopLabel"));
		topLabel.setBackground(panelCol);
		topLabel.setOpaque(true);
		topPanel.setBorder(BorderFactory.createLineBorder(UIConstants
			.getColor(UIConstants.Colours.MilkyBlue), 5));
		topLabel.setAlignmentX(CENTER_ALIGNMENT);
		topPanel.add(topLabel);
		JLabel line1Label = new JLabel(UiString.getString("LoadIPConfigHelp1"));
		line1Label.setAlignmentX(CENTER_ALIGNMENT);
		line1Label.setBackground(panelCol);
		line1Label.setOpaque(true);
		topPanel.add(line1Label);
		JLabel line2Label = new JLabel(UiString.getString("LoadIPConfigHelp2"));
		line2Label.setAlignmentX(CENTER_ALIGNMENT);
		line2Label.setBackground(panelCol);
		line2Label.setOpaque(true);
		topPanel.add(line2Label);
		dlgContent.add(topPanel);

		// Find all the physical interfaces of the agent
		m_interfaces = session.getApi().getPhysical().getAvailableInterfaces();

		// Create our table
		m_table = new FilterableTable(session.getThemeManager(), false);
		m_table.setModel(new IPConfigTableModel(m_interfaces));
		m_table.setName("IPConfigTable");
		m_table.setRowSelectionAllowed(true);
		m_table.setShowHorizontalLines(true);
		m_table.setShowVerticalLines(true);
		m_table.setColumnSelectionAllowed(false);
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		m_table.getTableHeader().setReorderingAllowed(false);
		// Keeps the short port column narrow; with AUTO_RESIZE_LAST_COLUMN, width changes are
		// taken up by the last column.
		m_table.getColumnModel().getColumn(kUDPDestPortCol).setPreferredWidth(18);
		JScrollPane scrollPane = new JScrollPane(m_table);
		scrollPane.getViewport().setBackground(m_table.getBackground());
		dlgContent.add(scrollPane);

		// Main buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		JButton ok = new JButton(UiString.getString("OK"));
		ok.addActionListener(new OKActionListener());
		JButton cancel = new JButton(UiString.getString("Cancel"));
		cancel.addActionListener(new CancelActionListener());
		// Both buttons get the wider of the two preferred widths and OK's height. Minimum and
		// maximum are also set because BoxLayout stretches components up to their maximum size.
		Dimension buttSize = new Dimension(Math.max(ok.getPreferredSize().width, cancel
			.getPreferredSize().width), ok.getPreferredSize().height);
		ok.setPreferredSize(buttSize);
		ok.setMinimumSize(buttSize);
		ok.setMaximumSize(buttSize);
		cancel.setPreferredSize(buttSize);
		cancel.setMinimumSize(buttSize);
		cancel.setMaximumSize(buttSize);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(ok);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(cancel);
		buttonPanel.add(Box.createHorizontalStrut(5));
		dlgContent.add(Box.createVerticalStrut(5));
		dlgContent.add(buttonPanel);

		// pack() below sizes the dialog from this preferred size, 450 by 220 pixels.
		setPreferredSize(new Dimension(450, 220));

		// Create our content and add it
		add(dlgContent);

		// Create the dialog
		this.pack();
		// Centres the dialog over the parent dialog passed in.
		this.setLocationRelativeTo(parent);
	}
}
