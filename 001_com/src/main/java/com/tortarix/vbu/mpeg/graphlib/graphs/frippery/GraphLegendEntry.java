/*
 * Holds the data for one legend row: an icon, the label text, an optional row background and the
 * swatch colour, plus a link back to the object the row stands for. LegendEntryRenderer reads
 * these values each time it paints the row.
 */
package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import java.awt.Color;
import java.lang.ref.WeakReference;

import javax.swing.Icon;

/**
 * This class implements a single legend entry, with a back-reference to its owner, a label and
 * a value for the swatch colour.
 */
public class GraphLegendEntry {

    /**
     * The owner is held weakly so the legend does not keep it alive. getReferencedObject returns
     * null once the owner has been garbage collected.
     */
    private WeakReference<Object> referencedObject;
    private Color background;
    private Color swatchColour;
    private String text;
    private Icon image;

    public GraphLegendEntry(Object ref, Icon image, String text, Color background, Color swatchColour) {
        this.image = image;
        this.referencedObject = new WeakReference<Object>(ref);
        this.text = text;
        this.swatchColour = swatchColour;
        this.background = background;
    }

    public void setBackground(Color background) {this.background = background;}

    public Color getBackground() {return background;}

    public void setImage(Icon image) {this.image = image;}

    public Icon getImage() {return image;}

    public Object getReferencedObject() {
        return referencedObject.get();
    }

    public void setSwatchColour(Color swatchColour) {this.swatchColour = swatchColour;}

    public Color getSwatchColour() {return swatchColour;}

    public void setText(String text) {this.text = text;}

    public String getText() {return text;}
}
