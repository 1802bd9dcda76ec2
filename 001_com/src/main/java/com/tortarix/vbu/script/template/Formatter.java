/*
 * Turns a printf-style format string into an ordered list of output items once, then renders
 * vectors of values through that list. The constructor runs parseFormatString, which splits the
 * string into literal TextItems and, for each '%', calls constructFormatter to read flags, width,
 * precision, a length letter and a conversion letter into one item. format then walks the items in
 * order with one shared enumeration of values. Each item appends its text to the buffer, taking
 * any '*' width and precision and then its value from that enumeration. Numeric items extend
 * FormatSpecification, whose padNumber places the sign or prefix, the padding and the digits.
 */
package com.tortarix.vbu.script.template;

import com.tortarix.vbu.script.ScriptException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds a format string already parsed into items; parsing happens in the constructor, so a bad
 * specification fails there, before any value is formatted.
 */
class Formatter {
    /**
     * Status codes for width and precision: absent, given as digits, or given as '*' and read from
     * the next argument when formatting.
     */
    private static final int WP_ABSENT      = 0;
    private static final int WP_PRESENT     = 1;
    private static final int WP_STAR        = 2;

    /**
     * The sign shown before a non-negative number: none, '+' from the '+' flag, or a space from
     * the ' ' flag.
     */
    static final int POS_NOTHING            = 0;
    static final int POS_PLUS               = 1;
    static final int POS_SPACE              = 2;

    private static final String MINUS_SIGN  = "-";
    private static final String PLUS_SIGN   = "+";
    private static final String SPACE       = " ";
    private static final String ZERO        = "0";
    private static final String HEXUPPER    = "0X";
    private static final String HEXLOWER    = "0x";

    /**
     * Items in the order they appear in the format string; only parsing adds to it, and format
     * only reads it.
     */
    private Vector items = new Vector();

    public String format(Vector values) throws ScriptException {
        StringBuffer buff = new StringBuffer();
        // New enumerations are made on each call, and formatting never changes the item list, so
        // one Formatter can format many value vectors.
        Enumeration enumA = values.elements();
        Enumeration enumB = items.elements();
        // Every item draws what it needs from the one shared value enumeration, so values are
        // matched to directives strictly in order. Text items draw none, a '*' width or precision
        // draws an extra value first, and values left over at the end are ignored.
        while (enumB.hasMoreElements()) {
            ((FormatterItem)enumB.nextElement()).addItem(buff, enumA);
        }
        return buff.toString();
    }

    //  constructFormatter()
    //
    //  Build a format round s starting at index.

    private int constructFormatter(String s, int index) throws ScriptException {
        // On entry index points at the '%'; step past it so the flag loop starts on the character
        // after it.
        index ++;
        boolean leftAdjust = false;
        int plusSpacePad = POS_NOTHING;
        boolean altForm = false;
        boolean zeroPad = false;
        // Flags may come in any order and may repeat; the labeled break leaves the loop at the
        // first non-flag character with index on it. If the string ends inside the flags, index
        // equals the length and the final check reports an unterminated specification.
        flags:
        for (; index < s.length(); index++) {
            switch (s.charAt(index)) {
                case ' ':
                    // A space only takes effect when '+' has not been seen, and '+' overrides a
                    // space, so "% +d" and "%+ d" both give POS_PLUS.
                    if (plusSpacePad == POS_NOTHING) {
                        plusSpacePad = POS_SPACE;
                    }
                    break;
                case '#':
                    altForm = true;
                    break;
                case '+':
                    plusSpacePad = POS_PLUS;
                    break;
                case '-':
                    // '-' clears zero padding, and '0' below is ignored once '-' is set, so left
                    // adjustment wins in either order: "%-05d" and "%0-5d" both pad with spaces on
                    // the right.
                    leftAdjust = true;
                    zeroPad = false;
                    break;
                case '0':
                    if (!leftAdjust) {
                        zeroPad = true;
                    }
                    break;
                default:
                    break flags;
            }
        }

        //  Characters have fallen through to here - the board has been
        //  cleared.
        //
        //  Now fetch the minimum width information.

        int widthPresent = WP_ABSENT;
        int width = 0;
        // A '*' takes the width from the argument list at format time; otherwise digits accumulate
        // in decimal, so "12" gives 0*10+1 = 1, then 1*10+2 = 12. Width stays WP_ABSENT when no
        // digit follows.
        if (index < s.length() && s.charAt(index) == '*') {
            widthPresent = WP_STAR;
            index++;
        }
        else {
            for (; index < s.length(); index++) {
                char ch = s.charAt(index);
                if (ch >= '0' && ch <= '9') {
                    widthPresent = WP_PRESENT;
                    width = width * 10 + ch - '0';
                }
                else
                    break;
            }
        }

        //  Now the precision information.

        int precPresent = WP_ABSENT;
        int prec = 0;
        // A '.' always marks the precision as present; with no digits after it the precision is 0,
        // so "%.d" acts like "%.0d".
        if (index < s.length() && s.charAt(index) == '.') {
            index++;
            if (index < s.length() && s.charAt(index) == '*') {
                precPresent = WP_STAR;
                index++;
            }
            else {
                precPresent = WP_PRESENT;
                for (; index < s.length(); index++) {
                    char ch = s.charAt(index);
                    if (ch >= '0' && ch <= '9') {
                        prec = prec * 10 + ch - '0';
                    }
                    else
                        break;
                }
            }
        }

        //  Eat 'h' or 'l' (gonnit)
        if (index < s.length()) {
            // One 'h' or 'l' length letter is skipped and has no further effect, since every
            // numeric item reads its value through Number.
            switch (s.charAt(index)) {
                case 'h':
                case 'l':
                    index++;
                    break;
            }
        }

        //  And now we come to the actual type of the element, which adds
        //  the resulting directive to the items vector.
        if (index < s.length()) {
            switch (s.charAt(index)) {
                case 'c':
                    items.addElement(new CharItem());
                    break;
                case 'd':
                case 'u':
                case 'i':
                    // For integer conversions a given precision switches off '0' padding, so
                    // "%08.3d" of 5 gives five spaces then "005".
                    items.addElement(new DecimalItem(leftAdjust,
                                                     plusSpacePad,
                                                     widthPresent,
                                                     width,
                                                     zeroPad
                                                     && precPresent == WP_ABSENT,
                                                     precPresent,
                                                     prec));
                    break;
                case 'E':
                case 'e':
                    // The floating-point kinds keep zero padding even when a precision is given.
                    items.addElement(new ScientificItem(leftAdjust,
                                                        plusSpacePad,
                                                        altForm,
                                                        widthPresent,
                                                        width,
                                                        zeroPad,
                                                        precPresent,
                                                        prec,
                                                        s.charAt(index)));
                    break;
                case 'f':
                    // altForm is passed as FloatItem's decimalPointRequired, so '#' keeps the
                    // point when the precision is 0.
                    items.addElement(new FloatItem(leftAdjust,
                                                   plusSpacePad,
                                                   altForm,
                                                   widthPresent,
                                                   width,
                                                   zeroPad,
                                                   precPresent,
                                                   prec));
                    break;
                case 'G':
                case 'g':
                    items.addElement(new GeneralItem(leftAdjust,
                                                     plusSpacePad,
                                                     altForm,
                                                     widthPresent,
                                                     width,
                                                     zeroPad,
                                                     precPresent,
                                                     prec,
                                                     s.charAt(index)));
                    break;
                case 'o':
                    // For octal, altForm becomes leadingZero, and no sign flag is passed.
                    items.addElement(new OctalItem(leftAdjust,
                                                   altForm,
                                                   widthPresent,
                                                   width,
                                                   zeroPad
                                                   && precPresent == WP_ABSENT,
                                                   precPresent,
                                                   prec));
                    break;
                case 'p':
                    // 'p' and 's' are recognised letters but are rejected with a ScriptException
                    // quoting the whole format string.
                    throw new ScriptException("unsupported format specification type '"
                                              + s.charAt(index)
                                              + "' in : "
                                              + s);
                case 's':
                    throw new ScriptException("unsupported format specification type '"
                                              + s.charAt(index)
                                              + "' in : "
                                              + s);
                case 'X':
                case 'x':
                    items.addElement(new HexItem(leftAdjust,
                                                 altForm,
                                                 widthPresent,
                                                 width,
                                                 zeroPad
                                                 && precPresent == WP_ABSENT,
                                                 precPresent,
                                                 prec,
                                                 s.charAt(index)));
                    break;
                case '%':
                    // "%%" becomes a literal percent text item and consumes no argument.
                    items.addElement(new TextItem("%"));
                    break;
                default:
                    throw new ScriptException("unrecognised format specification type '"
                                              + s.charAt(index)
                                              + "' in : "
                                              + s);
            }
            //  Increment here so we don't parse this char again.
            return index + 1;
        }
        else {
            // Reached when the string ends after the '%', the flags, width, precision or length
            // letter, as in "abc%5".
            throw new ScriptException("unterminated format specification: "
                                      + s);
        }
    }

    //  parseFormatString()
    //
    //  Convert all the format specifications to internal format by
    //  parsing and adding to the items vector.

    private void parseFormatString(String s) throws ScriptException {
        // The loop alternates between literal runs and specifications; each branch sets n just
        // past what it consumed, so n always advances.
        for (int n = 0; n < s.length(); ) {
            if (s.charAt(n) == '%') {
                n = constructFormatter(s, n);
            }
            else {
                // Since the character at n is not '%', indexOf returns either -1 (no further '%')
                // or a position beyond n; the -1 case makes the text run to the end. Example:
                // "a%db" yields text "a", a DecimalItem, then text "b".
                int p = s.indexOf('%', n);
                if (p <= n)
                    p = s.length();

                items.addElement(new TextItem(s, n, p));
                n = p;
            }
        }
    }

    //  constructor(String)
    //
    //  This will build a Formatter as a list of items that have been parsed
    //  from the s parameter.

    Formatter(String s) throws ScriptException {
        // A ScriptException from any malformed specification propagates out of this constructor,
        // so no partly parsed Formatter is returned to the caller.
        parseFormatString(s);
    }

    /**
     * Contract for one piece of output: append to b, consuming from e as many values as the piece
     * needs, which may be none.
     */
    private interface FormatterItem {
        void addItem(StringBuffer b, Enumeration e) throws ScriptException;
    }

    //  Format specification classes.
    //  This is the basic specification.

    private static class CharItem
    implements FormatterItem
    {
        //  addItem()
        //
        //  Fetch next value from e and add it to b as a character.
        //  Numbers, strings (first character) and characters are accepted.

        public void addItem(StringBuffer b, Enumeration e)
        throws ScriptException {
            // The enumeration is not checked first, so with no value left nextElement throws
            // NoSuchElementException rather than ScriptException. Width and flags never apply
            // here, as the constructor takes none.
            Object o = e.nextElement();
            if (o instanceof Number) {
                // The number is cut to an int and then to a 16-bit char, so 65 and 65.9 give 'A',
                // and so does 65601 (65536 + 65).
                int val = ((Number)o).intValue();
                b.append(String.valueOf((char)val));
            }
            else if (o instanceof String) {
                String s = (String)o;
                // An empty string makes substring(0, 1) throw StringIndexOutOfBoundsException.
                b.append(s.substring(0, 1));
            }
            else if (o instanceof Character) {
                Character ch = (Character)o;
                b.append(ch.toString());
            }
            else {
                throw new ScriptException("argument passed to %c format"
                        + " specification was not character, string or number");
            }
        }
    }

    /**
     * Shared settings and helpers for numeric items. Each subclass's addItem calls
     * fixupWidthPrecision first, then reads its value, then hands sign and digits to padNumber.
     */
    private abstract static class FormatSpecification
    implements FormatterItem
    {
        boolean leftAdjustment;
        /**
         * One of WP_ABSENT, WP_PRESENT or WP_STAR; width holds the parsed digits and is read only
         * when the status is not WP_STAR. precisionStatus and precision follow the same rule.
         */
        int widthStatus;
        int width;
        /**
         * True only when '0' was given without '-' and, for the integer kinds, without a
         * precision.
         */
        boolean padWithZero;
        int precisionStatus;
        int precision;

        //  fetchInt()
        //
        //  Retrieves the next element from e as an integer.
        //  Needed to handle *.* cases.

        private int fetchInt(Enumeration e)
        throws ScriptException {
            if (e.hasMoreElements()) {
                Object o = e.nextElement();
                // Any Number is accepted and cut by intValue, so 7.9 supplies 7.
                if (o instanceof Number) {
                    return ((Number)o).intValue();
                }
                else {
                    throw new ScriptException("non-numeric value supplied for"
                                              + " '*' width or precision in"
                                              + " format specification");
                }
            }
            else {
                throw new ScriptException("no argument supplied for '*' width"
                                          + " or precision in format"
                                          + " specification");
            }
        }

        //  fixupWidthPrecision
        //
        //  Return a two element integer array containing the width and
        //  precision values. If either has the status WP_STAR, retrieve
        //  it from the enumeration.

        int [] fixupWidthPrecision(Enumeration e)
        throws ScriptException {
            // wp[0] is the width and wp[1] the precision; working on copies means a '*' never
            // overwrites the fields, so the item gives the same result on every call.
            int [] wp = new int [2];
            wp[0] = this.width;
            wp[1] = this.precision;
            // Width is read before precision, matching the order of '*' in "%*.*d": values 8, 2,
            // 42 give width 8, precision 2 and value 42.
            if (widthStatus == WP_STAR) {
                wp[0] = fetchInt(e);
            }
            if (precisionStatus == WP_STAR) {
                wp[1] = fetchInt(e);
            }

            //  As a fallout of getting the widths etc., we know now if there
            //  are insufficient arguments for this format spec.

            if (!e.hasMoreElements()) {
                throw new ScriptException("insufficient arguments for format"
                                          + " specification");
            }
            return wp;
        }

        /**
         * ps is the sign or prefix and s the digits; width is the resolved wp[0], not the field,
         * while widthStatus still decides whether any padding applies.
         */
        void padNumber(StringBuffer b, String ps, String s, int width) {
            if (widthStatus == WP_ABSENT) {
                b.append(ps);
                b.append(s);
            }
            else {
                // Example: ps "-", s "42", width 6 gives padSize 3; zero padding yields "-00042",
                // left adjustment "-42   ", otherwise "   -42". A width no larger than the text,
                // including a negative one from '*', adds nothing.
                int padSize = width - ps.length() - s.length();
                if (padSize <= 0) {
                    b.append(ps);
                    b.append(s);
                }
                else if (padWithZero) {
                    // Zeros go between the sign or prefix and the digits so the sign stays in
                    // front; this case is checked before left adjustment, although parsing never
                    // sets both.
                    b.append(ps);
                    while (padSize > 0) {
                        b.append(ZERO);
                        padSize--;
                    }
                    b.append(s);
                }
                else if (leftAdjustment) {
                    b.append(ps);
                    b.append(s);
                    while (padSize > 0) {
                        b.append(SPACE);
                        padSize--;
                    }
                }
                else {
                    while (padSize > 0) {
                        b.append(SPACE);
                        padSize--;
                    }
                    b.append(ps);
                    b.append(s);
                }
            }
        }

        //  constructor()
        //
        //  Set up members (done for every type (ugh!) that extends from here).

        FormatSpecification(boolean leftAdjustment,
                            int widthStatus,
                            int width,
                            boolean padWithZero,
                            int precisionStatus,
                            int precision) {
            this.leftAdjustment = leftAdjustment;
            this.widthStatus = widthStatus;
            this.width = width;
            this.padWithZero = padWithZero;
            this.precisionStatus = precisionStatus;
            this.precision = precision;
        }
    }

    //  A decimal specification, used for %d, %i and %u.

    private static class DecimalItem
    extends FormatSpecification
    {
        /**
         * POS_NOTHING, POS_PLUS or POS_SPACE; consulted only when the value is not negative.
         */
        private int plusSign;

        public void addItem(StringBuffer b, Enumeration e)
        throws ScriptException {
            int [] wp = fixupWidthPrecision(e);
            //  Now we can fetch the value to convert.
            Object o = e.nextElement();
            if (o instanceof Number) {
                String plusSignStr = "";
                // The value is taken as a long, so a fractional Number is cut (3.9 prints as 3);
                // 'u' takes the same path, so a negative value prints with its minus sign.
                long val = ((Number)o).longValue();
                // The sign is split from the magnitude so that precision zeros and zero padding
                // land after the sign.
                if (val < 0) {
                    plusSignStr = MINUS_SIGN;
                    val = -val;
                }
                else {
                    switch (plusSign) {
                        case POS_PLUS:
                            plusSignStr = PLUS_SIGN;
                            break;
                        case POS_SPACE:
                            plusSignStr = SPACE;
                            break;
                    }
                }
                String s = Long.toString(val);
                // Precision is a minimum digit count that excludes the sign: precision 3 on -7
                // gives "-007". With precision 0, a zero value still prints "0".
                if (precisionStatus != WP_ABSENT) {
                    while (s.length() < wp[1]) {
                        s = ZERO + s;
                    }
                }
                padNumber(b, plusSignStr, s, wp[0]);
            }
            else {
                throw new ScriptException("non-numeric argument passed to %d"
                                          + " or %u format specification");
            }
        }

        //  constructor()
        //
        //  Set up members.

        DecimalItem(boolean leftAdjustment,
                    int plusSign,
                    int widthStatus,
                    int width,
                    boolean padWithZero,
                    int precisionStatus,
                    int precision) {
            super(leftAdjustment,
                  widthStatus,
                  width,
                  padWithZero,
                  precisionStatus,
                  precision);
            this.plusSign = plusSign;
        }
    }

    /**
     * Built for 'f'; reshapes the Number's text into fixed-point form with a set count of
     * decimals.
     */
    private static class FloatItem
    extends FormatSpecification
    {
        private boolean decimalPointRequired;
        private int plusSign;

        //  addItem()
        //
        //  Converts the number's string form (possibly in E notation)
        //  to fixed-point with the required number of decimal places.

        public void addItem(StringBuffer b, Enumeration e)
        throws ScriptException {
            int [] wp = fixupWidthPrecision(e);
            // Six decimal places are the default when no precision was given; a '*' precision
            // comes from the arguments instead.
            if (precisionStatus == WP_ABSENT) {
                wp[1] = 6;
            }
            //  Now we can fetch the value to convert.
            Object o = e.nextElement();
            String s;
            String plusSignStr = "";
            if (o instanceof Number) {
                // The text comes from the Number's own toString; a Double gives E notation such as
                // "1.2345E7" when its magnitude is at least 1e7 or below 1e-3, otherwise plain
                // text like "3.25", and an Integer gives "42" with no point.
                s = ((Number)o).toString();
                // Only the leading minus is stripped; the remaining magnitude text is what gets
                // reshaped.
                if (s.charAt(0) == '-') {
                    s = s.substring(1);
                    plusSignStr = MINUS_SIGN;
                }
                else {
                    switch (plusSign) {
                        case POS_PLUS:
                            plusSignStr = PLUS_SIGN;
                            break;
                        case POS_SPACE:
                            plusSignStr = SPACE;
                            break;
                    }
                }
                // Text that does not start with a digit, such as "NaN" or "Infinity", skips
                // reshaping and is padded as it is.
                if (Character.isDigit(s.charAt(0))) {
                    //  Fix up to convert to an appropriate number of
                    //  decimal places.

                    int posE = s.indexOf('E');
                    StrBuffer sb;
                    int decimalPoint;
                    if (posE >= 0) {
                        int expon = Integer.parseInt(s.substring(posE + 1));
                        sb = new StrBuffer(s.substring(0, posE));
                        // Positive exponent: drop the point after the first digit, add zeros until
                        // there are at least expon+1 digits, then put the point back. "1.2345E7"
                        // becomes "12345", then "12345000", then "12345000." with decimalPoint 8.
                        if (expon > 0) {
                            sb.deleteCharAt(1);
                            while (sb.length() < expon + 1)
                                sb.append('0');

                            sb.insert(expon + 1, '.');
                            decimalPoint = expon + 1;
                        }
                        else if (expon < 0) {
                            // Negative exponent: drop the point, prepend one zero per unit of
                            // exponent, then put the point after the first zero. "1.5E-4" becomes
                            // "15", then "000015", then "0.00015" with decimalPoint 1.
                            sb.deleteCharAt(1);
                            while (expon < 0) {
                                sb.insert(0, '0');
                                expon++;
                            }
                            sb.insert(1, '.');
                            decimalPoint = 1;
                        }
                        else {
                            // Exponent 0: the mantissa already has its point after the first
                            // digit.
                            decimalPoint = 1;
                        }
                    }
                    else {
                        // Plain text keeps its point where it is, or one is appended, so an
                        // integer "42" becomes "42." with decimalPoint 2.
                        sb = new StrBuffer(s);
                        decimalPoint = s.indexOf('.');
                        if (decimalPoint < 0) {
                            sb.append('.');
                            decimalPoint = sb.length() - 1;
                        }
                    }
                    //  Now we need to pad or trim as necessary at the right.

                    if (wp[1] == 0 && !decimalPointRequired) {
                        sb.delete(decimalPoint, sb.length());
                    }
                    else {
                        // The digits after the point number sb.length() - decimalPoint - 1, and
                        // delta is how many more are wanted. "42." at precision 6 has none, so six
                        // zeros are appended; "3.14159265" at precision 2 has 8, delta is -6, and
                        // setLength leaves "3.14". With '#' and precision 0 this keeps "3.".
                        int charsNeeded = decimalPoint;
                        int delta =
                            wp[1] - (sb.length() - charsNeeded - 1);
                        while (delta > 0) {
                            sb.append('0');
                            delta--;
                        }
                        if (delta < 0) {
                            sb.setLength(sb.length() + delta);
                        }
                    }
                    s = sb.toString();
                }
                // The sign string goes in front of any zero padding, as with integers.
                padNumber(b, plusSignStr, s, wp[0]);
            }
            else {
                throw new ScriptException("non-numeric argument passed to %f"
                                          + " format specification");
            }
        }

        //  constructor()
        //
        //  Set up members.

        FloatItem(boolean leftAdjustment,
                  int plusSign,
                  boolean decimalPointRequired,
                  int widthStatus,
                  int width,
                  boolean padWithZero,
                  int precisionStatus,
                  int precision) {
            super(leftAdjustment,
                  widthStatus,
                  width,
                  padWithZero,
                  precisionStatus,
                  precision);
            this.decimalPointRequired = decimalPointRequired;
            this.plusSign = plusSign;
        }
    }

    /**
     * Built for 'g' and 'G'; takes the same sign-and-pad path as ScientificItem.
     */
    private static class GeneralItem
    extends FormatSpecification
    {
        private int plusSign;

        //  addItem()
        //
        //  Adds the number's plain string form with its sign, padded
        //  to the width.

        public void addItem(StringBuffer b, Enumeration e)
        throws ScriptException {
            // Width and any '*' arguments are read first, so values stay in step with later
            // directives; the value's toString text, with its sign split off, is what gets padded.
            int [] wp = fixupWidthPrecision(e);
            if (precisionStatus == WP_ABSENT) {
                wp[1] = 6;
            }
            //  Now we can fetch the value to convert.
            Object o = e.nextElement();
            String s;
            String plusSignStr = "";
            if (o instanceof Number) {
                s = ((Number)o).toString();
                if (s.charAt(0) == '-') {
                    s = s.substring(1);
                    plusSignStr = MINUS_SIGN;
                }
                else {
                    switch (plusSign) {
                        case POS_PLUS:
                            plusSignStr = PLUS_SIGN;
                            break;
                        case POS_SPACE:
                            plusSignStr = SPACE;
                            break;
                    }
                }
                padNumber(b, plusSignStr, s, wp[0]);
            }
            else {
                throw new ScriptException("non-numeric argument passed to %e"
                                          + " or %E format specification");
            }
        }

        //  constructor()
        //
        //  Set up members.

        GeneralItem(boolean leftAdjustment,
                    int plusSign,
                    boolean altForm,
                    int widthStatus,
                    int width,
                    boolean padWithZero,
                    int precisionStatus,
                    int precision,
                    char whichE) {
            super(leftAdjustment,
                  widthStatus,
                  width,
                  padWithZero,
                  precisionStatus,
                  precision);
            this.plusSign = plusSign;
        }
    }

    /**
     * Built for 'x' and 'X'; writes the long value in hexadecimal.
     */
    private static class HexItem
    extends FormatSpecification
    {
        /**
         * The conversion letter; 'X' turns the digits upper case.
         */
        private char whichX;
        /**
         * "0X" or "0x" when '#' was given, otherwise empty; padNumber receives it in the sign
         * position.
         */
        private String prefix = "";

        public void addItem(StringBuffer b, Enumeration e)
        throws ScriptException {
            int [] wp = fixupWidthPrecision(e);
            //  Now we can fetch the value to convert.

            Object o = e.nextElement();
            if (o instanceof Number) {
                long l = ((Number)o).longValue();
                // Long.toHexString gives the two's complement form of a negative value, so -1
                // prints as sixteen 'f's and no minus sign is ever produced.
                String s = Long.toHexString(l);
                if (whichX == 'X') {
                    s = s.toUpperCase();
                }
                // Precision pads the digits with zeros, so 255 at precision 4 gives "00ff".
                if (precisionStatus != WP_ABSENT) {
                    while (s.length() < wp[1]) {
                        s = ZERO + s;
                    }
                }
                // The prefix is placed before zero padding: "%#06x" of 255 gives padSize 6-2-2 = 2
                // and "0x00ff". The prefix is added for a zero value too.
                padNumber(b, prefix, s, wp[0]);
            }
            else {
                throw new ScriptException("non-numeric argument passed to %x"
                                          + " or %X format specification");
            }
        }

        //  constructor()
        //
        //  Set up the prefix string.

        HexItem(boolean leftAdjustment,
                boolean altForm,
                int widthStatus,
                int width,
                boolean padWithZero,
                int precisionStatus,
                int precision,
                char whichX) {
            super(leftAdjustment,
                  widthStatus,
                  width,
                  padWithZero,
                  precisionStatus,
                  precision);
            this.whichX = whichX;
            if (altForm) {
                prefix = whichX == 'X' ? HEXUPPER : HEXLOWER;
            }
        }
    }

    /**
     * Built for 'o'; writes the long value in octal.
     */
    private static class OctalItem
    extends FormatSpecification
    {
        /**
         * Set by '#'; makes the octal text begin with '0'.
         */
        private boolean leadingZero;

        public void addItem(StringBuffer b, Enumeration e)
        throws ScriptException {
            int [] wp = fixupWidthPrecision(e);
            //  Now we can fetch the value to convert.

            Object o = e.nextElement();
            if (o instanceof Number) {
                long l = ((Number)o).longValue();
                // A negative value appears in two's complement octal, without a minus sign.
                String s = Long.toOctalString(l);
                if (precisionStatus != WP_ABSENT) {
                    while (s.length() < wp[1]) {
                        s = ZERO + s;
                    }
                }
                // The extra '0' is added only when the text does not already start with one, so 8
                // gives "010", while 0, or 8 at precision 3 (already "010"), gains nothing.
                if (leadingZero && s.charAt(0) != '0') {
                    s = ZERO + s;
                }
                // Octal output never carries a sign, so an empty prefix is passed.
                padNumber(b, "", s, wp[0]);
            }
            else {
                throw new ScriptException("non-numeric argument passed to %o"
                    + " format specification");
            }
        }

        //  constructor()
        //
        //  Set up members.

        OctalItem(boolean leftAdjustment,
                  boolean leadingZero,
                  int widthStatus,
                  int width,
                  boolean padWithZero,
                  int precisionStatus,
                  int precision) {
            super(leftAdjustment,
                  widthStatus,
                  width,
                  padWithZero,
                  precisionStatus,
                  precision);
            this.leadingZero = leadingZero;
        }
    }

    /**
     * Built for 'e' and 'E'; its output is the value's Number.toString text with the sign split
     * off and padded, the same path GeneralItem takes.
     */
    private static class ScientificItem
    extends FormatSpecification
    {
        private int plusSign;

        //  addItem()
        //
        //  Adds the number's plain string form with its sign, padded
        //  to the width.

        public void addItem(StringBuffer b, Enumeration e)
        throws ScriptException {
            // Width and any '*' arguments are read before the value so that later directives
            // receive the right values.
            int [] wp = fixupWidthPrecision(e);
            if (precisionStatus == WP_ABSENT) {
                wp[1] = 6;
            }
            //  Now we can fetch the value to convert.
            Object o = e.nextElement();
            String s;
            String plusSignStr = "";
            if (o instanceof Number) {
                s = ((Number)o).toString();
                if (s.charAt(0) == '-') {
                    s = s.substring(1);
                    plusSignStr = MINUS_SIGN;
                }
                else {
                    switch (plusSign) {
                        case POS_PLUS:
                            plusSignStr = PLUS_SIGN;
                            break;
                        case POS_SPACE:
                            plusSignStr = SPACE;
                            break;
                    }
                }

                padNumber(b, plusSignStr, s, wp[0]);
            }
            else {
                throw new ScriptException("non-numeric argument passed to %e"
                                          + " or %E format specification");
            }
        }

        //  constructor()
        //
        //  Set up members.

        ScientificItem(boolean leftAdjustment,
                       int plusSign,
                       boolean altForm,
                       int widthStatus,
                       int width,
                       boolean padWithZero,
                       int precisionStatus,
                       int precision,
                       char whichE) {
            super(leftAdjustment,
                  widthStatus,
                  width,
                  padWithZero,
                  precisionStatus,
                  precision);
            this.plusSign = plusSign;
        }
    }

    //  TextItem
    //
    //  simply adds text verbatim.

    private static class TextItem
    implements FormatterItem
    {
        /**
         * The literal text; addItem appends it and consumes no value.
         */
        private String text;

        public void addItem(StringBuffer b, Enumeration e) {
            b.append(text);
        }

        /**
         * Copies the run from start up to, but not including, end.
         */
        TextItem(String s, int start, int end) {
            text = s.substring(start, end);
        }

        TextItem(String text) {
            this.text = text;
        }
    }

    //  Small string buffer wrapper with character deletion helpers.

    private static class StrBuffer {
        /**
         * Backing buffer; every operation changes it in place, and FloatItem reads the result
         * through toString.
         */
        private StringBuffer buff;

        public int length() {
            return buff.length();
        }

        public StrBuffer append(char ch) {
            buff.append(String.valueOf(ch));
            return this;
        }

        public StrBuffer deleteCharAt(int index) {
            // Shifts each character after index one place left, then shortens by one; FloatItem
            // calls it only with index 1, to drop the point after the first mantissa digit.
            for (int i = index; i + 1 < length(); i++) {
                buff.setCharAt(i, buff.charAt(i + 1));
            }
            buff.setLength(length() - 1);
            return this;
        }

        public StrBuffer delete(int start, int end) {
            // Shifts the tail left by end - start and shortens by that amount; when end is the
            // length, as in FloatItem, no shifting happens and this is a plain truncation to
            // start.
            int amount = end - start;
            for (int i = start; i + amount < length(); i++) {
                buff.setCharAt(i, buff.charAt(i + amount));
            }
            buff.setLength(length() - amount);
            return this;
        }

        public StrBuffer insert(int offset, char ch) {
            buff.insert(offset, ch);
            return this;
        }

        public void setLength(int len) {
            buff.setLength(len);
        }

        public String toString() {
            return buff.toString();
        }

        StrBuffer(String s) {
            buff = new StringBuffer(s);
        }
    }
}
