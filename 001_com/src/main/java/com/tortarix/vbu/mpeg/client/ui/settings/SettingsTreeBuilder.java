package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.LinkableLabel;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class has the responsibility of building a tree of all the preference
 * panels.
 */
class SettingsTreeBuilder
{
    /**
     * Shared with every node this builder creates; the builder only passes it on.
     */
    private final SettingsState stateHandler;

    /** The root of the constructed tree. */
    private DefaultMutableTreeNode rootNode;
    /**
     * User object of both the main root and each search root. getPathStringForNode skips it
     * because it is not an AbstractSettingsNode.
     */
    private final static String ROOTNODE = "CONFIGURATION_TREE_BUILDER_ROOT";
        
    /** List of child nodes, effectively at the same level as the root. There will be one of these for each thing in
    * the main panel. */
    private List< SettingsNode > children;
    

    public SettingsTreeBuilder( SettingsState stateHandler )
    {
    	this.stateHandler = stateHandler;
    	rootNode = new DefaultMutableTreeNode( ROOTNODE ); //This gets everything else added below as child nodes
    	children = new ArrayList< SettingsNode >();
    }
    
    public MutableTreeNode getRootNode()
    {
        return rootNode;
    }


    /**
     * Requires buildTree to have added at least one node. After buildTree this is always the
     * StreamNode, since it is added first.
     */
    public String getFirstNodeName()
    {
    	if( children != null )
    		return children.get( 0 ).getNodeName();
    	else
    		return null;
    }
    
  
    /**
     * Returns the tree path to the node with the specified name. If no node is
     * found, null is returned. The heirachy is represented by dot notation, e.g.
     * "Connection.Addresses".
     */
    public TreePath getTreePath( String name )
    {
        // Only the first dot is split here. The rest goes to the matching child to resolve, e.g.
        // "Connection.Addresses" looks for "Connection", then asks it for "Addresses". name must
        // not be null.
        int dotIndex = name.indexOf( '.' );
        
        if ( dotIndex > -1 )
        {
        	//If dot notation present, parse to find first child and look for it.
        	String childName = name.substring( 0, dotIndex );
        	for ( SettingsNode child : children )
        	{
        		if ( child.getNodeName().equals( childName ) )
        			return child.getNode( name.substring( dotIndex + 1 ), new TreePath( rootNode ).pathByAddingChild( child ) );
        	}
        }
        else
        {
        	for ( SettingsNode child : children )
            {
        		if ( child.getNodeName().equals( name ) )
        			return new TreePath( rootNode ).pathByAddingChild( child );
        	}
        }

        return null;
    }
    
    /**
     * Builds a separate root each call and leaves rootNode untouched. The query is lowercased and
     * split on single spaces.
     */
    public MutableTreeNode buildSearchTree( String searchQuery )
    {
       String[] searchWords = searchQuery.toLowerCase().split( " " );
       List< String > queryList = new ArrayList< String >( searchWords.length );
       // "".split(" ") yields one empty word, so an empty query is passed on as an empty list
       // instead.
       if ( !searchQuery.equals( "" ) )
          for ( String word : searchWords )
             queryList.add( word );

       DefaultMutableTreeNode root = new DefaultMutableTreeNode( ROOTNODE );
       for ( SettingsNode settingsNode : children )
       {
          AbstractSettingsNode newBranch = settingsNode.traverseToBuildSearchTree( queryList );
          // A null branch means nothing under that node matched, and it is left out of the
          // results.
          if ( newBranch != null )
             root.add( newBranch );
       }
       return root;
    }

    /**
     * Width and height are maxed separately, e.g. (300,200) and (250,400) give (300,400). With no
     * children the result is 0x0.
     */
    public Dimension getMinimumPanelSize()
    {           
        Dimension size = new Dimension( 0, 0 );
        
        for( SettingsNode node : children )
        {
        	Dimension compSize = node.getMinimumPanelSize();

            //Keep the max width and height from all the nodes.
            if (size.width < compSize.width) size.width = compSize.width;
            if (size.height < compSize.height) size.height = compSize.height;
        }
        
        return size;
    }
    
    /**
     * rootNode is nulled, so getTreePath and later calls can't be used after this.
     */
    public void dispose()
    {
        for (SettingsNode node : children)
            node.dispose();
        
        children.clear();

        rootNode.removeAllChildren();
        rootNode = null;
    }

    /*
     * Called by the client to tell all client panels
     * to validate and apply their changes.
     */
    public SettingsNode applyChanges()
    {
    	//Validate the nodes, and return the first node that fails validation.
        SettingsNode errNode = null;
        // Every node is validated before any node is applied, so a failure leaves all settings
        // unapplied. The first failing node, in tree order, is returned.
        for( SettingsNode node : children )
        {
            errNode = node.traverseToValidateContents();
            if( errNode != null ) return errNode;
        }
        
        //Apply the new settings to each node on the tree
        for( SettingsNode node : children )
        	node.traverseToApplyChanges();
        
        return null;
    }
    
    /**
     * Intended to be called by client at creation to create the tree.
	*/ 
    public void buildTree( MpegSession session, LinkableLabel.LinkListener linkListener, boolean forConverter )
    {
        // The order of the addNode calls sets the order of the top-level nodes in the tree.
        addNode( new StreamNode( stateHandler, session ) );

		//Device settings are only added when the feature is allowed
		if ( session.allowFeature( UiFeature.DeviceSettings ) )
		    addNode( new DeviceNode( stateHandler, session ) );
        
        addNode( new PreferencesNode( stateHandler, session ) );
        
        //Call the function to build the contents of all the nodes.
        for( SettingsNode node : children )
        	node.traverseToBuildContents( linkListener, forConverter );
    }
    
    /*
     * Register the property change listener on all our panels.
     */
    void addPropertyChangedListeners( final PropertyChangeListener listener )
    {
        for( SettingsNode node : children )
            node.addPropertyChangedListeners( listener );
    }
    
    /*
     * Remove the property change listener from all our panels.
     */
    void removePropertyChangedListeners( final PropertyChangeListener listener )
    {
        for( SettingsNode node : children )
            node.removePropertyChangedListeners( listener );
    }
    
    /*
     * Add the node to the top level tree, and add anything it has in it.
     */
    private void addNode( final SettingsNode node )
    {
        // Adding to both the list and the tree keeps lookups by name consistent with what is
        // displayed.
        children.add( node );
        rootNode.add( node );
        
        node.traverseToBuildTree();
    }
    
    /**
    * Returns a string representing the path to the specified node in the tree. The
    * separator is a dot (.) - e.g. "Connection.Addresses". If the specified node
    * is null, null is returned.
    */
    public String getPathStringForNode( final AbstractSettingsNode node )
    {
        if (node == null)
            return null;
        
        TreeNode currentNode = node;
        
        String pathString = node.getNodeName();
        // Walks up to the top, prepending each settings node's name. For example, child
        // "Addresses" under "Connection" gives "Connection.Addresses".
        while( ( currentNode = currentNode.getParent() ) != null )
        {
        	if( currentNode instanceof AbstractSettingsNode )
        	{
        		pathString = ( (AbstractSettingsNode) currentNode ).getNodeName() + '.' + pathString;
        	}
        }
        
        return pathString;
    }

    
    /*
     * Passes on our query to all the nodes we have created.
     */
    public SettingsNode isDirty()
    {
    	SettingsNode dirtyNode = null;
        for( SettingsNode node : children )
        {
            dirtyNode = node.isDirty(true);
            if( ( node.isDirty(true) ) != null ) return dirtyNode;
        }
        
        return null;
    }
    
    /*
     * Update all the nodes we have created.
	 * (Called when they should refresh their panels.)
	 */
    public void updateComponentTreesForAllNodes()
    {
        for( SettingsNode node : children )
            node.traverseToUpdateComponents();
    }    
    
    
    /*
     * Update the visibility of all the nodes we have created.
	 * (Called when they should re-evaluate their visibity.)
	 */
    public void updateComponentVisibilityForAllNodes( final boolean isDialogValid )
    {
        for( SettingsNode node : children )
            node.traverseToUpdateComponentVisibility( isDialogValid );
    }
}
