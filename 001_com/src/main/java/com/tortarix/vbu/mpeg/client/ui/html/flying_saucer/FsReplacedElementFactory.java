/*
 * Post-processes FlyingSaucer's Swing replaced elements. Only results that wrap a JButton are
 * changed; everything else is returned as the superclass built it. For buttons, the action command
 * carries the link target.
 */
package com.tortarix.vbu.mpeg.client.ui.html.flying_saucer;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xhtmlrenderer.extend.NamespaceHandler;
import org.xhtmlrenderer.extend.ReplacedElement;
import org.xhtmlrenderer.extend.UserAgentCallback;
import org.xhtmlrenderer.layout.LayoutContext;
import org.xhtmlrenderer.render.BlockBox;
import org.xhtmlrenderer.swing.SwingReplacedElement;
import org.xhtmlrenderer.swing.SwingReplacedElementFactory;

/**
 * Makes replaced buttons borderless and sets their action command to the element's HREF.
 * If the element has none, the HREF of its nearest parent element is used instead.
 */
public class FsReplacedElementFactory extends SwingReplacedElementFactory {
    
    @Override
    public ReplacedElement createReplacedElement( LayoutContext context, BlockBox box, UserAgentCallback uac, int cssWidth, int cssHeight ) {
        ReplacedElement result = super.createReplacedElement( context, box, uac, cssWidth, cssHeight );
        if (result instanceof SwingReplacedElement) {
            JComponent comp = ((SwingReplacedElement)result).getJComponent();
            if (comp instanceof JButton) {
                JButton jb = (JButton)comp;
                jb.setBorderPainted(false);
                // With its content area unfilled and no border, the button is drawn without its
                // usual frame and background.
                jb.setContentAreaFilled(false);
                NamespaceHandler nsh = context.getSharedContext().getNamespaceHandler();
                String href = nsh.getLinkUri(box.getElement());
                // The fallback climbs past non-element nodes to the nearest element ancestor only;
                // no ancestors further up are checked.
                if (href==null) {
                    Node e = box.getElement().getParentNode();
                    while (e!=null && e.getNodeType()!=Node.ELEMENT_NODE) {
                        e = e.getParentNode();
                    }
                    if (e!=null) {
                        href = nsh.getLinkUri((Element)e);
                    }
                }
                // The action command may be null when neither the element nor that ancestor has a
                // link.
                jb.setActionCommand(href);
            }
        }
        return result;
    }

}
