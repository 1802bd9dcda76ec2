/*
 * Operations to tear off, list, show, hide and close tear-off frames, and to tell listeners about
 * each one added or removed; TearOffManager implements it, and panel UIs reach it through the
 * target frame.
 */
package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;

import java.util.List;

import javax.swing.JMenuItem;

public interface TearOffSupport {

	public abstract TearOffFrame tearOff(NavigationCommand cmd);
	public abstract TearOffFrame tearOff(BasePanel panel);
	public abstract List<TearOffFrame> getTearOffs();
	public abstract void bringToFront(TearOffFrame frame);
	public abstract boolean hasTearOffs();
	public abstract JMenuItem getMenu();
	public abstract void closeAll();
	public abstract void close(TearOffFrame frame);
	public abstract void setAllVisible(boolean visible);
	public abstract void updateTearOffTitles();
	public abstract void addTearOffListener(TearOffListener listener);
	public abstract void removeTearOffListener(TearOffListener listener);

	/**
	 * In TearOffManager, an added frame gets the last list index, and a closed frame gets the
	 * index it held before it was removed.
	 */
	public interface TearOffListener {
		void tearOffAdded(TearOffFrame added, int index);
		void tearOffClosed(TearOffFrame removed, int index);
	}
	
}
