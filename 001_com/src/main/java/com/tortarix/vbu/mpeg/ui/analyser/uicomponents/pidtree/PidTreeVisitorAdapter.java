package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;

/**
 * This strategy for tree traversal encapsulates type sensitive implementation
 * of {@code NavigationTreeVisitor} for the PID tree node types.
 */
public class PidTreeVisitorAdapter implements NavigationTreeVisitor {

    /**
     * This selects the appropriate {@code visit(...)} method for the
     * data type of {@code visited}.
     * 
     * @param visited The node on which to call the appropriate
     *  {@code visit(...)} method.
     * @param flags Opaque parameter handed back to {@code visit(...)} methods
     *  unchanged.
     * @return The value returned by the selected {@code visit(...)} method,
     *  or {@code flags} for other node types.
     */
    @Override
    public int visit(NavigationTreeNode visited, int flags) {
        // Specific types must be tested before PidGroupNode, which ReferencedPidsNode extends.
        // Moving the PidGroupNode test higher would send those nodes to the generic overload.
        if(visited instanceof AllPidsNode) {
            return this.visit((AllPidsNode)visited, flags);
        } else if(visited instanceof ObsoletePidsNode) {
            return this.visit((ObsoletePidsNode)visited, flags);
        } else if(visited instanceof ReferencedPidsNode) {
            return this.visit((ReferencedPidsNode)visited, flags);
        } else if(visited instanceof UnreferencedPidsNode) {
            return this.visit((UnreferencedPidsNode)visited, flags);
        } else if(visited instanceof UserPidsNode) {
            return this.visit((UserPidsNode)visited, flags);
        } else if(visited instanceof ReservedPidsNode) {
            return this.visit((ReservedPidsNode)visited, flags);
        } else if(visited instanceof UserPidGroupSetPidsNode) {
            return this.visit((UserPidGroupSetPidsNode)visited, flags);
        } else if(visited instanceof UserPidGroupPidsNode) {
            return this.visit((UserPidGroupPidsNode)visited, flags);
        } else if(visited instanceof PidGroupNode) {
            return this.visit((PidGroupNode)visited, flags);
        } else if(visited instanceof PidNode) {
            return this.visit((PidNode)visited, flags);
        } else if(visited instanceof TestNode) {
            return this.visit((TestNode)visited, flags);
        } else {
            // Nodes of any other type are not visited, and flags comes back unchanged.
            return flags;
        }
    }

    /**
     * This just passes {@code visited} on to {@link #visit(PidGroupNode,int)}
     * and returns its result.
     *
     * @param visited The value handed to {@link #visit(PidGroupNode,int)}.
     * @param flags The value handed to {@link #visit(PidGroupNode,int)}.
     * @return The value returned by {@link #visit(PidGroupNode,int)}.
     */
    public int visit(AllPidsNode visited, int flags) {
        // The cast selects the PidGroupNode overload; without it the call would choose this same
        // overload and recurse without end.
        return this.visit((PidGroupNode)visited, flags);
    }

    /**
     * This can be used to select specific behaviour for the given node type.
     * This default implementation does nothing and returns {@code flags}
     * unchanged.
     *
     * @param visited As named.
     * @param flags Opaque value handed back by this implementation.
     * @return {@code flags}
     */
    public int visit(PidNode visited, int flags) {
        // PidNode and TestNode do not forward to any other overload.
        return flags;
    }

    /**
     * This can be used to select specific behaviour for the given node type.
     * This default implementation does nothing and returns {@code flags}
     * unchanged.
     *
     * @param visited As named.
     * @param flags Opaque value handed back by this implementation.
     * @return {@code flags}
     */
    public int visit(TestNode visited, int flags) {
        return flags;
    }

    /**
     * This just passes {@code visited} on to {@link #visit(PidGroupNode,int)}
     * and returns its result.
     *
     * @param visited The value handed to {@link #visit(PidGroupNode,int)}.
     * @param flags The value handed to {@link #visit(PidGroupNode,int)}.
     * @return The value returned by {@link #visit(PidGroupNode,int)}.
     */
    public int visit(ObsoletePidsNode visited, int flags) {
        // Obsolete, referenced, unreferenced, user and reserved PID containers all forward to
        // visit(PidGroupNode,int), so overriding that one method covers every one of them.
        return this.visit((PidGroupNode)visited, flags);
    }

    /**
     * This just passes {@code visited} on to {@link #visit(PidGroupNode,int)}
     * and returns its result.
     *
     * @param visited The value handed to {@link #visit(PidGroupNode,int)}.
     * @param flags The value handed to {@link #visit(PidGroupNode,int)}.
     * @return The value returned by {@link #visit(PidGroupNode,int)}.
     */
    public int visit(ReferencedPidsNode visited, int flags) {
        return this.visit((PidGroupNode)visited, flags);
    }

    /**
     * This just passes {@code visited} on to {@link #visit(PidGroupNode,int)}
     * and returns its result.
     *
     * @param visited The value handed to {@link #visit(PidGroupNode,int)}.
     * @param flags The value handed to {@link #visit(PidGroupNode,int)}.
     * @return The value returned by {@link #visit(PidGroupNode,int)}.
     */
    public int visit(UnreferencedPidsNode visited, int flags) {
        return this.visit((PidGroupNode)visited, flags);
    }

    /**
     * This just passes {@code visited} on to {@link #visit(PidGroupNode,int)}
     * and returns its result.
     *
     * @param visited The value handed to {@link #visit(PidGroupNode,int)}.
     * @param flags The value handed to {@link #visit(PidGroupNode,int)}.
     * @return The value returned by {@link #visit(PidGroupNode,int)}.
     */
    public int visit(UserPidsNode visited, int flags) {
        return this.visit((PidGroupNode)visited, flags);
    }

    /**
     * This just passes {@code visited} on to {@link #visit(PidGroupNode,int)}
     * and returns its result.
     *
     * @param visited The value handed to {@link #visit(PidGroupNode,int)}.
     * @param flags The value handed to {@link #visit(PidGroupNode,int)}.
     * @return The value returned by {@link #visit(PidGroupNode,int)}.
     */
    public int visit(ReservedPidsNode visited, int flags) {
        return this.visit((PidGroupNode)visited, flags);
    }

    /**
     * This can be used to select specific behaviour for the given node type.
     * This default implementation does nothing and returns {@code flags}
     * unchanged.
     *
     * @param visited As named.
     * @param flags Opaque value handed back by this implementation.
     * @return {@code flags}
     */
    public int visit(UserPidGroupSetPidsNode visited, int flags) {
        // Unlike the other containers, the PID group set node and the group nodes do not forward
        // to visit(PidGroupNode,int), so overriding only that method never reaches them.
        return flags;
    }

    /**
     * This can be used to select specific behaviour for the given node type.
     * This default implementation does nothing and returns {@code flags}
     * unchanged.
     *
     * @param visited As named.
     * @param flags Opaque value handed back by this implementation.
     * @return {@code flags}
     */
    public int visit(UserPidGroupPidsNode visited, int flags) {
        return flags;
    }

    /**
     * This can be used to select specific behaviour for the given node type.
     * This default implementation does nothing and returns {@code flags}
     * unchanged.
     *
     * @param visited As named.
     * @param flags Opaque value handed back by this implementation.
     * @return {@code flags}
     */
    public int visit(PidGroupNode visited, int flags) {
        // This shared hook receives the all-PIDs node and the forwarding containers unless a
        // subclass overrides their own overloads.
        return flags;
    }

}
