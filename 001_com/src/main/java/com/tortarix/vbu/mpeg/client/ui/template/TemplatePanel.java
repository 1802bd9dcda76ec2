/*
 * Shows a template as a tree-table, colouring each row from its node's "State" attribute, and
 * offers controls to turn template checking on and to generate a template, optionally saving it to
 * a file. The constructor builds a button row and the tree-table. initialiseImpl sets up the
 * model, matches the controls to the analysis's current enabled state and then subscribes to its
 * changes. While updating, the panel listens to the model, and each of its four tree events calls
 * templateChanged, which decides on the event thread whether to re-expand every row. disposeImpl
 * and releaseImpl drop the subscription.
 */
package com.tortarix.vbu.mpeg.client.ui.template;

import com.tortarix.vbu.mpeg.StateChangeListener;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.template.Template;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateApi;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateTreeNode;
import com.tortarix.vbu.mpeg.api.analysis.template.TreeCompare;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ConfirmOverwriteFileChooser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RowValueTableModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TableColumnChooser;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.ErrorReporter;
import com.tortarix.vbu.mpeg.uicomponents.table.TableScrollPane;
import com.tortarix.vbu.mpeg.uicomponents.treetable.JTreeTable;
import com.tortarix.vbu.mpeg.uicomponents.treetable.TreeTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

@SuppressWarnings("serial")
public class TemplatePanel extends Tab<JPanel> implements TreeModelListener {
	/**
	 * The clear button is still built and wired to its action, but its visibility comes from this
	 * flag; clearAction is also set disabled in the constructor and in setControlsState.
	 */
	private static final boolean showClearButton = false;
	
	private final JTreeTable treeTable;
	private final JTree tree;
	private final MpegSession session;
	private final Action genDownloadAction, generateAction, clearAction;
	private final TemplateTreeTableModel tableModel;
	/**
	 * Last template that templateChanged finished handling; it is read and written only inside the
	 * runnable posted to the event queue, and it is null until the first change.
	 */
	private Template displayedTemplate;
	private final JCheckBox templateCheck;

	/** Enable/disable state listener to update panel widgets as state changes */
	private final StateChangeListener<Boolean> templateEnabledListener = new StateChangeListener<Boolean>()
	{
		@Override
		public void stateChanged(final Boolean templateEnabledState) {
			// Widget updates are posted to the event dispatch thread, so the checkbox and actions
			// are only touched there, whichever thread reports the change.
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					setControlsState(templateEnabledState.booleanValue());
				}
			});
		}
	};
	
	/**
	 * Button enablement here depends only on feature permission; the template-enabled state is
	 * applied later by initialiseImpl.
	 */
	public TemplatePanel(final MpegSession session) {
		super("TemplatePanel", new JPanel(), session.getNavigationManager(), session.getThemeManager());
		this.session = session;
		
		getUiComponent().setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		getUiComponent().setLayout(new BoxLayout(getUiComponent(), BoxLayout.Y_AXIS));

		final JPanel buttonPanel = new JPanel();
		final JPanel treePanel = new JPanel();
		
		Container container = getChildContainer();
		container.add(buttonPanel);
		container.add(treePanel);
		
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		
		// The checkbox's action reads isSelected from the event source, so this checkbox must stay
		// its only source.
		templateCheck = new JCheckBox(new EnableTemplateAction());
		buttonPanel.add(templateCheck);
		
		buttonPanel.add(new JButton(generateAction = new GenerateTemplateAction()));
		buttonPanel.add(new JButton(genDownloadAction = new GenerateAndDownloadTemplateAction()));
		JButton clearButton;
		buttonPanel.add(clearButton = new JButton(clearAction = new ClearTemplateAction()));
		clearButton.setVisible(showClearButton);

		treePanel.setLayout(new BoxLayout(treePanel, BoxLayout.X_AXIS));
		// The model must exist before the tree-table, because ColouredTreeTable reads tableModel
		// for its tooltips.
		tableModel = new TemplateTreeTableModel(session);
		treeTable = new ColouredTreeTable(tableModel, session);
		treeTable.setColumnSelectionAllowed(false);
		treeTable.setRowSelectionAllowed(false);
		treeTable.setDefaultRenderer(Object.class, new ColouredCellRenderer());
		treeTable.getTree().setCellRenderer(new NameTreeRenderer());
		((DefaultTableCellRenderer)treeTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.LEFT);
		tree = treeTable.getTree();
		// The root row itself is shown only while there is no template (see templateChanged).
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		treePanel.add(new TableScrollPane(treeTable));

		boolean allowFeature = session.allowFeature(UiFeature.TemplateGeneration);
		genDownloadAction.setEnabled(allowFeature);
		generateAction.setEnabled(allowFeature);
		// The clear action starts disabled and setControlsState keeps it disabled.
		clearAction.setEnabled(false);
	}

	@Override
	protected void disposeImpl() {
		// Unlike releaseImpl, this assumes the session still has an analysis.
		session.getAnalysis().removeTemplateEnabledStateListener(templateEnabledListener);
		tableModel.dispose();
		super.disposeImpl();
	}

	@Override
	public BasePanel<JPanel> newInstance() {
		return new TemplatePanel(session);
	}

	@Override
	protected void initialiseImpl(final NavigationCommand navigationCommand) {
		// The model is set up before the base class initialises. The controls are then matched to
		// the current enabled state, and only after that is the listener added for later changes.
		tableModel.initialise();
		super.initialiseImpl(navigationCommand);

		setControlsState(session.getAnalysis().isTemplateEnabled());
		session.getAnalysis().addTemplateEnabledStateListener(templateEnabledListener);
	}
	
	/**
	 * Returns null whenever the context object is not an Analysis.
	 */
	protected TemplateApi getTemplateApiFromContext(final UiContext uiContext) {
		final Object apiContextObject = uiContext.getApiContextObject();

		if (apiContextObject instanceof Analysis) {
			final Analysis analysisApi = (Analysis) apiContextObject;
			
			return analysisApi.getTemplateApi().getApi();
		}

		return null;
	}
	
	@Override
	protected void startUpdatingImpl() {
		// The listener is added before the model starts, so its first events already reach
		// templateChanged.
		tableModel.addTreeModelListener(this);
		tableModel.startUpdating();
		super.startUpdatingImpl();
	}
	
	@Override
	protected void stopUpdatingImpl() {
		super.stopUpdatingImpl();
		// The listener is removed before the model stops, so events raised while stopping are not
		// handled here.
		tableModel.removeTreeModelListener(this);
		tableModel.stopUpdating();
	}
	
	@Override
	protected void releaseImpl() {
		// Release tolerates a session without an analysis; the listener is only removed when one
		// exists.
		if (session.getAnalysis() != null) {
			session.getAnalysis().removeTemplateEnabledStateListener(templateEnabledListener);
		}
		super.releaseImpl();
		tableModel.clear();
	}
	
	/**
	 * The checkbox shows the raw enabled state, while both generate actions also need the feature.
	 * For example, enabled true with the feature denied leaves the box ticked and both generate
	 * buttons disabled.
	 */
	private void setControlsState(boolean templateEnabled) {
		templateCheck.setSelected(templateEnabled);
		templateEnabled = templateEnabled && session.allowFeature(UiFeature.TemplateGeneration);
		genDownloadAction.setEnabled(templateEnabled);
		generateAction.setEnabled(templateEnabled);
		clearAction.setEnabled(false);
	}
	
	public void templateChanged(final Template template) {
		// Runs on the calling thread, while the expansion decision below is deferred to the event
		// queue.
		tree.setRootVisible(template == null);

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Re-expand the whole tree for a new template, or when the structure
				// changed or nodes were added; otherwise leave the expansion as it is.
				if (displayedTemplate != null && !tableModel.isNewAndReset() && template != null) {
					// Expansion is kept when the comparison reports neither structure changes nor
					// additions; a mismatch that only reports removals leaves the rows as they
					// are.
					final TreeCompare treeMismatches = displayedTemplate.getTree().getTreeMismatches(template.getTree());
					if (treeMismatches.hasStructureChanges() || treeMismatches.hasAdditions()) {
						Logger.getLogger("global").info("reopen all nodes on tree structure change");
						openAllNodes();
					}
				} else {
					Logger.getLogger("global").info("reopen all nodes");
					openAllNodes();
				}
				// Updated even to null, so a later non-null template takes the full re-expand
				// branch.
				displayedTemplate = template;
			}
		});
	}
	
	// Set the whole tree expanded.
	private void openAllNodes() {
		// getRowCount is re-read on each pass: expanding row i inserts its children right after
		// it, so they are reached and expanded too. A root with two children, each with one child,
		// grows from 3 to 5 rows while the loop runs.
		for (int i = 0; i < tree.getRowCount(); ++i) {
			tree.expandRow(i);
		}
		// Called after all expansion, so it works on the full row set.
		treeTable.pack(true, 1, false, 0);
	}

	@SuppressWarnings("unchecked")
	protected Color getCellColour(RowValueTableModel model, int iRow) {
		TemplateTreeNode ttn = null;
		Object o = model.getRowValue(iRow);
		if (o instanceof TemplateTreeNode) {
			ttn = (TemplateTreeNode) o;
		}

		if (ttn == null) return Color.gray;
		
		String attrib = ttn.getAttrib("State");
		return attrib == null ? UIConstants.getColor(UIConstants.Colours.Cream) :
				(attrib.equals("Green") ? UIConstants.getColor(UIConstants.Colours.LightGreen) :
				(attrib.equals("Red")   ? UIConstants.getColor(UIConstants.Colours.LightRed) : UIConstants.getColor(UIConstants.Colours.Cream)));
	}

	private void setCellBackground(JTable table, Component c, int row, boolean isSelected) {
		// Selected cells use the table's selection colour instead of the state colour.
		c.setBackground(isSelected ? table.getSelectionBackground() : getCellColour((RowValueTableModel)table.getModel(), row));
	}

	private class ColouredTreeTable extends JTreeTable {

		public ColouredTreeTable(TreeTableModel treeTableModel,
				MpegSession session) {
			super(treeTableModel, session.getThemeManager());

			this.setupColumns(session);
		}


		/**
		 * Replaces the tree column's renderer so that it is coloured like the other cells.
		 */
		protected TreeTableCellRenderer constructTree(TreeTableModel treeTableModel) {
			return new ColouredTreeTableCellRenderer(this, treeTableModel);
		}

		protected void checkHeadingPopup(MouseEvent evt) {
			// The popup appears only for a platform popup trigger over a real column, and only
			// when column removal is allowed. The menu content is empty, so its items come from
			// TableColumnChooser and the copy menus appended after the separator.
			if (evt.isPopupTrigger()) {
				Point pt = evt.getPoint();
				int col = convertColumnIndexToModel(columnAtPoint(pt));
				if (col != -1 && allowColumnRemoval) {
					JPopupMenu popup = new DefaultPopupMenu(
							UiString.getString("TableColumns"), new MenuContent()
							{
								public void buildMenu(JPopupMenu popup) {
								}
								public Action[] getNavigationLinks() {
									return null;
								}
							});

					TableColumnChooser.createMenu(this, popup, false, 1, columnModel
							.getColumnIndexAtX(evt.getX()));
					popup.addSeparator();
					addInCopyMenus(null, popup, popup.getComponentCount());
					popup.show(this, pt.x, pt.y);
				}
			}
		}

		/**
		 * Column indexes are converted to model indexes before comparing, so the cases hold after
		 * columns are reordered. The tree column shows the node's toString, the State column shows
		 * its raw value if it is a String, and other columns show the text of a
		 * ColouredCellRenderer. A null or empty result falls back to the table's own tooltip.
		 */
		public String getToolTipText(MouseEvent event) {
			String tip = null;
			java.awt.Point p = event.getPoint();

			// Locate the renderer under the event location
			int hitColumnIndex = columnAtPoint(p);
			int hitRowIndex = rowAtPoint(p);

			int templateColumn = tableModel.getColumnIndex("Template");
			
			// Tooltip only visible over a proper cell
			if ((hitColumnIndex != -1) && (hitRowIndex != -1)) {
				Object value = null;
				if (convertColumnIndexToModel(hitColumnIndex) == templateColumn) { // Special case as this column is an expanding tree
					Object o = ((RowValueTableModel)getModel()).getRowValue(hitRowIndex);
					if (o instanceof TemplateTreeNode) value = o.toString();
				} else {
					int stateColumn = tableModel.getColumnIndex("State");
					if (convertColumnIndexToModel(hitColumnIndex) == stateColumn) {
						value = getValueAt(hitRowIndex, hitColumnIndex);
					} else {		
						TableCellRenderer tableCellRenderer = getCellRenderer(hitRowIndex, hitColumnIndex);
						Component component = prepareRenderer(tableCellRenderer, hitRowIndex, hitColumnIndex);
						// Renderers that are not a ColouredCellRenderer, such as the State icon
						// renderer, yield no tooltip text here.
						if (component instanceof ColouredCellRenderer) {
							value = ((ColouredCellRenderer)component).getText();
						}
					}
				}

				if (value instanceof String) {
					tip = (String) value;
				}
			}

			if (tip == null || tip.isEmpty()) {
				tip = getToolTipText();
			}
			return tip;
		}

		/**
		 * Walks the view columns, writing "-" for null. In CSV mode, commas inside a value become
		 * " -" and values are comma-joined: "a,b", null, "c" gives "a -b,-,c". Otherwise the
		 * values are concatenated with no separator: "a,b-c".
		 */
		protected String getRowText(int row, boolean asCsv) {
			StringBuilder sb = new StringBuilder();
			for (int iColumn = 0; iColumn < getColumnModel().getColumnCount(); ++iColumn) {
				Object o = getValueAt(row, iColumn);
				String value = o == null ? "-" : o.toString();

				if (asCsv) value = value.replace(",", " -");

				sb.append(value); 

				if (asCsv && iColumn != getColumnModel().getColumnCount()-1) {
					sb.append(","); // Comma seperated for everything except the last column.
				}
			}
			return sb.toString();
		}

		@Override
		protected void setColumnRenderers(TableColumn column) {
			// Only the column whose identifier is "State" gets the LED icon renderer; others keep
			// the default.
			if (column.getIdentifier().equals("State")) {
				column.setCellRenderer(new IconCellRenderer());
			}
		}
		
	}

	private class ColouredTreeTableCellRenderer extends JTreeTable.TreeTableCellRenderer {
		public ColouredTreeTableCellRenderer(JTreeTable table, TreeModel model) {
			// TreeTableCellRenderer is an inner class of JTreeTable, so its constructor is called
			// with the given table as the enclosing instance.
			table.super(model);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,	column);
			// The background is set after super so it overrides whatever the base renderer chose.
			setCellBackground(table, c, row, isSelected);
			return c;
		}
	}

	private class ColouredCellRenderer extends DefaultTableCellRenderer {
		public ColouredCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,	column);
			setCellBackground(table, c, row, isSelected); 
			return c;
		}
	}
	
	private class IconCellRenderer extends DefaultTableCellRenderer {
		private final JLabel label = new JLabel();
		private final Icon redLabel = Images.ImagesEnum.RedLed.getIcon();
		private final Icon greenLabel = Images.ImagesEnum.GreenLed.getIcon();
		private final Icon greyLabel = Images.ImagesEnum.GreyLed.getIcon();
		
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// A non-String, non-null value would throw ClassCastException. The comparison ignores
			// case, so "RED" shows the red LED, while null or any other text shows grey.
			String status = (String)value;			
			Icon icon = null == status
					? greyLabel 
					: status.toLowerCase().equals("green") 
					? greenLabel 
					: status.toLowerCase().equals("red") 
					? redLabel 
					: greyLabel;

			// The same label is returned for every cell, so it is reconfigured on every call.
			label.setIcon(icon);
			// JLabel is not opaque by default; without this the state background would not be
			// painted.
			label.setOpaque(true);
			setCellBackground(table, label, row, isSelected);
			return label;
		}	
	}

	private class NameTreeRenderer extends DefaultTreeCellRenderer {
		public NameTreeRenderer() {
			super();
		}
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			
			// Selected row for tree, is actual row for table..
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			// The non-selection background is reset on every call, because the tree's row
			// parameter doubles as the table row.
			setBackgroundNonSelectionColor(getCellColour((RowValueTableModel)treeTable.getModel(), row));
			return this;
		}
	}
	
	private class ClearTemplateAction extends AbstractAction {
		public ClearTemplateAction() {
			super(UiString.getString("ClearTemplate"));
		}

		@SuppressWarnings("rawtypes")
		public void actionPerformed(ActionEvent e) {
			Available templateApi = session.getApi().getAnalysis().getTemplateApi();
			// When the template API is not available, the click does nothing and shows no message.
			if (templateApi.isAvailable()) {
				((TemplateApi)templateApi.getApi()).clearTemplate();
			}
		}
	}

	private class EnableTemplateAction extends AbstractAction {
		EnableTemplateAction() {
			super(UiString.getString("TemplateChecking"));
		}

		public void actionPerformed(ActionEvent e) {
			JCheckBox tb = (JCheckBox)e.getSource();
			// The new state is passed straight to the analysis; this handler does not touch the
			// buttons.
			session.getAnalysis().enableTemplate(tb.isSelected());
		}
	}
	
	private class GenerateTemplateAction extends AbstractAction {
		GenerateTemplateAction() {
			super(UiString.getString("GenerateTemplateAndLoad"));
		}

		@SuppressWarnings("rawtypes")
		public void actionPerformed(ActionEvent e) {
			Available templateApi = session.getApi().getAnalysis().getTemplateApi();
			if (templateApi.isAvailable()) {
				// The dialog is titled with this action's name, and generation runs only on OK.
				if (JOptionPane.showConfirmDialog(getUiComponent(), UiString.getString("GenerateTemplateWarning"),
						super.getValue(NAME).toString(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION)
					((TemplateApi)templateApi.getApi()).generateTemplate();
			}
		}
	}

	private class GenerateAndDownloadTemplateAction extends AbstractAction {
		GenerateAndDownloadTemplateAction() {
			super(UiString.getString("GenerateTemplateAndDownload"));
		}

		@SuppressWarnings("rawtypes")
		public void actionPerformed(ActionEvent e) {
			JFileChooser fc = new ConfirmOverwriteFileChooser();
			int ret = fc.showSaveDialog(getDisplayComponent());
			// Cancelling the chooser does nothing. Availability is checked only after a file is
			// chosen, and generation errors are only logged as warnings.
			if (ret == JFileChooser.APPROVE_OPTION) {
				File outputFile = fc.getSelectedFile();

				ErrorReporter errorRep = new ErrorReporter() {
					public void reportError(String errorMessage) {
						Logger.getLogger("global").warning("reporting error: " + errorMessage);
					}
				};

				Available templateApi = session.getApi().getAnalysis().getTemplateApi();
				if (templateApi.isAvailable()) {
					((TemplateApi)templateApi.getApi()).generateAndDownloadTemplate(outputFile, errorRep);
				}
			}
		}
	}

	@Override
	public void treeNodesChanged(TreeModelEvent e) {
		// Every model event passes the model's current template, whatever changed, and
		// templateChanged decides whether to re-expand.
		templateChanged(tableModel.getTemplate());
	}

	@Override
	public void treeNodesInserted(TreeModelEvent e) {
		templateChanged(tableModel.getTemplate());
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent e) {
		templateChanged(tableModel.getTemplate());
	}

	@Override
	public void treeStructureChanged(TreeModelEvent e) {
		templateChanged(tableModel.getTemplate());
	}
}
