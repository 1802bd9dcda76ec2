package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A customised Map of Action objects intended for use with an AnalyserMenuBar
 * (i.e. there aren't menus designated as File, Edit, etc... there are global
 * items which are APPLICABLE for use in various menus).
 */
public class ActionList implements Updateable, Disposable
  {
  /////////////////////////////////////////////////////////////////////////////
  // Constants
  /////////////////////////////////////////////////////////////////////////////

  /** Key identifying global navigation Back action */
  public static final String BACK_ACTION = "Back";

  /** Key identifying global navigation Forward action */
  public static final String FORWARD_ACTION = "Forward";

  /////////////////////////////////////////////////////////////////////////////
  // Member variables
  /////////////////////////////////////////////////////////////////////////////

  /** Map containing actions */
  protected Map actionMap = new HashMap();

  /////////////////////////////////////////////////////////////////////////////
  // Public methods
  /////////////////////////////////////////////////////////////////////////////

  /** Constructor */
  public ActionList(NavigationManager navMgr)
  {
    // Back and Forward are registered here, so those two keys are already taken. Passing either to
    // addAction afterwards throws.
    constructNavigationActions(navMgr);
  }

  /** Dispose method */
  public void dispose()
  {
    // After this, every lookup returns null, including Back and Forward, and those keys can be
    // added again.
    actionMap.clear();
  }

  /** Get an action by identifier */
  public Action getAction(String name)
  {
    // Returns null for a key that was never added, was removed, or was cleared by dispose.
    return (Action)(actionMap.get(name));
  }

  /** Generate navigation actions */
  protected void constructNavigationActions(NavigationManager navMgr)
  {
    addAction(BACK_ACTION, new BackAction(navMgr));
    addAction(FORWARD_ACTION, new ForwardAction(navMgr));
  }

  /** Add an action with the specified identifier */
  public void addAction(String key, Action action) throws IllegalArgumentException
  {
    // Keys are unique: a duplicate key throws IllegalArgumentException and leaves the existing
    // action and the map unchanged. The action must not be null, because putValue is called on it
    // before it is stored. Putting the key under ACTION_COMMAND_KEY makes buttons and menu items
    // built from the action report the key as their command string.
    if (!actionMap.containsKey(key))
    {
      // Make accessible by name as well
      action.putValue(Action.ACTION_COMMAND_KEY, key);
    
      actionMap.put(key, action);
    }
    else throw new IllegalArgumentException("ActionList already contains action with identifier " + key);
  }

  /** Remove an action if it exists */
  public void removeAction(String key)
  {
    // Does nothing when the key is absent.
    actionMap.remove(key);
  }

  /////////////////////////////////////////////////////////////////////////////
  // Implementation of Updateable
  /////////////////////////////////////////////////////////////////////////////

  public void startUpdating()
  {
  }

  public void stopUpdating()
  {
  }

  /////////////////////////////////////////////////////////////////////////////
  // Useful action-handling static classes
  /////////////////////////////////////////////////////////////////////////////

  /** 
   * Runnable that invokes an action with a given event
   */
  private static class ActionInvoker implements Runnable
  {
    //////////////////////////////////////////////////////////////////////////
    // Member variables
    //////////////////////////////////////////////////////////////////////////

    /** The action to invoke later */
    private Action action;
    /** The event to go with */
    private ActionEvent event;

    //////////////////////////////////////////////////////////////////////////
    // Public methods
    //////////////////////////////////////////////////////////////////////////

    /** Constructor */
    public ActionInvoker(Action theAction, ActionEvent theEvent)
    {
      assert theAction != null;
      action = theAction;
      event = theEvent;
    }

    //////////////////////////////////////////////////////////////////////////
    // Implemenation of Runnable
    //////////////////////////////////////////////////////////////////////////

    /** Execute the waiting actionPerformed event */
    public void run()
    {
      action.actionPerformed(event);
    }
  }

  /** 
   * Runs the action later on the event dispatch thread, so that pending
   * events such as repaints are handled before the action runs
   */
  public static void invokeActionLater(Action action, ActionEvent event)
  {
    // The action and event are held as given and run on the event dispatch thread after events
    // already queued. A null action is only caught by the assert when assertions are enabled.
    // Otherwise it fails later, inside run on the event dispatch thread, not in the caller.
    SwingUtilities.invokeLater(new ActionInvoker(action, event));
  }

  /** Back action */
  private static class BackAction extends AbstractAction
    {    
      private final NavigationManager navManager;

    public BackAction(NavigationManager navMgr)
    {
        super(UiString.getString("Back"), Images.ImagesEnum.Back.getIcon());

        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_B));
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_Back"));

        // Alt+Left here pairs with Alt+Right on Forward. Keep both accelerators distinct from
        // other actions placed in the same menu bar.
        putValue(ACCELERATOR_KEY,
                 KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,
                                        KeyEvent.ALT_MASK));
        navManager = navMgr;
    }

    /**
     * The navigation manager is not checked for null, so a null manager fails here when the action
     * fires rather than at construction.
     */
    public void actionPerformed(ActionEvent e)
    {
      // Go back through navigation
      navManager.previous();
    }
  }

  /** Forward Action */
  private static class ForwardAction extends AbstractAction
    {
      private final NavigationManager navManager;

    /** Constructor */
    public ForwardAction(NavigationManager navMgr)
    {
        super(UiString.getString("Forward"),Images.ImagesEnum.Forward.getIcon());

        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_Forward"));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_F));
        putValue(ACCELERATOR_KEY,
                 KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,
                                        KeyEvent.ALT_MASK));
        navManager = navMgr;
    }

    public void actionPerformed(ActionEvent e)
    {
      // Go forward through navigation
      navManager.next();
    }
  }
}
