package com.tortarix.vbu.mpeg.uicomponents;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel of rows, each a label and its value beside it. The row count is fixed by the labels
 * given to the constructor; values start empty.
 */
public class LabelledValuePanel extends JPanel
{
   private final JLabel[] labels;
   private final JLabel[] values;

   public LabelledValuePanel(String[] labelTexts)
   {
      super(new GridBagLayout());
      labels = new JLabel[labelTexts.length];
      values = new JLabel[labelTexts.length];

      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(2, 0, 2, 10);
      for (int i = 0; i < labelTexts.length; i++)
      {
         labels[i] = new JLabel(labelTexts[i]);
         values[i] = new JLabel("");

         c.gridy = i;
         c.gridx = 0;
         c.weightx = 0.0;
         add(labels[i], c);
         c.gridx = 1;
         c.weightx = 1.0;
         add(values[i], c);
      }
      // Keeps the rows at the top when the panel is taller than they are.
      c.gridy = labelTexts.length;
      c.gridx = 0;
      c.weighty = 1.0;
      add(new JLabel(), c);
   }

   public void setLabelAt(int row, String text)
   {
      labels[row].setText(text);
   }

   public void setValueAt(int row, String text)
   {
      values[row].setText(text);
   }
}
