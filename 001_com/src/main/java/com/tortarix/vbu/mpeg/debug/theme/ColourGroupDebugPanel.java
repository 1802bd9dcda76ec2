/*
 * Edits the single colours of one colour group through a list of the group's coloured items beside
 * a colour chooser. Selecting an item loads its colour into the chooser. Changing the chooser's
 * colour writes it back to the group for the selected item and then sets the manager's current
 * theme again. List entries and group items are matched by their toString text. An extra chooser
 * tab lists named colours from ColourSelector; picking one sets the chooser's shared selection
 * model, so it goes through the same write-back path.
 */
package com.tortarix.vbu.mpeg.debug.theme;

import com.tortarix.vbu.mpeg.client.theme.ColourGroup;
import com.tortarix.vbu.mpeg.client.theme.ColourSelector;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;

import java.awt.Color;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A panel for editing a particular colour group.
 */
class ColourGroupDebugPanel<D extends Enum<D> & ColourGroup.ColouredItem> extends JPanel implements ListSelectionListener, ChangeListener
{
    /**
     * Not final, because setColourGroup swaps it on theme change; the list keeps the items built
     * from the first group and is matched to the new group by text.
     */
    private ColourGroup<D>      colourGroup;
    private final JList         list;
    private final JColorChooser colourChooser;
    private final ThemeManager  themeManager;

    ColourGroupDebugPanel(ThemeManager themeManager, ColourGroup<D> colourGroup)
    {
        this.colourGroup  = colourGroup;
        this.themeManager = themeManager;

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
        JPanel labelPanel = new JPanel();
        labelPanel.add(new JLabel("Base selector"));
        contentPanel.add(labelPanel);
        JPanel chooserPanel = new JPanel();
        chooserPanel.setLayout(new BoxLayout(chooserPanel, BoxLayout.LINE_AXIS));
        contentPanel.add(chooserPanel);
        colourChooser = new JColorChooser();
        colourChooser.addChooserPanel( new UiConstantColourPicker() );
        colourChooser.getSelectionModel().addChangeListener(this);

        list = new JList(colourGroup.getColouredItems().toArray());
        list.addListSelectionListener(this);
        // Selecting the first item fires valueChanged, which loads that item's colour into the
        // chooser. If that colour differs from the chooser's current one, the model's change event
        // then writes the same colour back through updateColour. On an empty group, index 0 is out
        // of range and nothing is selected.
        list.setSelectedIndex(0);
        chooserPanel.add(new JScrollPane(list));
        chooserPanel.add(colourChooser);

        add(contentPanel);
    }

    void setColourGroup(ColourGroup<D> colourGroup)
    {
        this.colourGroup = colourGroup;
        // A null event is fine because valueChanged ignores it; the call reloads the chooser from
        // the new group for the item still selected.
        valueChanged(null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        if (list.getSelectedValue() == null)
        {
            return;
        }
        // The item's toString text is the key that getColourFromName resolves against the current
        // group.
        colourChooser.setColor(getCurrentColour((list.getSelectedValue()).toString()));
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        if (list.getSelectedValue() == null)
        {
            return;
        }
        // Fires for any colour change in the selection model, including those caused by
        // valueChanged loading a colour or by the named-colour tab.
        updateColour(list.getSelectedValue().toString(), colourChooser.getColor() );
    }

    private void updateColour(String comboString, Color newColour)
    {
        D id = getColourFromName(comboString);
        if (id != null)
        {
            colourGroup.setColour(id, newColour);
            // The group is edited in place; the manager's current theme is then set to itself, so
            // the edit passes through the manager's theme-setting call.
            themeManager.setCurrentTheme( themeManager.getCurrentTheme() );
        }
    }

    private Color getCurrentColour(String comboString)
    {
        D id = getColourFromName(comboString);
        if (id != null)
        {
            return colourGroup.getColour(id);
        }
        // White is returned when the selected text matches no item of the current group.
        return Color.white;
    }

    private D getColourFromName(String id)
    {
        // A linear search by toString in which the first match wins; it returns null when nothing
        // matches.
        for (D css : colourGroup.getColouredItems())
        {
            if (css.toString().equals(id))
            {
                return css;
            }
        }
        return null;
    }

    /**
     * A chooser tab listing named colours. It shares the chooser's selection model, and the two
     * are kept in step both ways: updateChooser highlights the name for the model's colour, and a
     * list pick sets the model.
     */
    private class UiConstantColourPicker extends AbstractColorChooserPanel implements ListSelectionListener
    {

        private final JList list;

        private UiConstantColourPicker()
        {
            List<String> hcc = ColourSelector.hardCodedColours();
            list = new JList( hcc.toArray() );
            list.addListSelectionListener(this);
            add( new JScrollPane( list ) );
        }

        /* (non-Javadoc)
         * @see javax.swing.colorchooser.AbstractColorChooserPanel#buildChooser()
         */
        @Override
        protected void buildChooser()
        {
            // nothing
        }

        /* (non-Javadoc)
         * @see javax.swing.colorchooser.AbstractColorChooserPanel#getDisplayName()
         */
        @Override
        public String getDisplayName()
        {
            return "UI Constants";
        }

        /* (non-Javadoc)
         * @see javax.swing.colorchooser.AbstractColorChooserPanel#getLargeDisplayIcon()
         */
        @Override
        public Icon getLargeDisplayIcon()
        {
            return null;
        }

        /* (non-Javadoc)
         * @see javax.swing.colorchooser.AbstractColorChooserPanel#getSmallDisplayIcon()
         */
        @Override
        public Icon getSmallDisplayIcon()
        {
            return null;
        }

        /* (non-Javadoc)
         * @see javax.swing.colorchooser.AbstractColorChooserPanel#updateChooser()
         */
        @Override
        public void updateChooser()
        {
            String key = ColourSelector.stringFromColour( getColorSelectionModel().getSelectedColor() );
            if ( ColourSelector.hardCodedColours().contains( key ) )
            {
                // Highlights the name whose string form matches the chooser's colour and scrolls
                // it into view.
                list.setSelectedValue( key, true );
            }
            else
            {
                // No named colour matches the current colour, so the highlight is cleared.
                list.setSelectedIndex( -1 );
            }
        }

        /* (non-Javadoc)
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
        @Override
        public void valueChanged(ListSelectionEvent arg0)
        {
            String key = (String) list.getSelectedValue();
            // Setting the shared model updates the other chooser tabs and reaches the outer
            // panel's stateChanged.
            getColorSelectionModel().setSelectedColor( ColourSelector.colourFromString( key ) );
        }

    }

}
