/*
 * Holds the DataView that DataView's constructor installs on it; getName returns null in this base
 * class.
 */
package com.tortarix.vbu.mpeg.graphlib.data;

public abstract class AbstractGraphDataImpl implements GraphDataImpl {

	private DataView dataView;
	
	public AbstractGraphDataImpl() {
	}
	
	public void setDataView(DataView dataView) {
		this.dataView = dataView;
	}
	
	public DataView getDataView() {
		return dataView;
	}

	public String getName() {
		return null;
	}

	
}
