package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.graphlib.data.DataSetListener;
import com.tortarix.vbu.mpeg.graphlib.events.AxisChangeRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.GraphSelectionRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.PointSelectionEvent;
import com.tortarix.vbu.mpeg.graphlib.events.ZoomRequestEvent;

/** Interface for any object that wishes to be notified of events which affect the GUI
 */
public interface GraphEventListener extends DataSetListener
{

    /** Notify the listener of an AxisChangeRequestEvent
     * @param event The event
     * @return True if the axes have been updated, false otherwise
     */
    public
    boolean
    notify(AxisChangeRequestEvent event);

    /** Notify listeners that a point selection has changed
     * @param event The PointSelectionEvent
     * @return True it the notification was handled successfully
     */
    public
    boolean
    notify(PointSelectionEvent event);

    /** Notify the owning object of a zoom operation.
     * @param event The zoom operation's event
     * @return True if the zoom has been handled, false otherwise
     */
    public
    boolean
    notify(ZoomRequestEvent event);
    
    /** Propagate a change in graph selection to whatever graph handles this particular data set family
     * @param event The event containing the requested change
     * @return True if the change was handled, false otherwise
     */
    public
    boolean
    notify(GraphSelectionRequestEvent event);

    /** Notify the listener that the offset has updated
     * @param offset The new offset in current data objects
     */
    public
    void
    offsetChanged(long offset);
}
