package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * A component that shows PID variability using a bouncing bar painter, coloured according to
 * the variability state of the PID.
 */
public class PidVariabilityCell extends JComponent
{
	/** Standard UI painter for the variable bandwidth displays. */
	protected BouncingBarPainter bcrp;
	
	public PidVariabilityCell()
	{
		super();
		bcrp = new BouncingBarPainter();
		// The bar painter is installed as this component's UI delegate, so it does all the
		// drawing.
		setUI(bcrp);
	}
	
	public void setBackground( Color c )
	{
		super.setBackground(c);
		// The painter keeps its own background, so it is updated alongside the component's.
		bcrp.setBackground(c);
	}
	
	/**
	 * Given bandwidth values, sets the variability value, the variability limit and the status colour.
	 * The bandwidth is expected to be a PID.
	 * @param d the bandwidth details.
	 */
	public void setBandwidthValues( Bandwidth d )
	{
		try
		{
			// A value that is not a PID throws ClassCastException here, which the RuntimeException
			// handler rethrows unchanged.
			PID pid = (PID)d;
			bcrp.setValue(pid.getVariability());
			bcrp.setVariabilityLimit(pid.getVariabilityLimit());
			setStatus(pid.getVariabilityState());
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			// Only checked exceptions reach this point, and they are otherwise silently ignored
			// when assertions are off.
			assert false; // Unhandled exception
		}
	}
	
	/**
	 * @param bitrate the bitrate value to be displayed with the bars. Bitrate value should be between max and min.
	 */
	public void setBitrate( double bitrate )
	{
		bcrp.setValue(bitrate);
	}
	
	/**
	 * @return  the bitrate value being displayed with the bars.
	 */
	public double getBitrate()
	{
		return bcrp.getValue();
	}
	
	/**
	 * Sets the index of the colour to use for this cell.
	 * @param index index
	 */
	public void setColorIndex( int index )
	{
		bcrp.setColorIndex(index);
	}
	
	/**
	 * Sets the largest value that could be drawn on the display. This would be the
	 * bitrate value required to make the display graphic reach its maximum width.
	 * @param largest the largest value this cell will display.
	 */
	public void setLargestValue( double largest )
	{
		// This sets the value at which the bar reaches full width, so cells given the same largest
		// value share one scale.
		bcrp.setLargestValue(largest);
	}
	
	/**
	 * @param max the maximum bitrate for the scale of the display.
	 */
	public void setMaxBitrate( double max )
	{
		bcrp.setMaxValue(max);
	}
	
	/**
	 * @return the maximum bitrate for the scale of the display
	 */
	public double getMaxBitrate()
	{
		return bcrp.getMaxValue();
	}
	
	/**
	 * @param min the minimum bitrate for the scale of the display.
	 */
	public void setMinBitrate( double min )
	{
		bcrp.setMinValue(min);
	}
	
	/**
	 * @return the minimum bitrate for the scale of the display
	 */
	public double getMinBitrate()
	{
		return bcrp.getMinValue();
	}
	
	/**
	 * @param minLimit the minimum bitrate limit to be marked with the limit line.
	 */
	public void setMinBitrateLimit( double minLimit )
	{
		bcrp.setMinLimitValue(minLimit);
	}
	
	/**
	 * @return the minimum bitrate limit to be marked with the limit line.
	 */
	public double getMinBitrateLimit()
	{
		return bcrp.getMinLimitValue();
	}
	
	/**
	 * @param status The PID status value.
	 */
	public void setStatus( int status )
	{
		// The status value is mapped to a bar colour through StatusColourStrategy.
		final Color colour = StatusColourStrategy.getColour(status);
		bcrp.setBarColour(colour);
	}
	
	/**
	 * @param showLimits true to show minimum bitrate limits on all future paint() calls.
	 */
	public void showLimits( boolean showLimits )
	{
		bcrp.showLimits(showLimits);
	}
	
	/**
	 * @param showValues true to show minimum/max values on all future paint() calls.
	 */
	public void showMaxMin( boolean showValues )
	{
		bcrp.showMaxMin(showValues);
	}
	
	/**
	 * Toggles visibility of the PID variability limit line.
	 * @param show True to show the variability limit, false to hide.
	 */
	public void showVariabilityLimits(boolean show)
	{
		bcrp.showVariabilityLimit(show);
	}
}
