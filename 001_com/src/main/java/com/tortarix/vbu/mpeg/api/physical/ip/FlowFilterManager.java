/*
 * Builds filters modelled on an example stream and holds the filter currently applied.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;

public interface FlowFilterManager {
	
	public FlowFilter newFilter(IPStream likeThis);
	
	public FlowFilter getFlowFilter();
	
	public void setFlowFilter(FlowFilter filter);

}
