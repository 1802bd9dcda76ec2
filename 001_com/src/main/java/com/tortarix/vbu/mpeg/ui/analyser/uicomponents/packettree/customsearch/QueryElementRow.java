/*
 * Provides the common row panel for one element of the custom packet search editor. Its top line
 * holds a label for the parent's combine mode, a NOT checkbox that sets the element's inverted
 * flag, a panel that subclasses fill in, and a remove button that asks the parent manager to drop
 * this row by its index. The row index and the parent's parity pick one of two stripe colours once
 * setTheme has loaded them. The errored state is a reference to the first errored child, and
 * changes to it are published as an "errored" property change for the enclosing group to collect.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElementContainer;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class QueryElementRow extends JPanel
   implements ErroredState
{
   private final QueryElement                element;
   /**
    * Null for a top-level group; the row then has no remove button and an empty combine-mode
    * label.
    */
   private final QueryContainerManager       parent;
   private final JComponent                  titleContentPanel;
   protected final JLabel             combineModeLabel;
   protected final JCheckBox          notBox;
   /**
    * Index within the parent's list, kept current by the parent's renumbering; the remove button
    * and the stripe colour both rely on it.
    */
   private int                               row;
   protected final JButton            removeButton;
   /**
    * Non-null exactly when this row is errored; the error component and message are taken from it.
    */
   private ErroredState                      firstErroredChild;
   private Color                             oddBackground;
   private Color                             evenBackground;

   public QueryElementRow(QueryElement elem, int row, QueryContainerManager parent)
   {
      this.element = elem;
      this.parent = parent;
      setLayout(new BorderLayout());
      
      JPanel content = new JPanel();
      content.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
      content.setLayout(new GridBagLayout());
      content.setOpaque(false);
      
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.insets.right = 5;

      // Shows the parent's combine mode.
      this.combineModeLabel = new JLabel();
      combineModeLabel.setFont(UIConstants.getFont("_SMALL_BOLD_FONT"));
      content.add(combineModeLabel, c);
      
      // Disabled when there is no element, since there is nothing to invert.
      this.notBox = new JCheckBox("NOT", elem != null && elem.isInverted());
      notBox.setFont(combineModeLabel.getFont());
      notBox.setVerticalAlignment(SwingConstants.TOP);
      notBox.setEnabled(elem != null);
      notBox.addActionListener(new ActionListener() {
         
         @Override
         public void actionPerformed(ActionEvent evt)
         {
            if (element != null)
               element.setInverted(((JCheckBox) evt.getSource()).isSelected());
            // A ticked NOT uses the title panel's foreground; an unticked one is drawn in mid
            // blue.
            notBox.setForeground(notBox.isSelected() ?
               titleContentPanel.getForeground() : UIConstants.getColor(UIConstants.Colours.MidBlue));
         }
      });
      c.gridx = 1;
      content.add(notBox, c);
      
      this.titleContentPanel = new JPanel();
      titleContentPanel.setOpaque(false);
      c.gridx = 2;
      c.fill = GridBagConstraints.BOTH;
      c.weightx = 1.0;
      c.weighty = 1.0;
      content.add(titleContentPanel, c);
      
      // Only rows with both a parent and an element get a remove button.
      if (this.parent != null && this.element != null)
      {
         this.removeButton = new JButton(Images.ImagesEnum.RedCross.getIcon());
         removeButton.setMargin(new Insets(2, 2, 2, 2));
         removeButton.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent event)
            {
               // Reads the row index at click time, so it matches the position after any earlier
               // inserts or removals.
               QueryElementRow.this.parent.removeChild(QueryElementRow.this.row);
            }
         });
         c.gridx = 3;
         c.weightx = 0.0;
         c.weighty = 0.0;
         c.fill = GridBagConstraints.NONE;
         c.anchor = GridBagConstraints.NORTHEAST;
         content.add(removeButton, c);
      }
      else
      {
         this.removeButton = null;
      }
      
      // Shows the parent's current mode; a row without a parent shows nothing.
      this.setParentCombineOperation(this.parent != null ? this.parent.getCombineMode() : null);

      
      add(content, BorderLayout.NORTH);      
      // Applies the initial stripe; before setTheme both colours are null, so setRow leaves the
      // background as it is.
      setRow(row);
   }
   
   /**
    * Loads both stripe colours and re-applies the current row so the background takes effect, then
    * sets the NOT colour and a white bottom line.
    */
   protected void setTheme(Theme theme)
   {
      evenBackground = UIConstants.getColor(UIConstants.Colours.MilkyBlue);
      oddBackground = UIConstants.getColor(UIConstants.Colours.MilkyLightBlue);
      setRow(getRow()); // Positions backgrounds appropriately
      notBox.setForeground(notBox.isSelected() ? titleContentPanel.getForeground() :
         UIConstants.getColor(UIConstants.Colours.MidBlue));
      setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white));
   }
   
   public void setParentCombineOperation(QueryElementContainer.CombinationOperation mode)
   {
      if (mode == null)
      {
         combineModeLabel.setText("");
      }
      else
      {
         combineModeLabel.setText(mode.toString());
      }
   }
   
   protected JComponent getTitleContentPanel()
   {
      return titleContentPanel;
   }

   public QueryElement getElement()
   {
      return element;
   }
   
   protected QueryContainerManager getParentManager()
   {
      return parent;
   }

   public int getRow()
   {
      return row;
   }
   
   /**
    * Stores the index and paints the matching stripe on the panel, the NOT box and the remove
    * button; with no colours loaded yet, nothing is painted.
    */
   public void setRow(int row)
   {
      this.row = row;
      Color background = getBackgroundForRow(row);
      if (background != null)
      {
         setBackground(background);
         notBox.setBackground(background);
         if (removeButton != null)
            removeButton.setBackground(background);
      }
   }
   
   protected Color getBackgroundForRow(int row)
   {
      return isEvenRow() ? evenBackground : oddBackground;
   }
   
   /**
    * Parity of the index, inverted when the parent is itself even. Example: in an even group,
    * child 0 starts even and is flipped to odd, so it stands out from the group's background,
    * while child 1 becomes even.
    */
   public boolean isEvenRow()
   {
      boolean even = row % 2 == 0;
      if (getParentManager() != null && getParentManager().isEvenRow())
         even = !even;
      return even;
   }
   
   public JComponent getDefaultFocusComponent()
   {
      return titleContentPanel;
   }
   
   @Override
   public boolean isErrored()
   {
      return firstErroredChild != null;
   }
   
   /**
    * Fires "errored" with the old and new values; Swing only delivers it when they differ, so
    * swapping one errored child for another sends no event.
    */
   protected void setFirstErroredChild(ErroredState firstErroredChild)
   {
      boolean errored = isErrored();
      this.firstErroredChild = firstErroredChild;
      firePropertyChange("errored", errored, isErrored());
   }

   @Override
   public JComponent getFirstErroredComponent()
   {
      return firstErroredChild != null ? firstErroredChild.getFirstErroredComponent() : null;
   }

   @Override
   public String getFirstErrorMessage()
   {
      return firstErroredChild != null ? firstErroredChild.getFirstErrorMessage() : null;
   }
}
