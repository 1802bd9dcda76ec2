/*
 * Builds a container panel that holds one bitrate pie chart, choosing a PID chart or a program
 * chart from the navigation command's UI context and its API context object. initialiseImpl adds
 * the chart before it calls the superclass initialisation, and releaseImpl removes the graphs
 * after the superclass release.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.impl.graphs.PieChartType;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.PidAndProgramDataSource;

import java.util.logging.Logger;

/**
 * This class displays pie charts.
 */

public class PieChartContainerPanel extends SingleGraphContainerPanel
{
	/**
     * Constructor.
     */
	public PieChartContainerPanel(final String uid, final String tabTitle,
    		final MpegSession mpegSession)
    {
        super(uid, tabTitle, mpegSession);
    }

	/**
	 * Makes a new panel with the same name, tab title and session as this one.
	 */
	public PieChartContainerPanel newInstance()
	{
		return new PieChartContainerPanel(getName(), getTabTitle(), mpegSession);
	}

	protected void initialiseImpl(final NavigationCommand resourceFolder)
    {
        final UiContext uiCo = resourceFolder.getUiContext();
        final Object context = uiCo.getApiContextObject();
        // A combined PID and program source yields a program chart when the API context is a
        // program list or an analysis, using the analysis's SI program list; otherwise the UI
        // context itself serves as the PID source.
        if (uiCo instanceof PidAndProgramDataSource)
        {
        	if (context instanceof ProgramList)
        	{
        		addProgramPieChart((ProgramList) context);
        	}
        	else if (context instanceof Analysis)
        	{
        		addProgramPieChart(((Analysis) context).getMPEGSI().getProgramList());
        	}
        	else
        	{
        		addPidPieChart((PidDataSource) uiCo);
        	}
        }
        else if (uiCo instanceof PidDataSource)
        {
        	addPidPieChart((PidDataSource) uiCo);
        }
        else if (context instanceof PidDataSource)
        {
        	addPidPieChart((PidDataSource) context);
        }
        else
        {
        	Logger.getLogger("global").severe("unexpected type of context object " + uiCo.toString() + context);
        	assert(false);
        }
        super.initialiseImpl(resourceFolder);
    }
	
	protected void releaseImpl()
    {
		super.releaseImpl();
		removeGraphs();
    }
	private void addPidPieChart(final PidDataSource pids)
	{
		final PidBitratePieChart ppc = (PidBitratePieChart) addGraph(PieChartType.PID_BITRATE);
		// addGraph may return null, in which case nothing is attached or refreshed.
		if (ppc != null)
		{
			// If the chart is not yet updating, this only stores the source; registration for PID
			// callbacks happens when updating starts.
			ppc.setPidDataSource(pids);
			ppc.updateComponents();
		}
	}
	private void addProgramPieChart(final ProgramList pl)
	{
		final ProgramBitratePieChart pp = (ProgramBitratePieChart) addGraph(PieChartType.PROGRAM_BITRATE);
		if (pp != null)
		{
			// The program chart gets the session's transport stream together with the program list
			// before its components are refreshed.
			pp.initialise(mpegSession.getTransportStream(), pl);
			pp.updateComponents();
		}
	}
}
