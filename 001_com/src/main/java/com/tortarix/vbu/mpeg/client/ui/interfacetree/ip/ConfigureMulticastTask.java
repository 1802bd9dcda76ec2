/*
 * Wraps a ConfigureMulticastPanel as a task component; the panel begins listening for setting
 * changes as soon as the task is built, and is stopped and disposed when the task is disposed.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;

import javax.swing.JComponent;

public class ConfigureMulticastTask extends AbstractTask {
  private final ConfigureMulticastPanel panel;

  public ConfigureMulticastTask(MpegSession session,
                                PhysicalInterface physicalInterace) {
    super(UiString.getString("ConfigureMulticast"));

    panel = new ConfigureMulticastPanel(session, physicalInterace);
    panel.startUpdating();
  }

  public JComponent getTaskComponent() {
    return panel;
  }

  @Override
  public void dispose() {
    panel.stopUpdating();
    panel.dispose();
  }

  @Override
  public boolean shouldShowButton(int index) {
    // Only the button at index 0 is shown.
    return index == 0;
  }
}// end public class ConfigureMulticastTask
