/*
 * Represents a text macro and expands a call of it into replacement text. create chooses the
 * variant: the reserved name __multistringmacro gives a multi-string struct, a null or empty
 * argument list gives a zero-argument macro, and anything else gives named-argument substitution.
 * Each variant reports its argument count through argumentCount.
 */
package com.tortarix.vbu.script.parser;

import java.util.Vector;

abstract class ScriptMacro {
    protected String name;
    protected String text;
    
    abstract String substituteParameters(Vector parameters);
    abstract int argumentCount();
    
    static final String MSS_MACRO_NAME = "__multistringmacro";
    static final String MSS_PARSER_NAME = "__multi_string_struct";
    
    /**
     * Builds the same shape as MultiStringStruct's expansion but with an empty body, e.g. text "x"
     * gives "__multi_string_struct x{}".
     */
    static String dummyMSSExpansion(String text) {
        return MSS_PARSER_NAME + " " + text + "{}";
    }
    
    ScriptMacro(String name, String text) {
        this.name = name;
        this.text = text;
    }
    
    static ScriptMacro create(String name, Vector args, String text) {
        if (name.equals(MSS_MACRO_NAME)) return new MultiStringStruct(name, text);
        if (args == null || args.size() == 0) return new ZeroArgs(name, text);
        return new General(name, args, text);
    }
    
    private static class ZeroArgs extends ScriptMacro {
        String substituteParameters(Vector parameters) {
            return this.text;
        }
        
        int argumentCount() {
            return 0;
        }
        
        ZeroArgs(String name, String text) {
            super(name, text);
        }
    }
    
    private static class General extends ScriptMacro {
        private Vector args;

        // Replaces each occurrence of an argument name in the text by the matching parameter.
        String substituteParameters(Vector parameters) {
            // Each pass finds the earliest occurrence of any argument name at or after pos, ties
            // going to the lower index, copies the text before it and then the matching parameter,
            // and resumes after the name. Names match as plain substrings, even inside longer
            // words, and inserted parameters are never rescanned. Example: args [a, b], parameters
            // [1, 2] and text "a+b" give "1+2".
            StringBuffer sb = new StringBuffer(this.text.length() * 2);
            
            int pos = 0;
            while (pos < text.length()) {
                int next = -1;
                int end = 0;
                for (int i = 0; i < args.size(); i ++) {
                    String k = (String)args.elementAt(i);
                    int ndx = text.indexOf(k, pos);
                    if (ndx >= 0 && (next < 0 || ndx < end)) {
                        next = i;
                        end = ndx;
                    }
                }
                if (next >= 0) {
                    sb.append(text.substring(pos, end));                
                    sb.append(parameters.elementAt(next));
                    pos = end + ((String)args.elementAt(next)).length();
                } else {
                    sb.append(text.substring(pos, text.length()));
                    pos = text.length();
                }
            }
            return sb.toString();
        }

        int argumentCount() {
            return args.size();
        }
        
        
        General(String name, Vector args, String text) {
            super(name, text);
            this.args = args;
        }
    }
    
    private static class MultiStringStruct extends ScriptMacro {      
        String substituteParameters(Vector parameters) {
            // Uses the first parameter as the struct name and the macro text as its body, e.g.
            // parameter "s" and text "a;" give "__multi_string_struct s{a;}".
            return MSS_PARSER_NAME + " " + (String)parameters.elementAt(0) + "{" + this.text + "}"; 
        }
        
        int argumentCount() {
            return 1;
        }
        
        MultiStringStruct(String name, String text) {
            super(name, text);
        }
    }
}
