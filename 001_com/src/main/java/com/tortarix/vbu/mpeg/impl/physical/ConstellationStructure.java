package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.graphs.GridConstellation;

import java.util.List;

/**
 * Just a glorified tuple that contains the data required to construct a constellation graph
 * Package private
 */
final class ConstellationStructure
{
	
	/**
	 * The constellation type
	 */
	public final int qam;
	
	/**
	 * The points, as gridded
	 */
	public final List<GridConstellation.Coordinate> coordinates;
	
	/**
	 * Constructor
	 * @param qam the constellation type
	 * @param coordinates the coordinates
	 */
	public ConstellationStructure(final int qam, final List<GridConstellation.Coordinate> coordinates)
	{
		// The list reference is stored as given, so later changes to the caller's list show
		// through here.
		this.qam = qam;
		this.coordinates = coordinates;
	}

}
