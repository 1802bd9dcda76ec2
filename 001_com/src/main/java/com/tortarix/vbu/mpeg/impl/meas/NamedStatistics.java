/*
 * Pairs a name with its Statistics and sorts the pairs by ascending maximum value, which orders
 * the report tables.
 */
package com.tortarix.vbu.mpeg.impl.meas;

public class NamedStatistics implements Comparable<NamedStatistics> {
  public final String name;
  public final Statistics stats;

  public NamedStatistics(String name, Statistics stats) {
    this.name = name;
    this.stats = stats;
  }

  @Override
  public int compareTo(NamedStatistics ns) {
    return new Integer(stats.getMax()).compareTo(ns.stats.getMax());
  }
}
