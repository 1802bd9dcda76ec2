package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.StreamTimeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.impl.util.DateRange;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TitledPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgControlPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgItemRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultGridItemRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DiscreteGridScaleRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SummaryPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.LoadingView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model.EpgModelImpl;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

/**
 * A basic EPG view with control panel and event summary pane. Exactly how the
 * EPG is populated, e.g. on a per-service or per-transport-stream basis, depends
 * on the subclass.
 */
public abstract class EpgSummaryView implements SummaryView, ActionListener, Updateable,
                                                PropertyChangeListener, StreamTimeListener, AnalysisModeChangeListener
{
    /** UI component. */
    protected TitledPanel main;

    /** Controls splitter between EPG and event info. */
    protected SplitViewPane splitter;

    /** 
     * Card panel for both states (initial loading phase and shown EPG).
     */
    protected JPanel cardPanel;
    
    /** Control panel. */
    protected EpgControlPanel epgControl;

    /** Get hold of the EPG so we can pass this to the event panel. */
    protected EpgView epg;

    /** Data model, for disposal purposes. */
    private EpgModelImpl model;

    /** Event info pane. */
    protected EventSummaryPane eventArea;

    /** Temporary alternate view during load. */
    protected SummaryView loadingView;

    /** Are we actually running currently. */
    protected boolean updating = false;

    /** Whether navigation updates are suppressed (until the EPG has been set up). */
    protected boolean suppressNavUpdates = true;

    /** Whether to jump to Now as soon as the EPG has any events. */
    private boolean jumpToNowWhenPossible = false;

    /** Card names. */
    private static final String
        EPG_PAGE = "EPG",
        LOADING_PAGE = "LOADING";

    /** Remember duration between navigations. */
    private static long mruDuration = 14400;

    /** Remember zone between navigations. */
    private static TimeZone mruTimeZone = null;

    /** Reference to the MPEG session. */
    protected final MpegSession mpegSession;

    /** EPG population threads. */
    private static final ExecutorService epgPopulator = Executors.newSingleThreadExecutor();

    /** Future EPG population result. */
    private Future<Boolean> populating;

    /** Action to run when it's confirmed that the EPG's first event has arrived. */
    private Runnable postPopulateAction;

    /**
     * Construct the EPG view and associated components.
     * @param mpegSession Session data.
     */
    public EpgSummaryView(MpegSession mpegSession)
    {
        this.mpegSession = mpegSession;
       
        // Set up the view. Subclasses may override this. 
        epg = constructEpgView(); 
        // The view must be built before constructEpgControl runs, because the default control
        // panel is linked to epg. Both hooks are called from this constructor, so an override runs
        // before the subclass's own fields are initialised. The two listeners added here are
        // removed again in dispose.
        epg.addActionListener(this);
        epg.addPropertyChangeListener(this);
        
        // Create the control panel. Again, delegate to a sub-method so this can
        // be overridden.
        epgControl = constructEpgControl(mpegSession);
        epgControl.setBorder(BorderFactory.createEmptyBorder(2, 0, 5, 0));

        // Make the panel which will contain the control and EPG view.
        JPanel epgPanel = new JPanel(new BorderLayout());
        epgPanel.add(epgControl, BorderLayout.NORTH);
        epgPanel.add(epg, BorderLayout.CENTER);

        // Then create the summary pane. Start with the default one.
        eventArea = new DefaultEventSummary(this.mpegSession, epg);

        // Join into single component with splitter control.
        Component eventSummaryComponent = eventArea.getViewComponent();
        // The event summary is the right-hand component, and setEventSummaryPane swaps only that
        // side.
        splitter = new SplitViewPane(0, epgPanel, eventSummaryComponent);

        // Finally make a banner panel showing that we are busy.
        loadingView = new LoadingView(this.mpegSession);

        // Join loading and EPG views via card layout.
        cardPanel = new JPanel(new CardLayout());
        // The loading card is added first, so CardLayout shows it until setDisplayedPage switches
        // to EPG_PAGE.
        cardPanel.add(loadingView.getViewComponent(), LOADING_PAGE);
        cardPanel.add(splitter, EPG_PAGE);
    }

    /**
     * Create the EPG view component.
     * @return Newly created EPG view.
     */
    protected EpgView constructEpgView()
    {
        // The view starts with no model; initialise attaches one.
        EpgView rc = new EpgView(null, EpgView.HORIZONTAL_TIME);
        rc.getEventComponent().setInsetsOverlayColor(new Color(196, 196, 196, 200));
        rc.setEventRenderer(new DefaultEpgEventRenderer());
        rc.setChannelRenderer(new DefaultGridItemRenderer());
        return rc;
    }

    /**
     * Create the EPG control bar. Adds the time zone of the standard's region,
     * where a standard is known.
     * @param mpegSession Session data.
     * @return New instance.
     */
    protected EpgControlPanel constructEpgControl(MpegSession mpegSession) {
	EpgControlPanel rc = new EpgControlPanel(epg);

	// Fail gracefully if the Standard is null (shouldn't normally happen?)
	Standard standard = mpegSession.getStandard();
	// With no standard, no region time zone is offered. A known standard is expected to have a
	// region.
	if (standard != null) {
	    rc.addTimeZone(standard.getRegion().getTimeZone(), EpgControlPanel.TimeZoneType.Other);
	}

	return rc;
    }

    /**
     * Change renderer used for EPG events/programmes.
     * @param newRenderer Component that will be used to paint EPG cells.
     * @return Previous renderer, disposed of if it is {@link Disposable}.
     */
    public EpgItemRenderer setEventRenderer(EpgItemRenderer newRenderer)
    {
        EpgItemRenderer rc = epg.getEventRenderer();
        epg.setEventRenderer(newRenderer);
        if (rc != newRenderer && rc instanceof Disposable)
            ((Disposable)rc).dispose();
        return rc;
    }

    /**
     * Change renderer used for EPG channel headings.
     * @param newRenderer Component that will be used to paint EPG headings.
     * @return Previous renderer.
     */
    public DiscreteGridScaleRenderer setChannelRenderer(DiscreteGridScaleRenderer newRenderer)
    {
        DiscreteGridScaleRenderer rc = epg.getChannelRenderer();
        epg.setChannelRenderer(newRenderer);
        return rc;
    }

    /**
     * Change the event summary pane.
     * @param newEventSummaryPane New summary pane.
     * @return Previous summary pane.
     */
    public EventSummaryPane setEventSummaryPane(EventSummaryPane newEventSummaryPane)
    {
        EventSummaryPane oldEventSummaryPane = eventArea;
        eventArea = newEventSummaryPane;
        // The current selection is pushed into the new pane before it is shown. The old pane is
        // returned as it is, and the caller decides what happens to it.
        setSelectedEvent(epg.getSelectedEvent());
        splitter.setRightComponent(eventArea.getViewComponent());
        return oldEventSummaryPane;
    }

    /**
     * Change display state between loading and main EPG.
     * @param newPage Either EPG_PAGE or LOADING_PAGE.
     */
    protected void setDisplayedPage(String newPage)
    {
        ((CardLayout)cardPanel.getLayout()).show(cardPanel, newPage);
    }

    /**
     * Try to jump to current time.
     * @return Whether it worked.
     */
    public boolean jumpToNow()
    {
        EpgModel model = (epg != null ? epg.getModel() : null);
        if (model != null)
        {
            Date nowTime = epg.getNowTime();
            // With no now time known there is nothing to jump to. This counts as success, so no
            // later retry is scheduled.
            if (nowTime == null)
                return true;

            Date eventsStart = model.getStartTime();
            Date eventsEnd = model.getEndTime();
            // This fails while the model has no events, because then the start or end is null, or
            // when now lies outside the events' span. In either case the caller may retry on later
            // property changes.
            if ((eventsStart != null && eventsEnd != null) && // <- check to ensure events have finite length
                new DateRange(eventsStart, eventsEnd).contains(nowTime))
            {
                epg.setStartTime(nowTime);
                return true;
            }
        }

        return false;
    }

    ///// SummaryView ////////////////////////////////////////////////////////////////////////////

    public synchronized void initialise(final SummaryPanel dummy, final NavigationCommand command)
    {       
        // Make parent with title.
        String caption = command.getUiContext().getText();
        // A new title panel is made on every initialise, so getViewComponent returns null before
        // the first call.
        this.main = new UnscrollableTitlePanel(mpegSession.getThemeManager(), cardPanel);
        main.setTitle(caption, true);
        
        // Set the data pane size to whatever we were last called
        splitter.loadSizeFromPreferences(mpegSession.getGeneralPreferences());

        // Kick off loading background and update its display.
        loadingView.initialise(dummy, command);
        // The loading card stays up until postPopulateAction switches to the EPG card.
        setDisplayedPage(LOADING_PAGE);

        // Initialise the event summary pane.
        eventArea.initialise(dummy, command);

        // Property changes fired while the model and time settings are being set up must not reach
        // the navigation command or the MRU values. propertyChange ignores everything until the
        // post-populate action clears this flag.
        suppressNavUpdates = true;
        jumpToNowWhenPossible = false;

        // Get hold of the nav command's context object. This should be where the thing we are
        // going to populate the EPG from lives.
        final SINode contextObject = (SINode)command.getApiContextObject();

        // Set up the EPG model and attach it to the view component
        model = constructEpgModel();
        // setModel returns the model it replaces, and this view disposes it.
        disposeModel(epg.setModel(model));

        // Get the stream time zones and current stream time, if the SI is available.
        TimeZone[] streamTzs = null;
        try {
            MPEGSI mpegsi = mpegSession.getMpegSi();
            // Without SI there are no stream zones, so the default zone falls back to UTC and the
            // now time is left unchanged.
            if (mpegsi != null) {
                streamTzs = mpegsi.getStreamTimeZones();
                epgControl.setStreamTimeZones(streamTzs);
                epg.setNowTime(mpegsi.getCurrentStreamTime());
            }
        }
        catch (InterruptedException e) {}

        // Pick the TZ to show as default: the first stream time zone, otherwise UTC.
        final TimeZone tzToShow = streamTzs != null && streamTzs.length > 0 ? streamTzs[0] : TimeZone.getTimeZone("UTC");

        // Start the job to fill the model. Set a runnable to configure the EPG time range. This must
        // happen after the model has been populated.
        postPopulateAction = new Runnable()
        {
            // This runs on the event dispatch thread, posted at most once by
            // runAndClearPostPopulateAction. An EpgNavigationCommand restores its own saved view.
            // Any other command uses the MRU values.
            public void run()
            {
                try
                {
                    if (command instanceof EpgNavigationCommand)
                    {
                        // Must use the appropriate activator
                        ((EpgNavigationCommand)command).setupEpg(epg);
                    }
                    else
                    {
                        // Use MRU time zone and duration, if valid / present,
                        // otherwise use the default time zone.
                        if (!epgControl.hasTimeZone(mruTimeZone))
                            mruTimeZone = null;
                        // The MRU zone is static and shared by all EPG views. It is used only if
                        // this control panel offers it; otherwise the stream's first zone or UTC
                        // is used.
                        if (mruTimeZone == null)
                            mruTimeZone = tzToShow;
                        epg.setTimeZone(mruTimeZone);
                        
                        // mruDuration is also static, so the last range chosen in any EPG view
                        // carries over to the next one.
                        epg.setTimeRange(mruDuration);
                        
                        // Jump to Now if we already know now. Otherwise we will
                        // have to wait until we get the time (and it arrives within a range).
                        if (!jumpToNow())
                            jumpToNowWhenPossible = true;
                    }
                }
                finally
                {
                    // Set up initial selection.
                    setSelectedEvent(epg.getSelectedEvent());

                    // Show the EPG now.
                    setDisplayedPage(EPG_PAGE);
                    // These steps sit in finally so that the EPG card appears and updates resume
                    // even if the setup above throws.
                    epg.invalidate();
                    suppressNavUpdates = false; // <- ready to accept updates
                }
            }
        };

        // Listen for updates to model and auto jump to Now.
        epg.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent event)
            {
                // Once the view reports a range, channel or start change while the model has
                // events, the action runs at once instead of waiting for the background job plus
                // its delay. Whichever comes first runs it; the other finds it cleared.
                if ((event.getPropertyName().equals("EpgView.TimeRange")) ||
                    (event.getPropertyName().equals("EpgView.StartChannel")) ||
                    (event.getPropertyName().equals("EpgView.StartTime")))
                {
                    EpgModel model = getModel();
                    if (model != null && model.hasEvents())
                    {
                        runAndClearPostPopulateAction();
                        // None of the post-populate events will happen again, so stop listening.
                        epg.removePropertyChangeListener(this);
                    }
                }
            }
        });

        // Now populate the model. This will run in the background. When it completes
        // it will run postPopulateAction on the Swing thread.
        populateModel(model, contextObject);
    }

    /**
     * Populate the EPG model. Subclass links this up to the data source, filling in the model
     * as events are received.
     * <p>Population runs in the background.</p>
     * @param model Model to populate.
     * @param context Current context object for UI.
     */
    protected void populateModel(EpgModelImpl model, SINode context)
    {
        // Abort any currently running populate.
        if (populating != null)
            populating.cancel(true);

        // Start the background job. It will run in a different thread while we
        // monitor it in this one.
        final ExecutorService epgPopulator = getPopulateExecutor();
        // With the default single-thread executor, the watcher below starts only after this task
        // has ended. An executor with more threads runs the two together, and the watcher then
        // blocks in get.
        final Future<Boolean> populateTask = epgPopulator.submit(getPopulator(mpegSession.getMpegSi(), model, context));
        populating = populateTask;

        // Watch for its completion.
        epgPopulator.submit(new Runnable()
        {
            public void run()
            {
                try
                {
                    // Wait for it to finish.
                    Boolean changed = populateTask.get();
                    Logger.getLogger("global").log(Level.INFO, "EPG population complete. Result: " + changed);

                    // Wait a bit longer for the first event to be loaded.
                    Thread.currentThread();
                    // With the shared single-thread executor, this pause also holds back any
                    // population queued by another view.
                    Thread.sleep(2000); // milliseconds
                }
                catch (InterruptedException e)
                {
                    // Can't do anything to recover from this. Just proceed.
                }
                catch (ExecutionException e)
                {
                    // Log and proceed.
                    Logger.getLogger("global").log(Level.SEVERE, "Error during EPG population", e);
                }
                catch (CancellationException e)
                {
                    // Bail quietly in this case.
                    return;
                }

                // Finally update the presentation, unless a newer population has replaced this one.
                synchronized (this)
                {
                    // Only the latest population may run the action. A superseded one leaves it to
                    // its successor. A cancelled one has already returned above.
                    if (populating == populateTask)
                        runAndClearPostPopulateAction();
                }
            }
        });
    }

    /**
     * Run the post-populate action, if present. The action is cleared once
     * this method returns. Subsequent calls do nothing.
     */
    private synchronized void runAndClearPostPopulateAction()
    {
        // The field is cleared before posting. Callers on the watcher thread and the event
        // dispatch thread therefore post the action at most once between initialises.
        Runnable action = postPopulateAction;
        postPopulateAction = null;
        if (action != null)
            SwingUtilities.invokeLater(action);
    }

    /**
     * Create the model. Subclasses may override.
     * @return model ready for population.
     */
    protected EpgModelImpl constructEpgModel()
    {
        return EpgModelImpl.rowPerServiceInstance();
    }

    /**
     * Make the object which is responsible for populating the EPG model.
     * @param mpegSi Useful for getting at the low-level SI.
     * @param model EPG model.
     * @param initialSelection Object fed into the nav command.
     * @return populator callable object.
     */
    protected abstract Callable<Boolean> getPopulator(MPEGSI mpegSi,
                                                      EpgModelImpl model, SINode initialSelection);

    /**
     * Retrieve the thread pool used to run all the EPG population threads. Defaults
     * to the global one, but subclasses may choose not to use that.
     * @return an ExecutorService.
     */
    protected ExecutorService getPopulateExecutor()
    {
        // This one static single-thread executor serves every instance, so populations from all
        // views run one after another.
        return epgPopulator;
    }

    /**
     * Access the model attached to the view.
     * @return Model instance.
     */
    protected synchronized EpgModelImpl getModel()
    {
        return model;
    }

    /**
     * Dispose of EPG data if required.
     * @param oldModel Old EPG model. This is only passed in so that the caller doesn't
     * have to retrieve it again if it was already held in a variable prior to calling this.
     */
    protected void disposeModel(EpgModel oldModel)
    {
        // Only models that implement Disposable are released here; any other model is simply
        // dropped.
        if (oldModel instanceof Disposable)
            ((Disposable)oldModel).dispose();
    }

    /**
     * {@inheritDoc}
     */
    public Component getViewComponent()
    {
        return main;
    }

    /**
     * {@inheritDoc}
     */
    public void refresh()
    {
        // do nothing; either dead data or updates automatically.
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void dispose()
    {        
        // disconnect event listeners so we don't get spurious out-of-context events,
        // and so we don't hog memory if this class is destroyed but its arguments are not.
        epg.removeActionListener(this);
        epg.removePropertyChangeListener(this);

        // Abort any active EPG population.
        if (populating != null)
            populating.cancel(true);

        // release model data so it can be garbage collected if required.
        EpgModel oldModel = epg.getModel();
        // The model is detached before it is disposed, so the view no longer refers to it at that
        // point.
        epg.setModel(null);
        disposeModel(oldModel);

        // release individual panels.
        epgControl.setLinkedEpg(null);

        // release the renderers from the font listeners they registered.
        if (epg.getEventRenderer() instanceof Disposable)
            ((Disposable)epg.getEventRenderer()).dispose();
        if (epg.getChannelRenderer() instanceof Disposable)
            ((Disposable)epg.getChannelRenderer()).dispose();
    }

    /** 
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e)
    {
        // Only events with ID 1003 and this command count as a selection change. Other action
        // events from the view are ignored.
        if (e.getID() == 1003 && e.getActionCommand().equals("EpgView.SelectionChanged"))
        {
            // User has clicked on a new event. Update the display appropriately. 
            setSelectedEvent(epg.getSelectedEvent());
            updateCurrentNavigationCommand();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // While suppressed, nothing is recorded: no MRU values, no jump-to-now retry and no
        // navigation update.
        if (suppressNavUpdates)
            return;

        // Any property change after setup retries a pending jump to now. The flag stays false
        // while a jump is queued, so repeated events don't queue more than one.
        if (jumpToNowWhenPossible)
        {
            // Clear the flag; the jump below sets it again if it fails.
            jumpToNowWhenPossible = false;

            // Run the jump asynchronously in the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    jumpToNowWhenPossible = !jumpToNow();
                }
            });
        }

        // MRU = most recently used.
        if (evt.getPropertyName().equals("EpgView.TimeZone"))
        {
            // MRU timezone
            mruTimeZone = (TimeZone)evt.getNewValue();
        }
        else if (evt.getPropertyName().equals("EpgView.TimeRange"))
        {
            // MRU duration; ignore channel and time offset changes for MRU purposes.
            mruDuration = (Long)evt.getNewValue();
            // The new value must be a Long; a null would throw when unboxed. A time zone change is
            // remembered but does not update the navigation command.
            updateCurrentNavigationCommand();
        }
        else if (evt.getPropertyName().equals("EpgView.StartChannel") ||
                 evt.getPropertyName().equals("EpgView.StartTime"))
        {
            updateCurrentNavigationCommand();
        }
    }

    /** Let the current command know we've changed the navigation (ha!). */
    protected void updateCurrentNavigationCommand()
    {
        if (!suppressNavUpdates && mpegSession != null)
        {
            NavigationManager nm = mpegSession.getNavigationManager();
            NavigationCommand currNav = nm.getCurrentNavigationCommand();
            if (currNav instanceof TreeNavigationCommand)
            {
                // The new command records the current tree position plus the EPG's state. It
                // replaces the current one only when they differ.
                EpgNavigationCommand newNav = new EpgNavigationCommand(((TreeNavigationCommand)currNav).getNavigationTree(), 
                                                                       ((TreeNavigationCommand)currNav).getNavigationTreeNode(), 
                                                                       epg);
                if (!newNav.equals(currNav))
                    nm.replaceCurrentNavigationCommand(newNav);
            }
        }
    }

    /**
     * Change the current event summary showing the specified event.
     * @param selection A selected event, presumably from this view's internal EpgView.
     */
    protected void setSelectedEvent(EpgModel.EventItem selection)
    {
        // A null selection clears the pane.
        eventArea.setEvent(selection != null ? selection.getSourceEvent(): null);
    }

    /**
     * Get the appropriate EPG identifier code for the specified context. Subclasses
     * may override; the default is 0.
     * @param context Instance that represents the top level of the EPG.
     * @return EPG identifier code.
     */
    protected int getEpgIdCode(SINode context)
    {
        return 0;
    }

    ///// Updateable    ////////////////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    public void startUpdating()
    {
        if (!updating)
        {
            // This is guarded by the flag, so repeated calls register each listener only once.
            // stopUpdating removes both listeners.
            updating = true;
            if (eventArea instanceof Updateable)
                ((Updateable)eventArea).startUpdating();

            // Listen for stream time and analysis mode changes.
            StreamTimeListener streamTimePropertyListener = this;
            mpegSession.getAnalysis().getMPEGSI().addStreamTimeListener(streamTimePropertyListener);

            AnalysisMode analysisState = mpegSession.getAnalysis().getAnalysisMode(); 
            // The initial value comes from the current mode. Later changes arrive through
            // analysisModeChanged.
            epg.setNowCanChange(analysisState.checkFlag("Changing"));
            analysisState.addAnalysisModeListener(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void stopUpdating()
    {
        if (updating)
        {
            // Clearing the flag also makes callbacks that are already queued drop their work.
            updating = false;
            if (eventArea instanceof Updateable)
                ((Updateable)eventArea).stopUpdating();
            
            // Remove the listeners
            mpegSession.getAnalysis().getMPEGSI().removeStreamTimeListener(this);
            mpegSession.getAnalysis().getAnalysisMode().removeAnalysisModeListener(this);
        }
        
        // Record the divider position in preferences in case it has changed
        // (doesn't matter if we were updating previously)
        if (mpegSession!=null)
        {
            // The divider position is saved on every stop. initialise loads it again.
            splitter.storeSizeInPreferences(mpegSession.getGeneralPreferences());
        }
    }

    /**
     * {@inheritDoc}
     */
    public void streamTimeChanged(final Date currentStreamTime)
    {
        // Update the EPG with the new "now" on the Swing event dispatch thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The flag is checked when the callback runs, not when it is posted, so updates
                // queued before stopUpdating are dropped.
                if (updating)
                    epg.setNowTime(currentStreamTime);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    public void streamTimeZonesChanged(final TimeZone[] streamTzs)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Zones arriving before setup ends are dropped, not replayed. initialise reads
                // them from the SI directly.
                if (updating && !suppressNavUpdates)
                {
                    epgControl.setStreamTimeZones(streamTzs);
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    public void analysisModeChanged(AnalysisMode analysisMode, final String updatedProperty,
                                           Object oldValue, final Object newValue)
    {
        if (updatedProperty.equals("Changing"))
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Only Boolean.TRUE enables a changing now; null or any other value disables
                    // it.
                    if (updating)
                        epg.setNowCanChange(Boolean.TRUE.equals(newValue));
                }
            });
        }
    }

    /** Scrollable override of the TitledPanel. */
    private static class UnscrollableTitlePanel extends TitledPanel implements Scrollable
    {
        /**
         * Tracking both viewport dimensions makes an enclosing scroll pane size this panel to the
         * viewport, so it never scrolls; the increments are therefore 0.
         */
        public UnscrollableTitlePanel(ThemeManager themeManager, JComponent mainPanel)
        {
            super(themeManager, mainPanel, null);
        }

        @Override
        protected JComponent constructMainPanel()
        {
            return new JPanel();
        }
        
        /**
         * {@inheritDoc}
         */
        public Dimension getPreferredScrollableViewportSize()
        {
            // We want our preferred size for this.
            return getPreferredSize();
        }        
        
        /**
         * {@inheritDoc}
         */
        public int getScrollableBlockIncrement(Rectangle visibleRect,
                                               int orientation,
                                               int direction)
        {
            // Not used because we always fill the view
            return 0;
        }

        /**
         * {@inheritDoc}
         */
        public boolean getScrollableTracksViewportHeight()
        {
            // Always use whatever we ask for
            return true;
        }
        
        /**
         * {@inheritDoc}
         */
        public boolean getScrollableTracksViewportWidth()
        {
            // Always use whatever we ask for
            return true;
        }
        
        /**
         * {@inheritDoc}
         */
        public int getScrollableUnitIncrement(Rectangle visibleRect,
                                              int orientation,
                                              int direction)
        {
            // Not used because we always fill the view
            return 0;
        }
    }
}
