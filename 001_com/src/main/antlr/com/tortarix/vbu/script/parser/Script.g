// Grammar of the table-description script language (ANTLR 2.7.7).
//
// Token numbers come from ScriptTokenTypes.txt beside this file, which holds the numbers of
// com.tortarix.vbu.script.parser.ScriptLexerTokenTypes; Context.walkAST and the script.template
// classes compare node types by those numbers. ANTLR also writes a ScriptLexerTokenTypes.java; the
// build drops it, and the generated classes implement the interface kept in src/main/java.
//
// The trees built here are the ones the walkers read:
//   table/descriptor/object  #(TABLE NAME item...)
//   enum                     #(ENUM NAME (range|DEFAULT) (STRING|NAME) ...)
//   format                   #(FORMAT NAME #(STRING (DEFAULT|LEFTBRACKET range [RIGHTBRACKET]|range [RIGHTBRACKET]) expr...)...)
//   validdescriptors         #(VALIDDESCRIPTORS NAME range...)
//   validation/calculation   #(VALIDATION NAME [expr])
//   sectionid                #(SECTIONID NAME STRING NAME...)
//   accesskey                #(ACCESSKEY NAME NAME...)
//   association              #(ASSOCIATION NAME #(NAME range idlist)...)
//   bitfield                 #(NAME|BITSTRING length format [display [fixed [validator [default]]]])
//   loop                     #(LOOP (NAME|DESCRIPTORS) expr [EITERATIONS] [#(LEFTBRACE item...)])
//   if                       #(IF expr #(LEFTBRACE item...) [IF-node | #(LEFTBRACE item...)])
//   group                    #(GROUP NAME item...)
//   rawbytes                 #(RAWBYTES expr [EHIDDEN|ESKIP])
//   range                    number | #(RANGE low high);   id list  #(LEFTBRACKET range...)
// A field slot left empty before a later one is written eNA.

header {
package com.tortarix.vbu.script.parser;

import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.ScriptException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.Vector;
}

class ScriptParser extends Parser;
options {
    importVocab = Script;
    exportVocab = ScriptLexer;
    k = 2;
    buildAST = true;
    defaultErrorHandler = false;
}
{
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void reportWarning(String s) {
        try {
            ScriptException.warning(s, getFilename(), ScriptException.SCP_WARNING, callback);
        } catch (ScriptException e) {
            // warning only reports
        }
    }
}

script
    : (declaration)* EOF!
    ;

declaration
    : structure
    | enumeration
    | format
    | validDescriptors
    | namedExpression
    | sectionId
    | accessKey
    | association
    | PROTECT
    ;

structure
    : (TABLE^ | DESCRIPTOR^ | OBJECT^) NAME LEFTBRACE! (item)* RIGHTBRACE!
    ;

enumeration
    : ENUM^ NAME LEFTBRACE! (enumEntry)* RIGHTBRACE!
    ;

enumEntry
    : (range | DEFAULT) COLON! (STRING | NAME) SEMICOLON!
    ;

format
    : FORMAT^ NAME LEFTBRACE! (formatEntry)* RIGHTBRACE!
    ;

// A bracket before or after the range excludes that bound.
formatEntry
    : ( DEFAULT
      | LEFTBRACKET range (RIGHTBRACKET)?
      | range (RIGHTBRACKET)?
      )
      COLON! STRING^ (COMMA! expression)* SEMICOLON!
    ;

validDescriptors
    : VALIDDESCRIPTORS^ NAME LEFTBRACE! range (COMMA! range)* RIGHTBRACE!
    ;

namedExpression
    : (VALIDATION^ | CALCULATION^) NAME (LEFTPAREN! expression RIGHTPAREN!)? SEMICOLON!
    ;

sectionId
    : SECTIONID^ NAME LEFTPAREN! STRING (COMMA! NAME)* RIGHTPAREN! SEMICOLON!
    ;

accessKey
    : ACCESSKEY^ NAME LEFTPAREN! NAME (COMMA! NAME)* RIGHTPAREN! SEMICOLON!
    ;

association
    : ASSOCIATION^ NAME LEFTBRACE! (associationEntry)* RIGHTBRACE!
    ;

associationEntry
    : NAME^ range COLON! idList SEMICOLON!
    ;

idList
    : LEFTBRACKET^ range (COMMA! range)* RIGHTBRACKET!
    | range
    ;

range
    : number (RANGE^ number)?
    ;

number
    : DECIMALINT | HEXINT | FLOATNUMBER
    ;

// ---------------------------------------------------------------- items

item
    : bitfield
    | loop
    | condition
    | group
    | rawbytes
    | SEGMENTLOOP^ LEFTPAREN! expression RIGHTPAREN! block
    | MTS_SEGMENTLOOP^ LEFTPAREN! expression RIGHTPAREN! (block | SEMICOLON!)
    | STRINGLOOP^ LEFTPAREN! expression RIGHTPAREN! block
    | MULTISTRING^ NAME block
    ;

block
    : LEFTBRACE^ (item)* RIGHTBRACE!
    ;

bitfield
    : (NAME^ | BITSTRING^) number dataFormat
      ( displayFormat ( fixedValue ( NAME ( STRING | number )? )? )? )?
      SEMICOLON!
    ;

dataFormat
    : BSLBF | UIMSBF | TCIMSBF | RPCHOF
    | UNICODE | ISO_LATIN | ARIB_STRING | XSI_STRING | HUFFMANN | ESHUFFMAN | MTS_STRING
    ;

displayFormat
    : NAME | EHIDDEN
    ;

fixedValue
    : STRING | NAME | idList
    ;

loop
    : LOOP^ (NAME | DESCRIPTORS) LEFTPAREN! expression (COMMA! EITERATIONS)? RIGHTPAREN!
      (block | SEMICOLON!)
    ;

condition
    : IF^ LEFTPAREN! expression RIGHTPAREN! block
      ( options { warnWhenFollowAmbig = false; } : ELSE! (condition | block) )?
    ;

group
    : GROUP^ NAME LEFTBRACE! (item)* RIGHTBRACE!
    ;

rawbytes
    : RAWBYTES^ LEFTPAREN! expression RIGHTPAREN! (EHIDDEN | ESKIP)? SEMICOLON!
    ;

// ---------------------------------------------------------------- expressions

expression
    : logicalOr (QUESTIONMARK^ expression COLON! expression)?
    ;

logicalOr
    : logicalAnd (LOGICAL_INCLUSIVE_OR^ logicalAnd)*
    ;

logicalAnd
    : bitwiseOr (LOGICAL_AND^ bitwiseOr)*
    ;

bitwiseOr
    : bitwiseXor (BITWISE_INCLUSIVE_OR^ bitwiseXor)*
    ;

bitwiseXor
    : bitwiseAnd (BITWISE_EXCLUSIVE_OR^ bitwiseAnd)*
    ;

bitwiseAnd
    : equality (BITWISE_AND^ equality)*
    ;

equality
    : relational (EQUAL_OPERATOR^ relational)*
    ;

relational
    : shift (RELATIONAL_OPERATOR^ shift)*
    ;

shift
    : additive (SHIFT_OPERATOR^ additive)*
    ;

additive
    : multiplicative (ADD_OPERATOR^ multiplicative)*
    ;

multiplicative
    : unary (MULTIPLY_OPERATOR^ unary)*
    ;

unary
    : ADD_OPERATOR^ unary
    | EXCLAMATIONMARK^ unary
    | primary
    ;

// A call keeps its LEFTPAREN as the first child; the arguments follow it.
primary
    : number
    | LEFTPAREN^ expression RIGHTPAREN!
    | NAME^ (LEFTPAREN (expression (COMMA! expression)*)? RIGHTPAREN!)?
    | GLOBALVAR^ LEFTPAREN! NAME RIGHTPAREN!
    ;


// ================================================================ lexer

class ScriptLexer extends Lexer;
options {
    k = 3;
    charVocabulary = '\u0000'..'\u00FF';
    testLiterals = false;
    defaultErrorHandler = false;
}
{
    private ParserController controller;

    /**
     * Lexer of a script file. Includes and macro expansions are read by further lexers that the
     * controller's selector switches to; each hands back to the one before at its end.
     */
    public ScriptLexer(InputStream in, ParserController controller, String filename) throws IOException {
        this(ParserController.constructReader(in), controller, filename);
    }

    private ScriptLexer(Reader in, ParserController controller, String filename) {
        this(in);
        this.controller = controller;
        setFilename(filename);
    }

    public void uponEOF() throws TokenStreamException, CharStreamException {
        if (controller != null && this != controller.mainStream) {
            controller.selector.pop();
            controller.selector.retry();
        }
    }

    public void reportWarning(String s) {
        try {
            ScriptException.warning(s, getFilename() + ":" + getLine(), ScriptException.SCP_WARNING,
                    controller == null ? null : controller.callback);
        } catch (ScriptException e) {
            // warning only reports
        }
    }

    private void switchTo(ScriptLexer lexer) throws TokenStreamException {
        lexer.setLine(getLine());
        controller.selector.push(lexer);
        controller.selector.retry();
    }

    private void include(String name) throws TokenStreamException {
        try {
            URL url = new URL(new URL(getFilename()), name);
            // A file already included is read only once.
            if (!controller.isNewInclude(url.toString())) {
                return;
            }
            InputStream in = url.openStream();
            try {
                ScriptLexer lexer = new ScriptLexer(in, controller, url.toString());
                controller.selector.push(lexer);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new TokenStreamIOException(e);
        }
        controller.selector.retry();
    }

    private void define(String name, String args, String text) {
        Vector argNames = null;
        if (args != null) {
            argNames = new Vector();
            Vector params = parameters(args);
            for (int i = 0; i < params.size(); i++) {
                argNames.addElement(params.elementAt(i));
            }
        }
        controller.macros.put(name, ScriptMacro.create(name, argNames, text));
    }

    private boolean takesParameters(String name) {
        if (controller == null) return false;
        ScriptMacro m = (ScriptMacro)controller.macros.get(name);
        return m != null ? m.argumentCount() > 0 : name.equals(ScriptMacro.MSS_MACRO_NAME);
    }

    private void expand(String name, String params) throws TokenStreamException {
        if (controller == null) return;
        ScriptMacro m = (ScriptMacro)controller.macros.get(name);
        String text;
        if (m != null) {
            text = m.substituteParameters(params == null ? new Vector() : parameters(params));
        } else if (params != null && name.equals(ScriptMacro.MSS_MACRO_NAME)) {
            // A multi-string struct used before its layout is defined gets an empty body.
            text = ScriptMacro.dummyMSSExpansion((String)parameters(params).elementAt(0));
        } else {
            return;
        }
        switchTo(new ScriptLexer(new StringReader(text), controller, getFilename()));
    }

    // "(a, (b, c))" gives ["a", "(b, c)"].
    private static Vector parameters(String list) {
        Vector result = new Vector();
        int depth = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i < list.length() - 1; i++) {
            char c = list.charAt(i);
            if (c == ',' && depth == 0) {
                result.addElement(sb.toString().trim());
                sb.setLength(0);
                continue;
            }
            if (c == '(') depth++;
            if (c == ')') depth--;
            sb.append(c);
        }
        result.addElement(sb.toString().trim());
        return result;
    }
}

WS
    : ( ' ' | '\t' | '\f'
      | ( options { generateAmbigWarnings = false; } : "\r\n" | '\r' | '\n' ) { newline(); }
      )+
      { $setType(Token.SKIP); }
    ;

SL_COMMENT
    : "//" (~('\n'|'\r'))* { $setType(Token.SKIP); }
    ;

ML_COMMENT
    : "/*"
      ( options { generateAmbigWarnings = false; } :
        { LA(2) != '/' }? '*'
      | "\r\n" { newline(); }
      | '\r' { newline(); }
      | '\n' { newline(); }
      | ~('*'|'\n'|'\r')
      )*
      "*/" { $setType(Token.SKIP); }
    ;

// The quotes are not part of the text.
STRING
    : '"'! ( '\\'! ('"' | '\\') | ~('"'|'\\'|'\n'|'\r') )* '"'!
    ;

LEFTPAREN : '(' ;
RIGHTPAREN : ')' ;
LEFTBRACE : '{' ;
RIGHTBRACE : '}' ;
LEFTBRACKET : '[' ;
RIGHTBRACKET : ']' ;
COLON : ':' ;
SEMICOLON : ';' ;
COMMA : ',' ;
QUESTIONMARK : '?' ;

EXCLAMATIONMARK
    : '!' ( '=' { $setType(EQUAL_OPERATOR); } )?
    ;

// A name that is a macro is replaced by its text; a macro with arguments takes them in
// parentheses straight after the name.
NAME
    options { testLiterals = true; }
    : ('a'..'z'|'A'..'Z'|'_') ('a'..'z'|'A'..'Z'|'_'|'0'..'9')*
      ( { takesParameters(new String(text.getBuffer(), _begin, text.length() - _begin)) }?
        p:MACROPARAMETERS
      )?
      {
          String name = new String(text.getBuffer(), _begin, text.length() - _begin);
          if (p != null) name = name.substring(0, name.length() - p.getText().length());
          expand(name, p == null ? null : p.getText());
      }
    ;

protected MACROPARAMETERS
    : '(' ( MACROPARAMETERS | '\n' { newline(); } | ~('('|')'|'\n') )* ')'
    ;

protected MACROARGS
    : '(' (' '|'\t')* IDENTIFIER
      ( options { greedy = true; } : (' '|'\t')* ',' (' '|'\t')* IDENTIFIER )*
      (' '|'\t')* ')'
    ;

// Runs to the end of the line; a backslash at the end of a line continues it.
protected MACROTEXT
    : ( options { greedy = true; } :
        '\\'! ( "\r\n" | '\r' | '\n' ) { newline(); }
      | ~('\n'|'\r'|'\\')
      | { LA(2) != '\n' && LA(2) != '\r' }? '\\'
      )*
    ;

protected MACRODEFINITION
    : "define" (' '|'\t')+
      n:IDENTIFIER ( options { greedy = true; } : a:MACROARGS )? t:MACROTEXT
      { define(n.getText(), a == null ? null : a.getText(), t.getText()); }
    ;

protected IDENTIFIER
    : ('a'..'z'|'A'..'Z'|'_') ( options { greedy = true; } : 'a'..'z'|'A'..'Z'|'_'|'0'..'9' )*
    ;

// The quotes are dropped: '0101' has the text 0101.
BITSTRING
    : '\''! ('0'|'1')+ '\''!
    ;

DECIMALINT
    : ( '0' ('x'|'X') ) => '0' ('x'|'X') ('0'..'9'|'a'..'f'|'A'..'F')+ { $setType(HEXINT); }
    | ('0'..'9')+
      ( ( '.' '0'..'9' ) => '.' ('0'..'9')+ (EXPONENT)? { $setType(FLOATNUMBER); } )?
    ;

protected EXPONENT
    : ('e'|'E') ('+'|'-')? ('0'..'9')+
    ;

RANGE : ".." ;

BITWISE_INCLUSIVE_OR
    : '|' ( '|' { $setType(LOGICAL_INCLUSIVE_OR); } )?
    ;

BITWISE_AND
    : '&' ( '&' { $setType(LOGICAL_AND); } )?
    ;

BITWISE_EXCLUSIVE_OR : '^' ;

EQUAL_OPERATOR : "==" ;

ADD_OPERATOR : '+' | '-' ;

MULTIPLY_OPERATOR : '*' | '/' | '%' ;

RELATIONAL_OPERATOR
    : '<' ( '=' | '<' { $setType(SHIFT_OPERATOR); } )?
    | '>' ( '=' | '>' { $setType(SHIFT_OPERATOR); } )?
    ;

// #include "file", #define NAME[(args)] text, #protect
INCLUDE
    : '#'
      ( "include" (' '|'\t')+ f:STRING
        { $setType(Token.SKIP); include(f.getText()); }
      | MACRODEFINITION { $setType(Token.SKIP); }
      | "protect" { $setType(PROTECT); }
      )
    ;
