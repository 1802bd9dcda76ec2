/*
 * Shows an IP interface's multicast subscription table and its traffic graphs as the two halves of
 * a vertical split pane, and either half may be left out. The constructor builds the tables and
 * then pulls in the current IP settings and graph list. startUpdating and stopUpdating attach and
 * detach listeners on the interface and on its passive-mode and multicast-database-mode settings,
 * and dispose ends both. Settings events resolve the current configuration's settings on the Swing
 * event thread, and the multicast-database mode decides whether the database table is built or
 * torn down. Divider moves are saved to the session preferences and reported as
 * DATABASE_VISIBILITY changes.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings.MulticastDatabaseMode;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings.PassiveMode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.interfacetree.ip.MulticastSubscriptionsPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Panel for holding traffic and multicast database on 2 sides of a split pane.
 */
public class IpTrafficAndMulticastPanel extends JPanel implements PropertyChangeListener, Updateable, SettingsChangedListener, Disposable, InterfaceSettingChangedListener
{
    /**
     * property that indicates the database is now shown or not.
     */
    public static final String DATABASE_VISIBILITY = "Database Visibility";
    
    /**
     * Which halves were requested; fixed at construction, they decide the split layout built in
     * createTables.
     */
    private final boolean includeTraffic;
    private final boolean includeMulticastDb;
    private final MpegSession session;
    private SplitViewPane splitter;
    private final PhysicalInterface physicalInterface;
    private MulticastSubscriptionsPanel multicastDatabaseTable;
    private TrafficTableContainer trafficTable;
    
    /**
     * Setting objects of the current configuration that this panel listens to. settingsChanged
     * replaces them when the configuration yields different instances, and they are null when
     * there is no IP interface, configuration or settings.
     */
    private InterfaceSetting<PassiveMode> passiveMode;
    private InterfaceSetting<MulticastDatabaseMode> multicastDbMode;
    
    /**
     * updating makes startUpdating and stopUpdating idempotent and tells deferred work whether to
     * reattach listeners; disposed turns already queued runnables into no-ops after dispose.
     */
    private boolean updating = false;
    private boolean disposed = false;
    
    public IpTrafficAndMulticastPanel(MpegSession session, PhysicalInterface physicalInterface, boolean includeTraffic, boolean includeMulticastDb)
    {
        this.session = session;
        this.physicalInterface = physicalInterface;
        this.includeTraffic = includeTraffic;
        this.includeMulticastDb = includeMulticastDb;
        setLayout(new BorderLayout());
        // Order matters: the split pane must exist before settingsChanged can show or remove the
        // database half, and trafficTable must exist before graphsChanged can refresh it.
        createTables();
        settingsChanged();
        graphsChanged();
    }

    @Override
    public void dispose()
    {
        // Listeners are detached first and disposed is set next, so neither new events nor
        // runnables still queued on the event thread touch the tables being released.
        stopUpdating();
        disposed = true;
        if (trafficTable != null)
        {
            trafficTable.dispose();
            trafficTable = null;
        }
        if (multicastDatabaseTable != null)
        {
            multicastDatabaseTable.dispose();
            multicastDatabaseTable = null;
        }
    }
    
    public void propertyChange(PropertyChangeEvent event)
    {
        // Only divider-location events matter; the location is stored in the session preferences
        // so the next panel starts with the same split.
        if (event.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY))
        {
            // divider moves, remember new location
            session.getGeneralPreferences().setTrafficMulticastSplit(splitter.getDividerLocation());
            
            Integer location = (Integer)event.getNewValue();
            // Old and new flags are computed the same way (divider not at 0). firePropertyChange drops
            // the event when both are equal, so only moves onto or off location 0 are reported.
            boolean visible = (location.intValue() != 0);
            firePropertyChange(DATABASE_VISIBILITY, ((Integer)event.getOldValue()).intValue()!=0, visible);
        }
    }
    
    /**
     * Builds only the requested halves. The multicast table also needs an IP interface, so with
     * includeMulticastDb set but no IP interface that half stays null. The splitter takes the
     * divider position saved in preferences, and when only one half is requested it is placed on
     * its side while the other side is cleared.
     */
    public void createTables()
    {
        if (includeMulticastDb)
        {
            if (physicalInterface.getIpInterface() != null)
            {
                multicastDatabaseTable = new MulticastSubscriptionsPanel(session);
                multicastDatabaseTable.setMulticastDatabase(physicalInterface.getIpInterface().getMulticastDatabase());
            }
        }
        if (includeTraffic)
        {
            trafficTable = new TrafficTableContainer(session, null, Collections.EMPTY_LIST);
            trafficTable.updateGraphsList(physicalInterface != null ? physicalInterface.getGraphs() : Collections.EMPTY_LIST);
        }
        // create splitter to contain either or both of these.
        splitter = new SplitViewPane(JSplitPane.VERTICAL_SPLIT, multicastDatabaseTable, trafficTable);
        add(splitter);
        splitter.addPropertyChangeListener(this);
        splitter.setDividerLocation(session.getGeneralPreferences().getTrafficMulticastSplit());
        // With both halves, resize weight 0.5 shares extra space equally and the one-touch arrows
        // let the user collapse either side.
        if (includeMulticastDb && includeTraffic)
        {
            splitter.setOneTouchExpandable(true);
            splitter.setResizeWeight(0.5);
            // possible that the database is not visible on creation, force it to ensure that the parent component can remember the setting available when it is created.
            firePropertyChange(DATABASE_VISIBILITY, false, true);
        }
        else if (includeMulticastDb)
        {
            if (multicastDatabaseTable != null)
            {
                splitter.setLeftComponent(multicastDatabaseTable);
                splitter.setRightComponent(null);
                // possible that the database is not visible on creation, force it to ensure that the parent component can remember the setting available when it is created.
                firePropertyChange(DATABASE_VISIBILITY, false, true);
            }
        }
        else if (includeTraffic)
        {
            if (trafficTable != null)
            {
                splitter.setRightComponent(trafficTable);
                splitter.setLeftComponent(null);
            }
        }
    }

    /**
     * use this method to show traffic if it was not visible at creation time.
     */
    public void showTrafficWindow(boolean shown)
    {
        // Adds a traffic half only when none exists, splits at half height and starts it updating;
        // it is created with an empty graph list that a later graphsChanged fills.
        if (shown)
        {
        	// if it was previously visible we don't need to do anything
        	if (trafficTable == null)
        	{
                trafficTable = new TrafficTableContainer(session, null, Collections.EMPTY_LIST);
        		splitter.setRightComponent(trafficTable);
	            splitter.setDividerLocation(0.5);
	            trafficTable.startUpdating();
        	}
        }
    }

    /**
     * use this method to show the database if it was not visible at creation time.
     */
    public void showDatabaseWindow(boolean shown)
    {
        // Compares against the actual state (table present and a left component in the split), so
        // repeated settings events with the same mode do nothing.
        if (shown == isDatabaseVisible())
        {
            // no change.
            return;
        }
        if (shown)
        {
            if (multicastDatabaseTable == null)
            {
                multicastDatabaseTable = new MulticastSubscriptionsPanel(session);
                multicastDatabaseTable.setMulticastDatabase(physicalInterface.getIpInterface().getMulticastDatabase());
                // A table created while the panel is live must be started here, since
                // startUpdating only reached the tables that existed at that time.
                if (updating)
                {
                    multicastDatabaseTable.startUpdating();
                }
                splitter.setLeftComponent(multicastDatabaseTable);
                splitter.setDividerLocation(0.5);
            }
            firePropertyChange(DATABASE_VISIBILITY, !shown, shown);
        }
        else
        {
            // remove the left component
            splitter.setLeftComponent(null);
            // Hiding moves the divider to the far end, clears the left side and disposes the
            // table, so a later show builds a fresh table bound to the current multicast database.
            splitter.setDividerLocation(1.0);
            if (multicastDatabaseTable != null)
            {
                multicastDatabaseTable.dispose();
                multicastDatabaseTable = null;
            }
        }
    }


    @Override
    public void availabilityChanged()
    {
        // this event is not of interest here.
    }

    @Override
    public void graphsChanged()
    {
        // Always deferred to the event thread; the null check runs there because by then the
        // traffic table may have been disposed or never created.
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                if (trafficTable != null)
                {
                    trafficTable.updateGraphsList(physicalInterface != null ? physicalInterface.getGraphs() : Collections.EMPTY_LIST);
                }
            }
        });
    }

    @Override
    public void startUpdating()
    {
        if (!updating)
        {
            if (physicalInterface != null)
            {
                physicalInterface.addSettingsChangedListener(this);
            }
            if (multicastDatabaseTable != null)
            {
                multicastDatabaseTable.startUpdating();
            }
            if (trafficTable != null)
            {
                trafficTable.startUpdating();
            }
            // Refreshes everything once before the listeners go live. When settingsChanged runs
            // inline on the event thread it still sees updating as false and attaches no setting
            // listeners, so startListeningToSettings attaches them exactly once and updating is
            // set last.
            settingsChanged();
            graphsChanged();
            interfaceSettingChanged(null);
            startListeningToSettings();
            updating = true;
        }
    }

    @Override
    public void stopUpdating()
    {
        if (updating)
        {
            // Cleared first so that a deferred settingsChanged running after this point does not
            // reattach setting listeners.
            updating = false;
            stopListeningToSettings();
            if (multicastDatabaseTable != null)
            {
                multicastDatabaseTable.stopUpdating();
            }
            if (trafficTable != null)
            {
                trafficTable.stopUpdating();
            }
            if (physicalInterface != null)
            {
                physicalInterface.removeSettingsChangedListener(this);
            }
        }
    }

    /**
     * Both this method and stopListeningToSettings skip settings that are null, so they do nothing
     * when no IP settings exist.
     */
    protected void startListeningToSettings()
    {
        if (passiveMode != null)
        {
            passiveMode.addInterfaceSettingChangedListener(this);
        }
        if (multicastDbMode != null)
        {
            multicastDbMode.addInterfaceSettingChangedListener(this);
        }
    }

    protected void stopListeningToSettings()
    {
        if (passiveMode != null)
        {
            passiveMode.removeInterfaceSettingChangedListener(this);
        }
        if (multicastDbMode != null)
        {
            multicastDbMode.removeInterfaceSettingChangedListener(this);
        }
    }
    
    @Override
    public void settingsChanged()
    {
        // Resolves both settings from the current configuration's IP settings and moves the
        // listeners only when either reference differs. For example, on the first call from the
        // constructor both fields are null, so nothing is updated unless the configuration yields
        // at least one setting. The work runs inline on the event thread and is posted to it from
        // any other thread.
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (!disposed)
                {
                    // Without an IP interface there is no configuration and no settings.
                    Configuration currentConfig = physicalInterface.getIpInterface() != null ? physicalInterface.getIpInterface().getConfigurations().getCurrentConfiguration() : null;
                    IpSettings ipSettings = currentConfig != null ? (IpSettings)currentConfig.getData() : null;
                    InterfaceSetting<PassiveMode> pm = ipSettings != null ? ipSettings.getPassiveMode() : null;
                    InterfaceSetting<MulticastDatabaseMode> mds = ipSettings != null ? ipSettings.getMulticastDatabaseMode() : null;
                    if (pm != passiveMode || mds != multicastDbMode)
                    {
                        stopListeningToSettings();
                        passiveMode = pm;
                        multicastDbMode = mds;
                        updateInterfaceSettingValues();
                        if (updating)
                        {
                            startListeningToSettings();
                        }
                    }
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        }
        else
        {
            SwingUtilities.invokeLater(runnable);
        }
    }


    protected void updateInterfaceSettingValues()
    {
        // The database half is shown only in ApplyMulticastDatabaseOnly mode; any other mode, or a
        // missing setting, hides and disposes it. A remaining table then gets the passive mode,
        // which defaults to PassiveBoth when no setting exists.
        boolean databaseVisible = multicastDbMode != null && multicastDbMode.getValue().equals(MulticastDatabaseMode.ApplyMulticastDatabaseOnly);
        showDatabaseWindow(databaseVisible);
        if (multicastDatabaseTable != null)
        {
            PassiveMode pm = this.passiveMode != null ? this.passiveMode.getValue() : PassiveMode.PassiveBoth;
            multicastDatabaseTable.setPassiveMode(pm);
        }
    }

    /**
     * True only when the table object exists and the splitter has some left component.
     */
    public boolean isDatabaseVisible()
    {
        if (multicastDatabaseTable == null)
            return false;
        
        if (splitter != null && splitter.getLeftComponent() != null)
        {
            return true;
        }
        return false;
    }

    @Override
    public void interfaceSettingChanged(InterfaceSetting changed)
    {
        // The changed setting itself is ignored and both values are re-read; startUpdating passes
        // null just to force that re-read.
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (!disposed)
                {
                    updateInterfaceSettingValues();
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        }
        else
        {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
