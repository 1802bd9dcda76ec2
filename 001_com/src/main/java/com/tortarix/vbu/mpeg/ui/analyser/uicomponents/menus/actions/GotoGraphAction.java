/*
 * Navigation action that targets one graph of a test in the named tree. The test id becomes the
 * URI query and the graph's persistence string becomes its fragment.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * GotoGraphAction
 */
public class GotoGraphAction extends UriNavigationAction {

  public GotoGraphAction(Test test, String name, String treeName, Graph graph,
                         NavigationManager navigationManager) {
    super(name, Images.ImagesEnum.GoToGraph.getIcon(), null, navigationManager);
    // With a null graph the assignment is skipped and the target stays as the super constructor
    // left it. When a graph is given, test must be non-null.
    if (graph != null) {
      try {
        this.target =
            new URI("navigate", treeName, "/testgraph", test.getId().toString(),
                    graph.getPersistenceString());
      } catch (URISyntaxException e) {
        throw new RuntimeException(e);
      }
    }
  }
}
