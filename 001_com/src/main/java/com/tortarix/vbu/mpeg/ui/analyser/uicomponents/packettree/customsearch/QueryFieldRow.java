/*
 * Builds the editor row for a single field query. It has a combo for the search field, a combo for
 * the operations that field's type allows, and a parameters panel for the operation's values. A
 * field change is not applied in place: a new query is built and this row is replaced through the
 * parent manager, keeping the inverted flag and, where possible, the operation and parameter
 * values. An operation change edits the existing query and reloads the parameters panel. The
 * parameters panel's errored state becomes this row's errored state.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomSearchFactory;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldQuery;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchOperation;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameter;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameters;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class QueryFieldRow extends QueryElementRow
{
   private final SearchParametersPanel paramsPanel;
   private final JComboBox             fieldCombo;
   private final JComboBox             opsCombo;
   private final CustomSearchFactory   elementFactory;
   
   public QueryFieldRow(FieldQuery query, int row, QueryContainerManager manager,
      CustomSearchFactory elementFactory, EditorFactory editorFactory)
   {
      super(query, row, manager);
      this.elementFactory = elementFactory;
      
      JComponent content = getTitleContentPanel();
      content.setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets.right = 5;
      SearchField sf = query.getSearchField();
      // Offers every field the factory provides, with the query's current field selected.
      fieldCombo = new JComboBox(new SearchFieldComboBoxModel(
         elementFactory.getSearchFields()));
      fieldCombo.setSelectedItem(sf);
      fieldCombo.setRenderer(new SearchFieldRenderer());
      fieldCombo.addActionListener(new FieldChangeHandler());
      content.add(fieldCombo, gbc);
      
      gbc.gridx = 1;
      // Only operations valid for the current field's type are offered; a field change replaces
      // the whole row, so this list is never refreshed in place.
      opsCombo = new JComboBox(sf.getFieldType().getValidOperations().toArray());
      opsCombo.setRenderer(new SearchOperationRenderer());
      opsCombo.setSelectedItem(query.getSearchOperation());
      opsCombo.addActionListener(new OperationChangeHandler());
      content.add(opsCombo, gbc);
      
      gbc.gridx = 2;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1.0;
      gbc.insets.right = 0;
      
      paramsPanel = new SearchParametersPanel(query.getSearchParameters(), editorFactory);
      // Points this row's errored state at the panel while the panel reports errors, which
      // notifies the enclosing group.
      paramsPanel.addPropertyChangeListener("errored", new PropertyChangeListener() {
         @Override
         public void propertyChange(PropertyChangeEvent evt)
         {
            if (evt.getPropertyName().equals("errored"))
               setFirstErroredChild(paramsPanel.isErrored() ? paramsPanel : null);
         }
      });
      // Sets the initial state before any group listens; the group recomputes its errored state
      // after adding the row, so a row that starts errored is still counted.
      setFirstErroredChild(paramsPanel.isErrored() ? paramsPanel : null);
      content.add(paramsPanel, gbc);

     
   }
   
   /**
    * Unbounded width but held to its preferred height, so the group's vertical box widens the row
    * without stretching it vertically.
    */
   @Override
   public Dimension getMaximumSize()
   {
      return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
   }
   
   private FieldQuery getFieldQuery()
   {
      return (FieldQuery) getElement();
   }

   @Override
   public JComponent getDefaultFocusComponent()
   {
      return opsCombo;
   }

   private class FieldChangeHandler implements ActionListener
   {      
      @Override
      public void actionPerformed(ActionEvent evt)
      {
         if (!(evt.getSource() instanceof JComboBox))
            return;
         JComboBox combo = (JComboBox) evt.getSource();
         Object selected = combo.getSelectedItem();
         // A null or non-field selection removes this row and stops, since the row is gone.
         if (selected == null || !(selected instanceof SearchField))
         {
            // Unsupported field selected - destroy this row.
            getParentManager().removeChild(getRow());
            return;
         }
         // Reselecting the current field keeps the existing query and its values.
         if (selected.equals(getFieldQuery().getSearchField()))
            return; // Same field selected.
         
         FieldQuery newQuery = elementFactory.newFieldQuery((SearchField) selected);
         FieldQuery oldQuery = getFieldQuery();
         newQuery.setInverted(oldQuery.isInverted());
         SearchField newField = newQuery.getSearchField();
         // Parameter values are carried over only when the old operation is kept.
         if (newField.getFieldType().getValidOperations().contains(oldQuery.getSearchOperation()))
         {
            // The old operation is supported by the new field type - so attempt to
            // preserve the old operation
            newQuery.setSearchOperation(oldQuery.getSearchOperation());
            // Also, attempt to preserve any compatible field values.
            SearchParameters newParams = newQuery.getSearchParameters();
            SearchParameters oldParams = oldQuery.getSearchParameters();
            // Copies values by position, as far as both lists go, where the new parameter's value
            // type accepts the old one. Example: with old value types Integer then String and a
            // single new value type Number, only index 0 is copied, because Number accepts
            // Integer.
            for (int i = 0; i < newParams.getParameterCount() &&
               i < oldParams.getParameterCount(); ++i)
            {
               SearchParameter newParam = newParams.getParameterAt(i);
               SearchParameter oldParam = oldParams.getParameterAt(i);
               Class<? extends Object> newClass = newParam.getParameterType().getValueType();
               if (newClass.isAssignableFrom(oldParam.getParameterType().getValueType()))
               {
                  newParam.setValue(oldParam.getValue());
               }
            }
         }
         // Finally, replace this row with a component for the new query.
         int oldRow = getRow();
         getParentManager().removeChild(oldRow);
         getParentManager().addElement(oldRow, newQuery);
      }
   }
   
   /**
    * ActionListener to handle setting the SearchOperation associated with
    * the FieldQuery linked to this view component.
    * Maintains previously set paramaters IF possible.
    *
    */
   private class OperationChangeHandler implements ActionListener
   {      
      @Override
      public void actionPerformed(ActionEvent evt)
      {
         if (!(evt.getSource() instanceof JComboBox))
            return;
         JComboBox source = (JComboBox) evt.getSource();
         Object op = source.getSelectedItem();
         FieldQuery fq = getFieldQuery();
         if (op instanceof SearchOperation)
         {
            // Captures the parameters before the operation changes, so their values can be copied
            // into whatever set the query holds afterwards.
            SearchParameters old = fq.getSearchParameters();
            fq.setSearchOperation((SearchOperation) op);
            SearchParameters cur = fq.getSearchParameters();
            // Copies by position only where the value type is compatible and the parameter role
            // matches, a stricter test than on a field change.
            for (int i=0 ; i < cur.getParameterCount() && i < old.getParameterCount(); i++)
            {
               if (cur.getParameterAt(i).getParameterType().getValueType().isAssignableFrom(
                  old.getParameterAt(i).getParameterType().getValueType())
                  && cur.getParameterAt(i).getParameterRole().equals(
                     old.getParameterAt(i).getParameterRole() )
                  )
               {
                  cur.getParameterAt(i).setValue(old.getParameterAt(i).getValue());
               }
            }
            // Gives the panel the query's current parameters so it shows the set for the new
            // operation.
            paramsPanel.setSearchParameters(fq.getSearchParameters());
         }
         else
         {
            // Anything other than an operation puts the combo back on the query's current
            // operation.
            source.setSelectedItem(fq.getSearchOperation());
         }
      }
   }
}
