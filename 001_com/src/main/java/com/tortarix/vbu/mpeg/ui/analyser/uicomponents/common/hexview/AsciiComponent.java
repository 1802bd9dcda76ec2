/*
 * Paints the text column of a hex view: one character per byte of each row, with selected bytes
 * highlighted. Its minimum width is one character per column plus one spacer, measured with 'W' so
 * that every glyph fits.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

class AsciiComponent extends HexComponent
{//-----------------------------------------------


public AsciiComponent( HexDataModel model, HexSelectionModel selectionModel, HexView hv, List colors )
	{//-----------------------------------------------

	super (model, selectionModel, hv, colors);        
	}//-----------------------------------------------


///////////////////////////////////////////////////


@Override
public double getMinimumWidth(Graphics g) {
	int nChars = getColumns() + 1; // add one to leave a spacer 
	if (g == null) {
	    // With no Graphics to measure, each character counts as 8 pixels, so 16 columns give 17 ×
	    // 8 = 136.
	    return 8 * nChars;
	} else {
	    return g.getFontMetrics(getFont()).charWidth('W') * nChars;
	}
}


@Override
protected void paintRow(Graphics2D g, HexView.RowInfo ri, Rectangle r, HexDataModel data, HexSelectionModel selection) {
	if (ri.byteCount == 0) {
	    return;
	}
	FontMetrics fm = g.getFontMetrics();
	int digitWidth = fm.charWidth('W');
	r.x += digitWidth / 2;
	// Centres the text block by moving r itself, so the caller's Rectangle is changed. For
	// example, a width of 200 and a minimum of 170 shift x by 15.
	r.x += (r.width - getMinimumWidth(g))/2;
	
	char[] c = new char[1];
	for (int i = 0; i < ri.byteCount; i++) {
	    int index = ri.firstByte + i;
	    if (index < data.getLength()) {
	        c[0] = (char)(data.getByte(index) & 0xff);
	        // Bytes outside space to tilde show as '.', so 0x0A becomes '.' and 0x41 stays 'A'.
	        if (c[0] < ' ' || c[0] > '~') {
		    c[0] = '.';
	        }
	        
	        int xIndex = r.x + i * digitWidth;
	        if (selection.isSelected(index)) {
		    g.setColor(getSelectionBackground());
		    g.fillRect(xIndex, r.y, digitWidth, r.height);
		    g.setColor(getSelectionForeground());
	        } else {
		    g.setColor(getForeground(data.getColorIndex(index)));                
	        }
		g.drawString(new String(c), xIndex, r.y + fm.getAscent() + fm.getLeading());
	    }
	}
}


//=== last line ===//
}
