/*
 * Abstract filter that subclasses configure from a single string given to initialise, which
 * returns a boolean.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.filters;

public abstract class ExternalFilter implements Filter {
  public abstract boolean initialise(String initData);
}
