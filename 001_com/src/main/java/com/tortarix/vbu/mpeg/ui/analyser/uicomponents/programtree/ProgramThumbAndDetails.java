package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TitleLabel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.ThumbnailProgramPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoProgramAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.DetailFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.ThumbnailAndDetailsPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * The ProgramThumbAndDetails provides an extension of the ThumbnailAndDetails
 * class to cater for Program-centric PIDs.
 */
public class ProgramThumbAndDetails extends ThumbnailAndDetailsPanel implements ProgramNameChangedListener
{

    /**
     * Constructs a new ProgramThumbAndDetails object with the given details.
     *
     * @param session  The MpegSession.
     * @param thumbnails An Available object with the thumbnails API.
     * @param source  The PidDetails for the PID.
     * @param format The DetailFormat for the panel.
     * @param detailsPanelClasses The PidDetailsPanel types that can be used.
     * @param showCaptionIfAvailable true to show caption info if available.
     */
    public ProgramThumbAndDetails(final MpegSession session, final Available<VideoDecode> thumbnails,
        final PidDetails source, final DetailFormat format, final Class[] detailsPanelClasses, final boolean showCaptionIfAvailable)
    {
        // Endian swap the thumbnails only for PIDs of basic type 6.
        super(session, thumbnails, source, format, detailsPanelClasses, ( source.type().getBasicPidType() == 6 ), true, 
                showCaptionIfAvailable);
    }

    // Start ThumbnailAndDetailsPanel implementation
    /**
     * Constructs the title component.  Allows derived classes to change the type of title 
     * (eg. Hyperlink).
     *
     * @param source The PidDetails to render.
     * @return The new component
     */
    protected JComponent constructTitleComponent(final PidDetails source) {
        // The cast relies on the base class returning a TitleLabel; any other type throws
        // ClassCastException.
        TitleLabel title = (TitleLabel)super.constructTitleComponent(source);
        title.setToolTipText(UiString.getString("tt_ThumbnailProgramTitle"));
        title.setUseStreamContentFont(true);
        return title;
    }    
   
    // Start ThumbnailAndDetails implementation
    /**
     * Returns the String to render in the title.
     *
     * @param source The PidDetails to get the title for.
     * @return The title.
     */
    protected String getTitleString(final PidDetails source)
    {
        if (source instanceof ProgramPidDetails) {
            ProgramPidDetails pd = (ProgramPidDetails)source;
            MPEGProgram program = pd.program();
            if (program != null) {
                // The first two flags are set only in FullDetails format, so the title depends on
                // the format. A null program, or a source that is not a program, uses the base
                // title.
                return ProgramStringRenderer.getText(program, 
                    (currentDetailFormat == DetailFormat.FullDetails), 
                    (currentDetailFormat == DetailFormat.FullDetails),
                    true,
                    1,
                    true,
                    false,
                    false);
            }
        }
        return super.getTitleString(source);
    }
    
    /**
     * Returns the status of the frame containing the given panel. 
     *
     * @return The TestStatus status.
     */
    protected int getFrameStatus()
    {
        // We don't have anything more relevant at a program level.. so do the base version.
        return super.getFrameStatus();
    }
    
    /**
     * Returns the status that should be used for the title of the thumbnail.
     *
     * @param source  The source of the information for the panel.
     *
     * @return The TestStatus status.
     */
    protected int getTitleStatus(final PidDetails source)
    {
        // Combine the program status with the status of its referenced PIDs
        int sourceStatus = 0;
        // The title shows the worst status across the program and the PIDs it references. A
        // program that is not yet known (null) gives status 0.
        if (source instanceof ProgramPidDetails) {
            ProgramPidDetails programDetails = (ProgramPidDetails)source;
            MPEGProgram program = programDetails.program();
            if (program == null) {
                return sourceStatus;
            }
            
            // Start with program status (which will get messages related to it)
            sourceStatus = program.getStatus();

            // Without a transport stream, only the program's own status is used. Referenced PIDs
            // that the stream does not know are skipped.
            TransportStream ts = session.getTransportStream();
            if (ts != null) {
                for (Integer pidNumber : program.getReferencedPids(true).keySet()) {
                    PID pid = ts.getPID(pidNumber);
                    if (pid != null) {
                        int newSourceStatus = pid.getStatus();
                        sourceStatus = TestStatus.determineWorstStatus(sourceStatus, newSourceStatus);
                        // Returning early avoids looking up the remaining PIDs once the worst
                        // possible status has been reached.
                        if (TestStatus.isWorstStatus(sourceStatus)) {
                            // Nothing will make it worse....
                            return sourceStatus;
                        }
                    }
                }
            }
        }
        else if (source != null) {
            // A source that is not a program must have a non-null PID.
            sourceStatus = source.pid().getStatus();
        }
        // For a null source this is 0.
        return sourceStatus;
    }

    /**
     * Sets the DetialFormat to use.
     *
     * @param format The detail format.
     */
    public void setFormat(final DetailFormat format) {
        super.setFormat(format);
        // The title text depends on the format, so it has to be rebuilt after the format changes.
        updateTitle();
    }

    // Start ProgramNameChangedListener
    /**
     * {@inheritDoc}
     */
    public void programNameChanged(final MPEGProgram program) {
        updateTitle();
    }
    // End ProgramNameChangedListener

    /**
     * {@inheritDoc}
     */
    public void startUpdating()
    {
        // updating is the base-class flag, so the name listener is only added once. stopUpdating
        // removes it in the reverse order, after the base class stops.
        if (!updating) {
            if (source instanceof ProgramPidDetails) {
                ProgramPidDetails pd = (ProgramPidDetails)source;
                MPEGProgram program= pd.program();
                if (program != null) {
                    program.addProgramNameChangedListener(this);
                }
            }
            super.startUpdating();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void stopUpdating()
    {
        if (updating) {
            super.stopUpdating();
            if (source instanceof ProgramPidDetails) {
                ProgramPidDetails pd = (ProgramPidDetails)source;
                MPEGProgram program= pd.program();
                if (program != null) {
                    program.removeProgramNameChangedListener(this);
                }
            }
        }
    }

    // Start ThumbnailAndDetailsPanel implementation
    /**
     * Catch right mouse click on the title - this allows menu to appear.
     *
     * @param event The MouseEvent.
     */
    protected void handleTitleRightMouseClick(MouseEvent event) {
        if (source instanceof ProgramPidDetails) {
            ProgramPidDetails pd = (ProgramPidDetails)source;
            // Here program() must be non-null; its text becomes the menu's title.
            String tempTitle = pd.program().toString();
            JPopupMenu menu = new DefaultPopupMenu(tempTitle,
                new ThumbnailProgramPopUp(session, null, pd.program(), false));
            if (menu != null) {
                menu.show((Component)event.getSource(), event.getPoint().x, event.getPoint().y);
            }
        }
    }

    /**
     * Catch double-click on title and do something.
     */
    protected void handleTitleDoubleClick() {
        // A double-click will be handled by a default "Go To Program" action.
        if (source instanceof ProgramPidDetails) {
            ProgramPidDetails pd = (ProgramPidDetails)source;
            // Navigation uses the program number through the session's navigation manager, the
            // same action as the "Go To Program" default.
            GotoProgramAction action = new GotoProgramAction(pd.program().getProgramNumber(), 
                session.getNavigationManager());
            action.actionPerformed(new ActionEvent(this, 0, "GoToProgramAction"));
        }        
    }
}
