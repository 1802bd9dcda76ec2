/*
 * Builds the Swing panel for a group of query elements. It has a title line with a combine-mode
 * combo between two labels, a vertical box with one child row per element followed by a
 * placeholder for adding new ones, and a closing bracket. Child rows get the inner
 * ManagerInterface as their manager, so adds, removes and combine-mode changes made through it
 * update the QueryElementContainer model and the box together, keeping the box one component
 * larger than the model's child count. Rows are renumbered after each insert or removal so their
 * striping and remove buttons stay correct. Each child's "errored" changes are collected into this
 * row's own errored state, which its parent in turn listens to.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomSearchFactory;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldQuery;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElementContainer;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElementContainer.CombinationOperation;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

/**
 *
 * A QueryElementRow that represents a QueryElementContainer.
 */
public class QueryElementContainerRow extends QueryElementRow implements
   PropertyChangeListener
{
   /**
    * Vertical box holding the child rows in model order, with the placeholder always last, so box
    * index i is model child i.
    */
   private final JComponent                     childContainer;
   /**
    * Handed to every child row and to the placeholder; its add and remove methods edit both the
    * model and the box.
    */
   private final QueryContainerManager          managerInterface = new ManagerInterface();
   private final NewElementPlaceholder          placeholder;
   private final CustomSearchFactory            elementFactory;
   private final EditorFactory                  editorFactory;
   /**
    * Null until setTheme runs; rows added later only get a theme if one has already been set.
    */
   private Theme                                theme;
   private final JComboBox                      combineModeCombo;

   /**
    * Creates a new QueryElementContainerRow to represent the given container
    * and default to row 0.  The parent manager is null.
    * @param container The container to represent.
    * @param elementFactory The factory used to create new elements.
    * @param editorFactory The factory used to create editors for fields in the
    * container.
    */
   public QueryElementContainerRow(QueryElementContainer container,
      CustomSearchFactory elementFactory, EditorFactory editorFactory)
   {
      this(container, 0, null, elementFactory, editorFactory);
   }

   /**
    * Creates a new QueryElementContainerRow to represent the given container on
    * the given row.
    * @param container The container to represent.
    * @param row The row of the element.
    * @param parent The manager controlling the container.
    * @param elementFactory The factory used to create new elements.
    * @param editorFactory The factory used to create editors for fields in the
    * container.
    */
   public QueryElementContainerRow(QueryElementContainer container, int row,
      QueryContainerManager parent, CustomSearchFactory elementFactory,
      EditorFactory editorFactory)
   {
      super(container, row, parent);
      this.elementFactory = elementFactory;
      this.editorFactory = editorFactory;       
      JComponent titleFormContainer = getTitleContentPanel();
      titleFormContainer.setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets.right = 5;
      
      // The prefix label, the combo and the suffix label read as one sentence, with the combo
      // supplying the all/any choice.
      JLabel prefixLabel = new JLabel(UiString.getString("CustomPacketSearch_Group_Require_Prefix"));
      Font font = prefixLabel.getFont().deriveFont(Font.BOLD);
      prefixLabel.setFont(font);
      titleFormContainer.add(prefixLabel, gbc);
      
      combineModeCombo = new JComboBox<>(CombinationOperation.values());
      combineModeCombo.setRenderer(new CombineModeRenderer());
      combineModeCombo.setSelectedItem(container.getCombinationMode());
      combineModeCombo.addItemListener(new ItemListener() {                               
         @Override
         public void itemStateChanged(ItemEvent e)
         {
            // Reads the combo's current selection rather than the event's item, and ignores an
            // empty selection or a value that is not an operation.
            Object[] sels = e.getItemSelectable().getSelectedObjects();
            if (sels != null && sels[0] instanceof QueryElementContainer.CombinationOperation)
            {
               managerInterface.setCombineMode((QueryElementContainer.CombinationOperation) sels[0]);
            }
         }
      });
      gbc.gridx = 1;
      titleFormContainer.add(combineModeCombo, gbc);
      
      gbc.gridx = 2;
      gbc.weightx = 1.0;
      JLabel suffixLabel = new JLabel(UiString.getString("CustomPacketSearch_Group_Require_Suffix"));
      suffixLabel.setFont(font);
      titleFormContainer.add(suffixLabel, gbc);
      
      this.childContainer = Box.createVerticalBox();
      childContainer.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
      
      add(childContainer, BorderLayout.CENTER);
      // The strut indents the child rows under the group's title line.
      add(Box.createHorizontalStrut(15), BorderLayout.WEST);
      
      // The placeholder is added before any child so that addElementComponent(elem), which inserts
      // at count-1, always puts children just ahead of it: with only the placeholder the first
      // child goes to index 0, and with one child plus the placeholder the next goes to index 1.
      this.placeholder = new NewElementPlaceholder(managerInterface, elementFactory);
      childContainer.add(placeholder);
      
      for (int i = 0; i < container.getChildCount(); ++i)
      {
         QueryElement child = container.getChildAt(i);
         addElementComponent(child);
      }
      
      JLabel closeBracket = new JLabel(")");
      closeBracket.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
      closeBracket.setFont(font);
      closeBracket.setVerticalAlignment(SwingConstants.BOTTOM);
      closeBracket.setAlignmentY(Component.BOTTOM_ALIGNMENT);
      add(closeBracket, BorderLayout.EAST);
   }
   
   /**
    * Stores the theme so rows added later get it, then passes it to every component in the box and
    * gives the box its own opaque background.
    */
   @Override
   protected void setTheme(Theme theme)
   {
      this.theme = theme;
      super.setTheme(theme);
      for (int i = 0; i < getQueryElementComponentCount(); ++i)
         getQueryElementComponent(i).setTheme(theme);
      childContainer.setOpaque(true);
      childContainer.setBackground(UIConstants.getColor(UIConstants.Colours.LowSatMilkyGreyBlue));
   }
   
   @Override
   public JComponent getDefaultFocusComponent()
   {
      return combineModeCombo;
   }
   
   private QueryElementContainer getQueryContainer()
   {
      return (QueryElementContainer) getElement();
   }
   
   /**
    * Appends a row just before the placeholder without touching the model; used while the
    * constructor loads the children the model already holds.
    */
   private void addElementComponent(QueryElement elem)
   {
      addElementComponent(getQueryElementComponentCount()-1, elem);
   }
   
   /**
    * Builds the row for elem at the given index, inserts it into the box and listens for its
    * "errored" changes. Components after it have moved down by one, so they are renumbered from
    * row+1; the new row already got its index when it was created. The errored state is then
    * recomputed because the new row may start errored.
    */
   private QueryElementRow addElementComponent(int row, QueryElement elem)
   {
      QueryElementRow comp = createComponent(elem, row);
      if (theme != null)
         comp.setTheme(theme);
      childContainer.add(comp, row);
      comp.addPropertyChangeListener("errored", this);
      updateRowFields(row+1);
      updateErroredState();
      return comp;
   }
   
   /**
    * Removes the box component at row and stops listening to it. Everything after it has moved up
    * one, so renumbering starts at row itself. The model child must be removed separately, as
    * ManagerInterface.removeChild does.
    */
   private QueryElementRow removeElementComponent(int row)
   {
      QueryElementRow comp = getQueryElementComponent(row);
      comp.removePropertyChangeListener("errored", this);
      childContainer.remove(row);
      updateRowFields(row);
      updateErroredState();
      return comp;
   }
   
   private void updateRowFields(int fromRow)
   {
      updateRowFields(fromRow, getQueryElementComponentCount());
   }
   
   /**
    * Calls setRow on each component from fromRow up to but not including toRow, clamped to the box
    * size, which refreshes the stored index and the stripe colour. Example: after removing index 1
    * of four components, three remain and indexes 1 and 2 are reset from their old values 2 and 3.
    */
   private void updateRowFields(int fromRow, int toRow)
   {
      if (toRow > getQueryElementComponentCount())
         toRow = getQueryElementComponentCount();
      while (fromRow < toRow)
      {
         QueryElementRow comp = getQueryElementComponent(fromRow);
         comp.setRow(fromRow);
         ++fromRow;
      }
   }
   
   /**
    * Picks the row type from the element's runtime type; any other element type trips the
    * assertion, or returns null when assertions are off.
    */
   private QueryElementRow createComponent(QueryElement elem, int row)
   {
      if (elem instanceof FieldQuery)
         return new QueryFieldRow((FieldQuery) elem, row, managerInterface, elementFactory, editorFactory);
      else if (elem instanceof QueryElementContainer)
         return new QueryElementContainerRow((QueryElementContainer) elem, row, managerInterface, elementFactory, editorFactory);
      assert false;
      return null;
   }
   
   private int getQueryElementComponentCount()
   {
      return childContainer.getComponentCount();
   }
   
   private QueryElementRow getQueryElementComponent(int index)
   {
      return (QueryElementRow) childContainer.getComponent(index);
   }
   
   /**
    * Scans the box in order and keeps the first component that reports itself errored, or null if
    * none does; setFirstErroredChild then notifies this row's own listeners.
    */
   private void updateErroredState()
   {
      ErroredState erroredChild = null;
      for (int i = 0 ; erroredChild == null && i < getQueryElementComponentCount(); ++i)
      {
         erroredChild = getQueryElementComponent(i);
         if (!erroredChild.isErrored())
            erroredChild = null;
      }
      setFirstErroredChild(erroredChild);
   }

   /**
    * Receives the "errored" property changes of the child rows registered in addElementComponent.
    */
   @Override
   public void propertyChange(PropertyChangeEvent event)
   {
      if (event.getPropertyName().equals("errored"))
         updateErroredState();
   }
   
   /**
    * Shows AND and OR as localized phrases in the combine-mode combo, while the combo's items
    * remain the enum values.
    */
   private static class CombineModeRenderer extends DefaultListCellRenderer 
   {      
      @Override
      public Component getListCellRendererComponent(JList list, Object value,
         int index, boolean isSelected, boolean cellHasFocus)
      {
         return super.getListCellRendererComponent(list, getString(value), index,
            isSelected, cellHasFocus);
      }

      /**
       * Anything other than these two operations is shown by its toString.
       */
      protected String getString(Object value)
      {
         if (value instanceof QueryElementContainer.CombinationOperation)
         {
            switch ((QueryElementContainer.CombinationOperation) value)
            {
            case AND:
               return UiString.getString("CustomPacketSearch_Group_Require_All");
            case OR:
               return UiString.getString("CustomPacketSearch_Group_Require_Any");
            default:
            }
         }
         return value.toString();
      }
   }
   
   /**
    * Manager given to child rows: each call edits the QueryElementContainer model first and then
    * mirrors the change in the box.
    */
   private class ManagerInterface implements QueryContainerManager
   {


      @Override
      public QueryFieldRow addField(SearchField field)
      {
         // Appending at the model's child count puts the new row just before the placeholder.
         return addField(getQueryContainer().getChildCount(), field);
      }

      @Override
      public QueryFieldRow addField(int row, SearchField field)
      {
         return (QueryFieldRow) addElement(row, elementFactory.newFieldQuery(field));
      }

      @Override
      public QueryElementContainerRow addGroup(CombinationOperation mode)
      {
         return addGroup(getQueryContainer().getChildCount(), mode);
      }

      @Override
      public QueryElementContainerRow addGroup(int row, CombinationOperation mode)
      {
         // Creates an empty group with the requested mode and inserts it like any other element.
         QueryElementContainer newContainer = elementFactory.newQueryElementContainer();
         newContainer.setCombinationMode(mode);
         return (QueryElementContainerRow) addElement(row, newContainer);
      }

      @Override
      public QueryElementRow addElement(int row, QueryElement elem)
      {
         // Valid indexes run from 0 to the child count inclusive, where the count means append.
         // The assertion checks that the model and the box are still in step, the box holding one
         // extra component for the placeholder. Focus then moves to the new row's default focus
         // component, such as a group's combine-mode combo.
         int count = getQueryContainer().getChildCount();
         assert count == getQueryElementComponentCount()-1;
         if (row < 0 || row > count)
            throw new ArrayIndexOutOfBoundsException(row);
         getQueryContainer().addChild(row, elem);
         QueryElementRow comp = addElementComponent(row, elem);
         // Has the scroll pane lay the rows out again (later, on the event queue), so this row
         // widens with the new row and the new row gets its own width.
         revalidate();
         comp.getDefaultFocusComponent().requestFocusInWindow();
         return comp;
      }

      @Override
      public QueryElement removeChild(int row)
      {
         // Only existing children, 0 to count-1, can be removed, so the placeholder at index count
         // is never removed here; returns the element taken out of the model.
         int count = getQueryContainer().getChildCount();
         assert count == getQueryElementComponentCount()-1;
         if (row < 0 || row >= count)
            throw new ArrayIndexOutOfBoundsException(row);
         QueryElement elem = getQueryContainer().removeChild(row);
         removeElementComponent(row);
         revalidate();
         return elem;
      }

      @Override
      public CombinationOperation getCombineMode()
      {
         return getQueryContainer().getCombinationMode();
      }
      
      @Override
      public void setCombineMode(CombinationOperation mode)
      {
         // Updates the model, then the combine-mode label of every box component, so each row
         // shows the new operation.
         getQueryContainer().setCombinationMode(mode);
         for (int i = 0; i < getQueryElementComponentCount(); ++i)
         {
            getQueryElementComponent(i).setParentCombineOperation(mode);
         }
      }
      
      @Override
      public boolean isEvenRow()
      {
         // Exposes this row's parity so children can flip theirs, making nested groups stripe in
         // contrast to their parent.
         return QueryElementContainerRow.this.isEvenRow();
      }

   }
}
