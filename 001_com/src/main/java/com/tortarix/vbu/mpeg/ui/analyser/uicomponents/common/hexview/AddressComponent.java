package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws the hex offset at the left of each row.
 */
class AddressComponent extends HexComponent
{//-----------------------------------------------


public AddressComponent( HexDataModel model, HexSelectionModel selectionModel, HexView hv )
	{//-----------------------------------------------

	super (model, selectionModel, hv, null);
	}//-----------------------------------------------


///////////////////////////////////////////////////


/**
 * Set the minimum number of characters used by the address area. Ensures
 * some minimum width in the window, even if the underlying data is short.
 */
public void setMinAddressWidth(int nChars)
{
	// 8 hex digits cover every value of a 32-bit int.
	if (nChars < 0 || nChars > 8) {
	    throw new IllegalArgumentException("nChars out of range");
	}
	this.minAddressWidth = nChars;
}

///////////////////////////////////////////////////


@Override
public double getMinimumWidth(Graphics g) {
	// The extra character is a spacer. Without a Graphics, 8 pixels per character is assumed.
	int nChars = calculateAddressWidth() + 1; // add one to leave a spacer 
	if (g == null) {
	    return 8 * nChars;
	} else {
	    return g.getFontMetrics(getFont()).charWidth('0') * nChars;
	}
}


@Override
protected void paintRow(Graphics2D g, HexView.RowInfo ri, Rectangle r, HexDataModel data, HexSelectionModel selection) {
	if (ri.byteCount == 0) {
	    return;
	}
	FontMetrics fm = g.getFontMetrics();
	int digitWidth = fm.charWidth('0');
	// Right-aligns the address. The column's spare width, r.width minus the minimum width, goes to
	// the left, plus half a digit.
	int xOrig = (int)(r.x + digitWidth / 2 + (r.width - getMinimumWidth(g)));
	
	int addrDigits = calculateAddressWidth();
	
	if (addrDigits != 0) {
	    StringBuilder hexString = new StringBuilder(addrDigits);
	    hexString.setLength(addrDigits);
	    int addr = ri.firstByte;
	    // Need to adjust for this case:
	    // lb1 lb1       lb2      lb3      row1     row2    row3
	    // |   R0000000  R0000000 R0000000 RRRRRRRR RRRRRRRR RRRRRRRR
	    // ^                      ^
	    // |                      |
	    // lb1 present line break lb2 doesn't restart numbering
	    LineBreak[] lbs = getData().getLineBreaksBetween(0, ri.firstByte+1);
	    // Only the nearest earlier break that restarts numbering counts, and offsets are shown
	    // relative to it. The query's end is firstByte+1 so that a break at firstByte is included.
	    for (int i = lbs.length - 1; i >= 0; --i) {
		if (lbs[i].restartNumbering()) {
		    addr -= lbs[i].getBreakIndex();
		    break;
		}
	    }
	    
	    String hexVal = Integer.toHexString(addr).toUpperCase();
	    int i;
	    // Zero-pad to the full width. Address 0x1A with 4 digits becomes "001A".
	    for (i = 0; i < addrDigits - hexVal.length(); ++i) {
		hexString.setCharAt(i, '0');
	    }
	    hexString.replace(i, addrDigits, hexVal);
	    g.drawString(hexString.toString(), xOrig, r.y + fm.getAscent() + fm.getLeading());
	}
}

///////////////////////////////////////////////////

/**
 * Calculate the number of digits needed to display an address from the
 * underlying data.
 * @return number of digits to represent the address.
 */
private int calculateAddressWidth()
{
	// Two digits per byte of the length. A length of 0x1234 gives 4 digits, and 0x100 also gives
	// 4. An empty model gives 0 unless a minimum is set, and then no address is drawn.
	int maxAddr = getData().getLength(); 
	int nChars = 0;
	while (maxAddr > 0) {
	    maxAddr = maxAddr >>> 8;
	    nChars += 2;
	}
	if (nChars < minAddressWidth) {
	    nChars = minAddressWidth;
	}
	return nChars;
}

///////////////////////////////////////////////////

private int minAddressWidth = 0; // set by setMinAddressWidth


//=== last line ===//
}
