package com.tortarix.vbu.mpeg.client.ui.framework;

import java.net.URI;

/**
 * Command for navigating to a point within the application.
 */
public interface NavigationCommand extends Cloneable {
   /**
    * Resolve the fragment to add to the command to refer to the target element of a view
    * e.g. 'treeview_tabview' - meaning a target in a tree view with a tab highlighted.
    * 
    * @param fragment  The sub-level URI e.g. 'treeview_tabview'
    * @return Whether the fragment was resolved
    */
   public boolean resolveFragment(String fragment);

   /**
    * Retrieve the fragment - i.e. URI containing view details e.g. 'treeview_tabview' 
    * @return  The fragment, or null
    */
   public String getFragment();

   /**
    * Clone the existing command.
    * 
    * @return  The new command.
    */
   public NavigationCommand clone();


   /**
    * Create a new command pointing to a parent (up to the root) of the object being
    * targeted.
    * 
    * @return  The new parent command, or null
    */
   public NavigationCommand makeParentCommand();


   /**
    * @return  An API context object to reference the real underlying data.
    * May be null - e.g. if context is no longer available
    */
   public Object getApiContextObject();


   /**
    * 
    * @return A ui context object to reference the real underlying data.
    * May be null - e.g. if context is no longer available
    */
   public UiContext getUiContext();


   /**
    * Whether this command can be used for navigation - as opposed to just
    * retrieving content.
    * @return  Whether navigation is allowed
    */
   public boolean isNavigable();


   /**
    * Navigate to a point as close as possible to the desired target.
    * 
    * @param mainFrame - The mainframe command target
    * @return  Whether the navigation succeeded
    */
   public boolean navigate(MainFrame mainFrame);


   /**
    * Retrieve an appropriate BasePanel to float for the provided sub-level command - null if
    * not applicable/supported.
    * 
    * @param mainFrame  The main frame to use to return the main parent object.
    * 
    * @return  The BasePanel, or null
    */
   public BasePanel floatTarget(MainFrame mainFrame);

   /**
    * Retrieve this object as a URI implementation - full resolvable URI
    * for the object represented in this command.
    * @param mainFrame  The main frame to use to return the main parent object.
    * @return  The URI - or null if it could not be created.
    */
   public URI getMyURI(MainFrame mainFrame);
}
