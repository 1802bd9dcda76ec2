package com.tortarix.vbu.mpeg.uicomponents;

import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;

/**
 * An action with a selected state, held as the "Selected" value. Buttons set up through
 * configureButton show that state: a click only fires the action, and the action (or whoever
 * puts "Selected") decides the new state.
 */
public abstract class SelectableAction extends AbstractAction
{
   private static final String SELECTED = "Selected";

   public SelectableAction()
   {
      super();
   }

   public SelectableAction(String name)
   {
      super(name);
   }

   public SelectableAction(String name, Icon icon)
   {
      super(name, icon);
   }

   public SelectableAction(String name, Icon icon, boolean selected)
   {
      super(name, icon);
      setSelected(selected);
   }

   public boolean isSelected()
   {
      return Boolean.TRUE.equals(getValue(SELECTED));
   }

   public void setSelected(boolean selected)
   {
      putValue(SELECTED, Boolean.valueOf(selected));
   }

   /**
    * Sets this action on the button and gives it a model whose selection is this action's, so
    * setting either one shows on both.
    */
   public void configureButton(AbstractButton button)
   {
      button.setAction(this);
      button.setModel(new SelectionModel());
   }

   /**
    * Button model that reads and writes the action's selection and, unlike a toggle model, leaves
    * it alone when the button is pressed.
    */
   private class SelectionModel extends DefaultButtonModel implements PropertyChangeListener
   {
      SelectionModel()
      {
         SelectableAction.this.addPropertyChangeListener(this);
      }

      @Override
      public boolean isSelected()
      {
         return SelectableAction.this.isSelected();
      }

      @Override
      public void setSelected(boolean b)
      {
         SelectableAction.this.setSelected(b);
      }

      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
         if (SelectableAction.SELECTED.equals(evt.getPropertyName()))
         {
            fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this,
               isSelected() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
            fireStateChanged();
         }
      }
   }
}
