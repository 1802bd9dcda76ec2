package com.tortarix.vbu.mpeg.api;

/**
 * For errors shown to the user at once; check requiresRestart on each.
 */
public interface ErrorListener {
	/**
	 * Called when there is an error with the api. Should only be called once per
     * error.
	 * @param errorParam
	 */
	public void errorOccurred(APIError errorParam);
}
