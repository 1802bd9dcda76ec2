/*
 * Shows a PID's thumbnail image in a GridBag layout, with a play bar below it when video decode or
 * ES analysis is available. Releasing the mouse on the image or on the play bar's PID label opens
 * a popup menu on a popup trigger, or navigates to the PID on a double click. startUpdating and
 * stopUpdating register and unregister this component as change listener on the current details'
 * thumbnail, and they start and stop the play bar. setPidDetails stops updating around the swap so
 * the listener moves to the new thumbnail. getThumbnailIcon picks the image from the PID's basic
 * type, its scrambling and the stream's strain state, and falls back to an error icon.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.es.PidThumbnail;
import com.tortarix.vbu.mpeg.api.analysis.es.ThumbnailChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoAttributes;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.ImagePanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.PlayBar;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusColourStrategy;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.ThumbnailPidPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class PidThumbnailComponent extends JComponent implements ThumbnailChangeListener, Updateable {

    private final MpegSession session;
    private final ImagePanel thumbnailComponent;
    private final PlayBar playBar;
    /**
     * May be null; the icon and listener code guard against that. Caption608, Caption708, Rating,
     * the popup menu and double-click navigation all dereference it directly, so they need
     * non-null details.
     */
    private PidDetails details;
    /**
     * True while the listener is registered. It makes repeated startUpdating or stopUpdating calls
     * no-ops.
     */
    protected boolean updating = false;

    public PidThumbnailComponent(MpegSession session, Available<VideoDecode> videoDecodeAvailable, PidDetails pidDetails, boolean pidLabelSelection,
            boolean transportTypeColours) {
        this.session = session;
        setDoubleBuffered(true);
        setOpaque(false);
        this.setLayout(new GridBagLayout());
        this.details = pidDetails;
        // The initial icon comes from the details given at construction, with the component's
        // background at that moment.
        thumbnailComponent = new ImagePanel(getThumbnailIcon(details), getBackground());
        thumbnailComponent.setAlignmentX(0.5f);
        thumbnailComponent.setOpaque(false);
        thumbnailComponent.setToolTipText(UiString.getString("tt_ThumbnailFrame"));
        this.add(thumbnailComponent, getThumbnailLayoutConstraints());

        MouseAdapter oMouseAdapter = new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent ev) {
                // A popup trigger takes priority over a double click. Any other release is
                // ignored.
                if (ev.isPopupTrigger()) {
                    handlePidRightClick(ev);
                } else if (ev.getClickCount() == 2) {
                    handlePidDoubleClick();
                }
            }
        };

        thumbnailComponent.addMouseListener(oMouseAdapter);

        Available esAnalysisAvail = session.getAnalysis().getESAnalysis();

        // playBar stays null only when both sources are unavailable, and every later use checks
        // for null.
        if (!videoDecodeAvailable.isAvailable() && !esAnalysisAvail.isAvailable()) {

            this.playBar = null;
        } else {

            // The play bar sits in row 1 under the thumbnail's row 0 and stretches horizontally.
            // It shares the mouse adapter, so clicks on its PID label act like clicks on the
            // image.
            this.playBar = new PlayBar(session, details, pidLabelSelection, transportTypeColours);

            GridBagConstraints barconstraints = new GridBagConstraints();
            barconstraints.gridx = 0;
            barconstraints.gridy = 1;
            barconstraints.anchor = GridBagConstraints.WEST;
            barconstraints.fill = GridBagConstraints.HORIZONTAL;
            add(playBar, barconstraints);
            playBar.addPidLabelMouseListener(oMouseAdapter);
        }
    }

    /**
     * Thumbnail cell at row 0, filling both directions with weight 0.5 so it takes up spare space.
     */
    private GridBagConstraints getThumbnailLayoutConstraints() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5;
        gbc.weighty = 0.5;

        return gbc;

    }

    public void setPidDetails(PidDetails pidDetails) {
        // Stopping first removes the listener from the old thumbnail and restarting adds it to the
        // new one. Without this, change events from the old thumbnail would keep arriving.
        boolean wasUpdating = updating;

        if (wasUpdating) {
            stopUpdating();
        }

        this.details = pidDetails;

        if (playBar != null) {
            playBar.setPidDetails(pidDetails);
        }

        if (wasUpdating) {
            startUpdating();
        }

        // Refreshes the image even when not updating, so a static view still shows the new PID.
        updateThumbnail();
    }

    /**
     * False when the details, their video attributes or the ATSC attributes are null.
     */
    public boolean hasAtscDetails() {
        VideoAttributes attr = (details != null) ? details.videoAttributes() : null;
        return attr != null && attr.getAtscAttributes() != null;

    }

    public boolean Caption608() {
        return details.Caption608();
    }

    public boolean Caption708() {
        return details.Caption708();
    }

    public String Rating() {
        return details.Rating();
    }

    protected void handlePidRightClick(MouseEvent ev) {

        JPopupMenu popupMenu = getPopupMenu();
        if (popupMenu != null) {
            popupMenu.show((Component) ev.getSource(), ev.getPoint().x, ev.getPoint().y);
        }
    }

    protected JPopupMenu getPopupMenu() {
        // The menu is built fresh on every right click and titled with the PID's string form.
        String pidId = details.pid().toString();
        DefaultPopupMenu popupMenu = new DefaultPopupMenu(pidId, new ThumbnailPidPopUp(details.pid(), true, true, session, null));

        return popupMenu;
    }

    public void setFrameStatus(int statusmask) {

        // The frame colour and the PID label icon are both derived from the same status mask. The
        // label icon is set only when a play bar exists.
        Color frameColour = StatusColourStrategy.getColour(statusmask);
        thumbnailComponent.setFrameColor(frameColour);

        if (playBar != null)
            playBar.setPidLabelIcon(Images.getIconForTestStatus(statusmask));
    }

    // ********************************************************************************
    // ThumbnailChangeListener implementation
    //
    public void thumbnailChanged(PidThumbnail pidThumbnail) {
        // Ignores notifications for any thumbnail other than the current one, as compared by
        // equals, such as a stale thumbnail from earlier details.
        PidThumbnail currentThumbnail = (details != null) ? details.thumbnail() : null;

        if (currentThumbnail != null && currentThumbnail.equals(pidThumbnail)) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The session may be disposed between scheduling and running on the event
                    // thread. Updating then is skipped.
                    if (session.isDisposed()) {
                        return;
                    }

                    updateThumbnail();
                }
            });
        }
    }

    // end of ThumbnailChangeListener implementation
    // ********************************************************************************

    // ********************************************************************************
    // Updateable implementation
    //
    public void startUpdating() {
        // Registers the listener before the first refresh, so a change arriving right after the
        // refresh is not missed.
        if (!updating) {
            updating = true;

            PidThumbnail currentThumbnail = (details != null) ? details.thumbnail() : null;

            if (currentThumbnail != null) {
                currentThumbnail.addThumbnailChangeListener(this);
            }

            updateThumbnail();
            if (playBar != null) {
                playBar.startUpdating();
            }
        }
    }

    public void stopUpdating() {
        if (updating) {
            // Teardown mirrors startUpdating in reverse order.
            if (playBar != null) {
                playBar.stopUpdating();
            }

            PidThumbnail currentThumbnail = (details != null) ? details.thumbnail() : null;

            if (currentThumbnail != null) {
                currentThumbnail.removeThumbnailChangeListener(this);
            }

            updating = false;
        }
    }

    // end of Updateable implementation
    // ********************************************************************************

    protected void updateThumbnail() {
        Icon icon = getThumbnailIcon(details);
        thumbnailComponent.setIcon(icon);
    }

    // IMPLEMENTME how about put these icon names into a helper class?
    protected Icon getThumbnailIcon(PidDetails pidDetails) {
        PidThumbnail pidThumbnail = (pidDetails != null) ? pidDetails.thumbnail() : null;

        if (pidThumbnail == null) {
            return Images.ImagesEnum.ThumbnailError.getIcon();
        }

        TransportStream ts = session.getTransportStream();
        // With no transport stream the state counts as 0, which never matches the strained value
        // below.
        int strainedState = (ts != null) ? ts.getStreamProcessingStrainedStatus() : 0;

        Icon icon = null;

        // 0 when the PID has no type information
        int pidBasicType = (pidDetails.type() != null) ? pidDetails.type().getBasicPidType() : 0;

        switch (pidBasicType) {
        case 6: // video
            // For video, scrambling wins over strain. A strain status of 0x3005 masks to 0x3000,
            // which is 12288, and gives the throttled icon. 0x2005 masks to 0x2000 and falls
            // through to the real thumbnail.
            if (pidDetails.pid().getScrambled()) {
                icon = Images.ImagesEnum.LargePadlock.getIcon();
            } else if ((strainedState & 0xf000) == 12288) {
                // stream processing is strained, the thumbnail is unreliable
                icon = Images.ImagesEnum.ThumbnailThrottled.getIcon();
            } else {
                // If the thumbnail has no image yet this is null, and the check below substitutes
                // the error icon.
                icon = pidThumbnail.getThumbnail();
            }
            break;
        case 7: // audio
            icon = Images.ImagesEnum.LargeAudio.getIcon();
            break;

        default:
            icon = Images.ImagesEnum.NonThumbnailType.getIcon();
            break;
        }

        // Catches a null from the thumbnail image or from any image lookup, so the image panel
        // never receives a null icon.
        if (icon == null) {
            icon = Images.ImagesEnum.ThumbnailError.getIcon();
        }

        return icon;
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        // Keeps the image panel's background in step, since the constructor copied only the
        // background at creation time.
        thumbnailComponent.setBackground(bg);
    }

    protected void handlePidDoubleClick() {
        // Navigation reuses GotoPidAction with the PID's numeric id, invoked directly with a
        // synthetic event whose source is this component.
        GotoPidAction gotoPidAction = new GotoPidAction(details.pid().getId(), session.getNavigationManager());
        gotoPidAction.actionPerformed(new ActionEvent(this, 0, "GoToPidAction"));
    }

}
