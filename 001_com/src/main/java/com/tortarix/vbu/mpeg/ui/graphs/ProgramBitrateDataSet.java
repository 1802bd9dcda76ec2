/*
 * Holds a single bitrate point for one MPEG program, so a pie chart can draw the program as one
 * slice. fetchData reads the program's current or mean bitrate through a bandwidth filter into the
 * only y value, with x fixed at zero. setPercentageOccupancy then turns that value into the
 * program's share of a total supplied by the caller. The array accessors synchronize on the data
 * set, while the mean flag and the stored percentage do not.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.graphlib.data.AbstractDataSet;
import com.tortarix.vbu.mpeg.graphlib.data.DataRange;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.impl.graphs.PieChartType;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthBitrateFilter;

public class ProgramBitrateDataSet extends AbstractDataSet implements GraphLibPieChartDataSet
{
	private MPEGProgram program;
	/**
	 * Both arrays hold one element; index 0 is the only point, and setXData and setYData write
	 * only that element.
	 */
	private double [] xdata = new double[1];
	private double [] ydata = new double[1];
	private boolean useMean = false;
	private double percentageOccupancy = 0.0;
	private int lastPointIndex = 0;
	public ProgramBitrateDataSet(final MPEGProgram p)
	{
		// Name and number are read under the program's lock so both come from the same state; an
		// empty name is replaced by the localized Program string, followed by a space and the
		// program number.
		synchronized (p)
		{
			this.program = p;
			String s = p.getProgramName();
			if ("".equals(s))
			{
				s = UiString.getString("Program");
			}
			this.setDataSetName(s + " " + p.getProgramNumber());
		}
	}
	/**
	 * The x range is ignored because the set has only one point.
	 */
	public DataRange getMaxMinY(double minX, double maxX)
	{
		return new DataRange(this.getMinY(), this.getMaxY());
	}

	public static String getPlotUIDString(final MPEGProgram p)
	{
		assert(p != null);
		return UiString.getString("Program_") + p.getProgramName();
	}

	public synchronized double getFirstXPoint() {
		if (lastPointIndex < 0) return 0.0;
		return xdata[0];
	}
	public synchronized double getFirstYPoint() {
		if (lastPointIndex < 0) return 0.0;
		return ydata[0];
	}
	public synchronized int getLastIndex() {
		return lastPointIndex;
	}
	public synchronized double getLastXPoint() {
		if (lastPointIndex < 0 || lastPointIndex > xdata.length) return 0.0;
		return xdata[lastPointIndex];
	}
	public synchronized double getLastYPoint() {
		if (lastPointIndex < 0 || lastPointIndex > ydata.length) return 0.0;
		return ydata[lastPointIndex];
	}
	/**
	 * A y value of Double.MAX_VALUE marks an invalid point, so with one element this returns 0 or
	 * 1 unless invalid points are counted.
	 */
	public int getNumberOfPoints(boolean includeInvalidPoints){
		if (includeInvalidPoints) return xdata.length;
		int count = 0;
		for (int i = 0; i < xdata.length; i++)
		{
			if (ydata[i] != Double.MAX_VALUE)
			{
				count++;
			}
		}
		return count;
	}
	/**
	 * For example, 2,000,000 against a total of 8,000,000 gives 25.0; a zero total returns 0.0 and
	 * keeps the previously stored percentage.
	 */
	public double setPercentageOccupancy(double total)
	{
		double percent = 0.0;
		if (total != 0.0)
		{
			percent = ((ydata[0]) / total) * 100.0;
			this.percentageOccupancy = percent;
		}
		return percent;
	}
	public double getPercentageOccupancy()
	{
		return this.percentageOccupancy;
	}
	public MPEGProgram getProgram() {
		return this.program;
	}
	public int getBitRateState() {
		return program.getBitRateState();
	}
	public void setUseMean(boolean useMean)
	{
		this.useMean = useMean;
	}

	public synchronized boolean setXData(Long [] xdata)
	{
		assert(xdata.length <= this.xdata.length);
		this.xdata[0] = xdata[0].doubleValue();
		return true;
	}
	public synchronized double[] getXData()
	{
		return this.xdata;
	}
	public synchronized long getXOffset()
	{
		return 0;
	}
	public synchronized double getXScaleFactor()
	{
		return 1.0;

	}
	public synchronized void setYData(Long data[])
	{
		this.ydata[0] = data[0].doubleValue();
	}
	public synchronized double[] getYData()
	{
		return this.ydata;
	}
	/**
	 * The bitrate depends on the useMean flag, so setUseMean must be called before this for the
	 * choice to apply.
	 */
	public synchronized boolean fetchData()
	{
		lastPointIndex = 0; // is always 0
		this.xdata[0] = 0.0; // is always 0
		double bitrate =  new BandwidthBitrateFilter(program).getBitrate(useMean);
		this.ydata[0] = bitrate;
		return true;
	}
	public boolean supportsXPlotType(int XPlotType)
	{
		return true;
	}
	/**
	 * Accepts the PID and program bitrate types of both the axes and pie chart families.
	 */
	public boolean supportsYPlotType(int YPlotType)
	{
		if (YPlotType == AxesGraphType.PID_BITRATE.getId() ||
				YPlotType == AxesGraphType.PROGRAM_BITRATE.getId() ||
				YPlotType == PieChartType.PID_BITRATE.getId() || 
				YPlotType == PieChartType.PROGRAM_BITRATE.getId()) {
			return true;
		}
		return false;
	}
}
