/*
 * Builds a tree of NameComponents from the child nodes of a DOM element. loadNameComponent walks
 * the children in document order. Placeholder elements become placeholder components bound to a
 * DisplayMethod from the DisplayMethodFactory, style elements become styled components whose
 * content is loaded from their own children, and text nodes become string components. The pieces
 * are returned as one component: empty text, the single piece, or a composite holding all of them
 * in order.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NameComponentFactory {
    private final DisplayMethodFactory displayMethodFactory;

    
    public NameComponentFactory(DisplayMethodFactory displayMethodFactory) {
        this.displayMethodFactory = displayMethodFactory;
    }
    
    public CompositeNameComponent createComposite() {
        return new CompositeNameComponent();
    }
    
    public NameComponent createPlaceholderComponent(String fieldName, String methodName,
                String params) {
        // DOM getAttribute returns an empty string for a missing attribute, so an absent or empty
        // display attribute gives a placeholder with no method.
        DisplayMethod method = (methodName != null) && !methodName.isEmpty() ? 
                        displayMethodFactory.getDisplayMethod(methodName) : null;
                        
        return new PlaceholderNameComponent(fieldName, method, params);                        
    }
    
    public NameComponent createStringComponent(String text) {
        return new StringNameComponent(text);
    } 
    
    public NameComponent createStyleComponent(Element elem) {
        String styleId = elem.getAttribute("id");
        
        // The style element's own children are loaded as its content, so styles can nest.
        return new StyledNameComponent(styleId, loadNameComponent(elem));
    }

    
    public NameComponent loadNameComponent(Element parent) {
        LinkedList<NameComponent> components = new LinkedList<NameComponent>();
        
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            
            switch (node.getNodeType()) {
                case Node.ELEMENT_NODE: 
                    // Elements are told apart by local name only.
                    if (node.getLocalName().equals("placeholder")) {
                        String fieldName = ((Element) node).getAttribute("field");
                        String methodName = ((Element) node).getAttribute("display");
                        String params = ((Element) node).getAttribute("params");
                        
                        // A placeholder without a field attribute is logged and left out.
                        if (fieldName.length() > 0) {
                            components.add(createPlaceholderComponent(fieldName, methodName, params));
                        }
                        else {
                            Logger.getLogger("global").log(Level.WARNING, 
                                "Placeholder element must have a field attribute");
                        }
                    }
                    else if (node.getLocalName().equals("style")) {
	                    components.add(createStyleComponent((Element) node));
                    }
                    else {
	                    Logger.getLogger("global").log(Level.WARNING, 
                                "Unrecognised element under name component ({0})", node.getNodeName());
                    }
                    break;
                case Node.TEXT_NODE:
                    String text = node.getNodeValue();
                    // Whitespace-only text between elements still has length, so it too becomes a
                    // string component.
                    if (text.length() > 0) {
                        components.add(createStringComponent(text));
                    }
                    break;
                // Any other node type, such as a comment or processing instruction, is logged and
                // skipped.
                default:
                    Logger.getLogger("global").log(Level.WARNING, 
                            "Unrecognised node under name component ({0})", node);
            }        
        }
        
        // For example, an element whose only child is one placeholder returns that placeholder
        // directly, while text followed by a placeholder returns a composite of the two.
        switch (components.size()) {
            case 0: return createStringComponent("");
            case 1: return components.getFirst();
            default:
                CompositeNameComponent composite = createComposite();
                for (NameComponent component : components) {
                    composite.addNameComponent(component);
                }
                return composite;
        }
    }
}
