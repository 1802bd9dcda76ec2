/*
 * Picks a bitrate from Bandwidth data and holds a flag for using the mean.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;

public interface MeanBitrateFilter {
  long getBitrateToUse(Bandwidth bandwidthData);

  void setUseMean(boolean useMean);

  boolean getUseMean();
}
