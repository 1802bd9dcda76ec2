/*
 * Provides the shared state and painting loop for one vertical column of a hex view, with
 * subclasses supplying the width and row drawing. It holds the data and selection models, a color
 * list, a font, a row height, a column count, and paired colors for the active and inactive
 * states. The public isActive flag chooses which color of each pair the getters and the background
 * fill use. paint sets the composite, fills the background across the clip, then walks the
 * parent's rows and hands each visible one to the subclass's paintRow.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/** This is the base class for data view and rendering components. */
public abstract class HexComponent
{
    private HexDataModel dataModel;
    private HexSelectionModel selectionModel;
    /**
     * Shared color list looked up by the color numbers passed to getForeground(int); it may be
     * null.
     */
    private List colorMap;
    private HexView parent;
    private Color colInactiveBg, colActiveBg;
    private Color colInactiveFg, colActiveFg;
    private Color colInactiveSelFg, colActiveSelFg;
    private Color colInactiveSelBg, colActiveSelBg;

    private Font  font;
    private double rowHeight;

    private int columns = 8;

    /**
     * Each color getter and paintBackground reads this flag, so changing it changes the next paint
     * without any other call.
     */
    public boolean isActive = false;

    public HexComponent(HexDataModel hDat, HexSelectionModel hSel, HexView _parent, List _colorMap)
    {
        dataModel=hDat;
        selectionModel=hSel;
        parent=_parent;
        colorMap=_colorMap;

        font=parent.getFont();
        colInactiveBg=parent.getBackground();
        colActiveBg=parent.getBackground();
        colInactiveFg=parent.getForeground();
        colActiveFg=parent.getForeground();
        // Selection colors start as the normal colors swapped, so selected bytes are drawn in
        // inverse video until a setter replaces them.
        colActiveSelFg=colActiveBg;
        colActiveSelBg=colActiveFg;
        colInactiveSelFg=colInactiveBg;
        colInactiveSelBg=colInactiveFg;

        // When the parent has no graphics context yet, getMinRowHeight returns its fallback of 16.
        rowHeight = getMinRowHeight(parent.getGraphics());
    }

    public void setBackground(Color bg, boolean fadeInactive)
    {
        // The inactive color keeps the RGB and halves the alpha with integer division, so an alpha
        // of 255 becomes 127.
        if(fadeInactive)
            setBackground(bg, new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), bg.getAlpha()/2));
        else
            setBackground(bg, bg);
    }

    /**
     * The first color is used when active and the second when inactive, whatever the parameter
     * names say.
     */
    public void setBackground(Color altBg, Color selBg)
    {
        colActiveBg = altBg;
        colInactiveBg = selBg;
    }


    public Color getBackground()
    {
        if(isActive)
            return colActiveBg;
        else
            return colInactiveBg;
    }

    public void setColumns(int _columns)
    {
        columns = _columns;
    }

    public int getColumns()
    {
        return columns;
    }

    public void setFont(Font _font)
    {
        font = _font;
    }

    public Font getFont()
    {
        return font;
    }

    public void setForeground(Color fg)
    {
        setForeground(fg, fg);
    }

    public void setForeground(Color altFg, Color selFg)
    {
        colActiveFg = altFg;
        colInactiveFg = selFg;
    }

    public Color getForeground()
    {
        if (isActive)
            return colActiveFg;
        else
            return colInactiveFg;
    }

    /**
     * Falls back to the plain foreground when the map is null, the index is outside the list, or
     * the entry is null. For example, with three colors, index 5 or -1 gives getForeground().
     */
    public Color getForeground(int color)
    {
        Color theColor = null;
        if(colorMap != null && color > -1 && color < colorMap.size())
            theColor = (Color)(colorMap.get(color));

        if(theColor == null)
            theColor = getForeground();

        return theColor;
    }

    public abstract double getMinimumWidth(Graphics g);

    public double getMinRowHeight(Graphics g)
    {
        // A null graphics context has no font metrics, so a fixed height of 16 pixels stands in.
        if (g == null)
            return 16;

        FontMetrics fm = g.getFontMetrics(font);
        return fm.getHeight();

    }

    public void setRowHeight(double height)
    {
        rowHeight = height;
    }

    public double getRowHeight()
    {
        return rowHeight;
    }

    public void setSelectionBackground(Color bg, boolean fadeInactive)
    {
        if(fadeInactive)
            setSelectionBackground(bg, new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), bg.getAlpha()/2));
        else
            setSelectionBackground(bg, bg);
    }

    public void setSelectionBackground(Color altBg, Color selBg)
    {
        colActiveSelBg = altBg;
        colInactiveSelBg = selBg;
    }

    public Color getSelectionBackground()
    {
        if (isActive)
            return colActiveSelBg;
        else
            return colInactiveSelBg;
    }

    public void setSelectionForeground(Color fg)
    {
        setSelectionForeground(fg, fg);
    }

    public void setSelectionForeground(Color altFg, Color selFg)
    {
        colActiveSelFg = altFg;
        colInactiveSelFg = selFg;
    }

    public Color getSelectionForeground()
    {
        if(isActive)
            return colActiveSelFg;
        else
            return colInactiveSelFg;
    }

    public void paint(Graphics2D g, double xpos, double width)
    {
        // SrcOver makes the half-alpha inactive colors blend over what is already painted instead
        // of replacing it.
        g.setComposite(AlphaComposite.SrcOver);

        paintBackground(g, xpos, width);

        paintText(g, xpos, width, dataModel, selectionModel);
    }

    protected HexDataModel getData()
    {
        return dataModel;
    }

    public void setDataModel(HexDataModel hDat)
    {
        dataModel = hDat;
    }

    protected HexSelectionModel getSelection()
    {
        return selectionModel;
    }

    public void setSelectionModel(HexSelectionModel hSel)
    {
        selectionModel = hSel;
    }

    protected abstract void paintRow(Graphics2D g, HexView.RowInfo info, Rectangle bounds, HexDataModel data, HexSelectionModel selection);

    protected void paintBackground(Graphics2D g, double xpos, double width)
    {
        g.setColor(isActive ? colActiveBg : colInactiveBg);
        // The fill covers the whole clip height, so the area below the last row also gets the
        // background.
        g.fillRect((int) xpos, (int) g.getClipBounds().getY(), (int) width, g.getClipBounds().height);
    }

    protected void paintText(Graphics2D g, double xpos, double width, HexDataModel data, HexSelectionModel selection) {
        g.setFont(getFont());
        g.setColor(getForeground());

        Rectangle rect, clip;
        HexView.RowInfo rowInfo;
        int rowCasted = 0;

        clip = g.getClipBounds();

        // Rows are tested against the clip so that only rows needing repaint reach paintRow; a
        // null RowInfo past the cached rows is skipped.
        for(int i = 0; i < parent.getRowCount(); i++)
        {
            // Row tops use the truncated height, so with a height of 15.7 row 3 starts at y 45.
            rowCasted = (int)getRowHeight();
            rect = new Rectangle((int) xpos, (i*rowCasted), (int) width, (int) getRowHeight());
            if (clip.intersects(rect))
            {
                rowInfo = parent.getRowInfo(i);
                if (rowInfo != null)
                {
                    paintRow(g, rowInfo, rect, data, selection);
                }
            }
        }
    }
}
