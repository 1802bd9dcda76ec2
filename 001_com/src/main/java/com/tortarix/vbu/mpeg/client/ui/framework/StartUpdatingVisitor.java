package com.tortarix.vbu.mpeg.client.ui.framework;

public class StartUpdatingVisitor implements NavigationTreeVisitor
{
    public StartUpdatingVisitor() { }

    //Starts updating any visited node that is Updateable.
    public int visit(NavigationTreeNode node, int visitorArguments)
    {
        // Returns the flags unchanged, so the caller's traversal strategy carries on.
        if (node instanceof Updateable) {
            ((Updateable)node).startUpdating();
        }
        return visitorArguments;
    }
}
