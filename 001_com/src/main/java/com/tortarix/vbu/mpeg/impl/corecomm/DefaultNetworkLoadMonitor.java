/*
 * A NetworkLoadMonitor that never scales delays: every importance gets a multiplier of exactly
 * 1.0.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

final class DefaultNetworkLoadMonitor implements NetworkLoadMonitor {
    public void dispose() {
    }
    
    public double getDelayMultiplier(RemoteVar.Importance importance) {
        return 1.0D;
    }
}
