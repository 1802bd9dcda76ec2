package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTest;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamInfoGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TablePanel;

import javax.swing.SwingUtilities;

/**
 * A tab for displaying the selected test's log.
 * 
 */
public abstract class TestTab<T extends TablePanel> extends Tab<T>
{
    public TestTab(String persistenceName, T component, NavigationManager navigationManager, ThemeManager themeManager)
    {
        super(persistenceName, component, navigationManager, themeManager);
    }

    /**
     * Must run on the event dispatch thread. Other threads use updateTitleInEventThread.
     */
    public void updatePanelTitle(UiContext context)
    {
        assert SwingUtilities.isEventDispatchThread();
        ((TablePanel) getUiComponent()).setTitle(getTitleFromContext(context), isStreamContentContext(context));
    }
    
    /**
     * Jumps onto the EDT (if required) then calls updatePanelTitle().
     */
    public void updateTitleInEventThread()
    {
        Runnable r = new Runnable()
        {
            public void run()
            {
                // A queued update may run after the tab is released, so it is skipped unless the
                // tab is still initialised.
                if (isInitialised())
                    updatePanelTitle(getContext());
            }
        };
        // Already on the event dispatch thread it runs at once, otherwise it is queued.
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }

    /**
     * Get the log events for the current test context, by default this is for a generic test.
     * 
     * @param uiContext
     */
    protected LogEvents getEventsFromContext(UiContext uiContext)
    {
        Test test = getTestFromContext(uiContext);
        // Null when the context holds no test.
        return (test != null) ? test.getEvents() : null;
    }

    /**
     * Gets the title of the tab for the supplied context.
     * 
     * @param uiContext The context.
     * @return The title.
     */
    protected String getTitleFromContext(UiContext uiContext)
    {
        Test test = getTestFromContext(uiContext);
        if (test != null)
        {
            // All device tests and groups share one "DeviceLog" title.
            if (test instanceof DeviceTest || test instanceof DeviceTestGroup)
                return UiString.getString("DeviceLog");
            else if (test.getDescription() != null)
            {
                StringBuilder result = new StringBuilder(test.getDescription());
                // PID tests append the rendered PID after a space.
                if (test instanceof PIDTest)
                    result.append(" ").append(StringRenderer.getString(((PIDTest) test).getPid()));
                return result.toString();
            }
        }
        // Empty title when there is no test or it has no description.
        return "";
    }

    /**
     * Whether the supplied context is a stream content context; passed to the panel along with the title.
     * 
     * @param uiContext
     */
    protected boolean isStreamContentContext(UiContext uiContext)
    {
        return false;
    }

    /**
     * Gets the selected test from the supplied context.
     * 
     * @param context The context.
     * @return The selected test.
     */
    protected Test getTestFromContext(UiContext context)
    {
        // A whole Analysis maps to its test group. Any other object yields no test.
        Object item = context.getApiContextObject();
        if (item instanceof StreamInfoGroup)
            return (StreamInfoGroup) item;
        else if (item instanceof Test)
            return (Test) item;
        else if (item instanceof Analysis)
            return ((Analysis) item).getTestGroup();
        else
            return null;
    }
}
