/*
 * Presents one occupancy data set as a table, a pie chart or a stack graph, switched from toggle
 * buttons in its title bar. OccupancyTitledPanel holds the selected View and fires a selectedView
 * property change when it changes. The outer panel listens for that change and, in
 * updateSelectedComponent, swaps the main component and moves live updating to the newly shown
 * view. Subclasses supply the data through the abstract initialise and release hooks, which the
 * lifecycle methods call for each non-null component. Only the visible view's component is
 * started, but stopping covers every non-null component.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.graphs.SingleGraphContainerPanel;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTablePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/** The panel which displays the pie chart, stack graph or table.
 */
public abstract class OccupancyPanel extends Tab<OccupancyPanel.OccupancyTitledPanel> implements PropertyChangeListener
{
	/**
	 * Shown for the PIE view; the constructors call setFloatable on it without a null check, so it
	 * must be supplied.
	 */
	protected SingleGraphContainerPanel pieChartContainerPanel;
	/**
	 * Shown for the STACK view; may be null, and the lifecycle and update methods check it before
	 * use.
	 */
	protected SingleGraphContainerPanel stackGraphContainerPanel;
	private BandwidthTable table;
	/**
	 * The component placed in the main area for the TABLE view: either a scroll pane around table
	 * or the filterable panel that owns it.
	 */
	private JComponent tablePanel;

	public OccupancyPanel(String title, String subtitle, MpegSession session, SingleGraphContainerPanel pieChartContainerPanel, SingleGraphContainerPanel barDiagContainerPanel,
						  BandwidthTable table, BasePanel configurationPanel)
	{
		super(title, subtitle, new OccupancyTitledPanel(session.getThemeManager()), session.getNavigationManager(), session.getThemeManager());

		// The view is set before the listener is added, so this does not reach
		// updateSelectedComponent; the explicit call at the end of the constructor lays out the
		// first view once all fields are assigned.
		getUiComponent().setSelectedView(View.TABLE);
		getUiComponent().addPropertyChangeListener(OccupancyTitledPanel.SELECTED_VIEW_PROPERTY, this);
		if (configurationPanel != null)
		{
			getUiComponent().setSubtitleComponent(configurationPanel.getDisplayComponent());
			add(configurationPanel, false);
		}
		this.pieChartContainerPanel = pieChartContainerPanel;
		this.pieChartContainerPanel.setFloatable(false);
		this.stackGraphContainerPanel = barDiagContainerPanel;
		if (this.stackGraphContainerPanel != null)
			this.stackGraphContainerPanel.setFloatable(false);
		this.table = table;
		// Wrap the table so it scrolls; the viewport also gets the window colour, so any area
		// below the last row matches the table background.
		tablePanel = new JScrollPane(table);
		tablePanel.setBorder(BorderFactory.createEmptyBorder());
		((JScrollPane)tablePanel).getViewport().setBackground(SystemColor.window);
		tablePanel.setBackground(SystemColor.window);
		updateSelectedComponent();
	}

	public OccupancyPanel(String title, String subtitle, MpegSession session, SingleGraphContainerPanel pieChartContainerPanel, SingleGraphContainerPanel barDiagContainerPanel,
						  FilterableTablePanel hist, BasePanel configurationPanel)
	{
		super(title, subtitle, new OccupancyTitledPanel(session.getThemeManager()), session.getNavigationManager(), session.getThemeManager());

		getUiComponent().setSelectedView(View.TABLE);
		getUiComponent().addPropertyChangeListener(OccupancyTitledPanel.SELECTED_VIEW_PROPERTY, this);
		if (configurationPanel != null)
		{
			getUiComponent().setSubtitleComponent(configurationPanel.getDisplayComponent());
			add(configurationPanel, false);
		}
		this.pieChartContainerPanel = pieChartContainerPanel;
		this.pieChartContainerPanel.setFloatable(false);
		this.stackGraphContainerPanel = barDiagContainerPanel;
		if (this.stackGraphContainerPanel != null)
			this.stackGraphContainerPanel.setFloatable(false);
		// The filterable panel's table must be a BandwidthTable or this cast throws
		// ClassCastException; the panel itself, not a new scroll pane, becomes the TABLE
		// component.
		table = (BandwidthTable)hist.getTable();
		tablePanel = hist;
		tablePanel.setBorder(BorderFactory.createEmptyBorder());
		tablePanel.setBackground(SystemColor.window);
		updateSelectedComponent();
	}

	/**
	 * Disposes the child components before the base tab disposes itself.
	 */
	protected void disposeImpl()
	{
		if (table != null)
			table.dispose();
		if (pieChartContainerPanel != null)
			pieChartContainerPanel.dispose();
		if (stackGraphContainerPanel != null)
			stackGraphContainerPanel.dispose();

		super.disposeImpl();
	}

	/** This enum defines the possible view for this panel.
	 */
	private static enum View
	{
		PIE
		{
			String getLocalSelectionId()
			{
				return "PIE";
			}
		},
		/**
		 * The table view's local selection id is HIST, not TABLE; doLocalSelection matches ids
		 * produced by getLocalSelectionString, so changing an id breaks that round trip.
		 */
		TABLE
		{
			String getLocalSelectionId()
			{
				return "HIST";
			}
		},
		STACK
		{
			String getLocalSelectionId()
			{
				return "STACK";
			}
		};

		abstract String getLocalSelectionId();
	}

	//
	// LIFECYCLE METHODS
	//

	/** Returns the currently selected view.
	 * @return The currently selected view.
	 */
	public View getSelectedView()
	{
		return getUiComponent().getSelectedView();
	}

	public void setTitle(String title, boolean useStreamContentFont)
	{
		getUiComponent().setTitle(title, useStreamContentFont);
	}

	/**
	 * Runs each subclass initialise hook for a non-null component, with the command's UI context,
	 * before the base tab initialises.
	 */
	protected void initialiseImpl(NavigationCommand navigationCommand)
	{
		if (table != null)
			initialiseTable(table, navigationCommand.getUiContext());
		if (pieChartContainerPanel != null)
			initialisePie(pieChartContainerPanel, navigationCommand.getUiContext());
		if (stackGraphContainerPanel != null)
			initialiseStack(stackGraphContainerPanel, navigationCommand.getUiContext());
		super.initialiseImpl(navigationCommand);
	}


	/** Called when the table needs to be initialised.
	 * @param table The table to initialise.
	 * @param uiContext The UI context.
	 */
	protected abstract void initialiseTable(BandwidthTable table, UiContext uiContext);

	/** Called when the pie chart needs to be initialised.
	 * @param pieChartContainerPanel The pie chart to initialise.
	 * @param uiContext The UI context.
	 */
	protected abstract void initialisePie(SingleGraphContainerPanel pieChartContainerPanel, UiContext uiContext);

	/** Called when the stack chart needs to be initialised.
	 * @param pieChartContainerPanel The stack chart to initialise.
	 * @param uiContext The UI context.
	 */
	protected abstract void initialiseStack(SingleGraphContainerPanel pieChartContainerPanel, UiContext uiContext);

	/**
	 * Releases in the reverse order of initialiseImpl: the base tab first, then the subclass hook
	 * for each non-null component.
	 */
	protected void releaseImpl()
	{
		super.releaseImpl();
		if (table != null)
			releaseTable(table);
		if (pieChartContainerPanel != null)
			releasePie(pieChartContainerPanel);
		if (stackGraphContainerPanel != null)
			releaseStack(stackGraphContainerPanel);
	}

	/** Called when the table needs to be released.
	 * @param table The table to release.
	 */
	protected abstract void releaseTable(BandwidthTable table);

	/** Called when the pie chart needs to be released.
	 * @param pieChartContainerPanel The pie chart to release.
	 */
	protected abstract void releasePie(SingleGraphContainerPanel pieChartContainerPanel);

	/** Called when the stack chart needs to be released.
	 * @param pieChartContainerPanel The stack chart to release.
	 */
	protected abstract void releaseStack(SingleGraphContainerPanel pieChartContainerPanel);

	//
	// UPDATE HANDLING
	//

	protected void startUpdatingImpl()
	{
		// Only the component behind the selected view is started, so hidden views receive no
		// updates; the table is started only if it implements Updateable.
		switch (getSelectedView())
		{
			case PIE:
				if (pieChartContainerPanel != null)
					pieChartContainerPanel.startUpdating();
				break;
			case TABLE:
				if (table != null && table instanceof Updateable)
					((Updateable)table).startUpdating();
				break;
			case STACK:
				if (stackGraphContainerPanel != null)
					stackGraphContainerPanel.startUpdating();
				break;
		}
		super.startUpdatingImpl();
	}

	protected void stopUpdatingImpl()
	{
		// Stops every component rather than only the selected one, because the view may have
		// changed since startUpdatingImpl ran.
		super.stopUpdatingImpl();
		if (pieChartContainerPanel != null)
			pieChartContainerPanel.stopUpdating();
		if (table != null && table instanceof Updateable)
			((Updateable)table).stopUpdating();
		if (stackGraphContainerPanel != null)
			stackGraphContainerPanel.stopUpdating();
		
	}

	protected void updateSelectedComponent()
	{
		// Updating is suspended around the swap so that the later startUpdating starts the
		// component of the new view; for example, moving from TABLE to PIE stops the table and
		// then starts the pie chart.
		boolean wasUpdating = isUpdating();

		if (wasUpdating)
			stopUpdating();

		updateLocalCommand();
		// The table panel is the default, which covers the TABLE view.
		JComponent presentedComponent = tablePanel;
		switch (getSelectedView())
		{
			case PIE:
				presentedComponent = pieChartContainerPanel.getDisplayComponent();
				break;
			case STACK:
				presentedComponent = stackGraphContainerPanel.getDisplayComponent();
				break;
		}
		getUiComponent().setMainComponent(presentedComponent);

		// Revalidates and repaints because the main component was replaced after layout.
		getUiComponent().validate();
		getUiComponent().repaint();
		if (wasUpdating)
			startUpdating();
	}

	/**
	 * Maps a local selection id back to its View; an id that matches no view leaves the selection
	 * unchanged. Selecting a view fires the property change that reaches propertyChange and so
	 * updates the display.
	 */
	protected void doLocalSelection(String localCommandId)
	{
		for (View view : View.values())
		{
			if (localCommandId.equals(view.getLocalSelectionId()))
			{
				getUiComponent().setSelectedView(view);
				break;
			}
		}
	}

	protected String getLocalSelectionString()
	{
		return getSelectedView().getLocalSelectionId();
	}

	/**
	 * Receives each selectedView change from the title panel, where the constructors register this
	 * panel.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		updateSelectedComponent();
	}

	//
	// INNER CLASSES
	//

	/** The title panel for the table, pie chart and stack graph panes.
	 */
	public static class OccupancyTitledPanel extends TitledPanel implements ActionListener
	{
		private JToggleButton pieBtn;
		private JToggleButton barBtn;
		private JToggleButton stackBtn;
		/**
		 * Null until the first setSelectedView or button action; actionPerformed derives it from
		 * the button states rather than from the event.
		 */
		private View selectedView = null;
		public static final String SELECTED_VIEW_PROPERTY = "selectedView";

		/** Creates a new instance of OccupancyTitledPanel.
		 * @param themeManager The theme manager.
		 */
		public OccupancyTitledPanel(ThemeManager themeManager)
		{
			super(themeManager);
		}

		/**
		 * Shows or hides the stack button; hiding it while STACK is selected first switches to
		 * PIE, so the selected view never belongs to a hidden button.
		 */
		public void allowStack(boolean allowStack)
		{
			if(allowStack == false && this.selectedView == View.STACK) {
				//stack is no longer allowed, switch to pie because it was stack
				this.setSelectedView(View.PIE);
			}
			stackBtn.setVisible(allowStack);
		}

		/**
		 * Places the view toggle bar to the left of the inherited title component; each button
		 * gets the bar's window background so the bar blends with the title area.
		 */
		protected JComponent constructTitleComponent()
		{
			JPanel titleComp = new JPanel();
			titleComp.setLayout(new BorderLayout());
			JToolBar buttonBar = createButtons();
			buttonBar.setBackground(SystemColor.window);
			for (int i = 0 ; i < buttonBar.getComponentCount() ; i++)
				buttonBar.getComponentAtIndex(i).setBackground(buttonBar.getBackground());
			buttonBar.setAlignmentY(0.5f);
			buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));

			titleComp.setBackground(buttonBar.getBackground());
			titleComp.add(buttonBar, BorderLayout.WEST);
			titleComp.add(super.constructTitleComponent(), BorderLayout.CENTER);
			return titleComp;
		}

		/**
		 * The ButtonGroup keeps at most one toggle selected, and the stack button starts hidden
		 * until allowStack(true). The action command strings are not read by actionPerformed,
		 * which checks isSelected instead.
		 */
		private JToolBar createButtons()
		{
			JToolBar buttons = new JToolBar();
			buttons.setFloatable(false);
			buttons.setRollover(true);
			buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
			buttons.setAlignmentX(0);

			pieBtn = new JToggleButton(Images.ImagesEnum.PieChartButton.getIcon());
			pieBtn.setActionCommand("PIE");
			pieBtn.setToolTipText(UiString.getString("tt_PieButton"));
			barBtn = new JToggleButton(Images.ImagesEnum.BarChartButton.getIcon());
			barBtn.setActionCommand("BAR");
			barBtn.setToolTipText(UiString.getString("tt_BarButton"));
			stackBtn = new JToggleButton(Images.ImagesEnum.StackGraphButton.getIcon());
			stackBtn.setActionCommand("STACK");
			stackBtn.setVisible(false);
			stackBtn.setToolTipText(UiString.getString("tt_StackButton"));

			pieBtn.addActionListener(this);
			barBtn.addActionListener(this);
			stackBtn.addActionListener(this);

			ButtonGroup group = new ButtonGroup();
			group.add(barBtn);
			group.add(pieBtn);
			group.add(stackBtn);

			buttons.add(barBtn);
			buttons.add(pieBtn);
			buttons.add(stackBtn);
			return buttons;
		}

		/**
		 * Derives the view from the selected toggle and treats the bar button, or no selection, as
		 * TABLE. Because firePropertyChange is silent when old and new values are equal and
		 * non-null, re-selecting the current view fires nothing.
		 */
		public void actionPerformed(ActionEvent e)
		{
			View oldView = selectedView;
			if (pieBtn.isSelected())
				selectedView = View.PIE;
			else if(stackBtn.isSelected())
				selectedView = View.STACK;
			else
				selectedView = View.TABLE;
			firePropertyChange(SELECTED_VIEW_PROPERTY, oldView, selectedView);
		}

		/** Returns the currently selected view.
		 * @return The currently selected view.
		 */
		public View getSelectedView()
		{
			return selectedView;
		}

		/**
		 * Selects the matching toggle and then calls actionPerformed with a null event, which the
		 * handler never reads, to update selectedView and fire the change. STACK falls back to PIE
		 * while the stack button is hidden; any other value, including null, selects the bar
		 * button and therefore TABLE.
		 */
		public void setSelectedView(View newView)
		{
			if (newView == View.PIE)
				pieBtn.setSelected(true);
			else if (newView == View.STACK)
			{
				if(stackBtn.isVisible())
					stackBtn.setSelected(true);
				else
					pieBtn.setSelected(true);
			}
			else
				barBtn.setSelected(true);
			actionPerformed(null);
		}

		/**
		 * Sets the text of the first direct child that is a JLabel and then stops; deeper nested
		 * labels are not searched, and a null title component makes this a no-op.
		 */
		public void setTitle(String newName, boolean useStreamContentFont)
		{
			JComponent comp = getTitleComponent();
			if (comp == null)
				return;

			for (int i = 0 ; i < comp.getComponentCount() ; i++)
			{
				Component titleLabel = comp.getComponent(i);
				if (titleLabel instanceof JLabel)
				{
					((JLabel)titleLabel).setText(newName);
					if (titleLabel instanceof TitleLabel)
					{
						((TitleLabel)titleLabel).setUseStreamContentFont(useStreamContentFont);
					}
					break;
				}
			}
		}
	}

}
