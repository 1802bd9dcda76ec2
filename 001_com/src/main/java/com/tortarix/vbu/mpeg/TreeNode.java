package com.tortarix.vbu.mpeg;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link Tree}: an item and its child nodes (an empty list for a leaf, never null).
 */
public class TreeNode<T>
{
    private final T item;
    private final List<TreeNode<T>> children;

    public TreeNode(T item)
    {
        this(item, new ArrayList<TreeNode<T>>());
    }

    public TreeNode(T item, List<TreeNode<T>> children)
    {
        this.item = item;
        this.children = children == null ? new ArrayList<TreeNode<T>>() : children;
    }

    public T getItem() { return item; }

    public List<TreeNode<T>> getChildren() { return children; }

    public String toString() { return String.valueOf(item); }
}
