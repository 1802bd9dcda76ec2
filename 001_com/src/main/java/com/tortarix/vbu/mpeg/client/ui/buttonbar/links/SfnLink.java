/*
 * Button-bar link for SFN analysis. It reports available only when the transport stream has an SFN
 * MIP packet and the inherited availability, restricted to standard ID 1 in any region, also
 * holds. Status comes from the analysis test group, filtered by one event ID. While updating, it
 * listens for special-PID changes, re-checks the MIP packet on the Swing event thread and fires
 * "nl.available" with the old and new combined values.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar.links;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.SpecialPidsChangedListener;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.AvailabilityHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.StatusHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TestStatusSource;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;

import java.net.URI;

import javax.swing.SwingUtilities;

public class SfnLink extends StandardDependentLink implements SpecialPidsChangedListener 
{
    private static final int EVID_SFN_TESTS = 0x3400;

    private MpegSession session;
    /**
     * Stays false until the first check in startUpdating, so the link reports unavailable before
     * updating begins.
     */
    private boolean sfnExists = false;

    public SfnLink(MpegSession session) {
        super("SFN", 1);

        this.session = session;
        setTitle(UiString.getString("SFN"));
        setTarget(new UriNavigationAction(UiString.getString("SFN"), URI.create("navigate://PacketTree/sfn"), session.getNavigationManager()));
        new StatusHandler(new TestStatusSource(session.getAnalysis().getTestGroup(), new int[] { EVID_SFN_TESTS })).hook(this);
        new AvailabilityHandler(session, ApiFeature.SFN).hook(this);
    }

    public void startUpdating() {
        // The guard keeps repeated starts from adding the listener twice, and the immediate check
        // sets sfnExists without waiting for a PID event.
        if (!isUpdating()) {
            session.getTransportStream().addSpecialPidsChangedListener(this);
            updateSfnExists();
        }
        super.startUpdating();
    }

    public void stopUpdating() {
        if (isUpdating())
            session.getTransportStream().removeSpecialPidsChangedListener(this);
        super.stopUpdating();
    }

    public boolean isAvailable()
    {
        // Both the MIP packet and the inherited availability are required.
        return sfnExists && super.isAvailable();
    }

   protected void updateSfnExists()
   {
      assert SwingUtilities.isEventDispatchThread();

      // The combined availability is captured before sfnExists changes, so the event carries both
      // the old and the new value.
      boolean wasAvailable = isAvailable();
      sfnExists = session.getTransportStream().getSFNMIPPacket() != null;
      firePropertyChange("nl.available", wasAvailable, isAvailable());
   }

    /**
     * IIP PID changes do not affect SFN availability and are ignored.
     */
    public void IIPPidChanged(int pid) {
    }

    public void SFNMIPPidChanged(int pid) {
        // Posted to the event thread because updateSfnExists asserts that it runs there.
        SwingUtilities.invokeLater(new Runnable() { public void run() { updateSfnExists(); } });
    }
}
