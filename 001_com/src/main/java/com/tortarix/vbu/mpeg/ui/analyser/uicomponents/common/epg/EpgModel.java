package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg;

import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgItem;

import java.util.Date;

/**
 * A model for an electronic programme guide - really a specific case of a generic grid layout. It models conceptually
 * discrete periods of time events occur over, a set of channels which events are broadcast over, and a collection of 
 * objects representing time periods on a particular channel.
 * 
 * Makes the assumption that for any one channel, 2 different events cannot share the same time period.
 */
public interface EpgModel {
   /**
    * Offset 0 and height 1 in the relative units of getOffsetAndHeight, i.e. the full extent of a
    * channel. It is a single shared instance.
    */
   public static final Pair<Double, Double> DEFAULT_OFFSET_AND_HEIGHT = new Pair<Double, Double>(0d, 1d);
   
   /**
    * Exposes the main way clients of this class' data can identify channels. This indexing must not change except
    * when {@link EpgModelListener#channelsChanged(int, EpgModel, int, int) channelsChanged} is raised.
    * 
    * @return The total number of channels contained in this model.
    */
   public int getChannelCount();
   
   /**
    * Get a channel by its EPG-local index.
    * 
    * @param channelIndex
    * @return The Object representing the specified channel.
    */
   public Object getChannelObject(int channelIndex);
   
   /**
    * Get a channel's EPG-local index.
    * 
    * @param channel
    * @return The index of the Object representing the specified channel, or -1 if it is not present in this model.
    */
   public int indexOfChannel(Object channel);
   
   /** @return The earliest date covered by this model. */
   public Date getStartTime();
   
   /** @return The latest date covered by this model. */
   public Date getEndTime();
   
   /**
    *   
    * @param channel
    * @param date
    * @return The set of {@link EventItem}s that are being broadcast on the specified channel at the specified date.
    *         If there exists more than one, the resulting set will have more than one element; if no such events
    *         exist then the returned array will be of length zero.
    */
   public EventItem[] getEventsAt(Object channel, Date date);
   
   /**
    * <p>
    * Returns a set of {@link EventItem}s that are contained within the time period.
    * </p>
    * <p>
    * For given date range argument 'start' and 'end', if that range is contained
    * within a single event on the specified channel then that event is returned, even if 'start' and 'end' do not
    * themselves appear in the EPG table. The use-case for this case is querying an event's broadcast start and
    * end times to see if they correspond to the start and end times of the returned EventItem(s).
    * </p>
    * <p>
    * If 'start' and 'end' are such that more than one event is contained in the specified time period then an array
    * of greater than 1 element is returned. The ordering of the returned set is temporal, i.e. if the specified start
    * and end dates intersect EventItems A, B, and C ie the resultset will be { A, B, C }.
    * </p>
    * <p>
    * Events are returned in their entirety. This is in order to contend with management of events within this model,
    * which are keyed in short-format EPG maps using {@link EpgEvent#getEventId()}. This means that implementations
    * of this model must cater for cases where one event exists on a channel for XML nodes with different start+end
    * time attributes.
    * </p>
    * 
    * @param channel
    * @param start The minute\second-resolution start date, inclusive.
    * @param end The second\minute-resolution end date, exclusive.
    * @return The set of {@link EventItem}s that occur within the specified time period on the specified channel. If 
    *         there exists no events then the resulting array will be of length zero.
    */
   public EventItem[] getEvents(Object channel, Date start, Date end);
   
   /** @return True if 1 or more events are known to be held in this model. */
   boolean hasEvents();
   
   /**
    * Returns a Pair which describes the offset and height, within its channel of the
    * corresponding grid, that the specified event should occupy.
    * 
    * Offsets and height are relative (i.e. $[.0,1.] ), and should be measured from the beginning of the channel
    * to which the specified event is assigned.
    * 
    * @param eventItem
    * @return The Pair<offset, height> representing the position that eventItem should be drawn at, or null if this 
    *         model does not contain the specified event.
    */
   Pair<Double, Double> getOffsetAndHeight(EventItem eventItem);
   
   
   /**
    * @param listener
    */
   public void addListener(EpgModelListener listener);
   
   
   /**
    * @param listener
    */
   public void removeListener(EpgModelListener listener);
   

/** 
 * Sub-interface representing the exposed data in a single event occurring on an EPG channel, between a start and end 
 * time.
 */
public interface EventItem extends EpgItem 
{
   /**
    * Start and end bound the whole event. getEvents returns events entire, so these may lie
    * outside a queried range.
    */
   public Date getStartTime();
   public Date getEndTime();
   /**
    * Duration is exposed separately, in seconds.
    */
   public long getDurationSeconds();
   public String getName();
   
   /**
    * The channel this event is broadcast on, in the same form accepted by indexOfChannel,
    * getEventsAt and getEvents.
    */
   public Object getChannelObject();
   
   /**
    * Returns the {@link EpgEvent} to which this EventItem's display information is
    * attached.
    * 
    * @return The a EpgEvent instance holding details describing this event item, 
    *         if this class was created with an association to one; otherwise,
    *         null.
    */
   public EpgEvent getSourceEvent();
}
}
