package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NodeFactory;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoNextNodeAction;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.tree.TreeNode;

/**
 * The <code>UpdatePidTreeVisitor</code> class supports the update of nodes
 * within the PID tree to reflect the current PID and test statuses. It also aids
 * the creation of new nodes from an underlying API object.
 */
public class UpdatePidTreeVisitor extends PidTreeVisitorAdapter implements NodeFactory {

  /**
   * A compartor that just compares PIDs by identifier.
   */
  public static class PidComparator implements Comparator {

    /**
     * The compartor's main instance.
     */
    public static final PidComparator instance = new PidComparator();

    /**
     * Private constructor to prevent direct instantiation.
     */
    private PidComparator() {
    }

    /*
     * @see java.util.Comparator#compare(java.lang.Object,
     *      java.lang.Object)
     */
    public int compare( Object object1,
                        Object object2 ) {
      // Both arguments are cast to PID, so any other element type throws ClassCastException.
      PID pid1 = (PID) object1;
      PID pid2 = (PID) object2;
      int result = 0;

      // If either PID is null the result is 0, so a null compares equal to any PID.
      if ( pid1 != null
           && pid2 != null ) {
        // The order is ascending by identifier, e.g. ids 17 and 256 give -239. A sorted set built
        // with this comparator keeps only one PID per identifier.
        result = pid1.getId() - pid2.getId();
      }

      return result;
    }
  }

  /**
   * A compartor that compares user PID groups by name, then by identifier.
   */
  public static class PidGroupComparator implements Comparator<UserPidGroup> {

    /**
     * The compartor's main instance.
     */
    public static final PidGroupComparator instance = new PidGroupComparator();

    /**
     * Private constructor to prevent direct instantiation.
     */
    private PidGroupComparator() {
    }

    /*
     * @see java.util.Comparator#compare(java.lang.Object,
     *      java.lang.Object)
     */
    public int compare( com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup group_1,
                        UserPidGroup group_2 ) {
      int result = 0;

      // The same reference, including two nulls, compares equal without any name lookup.
      if ( group_1 != group_2 ) {
        // Null groups sort after every non-null group.
        if ( group_1 == null ) {
          result = 1;
        } else if ( group_2 == null ) {
          result = -1;
        } else {
          // The case-insensitive comparison decides first, so "audio" and "Video" sort
          // alphabetically regardless of case.
          result = group_1.getName().compareToIgnoreCase( group_2.getName() );
          // Names equal ignoring case are split by case, so "Audio" and "audio" are both kept in a
          // sorted set, with "Audio" first.
          if ( result == 0 ) {
            result = group_1.getName().compareTo( group_2.getName() );
          }
          // Groups with identical names are ordered by identifier, so a TreeSet keeps both instead
          // of dropping one as a duplicate.
          if ( result == 0 ) {
            result = group_1.getId() - group_2.getId();
          }
        }
      }

      return result;
    }
  }

  /**
   * The updater instance to perform updates with.
   */
  private final NavigationTreeUpdater updater;

  /**
   * The current MPEG analysis session.
   */
  protected final MpegSession session;

  /**
   * Creates a new <code>UpdatePidTreeVisitor</code> instance.
   * 
   * @param updater
   *          the updater instance to perform updates with.
   */
  public UpdatePidTreeVisitor ( NavigationTreeUpdater updater,
                                MpegSession iSession ) {
    this.updater = updater;
    this.session = iSession;
  }

  /**
   * Describes the given PID group node.
   * 
   * @param node
   *          the PID group node.
   * @param context
   *          the tree node context to aid any update.
   * @return the updated context.
   * @see PidTreeVisitorAdapter#visit(PidGroupNode, int)
   */
  public int visit( PidGroupNode node,
                    int context ) {
    // The children are ordered by PID identifier. PIDs sharing an identifier collapse to one
    // child.
    SortedSet<PID> pids = new TreeSet<PID>( PidComparator.instance );
    TransportStream transportStream = this.session.getTransportStream();

    if ( transportStream != null ) {
      Map<Integer, PID> transportStreamPids = transportStream.getPIDs();

      // The transport stream's PID map is iterated only while holding its monitor, so iteration
      // does not interleave with code that locks the same map.
      synchronized ( transportStreamPids ) {
        for ( PID pid : transportStreamPids.values() ) {
          if ( node.pidMatches( pid ) ) {
            // See whether it's appropriate to include this PID or not.
            if ( includePidInTree( pid ) ) {
              pids.add( pid );
            }
          }
        }
      }
    }

    // The failure count and status come from the matching PIDs themselves, not from the child
    // nodes, so they do not depend on updateChildren having run first.
    node.setFailureCount( getFailureCount( pids ), updater );
    node.updateChildren( pids, context, this, this, this.updater );
    node.setStatus( getWorstStatus( pids ), null );
    updater.nodeChanged( node );

    // Bits 1 and 2 are set in the returned context.
    return context | 3;
  }

  /**
   * Determines whether the given PID should be included in the tree. This
   * implementation always returns <code>true</code> but it should be overriden
   * to add PID filter.
   * 
   * @param pid
   *          the PID to check for inclusion.
   * @return <code>true</code> if the PID should be added to the tree;
   *         <code>false</code> otherwise.
   */
  protected boolean includePidInTree( PID pid ) {
    return true;
  }

  /**
   * Gets the worst status for a collection of PIDs.
   * 
   * @param pids
   *          the collection of PIDs.
   * @return the worst status.
   */
  protected int getWorstStatus( Collection pids ) {
    // The seed is returned unchanged when the collection is empty. Each PID's status is folded
    // into it with determineWorstStatus.
    int status = 4096;

    for ( Iterator iterator = pids.iterator() ; iterator.hasNext( ) ; ) {
      PID pid = (PID) iterator.next();

      status = TestStatus.determineWorstStatus( status, pid.getStatus() );
    }

    return status;
  }

  /**
   * Gets the worst status for the children of the given node.
   * 
   * @param node
   *          the parent node.
   * @return the worst status.
   */
  protected int getWorstChildStatus( NavigationTreeNode node ) {
    // A value of -1 marks that no status child has been seen yet, so the first child's status is
    // taken as is rather than combined with the seed.
    int status = -1;
    int childCount = node.getChildCount();

    // The scan stops as soon as the worst possible status is reached, since later children cannot
    // make it worse.
    for ( int i = 0 ; !TestStatus.isWorstStatus( status ) && i < childCount ; ++i ) {
      TreeNode childNode = node.getChildAt( i );

      if ( childNode instanceof StatusTreeNode ) {
        status = ( status == -1 ) ? ( (StatusTreeNode) childNode ).getStatus( )
                                 : TestStatus.determineWorstStatus( status, ( (StatusTreeNode) childNode ).getStatus( ) );
      }
    }

    // A node with no StatusTreeNode children reports status 0.
    if ( status == -1 ) {
      status = 0;
    }

    return status;
  }

  /**
   * Gets the failure count for the given collection of PIDs.
   * 
   * @param pids
   *          the collection of PIDs.
   * @return the failure count for the collection.
   */
  protected int getFailureCount( Collection pids ) {
    int failureCount = 0;

    for ( Iterator iterator = pids.iterator() ; iterator.hasNext( ) ; ) {
      PID pid = (PID) iterator.next();

      failureCount += pid.getFailureCount();
    }

    return failureCount;
  }

  /**
   * Describes the given all PIDs node. This method assumes that the all PID
   * node children are all status nodes in order to ascertain the worst
   * status.
   * 
   * @param node
   *          the all PIDs node.
   * @param context
   *          the tree node context to aid any update.
   * @return the updated context.
   * @see PidTreeVisitorAdapter#visit(AllPidsNode, int)
   */
  public int visit( AllPidsNode node,
                    int context ) {
    int failureCount = 0;
    // A value of -1 means no status child has been seen yet. Non-status children add nothing to
    // either the status or the failure count.
    int status = -1;

    for ( int i = 0 ; i < node.getChildCount() ; ++i ) {
      TreeNode treeNode = node.getChildAt( i );

      if ( treeNode instanceof StatusTreeNode ) {
        StatusTreeNode statusNode = (StatusTreeNode) treeNode;

        status = ( status == -1 ) ? statusNode.getStatus() : TestStatus.determineWorstStatus( status, statusNode.getStatus() );
        failureCount += statusNode.getFailureCount();
      }
    }

    if ( status == -1 ) {
      status = 0;
    }

    node.setStatus( status, null );
    node.setFailureCount( failureCount, this.updater );

    // With bit 4 of the context set, the node is updated silently and no change is reported
    // through the updater.
    if ( ( context & 4 ) == 0
         && this.updater != null ) {
      this.updater.nodeChanged( node );
    }

    return context;
  }

  /**
   * Gets the failed tests for the given PID.
   * 
   * @param pid
   *          the PID whose tests are to be returned.
   * @return the set of failed tests.
   */
  protected SortedSet getFailedTests( PID pid ) {
    List testList = pid != null ? pid.getTests() : null;
    // The set has no comparator, so every added Test must be Comparable to the others or add
    // throws ClassCastException. A null PID or null test list yields an empty set.
    SortedSet tests = new TreeSet();

    if ( testList != null ) {
      // Make the creation of the set of failed tests thread-safe.
      synchronized ( testList ) {
        // Iterating a synchronized-on list keeps the scan from interleaving with code that locks
        // the same list.
        for ( Iterator iterator = testList.iterator() ; iterator.hasNext( ) ; ) {
          Test test = (Test) iterator.next();

          // Only the top four bits of the low 16 status bits are examined. A test is kept when
          // they equal one of the three listed values; any other status is ignored.
          switch ( ( test.getStatus() & 0xf000 ) ) {
            case 8192:
            case 12288:
            case 16384:
              tests.add( test );
              break;
            default:
          }
        }
      }
    }

    return tests;
  }

  /**
   * Describes the given PID node.
   * 
   * @param node
   *          the PID node.
   * @param context
   *          the tree node context to aid any update.
   * @return the updated context.
   * @see PidTreeVisitorAdapter#visit(PidNode, int)
   */
  public int visit( PidNode node,
                    int context ) {
    PID pid = (PID) node.getUserObject();

    // A PID node without a user object gets status 0 and no test children. Bit 4 of the context
    // withholds the updater so no notification is sent.
    node.setStatus( pid != null ? pid.getStatus() : 0, ( ( context & 4 ) == 0 ) ? this.updater : null );
    node.updateChildren( getFailedTests( pid ), context, this, this, this.updater );

    return context | 3;
  }

  /**
   * Describes the given test node.
   * 
   * @param node
   *          the test node.
   * @param context
   *          the tree node context to aid any update.
   * @return the updated context.
   * @see PidTreeVisitorAdapter#visit(TestNode, int)
   */
  public int visit( TestNode node,
                    int context ) {
    Test test = (Test) node.getUserObject();

    // The user object is dereferenced without a null check, so a TestNode must always carry a
    // Test.
    node.setStatus( test.getStatus(), ( ( context & 4 ) == 0 ) ? this.updater : null );

    return context;
  }

  /**
   * Describes the given user PID group set node.
   * 
   * @param node
   *          the user PID group node.
   * @param context
   *          the tree node context to aid any update.
   * @return the updated context.
   * @see PidTreeVisitorAdapter#visit(UserPidGroupSetPidsNode, int)
   */
  public int visit( UserPidGroupSetPidsNode node,
                    int context ) {
    UserPidGroupSet pidGroups = (UserPidGroupSet) node.getUserObject();
    NavigationTreeNode currentSelection = null;
    Object currentSelectedNodeData = null;

    if ( updater != null ) {
      // The selection is read before updateChildren runs, because rebuilding the children can
      // expire the selected node.
      currentSelection = updater.getSelectedNode();
    }
    if ( currentSelection != null ) {
      currentSelectedNodeData = currentSelection.getApiContextObject();
    }
    // Track the ID of the currently select PID group node.
    Integer selectedNodeId = null;

    if ( currentSelectedNodeData instanceof UserPidGroup ) {
      selectedNodeId = ( (UserPidGroup) currentSelectedNodeData ).getId();
    }
    // Construct a set of PID groups sorted by name.
    SortedSet<UserPidGroup> pidGroupSet = new TreeSet<UserPidGroup>( PidGroupComparator.instance );

    if ( pidGroups != null ) {
      pidGroupSet.addAll( pidGroups.getPidGroups( ).values( ) );
    }

    // The text is captured before the children change, so the node is reported changed only when
    // its text actually differs.
    String oldText = node.getText();

    node.updateChildren( pidGroupSet, context, this, this, this.updater );
    // At this point, we have the new child nodes. Now determine the node
    // status.
    NavigationTreeUpdater childUpdater = ( ( context & 4 ) == 0 ) ? this.updater
                                                                  : null;
    node.setStatus( getWorstChildStatus( node ), childUpdater );
    if ( childUpdater != null
         && !oldText.equals( node.getText( ) ) ) {
      childUpdater.nodeChanged( node );
    }
    // Finally, check whether the previous selected node has been replaced.
    if ( updater != null
         && selectedNodeId != null
         && currentSelection.isExpired( ) ) {
      for ( int i = 0, childCount = node.getChildCount( ) ; i < childCount ; ++i ) {
        NavigationTreeNode child = (NavigationTreeNode) node.getChildAt( i );

        if ( !child.isExpired( ) ) {
          Object childContext = child.getApiContextObject( );

          if ( childContext instanceof UserPidGroup ) {
            // The replacement is matched by group identifier, not by object identity, because the
            // rebuilt child holds a different UserPidGroup instance.
            if ( ( (UserPidGroup) childContext ).getId( ) == selectedNodeId.intValue( ) ) {
              // We have the new equivalent node; select it.
              updater.changeSelection( child );

              break;
            }
          }
        }
      }
    }

    return context | 3;
  }

  /**
   * Describes the given user PID group node.
   * 
   * @param node
   *          the user PID group node.
   * @param context
   *          the tree node context to aid any update.
   * @return the updated context.
   * @see PidTreeVisitorAdapter#visit(UserPidGroupPidsNode, int)
   */
  public int visit( UserPidGroupPidsNode node,
                    int context ) {
    Object apiObject = node.getUserObject();
    NavigationTreeUpdater childUpdater = ( ( context & 4 ) == 0 ) ? this.updater
                                                                  : null;

    if ( apiObject instanceof UserPidGroup ) {

      // Determine the ID of the group.
      int groupId = ( (UserPidGroup) apiObject ).getId( );
      TransportStream stream = session.getTransportStream( );
      UserPidGroupSet pidGroups = stream != null ? stream.getPidGroups( ) : null;
      // The group status falls back to 0 when there is no stream, no group set, or no valid data
      // for this identifier.
      Validated validated = pidGroups != null ? pidGroups.getPidGroupData( groupId )
                                              : Validated.INVALID;
      int status = 0;

      if ( validated.isValid( ) ) {
        UserPidGroup.Data pidGroupData = (UserPidGroup.Data) validated.getValue( );

        status = pidGroupData.getState( );
      }

      node.setStatus( status, childUpdater );
    } else {
      node.setStatus( 0, childUpdater );
    }

    return context;
  }

  /**
   * Constructs a new navigation tree node based on the API object to be
   * visualised.
   * 
   * @param apiObject
   *          the API object to visualise.
   * @return the new tree node.
   * @see com.tortarix.vbu.mpeg.client.ui.framework.NodeFactory#createNode(java.lang.Object)
   */
  public NavigationTreeNode createNode( Object apiObject ) {
    // An API object of any other type produces a null node.
    StatusTreeNode node = null;

    if ( apiObject instanceof PID ) {
      node = new PidNode( this, session );
      node.setUserObject( apiObject );
      // A new PID node takes its status directly, with a null updater, so no change notification
      // is sent.
      node.setStatus( ( (PID) apiObject ).getStatus(), null );
    } else if ( apiObject instanceof Test ) {
      node = new TestNode( (Test) apiObject, updater, session );
      // Context 4 makes the visit set status without passing the updater, so building the node
      // sends no change notification.
      visit( (TestNode) node, 4 );
    } else if ( apiObject instanceof UserPidGroup ) {
      node = new UserPidGroupPidsNode( this.session, new GotoNextNodeAction( this.session ) );
      node.setUserObject( apiObject );
      visit( (UserPidGroupPidsNode) node, 4 );
    }

    return node;
  }
}
