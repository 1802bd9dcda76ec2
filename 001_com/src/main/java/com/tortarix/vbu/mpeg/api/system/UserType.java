package com.tortarix.vbu.mpeg.api.system;

/**
 * The type of user.
 *
 */
public enum UserType {
	/**
	 * Allow all operations, incl device configuration
	 */
	Administrator,
	/**
	 * Allow you to view settings, but will limit testing itself
	 */
	User;
}
