/*
 * Compiles a parsed script expression tree (an ANTLR AST) into a tree of SubExpression nodes once,
 * then evaluates that tree against a StackFrame on each numberValue call. createSubExpression
 * dispatches on the token type and recurses into children. BinaryOperation.create looks up
 * operator classes in the shared OperatorTable and instantiates them reflectively. Values travel
 * as Number objects: a Double switches arithmetic to double math, any other Number is handled as a
 * long, and truth is any non-zero value, with comparisons and logic returning the shared TRUE and
 * FALSE Integers. Leaf nodes read constants, global variables, bit field parts of the current or
 * enclosing frames or the section pid, or call external functions registered in the context.
 */
package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.BitfieldPart;
import com.tortarix.vbu.script.Calculator;
import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.RuntimeContext.StackFrame;
import com.tortarix.vbu.script.SCPList;
import com.tortarix.vbu.script.SCPPart;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.Section;
import com.tortarix.vbu.script.Structure;
import com.tortarix.vbu.script.parser.ScriptLexerTokenTypes;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A class to compute the value of an expression.
 */

class Expression {
    
	/**
	 * Results of comparison and logic operators; truth is tested with isZero rather than by
	 * identity, so any non-zero value counts as true.
	 */
	public static final Number FALSE = new Integer(0);
	public static final Number TRUE  = new Integer(1);
	/**
	 * Returned by Modulus when the divisor is zero.
	 */
	public static final Number ZERO  = new Integer(0);
	
	/**
	 * Set once in a constructor and never replaced, so one Expression can be evaluated repeatedly
	 * against different frames.
	 */
	private SubExpression se;	// the "guts" of the expression
	
	// function names

	private static final String FNBITSUM      = "fnBITSUM";
	/**
	 * Built-in function names, matched case-sensitively in createFunctionCall before the external
	 * fallback, so an external function with one of these names is never reached.
	 */
	private static final String FNBITLEN      = "fnBITLEN";
	private static final String FNSTRLEN      = "fnSTRLEN";
	private static final String FNFROMBCD     = "fnFROMBCD";
	private static final String FNITERATIONS  = "fnITERATIONS";
    
	// constants
	
	private static final OperatorTable binaryOperators = new OperatorTable();
    
    /**
     * Return a Expression object which corresponds to the given expression tree.
     * 
     *  @param  t   the expression tree
     *  @exception  ScriptException
     */
        
    Expression(AST t, Callback cb) throws ScriptException {
    	// The whole tree is translated here, so an unsupported node type is reported at
    	// construction rather than at evaluation.
    	this.se = Expression.createSubExpression(t, cb);
    }

    /**
     * Return a Expression object which is simply a reference
     * to the given name.
     * 
     *  @param  name	the name to be referred to
     */
        
    Expression(String name) {
    	// Goes through the same special-name checks as a parsed NAME token, so "fThis", "fNext",
    	// "pid" and field numbers get their dedicated accessors.
    	this.se = Expression.createNameAccess(name);
    }
    
    /**
     * Create a SubExpression object which corresponds to the given expression tree or
     * subtree
     * 
     *  @param  t   the expression tree
     *  @return A SubExpression object which corresponds to the tree t
     *  @exception  ScriptException
     */
    
    private static SubExpression createSubExpression(AST t, Callback cb) throws ScriptException {
		// Each case builds the node for t and recurses into its children, so no part of the tree
		// is left untranslated for evaluation time.
		switch (t.getType()) {
		// binary operators
		case ScriptLexerTokenTypes.LOGICAL_INCLUSIVE_OR:
		case ScriptLexerTokenTypes.LOGICAL_AND:
		case ScriptLexerTokenTypes.BITWISE_INCLUSIVE_OR:
		case ScriptLexerTokenTypes.BITWISE_EXCLUSIVE_OR:
		case ScriptLexerTokenTypes.BITWISE_AND:
		case ScriptLexerTokenTypes.EQUAL_OPERATOR:
		case ScriptLexerTokenTypes.MULTIPLY_OPERATOR:
		case ScriptLexerTokenTypes.RELATIONAL_OPERATOR:
		case ScriptLexerTokenTypes.SHIFT_OPERATOR:
        	// The first child and its next sibling become the left and right operands; the
        	// operator symbol is the text of t itself, which selects the class in binaryOperators.
        	AST operator = t.getFirstChild();
        	AST left = operator.getNextSibling();
        	return BinaryOperation.create(t.getText(), operator, left, cb);

        case ScriptLexerTokenTypes.LEFTPAREN:
        	// Parentheses add no node of their own; the grouped child is translated directly.
        	return createSubExpression(t.getFirstChild(), cb);
            
        case ScriptLexerTokenTypes.ADD_OPERATOR:	// unary or binary plus/minus
        	// Handled separately because this token stands for both the unary and the binary form.
        	return createAddExpression(t, cb);
            
        case ScriptLexerTokenTypes.EXCLAMATIONMARK:	// not
			return new NotOperation(createSubExpression(t.getFirstChild(), cb));
			            
        case ScriptLexerTokenTypes.NAME:	// name or function call
            // A NAME with children is a call: the first child is skipped and the argument subtrees
            // start at its next sibling. A NAME without children is a plain reference.
            AST arg = t.getFirstChild();
            if ( arg == null) {
            	return createNameAccess(t.getText());
            }
            else {
            	return createFunctionCall(t.getText(), arg.getNextSibling(), cb);
            }
            			            
        case ScriptLexerTokenTypes.DECIMALINT: // fall thru
		case ScriptLexerTokenTypes.HEXINT: // fall thru
		case ScriptLexerTokenTypes.FLOATNUMBER:	// numeric literals
			// Literals are converted once at build time by ASTU.tokenToNumber, and the resulting
			// Number kind decides the arithmetic of enclosing operators.
			return new Constant(ASTU.tokenToNumber(t, cb));
            			            
        case ScriptLexerTokenTypes.GLOBALVAR:	// global variable
        	return new GlobalVarAccess(t.getFirstChild(), cb);
        	
        case ScriptLexerTokenTypes.QUESTIONMARK:	// conditional
        	// The condition, the true branch and the false branch are the first child and its next
        	// two siblings.
        	return new ConditionalExpression(t.getFirstChild(), cb);
        	
        default:
        	// Unrecognized token types are reported through ScriptException.fail together with the
        	// numeric type.
        	ScriptException.fail("unexpected SubExpression() type=" + t.getType(), cb);
    		return null;	// won't get here
        }
	}
	
	/**
	 * Two children make a binary + or -, one child makes a unary sign. Unary plus returns the
	 * operand's own node, so "+a" adds nothing to the tree, while unary minus wraps it in
	 * MinusOperation.
	 */
	private static SubExpression createAddExpression(AST t, Callback cb) throws ScriptException {
    	AST left = t.getFirstChild();
    	AST right = left.getNextSibling();
    	if (right != null) {
    		return BinaryOperation.create(t.getText(), left, right, cb);
    	}
    	else {
    		if (t.getText().equals("+")) {
    			return createSubExpression(left, cb);
    		}
    		else {
    			return new MinusOperation(createSubExpression(left, cb));
    		}
    	}
	}
	
	/**
	 * Reserved names are checked before the field-number form and the general name lookup, so a
	 * field whose name equals one of them is not reached through this path. The three reserved
	 * accessors are shared singletons because they hold no state.
	 */
	private static SubExpression createNameAccess(String name) {
        if (name.equals("fThis"))
            return ThisAccess.instance;
        else if (name.equals("fNext"))
            return NextAccess.instance;
        else if (name.equals("pid"))
            return PidAccess.instance;
        else if (FieldName.isFieldNumber(name))
            return new FieldNumberAccess(name);
        else
            return new NameAccess(name);
	}
	
	/**
	 * FnBitsum, FnBitlen, FnStrlen and FnIterations receive the raw argument node and use only its
	 * text as a field reference, while FromBCD's argument is translated as a full expression. Only
	 * the first argument node reaches the built-ins; the external FunctionCall walks every
	 * sibling.
	 */
	private static SubExpression createFunctionCall (String functionName, AST argument,
			Callback cb) throws ScriptException {
        if (functionName.equals(FNBITSUM)) {
        	return new FnBitsum(functionName, argument);
        }
        else if (functionName.equals(FNBITLEN)) {
        	return new FnBitlen(functionName, argument);
        }
        else if (functionName.equals(FNSTRLEN)) {
        	return new FnStrlen(functionName, argument);
        }
        else if (functionName.equals(FNFROMBCD)) {
        	return new FromBCD(Expression.createSubExpression(argument, cb));
        }
        else if (functionName.equals(FNITERATIONS)) {
       		return new FnIterations(functionName, argument);
        }
        else {
        	return new FunctionCall(functionName, argument, cb);
        }
	}
	    
    /**
     * Each typed accessor below funnels through this single evaluation and then converts, so the
     * tree is walked once per call.
     */
    public Number numberValue(StackFrame frame) throws ScriptException {
        return se.numberValue(frame);
    }
    
    public long longValue(StackFrame frame) throws ScriptException {
        // Double results are truncated toward zero by longValue; for example 7/2 evaluates to 3.5,
        // and longValue gives 3.
        return numberValue(frame).longValue();
    }
    
    public int intValue(StackFrame frame) throws ScriptException {
    	return numberValue(frame).intValue();
    }
    
    public boolean booleanValue(StackFrame frame) throws ScriptException {
    	// Matches the TRUE/FALSE encoding of the operators: 0 and 0.0 are false, while 0.5 or -1
    	// are true.
    	return !isZero(numberValue(frame));
    }
    
    public double doubleValue(StackFrame frame) throws ScriptException {
    	return numberValue(frame).doubleValue();
    }
    
    /**
     * Determine if two numbers are "numerically equal"
     */
    
    public static boolean numericallyEqual(Number n1, Number n2) {
        // If either side is a Double, both are compared as doubles; only when neither is are they
        // compared as longs. So Integer 2 equals Double 2.0, and Long 3 equals Integer 3.
        if (n1 instanceof Double) {
            if (n2 instanceof Double) {
                return (n1.doubleValue() == n2.doubleValue());
            }
            else {
            	return (n1.doubleValue() == n2.doubleValue());
            }
        }
        else {
            if (n2 instanceof Double) {
            	return (n1.doubleValue() == n2.doubleValue());
            }
            else {
            	return (n1.longValue() == n2.longValue());
            }
        }
    }
    
    /**
     * Determine if a number is equivalent to zero
     */
    
    public static boolean isZero(Number num) {
        // Doubles are tested as doubles so that 0.5 is not zero; any other Number goes through
        // longValue.
        if (num instanceof Double) {
        	return (num.doubleValue() == 0);
        }
        else {
        	return (num.longValue() == 0);
        }
    }
    
    /**
     * The "guts" of an expression (e.g. 5, foo, a+b, etc.)
     * The sub-expression has a numeric value, it's not boolean
     */

    private abstract static class SubExpression {
        /**
         * Evaluates this node against the given frame on each call; no node caches a result, so
         * the same tree serves any frame.
         */
        public abstract Number numberValue(StackFrame frame) throws ScriptException;
	}

    /**
     * An expression which has a constant value
     */
    
    private static class Constant extends SubExpression {
        private Number theConstant;
        /**
         * Returns the number fixed at build time unchanged, so its Integer, Long or Double kind is
         * preserved.
         */
        public Number numberValue(StackFrame frame) {
        	return theConstant;
        }
        Constant(Number i) {
        	theConstant = i;
        }
    }

    /**
     * A function call, e.g. foo(c, d, e)
     */
    
    private static class FunctionCall extends SubExpression {
        private String functionName;
        private Vector arguments;
        public Number numberValue(StackFrame frame) throws ScriptException {
        	// The function is looked up by name in the frame's context on every evaluation, so an
        	// undefined function is reported only when the call is evaluated, not when the
        	// expression is built.
        	Calculator function = frame.getContext().getExternalFunction(functionName);
        	if (function == null) {
        		throw new ScriptException("Function " + functionName + " has not been defined");
        	}
        	// Arguments are evaluated left to right into a fresh array, in the order their
        	// subtrees appeared; a call with no arguments passes an empty array.
        	Number[] arglist = new Number[arguments.size()];
        	for (int i = 0; i<arguments.size(); i++) {
        		arglist[i] = ((SubExpression)arguments.elementAt(i)).numberValue(frame);
        	}
        	return function.calculate(arglist);
        }
        FunctionCall(String name, AST argumentTree, Callback cb) throws ScriptException {
            functionName = name;
            arguments = new Vector();
            // Each remaining sibling becomes one argument node, built once here and reused on
            // every evaluation.
            while (argumentTree != null) {
            	SubExpression se = Expression.createSubExpression(argumentTree, cb);
            	arguments.addElement(se);
            	argumentTree = argumentTree.getNextSibling();
            }
        }
    }

    /**
     * A conditional expression: the value of ifTrue or ifFalse,
     * depending on whether the condition is non-zero.
     */
    
    private static class ConditionalExpression extends SubExpression {
        private SubExpression condition;
        private SubExpression ifTrue;
        private SubExpression ifFalse;
        public Number numberValue(StackFrame frame) throws ScriptException {
        	// Only the chosen branch is evaluated, so external calls or errors in the other branch
        	// never run.
        	if (isZero(condition.numberValue(frame))) {
        		return ifFalse.numberValue(frame);
        	}
        	else {
        		return ifTrue.numberValue(frame);
        	}
        }
        ConditionalExpression(AST t, Callback cb) throws ScriptException {
        	condition = Expression.createSubExpression(t, cb);
        	AST n = t.getNextSibling();
        	ifTrue  = Expression.createSubExpression(n, cb);
        	n = n.getNextSibling();
        	ifFalse = Expression.createSubExpression(n, cb);
        }
    }
    
     /**
     * A unary minus, e.g. -a
     */
    
    private static class MinusOperation extends SubExpression {
        private SubExpression se;
        public Number numberValue(StackFrame frame) throws ScriptException {
        	Number n = se.numberValue(frame);
        	// Doubles keep their type; every other Number is negated as a long and returned as a
        	// Long, so negating Integer 5 gives Long -5.
        	if (n instanceof Double) {
        		return new Double(-n.doubleValue());
        	}
        	else {
        		return new Long(-n.longValue());
        	}
        }
        MinusOperation(SubExpression sub) {
        	this.se = sub;
        }
    }

     /**
     * A unary not operator, e.g. !a
     */
    
    private static class NotOperation extends SubExpression {
        private SubExpression se;
        public Number numberValue(StackFrame frame) throws ScriptException {
        	// Yields TRUE for a zero operand and FALSE otherwise; for example !0.0 is 1 and !3 is
        	// 0.
        	return isZero(se.numberValue(frame)) ?  TRUE : FALSE;
        }
        NotOperation(SubExpression sub) {
        	this.se = sub;
        }
    }

    /**
     * Process a global variable reference.
     */
    
    private static class GlobalVarAccess extends SubExpression {
        private String varName;
        public Number numberValue(StackFrame frame) throws ScriptException {
         	// Global variables live in the frame's context, not in the parts list, and must hold a
         	// Number; a missing value and a non-numeric value are reported through
         	// ScriptException.fail with the codes 7 and 10.
         	Object value = frame.getContext().getVariable(varName);
            if (value == null) {
            	ScriptException.fail("Global variable '" + varName + "' has no value",
                    varName,
                    7, frame.getCallback());
            }
            if (!(value instanceof Number)) {
            	ScriptException.fail("Global variable '" + varName + "' does not have a numeric value",
                    varName,
                    10, frame.getCallback());
            }
            return (Number) value;
        }
        GlobalVarAccess(AST t, Callback cb) {
            // Only the text of the first child is kept; the variable's value is fetched anew on
            // every evaluation.
            varName = t.getText();
        }
    }

    /**
     * Base for access to the value of a field.
     */
    
    private static abstract class FieldAccess extends SubExpression {
        Number getPartValue(SCPPart part) throws ScriptException  {
            // Only bit field parts have a numeric value, and it is always returned as a Long
            // whatever the field's width.
            if (part instanceof BitfieldPart) {
            	return
            		new Long(
            			((BitfieldPart) part).longValue()
            		);
            }
            else {
            	throw new ScriptException(0,
                    "Attempt to take the value of a field which is not a bit field");
            }
        }
    }
    
    /**
     * Access to a field given by its number.
     */
    
    private static class FieldNumberAccess extends FieldAccess {
        private int fieldNumber;
        public Number numberValue(StackFrame frame) throws ScriptException {
            // The index is fixed at build time, and the part is looked up in the current frame
            // only, never in enclosing frames.
            return getPartValue(frame.getPartAt(fieldNumber));
        }
        FieldNumberAccess(String name) {
        	try {
        		// The caller has already checked isFieldNumber, so a parse failure here is only
        		// printed, and fieldNumber keeps its default of 0.
        		fieldNumber = FieldName.fieldNumber(name);
        	}
        	catch (NumberFormatException e) {
        		System.out.println("Unexpected NumberFormatException creating " +
        			"FieldNumberAccess object " + name);
        	}
        }
    }

    /**
     * Access to the fNext value.
     */
    
    private static class NextAccess extends FieldAccess {
        /**
         * One shared instance is enough because the fNext index is read from the frame on each
         * evaluation.
         */
        public static NextAccess instance = new NextAccess();
        public Number numberValue(StackFrame frame) throws ScriptException {
            return getPartValue(frame.getPartAt(frame.getFNext()));
        }
    }

    /**
     * Access to the fThis value.
     */
    
    private static class ThisAccess extends FieldAccess {
        public static ThisAccess instance = new ThisAccess();
        public Number numberValue(StackFrame frame) throws ScriptException {   
            // Like NextAccess, but reads the frame's fThis index.
            return getPartValue(frame.getPartAt(frame.getFThis()));
        }
    }

    /**
     * Process a simple name reference to a field of the current
     * or an enclosing frame.
     */
    
    private static class NameAccess extends SubExpression {
        private String name;
        public Number numberValue(StackFrame frame) throws ScriptException {
            // look for the name in the current frame, then in each enclosing frame
			SCPPart part = null;
	        // Frames are tried from the current one outward through getParent, and the search
	        // stops at the first frame whose lookup yields a part.
	        while ((part == null) && (frame != null)) {
	            part = frame.getPartAt(frame.findPart(name));
	            frame = frame.getParent();
	        }
	        // A part that is found but is not a bit field ends the search with the same error as
	        // finding no part at all; outer frames are not tried.
	        if (part != null && part instanceof BitfieldPart) {
	            return new Long(
	            	((BitfieldPart) part).longValue()
	            );
	        }
			throw new ScriptException("Value of " + name + " is unknown");
        }
        NameAccess(String name) {
            // The name is interned once at build time.
            this.name = name.intern();
        }
    }

    /**
    * Access to the pid value.
    */
    
    private static class PidAccess extends SubExpression {
        public static PidAccess instance = new PidAccess();
        public Number numberValue(StackFrame frame) throws ScriptException {
            // The pid comes from the section found from this frame and is returned as an Integer;
            // without a section the expression cannot be evaluated.
            Section s = frame.findSection();
            if (s == null) {
            	throw new ScriptException("Attempt to evaluate 'pid' outside the context of a section");
            }
            else {
            	return new Integer(s.getPid());
            }
        }
    }

    /**
     * The Bitsum function. Return the total length of a given component,
     * and all of the following components.
     */

    private static class FnBitsum extends FieldReference {
        public Number numberValue(StackFrame frame) throws ScriptException {
            // Sums getLength of the referenced part and of every part after it in the frame's
            // list; for lengths 8, 16 and 4 with the reference at index 1, the result is 16 + 4 =
            // 20.
            int len = 0;
            SCPList components = frame.getPartsList();
            int cx = partIndexByName(frame);
            while (cx < components.size()) {
                SCPPart component = (SCPPart) components.get(cx++);
                len += component.getLength();
            }
            return new Integer(len);
        }
        FnBitsum(String fnName, AST argument) throws ScriptException {
        	super(fnName, argument);
        }
    }
    
     /**
     * The Bitlen function. Return the length of a given component
     */

    private static class FnBitlen extends FieldReference {
        public Number numberValue(StackFrame frame) throws ScriptException {
             // Unlike fnBITSUM, this returns only the referenced part's own length, read from the
             // current frame.
             return new Integer(frame.getPartAt(partIndexByName(frame)).getLength());
        }
        FnBitlen(String fnName, AST argument) throws ScriptException {
        	super(fnName, argument);
        }
    }

    /**
     * Access to a field by name.
     */
    
    private static abstract class FieldReference extends SubExpression {
        private String fieldName;
        private boolean isNumber;
        private int fieldNumber;
        /**
         * Resolves the argument to a part index in the current frame: the special names first,
         * then a field number fixed at build time, then a search by name, where a negative result
         * from findPart becomes an exception.
         */
        int partIndexByName(StackFrame frame) throws ScriptException {
            // Identity comparison works because fieldName is interned at construction and string
            // literals are interned; without the intern() call these tests would fail even for
            // equal text.
            if (fieldName == "fThis") {
                return frame.getFThis();
            } else {
                if (fieldName == "fNext") {
                    return frame.getFNext();
                }
                else {
                	if (isNumber) {
                		return fieldNumber;
                	}
                	else {
	                    int found = frame.findPart(fieldName);
	                    if (found < 0) {
	                        throw new ScriptException(0,
	                            "Field name " + fieldName + " not found");
	                    } else {
	                        return found;
	                    }
                	}
                }
            }
        }
        FieldReference(String fnName, AST argument) throws ScriptException {
            // A missing argument is rejected when the expression is built, not when it is
            // evaluated.
            if (argument == null) {
                throw new ScriptException("No argument given for " + fnName);
            }
            // The argument node is never evaluated; its text alone serves as the field name or
            // number.
            fieldName = argument.getText().intern();
            // The number form is parsed once here, so partIndexByName needs no parsing on each
            // evaluation.
            isNumber = FieldName.isFieldNumber(fieldName);
            if (isNumber) {
	            try {
	            	fieldNumber = FieldName.fieldNumber(fieldName);
	            }
	           	catch (NumberFormatException e) {
	        		System.out.println("Unexpected NumberFormatException creating " +
	        			"FieldReference object " + fieldName);
	        	}
			}
		}
    }
    
     /**
     * The Strlen function.  Return the number of array elements in a
     * given field.
     */

    private static class FnStrlen extends FieldReference {
        public Number numberValue(StackFrame frame) throws ScriptException {
            int cx = partIndexByName(frame);
            SCPPart component = frame.getPartAt(cx);
            // The part's component must be a Bitfield, otherwise the cast throws
            // ClassCastException; its length is the element size. A part 64 long with elements 8
            // long gives 8, and integer division drops any remainder.
            Bitfield bitfield = (Bitfield) component.getComponent();
            return new Integer(component.getLength() / bitfield.getLength());
        }
        FnStrlen(String name, AST argument) throws ScriptException {
        	super(name, argument);
        }
    }
    
     /**
     * The Iterations function.  Return the number of iterations of a
     * given repeating field.
     */

    private static class FnIterations extends FieldReference {
        public Number numberValue(StackFrame frame) throws ScriptException  {
            int cx = partIndexByName(frame);
            SCPPart component = frame.getPartAt(cx);
            // Only loop parts have an iteration count, which is the size() of the loop structure.
            if (component instanceof Structure.Loop) {
                return new Integer(((Structure) component).size());
            } else {
                throw new ScriptException(
                    "fnITERATIONS does not reference a loop" + component.getName());
            }
        }
        FnIterations(String name, AST argument) throws ScriptException {
        	super(name, argument);
        }
    }

     /**
     * The FromBCD function.  Convert a binary coded decimal value into a number.
     */

    private static class FromBCD extends SubExpression {
        private SubExpression  se;
        public Number numberValue(StackFrame frame) throws ScriptException {
            // To convert a number from BCD, we convert it to hex, and then back
            // to a long.
            long bcdValue = se.numberValue(frame).longValue();
            // For 0x1234 (4660) the hex string is "1234", which reads as decimal 1234. A nibble
            // above 9, as in 0x1A, gives "1a", which fails to parse and becomes a ScriptException
            // with code 3. Negative inputs give sixteen hex digits starting with f and fail the
            // same way.
            String hexValue = Long.toHexString(bcdValue);
            try {
                return new Long(hexValue);
            } catch (NumberFormatException e) {
                throw new ScriptException(3,
                    "'0x" + hexValue.toUpperCase() + "' is not a valid BCD value");
            }
        }
        FromBCD(SubExpression se) {
            this.se = se;
        }
    }

    // ----------

    static class And extends BinaryOperation {
        /**
         * Java's || skips the right operand when the left is zero, so the right side is evaluated
         * only when it can change the result; the result is always TRUE or FALSE.
         */
        public Number numberValue(StackFrame frame) throws ScriptException {
            return isZero(left.numberValue(frame)) || isZero(right.numberValue(frame)) ? FALSE : TRUE;
        }
    }

    /**
     * The negation of numericallyEqual, so mixed Integer and Double operands are compared by
     * value.
     */
    static class NotEqual extends BinaryOperation {
		public Number numberValue(StackFrame frame) throws ScriptException {
			return numericallyEqual(left.numberValue(frame), right.numberValue(frame))
				? FALSE : TRUE;
		}
	}

    static class Equal extends BinaryOperation {
		public Number numberValue(StackFrame frame) throws ScriptException {
			return numericallyEqual(left.numberValue(frame), right.numberValue(frame))
				? TRUE : FALSE;
		}
	}

    /**
     * Long products wrap on overflow as Java long arithmetic does; a Double on either side gives a
     * Double product.
     */
    static class Multiply extends StandardBinaryOperation {
        Number longOperation(long l, long r) {
        	return new Long(l * r);
        }
        Number doubleOperation(double l, double r) {
			return new Double(l * r);
		}
    }

    /**
     * A zero divisor yields ZERO instead of an ArithmeticException for longs or NaN for doubles; 7
     * % 0 gives 0, and 7 % 3 gives Long 1.
     */
    static class Modulus extends StandardBinaryOperation {
        Number longOperation(long l, long r) {
			return (r == 0) ? ZERO : new Long(l % r);
		}
        Number doubleOperation(double l, double r) {
			return (r == 0) ? ZERO: new Double(l % r);
		}
    }

    static class Subtract extends StandardBinaryOperation {
        Number longOperation(long l, long r) {
			return new Long(l - r);
		}
		Number doubleOperation(double l, double r) {
			return new Double(l - r);
		}
    }

    /**
     * Chooses its own result type instead of using StandardBinaryOperation. Integer operands give
     * a Long only when they divide exactly and a Double otherwise: 6/3 is Long 2, but 7/2 is
     * Double 3.5. A zero integer divisor takes the double path and gives Infinity or NaN rather
     * than an exception.
     */
    static class Divide extends BinaryOperation {
        public Number numberValue(StackFrame frame) throws ScriptException {
        	Number l = left.numberValue(frame);
        	Number r = right.numberValue(frame);
            if ((l instanceof Double) || (r instanceof Double)) {
        		return new Double(l.doubleValue() / r.doubleValue());
        	}
        	else {
        		long ll = l.longValue();
        		long rl = r.longValue();
        		if ((rl != 0) && ((ll % rl) == 0)) {
        			return new Long(ll / rl);
        		}
        		else {
        			return new Double(l.doubleValue() / r.doubleValue());
        		}
        	}
        }
    }

    static class Or extends BinaryOperation {
        public Number numberValue(StackFrame frame) throws ScriptException {
            // && skips the right operand when the left is non-zero, since the result is then
            // already TRUE.
            return isZero(left.numberValue(frame)) && isZero(right.numberValue(frame)) ? FALSE : TRUE;
        }
    }

    /**
     * Comparisons return the shared TRUE/FALSE Integers, and mixed operands are compared as
     * doubles through StandardBinaryOperation, so 2 > 1.5 is TRUE.
     */
    static class Greaterthan extends StandardBinaryOperation {
        Number longOperation(long l, long r) {
        	return  (l > r) ? TRUE : FALSE;
        }
        Number doubleOperation(double l, double r) {
			return  (l > r) ? TRUE : FALSE;
		}
    }

    static class LessthanOrEqual extends StandardBinaryOperation {
        Number longOperation(long l, long r) {
        	return (l <= r) ? TRUE : FALSE;
        }
        Number doubleOperation(double l, double r) {
			return  (l <= r) ? TRUE : FALSE;
		}
    }

    /**
     * Long sums wrap on overflow; a Double on either side switches to double math, so 1 + 0.5 is
     * 1.5.
     */
    static class Add extends StandardBinaryOperation {
        Number longOperation(long l, long r) {
			return new Long(l + r);
		}
        Number doubleOperation(double l, double r) {
			return new Double(l + r);
		}
    }
    
    static class GreaterthanOrEqual extends StandardBinaryOperation {
        Number longOperation(long l, long r) {
        	return (l >= r) ? TRUE : FALSE;
        }
        Number doubleOperation(double l, double r) {
			return (l >= r) ? TRUE : FALSE;
		}
    }

    static class Lessthan extends StandardBinaryOperation {
        Number longOperation(long l, long r) {
        	return (l < r) ? TRUE : FALSE;
        }
        Number doubleOperation(double l, double r) {
			return (l < r) ? TRUE : FALSE;
		}
    }

    /**
     * Bitwise operators always work on longValue of both operands, so Double operands are
     * truncated first; for example 3.9 | 4 gives 7.
     */
    static class BitwiseOr extends BinaryOperation {
        public Number numberValue(StackFrame frame) throws ScriptException {
        	return new Long(left.numberValue(frame).longValue() | right.numberValue(frame).longValue());
        }
    }

    static class BitwiseAnd extends BinaryOperation {
        public Number numberValue(StackFrame frame) throws ScriptException {
        	return new Long(left.numberValue(frame).longValue() & right.numberValue(frame).longValue());
        }
    }
    
    /**
     * The shift distance is converted to an int, and Java uses only its low six bits for a long
     * shift, so 1 << 64 yields 1.
     */
    static class ShiftLeft extends BinaryOperation {
        public Number numberValue(StackFrame frame) throws ScriptException {
        	return new Long(left.numberValue(frame).longValue() << right.numberValue(frame).intValue());
        }
    }

    /**
     * >> is an arithmetic shift, so negative values keep their sign; for example -8 >> 1 gives -4.
     */
    static class ShiftRight extends BinaryOperation {
        public Number numberValue(StackFrame frame) throws ScriptException {
        	return new Long(left.numberValue(frame).longValue() >> right.numberValue(frame).intValue());
        }
    }

     static class BitwiseXor extends BinaryOperation {
        public Number numberValue(StackFrame frame) throws ScriptException {
        	return new Long(left.numberValue(frame).longValue() ^ right.numberValue(frame).longValue());
        }
    }

    /**
     * Base for nodes with two operands; create sets left and right right after reflective
     * instantiation, never in a constructor.
     */
    private abstract static class BinaryOperation extends SubExpression {
        SubExpression left;
        SubExpression right;
        
        static BinaryOperation create(String operator, AST operandA, AST operandB, Callback cb)
                throws ScriptException {
            // Each registered class needs a no-argument constructor that newInstance can reach.
            // Adding an operator therefore needs a table entry and, for a new token type, a case
            // in createSubExpression.
            Class operation = (Class) binaryOperators.get(operator);
            if (operation == null) {
                ScriptException.fail("unexpected binary operator=" + operator, cb);
            }
            try {
            	BinaryOperation op = (BinaryOperation) operation.newInstance();
            	// Operands are translated only after the node exists: left from the first operand
            	// subtree, right from the second.
            	op.left = Expression.createSubExpression(operandA, cb);
                op.right = Expression.createSubExpression(operandB, cb);
                return op;
            } catch (InstantiationException e) {
                ScriptException.fail(e, operator, cb);
            } catch (IllegalAccessException e) {
                ScriptException.fail(e, operator, cb);
            }
            
            return null;	// Won't get here, but Java doesn't realize it
        }
    }
    
    /**
     * Partial implementation for the normal arithmetic/relational binary
     * operators. All we have to define is longOperation() and doubleOperation().
     */
    
    private abstract static class StandardBinaryOperation extends BinaryOperation {
    	/**
    	 * Subclasses supply only the two typed operations; numberValue picks double math if either
    	 * operand is a Double and long math otherwise.
    	 */
    	abstract Number longOperation(long a, long b);
    	abstract Number doubleOperation(double a, double b);
    	public Number numberValue(StackFrame frame) throws ScriptException {
        	Number l = left.numberValue(frame);
        	Number r = right.numberValue(frame);
            if ((l instanceof Double) || (r instanceof Double)) {
        		return doubleOperation(
        			left.numberValue(frame).doubleValue(),
        			right.numberValue(frame).doubleValue()
        		);
        	}
        	else {
        		return longOperation(
        			left.numberValue(frame).longValue(),
        			right.numberValue(frame).longValue()
        		);
        	}
        }
    }
    
    
    /**
     * Maps operator text from the parse tree to the node class that implements it; one instance is
     * built when Expression is initialized and serves every lookup.
     */
    private static class OperatorTable extends Hashtable {
        OperatorTable() {
            put("+", Add.class);
            put("-", Subtract.class);
            put("/", Divide.class);
            put("*", Multiply.class);
            put("%", Modulus.class);
            put("&", BitwiseAnd.class);
            put("|", BitwiseOr.class);
            put("^", BitwiseXor.class);
            put("!=", NotEqual.class);
            put("==", Equal.class);
            put("<=", LessthanOrEqual.class);
            put("<", Lessthan.class);
            put(">=", GreaterthanOrEqual.class);
            put(">", Greaterthan.class);
            put("&&", And.class);
            put("||", Or.class);
            put("<<", ShiftLeft.class);
            put(">>", ShiftRight.class);
        }
    }

}
