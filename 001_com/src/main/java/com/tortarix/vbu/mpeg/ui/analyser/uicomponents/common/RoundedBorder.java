/*
 * Paints a Swing border as a rounded-rectangle outline in a chosen colour and stroke width. The
 * constructors store the arc and derive equal insets from it, setThickness rebuilds the stroke,
 * and paintBorder draws the shape from getOutlineShape.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.Border;

public class RoundedBorder implements Border {
    protected double arc;
    protected Color col;
    protected Stroke stroke;
    protected float thickness;
    protected Insets insets;

    public RoundedBorder(double arc) {
        this(arc, Color.BLACK, 1);
    }

    public RoundedBorder(double arc, Color col) {
        this(arc, col, 1);
    }

    public RoundedBorder(double arc, Color col, float thickness) {
        super();
        this.arc = arc;
        this.col = col;
        setThickness(thickness);
        // Rounds half the arc to the nearest int: arc 7 gives (int)(3.5 + 0.5) = 4 on every side;
        // the insets never depend on the thickness.
        int off = (int) (arc / 2 + 0.5);
        this.insets = new Insets(off,off,off,off);
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
        stroke = new BasicStroke(thickness);
    }
    
    public void setColor(Color c)
    {
        col = c;
    }
    
    public Shape getOutlineShape(Component c) {
        return getOutlineShape(0, 0, c.getWidth(), c.getHeight());
    }

    public Shape getOutlineShape(int x, int y, int width, int height) {
        // The stroke is centred on the path, so the outline is moved in by half its width:
        // thickness 2 and width 100 give x + 1 and width 98, keeping the line inside the bounds.
        return new RoundRectangle2D.Double(x+thickness/2.0,y+thickness/2.0,width-thickness,height-thickness,arc,arc);
    }
    
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D)g;
        // Saves the caller's stroke and colour and restores them after drawing; g must be a
        // Graphics2D or the cast throws.
        Stroke old = g2.getStroke();
        g2.setStroke(stroke);

        Color gCol = g2.getColor();
        g2.setColor(col);
        
        g2.draw(getOutlineShape(x, y, width, height));
        
        g2.setColor(gCol);
        g2.setStroke(old);

    }
    
    public Insets getBorderInsets(Component c) {
        // Returns a copy so callers that change the insets leave this border's own insets intact.
        return((Insets) insets.clone());
    }

    public boolean isBorderOpaque() { return false; }

}
