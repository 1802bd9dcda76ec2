package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

/**
 * Being Disposable lets owners stop any polling that an implementation runs.
 */
interface NetworkLoadMonitor extends Disposable {
    //get the refresh delay multiplier for the given importance
    double getDelayMultiplier(RemoteVar.Importance importance);
}
