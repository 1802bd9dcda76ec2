package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.graphs.VsbConstellation;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbGraph;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * VSB Constellation graph, acquired via the CIP
 */
class CipVsbConstellation extends CipGraph implements VsbConstellation
{
	
	/**
	 * The number of states for a VSB signal
	 */
	final static int noPoints = 256;
	
	/**
	 * CIP constellation graph constructor
	 * @param coreComm the core comm that deals with the remote connection
	 * @param graph the description of the graph
	 * @param ci the cip interface
	 */
	public CipVsbConstellation(final CoreComm coreComm, final JaxbGraph graph, final CipInterface ci)
	{
		super(coreComm, graph, ci, RemoteVar.Importance.ESSENTIAL);
	}
	
  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.api.graphs.ConstellationGraph#getValues()
   */
  public List<Integer> getValues()
  {
    final List<Long> nativeValues = getLongArrayValues();
    if (nativeValues != null)
    {
      final List<Integer> returns = new ArrayList<Integer>(nativeValues.size());
      for(final long l : nativeValues)
      {
        // The cast keeps only the low 32 bits of each value.
        returns.add((int) l);
      }
      return returns;
    }
    
    // No values gives an empty list, never null.
    return Collections.emptyList();
  }

	/**
	 * @return the number of grid lines
	 */
  public int getGridCount()
  {
    // A non-negative xGrid counts divisions, giving xGrid + 1 lines. A negative one is a spacing,
    // giving 256 / spacing lines, so -32 gives 8 and -3 gives 85 by integer division.
    if (getXGrid() >= 0)
    {
      return getXGrid() + 1;
    }
    return noPoints / (-getXGrid());
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.api.graphs.ConstellationGraph#getGridSize()
   */
  public double getGridSize()
  {
    if (getXGrid() >= 0)
    {
      // For xGrid 7 the spacing is 256 / 8 = 32.0, and for xGrid 0 it is the full 256.
      return noPoints / (double)(getXGrid() + 1);
    }
    return -getXGrid();
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.api.graphs.ConstellationGraph#getTotalSize()
   */
  public int getTotalSize()
  {
    return noPoints;
  }
}
