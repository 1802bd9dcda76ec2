/*
 * Describes one fixed-width field of a script structure and turns bits read from a BitParser into
 * BitfieldParts appended to a part list. Both nested subclasses first run commonHeader, which
 * reads the shared AST layout of name or bit string, bit length, data-format token and optional
 * display format, and then consume whatever siblings remain. Anonymous treats its text as a binary
 * literal that the parsed value must equal. Named may carry a fixed value, a validator name and a
 * default, in that AST order, and reuses the validator name to find a string field's character
 * count.
 */
package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.BitParser;
import com.tortarix.vbu.script.BitfieldPart;
import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.Context;
import com.tortarix.vbu.script.RuntimeContext;
import com.tortarix.vbu.script.SCPList;
import com.tortarix.vbu.script.SCPPart;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.parser.ScriptLexerTokenTypes;

/**
 *  Base class for bitfield like integer, string, spare. Common functionality
 * here is constructing/walking the AST tree. There are two concrete
 * subclasses of this (Bitfield.Named and Bitfield.Anonymous), which
 * build themselves from the AST in their constructors rather than
 * through walkAST().
 */
public abstract class Bitfield
    extends Item
{
    static final String TABLE_ID = "table_id";
    static final String DESCRIPTOR_TAG = "descriptor_tag";
    static final String DESCRIPTOR_LENGTH = "descriptor_length";

    /**
     * Holds the field name for Named and the binary digits of the required value for Anonymous.
     */
    String nameOrBitstring;
    int length;
    /**
     * Lexer token type taken from the AST, used by parse to choose how bits are read.
     */
    int dataFormat; 
    DisplayFormat displayFormat;

    // ----------------------------------------
    public String getName() {
	return nameOrBitstring;
    }
    public boolean isHidden() {
	return displayFormat.isHidden();
    }
    public boolean isNull() {
	return displayFormat.isNull();
    }
    public int getLength() { 
	return length; 
    }

    public String format(BitfieldPart part, RuntimeContext.StackFrame f) 
	throws ScriptException
    {
	return displayFormat.format(part, f);
    }

    /**
     * Validate the field
     */
    public abstract boolean validate(long v, RuntimeContext.StackFrame stack,
				     StringBuffer errMsg) 
	throws ScriptException;

    /**
     * Create a string field
     */
    abstract BitfieldPart createStringPart(BitParser p, int f, 
					   RuntimeContext.StackFrame stack)
	throws ScriptException;

    /**
     * Reads one field from bp at its current position and appends the resulting part to parts;
     * this switch alone picks the bit source, so a format token not listed here fails with a
     * ScriptException.
     */
    public void parse(BitParser bp, SCPList parts, 
		      RuntimeContext.StackFrame stack) 
	throws ScriptException
    {
	 BitfieldPart bitfieldPart;
	 switch (dataFormat) {
	 // unsigned numeric formats
	 case ScriptLexerTokenTypes.BSLBF:
	 case ScriptLexerTokenTypes.UIMSBF:
	 case ScriptLexerTokenTypes.RPCHOF:
	     bitfieldPart = BitfieldPart.create(this, bp.getBits(length), length);
	     break;
	 // signed numeric format
	 case ScriptLexerTokenTypes.TCIMSBF:
	     // The signed read keeps the sign, so negative values reach the part intact.
	     bitfieldPart = BitfieldPart.create(this, bp.getSignedBits(length), length);
	     break;
	 // string formats
	 case ScriptLexerTokenTypes.UNICODE:
	 case ScriptLexerTokenTypes.ISO_LATIN: 
	 case ScriptLexerTokenTypes.ARIB_STRING:
	 case ScriptLexerTokenTypes.XSI_STRING:
	 case ScriptLexerTokenTypes.HUFFMANN:
	 case ScriptLexerTokenTypes.ESHUFFMAN: 
	 case ScriptLexerTokenTypes.MTS_STRING: 
	     // String formats go to the subclass because their byte count depends on another value,
	     // not on length alone.
	     bitfieldPart = createStringPart(bp, dataFormat, stack);
	     break;
	 default: 
	     throw new ScriptException("Unexpected format "+dataFormat+
				       " for bitfield");
	 }
	 parts.add(bitfieldPart);
    }

    /** Returns the text of the AST <em>t</em> as a string
     * but null if the string assumes the value 'eNA'
     */
    String textIfApplicable(AST t) {
	// Interning makes the == comparison with the literal valid, since string literals are interned
	// as well.
	String stringValue = t.getText().intern();
	return (stringValue == "eNA" ? null : stringValue);
    }

    /**
     * Consumes the children every bitfield shares and returns the first child after them, or null,
     * so subclass constructors continue from there.
     */
    AST commonHeader(AST t, Callback cb) 
	throws ScriptException
    {
	nameOrBitstring = t.getText().intern();
	AST child = t.getFirstChild();
	length = ASTU.tokenToInt(child,cb);
	child = child.getNextSibling();
	dataFormat = child.getType();
	child = child.getNextSibling();

	if (child == null) {
	    // With no display-format child the display format is derived from the data format alone.
	    displayFormat = DisplayFormat.create(dataFormat, null);
	} else {
	    // Display text of eNA reaches DisplayFormat.create as null, the same as an absent child.
	    displayFormat = DisplayFormat.create(dataFormat, textIfApplicable(child));
	    child = child.getNextSibling();
	}
	return child;
    }

    Bitfield(Group group) {
	super(group);
    }

    public static class Anonymous extends Bitfield
    {
	private int expectedValue;

	public boolean validate(long v, RuntimeContext.StackFrame stack, 
				     StringBuffer errMsg) {
	    // The int expected value is widened to long before comparing, so a parsed value outside
	    // int range never matches.
	    if (v != expectedValue) {
		errMsg.append("Value is ")
		    .append(DisplayFormat.asDecimal(v))
		    .append(" (")
		    .append(DisplayFormat.asHex(v, length))
		    .append(" ), but expected value is ")
		    .append(DisplayFormat.asDecimal(expectedValue))
		    .append(" (")
		    .append(DisplayFormat.asHex(expectedValue, 32L))
		    .append(")");
		return false;
	    }
	    return true;
	}

	BitfieldPart createStringPart(BitParser p, int f, 
					   RuntimeContext.StackFrame stack)
	    throws ScriptException
	{
	    // Anonymous fields have no length name to resolve, so any string format is rejected when
	    // parsing.
	    throw new ScriptException(0, 
				      "Unexpected anonymous bitfield with string format");
	}

	Anonymous(AST t, Callback cb, Group group) throws ScriptException {
	    super(group);
	    commonHeader(t, cb);
	    try {
		// The header text is read in base 2, so "0101" requires the value 5; other digits end
		// construction with a ScriptException wrapping the NumberFormatException.
		expectedValue = Integer.parseInt(nameOrBitstring, 2);
	    } catch (NumberFormatException e) {
		throw new ScriptException(3, e);
	    }
	}
    }

    private static class NamedFixedValue
    {
	String name;
	NamedFixedValue(String n) {
	    name=n;
	}
    }

    /**
     * A named bitfield with a fixed value. We keep this class
     * separate from the base class as we want to keep it's parent
     * unspecialised as much as possible.
     */
    public static class Named extends Bitfield
    {
	private Object fixedValue = null;   // may be null, Range.List, String or NamedFixedValue
	private Object defaultValue = null; // may be null, Long or String constant
	/**
	 * Also serves as the length name for string formats in createStringPart.
	 */
	private String validator = null;    // may be null
	
	Object getFixedValue() { return fixedValue; }
	Object getDefaultValue() { return defaultValue; }

	/**
	 * Tries the field's own name, then the name prefixed with two underscores; null means no
	 * default validation applies.
	 */
	private ValidationTemplate getDefaultValidationTemplate(Context context) {
	    // The default validation template name is the same as the
	    // bitfield name *BUT* if that doesn't work, we also need to
	    // try a usual disguise.
	    Template defaultValidator = context.getTemplate(nameOrBitstring, Template.VALIDATION);
	    if (defaultValidator instanceof ValidationTemplate) {
		return (ValidationTemplate)defaultValidator;
	    }
	    
	    // The default didn't work, maybe it's the disguised one that's needed
	    defaultValidator = context.getTemplate("__"+nameOrBitstring, Template.VALIDATION);
	    if (defaultValidator instanceof ValidationTemplate) {
		return (ValidationTemplate)defaultValidator;
	    }

	    // Tough luck
	    return null;
	}

	public boolean validate(long v, RuntimeContext.StackFrame stack, 
				     StringBuffer errMsg) 
	    throws ScriptException 
	{
	    // v is used only in the error message; the template evaluates against the stack frame.
	    Context context = stack.getContext();
	    ValidationTemplate validationTemplate = null;
	    if (validator == null) {
		validationTemplate = getDefaultValidationTemplate(context);
	    } else {
 		Template template = context.getTemplate(validator, Template.VALIDATION);
		if (template == null) {
		    // A named validator that cannot be found is an error, whereas a missing default
		    // validator lets every value pass.
		    throw new ScriptException(0, "Validation template "+validator+" not found");
		}
		validationTemplate = (ValidationTemplate)template;
	    }
	    if (validationTemplate != null && !validationTemplate.booleanValue(stack)) {
		errMsg.append("Value ")
		    .append(DisplayFormat.asDecimal(v))
		    .append(" (")
		    .append(DisplayFormat.asHex(v, length))
		    .append(" ) fails validation '")
		    .append(validationTemplate.getName())
		    .append("' (see script for validation expression)");
		return false;
	    }
	    
	    return true;
	}

	BitfieldPart createStringPart(BitParser p, int f, 
					   RuntimeContext.StackFrame stack)
	    throws ScriptException
	{
	    // Without a validator name there is no way to learn how many characters to read.
	    if (validator == null) {
		throw new ScriptException("String bitfield "+nameOrBitstring+
					  " has no length name");
	    }
	    int lengthInCharacters;
	    // The name is first looked up among parts already in the stack frame, whose numeric value
	    // becomes the character count; only if none is found is a validation template evaluated
	    // instead.
	    SCPPart lengthDefiningPart = stack.getPartAt(stack.findPart(validator));
	    if (lengthDefiningPart == null) {
		Template template = stack.getContext().getTemplate(validator, Template.VALIDATION);
		if (template == null) {
		    throw new ScriptException("String bitfield "+nameOrBitstring+
					      " length name "+validator+
					      " is not the name of an accessible "+
					      "field or of a validation template");
		}
		lengthInCharacters = ((ValidationTemplate)template).intValue(stack);
	    } else if (!(lengthDefiningPart instanceof BitfieldPart)) {
		throw new ScriptException("String bitfield "+nameOrBitstring+
					  " length references field "+
					  lengthDefiningPart.getName()+
					  " which is not a bitfield");
	    } else {
		lengthInCharacters = (int)(((BitfieldPart)lengthDefiningPart).longValue()); 
	    }
	    // Characters times bits per character gives bits, divided by 8 for bytes: 12 characters at
	    // length 16 read 24 bytes, and integer division drops any remainder.
	    return BitfieldPart.create(this, p.getBytes(lengthInCharacters*length/8),
				       f);
	}

	Named(AST t, Callback cb, Group group) throws ScriptException {
	    super(group);
	    AST fixedValueAST = commonHeader(t, cb);
	    // Each optional child is read in order and construction stops at the first absent one,
	    // leaving later values null.
	    if (fixedValueAST == null) 
		return;
	    switch(fixedValueAST.getType()) {
	    case ScriptLexerTokenTypes.STRING:
		fixedValue = fixedValueAST.getText();
		break;
	    case ScriptLexerTokenTypes.NAME:
		// A NAME of eNA leaves fixedValue null, as if none were given.
		String stringValue = textIfApplicable(fixedValueAST);
		if (stringValue != null) {
		    fixedValue = new NamedFixedValue(stringValue);
		}
		break;
	    default:
		// Any other token is read as an id list into a Range.List.
		fixedValue = new Range.List().setFromIdList(fixedValueAST, cb);
		break;
	    }
	    AST validatorAST = fixedValueAST.getNextSibling();
	    if (validatorAST == null)
		return;
	    // An eNA validator leaves the field null, so validate falls back to the default lookup.
	    validator = textIfApplicable(validatorAST);

	    AST defaultAST = validatorAST.getNextSibling();
	    if (defaultAST == null)
		return;
	    switch (defaultAST.getType()) {
	    case ScriptLexerTokenTypes.STRING:
		defaultValue = defaultAST.getText();
		break;
	    default:
		// Non-string defaults are stored boxed as Long.
		defaultValue = new Long(ASTU.tokenToLong(defaultAST, cb));
		break;
	    }
	}

	/**
	 * Builds a field without an AST or group; rawFormat must be a token type handled in parse for
	 * the field to be readable.
	 */
	public Named(String name, int bitWidth, int rawFormat)
	    throws ScriptException
	{
	    super(null);
	    nameOrBitstring = name;
	    this.length = bitWidth;
	    this.dataFormat = rawFormat;
	    this.displayFormat = DisplayFormat.create(dataFormat, null);
	}

    }
}
