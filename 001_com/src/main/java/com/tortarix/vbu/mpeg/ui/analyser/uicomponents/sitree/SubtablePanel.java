/*
 * An abstract SI panel that puts a navigation component, built by the subclass, above its content
 * and relays subtable selections in both directions. A selection made in the component goes
 * through a private handler to setSubtable and, once the panel is initialised, is passed on to
 * registered listeners with this panel as its source. An external call to navigateTo moves the
 * component and then calls setSubtable directly. Start, stop and dispose calls are passed on to
 * the component, which is started after the superclass and stopped before it.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public abstract class SubtablePanel extends SIPanel implements Updateable, SubtableNavigationListener
{
  protected JPanel navigationPanel;
  protected SubtableNavigationComponent navigation;
  private final SimpleListenerSupport<SubtableNavigationListener> listeners = new SimpleListenerSupport<SubtableNavigationListener>();
  /**
   * Kept in a field so that the same instance registered in the constructor can be removed again
   * in disposeImpl.
   */
  private SubtableNavigationListener localNavigationListener = new LocalNavigationHandler();

  protected SubtablePanel(MpegSession mpegSession, String name, String title)
  {
    super(mpegSession.getNavigationManager(), mpegSession.getThemeManager(), name, title);
    navigationPanel = new JPanel(new BorderLayout());
    // Runs inside the superclass constructor chain, so a subclass override runs before that
    // subclass's own field initialisers and must not depend on them.
    navigation = createNavigationComponent(mpegSession);
    navigation.addSubtableNavigationListener(localNavigationListener);
    navigationPanel.add(navigation, BorderLayout.CENTER);
    getChildContainer().add(navigationPanel, BorderLayout.BEFORE_FIRST_LINE);
  }

  //
  // Disposable
  //
  protected void disposeImpl()
  {
    // Detached before the field is cleared, because removal needs the same handler instance that
    // was added.
    navigation.removeSubtableNavigationListener(localNavigationListener);
    localNavigationListener = null;
    listeners.dispose();
    super.disposeImpl();
  }

  //
  // SIPanel
  //

  protected void initialiseImpl(NavigationCommand command)
  {
    super.initialiseImpl(command);

    // The component is prepared with this panel's node before the selection below is applied to
    // it.
    navigation.initialise(getNode());

    // Only a section command carries a subtable, version and section number; any other command
    // leaves the component at the state initialise gave it.
    if (command instanceof SISectionNavigationCommand)
    {
      final SISectionNavigationCommand navigationCommand = (SISectionNavigationCommand) command;

      final SubtableNavigationEvent event = new SubtableNavigationEvent(this,
        navigationCommand.getSubtable(), navigationCommand.getSubtableVersion(),
        navigationCommand.getSectionNumber());

      navigateTo(event);
    }
  }

  protected abstract SubtableNavigationComponent createNavigationComponent(MpegSession mpegSession);

  //
  // Navigation listeners
  //

  public void addNavigationListener(SubtableNavigationListener listener)
  {
    listeners.addListener(listener);
  }

  public void removeNavigationListener(SubtableNavigationListener listener)
  {
    listeners.removeListener(listener);
  }

  protected void notifyListeners(SubtableNavigationEvent event)
  {
    // Listeners are called one after another on the calling thread, so one slow listener delays
    // the rest.
    for (SubtableNavigationListener listener : listeners.getListenerCollection())
    {
      listener.navigateTo(event);
    }
  }

  //
  // Updateable
  //

  protected void startUpdatingImpl()
  {
    super.startUpdatingImpl();
    navigation.startUpdating();
  }

  protected void stopUpdatingImpl()
  {
    navigation.stopUpdating();
    super.stopUpdatingImpl();
  }

  //
  // SubtableNavigationListener
  //

  public final void navigateTo(SubtableNavigationEvent event)
  {
    // Final, so subclasses react to selections by overriding setSubtable, which both the external
    // path and the component path reach.
    navigation.navigateTo(event);
    setSubtable(event);
  }

  /**
   * Default no-op hook, called for every selection from either direction.
   */
  protected void setSubtable(SubtableNavigationEvent event)
  {
    // to be overridden
  }

  private class LocalNavigationHandler implements SubtableNavigationListener
  {
    public void navigateTo(SubtableNavigationEvent event)
    {
      setSubtable(event);

      // While the panel is not initialised, a selection only updates this panel and outside
      // listeners hear nothing.
      if (isInitialised())
      {
        // The event's source is reset so that listeners see this panel, not the inner component,
        // as its origin.
        event.setSource(SubtablePanel.this);
        notifyListeners(event);
      }
    }
  }
}
