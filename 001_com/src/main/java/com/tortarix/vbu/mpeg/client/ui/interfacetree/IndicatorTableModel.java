/*
 * Feeds a settings tree-table with a hierarchy of interface indicators, with test, name, value and
 * units columns. The root is the indicator list itself, and the children of a node come from that
 * indicator's value container. setIndicators snapshots every indicator as an ImmutableParameter
 * tree and diffs it against the previous snapshot: when the shape matches it fires per-node change
 * events, and otherwise it fires a whole structure change. While updating is on, the model listens
 * on indicators at every depth and turns each notification into a node-changed event on the Swing
 * event thread.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.api.physical.ImmutableParameter;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicatorChangedListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

class IndicatorTableModel extends TekSettingsTableModel implements InterfaceIndicatorChangedListener, Updateable
{
    /**
     * Current root contents; getRoot returns this same list object, so it also serves as the root
     * node identity in every event path.
     */
    private final List<InterfaceIndicator> indicators = new ArrayList<InterfaceIndicator>();
    /**
     * True between startUpdating and stopUpdating; while set, setIndicators moves listener
     * registrations from the old indicators to the new ones.
     */
    private boolean updating;
    /**
     * Snapshot from the last setIndicators call, diffed against the next one; because it starts
     * empty, the first non-empty set always differs in shape and fires a structure change.
     */
    private List<ImmutableParameter> lastDisplayedParams=Collections.EMPTY_LIST;


    IndicatorTableModel()
    {
        // Root is passed as null; getRoot supplies the indicator list instead. getValueAt maps
        // columns by identifier, not by position.
        super(null, new TekSettingsTable.Columns[] {TekSettingsTable.Columns.TEST_COLUMN, TekSettingsTable.Columns.NAME_COLUMN, TekSettingsTable.Columns.VALUE_COLUMN, TekSettingsTable.Columns.UNITS_COLUMN});

        updating=false;
    }

    /**
     * Compare two lists of parameters and return a map from index to the new
     * parameter for all of the parameters that have changed. 
     * @param list1
     * @param list2
     * @return
     */
    private Map<Integer,ImmutableParameter> compareParams(List<ImmutableParameter> list1,List<ImmutableParameter> list2)
    {
        Map<Integer,ImmutableParameter> map=new HashMap<Integer,ImmutableParameter>();
        Iterator<ImmutableParameter> it1=list1.iterator();
        Iterator<ImmutableParameter> it2=list2.iterator();
        int i=0;
        // Walks both lists in step and stops at the shorter one, so extra entries at either end
        // are never reported; keys are positions. Example: [a,b,c] against [a,x] gives {1=x}.
        while (it1.hasNext()&&it2.hasNext())
        {
            ImmutableParameter ip1=it1.next();
            ImmutableParameter ip2=it2.next();
            if (!ip1.equals(ip2))
            {
                map.put(i,ip2);
            }
            i++;
        }
        return map;
    }

    /**
     * @param indicators
     * @return
     */
    List<ImmutableParameter> getImmutableParameterList(Collection<InterfaceIndicator> indicators)
    {
        List<ImmutableParameter> list = new ArrayList<ImmutableParameter>();
        for (Iterator<InterfaceIndicator> i = indicators.iterator();i.hasNext();)
        {
            final InterfaceIndicator ind=i.next();
            list.add(ind.getImmutableParameter());
        }
        return list;
    }

    /**
     * Fires a single nodes-changed event covering every changed index, in ascending order.
     * @param changes
     * @param objects
     * @param parentPath
     */
    private void fireNodesChanged(Map<Integer,ImmutableParameter> changes,List<InterfaceIndicator> objects,Object[] parentPath)
    {
        assert(changes.size()<=objects.size());
        assert(changes.keySet().size()==changes.size());
        // Map keys are unique, so the array has one slot per change; HashMap iteration order is
        // arbitrary, hence the sort below.
        int[] changedIndices=new int[changes.keySet().size()];
        int i=0;
        for (Iterator it=changes.keySet().iterator();it.hasNext();)
        {
            Integer index=(Integer)it.next();
            changedIndices[i]=index;
            i++;
        }
        // Example: keys {3,0} become [0,3], and the event lists objects.get(0) then
        // objects.get(3).
        Arrays.sort(changedIndices);
        List<InterfaceIndicator> changedObjects=new ArrayList<InterfaceIndicator>();
        int[] correctedIndices=changedIndices;
        for (int j=0;j<changedIndices.length;j++)
        {
            final int index=changedIndices[j];
            assert(index>=0&&index<objects.size());
            changedObjects.add(objects.get(index));
        }
        this.fireTreeNodesChanged(this,parentPath,correctedIndices,changedObjects.toArray());
    }

    /**
     * Construct and return a longer path by appending object to parentPath.
     * @param parentPath
     * @param object
     * @return
     */
    private Object[] constructDeeperPath(Object[] parentPath, Object object)
    {
        // Builds a new array so the caller's path stays intact for the next sibling. Example:
        // [root] with indicator p gives [root, p].
        Object[] newPath=new Object[parentPath.length+1];
        for (int i=0;i<parentPath.length;i++)
        {
            newPath[i]=parentPath[i];
        }
        newPath[parentPath.length]=object;
        return newPath;
    }

    /**
     * If the contents of a node in the tree have changed, call fireNodesChanged() and recurse.
     * @param oldParams
     * @param newParams
     * @param indicators
     * @param parentPath
     * @return true if there were any parameter changes and the changes were fired off.
     */
    private boolean updateIndividualNodes(List<ImmutableParameter> oldParams,List<ImmutableParameter> newParams,List<InterfaceIndicator> indicators,Object[] parentPath)
    {
        // Compares only this level; deeper levels are visited below, and only beneath the
        // positions that differ here.
        Map<Integer,ImmutableParameter> changes=compareParams(oldParams,newParams);
        if (!changes.isEmpty())
        {
            fireNodesChanged(changes,indicators,parentPath);
            // Each changed node's child snapshots are diffed in turn, using that indicator's
            // current container children as event objects and a path extended by the indicator.
            for (Iterator it=changes.keySet().iterator();it.hasNext();)
            {
                Integer index=(Integer)it.next();
                assert(index.intValue()>=0&&index.intValue()<indicators.size());
                final InterfaceIndicator indicator=indicators.get(index.intValue());
                Object[] newPath=constructDeeperPath(parentPath,indicator);
                ArrayList<InterfaceIndicator> subIndicators=new ArrayList<InterfaceIndicator>(indicator.getContainerInterface().getChildren());
                updateIndividualNodes(oldParams.get(index.intValue()).children,newParams.get(index.intValue()).children,subIndicators,newPath);
            }
            return true;
        }
        return false;
    }

    /**
     * Compares two lists of ImmutableParameters and returns true if their hierarchies are
     * the same. ie. the _content_ of each the objects may be different even if the
     * structure is the same.
     * @param list1
     * @param list2
     * @return
     */
    private boolean equalStructure(List<ImmutableParameter> list1,List<ImmutableParameter> list2)
    {
        // Recursive shape check: sizes must match at every level and each pair must have matching
        // child shapes; values are ignored. Example: [a(2 children), b(0)] against [c(2), d(1)] is
        // false at the second pair.
        if (list1.size()==list2.size())
        {
            Iterator<ImmutableParameter> it1=list1.iterator();
            Iterator<ImmutableParameter> it2=list2.iterator();
            while (it1.hasNext())
            {
                assert(it2.hasNext());
                ImmutableParameter ip1=it1.next();
                ImmutableParameter ip2=it2.next();
                if (!equalStructure(ip1.children,ip2.children))
                    return false;
            }
        }
        else
            return false;
        return true;
    }

    /**
     * Sets the root of the table. This should be a complete list of indicators
     * to be displayed.
     * @param newValue
     */
    void setIndicators(Collection<InterfaceIndicator> newValue)
    {
        // Registrations are removed from the outgoing indicators before the list is cleared,
        // because afterwards they can no longer be reached.
        if (updating)
        {
            unlistenToIndicators(indicators);
        }
        // The snapshot of the incoming indicators is taken before the internal list is replaced.
        List<ImmutableParameter> newParams=getImmutableParameterList(newValue);
        indicators.clear();
        indicators.addAll(newValue);
        // Holds the negation of equalStructure, so it is true when the old and new hierarchies
        // differ in shape.
        boolean sameStructure = !equalStructure(lastDisplayedParams,newParams);
        // A differing shape fires a whole structure change. An equal shape first tries per-node
        // events and still falls back to a structure change when no value differed, for example on
        // a first call with an empty list.
        if (sameStructure || !updateIndividualNodes(lastDisplayedParams,newParams,indicators,new Object[] {indicators}))
        {
            fireTreeStructureChanged(this,new Object[] {indicators},null,null);
        }
        // Saved after firing, so the next call diffs against what listeners were just told.
        lastDisplayedParams=newParams;
        if (updating)
        {
            // Registers on the new indicators and, recursively, on their container children.
            listenToIndicators(indicators);
        }
    }

    /**
     * Gets the root of the table contents.
     * @return
     */
    Collection<InterfaceIndicator> getIndicators()
    {
        // Returns a copy. startUpdating passes this straight back to setIndicators, which clears
        // the internal list before adding, so handing over the list itself would leave the list
        // empty.
        return new ArrayList<InterfaceIndicator>(indicators);
    }

    public Object getRoot()
    {
        // The live list is the root node and is matched by identity in getChild and getChildCount.
        return indicators;
    }





    public void interfaceIndicatorChanged(final InterfaceIndicator indicator)
    {
        // The lookup and event firing run on the Swing event thread, where tree-model events are
        // delivered.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ArrayList path=new ArrayList();
                // An indicator that is found neither at the top level nor one level down is
                // ignored.
                int index=findIndicator(indicators,indicator,path);
                if (index>=0)
                {
                    // The path is [root] for a top-level hit or [root, parent indicator] for a
                    // nested one, and index is the position within that parent.
                    fireTreeNodesChanged(IndicatorTableModel.this,path.toArray(),new int[] {index},new Object[] {indicator});
                }
            }
        });
    }


    /**
     * Finds the indicator and parent node (if any).
     * Returns the index of the indicator.
     * The parent nodes are added to the passed list.
     * @param children
     * @param indicator
     * @param path
     * @return
     */
    private int findIndicator(List<InterfaceIndicator> children,InterfaceIndicator indicator,ArrayList path)
    {
        // Searches only two levels: the given list, then the direct container children of each
        // entry. The path is filled only when a match is found.
        int index=children.indexOf(indicator);
        if (index==-1)
        {
            int j=-1;
            for (Iterator<InterfaceIndicator> i=children.iterator();i.hasNext();)
            {
                final InterfaceIndicator childIndicator=i.next();
                j++;
                InterfaceValueContainer container=childIndicator.getContainerInterface();
                if (container!=null)
                {
                    final Collection<InterfaceIndicator> subChildren=(Collection<InterfaceIndicator>)container.getChildren();
                    int k=0;
                    for (Iterator<InterfaceIndicator> j2=subChildren.iterator();j2.hasNext();)
                    {
                        final InterfaceIndicator i2 = j2.next();
                        if (i2.equals(indicator))
                        {
                            path.add(children);
                            path.add(childIndicator);
                            return k;
                        }
                        k++;
                    }
                }
            }
            index=-1;
        }
        else
        {
            // Top-level match: the path is just the list itself.
            path.add(children);
        }
        return index;
    }

    /**
     * Start listening to all of the indicators for any changes.
     * @param indicators
     */
    private void listenToIndicators(List<InterfaceIndicator> indicators)
    {
        if (indicators==null)
            return;
        for (Iterator<InterfaceIndicator> i=indicators.iterator();i.hasNext();)
        {
            final InterfaceIndicator indicator=i.next();
            indicator.addInterfaceIndicatorChangedListener(this);
            // Descends into container children so that nested indicators report changes too.
            if (indicator.getContainerInterface()!=null)
                listenToIndicators((List)indicator.getContainerInterface().getChildren());
        }
    }

    /**
     * Stop listening to all of the indicators.
     * @param indicators
     */
    private void unlistenToIndicators(List<InterfaceIndicator> indicators)
    {
        if (indicators==null)
            return;
        for (Iterator<InterfaceIndicator> i=indicators.iterator();i.hasNext();)
        {
            final InterfaceIndicator indicator=i.next();
            // Mirrors listenToIndicators, so each registration made there is removed.
            indicator.removeInterfaceIndicatorChangedListener(this);
            if (indicator.getContainerInterface()!=null)
                unlistenToIndicators((List)indicator.getContainerInterface().getChildren());
        }
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#startUpdating()
     */
    public void startUpdating()
    {
        if (!updating)
        {
            // Set before setIndicators so that call registers the listeners; the copy from
            // getIndicators keeps the same indicators and re-diffs their values against the last
            // snapshot.
            updating=true;
            setIndicators(getIndicators());
        }
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#stopUpdating()
     */
    public void stopUpdating()
    {
        if (updating)
        {
            // The flag is cleared after removal, so later setIndicators calls will not register
            // listeners.
            unlistenToIndicators(indicators);
            updating=false;
        }
    }

    @Override
    public Object getValueAt(Object node, int column)
    {
        final TekSettingsTable.Columns columnId = (TekSettingsTable.Columns)getColumnIdentifier(column);
        // An index with no column identifier yields an empty cell.
        if (columnId==null) return null;

        if (node instanceof InterfaceIndicator)
        {
            final InterfaceIndicator indicator = (InterfaceIndicator)node;
            // We have a value.
            switch (columnId)
            {
                case VALUE_COLUMN:
                    return indicator.getValue();
                case UNITS_COLUMN:
                    return indicator.getUnits();
                case TEST_COLUMN:
                    return indicator.getTest();
                case NAME_COLUMN:
                    return indicator.getDescription();
            }
        }
        else if (node instanceof ImmutableParameter)
        {
            // Snapshot nodes have no name column case, so NAME_COLUMN falls through to null.
            final ImmutableParameter param = (ImmutableParameter)node;
            // We have a value.
            switch (columnId)
            {
                case VALUE_COLUMN:
                    return param.value;
                case UNITS_COLUMN:
                    return param.units;
                case TEST_COLUMN:
                    return param.test;
            }
        }
        return null;
    }

    /**
     * @return the child of node at index.
     */
    @Override
    public Object getChild(Object object, int index)
    {
        // The root is checked by identity first; it is also a List, so the List branch would
        // return the same child.
        if (object==indicators)
        {
            return indicators.get(index);
        }
        else if (object instanceof InterfaceValueContainer)
        {
            final InterfaceValueContainer container = (InterfaceValueContainer)object;
            return container.getChildAt(index);
        }
        else if (object instanceof List)
        {
            return ((List)object).get(index);
        }
        else
        {
            return null;
        }
    }

    /**
     * @return the number of children of node.
     */
    @Override
    public int getChildCount(Object object)
    {
        // Anything not recognised as the root, a container or a list counts as a leaf with zero
        // children.
        if (object==indicators)
        {
            return indicators.size();
        }
        else if (object instanceof InterfaceValueContainer)
        {
            return ((InterfaceValueContainer)object).getChildCount();
        }
        else if (object instanceof List)
        {
            return ((List)object).size();
        }
        else
            return 0;
    }
}
