package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Changes from stacked to unstacked mode.
 *
 */
public class ChangeLayoutAction
   extends AbstractAction
{
   private MultiGraphContainerPanel graphManager;
   private boolean showText;

   /**
    * Constructor
    *
    * @param multiManager     used to change layout
    * @param inShowText true to show the action's name
    *                   as text
    */
   public ChangeLayoutAction(MultiGraphContainerPanel multiManager,
                             boolean inShowText)
   {
      graphManager = multiManager;
      showText = inShowText;
   }

   /**
    * {@inheritDoc}
    *
    */
   public void actionPerformed(ActionEvent e)
   {
      // graphManager is used without a null check and must be set in the constructor.
      graphManager.toggleGraphLayout();

      // The descriptions are refreshed after the toggle.
      updateDescriptions();
   }

   /**
    * Updates the action for number of graphs
    */
   public void update()
   {
      // Layout changes are disabled when zero or one graph is plotted. They are enabled only from
      // two graphs upward.
      updateDescriptions();
      // can't change layout if there is only one graph
      setEnabled(graphManager.getNumPlottedGraphs() > 1);
   }

   /**
    * Updates the name, short description, and small icon
    * properties for the associated Action.
    *
    */
   private void updateDescriptions()
   {
      // When showText is false the name is empty, so a button shows only the icon. The tool tip
      // still comes from the short description.
      putValue(Action.NAME, showText ?
                            UiString.getString("RotateLayout") : "");
      putValue(Action.SHORT_DESCRIPTION,
               UiString.getString("tt_RotateLayout"));
      putValue(Action.SMALL_ICON, Images.ImagesEnum.RotateLayout.getIcon());
   }
}
