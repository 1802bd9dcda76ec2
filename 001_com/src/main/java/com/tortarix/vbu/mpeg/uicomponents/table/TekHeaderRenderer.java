package com.tortarix.vbu.mpeg.uicomponents.table;

import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header renderer drawing a raised bevel around a sort-arrow border. One instance serves every
 * header cell, so each call resets the arrow.
 */
public class TekHeaderRenderer extends DefaultTableCellRenderer {
	
	protected SortArrowBorder sortBorder;
	protected Border compoundBorder;

	public final Color defaultBackground = UIConstants.getColor(UIConstants.Colours.DarkBlue);
	public final Color defaultForeground = Color.white;
	
	public TekHeaderRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
		sortBorder = new SortArrowBorder();
		// Discards the border made during super(). The label constructor calls updateUI before
		// sortBorder is assigned, so that border wrapped a null.
		compoundBorder = null;
		setupBorder();
	}
	
	protected void setupBorder() {
		if(compoundBorder == null) {  // To protect against call from initializer.
			compoundBorder = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), sortBorder);
		}
		setBorder(compoundBorder);
	}
	
	@Override
	public void updateUI() {
		super.updateUI();  // Will result in super overwriting border so we had better reestablish it!
		setupBorder();
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable jtab, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		// Reset on every call because this component keeps the previous cell's state.
		setValue(value);
		final JTableHeader header = jtab != null ? jtab.getTableHeader() : null;
		if (header != null) {
			initComponentFromHeader(header);
			// Overrides the font just taken from the header.
			setFont(UIConstants.getFont("_SMALLER_FONT"));
			
			if (jtab instanceof SortableTable) {
				final SortableTable sortableTable = (SortableTable)jtab;
				// getSortColumn is a model index, so the view column is converted first.
				if (sortableTable.isSortEnabled() && jtab.convertColumnIndexToModel(col) == sortableTable.getSortColumn()) {
					final SortOrder sortOrder = sortableTable.getSortOrder();
					sortBorder.setArrowDirection(sortOrder);
					// A little on the hacky side. Arrow appears left aligned to left if no text to right, so in these cases we hack to the center.
					if (getText() == null || getText().trim().isEmpty()) {
						sortBorder.setHorizontalAlignment(0.5f);  // Hack for center align.
					} else {
						sortBorder.setHorizontalAlignment(1.0f);  // Hack for right align.
					}
				} else {
					sortBorder.setArrowDirection(SortOrder.UNSORTED);
				}
			} else {
				sortBorder.setArrowDirection(SortOrder.UNSORTED);
			}
		} else {
			// Still need to fall back to the components defaults if there is no header.
			initComponentFromUI();
			sortBorder.setArrowDirection(SortOrder.UNSORTED);
		}

		// Ensure border stays there!
		setupBorder();
		setToolTipText(getText()); // Alternatively a tooltiprenderer could be written.
		return this;
	}

    /**
     * Initialize the component's properties from a
     * <code>JTableHeader</code>.
     *
     * @param header the table header from which properties are initialized
     * @see #initComponentFromUI
     */
	protected void initComponentFromHeader(final JTableHeader header) {
        // The font set here is replaced by the smaller font straight after.
        setEnabled(header.isEnabled());
        setComponentOrientation(header.getComponentOrientation());
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
	}

	/**
	  * Initialize the component's properties from the default
	  * UI manager entries for <code>JTableHeader</code>.
	 *
	 * @see #initComponentFromHeader
	 */
	protected void initComponentFromUI() {
	       setEnabled(true);
	       setComponentOrientation(ComponentOrientation.UNKNOWN);
	       setForeground(UIManager.getColor("TableHeader.foreground"));
	       setBackground(UIManager.getColor("TableHeader.background"));
	       setFont(UIManager.getFont("TableHeader.font"));
	}
	
    /**
     * Sets the cell being rendered to <code>value</code>. An <code>Icon</code> value is shown as an icon
     * without text; any other value is shown as text without an icon.
     *
     * @param value  the value for this cell; if value is <code>null</code>
     *          it sets the text value to an empty string
     */
    @Override
    protected void setValue(Object value) {
    	// An Icon value leaves the text null. That centres the sort arrow and clears the default
    	// tooltip.
    	if (value instanceof Icon) {
        	setIcon((Icon)value);
        	setText(null);
    	} else {
        	super.setValue(value);
        	setIcon(null);
    	}
    }
}
