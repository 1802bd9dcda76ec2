/*
 * Brings the program tree's nodes into line with the SI data. At the root it collects the programs
 * sorted by number and updates the root's children; at each program node it updates the children
 * from that program's PID list. As a NodeFactory it creates the node class that matches a user
 * object. The same object serves as both visitor and factory.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NodeFactory;

import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class ProgramTreeBuilder extends ProgramTreeVisitorAdapter implements NodeFactory {

	private final NavigationTreeUpdater updater;
	private final MpegSession session;
	
	public ProgramTreeBuilder(NavigationTreeUpdater updater, MpegSession session) {
		this.updater = updater;
		this.session = session;
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramTreeVisitorAdapter#visit(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.TransportStreamNode, int)
	 */
	public int visit(TransportStreamNode node, int flags) {
		// A root with no analysis is left unchanged.
		if (node.getUserObject() == null)
			return flags | 3;
		
		Analysis analysis = (Analysis) node.getUserObject();
		
		if (analysis != null) {
			MPEGSI mpegSI = analysis.getMPEGSI();
			
			// The comparator sorts by program number, and programs with equal numbers count as
			// duplicates and are dropped. Programs 3, 1, 2 become 1, 2, 3.
			SortedSet<MPEGProgram> list = new TreeSet<MPEGProgram>(new ProgramComparator());
			if (mpegSI != null) {
				ProgramList programList = mpegSI.getProgramList();
				if (programList != null) {
					List<? extends MPEGProgram> programs = programList.getPrograms();
					// In "File" mode every program is shown, including obsolete ones; otherwise
					// obsolete programs are left out.
					if (analysis.getAnalysisMode().checkFlag("File")) {
						list.addAll(programs);
					} else {
						for (MPEGProgram program : programs) {
							if (!program.getObsolete())
								list.add(program);
						}
					}
				}			
			}
			// The builder is handed over twice because it implements both the visitor and the
			// NodeFactory interfaces.
			node.updateChildren(list, flags, this, this, updater);
			node.updateState(updater);
		}
		return flags | 3;
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramTreeVisitorAdapter#visit(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramNode, int)
	 */
	public int visit(ProgramNode node, int flags) {
		MPEGProgram program = (MPEGProgram) node.getUserObject();
		if (program != null) {
			node.updateChildren(ProgramPID.createProgramPidListFromProgram(session, program), flags, this, this, updater, true);
			node.updateState(updater);
		}
		return flags | 3;
	}

	public int visit(ProgramPIDNode node, int flags) {
		// PID leaves only refresh their state and return flags unchanged; the other visits OR in
		// 3.
		node.updateState(updater);
		return flags;
	}
	
	/**
	 * An unrecognised user object returns null.
	 */
	public NavigationTreeNode createNode(Object userObject) {
		NavigationTreeNode node = null;
		if (userObject instanceof Analysis) {
			node = new TransportStreamNode(session);
			node.setUserObject(userObject);
		} else if (userObject instanceof ProgramPID) {
			node = new ProgramPIDNode(session);
			node.setUserObject(userObject);
		} else if (userObject instanceof MPEGProgram) {
			node = new ProgramNode(session);
			node.setUserObject(userObject);
		}
		return node;
	}	

	/**
	 * A raw Comparator; the casts fail if anything other than an MPEGProgram is compared.
	 */
	public static class ProgramComparator implements Comparator {

		/**
		 * Compare two programs by program number.
		 *
		 * @param first Program to compare 
		 * @param second Program to compare
		 * @return the comparator value, negative if less, positive if greater
		 */
		public int compare(Object first, Object second) {
			MPEGProgram firstProgram = (MPEGProgram) first;
			MPEGProgram secondProgram = (MPEGProgram) second;
			if ((firstProgram != null) && (secondProgram != null)) {
				// Subtraction gives the sign, so program 5 against program 3 yields 2, which is
				// positive. If either argument is null, the result is 0, so the two count as
				// equal.
				return firstProgram.getProgramNumber() - secondProgram.getProgramNumber();
			} else {
				return 0;
			}
		}
	}
}
