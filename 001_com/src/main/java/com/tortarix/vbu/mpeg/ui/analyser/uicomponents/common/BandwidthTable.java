package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.PreferencesListener;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.Color;

import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableStringConverter;

/**
 * Presents a Bandwidth in a live updating table.
 * Bandwidth bar columns are converted to bitrate strings for sorting and filtering.
 */
@SuppressWarnings({"serial"})
public class BandwidthTable extends FilterableTable implements PreferencesListener {

    private final MpegSession session;
    protected final BandwidthRenderer bandwidthRenderer;
    protected final PidVariabilityRenderer pidVariabilityRenderer;
    private boolean showLimits, showMaxMin;
    // Set only by the public constructor; the protected constructors leave both identifiers null.
    private Object bandwidthBarColumn, bandwidthValueColumn;
    /**
     * renderer used to present simple bitrate values
     */
    protected BitrateRenderer bitrateRenderer = new BitrateRenderer(BitrateFormat.KILOBIT_FORMAT, 3, false, false);

    /**
     * Constructor
     *
     * @param session MpegSession in which this table resides
     * @param desc    Description to identify the BandwidthTable
     */
    protected BandwidthTable(MpegSession session, String desc, boolean autoSortable) {
        // Swing calls setBackground during the superclass constructor, before bandwidthRenderer is
        // assigned below.
        super(desc, session.getThemeManager(), autoSortable);
        this.session = session;
        // make sure that this renderer is the one being used
        bandwidthRenderer = new BandwidthRenderer(session);
        // Every column whose class is Bandwidth is drawn by this one renderer, so the show
        // settings below reach every bar in the table.
        setDefaultRenderer(Bandwidth.class, bandwidthRenderer);
        pidVariabilityRenderer = new PidVariabilityRenderer(session);
        // Must come after bandwidthRenderer is created, because both setters forward to it; tables
        // start with max/min and limit markers shown.
        showMaxMin(true);
        showLimits(true);
    }

    protected BandwidthTable(MpegSession session, String desc) {
        this(session, desc, true);
    }

    public BandwidthTable(MpegSession session, String description, Object bandwidthBarColumnIdentifier,
                          Object bandwidthValueColumnIndentifier, boolean autoSortable) {
        this(session, description, autoSortable);
        bandwidthBarColumn = bandwidthBarColumnIdentifier;
        bandwidthValueColumn = bandwidthValueColumnIndentifier;
    }

    /**
     * Overrides the default set table model so that bandwidth models get the mean setting applied
     *
     * @param tableModel New table model to be used
     */
    @Override
    public void setModel(TableModel tableModel) {
        // Overloads are chosen at compile time, so a BandwidthModel passed as a TableModel is cast
        // here to reach the overload that applies the mean setting.
        if (tableModel instanceof BandwidthModel) {
            setModel((BandwidthModel) tableModel);
        } else {
            super.setModel(tableModel);
        }
    }

    public void setModel(BandwidthModel model) {
        // The mean preference is looked up separately for deferred and other analyses, and it is
        // applied before the model is installed so the table first sees the model in that state.
        model.showMean(session.getGeneralPreferences().getShowMeanInTables(session.getAnalysis().getAnalysisType() == Analysis.Type.Deferred));
        super.setModel(model);
    }

    /**
     * Sets the background colour of the table
     *
     * @param color New colour to be used
     */
    public void setBackground(Color color) {
        super.setBackground(color);
        // Null only while the superclass constructor is still running.
        if (bandwidthRenderer != null) {
            bandwidthRenderer.setBackground(color);
        }
    }

    public boolean getShowLimits() {
        return showLimits;
    }

    public boolean getShowMaxMin() {
        return showMaxMin;
    }

    /**
     * Indicates whether this table is currently showing or hiding the average column. This method will return false
     * if the table model is not a bandwidth model.
     *
     * @return true if the table is currently showing
     */
    public boolean getShowMean() {
        // Always overwritten below; any model that is not a BandwidthModel reports false.
        boolean shown = true;
        TableModel awModel = getModel();
        if (awModel instanceof BandwidthModel) {
            BandwidthModel sdModel = (BandwidthModel) awModel;
            shown = sdModel.getShowMean();
        } else {
            shown = false;
        }
        return shown;
    }

    /* PreferencesListener Implementation */

    /**
     * Responds to a preferences change; does nothing here.
     */
    public void preferencesChanged() {
    }

    public MpegSession getMpegSession() {
        return session;
    }

    public void showLimits(boolean show) {
        showLimits = show;
        bandwidthRenderer.showLimits(showLimits);
    }

    public void showMaxMin(boolean show) {
        showMaxMin = show;
        bandwidthRenderer.showMaxMin(showMaxMin);
    }

    /**
     * show or hide the average column
     *
     * @param show true if the column is to be shown, false otherwise
     */
    public void showMean(boolean show) {
        // model state must reflect the column state
        TableModel tableModel = getModel();
        // Any other model type is ignored, so getShowMean stays false for it.
        if (tableModel instanceof BandwidthModel) {
            BandwidthModel bwModel = (BandwidthModel) tableModel;
            // update the table model
            bwModel.showMean(show);
        }
    }

    /**
     * Updates the header name for the column containing the Average and Current bitrates. If the
     * columns does not exist then this method does nothing.
     */
    protected void updateMeanColumnName() {
        TableColumn tc = getColumn(getBandwidthValueColumnIdentifier());
        if (tc != null) {
            // Header text is copied from the model. Call this again after the mean setting changes
            // the model's column names.
            tc.setHeaderValue(getModel().getColumnName(tc.getModelIndex()));
        }
        tc = getColumn(getBandwidthBarColumnIdentifier());
        if (tc != null) {
            tc.setHeaderValue(getModel().getColumnName(tc.getModelIndex()));
        }
        // Invalidate and repaint so the new header text is laid out and drawn.
        getTableHeader().invalidate();
        getTableHeader().repaint();
    }

    protected Object getBandwidthBarColumnIdentifier() {
        return bandwidthBarColumn;
    }

    protected Object getBandwidthValueColumnIdentifier() {
        return bandwidthValueColumn;
    }

    public BandwidthModel getBandwidthModel() {
        Object o = getModel();
        // Null for any model that is not a BandwidthModel.
        return o instanceof BandwidthModel ? (BandwidthModel) o : null;
    }

    /**
     * Creates and returns a converter that is most suitable for convert string values for a column within this table.
     *
     * @return suitable converter for this column
     */
    protected TableStringConverter createTableStringConverter() {
        // The converter's text is what sorting and filtering compare, so it must match what the
        // user sees.
        TableStringConverter stringConverter = new TableStringConverter() {
            public String toString(TableModel model, int row, int column) {

                String value;
                Object o = model.getValueAt(row, column);

                // Null cells become an empty string, so they match empty filters.
                if (o == null) {
                    value = "";
                } else if (o instanceof Bandwidth) {
                    // The converter receives model indexes, so the view column is mapped to its
                    // model index before comparing. Only the bar column becomes a number in
                    // kilobits with 3 decimals and no units, e.g. 1,500,000 b/s becomes
                    // "1500.000". Other Bandwidth columns use toString.
                    if (getColumnModelIndex(getColumn(getBandwidthBarColumnIdentifier())) == column) {
                        value = bitrateRenderer.toStringValue(((Bandwidth) o).getBitRate());
                    } else {
                        value = o.toString();
                    }
                } else {
                    value = o.toString();
                }

                return value;
            }
        };

        return stringConverter;
    }
}
