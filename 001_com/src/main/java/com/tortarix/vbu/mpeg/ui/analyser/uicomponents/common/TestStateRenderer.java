/*
 * Table cell renderer that shows a TestState cell as a centred status icon with its status
 * tooltip; cells holding any other value get no icon.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the test status as an icon
 */
public class TestStateRenderer extends DefaultTableCellRenderer
{
  public TestStateRenderer()
  {
    setHorizontalAlignment(CENTER);
  }

  public void setValue(Object value)
  {
    if (value instanceof TestState) {
      TestState status=(TestState)value;
      setIcon(status.getIcon());
      setToolTipText(status.getTestTooltip());
    } else {
      setIcon(null);
    }
    // Replaces the default cell text, so a TestState's display string never appears beside its
    // icon.
    setText("");
  }
}
