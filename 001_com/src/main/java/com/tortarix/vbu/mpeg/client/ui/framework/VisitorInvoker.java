package com.tortarix.vbu.mpeg.client.ui.framework;

import javax.swing.SwingUtilities;

/**
 * This wrapper for a NavigationTreeVisitor and its target node is
 * a Runnable that starts the visitor at some later time
 * on the event dispatch (AWT) thread.  Use the static method provided,
 * rather than calling invokeLater with this class
 *
 */
public class VisitorInvoker implements Runnable
{
   /**
    * The tree containing the node to be visited
    */
   private NavigationTreeNode root;

   /**
    * The visitor to initiate
    */
   private NavigationTreeVisitor visitor;

   /**
    *<code>flags</code> from
    * {@link NavigationTreeNode#accept(NavigationTreeVisitor, int)}
    */
   private int flags;

   /**
    * Constructor, stores the visit to be run later
    *
    * @param inRoot    tree containing node to be visited
    * @param inVisitor visitor to visit the node
    * @param inFlags   visiting options
    */
   protected VisitorInvoker(NavigationTreeNode inRoot,
                            NavigationTreeVisitor inVisitor,
                            int inFlags)
   {
      // Nothing runs here. The visit happens later, in run().
      root = inRoot;
      visitor = inVisitor;
      flags = inFlags;
   }

   /**
    * Starts the visit unless the root node is disposed
    */
   public void run()
   {
      // The root can be disposed between scheduling and running. In that case the visit is
      // dropped.
      if (!root.isDisposed())
      {
         root.accept(visitor, flags);
      }
   }

   /**
    * Use me to start a new NavigationTreeVisitor on the event dispatch
    * (AWT) thread.  Don't use SwingUtilities.invokeLater().
    *
    * The visitor will be initiated on the event queue.
    *
    * @param inRoot  tree containing node to be visited
    * @param visitor visitor to visit the node
    * @param flags   visiting options
    */
   public static void invokeLater(NavigationTreeNode inRoot,
                                  NavigationTreeVisitor visitor,
                                  int flags)
   {
      // Nulls are rejected here, in the caller's thread. Otherwise they would fail later on the
      // event dispatch thread, far from the call that caused them.
      if (inRoot == null || visitor == null)
      {
         throw new NullPointerException("Visitee and visitor must not " +
                                        "be null");
      }

      // wait at least until the next event cycle
      SwingUtilities.invokeLater(new VisitorInvoker(inRoot, visitor, flags));
   }
}
