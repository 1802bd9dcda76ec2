package com.tortarix.vbu.mpeg;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TreeComparator<T>
{
    /**
     * Override this for a different notion of node identity. A null n1 throws
     * NullPointerException.
     */
    public boolean sameNode(T n1, T n2)
    {
        // no data by default, trees will only be using this for structure.
        // one extreme is to consider a tree to be the same if there's nodes of equal
        // counts, and an empty tree won't match...
        // equals is not a good way to go because identity might depend upon parent, etc.

        return n1.equals(n2);
    }

    /**
     * A way of comparing 'structure' that might be changed by an item
     * being added or removed.
     */
    public class TreePath
    {
        private final List<TreeNode<T>> path;

        TreePath(List<TreeNode<T>> path) { this.path = path; }

        public List<TreeNode<T>> getPath() { return path; }
    }

    public class TreeDifferences
    {
        private final List<TreePath> structureNodes;
        private final boolean different;

        /**
         * Means the node lists at this level differ, through a different count or an item with no
         * match.
         */
        TreeDifferences()
        {
            this.different = true;
            this.structureNodes = Collections.EMPTY_LIST;
        }

        /**
         * Means this level matches. The paths point to subtrees whose children differ.
         */
        TreeDifferences(List<TreePath> paths)
        {
            this.different = false;
            this.structureNodes = paths;
        }

        public boolean isRootDifferent() { return different; }
        public List<TreePath> getStructureChangedNodes() { return structureNodes; }
    }

    public TreeDifferences compare(List<TreeNode<T>> nodes1, List<TreeNode<T>> nodes2)
    {
        return compare(nodes1, nodes2, Collections.EMPTY_LIST);
    }

    public TreeDifferences compare(List<TreeNode<T>> nodes1, List<TreeNode<T>> nodes2, List<TreeNode<T>> path)
    {
        List<TreePath> structureNodes = new LinkedList<TreePath>();

        // A different count marks the whole level as different.
        if (nodes1.size() != nodes2.size())
        {
            return new TreeDifferences();
        }

        // Each n1 takes the first matching n2, and matches are not exclusive, so duplicates can
        // pair with the same node.
        for (TreeNode<T> n1 : nodes1)
        {
            TreeNode<T> matchingNode = null;

            for (TreeNode<T> n2 : nodes2)
            {
                if (sameNode(n2.getItem(), n1.getItem()))
                {
                    matchingNode = n2;
                    break;
                }
            }

            if (matchingNode == null) return new TreeDifferences();

            // Children are compared only when both sides have some. A node gaining its first child
            // or losing all of them is not reported.
            if (!n1.getChildren().isEmpty() && !matchingNode.getChildren().isEmpty())
            {
                // Copied so sibling recursions do not share one path list.
                List<TreeNode<T>> childPath = new LinkedList<TreeNode<T>>(path);
                childPath.add(matchingNode);
                TreeDifferences tds = compare(n1.getChildren(), matchingNode.getChildren(), childPath);
                if (tds.isRootDifferent())
                {
                    // The path ends in the matched node from nodes2. For example, A with children
                    // [B,C] against A with [B] reports one path [A].
                    structureNodes.add(new TreePath(childPath));
                }
                else
                {
                    structureNodes.addAll(tds.getStructureChangedNodes());
                }
            }
        }

        return new TreeDifferences(structureNodes);
    }
}
