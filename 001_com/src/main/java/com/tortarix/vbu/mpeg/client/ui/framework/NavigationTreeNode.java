package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;

import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * A tree node whose lifetime is reference counted by the lifecycle helper; having a parent holds
 * one reference.
 */
public class NavigationTreeNode extends DefaultMutableTreeNode implements MenuContent, UiContext
{
    //Visit strategies, held in the lowest two bits of the behaviour flags.
    private static final int VISIT_TYPE_MASK = 3;
    /**
     * Values for the lowest two bits of the behaviour flags; all four fit the mask, so the switch
     * default is never reached.
     */
    private static final int VISIT_CHILDREN_ONLY = 0;
    private static final int BOTTOM_UP = 1;
    private static final int TOP_DOWN = 2;
    private static final int VISIT_THIS_ONLY = 3;

    //When set in the behaviour flags, the tree updater is not notified of changes.
    private static final int NO_UPDATE_CALLBACKS = 4;

    private final Class<? extends ViewLayout> viewLayoutClass;

    private final UiContextLifecycleHelper lifecycle;

    public NavigationTreeNode(Class<? extends ViewLayout> viewLayoutClass)
    {
        this.viewLayoutClass = viewLayoutClass;
        // The helper runs disposeImpl when the node is disposed.
        lifecycle = new UiContextLifecycleHelper(this, new Disposable()
        {
            @Override
            public void dispose()
            {
                disposeImpl();
            }
        });
    }

    public void setExpired(NavigationTree tree)
    {
        this.lifecycle.expire();
    }

    public boolean isExpired()
    {
        return lifecycle.isExpired();
    }

    public boolean isDisposed()
    {
        return lifecycle.isDisposed();
    }

    public void addRef(ExpirationListener listener)
    {
        lifecycle.addRef(listener);
    }

    public void release(ExpirationListener listener)
    {
        lifecycle.release(listener);
    }

    /**
     * Called when the node is disposed. The userObject of the node is nulled, to help avoid cyclic references.
     */
    protected void disposeImpl()
    {
        setUserObject(null);
    }

    public Icon getIcon()
    {
        return null;
    }

    public Action[] getNavigationLinks()
    {
        return null;
    }

    @Override
    public void setParent(MutableTreeNode newParent)
    {
        // Setting the same parent again returns early so the parent reference is not counted
        // twice. Detaching removes all children, which detaches them in turn, and then drops this
        // node's parent reference.
        if (newParent == getParent()) {
            return;
        }
        super.setParent(newParent);
        if (newParent == null) {
            removeAllChildren();
            lifecycle.release(null);
        } else {
            lifecycle.addRef(null);
        }

    }

    public String getId()
    {
        return null;
    }

    @Override
    public String getText()
    {
        Object userObject = getUserObject();
        // Never returns null; a missing user object gives the text "null".
        return userObject != null ? userObject.toString() : "null";
    }

    public String getShortText()
    {
        return getText();
    }

    public String getToolTipText()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return getText();
    }

    public String getDebugString()
    {
        return super.toString();
    }

    public Class getViewLayoutClass()
    {
        return viewLayoutClass;
    }

    /**
     * Returns this node's user object. Used by API code.
     */
    public Object getApiContextObject()
    {
        return getUserObject();
    }

    //Visit this node, and any and all children, according to the specified strategy.
    public int accept(NavigationTreeVisitor vistor, int behaviourFlags)
    {
        // Only bits 0-1 choose the strategy and the other flags pass through. The flags a visitor
        // returns are used for the rest of the traversal. For example, 6 (NO_UPDATE_CALLBACKS |
        // TOP_DOWN) selects type 2.
        int multiType = behaviourFlags & VISIT_TYPE_MASK;
        switch (multiType) {
            case VISIT_CHILDREN_ONLY:
                //Visit the children only, each of them without recursing further.
                behaviourFlags = visitChildren(vistor, behaviourFlags | VISIT_THIS_ONLY);
                break;
            case BOTTOM_UP:
                //Bottom up. Visit our children recursively first, then visit our node.
                behaviourFlags = visitChildren(vistor, behaviourFlags);
                visitThis(vistor, behaviourFlags);
                break;
            case TOP_DOWN:
                //Top down. Visit this node first, then the children unless the visitor asked to visit this node only.
                behaviourFlags = visitThis(vistor, behaviourFlags);
                // A visitor can prune this node's children by returning flags whose visit type is
                // VISIT_THIS_ONLY.
                if ((behaviourFlags & VISIT_TYPE_MASK) != VISIT_THIS_ONLY)
                    visitChildren(vistor, behaviourFlags);
                break;
            case VISIT_THIS_ONLY:
                behaviourFlags = visitThis(vistor, behaviourFlags);
                break;
            default:
                break;
        }
        return behaviourFlags;
    }

    public void addNode(NavigationTreeNode newNode, int idx, NavigationTreeVisitor visitOnAddType, NavigationTreeUpdater treeUpdater)
    {
        if (visitOnAddType != null) {
            // The new node is visited top down with callbacks suppressed before it is inserted, so
            // the updater hears only of the insertion.
            newNode.accept(visitOnAddType, NO_UPDATE_CALLBACKS | TOP_DOWN);
        }
        insert(newNode, idx);
        if (treeUpdater != null) {
            treeUpdater.nodesInserted(this, new int[] { idx });
        }
    }

    public void buildMenu(JPopupMenu pupMenu)
    {
    }

    public void invokeHelp()
    {
    }

    public void invokePopup(final NavigationTree parentTree, int mouseX, int mouseY)
    {
        JPopupMenu pupMenu = constructPopup();
        pupMenu.show(parentTree.getTreeComponent(), mouseX, mouseY);
    }

    protected JPopupMenu constructPopup()
    {
        return new DefaultPopupMenu(getText(), this);
    }

    public boolean onMouse(NavigationTree tree, MouseEvent mouseEvent)
    {
        return false;
    }

    public void refreshUserObject(Object newObject, NavigationTreeUpdater treeUpdater)
    {
        // The check is by identity: an equal but distinct object still replaces the user object
        // and notifies the updater.
        if (getUserObject() != newObject) {
            setUserObject(newObject);
            if (treeUpdater != null) {
                treeUpdater.nodeUserObjectChanged(this);
            }
        }
    }

    public void updateChildren(SortedSet fetchedUserObjects, int behaviourFlags, NodeFactory nodeFactory, NavigationTreeVisitor visitOnAddType, NavigationTreeUpdater treeUpdater)
    {
        updateChildren(fetchedUserObjects, behaviourFlags, nodeFactory, visitOnAddType, treeUpdater, false);
    }

    /**
     * Both the fetched objects and the existing children must be in the same sort order, and
     * matching uses the comparator. For example, with children [A, C], fetched {A, B, D} and
     * callbacks off, C is removed, D is inserted at 1 and then B at 1, giving [A, B, D].
     */
    public void updateChildren(SortedSet fetchedUserObjects, int behaviourFlags, NodeFactory nodeFactory, NavigationTreeVisitor visitOnAddType, NavigationTreeUpdater treeUpdater, boolean checkContentChanges)
    {
        //Walk the existing children from last to first, matching each against the new user objects. Objects
        //sorting at or after a child that have no node yet are added after it.
        SortedSet newChildrenSet = new TreeSet(fetchedUserObjects);
        // Walking from last to first keeps the indices of unvisited children valid when a child is
        // removed or nodes are inserted after it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            NavigationTreeNode child = (NavigationTreeNode) getChildAt(i);
            Object childUserObject = child.getUserObject();
            int nextAddIndex = i + 1;

            //If the first object in the new object list has the same natural ordering
            //or same compare order as the child's user object, match them.
            SortedSet tailSet = newChildrenSet.tailSet(childUserObject);

            // Expired children are never matched or removed, but objects sorting after them are
            // still inserted after them.
            if (!child.isExpired())
            {
                boolean matchFound = false;
                if (!tailSet.isEmpty())
                {
                    Comparator comparator = tailSet.comparator();
                    int cmpVal = (comparator != null) ?
                        comparator.compare(tailSet.first(), childUserObject) :
                        ((Comparable)tailSet.first()).compareTo(childUserObject);
                    if (cmpVal == 0)
                    {
                        matchFound = true;
                        // When checkContentChanges is false, refreshUserObject is always called;
                        // when it is true, it is called only if the objects are not equal.
                        if (!checkContentChanges || !child.getUserObject().equals(tailSet.first())) {
                            child.refreshUserObject(tailSet.first(), (behaviourFlags & NO_UPDATE_CALLBACKS) == 0 ? treeUpdater : null);
                        }
                        if (visitOnAddType != null) {
                            child.accept(visitOnAddType, behaviourFlags);
                        }
                        newChildrenSet.remove(tailSet.first());
                    }
                }

                if (!matchFound)
                {
                    // With callbacks enabled and an updater present, the updater handles the
                    // unmatched child and it stays in place; otherwise it is removed at once.
                    if ((behaviourFlags & NO_UPDATE_CALLBACKS) == 0 && treeUpdater != null) {
                        treeUpdater.nodeExpired(child);
                    } else {
                        remove(i);
                    }
                    //We didn't match an existing child, so new nodes go at this child's position.
                    nextAddIndex = i;
                }
            }

            for (Object newChildUserObject : tailSet)
            {
                NavigationTreeNode newChild = nodeFactory.createNode(newChildUserObject);
                addNode(newChild, nextAddIndex++, visitOnAddType, (behaviourFlags & NO_UPDATE_CALLBACKS) == 0 ? treeUpdater : null);
            }
            // The tail set is a view, so clearing it also removes these objects from
            // newChildrenSet.
            tailSet.clear(); //Removes the objects just added from the remaining set.
        }
        //Anything left goes to the start of the list.
        while (newChildrenSet.size() > 0)
        {
            // Leftover objects sort before the first child. Inserting the largest first at index 0
            // leaves them in ascending order.
            NavigationTreeNode newChild = nodeFactory.createNode(newChildrenSet.last());
            addNode(newChild, 0, visitOnAddType, ((behaviourFlags & NO_UPDATE_CALLBACKS) == 0) ? treeUpdater : null);
            newChildrenSet.remove(newChildrenSet.last());
        }
    }

    protected int visitThis(NavigationTreeVisitor vistor, int behaviourFlags)
    {
        return vistor.visit(this, behaviourFlags);
    }

    private int visitChildren(NavigationTreeVisitor vistor, int behaviourFlags)
    {
        if (children != null)
        {
            // Copies the children first so a visitor can add or remove children without disturbing
            // this loop.
            Object [] childArray = new NavigationTreeNode[getChildCount()];
            children.toArray(childArray);
            for (int i = 0; i < childArray.length; i++)
            {
                behaviourFlags = ((NavigationTreeNode)childArray[i]).accept(vistor, behaviourFlags);
            }
        }
        return behaviourFlags;
    }

}
