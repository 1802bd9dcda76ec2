package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * Notifies the recipient when DVB SI values change, for example, the
 * transport_stream_id, original_network_id, or network_id.
 */
public interface TransportStreamIdChangedListener
{
  /**
   * Each callback receives only the new value; the previous value is not passed.
   */
  void transportStreamIdChanged(int newValue);
  void networkIdChanged(int newValue);
  void originalNetworkIdChanged(int newValue);
}
