package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * This interface exists to allow panels to specify how source data is displayed.
 * This is used by the {@link ButtonBar} component as it needs to
 * display all the buttons of its navigation links.
 */
interface ButtonComponentFactory {

    /**
     * Create a component which can be used to invoke actions against the
     * specified button.
     */
    JComponent createComponent(NavigationLink button, Action optionalCustomiseAction);

    /**
     * Create a component that displays a 'menu' of contained actions.
     */
    JComponent createComponent(LinkContainer button, Action optionalCustomiseAction);
}
