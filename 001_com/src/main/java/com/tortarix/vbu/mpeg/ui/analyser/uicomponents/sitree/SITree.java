package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.export.ExportToolbarContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;
import com.tortarix.vbu.mpeg.client.ui.framework.ToolbarContent;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;
import com.tortarix.vbu.mpeg.impl.analysis.si.SiNodeImpl;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/** The tree of subtables, etc obtained from the SI analysis.
  */
public class SITree extends NavigationTree
{
  static ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res"); //$NON-NLS-1$
  /** Export toolbar. */
  private final ToolbarContent exportToolbar;
  /** The Mpeg session for API access. */
  private final MpegSession mpegSession;

  /** Construct the SITree, with its appropriate factory and name. */
  public SITree(MpegSession mpegSession)
  {
    super(mpegSession.getNavigationManager(), "SITree", res.getString("SITree"), new SITreeFactory(mpegSession)); //$NON-NLS-1$ //$NON-NLS-2$
    this.mpegSession = mpegSession;
    this.exportToolbar = new ExportToolbarContent(mpegSession, this);
  }

  /** Resolve a navigation command from its path and query. The superclass
    * version is tried first for the common paths and queries, then the SI
    * specific ones are handled here.
    */
  protected NavigationCommand resolveMyUri(String path, String query)
  {
    // Paths known to the superclass win. The SI-specific paths are tried only when it resolves
    // nothing.
    NavigationCommand retval = super.resolveMyUri(path, query);
    if (retval != null)
      return retval;
    if (path.equalsIgnoreCase("/nodehash")) //$NON-NLS-1$
    {
      // Integer.decode accepts decimal, "0x" or "#" hex, and leading-zero octal. A non-numeric
      // query throws NumberFormatException, and a null query throws NullPointerException.
      Integer hash = Integer.decode(query);   // The hash is packed into the query string.
      HashCodeFinder hashFinder = new HashCodeFinder(hash);
      getRoot().accept(hashFinder, 2);
      NavigationTreeNode node = hashFinder.getNode();
      if (node != null)
        retval = makeNavigationCommand(node);
    }
    else
    {
      SINode node = null;
      MPEGSI mpegSi = mpegSession.getMpegSi();
      String[] queryElems = this.splitQuery(query);
      // This expects at least three &-separated parts: section number, version, then subtable
      // identifier. Only the text after the first '=' is decoded. For example, "s=0x02&v=5&..."
      // gives section 2 and version 5.
      if (path.equalsIgnoreCase("/section") && queryElems.length > 2) //$NON-NLS-1$
      {
        int eqPos = queryElems[0].indexOf('=');
        int sectionNo = Integer.decode(queryElems[0].substring(eqPos+1));
        eqPos = queryElems[1].indexOf('=');
        long version = Long.decode(queryElems[1].substring(eqPos+1));
        SINode subtableNode = mpegSi.findSINode(queryElems[2]);
        if (subtableNode != null)
        {
          MPEGSubtable subtable = subtableNode.findSubtable(queryElems[2]);
          retval = makeNavigationCommand(findNode(subtableNode), subtable.getSubtableVersion(version), sectionNo);
        }
      }
      else
      {
        if (path.equalsIgnoreCase("/subtable") && queryElems.length > 0) //$NON-NLS-1$
        {
          node = mpegSi.findSINode(queryElems[0]);
        }
        else if (path.equalsIgnoreCase("/summary") && queryElems.length > 0) //$NON-NLS-1$
        {
          // The first part is the summary view id and the second the group identifiers, with an
          // empty string when absent. This mirrors the query built in getPathAndQuery.
          node = mpegSi.findSINode(queryElems[0], (queryElems.length > 1) ? queryElems[1] : ""); //$NON-NLS-1$
        }
        if (node != null)
        {
          NavigationTreeNode navNode = findNode(node);
          if (navNode != null)
            retval = makeNavigationCommand(navNode);
        }
      }
    }
    return retval;
  }

  /** Get the path and query strings for a navigation command. Subtable and
    * summary nodes get their own paths, everything else is handled by the
    * superclass.
    */
  protected PathAndQuery getPathAndQuery(TreeNavigationCommand command)
  {
    PathAndQuery retval = null;
    Object apiObject = command.getApiContextObject();
    if (apiObject instanceof SINode)
    {
      SINode sinode = (SINode)apiObject;
      // The root node always uses the superclass path and query.
      if (sinode.getParent() != null)  // Don't do this for the top.
      {
        List<MPEGSubtable> subtables = sinode.getSubtables();
        // A node with subtables is addressed by its first subtable's identifiers. Otherwise it is
        // addressed by its summary view id, and a null or empty id leaves it to the superclass.
        if (subtables.size() > 0)
        {
          StringBuilder query = new StringBuilder();
          buildIdQuery(query, subtables.get(0).getIdentifiers());
          retval = new PathAndQuery("/subtable", query.toString()); //$NON-NLS-1$
        }
        else
        {
          String summaryViewId = sinode.getSummaryViewId();
          if (summaryViewId != null && summaryViewId.length() > 0)
          {
            StringBuilder query = new StringBuilder(summaryViewId);
            query.append('&');
            buildIdQuery(query, Arrays.asList(sinode.getGroupIdentifiers()));
            retval = new PathAndQuery("/summary", query.toString()); //$NON-NLS-1$
          }
        }
      }
    }
    if (retval == null)
      return super.getPathAndQuery(command);
    return retval;
  }

  protected void buildIdQuery(StringBuilder builder, Collection<SubtableIdentifier> identifiers)
  {
    for (SubtableIdentifier ident : identifiers)
    {
      // table_name is never put in the query.
      if (ident.getFieldName().equals("table_name")) //$NON-NLS-1$
        continue;
      builder.append(ident.getFieldName());
      builder.append('=');
      builder.append(ident.getValue().toString());
      // Every identifier, including the last, is followed by a comma. For example, ids a=1 and b=2
      // give "a=1,b=2,".
      builder.append(',');
    }
  }

  protected String[] splitQuery(String query)
  {
    List<String> querys = new LinkedList<String> ();
    if (query != null && query.length() > 0)
    {
      int qFrom = 0;
      do
      {
        // This splits on '&' and keeps empty parts between adjacent separators, but a trailing '&'
        // adds no empty last part. For example, "a&&b&" gives ["a", "", "b"]. A null or empty
        // query gives a zero-length array.
        int pos = query.indexOf('&', qFrom);
        if (pos == -1)
        {
          querys.add(query.substring(qFrom));
        }
        else
        {
          querys.add(query.substring(qFrom, pos));
        }
        // When no '&' is found, pos is -1 and qFrom becomes 0, which ends the loop.
        qFrom = pos + 1;
      } while (qFrom > 0 && qFrom < query.length());

    }
    String[] retval = new String[querys.size()];
    querys.toArray(retval);
    return retval;
  }

  /** Make a navigation command that will display a specific sub-table. */
  protected NavigationCommand makeNavigationCommand(NavigationTreeNode navNode,
                                                    MPEGSubtableVersion subtableVersion,
                                                    int section)
  {
    if (navNode == null)
      return null;
    // A section of -1 or a missing version falls back to a plain command for the tree node.
    if (section == -1 || subtableVersion == null)
      return makeNavigationCommand(navNode);
    return new SISectionNavigationCommand(this, navNode, subtableVersion, section);
  }

  /** Visitor class used to identify a node by its hash code. */
  private static class HashCodeFinder implements NavigationTreeVisitor
  {
    /** The hash of the object that is sought. */
    private int targetHash = 0;
    /** The found node. */
    private NavigationTreeNode foundNode = null;

    /** Construct the visitor looking for the specific hash code. */
    public HashCodeFinder(int targetHash)
    {
      this.targetHash = targetHash;
    }

    /** Called for every node that is visited. */
    public int visit(NavigationTreeNode navTree, int returnValue)
    {
      // Hash codes can collide, so the first matching node visited wins. Later nodes are not
      // tested.
      if (foundNode == null)
      {
        Object obj = navTree.getUserObject();
        if (obj != null && obj.hashCode() == targetHash)
          foundNode = navTree;
      }
      // Once a node is found, 3 replaces the incoming return value.
      return foundNode == null ? returnValue : 3;
    }

    /** Get the found node. */
    public NavigationTreeNode getNode()
    {
      return foundNode;
    }
  } // HashCodeFinder

  /** Stop updating this component. */
  public void stopUpdating()
  {
    super.stopUpdating();
  }

  /** Start updating this component. */
  public void startUpdating()
  {
    super.startUpdating();
  }

  /** Get the components of the left toolbar. */
  public List<? extends Component> getLeftToolbarComponents()
  {
    return exportToolbar.getToolbarComponents();
  }

  /** Initiate an update. */
  public void update()
  {
    super.update();
    exportToolbar.update();
  }

  /** The content factory for the SI Tree. */
  protected static class SITreeFactory extends NavigationTree.ContentFactory
  {
    private final MpegSession mpegSession;

    /** Create the factory. */
    public SITreeFactory(MpegSession mpegSession)
    {
      this.mpegSession = mpegSession;
    }

    /** Create the component that shows the tree. */
    public JTree constructTree(TreeModel treeModel)
    {
      JTree jTree = super.constructTree(treeModel);
      jTree.setRowHeight(18);
      return jTree;
    }

    /** Create the root node of the tree. */
    public NavigationTreeNode constructRootNode(NavigationTreeUpdater treeUpdater)
    {
      SINode siRootNode = null;
      MPEGSI mpegSi = mpegSession.getMpegSi();
      if (mpegSi != null)
      {
        siRootNode = mpegSi.getRootNode();
        if (AppAvailability.isDebug())
          ((SiNodeImpl)siRootNode).setSummaryViewId("monitors"); //$NON-NLS-1$
        return new SITreeNode(mpegSession, siRootNode, treeUpdater);
      }
      // With no SI analysis in the session, the tree has no root node.
      return null;
    }
  }
}
