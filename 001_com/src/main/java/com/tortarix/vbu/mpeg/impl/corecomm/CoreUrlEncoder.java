package com.tortarix.vbu.mpeg.impl.corecomm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;

// Adapted from java.net.URLEncoder. A character that fails to be written in the
// requested encoding is dropped instead of aborting the whole encoding.
class CoreUrlEncoder {
    
    /**
     * Characters copied unchanged: ASCII letters, digits and - _ . *. Every other char, space
     * included, is percent-encoded, so "a b" becomes "a%20b".
     */
    static BitSet dontNeedEncoding;

    /**
     * 32, the offset from a lowercase ASCII letter to its uppercase form.
     */
    static final int caseDiff = ('a' - 'A');

    static {
        dontNeedEncoding = new BitSet(256);
        int i;
        for (i = 'a'; i <= 'z'; i++) {
            dontNeedEncoding.set(i);
        }
        for (i = 'A'; i <= 'Z'; i++) {
            dontNeedEncoding.set(i);
        }
        for (i = '0'; i <= '9'; i++) {
            dontNeedEncoding.set(i);
        }
        dontNeedEncoding.set('-');
        dontNeedEncoding.set('_');
        dontNeedEncoding.set('.');
        dontNeedEncoding.set('*');
    }

    private CoreUrlEncoder() {
    }
    
    /**
     * Each char outside dontNeedEncoding becomes %XX for each of its bytes in enc, using uppercase
     * hex. A char the writer cannot write is dropped. If no char was encoded, s itself is
     * returned.
     */
    public static String encode(String s, String enc) throws UnsupportedEncodingException {

        boolean needToChange = false;
        boolean needNewWriter = false;
        StringBuilder out = new StringBuilder(s.length());
        ByteArrayOutputStream buf = new ByteArrayOutputStream(10);
        OutputStreamWriter writer = new OutputStreamWriter(buf, enc);

        for (int i = 0; i < s.length(); i++) {
            int c = s.charAt(i);
            if (dontNeedEncoding.get(c)) {
                out.append((char)c);
                needNewWriter = true;
            }
            else {
                // convert to external encoding before hex conversion
                try {
                    
                    // use a fresh writer after unencoded characters have been appended
                    if(needNewWriter){
                        // A fresh writer after a run of plain characters means encoder state
                        // starts anew for each run of encoded characters.
                        writer = new OutputStreamWriter(buf, enc);
                        needNewWriter = false;
                    }
                    writer.write(c);

                    /*
                    * If this character represents the start of a Unicode
                    * surrogate pair, then pass in two characters. It's not
                    * clear what should be done if a bytes reserved in the
                    * surrogate pairs range occurs outside of a legal
                    * surrogate pair. For now, just treat it as if it were
                    * any other character.
                    */
                    if (c >= 0xD800 && c <= 0xDBFF) {
                    // A high surrogate followed by a low one is written as a single code point.
                    // For example, U+1F600 in UTF-8 gives "%F0%9F%98%80".
                    if ( (i+1) < s.length()) {
                        int d = s.charAt(i+1);
                        if (d >= 0xDC00 && d <= 0xDFFF) {
                            writer.write(d);
                            i++;
                        }
                    }
                }
                writer.flush();
            }
            catch(IOException e) {
                // Discards any partial bytes, so only this character is lost.
                buf.reset();   //abort this character.
                continue;
            }
            byte[] ba = buf.toByteArray();
            for (int j = 0; j < ba.length; j++) {
                out.append('%');
                // The byte is masked so the sign of a negative value is dropped. For example, byte
                // 0xAB gives 'a', then 'A', so the output is "%AB".
                char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
                // converting to use uppercase letter as part of
                // the hex value if ch is a letter.
                if (Character.isLetter(ch))
                    ch -= caseDiff;
                out.append(ch);
                ch = Character.forDigit(ba[j] & 0xF, 16);
                if (Character.isLetter(ch))
                    ch -= caseDiff;
                out.append(ch);
            }
            buf.reset();
            needToChange = true;
        }
    }
    // don't want to use StringBuilder.toString if we didn't actually need to change 
    return  needToChange ? out.toString() : s;
  }
}
