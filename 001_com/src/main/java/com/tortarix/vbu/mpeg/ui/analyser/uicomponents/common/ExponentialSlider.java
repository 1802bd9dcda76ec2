package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Like a regular JSlider, but shows scales exponentially
 * Positive integers only.
 */
public class ExponentialSlider extends JPanel {
    private JSlider slider;
    private int min, max; // our range, inclusive on both sides.
    private int value; // our value, guaranteed inside above range.
    // This flag distinguishes value changes 'automatically' caused by
    // a change in slider position from those caused by calling setValue().
    private boolean setByUser;
    private Collection changeListeners;
    protected ChangeEvent changeEvent;
    // Internal slider integer scaling: from sliderMin to sliderMax inclusive.
    // Computed by various scaling routines.
    protected static final int sliderMin = 0, sliderMax = 1024;
    // Sizing information for drawing the little ticks;
    // used by ExponentialSlider.MagicLabel.
    protected static final int tickTop = -8;
    protected static final int tickBottom = -2;
    protected static final int tickMinorBottom = -5;
    // Sizing information for scaling.
    private static final int leftMargin = 7, rightMargin = 7, bothMargins = leftMargin + rightMargin;
    // The following are approximations; labels may overlap on other look and feels.
    private static final int labelGap = 2, labelSpacingPerDigit = 6;

    /**
     * Constructor, for an exponential slider that counts from 'min' to 'max'
     * inclusive and is initially at 'value'.
     *
     * @param min   Minimum value to accept.
     * @param max   Maximum value to accept.
     * @param value Starting value, (min &lt;= value &lt;= max).
     */
    public ExponentialSlider(int min, int max, int value) {
        super(new GridLayout(1, 1));
        // Checked only when assertions are enabled. min must be at least 1 because log(min) is
        // taken, and min < max keeps the log range in ourValueToSlider() from being zero.
        assert (1 <= min && min <= value && value <= max && min < max);
        this.min = min;
        this.max = max;
        this.value = value;
        // Stays true except around programmatic slider.setValue() calls. Those calls set it false
        // so the slider's own change event does not re-round the value or fire listeners a second
        // time.
        setByUser = true;
        changeEvent = new ChangeEvent(this);
        // Listeners are kept in insertion order and notified in that order. Adding the same
        // listener twice notifies it twice.
        changeListeners = new LinkedList();
        slider = new JSlider(JSlider.HORIZONTAL,
                             sliderMin, sliderMax, ourValueToSlider(value));
        slider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (setByUser) {
                    sliderStateChanged();
                }
            }
        });
        slider.setPaintTicks(true);
        slider.setOpaque(false);
        // At construction the width is still 0, so these labels are provisional. doLayout()
        // rebuilds them once a real width is known.
        setupLabelTable();
        slider.setPaintLabels(true);
        slider.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // After the user lets go of the left mouse button,
                // fix the slider to line up with a tick mark.
                // Note that this is just done for visual purposes.
                setByUser = false;
                slider.setValue(ourValueToSlider(getValue()));
                setByUser = true;
            }
        });
        add(slider);
    }
    // Normally do not override doLayout(), but here we do since slider ticks
    // depend on the available drawing width.
    @Override
    public void doLayout() {
        super.doLayout();
        // Label placement depends on getWidth() through sliderToPixel(), so the table is rebuilt
        // after every layout.
        setupLabelTable();
    }

    private void setupLabelTable() {
        Hashtable table = new Hashtable();
        // Both endpoints are always labelled. fillLabelTable() then adds round values between them
        // only where they fit.
        table.put(new Integer(ourValueToSlider(min)), new MagicLabel(min));
        table.put(new Integer(ourValueToSlider(max)), new MagicLabel(max));
        fillLabelTable(min, max, table);
        slider.setLabelTable(table);
    }

    private void fillLabelTable(int min, int max, Hashtable labelTable) {
        int minPixel = sliderToPixel(ourValueToSlider(min));
        int maxPixel = sliderToPixel(ourValueToSlider(max));

        try {
            // Throws ArithmeticException when min and max are adjacent integers. The catch below
            // ends recursion there.
            int l = roundestBetween(min + 1, max - 1);
            int lPixel = sliderToPixel(ourValueToSlider(l));
            // Rough label width from the decimal digit count. For 250, log10 is about 2.4, giving
            // 3 digits, so 3 * 6 + 2 = 20 pixels.
            int minWidth = ((int)(Math.log(min) / Math.log(10)) + 1) * labelSpacingPerDigit + labelGap;
            int maxWidth = ((int)(Math.log(max) / Math.log(10)) + 1) * labelSpacingPerDigit + labelGap;

            // A label is added only with room on both sides. Each recursive call works on a
            // narrower span, so recursion stops once labels no longer fit.
            if ((lPixel - minPixel) > minWidth && (maxPixel - lPixel) > maxWidth) {
                labelTable.put(new Integer(ourValueToSlider(l)), new MagicLabel(l));
                fillLabelTable(min, l, labelTable);
                fillLabelTable(l, max, labelTable);
            }
        }
        catch (ArithmeticException e) {
            ; // Stop recursion because there is no integer strictly between min and max
        }
    }

    // Routine to figure out what to write under the ticks,
    // may be overridden.
    protected String labelString(int v) {
        // '\u221e' is the infinity sign, shown at 'max'.
        if (v == max) {
            return "\u221e";
        } else {
            return String.valueOf(v);
        }
    }

    private void sliderStateChanged() {
        // User has moved the slider label
        // Change value to a round number near the slider position and fire change in value
        // (except if value did not change).
        int newValue = sliderToOurValueRounded(slider.getValue());
        if (newValue != value) {
            value = newValue;
            fireStateChanged();
        }
    }

    /**
     * Notifies all listeners that we changed our value.
     */
    protected void fireStateChanged() {
        // Iterates the live list. A listener that adds or removes listeners during notification
        // makes the LinkedList iterator throw ConcurrentModificationException.
        for (Iterator i = changeListeners.iterator(); i.hasNext(); ) {
            ((ChangeListener)i.next()).stateChanged(changeEvent);
        }
    }

    /**
     * Adds a listener that is notified each time the value of this slider changes.
     *
     * @param l Listener to notify every time slider value changes
     */
    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    /**
     * Removes a change listener.
     */
    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    /**
     * Tells what value the slider is currently at.
     *
     * @return value the slider is currently at.
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets what value the slider should be at.
     * If the value is different from the current one, this will
     * cause a change in the position of the graphical slider marker
     * and notify the change listeners.
     *
     * @param newValue Sets new value;
     *                 values below min are treated as min,
     *                 and values above max are treated as max.
     */
    public void setValue(int newValue) {
        // Out-of-range values are clamped instead of rejected.
        if (newValue < min) {
            newValue = min;
        }
        if (newValue > max) {
            newValue = max;
        }
        // Setting the current value again neither moves the slider nor notifies listeners.
        if (newValue != this.value) {
            this.value = newValue;
            setByUser = false;
            slider.setValue(ourValueToSlider(value));
            setByUser = true;
            fireStateChanged();
        }
    }
    // Some simple functions passed through to slider.

    @Override
    public void setToolTipText(String s) {
        slider.setToolTipText(s);
    }

    @Override
    public String getToolTipText() {
        return slider.getToolTipText();
    }

    @Override
    public void setBackground(Color c) {
        super.setBackground(c);
        // Can run while the JPanel superclass constructor is still executing, before slider has
        // been assigned.
        if (slider != null) {
            slider.setBackground(c);
        }
    }

    @Override
    public void setForeground(Color c) {
        super.setForeground(c);
        if (slider != null) {
            slider.setForeground(c);
        }
    }
    // PRIVATE CLASSES
    // Needed because we need to get MagicLabel to behave like yet another tick:
    // draw a perpendicular line from the top of our label text to below the
    // slider.
    private class MagicLabel extends JLabel {
        public MagicLabel(int value) {
            super(labelString(value));
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setColor(slider.getForeground());
            // The line is drawn horizontally centred on the label, from tickTop to tickBottom, so
            // it reads as one more tick mark.
            g.drawLine(getWidth() / 2, tickTop, getWidth() / 2, tickBottom);
        }

        @Override
        public Color getForeground() {
            // So that part of the text isn't drawn in highlight color and
            // part in non-highlighted color.
            return slider.getForeground();
        }
    }//class
    // STATIC HELPER FUNCTIONS
    // Let's do number crunching by employing the following system of representation
    // of integers:
    // [1] Integers are small compared to the largest positive integer one can
    // represent on the computer (Of course!)
    // [2] The first digit only runs from 0..14, the second from 0..3,
    // the other digits from 0..9.
    // We may think of an integer in this representation of being composed
    // of integers multiplied by 'primary' numbers; for example, if digitRange is
    // {5,3,2}, primary(0) == 1, primary(1) == 5, and primary(2) == 3 * primary(1).

    // digitRange tells how many digits we'll need and what their ranges and
    // radices are.
    private static final int[] digitRange = { 15, 4, 10, 10, 10, 10 };
    /**
     * Preferred order of digit values at each position: the first value inside the allowed range
     * wins. Each row must list every value below that position's radix.
     */
    private static final int[][] digitPriority = {
                    { 0, 5, 10, 2, 1, 3, 4, 7, 6, 8, 9, 12, 11, 13, 14 },
                    { 0, 2, 1, 3 },
                    { 0, 5, 2, 1, 3, 4, 8, 6, 7, 9 },
                    { 0, 5, 2, 1, 3, 4, 8, 6, 7, 9 },
                    { 0, 5, 2, 1, 3, 4, 8, 6, 7, 9 },
                    { 0, 5, 2, 1, 3, 4, 8, 6, 7, 9 } };

    /**
     * Counts the digits below the first place value above n. For 36, place value 60 is the first
     * above it, giving 2.
     */
    private static int numberOfDigitsIn(int n) {
        // Return number of digits in number under consideration.
        for (int position = 0, primary = 1; true; position++) {
            if (primary > n) {
                return position;
            }
            primary *= digitRange[position];
        }
    }

    private static int primary(int position) {
        // Return the place value of the digit at 'position',
        // the product of the radices of all less significant digits.
        int primary = 1;
        for (int i = 0; i < position; i++) {
            primary *= digitRange[i];
        }
        return primary;
    }

    /**
     * For 36, position 0 gives 36 % 15 = 6 and position 1 gives 36 / 15 = 2.
     */
    private static int getDigit(int n, int position) {
        // From the integer, return the value of a digit at 'position'.
        return (n % primary(position + 1)) / primary(position);
    }

    private static int truncateToPrimaryMultiple(int n, int position) {
        // Truncate number n down to a multiple of primary(position).
        // e.g. truncateToPrimaryMultiple(36,0)==36; truncateToPrimaryMultiple(36,1)==30
        // truncateToPrimaryMultiple(36,2)==0
        int primary = primary(position);
        return (n / primary) * primary;
    }

    private static int mostSignificantDifferentDigit(int a, int b) {
        // Given two integers a,b, 1 <= a < b,
        // return position of digit that is most significant which is not equal
        // in either.
        assert (1 <= a && a < b && numberOfDigitsIn(a) == numberOfDigitsIn(b));
        // Starts one position above a's top digit, where both digits are 0. The loop then finds
        // the highest position where a and b differ.
        for (int pos = numberOfDigitsIn(a); pos >= 0; pos--) {
            if (getDigit(a, pos) != getDigit(b, pos)) {
                return pos;
            }
        }
        // Not reached when the precondition holds.
        assert (false);
        return 0;
    }

    private static int roundestDigitBetween(int lowerBound, int upperBound, int position) {
        // Find the digit from lowerBound..upperBound inclusive that is the most
        // sensible to display.
        assert (0 <= lowerBound && lowerBound <= upperBound && upperBound <= 9);
        int[] priority = digitPriority[position];
        for (int i = 0; i < digitRange[position]; i++) {
            if (lowerBound <= priority[i] && priority[i] <= upperBound) {
                return priority[i];
            }
        }
        // Not reached when the precondition holds.
        assert (false);
        return 0;
    }

    private static int roundestBetween(int lowerBound, int upperBound) {
        // Return the integer that is nearest to round numbers and within
        // lowerBound..upperBound inclusive.
        assert (1 <= lowerBound);
        if (lowerBound > upperBound) {
            // No numbers between lowerBound and upperBound inclusive!
            throw new ArithmeticException();
        }
        if (lowerBound == upperBound) {
            return lowerBound;
        }
        if (numberOfDigitsIn(lowerBound) < numberOfDigitsIn(upperBound)) {
            // When the bounds have different digit counts, the next place value above lowerBound
            // always lies within range. For 40 and 100 this gives 60.
            return primary(numberOfDigitsIn(lowerBound));
        }
        int delta = mostSignificantDifferentDigit(lowerBound, upperBound);
        // Clever rounding business; note that lowerBound >= 1
        int lowestDigit = getDigit(lowerBound - 1, delta) + 1;
        int highestDigit = getDigit(upperBound, delta);
        int digitToAppend = roundestDigitBetween(lowestDigit, highestDigit, delta);
        return truncateToPrimaryMultiple(lowerBound, delta + 1) + digitToAppend * primary(delta);
    }

    private static int roundestBetweenReals(double lowerBound, double upperBound) {
        // Real-number version of roundestBetween()
        // Subtlety: take any integer in HALF-OPEN interval [lowerBound, upperBound).
        // To accomplish this:
        // If lowerBound is non-integer or an integer, take ceiling(lowerBound)
        // If upperBound is a non-integer, take ceiling(upperBound)
        // If upperBound is an integer, take ceiling(upperBound-1).
        // Note that casting a double to an int truncates toward zero, so we need
        // to call ceil beforehand.
        return roundestBetween((int)Math.ceil(lowerBound), (int)Math.ceil(upperBound - 1));
    }
    // INTEGER SCALING FUNCTIONS

    /**
     * Converts slider scaling to real scaling.
     *
     * @param d Slider value as a double between sliderMin and sliderMax.
     * @return Real number representation of slider scaling.
     */
    protected double sliderToOurReal(double d) {
        // Interpolate linearly in log space between min and max.
        double xlnb = (d - sliderMin) / (double)(sliderMax - sliderMin);
        // Linear in log space: with min 1 and max 100, slider position 512 maps to exp(0.5 * ln
        // 100) = 10.
        return Math.exp((1 - xlnb) * Math.log(min) + xlnb * Math.log(max));
    }

    /**
     * Converts slider scaling to our scaling: choose a 'round' number that is representative
     * of the part of the spectrum of the slider.
     *
     * @param v integer with a slider scaling; must be between sliderMin and sliderMax inclusive.
     * @return 'round' number that is representative
     * of the part of the spectrum of the slider scaling that the 'v' is on.
     */
    protected int sliderToOurValueRounded(int v) {
        // Find slider positions v +/- halfwidth, where halfwidth is the
        // slider distance covered by five pixels.
        if (v == sliderMax) {
            // Slider set to absolute maximum value. Value user wants
            // for this is 'max'
            return max;
        }
        // Slider units covered by five pixels of track. With a 526-pixel-wide component this is
        // 1024 * 5 / 512 = 10 units.
        double halfwidth = (sliderMax - sliderMin) * 5.0 / (getWidth() - bothMargins);
        double k0 = v - halfwidth, k1 = v + halfwidth;
        // j0 and j1 are the values becoming the boundaries for roundestBetweenReals()
        double j0 = sliderToOurReal(k0), j1 = sliderToOurReal(k1);
        try {
            return Math.min(roundestBetweenReals(j0, j1), max);
        }
        catch (ArithmeticException e) {
            // No integer in range; round the exact value instead
            return (int)(sliderToOurReal(v) + 0.5);
        }
    }

    /**
     * Converts 'our' representation (nearest 'round' number that is representative)
     * to slider representation.
     *
     * @param v integer in 'our' representation.
     * @return corresponding scaling in slider representation.
     */
    protected int ourValueToSlider(int v) {
        // Convert from 'our' representation to slider representation.
        // Puts flat endpoints at sliderMin and sliderMax, respectively.
        return sliderMin + (int)(
                        (Math.log(v) - Math.log(min)) / (Math.log(max) - Math.log(min))
                        * (sliderMax - sliderMin) + 0.5);
    }

    private int sliderToPixel(int v) {
        // Convert from slider value to actual horizontal pixel.
        return leftMargin + (int)((v - sliderMin) / (double)(sliderMax - sliderMin)
                * (getWidth() - bothMargins)); // Scale to component width
    }
}
