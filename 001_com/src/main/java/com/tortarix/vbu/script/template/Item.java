/*
 * Compiles the item nodes of a parsed script AST into template items, and later uses them to
 * decode a bit stream into structures. At compile time, addToList walks a chain of sibling nodes,
 * and create dispatches on each node's token type to a constructor. That constructor reads its own
 * child nodes and builds any nested body through createList. At parse time, each item's parse
 * evaluates its length or test expression in the given stack frame, consumes input from the
 * BitParser and adds the resulting parts or structures to dst. Loop and struct bodies are built
 * with a null group, while condition branches keep the enclosing group.
 */
package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.BitParser;
import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.Context;
import com.tortarix.vbu.script.Descriptor;
import com.tortarix.vbu.script.RawbytesPart;
import com.tortarix.vbu.script.RuntimeContext;
import com.tortarix.vbu.script.SCPList;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.Section;
import com.tortarix.vbu.script.Structure;
import com.tortarix.vbu.script.UnusedBitsPart;
import com.tortarix.vbu.script.parser.ScriptLexerTokenTypes;

import java.util.Vector;

abstract public class Item extends ScriptComponent
{
	/**
	 * Group this item was created in; it is null for items inside loop and multi-string struct
	 * bodies.
	 */
	private Group group ;

	public String getName()
	{ return "" ; }

	public Group getGroup()
	{ return group ; }

	
	Item(Group group)
	{ this.group = group ; }
	
	/**
	 * Builds one item from ast and appends it to items. Only a non-null item is appended at the
	 * end, so the GROUP, STRINGLOOP and failure branches append nothing here. The Group
	 * constructor receives items directly instead.
	 */
	static private void create (Vector items, AST ast, Callback cb, Group group) throws ScriptException
	{
		Item item = null ;
		switch (ast.getType())
		{
			case ScriptLexerTokenTypes.GROUP:	// group
				new Group (items, ast, cb, group) ;
				break ;
				
			case ScriptLexerTokenTypes.LOOP:	// loop
				item = new Loop (ast, cb, group) ;
				break ;
				
			case ScriptLexerTokenTypes.SEGMENTLOOP:	// segment loop
				item = new SegmentLoop (ast, cb, group) ;
				break ;
				
			case ScriptLexerTokenTypes.MTS_SEGMENTLOOP:	// multilingual text string segment loop
				item = new MTS_SegmentLoop (ast, cb, group) ;
				break ;
				
			case ScriptLexerTokenTypes.STRINGLOOP:	// string loop
				System.out.println ("stringloop not implemented") ;
				break ;
				
			case ScriptLexerTokenTypes.IF:	// condition
				item = new Condition (ast, cb, group) ;
				break ;
				
			case ScriptLexerTokenTypes.BITSTRING:	// anonymous bitfield
				item = new Bitfield.Anonymous (ast, cb, group) ;
				break ;
				
			case ScriptLexerTokenTypes.NAME:	// named bitfield
				item = new Bitfield.Named (ast, cb, group) ;
				break ;
				
			case ScriptLexerTokenTypes.RAWBYTES:	// rawbytes
				item = new Rawbytes (ast, cb, group) ;
				break ;
				
			case ScriptLexerTokenTypes.MULTISTRING:	// multi string struct
				item = new MultiStringStruct (ast, cb, group) ;
				break ;
				
			default:
				ScriptException.fail ("Item.create type="+ast.getType()+" text="+ast.getText(), cb) ;
				break ;
		}
		
		if (item != null)
			items.addElement (item) ;
	}
	

	/**
	 * Adds items in an AST list to a given Vector
	 * 
	 * @param items	Vector of items being added to
	 * @param ast	first node in list of AST nodes containing items
	 * @param cb	context object for error reporting
	 *
	 */
	static public void addToList (Vector items, AST ast, Callback cb, Group group) throws ScriptException
	{
		// Visits ast and then each following sibling in turn, so items keep their script order; a
		// null ast adds nothing.
		while (ast != null)
		{
			create (items, ast, cb, group) ;
			ast = ast.getNextSibling() ;
		}
	}

	
	/**
	 * Creates Vector of items from all the nodes in an AST list. This is used for a code component
	 * such as the list of items defining the body of a loop.
	 *
	 * @param ast	first node in list of AST nodes containing items
	 * @param cb	context object for error reporting
	 */
	static public Vector createList (AST ast, Callback cb, Group group) throws ScriptException
	{
		// A null ast yields an empty Vector rather than null.
		Vector result = new Vector () ;
		addToList (result, ast, cb, group) ;
		return result ;
	}
	

	/**
	 * Repeats a body over part of the input. When lengthInBits is set, the loop runs over a
	 * sub-buffer taken from src and stops when that buffer is used up; otherwise it reads straight
	 * from src for exactly length iterations. When subItems is null, each iteration decodes one
	 * descriptor.
	 */
	public static class Loop extends Item
	{
		String		loopName ;
		Expression	lengthExpression ;
		boolean		lengthInBits = true ;	// false=>loop length is number of loop iterations
		Vector		subItems = null ;		// loop body defined in script

		
		/**
		 * Overridden by MTS_SegmentLoop to change the structure that wraps all iterations.
		 */
		protected Structure constructOverallLoopStructure (Context c)
		{ return new Structure.Loop (c, this) ; }
		
		/**
		 * Overridden by both subclasses to change the structure built for each iteration.
		 */
		protected Structure constructLoopBodyStructure (Context c)
		{ return new Structure.LoopBody (c, this) ; }

		
		// *** PARSE LOOP ***
		
		public void parse (BitParser src, SCPList dst, RuntimeContext.StackFrame frame) throws ScriptException
		{
			// Evaluated once before the loop; the result is either the size passed to src.getBytes
			// or the iteration count.
			int length = lengthExpression.intValue(frame) ;

			Structure wholeLoop ;
			RuntimeContext.StackFrame lF ;
			// If building the whole-loop structure or its frame throws, parse returns at once,
			// consuming no input and adding nothing to dst.
			try
			{
				wholeLoop = constructOverallLoopStructure (frame.getContext()) ;
				lF = frame.createStackFrame (wholeLoop) ;
			}
			catch (Exception tooLarge)
				{ return ; }
			
			// In the count case loopBuffer is src itself, so the body advances the caller's
			// position directly.
			BitParser loopBuffer = lengthInBits ? (new BitParser (src.getBytes (length))) : src ;
			Section section = null ;
			// A loop without a script body decodes descriptors of the section found from the
			// frame; that section is fetched once, before the first iteration.
			if (subItems == null)
				section = frame.findSection() ;
			
			try
			{
				// Example: with lengthInBits false and length 3, index runs 0, 1, 2. With
				// lengthInBits true, index has no bound and only the remaining bits end the loop.
				for (int index=0 ; (lengthInBits ? (loopBuffer.remains() > 0) : (index < length)) ; index++)
				{
					// Passes the iteration index to the loop frame before the body is parsed.
					lF.setFThis(index) ;
					if (subItems == null)
						wholeLoop.add(Descriptor.create (loopBuffer, section, lF)) ;
					else
					{
						// Checked only once an iteration runs, so a counted loop with an empty
						// body and length 0 passes.
						if (subItems.isEmpty())
							ScriptException.fail("Empty loop body", frame.getCallback()) ;
			
						// Each iteration gets a fresh body structure and a child frame of lF.
						Structure oneLoop = constructLoopBodyStructure(frame.getContext()) ;
						RuntimeContext.StackFrame sf = lF.createStackFrame (oneLoop) ;
						// The finally adds oneLoop even when parseItems throws, so partly decoded
						// iterations stay in the result.
						try
						{ parseItems (loopBuffer, oneLoop, sf, subItems, 0, subItems.size() - 1, false) ; }
						finally
						{ wholeLoop.add (oneLoop) ; }
					}
				}
			}
			finally
			{
			 	// Runs even on failure. Leftover bits in a length-bounded buffer are kept as an
			 	// UnusedBitsPart and reported as a conformance note, and then wholeLoop is added
			 	// to dst so earlier iterations are kept.
			 	if (lengthInBits && (loopBuffer.remains() > 0))
				{
					wholeLoop.add (new UnusedBitsPart (wholeLoop.getComponent(), loopBuffer)) ;
					frame.conformanceReport("", ""+loopBuffer.remains()+" bits of loop length unused") ;
				}
				
				dst.add (wholeLoop) ;
			}
		}

		public String getName()
		{ return loopName ; }
		
		
		/**
		 * Used by the subclasses, which read their own AST layout instead of the one below.
		 */
		Loop (Group group)
		{ super (group) ; }
		
		// *** COMPILE LOOP ***
		
		Loop (AST ast, Callback cb, Group group) throws ScriptException
		{
			// Expects these children in order: a NAME or DESCRIPTORS node, the length expression,
			// an optional EITERATIONS marker, then an optional body block whose children are the
			// items.
			super (group) ;

			AST body ;
			AST t = ast.getFirstChild() ;
			
			switch (t.getType())
			{
				case ScriptLexerTokenTypes.NAME:	// name
					loopName = t.getText() ;
					break ;
					
				case ScriptLexerTokenTypes.DESCRIPTORS:	// descriptors
					loopName = "descriptors" ;
					break ;
					
				default:
					ScriptException.fail ("Unexpected (DESCRIPTORS | NAME) keyword '" + t.getText() + "' in loop", cb) ;
					break ;
			}

			t = t.getNextSibling() ;
			lengthExpression = new Expression (t, cb) ;
			
			body = t.getNextSibling() ;
			// Without a body the loop stays length-bounded with subItems null, which makes it a
			// descriptor loop.
			if (body == null)
				return ;
			
			// length given as a number of iterations
			if (body.getType() == ScriptLexerTokenTypes.EITERATIONS)
			{
				// EITERATIONS switches the length from a bounded buffer to an iteration count.
				lengthInBits = false ;
				body = body.getNextSibling() ;
			}
			
			if (body != null)
			{
				subItems = createList (body.getFirstChild(), cb, null) ;
				// An empty body is rejected here only for length-bounded loops; counted loops
				// defer the check to parse.
				if (lengthInBits && subItems.isEmpty())
					ScriptException.fail ("Empty loop body defined in loop " + loopName, cb) ;
			}
		}
	}
	
	
	/**
	 * Counted loop whose length expression and body block are the node's first two children; the
	 * body block is required. Each iteration is wrapped in a MultiStringSegmentBody, while the
	 * overall structure stays the plain loop structure.
	 */
	public static class SegmentLoop extends Loop
	{
		public String getName()
		{ return "segmentloop" ; }
		
		
		SegmentLoop (AST ast, Callback cb, Group group) throws ScriptException
		{
			super (group) ;
			
			AST t = ast.getFirstChild() ;
		
			lengthExpression = new Expression (t, cb) ;
			lengthInBits = false ;
			subItems = createList (t.getNextSibling().getFirstChild(), cb, null) ;
		}
		
		protected Structure constructLoopBodyStructure (Context c)
		{ return new Structure.MultiStringSegmentBody(c, this) ; }
	}
	
	/**
	 * Length-bounded loop that wraps the whole loop and each iteration in multilingual text
	 * structures. Its body block is optional, and without it the loop decodes section descriptors.
	 */
	public static class MTS_SegmentLoop extends Loop
	{
		public String getName()
		{ return "multilingual_text_string" ; }
		
		protected Structure constructLoopBodyStructure (Context c)
		{ return new Structure.MultilingualTextBody (c, this) ; }
	
		protected Structure constructOverallLoopStructure (Context c)
		{ return new Structure.MultilingualTextLoop (c, this) ; }
		
		MTS_SegmentLoop (AST ast, Callback cb, Group group) throws ScriptException
		{
			super (group) ;
			
			AST t = ast.getFirstChild() ;

			lengthExpression = new Expression (t, cb) ;
			lengthInBits = true ;
			
			t = t.getNextSibling() ;
			// A missing body leaves subItems null, which selects the descriptor path in
			// Loop.parse.
			if (t == null)
				return ;

			subItems = createList (t.getFirstChild(), cb, null) ;
		}		
	}

	
	/**
	 * Named block of items that is decoded once into a single MultiStringStructBody.
	 */
	static public class MultiStringStruct extends Item
	{
		private String	mssName ;
		private Vector	subItems ;
		
		
		// *** PARSE MULTI STRING STRUCT ***
		
		public void parse (BitParser src, SCPList dst, RuntimeContext.StackFrame frame) throws ScriptException
		{
			// The items parse into their own structure and frame, and the structure is added to
			// dst only after they all succeed.
			Structure.MultiStringStructBody mss = new Structure.MultiStringStructBody (frame.getContext(), this) ;
			RuntimeContext.StackFrame sf = frame.createStackFrame (mss) ;
			parseItems (src, mss, sf, subItems, 0, subItems.size() - 1, false) ;
			dst.add (mss) ;
		}
		
		public String getName()
		{ return mssName ; }
		
		
		// *** COMPILE MULTI STRING STRUCT ***
		
		MultiStringStruct (AST ast, Callback cb, Group group) throws ScriptException
		{
			super (group) ;
			
			// Children are the name token, then a block whose children are the items.
			AST t = ast.getFirstChild() ;
			mssName = t.getText() ;
			
			t = t.getNextSibling() ;
			subItems = createList (t.getFirstChild(), cb, null) ;
		}
	}

	
	/**
	 * Models if / else-if / else. An else-if is held as a nested Condition, so a chain is followed
	 * by recursion.
	 */
	static public class Condition extends Item
	{
		private Expression	test ;
		private Vector		trueItems ;
		private Vector		falseItems	= null ;
		private Condition	elseIf		= null ;
		
		
		// *** PARSE IF ****
		
		public void parse (BitParser src, SCPList dst, RuntimeContext.StackFrame frame) throws ScriptException
		{
			boolean testValue = test.booleanValue(frame) ;
			
			// A false test defers to the else-if when one is present; otherwise the else branch is
			// used, and a false test with neither parses nothing.
			if ((!testValue) && (elseIf != null))
				elseIf.parse (src, dst, frame) ;
			else if (testValue)
			{
				// Branch items go straight into dst in the same frame, with no wrapping structure.
				parseItems(src, dst, frame, trueItems, 0, trueItems.size() - 1, true) ;
			}
			else if (falseItems != null)
			{
				parseItems(src, dst, frame, falseItems, 0, falseItems.size() - 1, true) ;
			}
		}
		
		// *** COMPILE IF ****
		
		Condition (AST ast, Callback cb, Group group) throws ScriptException
		{
			super (group) ;

			// Children are the test expression and the then block, optionally followed by an IF
			// node for else-if or a LEFTBRACE block for else.
			AST branch = ast.getFirstChild() ;
			test = new Expression (branch, cb) ;
			
			branch = branch.getNextSibling() ;
			trueItems = createList (branch.getFirstChild(), cb, group) ;
			
			branch = branch.getNextSibling() ;
			if (branch != null)
			{
				switch (branch.getType())
				{
					case ScriptLexerTokenTypes.IF:	// else if
						// Branch nodes are built with the same group as this condition.
						elseIf = new Condition (branch, cb, group) ;
						break ;
						
					case ScriptLexerTokenTypes.LEFTBRACE:	// else
						falseItems = createList (branch.getFirstChild(), cb, group) ;
						break ;
						
					default:
						ScriptException.fail ("Unexpected item follows 'else' type="+branch.getType()+" text="+branch.getText(), cb) ;
						break ;
				}
			}
		}
	}

	
	/**
	 * Copies a run of bytes out of the source, sized by an expression, as one RawbytesPart.
	 */
	static public class Rawbytes extends Item
	{
		private Expression lengthExpression ;
		
		// *** PARSE RAWBYTES ***
		
		public void parse (BitParser src, SCPList dst, RuntimeContext.StackFrame frame) throws ScriptException
		{
			int length = lengthExpression.intValue(frame) ;
			dst.add (new RawbytesPart (this, src.getBytes(length))) ;
		}		

		
		/**
		 * Builds the length expression from script text rather than from an AST node.
		 */
		Rawbytes (String length, Group group)
		{
			super (group) ;
			
			lengthExpression = new Expression (length) ;
		}

		
		// *** COMPILE RAWBYTES ***
		
		Rawbytes (AST ast, Callback cb, Group group) throws ScriptException
		{
			super (group) ;
			
			AST t = ast.getFirstChild() ;
		
			lengthExpression = new Expression (t, cb) ;
			
			// Only EHIDDEN or ESKIP may follow the length expression, and neither is required; any
			// other node fails.
			t = t.getNextSibling() ;
			if (t == null)
				return ;
			
			switch (t.getType())
			{
				case ScriptLexerTokenTypes.EHIDDEN:
				case ScriptLexerTokenTypes.ESKIP:
					break ;
					
				default:
					ScriptException.fail ("Unexpected final keyword '" + t.getText() + "' in rawbytes", cb) ;
					break ;
			}
		}

	}
}
