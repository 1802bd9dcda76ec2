/*
 * Base Swing panel for a graph view: the constructor wraps an inner panel whose top holds a
 * title-and-buttons header and whose bottom can hold an optional footer, and subclasses put their
 * chart in the centre through setGraph. It also registers itself with the theme manager and the
 * debug registry, and dispose undoes both. Mouse presses send a selection request to the
 * GraphManager, and popup triggers open a context menu. Between startUpdating and stopUpdating the
 * panel listens to its Graph, and each change schedules refresh on the Swing event thread. Most
 * BaseGraph methods are inert defaults for subclasses to override.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.events.GraphSelectionRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ViewToolbarButton;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.graphs.actions.AddGraphButtonAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.RemoveGraphAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public abstract class TekGraph extends JPanel implements GraphListener, Disposable, ThemeListener, BaseGraph, GraphTestData, Updateable {
	/**
	 * Receives selection requests from mouse presses and is handed to every header action and menu
	 * content this panel creates.
	 */
	protected GraphManager graphManager;

	private JComponent headerPanel;

	private JComponent footerPanel;

	private JPanel internalGraphPanel;

	/**
	 * if true the view controls button of this graph is shown
	 */
	private boolean supportsControls;

	private JPanel information;
	private JLabel title;
	private JButton viewControlsButton;

	/**
	 * Replaced whenever the theme changes, and every colour lookup in this class reads through it.
	 */
	protected GraphScheme colourScheme;

	protected boolean displayLimitLines;

	private final Graph interfaceGraph;

	/**
	 * Defaults to true, so a new graph takes part in axis synchronisation until told otherwise.
	 */
	private boolean shouldSynchronise = true;

	protected MpegSession mpegSession;

	/**
	 * Guards startUpdating and stopUpdating so the graph listener is added and removed only once
	 * per cycle.
	 */
	protected boolean updating = false;

	// keep track of whether we're selected or not
	private boolean currentlySelected = false;
	
	/**
	 * Warning: Do not call public methods in the derived instance
	 * during construction as the vtable will not yet be fully initialised.
	 * performing initialisation via calling public method from derived construtors
	 * is a common practice, but if that initialisation hits virtual methods then the
	 * behaviour may not be as expected 
	 */
	@SuppressWarnings("this-escape")
	public TekGraph(MpegSession mpegSession, Graph graph, boolean displayLimitLines, boolean supportsControls, GraphManager setupHolder) {
		this.mpegSession = mpegSession;
		this.interfaceGraph = graph;
		this.graphManager = setupHolder;
		this.supportsControls = supportsControls;
		this.displayLimitLines = displayLimitLines;

		setLayout(new BorderLayout());

		// The scheme must be set before the calls below, because getBackgroundColour and
		// buildHeaderPanel both read it.
		colourScheme = mpegSession.getTheme().getGraphScheme();

		// With information null, setBackgroundColour skips it until a subclass calls
		// setInformation.
		information = null;

		setBackground(getBackgroundColour());

		internalGraphPanel = new JPanel(new BorderLayout());

		internalGraphPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		internalGraphPanel.setBackground(getBackgroundColour());

		// buildHeaderPanel and getHeaderPanelButtons run here, before any subclass constructor
		// body, so overrides cannot rely on subclass fields.
		headerPanel = buildHeaderPanel();
		if (headerPanel != null) {
			internalGraphPanel.add(headerPanel, BorderLayout.NORTH);
		}

		footerPanel = buildFooterPanel();
		if (footerPanel != null) {
			internalGraphPanel.add(footerPanel, BorderLayout.SOUTH);
		}

		add(internalGraphPanel, BorderLayout.CENTER);

		// Any press asks the manager to select this graph, and a release that is the platform
		// popup trigger opens the context menu at the pointer.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					Point point = e.getPoint();
					makePopupMenu(point);
				}
			}

			public void mousePressed(MouseEvent e) {
				graphManager.notify(new GraphSelectionRequestEvent(TekGraph.this));
			}
		});

		// Both registrations are undone in dispose, so a graph that is never disposed stays
		// reachable from the theme manager and the debugger.
		mpegSession.getThemeManager().addThemeListener(this);
		UiGraphDebugger.UiGraphDebuggerHolder.getDebugger().register(this);
	}

	/**
	 * Override this method in subclasses if this graph type requires a footer panel.
	 * @return the newly built footer panel, or null if one is not required.
	 */
	protected JComponent buildFooterPanel() {
		return null;
	}

	/**
	 * Builds the header panel containing the buttons.
	 * 
	 * @return the header JComponent
	 */
	protected JComponent buildHeaderPanel() {
		// The grid has two rows: row 0 holds left glue at column 0 and the button strip at column
		// 1, and row 1 holds the title spanning both columns. The constraints object is reused, so
		// each add inherits whatever earlier steps left set.
		List<AbstractButton> buttons = getHeaderPanelButtons();

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel = new JPanel(layout);

		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		// The return value is unused because buildTitleLabel stores the label in the title field,
		// which the next add reads.
		buildTitleLabel();

		// insert title label on the new line
		constraints.gridx = 0;
		constraints.gridy = 1;
		// With weight 1 and horizontal fill, the centred title stretches across the full header
		// width.
		constraints.weightx = 1.0;
		constraints.gridwidth = 2;
		constraints.weightx = 1.0;
		panel.add(title, constraints);

		// build button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setOpaque(false);
		// Leading glue pushes the buttons to the right end of the strip.
		buttonPanel.add(Box.createHorizontalGlue());

		for (AbstractButton b : buttons) {
			buttonPanel.add(b);
		}

		// insert left glue
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		panel.add(Box.createHorizontalGlue(), constraints);

		// insert button panel
		constraints.fill = GridBagConstraints.NONE;
		// Fill is reset to NONE so the strip keeps its preferred size, and it inherits the EAST
		// anchor set for the glue.
		constraints.weightx = 0;
		constraints.gridx = 1;
		panel.add(buttonPanel, constraints);

		// This initial colour is replaced by the background colour once themeChanged runs, because
		// setBackgroundColour recolours the header.
		panel.setBackground(colourScheme.getColour((GraphScheme.GraphColour.FIRST_PLOT)));

		return panel;
	}

	/**
	 * Creates the graph title JLabel which is part of the graph header
	 * 
	 * @return The graph title label
	 */
	protected JLabel buildTitleLabel() {
		title = new JLabel(interfaceGraph.getTitle());
		new FontUpdater("_STANDARD_FONT", title, 1.0f, Font.BOLD);
		title.setHorizontalAlignment(SwingConstants.CENTER);
		title.setForeground(getForegroundColour());
		return title;
	}

	/**
	 * Builds a {@link List} of {@link AbstractButton} which will appear in the header panel.
	 * 
	 * @return the buttons
	 */
	public List<AbstractButton> getHeaderPanelButtons() {
		// Returns the view-controls, add and remove buttons, in that order. Each button is sized
		// exactly to its icon, so each action must supply an icon at this point. The view-controls
		// button is also kept in a field so later code can click or hide it.
		List<AbstractButton> buttons = new ArrayList<AbstractButton>(3);

		TekViewControlsAction action = new TekViewControlsAction(graphManager, this, true, false);
		viewControlsButton = new ViewToolbarButton(action, null,
				Images.ImagesEnum.GraphControlSelected.getIcon());
		viewControlsButton.setPreferredSize(new Dimension(viewControlsButton.getIcon().getIconWidth(),
				viewControlsButton.getIcon().getIconHeight()));
		viewControlsButton.setSelected(true);
		// Clearing the text leaves an icon-only button of the size set above.
		viewControlsButton.setText(null);
		action.setButton(viewControlsButton);

		AddGraphButtonAction addGraphAction = new AddGraphButtonAction(graphManager, null, false);
		JButton addButton = new ViewToolbarButton(addGraphAction,
				Images.ImagesEnum.AddGraph.getRolloverIcon(), null);
		addButton.setOpaque(false);
		addButton.setPreferredSize(new Dimension(addButton.getIcon().getIconWidth(), addButton.getIcon()
				.getIconHeight()));

		addGraphAction.setButton(addButton);
		addGraphAction.setGraph(this);

		// getGraph is usable here because interfaceGraph is assigned before the header is built.
		RemoveGraphAction removeAction = new RemoveGraphAction(graphManager, null, getGraph(), true);
		JButton removeButton = new JButton(removeAction);
		removeButton.setPreferredSize(new Dimension(removeButton.getIcon().getIconWidth(), removeButton
				.getIcon().getIconHeight()));
		ViewToolbarButton.applyAppearance(removeButton, null, null);

		buttons.add(viewControlsButton);
		buttons.add(addButton);
		buttons.add(removeButton);

		return buttons;
	}

	/**
	 * Adds the provided graph component into the internal panel
	 */
	protected void setGraph(JComponent graphComponent) {
		// The component sits in the centre between the header (north) and the footer (south).
		internalGraphPanel.add(graphComponent, BorderLayout.CENTER);
	}

	/**
	 * Performs a click action on the view controls button.
	 */
	protected void viewControlsClick() {
		// The null check covers subclasses whose getHeaderPanelButtons never creates this button;
		// doClick fires the action as a real click would.
		if (viewControlsButton != null) {
			viewControlsButton.doClick();
		}
	}

	/**
	 * The panel goes north of the outer panel, above the whole inner graph panel, and must not be
	 * null because it is dereferenced at once.
	 */
	protected void setInformation(JPanel information) {
		this.information = information;
		this.information.setBackground(this.colourScheme
				.getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));
		this.add(information, BorderLayout.NORTH);
	}

	public void setLimitLinesDisplayed(boolean displayLimitLines) {
		this.displayLimitLines = displayLimitLines;
		// Repaint so that painting code reading displayLimitLines picks up the new value.
		this.repaint();
	}

	@Override
	public void themeChanged(Theme newTheme) {
		// The new scheme must be in place first, because each colour getter below reads it.
		colourScheme = newTheme.getGraphScheme();

		this.setBackgroundColour(this.getBackgroundColour());

		if (title != null) {
			title.setForeground(this.getForegroundColour());
		}

		// Reapplies the border in the new scheme's colours, keeping the current selection state.
		showSelected(currentlySelected);
		repaint();
	}

	protected Color getForegroundColour() {
		return this.colourScheme.getColour(GraphScheme.GraphColour.TITLE);
	}

	protected Color getBackgroundColour() {
		return this.colourScheme.getColour(GraphScheme.GraphColour.ZOOMED_CHART_AREA);
	}

	protected void makePopupMenu(Point point) {
		DefaultPopupMenu popup = new DefaultPopupMenu(interfaceGraph.getTitle(), getMenuContent(false));
		popup.show(this, point.x, point.y);
	}

	protected MenuContent getMenuContent(boolean controlPanel) {
		return new TekGraphMenuContent(graphManager, this, controlPanel);
	}

	@Override
	public Dimension getMinimumSize() {
		// returning zero will allow the user to resize the view
		// down to nothing, which may be helpful to cleanup their
		// desktop
		return new Dimension(0, 0);
	}

	@Override
	public void graphChanged(final Graph graph) {
		// Graph callbacks may arrive off the event thread, so refresh is posted to the Swing
		// queue; the graph argument is not used.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	public void graphScalesChanged(Graph graph) {
	}

	protected void killGraph() {
		stopUpdating();
	}

	public Graph getGraph() {
		return this.interfaceGraph;
	}

	@Override
	public void dispose() {
		// Removes the graph listener directly, whatever the updating flag says, along with the two
		// registrations made in the constructor.
		this.getGraph().removeGraphListener(this);
		// also remove this as a listener from the theme manager
		mpegSession.getThemeManager().removeThemeListener(this);
		UiGraphDebugger.UiGraphDebuggerHolder.getDebugger().unregister(this);
	}

	@Override
	public String getGraphTitle() {
		return getGraph().getTitle();
	}

	@Override
	public void setBackgroundColour(Color c) {
		this.setBackground(c);

		// Inner panels are opaque with their own colour, so each must be recoloured or the old
		// colour shows through.
		internalGraphPanel.setBackground(c);

		if (headerPanel != null) {
			headerPanel.setBackground(c);
		}

		if (information != null) {
			information.setBackground(c);
		}

		repaint();
	}

	@Override
	public void setForegroundColour(Color c) {
		// Expects the header to have built the title label; the field is not null-checked here.
		this.title.setForeground(c);
	}

	@Override
	public void showSelected(boolean selected) {
		this.currentlySelected = selected;

		// Selected graphs get a 3-pixel border, and unselected ones get 1 pixel of line plus 2 of
		// padding, also 3. The inset is equal either way, so content does not shift when selection
		// toggles.
		int borderWidth = 3;
		if (selected) {
			this.setBorder(BorderFactory.createLineBorder(
					this.colourScheme.getColour(GraphScheme.GraphColour.GRAPH_BORDER), borderWidth));
		} else {
			this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createLineBorder(this.colourScheme.getColour(GraphScheme.GraphColour.CHART_BORDER), 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		}
	}

	@Override
	public void updateComponents() {
		// Reapplies the session's current theme, then shows the view-controls button according to
		// the constructor flag, not the supportsControls() method.
		this.themeChanged(mpegSession.getTheme());
		if (viewControlsButton != null) {
			viewControlsButton.setVisible(supportsControls);
		}
	}

	protected boolean supportsControls() {
		return false;
	}

	public void zoom(boolean zoomIn) {
	}

	@Override
	public boolean supportsZooming() {
		return false;
	}

	/**
	 * if zooming is not supported this will return true
	 */
	public boolean zoomInLimitReached() {
		return true;
	}

	/**
	 * if zooming is not supported this will return true
	 */
	public boolean zoomOutLimitReached() {
		return true;
	}

	@Override
	public boolean supportsBands() {
		return false;
	}

	@Override
	public boolean supportsLimits() {
		return false;
	}

	@Override
	public void setAxisBoundingBox(boolean isBoxing) {
	}

	@Override
	public AxisProperties getAxisProperties() {
		return null;
	}

	@Override
	public boolean addDataSet(DataSet ds, int axisWindow) {
		return false;
	}

	@Override
	public int getDecorationsToShow() {
		return 0;
	}

	@Override
	public String getLabelText(String label, boolean updateRawData) {
		return null;
	}

	@Override
	public int getNumberOfPlottedDatasets(int x) {
		// Reports one dataset while reporting zero points, the inert defaults for a graph without
		// plotted data.
		return 1;
	}

	@Override
	public int getNumberOfPlottedPoints(int dsIndex, int isValue, boolean ignoreDisabledPoints) {
		return 0;
	}

	@Override
	public CursorPosition getSelectedPoint() {
		return null;
	}

	@Override
	public void setBatched(boolean batch) {
	}

	@Override
	public void setDecorationsToShow(int decorations) {
	}

	@Override
	public void setGraphFooter(String footerLabelText) {
	}

	@Override
	public void setLegend(int flags, int axis) {
	}

	@Override
	public void setLegendVisible(boolean legendPanelVisible) {
	}

	@Override
	public JPopupMenu createPopUp(int x) {
		return null;
	}

	@Override
	public JComponent getChartWindow() {
		// The whole panel, header included, serves as the chart window for callers of BaseGraph.
		return this;
	}

	@Override
	public JPopupMenu getPopup() {
		return null;
	}

	@Override
	public boolean isDisplayUpdateLocked() {
		return false;
	}

	@Override
	public void setGraphTitle(String title, String scs) {
	}

	@Override
	public void setGraphTitle(String x) {
	}

	@Override
	public void showPopup(MouseEvent e, int isValue) {
	}

	@Override
	public void showPopup(MouseEvent e, String m) {
	}

	@Override
	public boolean selectPoint(DataSet dataset, double xvalue) {
		return false;
	}

	@Override
	public boolean shouldSynchroniseAxes() {
		return shouldSynchronise;
	}

	@Override
	public void setShouldSynchroniseAxes(boolean synchronise) {
		shouldSynchronise = synchronise;
	}

	@Override
	public void startUpdating() {
		// Calling this twice adds the listener only once, and a null graph still sets the flag so
		// stopUpdating stays balanced.
		if(!updating) {
			updating = true;
			Graph graph = getGraph();
			if(graph != null) {
				graph.addGraphListener(this);
			}
		}
	}

	@Override
	public void stopUpdating() {
		// Symmetric with startUpdating: removing happens only if a matching add was recorded.
		if(updating) {
			updating = false;
			Graph graph = getGraph();
			if(graph != null) {
				graph.removeGraphListener(this);
			}
		}
	}
	
	@Override
	public void registerFontListeners() {
	}

	@Override
	public void unregisterFontListeners() {
	}
}
