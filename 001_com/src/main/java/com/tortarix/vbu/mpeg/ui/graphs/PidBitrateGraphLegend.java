/*
 * Builds the legend for a PID bitrate graph from its PidBitrateDataSet entries and handles the
 * user's actions on them. Each entry reads the bitrate from the PID again through a
 * BandwidthBitrateFilter, taking the mean or the current rate according to the inherited useMean
 * flag, and that same flag chooses the border title. An entry counts as selected when its PID
 * number matches the selected PID, even if the two PID objects differ. Activating a Bandwidth
 * object runs the limits action when the session allows bitrate limits, and a PID gets its own
 * popup menu.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.GraphLegendEntry;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.SimpleGraphLegend;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthBitrateFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusColourStrategy;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetLimitsAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/**
 * Legend for PID bitrate graph.
 *
 */
public class PidBitrateGraphLegend extends SimpleGraphLegend
{
    /**
     * MPEG session to look up limits etc.
     */
    private MpegSession mpegSession;

    public PidBitrateGraphLegend(MpegSession mpegSession, AbstractGraph graph)
    {
        super(graph);
        this.mpegSession = mpegSession;
    }

    /** {@inheritDoc} */
    @Override
    protected GraphLegendEntry entryFromDataSet(AbstractGraph graph, DataSet ds)
    {
        // The cast assumes every data set in this legend is a PidBitrateDataSet, and any other
        // type throws ClassCastException.
        PidBitrateDataSet pbds = (PidBitrateDataSet) ds;
        PID thisPid = pbds.getPid();

        // The text colour follows the PID's bitrate state, while the line colour is taken from the
        // graph so the legend matches the drawn series.
        Color textColour = StatusColourStrategy.getColour(thisPid.getBitRateState());
        Color lineColour = graph.getImplementation().getColour(pbds);

        // The bitrate is fetched from the PID here rather than read from the data set, so it can
        // differ from the last plotted point.
        long bitrate = new BandwidthBitrateFilter(thisPid).getBitrate(useMean);

        String text = StringRenderer.getPidString(thisPid.getId(), true, true) + "    "
                + BitrateFormat.formatBitrate(bitrate, 3, true, false);

        return new GraphLegendEntry(thisPid, Images.getIconForTestStatus(thisPid.getStatus()), text, textColour, lineColour);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isSelectedValue(DataSet ds)
    {
        // A selection that is not a PID never matches any entry.
        if (selectedObject instanceof PID)
            return ((PidBitrateDataSet) ds).getPid().getId() == ((PID) selectedObject).getId();
        else
            return false;
    }

    /** {@inheritDoc} */
    @Override
    protected String getBorderString()
    {
        String type = UiString.getString(useMean ? "MeanBitrates" : "CurrentBitrates");

        return UiString.getString("PIDs") + ": " + type;
    }

    /** {@inheritDoc} */
    @Override
    protected void activateObject(Object object)
    {
        if (!(object instanceof Bandwidth))
            return; // just prevents ClassCastException below

        // Without this feature, activation does nothing.
        if (mpegSession.allowFeature(ApiFeature.BitrateLimits))
        {
            // Delegate to the action
            SetLimitsAction a = new SetLimitsAction(mpegSession, (Bandwidth) object);
            // A synthetic event with id 0 runs the action as if it had been chosen from a menu.
            a.actionPerformed(new ActionEvent(this, 0, "SetLimits"));
        }
    }

    /** {@inheritDoc} */
    @Override
    protected JPopupMenu getPopupMenu(Object activatableObject)
    {
        if (activatableObject instanceof PID)
        {
            PID pid = (PID) activatableObject;
            String pidString = pid.toString();
            // Objects other than a PID get no menu, because the method returns null for them.
            return new DefaultPopupMenu(pidString, new PidPopUp(pid, true, true, mpegSession, null));
        }
        else
            return null;
    }
}
