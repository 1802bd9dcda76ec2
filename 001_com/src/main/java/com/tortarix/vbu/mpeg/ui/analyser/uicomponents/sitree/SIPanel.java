/*
 * Abstract base for SI tree tabs: wraps a BorderLayout JPanel with 5-pixel padding and exposes the
 * current context's API object as an SINode. As a HyperlinkListener, it turns a clicked link's
 * href into a URI, resolves it through the navigation manager and selects the result, logging a
 * warning when the URI is malformed or matches no node.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;

import java.awt.BorderLayout;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** The base class for SI panels in the SI tree view.
  */
public abstract class SIPanel extends Tab<JPanel>
                              implements HyperlinkListener
{
  static ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res"); //$NON-NLS-1$
  /**
   * Also passed to the superclass, but kept here for resolving links in hyperlinkUpdate.
   */
  private final NavigationManager navManager;

  public SIPanel(NavigationManager navManager, ThemeManager themeManager, String id, String title)
  {
    super(id, title, new JPanel(new BorderLayout()), navManager, themeManager);
    this.getUiComponent().setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    this.navManager = navManager;
  }

  /** Get the SI node of the current context. */
  protected SINode getNode()
  {
    // Assumes the context object is an SINode; any other type throws ClassCastException.
    return (SINode)this.getContext().getApiContextObject();
  }

  /** Handle hyperlinks. */
  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    // Only clicks navigate; hover enter and exit events are ignored.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
    {
      try
      {
        URI uri = new URI(e.getDescription());
        NavigationCommand nav = navManager.resolveURI(uri);
        // A null command means no node matched the URI, so nothing is selected and a warning is
        // logged.
        if (nav != null)
          navManager.selectAll(nav);
        else
          Logger.getLogger("global").log(Level.WARNING, "Node not found for URI " + uri);
      }
      catch (URISyntaxException e1)
      {
        Logger.getLogger("global").log(Level.WARNING, "Invalid URI", e1);
      }
    }
  }

}
