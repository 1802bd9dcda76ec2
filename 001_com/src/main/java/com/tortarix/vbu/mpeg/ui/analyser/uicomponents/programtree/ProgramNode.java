/*
 * A navigation-tree node that shows one MPEG program, held as the node's user object, and also
 * serves as the PID data source for that program. Setting the user object rebuilds the popup menu
 * content and points the inner ProgramPidDataSource at the new program, and clearing it drops
 * both. The data-source methods below pass each call straight to that inner source, so they and
 * setUserObject can only be used before disposeImpl clears it. The node's status comes from the
 * program's worst status whenever updateState runs.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.ProgramPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Display MPEG programs in navigation trees.
 *
 */
public class ProgramNode extends StatusTreeNode implements PidAndProgramDataSource {

    /**
     * Kept so that a new ProgramPopUp can be built each time the displayed program changes.
     */
    private final MpegSession session;

    /**
     * Created from the session's analysis in the constructor and set to null by disposeImpl; every
     * delegating method below dereferences it.
     */
    private ProgramPidDataSource pidDataSource;

    /**
     * Package-private menu content for the current program; it is null while no program is set,
     * which makes getNavigationLinks return null and buildMenu add nothing.
     */
    MenuContent menu;

    /**
     * Construct the MPEG program node for a specific user interface session.
     *
     */
    public ProgramNode(MpegSession session) {
        super(ProgramLayout.class);
        // Built from the constructor parameter, so it does not depend on the session field, which
        // is assigned on the next line.
        pidDataSource = new ProgramPidDataSource(session.getAnalysis());
        this.session = session;
    }

    @Override
    protected void disposeImpl() {
        super.disposeImpl();
        // After this, setUserObject and the delegating methods would throw NullPointerException,
        // so the node must not be reused once disposed.
        this.pidDataSource = null;
    }

    @Override
    public Action[] getNavigationLinks() {
        // Returns null rather than an empty array when no program is set.
        return (menu != null) ? menu.getNavigationLinks() : null;
    }

    @Override
    public String getText() {
        // The "Unknown" text stays as the label while the node has no program.
        String ret = UiString.getString("Unknown");
        Object u = getUserObject();
        if (u != null) {
            MPEGProgram program = ((MPEGProgram) u);
            ret = ProgramStringRenderer.getText(program, true, true, true, 1, true, false, false);
            // The obsolete marker is appended after the rendered text, in brackets, whenever the
            // program reports its PMT as obsolete.
            if (program.getPMTObsolete()) {
                ret += " (" + UiString.getString("PMT_Obsolete") + ")";
            }
        }
        return ret;
    }

    @Override
    public void setUserObject(Object u) {
        // The new object is stored first, and the menu and data source are then brought in line
        // with it, so all three describe the same program.
        super.setUserObject(u);
        if (u == null) {
            menu = null;
            this.pidDataSource.setProgram(null);
        } else {
            // The assertion only runs when assertions are enabled; otherwise a non-program object
            // fails at the cast below with ClassCastException.
            assert u instanceof MPEGProgram;
            menu = new ProgramPopUp(session, null, (MPEGProgram) u, true);
            this.pidDataSource.setProgram((MPEGProgram) u);
        }
    }

    @Override
    public void buildMenu(JPopupMenu menu) {
        if (this.menu != null) {
            this.menu.buildMenu(menu);
        }
    }

    @Override
    public void invokePopup(NavigationTree tree, int x, int y) {
        // The plain "Program" title is used when the node has no program; otherwise the title
        // comes from the shorter renderer overload.
        String title = UiString.getString("Program");
        if (this.userObject != null) {
            title = getHTMLFormattedText();
        }
        DefaultPopupMenu showNavigablePopupMenu = new DefaultPopupMenu(title, this);
        showNavigablePopupMenu.show(tree.getTreeComponent(), x, y);
    }

    private String getHTMLFormattedText() {
        String ret = UiString.getString("Unknown");
        Object u = getUserObject();
        if (u != null) {
            MPEGProgram program = ((MPEGProgram) u);
            ret = ProgramStringRenderer.getText(program, true);
        }
        return ret;
    }

    public void updateState(NavigationTreeUpdater updater) {
        // Status 0 is reported for a node without a program, and setStatus is still called so the
        // updater sees that value.
        int status = 0;
        MPEGProgram program = (MPEGProgram) getUserObject();
        if (program != null) {
            status = program.getWorstStatus();
        }
        setStatus(status, updater);
    }

    @Override
    public MPEGProgram getProgram(int index) {
        return this.pidDataSource.getProgram(index);
    }

    @Override
    public ProgramElement getProgramElement(int index) {
        return this.pidDataSource.getProgramElement(index);
    }

    @Override
    public void addPidsChangedListener(PidDataSource.Listener pidsListener) {
        this.pidDataSource.addPidsChangedListener(pidsListener);
    }

    @Override
    public PID get(int index) {
        return this.pidDataSource.get(index);
    }

    @Override
    public PidDetails getPidDetails(int index) {
        return this.pidDataSource.getPidDetails(index);
    }

    @Override
    public PidTypeInfo getTypeInfo(int index) {
        return this.pidDataSource.getTypeInfo(index);
    }

    @Override
    public int indexOf(PID pid) {
        return this.pidDataSource.indexOf(pid);
    }

    @Override
    public void removePidsChangedListener(PidDataSource.Listener pidsListener) {
        this.pidDataSource.removePidsChangedListener(pidsListener);
    }

    @Override
    public int size() {
        return this.pidDataSource.size();
    }

}
