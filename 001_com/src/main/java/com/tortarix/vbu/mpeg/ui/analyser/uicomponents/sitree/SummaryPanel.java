/*
 * An SI panel whose content is a SummaryView chosen by SummaryViewFactory from the navigation
 * command at each initialise, and removed and disposed again on release or dispose. Pressing F5
 * while focus is anywhere inside the panel refreshes the current view. Start and stop calls are
 * passed to the view only when it also implements Updateable.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class SummaryPanel extends SIPanel
{
  public static final String NAME = "Summary";

  protected SummaryView view;
  private final MpegSession mpegSession;

  public SummaryPanel(MpegSession mpegSession)
  {
    // NAME serves both as the panel name and as the resource key for its displayed title.
    super(mpegSession.getNavigationManager(), mpegSession.getThemeManager(), NAME, res.getString(NAME));
    this.mpegSession = mpegSession;
    getUiComponent().registerKeyboardAction(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // F5 can arrive before initialise or after release, when there is no view.
        if (view != null)
        {
          view.refresh();
        }
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  //
  // ComponentPanel
  //
  public SummaryPanel newInstance()
  {
    // The copy shares the session but has no view until it is initialised.
    return new SummaryPanel(mpegSession);
  }

  public SummaryView getCurrentView()
  {
    return view;
  }

  //
  // Disposable
  //
  protected void disposeImpl()
  {
    // Undoes the F5 binding made in the constructor.
    getUiComponent().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));

    if (view != null)
    {
      view.dispose();
      view = null;
    }
    super.disposeImpl();
  }

  //
  // SIPanel
  //
  protected void initialiseImpl(NavigationCommand command)
  {
    super.initialiseImpl(command);
    // A new view is built on every initialise; the factory falls back to a default view when the
    // command's node has no registered view.
    view = SummaryViewFactory.createSummaryView(mpegSession, command);
    if (view != null)
    {
      view.initialise(this, command);
      getChildContainer().add(view.getViewComponent(), BorderLayout.CENTER);
    }
  }

  protected void releaseImpl()
  {
    if (view != null)
    {
      // The view's component is taken out of the panel before the view is disposed, and the field
      // is cleared so that a later F5 or dispose skips it.
      getChildContainer().remove(view.getViewComponent());
      view.dispose();
      view = null;
    }
    super.releaseImpl();
  }

  //
  // Updateable
  //

  protected void startUpdatingImpl()
  {
    super.startUpdatingImpl();
    // instanceof is false for null, so with no view there is nothing to start or stop.
    if (view instanceof Updateable)
    {
      ((Updateable)view).startUpdating();
    }
  }

  protected void stopUpdatingImpl()
  {
    if (view instanceof Updateable)
    {
      ((Updateable)view).stopUpdating();
    }
    super.stopUpdatingImpl();
  }
}
