package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.List;

class DataComponent extends HexComponent
{//-----------------------------------------------

public DataComponent( HexDataModel model, HexSelectionModel selectionModel, HexView hv, List colors )
	{//-----------------------------------------------
        super (model, selectionModel, hv, colors);
	}//-----------------------------------------------


///////////////////////////////////////////////////

/**
 * Set the font used for line break titles.
 * @see #getTitleFont
 */
public void setTitleFont(Font f)
{
	this.titleFont = f;
}


/**
 * Get the font used for line break titles. If the font has not been
 * set by {@link #setTitleFont} then this method
 * returns the body font.
 * @see #setTitleFont
 */
public Font getTitleFont()
{
	return (titleFont != null) ? titleFont : getFont();
}

///////////////////////////////////////////////////

@Override
public double getMinimumWidth(Graphics g) {
	// Columns times three (hex value and space), plus one extra space for every four columns for the spacer.
	int nChars = getColumns() * 3 + ((getColumns() - 1) / 4);
	if (g == null) {
	    return 8 * nChars;
	} else {
	    return g.getFontMetrics(getFont()).charWidth('0') * nChars;
	}
}


@Override
protected void paintRow(Graphics2D g, HexView.RowInfo ri, Rectangle r, HexDataModel data, HexSelectionModel selection) {
	// A line break row shows only its centred title, with the baseline one descent above the row
	// bottom. Empty titles draw nothing.
	if (ri.lineBreak != null) {
	    // Line break
	    LineBreak lb = ri.lineBreak;
	    String title = lb.getTitle();
	    if (title != null && title.length() > 0) {
	        g.setColor(getForeground());
	        Font oldFont = g.getFont();
	        g.setFont(getTitleFont());
	        FontMetrics fm = g.getFontMetrics();
	        Rectangle2D size = fm.getStringBounds(title, g);
	        g.drawString(title,
		            r.x + (int)((r.width - size.getWidth()) / 2.0),
		            r.y + r.height - fm.getDescent());
	        g.setFont(oldFont);
	    }
	} else {
	    // Hex display
	    FontMetrics fm = g.getFontMetrics();
	    int digitWidth = fm.charWidth('0');
	    // r is changed in place. The row is centred by half the spare width, then moved half a
	    // digit right.
	    r.x += digitWidth / 2;
	    r.x += (r.width - getMinimumWidth(g))/2;
	
	    for (int i = 0; i < ri.byteCount; i++) {
	        int index = ri.firstByte + i;
	        if (index < data.getLength()) {
		    // Pad to two digits so every byte takes the same width.
		    String s = Integer.toHexString(data.getByte(index) & 0xff).toUpperCase();
		    while (s.length() < 2) {
		        s = "0" + s;
		    }
		    // Add space for every four columns, skipping first one.
		    int xIndex = r.x + i * digitWidth*3 + ((i / 4) * digitWidth);
		    if (selection.isSelected(index)) {
		        g.setColor(getSelectionBackground());
		        // The highlight starts half a digit left and is 3 digits wide, so it covers the
		        // trailing space too.
		        g.fillRect(xIndex - digitWidth/2, r.y, digitWidth*3, r.height);
		        g.setColor(getSelectionForeground());
		    } else {
		        g.setColor(getForeground(data.getColorIndex(index)));                
		    }
		    g.drawString(s, xIndex, r.y + fm.getAscent() + fm.getLeading());
	        }
	    }
	}
}

///////////////////////////////////////////////////

private Font titleFont = null;



//=== last line ===//
}
