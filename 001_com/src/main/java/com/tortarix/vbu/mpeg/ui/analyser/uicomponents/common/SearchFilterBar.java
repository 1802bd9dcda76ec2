/*
 * Provides a filter text field that shows grey italic help text when empty, a clear button while
 * text is entered, and a label for warnings or match counts. Every insert or remove in the field's
 * document runs editFieldChanged, which swaps the clear button with a same-sized padding box,
 * restyles the field and notifies the registered listeners. The clear button empties the field,
 * collapsing restores the help text, and getEnteredText reports the help text as empty so callers
 * filter only on typed text.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchFilterBar extends JPanel implements ActionListener, Collapsible
{
    public interface SearchFilterListener
    {
        public void filterChanged();
    }
    
    private JTextField searchField;
    private JButton clearSearch;
    private JPanel searchBar;
    private FontUpdater fontUpdater;
    private JLabel filterLabel;
    private JLabel warningText;
    private JPanel buttonPanel;
    private String helpText;
    /**
     * Rigid area the size of the clear button, shown in its place while there is no search text so
     * the button panel keeps its width.
     */
    private Component paddingBox;
    /**
     * Kept free of duplicates by addListener and notified in the order the listeners were added.
     */
    private ArrayList<SearchFilterListener> listeners = new ArrayList<SearchFilterListener>();
    
    public SearchFilterBar(String emptySearchHelp, String searchTip) {
        initialise(emptySearchHelp, searchTip, true);
    }
            
    public void initialise(String emptySearchHelp, String searchTip, boolean showFilterLabel) {
        setLayout(new BorderLayout());
        setOpaque(false);
        helpText = emptySearchHelp;
        searchBar = new JPanel();
        searchBar.setOpaque(false);
        searchBar.setLayout(new BorderLayout(0, 2));        
       // The field starts out holding the help text; the document listener is added only
       // afterwards, so this first text neither restyles the field nor notifies listeners.
       searchField = new JTextField(emptySearchHelp);
       searchField.setName("searchField");
       fontUpdater = new FontUpdater("_STANDARD_FONT", searchField, 1, Font.ITALIC);
       searchField.setFont(getFont().deriveFont(Font.ITALIC));
       searchField.setForeground(Color.GRAY);
       // Selects all of the help text so the first keystroke replaces it.
       searchField.setSelectionStart(0);
       searchField.setSelectionEnd(searchField.getText().length());
       searchField.setToolTipText(searchTip);
       searchField.setColumns(10);
       searchField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                String t = searchField.getText();
               // Re-selects the help text on each focus gain so typing replaces it instead of
               // appending to it; typed text is left as it is.
               if (t.equals(getHelpText())) {
                    searchField.setSelectionStart(0);
                    searchField.setSelectionEnd(t.length());
               }
            }
        });
        // Attribute-only changes are ignored; a setText call can arrive as a remove followed by an
        // insert, so listeners may be notified more than once for one change.
        searchField.getDocument().addDocumentListener(new DocumentListener () {

            @Override
            public void changedUpdate(DocumentEvent event) {
                // We're interested in Inserts and Deletes only
            }

            @Override
            public void insertUpdate(DocumentEvent event) {
                editFieldChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent event) {
                editFieldChanged();
            }
        });
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setOpaque(false);
        if (showFilterLabel) {
            filterLabel = new JLabel(UiString.getString("Filter") + ": ");
            searchBar.add(filterLabel, BorderLayout.WEST);
        }
        
        searchBar.add(searchField, BorderLayout.CENTER);
        Dimension SMALL = new Dimension(20,20);
        clearSearch = new JButton(Images.ImagesEnum.ClearSearch.getIcon());
        clearSearch.setName("clearSearchButton");
        clearSearch.setBorderPainted(false);
        clearSearch.setFocusPainted(false);
        clearSearch.setContentAreaFilled(false);
        clearSearch.setToolTipText(UiString.getString("tt_ClearSearchQuery"));
        clearSearch.addActionListener(this);
        // actionPerformed acts only on this command.
        clearSearch.setActionCommand("search");
        clearSearch.setMinimumSize(SMALL);
        clearSearch.setPreferredSize(SMALL);
        // Created once and moved in and out of buttonPanel by editFieldChanged.
        paddingBox = Box.createRigidArea(SMALL);
        buttonPanel.add(clearSearch);
        searchBar.setVisible(true);
        add(searchBar, BorderLayout.CENTER);
        searchBar.add(buttonPanel, BorderLayout.EAST);
        warningText = new JLabel(UiString.getString("NoMatchesFound"));
        new FontUpdater("_STANDARD_FONT", warningText, 1, Font.BOLD);
        warningText.setForeground(UIConstants.getColor(UIConstants.Colours.TestStatusRed));
        warningText.setVisible(false);
        warningText.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        searchBar.add(warningText, BorderLayout.SOUTH);

        searchBar.setBorder(BorderFactory.createEmptyBorder(0, 5, 2, 0));
    }
    
    public void addListener(SearchFilterListener listener) {
        if(!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }
        
    public void removeListener(SearchFilterListener listener) {
        listeners.remove(listener);
    }
    
    public void notifyListeners() {
        for (SearchFilterListener listener : listeners) {
            listener.filterChanged();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Emptying the field fires a document remove, which runs editFieldChanged and notifies
        // listeners; focus then returns to the field for new input.
        if (e.getActionCommand().equals("search")) {
            clearSearch(false);
           
            searchField.grabFocus();
        }
    }
    
    public void clearSearch(boolean setToHelp) {
        // With setToHelp true the help text and grey colour come back, which editFieldChanged
        // still treats as no search text; with false the field is left empty and its colour is set
        // by editFieldChanged.
        if (setToHelp) {
            searchField.setText(helpText);
            searchField.setForeground(Color.GRAY);
        } else {
            searchField.setText("");
        }
    }

    /**
     * Restyles the field for its current text and tells listeners the filter changed, returning
     * false when the text is empty or equals the help text and true otherwise. Removing a
     * component that is not a child does nothing and adding one already present moves it, so
     * repeated calls keep just one of the button and the padding box at index 0.
     */
    public boolean editFieldChanged() {
        String txt = searchField.getText();
        if (txt.equals("") || txt.equals(helpText)) {
            // No search text
            buttonPanel.remove(clearSearch);
            buttonPanel.add(paddingBox, 0);
              searchField.setBackground(UIManager.getColor("TextField.background"));
            searchField.setFont(getFont().deriveFont(Font.ITALIC));
            fontUpdater.dispose();
            // The font updater is created with a fixed style, so it is disposed and replaced
            // whenever the style is set.
            fontUpdater = new FontUpdater("_STANDARD_FONT", searchField, 1, Font.ITALIC);
            // The button panel's children changed, so layout must be redone before the area is
            // repainted.
            validate();
            repaint();  // To remove the old X button
            searchField.setForeground(Color.GRAY);
            notifyListeners(); 
            return false;
        } else {
            int style = txt.equals(helpText) ? Font.ITALIC : Font.PLAIN;
            searchField.setFont(getFont().deriveFont(style));
            fontUpdater.dispose();
            fontUpdater = new FontUpdater("_STANDARD_FONT", searchField, 1, style);
            buttonPanel.remove(paddingBox);
            buttonPanel.add(clearSearch, 0);
            // A bright yellow background marks that a filter is active.
            searchField.setBackground(UIConstants.getColor(UIConstants.Colours.BrightYellow));
            validate();
            repaint();
            searchField.setForeground(Color.BLACK);
            notifyListeners();
            return true;            
       }
        
       
    }

    public boolean isEditorEmpty() {
        // Only a truly empty field counts here; the help text is not empty, unlike in
        // getEnteredText.
        return searchField.getText().equals("");
    }
    
    public String getEnteredText() {
        String ret = searchField.getText();
        if (ret.equals(helpText)) {
            ret = "";
        }
        return ret;
    }

    public void setWarningText(String warn) {
        warningText.setText(warn);
     }

    public void showWarning(boolean b) {
        warningText.setVisible(b);
     }
    
    public void setHelpText(String help) {
        helpText = help;
    }
    
    public String getHelpText() {
        return helpText;
    }

    public void setItemsFound(int numFound) {
        // Reuses the warning label for a count: 12 becomes "(12)"; showWarning still decides
        // whether it is visible.
        warningText.setText("(" + Integer.toString(numFound) + ")");
    }

    @Override
    public void componentCollapsed() {
        // Puts the help text back when the bar is collapsed, so it reopens showing the hint.
        clearSearch(true);
    }

    @Override
    public Component componentExpanded() {
        return this;
    }

    @Override
    public Component getComponent() {
        return this;
    }
}
