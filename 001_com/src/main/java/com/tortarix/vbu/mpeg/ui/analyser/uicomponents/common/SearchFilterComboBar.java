/*
 * Provides the same filter bar as a text field, but built around an editable combo box whose items
 * serve as completions. There is no document listener: the editor's key listener, the combo's item
 * events and editor replacement are the only routes into editFieldChanged, which swaps the clear
 * button and padding box, restyles the editor and notifies listeners. setupEditorComponent
 * prepares each editor, propertyChange reruns it when the combo installs a new editor and carries
 * the typed text across, and getEditor always reads the combo's current editor, whose component
 * must be a JTextField.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SearchFilterComboBar extends JPanel implements ActionListener, Collapsible, ItemListener, PropertyChangeListener
{
    public interface SearchFilterListener {
        public void filterChanged();
    }
    
    private JComboBox searchFieldCombo;
    private JButton clearSearch;
    private JPanel searchBar;
    private FontUpdater fontUpdater;
    private JLabel filterLabel;
    private JLabel warningText;
    private JPanel buttonPanel;
    private String helpText;
    /**
     * Rigid area the size of the clear button, swapped in for it while the filter is empty.
     */
    private Component paddingBox;
    private ArrayList<SearchFilterListener> listeners = new ArrayList<SearchFilterListener>();
    
    public SearchFilterComboBar(String emptySearchHelp, String searchTip, String [] items) {
        initialise(emptySearchHelp, searchTip, true, items);
    }
    
    /**
     * Setup the editor component of the given ComboBoxEditor:
     * sets its appearance and help text, and adds the focus and
     * auto-completion key listeners.
     */
    public void setupEditorComponent(ComboBoxEditor newEditor) {
        
        // A null editor is ignored; otherwise its component is cast to JTextField, so any other
        // editor component throws ClassCastException.
        if (newEditor != null) {
            JTextField editor = (JTextField)newEditor.getEditorComponent();
            editor.setOpaque(true);
            
            // Every newly set up editor starts styled as empty, with the help text in grey
            // italics.
            fontUpdater = new FontUpdater("_STANDARD_FONT", editor, 1, Font.ITALIC);
            editor.setForeground(Color.GRAY);
            editor.setText(helpText);
            editor.setSelectionStart(0);
            editor.getText().length();
            
            // Reads the editor through getEditor and selects all of the help text on focus so
            // typing replaces it.
            editor.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    JTextField edit = getEditor();
                    String t = edit.getText();
                    if (t.equals(getHelpText())) {
                       edit.setSelectionStart(0);
                       edit.setSelectionEnd(t.length());
                    }
                }
            });

            editor.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    char key = e.getKeyChar();
                    // Keys with no character, such as the arrow keys, skip both the refresh and
                    // the completion. Control characters such as Enter and Tab do too, except
                    // backspace. Delete, cut and paste keys refresh the field but do not complete.
                    if (key == KeyEvent.CHAR_UNDEFINED || (Character.isISOControl(key) && key != KeyEvent.VK_BACK_SPACE)) {
                        int code = e.getKeyCode();
                        if (code == KeyEvent.VK_DELETE
                                || (e.isControlDown() && (code == KeyEvent.VK_X || code == KeyEvent.VK_V))
                                || (e.isShiftDown() && code == KeyEvent.VK_INSERT)) {
                            editFieldChanged();
                        }
                        return;
                    }
                    // Any printable key or backspace refreshes the styling and notifies listeners
                    // before completion is tried.
                    editFieldChanged();
                    
                    // Stops after backspace so the part just deleted is not completed straight
                    // back in.
                    if (key == KeyEvent.VK_BACK_SPACE) {
                        return;
                    }

                    JTextField edit = getEditor();
                    // The caret, just after the typed character, marks where the typed prefix
                    // ends; it is read before setText moves it.
                    int selectionEnd = edit.getCaretPosition();
                    String text = edit.getText();
                    int textLength = text.length();
                    if (textLength == 0) {
                        return;
                    }
                    
                    // Auto-complete with the first matching item, selecting the completed part
                    for (int i = 0; i < searchFieldCombo.getItemCount(); i++) {
                        String element = searchFieldCombo.getItemAt(i).toString();
                        if (element.startsWith(text)) {
                            edit.setText(element);
                            edit.setCaretPosition(element.length());
                            edit.moveCaretPosition(selectionEnd);
                            break;
                        }
                    }
                }
             });
        }
    }
    
    /**
     * If the editor has been replaced, set up the new one and
     * carry over the text entered in the old one.
     */
    public void propertyChange(PropertyChangeEvent event) {
        // JComboBox fires the "editor" property from setEditor when a new editor is installed.
        if(event.getPropertyName().equals("editor") ) 
        {
            ComboBoxEditor ed = (ComboBoxEditor)event.getNewValue();
            ComboBoxEditor oldEd = (ComboBoxEditor)event.getOldValue();
            if (ed != null) {                
                setupEditorComponent(ed);
                String oldText = "";
                // Without an old editor the new one keeps the help text written by
                // setupEditorComponent and no refresh is run.
                if (oldEd != null) {   
                    JTextField editor = (JTextField)oldEd.getEditorComponent();
                    oldText = editor.getText();
                    editor = (JTextField)ed.getEditorComponent();
                    editor.setText(oldText);
                    
                    // Deferred to the event queue so the restyle runs after this property-change
                    // notification has finished, against the editor the combo now holds.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            editFieldChanged();
                        }
                    });                       
                }
            }
        }

    }
    
     
    public void initialise(String emptySearchHelp, String searchTip, boolean showFilterLabel, String [] comboItems) {
        setLayout(new BorderLayout());
        setOpaque(false);
        helpText = emptySearchHelp;
        searchBar = new JPanel();
        searchBar.setOpaque(false);
        searchBar.setLayout(new BorderLayout(0, 2));        
      // A null array gives a combo with no items and so no completions.
      searchFieldCombo = (comboItems == null) ? new JComboBox() : new JComboBox(comboItems);
      searchFieldCombo.setEditable(true);
       searchFieldCombo.setName("searchField");
       searchFieldCombo.setToolTipText(searchTip);
       searchFieldCombo.addItemListener(this);
       // The first editor is set up directly; the property listener added next only covers later
       // replacements.
       setupEditorComponent(searchFieldCombo.getEditor());
       searchFieldCombo.addPropertyChangeListener(this);

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setOpaque(false);
        if (showFilterLabel) {
            filterLabel = new JLabel(UiString.getString("Filter") + ": ");
            searchBar.add(filterLabel, BorderLayout.WEST);
        }
        
        searchBar.add(searchFieldCombo, BorderLayout.CENTER);
        Dimension SMALL = new Dimension(20,20);
        clearSearch = new JButton(Images.ImagesEnum.ClearSearch.getIcon());
        clearSearch.setName("clearSearchButton");
        clearSearch.setBorderPainted(false);
        clearSearch.setFocusPainted(false);
        clearSearch.setContentAreaFilled(false);
        clearSearch.setToolTipText(UiString.getString("tt_ClearSearchQuery"));
        clearSearch.addActionListener(this);
        clearSearch.setActionCommand("search");
        clearSearch.setMinimumSize(SMALL);
        clearSearch.setPreferredSize(SMALL);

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
        if (e.getActionCommand().equals("search")) {
            // Clearing goes through setSelectedItem(null), then keyboard focus returns to the
            // combo.
            clearSearch(false);   
            searchFieldCombo.grabFocus();
        }
    }
    
    public void clearSearch(boolean setToHelp) {
        // If an item was selected this fires a deselection item event, which runs editFieldChanged
        // before any help text is written below.
        searchFieldCombo.setSelectedItem(null);
        if (setToHelp) {
            JTextField edit = getEditor();
            // The help text and grey colour are written straight to the editor here, because no
            // listener sees this text change.
            edit.setText(helpText);
            edit.setForeground(Color.GRAY);
        } 
    }

    /**
     * Restyles the editor for its current text and notifies listeners, returning false for empty
     * or help text and true otherwise. Removing a component that is not a child does nothing and
     * adding one already present moves it, so the button and the padding box never both appear.
     */
    public boolean editFieldChanged() {
        JTextField edit = getEditor();
        String txt = edit.getText();
        if (txt.equals("") || txt.equals(helpText)) {
            // No search text
            buttonPanel.remove(clearSearch);
            buttonPanel.add(paddingBox, 0);
            // Each call disposes the current font updater and creates one for the style being
            // applied.
            fontUpdater.dispose();
            int style = Font.ITALIC;
            fontUpdater = new FontUpdater("_STANDARD_FONT", edit, 1, Font.ITALIC);
            edit.setBackground(UIManager.getColor("TextField.background"));
            edit.setFont(getFont().deriveFont(style));
            edit.setForeground(Color.GRAY);
            // The button panel's children changed, so layout is redone before repainting.
            validate();
            repaint();  
            notifyListeners(); 
            return false;
        } else {
            fontUpdater.dispose();
            int style = txt.equals(helpText) ? Font.ITALIC : Font.PLAIN;
            fontUpdater = new FontUpdater("_STANDARD_FONT", edit, 1, style);
            buttonPanel.remove(paddingBox);
            buttonPanel.add(clearSearch, 0);
            edit.setFont(getFont().deriveFont(style));
            edit.setBackground(UIConstants.getColor(UIConstants.Colours.BrightYellow));
            edit.setForeground(Color.BLACK);
            validate();
            repaint();
            notifyListeners();
            return true;            
       }
    }

    /**
     * The combo can replace its editor, so the component is looked up on each call rather than
     * kept in a field.
     */
    private JTextField getEditor() {
        return (JTextField)searchFieldCombo.getEditor().getEditorComponent();
    }
    public boolean isEditorEmpty() {
        JTextField edit = getEditor();
        // The help text counts as non-empty here, unlike in getEnteredText.
        return edit.getText().isEmpty();
    }
    
    public String getEnteredText() {
        JTextField edit = getEditor();
        String ret = edit.getText();
        // Callers filtering on the text get "" while the hint is shown.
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
        // Reuses the warning label for a count: 3 becomes "(3)".
        warningText.setText("(" + Integer.toString(numFound) + ")");
    }

    @Override
    public void componentCollapsed() {
        // Collapsing clears the selection and restores the help text.
        clearSearch(true);
    }

    @Override
    public Component componentExpanded() {
        // Expanding puts keyboard focus in the combo.
        searchFieldCombo.requestFocus();
        return this;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // JComboBox fires a deselection for the old item and a selection for the new one, so one
        // change can run this twice and notify listeners twice.
        editFieldChanged();
    }
}
