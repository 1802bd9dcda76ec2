/*
 * DataView registers itself here when constructed and forwards notifyNewDataArrived calls here.
 */
package com.tortarix.vbu.mpeg.graphlib.data;

public interface GraphDataImpl {

	public void setDataView(DataView dataView);
	public DataView getDataView();

	public String getName();

	public void notifyNewDataArrived();


}
