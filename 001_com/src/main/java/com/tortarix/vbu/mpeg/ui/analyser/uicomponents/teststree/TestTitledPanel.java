/*
 * Tab with a localised title that holds a horizontal row of FilteredTestTable children, one per
 * status-mask filter. Tables must be added with addFilteredTable while the panel is still in the
 * Constructed state, and newInstance copies those filters into a fresh panel. On initialisation
 * the navigation context must resolve to a TestGroup. While updating, the panel listens to that
 * group for stream test changes and re-applies the title on the Swing event thread.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FilteredTestTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TitledPanel;

import java.awt.Container;
import java.awt.SystemColor;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TestTitledPanel extends Tab<TitledPanel> implements StreamTestsChangedListener
{
	/**
	 * Set in initialiseImpl and cleared in releaseImpl; startUpdatingImpl and stopUpdatingImpl
	 * dereference it, so updating must happen between those two calls.
	 */
	private TestGroup group;
	private final MpegSession session;
	
	public TestTitledPanel(MpegSession session)
	{
		super("TestFailures", new TitledPanel(session.getThemeManager(), new JPanel()), session.getNavigationManager(), session.getThemeManager());
		
		this.session = session;
		
		getUiComponent().getMainComponent().setBackground(SystemColor.window);
		
		formatTitle();		
		getChildContainer().setLayout(new BoxLayout(getChildContainer(), BoxLayout.X_AXIS));
	}
	
	/**
	 * Copies only FilteredTestTable children, reusing each table's filter list and its panel name
	 * as the title; other child panels are not carried over.
	 */
	@Override
	public TestTitledPanel newInstance() {
		TestTitledPanel newInstance = new TestTitledPanel(session);
		for (BasePanel child : getChildPanels()) {
			if (child instanceof FilteredTestTable) {
				FilteredTestTable fttChild = (FilteredTestTable) child;
				newInstance.addFilteredTable(fttChild.getFilter(), child.getName());
			}
		}
		return newInstance;
	}

	/**
	 * Throws IllegalStateException once the panel has left the Constructed state.
	 */
	public void addFilteredTable(List<Integer> statusMasks, String title) {
		if (getState() != BasePanel.State.Constructed)
			throw new IllegalStateException("Can only add panels in the Constructed state");

		FilteredTestTable grid = new FilteredTestTable(session, statusMasks, title);
		add(grid);
	}

	@Override
	protected Container getChildContainer()
	{
		return getUiComponent().getMainComponent();
	}

	private void formatTitle()
	{
		getUiComponent().setTitle(UiString.getString("TestFailuresExtra"));
	}

	@Override
	protected void initialiseImpl(NavigationCommand command)
	{
		Test test = FilteredTestTable.getTestFromContext(command.getUiContext());
		
		if (!(test instanceof TestGroup))
			throw new IllegalArgumentException("Context is not a TestGroup");

		group = (TestGroup) test;

		super.initialiseImpl(command);
	}

	@Override
	protected void releaseImpl()
	{
		super.releaseImpl();

		group = null;
	}

	@Override
	protected void startUpdatingImpl()
	{
		group.addStreamTestsChangedListener(this);

		super.startUpdatingImpl();
	}

	@Override
	protected void stopUpdatingImpl()
	{
		super.stopUpdatingImpl();

		group.removeStreamTestsChangedListener(this);
	}

	/**
	 * The title refresh is deferred to the Swing event thread and checks isInitialised there,
	 * because the panel may be released between the callback and the run.
	 */
	@Override
	public void streamTestsChanged()
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				if (isInitialised())
				{
					formatTitle();
				}
			}
		};

		SwingUtilities.invokeLater(r);
	}
}
