package com.tortarix.vbu.mpeg.api.physical;

/**
 * Indicator that has two values true/false.
 */
public interface BooleanIndicator extends InterfaceIndicator<Boolean>{
}
