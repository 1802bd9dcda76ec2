/*
 * Converts numeric literal nodes of a parsed script into Java numbers; tokenToLong and tokenToInt
 * narrow the result of tokenToNumber.
 */
package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.parser.ScriptLexerTokenTypes;

class ASTU {
    public static final String NOT_APPLICABLE = "eNA";

    public static Number tokenToNumber(AST token, Callback callback) throws ScriptException {
        switch (token.getType()) {
            case ScriptLexerTokenTypes.DECIMALINT:
                {
                    String text = token.getText();
                    // A leading zero selects octal, so "017" gives 15 and "0" gives 0.
                    return Long.valueOf(text, (text.charAt(0) == '0') ? 8 : 10);
                }
            case ScriptLexerTokenTypes.HEXINT:
                // Drops the two-character prefix, so "0x1F" gives 31.
                return Long.valueOf(token.getText().substring(2), 16);
            case ScriptLexerTokenTypes.FLOATNUMBER:
                return Double.valueOf(token.getText());
            default:
                // Non-numeric node types are reported through ScriptException.fail with the
                // callback, and null is returned if that call returns.
                ScriptException.fail("ASTU.tokenToNumber type is not numeric " + token.getType(), callback);
                return null;
        }
    }
    
    public static long tokenToLong(AST token, Callback callback) throws ScriptException {
        return tokenToNumber(token, callback).longValue();
    }
    
    public static int tokenToInt(AST token, Callback callback) throws ScriptException {
        return tokenToNumber(token, callback).intValue();
    }
}
