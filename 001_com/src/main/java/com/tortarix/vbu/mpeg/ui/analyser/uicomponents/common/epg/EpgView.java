package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg;

import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.impl.util.DateRange;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.ContinuousGridScale;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.ContinuousGridScaleRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultGridItem;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DiscreteGridScale;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DiscreteGridScaleRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridComponent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridItem;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridItemRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridModelListener;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridOverlay;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridScale;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridSelectionEvent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridSelectionListener;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EventListener;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Panel that lays out a channel list, a time scale and an event grid, and keeps both scales
 * synchronized with the grid. It reposts grid selection changes as action events and scale-range
 * changes as its own property events. Times on the grid are whole seconds from the model's start
 * time.
 */
public class EpgView extends JPanel implements GridSelectionListener, PropertyChangeListener {

	/**
	 * Property for the EPG model that's being viewed.
	 * <p>
	 * @property EpgView.Model
	 */
	public static final String MODEL_PROPERTY = "EpgView.Model";

	/**
	 * Property for the time zone.
	 * <p>
	 * @property EpgView.TimeZone
	 */
	public static final String TIME_ZONE_PROPERTY = "EpgView.TimeZone";

	/**
	 * Property for the first channel visible on the grid.
	 * <p>
	 * @property EpgView.StartChannel
	 */
	public static final String START_CHANNEL_PROPERTY = "EpgView.StartChannel";

	/**
	 * Property for the starting time visible on the grid.
	 * <p>
	 * @property EpgView.StartTime
	 */
	public static final String START_TIME_PROPERTY = "EpgView.StartTime";

	/**
	 * Property for the length of time visible on the grid.
	 * <p>
	 * @property EpgView.TimeRange
	 */
	public static final String TIME_RANGE_PROPERTY = "EpgView.TimeRange";

	/**
	 * Property for the current time {@link Date}.
	 * <p>
	 * @property EpgView.NowTime
	 */
	public static final String NOW_TIME_PROPERTY = "EpgView.NowTime";

	/**
	 * Property for whether the views 'now' property can be updated.
	 * <p>
	 * @property EpgView.NowCanChange
	 */
	public static final String NOW_CAN_CHANGE_PROPERTY = "EpgView.NowCanChange";

	/**
	 * Constant indicating that the time is represented horizontally.
	 */
	public static final GridScale.Orientation HORIZONTAL_TIME = GridScale.HORIZONTAL_SCALE;

	/**
	 * Constant indicating that the time is represented vertically.
	 */
	public static final GridScale.Orientation VERTICAL_TIME = GridScale.VERTICAL_SCALE;

	/**
	 * The ID for the user changed selection event.
	 */
	public static final int SELECTION_CHANGED_ACTION_ID = 1003;

	/**
	 * The command for the user changed selection event.
	 */
	public static final String SELECTION_CHANGED_ACTION = "EpgView.SelectionChanged";

	/**
	 * Grid component that contains the events.
	 */
	protected GridComponent eventGrid;

	/**
	 * Time scale, shown alongside the event grid.
	 */
	protected ContinuousGridScale timeScale;

	/**
	 * List of channels, shown alongside the event grid.
	 */
	protected DiscreteGridScale channelList;

	/**
	 * The model is wrapped in an adapter.
	 */
	protected EpgModelAdapter model;

	/**
	 * The item renderer is wrapped in an adapter.
	 */
	protected ItemRendererAdapter renderer;

	/**
	 * The time zone that the view displays times in.
	 */
	protected TimeZone timeZone;

	/**
	 * A {@link Date} representing the current time, this can be used to show the
	 * current time on the screen.
	 */
	protected Date nowTime;

	/**
	 * Whether the views 'now' property can be updated.
	 */
	protected boolean nowCanChange = true;

	/**
	 * Creates a view on an {@link EpgModel}.
	 * 
	 * @param model The model this view will render.
	 * @param timeOrientation Whether to draw time horizontally or vertically.
	 */
	public EpgView(EpgModel model, GridScale.Orientation timeOrientation) {
		// setLayoutConstraints casts the layout to GridBagLayout, so the panel must keep this
		// layout.
		super(new GridBagLayout());

		TimeScaleRenderer timeRenderer = new TimeScaleRenderer();

		// Construct an adapter to sit between the EPG data and the visual
		// representation.
		this.model = constructEpgModelAdapter(model, timeOrientation);

		// Construct the grid component that will show the EPG items.
		eventGrid = constructEventGrid(this.model, timeOrientation);
		// Selection changes reach gridSelectionChanged, and property changes from the grid reach
		// propertyChange.
		eventGrid.getSelectionModel().addGridSelectionListener(this);
		eventGrid.addPropertyChangeListener(this);
		eventGrid.addActionListener(new GridActionListener());
		eventGrid.setGridOverlay(new NowLine());
		// The grid is added here but placed by setLayoutConstraints, which setupScales calls.
		add(eventGrid);

		// Construct the time scale and channel list.
		setupScales(this.model, model, timeOrientation);

		// Set the renderer and tick interval calculator for the time scale.
		if(model != null) timeRenderer.setStartOffset(model.getStartTime());
		// The renderer and tick calculator are set on timeScale, which exists only after
		// setupScales, so these calls must follow it.
		setTimeScaleRenderer(timeRenderer);
		setTimeIntervalCalculator(timeRenderer);

		// Set the time zone to the system/JVM default.
		setTimeZone(TimeZone.getDefault());
	}

	@Override
	protected void finalize() {
		UIConstants.getInstance().removePropertyChangeListener("_STREAM_CONTENT", this);
	}

	/**
	 * Sets the model represented by this view.
	 * 
	 * @see EpgView#getModel()
	 * 
	 * @param model The new model.
	 * @return The old model.
	 */
	public EpgModel setModel(EpgModel model) {
		// The adapter moves its listener to the new model and notifies the grid and scales before
		// the property change is fired.
		EpgModel oldModel = this.model.getSourceModel();
		this.model.setSourceModel(model);
		firePropertyChange(EpgView.MODEL_PROPERTY, oldModel, model);
		return oldModel;
	}

	/**
	 * @see #setModel(EpgModel)
	 * 
	 * @return The current model represented by this view.
	 */
	public EpgModel getModel() {
		return model.getSourceModel();
	}

	/**
	 * Sets the time orientation for this view. The scales are rebuilt for the
	 * new orientation.
	 * 
	 * @param timeOrientation The new time orientation.
	 * 
	 * @see #HORIZONTAL_TIME
	 * @see #VERTICAL_TIME
	 */
	public void setOrientation(GridScale.Orientation timeOrientation) {
		// The old scales are detached from the event grid and removed before new ones are built.
		// Otherwise they would stay in the panel and keep following the grid.
		ContinuousGridScaleRenderer oldTimeRenderer = getTimeScaleRenderer();
		ContinuousGridScale.TickIntervalCalculator oldCalculator = getTimeIntervalCalculator();
		timeScale.unsynchronizeGrid(eventGrid);
		channelList.unsynchronizeGrid(eventGrid);
		remove(timeScale);
		remove(channelList);

		// Construct the time scale and channel list.
		model.setTimeOrientation(timeOrientation);
		// The adapter's orientation changes first, so the grid model and the new scales agree.
		setupScales(model, model.source, timeOrientation);

		// Carry the time scale settings over to the new scale.
		setTimeScaleRenderer(oldTimeRenderer);
		setTimeIntervalCalculator(oldCalculator);
		setTimeZone(timeZone);
		setNowTime(nowTime);
	}

	/**
	 * Component that renders all EPG events in a grid.
	 * 
	 * @return The grid component.
	 * 
	 * @see #setOrientation(GridScale.Orientation)
	 */
	public GridComponent getEventComponent() {
		return eventGrid;
	}

	/**
	 * Scale showing time.
	 * 
	 * @return The time scale grid.
	 * 
	 * @see #setOrientation(GridScale.Orientation)
	 */
	public ContinuousGridScale getTimeScale() {
		return timeScale;
	}

	/**
	 * Grid showing channel names.
	 * 
	 * @return The channel list grid.
	 * 
	 * @see #setOrientation(GridScale.Orientation)
	 */
	public DiscreteGridScale getChannelList() {
		return channelList;
	}

	/**
	 * Sets the event renderer for this view. The renderer is wrapped in an
	 * adapter for the grid, and CHANGE events from the renderer are reposted
	 * by the adapter.
	 * 
	 * @param newRenderer The new renderer.
	 */
	public void setEventRenderer(EpgItemRenderer newRenderer) {
		// Don't bother setting to the same, it triggers more
		// update/repaints/calculations.
		if(newRenderer != getEventRenderer()) {
			// The check compares by identity with the wrapped renderer. Each change wraps the new
			// renderer in a new adapter.
			renderer = new ItemRendererAdapter(newRenderer);
			eventGrid.setItemRenderer(renderer);
		}
	}

	/**
	 * Convenience method for getting the event renderer currently used by this
	 * view. The result is always {@code null} or an {@link EpgItemRenderer}.
	 * 
	 * @see #setEventRenderer(EpgItemRenderer)
	 * 
	 * @return The current event renderer.
	 */
	public EpgItemRenderer getEventRenderer() {
		return renderer != null ? renderer.target : null;
	}

	/**
	 * Sets the first channel visible in the channel list. This is a convenience
	 * method for scrolling to a particular channel in the list.
	 * 
	 * @param channel Object representing the channel to find.
	 */
	public void setStartChannel(Object channel) {
		// Find the channel's index and set that.
		setStartChannel(model.source.indexOfChannel(channel));
	}

	/**
	 * Sets the index of the first channel visible in the <code>channelList</code>
	 * grid. Instructs the grid to scroll to the index provided.
	 * 
	 * @param startChannel New first channel. This is the index in the model.
	 */
	public void setStartChannel(int startChannel) {
		channelList.setStart(startChannel);
	}

	/**
	 * Returns the index of the first channel in the <code>channelList</code> grid.
	 * This index is the same as the one used in {@code setStartChannel}.
	 * 
	 * @see #setStartChannel(int)
	 * 
	 * @return The index of the first visible channel in the view.
	 */
	public int getStartChannel() {
		return channelList.getStart().intValue();
	}

	/**
	 * Sets the item renderer for the channel list. This is a convenience method.
	 * <p>
	 * @see DiscreteGridScale#setScaleRenderer(DiscreteGridScaleRenderer)
	 * 
	 * @param newRenderer The new renderer.
	 */
	public void setChannelRenderer(DiscreteGridScaleRenderer newRenderer) {
		channelList.setScaleRenderer(newRenderer);
	}

	/**
	 * @see #setChannelRenderer(DiscreteGridScaleRenderer)
	 * 
	 * @return The item renderer currently used for the channel list.
	 */
	public DiscreteGridScaleRenderer getChannelRenderer() {
		return channelList.getScaleRenderer();
	}

	/**
	 * Sets the first time visible on this view.
	 * 
	 * @param newStartTime The new start time.
	 */
	public void setStartTime(Date newStartTime) {
		// The date becomes seconds from the model start. With a model starting at 20:00, a start
		// of 21:30 sets 5400.
		timeScale.setStart(model.timeToGrid(newStartTime));
	}

	/**
	 * @see #setStartTime(Date)
	 * 
	 * @return The first time visible on this view.
	 */
	public Date getStartTime() {
		return model.gridToTime(timeScale.getStart());
	}

	/**
	 * Sets the amount of time to show on the grid.
	 * 
	 * @param timeLength The new time length, in seconds.
	 */
	public void setTimeRange(long timeLength) {
		// The length is in grid seconds, so 7200 shows two hours.
		timeScale.setLength(timeLength);
	}

	/**
	 * @see #setTimeRange(long)
	 * 
	 * @return The time scale's range, in seconds.
	 */
	public long getTimeRange() {
		return timeScale.getLength().longValue();
	}

	/**
	 * Sets the renderer for the time scale. This is a convenience method.
	 * <p>
	 * @see ContinuousGridScale#setContinuousRenderer(ContinuousGridScaleRenderer)
	 * 
	 * @param newRenderer The renderer.
	 */
	public void setTimeScaleRenderer(ContinuousGridScaleRenderer newRenderer) {
		timeScale.setContinuousRenderer(newRenderer);
	}

	/**
	 * @see #setTimeScaleRenderer(ContinuousGridScaleRenderer)
	 * 
	 * @return The renderer currently used in the time scale.
	 */
	public ContinuousGridScaleRenderer getTimeScaleRenderer() {
		return timeScale.getContinuousRenderer();
	}

	/**
	 * @see #setTimeZone(TimeZone)
	 * 
	 * @return The time zone that this view is displaying times in.
	 */
	public TimeZone getTimeZone() {
		return timeZone;
	}

	/**
	 * Sets the time zone for this view. It is passed on to the time scale
	 * renderer, and changing the time zone triggers a re-paint of the events.
	 * 
	 * @param tz The new time zone.
	 * 
	 * @see #getTimeZone()
	 */
	public void setTimeZone(TimeZone tz) {
		TimeZone oldTimeZone = timeZone;
		timeZone = tz;

		// Check the time scale renderer is an instance of TimeScaleRenderer,
		// then set it's time zone.
		ContinuousGridScaleRenderer renderer = getTimeScaleRenderer();
		if(renderer instanceof TimeScaleRenderer) {
			((TimeScaleRenderer)renderer).setTimeZone(tz);
		}

		firePropertyChange(EpgView.TIME_ZONE_PROPERTY, oldTimeZone, timeZone);
		// The channel list is not repainted because it shows no times.
		eventGrid.repaint();

		// This doesn't re-paint the channel list as it doesn't care about time.
	}

	/**
	 * Sets the new 'now' time for this view, used if the view has a
	 * representation on the current time (using {@link NowLine}, or a
	 * {@link NowMarker} if using a time scale as the {@link GridOverlay}.
	 * <p>
	 * Triggers a {@link #NOW_TIME_PROPERTY} event.
	 * 
	 * @see #getNowTime()
	 * 
	 * @param nowTime The new now time.
	 */
	public void setNowTime(Date nowTime) {
		Date oldNowTime = this.nowTime;

		// Make a copy to make sure the caller can't change it.
		this.nowTime = (nowTime != null) ? (Date)nowTime.clone() : null;

		// If the overlays on the grids are a now line/marker, update their
		// times.
		GridOverlay gridOverlay = getEventComponent().getOverlay();
		// Only overlays of the expected types are updated. A replaced overlay keeps whatever time
		// it had.
		if(gridOverlay instanceof NowLine) {
			((NowLine)gridOverlay).setTime(this.nowTime);
		}

		gridOverlay = getTimeScale().getOverlay();
		if(gridOverlay instanceof NowMarker) {
			((NowMarker)gridOverlay).setTime(this.nowTime);
		}

		firePropertyChange(EpgView.NOW_TIME_PROPERTY, oldNowTime, this.nowTime);
	}

	/**
	 * Returns the 'now' time set on this view.
	 * 
	 * @see #setNowTime(Date)
	 * 
	 * @return The time that's considered 'now' on this view.
	 */
	public Date getNowTime() {
		return (this.nowTime != null) ? (Date)this.nowTime.clone() : null;
	}

	/**
	 * Sets whether the 'now' time can change.
	 * <p>
	 * Triggers a property change event.
	 * 
	 * @param nowCanChange Whether the 'now' line can change.
	 */
	public void setNowCanChange(boolean nowCanChange) {
		if(this.nowCanChange != nowCanChange) {
			this.nowCanChange = nowCanChange;
			// The event fires only on a change, so the old value is the negation of the new one.
			firePropertyChange(EpgView.NOW_CAN_CHANGE_PROPERTY, !this.nowCanChange, this.nowCanChange);
		}
	}

	/**
	 * Determines whether the now line can move.
	 * 
	 * @see #setNowCanChange(boolean)
	 * 
	 * @return Whether the now line can move.
	 */
	public boolean getNowCanChange() {
		return nowCanChange;
	}

	/**
	 * Sets the time interval calculator to be used for this view. This is set
	 * on the time scale's underlying {@link ContinuousGridScale}.
	 * <p>
	 * @see ContinuousGridScale#setAutoTickInterval(ContinuousGridScale.TickIntervalCalculator)
	 * 
	 * @param calculator The new calculator.
	 */
	public void setTimeIntervalCalculator(ContinuousGridScale.TickIntervalCalculator calculator) {
		timeScale.setAutoTickInterval(calculator);
	}

	/**
	 * @see #setTimeIntervalCalculator(ContinuousGridScale.TickIntervalCalculator)
	 * 
	 * @return The time interval calculator used on the time scale.
	 */
	public ContinuousGridScale.TickIntervalCalculator getTimeIntervalCalculator() {
		return timeScale.getAutoTickInterval();
	}

	/**
	 * Returns the event item currently selected by the user, if any.
	 * <p>
	 * Note that this is only appropriate if you're assuming single-select
	 * behaviour of the view.
	 * 
	 * @return The selected event, or {@code null} if there is no selection.
	 */
	public EpgModel.EventItem getSelectedEvent() {
		// Only the first selected item is reported, and its object must be an EpgModel.EventItem.
		GridItem[] selected = eventGrid.getSelectionModel().getSelectedItems();

		// If we have an item selected, get it's corresponding object (underlying
		// event) and return it. Otherwise return null.
		return (selected.length > 0) ? (EpgModel.EventItem)selected[0].getObject() : null;
	}

	/**
	 * Sets the event item currently selected. Only an event in the model equal
	 * to {@code ev} is selected.
	 * <p>
	 * Note that this method only makes sense in a single-select view.
	 * 
	 * @param ev The event to select.
	 */
	public void setSelectedEvent(EpgModel.EventItem ev) {
		// Get all the possible matches for the event's channel and time range.
		EpgModel.EventItem epgEv, events[] = getModel()
				.getEvents(ev.getChannelObject(), ev.getStartTime(), ev.getEndTime());

		// Candidates come from the event's own channel and time span. If none equals ev, the
		// selection is left unchanged. This requires a model and a non-null ev.
		for(int i = 0; i < events.length; i++) {
			epgEv = events[i];

			// If the selection matches this event, set our selection model to
			// the grid item for this event.
			if(epgEv.equals(ev)) {
				// The grid item is rebuilt from the channel's current index in the source model.
				GridItem[] itemList = { model.makeGridItemForEvent(epgEv) };
				eventGrid.getSelectionModel().setSelection(itemList);
				return;
			}
		}
	}

	/**
	 * Adds an {@link ActionListener} to this view object.
	 * 
	 * @param l The listener.
	 * @see #removeActionListener(ActionListener)
	 */
	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	/**
	 * Removes an {@link ActionListener} from this view object.
	 * 
	 * @see #addActionListener(ActionListener)
	 * 
	 * @param l The {@link ActionListener} to remove.
	 */
	public void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	/*
	 * Repost any grid selection events to the action listeners, this removes any
	 * dependency on the underlying grid component and it's selection model.
	 */
	@Override
	public void gridSelectionChanged(GridSelectionEvent gse) {
		// One event, with this view as its source, is shared by all listeners. The grid event
		// itself is not passed on.
		ActionEvent actionEvent = new ActionEvent(this, EpgView.SELECTION_CHANGED_ACTION_ID,
				EpgView.SELECTION_CHANGED_ACTION);

		// Loop through and fire the action listeners.
		EventListener[] eventListeners = listenerList.getListeners(ActionListener.class);
		// Listeners are called synchronously, in the order getListeners returns them.
		for(int i = 0; i < eventListeners.length; i++) {
			((ActionListener)eventListeners[i]).actionPerformed(actionEvent);
		}
	}

	/**
	 * Creates the scales (channel list and time) for this view.
	 * 
	 * @param epgModel The list model of channels used by the channel list.
	 * @param eventModel The EPG model used to set up the time scale.
	 * @param timeOrientation The orientation of the time scale. The channel list
	 *           is therefore always the other.
	 */
	protected void setupScales(ListModel epgModel, EpgModel eventModel,
			GridScale.Orientation timeOrientation) {
		// Get the list of channels in the EPG, this has to be an orientation
		// opposite to the time scale.
		channelList = constructChannelList(epgModel,
				timeOrientation == HORIZONTAL_TIME ? VERTICAL_TIME : HORIZONTAL_TIME);

		// Show at most 8 channels at a time.
		channelList.setMaximumDisplayItemCount(8);
		add(channelList);

		// Create the time scale component, based on an actual start and end time
		// when a model is provided.
		timeScale = constructTimeScale(eventModel, timeOrientation);
		// Each new time scale gets a new NowMarker.
		timeScale.setGridOverlay(new NowMarker());
		add(timeScale);

		// Listen to each grid for changes to the visible range and tie it to the
		// respective axis of the item component.
		channelList.synchronizeGrid(eventGrid);
		// Both scales are synchronized only after they have been added. The layout constraints are
		// applied last, once all three components exist.
		timeScale.synchronizeGrid(eventGrid);
		setLayoutConstraints(timeOrientation);
	}

	/**
	 * Sets the layout constraints for the components in the view. This
	 * constructs the classic EPG layout (assuming horizontal time):
	 * <pre>
	 * 
	 *               +-----------+
	 *               |   Time    |
	 *   +-----------+-----------+
	 *   |  Channel  |   Event   |
	 *   |   List    |   List    |
	 *   +-----------+-----------+
	 * 
	 * </pre>
	 */
	protected void setLayoutConstraints(GridScale.Orientation timeOrientation) {
		// Set layout constraints for the components in the view. We want the event
		// grid as the central component, taking up all spare space.
		GridBagConstraints gridbag = new GridBagConstraints();
		// The event grid sits in cell (1,1) and takes all spare space in both directions.
		gridbag.gridx = 1;
		gridbag.gridy = 1;
		gridbag.gridwidth = 1;
		gridbag.gridheight = 1;
		gridbag.anchor = GridBagConstraints.CENTER;
		gridbag.fill = GridBagConstraints.BOTH;
		gridbag.weightx = 1;
		gridbag.weighty = 1;

		GridBagLayout layout = (GridBagLayout)getLayout();
		layout.setConstraints(eventGrid, gridbag);

		// The time scale sits on top of the event list, across it.
		// The scale has no weight so it's only as large as it's preferred size.
		gridbag.weightx = 0;
		// The same constraints object is reused, so fields set for the event grid carry over
		// unless reset here; fill stays BOTH.
		gridbag.weighty = 0;
		gridbag.gridx = 1;
		gridbag.gridy = 0;
		gridbag.insets.bottom = 5;
		// With vertical time the channel list takes the top cell and the time scale the left one.
		layout.setConstraints(timeOrientation == HORIZONTAL_TIME ? timeScale : channelList, gridbag);

		// The channel list sits on the left of the channel events.
		gridbag.gridx = 0;
		gridbag.gridy = 1;
		// The bottom inset set for the top cell must be cleared because the object is reused.
		gridbag.insets.bottom = 0;
		gridbag.insets.right = 5;
		layout.setConstraints(timeOrientation == HORIZONTAL_TIME ? channelList : timeScale, gridbag);

		// Mark the layout as needing recalculation.
		invalidate();
	}

	/**
	 * Method for creating the model adapter.
	 * <p>
	 * @param epgModel The model provided.
	 * @param timeOrientation The orientation of the time scale.
	 * @return An adapter to use for the view.
	 */
	protected EpgModelAdapter constructEpgModelAdapter(EpgModel epgModel,
			GridScale.Orientation timeOrientation) {
		return new EpgModelAdapter(epgModel, timeOrientation);
	}

	/**
	 * Method used to create the event grid inside this view.
	 * 
	 * @param model The grid model of events.
	 * @param orientation The orientation of the time axis.
	 * @return A grid component (with settings applied as desired).
	 */
	protected GridComponent constructEventGrid(GridModel model, GridScale.Orientation orientation) {
		GridComponent gc = new GridComponent(model);

		// Don't clip items that go outside the visible range.
		gc.setClipOutOfRange(false);

		// If the grid is displaying horizontal time, then the item component
		// should have a size interval (in cells) vertically as 1 ("x" doesn't
		// matter). Similarly, if we're displaying vertical time then we should
		// set the size interval horizontally ("y" doesn't matter).
		gc.setGridInterval( new Rectangle2D.Float(
						0F,
						0F,
						orientation == HORIZONTAL_TIME ? 0F : 1F,
						orientation == HORIZONTAL_TIME ? 1F : 0F));

		gc.setShowGrid(true);
		gc.setShowInternalBorder(true);
		// An alpha of 0x80 makes the inset colour half transparent.
		gc.setInsetsOverlayColor( new Color(0xff, 0x80, 0x80, 0x80));

		return gc;
	}

	/**
	 * Method used to create the channel list grid inside this view.
	 * 
	 * @param epgModel The list model of channels.
	 * @param timeOrientation The orientation of the channel list.
	 * @return A grid scale (with settings applied as desired).
	 */
	protected DiscreteGridScale constructChannelList(ListModel epgModel,
			GridScale.Orientation timeOrientation) {
		// Create the grid scale that displays all channels.
		return new DiscreteGridScale(timeOrientation, epgModel);
	}

	/**
	 * Method used in creating the time scale.
	 * 
	 * @param model The model provided.
	 * @param orientation The alignment of the time axis.
	 * @return A grid scale (with settings applied as desired).
	 */
	protected ContinuousGridScale constructTimeScale(EpgModel model, GridScale.Orientation orientation) {
		// If we know what time range we have EPG data for, then make sure the
		// time scale shows no more and no less. Without a model an hour is used.
		long tmpStart = (model != null) ? model.getStartTime().getTime() : new Date().getTime(), tmpLen = ((model != null) ? model
				.getEndTime().getTime()
				- tmpStart : 1000 * 60 * 60);

		// Milliseconds become whole seconds, dropping any remainder. A model from 20:00 to 23:30
		// spans 12,600,000 ms, giving a scale of 12600 s. Without a model the scale is 3600 s
		// long. A model must return non-null start and end times here.
		long tmpDurationSeconds = tmpLen / 1000L;
		ContinuousGridScale scale = new ContinuousGridScale(orientation, 0.0, tmpDurationSeconds);

		// Set the range of the scale, in seconds from the model's start time.
		scale.setRange(0L, tmpDurationSeconds);
		return scale;
	}

	/**
	 * Method called when the user left-clicks on an item. No implementation is
	 * provided by default.
	 * <p>
	 * This doesn't imply that a single item was clicked. The caller must check
	 * the length of the items array.
	 * 
	 * @param items An array of grid items that were clicked on.
	 * @param modifiers An info set about the mouse click.
	 * @param when The time that the mouse click occured.
	 */
	protected void onItemLeftClicked(GridItem[] items, int modifiers, long when) {
	}

	/**
	 * Method called when the user right-clicks on an item.
	 * 
	 * @param items An array of grid items that were clicked on.
	 * @param modifiers An info set about the mouse click.
	 * @param when The time that the mouse click occured.
	 */
	protected void onItemRightClicked(GridItem[] items, int modifiers, long when) {
	}

	/**
	 * Method called when an item is double-clicked by the user.
	 * 
	 * @param items An array of grid items that were double-clicked.
	 * @param modifiers An info set about the mouse click.
	 * @param when The time that the mouse click occured.
	 */
	protected void onItemDoubleClicked(GridItem[] items, int modifiers, long when) {
	}

	/**
	 * Translates changes to the grid's scale range into start channel, start
	 * time and time range property changes.
	 * 
	 * @param evt The property change event from the event grid.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// If the scale range of the grid has changed translate the
		// rectangle dimensions to meaningful EPGV properties.
		if(evt.getPropertyName().equals("Grid.ScaleRange")) {

			// Old rectangle translation
			Rectangle2D oldGridRange, newGridRange;
			// Scale ranges are rectangles in grid coordinates. The min corner gives the first
			// channel and the start time, and the time difference between the corners gives the
			// range in seconds. A horizontal range from x = 1800 to 5400 at y = 2 gives channel 2,
			// a start 30 minutes after the model start, and a range of 3600.
			oldGridRange = (Rectangle2D)evt.getOldValue();
			Point2D.Double gridRangeMin, gridRangeMax;
			gridRangeMin = new Point2D.Double(oldGridRange.getMinX(), oldGridRange.getMinY());
			gridRangeMax = new Point2D.Double(oldGridRange.getMaxX(), oldGridRange.getMaxY());
			int oldChannel = model.getChannelForPoint(gridRangeMin);
			Date oldStartTime = model.getTimeForPoint(gridRangeMin);
			long oldTimeRange = (model.getTimeForPoint(gridRangeMax).getTime() - oldStartTime
					.getTime()) / 1000L;

			// New rectangle translation
			newGridRange = (Rectangle2D)evt.getNewValue();
			// The points are reused for the new rectangle once the old values have been derived.
			gridRangeMin.setLocation(newGridRange.getMinX(), newGridRange.getMinY());
			gridRangeMax.setLocation(newGridRange.getMaxX(), newGridRange.getMaxY());
			int newChannel = model.getChannelForPoint(gridRangeMin);
			Date newStartTime = model.getTimeForPoint(gridRangeMin);
			long newTimeRange = (model.getTimeForPoint(gridRangeMax).getTime() - newStartTime
					.getTime()) / 1000L;

			// Fire off the new property changed events.
			firePropertyChange(EpgView.START_CHANNEL_PROPERTY, oldChannel, newChannel);
			// firePropertyChange sends nothing when the old and new values are equal, so only the
			// properties that changed are reported.
			firePropertyChange(EpgView.START_TIME_PROPERTY, oldStartTime, newStartTime);
			firePropertyChange(EpgView.TIME_RANGE_PROPERTY, oldTimeRange, newTimeRange);
		}
	}

	/**
	 * {@link GridModel} and {@link ListModel} wrapper around an {@link EpgModel},
	 * mapping EPG items to {@link GridItem}s and channels / times to grid
	 * ranges and positions. This adapter takes into account the grid
	 * orientation.
	 */
	protected class EpgModelAdapter implements ListModel, GridModel, EpgModelListener {

		/**
		 * Grid item orientation.
		 */
		protected GridScale.Orientation orientation;

		/**
		 * EPG model representing the channels and events that make up the view.
		 */
		protected EpgModel source;

		/**
		 * Set of listeners on this class.
		 */
		private ListenerSupport listeners = new ListenerSupport();

		/**
		 * Creates a new adapter class for a particular orientation and source
		 * EPG model.
		 * 
		 * @param epgModel The initial EPG model backing this adapter.
		 * @param orientation The initial interval orientation.
		 */
		public EpgModelAdapter(EpgModel epgModel, GridScale.Orientation orientation) {
			super();
			this.orientation = orientation;
			// The orientation must be set before the source. Setting the source can run the
			// updaters immediately, and they map channels and times through epgToGrid, which reads
			// the orientation.
			setSourceModel(epgModel);
		}

		/**
		 * Sets the event source for this adapter. Calling this method will fire
		 * all change events.
		 * 
		 * @see #getSourceModel()
		 * 
		 * @param source The new event source.
		 */
		public synchronized void setSourceModel(EpgModel source) {
			// Remove ourselves from the listeners on the old model, if there is one.
			if(this.source != null) this.source.removeListener(this);

			// The notification calls below receive the new source, so their stale-model check
			// always passes, even for null. Both updaters therefore run on every change of model.
			this.source = source;

			// Also add ourselves to this new one, if there is one.
			if(this.source != null) this.source.addListener(this);

			// Tell the scales and components that something has changed.
			timeRangeChanged(source);
			// Code 2 falls to the contents-changed branch of ChannelUpdater. With an empty model
			// the range is 0 to -1; with no model it is 0 to 0.
			channelsChanged(2, this.source, 0,
					this.source != null ? this.source.getChannelCount() - 1 : 0);
		}

		/**
		 * @see #setSourceModel(EpgModel)
		 * 
		 * @return The current source model.
		 */
		public synchronized EpgModel getSourceModel() {
			return source;
		}

		/**
		 * @return The time range of the source. A missing start time is taken as
		 *         the epoch, and a missing end time as the start time.
		 */
		protected synchronized DateRange getSourceRange() {
			Date minTime, maxTime;

			// Get the times that we know we have EPG information for.
			minTime = (source != null) ? source.getStartTime() : null;
			// A missing start is taken as the epoch and a missing end as the start. A model
			// without times therefore has a zero-length range.
			if(minTime == null) minTime = new Date(0L);

			maxTime = (source != null) ? source.getEndTime() : null;
			if(maxTime == null) maxTime = minTime;

			return new DateRange(minTime, maxTime);
		}

		/**
		 * Sets the orientation of the adapter. If the orientation changed, fires a
		 * size changed event.
		 * 
		 * @param timeOrientation New grid orientation.
		 * @see #getTimeOrientation()
		 * @see GridModel#getGridRange()
		 */
		public void setTimeOrientation(GridScale.Orientation timeOrientation) {
			// Orientations are compared by reference, and listeners hear nothing when it is
			// unchanged.
			if(orientation != timeOrientation) {
				orientation = timeOrientation;
				fireSizeChanged();
			}
		}

		/**
		 * Returns the orientation of this adapter.
		 * 
		 * @see #setTimeOrientation(GridScale.Orientation)
		 * 
		 * @return Current interval orientation.
		 */
		public GridScale.Orientation getTimeOrientation() {
			return orientation;
		}

		/*
		 * Mapping from index to channel object in the source model.
		 * 
		 * @see javax.swing.ListModel#getElementAt(int)
		 */
		public Object getElementAt(int index) {
			// If we have a source EPG model, get the channel's object from it.
			return (source != null) ? source.getChannelObject(index) : null;
		}

		/**
		 * Returns the number of channels in the source model.
		 * 
		 * @see javax.swing.ListModel#getSize()
		 * 
		 * @return Number of channels.
		 */
		public int getSize() {
			// If there is a source EPG model, query it for the channel count.
			return (source != null) ? source.getChannelCount() : 0;
		}

		/**
		 * Returns the time for a coordinate on the time scale, relative to the
		 * start of the source model's time range.
		 * 
		 * @param gridVal The coordinate on the time scale (in seconds).
		 * @return The time given by the coordinate.
		 * 
		 * @see EpgModelAdapter#timeToGrid(Date date)
		 */
		public Date gridToTime(Number gridVal) {
			return gridToTime(gridVal.longValue());
		}

		/**
		 * Returns the time for a coordinate on the time scale, relative to the
		 * start of the source model's time range.
		 * 
		 * @param seconds The coordinate on the time scale (in seconds).
		 * @return The time given by the coordinate.
		 * 
		 * @see EpgModelAdapter#timeToGrid(Date date)
		 */
		public Date gridToTime(long seconds) {
			// Time-axis coordinates are whole seconds from the start of the source range. A model
			// without a start time counts from the epoch. For a range starting at 10:00:00, 90
			// gives 10:01:30.
			return new Date(getSourceRange().getMin().getTime() + seconds * 1000L);
		}

		/**
		 * Returns the coordinate on the time scale for a time, as seconds from
		 * the start of the source model's time range.
		 * 
		 * @param date The time to convert.
		 * @return Representation of the time as seconds on the time scale.
		 * 
		 * @see EpgModelAdapter#gridToTime(Number)
		 */
		public Number timeToGrid(Date date) {
			Date srcStart = getSourceRange().getMin();

			// Return the seconds displacement of date from it's model start time.
			return (date.getTime() - srcStart.getTime()) / 1000L;
		}

		/**
		 * Returns the bounds in the grid ({@link GridComponent}) for a channel,
		 * date and duration.
		 * 
		 * @see #epgToGrid(int, int, Date, long)
		 * 
		 * @param channel Index of the channel.
		 * @param start Starting time for the event.
		 * @param duration Duration of the event, in seconds.
		 * @return A rectangle representing the dimensions of the event.
		 */
		public Rectangle2D epgToGrid(int channel, Date start, long duration) {
			return epgToGrid(channel, channel, start, duration);
		}

		/**
		 * Returns the bounds in the grid ({@link GridComponent}) for a range of
		 * channels, a start time and a duration.
		 * 
		 * @param firstChannel Index of the first channel.
		 * @param lastChannel Index of the last channel.
		 * @param start Starting time for the event.
		 * @param duration Duration of the event, in seconds.
		 * @return A rectangle representing the dimensions of the event, based on
		 *         it's time and channel range.
		 */
		public Rectangle2D epgToGrid(int firstChannel, int lastChannel, Date start, long duration) {
			// Horizontal time puts seconds on x and channels on y, one unit per channel; vertical
			// time swaps them. Channels 2 to 4, starting 1800 s into the range and lasting 3600 s,
			// give (1800, 2, 3600, 3) horizontally.
			if(orientation == GridScale.HORIZONTAL_SCALE) return new Rectangle2D.Double( timeToGrid(
					start).doubleValue(), firstChannel, duration,
					lastChannel - firstChannel + 1);
			else return new Rectangle2D.Double( firstChannel, timeToGrid(start).doubleValue(),
					lastChannel - firstChannel + 1, duration);
		}

		/**
		 * Returns the bounds in the grid ({@link GridComponent}) of an EPG event.
		 * <p>
		 * The {@link EpgModel} may provide an offset and height for the event
		 * within its channel; if it doesn't, a default is used.
		 * 
		 * @param s EPG model to obtain the offset and height from.
		 * @param ev Event to get the bounds of.
		 * @param channelIndex Index of the channel.
		 * @return A rectangle representing the dimensions of the event, based on
		 *         it's start/duration and the offset and height given by
		 *         {@code s}.
		 */
		protected Rectangle2D epgToGrid(EpgModel s, EpgModel.EventItem ev, int channelIndex) {
			// Get the offset and size as returned by EPG model. If the model returns
			// null, use the default offset and size.
			Pair<Double, Double> offsetSize = s.getOffsetAndHeight(ev);
			// A model that gives no placement for the event gets the shared default offset and
			// height.
			if(offsetSize == null) offsetSize = EpgModel.DEFAULT_OFFSET_AND_HEIGHT;

			// The offset and height are fractions of one channel row, with the offset added to the
			// row index. Offset 0.1 and height 0.8 on channel 3 give y = 3.1 and height 0.8 with
			// horizontal time.
			if(orientation == GridScale.HORIZONTAL_SCALE) return new Rectangle2D.Double(
					timeToGrid(ev.getStartTime()).doubleValue(), offsetSize.first.doubleValue()
							+ channelIndex, ev.getDurationSeconds(), offsetSize.second.doubleValue());

			else return new Rectangle2D.Double(offsetSize.first.doubleValue() + channelIndex,
					timeToGrid(ev.getStartTime()).doubleValue(), offsetSize.second.doubleValue(), ev.getDurationSeconds());
		}

		/**
		 * Maps a grid point coordinate to a channel index.
		 * 
		 * @param point The point coordinate.
		 * @return The channel index represented by {@code point}.
		 */
		protected int getChannelForPoint(Point2D point) {
			// The cast truncates toward zero, so with horizontal time y = 2.7 is channel 2. Which
			// axis carries channels depends on the orientation.
			return (orientation == GridScale.HORIZONTAL_SCALE) ? (int)point.getY()
					: (int)point.getX();
		}

		/**
		 * Maps a grid point coordinate to a time.
		 * 
		 * @param point The point coordinate.
		 * @return The time represented by {@code point}.
		 */
		protected Date getTimeForPoint(Point2D point) {
			// gridToTime(Number) takes longValue, so a fractional coordinate such as 90.9 maps to
			// 90 s.
			return (orientation == GridScale.HORIZONTAL_SCALE) ? gridToTime(new Double(point
					.getX())) : gridToTime(new Double(point.getY()));
		}

		/*
		 * @see GridModel#getGridItemsAt(java.awt.geom.Point2D)
		 */
		public GridItem[] getGridItemsAt(Point2D p) {
			EpgModel s = null;

			// Synchronize on ourselves to ensure atomic access to model information.
			synchronized(this) {
				// Only the read of the source reference is locked. The model is queried afterwards
				// without holding this adapter's lock.
				s = source;
			}

			if(s != null) {
				// Get the channel index and start time for the grid point.
				int chanIdx = getChannelForPoint(p);
				Date start = getTimeForPoint(p);
				Object chanObj = getElementAt(chanIdx);

				if(chanObj != null) {
					// Set to be the result list.
					List<GridItem> gridItemList = new LinkedList<GridItem>();

					// Get all the events at this point.
					EpgModel.EventItem ev, evList[] = s.getEventsAt(chanObj, start);

					// A null event array falls through to the shared empty list.
					if(evList != null) {
						// For each event, if it has an EPG grid bounds that contains the
						// point add it's grid item to the list.
						for(int evCount = 0; evCount < evList.length; evCount++) {
							ev = evList[evCount];
							// The model selects events by channel and time only. The grid bounds,
							// which include the model's offset and height within the row, decide
							// whether the point actually hits the event.
							if(epgToGrid(s, ev, chanIdx).contains(p)) gridItemList
									.add(makeGridItemForEvent(ev, chanIdx));
						}

						// Copy the list into an array.
						GridItem resultList[] = new GridItem[gridItemList.size()];
						gridItemList.toArray(resultList);

						return resultList;
					}
				}
			}

			// Return an empty result list if we got here.
			return GridComponent.EMPTY_ITEM_LIST;
		}

		/**
		 * Returns the {@link GridItem} that represents an EPG event. Uses the
		 * current index of the event's channel in the source model for the event.
		 * If the channel doesn't appear in the source then {@code null} is
		 * returned.
		 * 
		 * @see #makeGridItemForEvent(EpgModel.EventItem, int)
		 * 
		 * @param ev Event to get the grid item for.
		 * @return The resulting grid item, or {@code null} if the event's channel
		 *         isn't listed in the source model.
		 */
		protected GridItem makeGridItemForEvent(EpgModel.EventItem ev) {
			// Get the channel's index for this event.
			int chanIdx = source.indexOfChannel(ev.getChannelObject());
			// A channel not found in the source gives -1 and so a null item. The source must be
			// set.
			if(chanIdx > -1) return makeGridItemForEvent(ev, chanIdx);
			else return null;
		}

		/**
		 * Returns the {@link GridItem} that represents an EPG event at a specific
		 * channel index of the source model.
		 * 
		 * @see EpgModelAdapter#makeGridItemForEvent(EpgModel.EventItem)
		 * 
		 * @param ev Event to get the grid item for.
		 * @param channelIndex The channel index in the source model.
		 * @return The resulting grid item.
		 */
		protected GridItem makeGridItemForEvent(EpgModel.EventItem ev, int channelIndex) {
			// The bounds come from the current source model.
			return new DefaultGridItem(ev, epgToGrid(source, ev, channelIndex));
		}

		/**
		 * Returns the {@link GridItem}s that represent an array of EPG events at
		 * a specific channel index of the source model.
		 * 
		 * @param ev Events to get the grid items for.
		 * @param channelIndex The channel index in the source model.
		 * @return Array of resulting grid items.
		 */
		protected GridItem[] makeGridItemsForEvents(EpgModel.EventItem ev[], int channelIndex) {
			GridItem[] gridItems = new GridItem[ev.length];

			// For each event, create a grid item for the event.
			for(int evCount = 0; evCount < ev.length; evCount++) {
				gridItems[evCount] = makeGridItemForEvent(ev[evCount], channelIndex);
			}

			return gridItems;
		}

		/**
		 * Returns the range of the underlying EPG model in <code>Grid</code>s
		 * co-ordinate scale. If there are no channels to be rendered then an
		 * empty rectangle at the origin is returned.
		 * <p>
		 * This method locks on ourselves (this adapter).
		 * 
		 * @see GridModel#getGridRange()
		 */
		public synchronized Rectangle2D getGridRange() {
			// Calculate a rectangle between the min/max channel and
			// DateRange.getMin/DateRange.getMax.
			Rectangle2D gridRange;
			Rectangle2D startRange;

			// With no model, or a model with no channels, the range is an empty rectangle at the
			// origin.
			if(source == null || source.getChannelCount() == 0) return new Rectangle2D.Double(0D, 0D,
					0D, 0D);

			// Get the start and end times of the model.
			DateRange modelRange = getSourceRange();

			// Get the rectangle for the first channel and the initial time.
			gridRange = epgToGrid(0, modelRange.getMin(), modelRange.seconds());

			// Get a rectangle for the last channel on the model and the initial time.
			startRange = epgToGrid( source.getChannelCount() - 1, modelRange.getMin(),
					modelRange.seconds());
			// The union spans every channel over the whole source range. Five channels over two
			// hours give (0, 0, 7200, 5) with horizontal time.
			gridRange.add(startRange);

			return gridRange;
		}

		/**
		 * Returns the {@link GridItem}s for the events on the channels and in the
		 * time range covered by the given bounding box.
		 * 
		 * @see GridModel#getIntersectingGridItems(Rectangle2D)
		 * 
		 * @param r A bounding box.
		 * @return The array of grid items intersecting the bounding box
		 */
		public GridItem[] getIntersectingGridItems(Rectangle2D r) {
			EpgModel s = null;

			// Synchronize on ourselves (this object).
			synchronized(this) {
				s = source;
			}

			// If no source or no channels are defined, break out.
			if(s == null || s.getChannelCount() == 0) return GridComponent.EMPTY_ITEM_LIST;

			// The start and end points of the intersection box.
			Point2D.Double intStart = new Point2D.Double(r.getMinX(), r.getMinY()), intEnd = new Point2D.Double(
					r.getMaxX(), r.getMaxY());

			// Keep track of the list of items that intersect
			ArrayList<GridItem> itemList = new ArrayList<GridItem>();

			// Derive the first and last channel indices from the box corners.
			int firstIntChan, lastIntChan;

			firstIntChan = getChannelForPoint(intStart);
			// A corner before the first channel is clamped to channel 0.
			if(firstIntChan < 0) firstIntChan = 0;

			lastIntChan = getChannelForPoint(intEnd);
			// A corner past the last channel is clamped to it. The far corner is the box's
			// exclusive edge, so a box ending exactly on 3.0 also takes in channel 3. If the box
			// lies wholly outside the channels, the loop below runs zero times and the result is
			// empty.
			if(lastIntChan >= getSize()) lastIntChan = getSize() - 1;

			// Collect the events in all channels.
			for(int i = firstIntChan; i <= lastIntChan; i++) {
				// Each channel is queried over the time span of the box, and every event returned
				// is kept without a further bounds test.
				EpgModel.EventItem[] events = s.getEvents(getElementAt(i), getTimeForPoint(intStart),
						getTimeForPoint(intEnd));

				itemList.addAll(Arrays.asList(makeGridItemsForEvents(events, i)));
			}

			// Copy the itemList to a GridItem array
			GridItem[] retVal = new GridItem[itemList.size()];
			itemList.toArray(retVal);

			return retVal;
		}

		/*
		 * @see javax.swing.ListModel#addListDataListener(javax.swing.event.
		 * ListDataListener)
		 */
		public void addListDataListener(ListDataListener l) {
			listeners.addListener(l, javax.swing.event.ListDataListener.class);
		}

		/*
		 * @see javax.swing.ListModel#removeListDataListener(javax.swing.event.
		 * ListDataListener)
		 */
		public void removeListDataListener(ListDataListener l) {
			listeners.removeListener(l, javax.swing.event.ListDataListener.class);
		}

		/**
		 * Fires a {@link ListDataEvent} to registered {@link ListDataListener}s.
		 * 
		 * @see javax.swing.event.ListDataEvent
		 * @param evt ListDataEvent to fire.
		 */
		protected void fireListDataEvent(ListDataEvent evt) {
			Object[] ls = listeners.getListeners(ListDataListener.class);

			// Propagate the event with the given type to all listeners.
			for(int i = 0; i < ls.length; i++) {
				ListDataListener l = (ListDataListener)ls[i];
				// Event types other than these three reach no listener method.
				switch(evt.getType()) {
					case ListDataEvent.CONTENTS_CHANGED:
						l.contentsChanged(evt);
						break;

					case ListDataEvent.INTERVAL_ADDED:
						l.intervalAdded(evt);
						break;

					case ListDataEvent.INTERVAL_REMOVED:
						l.intervalRemoved(evt);
						break;
				}
			}
		}

		/*
		 * @see GridModel#addGridModelListener(GridModelListener)
		 */
		public void addGridModelListener(GridModelListener l) {
			listeners.addListener(l, GridModelListener.class);
		}

		/*
		 * @see GridModel#removeGridModelListener(GridModelListener)
		 */
		public void removeGridModelListener(GridModelListener l) {
			listeners.removeListener(l, GridModelListener.class);
		}

		/**
		 * Called indicating that the bounds of a grid component using this model
		 * has changed.
		 */
		protected void fireSizeChanged() {
			Object[] ls = listeners.getListeners(GridModelListener.class);

			// Propogate the event
			for(int i = 0; i < ls.length; i++)
				((GridModelListener)ls[i]).gridSizeChanged(this);
		}

		/**
		 * Called to indicate that a set of items (bounded by a channel and time)
		 * has changed. The grid bounds are calculated and passed on to the
		 * grid model listeners.
		 * <p>
		 * Note that if the {@code start} and/or {@code end} date is null, the
		 * full date range of the source model is used.
		 * 
		 * @param startChannel Channel index where the changes started.
		 * @param endChannel Channel index where the changes ended.
		 * @param start Start of the changed time range.
		 * @param end End of the changed time range.
		 */
		protected void fireItemsChanged(int startChannel, int endChannel, Date start, Date end) {
			DateRange dates = null;

			// Synchronize on this as the source range can change under us.
			synchronized(this) {
				// If the start/end date info isn't supplied (null) then fire a
				// changed event using the full source date range.
				if(start == null || end == null) dates = getSourceRange();
				else dates = new DateRange(start, end);
			}

			// The union of the first and last channel rows over the date range also covers every
			// channel between them.
			Rectangle2D gridBounds = epgToGrid(startChannel, dates.getMin(),
					dates.seconds());
			gridBounds.add(epgToGrid(endChannel, dates.getMin(),
					dates.seconds()));

			Object[] listeners = this.listeners.getListeners(GridModelListener.class);

			// Propagate to all listeners.
			for(int i = 0; i < listeners.length; i++)
				((GridModelListener)listeners[i]).gridItemsChanged(this, gridBounds);
		}

		/**
		 * Fired when channels on the {@link EpgModel} associated with this adapter
		 * are added, changed or deleted.
		 * 
		 * @see EpgModelListener#channelsChanged(int, EpgModel, int, int)
		 * 
		 * @param eventCode The kind of channel change.
		 * @param tmpSource The EPG model the channels changed in. If this is not
		 *            the model represented by this adapter, this adapter is
		 *            unregistered from it.
		 * @param startChannel Start channel index of the changes.
		 * @param endChannel End channel index of the changes.
		 */
		public synchronized void channelsChanged(int eventCode, EpgModel tmpSource, int startChannel,
				int endChannel) {
			// If this model is no longer interested in the updates from the source,
			// remove it from the source model.
			if(tmpSource != source) {
				// A notification from any model other than the current source detaches this
				// adapter from that model and is otherwise ignored. This includes a late
				// notification from a model replaced by setSourceModel.
				tmpSource.removeListener(this);
				return;
			}

			// Run the update on the event-dispatch thread.
			eventThreadInvoke(new ChannelUpdater(eventCode, startChannel, endChannel));
		}

		/**
		 * Runs the Runnable object straight away when on the Swing event dispatch
		 * thread, otherwise queues it with
		 * {@link SwingUtilities#invokeLater(Runnable)}.
		 * 
		 * @param run Runnable object to execute.
		 */
		private void eventThreadInvoke(Runnable run) {
			// On the event dispatch thread the update runs inline, while the caller still holds
			// the adapter's lock. From any other thread it is queued, and it sees the model as it
			// is when it finally runs.
			if(SwingUtilities.isEventDispatchThread()) run.run();
			else SwingUtilities.invokeLater(run);
		}

		/**
		 * Class for updating channels in the views.
		 */
		private class ChannelUpdater implements Runnable {
			/**
			 * The indexes are captured when the change is reported and may be applied later on the
			 * event dispatch thread.
			 */
			int changeCode, firstIndex, lastIndex;

			public ChannelUpdater(int changeCode, int firstIndex, int lastIndex) {
				this.changeCode = changeCode;
				this.firstIndex = firstIndex;
				this.lastIndex = lastIndex;
			}

			@Override
			public void run() {
				// As with the time scale, channelList can still be null when this runs during
				// construction of the view. That is why it is checked before the scale is
				// refitted.
				int listDataCode;

				// Map the EPG model change code to a list data event type; any
				// unknown code is treated as a contents change.
				switch(changeCode) {
					// Model code 0 means channels were added and 1 that they were removed. Any
					// other code, including the 2 sent by setSourceModel, becomes a contents
					// change.
					case 0:
						listDataCode = ListDataEvent.INTERVAL_ADDED;
						break;

					case 1:
						listDataCode = ListDataEvent.INTERVAL_REMOVED;
						break;

					default:
						listDataCode = ListDataEvent.CONTENTS_CHANGED;
						break;
				}

				// Let the grid component and channel list grid know that these
				// channels need to reload.
				fireListDataEvent(new ListDataEvent(this, listDataCode, firstIndex, lastIndex));

				// Mark the events on the changed channels, over the full source
				// time range, as changed.
				DateRange srcRange = getSourceRange();
				// A channel change marks the whole source time range of the affected channels as
				// changed.
				fireItemsChanged(firstIndex, lastIndex, srcRange.getMin(), srcRange.getMax());

				// The channel list size might have changed. Adjust the grid scale to
				// fit.
				if(channelList != null) channelList.adjustScaleToFit();
			}
		}

		/**
		 * Class for updating the time range in the view.
		 */
		private class TimeRangeUpdater implements Runnable {
			@Override
			public void run() {
				// The grid size follows the model's time range.
				fireSizeChanged();

				// The adapter runs this from its own constructor, before the view has built its
				// scales. On the event dispatch thread it runs at once, so timeScale can still be
				// null here.
				if(timeScale != null) {
					ContinuousGridScaleRenderer cgsr = getTimeScaleRenderer();

					if(cgsr instanceof TimeScaleRenderer) {
						((TimeScaleRenderer)cgsr).setStartOffset(gridToTime(0));
					}

					DateRange modelRange = getSourceRange();

					// Get the start date in the view's time zone.
					Calendar where;
					where = Calendar.getInstance(getTimeZone());
					where.setTime(modelRange.getMin());

					// Set the tick origin so the ticks are aligned on the hour.
					where.set(Calendar.MINUTE, 0);
					where.set(Calendar.SECOND, 0);
					where.set(Calendar.MILLISECOND, 0);

					// The tick origin is the model start rounded down to the whole hour in the
					// view's time zone, as seconds from that start. A start of 10:47:30 gives an
					// origin of -2850, so ticks fall on 10:00, 11:00 and so on. A zone whose
					// offset is not a whole number of hours shifts where that hour falls.
					timeScale.setTickOrigin(timeToGrid(where.getTime()).doubleValue());

					// Now set the limits of the scale, in seconds from the start of
					// the model's time range.
					timeScale.setLimits(0, modelRange.seconds());
				}
			}
		}

		/**
		 * Fired when the time range of the {@link EpgModel} associated with this
		 * adapter has changed.
		 * 
		 * @see EpgModelListener#timeRangeChanged(EpgModel)
		 * 
		 * @param tmpSource The model this method was fired for. If it is not the
		 *           one represented by this adapter, this adapter is
		 *           unregistered from it.
		 */
		public synchronized void timeRangeChanged(EpgModel tmpSource) {
			// If this model is no longer interested in the updates from the source,
			// remove it from the source model.
			if(source != tmpSource) {
				tmpSource.removeListener(this);
				return;
			}

			// This needs to run on the event dispatch thread.
			eventThreadInvoke(new TimeRangeUpdater());
		}

		/**
		 * Class for updating the events in the view.
		 */
		private class EventUpdater implements Runnable {
			private Object channel;
			private Date startTime, endTime;

			public EventUpdater(Object channel, Date start, Date end) {
				this.channel = channel;
				this.startTime = start;
				this.endTime = end;
			}

			@Override
			public void run() {
				// Only fire if the channel is part of the source model.
				int channelIndex = -1;
				// The channel index is looked up when this runs, not when the change was reported,
				// because a queued update can run after channels have moved. A channel no longer
				// in the model produces no event.
				synchronized(EpgModelAdapter.this) {
					channelIndex = (source != null) ? source.indexOfChannel(channel) : -1;
				}
				if(channelIndex > -1) fireItemsChanged(channelIndex, channelIndex,
						startTime,
						endTime);
			}
		}

		/**
		 * Fired when events change on the {@link EpgModel} associated with this
		 * adapter.
		 * 
		 * @param group The EPG model that the change was made in. If this is not
		 *           the model represented by this adapter, this adapter is
		 *           unregistered from it.
		 * @param channel The channel the change refers to.
		 * @param start Start time of the change, may be null.
		 * @param end End time of the change, may be null.
		 */
		public synchronized void eventsChanged(EpgModel group, Object channel, Date start, Date end) {
			// If this model is no longer interested in the updates from the source,
			// remove it from the source model.
			if(source != group) {
				group.removeListener(this);
				return;
			}

			// If a null date is passed, the full source time range of the channel
			// is marked as changed.
			eventThreadInvoke(new EventUpdater(channel, start, end));
		}
	}

	/**
	 * Forwards the grid's item click actions to the on-item callbacks of this
	 * view. The clicked items are the source of the action event.
	 */
	protected class GridActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The command strings are the grid's own click actions; any other command is ignored.
			if(e.getActionCommand().equals("Grid.ItemClicked")) {
				// For these commands the grid passes the clicked items as the event source, so the
				// source is cast to a GridItem array. Other commands are ignored.
				onItemLeftClicked((GridItem[])e.getSource(), e.getModifiers(), e.getWhen());
			}
			else if(e.getActionCommand().equals("Grid.ItemPopup")) {
				onItemRightClicked((GridItem[])e.getSource(), e.getModifiers(), e.getWhen());
			}
			else if(e.getActionCommand().equals("Grid.ItemDoubleClicked")) {
				onItemDoubleClicked((GridItem[])e.getSource(), e.getModifiers(), e.getWhen());
			}
		}
	}

	/**
	 * {@link GridItemRenderer} wrapper around an {@link EpgItemRenderer}, to
	 * adapt the EPG renderer components to those of a normal grid view.
	 * <p>
	 * This is an inner class as it needs to be bound to an {@link EpgView}.
	 */
	protected class ItemRendererAdapter implements GridItemRenderer, ChangeListener {
		/**
		 * The renderer we're adapting.
		 */
		protected EpgItemRenderer target;

		/**
		 * Listeners contained in this object.
		 */
		private ListenerSupport listeners = new ListenerSupport();

		/**
		 * Creates a new renderer adapter.
		 * 
		 * @param target The EPG renderer to adapt.
		 */
		public ItemRendererAdapter(EpgItemRenderer target) {
			// The target is dereferenced here, so it must be non-null.
			this.target = target;

			// Listen to events from the target and repost them from ourselves (the
			// adapter).
			target.addChangeListener(this);
		}

		/*
		 * @see GridItemRenderer#getGridItemRendererComponent(GridComponent,
		 * GridItem, boolean)
		 */
		public Component getGridItemRendererComponent(GridComponent grid, GridItem item,
				boolean selected) {
			// Get the component for drawing the item's event in this view.
			return target.getEpgItemRendererComponent(EpgView.this,
					(EpgModel.EventItem)item.getObject(), selected);
		}

		/*
		 * @see GridItemRenderer#addChangeListener(javax.swing.event.ChangeListener)
		 */
		public void addChangeListener(ChangeListener l) {
			listeners.addListener(l, javax.swing.event.ChangeListener.class);
		}

		/*
		 * @see GridItemRenderer#removeChangeListener(javax.swing.event.ChangeListener)
		 */
		public void removeChangeListener(ChangeListener l) {
			listeners.removeListener(l, javax.swing.event.ChangeListener.class);
		}

		/*
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		public void stateChanged(ChangeEvent e) {
			Object[] l = listeners.getListeners(ChangeListener.class);

			int i;
			// Each listener receives a fresh event whose source is this adapter, not the wrapped
			// renderer.
			for(i = 0; i < l.length; i++)
				((ChangeListener)l[i]).stateChanged(new ChangeEvent(this));

		}
	}

}
