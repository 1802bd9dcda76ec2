package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Node in the settings tree that supports font mapping.  Has JTable that
 * allows the user to select different fonts for different panels.  If the
 * font name is "FontDefault" then the default, as specified in the
 * UIConstants file, will be used.
 */
class FontNode extends SettingsNode
{
    /**
     * {@inheritDoc}
     */
    public boolean isDirty()
    {
        // Rows are compared across all five stored columns, including the hidden help key and
        // region default. Both models are built from the same mapping array, so they have the same
        // row count. Arrays.equals also treats two null region defaults as equal.
        int numElements = model.tableData.length;
        for (int i=0; i<numElements; i++) {
            if (!Arrays.equals(model.tableData[i], initialModel.tableData[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Construct the node with access to the specified settings state.
     * @param settingsState The settings state
     * @param session The MVP Server session
     * @param dirtyPropertyTarget The property change listener used to notify the settings manager if the settings are dirty.
     */
    public FontNode(SettingsState settingsState, MpegSession session, PropertyChangeSupport dirtyPropertyTarget)
    {
        super("font", "Font", UiString.getString("EditFontText"), settingsState, session);
        this.propertyChangeTarget = dirtyPropertyTarget;
        // Snapshot taken when the node is constructed. isDirty and the renderer's changed-cell
        // colouring measure edits against it, and applyChanges replaces it.
        this.initialModel = new FontTableModel(UIConstants.getInstance().getFontMappings());
    }

    /** {@inheritDoc} */
    @Override
    public void dispose()
    {
        // Removes the listener that createContents registers.
        getMpegSession().removeAvailabilityChangeListener(availListener);
        super.dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent createContents()
    {

        fontTable = new FilterableTable(getMpegSession().getThemeManager(), false);
        fontTable.setAllowColumnRemoval(false);
        fontTable.setRowSelectionAllowed(false);
        fontTable.setBorder(BorderFactory.createLineBorder(Color.black));

        // Only a JLabel-based header renderer can be left aligned and padded. Other renderers are
        // left as they are.
        TableCellRenderer r = fontTable.getTableHeader().getDefaultRenderer();
        if (r instanceof JLabel) {
            ((JLabel) r).setHorizontalAlignment(JLabel.LEFT);
            ((JLabel) r).setBorder(new EmptyBorder(0, 4, 0, 0));
        }

        // Rebuilt from the current mappings each time the contents are created, so edits that were
        // never applied are dropped.
        model = new FontTableModel(UIConstants.getInstance().getFontMappings());
        fontTable.setModel(model);

        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String fontFamilyNames[] = graphicsEnvironment.getAvailableFontFamilyNames(Locale.getDefault());
        JComboBox fontCombo = new JComboBox(fontFamilyNames);
        // The default entry goes at index 0, above the installed families. setValueAt and
        // saveChanges recognise it by this localised prefix, not by its position.
        fontCombo.insertItemAt(UiString.getString("FontDefault"), 0);
        fontCombo.setEditable(false);
        fontTable.getColumnModel().getColumn(FontNode.FONT_NAME_COLUMN).setCellEditor(new DefaultCellEditor(fontCombo));
        fontCombo.setRenderer(new FixedFontListCellRenderer());

        JComboBox fontSizeCombo = new JComboBox(FONT_SIZES);
        fontSizeCombo.setEditable(false);
        fontTable.getColumnModel().getColumn(FontNode.FONT_SIZE_COLUMN).setCellEditor(new DefaultCellEditor(fontSizeCombo));
        // Registered for Object, so it draws every column, since the model does not override
        // getColumnClass.
        fontTable.setDefaultRenderer(Object.class, new FontTableRenderer());
        fontTable.setName("FontPreferencesPanel"); //$NON-NLS-1$

        scrollPane = new JScrollPane(fontTable);
        scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPane.setViewportBorder(null);
        fontTable.setFillsViewportHeight(true);
        // Sizes the viewport to the whole table so all rows show without scrolling. saveChanges
        // recomputes this after an apply.
        fontTable.setPreferredScrollableViewportSize(fontTable.getPreferredSize());

        JLabel setToDefaultDescriptionLabel = new JLabel(UiString.getString("FontNode.SetToDefaultDescription"));
        JLabel setToStandardDescriptionLabel = new JLabel(UiString.getString("FontNode.SetToStandardDescription"));
        JButton setToDefaultButton = new JButton();
        setToDefaultButton.setAction(new SetToDefaultAction(UiString.getString("FontNode.SetToDefault")));
        JButton setToStandardButton = new JButton();
        setToStandardButton.setAction(new SetToStandardAction(UiString.getString("FontNode.SetToStandard")));

        JPanel propertiesPanel = new JPanel();
        propertiesPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0;
        c.gridwidth = 2;
        c.gridy = 0;
        c.gridx = 0;
        propertiesPanel.add(scrollPane, c);
        c.gridy++;
        propertiesPanel.add(Box.createVerticalStrut(10), c);
        c.gridwidth = 1;
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        propertiesPanel.add(setToDefaultDescriptionLabel, c);
        c.gridy++;
        propertiesPanel.add(setToStandardDescriptionLabel, c);
        c.weightx = 0;
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 2;
        propertiesPanel.add(setToDefaultButton, c);
        c.gridy++;
        propertiesPanel.add(setToStandardButton, c);
        c.gridy++;
        JLabel clickApplyDescription = new JLabel(UiString.getString("ClickApplyToSeeEffect"));
        c.gridx = 0;
        c.gridwidth = 2;
        clickApplyDescription.setBorder(new EmptyBorder(20, 0, 0, 0));
        propertiesPanel.add(clickApplyDescription, c);
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // A filler in column 2 with weightx 1 takes up the spare width, which keeps the table,
        // labels and buttons packed to the left.
        c.gridx = 2;
        c.gridy = 2;
        propertiesPanel.add(new JLabel(" "), c); //$NON-NLS-1$

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.add(propertiesPanel, BorderLayout.NORTH);

        // Sets the initial enabled state before listening, so the table is correct even if
        // availability never changes.
        this.availabilityEnable();
        getMpegSession().addAvailabilityChangeListener(UiFeature.StreamSettings, availListener);

        return topPanel;
    }

    /** Enables the table according to whether StreamSettings is allowed. */
    private void availabilityEnable()
    {
        boolean allow = getMpegSession().allowFeature(UiFeature.StreamSettings);
        fontTable.setEnabled(allow);
    }

    /** Listener to check if a given feature is available. */
    private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener()
    {
        /** {@inheritDoc} */
        public void availabilityChanged(Availability av, Set<? extends AvailableFeature> changedSet)
        {
            // Whichever thread reports the change, the table is enabled or disabled on the event
            // dispatch thread.
            EventQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    availabilityEnable();
                }
            });
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean supportsApply()
    {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applyChanges()
    {
        // Writes the edits into the shared mappings, then rebuilds the snapshot from them.
        // Changed-cell highlights and isDirty then measure against what was just applied.
        model.saveChanges(UIConstants.getInstance().getFontMappings());
        initialModel = new FontTableModel(UIConstants.getInstance().getFontMappings());
        if (propertyChangeTarget != null) {
            propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
        }
        // Repaints so cells lose the changed colouring now that the snapshot matches.
        fontTable.repaint();
    }

    /**
     * Renderer for making font names present themselves with the given font.
     */
    class FixedFontListCellRenderer extends DefaultListCellRenderer
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public Component getListCellRendererComponent(
            JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        { // (1) Delegate to superclass, which does colors, etc.
            // The superclass call sets the text and colours. Only the font is replaced afterwards,
            // keeping the current size so each entry previews its own family.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // (2) Set the font
            Font cellFont = new Font(value.toString(), Font.PLAIN, getFont().getSize());
            setToolTipText(value.toString());
            setFont(cellFont);

            return this;
        }
    }

    /** The JTable component that holds the data */
    private FilterableTable fontTable;

    /**
     * The TableModel data for the table.
     */
    private class FontTableModel extends AbstractTableModel
    {
        /**
         * Construct the font table model, initialised from the list of
         * fontRemaps passed in.
         *
         * @param fontRemaps The mappings in external form so that they can
         * first be translated into human friendly language.
         */
        public FontTableModel(UIConstants.FontRemap[] fontRemaps)
        {
            // One column more than TITLES has, to hold the hidden help key at index 4.
            // getColumnCount reports only TITLES.length, so that column is never displayed.
            tableData = new String[fontRemaps.length][TITLES.length + 1];
            for (int i = 0; i < fontRemaps.length; i++) {
                tableData[i][FONT_MAP_NAME_COLUMN] = fontRemaps[i].getUserFriendlyName();
                tableData[i][FONT_NAME_COLUMN] = (fontRemaps[i].fontIsDefault() ?
                    UiString.getString("FontDefault") : fontRemaps[i].getNewFontName());
                tableData[i][FONT_SIZE_COLUMN] = multiplierToString(fontRemaps[i].getSizeMultiplier());
                tableData[i][REGION_DEFAULT_COLUMN] = fontRemaps[i].getDefaultFontName();
                // "tt" plus the internal name is the resource key the renderer looks up for each
                // row's tooltip.
                tableData[i][HIDDEN_HELP_COLUMN] = "tt" + fontRemaps[i].getInternalName();
            }
        }

        /**
         * Save the table data ready to be used when the Apply button has
         * been pressed.
         * @param fontRemaps The array of FontRemaps to save the font changes
         * to.
         */
        public void saveChanges(UIConstants.FontRemap[] fontRemaps)
        {
            // The destination must list the same mappings in the same order as at construction. On
            // a name mismatch this throws, and rows before it have already been written.
            for (int i = 0; i < fontRemaps.length; i++) {
                if (tableData[i][FONT_MAP_NAME_COLUMN].equals(fontRemaps[i].getUserFriendlyName())) {
                    // Check whether to use the default
                    if (tableData[i][FONT_NAME_COLUMN].startsWith(UiString.getString("FontDefault"))) {
                        if (fontRemaps[i].getDefaultFontName() == null) {
                            fontRemaps[i].setFontIsDefault(false);
                        } else {
                            fontRemaps[i].setNewFontName(fontRemaps[i].getDefaultFontName());
                            fontRemaps[i].setFontIsDefault(true);
                        }
                    } else {
                        fontRemaps[i].setNewFontName(tableData[i][FONT_NAME_COLUMN]);
                        fontRemaps[i].setFontIsDefault(false);
                    }
                    // Any size string not in FONT_SIZES is saved as 1.0.
                    fontRemaps[i].setSizeMultiplier(stringToMultiplier(tableData[i][FONT_SIZE_COLUMN]));
                } else {
                    throw new IllegalArgumentException("destination array does not match data model was constructed with");
                }
            }
            fontTable.setPreferredScrollableViewportSize(fontTable.getPreferredSize());
        }

        /**
         * Convert a font size multiplier to the localised string of the
         * nearest font size.
         * @param mult The font size multiplier.
         * @return A localised string representing the font size multiplier.
         */
        private String multiplierToString(double mult)
        {
            // SIZE_MULTIPLIERS runs from largest to smallest, so this scans upward from the
            // smallest. It stops at the first entry that is at least mult, leaving smaller on the
            // largest entry that is at most mult. Example: mult 1.25 gives smaller 1.1f and bigger
            // 1.3f. The differences are 0.15 and 0.05, so the result is "FontLarger".
            int smaller = -1;
            int bigger = -1;
            for (int i=SIZE_MULTIPLIERS.length-1; (bigger == -1) && (i>=0); i--) {
                if (SIZE_MULTIPLIERS[i] <= mult) {
                    smaller = i;
                }
                if (SIZE_MULTIPLIERS[i] >= mult) {
                    bigger = i;
                }
            }
            int nearest = smaller;
            // Ties go to the smaller size. An exact match sets both indexes the same. A value
            // below 0.7 leaves smaller at -1 and picks FontSmallest.
            if ((nearest == -1) || ((bigger != -1) && ((SIZE_MULTIPLIERS[bigger]-mult) < (mult-SIZE_MULTIPLIERS[smaller])))) {
                nearest = bigger;
            }
            return (FONT_SIZES[nearest]);
        }

        /**
         * Attempt to map the string size to a font size multiplier.  If this
         * fails then return the size multiplier for the default normal font.
         * @param sizeStr String to attempt to match the string from the font's
         * resource bundle.
         * @return Size multiplier.
         */
        private double stringToMultiplier(String sizeStr)
        {
            // FONT_SIZES and SIZE_MULTIPLIERS are parallel arrays. The returned values are float
            // literals widened to double, so 1.1f is not exactly 1.1. Round trips through this
            // table still match exactly.
            for (int j=0; j < FONT_SIZES.length; j++) {
                if (FONT_SIZES[j].equals(sizeStr)) {
                    return (SIZE_MULTIPLIERS[j]);
                }
            }
            return (1.0);
        }

        /**
         * {@inheritDoc}
         */
        public String getColumnName(int col)
        {
            return TITLES[col];
        }

        /**
         * {@inheritDoc}
         */
        public int getColumnCount()
        {
            return TITLES.length;
        }

        /**
         * {@inheritDoc}
         */
        public boolean isCellEditable(int row, int col)
        {
            // Only the font name and size are editable. The category and region default columns
            // are display-only.
            return (col == FONT_NAME_COLUMN) || (col == FONT_SIZE_COLUMN);
        }

        /**
         * {@inheritDoc}
         */
        public int getRowCount()
        {
            return tableData.length;
        }

        /**
         * {@inheritDoc}
         */
        public Object getValueAt(int row, int col)
        {
            return tableData[row][col];
        }

        /**
         * {@inheritDoc}
         */
        public void setValueAt(Object value, int row, int col)
        {
            // A row with no region default cannot take the default entry. The edit is dropped
            // without any dirty notification.
            if ((tableData[row][REGION_DEFAULT_COLUMN] == null) &&
                value.toString().startsWith(UiString.getString("FontDefault"))) {
                return; // Leave it
            }
            String strVal = value.toString();
            // The dirty event fires only when the value actually changes. Reverting an edit does
            // not send false, so isDirty does the full comparison.
            if (!strVal.equals(tableData[row][col])) {
                tableData[row][col] = strVal;
                if (FontNode.this.propertyChangeTarget != null) {
                    FontNode.this.propertyChangeTarget.firePropertyChange("setting.dirtyFlag", false, true);
                }
            }
        }

        /** Table of strings used to supply the data to the table */
        private String tableData[][];
    }


    /**
     * Renderer for the table so that it can be made more friendly for users.
     */
    private class FontTableRenderer extends DefaultTableCellRenderer
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The theme is read on every paint, so a theme change shows without rebuilding the
            // renderer.
            TableScheme tableScheme = getMpegSession().getTheme().getMainTableScheme();
            setBorder(new EmptyBorder(0, 4, 0, 0));
            // The tooltip key comes from the snapshot, and the font name column replaces this
            // tooltip below.
            setToolTipText(UiString.getString(initialModel.tableData[row][HIDDEN_HELP_COLUMN]));
            switch (column) {
            case FONT_MAP_NAME_COLUMN:
                setBackground(tableScheme.getColour(TableScheme.TableColour.NAME));
                break;

            case FONT_NAME_COLUMN:
                String fontName = value.toString();
                // The default entry is previewed using the row's region default family.
                if (fontName.toString().equals(UiString.getString("FontDefault"))) {
                    fontName = (String) FontNode.this.model.getValueAt(row, REGION_DEFAULT_COLUMN);
                }
                Font cellFont = new Font(fontName.toString(), Font.PLAIN, getFont().getSize());
                this.setFont(cellFont);
                this.setToolTipText(fontName);
                // Falls through: font name cells also get the edit colouring.

            case FONT_SIZE_COLUMN:
                // Compared with the snapshot, not with the value the cell was last edited from. A
                // cell set back to its applied value loses the highlight.
                boolean modified = !value.equals(FontNode.this.initialModel.tableData[row][column]);
                setBackground(tableScheme.getColour(modified ?
                        TableScheme.TableColour.EDIT_CHANGED : TableScheme.TableColour.EDIT_UNCHANGED));
                break;

            case REGION_DEFAULT_COLUMN:
                setBackground(tableScheme.getColour(TableScheme.TableColour.INFO));
                break;

            default:
                break;
            }
            return this;
        }
    }

    /** The contents of the font size drop down. */
    private final String FONT_SIZES[] =
        {UiString.getString("FontLargest"),
         UiString.getString("FontLarger"),
         UiString.getString("FontLarge"),
         UiString.getString("FontNormal"),
         UiString.getString("FontSmall"),
         UiString.getString("FontSmaller"),
         UiString.getString("FontSmallest")};

    /** The size multipliers for each of the strings above. */
    private static final double SIZE_MULTIPLIERS[] = {1.6f, 1.3f, 1.1f, 1f, 0.9f, 0.8f, 0.7f};

    /** The titles for the Font Table columns. */
    private final String TITLES[] = {
        UiString.getString("Font"),
        UiString.getString("FontName"),
        UiString.getString("FontSize"),
        UiString.getString("FontLocaleDefault")
    };

    /** The containing scroll pane for the table. */
    private JScrollPane scrollPane;

    /** The copy of the font table at the time of the last apply or when initialised. */
    FontTableModel initialModel;

    /** The main data model for the font table. */
    private FontTableModel model;

    /** Used for notifications */
    private final PropertyChangeSupport propertyChangeTarget;

    /** Column for the name of the category, eg Command Buttons. */
    public static final int FONT_MAP_NAME_COLUMN = 0;

    /** Column for font name. */
    public static final int FONT_NAME_COLUMN = 1;

    /** Column for font size. */
    public static final int FONT_SIZE_COLUMN = 2;

    /** The column that shows the default name for the locale that the program is running under. */
    public static final int REGION_DEFAULT_COLUMN = 3;

    /** Column to hold the tool tip text when the mouse is over that row. */
    public static final int HIDDEN_HELP_COLUMN = 4;

    /**
     * Action for setting all the fonts to be default for this install.
     */
    private class SetToDefaultAction extends AbstractAction
    {
        /**
         * Construct the action with the given button name.
         * @param buttonName The name shown on the button.
         */
        public SetToDefaultAction(String buttonName)
        {
            super(buttonName);
        }

        /*** The action to perform when the button is pressed.
         * {@inheritDoc}
         */
        public void actionPerformed(ActionEvent ae)
        {
            for (int i=0; i < model.getRowCount(); i++) {
                // Rows without a region default keep their font name because setValueAt rejects
                // the default entry. Their size is still reset.
                model.setValueAt(UiString.getString("FontDefault"), i, FONT_NAME_COLUMN);
                // Use the standard font size for this locale
                model.setValueAt(UiString.getString("FontNormal"), i, FONT_SIZE_COLUMN);
                model.fireTableDataChanged();
            }
        }
    }

    /**
     * Action for copying the font settings of the standard row to all the
     * other rows.
     */
    private class SetToStandardAction extends AbstractAction
    {
        /**
         * Construct the action with the given button name.
         * @param buttonName The name shown on the button.
         */
        public SetToStandardAction(String buttonName)
        {
            super(buttonName);
        }

        /*** The action to perform when the button is pressed.
         * {@inheritDoc}
         */
        public void actionPerformed(ActionEvent ae)
        {
            // The row whose font settings are copied to the other rows: the standard font's.
            int index = 0;
            while ((index < model.getRowCount()) &&
                   !model.getValueAt(index, FONT_MAP_NAME_COLUMN).equals(UiString.getString("_STANDARD_FONT"))) {
                index++;
            }
            // Without a standard font row there is nothing to copy.
            if (index != model.getRowCount()) {
                for (int i=0; i < model.getRowCount(); i++) {
                    if (i != index) {
                        // A default source is copied as its region default family, so the other
                        // rows get that concrete font rather than their own region defaults.
                        String fontName = (String) model.getValueAt(index, FONT_NAME_COLUMN);
                        if (fontName.equals(UiString.getString("FontDefault"))) {
                            fontName = (String) model.getValueAt(index, REGION_DEFAULT_COLUMN);
                        }
                        model.setValueAt(fontName, i, FONT_NAME_COLUMN);
                        // The size is copied as the same localised string, which saveChanges maps
                        // back through FONT_SIZES.
                        model.setValueAt(model.getValueAt(index, FONT_SIZE_COLUMN), i, FONT_SIZE_COLUMN);
                        model.fireTableDataChanged();
                    }
                }
            }
        }
    }
}
