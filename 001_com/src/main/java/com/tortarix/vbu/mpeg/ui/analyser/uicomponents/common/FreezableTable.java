package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Table that can be frozen. Subclasses supply the freeze and unfreeze work and the hooks around
 * it.
 */
public abstract class FreezableTable extends FilterableTable
{
	/**
	 * The frozen panel uses this colour as well.
	 */
	public static final Color FREEZE_COLOUR = new Color(227, 234, 251);

	ListenerSupport listeners = new ListenerSupport();

	private boolean frozen;

	private boolean freezable = true;

	public abstract void freezeTable();

	public abstract void unfreezeTable();

	/**
	 * <p>
	 * Constructor for FreezableTable().</p>
	 */
	public FreezableTable(String name, ThemeManager themeManager, boolean addicon)
	{
		super(name, themeManager, addicon);
	}

	/**
	 * Is the table frozen
	 *
	 * @return boolean
	 */
	public boolean isFrozen()
	{
		return frozen;
	}

	/**
	 * Set table frozen state
	 *
	 * @param frozen boolean
	 */
	public void setFrozen(boolean frozen)
	{
		// While not freezable, requests are ignored. Turning freezable off does not unfreeze a
		// table that is already frozen.
		if (!freezable)
		{
			return;
		}

		boolean oldFreeze = this.frozen;
		this.frozen = frozen;
		// Only property change listeners hear this. TableFreezeListeners hear nothing until
		// notifyListeners is called.
		firePropertyChange("frozen", oldFreeze, this.frozen);
	}

	/**
	 * Is the table freezable
	 *
	 * @return boolean
	 */
	public boolean isFreezable()
	{
		return freezable;
	}

	/**
	 * Set table freezable status
	 *
	 * @param freezable boolean
	 */
	public void setFreezable(boolean freezable)
	{
		boolean oldFreeze = this.freezable;
		this.freezable = freezable;
		firePropertyChange("freezable", oldFreeze, this.freezable);
	}

	/**
	 * Sub-classes should perform any housekeeping or state change here in
	 * response to a freeze action.
	 *
	 * @see FreezableTable#freezeComplete()
	 */
	public abstract void freezeStarted();

	/**
	 * Sub-classes should perform any clean up / other state change here after
	 * their table has been frozen.
	 *
	 * @see FreezableTable#freezeStarted()
	 */
	public abstract void freezeComplete();

	/**
	 * Sub-classes should perform any housekeeping or state change here in
	 * response to an unfreeze action.
	 *
	 * @see FreezableTable#unfreezeComplete()
	 */
	public abstract void unfreezeStarted();

	/**
	 * Sub-classes should perform any clean up / other state change here after
	 * their table has been unfrozen.
	 *
	 * @see FreezableTable#unfreezeStarted()
	 */
	public abstract void unfreezeComplete();

	// Listener Accessor section

	/**
	 * Notify all listeners of a change in the tables freeze state.
	 */
	public void notifyListeners()
	{
		Object[] list = listeners.getListeners(TableFreezeListener.class);
		for (int i = 0; i < list.length; i++)
		{
			((TableFreezeListener) list[i]).tableFreezeStateChanged();
		}
	}

	/**
	 * Add a TableFreezeListener to recieve state changes.
	 *
	 * @param l listener to add
	 */
	public void addTableFreezeListener(TableFreezeListener l)
	{
		listeners.addListener(l, TableFreezeListener.class);
	}

	/**
	 * Remove a TableFreezeListener recieving state changes.
	 *
	 * @param l listener to remove
	 */
	public void removeTableFreezeListener(TableFreezeListener l)
	{
		listeners.removeListener(l, TableFreezeListener.class);
	}

	/**
	 * <p>
	 * Setup base colours of a TableCellRenderer.</p>
	 *
	 * @param selected selected?
	 */
	protected void setBaseColours(boolean selected)
	{
		// The frozen colours override selection. A selected cell that is not frozen keeps the
		// colours already set.
		if (isFrozen())
		{
			// cell frozen?
			setBackground(FREEZE_COLOUR);
			setForeground(Color.darkGray);
		}
		else if (!selected)
		{
			// cell unfrozen and not selected?
			setForeground(UIManager.getColor("Table.foreground"));
			setBackground(UIManager.getColor("Table.background"));
		}
	}

	/**
	 * Listener for freeze state changes.
	 */
	public interface TableFreezeListener
	{
		public void tableFreezeStateChanged();
	}

}
