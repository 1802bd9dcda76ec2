/*
 * A view toolbar whose content is given a line graph and then rebuilt.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.client.ui.framework.ViewToolbar;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.ui.graphs.LineGraphToolbarContent;

public class LineGraphViewToolbar extends ViewToolbar {
  public LineGraphViewToolbar() {
    super();
  }

  /**
   * Needs toolbarContent to be a LineGraphToolbarContent, or the cast throws; the result is always
   * true.
   */
  public boolean update(AbstractLineGraph graph) {
    ((LineGraphToolbarContent)toolbarContent).setGraph(graph);

    rebuild();

    return true;
  }

}
