/*
 * Navigation action that targets one PID in the PID tree, or the tree root when the pid is
 * negative. The shorter constructor supplies the localized GotoPidView label.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * GotoPidAction
 */
public class GotoPidAction extends UriNavigationAction {

  public GotoPidAction(int pid, NavigationManager navigationManager) {
    this(pid, UiString.getString("GotoPidView"), navigationManager);
  }

  public GotoPidAction(int pid, String name, NavigationManager navigationManager) {
    super(name, Images.ImagesEnum.GoToPid.getIcon(), null, navigationManager);
    try {
      if (pid > -1) {
        this.target = new URI("navigate", "PIDTree", "/pid", Integer.toString(pid), null);
      } else {
        this.target = new URI("navigate://PIDTree");
      }

    } catch (URISyntaxException e) {
      throw new RuntimeException(e);
    }
  }
}
