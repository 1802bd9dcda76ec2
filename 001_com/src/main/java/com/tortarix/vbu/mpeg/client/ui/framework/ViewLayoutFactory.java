package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;

/**
 * Supplies layouts by class. It may return the instance already on show, and doCommand relies on
 * that.
 */
public interface ViewLayoutFactory extends Disposable {

    /**
     * Provides a ViewLayout for the class implementing it.
     * @param viewClass The class that will be used as a layout vehicle.
     */
    public ViewLayout getViewLayout(Class<? extends ViewLayout> viewClass);
}
