/*
 * Builds a row of SearchParameterPanel editors, one per parameter, laid out left to right, and
 * combines their errored state. Each child panel is listened to for errored changes, and every
 * change recomputes this panel's flag as whether any child is errored, firing its own errored
 * event when the flag flips. Error queries are passed to the first errored child in layout order.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameter;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameters;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SearchParametersPanel extends JPanel implements PropertyChangeListener, ErroredState
{
    private SearchParameters                params;
    private final EditorFactory             editorFactory;
    private boolean                         errored = false;

    public SearchParametersPanel(SearchParameters params, EditorFactory editorFactory)
    {
        this.editorFactory = editorFactory;
        this.setLayout(new GridBagLayout());
        setSearchParameters(params);
        this.setOpaque(false);
    }

    public SearchParameters getSearchParameters()
    {
        return params;
    }

    public void setSearchParameters(SearchParameters params)
    {
        // Rebuilds only when a different SearchParameters instance is given, compared by
        // reference; passing the same object leaves the panel untouched.
        if (this.params != params)
        {
            // Listeners are detached before removeAll so discarded panels stop notifying this one.
            for (int i = 0; i < getComponentCount(); i++)
                getComponent(i).removePropertyChangeListener("errored", this);
            removeAll();

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            for (int i = 0; i < params.getParameterCount(); i++)
            {
                // Each parameter gets its own column, and from the second one on a 5-pixel left
                // gap separates them.
                gbc.gridx = i;
                if (i > 0)
                    gbc.insets.left = 5;
                SearchParameterPanel panel = constructParameterEditor(params.getParameterAt(i));
                add(panel, gbc);
                panel.addPropertyChangeListener("errored", this);
            }
            validate();
            // Children are checked right after building, so a parameter that starts invalid marks
            // the panel errored at once.
            updateErroredStateFromChildren();
            this.params = params;
        }
    }

    private SearchParameterPanel constructParameterEditor(SearchParameter sp)
    {
        return new SearchParameterPanel(sp, editorFactory.constructEditor(sp));
    }

    @Override
    public boolean isErrored()
    {
        return errored;
    }

    public void setErrored(boolean errored)
    {
        boolean oldValue = this.errored;
        this.errored = errored;
        // Component.firePropertyChange sends nothing when old and new booleans are equal, so
        // listeners see only real transitions.
        firePropertyChange("errored", oldValue, errored);
    }

    @Override
    public JComponent getFirstErroredComponent()
    {
        // Uses the cached flag, so the answer follows the last errored event rather than a fresh
        // scan.
        if (isErrored())
        {
            ErroredState child = getFirstErroredChild();
            if (child != null)
                return child.getFirstErroredComponent();
        }
        return null;
    }

    @Override
    public String getFirstErrorMessage()
    {
        if (isErrored())
        {
            ErroredState child = getFirstErroredChild();
            if (child != null)
                return child.getFirstErrorMessage();
        }
        return null;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("errored"))
            updateErroredStateFromChildren();
    }

    private void updateErroredStateFromChildren()
    {
        setErrored(getFirstErroredChild() != null);
    }

    private ErroredState getFirstErroredChild()
    {
        for (int i = 0; i < getComponentCount(); i++)
        {
            Component comp = getComponent(i);
            // Only children that implement ErroredState are counted; setSearchParameters adds only
            // SearchParameterPanel children.
            if (comp instanceof ErroredState)
            {
                ErroredState e = (ErroredState) comp;
                if (e.isErrored())
                    return e;
            }
        }
        return null;
    }
}
