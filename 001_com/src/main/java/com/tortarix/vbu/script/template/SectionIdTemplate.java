/*
 * Builds a section identifier string. walkAST reads a name, a format string and the argument
 * expressions from an AST. format then evaluates each argument as a number in a runtime frame and
 * passes the results, in order, to the Formatter.
 */
package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.RuntimeContext;
import com.tortarix.vbu.script.ScriptException;

import java.util.Vector;

public class SectionIdTemplate extends Template
{
	private Formatter	formatter ;
	private Vector		args ;
	
	public Template walkAST (AST ast, Callback cb) throws ScriptException
	{
		args = new Vector() ;
		
		AST t = ast.getFirstChild() ;
		setName (t.getText()) ;
		
		t = t.getNextSibling() ;
		formatter = new Formatter (t.getText()) ;

		t = t.getNextSibling() ;
		while (t != null)
		{
			// Each argument expression is built from its token's text rather than from the node's
			// subtree.
			args.addElement (new Expression(t.getText())) ;
			t = t.getNextSibling() ;
		}
		
		return this ;
	}
	
	public String format (RuntimeContext.StackFrame frame) throws ScriptException
	{
		Vector fArgs = new Vector (args.size()) ;
		for (int i=0 ; i<args.size() ; i++)
			fArgs.addElement (((Expression)args.elementAt(i)).numberValue(frame)) ;
		return formatter.format (fArgs) ;
	}
	
	public String getTypeName()
	{ return "Section ID" ; }
	
	public SectionIdTemplate()
	{ super (6) ; }
}
