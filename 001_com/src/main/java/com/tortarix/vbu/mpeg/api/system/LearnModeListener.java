package com.tortarix.vbu.mpeg.api.system;

/**
 * 
 *	Informs listeners that the learn mode came from an external source.
 *
 */
public interface LearnModeListener {
	/**
	 * This fires when the generator changes its own
	 * learn mode without player intervention.
	 * @param value The value to change to.
	 */
	public void learnModeChange (int value);
}
