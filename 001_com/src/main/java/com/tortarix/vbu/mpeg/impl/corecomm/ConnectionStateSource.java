/*
 * Declares what a connection provider exposes: connected and monitoring state, each with listener
 * registration, whether it is distant, a delay multiplier for each RemoteVar importance, and a
 * stream id string.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

public interface ConnectionStateSource
{
   public boolean isConnected();

   public void addConnectionListener(ConnectionListener listener);

   public void removeConnectionListener(ConnectionListener listener);

   public boolean isMonitoring();

   public void addMonitorListener(MonitoringListener listener);

   public void removeMonitorListener(MonitoringListener listener);

   public boolean isDistant();

   public double getNetworkLoadDelayMultiplier(RemoteVar.Importance importance);

   public String getStreamIdString();
}
