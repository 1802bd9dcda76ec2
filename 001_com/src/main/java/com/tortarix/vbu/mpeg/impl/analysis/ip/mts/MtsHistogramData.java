package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A simple wrapper for histogram data.
 *
 */
class MtsHistogramData {
	public final PairOfArrays<Long> values;		// x = bucket time, y = count
	public final long bucketWidth_ns;
	public final long integrationTime_ms;
	public MtsHistogramData(List<Long> xValues, List<Long> yValues, long bucketWidth_ns, long integrationTime_ms) {
		// Capacity is at least 2 because at least two buckets are always produced.
		int initSize = Math.max(xValues.size(), 2);
		ArrayList<Long> xList = new ArrayList<Long>(initSize);
		ArrayList<Long> yList = new ArrayList<Long>(initSize);
		Long lastXValue = null;
		// yValues must hold at least as many entries as xValues, or next() throws
		// NoSuchElementException.
		Iterator<Long> iterator = yValues.iterator();
		for (Long x : xValues) {
			// Gaps are filled with empty buckets. Example: with width 10 and x values 0 then 50,
			// 10 and 40 are added with count 0. Since 40-10 exceeds 10, 25 is inserted with
			// MAX_VALUE, giving 0,10,25,40,50.
			if ( (lastXValue != null) && ((x - lastXValue) > bucketWidth_ns) ) {
				// it appears that we skipped some buckets, so add them
				long t1 = lastXValue + bucketWidth_ns;
				xList.add(t1);
				yList.add(0L);
				if (x - t1 > bucketWidth_ns) {				
					// Add a sentinel for the count, so when it is plotted we know 
					// there was no data.
					long t0 = x - bucketWidth_ns;
					xList.add(t0);
					yList.add(0L);
					
					if (t0 - t1 > bucketWidth_ns) {
						long tC = (t1 + t0)/2;
						// The insert goes before the just-added t0, so X stays ascending.
						xList.add(xList.size() - 1, tC);
						yList.add(yList.size() - 1, Long.MAX_VALUE);
					}
				}
			}
			xList.add(x);
			yList.add(iterator.next());
			lastXValue = x;
		}
		
		// Just in case there is no data received
		if (lastXValue == null) {
			// Start half a bucket below zero so the added points
			// fall in the middle of their buckets.
			
			lastXValue = -(bucketWidth_ns/2);
		}
		
		// Make sure there are at least two buckets
		for(int i = xList.size(); i < 2; i++) {
			// Example: with no data and width 100, the points 50 and 150 are added, both
			// MAX_VALUE. With a single point at 300, the point 400 is added.
			lastXValue = lastXValue + bucketWidth_ns;
			xList.add(lastXValue);
			yList.add(Long.MAX_VALUE);
		}
		
		this.values = PairOfArrays.wrap(xList, yList);
		this.bucketWidth_ns = bucketWidth_ns;
		this.integrationTime_ms = integrationTime_ms;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (bucketWidth_ns ^ (bucketWidth_ns >>> 32));
		result = prime * result + (int) (integrationTime_ms ^ (integrationTime_ms >>> 32));
		result = prime * result + ((values == null) ? 0 : values.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MtsHistogramData other = (MtsHistogramData) obj;
		if (bucketWidth_ns != other.bucketWidth_ns)
			return false;
		if (integrationTime_ms != other.integrationTime_ms)
			return false;
		if (values == null) {
			if (other.values != null)
				return false;
		} else if (!values.equals(other.values))
			return false;
		return true;
	}
}
