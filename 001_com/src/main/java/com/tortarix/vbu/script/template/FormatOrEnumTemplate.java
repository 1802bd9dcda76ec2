/*
 * Templates that turn a bitfield's numeric value into display text, in a Format variant and an
 * Enum variant. Each variant's walkAST reads the template name and then its entries from a parsed
 * AST. addEntry keeps the one default entry apart from the ranged entries in items. textForValue
 * looks the value up among those ranges, falls back to the default entry, and lets the chosen
 * entry produce the text. Two Enums can be merged into a new Enum.
 */
package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.BitfieldPart;
import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.RuntimeContext;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.parser.ScriptLexerTokenTypes;

import java.util.Vector;

public abstract class FormatOrEnumTemplate extends Template {
	public static class Format extends FormatOrEnumTemplate {
		public String getTypeName() {
			return "Format";
		}

		public Template walkAST(AST schement, Callback cb)
			throws ScriptException {
			// Clearing items makes walking the AST again replace the ranged entries rather than
			// add to them.
			items.clear();
			// The first child holds the template name, and each later sibling is one format entry.
			AST e = schement.getFirstChild();
			setName(e.getText());
			e = e.getNextSibling();
			while (e != null) {
				addEntry(new FormatEntry(e, cb));
				e = e.getNextSibling();
			}
			return this;
		}

		public Format() {
			super(7);
		}
	}

	public static class Enum extends FormatOrEnumTemplate {
		public String getTypeName() {
			return "Enum";
		}

		public Enum() {
			super(3);
		}

		/**
		 * Used only by merge, to build the result around an existing item list and default entry.
		 */
		private Enum(Range.List items, Entry defaultEntry) {
			super(3);
			this.items = items;
			this.defaultEntry = defaultEntry;
		}

		/**
		 * Returns null for anything that is not an Enum. This enum's default entry wins, and a
		 * warning is raised when both enums define one. The other enum's items are merged into the
		 * list passed to the new Enum, not into this.items.
		 */
		public Template merge(Template other, Callback cb)
			throws ScriptException {
			if (!(other instanceof Enum))
				return null;
			Enum otherEnum = (Enum) other;
			Entry mergedDefault = defaultEntry;
			if (otherEnum.defaultEntry != null) {
				if (mergedDefault == null) {
					mergedDefault = otherEnum.defaultEntry;
				} else {
					ScriptException.warning(
						"Default entry already defined for enum " + getName(),
						getName(), 8, cb);
				}
			}
			Enum merged = new Enum(new Range.List(items), mergedDefault);
			merged.items.merge(otherEnum.items);
			return merged;
		}

		public Template walkAST(AST schement, Callback cb)
			throws ScriptException {
			items = new Range.List();
			AST ast = schement.getFirstChild();
			setName(ast.getText());
			ast = ast.getNextSibling();
			// entries come in pairs: a value or range, then its text or name
			while (ast != null) {
				AST entry = ast;
				ast = ast.getNextSibling();
				// An odd number of children leaves a value without its text, so the error is
				// reported and the loop stops.
				if (ast == null) {
					ScriptException
						.fail(
							"EnumTemplate.walkAST unexpected end of schementries",
							cb);
					break;
				}
				// The second node of the pair picks the entry kind: a STRING gives literal or
				// formatted text, and a NAME gives a named display format. Any other kind is
				// printed and skipped.
				switch (ast.getType()) {
					case ScriptLexerTokenTypes.STRING :
						addEntry(new StringEnumEntry(entry, ast.getText(), cb));
						break;
					case ScriptLexerTokenTypes.NAME :
						addEntry(new NameEnumEntry(entry,
							ast.getText().intern(), cb));
						break;
					default :
						System.out
							.println("Incorrect enum type in Enum.walkAST()");
						break;
				}
				// Step past the text node to the value node of the next pair.
				ast = ast.getNextSibling();
			}
			return this;
		}
	}

	private static class FormatEntry extends Entry {
		/**
		 * A bracket makes its bound exclusive. With rangeLow=1 and rangeHigh=5, no brackets accept
		 * 1..5, while a left bracket rejects 1 and a right bracket rejects 5.
		 */
		public boolean inRange(long val) {
			if (leftBracketed ? val <= rangeLow : val < rangeLow)
				return false;
			if (rightBracketed ? val >= rangeHigh : val > rangeHigh)
				return false;
			return true;
		}

		String format(BitfieldPart field, RuntimeContext.StackFrame source)
			throws ScriptException {
			// The field itself is ignored; each argument expression is evaluated as a number
			// against the stack frame and passed to the formatter in order.
			Vector easyExprVals = new Vector(expressions.size());
			for (int i = 0; i < expressions.size(); ++i) {
				easyExprVals.addElement(((Expression) expressions
					.elementAt(i)).numberValue(source));
			}
			return formatter.format(easyExprVals);
		}

		FormatEntry(AST node, Callback cb) throws ScriptException {
			// The node text is the format string. The first child is DEFAULT, a left bracket
			// before a value, a numeric literal or a RANGE, and the last two may be followed by a
			// right bracket.
			formatter = new Formatter(node.getText());
			AST e = node.getFirstChild();
			switch (e.getType()) {
				case ScriptLexerTokenTypes.DEFAULT :
					isDefault = true;
					e = e.getNextSibling();
					break;
				case ScriptLexerTokenTypes.LEFTBRACKET :
					leftBracketed = true;
					e = e.getNextSibling();
					setFromAST(e, cb);
					e = e.getNextSibling();
					if (e != null && e.getType() == ScriptLexerTokenTypes.RIGHTBRACKET) {
						rightBracketed = true;
						e = e.getNextSibling();
					}
					break;
				case ScriptLexerTokenTypes.DECIMALINT :
					setFromAST(e, cb);
					e = e.getNextSibling();
					break;
				case ScriptLexerTokenTypes.HEXINT :
				case ScriptLexerTokenTypes.FLOATNUMBER :
					setFromAST(e, cb);
					e = e.getNextSibling();
					break;
				case ScriptLexerTokenTypes.RANGE :
					setFromAST(e, cb);
					e = e.getNextSibling();
					if (e != null && e.getType() == ScriptLexerTokenTypes.RIGHTBRACKET) {
						rightBracketed = true;
						e = e.getNextSibling();
					}
					break;
			}
			// remaining children are the arguments of the format string
			expressions = new Vector();
			while (e != null) {
				expressions.addElement(new Expression(e, cb));
				e = e.getNextSibling();
			}
		}

		Formatter formatter;
		private boolean leftBracketed = false;
		private boolean rightBracketed = false;

		private Vector expressions;
	}

	private static class NameEnumEntry extends Entry {
		String format(BitfieldPart field, RuntimeContext.StackFrame source)
			throws ScriptException {
			return displayer.format(field, source);
		}

		NameEnumEntry(AST node, String name, Callback cb)
			throws ScriptException {
			super();
			// A DEFAULT node marks the fallback entry, and such an entry gets no range.
			isDefault = (node.getType() == ScriptLexerTokenTypes.DEFAULT);
			if (!isDefault) {
				setFromAST(node, cb);
			}
			displayer = DisplayFormat.create(30, name);
		}

		private DisplayFormat displayer;
	}

	private static class StringEnumEntry extends Entry {
		String format(BitfieldPart field, RuntimeContext.StackFrame source)
			throws ScriptException {
			// For value 4 and text "four" the result is "4 (four)". A formatter gets the value as
			// its only argument and its output replaces the text.
			Object s = textOrFormatter;
			if (s instanceof Formatter) {
				Vector v = new Vector(1);
				v.addElement(new Long(field.longValue()));
				s = ((Formatter) s).format(v);
			}
			return "" + field.longValue() + " (" + s + ")";
		}

		StringEnumEntry(AST node, String text, Callback cb)
			throws ScriptException {
			super();
			// Text containing '%' is treated as a format string; any other text is shown as it is.
			textOrFormatter = (text.indexOf('%') < 0) ? (Object) text
				: (Object) new Formatter(text);
			isDefault = (node.getType() == ScriptLexerTokenTypes.DEFAULT);
			if (!isDefault) {
				setFromAST(node, cb);
			}
		}

		private Object textOrFormatter;
	}

	void addEntry(Entry e) {
		// Only one default entry is kept, so a later one replaces an earlier one.
		if (e.isDefault) {
			defaultEntry = e;
		} else {
			items.add(e);
		}
	}

	public String textForValue(BitfieldPart part, boolean getByValue,
		RuntimeContext.StackFrame stack) throws ScriptException {
		// A value outside every range falls back to the default entry, and the result is null when
		// there is neither.
		Entry entry = (Entry) items.find(part.longValue());
		if (entry == null) {
			entry = defaultEntry;
		}
		return entry == null ? null : entry.format(part, stack);
	}

	/**
	 * The default entry is not consulted, so a value matched only by the default reports false.
	 */
	public boolean knownValue(long val) {
		return items.contains(val);
	}

	FormatOrEnumTemplate(int type) {
		super(type);
		items = new Range.List();
	}

	private abstract static class Entry extends Range {

		abstract String format(BitfieldPart field,
			RuntimeContext.StackFrame source) throws ScriptException;

		/**
		 * Set by each entry's constructor before addEntry reads it.
		 */
		boolean isDefault;
	}

	Range.List items;

	// the default entry is kept out of the ranged items
	Entry defaultEntry = null;

}
