/*
 * Navigation tree node that carries a failure count and a status value, and derives its icon from
 * the status. Both setters report a change to the given updater only when the value actually
 * differs. A null updater lets a value be stored without notifying the tree.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayout;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Icon;

public class StatusTreeNode extends NavigationTreeNode
{
    protected int failureCount = 0;
    protected int status = 0;
    public StatusTreeNode(Class<? extends ViewLayout> vl)
    {
        super(vl);
    }

    /**
     * Sets the number of failures on the node
     */
    public void setFailureCount(int failureCount, NavigationTreeUpdater updator)
    {
        // An unchanged count triggers no notification.
        if (failureCount!=this.failureCount)
        {
            this.failureCount = failureCount;
            if (updator!=null) { updator.nodeChanged(this); }
        }
    }

   public int getFailureCount()
    {
        return failureCount;
    }


    /**
     * Recomputed from the status on each call, so a status change alone updates the icon.
     */
    public Icon getIcon()
    {
    	return Images.getIconForTestStatus(this.status);
    }

    /**
     * Set the status on the node
     */
    public void setStatus(int status, NavigationTreeUpdater updator)
    {
        int oldStatus = this.status;
        this.status = status;
        // The new value is stored even when equal; notification needs both a change and a non-null
        // updater.
        if (oldStatus!=status && updator!=null) { updator.nodeChanged(this); }
    }

    /**
     * Returns the status of the node
     */
    public int getStatus()
    {
        return status;
    }

}
