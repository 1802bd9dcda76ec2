/*
 * A panel that marks mouse clicks, presses and drags it receives as consumed. Other mouse events,
 * such as release, move and enter, are not consumed.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

/*
 glass pane that consumes mouse clicks, presses and drags
 */
public class GlassPanel extends JPanel {
    public GlassPanel() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                this_mouseDragged(e);
            }
        });
        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                this_mouseClicked(e);
            }

            public void mousePressed(MouseEvent e) {
                this_mousePressed(e);
            }
        });
        // With no layout manager, any child added here must be given explicit bounds.
        this.setLayout(null);
    }
    void this_mouseClicked(MouseEvent e) {
        e.consume();
    }
    void this_mouseDragged(MouseEvent e) {
        e.consume();
    }
    void this_mousePressed(MouseEvent e) {
        e.consume();
    }
}
