/*
 * A placeholder view layout used when no layout is selected: it returns itself as the view
 * component, returns null from floatTarget, and its start, stop, initialise and release methods do
 * nothing.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayout;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * A Layout to be displayed when no Layout is selected.
 */
public class EmptyLayout extends JPanel implements ViewLayout {

    public void startUpdating() {
    }

    public void stopUpdating() {
    }

    @Override
    public BasePanel floatTarget(TreeNavigationCommand theCommand) {
        return null;
    }

    @Override
    public Component getViewComponent() {
        return this;
    }

    @Override
    public void initialise(TreeNavigationCommand theCommand) {
    }

    @Override
    public void release() {
    }

}
