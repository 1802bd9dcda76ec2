package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;

import java.awt.Color;

import javax.swing.JPopupMenu;

/** The smallest graph a graph implementation can belong to. */
class TestGraph extends AbstractGraph {
    private static final long serialVersionUID = 1L;
    private final AxisProperties axisProperties = new AxisProperties();

    public AxisProperties getAxisProperties() { return axisProperties; }
    public void updateComponents() { }
    public boolean isDisplayUpdateLocked() { return false; }
    public CursorPosition getSelectedPoint() { return null; }
    public JPopupMenu createPopUp(int properties) { return null; }
    public void showSelected(boolean isSelected) { }
    public String getLabelText(String title, boolean longLabel) { return title; }
    public String getCursorLabelText(CursorPosition position, boolean html) { return ""; }
    public String getPopupLabelText(String title, boolean longLabel) { return title; }
    public Color getLabelBackgroundColour(String point) { return Color.white; }
    public Color getLabelForegroundColour(String point) { return Color.black; }
}
