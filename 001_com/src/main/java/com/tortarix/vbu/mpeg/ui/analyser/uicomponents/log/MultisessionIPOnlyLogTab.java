/*
 * Shows the transport stream's event log in a tab with a combo box. The combo narrows the log to
 * all events, to events of this stream, or to events that StreamEvents.isOtherStreamEvent accepts.
 * On a selection, the nested panel writes the chosen filter into the tab's eventLogFilter and
 * calls setLogEvents, which passes the events and filter to the nested FilteredLogTable. That
 * table rebuilds its row-sorter filter from an event-kind filter plus an optional case-insensitive
 * text filter. Title and listener handling match the transport-stream case of LogTab, with the
 * listeners always registered while updating.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.NetworkNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.TransportStreamIdChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.impl.analysis.test.StreamEvents;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FreezableTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JToolBar;
import javax.swing.RowFilter;

/**
 * A tab for displaying the transport stream log, filterable by event kind.
 * 
 */
public class MultisessionIPOnlyLogTab extends TestTab<LogPanel> implements FreezableTable.TableFreezeListener,
    StandardChangeListener, NetworkNameChangedListener, TransportStreamIdChangedListener
{
	 /**
	  * Ordinals double as combo indices: addButtons places each label at its constant's ordinal,
	  * and actionPerformed maps the selected index back through values(), so the order of the
	  * constants decides the combo order.
	  */
	 enum EventLogFilters
	    {
	        ALL_EVENTS_INDEX 			,          // show all the events in the log
	        STREAM_EVENTS_ONLY_INDEX		,  // show only the things that affect the whole TS
	        MULTISESSIONIP_ONLY_INDEX	                 // show only multisession IP events
	    };
    protected final MpegSession session;
    /**
     * One default shared by the tab field, the combo's initial selection and the table's filter
     * setting, so all three agree before the user picks anything.
     */
    private static final EventLogFilters defaultFilter=EventLogFilters.MULTISESSIONIP_ONLY_INDEX;
    private EventLogFilters eventLogFilter = defaultFilter;

    /**
     * Creates a new MultisessionIPOnlyLogTab.
     * 
     * @param session The MpegSession for this panel.
     */
    public MultisessionIPOnlyLogTab(MpegSession session)
    {
        super("MultiSessionIpEventLog", new MultisessionIPLogPanel(session), session.getNavigationManager(), session.getThemeManager());
        this.session = session;
        getLogTable().addTableFreezeListener(this);
        tableFreezeStateChanged();
        // The cast holds because the constructor passed a MultisessionIPLogPanel to super; the
        // back reference lets the panel's combo change this tab's filter.
        MultisessionIPLogPanel logPanel = (MultisessionIPLogPanel) getUiComponent();
        logPanel.setOuterRef(this);
        // Set after tableFreezeStateChanged, so it replaces the panel's title at construction; a
        // later freeze change sets the panel's title again.
        setTabTitle(UiString.getString("LogFilteredLog"));
    }

    public MultisessionIPOnlyLogTab newInstance()
    {
        return new MultisessionIPOnlyLogTab(session);
    }

    protected void disposeImpl()
    {
        getLogTable().removeTableFreezeListener(this);
        getLogTable().dispose();
        super.disposeImpl();
    }

    private LogEvents getEvents()
    {
        LogEvents logEvents;
        // Every filter value yields the transport stream's whole event list; narrowing by kind is
        // done by the table's row filter, not here.
        switch (eventLogFilter)
        {
	        case STREAM_EVENTS_ONLY_INDEX:
	            logEvents = session.getTransportStream().getEvents();
	            break;
	        default:
	            logEvents = session.getTransportStream().getEvents();
        }
        return logEvents;
    }

    protected LogEvents getEventsFromContext(UiContext uiContext)
    {
        return getEvents();
    }

    protected String getTitleFromContext(UiContext context)
    {
            return StringRenderer.getTransportString(session, false);
    }

    /**
     * Get the export title for the log.
     */
    private String getExportLogTitleFromContext()
    {
    	// A literal string, not looked up through UiString like the other titles.
    	return "All Events";
    }
    protected String getExportLogTitleFromContext(UiContext context)
    {
    	return getExportLogTitleFromContext();
    }

    protected boolean isStreamContentContext(UiContext context)
    {
        return  true;
    }

	/**
	 * The cast relies on the panel having been built by MultisessionIPLogPanel(session), which
	 * supplies a FilteredLogTable; the current eventLogFilter goes with the events so the row
	 * filter is rebuilt to match.
	 */
	private void setLogEvents() {
		((MultisessionIPLogPanel.FilteredLogTable)getLogTable()).setLogEvents(getEvents(), eventLogFilter);
	}

    protected void initialiseImpl(NavigationCommand command)
    {
        UiContext uiContext = command.getUiContext();
        // The context is not consulted for the events, since this tab always shows the transport
        // stream.
        setLogEvents();
        getLogTable().setTitle(getExportLogTitleFromContext());
        updatePanelTitle(uiContext);
        super.initialiseImpl(command);
    }

    protected void releaseImpl()
    {
        super.releaseImpl();
        getLogTable().setLogEvents(null);
    }

    protected void startUpdatingImpl()
    {
        {
            StreamInterpretation streamInterpretation = session.getStreamInterpretation();
            if (streamInterpretation != null)
                streamInterpretation.addStandardChangeListener(this);
            session.getMpegSi().addNetworkNameChangedListener(this);
            session.getMpegSi().addTransportStreamIdChangedListener(this);
            updatePanelTitle(getContext()); // update the tab title to include
                                            // the stream interpretation
        }
        getLogTable().startUpdating();
        super.startUpdatingImpl();
    }

    protected void stopUpdatingImpl()
    {
        super.stopUpdatingImpl();
        getLogTable().stopUpdating();
        {
            // Reverses the registrations made in startUpdatingImpl, with a null check on the SI
            // object before its two listeners are removed.
            StreamInterpretation streamInterpretation = session.getAnalysis().getStreamInterpretation();
            if (streamInterpretation!=null)
                streamInterpretation.removeStandardChangeListener(this);
            MPEGSI mpegSi = session.getMpegSi();
            if (mpegSi!=null)
            {
                mpegSi.removeNetworkNameChangedListener(this);
                mpegSi.removeTransportStreamIdChangedListener(this);
            }
        }
    }

    public LogTable getLogTable()
    {
        return getUiComponent().getLogTable();
    }

    public void tableFreezeStateChanged()
    {
        setTabTitle(getUiComponent().getTabTitle());
        setTabIcon(getUiComponent().getTabIcon());
    }

    public void standardChanged(Standard standard)
    {
        updateTitleInEventThread();
    }

    public void networkNameChanged(String networkName)
    {
        updateTitleInEventThread();
    }

    public void transportStreamIdChanged(int newValue)
    {
        updateTitleInEventThread();
    }

    /**
     * Left empty: network id changes do not refresh the title.
     */
    public void networkIdChanged(int newValue)
    {
    }

    public void originalNetworkIdChanged(int newValue)
    {
    }
    
    /**
     * Panel that puts the filter combo box ahead of the toolbar buttons added by LogPanel and
     * forwards each selection to the owning tab.
     */
    static class MultisessionIPLogPanel extends LogPanel implements ActionListener{

		private JComboBox myCombo;
		/**
		 * Null until the tab's constructor calls setOuterRef; combo events that arrive before then
		 * are ignored.
		 */
		private MultisessionIPOnlyLogTab outerRef=null;
		private MultisessionIPLogPanel(MpegSession session, LogTable filteredLogTable) {
			super(session, filteredLogTable);
			
		}
		
		public MultisessionIPLogPanel(MpegSession session) {
			this(session, new FilteredLogTable(session, "MultisessionIP"));
			
		}

	    protected int addButtons(MpegSession session, JToolBar toolBar)
	    {
	        // Size 3 matches the three EventLogFilters constants. For example,
	        // MULTISESSIONIP_ONLY_INDEX has ordinal 2, so "LogAllIPEvents" is the third entry and
	        // the one selected at start.
	        String comboList[] = new String[3];
	        comboList[EventLogFilters.ALL_EVENTS_INDEX.ordinal()]=UiString.getString("LogAllEvents");
	        
	        comboList[EventLogFilters.STREAM_EVENTS_ONLY_INDEX.ordinal()]=UiString.getString("LogThisTSEvents");
	        comboList[EventLogFilters.MULTISESSIONIP_ONLY_INDEX.ordinal()]=UiString.getString("LogAllIPEvents");
	        myCombo = new JComboBox(comboList);
	        // Selected before the listener is attached, so this initial selection does not fire
	        // actionPerformed.
	        myCombo.setSelectedIndex(defaultFilter.ordinal());
	        myCombo.addActionListener(this);
	        toolBar.add(myCombo);
		   // The combo goes onto the toolbar first, then LogPanel adds its own buttons, and its
		   // return value is passed through.
		   return super.addButtons(session , toolBar);
	}
		public void actionPerformed(ActionEvent e) {
			if(outerRef!=null){
				int functionIndex=((JComboBox) e.getSource()).getSelectedIndex();
				// For example, choosing the second entry gives index 1, which maps to
				// STREAM_EVENTS_ONLY_INDEX.
				outerRef.eventLogFilter=EventLogFilters.values()[functionIndex];
				outerRef.setLogEvents();
			}
		}
		private void setOuterRef(MultisessionIPOnlyLogTab ref){
			outerRef=ref;
		}
		private static class FilteredLogTable extends LogTable
	    {

			RowFilter<Object, Object> additionalFilter = null;
		    /**
		     * Holds the last valid text filter, which updateFilter reapplies when only the
		     * event-kind filter changes.
		     */
		    RowFilter<Object, Object> textFilter = null;
		    List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(2);
			private EventLogFilters logEventFilterSetting=MultisessionIPOnlyLogTab.defaultFilter;

			public FilteredLogTable(MpegSession session, String propertiesSuffix) {
				super(session, propertiesSuffix);
			}
		    @Override
			public void setFilter(String s)
		    {
		        // tableRowSorter comes from LogTable; with no sorter there is nothing to filter.
		        if (tableRowSorter == null)
		            return;
		        filters.clear();
		        RowFilter<Object, Object> event = createEventRowFilter();
		        if (event != null)
		            filters.add(event);

		        // For example, s = "pid" becomes the regex "(?i)pid", which matches rows whose
		        // value in any column contains "pid" in any case. An invalid pattern is only
		        // logged, so the table falls back to the event-kind filter alone, and textFilter
		        // keeps its earlier value.
		        if (!s.isEmpty())
		        {
		            try
		            {
		                filters.add(textFilter = RowFilter.regexFilter("(?i)" + s));
		            }
		            catch (IllegalArgumentException e)
		            {
		                Logger.getLogger("global").log(Level.WARNING, "Problem with filter syntax \"(?i)" + s + "\" for " + getClass().toString());
		            }
		        }
		        else
		            textFilter = null;

		        // Zero filters clear the row filter, one is used as is, and two are combined with
		        // AND so a row must pass both.
		        switch (filters.size())
		        {
		            case 0:
		                tableRowSorter.setRowFilter(null);
		                break;
		            case 1:
		                tableRowSorter.setRowFilter(filters.get(0));
		                break;
		            default:
		                tableRowSorter.setRowFilter(RowFilter.andFilter(filters));
		                break;
		        }
		    }

		    public void updateFilter()
		    {
		        if (tableRowSorter == null)
		            return;
		        filters.clear();
		        // Here the text filter goes first, the reverse of setFilter; with AND the order
		        // does not change which rows pass.
		        if (textFilter != null)
		            filters.add(textFilter);

		        RowFilter<Object, Object> event = createEventRowFilter();
		        if (event != null)
		            filters.add(event);

		        try
		        {
		            // With an empty list, andFilter accepts every row, which covers
		            // ALL_EVENTS_INDEX with no text filter.
		            tableRowSorter.setRowFilter(RowFilter.andFilter(filters));
		        }
		        catch (IllegalArgumentException e)
		        {
		            // ignored: the filter is left unchanged
		        }
		    }

		    private RowFilter createEventRowFilter()
		    {
		        // Returning null means no event-kind filter, which both callers treat as showing
		        // every event.
		        switch (logEventFilterSetting)
		        {
			        case ALL_EVENTS_INDEX:
			            return null;
			        case STREAM_EVENTS_ONLY_INDEX:
			            return new RowFilter<LogTableModel, Integer>(){
			            	@Override
			                public boolean include(javax.swing.RowFilter.Entry<? extends LogTable.LogTableModel, ? extends Integer> entry) {
			                    // The identifier is the model row index; rows with no event, or
			                    // with event id 0, are excluded from both narrowed views.
			                    LogEvent eventAt = entry.getModel().getEventAt(entry.getIdentifier());
			                    int value=eventAt!=null?eventAt.getEventId():0;
			                    // Keeps events with a non-zero id that isOtherStreamEvent rejects,
			                    // the inverse of the MULTISESSIONIP_ONLY_INDEX case.
			                    return value!=0 && !StreamEvents.isOtherStreamEvent(value);
			                }
			            };
			        	case MULTISESSIONIP_ONLY_INDEX:
		            return new RowFilter<LogTableModel, Integer>(){
						@Override
						public boolean include(javax.swing.RowFilter.Entry<? extends LogTableModel, ? extends Integer> entry) {
							LogEvent eventAt = entry.getModel().getEventAt(entry.getIdentifier());
		                    int value=eventAt!=null?eventAt.getEventId():0;
			                    // The value != 0 test comes first, so getEventId is called again
			                    // only when eventAt is non-null.
			                    return value!=0 && StreamEvents.isOtherStreamEvent(eventAt.getEventId());
						}
		            	
		            };
		            default: return null;
		        }
		    }

			public void setLogEvents(LogEvents logEvents, EventLogFilters myEventLogFilter) {
				// Stored first because updateFilter builds the event-kind filter from this field;
				// the events then go to LogTable.
				this.logEventFilterSetting =myEventLogFilter;
				updateFilter();
		        super.setLogEvents(logEvents);
			}
	    }

		
    
    }
    
}
