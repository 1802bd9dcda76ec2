/*
 * Callback interface for a floating window's owner: it supplies the component and caption for each
 * window id, hears state changes through the three mode constants, and approves closes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows;

import java.awt.Component;

public interface FloatHandler {
public static final int DETACH_WINDOW = 0;
public static final int ATTACH_WINDOW = 1;
public static final int HIDE_WINDOW   = 2;

public void       changeFloatState(int id, int mode);
public boolean    aboutToCloseFloatingWindow(int id);
public void       closedFloatingWindow(int id);
public Component  getFloatComponent(int id);
public String     getFloatingWindowCaption(int id);
}
