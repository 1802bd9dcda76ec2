/*
 * Renders a Test cell by giving its status, wrapped in a TestState, to the TestStateRenderer base
 * and replacing the text with the description plus any failure count. Each render call wraps the
 * base border with a shared TestBorder set to the current test, and takes the tooltip from that
 * border, falling back to the cell text.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class TestTableCellRenderer extends TestStateRenderer
{
   /**
    * One TestBorder reused for every cell; it is reset to the current value on each render call.
    */
   TestBorder border;

   public TestTableCellRenderer(MpegSession session)
   {
      super();

      border = new TestBorder(session, true);
      setHorizontalAlignment(SwingConstants.LEFT);
   }

   public void setValue(Object value)
   {
      if (value instanceof Test)
      {
         final Test test = (Test) value;
         super.setValue(new TestState(test.getStatus()));
         setText(getTestText(test));
      }
      else
      {
         super.setValue(value);
      }
   }

   /** Used to change the test text - may add the number of failures, etc */
   protected String getTestText(final Test test)
   {
      // Example: description "Sync" with 3 failures reads "Sync (3)"; with 0 failures only the
      // description shows.
      return test.getFailureCount() > 0
            ? test.getDescription() + " (" + test.getFailureCount() + ")"
            : test.getDescription();
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      setBorder(BorderFactory.createCompoundBorder(getBorder(), border));

      if (value instanceof Test)
      {
         final Test test = (Test) value;
         border.setTest(test, false, true);

         String tooltip = border.getTooltipText();

         if (tooltip == null)
         {
            tooltip = getTestText(test);
         }

         setToolTipText(tooltip);
      }
      else
      {
         // Non-test values clear the border's test and the tooltip so nothing carries over from
         // the previous cell.
         border.setTest(null, false, false);
         setToolTipText(null);
      }

      return this;
   }
}
