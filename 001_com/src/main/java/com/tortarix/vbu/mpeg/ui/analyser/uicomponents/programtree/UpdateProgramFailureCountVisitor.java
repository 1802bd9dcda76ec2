/*
 * Walks the program tree and sets failure counts on program, program PID and transport stream
 * nodes, reporting each change through one shared NavigationTreeUpdater. A program node's total
 * adds the failures of its own tests to whatever counts its child nodes hold at that moment. PID
 * nodes take their count from their PID, and the stream node takes its count from the analysis
 * test group. Each visit returns its context unchanged.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;

import java.util.logging.Logger;

/**
 * Visitor that sets the failure count of program nodes
 */
public class UpdateProgramFailureCountVisitor extends ProgramTreeVisitorAdapter
{
    /**
     * Constructor
     * 
     * @param updater
     *            Navigation tree updater
     */
    public UpdateProgramFailureCountVisitor(NavigationTreeUpdater updater)
    {
        this.updater = updater;
    }
    
    /**
     * Count the number of failures in the given program node's element nodes,
     * and set its failure count.
     * @param node The node
     */
    public void setFailureCount(ProgramNode node)
    {
        // Example: tests with 2 and 3 failures and two children holding counts of 1 and 0 give a
        // total of 6.
        int failCount = 0;
        MPEGProgram pgm = (MPEGProgram) node.getUserObject();
        if (pgm != null) 
        {
            for (Test test: pgm.getTests()) 
            {
                failCount += test.getFailureCount();
            }
        }
        for (int i = 0; i < node.getChildCount(); ++i) 
        {
            // The cast requires every child to be a StatusTreeNode, or a ClassCastException is
            // thrown.
            StatusTreeNode child = (StatusTreeNode) node.getChildAt(i);
            failCount += child.getFailureCount();
        }
        node.setFailureCount(failCount, updater);
    }

    /**
     * Overridden superclass method
     */
    public int visit(ProgramNode node, int context)
    {   
        setFailureCount(node);
        return context;
    }

    /**
     * Overridden superclass method
     */
    public int visit(ProgramPIDNode node, int context)
    {
        // The cast requires a ProgramPID user object, and a null PID leaves the node's count
        // unchanged.
        PID pid = ((ProgramPID)node.getUserObject()).getPID();
        if (pid != null)
        {
            node.setFailureCount(pid.getFailureCount(), updater);
        }
        return context;
    }

    /**
     * Overridden superclass method
     */
    public int visit(TransportStreamNode node, int context)
    {
        // A disposed node only logs a warning, and processing goes on.
        if (node.isDisposed()) {
            final Logger logger = Logger.getLogger("global");
            logger.warning("attempting to use disposed TransportStreamNode!");
        }
        // With no analysis attached there is nothing to count, so the node keeps its current
        // value.
        if (node.getUserObject() == null) {
            return context;
        }
        Analysis analysis = (Analysis) node.getUserObject();
        TestGroup group = (analysis != null) ? analysis.getTestGroup() : null;
        // With no test group, the previous failure count is left in place.
        if (group != null)
        {
            node.setFailureCount(group.getFailureCount(), updater);
        }

        return context;
    }

    
	/** Dispatches navigation tree events */
    private NavigationTreeUpdater updater;

}
