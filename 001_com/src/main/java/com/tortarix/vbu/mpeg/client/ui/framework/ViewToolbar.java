package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * ViewToolbar displays a toolbar that participates in the ToolbarContent
 * implementation.  It wraps a ToolbarContent implementation, the contents
 * of which are the actual components added to the toolbar.
 * <p>
 * ViewToolbar also listens for an event that is generated from a combo box
 * it builds and maintains, which is populated with navigation links
 * that enable the user to jump to a related view.
 *
 * @see ToolbarContent
 */
public class ViewToolbar extends JToolBar
      implements ToolbarContent,
                 ActionListener
{
   /**
    * The toolbar content passed into this class. This instance is used in the
    * implementations of {@link #getNavigationLinks()} and
    * {@link #getToolbarComponents()}.
    */
   protected ToolbarContent toolbarContent;

   /**
    * The <code>JComboBox</code> containing navigational links.
    */
   protected JComboBox linksCombo;

   /**
    * The <code>JButton</code> to trigger navigational links.
    */
   protected JButton button;

   /**
    * Default constructor
    */
   public ViewToolbar()
   {
      super();
      setFloatable(false);
      setRollover(true);
      // The horizontal BoxLayout lets the glue added in buildToolbar push the links label, combo
      // box and jump button to the right end.
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      // The border is one pixel on the bottom edge only, which separates the toolbar from the view
      // below it.
      setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.lightGray));
   }

   /**
    * This class is the ToolbarContent, so it needs to implement this method. It
    * is a simple delegate to the saved view toolbar content, if that exists.
    *
    * @return
    *    toolbarContent.getNavigationLinks(), or null if toolbarContent is null.
    */
   public Action[] getNavigationLinks()
   {
      if (toolbarContent != null)
      {
         return toolbarContent.getNavigationLinks();
      }
      else
      {
         return null;
      }
   }

   /**
    * This class is the ToolbarContent, so it needs to implement this method. It
    * is a simple delegate to the saved view toolbar content, if that exists.
    *
    * @return
    *    toolbarContent.getToolbarComponents(), or null if toolbarContent is
    *    null.
    */
   public List<? extends Component> getToolbarComponents()
   {
      if (toolbarContent != null)
      {
         return toolbarContent.getToolbarComponents();
      }
      else
      {
         return null;
      }
   }

   /**
    * We listen to the linksCombo combo box for a change. When found,
    * set the button to the combo box item, and trigger it.
    */
   public void actionPerformed(ActionEvent e)
   {
      // Only selections from the links combo box are handled. Events from any other source are
      // ignored.
      if ((e.getSource() instanceof JComboBox))
      {
         Action action = (Action)((JComboBox)e.getSource()).getSelectedItem();

         if (action != null)
         {
            // Choosing an entry runs the navigation at once, with this toolbar as the event
            // source. The button is then bound to the same action, so pressing it repeats that
            // jump.
            action.actionPerformed(new ActionEvent(this,
                                                   ActionEvent.ACTION_PERFORMED, null));

            button.setAction(action);
         }

         // A cleared selection leaves the button disabled.
         button.setEnabled(action != null);
      }
   }

   /**
    * Populates this toolbar and a list of navigation links from the
    * <code>ToolbarContent</code> passed in.
    */
   public boolean update(ToolbarContent value)
   {
      // This always does a full rebuild and always returns true.
      toolbarContent = value;
      buildToolbar();
      return true;
   }

   /**
    * {@inheritDoc}
    */
   public void update()
   {
      if (toolbarContent != null)
      {
         toolbarContent.update();
      }

      // With no combo box, the last build found no links. Only a rebuild can add the combo box, so
      // there is nothing to refresh here.
      if (linksCombo == null)
      {
         return;
      }

      // populate the combo box with any new items
      // first, stop listening until the elements are set
      linksCombo.removeActionListener(this);
      // The listener was removed first because removing, adding and selecting items fire action
      // events. With it attached, each of those steps would run a navigation action.
      linksCombo.removeAllItems();

      Action[] actions = getNavigationLinks();

      if (actions != null && actions.length > 0)
      {
         for (int i = 0; i < actions.length; i++)
         {
            // Null links are skipped, so a combo index may differ from the index in the array.
            if (actions[i] != null)
            {
               linksCombo.addItem(actions[i]);
            }
         }

         if (linksCombo.getItemCount() > 0)
         {
            linksCombo.setSelectedIndex(0);

            Action selected = (Action)linksCombo.getSelectedItem();

            if (button == null)
            {
               button = new JumpButton(selected);
               add(button);
            }
            else
            {
               button.setAction(selected);
            }

            button.setEnabled(selected != null);
         }
      }

      if (linksCombo.getItemCount() == 0 && button != null)
      {
         button.setAction(null);
         button.setEnabled(false);
      }

      // and resume listening.
      linksCombo.addActionListener(this);
   }

   /**
    * Rebuilds this toolbar. Rebuilding is different from updating in
    * that an actual full rebuild is performed, not just updated.
    */
   public void rebuild()
   {
      buildToolbar();
   }

   /**
    * Builds or rebuilds the toolbar from the view's toolbar content.
    */
   protected void buildToolbar()
   {
      // first, empty the toolbar
      emptyToolBar();

      // Separators are not added as given. The toolbar creates its own separator in their place.
      List<? extends Component> components = getToolbarComponents();

      if (components != null)
      {
         for (Component component : components)
         {
            if (component instanceof JToolBar.Separator)
            {
               addSeparator();
            }
            else
            {
               add(component);
            }
         }
      }

      // build the links combo box, if there are any actions
      Action[] actions = getNavigationLinks();

      // With no links, linksCombo and button stay null after emptyToolBar. Later calls to update()
      // then return early.
      if (actions != null && actions.length > 0)
      {
         // now put the combo box and label on the far right side.
         add(Box.createHorizontalGlue());

         add(new JLabel(UiString.getString("Links")));

         add(Box.createHorizontalStrut(5));

         // Unlike update(), this builds the combo box from the array as it is, null entries
         // included.
         linksCombo = new JComboBox(actions);

         // The first entry is selected before the listener is attached below, so building the
         // toolbar never triggers a navigation.
         linksCombo.setSelectedIndex(0);

         linksCombo.setAlignmentX(RIGHT_ALIGNMENT);

         add(linksCombo);

         // The width is fixed at 200 pixels for the minimum, preferred and maximum sizes, so
         // BoxLayout neither stretches nor shrinks it. The height comes from the combo box's own
         // minimum.
         linksCombo.setMinimumSize(new Dimension(200, linksCombo.getMinimumSize().height));
         linksCombo.setPreferredSize(new Dimension(200, linksCombo.getMinimumSize().height));
         linksCombo.setMaximumSize(new Dimension(200, linksCombo.getMinimumSize().height));

         linksCombo.setToolTipText(UiString.getString("tt_LinksComboBoxHelp"));

         linksCombo.addActionListener(this);

         // create the button
         button = new JumpButton(actions[0]);
         button.setEnabled(actions[0] != null);

         add(button);
      }
   }

   /**
    * Erases all of the components from the toolbar.
    */
   private void emptyToolBar()
   {
      // first, empty the toolbar
      removeAll();

      // Clearing both fields tells update() that no combo box exists until the next build.
      linksCombo = null;
      button = null;
   }

   /**
    * A button that will trigger an action to navigate to a link, and is assigned
    * to the action associated with that link. It shows a fixed jump icon and
    * tool tip instead of the action's name.
    */
   private class JumpButton extends JButton
   {
      /**
       * Constructs a button with the specified action.
       * @param action the action to set
       */
      JumpButton(Action action)
      {
         super(action);
      }

      /**
       * Constructs a button with no text or icons.
       */
      JumpButton()
      {
         super();
      }

      /**
       * {@inheritDoc}
       * This implementation doesn't set all of the usual properties;
       * instead, it sets a custom icon and tool tip.
       */
      protected void configurePropertiesFromAction(Action a)
      {
         // The action's name and icon are not used. The button always shows the jump icon and a
         // fixed tool tip, and never shows text.
         setIcon(Images.ImagesEnum.GoJump.getIcon());

         setToolTipText(UiString.getString("JumpToLink"));

         if (a != null)
         {
            // A null action leaves the enabled state unchanged.
            setEnabled(a.isEnabled());
         }
      }

      /**
       * {@inheritDoc}
       * This implementation only tracks the enabled state, small icon and
       * short description. Property changes to the text are ignored.
       */
      protected PropertyChangeListener createActionPropertyChangeListener(Action a)
      {
         return new PropertyChangeListener()
         {
            public void propertyChange(PropertyChangeEvent propertychangeevent)
            {
               // Only enabled, small icon and short description changes are applied. A later
               // SMALL_ICON change replaces the jump icon, and NAME changes never reach the
               // button.
               if (propertychangeevent.getPropertyName().equals("enabled"))
               {
                  // The new value of "enabled" is expected to be a Boolean.
                  setEnabled(((Boolean)propertychangeevent.getNewValue()).booleanValue());
               }
               else if (propertychangeevent.getPropertyName().
                        equals(Action.SMALL_ICON))
               {
                  setIcon((Icon)propertychangeevent.getNewValue());
               }
               else if (propertychangeevent.getPropertyName().
                        equals(Action.SHORT_DESCRIPTION))
               {
                  // show the description of the action as the tool tip
                  // instead of the name.
                  setToolTipText((String)propertychangeevent.getNewValue());
               }
            }
         };
      }
   }
}
