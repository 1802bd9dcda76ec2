/*
 * Opens the given popup menu at the pointer over the source window. Presses, releases and clicks
 * are all checked, because platforms differ in which of them Swing reports as the popup trigger.
 */
package com.tortarix.vbu.mpeg.graphlib.graphs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Shows a popup menu over the source window whenever a mouse event is a
 * popup trigger.
 */

public class MousePopupListener extends MouseAdapter {
    private JComponent sourceWindow;
    private JPopupMenu popup;
    
    public MousePopupListener(JPopupMenu popup,JComponent sourceWindow) {
        this.popup=popup;
        this.sourceWindow=sourceWindow;
    }
    
    public void mouseClicked(MouseEvent event){
        checkPopup(event);
    }
    public void mousePressed(MouseEvent event){
        checkPopup(event);
    }
    public void mouseReleased(MouseEvent event){
        checkPopup(event);
    }

    /**
     * A null menu or a null window makes this do nothing.
     */
    private void checkPopup(MouseEvent event){
        if(popup!=null && sourceWindow!=null && event.isPopupTrigger())
            popup.show(sourceWindow,event.getX(),event.getY());
    }
}
