/*
 * A toggle button with no fill, border or opacity. It shows separate icons for the unselected and
 * selected states, each with rollover and pressed-rollover variants, and can switch its text
 * colour while the mouse is over it. Constructors take the icons directly or as Images.ImagesEnum
 * values, which may be read from the Action's own values. They bind the Action and then install a
 * model whose release does not toggle selection, unless the Action is a SelectableAction that
 * configures the button itself. After that they set the appearance and icons. With no text, the
 * button sizes itself to its icon plus margin.
 */
package com.tortarix.vbu.mpeg.uicomponents;

import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

public class CustomRolloverButton extends JToggleButton
{
   /**
    * Action value keys holding the ImagesEnum used by the constructors that take only an Action; a
    * value of any other type fails the cast.
    */
   public static final String UNSELECTED_IMAGES_ENUM_KEY = "imagesEnum";
   public static final String SELECTED_IMAGES_ENUM_KEY = "selImagesEnum";
   
   /**
    * Pressed icons are kept here rather than in AbstractButton, so getPressedIcon can choose one
    * by selection state.
    */
   private Icon selectedPressed;

   private Icon unselectedPressed;

   /**
    * Foreground returned while the model reports rollover; null means the normal foreground is
    * used.
    */
   private Color rollover;

   public CustomRolloverButton()
   {
      initNonIconProperties(true);
   	configureIcons(null, null, null, null, null, null);
   }
   
   
   public CustomRolloverButton(Action a)
   {
      this(a, false);
   }
   
   /**
    * Reads the two ImagesEnum values stored on the Action under the keys above; a missing value
    * gives null.
    */
   public CustomRolloverButton(Action a, boolean retainText)
   {
      this(a, 
         (Images.ImagesEnum)a.getValue(UNSELECTED_IMAGES_ENUM_KEY), 
         (Images.ImagesEnum)a.getValue(SELECTED_IMAGES_ENUM_KEY),
         retainText);
   }
   
   
   public CustomRolloverButton(Action a, Images.ImagesEnum unselImge,
      Images.ImagesEnum selImage)
   {
      this(a, unselImge, selImage, false);
   }
   
   
   public CustomRolloverButton(Action a, Images.ImagesEnum unselImage,
      Images.ImagesEnum selImage, boolean retainText)
   {
      super(a);
      // A SelectableAction configures the button itself. Otherwise the model is replaced, and the
      // selection that super(a) may have taken from the Action is read first and restored, because
      // the new model starts unselected.
      if(a instanceof SelectableAction)
      {
         ((SelectableAction)a).configureButton(this);
      }
      else
      {
         boolean s = getModel().isSelected();
         setModel(new ButtonModel());
         setSelected(s);
      }
      initNonIconProperties(retainText);
      // When both enums are null, no icons are set at all; otherwise a missing enum gives null
      // icons for that state.
      if(unselImage != null || selImage != null)
      {
         configureIcons(
            unselImage != null ? unselImage.getIcon() : null, 
            unselImage != null ? unselImage.getRolloverIcon() : null, 
            unselImage != null ? unselImage.getPressedRolloverIcon() : null,
            selImage != null ? selImage.getIcon() : null, 
            selImage != null ? selImage.getRolloverIcon() : null, 
            selImage != null ? selImage.getPressedRolloverIcon() : null);
      }
   }
   
   
   public CustomRolloverButton(Action a, Images.ImagesEnum singleImages)
   {
      this(a, singleImages, false);
   }
   
   
   public CustomRolloverButton(Action a, Images.ImagesEnum singleImages, 
      boolean retainText)
   {
      this(a, singleImages, null, retainText);
   }
   
   
   public CustomRolloverButton(Action a, Icon unselImage,
      Icon unselRolloverImage,
      Icon unselPressedRolloverImage, Icon selImage, Icon selRolloverImage,
      Icon selPressedRolloverImage)
   {
      this(a, unselImage, unselRolloverImage, unselPressedRolloverImage, 
         selImage, selRolloverImage, selPressedRolloverImage, false);
   }
   
   
   public CustomRolloverButton(Action a, Icon unselImage,
      Icon unselRolloverImage,
      Icon unselPressedRolloverImage, Icon selImage, Icon selRolloverImage,
      Icon selPressedRolloverImage, boolean retainText)
   {
      super(a);
      if(a instanceof SelectableAction)
      {
         ((SelectableAction)a).configureButton(this);
      }
      else
      {
         boolean s = getModel().isSelected();
         setModel(new ButtonModel());
         setSelected(s);
      }
      initNonIconProperties(retainText);
      configureIcons(unselImage, unselRolloverImage, unselPressedRolloverImage,
         selImage, selRolloverImage, selPressedRolloverImage); 
   }
   
   
   /**
    * Clears the text unless asked to keep it, turns off fill, border painting and opacity, sets
    * 1-pixel margins and copies the Action's enabled state.
    */
   protected void initNonIconProperties(boolean retainText)
   {
   	if(!retainText)
      {
         setText(null);
      }
      setContentAreaFilled(false);
      setBorderPainted(false);
      setOpaque(false);
      setMargin(new Insets(1,1,1,1));
      Action a = getAction();
      if(a != null)
      {
         setEnabled(a.isEnabled());
      }
   }
   
   
   protected void configureIcons(Icon unselImage, Icon unselRolloverImage,
      Icon unselPressedRolloverImage,
      Icon selImage, Icon selRolloverImage, Icon selPressedRolloverImage)
   {
      // make sure everything's the same if one set
      if(selImage == null)
      {
         // Example: given only unselImage and unselRolloverImage, the selected and
         // selected-rollover icons become those same two images, so selecting the button does not
         // change its look.
         selImage = unselImage;
      }
      if(selRolloverImage == null)
      {
         selRolloverImage = unselRolloverImage;
      }
      if(selPressedRolloverImage == null)
      {
         selPressedRolloverImage = unselPressedRolloverImage;
      }
      
      // Always need something to show...
      setIcon(unselImage);
      // These setters run only for non-null icons, so a null argument keeps any icon already set;
      // setIcon above always replaces the icon, even with null.
      if(selImage != null)
      {
         setSelectedIcon(selImage);
      }

      if(unselRolloverImage != null)
      {
         setRolloverIcon(unselRolloverImage);
      }
      if(selRolloverImage != null)
      {
         setRolloverSelectedIcon(selRolloverImage);
      }
      if(unselPressedRolloverImage != null)
      {
         setUnselectedPressedIcon(unselPressedRolloverImage);
      }
      if(selPressedRolloverImage != null)
      {
         setSelectedPressedIcon(selPressedRolloverImage);
      }
      
      // Only logs; the button is still created.
      if(getText() == null && getIcon() == null)
      {
         Logger.getLogger("global").log(Level.WARNING,
            "CustomRolloverButton created with no icon and no text " +
            "- will be invisible");
      }
   }

   
   /**
    * Override to size the button to its icon plus margin when it has
    * no text.
    */
	public Dimension getPreferredSize()
	{
      // Applies only when no preferred size was set explicitly. Example: a 16x16 icon with the
      // 1-pixel margins from initNonIconProperties gives 18x18.
      if(!isPreferredSizeSet() && (getText() == null) && (getIcon() != null))
      {
	      Dimension dim = new Dimension(getIcon().getIconWidth(),
	         getIcon().getIconHeight());
	      Insets margin = getMargin();
	      dim.width += (margin.left + margin.right);
	      dim.height += (margin.top + margin.bottom);
	      
	      return dim;
      }
      else
      {
         return super.getPreferredSize();
      }
	}

   
   /**
    * Unless set explicitly, the maximum and minimum sizes equal the preferred size, so layouts
    * neither stretch nor shrink the button.
    */
   public Dimension getMaximumSize()
   {
      if(isMaximumSizeSet())
      {
         return super.getMaximumSize();
      }
      else
      {
         return getPreferredSize();
      }
   }


   public Dimension getMinimumSize()
   {
      if(isMinimumSizeSet())
      {
         return super.getMinimumSize();
      }
      else
      {
         return getPreferredSize();
      }
   }

	
   /**
    * Stores the icon when it differs from the stored one or when none is stored; a repaint is
    * needed only if the icon is showing now, that is, while the button is selected and pressed.
    */
   public void setSelectedPressedIcon(Icon selectedPressed)
   {
      if(this.selectedPressed == null || 
         !this.selectedPressed.equals(selectedPressed))
      {
         this.selectedPressed = selectedPressed;
         if(isSelected() && getModel().isPressed())
         {
            repaint();
         }
      }
   }
   
	
   /**
    * Same rule as setSelectedPressedIcon, for the unselected state.
    */
   public void setUnselectedPressedIcon(Icon unselectedPressed)
   {
      if(this.unselectedPressed == null ||
         !this.unselectedPressed.equals(unselectedPressed))
      {
         this.unselectedPressed = unselectedPressed;
         if(!isSelected() && getModel().isPressed())
         {
            repaint();
         }
      }
   }
   
   
   /**
    * Falls back to AbstractButton's pressed icon when no icon is stored for the current selection
    * state.
    */
   public Icon getPressedIcon()
   {
      Icon pressed = (isSelected() ? selectedPressed : unselectedPressed);
      if(pressed == null)
      {
         pressed = super.getPressedIcon();
      }
      return pressed;
   }


   public void setRolloverForeground(Color col)
   {
   	rollover = col;
      if(getModel().isRollover())
      {
         repaint();
      }
   }
   
   
   /**
    * The stored foreground is never changed; the rollover colour is returned in its place while
    * the model is in rollover.
    */
   public Color getForeground()
   {
      return (rollover == null || !getModel().isRollover() ?
         super.getForeground() : rollover); 
   }
   
   
   private static class ButtonModel extends JToggleButton.ToggleButtonModel
   {
      /**
       * Unlike ToggleButtonModel, releasing the button doesn't toggle the
       * selection here; it only updates the pressed state and fires the
       * action if the button is armed.
       */
   	public void setPressed(boolean b)
   	{
         // Ignores calls that would not change the state, and all calls while disabled.
         if((isPressed() != b) && isEnabled())
         {
            if(b == true)
            {
               // Sets or clears the PRESSED bit directly instead of calling
               // ToggleButtonModel.setPressed, which would toggle the selection on release.
               stateMask |= PRESSED;
            }
            else
            {
               stateMask &= ~PRESSED;
            }
            fireStateChanged();
            // A release while still armed counts as a click. The ActionEvent takes the modifiers
            // of the event being dispatched, or 0 when that event is neither an input event nor an
            // action event.
            if(!isPressed() && isArmed())
            {
               // we may have stopped capturing, and so need to do the action
               int modifiers = 0;
               AWTEvent currentEvent = EventQueue.getCurrentEvent();
               if(currentEvent instanceof InputEvent)
               {
                  modifiers = ((InputEvent)currentEvent).getModifiers();
               }
               else if(currentEvent instanceof ActionEvent)
               {
                  modifiers = ((ActionEvent)currentEvent).getModifiers();
               }

               fireActionPerformed(
                  new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                  getActionCommand(), EventQueue.getMostRecentEventTime(),
                  modifiers));
            }
         }
   	}
   }
}
