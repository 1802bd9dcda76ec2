/*
 * Declares what a toolbar source supplies: navigation actions, toolbar components, and an update
 * operation.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import java.awt.Component;
import java.util.List;

import javax.swing.Action;

public interface ToolbarContent {
    public Action[] getNavigationLinks();

    public List<? extends Component> getToolbarComponents();

    public void update();
}
