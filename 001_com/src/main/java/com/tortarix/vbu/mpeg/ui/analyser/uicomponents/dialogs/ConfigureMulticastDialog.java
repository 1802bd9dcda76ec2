package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.ui.task.Task;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Configure Multicast dialog.
 */
public class ConfigureMulticastDialog extends SingleTaskDialog implements ComponentListener {


    // last position and size, shared between dialog instances
    private static Point initialPosition = new Point(-1, -1);
    /**
     * -1 means nothing has been recorded yet. These fields are static, so every dialog in the JVM
     * shares the last position and size.
     */
    private static Dimension initialSize = new Dimension(-1, -1);
    
    /**
     * Construct the Configure Multicast dialog.
     * @param owner the parent component
     * @param task task to display
     * @param title dialog title
     * @param baseTitle main title
     */
    public ConfigureMulticastDialog(Component owner, Task task, String title, String baseTitle) {
        super(owner, task, title, baseTitle);

        // The first dialog opens at 550x600 centred on its parent. Later dialogs reuse the last
        // recorded size and position.
        if (initialSize.width == -1) {
            setSize(new Dimension(550, 600));
        } else { 
            setSize(initialSize);
        }
        if (initialPosition.x != -1) {
            setLocation(initialPosition);
        } else {
            setLocationRelativeTo(getParent());
        }
        // Records every move and resize so the next dialog opens where this one was left.
        addComponentListener(this);
    }

    @Override
    public void componentHidden(ComponentEvent arg0) {
    }

    @Override
    public void componentShown(ComponentEvent arg0) {
    }

    @Override
    public void componentMoved(ComponentEvent arg0) {
        initialPosition = getLocation();
    }

    @Override
    public void componentResized(ComponentEvent arg0) {
        initialSize = getSize();
    }

}
