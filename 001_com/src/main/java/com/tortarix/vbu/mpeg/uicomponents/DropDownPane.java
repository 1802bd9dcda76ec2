/*
 * A vertical panel made of a clickable coloured header above a content component. Clicking the
 * header shows or hides the component and swaps the header's arrow icon. After construction the
 * expanded state changes only through setExpanded, which fires an "expanded" property change. The
 * header label reports unlimited maximum width, so BoxLayout stretches it across the panel, and
 * its sizes always leave room for the arrow icon.
 */
package com.tortarix.vbu.mpeg.uicomponents;

import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DropDownPane extends JPanel
{
   /**
    * Property name fired by setExpanded, with the old and new state.
    */
   public static final String EXPANDED_PROPERTY = "expanded";

   private Component component;
   private JLabel captionLabel;
   private boolean expanded;
   private Icon upArrow;
   private Icon downArrow;

   
   /**
    * Uses the standard up and down arrow images.
    */
   public DropDownPane(Component component, String caption, Color headerColour,
      boolean expanded)
   {
      this(component, caption, headerColour, expanded,
         Images.ImagesEnum.UpArrow.getIcon(),
         Images.ImagesEnum.DownArrow.getIcon());
   }

   
   public DropDownPane(Component component, String caption, Color headerColour,
      boolean expanded, Icon upArrow, Icon downArrow)
	{
      this.upArrow = upArrow;
      this.downArrow = downArrow;
      setAlignmentX(Component.CENTER_ALIGNMENT);
      captionLabel = new WideLabel(caption);
      new FontUpdater("_STANDARD_FONT", captionLabel, 1.1f, 
         Font.BOLD);
      captionLabel.setOpaque(true);
      captionLabel.setBackground(headerColour);
      captionLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
      if(caption == null || caption.length() == 0)
      {
         // Empty label around just for background fill.
         captionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      captionLabel.addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent ev)
         {
            // Toggles on every click of the header.
            setExpanded(!DropDownPane.this.expanded);
         }
      });
      captionLabel.setIcon(upArrow);
      this.component = component;
      // Setting true first makes setExpanded(false) a real change that hides the component and
      // shows the down arrow; for true nothing changes, and the up arrow set above stays.
      this.expanded = true;
      setExpanded(expanded);
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      add(captionLabel);
      add(component);
	}


   public void setHeaderColour(Color headerColour)
   {
      captionLabel.setBackground(headerColour);
   }
   

   /**
    * The tooltip goes on the header, so it shows when hovering over the clickable part.
    */
   public void setToolTipText(String toolTip)
   {
      captionLabel.setToolTipText(toolTip);
   }


   public String getToolTipText()
   {
      return captionLabel.getToolTipText();
   }
   

   /**
    * Does nothing when the state is unchanged; otherwise it shows or hides the component, swaps
    * the icon and revalidates so the layout gives up or restores the component's space.
    */
   public void setExpanded(boolean expand)
   {
      boolean oldExpanded = expanded;
      if(expanded != expand)
      {
         expanded = expand;
         component.setVisible(expanded);
         captionLabel.setIcon(expanded ? upArrow : downArrow);
         revalidate();
         firePropertyChange(EXPANDED_PROPERTY, oldExpanded, expanded);
      }
   }

   
   public boolean isExpanded()
   {
      return expanded;
   }


   private class WideLabel extends JLabel
   {
      public WideLabel(String caption)
      {
         super(caption);
      }

      /**
       * Unlimited width lets BoxLayout stretch the header to the panel width; the height stays as
       * JLabel computes it.
       */
      public Dimension getMaximumSize()
      {
         return new Dimension(Integer.MAX_VALUE,
            super.getMaximumSize().height);
      }


      /**
       * Example: a 12x14 icon on an empty caption gives a preferred size of at least 14x16.
       */
      public Dimension getPreferredSize()
      {
         Dimension superPref = super.getPreferredSize();
         
         // Make sure dimensions accommodate icon.
         Icon icon = getIcon();
         if(icon != null)
         {
            superPref.width = Math.max(superPref.width, 
               icon.getIconWidth() + 2);
            superPref.height = Math.max(superPref.height, 
               icon.getIconHeight() + 2);
         }
         
         return superPref;
      }


      /**
       * Same icon allowance as getPreferredSize, applied to the minimum size.
       */
      public Dimension getMinimumSize()
      {
         Dimension superMin = super.getMinimumSize();
         
         // Make sure dimensions accommodate icon.
         Icon icon = getIcon();
         if(icon != null)
         {
            superMin.width = Math.max(superMin.width, 
               icon.getIconWidth() + 2);
            superMin.height = Math.max(superMin.height, 
               icon.getIconHeight() + 2);
         }
         
         return superMin;
      }
   }
}
