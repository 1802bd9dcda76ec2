package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ClearProgramLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.DisableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.EnableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetProgramRatesAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;

import java.util.Collection;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Node in the navigation display representing the transport stream
 */
public class TransportStreamNode
    extends StatusTreeNode
    implements PidAndProgramDataSource
{
    private final MpegSession session;  
    private final Action resetProgramRatesAction;
    private final Action clearProgramLimitsAction;
 
    /**
     * Constructor
     * @param session The session providing access to the transport stream information
     */
    public TransportStreamNode(MpegSession session)
    {
        // Selecting this node shows TransportStreamLayout.
        super(TransportStreamLayout.class);
        this.session = session;

        Analysis analysis = session.getAnalysis();

        // If there is no analysis object, do not create the resetProgramRatesAction
        if (analysis != null) 
        {
            AnalysisMode analysisMode = analysis.getAnalysisMode();
            resetProgramRatesAction = new ResetProgramRatesAction(session, analysisMode);
            clearProgramLimitsAction = new ClearProgramLimitsAction(session, analysisMode);
        }
        else 
        {
            resetProgramRatesAction = null;
            clearProgramLimitsAction = null;
        }
    }

    /**
     * Return the node's text
     * @return the node's text
     */
    public String getText()
    {
        return StringRenderer.getTransportString(session, false);
    }

    /**
     * Return the node's short text
     * @return the node's short text
     */
    public String getShortText() 
    {
        return UiString.getString("Transport_Stream_");
    }

    /**
     * Make the section's state visible by setting its node status
     * @param updater Used to notify the navigation display that the status has
     * changed
     */
    public void updateState(NavigationTreeUpdater updater)
    {
        // Find the program list for this transport stream (if there is one)
        Analysis analysis = (Analysis)getUserObject();
        // Each link in the chain may be null. Without a program list the status falls back to 0.
        MPEGSI si = (analysis != null) ? analysis.getMPEGSI() : null;
        ProgramList pids = (si != null) ? si.getProgramList() : null;

        setStatus((pids != null) ? pids.getWorstProgramAndElementStatus() : 0, updater);
    }

    /**
     * Populate a popup menu with the available actions for this node
     * @param menu The popup menu (will not be <code>null</code>)
     */
    public void buildMenu(JPopupMenu menu) 
    {
        menu.add(resetProgramRatesAction);
        menu.add(clearProgramLimitsAction);
        menu.addSeparator();

        // Add "Enable All" / "Disable All" Tests
        Collection tests = session.getAllTests();
        Available.Reason testSettingsAvailable = session.isFeatureAvailable(UiFeature.TestSettings);
        Analysis analysis = session.getAnalysis();
        Action resetAllTestsAction  = (analysis != null)
          ? new ResetAllTestsAction(session, analysis.getAnalysisMode()) : null;
        Action disableAllTestsAction = new DisableAllTestsAction(
          UiString.getString("DisableAll"), UiString.getString("tt_DisableAllTests"), tests, testSettingsAvailable);
        Action enableAllTestsAction = new EnableAllTestsAction(
          UiString.getString("EnableAll"), UiString.getString("tt_EnableAllTests"), tests, testSettingsAvailable);
        
        if (resetAllTestsAction != null)
        {
            menu.add(resetAllTestsAction);
        }
        menu.add(disableAllTestsAction);
        menu.add(enableAllTestsAction);
    }

    /**
     * Return any links associated with this node, as available actions
     * @return the links 
     */
    public Action[] getNavigationLinks() 
    {
        // An empty array, never null, so callers can iterate without checking.
        return new Action[0];
    }

    /**
     * Overridden to replace the PID data source when the analysis changes
     * @param userData  The userData for the TransportStreamNode
     */
    public void setUserObject(Object userData)
    {
        assert (userData == null) || (userData instanceof Analysis);
         
        // Compared by identity, so setting the same analysis again keeps the current data source
        // and its listeners.
        if (getUserObject() == userData) 
        {
            // User object already been set - so nothing more to do
            return;
        }
        
        // The field is cleared before the old source is disposed, so readers that snapshot it see
        // null rather than a disposed source. Listeners added through addPidsChangedListener
        // belong to the old source and are not moved to the new one.
        ProgramSummaryDataSource oldDataSource = pidDataSource;
        pidDataSource = null;
        if (oldDataSource != null) 
        {
            oldDataSource.dispose();
        }

        // A null user object leaves no data source. Every accessor then returns null, 0 or does
        // nothing.
        if (userData != null) 
        {
            pidDataSource = new ProgramSummaryDataSource((Analysis)userData);
        }

        super.setUserObject(userData);
    }

    // PidAndProgramDataSource overrides
    /**
     * Obtain the program with the given index (a number greater or equal to
     * zero and less than {@link #getProgramsSize()}).
     */ 
    public MPEGProgram getProgram(final int index)
    {
        // The field is read once into a local, so a setUserObject on another path cannot null it
        // between the check and the call. The other accessors that use snapshot follow the same
        // rule.
        PidAndProgramDataSource snapshot = pidDataSource;
        return (snapshot != null) ? snapshot.getProgram(index) : null;
    }

    /**
     * Obtain the program element with the given index (a number greater or 
     * equal to
     * zero and less than {@link #getProgramsSize()}).
     */
    public ProgramElement getProgramElement(final int index)
    {
        PidAndProgramDataSource snapshot = pidDataSource;
        return (snapshot != null) ? snapshot.getProgramElement(index) : null;
    }

    /**
     * Add listener for changes the list of PIDS in this transport stream
     * @param listener the listener to add
     */
    public void addPidsChangedListener(PidDataSource.Listener listener)
    {
        PidAndProgramDataSource snapshot = pidDataSource;
        if (snapshot != null) 
        {
            // When there is no data source yet, the listener is dropped and not remembered for a
            // later source.
            snapshot.addPidsChangedListener(listener);
        }
    }
    
    /**
     * Obtain the PID with the specified index
     * 
     * @param index
     *            This should lie between <tt>0</tt> and <tt>size()-1</tt>
     *            inclusive
     * @return the PID at the specified index
     */
    public PID get(int index)
    {
        PidAndProgramDataSource snapshot = pidDataSource;
        return (snapshot != null) ? snapshot.get(index) : null;
    }
    
    /**
     * Get details about this PID
     * @param index The PID's index 0 <= ix < size
     * @return Details about the PID
     */
    public PidDetails getPidDetails(int index)
    {
        PidAndProgramDataSource snapshot = pidDataSource;
        return (snapshot != null) ? snapshot.getPidDetails(index) : null;
    }

    /**
     * Returns extra information about the type of this PID
     * @param index the index of the PID to get type information for
     * @return type information
     */
    public PidTypeInfo getTypeInfo(int index)
    {
        return (pidDataSource != null) ? pidDataSource.getTypeInfo(index) : null;
    }
    
    /**
     * Return the index for this PID
     * 
     * @param pid
     *            The PID
     * @return The PID's index, or 0 if the PID is not one of the transport
     *         stream PIDs
     */
    public int indexOf(PID pid)
    {
        // Returns 0 without a data source. With assertions enabled, that case fails here instead.
        // 0 is also a valid index, so callers cannot tell the two apart.
        assert pidDataSource != null;
        return (pidDataSource != null) ? pidDataSource.indexOf(pid) : 0;
    }

    /**
     * Remove listener for changes the list of PIDS in this transport stream
     * @param listener the listener to remove
     */
    public void removePidsChangedListener(PidDataSource.Listener listener)
    {
        PidAndProgramDataSource snapshot = pidDataSource;
        if (snapshot != null) 
        {
            snapshot.removePidsChangedListener(listener);
        }
    }
   
    /**
     * Return the number of PIDs
     * @return the number of PIDs
     */
    public int size()
    {
        PidAndProgramDataSource snapshot = pidDataSource;
        return (snapshot != null) ? snapshot.size() : 0;
    } 

    /**
     * Replaced only in setUserObject, and null whenever the user object is null.
     */
    private ProgramSummaryDataSource pidDataSource;
}
