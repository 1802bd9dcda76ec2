package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.text.BreakIterator;

import javax.swing.JComponent;

/**
 * A {@link RendererDecorator} which paints a String in some Font.  A
 * clipped string or paragraph is rendered if the text does not fit in
 * the area available.  The String to render is obtained through
 * {@link #getStringForValue}.
 */
public class TextDecorator
	implements RendererDecorator
{//-----------------------------------------------------



///////////////////////////////////////////////////


/**
 * @param	optional		Whether the text is left out of the minimum size.
 * @param	isMultiline		Whether text that does not fit is wrapped instead of clipped.
 */
// --------------------------------------------------
public TextDecorator( boolean optional, boolean isMultiline )
	{//-----------------------------------------------

	this.optional  = optional;
	this.multiline = isMultiline;

	}//-----------------------------------------------






///////////////////////////////////////////////////


// --------------------------------------------------
/**
 * Get the String to represent the given value.  The default
 * implementation returns <code>value.toString()</code>.
 *
 * @param	value	The value in question.
 */
// --------------------------------------------------
protected String getStringForValue( Object value )
	{//-----------------------------------------------

	return value.toString();

	}//-----------------------------------------------


// --------------------------------------------------
/**
 * Get a clipped String for the given value.  A String value is
 * clipped directly; for any other value the result of {@link
 * #getStringForValue} is clipped.
 *
 * @param	component	The component in which the renderer appears.
 * @param	g			The Graphics to use.
 * @param	fm			The FontMetrics of the Font to use.
 * @param	w			The width available.
 *
 * @see #getStringForValue
 */
// --------------------------------------------------
protected String getClippedString( Object value, JComponent component,
									Graphics2D g, FontMetrics fm, int w )
	{//-----------------------------------------------

	if (value instanceof String)
		return getClippedString((String) value, fm, w);

	return getClippedString(getStringForValue(value), fm, w);

	}//-----------------------------------------------

// --------------------------------------------------
/**
 * Get a clipped String, ending in "...".
 */
// --------------------------------------------------
public static String getClippedString( String s, FontMetrics fm, int w )
	{//-----------------------------------------------

	// The width of "..." is counted before any character, so the dots always have room. The loop
	// stops at the first character that overflows, and that character is left out. With "..." 9
	// wide, w 30 and glyphs 7 wide, the sum runs 16, 23, 30, 37, so 3 characters are kept. An
	// empty string yields just "...", which can still be wider than w.
	String computedDots = "...";
	int computedWidth = fm.stringWidth(computedDots);
	int nChars = 0;
	int maxNChars = s.length();
	for (; nChars < maxNChars; nChars++) {
		// If i and i+1 are part of a surrogate pair, the sum of their
		// widths may be less than the individual width returned for the
		// pair, but it's better to over-estimate than to under-estimate.
		computedWidth += fm.charWidth(s.charAt(nChars));

		if (computedWidth > w)
			break;
	}

	return s.substring(0, nChars) + computedDots;

	}//-----------------------------------------------






///////////////////////////////////////////////////



// --------------------------------------------------
/**
 * The font to use, or <code>null</code> to use the body font.
 * The default implementation returns <code>null</code>.
 */
// --------------------------------------------------
protected Font getFont()
	{//-----------------------------------------------

	return null;

	}//-----------------------------------------------


// --------------------------------------------------
/**
 * The minimum amount of space to put below a rendered paragraph.
 * The default implementation returns 2.
 */
// --------------------------------------------------
protected int getAfterParagraphSpace()
	{//-----------------------------------------------

	return 2;

	}//-----------------------------------------------


///////////////////////////////////////////////////



// --------------------------------------------------
/**
 * If set, the text does not contribute to the minimum size.
 */
// --------------------------------------------------
protected boolean optional = false;



// --------------------------------------------------
/**
 * If set, text that does not fit is wrapped instead of clipped.
 */
// --------------------------------------------------
protected boolean multiline = false;






///////////////////////////////////////////////////

/**
 * If the text is wider than the area, calls {@link #renderWrappedText}
 * when multiline, else clips.  The String is derived through
 * {@link #getStringForValue}.
 */
// --------------------------------------------------
@Override
public void paint( Object value,
					Graphics2D g,
					DefaultGridItemRenderer renderer,
					Rectangle2D area )
	{//-----------------------------------------------

	String s = getStringForValue(value);

	// A null string paints nothing and leaves area untouched.
	if (s == null)
		return;


	Font f = getFont();
	if (f == null) {
		f = renderer.getBodyFont();
	}
	// The font is set on g before the metrics are read, so fm describes the chosen font. It is
	// left set after painting.
	g.setFont(f);

	FontMetrics fm = g.getFontMetrics();

	Rectangle2D size = fm.getStringBounds(s, g);
	if (size.getWidth() > area.getWidth()) {
		if (multiline) {
			// renderWrappedText shrinks area itself, one line at a time. Only the paragraph space
			// is subtracted here.
			renderWrappedText(s, g, fm, area);
			area.setRect(
				area.getX(),
				area.getY() + getAfterParagraphSpace(),
				area.getWidth(),
				area.getHeight() - getAfterParagraphSpace());

			return;
		} else {
			// XXX don't do this to a stated string?
			s = getClippedString(value, renderer, g, fm,
								(int) area.getWidth());
			// The clipped text is measured again because its bounds set the baseline and how much
			// of area is used.
			size = g.getFontMetrics().getStringBounds(s, g);
		}
	}

	// distance from top of line to baseline
	double yTweak = -size.getY();
	// distance from left of box to left of text
	double xTweak = -size.getX();


	g.drawString(
		s,
		(int) (area.getX() + xTweak),
		(int) (area.getY() + yTweak));

	// Move the top of area down by the text height plus the paragraph space, so whatever paints
	// next starts below this text.
	area.setRect(
		area.getX(),
		area.getY() + size.getHeight() + getAfterParagraphSpace(),
		area.getWidth(),
		area.getHeight() - size.getHeight() - getAfterParagraphSpace());


	}//-----------------------------------------------

/**
 * Does nothing if the decorator is optional; otherwise updates the
 * minimum size like {@link #updatePreferredSize}.
 */
// --------------------------------------------------
@Override
public void updateMinimumSize( Object value,
								Graphics2D g,
								DefaultGridItemRenderer renderer,
								Dimension minimumSize )
	{//-----------------------------------------------

	// Optional text adds nothing to the minimum size, so the cell may shrink below the text width
	// and the text is then clipped or wrapped.
	if (optional) {
		return;
	}

	updatePreferredSize(value, g, renderer, minimumSize);

	}//-----------------------------------------------

/**
 * Uses {@link #getStringForValue} to derive the actual String
 * to use.  The default implementation updates the preferred size to
 * consider the width of the String unclipped, using the body font,
 * and to make space for an additional line of text.
 */
// --------------------------------------------------
@Override
public void updatePreferredSize( Object value,
								Graphics2D g,
								DefaultGridItemRenderer renderer,
								Dimension preferredSize )
	{//-----------------------------------------------

	String s = getStringForValue(value);

	if (s == null)
		return;

	// Width takes the larger of the current width and the unclipped text plus insets. Height
	// always grows by one line plus the paragraph space.
	Insets insets = renderer.getInsets();
	Font oldFont = g.getFont();
	Font bodyFont = getFont();
	if (bodyFont == null)
		bodyFont = renderer.getBodyFont();
	g.setFont(bodyFont);

	FontMetrics fm = g.getFontMetrics();
	Rectangle2D size = fm.getStringBounds(s, g);
	preferredSize.setSize(Math.max(preferredSize.getWidth(),
									size.getWidth() + insets.left
													+ insets.right
		),
		preferredSize.getHeight() + size.getHeight()
									+ getAfterParagraphSpace()
		);

	// The caller's font is restored so that measuring leaves g unchanged.
	g.setFont(oldFont);

	}//-----------------------------------------------



///////////////////////////////////////////////////


// --------------------------------------------------
/**
 * Recursively render the <code>String</code> in at most
 * one <code>Rectangle</code> of some width.
 * A new line break is taken
 * only if at least two lines worth of height is available at <i>area</i>,
 * causing the text to be rendered as a paragraph.
 * <p>
 * Note that this can render only in a rectangle whose width is at least
 * the widest glyph of the font, and whose height is at least
 * one line's worth of height of the font.</p>
 *
 * @param		s		The String to render.
 * @param		g		The Graphics to use.
 * @param		fm		The FontMetrics of the font used for rendering.
 * @param		area	The area to fill. This
 *						parameter is changed as this method renders.
 */
// --------------------------------------------------
protected void renderWrappedText( String s,
								Graphics2D g,
								FontMetrics fm,
								Rectangle2D area )
	{//-----------------------------------------------

	// If not even one line or the widest glyph fits, nothing is drawn and area is unchanged. This
	// also ends the recursion.
	if (area.getHeight() < fm.getHeight())
		return;
	if (area.getWidth() < fm.getMaxAdvance())
		return;

	Rectangle2D size = fm.getStringBounds(s, g);

	if (size.getWidth() < area.getWidth()) {
		renderLine(s, g, size, area);
		return;
	}

	// too little space
	if (area.getHeight() < (2 * fm.getHeight())) {
		// Only one line of height is left, so the rest of the text is clipped with "..." instead
		// of broken.
		renderLine(getClippedString(s, null, g, fm, (int) area.getWidth()), g, size, area);
		return;
	}


	// we have at least two lines of space, try to break the line

	// use a line break iterator to find the break positions
	BreakIterator iterLine = BreakIterator.getLineInstance();
	iterLine.setText(s);

	// set the initial guess for where to split the line
	int guess = (int) (area.getWidth()
				* (s.length()) / size.getWidth());
	if (guess < 0)
		guess = 0;
	if (guess >= s.length())
		guess = s.length() -1 ;

	// Take the first break after the guess. If there is none, use the end of the text.
	int iBp = iterLine.following(guess);
	if (iBp == BreakIterator.DONE) {
		iBp = iterLine.last();
	}

	Rectangle2D sizeOfCur = fm.getStringBounds(s, 0, iBp, g);
	// When growing, iBp keeps the last break whose prefix still fit. When shrinking, previous()
	// returns DONE (-1) at the start of the text, which ends that loop.
	if ( sizeOfCur.getWidth() < area.getWidth() ) {
		// keep increasing to fit
		while ((sizeOfCur.getWidth() < area.getWidth())) {
			iBp = iterLine.current();
			int iPrevBp = iterLine.next();
			if (iPrevBp == BreakIterator.DONE) {
				break;
			}
			sizeOfCur = fm.getStringBounds(s, 0, iterLine.current(), g);
		}
	} else {
		// decrease to fit
		while ((sizeOfCur.getWidth() > area.getWidth())
				&& (0 <= iterLine.previous())) {
			iBp = iterLine.current();
			sizeOfCur = fm.getStringBounds(s, 0, iBp, g);
		}
	}


	// There is no usable break, for example one word wider than the area. Fall back to the longest
	// prefix, character by character, that is narrower than the area.
	if (iBp <= 0) {
		iBp = 0;
		do {
			iBp++;
			sizeOfCur = fm.getStringBounds(s, 0, iBp, g);
		}
		while ((sizeOfCur.getWidth() < area.getWidth())
					&& ( iBp < s.length()));
		iBp--;
	}
	// Nothing fits on this line. Stopping here keeps the recursion from being called again with
	// the same text.
	if (iBp <= 0) {
		return;
	}


	// Render what fits
	renderLine(s.substring(0, iBp), g, sizeOfCur, area);
	if (iBp < s.length()) {
		// One whitespace character at the break is dropped so the next line does not start with a
		// space.
		if (Character.isWhitespace(s.charAt(iBp))) {
			iBp++;
		}
		renderWrappedText(s.substring(iBp), g, fm, area);
	}


	}//-----------------------------------------------




// --------------------------------------------------
/**
 * Render a <i>line</i> into <i>area</i> such that the left of the text is
 * on the left of the <i>area</i>.  After drawing, <i>area</i> is
 * reduced in height appropriately.
 *
 * @param	line	The line to render.
 * @param	g		The Graphics to use.
 * @param	size	The size of <i>line</i>.
 * @param	area	The area into which the line is to be rendered.
 */
// --------------------------------------------------
protected void renderLine( String line, Graphics2D g,
										Rectangle2D size, Rectangle2D area )
	{//-----------------------------------------------

	// distance from top of line to baseline
	double yTweak = -size.getY();
	// distance from left of box to left of text
	double xTweak = -size.getX();


	// Offsets from getStringBounds put the text's top-left at the area's top-left. The y bounds
	// are negative above the baseline.
	g.drawString(line,
				(int) (area.getX() + xTweak),
				(int) (area.getY() + yTweak)
				);

	// Each drawn line uses up its own height from the top of area.
	area.setRect(
		area.getX(),
		area.getY() + size.getHeight(),
		area.getWidth(),
		area.getHeight() - size.getHeight());

	}//-----------------------------------------------


//================================================

}
