package com.tortarix.vbu.mpeg.impl.analysis.test;

/**
 * Per-item parameter entry of the PID and program monitors. The monitors only declare it while
 * reading their values; the parameter values themselves are kept by ParameterMonitor.
 */
public class ParameterElement
{
}
