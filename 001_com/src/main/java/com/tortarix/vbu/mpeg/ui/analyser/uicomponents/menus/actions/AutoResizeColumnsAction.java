package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AutoResizeColumnsAction extends AbstractAction
    {
    FilterableTable table;

	private int columnClickedOnInView;
    /**
     * Create an action that will resize the columns of the table
     * @param table the table to resize
     * @param columnClickedOnInView the view column that gets any extra space
     */
    public AutoResizeColumnsAction(FilterableTable table, int columnClickedOnInView)
        {
        super(UiString.getString("AutoResizeColumns"));
        this.columnClickedOnInView = columnClickedOnInView;
        putValue(SHORT_DESCRIPTION, UiString.getString("tt_AutoResizeColumns"));
        this.table=table;
        }


    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
	public void actionPerformed(ActionEvent e)
        {
        // Header sizing is on unless Shift is held, and data sizing is on only with Ctrl. A plain
        // click gives header only, Ctrl gives both, Shift+Ctrl gives data only, and Shift alone
        // gives neither.
        boolean header = (e.getModifiers()&ActionEvent.SHIFT_MASK)!=ActionEvent.SHIFT_MASK;
        boolean data = (e.getModifiers()&ActionEvent.CTRL_MASK)==ActionEvent.CTRL_MASK;
        table.autoResizeAllColumns(header, data, columnClickedOnInView);
        }

	/**
	 * Lets the same action be retargeted at another view column without rebuilding it.
	 */
	public void setColumnToGetExtraSpace(int columnClickedOnInView)
		{
		this.columnClickedOnInView = columnClickedOnInView;
		}
    }
