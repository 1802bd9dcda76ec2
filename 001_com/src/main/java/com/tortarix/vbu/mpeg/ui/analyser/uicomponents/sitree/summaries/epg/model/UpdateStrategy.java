package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

/**
 * An update strategy for the EPG model to use. This can be used for 
 * custom update methods.
 */
interface UpdateStrategy {
	
	/**
	 * Sets the update runnable. This is a method to call whenever 
	 * an update of the model is required.
	 * 
	 * @param updateMethod the method to call to execute an update. 
	 */
	public void setUpdateMethod(Runnable updateMethod);

	/**
	 * Informs the update strategy that an update of the model is 
	 * required.
	 */
	public void updateRequired();
	
	/**
	 * Informs this update strategy that any pending or 
	 * scheduled updates should be cancelled.
	 */
	public void cancelUpdates();
	
}
