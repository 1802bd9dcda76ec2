/*
 * Wraps a MulticastSubscriptionsPanel as a task that is live from construction: the constructor
 * sets the database and starts updates, and dispose undoes them in reverse order.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;

import javax.swing.JComponent;

public class MulticastSubscriptionsTask
    extends AbstractTask
{
    private final MulticastSubscriptionsPanel panel;

    public MulticastSubscriptionsTask(MpegSession session, MulticastDatabase database)
    {
        super(UiString.getString("MulticastSubscriptions"));

        panel = new MulticastSubscriptionsPanel(session);
        panel.setMulticastDatabase(database);
        panel.startUpdating();
    }

    @Override
    public JComponent getTaskComponent()
    {
        return panel;
    }

    @Override
    public void dispose()
    {
        // Stopping first removes the listener from the current model before
        // setMulticastDatabase(null) swaps that model out; only then is the table disposed.
        panel.stopUpdating();
        panel.setMulticastDatabase(null);
        panel.dispose();
    }

    @Override
    public boolean shouldShowButton(int buttonSeq)
    {
        // Only the task's first button is shown.
        return buttonSeq == 0;
    }

}
