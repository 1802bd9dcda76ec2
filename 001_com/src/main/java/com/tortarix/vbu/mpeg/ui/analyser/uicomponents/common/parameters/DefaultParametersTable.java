package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters;

import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RowValueTableModel;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Font;

import javax.swing.table.TableColumn;

/** JTable to show all the parameters that can be set
 *
 */
public class DefaultParametersTable extends EditableParameterTable {
    // The table model
    private DefaultParametersTableModel model;

    /**
     * Constructor.
     *
     * @param session The MPEG session
     * @param model The tree model
     */
    public DefaultParametersTable(MpegSession session, DefaultParametersTableModel model) {
        // Keep a typed reference so updateParameterValues can reach the model's own update method.
        super(session.getThemeManager(), model);
        this.model = model;
    }

    /** Set the parameters available for editing
     *
     * @param parameters The available parameters
     * @param standard The standard selected by the user
     * @param filterString The filter string for parameters to show
     */
    public void updateParameterValues(StreamParameters parameters, Standard standard, String filterString) {
        model.updateParameterValues(parameters, standard, filterString);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Color getCellColour(RowValueTableModel model, int row, TableColumn column, boolean selected) {
        // Group header rows are not Parameter instances. They get the scheme's NAME colour unless
        // selected, so the selection highlight still wins.
        if (selected || model.getRowValue(row) instanceof Parameter) {
            return super.getCellColour(model, row, column, selected);
        }
        return getScheme().getColour(TableScheme.TableColour.NAME);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Font getCellFont(RowValueTableModel model, int row, TableColumn column) {
        // Group header rows are drawn bold. Parameter rows keep the base table's font.
        if (!(model.getRowValue(row) instanceof Parameter)) {
            return UIConstants.getFont("_MEDIUM_BOLD_FONT");
        }
        return super.getCellFont(model, row, column);
    }
}
