/*
 * Assigns a fixed integer to the token and tree node types produced by the script lexer and
 * parser, with EOF at 1 and NULL_TREE_LOOKAHEAD at 3 as in ANTLR's conventions. Code that inspects
 * tree nodes compares AST.getType() against these constants, as ASTU does for the numeric literal
 * types. The values have to match those the lexer and parser assign when they create tokens, so
 * renumbering a constant here alone would make type checks match the wrong nodes.
 */
package com.tortarix.vbu.script.parser;

public interface ScriptLexerTokenTypes {
        int EOF = 1;
        int NULL_TREE_LOOKAHEAD = 3;
        int TABLE = 4;
        int DESCRIPTOR = 5;
        int OBJECT = 6;
        int ENUM = 7;
        int VALIDDESCRIPTORS = 8;
        int VALIDATION = 9;
        int CALCULATION = 10;
        int SECTIONID = 11;
        int ACCESSKEY = 12;
        int FORMAT = 13;
        int ASSOCIATION = 14;
        int LOOP = 15;
        int IF = 16;
        int ELSE = 17;
        int LOOPLEN = 18;
        int EITERATIONS = 19;
        int DEFAULT = 20;
        int GROUP = 21;
        int DESCRIPTORS = 22;
        int RAWBYTES = 23;
        int LENGTH = 24;
        int PARTITION = 25;
        int POP = 26;
        int PUSH = 27;
        int GLOBALVAR = 28;
        int BSLBF = 29;
        int UIMSBF = 30;
        int TCIMSBF = 31;
        int RPCHOF = 32;
        int UNICODE = 33;
        int ISO_LATIN = 34;
        int ARIB_STRING = 35;
        int XSI_STRING = 36;
        int HUFFMANN = 37;
        int ESHUFFMAN = 38;
        int MULTISTRING = 39;
        int STRINGLOOP = 40;
        int SEGMENTLOOP = 41;
        int MTS_STRING = 42;
        int MTS_SEGMENTLOOP = 43;
        int WS = 44;
        int SL_COMMENT = 45;
        int ML_COMMENT = 46;
        int STRING = 47;
        int LEFTPAREN = 48;
        int RIGHTPAREN = 49;
        int LEFTBRACE = 50;
        int RIGHTBRACE = 51;
        int LEFTBRACKET = 52;
        int RIGHTBRACKET = 53;
        int COLON = 54;
        int SEMICOLON = 55;
        int COMMA = 56;
        int QUESTIONMARK = 57;
        int EXCLAMATIONMARK = 58;
        int NAME = 59;
        int IDENTIFIER = 60;
        int MACRODEFINITION = 61;
        int MACROARGS = 62;
        int MACROPARAMETERS = 63;
        int MACROTEXT = 64;
        int MULTI_STRING_STRUCT_DEFINITION = 65;
        /**
         * Numeric literal kinds: ASTU.tokenToNumber reads DECIMALINT as octal or decimal, HEXINT
         * as base 16 after a two-character prefix, and FLOATNUMBER as a double.
         */
        int DECIMALINT = 66;
        int EXPONENT = 67;
        int BITSTRING = 68;
        int LOGICAL_INCLUSIVE_OR = 69;
        int LOGICAL_AND = 70;
        int BITWISE_INCLUSIVE_OR = 71;
        int BITWISE_EXCLUSIVE_OR = 72;
        int BITWISE_AND = 73;
        int EQUAL_OPERATOR = 74;
        int ADD_OPERATOR = 75;
        int MULTIPLY_OPERATOR = 76;
        int RELATIONAL_OPERATOR = 77;
        int INCLUDE = 78;
        int PROTECT = 79;
        int HEXINT = 80;
        int EHIDDEN = 81;
        int ESKIP = 82;
        int RANGE = 83;
        int FLOATNUMBER = 84;
        int SHIFT_OPERATOR = 85;
}
