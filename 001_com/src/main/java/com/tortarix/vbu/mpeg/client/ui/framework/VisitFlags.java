package com.tortarix.vbu.mpeg.client.ui.framework;

/**
 * Contains various flags for the NavigationTreeVisitee.accept() method
 *
 */
public class VisitFlags
{
   /**
    * Visit only the children
    */
   public static final int CHILDREN_ONLY = 0;

   /**
    * Visit all children before I am visited
    */
   public static final int CHILDREN_FIRST = 1;

   /**
    * Visit all children after I am visited
    */
   public static final int CHILDREN_LAST = 2;

   /**
    * Do not visit children
    */
   public static final int NO_CHILDREN = 3;

   /**
    * Mask describing which of the above CHILDREN constants affect iteration
    */
   public static final int ITERATION_CONTROL_MASK = 3;

   /**
    * The membership of the visited node in the node tree must not change
    * The way we accomplish this is by not sending node creation or destruction
    * events
    */
   public static final int DONT_NOTIFY = 4;
}
