/*
 * Contract for a view hosted by SummaryPanel: set up from the panel and command, shown through its
 * component, refreshable, disposable.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;

import java.awt.Component;

public interface SummaryView extends Disposable
{
  void initialise(SummaryPanel panel, NavigationCommand command);

  Component getViewComponent();

  void refresh();
}
