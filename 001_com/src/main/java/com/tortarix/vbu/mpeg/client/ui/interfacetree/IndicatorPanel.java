/*
 * A floatable tab with a presets panel above a scrollable table of the current physical
 * interface's indicators. initialiseImpl picks the interface. startUpdatingImpl subscribes to its
 * settings changes, loads the indicators and starts the table model. stopUpdatingImpl reverses
 * this and stores the table's column widths. settingsChanged reloads the indicators on the event
 * queue, only while the tab is initialised.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IndicatorPanel extends Tab<JPanel> implements SettingsChangedListener 
{
    
    private final MpegSession session;

    private final IndicatorTable indicatorTable;

    private final IndicatorTableModel indicatorModel = new IndicatorTableModel();

    private Validated<PhysicalInterface> physicalInterface = Validated.INVALID;

    public IndicatorPanel(final String id, final MpegSession session)
    {
        super(id, null /* ui component */, session.getNavigationManager(), session.getThemeManager());
        this.session = session;
       
        setFloatable(true);

        setLocalTitle(UiString.getString("RFReadingsPane"));

        // Column widths come from the global preferences at construction and are written back
        // through session.getGeneralPreferences() when updating stops.
        indicatorTable = new IndicatorTable(indicatorModel, 
        		session.getGlobalPreferences().getGeneralPreferences().getRFIndColumnWidths(), 
        		session);
        JScrollPane indicatorScrollPane = new JScrollPane(indicatorTable);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        
        panel.add(new PresetsPanel(session), BorderLayout.PAGE_START);
        panel.add(indicatorScrollPane, BorderLayout.CENTER);
        setUiComponent(panel);
       
    }

    @Override
    public IndicatorPanel newInstance()
    {
        return new IndicatorPanel(getName(), session);
    }
 
    @Override
    protected void disposeImpl()
    {
        super.disposeImpl();
    }

    @Override
    protected void startUpdatingImpl()
    {
        if (physicalInterface.isValid())
        {
            physicalInterface.getValue().addSettingsChangedListener(this);
        }

        // Loads the current indicators before the model starts updating, so the table is filled as
        // soon as updates begin.
        updateIndicators();
        indicatorModel.startUpdating();
        super.startUpdatingImpl();
    }

    @Override
    protected void stopUpdatingImpl()
    {
        super.stopUpdatingImpl();

        indicatorModel.stopUpdating();
        if (physicalInterface.isValid())
        {
            physicalInterface.getValue().removeSettingsChangedListener(this);
        }
        
        GeneralPreferences prefs = session.getGeneralPreferences();
        // Column widths are not saved when no general preferences are available.
        if (prefs != null) {
        	prefs.setRFIndColumnWidths(indicatorTable.getColumnWidthsList());
        }
    }

    @Override
    protected void initialiseImpl(final NavigationCommand navCommand)
    {
        physicalInterface = getPhysicalFromContext(navCommand.getUiContext());
        super.initialiseImpl(navCommand);
    }

    protected Validated<PhysicalInterface> getPhysicalFromContext(UiContext context)
    {
        Physical physical = session.getApi().getPhysical();
        // The context is not consulted: the session's current interface is used, or INVALID when
        // there is no Physical.
        return (physical != null ? physical.getCurrentInterface() : Validated.INVALID);
    }

    @Override
    protected void releaseImpl()
    {
        super.releaseImpl();
        physicalInterface = Validated.INVALID;
    }

    @Override
    public void availabilityChanged()
    {
    }

    @Override
    public void graphsChanged()
    {
        // we don't care about this.
    }

    @Override
    public void settingsChanged()
    {
        // The reload is deferred to the event queue and skipped if the tab is no longer
        // initialised by then.
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                if (IndicatorPanel.this.isInitialised())
                {
                    updateIndicators();
                }
            }
        });

    }

    protected void updateIndicators()
    {
        // An invalid interface clears the table by passing an empty list.
        indicatorModel.setIndicators(physicalInterface.isValid() ? physicalInterface.getValue().getIndicators()
                : Collections.EMPTY_LIST);
    }
}
