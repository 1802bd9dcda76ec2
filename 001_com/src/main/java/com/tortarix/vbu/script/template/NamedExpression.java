/*
 * Template holding a name and an optional expression, both read from an AST node whose first child
 * is the name. Values are computed from the expression in a runtime stack frame.
 */
package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.RuntimeContext;
import com.tortarix.vbu.script.ScriptException;

abstract public class NamedExpression extends Template
{
	protected Expression	expression ;
	
	
	public int intValue (RuntimeContext.StackFrame frame) throws ScriptException
	{
		// An integer result needs an expression, so a missing one is an error.
		if (expression == null)
			throw new ScriptException ("Empty expression in calculation or validation " + getName()) ;
		else
			return expression.intValue (frame) ;
	}
	
	public boolean booleanValue (RuntimeContext.StackFrame frame) throws ScriptException
	{ 
		// With no expression the result is true, so an empty check passes.
		return (expression == null) || expression.booleanValue (frame) ;
	}
	
	public Template walkAST (AST ast, Callback callback) throws ScriptException
	{
		AST t = ast.getFirstChild() ;

		setName(t.getText()) ;
		t = t.getNextSibling() ;
		expression = (t == null) ? null : new Expression (t, callback) ;
		
		return this ;
	}
	
	protected NamedExpression (int type)
	{ super (type) ; }
}
