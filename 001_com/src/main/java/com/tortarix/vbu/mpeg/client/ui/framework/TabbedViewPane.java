/*
 * A tabbed pane whose constructor calls init to give it an empty border on every side.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

public class TabbedViewPane extends JTabbedPane {

    public void init() {
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    }

    public TabbedViewPane() {
        super();
        init();
    }
}
