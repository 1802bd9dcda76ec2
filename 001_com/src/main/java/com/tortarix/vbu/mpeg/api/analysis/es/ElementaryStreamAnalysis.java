/*
 * Starts elementary stream analysis for a program, given seconds and a filtered-view flag.
 */
package com.tortarix.vbu.mpeg.api.analysis.es;

public interface ElementaryStreamAnalysis {

    void launchESAnalysis(int numSeconds, int progNum, boolean filteredView);
}
