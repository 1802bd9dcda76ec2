/*
 * Highlights components in red while they hold keyboard focus, through one shared focus listener.
 * Adding a component registers the listener and, with recurse, also walks its current children.
 * The first focusGained saves the component's background and opacity in a map, and focusLost or
 * removal restores them and drops the entry. The map is the only state, kept in the single shared
 * instance.
 */
package com.tortarix.vbu.mpeg.debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Registers focus listeners on components and/or containers. The components change color when they have the focus.
 * Call method addFocusHighlighter or removeFocusHighlighter below on the shared instance.
 *
 */
public class FocusHighlighter implements FocusListener {
    
    /**
     * Holds an entry only while a component is highlighted, so an entry marks a component whose
     * colour is still red.
     */
    private Map<Component, ColorOpaquePair> oldBackgrounds = new HashMap<Component, ColorOpaquePair>();
    
    private static final Color HIGHLIGHT_COLOR = Color.red;
    
    public static final FocusHighlighter instance = new FocusHighlighter();
    
    private FocusHighlighter() {
        
    }
    
    /**
     * The recursion covers only children present at call time; children added later get no
     * listener unless this is called again.
     */
    public void addFocusHighlighter(Component c, boolean recurse) {
        c.addFocusListener(this);
        if (recurse && c instanceof Container) {
            Container container = (Container) c;
            for (int i = 0; i < container.getComponentCount(); ++i) {
                addFocusHighlighter(container.getComponent(i), true);
            }
        }
    }
    
    public void removeFocusHighlighter(Component c, boolean recurse) {
        if (recurse && c instanceof Container) {
            Container container = (Container) c;
            // Walks the children from last to first, unregistering each before the parent.
            for (int i = container.getComponentCount(); --i >= 0; ) {
                removeFocusHighlighter(container.getComponent(i), true);
            }
        }
        // A component removed while focused gets its saved colour back here, because no later
        // focusLost will restore it.
        ColorOpaquePair oldColor = oldBackgrounds.remove(c);
        if (oldColor != null) {
            c.setBackground(oldColor.color);
            if (c instanceof JComponent)
                ((JComponent) c).setOpaque(oldColor.opaque);
        }
        c.removeFocusListener(this);
    }
    
    public void focusGained(FocusEvent event) {
        Component c = event.getComponent();
        // The colour is saved only if no entry exists, so a second gain without a loss cannot
        // overwrite the saved colour with red.
        if (!oldBackgrounds.containsKey(c)) {
            // Plain AWT components have no opacity setting, so they are recorded as opaque.
            boolean opaque = (!(c instanceof JComponent) || ((JComponent) c).isOpaque());
            oldBackgrounds.put(c, new ColorOpaquePair(c.getBackground(), opaque));
        }
        c.setBackground(HIGHLIGHT_COLOR);
    }
    
    public void focusLost(FocusEvent event) {
        Component c = event.getComponent();
        ColorOpaquePair oldPair = oldBackgrounds.remove(c);
        if (oldPair != null) {
            c.setBackground(oldPair.color);
            if (c instanceof JComponent)
                ((JComponent) c).setOpaque(oldPair.opaque);
        }
    }
    
    private static class ColorOpaquePair {
        public final Color color;
        public final boolean opaque;
        public ColorOpaquePair(Color color, boolean opaque) {
            this.color = color;
            this.opaque = opaque;
        }
    }
}
