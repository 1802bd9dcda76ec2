package com.tortarix.vbu.mpeg.client.ui.settings;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node in settings panel tree.
 */
@SuppressWarnings("serial")
abstract class AbstractSettingsNode extends DefaultMutableTreeNode {

    abstract public JPanel getPanel();

    abstract public boolean supportsApply();

    /**
     * Defaults to no unsaved changes; nodes that hold edits override this.
     */
    public boolean isDirty() {
        return false;
    }

    /**
     * Returns false to keep the settings panel from closing.
     */
    abstract public boolean canClose();

    /**
     * Traverse child nodes to update their components.
     */
    protected abstract void traverseToUpdateComponents();

    /**
     * Get the name of the node.
     * @return Ex. "node name"
     */
    abstract public String getNodeName();
}
