/*
 * Derives the divisors for the pie chart's percentage shares from one snapshot of a transport
 * stream and its program list. The program list's cumulative bitrates are scaled by the ratio of
 * the stream bitrate to the stream less its null-PID bitrate, once for current figures and once
 * for mean figures. The non-null remainders are clamped at zero, and all four results are final
 * fields set in the constructor.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthBitrateFilter;

/**
 * A small helper class, used to compute some of the bitrates used in the ProgramBitratePieChart
 * class.
 */
public class ProgramBitrates {
  public final double effectiveProgramsMeanBitrate;
  public final double effectiveProgramsBitrate;
  public final double nonNullBitrate;
  public final double nonNullMeanBitrate;

  public ProgramBitrates(TransportStream stream, ProgramList programList) {
    double programsBitrate = 0.0, programsMeanBitrate = 0.0;
    double nullBitrate = 0.0, nullMeanBitrate = 0.0;

    double streamMeanBitrate = stream.getBitRate();
    double streamBitrate = stream.getCumulativeBitrate();

    double efffectiveNonNullBitrate = 0.0, effectiveNonNullMeanBitrate = 0.0, nullPidBitRate =
        0.0, nullPidMeanBitRate = 0.0;

    // Both totals are read while holding the list's monitor so that they come from the same state;
    // with no list, both stay 0.0.
    if (programList != null) {
      synchronized (programList) {
        programsBitrate = programList.getCumulativeBitrate(false);
        programsMeanBitrate = programList.getCumulativeBitrate(true);
      }
    }

    // 8191 is the null packet PID
    PID nullPid = stream.getPID(8191);

    if (nullPid != null) {
      // The filtered null-PID bitrates are scaled by 1.0E-6 to match the stream value, which gets
      // the same 1.0E-6 scaling below.
      nullBitrate = new BandwidthBitrateFilter(nullPid).getBitrate(false) * 1.0E-6;
      nullMeanBitrate = new BandwidthBitrateFilter(nullPid).getBitrate(true) * 1.0E-6;
    }

    // The programs' bitrates are scaled by 'stream bitrate / (stream bitrate - null bitrate)'
    // so that their share is taken relative to the non-null part of the stream.

    double fraction = 0.0;
    double meanFraction = 0.0;

    effectiveNonNullMeanBitrate = streamMeanBitrate - nullMeanBitrate;
    if (effectiveNonNullMeanBitrate < 0.0) effectiveNonNullMeanBitrate = 0.0;

    efffectiveNonNullBitrate = streamBitrate * 1.0E-6 - nullBitrate;
    if (efffectiveNonNullBitrate < 0.0) efffectiveNonNullBitrate = 0.0;

    // A stream value of 1.0E7 scales to 10, so with a null bitrate of 2 the fraction is 10/8 =
    // 1.25, and a programs total of 6 becomes 7.5; a zero stream bitrate keeps the fraction at
    // 1.0.
    if (streamBitrate == 0) fraction = 1.0;
    else fraction = streamBitrate * 1.0E-6 / (streamBitrate * 1.0E-6 - nullBitrate);

    double dlbr = programsBitrate * fraction;

    if (streamMeanBitrate == 0) meanFraction = 1.0;
    else meanFraction = streamMeanBitrate / (streamMeanBitrate - nullMeanBitrate);

    double dlbm = programsMeanBitrate * meanFraction;

    this.effectiveProgramsBitrate = dlbr;
    this.effectiveProgramsMeanBitrate = dlbm;
    this.nonNullBitrate = efffectiveNonNullBitrate;
    this.nonNullMeanBitrate = effectiveNonNullMeanBitrate;
  }
}
