/*
 * Navigation action that targets the BitrateGraphs fragment of the PID tree, for one PID or for
 * the tree root. The two shorter constructors fill in the localized gotoBitrateGraph label, and
 * one of them also passes pid -1.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * GotoBitrateGraphAction
 */
public class GotoBitrateGraphAction extends UriNavigationAction {

  public GotoBitrateGraphAction(NavigationManager navigationManager) {
    this(-1, UiString.getString("gotoBitrateGraph"), navigationManager);
  }

  public GotoBitrateGraphAction(int pid, NavigationManager navigationManager) {
    this(pid, UiString.getString("gotoBitrateGraph"), navigationManager);
  }

  public GotoBitrateGraphAction(int pid, String name, NavigationManager navigationManager) {
    super(name, Images.ImagesEnum.GoToGraph.getIcon(), null, navigationManager);
    try {
       if (pid > -1) {
          this.target = new URI("navigate", "PIDTree", "/pid", Integer.toString(pid), "BitrateGraphs");
       } else {
          this.target = new URI("navigate", "PIDTree", null, "BitrateGraphs");
       }
    } catch (URISyntaxException e) {
      // A URISyntaxException from these constructors is rethrown unchecked, so construction fails.
      throw new RuntimeException(e);
    }
  }
}
