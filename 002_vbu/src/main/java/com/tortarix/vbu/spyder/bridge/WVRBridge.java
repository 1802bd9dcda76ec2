/*
 * Bridge subclass that adds no members, only its own serialization id.
 */
package com.tortarix.vbu.spyder.bridge;

public class WVRBridge extends Bridge
{
	private static final long serialVersionUID = 1574429718300498684L;
}
