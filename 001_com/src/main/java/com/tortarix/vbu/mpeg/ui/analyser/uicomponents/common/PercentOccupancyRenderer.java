/*
 * Renders a fraction as a right-aligned percentage in the table's selection or normal colours, and
 * uses the same text for the tooltip.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class PercentOccupancyRenderer extends DefaultTableCellRenderer
{
	static DecimalFormat formatter = new DecimalFormat("#0.00%");

	private static final double LOWER_DISPLAY_LIMIT = 0.0001;

	public PercentOccupancyRenderer()
	{
		super();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// A null value keeps the superclass rendering; any other value must be a Double.
		if (value == null)
			return this;

		if (isSelected)
		{
			setForeground(UIManager.getColor("Table.selectionForeground"));
			setBackground(UIManager.getColor("Table.selectionBackground"));
		}
		else
		{
			setForeground(UIManager.getColor("Table.foreground"));
			setBackground(UIManager.getColor("Table.background"));
		}

		String formattedPercentage = toStringValue((Double)value);
		setText(formattedPercentage);
		setToolTipText(formattedPercentage);
		setHorizontalAlignment(SwingConstants.RIGHT);

		return this;
	}

	/**
	 * Exactly Double.MIN_VALUE gives an empty string and zero gives "0". Anything below 0.0001,
	 * including negatives, gives "<0.01%". Other values go through DecimalFormat's percent
	 * pattern, which multiplies by 100, so 0.1234 becomes "12.34%".
	 */
	public static String toStringValue(Double percentage)
	{
		String formattedPercentage;
		if (percentage.equals(new Double(Double.MIN_VALUE)))
		{
			formattedPercentage = "";
		}
		else if (percentage.doubleValue() == 0.0)
		{
			formattedPercentage = "0";
		}
		else if (percentage < LOWER_DISPLAY_LIMIT)
		{
			formattedPercentage = '<' + formatter.format(LOWER_DISPLAY_LIMIT);
		}
		else
		{
			formattedPercentage = formatter.format(percentage.doubleValue());
		}
		return formattedPercentage;
	}
}
