/*
 * A tab showing a vertical split, with a table of tests above and a tabbed region of source log
 * panels below. On initialisation a subclass fills the table from the navigation command's
 * context, the title is set, and then the tab starts listening to table selection. Selecting a row
 * re-initialises the lower region with a context wrapping that row's API object, and clearing the
 * selection restores the original command. Release reverses this: it removes the listener, saves
 * the divider size and lets the subclass clear the table. Starting and stopping updating is passed
 * on to the table when it implements Updateable.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.ContextOnlyCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.DelegatingUiContext;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewPane;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TablePanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.UnfilterableTableContainerPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.TestTab;

import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A base type panel for displaying associated tests data.
 */
public abstract class AbstractAssociatedTestsTab extends Tab<JSplitPane>
		implements ListSelectionListener {

	/**
	 * Set to null in disposeImpl, so subclass code such as newInstance must not run after
	 * disposal.
	 */
	protected MpegSession session;
	/**
	 * Command from the last initialiseImpl, kept so that an empty selection can re-initialise the
	 * lower region with it; null after release.
	 */
	private NavigationCommand currentCommand;
	private UnfilterableTableContainerPanel tablePanel;

	/**
	 * @param session
	 * @param navigationName the name of this tab.
	 * @param testTable the table to display the information on the list of tests.
	 * @param sourceLogTabs the panels to show in the tabbed region below the table.
	 */
	public AbstractAssociatedTestsTab(final MpegSession session, final String navigationName,
	                                  final JTable testTable, final BasePanel[] sourceLogTabs) {
		super(navigationName, null, session.getNavigationManager(), session.getThemeManager());
		this.session = session;

		// Wraps the given table; getTable and getTablePanel both read it back from this panel.
		tablePanel = new UnfilterableTableContainerPanel(session, testTable);

		final BasePanel<TabbedViewPane> sourceLogsRegion = new BasePanel<TabbedViewPane>("TabbedPane",
		                                                                                 new TabbedViewPane(),
		                                                                                 session.getNavigationManager(),
		                                                                                 session.getThemeManager());
		// Each source log panel is made non-floatable and placed as a tab in the lower region.
		for (final BasePanel panel : sourceLogTabs) {
			panel.setFloatable(false);
			sourceLogsRegion.add(panel);
		}
		// The only child this class adds, which is why getTabbedPane finds it at index 0.
		add(sourceLogsRegion, false);

		final SplitViewPane splitPane = new SplitViewPane(JSplitPane.VERTICAL_SPLIT, tablePanel,
		                                                  sourceLogsRegion.getDisplayComponent());
		// Restores the divider size from general preferences; releaseImpl stores it back.
		splitPane.loadSizeFromPreferences(session.getGeneralPreferences());

		setUiComponent(splitPane);
	}

	@Override
	protected void disposeImpl() {
		super.disposeImpl();

		// The table is disposed only if it implements Disposable.
		final JTable table = getTable();
		if (table instanceof Disposable) {
			((Disposable) table).dispose();
		}

		// The references are dropped after super.disposeImpl, so the superclass's disposal can
		// still reach the table panel.
		tablePanel.dispose();
		tablePanel = null;

		session = null;
	}

	protected JTable getTable() {
		return tablePanel.getTable();
	}

	protected TablePanel getTablePanel() {
		return tablePanel;
	}

	protected BasePanel<? extends JComponent> getTabbedPane() {
		return getChild(0);
	}

	@Override
	protected void initialiseImpl(final NavigationCommand command) {
		currentCommand = command;
		// The table is filled and titled before super.initialiseImpl. The listener is added last,
		// so selection changes made while filling are not handled before currentCommand is set.
		initialiseTableFromContext(getTable(), command.getUiContext());
		updateTableTitle(command.getUiContext());
		super.initialiseImpl(command);
		getTable().getSelectionModel().addListSelectionListener(this);
	}

	protected abstract void initialiseTableFromContext(JTable table,
	                                                   UiContext context);

	/**
	 * Update the title of the table using the title text from the specified
	 * context.
	 * 
	 * @param context the context to retrieve the title text from.
	 */
	protected void updateTableTitle(final UiContext context) {
		// The title text comes from the subclass's getTitleFromContext, and the flag comes from
		// isStreamContentContext.
		getTablePanel().setTitle(getTitleFromContext(context), isStreamContentContext(context));
	}

	/**
	 * Runs at once on the event dispatch thread, otherwise through invokeLater; the context is
	 * read when the runnable runs, not when it is queued.
	 */
	protected void updateTableTitleInEventThread() {
		final Runnable runnable = new Runnable() {
			public void run() {
				updateTableTitle(getContext());
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	/**
	 * Default flag passed to setTitle; AssociatedPidsTab returns false.
	 */
	protected boolean isStreamContentContext(final UiContext context) {
		return true;
	}

	/**
	 * Update the titles of all child test tabs from their contexts.
	 */
	protected void updateLinkedTabTitles() {
		final Runnable runnable = new Runnable() {
			public void run() {
				final BasePanel sourceLogsRegion = getTabbedPane();
				// Only children that are TestTab instances are retitled, each from its own
				// context; other panels are skipped.
				for (final Iterator iter = sourceLogsRegion.getChildPanels().iterator(); iter.hasNext();) {
					final Object tabObject = iter.next();
					if (tabObject instanceof TestTab) {
						final TestTab tab = (TestTab) tabObject;
						tab.updatePanelTitle(tab.getContext());
					}
				}
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	@Override
	protected void releaseImpl() {
		// The listener is removed first, so the rest of the release cannot trigger valueChanged.
		getTable().getSelectionModel().removeListSelectionListener(this);
		((SplitViewPane) getUiComponent()).storeSizeInPreferences(session.getGeneralPreferences());
		super.releaseImpl();

		// The subclass clears the table after the superclass release has run.
		releaseTable(getTable());

		currentCommand = null;
	}

	protected abstract void releaseTable(JTable table);

	@Override
	protected void startUpdatingImpl() {
		// The table starts updating before the superclass and stops after it, so the two calls
		// nest in reverse order.
		final JTable table = getTable();
		if (table instanceof Updateable) {
			((Updateable) table).startUpdating();
		}
		super.startUpdatingImpl();
	}

	@Override
	protected void stopUpdatingImpl() {
		super.stopUpdatingImpl();
		final JTable table = getTable();
		if (table instanceof Updateable) {
			((Updateable) table).stopUpdating();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(final ListSelectionEvent event) {
		// Intermediate events during a drag are ignored; only the final selection is acted on.
		if (event.getValueIsAdjusting()) {
			return;
		}

		final int selectedRow = getTable().getSelectedRow();
		final BasePanel<? extends JComponent> tabbedPane = getTabbedPane();

		// If the lower region was updating, it is stopped before release and restarted after
		// re-initialisation, so its updating state survives the switch.
		boolean updating = false;
		if (tabbedPane.isUpdating()) {
			tabbedPane.stopUpdating();
			updating = true;
		}
		// Holds because this listener is only registered at the end of initialiseImpl.
		assert tabbedPane.isInitialised();
		tabbedPane.release();

		// getSelectedRow returns -1 when no row is selected.
		if (selectedRow < 0) {
			// Revert to context.
			tabbedPane.initialise(currentCommand);
		} else {
			// For example, with row 3 selected the subclass's object for row 3 becomes the API
			// object of a context that delegates to this tab's own context.
			final Object apiContextObject = getSelectedApiContextObject(getTable(), selectedRow);
			tabbedPane.initialise(new ContextOnlyCommand(new DelegatingUiContext(getContext(),
			                                                                     apiContextObject)));
		}
		if (updating) {
			tabbedPane.startUpdating();
		}
	}

	/**
	 * Returns the API object for the given row, which becomes the lower region's context object.
	 */
	protected abstract Object getSelectedApiContextObject(JTable table, int selectedRow);

	/**
	 * Builds the same kind of context that valueChanged builds for a selected row, rooted at
	 * rootContext.
	 */
	protected UiContext constructInternalContext(final UiContext rootContext,
	                                             final Object internalApiObject) {
		return new DelegatingUiContext(rootContext, internalApiObject);
	}

}
