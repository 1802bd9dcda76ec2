package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.TableCellRenderer;

/**
 * This class extends JPanel and is used as a superclass for table cell renderers. The cell is painted using the
 * standard table selection and focus colours. Subclasses implement getTableCellRendererComponent to set the cell's
 * value and getSelectionOffset to position the selection background and focus border.
 */
public abstract class PanelTableCellRenderer extends JPanel implements TableCellRenderer
{
	public JLabel iconLabel;

	/**
	 * paint reads these flags. Subclasses must set them in getTableCellRendererComponent, or a
	 * cell keeps the previous cell's state.
	 */
	protected boolean selected;
	protected boolean hasFocus;

	// Colours used to paint the selection background and focus border; they can be changed through the setters below.
	protected Color backgroundSelectionColor;
	protected Color backgroundNonSelectionColor;
	protected Color borderSelectionColor;
	protected Color textSelectionColor;
	protected Color textNonSelectionColor;

	/**
	 * Mirrors "Table.drawsFocusBorderAroundIcon" from the UIManager. When true the focus border is drawn from the
	 * left edge; otherwise it starts at getSelectionOffset().
	 */
	private boolean drawsFocusBorderAroundIcon;

	{
		// Not opaque, so the only background that shows is the rectangle filled in paint.
		setOpaque(false);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
		setTextNonSelectionColor(UIManager.getColor("Table.foreground"));
		setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
		setBackgroundNonSelectionColor(UIManager.getColor("Table.background"));

		setBorderSelectionColor(UIManager.getColor("Table.selectionBorderColor"));

		Object drawsBorderAroundIcon = UIManager.get("Table.drawsFocusBorderAroundIcon");

		// An absent value means false; a non-Boolean value would throw ClassCastException.
		drawsFocusBorderAroundIcon = (drawsBorderAroundIcon != null && ((Boolean)drawsBorderAroundIcon).booleanValue());
	}

	public PanelTableCellRenderer()
	{
		super();
	}

	/**
	 * Implemented by subclasses to configure this renderer for a cell.
	 * 
	 * @param table
	 *            the table being displayed
	 * @param obj
	 *            the object represented by the cell
	 * @param isSelected
	 *            true if the cell should be rendered with the indication that it is selected
	 * @param hasFocus
	 *            true if the cell should be rendered with the indication that focus is present
	 * @param row
	 *            row
	 * @param column
	 *            column
	 */
	public abstract Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected,
			boolean hasFocus, int row, int column);

	/**
	 * With a null background, getBackground returns the parent's colour, and paint uses that when
	 * no non-selection colour is set.
	 */
	public void setBackground(Color c)
	{
		// look and feel default colours are not installed; a null background is used instead
		if ((c instanceof ColorUIResource))
			c = null;

		super.setBackground(c);
	}

	public void setBackgroundSelectionColor(Color backgroundSelectionColor)
	{
		this.backgroundSelectionColor = backgroundSelectionColor;
	}

	public Color getBackgroundSelectionColor()
	{
		return backgroundSelectionColor;
	}

	public void setBackgroundNonSelectionColor(Color backgroundNonSelectionColor)
	{
		this.backgroundNonSelectionColor = backgroundNonSelectionColor;
	}

	public Color getBackgroundNonSelectionColor()
	{
		return backgroundNonSelectionColor;
	}

	public void setTextSelectionColor(Color textSelectionColor)
	{
		this.textSelectionColor = textSelectionColor;
	}

	public Color getTextSelectionColor()
	{
		return textSelectionColor;
	}

	public void setTextNonSelectionColor(Color textNonSelectionColor)
	{
		this.textNonSelectionColor = textNonSelectionColor;
	}

	public Color getTextNonSelectionColor()
	{
		return textNonSelectionColor;
	}

	public void setBorderSelectionColor(Color borderSelectionColor)
	{
		this.borderSelectionColor = borderSelectionColor;
	}

	public Color getBorderSelectionColor()
	{
		return borderSelectionColor;
	}

	protected abstract int getSelectionOffset();

	/**
	 * Paints the selection background and focus border before the panel's children.
	 */
	public void paint(Graphics g)
	{
		Color bColor;
		// -1 means no offset has been fetched yet. The focus branch calls getSelectionOffset only
		// if no background was filled.
		int offset = -1;

		if (selected)
		{
			bColor = getBackgroundSelectionColor();
		}
		else
		{
			bColor = getBackgroundNonSelectionColor();

			if (bColor == null)
				bColor = getBackground();
		}

		if (bColor != null)
		{
			offset = getSelectionOffset();

			g.setColor(bColor);

			if (getComponentOrientation().isLeftToRight())
			{
				// With width 100 and offset 20, the fill covers x 20 to 98 left to right, or x 0
				// to 78 right to left.
				g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight());
			}
			else
			{
				g.fillRect(0, 0, getWidth() - 1 - offset, getHeight());
			}
		}

		if (hasFocus)
		{
			if (drawsFocusBorderAroundIcon)
			{
				offset = 0;
			}
			else if (offset == -1) // work for our renderers, even though Table.drawsFocusBorderAroundIcon is not set
			{
				offset = getSelectionOffset();
			}

			Color bcol = getBorderSelectionColor();

			if (bcol != null)
			{
				g.setColor(bcol);
				if (getComponentOrientation().isLeftToRight())
				{
					// With width 100 and offset 20, the border runs from x 20 to 99, one pixel
					// beyond the fill.
					g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
				}
				else
				{
					g.drawRect(0, 0, getWidth() - 1 - offset, getHeight() - 1);
				}
			}
		}

		// Children are painted after the background and border so they appear on top.
		super.paint(g);
	}

	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		if (size != null)
		{
			// A 40 by 16 content size becomes 43 by 19.
			size = new Dimension(size.width + 3, size.height + 3);
		}
		return size;
	}
}
