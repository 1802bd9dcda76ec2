package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.testsummary;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestTableCellRenderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;

/**
 * Header renderer that shows the heading test (its status, description and failure count) the
 * way the table's rows show their tests, whatever header value it is given.
 */
public class TestSummaryHeaderRenderer extends TestTableCellRenderer
{
   private Test test;

   public TestSummaryHeaderRenderer(MpegSession session)
   {
      super(session);
   }

   public void setTest(Test test)
   {
      this.test = test;
   }

   public Test getTest()
   {
      return test;
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      // Drawn unselected inside a raised bevel, so it reads as a header rather than a row.
      super.getTableCellRendererComponent(table, test, false, false, row, column);
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), getBorder()));
      return this;
   }
}
