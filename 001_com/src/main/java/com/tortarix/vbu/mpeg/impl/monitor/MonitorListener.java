/*
 * Callback for monitor events; DummyListener is a shared instance that ignores every event.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

public interface MonitorListener {
  void valueChanged(MpegEvent evt);

  public static class DummyListener implements MonitorListener {  
    public static final DummyListener instance = new DummyListener();
    public void valueChanged(MpegEvent evt) {}
  }
}
