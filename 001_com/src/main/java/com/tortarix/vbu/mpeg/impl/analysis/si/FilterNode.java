/*
 * Builds a tree of filters from XML and sorts MPEG subtables into a parallel tree of SiNodeImpl
 * display nodes. A subtable enters a filter node only if the node is active, its include filter
 * passes and its exclude filter does not. The node then finds or creates the SiNodeImpl keyed by
 * the IdentifierList its GroupBy builds, and either offers the subtable to its children or, at a
 * leaf, stores it there. Each SiNodeImpl is attached under the parent level's SiNodeImpl, and
 * removal prunes emptied nodes upward through a weak parent link. Trees come from createRoot, and
 * the nodes map is guarded by locking on itself.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.impl.analysis.si.filters.Filter;
import com.tortarix.vbu.mpeg.impl.analysis.si.filters.FilterFactory;
import com.tortarix.vbu.mpeg.impl.analysis.si.groupby.GroupBy;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.NameComponent;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.NameComponentFactory;

import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class FilterNode implements Disposable, NameChangedListener
{
	private final NameComponent name;
	private final Filter include;
	private final Filter exclude;
	private final GroupBy groupBy;
	private final String summaryView;
	private final Set<String> standards;
	/**
	 * Holds one SiNodeImpl per distinct grouped identifier list seen at this level; it is read and
	 * written only under its own lock.
	 */
	private final Map<IdentifierList, SiNodeImpl> nodes;
	private final List<FilterNode> children;
	/**
	 * Weak, so a child does not keep its parent alive; it is set by the parent's constructor and
	 * stays null for the root.
	 */
	private WeakReference<FilterNode> parent = null;
	/**
	 * Cleared by dispose or by a non-matching standard; while false, addSubtable and
	 * removeSubtable return false here without visiting any children.
	 */
	private boolean active = true;
	/**
	 * Position among the parent's node elements, used as the leading sort key of this level's
	 * SiNodeImpls.
	 */
	private final int sortOrder;
	
	/**
	 * Registers as the name component's listener so that renames invalidate this level's
	 * SiNodeImpls; dispose undoes this. Each child receives its weak parent link here.
	 */
	private FilterNode( Filter include , Filter exclude , NameComponent name, GroupBy groupBy, Collection<String> standards, String summaryView, int sortOrder, List<FilterNode> filterNodes )
	{
		this.children = Collections.unmodifiableList(filterNodes);
		this.nodes = new HashMap<IdentifierList, SiNodeImpl>();
		
		this.name = name;
		if ( name != null )
		{
			name.addNameChangedListener( this );
		}

		this.include = include;
		this.exclude = exclude;
		this.groupBy = groupBy;
		this.standards = new HashSet<String>( standards );
		this.summaryView = summaryView;
		this.sortOrder = sortOrder;
		
		for ( FilterNode f : filterNodes )
		{
			f.parent = new WeakReference<FilterNode>( this );
		}
	}
	
	public void dispose()
	{
		for ( FilterNode n : children )
		{
			n.dispose();
		}
		
		clearSINodes();
		
		active = false;
		
		if ( name != null )
		{
			name.removeNameChangedListener( this );
		}
	}
	
	/**
	 * An empty standard set accepts any standard. For example, standards {dvb} with the argument
	 * atsc deactivates this node and leaves its children untouched, while the argument dvb
	 * re-evaluates the whole subtree. Loaded standards are lower-cased, so the argument must be
	 * lower-case too.
	 */
	public void setActiveStandard( String newActiveStandard )
	{
		if ( !standards.isEmpty() && !standards.contains( newActiveStandard ) )
		{
			active = false;
		}
		else
		{
			active = true;
			
			for ( FilterNode n : children )
			{
				n.setActiveStandard( newActiveStandard );
			}
		}
	}

	public String getSummaryId()
	{
		return summaryView;
	}

	/**
	 * Without an element, the root is an empty node with no filters or children. In either case
	 * the root's SiNodeImpl is created up front, from an identifier list built with a null
	 * subtable.
	 */
	public static FilterNode createRoot( Element filterRootElement, FilterFactory filterFactory, NameComponentFactory nameFactory )
	{
		FilterNode root;
		if ( filterRootElement != null )
		{
			root = loadFilterNode( 0, null, filterRootElement, filterFactory, nameFactory );
		}
		else
		{
			root = new FilterNode( null,null,null, GroupBy.groupByEmpty(), Collections.<String>emptyList(), null, 0, Collections.<FilterNode>emptyList() );
		}
		
		// Initialise the tree
		IdentifierList idList = root.buildGroupedIdentifierList( null );
		root.createSINode( idList, null );

		return root;
	}


	/**
	 * Clears every child subtree but keeps the root's own map, so the node created by createRoot
	 * survives.
	 */
	public static void clearSINodes( FilterNode root )
	{
		if ( root == null )
		{
			return; 
		}
		
		for( FilterNode f : root.children )
		{
			f.clearSINodes();
		}
	}

	
	public Collection<SINode> getSINodes()
	{
		synchronized ( nodes )
		{
			return new ArrayList<SINode>( nodes.values() );
		}
	}

	/**
	 * Children are cleared first. Then the children of each SiNodeImpl's display parent are
	 * detached, and finally the map is emptied.
	 */
	private void clearSINodes()
	{
		for ( FilterNode f : children )
		{
			f.clearSINodes();
		}
		
		synchronized ( nodes )
		{
			for ( SiNodeImpl si : nodes.values() )
			{
				SiNodeImpl parent = (SiNodeImpl)si.getParent();
				if ( parent != null )
				{
					if ( parent.hasChildren() )
					{
						parent.removeAllChildren();
					}
				}
			}
			nodes.clear();
		}
	}

	
	public boolean addSubtable( MPEGSubtable subtable )
	{
		return addSubtable( subtable, null);
	}
	
	public SINode findSINode( MPEGSubtable subtable )
	{
		return findSINode( subtable, null );
	}
	
	/**
	 * Searches depth-first for a level whose summary id matches summaryView, ignoring case. At
	 * that level it returns the first node whose key contains list. Failing that, if list passes
	 * include and not exclude, it returns whichever node the HashMap iterates first. Otherwise
	 * children are tried in order, and the first hit wins.
	 */
	public SINode findSINode( String summaryView, IdentifierList list )
	{
		SINode node = null;
		
		if ( this.summaryView != null && this.summaryView.equalsIgnoreCase( summaryView ) )
		{
			// Search in nodes
			synchronized ( nodes )
			{
				if ( !nodes.isEmpty() )
				{
					Iterator<IdentifierList> it = nodes.keySet().iterator();
					
					while( node == null  && it.hasNext() )
					{
						IdentifierList identifierList = it.next(); // Each identifier list is unique

						if ( identifierList.contains( list ) )
						{
							node = nodes.get( identifierList );
						}					
					}
					
					if ( node == null && ( include == null || include.pass( list ) ) )
					{
						if ( exclude == null || !exclude.pass( list ) )
						{
							node = nodes.values().iterator().next();
						}
					}
				}
			}
		}
		
		// Try to find in children
		Iterator<FilterNode> it = children.iterator();
		while ( node == null && it.hasNext() )
		{
			FilterNode filterNode = it.next();
			
			node = filterNode.findSINode( summaryView, list );
		}
		
		return node;		
	}

	public void dump( PrintStream out )
	{
		out.println( "\nFilterNode:" );
		out.println( "-----------" );

		out.println( "Name: " + name );
		out.println( "summaryView - " + summaryView + ", standards - " + standards + ", groupBy " + groupBy );
		out.println( "Include: " + include );
		out.println( "Exclude: " + exclude );
	
		out.println( "[children..." );
		
		for ( FilterNode n : children )
		{
			n.dump( out );
		}
		
		out.println( "...]" );
		out.println( "------------" );
	}
	
	public boolean removeSubtable( MPEGSubtable subtable )
	{
		return removeSubtable( subtable, null );
	}

	/**
	 * Lookup and creation run under one lock, so concurrent adds with the same identifier list
	 * share one node; createSINode re-enters the same monitor, which Java permits.
	 */
	private SiNodeImpl getOrCreateSINode( MPEGSubtable subtable, SiNodeImpl parent )
	{
		IdentifierList idList = buildGroupedIdentifierList( subtable );
		
		synchronized ( nodes )
		{
			SiNodeImpl siNode = getSINode( idList, parent );
	
			if ( siNode == null )
			{
				siNode = createSINode( idList, parent );
			}
			
			return siNode;
		}
	}

	
	private SiNodeImpl getSINode( IdentifierList idList, SiNodeImpl parent )
	{
		synchronized ( nodes )
		{
			// Get the node

			SiNodeImpl snode = nodes.get( idList );
			
				
			return snode;
		}
	}
	

	/**
	 * Returns true when some leaf below stored the subtable. A branch's SiNodeImpl is created
	 * before its children are asked, so it exists even if every child rejects the subtable.
	 */
	private boolean addSubtable( MPEGSubtable subtable, SiNodeImpl parent )
	{
		if ( !active )
		{
			return false;
		}
		
		boolean typeMatched = true;
		if ( include != null && !include.pass( subtable ) )
		{
			typeMatched = false;
		}
		else if ( exclude != null && exclude.pass( subtable ) )
		{
			// Skip subtable if excluded
			typeMatched = false;
		}

		if ( !typeMatched )
		{
			return false;
		}
			
		SiNodeImpl siNode = getOrCreateSINode( subtable, parent );
		
		boolean added = false;
		if ( children.size() > 0 )
		{
			for ( FilterNode n : children )
			{
				// Uses |= rather than || so that every child is offered the subtable; the same
				// subtable can end up under several branches.
				added |= n.addSubtable( subtable, siNode );
			}
		}			
		else 
		{
			// leaf behavior
			
			// Add it

			siNode.addSubtable( subtable );
			added = true;
		}
		
		return added;
	}

	/**
	 * Read-only counterpart of addSubtable: it creates nothing and returns null as soon as this
	 * level has no node for the subtable. The first child that finds a node wins.
	 */
	private SINode findSINode( MPEGSubtable subtable, SiNodeImpl parent )
	{
		boolean typeMatched = true;
		if ( include != null && !include.pass( subtable ) )
		{
			typeMatched = false;
		}
		else if ( exclude != null && exclude.pass( subtable ) )
		{
			// Skip subtable if excluded
			typeMatched = false;
		}

		if ( !typeMatched )
		{
			return null;
		}
			
		IdentifierList idList = buildGroupedIdentifierList( subtable );
		SiNodeImpl siNode = getSINode( idList, parent);
		
		SINode node = null;
		if ( children.size() > 0 && siNode != null )
		{
			Iterator<FilterNode> it = children.iterator();
			while( it.hasNext() && node == null )
			{
				FilterNode next = it.next();
				node = next.findSINode( subtable, siNode );
			}
		}			
		else 
		{
			// leaf behavior
			node = siNode;
		}
		
		return node;
	}

	/**
	 * Attaches the node to the parent display node under its sort key, then records it in the map;
	 * a null parent gives a top-level node.
	 */
	private SiNodeImpl createSINode(IdentifierList idList, SiNodeImpl parent)
	{
		SiNodeImpl siNode = new SiNodeImpl( idList,name, summaryView );

		if ( parent != null )
		{
			parent.addChild( makeNodeSortKey( idList ), siNode );
		}
		
		synchronized ( nodes )
		{
			nodes.put( idList, siNode );
		}
		
		return siNode;
	}
	
	
	/**
	 * Prepends SORTKEY=sortOrder so that siblings sort by filter position first. For example, the
	 * second node element (sortOrder 1) keys its nodes as [SORTKEY 1, grouped ids...].
	 * removeSINode rebuilds this key to detach a node.
	 */
	private IdentifierList makeNodeSortKey( IdentifierList idList )
	{
		return idList.addIdentifier( 0, IdentifierList.makeIdentifier( "SORTKEY", sortOrder ) );
	}

	private IdentifierList buildGroupedIdentifierList( MPEGSubtable subtable )
	{
		return groupBy.buildGroupedIdentifierList( subtable );
	}
	
	/**
	 * The standard attribute is split on whitespace and lower-cased, so "DVB atsc" gives [dvb,
	 * atsc]. Among the child elements, the last name, include or exclude element wins, node
	 * elements become children, and other tags are ignored.
	 */
	private static FilterNode loadFilterNode( int sortOrder, GroupBy parentGroupBy, Element filterElement, FilterFactory filterFactory, NameComponentFactory nameFactory )
	{
		// Get the standard Strings 
		String standardString = filterElement.getAttribute( "standard" );

		List<String> standards = new LinkedList<String>();
		if ( standardString != null && standardString.length() > 0 )
		{
			for ( StringTokenizer st = new StringTokenizer( standardString ); st.hasMoreTokens(); )
			{
				standards.add( st.nextToken().toLowerCase() );
			}
		}
		
		String summaryView = filterElement.getAttribute( "summary" );
				
		NameComponent name = null;
		Filter include = null;
		Filter exclude = null;
		GroupBy groupBy = GroupBy.parse( filterElement, parentGroupBy );

		List<Element> childrenElements = new LinkedList<Element>();
		
		NodeList childElements = filterElement.getChildNodes();
		for ( int i = 0, imax = childElements.getLength(); i < imax; ++i )
		{
			Node childNode = childElements.item( i );
			if ( childNode.getNodeType() == Node.ELEMENT_NODE )
			{
				Element child = (Element)childNode;

			
				if ( child.getLocalName().equals( "name" ) )
				{
					name = nameFactory.loadNameComponent( child );
				}
				else if ( child.getLocalName().equals( "include" ) )
				{
					include = filterFactory.loadFilter( child );
				}
				else if ( child.getLocalName().equals( "exclude" ) )
				{
					exclude = filterFactory.loadFilter( child );
				}
				else if ( child.getLocalName().equals( "node" ) )
				{
					childrenElements.add( child );
				}
			}
		}
		
		// A leaf without grouping of its own gets GroupBy.groupByUnique() instead of the empty
		// grouping.
		if ( groupBy.isEmpty() && childrenElements.isEmpty() )
		{
			groupBy = GroupBy.groupByUnique();
		}

		List<FilterNode> children = new ArrayList<FilterNode>(childrenElements.size());
		for ( Element child : childrenElements )
		{
			// Children are parsed with this node's GroupBy as their parent grouping, and take sort
			// orders 0, 1, 2 in document order.
			FilterNode node = loadFilterNode( children.size() /* sort order */, groupBy, child, filterFactory, nameFactory );
			children.add( node );
		}

		FilterNode filterNode = new FilterNode( 
				include, 
				exclude, 
				name, 
				groupBy,
				standards,
				summaryView,
				sortOrder,
				children );
		
		return filterNode;
	}
	
	/**
	 * Removes snode from the map and from its display parent. If that leaves the parent empty, the
	 * parent filter node removes the parent too, rebuilding its key from the same subtable, so
	 * empty branches are pruned upward. A node without a display parent is left in place.
	 */
	private void removeSINode( MPEGSubtable subtable, IdentifierList idList, SiNodeImpl snode )
	{
		SiNodeImpl parent  = (SiNodeImpl)snode.getParent();
		
		if ( parent != null )
		{
			synchronized ( nodes )
			{
				nodes.remove( idList );
			}

			parent.removeChild( makeNodeSortKey( idList ), snode );
			
			if ( parent.getChildren().isEmpty() )
			{
			    FilterNode filterNode = this.parent != null ? this.parent.get() : null;
			    if ( filterNode != null )
			    {
			            IdentifierList parentIdList = filterNode.buildGroupedIdentifierList( subtable );
				filterNode.removeSINode( subtable, parentIdList, parent );
			    }
			}
		}
	}

	/**
	 * A missing node for the subtable's identifier list is logged and reported as false.
	 */
	private boolean removeSubtable( MPEGSubtable subtable, SiNodeImpl parent )
	{
		if ( !active )
		{
			return false;
		}
		
		boolean typeMatched = true;
		if ( include != null && !include.pass( subtable ) )
		{
			typeMatched = false;
		}
		else if ( exclude != null && exclude.pass( subtable ) )
		{
			// Skip subtable if excluded
			typeMatched = false;
		}

		if ( !typeMatched )
		{
			return false;
		}

		IdentifierList idList = buildGroupedIdentifierList( subtable );
		SiNodeImpl siNode = getSINode( idList, parent );
		
		if ( siNode == null )
		{
			Logger.getLogger( "global" ).log( Level.WARNING, "Node containing subtable " + subtable + " not found under node" + parent );
			return false;
		}

		boolean removed = false;
		if ( children.size() > 0 )
		{
			for ( FilterNode n : children )
			{
				removed |= n.removeSubtable( subtable, siNode );
			}
		}			
		else 
		{
			// leaf behavior
			
			if ( siNode.containsSubtable( subtable ) )
			{
				// Removing the last subtable removes the whole node, but a node with no display
				// parent stays in place, empty.
				if ( siNode.subtableCount() == 1 && siNode.getParent() != null )
				{
					// This is the last subtable.  Remove the node.
					removeSINode( subtable, idList, siNode );
				}
				else
				{
					// Remove the subtable from the node
					siNode.removeSubtable( subtable );
				}
				
				removed = true;
			}
		}
		
		return removed;
	}

	/**
	 * The nodes are copied under the lock and their names are invalidated outside it, so
	 * invalidateName never runs while the map is locked.
	 */
	public void nameChanged()
	{
		SiNodeImpl[] empty = {};
		
		SiNodeImpl[] siNodeArray;
		synchronized ( nodes )
		{
			siNodeArray = nodes.values().toArray( empty );
		}
		
		for ( SiNodeImpl snode : siNodeArray )
		{
			if( snode != null )
			{
				snode.invalidateName();
			}
		}
	}
}
