/*
 * Frames a FreezableTable in a container panel, adds a freeze toggle button to the toolbar, and
 * recolours the panel when the table's freeze state changes. The constructor registers the panel
 * as a freeze listener, and dispose removes it.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.FreezeTableAction;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public abstract class FreezableTablePanel extends FilterableTableContainerPanel implements FreezableTable.TableFreezeListener
{
	private JButton freezeTableButton;

	/**
	 * <p>
	 * Constructor for FreezableTablePanel().</p>
	 *
	 * @param table a {@link FreezableTable} object.
	 */
	public FreezableTablePanel(MpegSession session, FreezableTable table)
	{
		super(session, table);
		table.addTableFreezeListener(this);
	}

	/**
	 * Returns 1, the number of buttons it added to the toolbar.
	 */
	protected int addButtons(MpegSession session, JToolBar toolbar)
	{
		FreezeTableAction freezeTableAction = new FreezeTableAction((FreezableTable) getTable(), false);
		freezeTableButton = new JButton(freezeTableAction);
		freezeTableButton.setName("freezeButton");
		toolbar.add(freezeTableButton);

		return 1;
	}

	public void tableFreezeStateChanged()
	{
		// freezeTableButton is created in addButtons, so this handler needs addButtons to have run
		// first.
		setDynamicAppearance();

		// update the freeze panel icon
		((FreezeTableAction) freezeTableButton.getAction()).updateProperties();
	}

	protected void setDynamicAppearance()
	{
		Color backgroundColour;

		if (((FreezableTable) getTable()).isFrozen())
		{
			backgroundColour = FreezableTable.FREEZE_COLOUR;
		}
		else
		{
			backgroundColour = SystemColor.window;
		}

		Border outerBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Border lineBorder = BorderFactory.createLineBorder(UIConstants.getColor(UIConstants.Colours.DarkBlue));

		setBorder(new CompoundBorder(outerBorder, lineBorder));

		topPanel.setBackground(backgroundColour);

		// get the existing border for headingPanel
		Border existing = headingPanel.getBorder();

		// Wraps the heading panel's current border in a 3-pixel line drawn in the freeze or window
		// colour, then applies the result to the top panel.
		CompoundBorder frozenBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(backgroundColour, 3), existing);

		topPanel.setBorder(frozenBorder);

		updateToolbarBackground();
	}

	/**
	 * Unregisters from the table before the base class disposes the panel.
	 */
	public void dispose()
	{
		((FreezableTable) getTable()).removeTableFreezeListener(this);
		super.dispose();
	}

	public boolean getFrozen()
	{
		return ((FreezableTable) getTable()).isFrozen();
	}
}
