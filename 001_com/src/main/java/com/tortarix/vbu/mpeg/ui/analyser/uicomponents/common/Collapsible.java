package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Component;

/**
 * The implementation of a collapsible component.
 */
public interface Collapsible {
    /**
     * @return the component if it is ready to be hidden or displayed NOW.
     */
    public Component getComponent();

    /**
     * Called when the component is collapsed.
     */
    public void componentCollapsed();

    /**
     * Called when the component is expanded.
     * @return the component to be expanded. May be the component itself.
     */
    public Component componentExpanded();
}
