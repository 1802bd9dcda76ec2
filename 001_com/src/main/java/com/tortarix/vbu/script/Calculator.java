/*
 * An externally supplied computation that turns Number parameters into one Number result; Context
 * registers it by name.
 */
package com.tortarix.vbu.script;

public interface Calculator {
	public Number calculate(Number[] bfpartParams) ;
}
