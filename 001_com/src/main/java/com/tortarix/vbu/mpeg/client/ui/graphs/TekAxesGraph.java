/*
 * Plots an axes graph's list of values as a line graph, taking the axis titles and X range from
 * that graph and showing no stats panel. The X range is scaled numerically only when both bounds
 * parse as numbers, otherwise it falls back to 0. Zooming is reported as unsupported, and a flag
 * toggled by zoom decides which zoom limit is reported as reached.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.api.graphs.AxesGraph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.util.List;

public class TekAxesGraph extends TekLineGraphBase
{
	static final int REAL_MIN = 0;
	static final int REAL_MAX = 255;
	
	public TekAxesGraph(MpegSession session, AxesGraph graph, boolean smallGraph, GraphManager contextMenuItemFactory)
	{
		super(session, graph, graph.getDataSize(), smallGraph, false, contextMenuItemFactory);	
		//can't zoom on this one
		this.zoom = false;
	}

	/**
	 * Do nothing in this class, we don't display anything.
	 */
	@Override
	protected void buildStatsPanel()
	{
	}

	@Override
	public void refresh()
	{
		final List<Double> values = getLineGraph().getValues();
		// With no values, the previous plot is left unchanged.
		if(values == null)
			return;
		
		setYValues(values);
	}

	@Override
	protected String getXTitle() {
		return getLineGraph().getXAxis().getLabel();
	}
	
	@Override
	protected String getYTitle() {
		return getLineGraph().getYAxis().getLabel();
	}
	
	@Override
	protected boolean useXScales()
	{
		try
		{
			// Both bounds must parse, e.g. "0" and "100" give true, while "0" and "max" give
			// false.
			Double.valueOf(getLineGraph().getXMin());
			Double.valueOf(getLineGraph().getXMax());
			return true;
		}
		catch(NumberFormatException e){
			return false;
		}
	}

	@Override
	protected double getXMin()
	{
		try
		{
			return Double.valueOf(getLineGraph().getXMin());
		}
		catch(NumberFormatException e){
			// A bound that does not parse falls back to 0.
			return 0D;
		}
	}

	@Override
	protected double getXMax()
	{
		try
		{
			return Double.valueOf(getLineGraph().getXMax());
		}
		catch(NumberFormatException e){
			return 0D;
		}
	}

	@Override
	protected double getYMin()
	{
		return 0D;
	}

	@Override
	protected double getYMax()
	{
		return 0D;
	}
	
	@Override
	protected String getXMinString()
	{
		return getLineGraph().getXMin();
	}

	@Override
	protected String getXMaxString()
	{
		return getLineGraph().getXMax();
	}

	/**
	 * Zooming is not supported for this graph.
	 */
	@Override
	public boolean supportsZooming()
	{
		return false;
	}

	@Override
	public void zoom(boolean in)
	{
		zoom = in;
		this.repaint();
	}

	@Override
	public boolean zoomInLimitReached()
	{
		// The limits mirror the flag: after zoom(true) the in-limit is reached, and after
		// zoom(false) the out-limit is reached.
		return zoom;
	}

	@Override
	public boolean zoomOutLimitReached()
	{
		return !zoom;
	}

	/**
	 * @return graph
	 */
	private AxesGraph getLineGraph()
	{
		// The cast requires the graph to be the AxesGraph passed to the constructor.
		return (AxesGraph)getGraph();
	}
}
