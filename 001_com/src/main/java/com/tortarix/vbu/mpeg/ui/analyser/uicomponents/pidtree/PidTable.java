/*
 * Shows the PIDs of a stream in a sortable, filterable Swing table, with each row a PID taken from
 * a PidDataSource and each column looked up by a string identifier. The outer table is built in a
 * fixed order: model, columns, renderers. It then reacts to preference changes by switching
 * between bitrate and PID variability display, and to standard changes by adding or removing the
 * ISDB layer and closed caption columns. The inner PidTableModel listens to the data source only
 * between startUpdating and stopUpdating. On each change it recomputes the scale maxima and the
 * bitrate sums before firing a data event. The showPidVariability flag is shared: the table sets
 * it, while the model's column classes, values and header names read it.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BooleanFlagRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.EmptyTooltipHeaderRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PercentOccupancyRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidBasicTypeRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidExtendedTypeRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidValueRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidVariabilityComparator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TableColumnChooser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestState;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestStateRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GoToPidVariabilityParameterAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidGraphAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetLimitsAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.TooltipHeaderRenderer;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableStringConverter;

/**
 * A table for pids.
 */
public class PidTable extends BandwidthTable implements StandardChangeListener, Updateable {
	/**
	 * Raw flag set by showPidVariability; preferencesChanged only sets it true when the
	 * PidVariability feature is allowed. The model reads this field directly, while
	 * getShowPidVariability re-checks the feature.
	 */
	private boolean showPidVariability = false;
	private PidExtendedTypeRenderer pidExtendedTypeRenderer;
	private PidBasicTypeRenderer pidBasicTypeRenderer;
	/**
	 * Created once by constructModel in setupModels and reused on later calls, so a subclass can
	 * install its own model before setup.
	 */
	protected BandwidthModel pidModel;
	/**
	 * Stays null until setupComparators runs, which is why showPidVariability and showMean check
	 * it before passing the flags on.
	 */
	private PidVariabilityComparator pidComparator;

	/**
	 * Constructs a pid table.
	 * 
	 * @param session the MPEG session associated with this pid table.
	 */
	public PidTable(MpegSession session) {
		// The preference id ends in the standard's name, so tables opened under different
		// standards get different ids, e.g. a standard named "X" gives "PidTable.X".
		this(session, "PidTable." + session.getStandard().getName());
	}

	/**
	 * Initialise the pid table.
	 * 
	 * @param session the MPEG session.
	 */
	private void init(MpegSession session) {
		// With automatic creation off, fireTableStructureChanged from the model does not rebuild
		// the column model, so the columns and renderers set up here survive when ISDB or caption
		// columns are toggled.
		setAutoCreateColumnsFromModel(false);
		// The model comes first because setupModels also calls standardChanged, which adds any
		// optional ISDB or caption columns to the model before the columns are set up from it.
		setupModels();
		setupColumns(session);
		setupRenderers();
		setupTooltips();
		setCellSelectionEnabled(false);
	}

	/**
	 * Constructs a pid table.
	 * 
	 * @param session     the MPEG session.
	 * @param tablePrefId the table preference ID.
	 */
	public PidTable(MpegSession session, String tablePrefId) {
		super(session, tablePrefId);
		// Runs only after the base table is constructed, because init calls getMpegSession and
		// relies on the session being in place.
		init(session);
	}

	/**
	 * Sets up tooltips.
	 */
	private void setupTooltips() {
	}

	@Override
	public void dispose() {
		super.dispose();
		save(getMpegSession());
	}

	private PidTableModel getPidTableModel() {
		// Returns null when the installed model is not a PidTableModel, for example one returned
		// by an overriding constructModel.
		return (getModel() instanceof PidTableModel) ? (PidTableModel) getModel() : null;
	}

	@Override
	public Object getBandwidthBarColumnIdentifier() {
		// Same string as BOUNCING_BAR_COLUMN, so the base table finds the bar column by this
		// identifier.
		return ("CurrentBitrate");
	}

	@Override
	public Object getBandwidthValueColumnIdentifier() {
		// Same string as CURRENT_BITRATE_COLUMN.
		return ("CurrentKbps");
	}

	/**
	 * Returns the pid data source.
	 * 
	 * @return the pid data source.
	 * @see #setPidDataSource(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource)
	 */
	public PidDataSource getDataSource() {
		// The model owns the data source; the table only forwards to it.
		return (getPidTableModel().getDataSource());
	}

	/**
	 * Sets the pid data source for this table.
	 * 
	 * @param dataSource the pid data source.
	 * @see #getDataSource()
	 */
	public void setPidDataSource(PidDataSource dataSource) {
		// The model moves its change listener to the new source when it is updating, and refreshes
		// the rows at once.
		getPidTableModel().setDataSource(dataSource);
	}

	/**
	 * Sets whether this table should show the pid variability instead of bitrates and percentage utilisation.
	 * 
	 * @param show - Should show pid variability?
	 */
	public void showPidVariability(boolean show) {
		// Only the flag and the comparator change here; renderers and column classes pick up the
		// change on the next preferencesChanged or table data event.
		showPidVariability = show;

		if (pidComparator != null) {
			pidComparator.setUseVariability(show);
		}
	}

	/**
	 * Returns true if this table should show the pid variability instead of bitrates and percentage utilisation.
	 * 
	 * @return True, if this table should show the pid variabiliuty.
	 */
	public boolean getShowPidVariability() {
		// The feature check gates the stored flag, so a flag set directly through
		// showPidVariability still reads false when the feature is not allowed.
		return showPidVariability && getMpegSession().allowFeature(ApiFeature.PidVariability);
	}

	/**
	 * Show or hide the variability limit.
	 * 
	 * @param showLimits
	 *            <code>true</code> if the limit should be shown.
	 **/
	@Override
	public void showLimits(boolean showLimits) {
		// The variability renderer is told about limits only while it is the active mode; the base
		// table is always told.
		if(getShowPidVariability()) {
			pidVariabilityRenderer.showVariabilityLimits(showLimits);
		}
		super.showLimits(showLimits);
	}


	/**
	 * Called when preferences are changed.
	 */
	@Override
	public void preferencesChanged() {
		GeneralPreferences myPrefs = getMpegSession().getGeneralPreferences();

		// Deferred analyses read a separate preference value from live ones, chosen by the boolean
		// passed to the getter.
		showMean(myPrefs.getShowMeanInTables(getMpegSession().getAnalysis().getAnalysisType() == Analysis.Type.Deferred));
		showPidVariability ( getMpegSession().allowFeature(ApiFeature.PidVariability) && myPrefs.getShowPidVariability(getMpegSession().getAnalysis().getAnalysisType() == Analysis.Type.Deferred));

		// Header names depend on the mean and variability flags (see getColumnName), and cell
		// values depend on showPidVariability, so the model is refreshed after both flags are set.
		updateMeanColumnName();
		pidModel.fireTableDataChanged();

		// In variability mode the current column holds PidVariabilityValue objects that format
		// themselves to three decimals, so a tooltip renderer replaces the bitrate renderer.
		// Switching back restores bitrateRenderer for Long values.
		TableColumn bitrateColumn = getColumn("CurrentKbps");
		if (showPidVariability) {
			// The Bandwidth default renderer draws the bar column, whose class is Bandwidth in the
			// model.
			setDefaultRenderer(Bandwidth.class, pidVariabilityRenderer);
			if (bitrateColumn != null) {
				bitrateColumn.setCellRenderer(new FilterableTable.AutoTooltipRenderer());
			}
			// The renderer was just swapped in, so the current limit setting is reapplied to it.
			pidVariabilityRenderer.showVariabilityLimits(getShowLimits());
		} else {
			setDefaultRenderer(Bandwidth.class, bandwidthRenderer);
			if (bitrateColumn != null) {
				bitrateColumn.setCellRenderer(bitrateRenderer);
			}
		}
	}

	/**
	 * Overrides the base version to keep the bar column comparator sorting by mean or current
	 * values in step with the display.
	 */
	public void showMean(boolean showMean) {
		super.showMean(showMean);
		if (pidComparator != null) {
			pidComparator.setShowMean(showMean);
		}
	}

	public void repopulate() {
		// Maxima and sums are recomputed before the event so that bars and percentages repaint
		// against the new scale.
		getPidTableModel().calculateBitrateStats();
		getPidTableModel().fireTableDataChanged();
	}

	/**
	 * Applies the interpretation standard to the optional model columns; it is called during setup
	 * and again by the stream interpretation when the standard changes.
	 */
	public void standardChanged(Standard standard) {
		// show ISDB layer when interpreting using ISDB standard (id 3) with a determined region
		boolean showIsdbLayer = (standard.getId() == 3 && standard.getRegion()
				.getId() != 0);
		// The table is passed so the model can move a newly added column next to the type column.
		getPidTableModel().setShowIsdbLayer(this, showIsdbLayer);

		// closed captions are shown for standard id 2
		final boolean showClosedCaptions = (standard.getId() == 2);
		getPidTableModel().setShowClosedCaption(this, showClosedCaptions);
	}

	/**
	 * Order: listen to preferences and apply them, listen to standard changes and apply the
	 * current standard, then let the model subscribe to the data source and fire its first
	 * refresh.
	 */
	public void startUpdating() {
		getMpegSession().getGlobalPreferences().getGeneralPreferences().addListener(this);
		preferencesChanged();
		Standard standard = getMpegSession().getStandard();
		StreamInterpretation streamInterpretation = getMpegSession().getStreamInterpretation();
		if (streamInterpretation != null)
			streamInterpretation.addStandardChangeListener(this);
		if (standard != null) {
			standardChanged(standard);
		}

		getPidTableModel().startUpdating();
	}

	public void stopUpdating() {
		// The model stops listening to the data source even when the session is already disposed.
		getPidTableModel().stopUpdating();
		MpegSession session = getMpegSession();
		// A disposed session skips unhooking the standard and preference listeners.
		if (session.isDisposed()) {
			return;
		}
		StreamInterpretation streamInterpretation = getMpegSession().getStreamInterpretation();
		if (streamInterpretation != null) {
			streamInterpretation.removeStandardChangeListener(this);
		}

		getMpegSession().getGeneralPreferences().removeListener(this);
	}

	protected void checkHeadingPopup(MouseEvent e) {
		// Launch popup on the correct click:
		if (e.isPopupTrigger()) {
			Point pt = e.getPoint();

			// columnAtPoint gives -1 outside any column, and convertColumnIndexToModel passes
			// negative indexes through unchanged, so the check below still works.
			int mouseColumnNum = convertColumnIndexToModel(columnAtPoint(pt));
			if (mouseColumnNum != -1) { // only pop up if over a column
				// The header popup uses a PidPopUp with no PID and is titled for all PIDs, unlike
				// the row popup, which is built for the clicked PID.
				JPopupMenu popup = new DefaultPopupMenu(UiString.getString("AllPids"), new PidPopUp(null, true,
						true, getMpegSession(), this));

				// colum choice
				TableColumnChooser.createMenu(this, popup, false, 1, columnModel.getColumnIndexAtX(e.getX()));
				popup.show(this, pt.x, pt.y);
			}
		}
	}

	/**
	 * Returns the content for the pid table pop up menu.
	 * 
	 * @param pid the pid for the pop up menu.
	 * @return the content for the pop up menu.
	 */
	protected MenuContent getPopupContent(PID pid) {
		// Subclasses can override this to change what the row popup offers for a PID.
		return new PidPopUp(pid, true, true, getMpegSession(), this);
	}

	@Override
	protected void checkPopup(final MouseEvent e, boolean doubleClick) {
		Point pt = e.getPoint();
		PID pid;

		// check whether clicking on a TableHeader
		if (e.getSource() instanceof JTableHeader) {
			return;
		}

		// rowAtPoint gives -1 below the last row, so clicks on empty space do nothing.
		int row = rowAtPoint(pt);
		if (row == -1) {
			return;
		}
		int tempColNum = columnAtPoint(pt);
		int colNum = convertColumnIndexToModel(tempColNum);
		// The view row and column are converted to model indexes, and the PID is read from the PID
		// column, so sorting or reordering columns does not change which PID is picked.
		pid = (PID) getModel().getValueAt(convertRowIndexToModel(row), pidModel.getColumnIndex(PID_COLUMN));

		// Launch popup on the correct click:
		if (e.isPopupTrigger()) {
			// The clicked row is selected first so that the popup visibly belongs to it.
			changeSelection(row, tempColNum, e.isControlDown(), e.isShiftDown());

			if (pid != null) {
				String typeString = pid.toString();
				DefaultPopupMenu popup = new DefaultPopupMenu(typeString, getPopupContent(pid));
				popup.show(this, pt.x, pt.y);
			}
		} else if (e.getClickCount() == 2 && !doubleClick) {
			Object id = pidModel.getColumnIdentifier(colNum);
			// These arrays group column identifiers by the action a double click on them triggers.
			Object[] bitrateIds = { BOUNCING_BAR_COLUMN, CURRENT_BITRATE_COLUMN, PERCENT_COLUMN, MIN_BITRATE_COLUMN, MAX_BITRATE_COLUMN };
			Object[] pcrIds = { PCR_FLAG_COLUMN, BASIC_TYPE_COLUMN, EXTENDED_TYPE_COLUMN };
			Object[] pidIds = { PID_COLUMN };

			if (matchColumnId(bitrateIds, id)) {
				// On bitrate columns, variability mode opens the PID variability parameter;
				// otherwise the limits dialog opens when the BitrateLimits feature is allowed.
				// Either way the model is refreshed afterwards so new limits show.
				if(showPidVariability && getMpegSession().allowFeature(ApiFeature.PidVariability)) {
					new GoToPidVariabilityParameterAction(pid.getId(), getMpegSession().getNavigationManager())
					.actionPerformed(new ActionEvent(this, 0, "GoToPidVariabilityParameter"));
					((AbstractTableModel) getModel()).fireTableDataChanged();
					this.validate();
				} else if (getMpegSession().allowFeature(ApiFeature.BitrateLimits)){
					new SetLimitsAction(getMpegSession(), pid).actionPerformed(new ActionEvent(this, 0, "SetLimits"));
					((AbstractTableModel) getModel()).fireTableDataChanged();
					this.validate();
				}

			} else if (matchColumnId(pcrIds, id)) {
				// Only PIDs that carry PCR navigate to the PCR graph, and only when the PcrGraphs
				// feature is allowed.
				if (getMpegSession().allowFeature(ApiFeature.PcrGraphs) && pid.getCarriesPCR()) {
					new GotoPidGraphAction(pid.getId(), getMpegSession().getNavigationManager()).actionPerformed(new ActionEvent(this, 0,
							"GoToPCRGraph"));
				}
			} else if (matchColumnId(pidIds, id)) {
				new GotoPidAction(pid.getId(), getMpegSession().getNavigationManager()).actionPerformed(new ActionEvent(this, 0,
						"GoToPidAction"));
			}
		}
	}

	protected BandwidthModel constructModel() {
		// Factory used by setupModels; subclasses can override it to supply another model.
		return (new PidTableModel(getMpegSession()));
	}

	protected Object[] getPermanentColumns() {
		return (permanentColumns);
	}

	/**
	 * This mutates the shared static map, so the caption columns are added or removed for every
	 * PidTable. Because the map is a LinkedHashMap, caption entries re-added after a removal go to
	 * the end, after the continuity column.
	 */
	protected Map getDefaultColumns() {
		if (getMpegSession().getStandard().getId() == 2) {
			defaultColumnMap.put(CAPTION_608_COLUMN, 22);
			defaultColumnMap.put(CAPTION_708_COLUMN, 22);
		} else {
			defaultColumnMap.remove(CAPTION_608_COLUMN);
			defaultColumnMap.remove(CAPTION_708_COLUMN);
		}

		return (defaultColumnMap);
	}

	protected void setupModels() {
		// An existing model is kept, so calling setupModels again does not drop the data source or
		// listeners.
		if (pidModel == null) {
			pidModel = constructModel();
		}
		setModel(pidModel);

		// Applying the standard here puts the optional columns into the model before setupColumns
		// runs.
		Standard standard = getMpegSession().getStandard();
		if (standard != null) {
			standardChanged(standard);
		}
	}

	protected void setupComparators() {
		PidTableModel myModel;
		// Comparators are only set when the model is a PidTableModel.
		if ((myModel = getPidTableModel()) == null) {
			return;
		}

		// Comparators are keyed by model column index.
		setComparator(myModel.getColumnIndex(PID_COLUMN), new PID.PidComparator());
		// Built with the current mean and variability settings, then kept in sync by showMean and
		// showPidVariability.
		pidComparator = new PidVariabilityComparator(getShowMean(), getShowPidVariability());
		setComparator(myModel.getColumnIndex(BOUNCING_BAR_COLUMN), pidComparator);
		setComparator(myModel.getColumnIndex(EXTENDED_TYPE_COLUMN), new PidTypeInfoComparator());
	}

	protected void setupRenderers() {
		GeneralPreferences myPrefs = getMpegSession().getGeneralPreferences();

		// set up the renderers

		if(getMpegSession().allowFeature(ApiFeature.PidVariability) && myPrefs.getShowPidVariability(getMpegSession().getAnalysis().getAnalysisType() == Analysis.Type.Deferred)) {
			setDefaultRenderer(Bandwidth.class, pidVariabilityRenderer);
		}
		else {
			setDefaultRenderer(Bandwidth.class, bandwidthRenderer);
		}

		setDefaultRenderer(TestState.class, new TestStateRenderer());
		setDefaultRenderer(PID.class, new PidValueRenderer());
		// Shared with setColumnRenderers, preferencesChanged and the string converter.
		bitrateRenderer = new BitrateRenderer(2, 3, false,
				false);
		// The Long class covers the current, minimum and maximum bitrate columns when not in
		// variability mode.
		setDefaultRenderer(Long.class, bitrateRenderer);
		// Double is the class of the percent column.
		setDefaultRenderer(Double.class, new PercentOccupancyRenderer());
		pidExtendedTypeRenderer = new PidExtendedTypeRenderer(getMpegSession());
		// Both type columns hold PidTypeInfo; this default serves the extended type column, while
		// setColumnRenderers gives the basic type column its own renderer.
		setDefaultRenderer(PidTypeInfo.class, pidExtendedTypeRenderer);
	}

	@Override
	protected TableStringConverter createTableStringConverter() {
		// Produces each cell's text for the row sorter's string filters, mirroring what the
		// renderers show so that searches match the visible text.
		return new TableStringConverter() {
			@Override
			public String toString(TableModel myModel, int row, int column) {
				// Both the model and the column index passed in are model-side, so columns are
				// compared by model index.
				Object val = myModel.getValueAt(row, column);
				if (val == null)
					return ("");
				if (val instanceof Double) {
					// In variability mode a Double in the current column is shown raw; every other
					// Double is formatted as a percent occupancy.
					if (showPidVariability
							&& PidTable.this.getColumnModelIndex(PidTable.this.getColumn("CurrentKbps")) == column) {
						return val.toString();
					} else
						return (PercentOccupancyRenderer.toStringValue(((Double) val)));
				} else if (val instanceof Long) {
					// Long cells, including the Long.MIN_VALUE placeholders used in variability
					// mode, go through the bitrate formatter.
					return (bitrateRenderer.toStringValue((Number) val));
				} else if (val instanceof PidTypeInfo) {
					// Only the basic type column uses the basic renderer's text; any other
					// PidTypeInfo column uses the extended text.
					if (getColumnModelIndex(getColumn(BASIC_TYPE_COLUMN)) != column) {
						return pidExtendedTypeRenderer.toStringValue((PidTypeInfo) val);
					} else {
						return pidBasicTypeRenderer.toStringValue((PidTypeInfo) val);
					}
				} else if (val instanceof Bandwidth
						&& getColumnModelIndex(getColumn(getBandwidthBarColumnIdentifier())) == column) {
					return bitrateRenderer.toStringValue(((Bandwidth) val).getBitRate());
				}
				// The fallback covers PidVariabilityValue, which formats itself, and flags, states
				// and PIDs, which use their own toString.
				return val.toString();
			}
		};
	}

	/**
	 * Retrieves the strings to go in the search options drop down box.
	 * 
	 * @return the strings.
	 */
	public String[] getSearchBarOptions() {
		// The combined entries join two labels with |, so one choice covers both, such as video or
		// audio PIDs.
		return (new String[] { UiString.getString("TestStatus.StatusText_Error"), UiString.getString("TestStatus.StatusText_NoError"),
				UiString.getString("TestStatus.StatusText_Error") + "|" + UiString.getString("TestStatus.StatusText_NoError"),
				UiString.getString("TestStatus.StatusText_PastError"),
				UiString.getString("PidVideo"), UiString.getString("PidAudio"),
				UiString.getString("PidVideo") + "|" + UiString.getString("PidAudio"),
				// to see both PIDs at same time
				UiString.getString("EMM") + "|" + UiString.getString("ECM") });

	}

	/**
	 * Constructs the default table header renderer.
	 * 
	 * @return the renderer.
	 */
	protected DefaultTableCellRenderer constructHeaderRenderer() {
		return new TooltipHeaderRenderer();
	}

	protected Map<Object, Integer> getFixedWidthColumns() {
		return (fixedWidthColumns);
	}

	/**
	 * Called per column and keyed by identifier; columns not listed here keep the class-based
	 * default renderers.
	 */
	protected void setColumnRenderers(TableColumn column) {
		if (column.getIdentifier().equals(BASIC_TYPE_COLUMN)) {
			// Created here rather than in setupRenderers; the string converter uses this instance
			// for basic type text.
			pidBasicTypeRenderer = new PidBasicTypeRenderer(getMpegSession(), false);
			column.setCellRenderer(pidBasicTypeRenderer);
			column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(null));
			setColumnHeaderTooltip(column, UiString.getString("tt_PidType"));
		} else if (column.getIdentifier().equals(PCR_FLAG_COLUMN)) {
			column.setCellRenderer(new BooleanFlagRenderer(Images.ImagesEnum.Clock.getIcon(), UiString
					.getString("tt_CarriesPCRLinked"), null, UiString.getString("tt_DoesntCarryPCR")));
			column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(Images.ImagesEnum.Clock.getIcon()));
			setColumnHeaderTooltip(column, UiString.getString("tt_CarriesPCR"));
		} else if (column.getIdentifier().equals(SCRAMBLED_FLAG_COLUMN)) {
			column.setCellRenderer(new BooleanFlagRenderer(Images.ImagesEnum.Padlock.getIcon(), UiString
					.getString("tt_Scrambled"), null, UiString.getString("tt_PidNotScrambled")));
			column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(Images.ImagesEnum.Padlock.getIcon()));
			setColumnHeaderTooltip(column, UiString.getString("tt_Scrambled"));
		} else if (column.getIdentifier().equals(STATUS_COLUMN)) {
			column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(null));
			// The status tooltip is a MessageFormat pattern whose argument {0} is the localised
			// PID label.
			Object[] args = { UiString.getString(PidTable.PID_COLUMN) };
			setColumnHeaderTooltip(column, (new MessageFormat(UiString.getString("tt_Status")).format(args)));
		} else if (column.getIdentifier().equals(CONTINUITY_COLUMN)) {
			DefaultTableCellRenderer r = new FilterableTable.AutoTooltipRenderer();
			// Continuity error counts are right-aligned like other numbers.
			r.setHorizontalAlignment(SwingConstants.RIGHT);
			column.setCellRenderer(r);
			setColumnHeaderTooltip(column, UiString.getString("tt_ContinuityCountErrors"));
		} else if (column.getIdentifier().equals(CURRENT_BITRATE_COLUMN)) {
			// Chosen from the flag at column setup time; preferencesChanged later swaps the
			// renderer when the mode changes.
			if (showPidVariability) {
				DefaultTableCellRenderer r = new FilterableTable.AutoTooltipRenderer();
				r.setHorizontalAlignment(SwingConstants.CENTER);
				column.setCellRenderer(r);
			} else {
				column.setCellRenderer(bitrateRenderer);
			}
		} else if(column.getIdentifier().equals(CAPTION_608_COLUMN)) {
			column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(Images.ImagesEnum.Caption608.getIcon()));
			column.setCellRenderer(new BooleanFlagRenderer(Images.ImagesEnum.Caption608.getIcon(), UiString
					.getString("tt_Carries608"), null, UiString.getString("tt_DoesntCarry608")));
			setColumnHeaderTooltip(column, UiString.getString("tt_Caption608"));
		} else if(column.getIdentifier().equals(CAPTION_708_COLUMN)) {
			column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(Images.ImagesEnum.Caption708.getIcon()));
			column.setCellRenderer(new BooleanFlagRenderer(Images.ImagesEnum.Caption708.getIcon(), UiString
					.getString("tt_Carries708"), null, UiString.getString("tt_DoesntCarry708")));
			setColumnHeaderTooltip(column, UiString.getString("tt_Caption708"));
		}

	}

	/**
	 * Static, so the same width values apply to every PidTable.
	 */
	protected static final Map<Object, Integer> fixedWidthColumns = new HashMap<Object, Integer>();
	/**
	 * Column identifiers also act as UiString keys, since getColumnName looks up the identifier
	 * when no special name applies.
	 */
	public static final String STATUS_COLUMN = "Status";
	public final static String PID_COLUMN = "PID";
	public final static String PCR_FLAG_COLUMN = "PCR";
	public static final String SCRAMBLED_FLAG_COLUMN = "Scrambled";
	public final static String BASIC_TYPE_COLUMN = "Type";
	public final static String EXTENDED_TYPE_COLUMN = "StreamType";
	public final static String ISDBT_LAYER_COLUMN = "Layer";
	public static final String BOUNCING_BAR_COLUMN = "CurrentBitrate";
	public static final String MEAN_BITRATE_COLUMN = "MeanBitrate";
	public static final String CURRENT_BITRATE_COLUMN = "CurrentKbps";
	public static final String MEAN_COLUMN = "MeanKbps";
	public static final String PERCENT_COLUMN = "Percent";
	public static final String MIN_BITRATE_COLUMN = "MinBitrateKbps";
	public static final String MAX_BITRATE_COLUMN = "MaxBitrateKbps";
	public static final String CAPTION_608_COLUMN = "Caption608";
	public static final String CAPTION_708_COLUMN = "Caption708";
	public final static String CONTINUITY_COLUMN = "ContinuityErrorsShort";

	/**
	 * Returned by getPermanentColumns for the base table to use.
	 */
	private final static Object[] permanentColumns = { PID_COLUMN, STATUS_COLUMN, };
	static {
		fixedWidthColumns.put(STATUS_COLUMN, 22);
		fixedWidthColumns.put(PCR_FLAG_COLUMN, 22);
		fixedWidthColumns.put(SCRAMBLED_FLAG_COLUMN, 22);
		fixedWidthColumns.put(BASIC_TYPE_COLUMN, 22);
		fixedWidthColumns.put(CAPTION_608_COLUMN, 22);
		fixedWidthColumns.put(CAPTION_708_COLUMN, 22);
	}

	/**
	 * Maps each default visible column to its width value, in insertion order. The extended type,
	 * minimum, maximum and ISDB columns are not in it, and getDefaultColumns adds or removes the
	 * caption entries.
	 */
	protected static final Map<Object, Integer> defaultColumnMap;

	static {
		defaultColumnMap = new LinkedHashMap<Object, Integer>();
		defaultColumnMap.put(STATUS_COLUMN, 22);
		defaultColumnMap.put(PID_COLUMN, 100);
		defaultColumnMap.put(PCR_FLAG_COLUMN, 22);
		defaultColumnMap.put(SCRAMBLED_FLAG_COLUMN, 22);
		defaultColumnMap.put(BASIC_TYPE_COLUMN, 50);
		defaultColumnMap.put(BOUNCING_BAR_COLUMN, 80);
		defaultColumnMap.put(CURRENT_BITRATE_COLUMN, 50);
		defaultColumnMap.put(PERCENT_COLUMN, 60);
		defaultColumnMap.put(CONTINUITY_COLUMN, 30);
	}

	// ---------------------------- nested classes ----------------------------------

	/**
	 * comparator for pid fields of TYPE - since it is too recursive to use a custom renderer and the actual abstraction
	 * doesn't make much sense to be sorting by abstraction - sort by the actual display strings the user sees on the
	 * screen.
	 */
	public class PidTypeInfoComparator implements Comparator<PidTypeInfo> {

		/**
		 * Null values sort before any value. Otherwise the extended display text is compared, so
		 * the order matches what the user sees rather than the underlying type data.
		 */
		public int compare(PidTypeInfo a, PidTypeInfo b) {

			// one or both of the data items could be incorrect - deal with it:
			if (a == null && b == null)
				return (0);
			if (a == null)
				return (-1);
			if (b == null)
				return (1);

			// now do the sort
			return (StringRenderer.getExtendedPidInfoText(getMpegSession(), a).compareTo(
					StringRenderer.getExtendedPidInfoText(getMpegSession(), b)));
		}
	}

	/**
	 * Row i is the i-th PID of the data source. Values are chosen by column identifier, so
	 * optional columns can be added or removed without changing index-based code.
	 */
	public class PidTableModel extends BandwidthModel implements PidDataSource.Listener {
		// ---------------- private data -------------------
		protected PidDataSource pids = null;
		private boolean showIsdbLayer = false;
		private boolean showClosedCaption = false;
		/**
		 * The base column set, added in this order by the constructor; ISDB and caption columns
		 * are added later, on demand.
		 */
		private final String[] allPidColumns = { STATUS_COLUMN, PID_COLUMN, PCR_FLAG_COLUMN, SCRAMBLED_FLAG_COLUMN,
				BASIC_TYPE_COLUMN, EXTENDED_TYPE_COLUMN, BOUNCING_BAR_COLUMN, CURRENT_BITRATE_COLUMN, PERCENT_COLUMN,
				MIN_BITRATE_COLUMN, MAX_BITRATE_COLUMN, CONTINUITY_COLUMN };
		private final MpegSession session;
		/**
		 * True between startUpdating and stopUpdating; it decides whether setDataSource moves the
		 * change listener.
		 */
		private boolean updating = false;
		/**
		 * Percentage denominators, refreshed by calculateBitrateStats: a sum of current bitrates
		 * and a sum of mean bitrates.
		 */
		private double sumOfAllBitrates;
		private double sumOfAllMeanBitrates;
		/**
		 * Double.MIN_VALUE is the smallest positive double, returned for the percent column in
		 * variability mode so it stays distinct from a real 0.0 share.
		 */
		private static final double NotApplicablePercentage = Double.MIN_VALUE;

		// --------------- public methods ----------------

		public PidTableModel(MpegSession session) {
			super();
			this.session = session;
			String columnToAdd;

			// create the model with all columns
			for (String allPidColumn : allPidColumns) {
				columnToAdd = allPidColumn;
				addColumnToModel(columnToAdd);
			}
		}

		public Class getColumnClass(int index) {

			// Index lookups go through the identifier, so the class follows the column even after
			// columns are added or removed.
			return getColumnClass(getColumnIdentifier(index));
		}

		public Class getColumnClass(Object id) {

			if (id.equals(BASIC_TYPE_COLUMN) || id.equals(EXTENDED_TYPE_COLUMN)) {
				return (PidTypeInfo.class);
			} else if (id.equals(PCR_FLAG_COLUMN) || id.equals(SCRAMBLED_FLAG_COLUMN)) {
				return (Boolean.class);
			} else if (id.equals(STATUS_COLUMN)) {
				return (TestState.class);
			} else if (id.equals(PID_COLUMN)) {
				return (PID.class);
			} else if (id.equals(BOUNCING_BAR_COLUMN)) {
				return (Bandwidth.class);
			} else if (id.equals(PERCENT_COLUMN)) {
				return (Double.class);
			} else if (id.equals(CURRENT_BITRATE_COLUMN)) {
				// The class changes with the mode, so the table's class-based renderer lookup
				// follows PidVariabilityValue or Long.
				return showPidVariability ? PidVariabilityValue.class : Long.class;
			} else if (id.equals(CAPTION_608_COLUMN) || id.equals(CAPTION_708_COLUMN)) {
				return (Boolean.class);
			} else if(id.equals(ISDBT_LAYER_COLUMN)){
				return String.class;
			}
			else if( id.equals(MAX_BITRATE_COLUMN) || id.equals(MIN_BITRATE_COLUMN) ) {
				return( Long.class );
			}
			else {
				// Falls back to Number, which covers the continuity error column.
				return (Number.class);
			}
		}

		public String getColumnName(int columnIndex) {
			// Header text priority for the current and bar columns: variability, then mean, then
			// the identifier's own localised name.
			if(isColumn(columnIndex, CURRENT_BITRATE_COLUMN) ) {
				if(PidTable.this.getShowPidVariability() )
					return UiString.getString("CurrentPidVariability");
				else if(getShowMean())
					return UiString.getString("MeanKbps");
			}
			else if(isColumn(columnIndex, BOUNCING_BAR_COLUMN)) {
				if(PidTable.this.getShowPidVariability() )
					return UiString.getString("PidVariability");
				else if( getShowMean())
					return UiString.getString("MeanBitrate");
			}
			return( UiString.getString((String) getColumnIdentifier(columnIndex)) );
		}

		public synchronized void setDataSource(PidDataSource dataSource) {
			// The listener is moved only while updating; pidsChanged runs in both cases, and a
			// null source yields zero rows and zero maxima.
			if (this.pids != null && updating) {
				this.pids.removePidsChangedListener(this);
			}
			this.pids = dataSource;
			if (this.pids != null && updating) {
				this.pids.addPidsChangedListener(this);
			}
			pidsChanged(this.pids);
		}

		public synchronized void startUpdating() {
			// Repeated calls do nothing, so the listener is never added twice.
			if (!updating) {
				updating = true;
				if (pids != null) {
					pids.addPidsChangedListener(this);
					pidsChanged(pids);
				}
			}
		}

		public synchronized void stopUpdating() {
			if (updating) {
				updating = false;
				if (pids != null) {
					pids.removePidsChangedListener(this);
				}
			}
		}

		public PidDataSource getDataSource() {
			return pids;
		}

		public int getRowCount() {
			return pids == null ? 0 : pids.size();
		}

		public void setShowIsdbLayer(JTable myTable, boolean showIsdbLayer) {
			// The model column is added or removed on every call, but a structure event fires only
			// when the flag actually flips.
			if (showIsdbLayer) {
				addColumnToModel(ISDBT_LAYER_COLUMN);
			} else {
				removeColumnFromModel(ISDBT_LAYER_COLUMN);
			}

			if (showIsdbLayer != this.showIsdbLayer) {
				this.showIsdbLayer = showIsdbLayer;
				fireTableStructureChanged();
				if (showIsdbLayer) {
					// The column is moved only after the structure event, so the move acts on the
					// updated structure.
					moveColumnAfter(myTable, ISDBT_LAYER_COLUMN, BASIC_TYPE_COLUMN);
				}
			}
		}

		public void setShowClosedCaption(FilterableTable myTable, boolean showClosedCaption) {
			if (showClosedCaption) {
				addColumnToModel(CAPTION_608_COLUMN);
				addColumnToModel(CAPTION_708_COLUMN);
			} else {
				removeColumnFromModel(CAPTION_608_COLUMN);
				removeColumnFromModel(CAPTION_708_COLUMN);
			}

			if (showClosedCaption != this.showClosedCaption) {
				this.showClosedCaption = showClosedCaption;
				fireTableStructureChanged();
				// The 608 column goes after the type column and the 708 column after 608, giving
				// Type, 608, 708.
				if (showClosedCaption) {
					moveColumnAfter(myTable, CAPTION_608_COLUMN, BASIC_TYPE_COLUMN);
					moveColumnAfter(myTable, CAPTION_708_COLUMN, CAPTION_608_COLUMN);
				}
			}
		}

		@Override
		public Object getValueAt(int row, int column) {
			return getValueAt(row, getColumnIdentifier(column));
		}

		/**
		 * Example: PIDs with maximum rates 2,000,000 and 5,000,000, where one has a limit of
		 * 6,000,000 and the other none, give 6,000,000 for the call with true and 5,000,000 for
		 * the call with false. Variability is scaled the same way, with limits in place of bitrate
		 * limits.
		 */
		public synchronized void calculateBitrateStats() {
			double maxBitrate;
			double maxBitrateLimit;
			double maxVariability;
			double maxVariabilityLimit;

			maxBitrate = maxBitrateLimit = maxVariability = maxVariabilityLimit = 0;
			sumOfAllBitrates = 0;
			sumOfAllMeanBitrates = 0;

			if (pids != null) {
				for (int i = 0; i < pids.size(); i++) {
					PID pid = pids.get(i);
					if (pid != null) {
						double maxPidBitrate = pid.getMaxRate();
						Long maxLimitPidBitrate = pid.getMaxLimit();
						// A missing limit stays null and is skipped, rather than counting as zero.
						Double maxLimitPidBitrateValue = maxLimitPidBitrate != null? maxLimitPidBitrate.doubleValue() : null;
						double maxPidVariability = pid.getVariability();
						double maxPidVariabilityLimit = pid.getVariabilityLimit();
						if (maxPidVariability > maxVariability) {
							maxVariability = maxPidVariability;
						}
						if (maxPidVariabilityLimit > maxVariabilityLimit) {
							maxVariabilityLimit = maxPidVariabilityLimit;
						}
						if (maxPidBitrate > maxBitrate) {
							maxBitrate = maxPidBitrate;
						}
						if (maxLimitPidBitrateValue != null && maxLimitPidBitrateValue > maxBitrateLimit) {
							maxBitrateLimit = maxLimitPidBitrateValue;
						}
						// Each non-null PID adds to both sums, which getPidBitratePercentage later
						// divides by.
						sumOfAllBitrates += pid.getBitRate();
						sumOfAllMeanBitrates += pid.getMeanBitrate();
					}
				}
			}
			setMaximumBitrate(true, maxBitrate > maxBitrateLimit ? maxBitrate : maxBitrateLimit);
			setMaximumBitrate(false, maxBitrate);
			setMaximumVariability(true, maxVariability > maxVariabilityLimit ? maxVariability : maxVariabilityLimit);
			setMaximumVariability(false, maxVariability);
		}

		public void pidsChanged(PidDataSource pids) {
			// Stats must be current before listeners repaint.
			calculateBitrateStats();
			fireTableDataChanged();
		}

		public Object getValueAt(int row, Object columnIdentifier) {
			Object result = null;
			PID pid;

			// check to avoid any exceptions
			if (pids == null || columnIdentifier == null || row == -1)
				return result;

			pid = pids.get(row);

			if (pid == null)
				return result;

			if (columnIdentifier.equals(STATUS_COLUMN)) {
				result = new TestState(pid.getStatus());
			} else if (columnIdentifier.equals(PID_COLUMN)) {
				result = pid;
			} else if (columnIdentifier.equals(BASIC_TYPE_COLUMN) || columnIdentifier.equals(EXTENDED_TYPE_COLUMN)) {
				// Both type columns return the same PidTypeInfo; only their renderers differ.
				result = pids.getTypeInfo(row);
			} else if (columnIdentifier.equals(PCR_FLAG_COLUMN)) {
				result = pid.getCarriesPCR();
			} else if (columnIdentifier.equals(SCRAMBLED_FLAG_COLUMN)) {
				result = pid.getScrambled();
			} else if( columnIdentifier.equals(ISDBT_LAYER_COLUMN) ) {
				try{
					// The layer number is mapped through the script parser's enum; if any
					// exception is thrown, the number itself is shown, for example 2 becomes "2".
					result = session.getScriptParser().getStringForEnum("eLayerIndicator", pid.getIsdbTLayer());
				}catch(Exception e)
				{
					result = Integer.toString(pid.getIsdbTLayer());
				}
			} else if (columnIdentifier.equals(CAPTION_608_COLUMN) || columnIdentifier.equals(CAPTION_708_COLUMN)) {
				if(columnIdentifier.equals(CAPTION_608_COLUMN)) {
					// The 608 column is true for CC_608_708 and CC_608_ONLY, and the 708 column
					// for CC_608_708 and CC_708_ONLY; any other value gives false.
					switch (pid.getClosedCaption()) {
					case CC_608_708:
					case CC_608_ONLY:
						result = true;
						break;
					default:
						result = false;
					}
				} else {
					switch (pid.getClosedCaption()) {
					case CC_608_708:
					case CC_708_ONLY:
						result = true;
						break;
					default:
						result = false;
					}
				}
			} else if (columnIdentifier.equals(BOUNCING_BAR_COLUMN)) // bar graph column
			{
				// The bar column cell is the PID itself, drawn by the Bandwidth class renderer.
				result = pid;
			} else if (columnIdentifier.equals(CURRENT_BITRATE_COLUMN)){
				// Variability mode wraps the PID's variability so that the cell type matches
				// getColumnClass.
				if(showPidVariability ) {
					result = new PidVariabilityValue(pid.getVariability());
				}
				else
					result = new Long(getAppropriateBitrateValue(pid));
			}
			else if (columnIdentifier.equals(PERCENT_COLUMN)) {
				// Variability mode returns placeholders for the percent, minimum and maximum
				// columns instead of real bitrate data.
				result = showPidVariability? NotApplicablePercentage: getPidBitratePercentage(pid).doubleValue();
			} else if (columnIdentifier.equals(MIN_BITRATE_COLUMN)) {
				result = showPidVariability? Long.MIN_VALUE: Long.valueOf(pid.getMinRate());
			} else if (columnIdentifier.equals(MAX_BITRATE_COLUMN)) {
				result = showPidVariability? Long.MIN_VALUE: Long.valueOf(pid.getMaxRate());
			} else if (columnIdentifier.equals(CONTINUITY_COLUMN)) {
				result = pid.getContinuityErrors();
			} else {
				// With assertions disabled, an unknown identifier returns null.
				assert (false);
			}

			return result;
		}

		//----------------- private methods --------------------
		private Double getPidBitratePercentage(PID pid) {
			// The result is a fraction, not a percent: a PID at 1,500,000 with a sum of 6,000,000
			// gives 0.25. The long is divided by a double, so no integer truncation happens.
			long thisPidBitrate = getAppropriateBitrateValue(pid);

			double denominator = getShowMean ()? sumOfAllMeanBitrates : sumOfAllBitrates;
			// A zero sum, as with no PIDs or all idle, gives 0.0 instead of dividing by zero.
			if (denominator != 0) {
				return new Double(thisPidBitrate / denominator);
			}
			return new Double(0.0);
		}
	}

	/**
	 * Gives the variability value its own class so the current column can be told apart from a
	 * Long bitrate, and formats it for display.
	 */
	private static class PidVariabilityValue  {
		private final static int PID_VARIABILITY_PRECISION = 3;

		Double value;

		public PidVariabilityValue ( Double value) {
			this.value = value;
		}

		Double getValue() {
			return( value );
		}

		@Override
		public String toString() {
			// In order to format a double value with 3 decimal precision.
			NumberFormat numberFormat = new DecimalFormat();
				numberFormat.setMinimumFractionDigits( PID_VARIABILITY_PRECISION );
				numberFormat.setMaximumFractionDigits( PID_VARIABILITY_PRECISION );

				return ( numberFormat.format( value ) );
		}
	}

}
