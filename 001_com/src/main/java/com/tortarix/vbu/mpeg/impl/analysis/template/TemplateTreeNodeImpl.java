/*
 * An ordered tree node that carries a name, a label, string attributes, optional text and a Swing
 * TreePath, which is built from the parent's path when the node is made. Equality and hash code
 * rest on nodeId alone, and attributes are compared separately. getTreeMismatches walks two trees
 * in lockstep, pairing children by index, and sorts each pair into mismatches, additions,
 * deletions or structure changes. mutateTree walks the tree post-order, last child first, and
 * overwrites the attributes of each node whose id appears in the given list. The copy constructor
 * shares its attribute map and child list with the source node.
 */
package com.tortarix.vbu.mpeg.impl.analysis.template;

import com.tortarix.vbu.mpeg.api.analysis.template.TemplateTreeNode;
import com.tortarix.vbu.mpeg.api.analysis.template.TreeCompare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreePath;

public class TemplateTreeNodeImpl implements TemplateTreeNode {

    private final int nodeId;

    private final String name;

    private final String label;

    /**
     * Mutable store behind getAttribs and getAttrib; addAttribute adds entries one at a time, and
     * modifyAttributes replaces the whole content.
     */
    private final Map<String, String> attribs;

    private String text;

    private final TemplateTreeNode parent;

    private final List<TemplateTreeNode> children;

    /**
     * Fixed at construction as the parent path plus this node, so removing the node from a
     * parent's children does not change its path.
     */
    private final TreePath path;

    private final int templateId;

    /**
     * parentPath must be non-null (asserted) because the node's own path is derived from it;
     * parent and parentPath are stored independently, and the node is not added to the parent's
     * child list.
     */
    public TemplateTreeNodeImpl(int nodeId,
                                String name,
                                String label,
                                TemplateTreeNode parent,
                                TreePath parentPath,
                                int templateId) {
        super();
        this.nodeId = nodeId;
        this.name = name;
        this.label = label;
        this.attribs = new HashMap<String, String>();
        this.parent = parent;
        assert parentPath != null;
        // This node is the last path component, so printPath ends with this node's toString, which
        // is the label plus any Number and Country.
        this.path = parentPath.pathByAddingChild(this);
        this.text = null;
        this.children = new ArrayList<TemplateTreeNode>();
        this.templateId = templateId;
    }

    /**
     * Fields are copied by reference, so the attribute map and child list are the same objects as
     * in the source: addAttribute, addChild or modifyAttributes on either node shows in both, and
     * the copy equals the source because nodeId is copied.
     */
    public TemplateTreeNodeImpl(TemplateTreeNodeImpl copyFrom) {
        this.nodeId = copyFrom.nodeId;
        this.name = copyFrom.name;
        this.label = copyFrom.label;
        this.text = copyFrom.text;
        this.attribs = copyFrom.attribs;
        this.parent = copyFrom.parent;
        this.children = copyFrom.children;
        this.path = copyFrom.path;
        this.templateId = copyFrom.templateId;
    }

    public int getId() {
        return nodeId;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public TemplateTreeNode getParent() {
        return parent;
    }

    /**
     * Read-only view over the live map; later addAttribute or modifyAttributes calls show through
     * it.
     */
    public Map<String, String> getAttribs() {
        return Collections.unmodifiableMap(attribs);
    }

    public String getAttrib(String name) {
        return attribs.get(name);
    }

    public String getText() {
        return text;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public List<TemplateTreeNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public TreePath getPath() {
        assert path != null;
        return path;
    }

    public String printPath() {
        return path.toString();
    }

    public int getTemplateId() {
        return templateId;
    }

    /* Mutators */

    void setText(String text) {
        this.text = text;
    }

    public void addAttribute(String name, String value) {
        attribs.put(name, value);
    }

    public void addChild(TemplateTreeNode child) {
        children.add(child);
    }

    public void removeChild(TemplateTreeNode child) {
        // List.remove(Object) uses equals, so this removes the first child with the same nodeId,
        // not necessarily the same instance.
        children.remove(child);
    }

    @Override
    public String toString() {
        // Appends Number and Country only when present and non-empty, each after a space; for
        // example, label "PAT" with Number "5" and an empty Country gives "PAT 5".
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(label);
        String number = getAttrib("Number");
        if ((null != number) && (number.length() > 0)) {
            strBuf.append(" " + number);
        }
        String country = getAttrib("Country");
        if ((null != country) && (country.length() > 0)) {
            strBuf.append(" " + country);
        }
        return strBuf.toString();
    }

    /**
     * The "id:" line shows templateId, not nodeId. Attribute order follows HashMap iteration, and
     * children are printed one level deep through toString, so each child must be a
     * TemplateTreeNodeImpl for the cast.
     */
    public String debugString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("id:");
        strBuf.append(this.templateId);
        strBuf.append("\n");

        strBuf.append("label:");
        strBuf.append('"');
        strBuf.append(this.label);
        strBuf.append('"');
        strBuf.append(" name:");
        strBuf.append('"');
        strBuf.append(this.name);
        strBuf.append('"');
        strBuf.append("\n");

        if (text != null) {
            strBuf.append("text:").append(text).append("\n");
        }

        if (!attribs.isEmpty()) {
            strBuf.append("attribs:\n");
            for (String attrName : attribs.keySet()) {
                String value = attribs.get(attrName);
                strBuf.append(" ").append(attrName).append(":").append(value)
                .append("\n");
            }
        }

        strBuf.append("path: ").append(this.path).append("\n");

        if (!children.isEmpty()) {
            strBuf.append("children:\n");
            for (TemplateTreeNode child : children) {
                strBuf.append("<");
                strBuf.append(((TemplateTreeNodeImpl) child).toString());
                strBuf.append(">\n");
            }
        }
        return strBuf.toString();
    }

    /**
     * Returns true if both param nodes have the same attributes
     */
    public static boolean equalAttributes(TemplateTreeNode node1, TemplateTreeNode node2) {

        // Returns true for the same reference, including two nulls, and false when only node2 is
        // null; a null node1 with a non-null node2 throws NullPointerException. Map.equals
        // compares entries regardless of map class.
        if (node1 == node2) {
            return true;
        }

        if (node2 == null) {
            return false;
        }

        return (node1.getAttribs().equals(node2.getAttribs()));

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a TemplateTreeNodeImpl; only
        // nodeId is compared after that, so nodes with different labels but the same id are equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TemplateTreeNodeImpl other = (TemplateTreeNodeImpl) obj;
        if (this.nodeId != other.nodeId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return nodeId;
    }

    /**
     * Pre-order: the visitor sees the pair, then the children are paired by index. With tree1
     * children [A] and tree2 children [X, Y, Z], the pairs are (A, X), (null, Y), (null, Z). Once
     * one side is null, every descendant of the other side is also visited with a null partner.
     */
    private static void visitAllPairs(TemplateTreeNode tree1,
                               TemplateTreeNode tree2,
                               PairVisitor<TemplateTreeNode> visitor) {
        visitor.visit(tree1, tree2);

        // null checks
        List<TemplateTreeNode> tree1Children = tree1 != null ? tree1.getChildren() : null;
        List<TemplateTreeNode> tree2Children = tree2 != null ? tree2.getChildren() : null;

        if (tree1 != null && tree1Children != null &&
            tree2 != null && tree2Children != null) {
            // both are not null
            int i = 0;
            for (TemplateTreeNode child1: tree1Children) {
                TemplateTreeNode child2;
                if (i < tree2Children.size()) {
                    child2 = tree2Children.get(i);
                } else {
                    child2 = null;
                }
                visitAllPairs(child1, child2, visitor);
                ++i;
            }
            // Any tree2 children beyond tree1's count are paired with null.
            if (i < tree2.getChildren().size()) {
                // extra children for tree2
                for (; i < tree2Children.size(); ++i) {
                    TemplateTreeNode child2 = tree2Children.get(i);
                    visitAllPairs(null, child2, visitor);
                }
            }
        } else if (tree1 != null && tree1Children != null) {
            // tree2 is null only
            for (TemplateTreeNode child1: tree1Children) {
                visitAllPairs(child1, null, visitor);
            }
        } else if (tree2 != null && tree2Children != null) {
            // tree1 is null only
            for (TemplateTreeNode child2: tree2Children) {
                visitAllPairs(null, child2, visitor);
            }
        }
    }

    @Override
    public TreeCompare getTreeMismatches(TemplateTreeNode otherTree) {

        // A fresh visitor per call, so its lists hold only this comparison's results; the visitor
        // itself is returned as the TreeCompare.
        CompareNodePairVisitor compareNodePairs = new CompareNodePairVisitor();

        visitAllPairs(this, otherTree, compareNodePairs);

        return compareNodePairs;
    }


    /**
     * Post-order, children from last to first. Nodes whose getChildren returns null are not
     * visited. The result is whatever the visitor reports for tree itself, because the loop's
     * assignments are overwritten and the recursive results are discarded.
     */
    private static boolean visitTree(TemplateTreeNode tree, MutatingNodeVisitor<TemplateTreeNode> visitor) {
        boolean visited = false;
        if (tree != null) {
            List<TemplateTreeNode> children = tree.getChildren();
            if (children != null) {
                // visit children first, from last to first, then the node itself
                for (int i = children.size() - 1; i >= 0; --i) {
                    visitTree(children.get(i), visitor);
                    visited = true;
                }
                visited = visitor.visit(tree);
            }
        }
        return visited;
    }

    @Override
    public void mutateTree(List<TemplateTreeNode> mutations) {
        // Nodes are changed in place; nodes whose ids are absent from mutations keep their
        // attributes.
        visitTree(this, new ReplaceNodesVisitor(mutations));
    }

    private static interface MutatingNodeVisitor<T> {
        /**
         * Visits a node.
         * @return returns true if visitor mutated the node
         */
        boolean visit(T node);
    }

    /**
     * Either argument may be null when one tree has fewer children at that position.
     */
    private static interface PairVisitor<T> {
        void visit(T tree1, T tree2);
    }

    /**
     * Accumulates the classification of every pair fed by visitAllPairs; the has* methods test
     * whether a list is non-empty, and the getters return read-only views of the live lists.
     */
    private static class CompareNodePairVisitor implements PairVisitor<TemplateTreeNode>, TreeCompare {

        private List<TemplateTreeNode> mismatches = new ArrayList<TemplateTreeNode>();
        private List<TemplateTreeNode> additions = new ArrayList<TemplateTreeNode>();
        private List<TemplateTreeNode> deletions = new ArrayList<TemplateTreeNode>();
        private List<TemplateTreeNode> structureChanges = new ArrayList<TemplateTreeNode>();

        public void visit(TemplateTreeNode tree1, TemplateTreeNode tree2) {

            if (tree1 != null && tree2 != null) {
                // Because equals compares only nodeId, a pair counts as a mismatch when the ids or
                // the attribute maps differ; name, label, text and children are not compared. The
                // node from the second tree is recorded.
                if (!tree1.equals(tree2) || !TemplateTreeNodeImpl.equalAttributes(tree1, tree2)) {
                    mismatches.add(tree2);
                }
            } else if (tree1 == null) {
                assert tree2 != null;
                // An added leaf goes to additions and an added node with children goes to
                // structureChanges; its children are then visited and classified on their own as
                // well.
                if (!tree2.hasChildren()) {
                    // addition at leaf node
                    additions.add(tree2);
                } else {
                    // added node with children
                    structureChanges.add(tree2);
                }

            } else if (tree2 == null) {
                assert tree1 != null;
                // Mirror of the addition case, using the node from the first tree.
                if (!tree1.hasChildren()) {
                    // deletion at leaf node
                    deletions.add(tree1);
                } else {
                    // deleted node with children
                    structureChanges.add(tree1);
                }
            }
        }

        public boolean hasMismatches() {
            return mismatches.size() > 0;
        }

        public boolean hasAdditions() {
            return additions.size() > 0;
        }

        public boolean hasDeletions() {
            return deletions.size() > 0;
        }

        public boolean hasStructureChanges() {
            return structureChanges.size() > 0;
        }

        public List<TemplateTreeNode> getMismatches() {
            return Collections.unmodifiableList(mismatches);
        }

        public List<TemplateTreeNode> getAdditions() {
            return Collections.unmodifiableList(additions);
        }

        public List<TemplateTreeNode> getDeletions() {
            return Collections.unmodifiableList(deletions);
        }

        public List<TemplateTreeNode> getStructureChanges() {
            return Collections.unmodifiableList(structureChanges);
        }

    }

    /**
     * Indexes replacement nodes by id; when the list holds duplicate ids, the later one wins
     * through Map.put.
     */
    private static class ReplaceNodesVisitor implements MutatingNodeVisitor<TemplateTreeNode> {

        private final Map<Integer, TemplateTreeNode> replacementNodes = new HashMap<Integer, TemplateTreeNode>();

        ReplaceNodesVisitor(List<TemplateTreeNode> changes) {
            for (TemplateTreeNode change : changes) {
                replacementNodes.put(change.getId(), change);
            }
        }

        @Override
        public boolean visit(TemplateTreeNode node) {
            if (replacementNodes.containsKey(node.getId())) {
                // Copies only the attributes of the replacement, never its label, text or
                // children.
                node.modifyAttributes(replacementNodes.get(node.getId()));
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public TemplateTreeNode getChildAt(int childIndex) {
        // List.get throws IndexOutOfBoundsException for an index outside 0 to the child count
        // minus one.
        return children.get(childIndex);
    }

    public int getIndex(TemplateTreeNode node) {
        // indexOf matches by equals, that is by nodeId, and returns -1 when no child matches.
        return children.indexOf(node);
    }

    @Override
    public void modifyAttributes(TemplateTreeNode newValues) {
        // newValues must be a TemplateTreeNodeImpl for the cast. When it shares this node's map,
        // as a copy built from this node does, clear empties that map first, so nothing is copied
        // back.
        attribs.clear();
        attribs.putAll(((TemplateTreeNodeImpl) newValues).attribs);
    }

}
