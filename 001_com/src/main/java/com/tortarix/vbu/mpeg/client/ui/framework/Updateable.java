package com.tortarix.vbu.mpeg.client.ui.framework;

/**
 * Some components may support refreshing of their content.
 * Implementers of this interface should register to various PropertyChangeEvents
 * when they are started, and de-register when stopped.
 */
public interface Updateable {
    /**
     * Implementers should be idempotent. I.e. a call to this method when
     * already updating should do nothing.
     */
    public void startUpdating();

    /**
     * Implementers should be idempotent. I.e. a call to this method when
     * already NOT updating should do nothing.
     */
    public void stopUpdating();
}
