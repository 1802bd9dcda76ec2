package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SITreeListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/** The class that keeps the link to SINodes and maintaines the tree view structure.
  */
public class SITreeNode extends NavigationTreeNode implements SITreeListener
{
  /** Resources. */
  static ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res"); //$NON-NLS-1$
	private NavigationTreeUpdater updater;
  /** The popup menu. */
  private MenuContent popup;
  /** The Mpeg session for API access. */
  private final MpegSession session;

  public SITreeNode(MpegSession session, SINode siNode, NavigationTreeUpdater updater)
  {
    super(SITreeViewLayout.class);
    this.session = session;
    this.updater = updater;
    Iterator< ? > it;
    if (siNode != null)
    {
      // Children are copied and the listener is registered while holding the node's monitor. This
      // excludes only changes made by code that also synchronizes on the node.
      synchronized (siNode)
      {
        if (siNode.getChildren() != null)
        {
          it = siNode.getChildren().iterator();
          while (it.hasNext())
          {
            SINode subNode = (SINode)it.next();
            add(new SITreeNode(session, subNode, updater));
          }
        }
        // setUserObject also registers this tree node as a listener on the SI node.
        setUserObject(siNode);
      }
    }
    else
      setUserObject(null);
    popup = new SiNodePopup(session, this);
  }

  /** Free resources. */
	protected void disposeImpl()
  {
    super.disposeImpl();
    updater = null;
  }

  /** Returns the SI node text. */
  public String getText()
  {
    SINode siNode = (SINode)getUserObject();
    if (siNode == null)
      return "null"; //$NON-NLS-1$
    // The root always shows the localised root label, not the SI node's name.
    if (this.getParent() == null)
      return res.getString("SIRoot"); //$NON-NLS-1$
    StringBuilder retval = new StringBuilder(siNode.getName().getText());
    // Names containing markup are wrapped in html tags so Swing renders them.
    if (siNode.getName().containsHtml())
    {
      retval.insert(0, "<html>"); //$NON-NLS-1$
      retval.append("</html>"); //$NON-NLS-1$
    }
    return retval.toString();
  }

  /**
   * This gives the same text as getText but never wraps it in html.
   */
  public String getShortText()
  {
    SINode siNode = (SINode)getUserObject();
    if (siNode == null)
      return "null"; //$NON-NLS-1$
    if (this.getParent() == null)
      return res.getString("SIRoot"); //$NON-NLS-1$
    return siNode.getName().getText();
  }

  /** Gets the SI node related icon. */
  public Icon getIcon()
  {
    return SummaryViewFactory.getIcon((SINode)getUserObject());
  }

	/** Set the object that this node stands for and listen to it. */
	@Override
  public synchronized void setUserObject(Object o)
	{
		// The listener moves from the old SI node to the new one, so a tree node listens to at
		// most one SI node. Setting null detaches it.
		assert o == null  ||  o instanceof SINode;
		SINode sinode = (SINode)getUserObject();
		if (sinode != null)
			sinode.removeTreeListener(this);
    super.setUserObject(o);
    sinode = (SINode)o;
    if (sinode != null)
      sinode.addTreeListener(this);
	}


  /** What do we do when told that a node has been added? */
	public void nodeAdded(SINode parentNode, final SINode addedNode, final int newIndex)
	{
    // Callbacks may arrive on any thread, so the tree changes are posted to the event thread. An
    // event from a node other than the current user object unregisters this listener from that
    // node.
    if (parentNode == getUserObject())
  		SwingUtilities.invokeLater(new AddHandler(addedNode, newIndex));
    else
      // Seems to have got the wrong node, so give up.
      parentNode.removeTreeListener(this);
  }

  /** What do we do when told that a node has been removed? */
	public void nodeRemoved(SINode parentNode, final SINode remNode, final int oldIndex)
	{
    if (parentNode == getUserObject())
  		SwingUtilities.invokeLater(new RemoveHandler(remNode, oldIndex));
    else
      // Seems to have got the wrong node, so give up.
      parentNode.removeTreeListener(this);
  }

  /** What do we do when the name has changed? */
  public void nameChanged(SINode object)
  {
    if (object == getUserObject())
  		SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // updater is nulled by disposeImpl, so name changes posted after disposal are dropped.
            if (updater != null)
              updater.nodeChanged(SITreeNode.this);
          }
        });
    else
      // Seems to have got the wrong node, so give up.
      object.removeTreeListener(this);
  }

  /** Finds the appropriate index in the expiry list by taking into account the expired nodes above the
    * node that needs to be inserted or removed. This is so that the received index can be corrected
    * before the operation.
    * @param  index   Index to translate.
    * @return the new index to use for the operation.
    */
  private int adjustIndexForExpiredNodes(int index)
  {
    // Expired children stay in the tree but are gone from the SI node's list. The SI index is
    // therefore shifted up once for each expired child at or before it. For example, children [A,
    // X(expired), B] with SI index 1 give 2, which is B.
    for (int i = 0; i <= index && i < getChildCount(); ++i)
    {
      if (((NavigationTreeNode)getChildAt(i)).isExpired())
        ++index;
    }
    return index;

  }

  /** Attempt to resync the child nodes to the SINode. */
  private void resync()
  {
    // All children are rebuilt from the SI node, which drops expired ones. The updater is then
    // told the whole child structure changed.
    removeAllChildren();
    SINode userObject = (SINode)getUserObject();
    if (userObject != null)
    {
	    synchronized (userObject)
	    {
        Logger.getLogger("global").logp(Level.WARNING, "SITreeNode", "resync", "Lost node sync"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		    Iterator<?> it = userObject.getChildren().iterator();
        while (it.hasNext())
        {
          SINode subNode = (SINode)it.next();
			    add(new SITreeNode(session, subNode, updater));
		    }
	    }
      if (updater != null)
        updater.childStructureChanged(this);
    }
  }

	/** Returns the view layout class for this particular node. */
	public Class getViewLayoutClass()
	{
    // Nodes owning at least one subtable open the subtable layout, which adds the section and
    // graph panels.
    if ((userObject instanceof SINode) && !((SINode)userObject).getSubtables().isEmpty())
      return SISubtableViewLayout.class;
    return super.getViewLayoutClass();
	}

  /** Build the contents of a menu. */
  public void buildMenu(JPopupMenu menu)
  {
    popup.buildMenu(menu);
  }

  public Action[] getNavigationLinks()
  {
    return popup.getNavigationLinks();
  }

  /** Handles the need to add an SINode subtree to the tree. */
  private class AddHandler implements Runnable
  {
    /** The added node object. */
    private SINode added;
    /** The index where the new node should be inserted. */
    private int index;

    /** Constructs a new add handler.
      * @param addedObject New SI node object that is to be added to the tree.
      * @param addedIndex  New position of this node in the super-set of its siblings.
      */
    public AddHandler(SINode addedObject, int addedIndex)
    {
      this.added = addedObject;
      this.index = addedIndex;
    }

    /** Add the node to the tree. */
    public void run()
    {
      // A node whose user object was cleared ignores change events still queued for it.
      if (getUserObject() == null)
        return;
      if (SwingUtilities.isEventDispatchThread() == false)
        throw new IllegalStateException("Must be run from the event thread"); //$NON-NLS-1$

      index = adjustIndexForExpiredNodes(index);

      SITreeNode newNode = new SITreeNode(session, added, updater);
  	  // An index equal to the child count appends. Only a larger one is treated as lost sync.
  	  if (index > getChildCount())
        // The index is out of range, probably because of a missed remove,
        // so resync our copy of the tree.
        resync();
  	  else
      {
  		  insert(newNode, index);
        updater.nodesInserted((NavigationTreeNode)newNode.getParent(), new int[] {index});
      }
    }
  } // Add handler.

  /** Remove a node from the collection.
    */
  private class RemoveHandler implements Runnable
  {
    /** The removed SI node. */
    private SINode removed;
    /** The old index of the node. */
    private int oldIndex;

    /** Constructs a new remove handler.
      * @param node  SI node that is to be removed.
      * @param index Old index of this node.
      */
    public RemoveHandler(SINode node, int index)
    {
      this.removed = node;
      this.oldIndex = index;
    }

    /** Removes the nodes in the event thread. */
    public void run()
    {
      if (getUserObject() == null)
        return;
      if (SwingUtilities.isEventDispatchThread() == false)
        throw new IllegalStateException("Must be run from the event thread"); //$NON-NLS-1$

      oldIndex = adjustIndexForExpiredNodes(oldIndex);
      // An index past the last child means the tree is out of step with the SI node, so it is
      // rebuilt.
      if (oldIndex >= getChildCount())
      {
        resync();
      }
      else
      {
  		  SITreeNode victim = (SITreeNode)getChildAt(oldIndex);
        // Only expire the child if it stands for the node being removed.
        if (victim.getUserObject() == removed)
        {
          removed.removeTreeListener(victim);
  		    updater.nodeExpired(victim);
        }
      }
    }
  } // RemoveHandler

}
